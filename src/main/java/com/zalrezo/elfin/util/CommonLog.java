/*
 * Writes error logs under the tag fixed at construction.
 */
package com.zalrezo.elfin.util;

import android.util.Log;

public class CommonLog {
    private final String tag;

    public CommonLog(String tag) {
        this.tag = tag;
    }

    public void e(String msg) {
        Log.e(tag, msg);
    }
}
