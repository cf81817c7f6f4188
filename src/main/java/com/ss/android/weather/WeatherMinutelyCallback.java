/*
 * Handles the result of a minutely-forecast request for one city. A present response with error_no
 * 0 is cached in the manager's minutelyModels, using the same name-or-"loc" key as the other
 * callbacks, and is posted on the message bus only for the located city. Every rain data listener
 * then gets the raw response. Success and error alike raise the manager's weather request count by
 * one. No preferences are written and nothing is attached to other models.
 */
package com.ss.android.weather;

import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.messagebus.MessageBus;
import com.ss.android.weather.api.model.weather.SelfWeatherMinutelyModel;
import com.ss.android.weather.city.model.PickCityInfo;
import com.ss.android.weather.city.b.CityUtils;

import java.util.Iterator;

public class WeatherMinutelyCallback implements WeatherDataManager.RequestCallback<SelfWeatherMinutelyModel> {
    public static ChangeQuickRedirect patchRedirect;
    final WeatherDataManager dataManager;
    final PickCityInfo pickCityInfo;

    WeatherMinutelyCallback(WeatherDataManager manager, PickCityInfo pickCityInfo) {
        this.dataManager = manager;
        this.pickCityInfo = pickCityInfo;
    }

    @Override
    public void onSuccess(int callTimes, SelfWeatherMinutelyModel response) {
        if (PatchProxy.isSupport(new Object[]{callTimes, response}, this, patchRedirect, false, 29454, new Class[]{Integer.TYPE, SelfWeatherMinutelyModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{callTimes, response}, this, patchRedirect, false, 29454, new Class[]{Integer.TYPE, SelfWeatherMinutelyModel.class}, Void.TYPE);
            return;
        }
        Logger.debug("WeatherDataManager", "onResponse: getWeatherMinutely response=" + response);
        // Raised before the response is inspected, matching onError, so one request adds one
        // whatever its result.
        this.dataManager.addWeatherRequestCount(this.pickCityInfo, 1);
        String name = CityUtils.formatCityName(this.pickCityInfo);
        if (response != null && response.error_no == 0) {
            // An empty formatted name falls back to the shared "loc" key.
            if (TextUtils.isEmpty(name)) {
                this.dataManager.minutelyModels.put("loc", response);
            } else {
                this.dataManager.minutelyModels.put(name, response);
            }
            // Only a null city or one with isLocation 1 posts code 1; a saved city with any other
            // isLocation value is cached but not announced.
            if (this.pickCityInfo == null || this.pickCityInfo.isLocation == 1) {
                MessageBus.post(new WeatherRefreshMessage(1, this.pickCityInfo, response));
            }
        }
        // Runs for every response, so listeners see null and error responses and must check
        // error_no themselves.
        if (this.dataManager.rainDataListeners != null) {
            Iterator<WeatherDataManager.RainDataListener> it = this.dataManager.rainDataListeners.iterator();
            while (it.hasNext()) {
                it.next().onMinutelyLoaded(this.pickCityInfo, response);
            }
        }
    }

    @Override
    public void onError(int callTimes, Throwable t) {
        if (PatchProxy.isSupport(new Object[]{callTimes, t}, this, patchRedirect, false, 29455, new Class[]{Integer.TYPE, Throwable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{callTimes, t}, this, patchRedirect, false, 29455, new Class[]{Integer.TYPE, Throwable.class}, Void.TYPE);
            return;
        }
        t.printStackTrace();
        this.dataManager.addWeatherRequestCount(this.pickCityInfo, 1);
        if (this.dataManager.rainDataListeners != null) {
            Iterator<WeatherDataManager.RainDataListener> it = this.dataManager.rainDataListeners.iterator();
            while (it.hasNext()) {
                // A failure reaches the listeners as a null model; nothing is cached or posted.
                it.next().onMinutelyLoaded(this.pickCityInfo, (SelfWeatherMinutelyModel) null);
            }
        }
    }
}
