package com.zalrezo.elfin.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.zalrezo.elfin.AppContext;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Saves the ad picture whose URL is in the extra named after this class as the file "ad_pic",
 * then clears "ad_is_first" so that the next start opens the ad page.
 */
public class SavePicService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        final String url = intent.getStringExtra(SavePicService.class.getCanonicalName());
        // The download runs off the main thread, which Android does not allow to do network I/O.
        new Thread() {
            @Override
            public void run() {
                try (InputStream in = new URL(url).openStream()) {
                    // Replaces any earlier picture; the flag is cleared only after the copy
                    // succeeds, so a failed download leaves the ad page off.
                    Files.copy(in, new File(getFilesDir(), "ad_pic").toPath(), StandardCopyOption.REPLACE_EXISTING);
                    ((AppContext) getApplication()).mSharePre.edit().putBoolean("ad_is_first", false).apply();
                } catch (IOException e) {
                    Log.e("SavePicService", "save failed: " + url, e);
                }
                // Stops by startId, so a newer start that is still downloading keeps the service
                // alive.
                stopSelf(startId);
            }
        }.start();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
