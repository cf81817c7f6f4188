/*
 * Stores the result of one daily geo-sun request for one city in the WeatherDataManager's
 * geoSunModels map, under the city key or "loc" when the key is empty, then attaches it to the
 * daily forecast and, for "loc" only, saves it to preferences as JSON. Unlike the weather and air
 * callbacks it touches no request counters and never calls the weather listener. Its only signals
 * are the request state, 1 or 0, and a finish notice to the module listener. That notice is sent
 * only while the request id still equals the manager's current counter value.
 */
package com.ss.android.weather;

import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.weather.api.model.weather.SelfGeoSunDailyModel;
import com.ss.android.weather.city.model.PickCityInfo;
import com.ss.android.weather.city.b.CityUtils;

/**
 * 日出日落数据请求回调
 */
public class GeoSunDailyCallback implements WeatherDataManager.RequestCallback<SelfGeoSunDailyModel> {
    public static ChangeQuickRedirect patchRedirect;
    final WeatherDataManager manager;
    final PickCityInfo cityInfo;

    GeoSunDailyCallback(WeatherDataManager manager, PickCityInfo city) {
        this.manager = manager;
        this.cityInfo = city;
    }

    @Override
    public void onSuccess(int requestId, SelfGeoSunDailyModel response) {
        if (PatchProxy.isSupport(new Object[]{requestId, response}, this, patchRedirect, false, 29470, new Class[]{int.class, SelfGeoSunDailyModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{requestId, response}, this, patchRedirect, false, 29470, new Class[]{Integer.TYPE, SelfGeoSunDailyModel.class}, Void.TYPE);
            return;
        }
        Logger.debug("WeatherDataManager", "onResponse: getGeoSunDaily response=" + response);
        String cityKey = CityUtils.formatCityName(cityInfo);
        // Null responses and a nonzero error_no both count as failure and leave the cached entry
        // untouched.
        if (response != null && response.error_no == 0) {
            if (TextUtils.isEmpty(cityKey)) {
                manager.geoSunModels.put("loc", response);
                // WeatherDailyCallback calls the same attach after storing a daily model, so the
                // join happens whichever response is second.
                manager.attachGeoSunToDaily("loc");
            } else {
                manager.geoSunModels.put(cityKey, response);
                manager.attachGeoSunToDaily(cityKey);
            }
            // Any exception from JSON conversion or the preference editor is printed and swallowed
            // so the state update still runs.
            try {
                if (TextUtils.isEmpty(cityKey)) {
                    manager.getPreferences()
                            .edit()
                            .putString("key_geo_sun_daily", manager.toJson(response))
                            .apply();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            manager.setRequestStatus(cityKey, "geo_sun_request_state", 1);
        } else {
            manager.setRequestStatus(cityKey, "geo_sun_request_state", 0);
        }
        Logger.debug("WeatherDataManager",
                "getGeoSun succ current=" + requestId + ",auto=" + String.valueOf(manager.autoIncreaseTimes));
        // Responses from requests older than the counter still update the map but skip this
        // notice.
        if (requestId == manager.autoIncreaseTimes.get()) {
            manager.moduleListener.onGeoSunFinished(cityInfo);
        }
    }

    @Override
    public void onError(int requestId, Throwable t) {
        if (PatchProxy.isSupport(new Object[]{requestId, t}, this, patchRedirect, false, 29471, new Class[]{int.class, Throwable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{requestId, t}, this, patchRedirect, false, 29471, new Class[]{Integer.TYPE, Throwable.class}, Void.TYPE);
            return;
        }
        t.printStackTrace();
        String cityKey = CityUtils.formatCityName(cityInfo);
        manager.setRequestStatus(cityKey, "geo_sun_request_state", 0);
        Logger.debug("WeatherDataManager",
                "getGeoSun fail current=" + requestId + ",auto=" + String.valueOf(manager.autoIncreaseTimes));
        if (requestId == manager.autoIncreaseTimes.get()) {
            manager.moduleListener.onGeoSunFinished(cityInfo);
        }
    }
}
