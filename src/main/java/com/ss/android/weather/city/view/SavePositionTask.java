/*
 * Deletes one city row through the CityPickerDbManager singleton using the city's _id and
 * cityIndex, for PickCityFragment.
 */
package com.ss.android.weather.city.view;

import com.bytedance.common.utility.concurrent.BackgroundTask;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.weather.city.database.CityPickerDbManager;
import com.ss.android.weather.city.model.PickCityInfo;

public class SavePositionTask extends BackgroundTask {
    public static ChangeQuickRedirect patchRedirect;
    final PickCityInfo cityInfo;
    final PickCityFragment owner;

    SavePositionTask(PickCityFragment pickCityFragment, PickCityInfo cityInfo) {
        this.owner = pickCityFragment;
        this.cityInfo = cityInfo;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 29975, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 29975, new Class[0], Void.TYPE);
        } else if (this.owner.context != null) {
            CityPickerDbManager instance = CityPickerDbManager.getInstance();
            if (instance != null) {
                // _id and cityIndex are read when the task runs rather than when it is built, so
                // any change to the PickCityInfo before then is what gets used.
                instance.deleteCity(this.cityInfo._id, this.cityInfo.cityIndex);
            }
        }
    }
}
