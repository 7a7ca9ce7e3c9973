package com.zalrezo.elfin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import backend.BackendStub;

/** Starts the app the way Android does, against the backend stand-in, on the simulated clock. */
class AppRun {
    final Application app = RuntimeEnvironment.getApplication();
    ActivityController<? extends Activity> splash;

    AppRun() throws Exception {
        // BackendStub listens at the app's own base URL, so the app's real requests reach it.
        BackendStub.start(app.getString(R.string.base_url));
    }

    /** Starts the manifest's launcher activity, after destroying the one started before. */
    Activity launch() throws Exception {
        // Only one splash lives at a time, so the old one's timers and bus subscriptions cannot
        // act for the new one.
        if (splash != null) {
            splash.destroy();
        }
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher is read from the manifest, so the test follows whatever activity is
        // declared there.
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        splash = Robolectric.buildActivity(launcher, intent).setup();
        return splash.get();
    }

    /** Moves the clock by ms in steps of 100 ms, giving real replies time to arrive between steps. */
    void run(long ms) throws InterruptedException {
        for (long step = 0; step < ms; step += 100) {
            // Real sleep lets HTTP replies arrive on other threads; the simulated clock alone
            // would not wait for them. For example, run(1000) moves 1 s in 10 steps and sleeps 250
            // ms.
            Thread.sleep(25);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    /** Runs until done holds, for 30 simulated seconds at most; tells whether it held. */
    boolean until(BooleanSupplier done) throws InterruptedException {
        // 300 steps of 100 ms make the 30 s limit.
        for (int step = 0; step < 300 && !done.getAsBoolean(); step++) {
            run(100);
        }
        return done.getAsBoolean();
    }

    /** The next screen started, after waiting for one. */
    Intent next() throws InterruptedException {
        until(() -> shadowOf(app).peekNextStartedActivity() != null);
        // Peeking first takes a screen off the list only once one has been started.
        return shadowOf(app).getNextStartedActivity();
    }

    /** The texts of the TextViews under view. */
    static String texts(View view) {
        // Each text ends in a space, so sibling texts do not run together.
        if (view instanceof TextView) {
            return ((TextView) view).getText() + " ";
        }
        StringBuilder texts = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }
}
