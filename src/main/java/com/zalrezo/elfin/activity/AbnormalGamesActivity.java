/*
 * Shows the title passed under EXTRA_TITLE as the screen's only view. IntentUtils.toCallAbGames
 * supplies that title.
 */
package com.zalrezo.elfin.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/** The abnormal games screen. */
public class AbnormalGamesActivity extends Activity {
    /**
     * This key is shared with IntentUtils.toCallAbGames. If the extra is missing, the TextView
     * shows empty text.
     */
    public static final String EXTRA_TITLE = "title";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText(getIntent().getStringExtra(EXTRA_TITLE));
        setContentView(title);
    }
}
