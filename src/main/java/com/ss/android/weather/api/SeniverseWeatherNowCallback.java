/*
 * Handles the current-weather response from WeatherApiImpl's Seniverse endpoint. The owner
 * converts the wrapped ServerModel into a SelfWeatherNowModel before it is passed on. onResponse
 * stamps the local update time on a model that has current data, hands it to the RequestCallback
 * as success, then sends one request event based on the converted model. onFailure reports the
 * error. If the weather-now path is on HTTPS and a network is available, it flips that path's
 * protocol and calls getNowWeather again; otherwise it passes the throwable to onError.
 */
package com.ss.android.weather.api;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.Call;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.app.BaseApplication;
import com.ss.android.weather.api.model.ServerModel;
import com.ss.android.weather.api.model.weather.SelfWeatherNowModel;
import com.ss.android.weather.api.model.weather.WeatherNowModel;
import com.ss.android.weather.WeatherDataManager.RequestCallback;
import com.ss.android.weather.city.model.PickCityInfo;

public class SeniverseWeatherNowCallback implements com.bytedance.retrofit2.Callback<ServerModel<WeatherNowModel>> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Supplies apiConfig, extractWeatherNow, the HTTPS state and the report and event methods used
     * below.
     */
    final WeatherApiImpl owner;
    final RequestCallback listener;
    final int requestId;
    final long startTime;
    final PickCityInfo cityInfo;
    final boolean autoLocate;

    SeniverseWeatherNowCallback(WeatherApiImpl owner, RequestCallback listener, int requestId, long startTime, PickCityInfo cityInfo, boolean autoLocate) {
        this.owner = owner;
        this.listener = listener;
        this.requestId = requestId;
        this.startTime = startTime;
        this.cityInfo = cityInfo;
        this.autoLocate = autoLocate;
    }

    @Override
    public void onResponse(Call<ServerModel<WeatherNowModel>> call, SsResponse<ServerModel<WeatherNowModel>> response) {
        // Hot-patch dispatch
        if (PatchProxy.isSupport(new Object[]{call, response}, this, changeQuickRedirect, false, 29658, new Class[]{Call.class, SsResponse.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{call, response}, this, changeQuickRedirect, false, 29658, new Class[]{Call.class, SsResponse.class}, Void.TYPE);
            return;
        }
        if (Logger.debug() && response != null && response.body() != null) {
            Logger.debug("WeatherApi", "WeatherNow = " + response.body().toString());
        }
        // All later steps use this converted model, not the raw response body.
        SelfWeatherNowModel data = this.owner.extractWeatherNow(response);
        if (!(data == null || data.data == null || data.data.now == null)) {
            // Set only when data, its data field and now are all present, stamped with the time
            // this callback ran.
            data.data.local_update = System.currentTimeMillis();
        }
        if (this.listener != null) {
            this.listener.onSuccess(this.requestId, data);
        }
        // Unlike the SelfWeatherApi callbacks, the status passed here is always 0, whatever
        // error_no the model holds.
        this.owner.reportSuccess("seniverse_api_weather_now", this.owner.isUsingHttps(this.owner.apiConfig.getWeatherNowPath()), (int) (System.currentTimeMillis() - this.startTime), 0);
        if (data == null) {
            this.owner.sendRequestFailEvent(this.cityInfo, "seniverse_api_weather_now", this.autoLocate, "data_null", -2);
        } else if (data.error_no == 0) {
            if (data.isDataCorrect()) {
                this.owner.sendRequestSuccessEvent(this.cityInfo, "seniverse_api_weather_now", data.source, data.origin_source, this.autoLocate);
            } else {
                // error_no 0 with isDataCorrect false gives "data_error" and code -2, the same
                // code used when conversion produced null.
                this.owner.sendRequestFailEvent(this.cityInfo, "seniverse_api_weather_now", this.autoLocate, "data_error", -2);
            }
        } else {
            this.owner.sendRequestFailEvent(this.cityInfo, "seniverse_api_weather_now", this.autoLocate, data.error_msg, data.error_no);
        }
    }

    @Override
    public void onFailure(Call<ServerModel<WeatherNowModel>> call, Throwable t) {
        // Hot-patch dispatch
        if (PatchProxy.isSupport(new Object[]{call, t}, this, changeQuickRedirect, false, 29659, new Class[]{Call.class, Throwable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{call, t}, this, changeQuickRedirect, false, 29659, new Class[]{Call.class, Throwable.class}, Void.TYPE);
            return;
        }
        // The HTTPS flag is read before any toggle, so the failure is attributed to the protocol
        // the request used.
        this.owner.reportFailure("seniverse_api_weather_now", this.owner.isUsingHttps(this.owner.apiConfig.getWeatherNowPath()), (int) (System.currentTimeMillis() - this.startTime), t);
        // Switch the protocol and request again while the network is available
        if (this.owner.isUsingHttps(this.owner.apiConfig.getWeatherNowPath()) && NetworkUtils.isNetworkAvailable(BaseApplication.getAppContext())) {
            this.owner.toggleHttps(this.owner.apiConfig.getWeatherNowPath());
            // Reuses city, request id and listener, with true as the third argument; the listener
            // hears from the new request's callback instead of getting onError here.
            this.owner.getNowWeather(this.cityInfo, this.requestId, true, this.listener);
            this.owner.reportEvent("seniverse_api_weather_now");
        } else if (this.listener != null) {
            this.listener.onError(this.requestId, t);
        }
        // Always sent, with code -1 and the throwable's canonical class name, or "throw_null" when
        // t is null.
        this.owner.sendRequestFailEvent(this.cityInfo, "seniverse_api_weather_now", this.autoLocate, t != null ? t.getClass().getCanonicalName() : "throw_null", -1);
    }
}
