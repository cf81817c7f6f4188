/*
 * Saves the city selected in SearchCityFragment by inserting it into the CityPickerDbManager
 * singleton.
 */
package com.ss.android.weather.city.view;

import com.bytedance.common.utility.concurrent.BackgroundTask;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.weather.city.database.CityPickerDbManager;
import com.ss.android.weather.city.model.PickCityInfo;

public class SelectCityTask extends BackgroundTask {
    public static ChangeQuickRedirect patchRedirect;
    final PickCityInfo cityInfo;
    final SearchCityFragment owner;

    SelectCityTask(SearchCityFragment searchCityFragment, PickCityInfo pickCityInfo) {
        this.owner = searchCityFragment;
        this.cityInfo = pickCityInfo;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 30021, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 30021, new Class[0], Void.TYPE);
        } else if (this.owner.getContext() != null) {
            CityPickerDbManager instance = CityPickerDbManager.getInstance();
            if (instance != null) {
                instance.insertCity(this.cityInfo);
            }
        }
    }
}
