/*
 * Refreshes weather for one city on click, with no event reported. Unlike
 * CityLocationClickListener, the city is captured when the listener is built, so the card's later
 * city does not affect it. Only the context is read from the holder at click time.
 */
package com.ss.android.weather.feed.main;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.weather.WeatherDataManager;
import com.ss.android.weather.city.model.PickCityInfo;

public class PickCityClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    final WeatherPageView holder;
    final PickCityInfo cityInfo;

    PickCityClickListener(WeatherPageView holder, PickCityInfo cityInfo) {
        this.holder = holder;
        this.cityInfo = cityInfo;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 30275, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 30275, new Class[]{View.class}, Void.TYPE);
        } else {
            WeatherDataManager.getInstance(holder.getContext()).refreshWeather(cityInfo);
        }
    }
}
