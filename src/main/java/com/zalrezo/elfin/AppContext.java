package com.zalrezo.elfin;

import android.app.Application;
import android.content.SharedPreferences;

import com.zalrezo.elfin.net.volley.VolleyManager;

/**
 * Fragments and services cast getApplication() to this class, so the manifest must name it as the
 * application.
 */
public class AppContext extends Application {
    public SharedPreferences mSharePre;
    /** Minutes the app may run; set by the blacklist check. */
    public int runTime;

    @Override
    public void onCreate() {
        super.onCreate();
        mSharePre = getSharedPreferences("elfin", MODE_PRIVATE);
        // Must run before any request, because VolleyManager keeps its queue and base URL null
        // until init.
        VolleyManager.init(this);
    }
}
