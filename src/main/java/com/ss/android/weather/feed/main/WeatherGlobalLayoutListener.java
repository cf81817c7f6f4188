/*
 * Runs once, after the fragment's view has been laid out. It unregisters itself, refreshes the
 * weather views, reapplies the calendar scroll mode and requests a weather sync for the current
 * city. It then starts the banner thread when BannerManager says the banner is due for that city.
 */
package com.ss.android.weather.feed.main;

import android.os.Build;
import android.view.ViewTreeObserver;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.weather.WeatherDataManager;
import com.ss.android.weather.banner.BannerManager;

public class WeatherGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final WeatherFragment fragment;

    WeatherGlobalLayoutListener(WeatherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30241,
                new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30241,
                    new Class[0], Void.TYPE);
        } else if (this.fragment.getView() != null) {
            // Before Jelly Bean only removeGlobalOnLayoutListener exists. Removing the listener
            // first keeps later layout passes from repeating this work.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                this.fragment.getView().getViewTreeObserver().removeGlobalOnLayoutListener(this);
            } else {
                this.fragment.getView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
            this.fragment.refreshWeatherViews(true);
            CalendarScrollContext.getInstance().reapplyMode();
            // A missing or located city (isLocation == 1) syncs with false, and only when
            // needLocationRefresh is set. Any picked city syncs with true every time.
            if (this.fragment.currentCity == null || this.fragment.currentCity.isLocation == 1) {
                if (this.fragment.needLocationRefresh) {
                    WeatherDataManager.getInstance(this.fragment.getContext()).syncWeather(this.fragment.currentCity, false);
                }
            } else {
                WeatherDataManager.getInstance(this.fragment.getContext()).syncWeather(this.fragment.currentCity, true);
            }
            if (BannerManager.getInstance().shouldRefresh(this.fragment.currentCity)) {
                this.fragment.startBannerThread();
            }
        }
    }
}
