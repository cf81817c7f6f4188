/*
 * Copies the minutely weather text into NotificationDataManager and then reports to the load
 * callback. A null response or missing nested data still reports success with the text unchanged,
 * while errors report failure.
 */
package com.ss.android.weather.notification;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.weather.api.model.weather.SelfWeatherMinutelyModel;
import com.ss.android.weather.WeatherDataManager.RequestCallback;

public class WeatherMinutelyCallback implements RequestCallback<SelfWeatherMinutelyModel> {
    public static ChangeQuickRedirect quickRedirect;
    final NotificationDataManager dataManager;
    final NotificationDataManager.LoadCallback loadCallback;

    WeatherMinutelyCallback(NotificationDataManager notificationDataManager, NotificationDataManager.LoadCallback loadCallback) {
        this.dataManager = notificationDataManager;
        this.loadCallback = loadCallback;
    }

    @Override
    public void onSuccess(int requestId, SelfWeatherMinutelyModel response) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestId), response}, this, quickRedirect, false, 30380, new Class[]{Integer.TYPE, SelfWeatherMinutelyModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestId), response}, this, quickRedirect, false, 30380, new Class[]{Integer.TYPE, SelfWeatherMinutelyModel.class}, Void.TYPE);
            return;
        }
        if (!(response == null || response.data == null || response.data.weather == null)) {
            // isDataReady never checks minutelyText, so a missing value never holds back
            // rendering.
            this.dataManager.minutelyText = response.data.weather.text;
        }
        // This is reached even when nothing was written above.
        if (this.loadCallback != null) {
            this.loadCallback.onLoaded();
        }
    }

    @Override
    public void onError(int requestId, Throwable error) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestId), error}, this, quickRedirect, false, 30381, new Class[]{Integer.TYPE, Throwable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestId), error}, this, quickRedirect, false, 30381, new Class[]{Integer.TYPE, Throwable.class}, Void.TYPE);
        } else if (this.loadCallback != null) {
            // An error leaves any earlier minutelyText in place.
            this.loadCallback.onFailed();
        }
    }
}
