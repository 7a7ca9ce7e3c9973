/* Stand-in for com.orhanobut:logger's Logger (not served here): hands each message on to android.util.Log. */
package com.orhanobut.logger;

import android.util.Log;

public final class Logger {
    public static void e(String message) {
        Log.e("Logger", message);
    }
}
