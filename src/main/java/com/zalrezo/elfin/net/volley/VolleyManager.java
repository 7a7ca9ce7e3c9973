package com.zalrezo.elfin.net.volley;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.zalrezo.elfin.R;

import org.json.JSONException;
import org.json.JSONObject;

/** The app's one request queue and the backend request that presenters and managers share. */
public class VolleyManager {
    /**
     * Used when a caller passes null, so every request has a listener.
     */
    private static final Response.Listener<String> NO_LISTENER = new Response.Listener<String>() {
        @Override
        public void onResponse(String response) {
        }
    };
    private static RequestQueue requestQueue;
    private static String baseUrl;

    /**
     * AppContext calls this at start-up; request() and cancelAllReq() depend on it having run.
     */
    public static void init(Context context) {
        requestQueue = Volley.newRequestQueue(context);
        baseUrl = context.getString(R.string.base_url);
    }

    /**
     * Asks the backend's method, with its query ("" or "?name=value"), under the tag. A null
     * listener ignores the reply.
     */
    public static Request<String> request(String method, String query, Object tag,
                                          Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Plain concatenation, e.g. base URL + "GetAdSwitch" + "?position=1", so the query must
        // already be encoded.
        StringRequest request = new StringRequest(baseUrl + method + query,
                listener == null ? NO_LISTENER : listener, errorListener);
        request.setTag(tag);
        // Caching is off, so each check asks the backend again and never gets an earlier reply.
        request.setShouldCache(false);
        return requestQueue.add(request);
    }

    /** The Data of a reply whose Code is "0"; otherwise a JSONException with the reply's Message. */
    public static String data(String reply) throws JSONException {
        JSONObject json = new JSONObject(reply);
        // A missing Code reads as "" and fails as well.
        if (!"0".equals(json.optString("Code"))) {
            throw new JSONException(json.optString("Message"));
        }
        return json.getString("Data");
    }

    public static void cancelAllReq() {
        // Cancels every request in the queue, whatever its tag.
        requestQueue.cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                return true;
            }
        });
    }
}
