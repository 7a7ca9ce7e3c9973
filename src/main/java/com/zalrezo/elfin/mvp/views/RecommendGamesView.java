/*
 * Receives RecommendGamesPresenter's parsed reply, or else its error text and method.
 */
package com.zalrezo.elfin.mvp.views;

import com.zalrezo.elfin.entity.GameSwitchBean;

public interface RecommendGamesView {
    void gamesSwitch(GameSwitchBean gameSwitchBean);

    void onErrorMsg(String message, String authority);
}
