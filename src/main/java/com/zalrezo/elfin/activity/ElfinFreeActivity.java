/*
 * The main screen shows only the app's name. toCallActivity opens it from a given context.
 */
package com.zalrezo.elfin.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.zalrezo.elfin.R;

/** The app's main screen. */
public class ElfinFreeActivity extends Activity {
    /**
     * Unlike IntentUtils, this adds no FLAG_ACTIVITY_NEW_TASK. Android needs that flag when the
     * context is not an Activity.
     */
    public static void toCallActivity(Context context) {
        context.startActivity(new Intent(context, ElfinFreeActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView name = new TextView(this);
        name.setText(R.string.app_name);
        setContentView(name);
    }
}
