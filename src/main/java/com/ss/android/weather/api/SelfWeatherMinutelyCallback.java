/*
 * Finishes SelfWeatherApi's minute-by-minute weather request. The parsed model goes to the
 * RequestCallback, and the owner gets a latency report plus one outcome event under
 * "self_api_weather_minutely". A transport success is always passed on as a success, even with no
 * body. The event then distinguishes no body, a server error code, a body rejected by
 * isDataCorrect and a good body. On a transport failure, if the path was on HTTPS and a network is
 * present, the protocol is toggled and the request re-sent through getMinutelyWeather; otherwise
 * the listener is given onError.
 */
package com.ss.android.weather.api;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.Call;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.app.BaseApplication;
import com.ss.android.weather.api.model.weather.SelfWeatherMinutelyModel;
import com.ss.android.weather.WeatherDataManager.RequestCallback;
import com.ss.android.weather.city.model.PickCityInfo;

public class SelfWeatherMinutelyCallback implements com.bytedance.retrofit2.Callback<SelfWeatherMinutelyModel> {
    public static ChangeQuickRedirect changeQuickRedirect;
    final SelfWeatherApi owner;
    final RequestCallback listener;
    final int requestId;
    final long startTime;
    /**
     * City the request was for; it is reused for the retry and included in each event.
     */
    final PickCityInfo cityInfo;
    final boolean autoLocate;

    SelfWeatherMinutelyCallback(SelfWeatherApi owner, RequestCallback listener, int requestId, long startTime, PickCityInfo cityInfo, boolean autoLocate) {
        this.owner = owner;
        this.listener = listener;
        this.requestId = requestId;
        this.startTime = startTime;
        this.cityInfo = cityInfo;
        this.autoLocate = autoLocate;
    }

    @Override
    public void onResponse(Call<SelfWeatherMinutelyModel> call, SsResponse<SelfWeatherMinutelyModel> response) {
        // Hot-patch dispatch
        if (PatchProxy.isSupport(new Object[]{call, response}, this, changeQuickRedirect, false, 29618, new Class[]{Call.class, SsResponse.class}, Void.TYPE)) {
            // Delegates the call to a registered patch and returns, so the code below runs only
            // when no patch applies.
            PatchProxy.accessDispatch(new Object[]{call, response}, this, changeQuickRedirect, false, 29618, new Class[]{Call.class, SsResponse.class}, Void.TYPE);
            return;
        }
        if (Logger.debug() && response != null && response.body() != null) {
            Logger.debug("SelfWeatherApi", "getWeatherMinutely=" + response.body().toString());
        }
        // Both a null response and a null body yield null.
        SelfWeatherMinutelyModel data = (response == null || response.body() == null) ? null : response.body();
        if (this.listener != null) {
            this.listener.onSuccess(this.requestId, data);
        }
        // For example, a body with error_no 2 received 850 ms after startTime is reported with
        // latency 850 and status 2; with no body the status is -1.
        this.owner.reportSuccess("self_api_weather_minutely", this.owner.isUsingHttps(this.owner.config.getWeatherMinutelyPath()), (int) (System.currentTimeMillis() - this.startTime), data != null ? data.error_no : -1);
        if (data == null) {
            this.owner.sendFailEvent(this.cityInfo, "self_api_weather_minutely", this.autoLocate, "data_null", -2);
        } else if (data.error_no == 0) {
            if (data.isDataCorrect()) {
                // Only a zero error_no together with isDataCorrect counts as success, carrying the
                // body's source and origin_source.
                this.owner.sendSuccessEvent(this.cityInfo, "self_api_weather_minutely", data.source, data.origin_source, this.autoLocate);
            } else {
                this.owner.sendFailEvent(this.cityInfo, "self_api_weather_minutely", this.autoLocate, "data_error", -2);
            }
        } else {
            this.owner.sendFailEvent(this.cityInfo, "self_api_weather_minutely", this.autoLocate, data.error_msg, data.error_no);
        }
    }

    @Override
    public void onFailure(Call<SelfWeatherMinutelyModel> call, Throwable t) {
        // Hot-patch dispatch
        if (PatchProxy.isSupport(new Object[]{call, t}, this, changeQuickRedirect, false, 29619, new Class[]{Call.class, Throwable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{call, t}, this, changeQuickRedirect, false, 29619, new Class[]{Call.class, Throwable.class}, Void.TYPE);
            return;
        }
        this.owner.reportFailure("self_api_weather_minutely", this.owner.isUsingHttps(this.owner.config.getWeatherMinutelyPath()), (int) (System.currentTimeMillis() - this.startTime), t);
        // Switch the protocol and request again while the network is available
        if (this.owner.isUsingHttps(this.owner.config.getWeatherMinutelyPath()) && NetworkUtils.isNetworkAvailable(BaseApplication.getAppContext())) {
            this.owner.toggleHttps(this.owner.config.getWeatherMinutelyPath());
            // Request id and listener are kept, so the caller matches the retried result with the
            // original request.
            this.owner.getMinutelyWeather(this.cityInfo, this.requestId, true, this.listener);
            this.owner.reportRequest("self_api_weather_minutely");
        } else if (this.listener != null) {
            // Reached when the path is not on HTTPS or no network is available.
            this.listener.onError(this.requestId, t);
        }
        this.owner.sendFailEvent(this.cityInfo, "self_api_weather_minutely", this.autoLocate, t != null ? t.getClass().getCanonicalName() : "throw_null", -1);
    }
}
