/*
 * Connects a scroll view to a Weather24HourView. Each scroll change writes the visible width,
 * scroll progress and a scaled offset into the hour view's fields and requests a redraw. When
 * scrolling stops, the last direction seen is logged once.
 */
package com.ss.android.weather.view;

import android.os.Bundle;

import com.ss.android.common.event.EventLogger;

public class HourlyScrollListener implements ObservableScrollView.ScrollViewListener {
    final Weather24HourView hourView;
    private boolean scrollingLeft;

    HourlyScrollListener(Weather24HourView hourView) {
        this.hourView = hourView;
        this.scrollingLeft = false;
    }

    @Override
    public void onScrollChanged(ObservableScrollView scroll, int x, int y, int oldX, int oldY) {
        scrollingLeft = x - oldX > 0;
        hourView.invalidate();
        hourView.fraction = scroll.getMeasuredWidth();
        hourView.progress = x / (hourView.totalWidth - hourView.fraction);
        // Maps the scroll position from the scrollable range onto the drawing width inside the
        // paddings.
        hourView.scrollOffset = (int) ((hourView.totalWidth - hourView.paddingLeft - hourView.paddingRight) / (hourView.totalWidth - hourView.fraction) * x);
    }

    @Override
    public void onScrollStateChanged(int state) {
        // report the direction once scrolling has stopped
        if (state == 0) {
            Bundle params = new Bundle();
            params.putString("slide_direction", scrollingLeft ? "left" : "right");
            EventLogger.logEvent("slide_hour_weather", params);
        }
    }
}
