/*
 * Records the result of one weather-alarm request for one city in the WeatherDataManager's
 * alarmModels map, under the city key or "loc" when the key is empty. It keeps nothing in
 * preferences, attaches nothing to other models and changes no request counters. A good response
 * triggers onCityWeatherRefreshed on the weather listener; failures, whether a bad response or an
 * error, only write request state 0. The module listener's alarm finish notice goes out for either
 * outcome, but only when the request id matches the manager's current counter.
 */
package com.ss.android.weather;

import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.weather.api.model.alarm.SelfWeatherAlarmModel;
import com.ss.android.weather.city.model.PickCityInfo;
import com.ss.android.weather.city.b.CityUtils;

/**
 * 预警数据请求回调
 */
public class WeatherAlarmSyncCallback implements WeatherDataManager.RequestCallback<SelfWeatherAlarmModel> {
    public static ChangeQuickRedirect patchRedirect;
    final WeatherDataManager manager;
    final PickCityInfo cityInfo;

    WeatherAlarmSyncCallback(WeatherDataManager manager, PickCityInfo city) {
        this.manager = manager;
        this.cityInfo = city;
    }

    @Override
    public void onSuccess(int requestId, SelfWeatherAlarmModel response) {
        if (PatchProxy.isSupport(new Object[]{requestId, response}, this, patchRedirect, false, 29468, new Class[]{int.class, SelfWeatherAlarmModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{requestId, response}, this, patchRedirect, false, 29468, new Class[]{Integer.TYPE, SelfWeatherAlarmModel.class}, Void.TYPE);
            return;
        }
        Logger.debug("WeatherDataManager", "onResponse: getWeatherAlarm response=" + response);
        String cityKey = CityUtils.formatCityName(cityInfo);
        // A null response or nonzero error_no keeps any earlier alarm entry and reports nothing to
        // the weather listener.
        if (response != null && response.error_no == 0) {
            if (TextUtils.isEmpty(cityKey)) {
                manager.alarmModels.put("loc", response);
            } else {
                manager.alarmModels.put(cityKey, response);
            }
            if (manager.weatherListener != null) {
                // Fired on success only, after the map holds the new entry, so the listener can
                // read it.
                manager.weatherListener.onCityWeatherRefreshed(cityInfo);
            }
            manager.setRequestStatus(cityKey, "weather_alarm_request_state", 1);
        } else {
            manager.setRequestStatus(cityKey, "weather_alarm_request_state", 0);
        }
        Logger.debug("WeatherDataManager",
                "getWeatherAlarm succ current=" + requestId + ",auto=" + String.valueOf(manager.autoIncreaseTimes));
        // Requests overtaken by a newer one update the map yet never send this notice.
        if (requestId == manager.autoIncreaseTimes.get()) {
            manager.moduleListener.onAlarmFinished(cityInfo);
        }
    }

    @Override
    public void onError(int requestId, Throwable t) {
        if (PatchProxy.isSupport(new Object[]{requestId, t}, this, patchRedirect, false, 29469, new Class[]{int.class, Throwable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{requestId, t}, this, patchRedirect, false, 29469, new Class[]{Integer.TYPE, Throwable.class}, Void.TYPE);
            return;
        }
        t.printStackTrace();
        String cityKey = CityUtils.formatCityName(cityInfo);
        // No listener call on error; only the state flag shows the failure.
        manager.setRequestStatus(cityKey, "weather_alarm_request_state", 0);
        Logger.debug("WeatherDataManager",
                "getWeatherAlarm fail current=" + requestId + ",auto=" + String.valueOf(manager.autoIncreaseTimes));
        if (requestId == manager.autoIncreaseTimes.get()) {
            manager.moduleListener.onAlarmFinished(cityInfo);
        }
    }
}
