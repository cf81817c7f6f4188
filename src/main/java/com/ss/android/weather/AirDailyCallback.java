/*
 * Handles the outcome of one daily air-quality request for one city, writing straight into the
 * WeatherDataManager's shared caches, counters, preferences and listeners. A good response is
 * cached under the city key, or "loc" when the key is empty, merged into the daily forecast,
 * reported to the weather listener and, for "loc" only, saved to preferences as JSON. Both paths
 * bump the rain and sync counters and record a 0 or 1 request state. Completion reaches the module
 * listener only for the current request id.
 */
package com.ss.android.weather;

import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.weather.api.model.air.SelfAirDailyModel;
import com.ss.android.weather.city.model.PickCityInfo;
import com.ss.android.weather.city.b.CityUtils;

/**
 * 空气质量每日数据请求回调
 */
public class AirDailyCallback implements WeatherDataManager.RequestCallback<SelfAirDailyModel> {
    /**
     * When PatchProxy reports a patch for a method, the patched code runs instead and the method
     * body is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;
    final WeatherDataManager manager;
    final PickCityInfo cityInfo;

    AirDailyCallback(WeatherDataManager manager, PickCityInfo city) {
        this.manager = manager;
        this.cityInfo = city;
    }

    @Override
    public void onSuccess(int requestId, SelfAirDailyModel response) {
        if (PatchProxy.isSupport(new Object[]{requestId, response}, this, patchRedirect, false, 29464, new Class[]{int.class, SelfAirDailyModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{requestId, response}, this, patchRedirect, false, 29464, new Class[]{Integer.TYPE, SelfAirDailyModel.class}, Void.TYPE);
            return;
        }
        Logger.debug("WeatherDataManager", "onResponse: getAirDaily response=" + response);
        // Counted before the response is checked, and again in onError, so each finished request
        // adds one whatever its outcome.
        manager.addRainRequestCount(cityInfo, 1);
        manager.addSyncRequestCount(cityInfo, 1);
        String cityKey = CityUtils.formatCityName(cityInfo);
        if (response != null && response.error_no == 0) {
            // An empty key stands for the located city and is stored as "loc"; the request state
            // below still gets the empty key itself.
            if (TextUtils.isEmpty(cityKey)) {
                manager.airDailyModels.put("loc", response);
                // WeatherDailyCallback makes the same attach call after storing its own model, so
                // the merge is tried whichever response lands last.
                manager.attachAirDailyToDaily("loc");
            } else {
                manager.airDailyModels.put(cityKey, response);
                manager.attachAirDailyToDaily(cityKey);
            }
            if (manager.weatherListener != null) {
                manager.weatherListener.onAirDailyLoaded(cityInfo, true);
            }
            // A serialization or preference failure is only printed; the request state and finish
            // notice still follow.
            try {
                if (TextUtils.isEmpty(cityKey)) {
                    manager.getPreferences()
                            .edit()
                            .putString("key_air_daily", manager.toJson(response))
                            .apply();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            manager.setRequestStatus(cityKey, "air_daily_request_state", 1);
        } else {
            manager.setRequestStatus(cityKey, "air_daily_request_state", 0);
            if (manager.weatherListener != null) {
                manager.weatherListener.onAirDailyLoaded(cityInfo, false);
            }
        }
        Logger.debug("WeatherDataManager",
                "getAirDaily succ current=" + requestId + ",auto=" + String.valueOf(manager.autoIncreaseTimes));
        // Stale responses still fill the cache but stay silent: id 3 arriving after the counter
        // reached 4 sends no finish notice.
        if (requestId == manager.autoIncreaseTimes.get()) {
            manager.moduleListener.onAirDailyFinished(cityInfo);
        }
    }

    @Override
    public void onError(int requestId, Throwable t) {
        if (PatchProxy.isSupport(new Object[]{requestId, t}, this, patchRedirect, false, 29465, new Class[]{int.class, Throwable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{requestId, t}, this, patchRedirect, false, 29465, new Class[]{Integer.TYPE, Throwable.class}, Void.TYPE);
            return;
        }
        t.printStackTrace();
        manager.addRainRequestCount(cityInfo, 1);
        manager.addSyncRequestCount(cityInfo, 1);
        String cityKey = CityUtils.formatCityName(cityInfo);
        manager.setRequestStatus(cityKey, "air_daily_request_state", 0);
        if (manager.weatherListener != null) {
            manager.weatherListener.onAirDailyLoaded(cityInfo, false);
        }
        if (requestId == manager.autoIncreaseTimes.get()) {
            manager.moduleListener.onAirDailyFinished(cityInfo);
        }
    }
}
