/*
 * Inserts one picked city into the city database on a background thread, after checking that the
 * fragment still has a context and that a database manager was supplied.
 */
package com.ss.android.weather.feed.main;

import com.bytedance.common.utility.concurrent.BackgroundRunnable;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.weather.city.database.CityPickerDbManager;
import com.ss.android.weather.city.model.PickCityInfo;

public class AddCityRunnable extends BackgroundRunnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final CityPickerDbManager cityManager;
    final PickCityInfo cityInfo;
    final WeatherFragment fragment;

    AddCityRunnable(WeatherFragment fragment, CityPickerDbManager cityManager, PickCityInfo cityInfo) {
        this.fragment = fragment;
        this.cityManager = cityManager;
        this.cityInfo = cityInfo;
    }

    @Override
    public void run() {
        // When PatchProxy.isSupport accepts the call, the body is handed to
        // PatchProxy.accessDispatch and nothing below runs.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30233,
                new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30233,
                    new Class[0], Void.TYPE);
        } else if (this.fragment.getContext() != null && this.cityManager != null) {
            this.cityManager.insertCity(this.cityInfo);
        }
    }
}
