/*
 * Shows the Name of the GameInfo that IntentUtils.toAbGamesDetailsActivity puts in the Intent.
 */
package com.zalrezo.elfin.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.zalrezo.elfin.entity.GameInfo;

/** A game's details; its Intent carries a GameInfo under GameInfo's name. */
public class GameDetailsActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the sender's key, GameInfo's canonical name. The extra must be present, because
        // Name is read from it directly.
        GameInfo gameInfo = (GameInfo) getIntent().getSerializableExtra(GameInfo.class.getCanonicalName());
        TextView name = new TextView(this);
        name.setText(gameInfo.Name);
        setContentView(name);
    }
}
