/*
 * Completes an hourly-forecast request from SelfWeatherApi, delivering the SelfWeatherHourlyModel
 * body to the RequestCallback and reporting timing and data-quality events under
 * "self_api_weather_hourly". The constructor stores the request id, start time, city, cacheable
 * flag, limit and offset, and the failure path uses all of them to reissue getHourlyWeather after
 * toggling HTTPS for the hourly path. The listener is always called before the events are sent on
 * success, and the failure event is sent last on every failure.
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
import com.ss.android.weather.api.model.weather.SelfWeatherHourlyModel;
import com.ss.android.weather.city.model.PickCityInfo;

public class SelfWeatherHourlyCallback implements com.bytedance.retrofit2.Callback<SelfWeatherHourlyModel> {
    public static ChangeQuickRedirect changeQuickRedirect;
    final SelfWeatherApi api;
    final RequestCallback listener;
    final int requestId;
    /**
     * Request start in milliseconds; reported durations are System.currentTimeMillis() minus this,
     * narrowed to int.
     */
    final long startTime;
    final PickCityInfo cityInfo;
    final boolean cacheable;
    /**
     * Kept only for the retry in onFailure, which must ask getHourlyWeather for the same limit and
     * offset as the original call.
     */
    final int limit;
    final int offset;


    SelfWeatherHourlyCallback(SelfWeatherApi api, RequestCallback listener, int requestId, long startTime, PickCityInfo cityInfo, boolean cacheable, int limit, int offset) {
        this.api = api;
        this.listener = listener;
        this.requestId = requestId;
        this.startTime = startTime;
        this.cityInfo = cityInfo;
        this.cacheable = cacheable;
        this.limit = limit;
        this.offset = offset;
    }

    /**
     * Missing responses and bodies reach the listener as a null onSuccess result rather than as an
     * error.
     */
    @Override
    public void onResponse(Call<SelfWeatherHourlyModel> call, SsResponse<SelfWeatherHourlyModel> response) {
        if (PatchProxy.isSupport(new Object[]{call, response}, this, changeQuickRedirect, false, 29616, new Class[]{Call.class, SsResponse.class},
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{call, response}, this, changeQuickRedirect, false, 29616, new Class[]{Call.class, SsResponse.class},
                    Void.TYPE);
        } else {
            if (Logger.isDebug() && response != null && response.body() != null) {
                Logger.debug("SelfWeatherApi", "getWeatherHourly=" + response.body().toString());
            }

            SelfWeatherHourlyModel result = null;
            if (response != null && response.body() != null) {
                result = response.body();
            }

            if (this.listener != null) {
                this.listener.onSuccess(requestId, result);
            }

            // The code sent with the network event is the result's error_no, or -1 for a null
            // result; for example, error_no 0 received 80 ms after start reports 80 and 0.
            this.api.reportSuccess("self_api_weather_hourly", this.api.isUsingHttps(this.api.config.getWeatherHourlyPath()),
                    (int)(System.currentTimeMillis() - this.startTime), result != null ? result.error_no : -1);
            // The data event is chosen in order: null result gives "data_null" with -2, error_no 0
            // with valid data gives success with the source fields, error_no 0 with invalid data
            // gives "data_error" with -2, and any other error_no is forwarded with its message.
            if (result == null) {
                this.api.sendFailEvent(this.cityInfo, "self_api_weather_hourly", this.cacheable, "data_null", -2);
            } else if (result.error_no == 0) {
                if (result.isDataCorrect()) {
                    this.api.sendSuccessEvent(this.cityInfo, "self_api_weather_hourly", result.source, result.origin_source, this.cacheable);
                } else {
                    this.api.sendFailEvent(this.cityInfo, "self_api_weather_hourly", this.cacheable, "data_error", -2);
                }
            } else {
                this.api.sendFailEvent(this.cityInfo, "self_api_weather_hourly", this.cacheable, result.error_msg, result.error_no);
            }

        }
    }

    @Override
    public void onFailure(Call<SelfWeatherHourlyModel> call, Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{call, throwable}, this, changeQuickRedirect, false, 29617, new Class[]{Call.class,
                Throwable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{call, throwable}, this, changeQuickRedirect, false, 29617, new Class[]{Call.class,
                    Throwable.class}, Void.TYPE);
        } else {
            this.api.reportFailure("self_api_weather_hourly", this.api.isUsingHttps(this.api.config.getWeatherHourlyPath()),
                    (int)(System.currentTimeMillis() - this.startTime), throwable);
            // Only an HTTPS path with a working network is retried; the listener then waits for
            // the reissued request instead of getting onError, while an offline device or a
            // non-HTTPS path gets onError at once.
            if (this.api.isUsingHttps(this.api.config.getWeatherHourlyPath()) && NetworkUtils.isNetworkAvailable(BaseApplication.getAppContext())) {
                this.api.toggleHttps(this.api.config.getWeatherHourlyPath());
                this.api.getHourlyWeather(this.cityInfo, requestId, true, this.listener, this.limit, this.offset);
                this.api.reportRequest("self_api_weather_hourly");
            } else if (this.listener != null) {
                this.listener.onError(requestId, throwable);
            }

            // Counts every failure, including retried ones, with code -1 and the canonical class
            // name of the throwable, or "throw_null" when it is null.
            this.api.sendFailEvent(this.cityInfo, "self_api_weather_hourly", this.cacheable, throwable != null ? throwable.getClass().getCanonicalName() : "throw_null", -1);
        }
    }
}
