/*
 * Handles the daily forecast response for the notification. It finds today's entry, writes its
 * icon, high and low into NotificationDataManager, and then reports success. Errors only report
 * failure and leave the earlier values untouched.
 */
package com.ss.android.weather.notification;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.weather.api.model.weather.SelfWeatherDailyModel;
import com.ss.android.weather.WeatherDataManager.RequestCallback;
import com.ss.android.weather.view.AlarmIconResolver;

import java.util.List;

public class WeatherDailyCallback implements RequestCallback<SelfWeatherDailyModel> {
    public static ChangeQuickRedirect quickRedirect;
    final NotificationDataManager dataManager;
    final NotificationDataManager.LoadCallback loadCallback;

    WeatherDailyCallback(NotificationDataManager notificationDataManager, NotificationDataManager.LoadCallback loadCallback) {
        this.dataManager = notificationDataManager;
        this.loadCallback = loadCallback;
    }

    @Override
    public void onSuccess(int requestId, SelfWeatherDailyModel response) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestId), response}, this, quickRedirect, false, 30378, new Class[]{Integer.TYPE, SelfWeatherDailyModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestId), response}, this, quickRedirect, false, 30378, new Class[]{Integer.TYPE, SelfWeatherDailyModel.class}, Void.TYPE);
            return;
        }
        // A null response or null data still counts as loaded: onLoaded runs below with no fields
        // changed.
        if (!(response == null || response.data == null)) {
            List<SelfWeatherDailyModel.SelfDaily> dailyList = response.data.dailyList;
            if (dailyList != null) {
                // Only today's forecast is used.
                for (SelfWeatherDailyModel.SelfDaily daily : dailyList) {
                    // Each entry's date, parsed as yyyy-MM-dd, is turned into a day label and
                    // compared with a fixed label. The first match wins and the loop stops. For
                    // example, with yesterday, today and tomorrow listed, only the second entry is
                    // used, and with no match nothing is written.
                    if ("今天".equals(AlarmIconResolver.getDayLabel(daily.getDate(), "yyyy-MM-dd"))) {
                        // The icon comes from the daytime code, and isDataReady needs the result
                        // to be greater than zero.
                        this.dataManager.weatherIcon = AlarmIconResolver.getWeatherIcon(daily.code_day);
                        this.dataManager.highTemperature = daily.high;
                        this.dataManager.lowTemperature = daily.low;
                        break;
                    }
                }
            }
        }
        // loadCallback may be null. It is called after the fields are written so that the listener
        // reads the new values.
        if (this.loadCallback != null) {
            this.loadCallback.onLoaded();
        }
    }

    @Override
    public void onError(int requestId, Throwable error) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestId), error}, this, quickRedirect, false, 30379, new Class[]{Integer.TYPE, Throwable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestId), error}, this, quickRedirect, false, 30379, new Class[]{Integer.TYPE, Throwable.class}, Void.TYPE);
        } else if (this.loadCallback != null) {
            // Nothing in the data manager is reset on error.
            this.loadCallback.onFailed();
        }
    }
}
