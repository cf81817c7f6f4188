package com.ss.android.account.listener;

import android.view.View;

/**
 * Click listener that drops a second click arriving within a short interval of the first, then
 * hands each accepted click to doClick.
 */
public abstract class AccountEditClickListener implements View.OnClickListener {
    private static final long MIN_INTERVAL = 500;
    private final long minInterval;
    private long lastClickTime;

    public AccountEditClickListener() {
        this(MIN_INTERVAL);
    }

    /** Clicks closer than minInterval ms to the last one are dropped. */
    public AccountEditClickListener(long minInterval) {
        this.minInterval = minInterval;
    }

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        if (now - this.lastClickTime < this.minInterval && now >= this.lastClickTime) {
            return;
        }
        this.lastClickTime = now;
        doClick(v);
    }

    public abstract void doClick(View v);
}
