/*
 * Writes the on-screen order of the fragment's city list back to the CityPickerDbManager
 * singleton, one index update per city id. The list is a raw List whose elements are cast to
 * PickCityInfo when it is read.
 */
package com.ss.android.weather.city.view;

import com.bytedance.common.utility.concurrent.BackgroundTask;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.weather.city.database.CityPickerDbManager;
import com.ss.android.weather.city.model.PickCityInfo;

import java.util.List;

public class ReorderCitiesTask extends BackgroundTask {
    public static ChangeQuickRedirect patchRedirect;
    final List cities;
    final PickCityFragment owner;

    ReorderCitiesTask(PickCityFragment pickCityFragment, List cities) {
        this.owner = pickCityFragment;
        this.cities = cities;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 29976, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 29976, new Class[0], Void.TYPE);
        } else if (this.owner.context != null) {
            int i;
            CityPickerDbManager instance = CityPickerDbManager.getInstance();
            // A list with zero or one entry writes nothing, since there is no order to change.
            if (instance != null && this.cities != null && this.cities.size() > 1) {
                int size = this.cities.size();
                // Stored indexes start at 1; a leading located city keeps its place in the list
                if (this.owner.containsLocation(this.cities)) {
                    // Example with a located city first and three entries: entries 1 and 2 get
                    // stored indexes 1 and 2, and entry 0 is not written.
                    for (i = 1; i < size; i++) {
                        instance.updateCityIndex(((PickCityInfo) this.cities.get(i))._id, i);
                    }
                    // Returning here stops the located case from falling into the plain loop
                    // below.
                    return;
                }
                // Example without a located city and three entries: entries 0, 1 and 2 get stored
                // indexes 1, 2 and 3.
                for (i = 0; i < size; i++) {
                    instance.updateCityIndex(((PickCityInfo) this.cities.get(i))._id, i + 1);
                }
            }
        }
    }
}
