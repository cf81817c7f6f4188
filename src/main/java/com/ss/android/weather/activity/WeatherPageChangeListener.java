/*
 * Keeps the weather detail background in step with the visible day and logs swipe-driven day
 * switches. onPageSelected passes the new position to the activity's updateBackground.
 * onPageScrollStateChanged sends a forecast_detail_switch event with method "slide" each time the
 * pager enters the settling state.
 */
package com.ss.android.weather.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.event.EventLogger;

public class WeatherPageChangeListener implements ViewPager.OnPageChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final WeatherDetailActivity activity;

    WeatherPageChangeListener(WeatherDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int arg0) {
        if (PatchProxy.isSupport(new Object[]{new Integer(arg0)}, this, changeQuickRedirect, false, 29549,
                new Class[]{int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(arg0)}, this, changeQuickRedirect, false, 29549,
                    new Class[]{int.class}, void.class);
            return;
        }
        // The position indexes the same daily list the adapter shows, so it is passed straight
        // through, and updateBackground checks its range.
        activity.updateBackground(arg0);
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
        if (PatchProxy.isSupport(new Object[]{new Integer(arg0)}, this, changeQuickRedirect, false, 29550,
                new Class[]{int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(arg0)}, this, changeQuickRedirect, false, 29550,
                    new Class[]{int.class}, void.class);
            return;
        }
        // The settling state is entered once when a drag is released or a smooth scroll starts,
        // not on every frame; jumps made with setCurrentItem(..., false), as in selectDay, log
        // nothing.
        if (arg0 == ViewPager.SCROLL_STATE_SETTLING) {
            Bundle params = new Bundle();
            params.putString("method", "slide");
            EventLogger.onEvent("forecast_detail_switch", params);
        }
    }
}
