/*
 * Runs one of two backend checks and reports either a TemplateStatus or a prefixed error to the
 * view. The prefix tells which check failed.
 */
package com.zalrezo.elfin.mvp.presenters;

import android.app.Activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.zalrezo.elfin.entity.TemplateStatus;
import com.zalrezo.elfin.mvp.views.TemplateView;
import com.zalrezo.elfin.net.volley.VolleyManager;

import org.json.JSONException;

public class TemplatePresenter {
    private final TemplateView templateView;

    public TemplatePresenter(TemplateView templateView) {
        this.templateView = templateView;
    }

    /**
     * Runs the template check (authority "GetTemplateManager") or the package check
     * ("GetMonomerInstallationPackage"). A failure's message starts with "10" or "11" in turn.
     */
    public void singleApkOrTemplateChecked(String tag, Activity activity, final String authority) {
        // Any authority other than "GetTemplateManager" gets "11", e.g.
        // "GetMonomerInstallationPackage".
        final String code = "GetTemplateManager".equals(authority) ? "10" : "11";
        // The authority is the backend method and the query is empty; the tag comes from the
        // caller.
        VolleyManager.request(authority, "", tag, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Data is parsed only when Code is "0".
                    templateView.apkCheckedResult(new Gson().fromJson(VolleyManager.data(response), TemplateStatus.class));
                } catch (JSONException e) {
                    // For example, a template reply whose Code is not "0" and whose Message is
                    // "off" gives "10off".
                    templateView.onErrorMsg(code + e.getMessage(), authority);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The Volley error is appended as text. SplashTest expects
                // "10com.android.volley.ServerError" when the backend cannot answer the template
                // check.
                templateView.onErrorMsg(code + error, authority);
            }
        });
    }
}
