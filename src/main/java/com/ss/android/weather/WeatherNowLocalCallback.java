/*
 * Handles a current-weather response on the path that feeds the module sync. It counts against the
 * rain request count, reports to the single weatherListener and records a per-city request state.
 * When the response belongs to the newest call, it also tells moduleListener that the now module
 * has finished. Good data is cached and persisted just as in WeatherNowCallback. Caches and state
 * are updated before onNowFinished, which in CityPickListener can start the rain sync, the alarm
 * sync and the report.
 */
package com.ss.android.weather;

import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.weather.api.model.weather.SelfWeatherNowModel;
import com.ss.android.weather.city.model.PickCityInfo;
import com.ss.android.weather.city.b.CityUtils;

public class WeatherNowLocalCallback implements WeatherDataManager.RequestCallback<SelfWeatherNowModel> {
    public static ChangeQuickRedirect patchRedirect;
    final WeatherDataManager dataManager;
    final PickCityInfo pickCityInfo;

    WeatherNowLocalCallback(WeatherDataManager manager, PickCityInfo pickCityInfo) {
        this.dataManager = manager;
        this.pickCityInfo = pickCityInfo;
    }

    @Override
    public void onSuccess(int callTimes, SelfWeatherNowModel response) {
        if (PatchProxy.isSupport(new Object[]{callTimes, response}, this, patchRedirect, false, 29437, new Class[]{Integer.TYPE, SelfWeatherNowModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{callTimes, response}, this, patchRedirect, false, 29437, new Class[]{Integer.TYPE, SelfWeatherNowModel.class}, Void.TYPE);
            return;
        }
        Logger.debug("WeatherDataManager", "onResponse: getWeatherNow response=" + response);
        // This path raises the rain request count, not the weather request count used by
        // WeatherNowCallback.
        this.dataManager.addRainRequestCount(this.pickCityInfo, 1);
        String name = CityUtils.formatCityName(this.pickCityInfo);
        if (response != null) {
            // onLocationWeatherNow gets every non-null response, before error_no is checked.
            if (this.dataManager.weatherListener != null) {
                this.dataManager.weatherListener.onLocationWeatherNow(response);
            }
            if (response.error_no == 0) {
                if (TextUtils.isEmpty(name)) {
                    this.dataManager.nowModels.put("loc", response);
                    this.dataManager.attachAirNowToNow("loc");
                } else {
                    this.dataManager.nowModels.put(name, response);
                    this.dataManager.attachAirNowToNow(name);
                }
                if (this.dataManager.weatherListener != null) {
                    // Called only after the model has been cached and attached under its key.
                    this.dataManager.weatherListener.onWeatherNowLoaded(this.pickCityInfo, response);
                }
                try {
                    if (TextUtils.isEmpty(name)) {
                        this.dataManager.getPreferences().edit().putString("key_current_weather", this.dataManager.toJson(response)).apply();
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                // Success stores state 1 and a non-zero error_no stores 0, while a null response
                // leaves the state unchanged. The key is the formatted name as is, with no "loc"
                // fallback.
                this.dataManager.setRequestStatus(name, "weather_now_request_state", 1);
            } else {
                this.dataManager.setRequestStatus(name, "weather_now_request_state", 0);
            }
        }
        Logger.debug("WeatherDataManager", "getWeatherNow succ current=" + callTimes + ",auto=" + String.valueOf(this.dataManager.autoIncreaseTimes));
        // Only the response whose callTimes equals the manager's current autoIncreaseTimes value
        // ends the module. For example, a request sent as call 3 that returns after the counter
        // has moved to 4 still updates the caches but skips onNowFinished.
        if (callTimes == this.dataManager.autoIncreaseTimes.get()) {
            this.dataManager.moduleListener.onNowFinished(this.pickCityInfo);
        }
    }

    @Override
    public void onError(int callTimes, Throwable t) {
        if (PatchProxy.isSupport(new Object[]{callTimes, t}, this, patchRedirect, false, 29438, new Class[]{Integer.TYPE, Throwable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{callTimes, t}, this, patchRedirect, false, 29438, new Class[]{Integer.TYPE, Throwable.class}, Void.TYPE);
            return;
        }
        t.printStackTrace();
        // onNoNetwork is called for any failure, before the count and state change.
        if (this.dataManager.weatherListener != null) {
            this.dataManager.weatherListener.onNoNetwork(this.pickCityInfo);
        }
        this.dataManager.addRainRequestCount(this.pickCityInfo, 1);
        String name = CityUtils.formatCityName(this.pickCityInfo);
        // A failure records state 0 under the formatted name, which may be empty.
        this.dataManager.setRequestStatus(name, "weather_now_request_state", 0);
        if (this.dataManager.weatherListener != null) {
            this.dataManager.weatherListener.onWeatherNowLoaded(this.pickCityInfo, null);
        }
        Logger.debug("WeatherDataManager", "getWeatherNow fail current=" + callTimes + ",auto=" + String.valueOf(this.dataManager.autoIncreaseTimes));
        // Same check as on success, so a stale failure does not count toward module completion
        // either.
        if (callTimes == this.dataManager.autoIncreaseTimes.get()) {
            this.dataManager.moduleListener.onNowFinished(this.pickCityInfo);
        }
    }
}
