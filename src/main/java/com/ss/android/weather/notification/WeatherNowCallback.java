/*
 * Fills the current-conditions fields in NotificationDataManager from a now-weather response:
 * publish time, temperature and weather text. It then reports success. Errors report failure
 * without touching any data.
 */
package com.ss.android.weather.notification;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.weather.api.model.weather.SelfWeatherNowModel;
import com.ss.android.weather.city.b.CityUtils;
import com.ss.android.weather.WeatherDataManager.RequestCallback;

public class WeatherNowCallback implements RequestCallback<SelfWeatherNowModel> {
    public static ChangeQuickRedirect quickRedirect;
    final NotificationDataManager dataManager;
    final NotificationDataManager.LoadCallback loadCallback;

    WeatherNowCallback(NotificationDataManager notificationDataManager, NotificationDataManager.LoadCallback loadCallback) {
        this.dataManager = notificationDataManager;
        this.loadCallback = loadCallback;
    }

    @Override
    public void onSuccess(int requestId, SelfWeatherNowModel response) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestId), response}, this, quickRedirect, false, 30376, new Class[]{Integer.TYPE, SelfWeatherNowModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestId), response}, this, quickRedirect, false, 30376, new Class[]{Integer.TYPE, SelfWeatherNowModel.class}, Void.TYPE);
            return;
        }
        if (!(response == null || response.data == null)) {
            // CityUtils turns last_update into elapsed-time text. When that text is empty,
            // publishTime keeps its previous value, which matters because isDataReady needs
            // publishTime to be non-empty.
            String time = CityUtils.formatTimeAgo(response.data.last_update);
            if (!TextUtils.isEmpty(time)) {
                // A fixed suffix is appended to the elapsed-time text.
                this.dataManager.publishTime = time + "前发布";
            }
            if (response.data.now != null) {
                // Temperature and text are copied only when the now block exists. They may still
                // be null or empty, and isDataReady rejects that.
                this.dataManager.temperature = response.data.now.temperature;
                this.dataManager.weatherText = response.data.now.text;
            }
        }
        // Success is reported even when the response held no data.
        if (this.loadCallback != null) {
            this.loadCallback.onLoaded();
        }
    }

    @Override
    public void onError(int requestId, Throwable error) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestId), error}, this, quickRedirect, false, 30377, new Class[]{Integer.TYPE, Throwable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestId), error}, this, quickRedirect, false, 30377, new Class[]{Integer.TYPE, Throwable.class}, Void.TYPE);
        } else if (this.loadCallback != null) {
            // An error leaves the earlier current-condition values in place.
            this.loadCallback.onFailed();
        }
    }
}
