/*
 * Handles the result of a weather-alarm request for one city. A present response with error_no 0
 * is cached in the manager's alarmModels, under "loc" when the city name formats to empty. Every
 * alarm listener is then told, and a refresh message with code 4 is posted. Unlike the other
 * weather callbacks, this one never touches a request count or preferences, and on failure only
 * the listeners hear, with null.
 */
package com.ss.android.weather;

import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.messagebus.MessageBus;
import com.ss.android.weather.api.model.alarm.SelfWeatherAlarmModel;
import com.ss.android.weather.city.model.PickCityInfo;
import com.ss.android.weather.city.b.CityUtils;

import java.util.Iterator;

public class WeatherAlarmCallback implements WeatherDataManager.RequestCallback<SelfWeatherAlarmModel> {
    public static ChangeQuickRedirect patchRedirect;
    final WeatherDataManager dataManager;
    final PickCityInfo pickCityInfo;

    WeatherAlarmCallback(WeatherDataManager manager, PickCityInfo pickCityInfo) {
        this.dataManager = manager;
        this.pickCityInfo = pickCityInfo;
    }

    @Override
    public void onSuccess(int callTimes, SelfWeatherAlarmModel response) {
        if (PatchProxy.isSupport(new Object[]{callTimes, response}, this, patchRedirect, false, 29456, new Class[]{Integer.TYPE, SelfWeatherAlarmModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{callTimes, response}, this, patchRedirect, false, 29456, new Class[]{Integer.TYPE, SelfWeatherAlarmModel.class}, Void.TYPE);
            return;
        }
        Logger.debug("WeatherDataManager", "onResponse: getWeatherAlarm response=" + response);
        String name = CityUtils.formatCityName(this.pickCityInfo);
        // Only caching is gated by this check; the listener loop and the post below run for null
        // or error responses too.
        if (response != null && response.error_no == 0) {
            if (TextUtils.isEmpty(name)) {
                this.dataManager.alarmModels.put("loc", response);
            } else {
                this.dataManager.alarmModels.put(name, response);
            }
        }
        // Listeners are called before the bus message, the reverse of the order in the air-now and
        // now callbacks.
        if (this.dataManager.alarmListeners != null) {
            Iterator<WeatherDataManager.AlarmListener> it = this.dataManager.alarmListeners.iterator();
            while (it.hasNext()) {
                it.next().onAlarmLoaded(this.pickCityInfo, response);
            }
        }
        // Posted on every onSuccess, so the message may carry null or a response with a non-zero
        // error_no.
        MessageBus.post(new WeatherRefreshMessage(4, this.pickCityInfo, response));
    }

    @Override
    public void onError(int callTimes, Throwable t) {
        if (PatchProxy.isSupport(new Object[]{callTimes, t}, this, patchRedirect, false, 29457, new Class[]{Integer.TYPE, Throwable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{callTimes, t}, this, patchRedirect, false, 29457, new Class[]{Integer.TYPE, Throwable.class}, Void.TYPE);
            return;
        }
        // No message is posted on failure; only the alarm listeners learn of it.
        t.printStackTrace();
        if (this.dataManager.alarmListeners != null) {
            Iterator<WeatherDataManager.AlarmListener> it = this.dataManager.alarmListeners.iterator();
            while (it.hasNext()) {
                it.next().onAlarmLoaded(this.pickCityInfo, null);
            }
        }
    }
}
