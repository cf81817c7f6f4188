/*
 * Defers binding of the weather title and the start of the background card animation until the
 * main message queue is idle.
 */
package com.ss.android.weather.feed.main;

import android.os.MessageQueue;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.weather.WeatherDataManager;
import com.ss.android.weather.city.b.CityUtils;

public class WeatherIdleHandler implements MessageQueue.IdleHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    final WeatherFragment fragment;

    WeatherIdleHandler(WeatherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean queueIdle() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30243,
                new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect,
                    false, 30243, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Fetches the current-conditions model keyed by the formatted city name and binds it to
        // the title. The fragment's context and currentCity are read at idle time, not when the
        // handler was queued.
        this.fragment.bindWeatherNowTitle(WeatherDataManager.getInstance(this.fragment.getContext()).getNowModel
                (CityUtils.formatCityName(this.fragment.currentCity)));
        // The card is shown only when background animation is on in the app config, the pager
        // adapter exists and daily data is present for the current city.
        if (AppData.getInstance4().getAppConfig().isBgAnimationActive() && this.fragment.cityPagerAdapter != null &&
                WeatherDataManager.getInstance(this.fragment.getContext())
                        .hasDailyData(this.fragment.currentCity)) {
            this.fragment.cityPagerAdapter.onCardShown();
        }
        // Returning false removes this handler from the MessageQueue after a single idle pass.
        return false;
    }
}
