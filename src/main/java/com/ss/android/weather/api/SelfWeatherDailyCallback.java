/*
 * Completes a daily-forecast request from SelfWeatherApi by passing the SelfWeatherDailyModel body
 * to the RequestCallback and logging network and data-quality events for the
 * "self_api_weather_daily" key. All request parameters, including limit and offset, are held so
 * that a failed HTTPS call can be reissued through getDailyWeather with the same arguments after
 * the daily path's HTTPS setting is toggled. Events always follow the listener call, and a failure
 * event is sent whether or not a retry took place.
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
import com.ss.android.weather.api.model.weather.SelfWeatherDailyModel;
import com.ss.android.weather.city.model.PickCityInfo;

public class SelfWeatherDailyCallback implements com.bytedance.retrofit2.Callback<SelfWeatherDailyModel> {
    public static ChangeQuickRedirect changeQuickRedirect;
    final SelfWeatherApi api;
    final RequestCallback listener;
    final int requestId;
    /**
     * Milliseconds at request start; the elapsed time reported in both callbacks is the current
     * time minus this value, cast to int.
     */
    final long startTime;
    final PickCityInfo cityInfo;
    final boolean cacheable;
    /**
     * limit and offset are not used by the response path; they are kept only so that a retry
     * passes the same values to getDailyWeather.
     */
    final int limit;
    final int offset;

    SelfWeatherDailyCallback(SelfWeatherApi api, RequestCallback listener,
                             int requestId, long startTime, PickCityInfo cityInfo,
                             boolean cacheable, int limit, int offset) {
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
     * A null response or body becomes a null result that still goes to onSuccess, and is then
     * reported as "data_null" with code -2.
     */
    @Override
    public void onResponse(Call<SelfWeatherDailyModel> call, SsResponse<SelfWeatherDailyModel> response) {
        if (PatchProxy.isSupport(new Object[]{call, response}, this, changeQuickRedirect, false, 29614, new Class[]{Call.class, SsResponse.class},
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{call, response}, this, changeQuickRedirect, false, 29614, new Class[]{Call.class,
                    SsResponse.class}, Void.TYPE);
        } else {
            if (Logger.isDebug() && response != null && response.body() != null) {
                Logger.debug("SelfWeatherApi", "getWeatherDaily=" + response.body().toString());
            }

            SelfWeatherDailyModel result = null;
            if (response != null && response.body() != null) {
                result = response.body();
            }

            if (this.listener != null) {
                this.listener.onSuccess(requestId, result);
            }

            // The network event's code is the server's error_no, or -1 when the result is null;
            // for example, a null body after 200 ms reports duration 200 and code -1.
            this.api.reportSuccess("self_api_weather_daily", this.api.isUsingHttps(this.api.config.getWeatherDailyPath()), (int)(System.currentTimeMillis() - this.startTime),
                    result != null ? result.error_no : -1);
            // Exactly one data event per response: success only when error_no is 0 and
            // isDataCorrect() holds; a malformed body gives "data_error" with -2, and a nonzero
            // error_no is forwarded with its message.
            if (result == null) {
                this.api.sendFailEvent(this.cityInfo, "self_api_weather_daily", this.cacheable, "data_null", -2);
            } else if (result.error_no == 0) {
                if (result.isDataCorrect()) {
                    this.api.sendSuccessEvent(this.cityInfo, "self_api_weather_daily", result.source, result.origin_source, this.cacheable);
                } else {
                    this.api.sendFailEvent(this.cityInfo, "self_api_weather_daily", this.cacheable, "data_error", -2);
                }
            } else {
                this.api.sendFailEvent(this.cityInfo, "self_api_weather_daily", this.cacheable, result.error_msg, result.error_no);
            }

        }
    }

    @Override
    public void onFailure(Call<SelfWeatherDailyModel> call, Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{call, throwable}, this, changeQuickRedirect, false, 29615, new Class[]{Call.class, Throwable.class},
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{call, throwable}, this, changeQuickRedirect, false, 29615, new Class[]{Call.class,
                    Throwable.class}, Void.TYPE);
        } else {
            this.api.reportFailure("self_api_weather_daily", this.api.isUsingHttps(this.api.config.getWeatherDailyPath()), (int)(System.currentTimeMillis() - this.startTime), throwable);
            // The retry needs both an HTTPS path and an available network; in that case the
            // listener does not get onError, because the new getDailyWeather call receives the
            // same listener, request id, limit and offset.
            if (this.api.isUsingHttps(this.api.config.getWeatherDailyPath()) && NetworkUtils.isNetworkAvailable(BaseApplication.getAppContext())) {
                this.api.toggleHttps(this.api.config.getWeatherDailyPath());
                this.api.getDailyWeather(this.cityInfo, requestId, true, this.listener, this.limit, this.offset);
                this.api.reportRequest("self_api_weather_daily");
            } else if (this.listener != null) {
                this.listener.onError(requestId, throwable);
            }

            // Always reached after the branch above, so a retried failure is still counted, with
            // code -1 and the exception's canonical class name, or "throw_null".
            this.api.sendFailEvent(this.cityInfo, "self_api_weather_daily", this.cacheable, throwable != null ? throwable.getClass().getCanonicalName() : "throw_null", -1);
        }
    }
}
