package com.zalrezo.elfin.counttimer;

import android.os.Handler;
import android.os.Looper;

/**
 * Counts down whole seconds on the main thread: onTick with the seconds left at the start and
 * then once a second, onFinish when none are left.
 */
public abstract class SecondTimer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int secondsInFuture;
    private int secondsLeft;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (secondsLeft > 0) {
                // Reports, then counts down, so a start of 3 gives onTick 3, 2, 1 and onFinish a
                // second after the 1.
                onTick(secondsLeft--);
                handler.postDelayed(this, 1000);
            } else {
                onFinish();
            }
        }
    };

    public SecondTimer(int secondsInFuture) {
        this.secondsInFuture = secondsInFuture;
    }

    public void start() {
        // Drops a pending tick so that a restart never runs two countdowns at once.
        cancel();
        secondsLeft = secondsInFuture;
        tick.run();
    }

    public void cancel() {
        handler.removeCallbacks(tick);
    }

    protected abstract void onTick(int second);

    public abstract void onFinish();
}
