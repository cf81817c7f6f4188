package com.ss.android.account.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The resend countdown of an SMS code: once started it ticks every second on the main thread
 * from 60 down to 0 (the last tick), unless stopped first.
 */
public class CountdownTimer {
    private static final int SECONDS = 60;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TickListener listener;
    private int remaining;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            remaining--;
            listener.onCountdownTick(remaining);
            if (remaining > 0) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    public interface TickListener {
        void onCountdownTick(int secondsLeft);
    }

    public CountdownTimer(Context context, TickListener listener) {
        this.listener = listener;
    }

    public void start() {
        stop();
        this.remaining = SECONDS;
        this.listener.onCountdownTick(this.remaining);
        this.handler.postDelayed(this.tick, 1000);
    }

    public void stop() {
        this.handler.removeCallbacks(this.tick);
    }
}
