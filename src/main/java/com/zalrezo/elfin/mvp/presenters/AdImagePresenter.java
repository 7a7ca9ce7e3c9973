/*
 * Fetches one site's ads. On success or failure it always answers the view with an Ad whose site
 * is set and whose Data is not null.
 */
package com.zalrezo.elfin.mvp.presenters;

import android.app.Activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.zalrezo.elfin.entity.Ad;
import com.zalrezo.elfin.mvp.views.AdImageView;
import com.zalrezo.elfin.net.volley.VolleyManager;

import java.util.ArrayList;

public class AdImagePresenter {
    private final AdImageView adImageView;

    public AdImagePresenter(AdImageView adImageView) {
        this.adImageView = adImageView;
    }

    /** Hands on the ads of the site; with none, or on failure, an empty list. */
    public void adShow(Activity activity, final int site, String tag) {
        // For example, site 3 asks "GetAdvertisement?site=3". The caller's tag goes on the
        // request.
        VolleyManager.request("GetAdvertisement", "?site=" + site, tag, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The whole reply is parsed as an Ad without being unwrapped by
                // VolleyManager.data.
                showAd(new Gson().fromJson(response, Ad.class), site);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A fresh Ad has null Data, which showAd replaces with an empty list.
                showAd(new Ad(), site);
            }
        });
    }

    private void showAd(Ad ad, int site) {
        // Overwrites any site in the reply with the site that was asked for, so the view can tell
        // replies for site 3 from site 1.
        ad.site = site;
        // Lets the view check Data's size without a null check; for example, a reply of {} gives
        // an empty list.
        if (ad.Data == null) {
            ad.Data = new ArrayList<Ad.DataBean>();
        }
        adImageView.imgAdResult(ad);
    }
}
