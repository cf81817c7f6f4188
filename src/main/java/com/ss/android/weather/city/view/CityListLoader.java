/*
 * Reads the stored city list from the CityPickerDbManager singleton and posts it to a Handler as a
 * message whose what is 10000 and whose obj holds the list. Whoever owns that handler must match
 * on 10000 and cast obj back to a List of PickCityInfo. run only delegates to loadCities, and each
 * of the two has its own PatchProxy check.
 */
package com.ss.android.weather.city.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.bytedance.common.utility.concurrent.BackgroundTask;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.weather.city.database.CityPickerDbManager;
import com.ss.android.weather.city.model.PickCityInfo;

import java.util.List;

public class CityListLoader extends BackgroundTask {
    public static ChangeQuickRedirect patchRedirect;
    private CityPickerDbManager cityManager;
    private final Context context;
    private final Handler handler;

    public CityListLoader(Handler myHandler, Context context) {
        this.handler = myHandler;
        // Only the application context is kept, so the task holds no reference to an Activity
        // context.
        this.context = context.getApplicationContext();
        // The manager is fetched once, when the task is built, and not again when it runs.
        this.cityManager = CityPickerDbManager.getInstance();
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 29979, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 29979, new Class[0], Void.TYPE);
        } else {
            loadCities();
        }
    }

    private void loadCities() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 29980, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 29980, new Class[0], Void.TYPE);
            return;
        }
        // The list is sent exactly as loadCities returns it; this method does not check for an
        // empty result.
        List<PickCityInfo> loadCities = this.cityManager.loadCities();
        // obtainMessage takes a Message from the shared pool and pre-targets it at this handler.
        Message obtainMessage = this.handler.obtainMessage(10000);
        obtainMessage.obj = loadCities;
        this.handler.sendMessage(obtainMessage);
    }
}
