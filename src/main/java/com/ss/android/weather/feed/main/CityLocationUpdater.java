/*
 * Background task that fills in missing coordinates for cities. For each of the first size entries
 * that the adapter's isInvalidLocation accepts, it queries CityDbManager for that city, copies two
 * columns of the first row into the city's longitude and latitude, and saves the city through
 * CityPickerDbManager. It writes into the same PickCityInfo objects the adapter holds, because
 * preloadCityLocations passes the adapter's own list.
 */
package com.ss.android.weather.feed.main;

import android.database.Cursor;

import com.bytedance.common.utility.concurrent.BackgroundTask;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.app.BaseApplication;
import com.ss.android.weather.city.database.CityDbManager;
import com.ss.android.weather.city.database.CityPickerDbManager;
import com.ss.android.weather.city.model.PickCityInfo;

import java.util.List;

public class CityLocationUpdater extends BackgroundTask {
    public static ChangeQuickRedirect quickRedirect;
    final CityPagerAdapter adapter;
    final int size;
    final List cities;

    CityLocationUpdater(CityPagerAdapter adapter, int size, List cities) {
        super();
        this.adapter = adapter;
        this.size = size;
        this.cities = cities;
    }

    @Override
    public void run() {
        // When a redirect is installed on quickRedirect, it handles run and the database pass
        // below is skipped.
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 30313,
                new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 30313,
                    new Class[0], Void.TYPE);
        } else {
            Cursor cursor = null;
            try {
                // Walks only size entries, the count captured when the task was built; if the list
                // has shrunk since then, get throws and the catch ends the pass.
                for (int i = 0; i < this.size; ++i) {
                    PickCityInfo city = (PickCityInfo) this.cities.get(i);
                    if (CityPagerAdapter.checkInvalidLocation(this.adapter, city)) {
                        CityDbManager cityDbManager = CityDbManager.getInstance(BaseApplication
                                .getAppContext());
                        cursor = cityDbManager.getSelectedCity(city);
                        if (cursor != null) {
                            // An empty result leaves the city unchanged and moves on to the next
                            // one.
                            if (cursor.getCount() == 0) {
                                cursor.close();
                            } else {
                                if (cursor.moveToFirst()) {
                                    // Columns 8 and 9 are read as longitude and latitude; the city
                                    // is saved only when moveToFirst succeeds.
                                    city.longitude = cursor.getDouble(8);
                                    city.latitude = cursor.getDouble(9);
                                    CityPickerDbManager.getInstance().updateCityData(city);
                                }
                                cursor.close();
                            }
                        }
                    }
                }
            } catch (Throwable t) {
                return;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }
}
