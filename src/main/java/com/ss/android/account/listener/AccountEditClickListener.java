package com.ss.android.account.listener;

import android.view.View;

/**
 * Click listener that drops a second click arriving within a short interval of the first, then
 * hands each accepted click to doClick.
 */
public abstract class AccountEditClickListener implements View.OnClickListener {
    private static final long MIN_INTERVAL = 500;
    private long lastClickTime;

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        if (now - this.lastClickTime < MIN_INTERVAL && now >= this.lastClickTime) {
            return;
        }
        this.lastClickTime = now;
        doClick(v);
    }

    public abstract void doClick(View v);
}
