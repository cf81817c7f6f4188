/*
 * Turns a click on one daily forecast row into a call on the weather view's daily click listener,
 * passing the holder, the row position and that position's entry from the captured list. A patch
 * redirect is checked first and, when it applies, runs in place of the normal body.
 */
package com.ss.android.weather.view;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.listener.AccountEditClickListener;
import com.ss.android.weather.api.model.weather.SelfWeatherDailyModel;

import java.util.List;

/**
 * Forwards a click on a daily forecast item to the weather view's daily click listener.
 */
public class DailyClickListener extends AccountEditClickListener {

    /**
     * These four values are fixed when the listener is built for a row, so each row needs its own
     * instance.
     */
    final WeatherView weatherView;
    final WeatherDailyHolder adapter;
    final int position;
    final List dailyList;

    DailyClickListener(WeatherView weatherView, WeatherDailyHolder weatherHolder, int position, List dailyList) {
        this.weatherView = weatherView;
        this.adapter = weatherHolder;
        this.position = position;
        this.dailyList = dailyList;
    }

    public static ChangeQuickRedirect quickRedirect;
    @Override
    public void doClick(View v) {
        // When the patch hook reports support, the dispatched code handles the click and the
        // listener below is skipped.
        if (PatchProxy.isSupport(new Object[]{v}, this, quickRedirect, false, 30555, new Class[]{View.class}, void.class)){
            PatchProxy.accessDispatch(new Object[]{v}, this, quickRedirect, false, 30555, new Class[]{View.class}, void.class);
        } else if (weatherView.dailyClickListener != null) {
            // Each entry must be a SelfDaily, or the cast throws.
            weatherView.dailyClickListener.onDayClick(adapter, position, (SelfWeatherDailyModel.SelfDaily) (dailyList.get(position)));
        }
    }
}
