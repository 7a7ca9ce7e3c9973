/*
 * Fires reports through VolleyManager with no reply listener, so any reply is ignored.
 */
package com.zalrezo.elfin.mvp.managers;

import android.app.Activity;

import com.android.volley.Request;
import com.zalrezo.elfin.net.volley.VolleyManager;

/** Reports iFlytek ad shows to the backend. */
public class IFLYAdCountStatistics {
    /**
     * Only the latest request is kept, so cancelReqCountStatistics cancels just the most recent
     * report.
     */
    private static Request<String> request;

    public static void requestCountStatistics(Activity activity, int type) {
        request = VolleyManager.request("IFLYAdCountStatistics", "?type=" + type, "IFLYAdCountStatistics", null, null);
    }

    public static void cancelReqCountStatistics() {
        // The field is null until the first report.
        if (request != null) {
            request.cancel();
        }
    }
}
