/*
 * Receives the result of one daily-forecast request for a single city on behalf of a
 * LocalPushService. It records the outcome on that service and asks the service to try showing its
 * push. On success, the model is stored on the service and then passed on, with the city and flag,
 * to WeatherDataManager. On error, only the loaded flag is set. The service and the city are fixed
 * when the callback is built.
 */
package com.ss.android.weather.localpush;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.weather.WeatherDataManager;
import com.ss.android.weather.api.model.weather.SelfWeatherDailyModel;
import com.ss.android.weather.WeatherDataManager.RequestCallback;
import com.ss.android.weather.city.model.PickCityInfo;

public class DailyWeatherCallback implements RequestCallback<SelfWeatherDailyModel> {
    public static ChangeQuickRedirect changeQuickRedirect;
    final PickCityInfo cityInfo;
    final LocalPushService service;

    DailyWeatherCallback(LocalPushService service, PickCityInfo cityInfo) {
        this.service = service;
        this.cityInfo = cityInfo;
    }

    @Override
    public void onSuccess(int flag, SelfWeatherDailyModel model) {
        // When a Robust patch is installed in changeQuickRedirect, PatchProxy runs the patched
        // version and the body below is skipped.
        if (PatchProxy.isSupport(new Object[]{new Integer(flag), model}, this, changeQuickRedirect, false, 30339, new Class[]{Integer.TYPE, SelfWeatherDailyModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(flag), model}, this, changeQuickRedirect, false, 30339, new Class[]{Integer.TYPE, SelfWeatherDailyModel.class}, Void.TYPE);
            return;
        }
        // The service is updated before tryShowPush runs, so it already sees both the loaded flag
        // and the new model.
        this.service.dailyLoaded = true;
        this.service.dailyModel = model;
        this.service.tryShowPush();
        // WeatherDataManager is told only after the service has handled the model.
        WeatherDataManager.getInstance(AppData.getInstance().getApplication()).onDailyLoaded(this.cityInfo, flag, model);
    }

    @Override
    public void onError(int flag, Throwable e) {
        if (PatchProxy.isSupport(new Object[]{new Integer(flag), e}, this, changeQuickRedirect, false, 30340, new Class[]{Integer.TYPE, Throwable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(flag), e}, this, changeQuickRedirect, false, 30340, new Class[]{Integer.TYPE, Throwable.class}, Void.TYPE);
            return;
        }
        // The request is still counted as finished, but dailyModel keeps whatever value it held
        // before.
        this.service.dailyLoaded = true;
        this.service.tryShowPush();
    }
}
