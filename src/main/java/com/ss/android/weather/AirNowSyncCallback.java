/*
 * Handles the outcome of one real-time air-quality request for one city against the
 * WeatherDataManager's shared state. A good response is cached under the city key or "loc",
 * attached to the cached current weather, announced to the weather listener and, for "loc" only,
 * written to preferences as JSON; anything else records request state 0 and reports failure.
 * Unlike the daily air callback it increments only the rain counter, not the sync counter. The
 * module listener is told the request finished only when its id matches the manager's latest
 * counter value.
 */
package com.ss.android.weather;

import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.weather.api.model.air.SelfAirNowModel;
import com.ss.android.weather.city.model.PickCityInfo;
import com.ss.android.weather.city.b.CityUtils;

/**
 * 实时空气质量数据请求回调
 */
public class AirNowSyncCallback implements WeatherDataManager.RequestCallback<SelfAirNowModel> {
    public static ChangeQuickRedirect patchRedirect;
    final WeatherDataManager manager;
    final PickCityInfo cityInfo;

    AirNowSyncCallback(WeatherDataManager manager, PickCityInfo city) {
        this.manager = manager;
        this.cityInfo = city;
    }

    @Override
    public void onSuccess(int requestId, SelfAirNowModel response) {
        if (PatchProxy.isSupport(new Object[]{requestId, response}, this, patchRedirect, false, 29462, new Class[]{int.class, SelfAirNowModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{requestId, response}, this, patchRedirect, false, 29462, new Class[]{Integer.TYPE, SelfAirNowModel.class}, Void.TYPE);
            return;
        }
        Logger.debug("WeatherDataManager", "onResponse: getAirNow response=" + response);
        // Incremented on success and error alike, so the count tracks completed requests rather
        // than good ones.
        manager.addRainRequestCount(cityInfo, 1);
        String cityKey = CityUtils.formatCityName(cityInfo);
        // An error_no of 0 is the only accepted value; a null response takes the failure branch.
        if (response != null && response.error_no == 0) {
            if (TextUtils.isEmpty(cityKey)) {
                manager.airNowModels.put("loc", response);
                // Runs after the put so the attach step sees this entry.
                manager.attachAirNowToNow("loc");
            } else {
                manager.airNowModels.put(cityKey, response);
                manager.attachAirNowToNow(cityKey);
            }
            if (manager.weatherListener != null) {
                manager.weatherListener.onAirNowLoaded(cityInfo, true);
            }
            // Only the located city, with an empty key, is persisted; named cities are not saved
            // here.
            try {
                if (TextUtils.isEmpty(cityKey)) {
                    manager.getPreferences()
                            .edit()
                            .putString("key_air_now", manager.toJson(response))
                            .apply();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Set after the listener and preference work; a preference failure caught above does
            // not stop it.
            manager.setRequestStatus(cityKey, "air_now_request_state", 1);
        } else {
            manager.setRequestStatus(cityKey, "air_now_request_state", 0);
            if (manager.weatherListener != null) {
                manager.weatherListener.onAirNowLoaded(cityInfo, false);
            }
        }
        Logger.debug("WeatherDataManager",
                "getAirNow succ current=" + requestId + ",auto=" + String.valueOf(manager.autoIncreaseTimes));
        // Compared with the manager's counter as it is now, so a response to a superseded request
        // updates data but does not finish the module.
        if (requestId == manager.autoIncreaseTimes.get()) {
            manager.moduleListener.onAirNowFinished(cityInfo);
        }
    }

    @Override
    public void onError(int requestId, Throwable t) {
        if (PatchProxy.isSupport(new Object[]{requestId, t}, this, patchRedirect, false, 29463, new Class[]{int.class, Throwable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{requestId, t}, this, patchRedirect, false, 29463, new Class[]{Integer.TYPE, Throwable.class}, Void.TYPE);
            return;
        }
        t.printStackTrace();
        manager.addRainRequestCount(cityInfo, 1);
        String cityKey = CityUtils.formatCityName(cityInfo);
        manager.setRequestStatus(cityKey, "air_now_request_state", 0);
        if (manager.weatherListener != null) {
            manager.weatherListener.onAirNowLoaded(cityInfo, false);
        }
        Logger.debug("WeatherDataManager",
                "getAirNow fail current=" + requestId + ",auto=" + String.valueOf(manager.autoIncreaseTimes));
        if (requestId == manager.autoIncreaseTimes.get()) {
            manager.moduleListener.onAirNowFinished(cityInfo);
        }
    }
}
