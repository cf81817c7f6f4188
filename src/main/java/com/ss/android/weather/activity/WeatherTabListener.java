/*
 * Reacts to taps on the forecast date tab strip. A tap on a new tab only logs a
 * forecast_detail_switch event with method "click", while a tap on the current tab also calls
 * selectDay on the activity. Taps and swipes log the same event name and are told apart only by
 * the "method" value.
 */
package com.ss.android.weather.activity;

import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.event.EventLogger;
import com.ss.android.weather.view.DateTabStrip;

public class WeatherTabListener implements DateTabStrip.OnTabSelectListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final WeatherDetailActivity activity;

    WeatherTabListener(WeatherDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(int index) {
        if (PatchProxy.isSupport(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 29547,
                new Class[]{int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 29547,
                    new Class[]{int.class}, void.class);
            return;
        }
        // No page change is made here; the event logged is the same one sent on reselection.
        Bundle params = new Bundle();
        params.putString("method", "click");
        EventLogger.onEvent("forecast_detail_switch", params);
    }

    @Override
    public void onTabReselected(int index) {
        if (PatchProxy.isSupport(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 29548,
                new Class[]{int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 29548,
                    new Class[]{int.class}, void.class);
            return;
        }
        // selectDay jumps to the index without animation and redraws the background before the
        // event is logged.
        activity.selectDay(index);
        Bundle params = new Bundle();
        params.putString("method", "click");
        EventLogger.onEvent("forecast_detail_switch", params);
    }
}
