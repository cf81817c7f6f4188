/*
 * Handles a current-weather response for one city on the path that counts weather requests. A good
 * response (present, error_no 0) is cached in nowModels and combined with air-now data through
 * attachAirNowToNow. If it belongs to the located city it is also saved to preferences, and it is
 * then posted with code 2. The rain data listeners are called afterwards with whatever arrived.
 * Errors only raise the count and notify the listeners with null.
 */
package com.ss.android.weather;

import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.messagebus.MessageBus;
import com.ss.android.weather.api.model.weather.SelfWeatherNowModel;
import com.ss.android.weather.city.model.PickCityInfo;
import com.ss.android.weather.city.b.CityUtils;

import java.util.Iterator;

public class WeatherNowCallback implements WeatherDataManager.RequestCallback<SelfWeatherNowModel> {
    public static ChangeQuickRedirect patchRedirect;
    final WeatherDataManager dataManager;
    final PickCityInfo pickCityInfo;

    WeatherNowCallback(WeatherDataManager manager, PickCityInfo pickCityInfo) {
        this.dataManager = manager;
        this.pickCityInfo = pickCityInfo;
    }

    @Override
    public void onSuccess(int callTimes, SelfWeatherNowModel response) {
        if (PatchProxy.isSupport(new Object[]{callTimes, response}, this, patchRedirect, false, 29450, new Class[]{Integer.TYPE, SelfWeatherNowModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{callTimes, response}, this, patchRedirect, false, 29450, new Class[]{Integer.TYPE, SelfWeatherNowModel.class}, Void.TYPE);
            return;
        }
        Logger.debug("WeatherDataManager", "onResponse: getWeatherNow response=" + response);
        // One per request, in both onSuccess and onError, whatever the response holds.
        this.dataManager.addWeatherRequestCount(this.pickCityInfo, 1);
        String name = CityUtils.formatCityName(this.pickCityInfo);
        if (response != null && response.error_no == 0) {
            // An empty name marks the located city, stored under "loc". For example, a city whose
            // name formats to "" lands in nowModels["loc"] and is the only one persisted below.
            if (TextUtils.isEmpty(name)) {
                this.dataManager.nowModels.put("loc", response);
                // Runs after the put, so the model just stored is under this key; AirNowCallback
                // makes the same call with the same key rule after caching its air data.
                this.dataManager.attachAirNowToNow("loc");
            } else {
                this.dataManager.nowModels.put(name, response);
                this.dataManager.attachAirNowToNow(name);
            }
            // Persisting failures are printed and swallowed so the refresh message is still
            // posted.
            try {
                if (TextUtils.isEmpty(name)) {
                    // WeatherNowLocalCallback writes the same "key_current_weather" entry, so the
                    // latest good located response from either path overwrites the other.
                    this.dataManager.getPreferences().edit().putString("key_current_weather", this.dataManager.toJson(response)).apply();
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            MessageBus.post(new WeatherRefreshMessage(2, this.pickCityInfo, response));
        }
        // Called even for null or error responses, so listeners must check error_no.
        if (this.dataManager.rainDataListeners != null) {
            Iterator<WeatherDataManager.RainDataListener> it = this.dataManager.rainDataListeners.iterator();
            while (it.hasNext()) {
                it.next().onNowLoaded(this.pickCityInfo, response);
            }
        }
    }

    @Override
    public void onError(int callTimes, Throwable t) {
        if (PatchProxy.isSupport(new Object[]{callTimes, t}, this, patchRedirect, false, 29451, new Class[]{Integer.TYPE, Throwable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{callTimes, t}, this, patchRedirect, false, 29451, new Class[]{Integer.TYPE, Throwable.class}, Void.TYPE);
            return;
        }
        t.printStackTrace();
        this.dataManager.addWeatherRequestCount(this.pickCityInfo, 1);
        if (this.dataManager.rainDataListeners != null) {
            Iterator<WeatherDataManager.RainDataListener> it = this.dataManager.rainDataListeners.iterator();
            while (it.hasNext()) {
                it.next().onNowLoaded(this.pickCityInfo, (SelfWeatherNowModel) null);
            }
        }
    }
}
