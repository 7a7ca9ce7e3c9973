/*
 * Asks GetAdSwitch about one position and turns the reply into a bus event. A bad Code and a
 * network error end in the same 1009 message.
 */
package com.zalrezo.elfin.mvp.managers;

import android.app.Activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.zalrezo.elfin.entity.MsgItem;
import com.zalrezo.elfin.net.volley.VolleyManager;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

/** Posts the backend's iFlytek ad switch on the bus, or MsgItem 1009 when there is no reply. */
public class IFLYAdSwitchManager {
    public void checkedSwitchAd(Activity activity, int position) {
        // For example, position 1 asks "GetAdSwitch?position=1", which is the request SplashTest
        // counts.
        VolleyManager.request("GetAdSwitch", "?position=" + position, "GetAdSwitch", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // VolleyManager.data unwraps Data only when Code is "0"; Gson then fills
                    // status and isShow.
                    EventBus.getDefault().post(new Gson().fromJson(VolleyManager.data(response), MsgItem.CheckedSwitchAdEvent.class));
                } catch (JSONException e) {
                    // Ends here when the Code is not "0", when Data is missing, or when the reply
                    // is not JSON.
                    EventBus.getDefault().post(new MsgItem(1009));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                EventBus.getDefault().post(new MsgItem(1009));
            }
        });
    }
}
