/*
 * Reads all saved cities from the shared CityPickerDbManager on a background thread and passes the
 * list to WeatherDataManager.cacheCityJsons for the fragment's context.
 */
package com.ss.android.weather.feed.main;

import com.bytedance.common.utility.concurrent.BackgroundRunnable;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.weather.WeatherDataManager;
import com.ss.android.weather.city.database.CityPickerDbManager;
import com.ss.android.weather.city.model.PickCityInfo;

import java.util.List;

public class LoadCityListRunnable extends BackgroundRunnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final WeatherFragment fragment;

    LoadCityListRunnable(WeatherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30235,
                new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30235,
                    new Class[0], Void.TYPE);
        } else if (this.fragment.getContext() != null) {
            List<PickCityInfo> cityInfoList = CityPickerDbManager.getInstance().getCities();
            WeatherDataManager.getInstance(this.fragment.getContext()).cacheCityJsons(cityInfoList);
        }
    }
}
