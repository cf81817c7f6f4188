/*
 * Added to the view tree observer while tracking, so each scroll recomputes the view's visibility
 * through checkVisibility.
 */
package com.bytedance.article.common.impression;

import android.view.ViewTreeObserver;

public class ScrollChangeListener implements ViewTreeObserver.OnScrollChangedListener {

    final ViewImpressionMonitor viewImpressionMonitor;

    ScrollChangeListener(ViewImpressionMonitor behavior) {
        viewImpressionMonitor = behavior;
    }

    @Override
    public void onScrollChanged() {
        viewImpressionMonitor.checkVisibility();
    }
}
