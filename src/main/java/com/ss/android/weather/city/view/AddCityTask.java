/*
 * Stores one picked city through the database manager that PickCityFragment passes in. The owning
 * fragment, the manager and the city are all fixed at construction.
 */
package com.ss.android.weather.city.view;

import com.bytedance.common.utility.concurrent.BackgroundTask;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.weather.city.database.CityPickerDbManager;
import com.ss.android.weather.city.model.PickCityInfo;

public class AddCityTask extends BackgroundTask {
    public static ChangeQuickRedirect patchRedirect;
    final CityPickerDbManager cityManager;
    final PickCityInfo cityInfo;
    final PickCityFragment owner;

    AddCityTask(PickCityFragment pickCityFragment, CityPickerDbManager cityPickerDbManager, PickCityInfo cityInfo) {
        this.owner = pickCityFragment;
        this.cityManager = cityPickerDbManager;
        this.cityInfo = cityInfo;
    }

    @Override
    public void run() {
        // When PatchProxy reports a redirect for this method, accessDispatch runs the replacement
        // and the normal body below is skipped.
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 29977, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 29977, new Class[0], Void.TYPE);
        } else if (this.owner.getContext() != null && this.cityManager != null) {
            this.cityManager.insertCity(this.cityInfo);
        }
    }
}
