/*
 * Runs in the background to look up the given city in the city database, copy its stored
 * coordinates into the PickCityInfo, and save the updated city through the picker database
 * manager. The task changes the cityInfo object it was given, so the caller's instance sees the
 * new longitude and latitude.
 */
package com.ss.android.weather.api;

import android.database.Cursor;

import com.bytedance.common.utility.concurrent.BackgroundTask;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.app.BaseApplication;
import com.ss.android.weather.city.database.CityDbManager;
import com.ss.android.weather.city.database.CityPickerDbManager;
import com.ss.android.weather.city.model.PickCityInfo;

public class CityCoordinateLoader extends BackgroundTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    final CaiyunWeatherApiImpl api;
    final PickCityInfo cityInfo;

    CityCoordinateLoader(CaiyunWeatherApiImpl api, PickCityInfo cityInfo) {
        this.api = api;
        this.cityInfo = cityInfo;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29579, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29579, new Class[0], Void.TYPE);
        } else {
            Cursor cursor = null;

            try {
                // Any exception while querying or reading is swallowed and cityInfo stays as it
                // was; the finally block closes the cursor on every path, including the early
                // return.
                cursor = CityDbManager.getInstance(BaseApplication.getAppContext()).getSelectedCity(this.cityInfo);
                if (cursor != null && cursor.getCount() != 0) {
                    if (cursor.moveToFirst()) {
                        // Column indexes 8 and 9 of the selected-city cursor are read as longitude
                        // and latitude, so the query must keep that column order.
                        this.cityInfo.longitude = cursor.getDouble(8);
                        this.cityInfo.latitude = cursor.getDouble(9);
                        CityPickerDbManager.getInstance().updateCityData(this.cityInfo);
                    }
                    return;
                }

            } catch (Exception ignored) {

            } finally {
                if (cursor != null) {
                    cursor.close();
                }

            }

        }
    }
}
