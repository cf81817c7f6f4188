/*
 * Runs once after the strip's first layout: it unregisters itself, then copies the pager's current
 * item into the strip and scrolls there.
 */
package com.ss.android.weather.view;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.ViewTreeObserver;

public class TabStripLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final DateTabStrip strip;

    TabStripLayoutListener(DateTabStrip strip) {
        this.strip = strip;
    }

    @SuppressLint("NewApi")
    @Override
    public void onGlobalLayout() {
        // Before Jelly Bean only the older method name exists.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            strip.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        } else {
            strip.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
        strip.currentPosition = strip.viewPager.getCurrentItem();
        strip.scrollToPosition(strip.currentPosition, 0);
    }

}
