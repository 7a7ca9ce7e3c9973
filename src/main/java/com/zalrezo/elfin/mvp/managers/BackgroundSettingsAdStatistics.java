package com.zalrezo.elfin.mvp.managers;

import android.app.Activity;
import android.net.Uri;

import com.zalrezo.elfin.net.volley.VolleyManager;

/** Reports one event of a backend ad: "1" clicked, "2" received, "3" shown. */
public class BackgroundSettingsAdStatistics {
    public void backgroundStatisticsAdCount(Activity activity, String adId, String type) {
        // No listeners, so a failed report is dropped; adId is URL-encoded, type is not.
        VolleyManager.request("AdStatistics", "?adId=" + Uri.encode(adId) + "&type=" + type, "AdStatistics", null, null);
    }
}
