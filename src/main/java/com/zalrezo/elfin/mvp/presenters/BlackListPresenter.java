/*
 * Asks GetBlackList and passes its unwrapped Data string to the view. Only a reply whose Code is
 * "0" reaches the view.
 */
package com.zalrezo.elfin.mvp.presenters;

import android.app.Activity;
import android.util.Log;

import com.android.volley.Response;
import com.zalrezo.elfin.mvp.views.BlackListView;
import com.zalrezo.elfin.net.volley.VolleyManager;

import org.json.JSONException;

public class BlackListPresenter {
    private final BlackListView blackListView;

    public BlackListPresenter(BlackListView blackListView) {
        this.blackListView = blackListView;
    }

    /** Hands on the backend's blacklist message; empty when this device is not listed. */
    public void isSetBlackList(Activity activity) {
        // There is no error listener, so a network failure never reaches the view.
        VolleyManager.request("GetBlackList", "", "GetBlackList", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // SplashTest shows that a Data of 'listed' leads the app to set
                    // AppContext.runTime between 30 and 89 minutes.
                    blackListView.setBlackListResult(VolleyManager.data(response));
                } catch (JSONException e) {
                    // A Code other than "0" is only logged, and the view is not called.
                    Log.e("BlackListPresenter", "bad reply", e);
                }
            }
        }, null);
    }
}
