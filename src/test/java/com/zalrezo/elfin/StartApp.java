package com.zalrezo.elfin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start command (README), not a test: runs the app from its launcher activity against the
 * backend stand-in for 30 simulated seconds at most and prints what a user sees.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        AppRun run = new AppRun();
        Activity splash = run.launch();
        View logo = splash.findViewById(R.id.iv_splash_bg_logo);
        boolean adShown = false;
        int dialogs = 0;
        int toasts = 0;
        int ms = 0;
        for (; ms < 30000 && !splash.isFinishing(); ms += 100) {
            run.run(100);
            if (!adShown && logo.getVisibility() == View.GONE) {
                adShown = true;
                System.out.println("AD SHOWN at " + ms + " ms " + AppRun.texts(splash.findViewById(R.id.tv_splash_ad_mark)));
            }
            for (; dialogs < ShadowDialog.getShownDialogs().size(); dialogs++) {
                System.out.println("DIALOG: " + AppRun.texts(ShadowDialog.getShownDialogs().get(dialogs).getWindow().getDecorView()));
            }
            for (; toasts < ShadowToast.shownToastCount(); toasts++) {
                System.out.println("TOAST: " + ShadowToast.getTextOfLatestToast());
            }
            for (Intent intent; (intent = shadowOf(run.app).getNextStartedService()) != null; ) {
                System.out.println("SERVICE: " + intent.getComponent().getShortClassName());
            }
            for (Intent intent; (intent = shadowOf(run.app).getNextStartedActivity()) != null; ) {
                System.out.println("OPENED: " + (intent.getComponent() != null ? intent.getComponent().getShortClassName() : intent.getAction() + " " + intent.getData()));
                for (String key : intent.getExtras() == null ? new String[0] : intent.getExtras().keySet().toArray(new String[0])) {
                    System.out.println("  " + key + " = " + new Gson().toJson(intent.getExtras().get(key)));
                }
            }
        }
        System.out.println(splash.isFinishing() ? "SPLASH FINISHED after " + ms + " ms" : "SPLASH STILL SHOWN after 30 s");
    }
}
