/*
 * Opened through IntentUtils.toCallWebGamesActivity. Besides showing the page, it saves the path
 * under "recommend_games_link" in the app's shared preferences.
 */
package com.zalrezo.elfin.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.zalrezo.elfin.AppContext;

/** The recommended games page: a WebView on the path, titled with the name. */
public class WebGamesActivity extends Activity {
    /**
     * These keys are shared with IntentUtils. SplashTest expects the name "Recommended games" when
     * the splash routes here.
     */
    public static final String EXTRA_NAME = "name";
    public static final String EXTRA_PATH = "path";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getIntent().getStringExtra(EXTRA_PATH);
        setTitle(getIntent().getStringExtra(EXTRA_NAME));
        WebView webView = new WebView(this);
        setContentView(webView);
        // SplashTest's routing test shows that once this page has run, later launches open the
        // main screen instead.
        webView.loadUrl(path);
        ((AppContext) getApplication()).mSharePre.edit().putString("recommend_games_link", path).apply();
    }
}
