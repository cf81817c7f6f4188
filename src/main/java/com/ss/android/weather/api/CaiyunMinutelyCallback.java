/*
 * Handles the asynchronous result of a minutely-weather request made through CaiyunWeatherApiImpl,
 * turning the raw response into a SelfWeatherMinutelyModel for the caller's RequestCallback and
 * reporting timing and outcome events back through the same api object. The constructor captures
 * everything both callbacks need, so the request id, start time, city and cacheable flag reach the
 * listener and every event unchanged. If a request over HTTPS fails while the network is up, the
 * api's HTTPS setting for the minutely path is adjusted and the same request is issued again
 * instead of reporting the error to the listener.
 */
package com.ss.android.weather.api;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.Call;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.app.BaseApplication;
import com.ss.android.weather.WeatherDataManager.RequestCallback;
import com.ss.android.weather.api.model.caiyunweather.CaiyunWeatherMinutelyModel;
import com.ss.android.weather.api.model.weather.SelfWeatherMinutelyModel;
import com.ss.android.weather.city.model.PickCityInfo;

public class CaiyunMinutelyCallback implements com.bytedance.retrofit2.Callback<CaiyunWeatherMinutelyModel> {
    /**
     * Static hook for the hot-patch proxy: when a patch is installed for a method,
     * PatchProxy.isSupport returns true and accessDispatch runs the patch in place of the body
     * below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    final CaiyunWeatherApiImpl api;
    final RequestCallback listener;
    final int requestId;
    /**
     * Request start in milliseconds; each event's duration is System.currentTimeMillis() minus
     * this value, cast to int.
     */
    final long startTime;
    final PickCityInfo cityInfo;
    /**
     * Passed through unchanged to every request event, and to nothing else in this class.
     */
    final boolean cacheable;

    CaiyunMinutelyCallback(CaiyunWeatherApiImpl api, RequestCallback listener, int requestId, long startTime, PickCityInfo cityInfo, boolean cacheable) {
        this.api = api;
        this.listener = listener;
        this.requestId = requestId;
        this.startTime = startTime;
        this.cityInfo = cityInfo;
        this.cacheable = cacheable;
    }

    /**
     * The listener gets onSuccess even when parsing yields null, so callers must handle a null
     * result; the matching failure event is sent afterwards with the reason "data_null".
     */
    @Override
    public void onResponse(Call<CaiyunWeatherMinutelyModel> call, SsResponse<CaiyunWeatherMinutelyModel> response) {
        if (PatchProxy.isSupport(new Object[]{call, response}, this, changeQuickRedirect, false, 29577, new Class[]{Call.class, SsResponse.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{call, response}, this, changeQuickRedirect, false, 29577, new Class[]{Call.class, SsResponse.class}, void.class);
        } else {
            if (Logger.isDebug() && response != null && response.body() != null) {
                Logger.debug("CaiyunWeatherApi", "getWeatherMinutely = " + response.body().toString());
            }

            SelfWeatherMinutelyModel result = this.api.parseMinutelyResponse(response);
            if (this.listener != null) {
                this.listener.onSuccess(requestId, result);
            }

            // The network-level event is sent for every response with a fixed code of 0, before
            // the payload is judged; for example, a response that arrives 350 ms after startTime
            // is reported with a duration of 350.
            this.api.sendSuccessEvent("caiyun_api_weather_minutely", this.api.isUsingHttps(this.api.apiConfig.getWeatherMinutelyPath()), (int)(System.currentTimeMillis() - this.startTime), 0);
            // Payload outcome codes: -2 for a null or malformed result, and the server's own
            // error_msg and error_no when error_no is nonzero; for example, error_no 0 with
            // isDataCorrect() false gives "data_error" and -2.
            if (result == null) {
                this.api.sendRequestFailEvent(this.cityInfo, "caiyun_api_weather_minutely", this.cacheable, "data_null", -2);
            } else if (result.error_no == 0) {
                if (result.isDataCorrect()) {
                    this.api.sendRequestSuccessEvent(this.cityInfo, "caiyun_api_weather_minutely", result.source, result.origin_source, this.cacheable);
                } else {
                    this.api.sendRequestFailEvent(this.cityInfo, "caiyun_api_weather_minutely", this.cacheable, "data_error", -2);
                }
            } else {
                this.api.sendRequestFailEvent(this.cityInfo, "caiyun_api_weather_minutely", this.cacheable, result.error_msg, result.error_no);
            }

        }
    }

    @Override
    public void onFailure(Call<CaiyunWeatherMinutelyModel> call, Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{call, throwable}, this, changeQuickRedirect, false, 29578, new Class[]{Call.class, Throwable.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{call, throwable}, this, changeQuickRedirect, false, 29578, new Class[]{Call.class, Throwable.class}, void.class);
        } else {
            this.api.sendFailEvent("caiyun_api_weather_minutely", this.api.isUsingHttps(this.api.apiConfig.getWeatherMinutelyPath()), (int)(System.currentTimeMillis() - this.startTime), throwable);
            // Retry happens only when the path currently uses HTTPS and the device reports a
            // network; the listener is not sent onError on this branch, because the reissued
            // request gets the same listener and request id and carries the outcome.
            if (this.api.isUsingHttps(this.api.apiConfig.getWeatherMinutelyPath()) && NetworkUtils.isNetworkAvailable(BaseApplication.getAppContext())) {
                this.api.adjustUsingHttps(this.api.apiConfig.getWeatherMinutelyPath());
                this.api.getMinutelyWeather(this.cityInfo, requestId, true, this.listener);
                this.api.sendCancelEvent("caiyun_api_weather_minutely");
            } else if (this.listener != null) {
                this.listener.onError(requestId, throwable);
            }

            // Runs on every failure path, whether or not a retry was made, with code -1; a null
            // throwable is reported as "throw_null", otherwise as the exception's canonical class
            // name.
            this.api.sendRequestFailEvent(this.cityInfo, "caiyun_api_weather_minutely", this.cacheable, throwable != null ? throwable.getClass().getCanonicalName() : "throw_null", -1);
        }
    }
}
