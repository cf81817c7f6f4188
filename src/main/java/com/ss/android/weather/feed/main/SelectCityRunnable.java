/*
 * Updates one city's weather record in the city database on a background thread, tagging the
 * update with the source string given at construction.
 */
package com.ss.android.weather.feed.main;

import com.bytedance.common.utility.concurrent.BackgroundRunnable;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.weather.city.database.CityPickerDbManager;
import com.ss.android.weather.city.model.PickCityInfo;

public class SelectCityRunnable extends BackgroundRunnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final PickCityInfo cityInfo;
    final WeatherFragment fragment;
    final String source;

    SelectCityRunnable(WeatherFragment fragment, PickCityInfo cityInfo, String source) {
        this.fragment = fragment;
        this.cityInfo = cityInfo;
        this.source = source;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30234,
                new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30234,
                    new Class[0], Void.TYPE);
        } else if (this.fragment.getContext() != null && this.cityInfo != null) {
            CityPickerDbManager manager = CityPickerDbManager.getInstance();
            // getInstance is null-checked here, so when no manager is available the update is
            // dropped without an error.
            if (manager != null) {
                manager.updateCityWeather(this.cityInfo, this.source);
            }
        }
    }
}
