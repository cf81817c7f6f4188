/*
 * Stores the result of one daily life-UV request for one city. A good response goes into the
 * WeatherDataManager's lifeUvModels map under the city key, or "loc" when the key is empty, is
 * attached to the daily forecast and, for "loc" only, is saved to preferences as JSON. No request
 * counters change and the weather listener is never called. Each outcome writes a 1 or 0 request
 * state, and the module listener hears of completion only if the request id still equals the
 * manager's current counter.
 */
package com.ss.android.weather;

import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.weather.api.model.weather.SelfLifeUvDailyModel;
import com.ss.android.weather.city.model.PickCityInfo;
import com.ss.android.weather.city.b.CityUtils;

/**
 * 紫外线强度每日数据请求回调
 */
public class LifeUvDailyCallback implements WeatherDataManager.RequestCallback<SelfLifeUvDailyModel> {
    public static ChangeQuickRedirect patchRedirect;
    final WeatherDataManager manager;
    final PickCityInfo cityInfo;

    LifeUvDailyCallback(WeatherDataManager manager, PickCityInfo city) {
        this.manager = manager;
        this.cityInfo = city;
    }

    @Override
    public void onSuccess(int requestId, SelfLifeUvDailyModel response) {
        if (PatchProxy.isSupport(new Object[]{requestId, response}, this, patchRedirect, false, 29472, new Class[]{int.class, SelfLifeUvDailyModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{requestId, response}, this, patchRedirect, false, 29472, new Class[]{Integer.TYPE, SelfLifeUvDailyModel.class}, Void.TYPE);
            return;
        }
        Logger.debug("WeatherDataManager", "onResponse: getLifeUvDaily response=" + response);
        String cityKey = CityUtils.formatCityName(cityInfo);
        // Anything other than a non-null response with error_no 0 is a failure; the old cached
        // value, if any, stays in place.
        if (response != null && response.error_no == 0) {
            if (TextUtils.isEmpty(cityKey)) {
                manager.lifeUvModels.put("loc", response);
                // Runs after the put; WeatherDailyCallback repeats the attach after its own put,
                // covering either arrival order.
                manager.attachLifeUvToDaily("loc");
            } else {
                manager.lifeUvModels.put(cityKey, response);
                manager.attachLifeUvToDaily(cityKey);
            }
            try {
                if (TextUtils.isEmpty(cityKey)) {
                    manager.getPreferences()
                            .edit()
                            .putString("key_life_uv_daily", manager.toJson(response))
                            .apply();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The state key receives the raw city key, which may be empty, not the "loc" alias
            // used for the map.
            manager.setRequestStatus(cityKey, "life_uv_request_state", 1);
        } else {
            manager.setRequestStatus(cityKey, "life_uv_request_state", 0);
        }
        Logger.debug("WeatherDataManager",
                "getLifeUv succ current=" + requestId + ",auto=" + String.valueOf(manager.autoIncreaseTimes));
        // A late reply to a request whose id no longer matches the counter keeps its data but
        // sends no finish notice.
        if (requestId == manager.autoIncreaseTimes.get()) {
            manager.moduleListener.onLifeUvFinished(cityInfo);
        }
    }

    @Override
    public void onError(int requestId, Throwable t) {
        if (PatchProxy.isSupport(new Object[]{requestId, t}, this, patchRedirect, false, 29473, new Class[]{int.class, Throwable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{requestId, t}, this, patchRedirect, false, 29473, new Class[]{Integer.TYPE, Throwable.class}, Void.TYPE);
            return;
        }
        t.printStackTrace();
        String cityKey = CityUtils.formatCityName(cityInfo);
        manager.setRequestStatus(cityKey, "life_uv_request_state", 0);
        Logger.debug("WeatherDataManager",
                "getLifeUv fail current=" + requestId + ",auto=" + String.valueOf(manager.autoIncreaseTimes));
        if (requestId == manager.autoIncreaseTimes.get()) {
            manager.moduleListener.onLifeUvFinished(cityInfo);
        }
    }
}
