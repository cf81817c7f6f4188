/*
 * Handles the result of one daily forecast request for one city, the model that the air-daily,
 * geo-sun and life-UV results are attached to. A good response is stored in the
 * WeatherDataManager's dailyModels under the city key, or "loc" when the key is empty, after which
 * all three attach steps run so any of those results that arrived earlier are joined now. The
 * "loc" entry is also saved to preferences as JSON before the weather listener is told. Both paths
 * bump the rain and sync counters and write a 1 or 0 request state. The module listener is
 * notified only for the current request id.
 */
package com.ss.android.weather;

import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.weather.api.model.weather.SelfWeatherDailyModel;
import com.ss.android.weather.city.model.PickCityInfo;
import com.ss.android.weather.city.b.CityUtils;

/**
 * 天气每日数据请求回调
 */
public class WeatherDailyCallback implements WeatherDataManager.RequestCallback<SelfWeatherDailyModel> {
    public static ChangeQuickRedirect patchRedirect;
    final WeatherDataManager manager;
    final PickCityInfo cityInfo;

    WeatherDailyCallback(WeatherDataManager manager, PickCityInfo city) {
        this.manager = manager;
        this.cityInfo = city;
    }

    @Override
    public void onSuccess(int requestId, SelfWeatherDailyModel response) {
        if (PatchProxy.isSupport(new Object[]{requestId, response}, this, patchRedirect, false, 29458, new Class[]{int.class, SelfWeatherDailyModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{requestId, response}, this, patchRedirect, false, 29458, new Class[]{Integer.TYPE, SelfWeatherDailyModel.class}, Void.TYPE);
            return;
        }
        Logger.debug("WeatherDataManager", "onResponse: getWeatherDaily response=" + response);
        manager.addRainRequestCount(cityInfo, 1);
        // Both counters rise on success and on error, one step per finished request.
        manager.addSyncRequestCount(cityInfo, 1);
        String cityKey = CityUtils.formatCityName(cityInfo);
        // A null response or nonzero error_no is handled like a thrown error, minus the stack
        // trace.
        if (response != null && response.error_no == 0) {
            if (TextUtils.isEmpty(cityKey)) {
                manager.dailyModels.put("loc", response);
                // Each of the three attach calls is repeated by its own callback after its own
                // put, so the joins are attempted whichever response is last.
                manager.attachAirDailyToDaily("loc");
                manager.attachGeoSunToDaily("loc");
                manager.attachLifeUvToDaily("loc");
            } else {
                manager.dailyModels.put(cityKey, response);
                manager.attachAirDailyToDaily(cityKey);
                manager.attachGeoSunToDaily(cityKey);
                manager.attachLifeUvToDaily(cityKey);
            }
            // Persisting comes before the listener call here, so listeners run after the
            // preference edit is applied; a failure is printed and ignored.
            try {
                if (TextUtils.isEmpty(cityKey)) {
                    manager.getPreferences()
                            .edit()
                            .putString("key_weather_daily", manager.toJson(response))
                            .apply();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (manager.weatherListener != null) {
                manager.weatherListener.onWeatherDailyLoaded(cityInfo, true);
            }
            manager.setRequestStatus(cityKey, "weather_daily_request_state", 1);
        } else {
            manager.setRequestStatus(cityKey, "weather_daily_request_state", 0);
            if (manager.weatherListener != null) {
                manager.weatherListener.onWeatherDailyLoaded(cityInfo, false);
            }
        }
        Logger.debug("WeatherDataManager",
                "getWeatherDaily succ current=" + requestId + ",auto=" + String.valueOf(manager.autoIncreaseTimes));
        // A reply that no longer matches the manager's counter leaves its data in place but does
        // not finish the module.
        if (requestId == manager.autoIncreaseTimes.get()) {
            manager.moduleListener.onDailyFinished(cityInfo);
        }
    }

    @Override
    public void onError(int requestId, Throwable t) {
        if (PatchProxy.isSupport(new Object[]{requestId, t}, this, patchRedirect, false, 29459, new Class[]{int.class, Throwable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{requestId, t}, this, patchRedirect, false, 29459, new Class[]{Integer.TYPE, Throwable.class}, Void.TYPE);
            return;
        }
        t.printStackTrace();
        manager.addRainRequestCount(cityInfo, 1);
        manager.addSyncRequestCount(cityInfo, 1);
        String cityKey = CityUtils.formatCityName(cityInfo);
        manager.setRequestStatus(cityKey, "weather_daily_request_state", 0);
        if (manager.weatherListener != null) {
            manager.weatherListener.onWeatherDailyLoaded(cityInfo, false);
        }
        Logger.debug("WeatherDataManager",
                "getWeatherDaily fail current=" + requestId + ",auto=" + String.valueOf(manager.autoIncreaseTimes));
        if (requestId == manager.autoIncreaseTimes.get()) {
            manager.moduleListener.onDailyFinished(cityInfo);
        }
    }
}
