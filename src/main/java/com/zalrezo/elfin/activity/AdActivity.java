package com.zalrezo.elfin.activity;

import android.app.Activity;
import android.os.Bundle;

import com.zalrezo.elfin.R;
import com.zalrezo.elfin.fragment.AdFragment;

/** The ad page; its Intent carries an AdPassData under this class's name. */
public class AdActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        // Only on a first create; after recreation the fragment manager restores AdFragment
        // itself, and adding again would stack two.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(R.id.container, new AdFragment()).commit();
        }
    }
}
