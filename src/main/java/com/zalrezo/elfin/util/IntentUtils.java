/*
 * Each public method builds an explicit Intent with the extras its target screen reads. start then
 * adds the new-task flag and launches it.
 */
package com.zalrezo.elfin.util;

import android.content.Context;
import android.content.Intent;

import com.zalrezo.elfin.activity.AbnormalGamesActivity;
import com.zalrezo.elfin.activity.GameDetailsActivity;
import com.zalrezo.elfin.activity.WebGamesActivity;
import com.zalrezo.elfin.entity.GameInfo;

/** Opens the game screens; the context may be the application's, hence the new task. */
public class IntentUtils {
    /**
     * The name becomes the page title, and the path is the URL the WebView loads.
     */
    public static void toCallWebGamesActivity(Context context, String name, String path) {
        start(context, new Intent(context, WebGamesActivity.class)
                .putExtra(WebGamesActivity.EXTRA_NAME, name).putExtra(WebGamesActivity.EXTRA_PATH, path));
    }

    /**
     * The title is the only content AbnormalGamesActivity shows.
     */
    public static void toCallAbGames(Context context, String title) {
        start(context, new Intent(context, AbnormalGamesActivity.class).putExtra(AbnormalGamesActivity.EXTRA_TITLE, title));
    }

    /**
     * Keyed by GameInfo's canonical name, which GameDetailsActivity reads back.
     */
    public static void toAbGamesDetailsActivity(Context context, GameInfo gameInfo) {
        start(context, new Intent(context, GameDetailsActivity.class).putExtra(GameInfo.class.getCanonicalName(), gameInfo));
    }

    private static void start(Context context, Intent intent) {
        // addFlags keeps any flags already set on the Intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
