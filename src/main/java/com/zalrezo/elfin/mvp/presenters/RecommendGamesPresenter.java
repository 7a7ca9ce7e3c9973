/*
 * Asks the backend where to go after the splash. It hands the view either the parsed
 * GameSwitchBean or the error text.
 */
package com.zalrezo.elfin.mvp.presenters;

import android.app.Activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.zalrezo.elfin.entity.GameSwitchBean;
import com.zalrezo.elfin.mvp.views.RecommendGamesView;
import com.zalrezo.elfin.net.volley.VolleyManager;

public class RecommendGamesPresenter {
    /**
     * Used as the backend method, the request tag, and the authority reported with errors.
     */
    private static final String METHOD = "GetFreeElfGameRecommended_New";
    private final RecommendGamesView recommendGamesView;

    public RecommendGamesPresenter(RecommendGamesView recommendGamesView) {
        this.recommendGamesView = recommendGamesView;
    }

    public void gameJumpSwitch(Activity activity) {
        VolleyManager.request(METHOD, "", METHOD, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The reply is parsed whole without checking Code; the view then reads Data from
                // the bean.
                recommendGamesView.gamesSwitch(new Gson().fromJson(response, GameSwitchBean.class));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // String.valueOf gives the error's class name and message as text. SplashTest
                // shows that a missing reply still ends on the main screen.
                recommendGamesView.onErrorMsg(String.valueOf(error), METHOD);
            }
        });
    }
}
