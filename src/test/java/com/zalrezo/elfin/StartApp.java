/*
 * Drives the app's launch from a JUnit test method, with one AppRun shared by every start. Each
 * start launches the splash activity through it and then steps in 100 ms slices until the splash
 * is finishing or 30000 ms have been stepped. After each slice it prints newly shown dialogs and
 * toasts, runs each queued started service through Robolectric's service lifecycle, and drains
 * queued started activities, printing their extras as JSON.
 */
package com.zalrezo.elfin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/**
 * The start command (README), not a test: starts the app from its launcher activity against the
 * backend stand-in, runs the services it starts, and prints what a user sees until the splash
 * leaves or 30 simulated seconds pass. -Dstarts=N starts it N times, keeping its stored data;
 * -Dclick=true clicks the ad once it is shown.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        AppRun run = new AppRun();
        for (int start = 1; start <= Integer.getInteger("starts", 1); start++) {
            System.out.println("START " + start);
            // Counts are taken before launch so that only dialogs and toasts from this start are
            // printed; the loops below advance them as cursors.
            int dialogs = ShadowDialog.getShownDialogs().size();
            List<Toast> shownToasts = shadowOf(run.app).getShownToasts();
            int toasts = shownToasts.size();
            Activity splash = run.launch();
            View logo = splash.findViewById(R.id.iv_splash_bg_logo);
            boolean adShown = false;
            int ms = 0;
            // ms counts slices stepped, so a splash that finishes during the slice begun at 200 ms
            // is reported as finished after 300 ms.
            for (; ms < 30000 && !splash.isFinishing(); ms += 100) {
                run.run(100);
                // The logo going GONE is taken as the ad being shown; adShown keeps the print and
                // the click to once per start.
                if (!adShown && logo.getVisibility() == View.GONE) {
                    adShown = true;
                    System.out.println("AD SHOWN at " + ms + " ms " + AppRun.texts(splash.findViewById(R.id.tv_splash_ad_mark)));
                    if (Boolean.getBoolean("click")) {
                        splash.findViewById(R.id.iv_splash_ad_fullscreen).performClick();
                    }
                }
                for (; dialogs < ShadowDialog.getShownDialogs().size(); dialogs++) {
                    System.out.println("DIALOG: " + AppRun.texts(ShadowDialog.getShownDialogs().get(dialogs).getWindow().getDecorView()));
                }
                for (; toasts < shownToasts.size(); toasts++) {
                    System.out.println("TOAST: " + ReflectionHelpers.getField(Shadow.extract(shownToasts.get(toasts)), "text"));
                }
                for (Intent intent; (intent = shadowOf(run.app).getNextStartedService()) != null; ) {
                    System.out.println("SERVICE: " + intent.getComponent().getShortClassName() + " " + intent.getExtras());
                    // asSubclass throws if the started component is not a Service.
                    Class<? extends Service> service = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
                    // The service is created and given one start command with flags 0 and start id
                    // 1.
                    Robolectric.buildService(service, intent).create().startCommand(0, 1);
                }
                for (Intent intent; (intent = shadowOf(run.app).getNextStartedActivity()) != null; ) {
                    // An intent with no component is printed by its action and data instead.
                    System.out.println("OPENED: " + (intent.getComponent() != null ? intent.getComponent().getShortClassName() : intent.getAction() + " " + intent.getData()));
                    // A missing extras bundle gives an empty array, so nothing is printed under
                    // it.
                    for (String key : intent.getExtras() == null ? new String[0] : intent.getExtras().keySet().toArray(new String[0])) {
                        System.out.println("  " + key + " = " + new Gson().toJson(intent.getExtras().get(key)));
                    }
                }
            }
            System.out.println(splash.isFinishing() ? "SPLASH FINISHED after " + ms + " ms" : "SPLASH STILL SHOWN after 30 s");
        }
    }
}
