package com.zalrezo.elfin.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** Declared so that the splash can stop it; nothing in the app starts it yet. */
public class PhoneStateService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is refused; the splash only stops it by name.
        return null;
    }
}
