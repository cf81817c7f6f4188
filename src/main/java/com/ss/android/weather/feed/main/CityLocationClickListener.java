/*
 * On click, reports a refresh-button click tagged with whether the card's city is the located one.
 * It then asks WeatherDataManager to refresh weather for that city.
 */
package com.ss.android.weather.feed.main;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.weather.WeatherDataManager;
import com.ss.android.weather.city.b.CityUtils;

public class CityLocationClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    final WeatherPageView holder;

    CityLocationClickListener(WeatherPageView holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 30277, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 30277, new Class[]{View.class}, Void.TYPE);
        } else {
            CityUtils.reportRefreshButton(holder.pickCityInfo.isLocation, "click");
            // The city is read from the holder on each click rather than captured at construction,
            // so it always follows the card's current pickCityInfo.
            WeatherDataManager.getInstance(holder.getContext()).refreshWeather(holder.pickCityInfo);
        }
    }
}
