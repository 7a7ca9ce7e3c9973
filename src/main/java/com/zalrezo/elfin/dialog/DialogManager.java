package com.zalrezo.elfin.dialog;

import android.app.Activity;
import android.app.AlertDialog;

public class DialogManager {
    /**
     * One shared instance; it holds no state.
     */
    private static final DialogManager INSTANCE = new DialogManager();

    public static DialogManager getInstance() {
        return INSTANCE;
    }

    /** A dialog with the theme and the layout as its view, not yet shown. */
    public AlertDialog showMessageDialog(Activity activity, int layoutId, int themeId) {
        return new AlertDialog.Builder(activity, themeId).setView(layoutId).create();
    }
}
