/*
 * Writes one city through the manager supplied by PickCityFragment by calling insertCity. It
 * checks the same context and manager conditions as AddCityTask.
 */
package com.ss.android.weather.city.view;

import com.bytedance.common.utility.concurrent.BackgroundTask;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.weather.city.database.CityPickerDbManager;
import com.ss.android.weather.city.model.PickCityInfo;

public class RemoveCityTask extends BackgroundTask {
    public static ChangeQuickRedirect patchRedirect;
    final CityPickerDbManager cityManager;
    final PickCityInfo cityInfo;
    final PickCityFragment owner;

    RemoveCityTask(PickCityFragment pickCityFragment, CityPickerDbManager cityPickerDbManager, PickCityInfo cityInfo) {
        this.owner = pickCityFragment;
        this.cityManager = cityPickerDbManager;
        this.cityInfo = cityInfo;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 29978, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 29978, new Class[0], Void.TYPE);
        } else if (this.owner.getContext() != null && this.cityManager != null) {
            this.cityManager.insertCity(this.cityInfo);
        }
    }
}
