/*
 * Logs the direction of the last horizontal scroll step. Each step records whether the horizontal
 * offset grew. When the scroll state reports 0, that direction is sent as the week_weather_inquire
 * event; other states log nothing.
 */
package com.ss.android.weather.view;

import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.event.EventLogger;

public class DailyScrollListener implements ObservableScrollView.ScrollViewListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final WeatherView weatherView;
    /**
     * Starts false, so a stop before any movement, or a last step with no horizontal change, logs
     * "right".
     */
    boolean slidingLeft;

    DailyScrollListener(WeatherView view) {
        this.weatherView = view;
        this.slidingLeft = false;
    }

    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
        // a growing horizontal offset means the user slid towards the left
        slidingLeft = x - oldx > 0;
    }

    @Override
    public void onScrollStateChanged(int newState) {
        if (PatchProxy.isSupport(new Object[]{new Integer(newState)}, this, changeQuickRedirect, false, 30554, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(newState)}, this, changeQuickRedirect, false, 30554, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        if (newState == 0) {
            Bundle bundle = new Bundle();
            bundle.putString("slide_direction", slidingLeft ? "left" : "right");
            EventLogger.logEvent("week_weather_inquire", bundle);
        }
    }
}
