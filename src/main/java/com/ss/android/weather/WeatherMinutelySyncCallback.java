/*
 * Records the result of one minutely forecast request for one city in the WeatherDataManager's
 * minutelyModels map, keyed by the formatted city name or "loc" when it is empty. Nothing is saved
 * to preferences or attached elsewhere and no request counters change. A good response makes the
 * weather listener's onCityWeatherLoaded fire, while a failed one only writes request state 0.
 * Either way the module listener is told the minutely step finished if the request id still equals
 * the manager's counter.
 */
package com.ss.android.weather;

import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.weather.api.model.weather.SelfWeatherMinutelyModel;
import com.ss.android.weather.city.model.PickCityInfo;
import com.ss.android.weather.city.b.CityUtils;

/**
 * 天气每分钟数据请求回调
 */
public class WeatherMinutelySyncCallback implements WeatherDataManager.RequestCallback<SelfWeatherMinutelyModel> {
    public static ChangeQuickRedirect patchRedirect;
    final WeatherDataManager manager;
    final PickCityInfo cityInfo;

    WeatherMinutelySyncCallback(WeatherDataManager manager, PickCityInfo city) {
        this.manager = manager;
        this.cityInfo = city;
    }

    @Override
    public void onSuccess(int requestId, SelfWeatherMinutelyModel response) {
        if (PatchProxy.isSupport(new Object[]{requestId, response}, this, patchRedirect, false, 29466, new Class[]{int.class, SelfWeatherMinutelyModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{requestId, response}, this, patchRedirect, false, 29466, new Class[]{Integer.TYPE, SelfWeatherMinutelyModel.class}, Void.TYPE);
            return;
        }
        Logger.debug("WeatherDataManager", "onResponse: getWeatherMinutely response=" + response);
        String cityKey = CityUtils.formatCityName(cityInfo);
        // A null response or nonzero error_no keeps any earlier minutely entry and fires no
        // listener.
        if (response != null && response.error_no == 0) {
            if (TextUtils.isEmpty(cityKey)) {
                manager.minutelyModels.put("loc", response);
            } else {
                manager.minutelyModels.put(cityKey, response);
            }
            if (manager.weatherListener != null) {
                // Fires after the put so the listener can read the new entry.
                manager.weatherListener.onCityWeatherLoaded(cityInfo);
            }
            manager.setRequestStatus(cityKey, "weather_minutely_request_state", 1);
        } else {
            manager.setRequestStatus(cityKey, "weather_minutely_request_state", 0);
        }
        // Logs the counter object's string form next to the request id, the pair compared below.
        Logger.debug("WeatherDataManager",
                "getWeatherMinutely succ current=" + requestId + ",auto=" + String.valueOf(manager.autoIncreaseTimes));
        // With the counter at 5, a reply for request 4 updates the map but sends no finish notice.
        if (requestId == manager.autoIncreaseTimes.get()) {
            manager.moduleListener.onMinutelyFinished(cityInfo);
        }
    }

    @Override
    public void onError(int requestId, Throwable t) {
        if (PatchProxy.isSupport(new Object[]{requestId, t}, this, patchRedirect, false, 29467, new Class[]{int.class, Throwable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{requestId, t}, this, patchRedirect, false, 29467, new Class[]{Integer.TYPE, Throwable.class}, Void.TYPE);
            return;
        }
        t.printStackTrace();
        String cityKey = CityUtils.formatCityName(cityInfo);
        // No listener call on error; the state flag alone records the failure.
        manager.setRequestStatus(cityKey, "weather_minutely_request_state", 0);
        Logger.debug("WeatherDataManager",
                "getWeatherMinutely fail current=" + requestId + ",auto=" + String.valueOf(manager.autoIncreaseTimes));
        if (requestId == manager.autoIncreaseTimes.get()) {
            manager.moduleListener.onMinutelyFinished(cityInfo);
        }
    }
}
