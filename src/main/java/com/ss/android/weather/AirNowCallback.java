/*
 * Handles the result of an air-quality "now" request for one city. A present response with
 * error_no 0 is cached in the manager's airNowModels and merged into the current-weather entry by
 * attachAirNowToNow. If the city is the located one, the response is also saved to preferences,
 * and a good response is then posted on the message bus. Success and failure alike raise the
 * manager's weather request count by one and notify every rain data listener. The callback keeps
 * only the manager and city it was built with; everything else it shares goes through the
 * manager's fields.
 */
package com.ss.android.weather;

import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.messagebus.MessageBus;
import com.ss.android.weather.api.model.air.SelfAirNowModel;
import com.ss.android.weather.city.model.PickCityInfo;
import com.ss.android.weather.city.b.CityUtils;

import java.util.Iterator;

public class AirNowCallback implements WeatherDataManager.RequestCallback<SelfAirNowModel> {
    /**
     * Patch hook read by the guard at the top of each method; being static, one value serves every
     * instance.
     */
    public static ChangeQuickRedirect patchRedirect;
    final WeatherDataManager dataManager;
    /**
     * City the request was made for; it picks the cache key and is handed unchanged to the bus
     * message and the listeners.
     */
    final PickCityInfo pickCityInfo;

    AirNowCallback(WeatherDataManager manager, PickCityInfo pickCityInfo) {
        this.dataManager = manager;
        this.pickCityInfo = pickCityInfo;
    }

    @Override
    public void onSuccess(int callTimes, SelfAirNowModel response) {
        // When PatchProxy reports a replacement for this method, the replacement runs with the
        // same arguments and the body below is skipped.
        if (PatchProxy.isSupport(new Object[]{callTimes, response}, this, patchRedirect, false, 29452, new Class[]{Integer.TYPE, SelfAirNowModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{callTimes, response}, this, patchRedirect, false, 29452, new Class[]{Integer.TYPE, SelfAirNowModel.class}, Void.TYPE);
            return;
        }
        Logger.debug("WeatherDataManager", "onResponse: getAirNow response=" + response);
        // Counted before the response is inspected, so a null or error response still adds one,
        // just as onError does.
        this.dataManager.addWeatherRequestCount(this.pickCityInfo, 1);
        String name = CityUtils.formatCityName(this.pickCityInfo);
        if (response != null && response.error_no == 0) {
            // An empty formatted name is stored under "loc". For example, a city whose name
            // formats to "" lands in airNowModels["loc"] and is attached under "loc".
            if (TextUtils.isEmpty(name)) {
                this.dataManager.airNowModels.put("loc", response);
                // Called after the put with the same key, so the model just stored is in place
                // when attachAirNowToNow runs.
                this.dataManager.attachAirNowToNow("loc");
            } else {
                this.dataManager.airNowModels.put(name, response);
                this.dataManager.attachAirNowToNow(name);
            }
            // Exceptions from preferences or JSON conversion are printed and dropped, so the bus
            // message below is still posted.
            try {
                // Only the "loc" entry is written, under "key_air_now"; named cities stay in
                // memory only.
                if (TextUtils.isEmpty(name)) {
                    this.dataManager.getPreferences().edit().putString("key_air_now", this.dataManager.toJson(response)).apply();
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            MessageBus.post(new WeatherRefreshMessage(3, this.pickCityInfo, response));
        }
        // Listeners get the response as it arrived, including null or a non-zero error_no, so they
        // must check it themselves.
        if (this.dataManager.rainDataListeners != null) {
            Iterator<WeatherDataManager.RainDataListener> it = this.dataManager.rainDataListeners.iterator();
            while (it.hasNext()) {
                it.next().onAirNowLoaded(this.pickCityInfo, response);
            }
        }
    }

    @Override
    public void onError(int callTimes, Throwable t) {
        if (PatchProxy.isSupport(new Object[]{callTimes, t}, this, patchRedirect, false, 29453, new Class[]{Integer.TYPE, Throwable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{callTimes, t}, this, patchRedirect, false, 29453, new Class[]{Integer.TYPE, Throwable.class}, Void.TYPE);
            return;
        }
        // Same increment as on success, so each finished request adds exactly one whichever way it
        // ends.
        t.printStackTrace();
        this.dataManager.addWeatherRequestCount(this.pickCityInfo, 1);
        if (this.dataManager.rainDataListeners != null) {
            Iterator<WeatherDataManager.RainDataListener> it = this.dataManager.rainDataListeners.iterator();
            while (it.hasNext()) {
                // A null model stands for the failure; nothing is cached or posted.
                it.next().onAirNowLoaded(this.pickCityInfo, (SelfAirNowModel) null);
            }
        }
    }
}
