package com.zalrezo.mobileanjian.ipc;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** Declared so that the splash can stop it; nothing in the app starts it yet. */
public class IpcService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is refused; the splash only stops it by name.
        return null;
    }
}
