/*
 * Requests the backend's time and reports the result on the EventBus instead of through a
 * callback. Subscribers must therefore be registered before the reply arrives.
 */
package com.zalrezo.elfin.mvp.managers;

import android.app.Activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalrezo.elfin.entity.MsgItem;
import com.zalrezo.elfin.net.volley.VolleyManager;

import org.greenrobot.eventbus.EventBus;

/** Posts the server time reply's body on the bus, or MsgItem 1007 when there is no reply. */
public class GetServerTimeManager {
    public void getServerTime(Activity activity) {
        VolleyManager.request("GetServerTime", "", "GetServerTime", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The raw body is posted without going through VolleyManager.data, so Code is not
                // checked here.
                EventBus.getDefault().post(new MsgItem.GetServerTime(response));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any Volley error, including a timeout, becomes MsgItem 1007.
                EventBus.getDefault().post(new MsgItem(1007));
            }
        });
    }
}
