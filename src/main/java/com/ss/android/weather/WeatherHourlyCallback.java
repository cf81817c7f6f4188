/*
 * Handles the result of one hourly forecast request for one city. A good response goes into the
 * WeatherDataManager's hourlyModels under the city key, or "loc" when the key is empty, is
 * reported to the weather listener, and for "loc" is saved to preferences as JSON; nothing is
 * attached to other models. Success and error both bump the rain counter, not the sync counter,
 * and write request state 1 or 0. The module listener's hourly finish notice is sent only when the
 * request id still equals the manager's counter.
 */
package com.ss.android.weather;

import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.weather.api.model.weather.SelfWeatherHourlyModel;
import com.ss.android.weather.city.model.PickCityInfo;
import com.ss.android.weather.city.b.CityUtils;

/**
 * 天气每小时数据请求回调
 */
public class WeatherHourlyCallback implements WeatherDataManager.RequestCallback<SelfWeatherHourlyModel> {
    public static ChangeQuickRedirect patchRedirect;
    final WeatherDataManager manager;
    final PickCityInfo cityInfo;

    WeatherHourlyCallback(WeatherDataManager manager, PickCityInfo city) {
        this.manager = manager;
        this.cityInfo = city;
    }

    @Override
    public void onSuccess(int requestId, SelfWeatherHourlyModel response) {
        if (PatchProxy.isSupport(new Object[]{requestId, response}, this, patchRedirect, false, 29460, new Class[]{int.class, SelfWeatherHourlyModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{requestId, response}, this, patchRedirect, false, 29460, new Class[]{Integer.TYPE, SelfWeatherHourlyModel.class}, Void.TYPE);
            return;
        }
        Logger.debug("WeatherDataManager", "onResponse: getWeatherHourly response=" + response);
        // Added before the response is inspected so failed responses count too, matching onError.
        manager.addRainRequestCount(cityInfo, 1);
        String cityKey = CityUtils.formatCityName(cityInfo);
        if (response != null && response.error_no == 0) {
            if (TextUtils.isEmpty(cityKey)) {
                // An empty formatted name means the located city, kept under "loc" in the map but
                // under the empty key for the request state.
                manager.hourlyModels.put("loc", response);
            } else {
                manager.hourlyModels.put(cityKey, response);
            }
            if (manager.weatherListener != null) {
                // Called before the JSON is saved, so a preference failure cannot stop the
                // listener from hearing of success.
                manager.weatherListener.onWeatherHourlyLoaded(cityInfo, true);
            }
            try {
                if (TextUtils.isEmpty(cityKey)) {
                    manager.getPreferences()
                            .edit()
                            .putString("key_weather_hourly", manager.toJson(response))
                            .apply();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            manager.setRequestStatus(cityKey, "weather_hourly_request_state", 1);
        } else {
            manager.setRequestStatus(cityKey, "weather_hourly_request_state", 0);
            if (manager.weatherListener != null) {
                manager.weatherListener.onWeatherHourlyLoaded(cityInfo, false);
            }
        }
        Logger.debug("WeatherDataManager",
                "getWeatherHourly succ current=" + requestId + ",auto=" + String.valueOf(manager.autoIncreaseTimes));
        // Only a request whose id equals the counter's current value ends the hourly step; others
        // finish silently.
        if (requestId == manager.autoIncreaseTimes.get()) {
            manager.moduleListener.onHourlyFinished(cityInfo);
        }
    }

    @Override
    public void onError(int requestId, Throwable t) {
        if (PatchProxy.isSupport(new Object[]{requestId, t}, this, patchRedirect, false, 29461, new Class[]{int.class, Throwable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{requestId, t}, this, patchRedirect, false, 29461, new Class[]{Integer.TYPE, Throwable.class}, Void.TYPE);
            return;
        }
        t.printStackTrace();
        // Same counting as the success path keeps totals consistent whatever the outcome.
        manager.addRainRequestCount(cityInfo, 1);
        String cityKey = CityUtils.formatCityName(cityInfo);
        manager.setRequestStatus(cityKey, "weather_hourly_request_state", 0);
        if (manager.weatherListener != null) {
            manager.weatherListener.onWeatherHourlyLoaded(cityInfo, false);
        }
        Logger.debug("WeatherDataManager",
                "getWeatherHourly fail current=" + requestId + ",auto=" + String.valueOf(manager.autoIncreaseTimes));
        if (requestId == manager.autoIncreaseTimes.get()) {
            manager.moduleListener.onHourlyFinished(cityInfo);
        }
    }
}
