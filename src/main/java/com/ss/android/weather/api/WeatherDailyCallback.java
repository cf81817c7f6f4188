/*
 * Processes the reply to the daily forecast request issued through WeatherApiImpl. From a
 * response, only the first entry of the body's mResults is converted with api.convertDaily into a
 * SelfWeatherDailyModel. That model, possibly null, is handed to the RequestCallback and classed
 * into success or failure events. On a transport failure, latency is reported. While the daily
 * path is flagged HTTPS and the network is reachable, the scheme is toggled and getDailyWeather is
 * called again with the same index, callback, cacheMode and flags. Otherwise the callback gets
 * onError.
 */
package com.ss.android.weather.api;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.app.BaseApplication;
import com.ss.android.weather.WeatherDataManager;
import com.ss.android.weather.api.model.ServerModel;
import com.ss.android.weather.api.model.weather.SelfWeatherDailyModel;
import com.ss.android.weather.api.model.weather.WeatherDailyModel;
import com.ss.android.weather.city.model.PickCityInfo;

public class WeatherDailyCallback implements Callback<ServerModel<WeatherDailyModel>> {
    /**
     * Hot-patch hook: when PatchProxy.isSupport accepts a call, accessDispatch handles it and the
     * code in the else branch does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    final WeatherApiImpl api;
    final WeatherDataManager.RequestCallback callback;
    /**
     * Returned unchanged to onSuccess or onError and reused by any retry, so the caller can route
     * the result.
     */
    final int index;
    /**
     * Millisecond timestamp of the request; latency is the current time minus this, e.g. 20000 to
     * 20800 gives 800.
     */
    final long startTime;
    final PickCityInfo cityInfo;
    final boolean isLocated;
    /**
     * Neither cacheMode nor flags is read here; both are carried only so a retried getDailyWeather
     * request matches the first.
     */
    final int cacheMode;
    final int flags;

    WeatherDailyCallback(WeatherApiImpl api, WeatherDataManager.RequestCallback callback, int index, long startTime, PickCityInfo cityInfo, boolean isLocated, int cacheMode, int flags) {
        this.api = api;
        this.callback = callback;
        this.index = index;
        this.startTime = startTime;
        this.cityInfo = cityInfo;
        this.isLocated = isLocated;
        this.cacheMode = cacheMode;
        this.flags = flags;
    }

    @Override
    public void onResponse(Call<ServerModel<WeatherDailyModel>> call, SsResponse<ServerModel<WeatherDailyModel>> response) {
        if (PatchProxy.isSupport(new Object[]{call, response}, this, changeQuickRedirect, false, 29660, new Class[]{Call.class, SsResponse.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{call, response}, this, changeQuickRedirect, false, 29660, new Class[]{Call.class, SsResponse.class}, Void.TYPE);
        } else {
            if (Logger.debug() && response != null && response.body() != null) {
                Logger.debug("WeatherApi", "WeatherDaily = " + response.body().toString());
            }

            // Stays null unless the body holds a non-empty mResults whose first element is
            // non-null; any further results are ignored.
            SelfWeatherDailyModel model = null;
            if (response != null && response.body() != null && !CollectionUtils.isEmpty(response.body().mResults)) {
                // A list of three forecasts converts only the first one; an empty or null list
                // skips conversion and leaves model null.
                WeatherDailyModel result = response.body().mResults.get(0);
                if (result != null) {
                    model = this.api.convertDaily(result);
                }
            }

            // onSuccess fires even when conversion never happened, passing null, so receivers must
            // check the model.
            if (this.callback != null) {
                this.callback.onSuccess(this.index, model);
            }

            // The HTTP exchange itself worked, so this is reported as a success before the payload
            // is judged.
            this.api.reportSuccess("seniverse_api_weather_daily", this.api.isUsingHttps(this.api.apiConfig.getWeatherDailyPath()), (int)(System.currentTimeMillis() - this.startTime), 0);
            // A null model becomes data_null and incorrect data becomes data_error, both with -2;
            // a nonzero error_no is reported with the server's own message and code.
            if (model == null) {
                this.api.sendRequestFailEvent(this.cityInfo, "seniverse_api_weather_daily", this.isLocated, "data_null", -2);
            } else if (model.error_no == 0) {
                if (model.isDataCorrect()) {
                    this.api.sendRequestSuccessEvent(this.cityInfo, "seniverse_api_weather_daily", model.source, model.origin_source, this.isLocated);
                } else {
                    this.api.sendRequestFailEvent(this.cityInfo, "seniverse_api_weather_daily", this.isLocated, "data_error", -2);
                }
            } else {
                this.api.sendRequestFailEvent(this.cityInfo, "seniverse_api_weather_daily", this.isLocated, model.error_msg, model.error_no);
            }
        }

    }

    @Override
    public void onFailure(Call<ServerModel<WeatherDailyModel>> call, Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{call, throwable}, this, changeQuickRedirect, false, 29661, new Class[]{Call.class, Throwable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{call, throwable}, this, changeQuickRedirect, false, 29661, new Class[]{Call.class, Throwable.class}, Void.TYPE);
        } else {
            // Measured and logged before toggling, so it describes the scheme the failed call
            // used.
            this.api.reportFailure("seniverse_api_weather_daily", this.api.isUsingHttps(this.api.apiConfig.getWeatherDailyPath()), (int)(System.currentTimeMillis() - this.startTime), throwable);
            // While the network is up, toggle HTTPS and retry the request
            if (this.api.isUsingHttps(this.api.apiConfig.getWeatherDailyPath()) && NetworkUtils.isNetworkAvailable(BaseApplication.getAppContext())) {
                // Affects only the daily path; other endpoints keep their own scheme setting.
                this.api.toggleHttps(this.api.apiConfig.getWeatherDailyPath());
                // Because this re-issued call reports to the same callback and index, the failure
                // is not passed to onError here.
                this.api.getDailyWeather(this.cityInfo, this.index, true, this.callback, this.cacheMode, this.flags);
                this.api.reportEvent("seniverse_api_weather_daily");
            } else if (this.callback != null) {
                // Reached when no retry was made, giving the caller the original throwable.
                this.callback.onError(this.index, throwable);
            }

            // Logged on every failure with code -1 and the throwable's canonical class name, for
            // example java.net.UnknownHostException, or throw_null when it is null.
            this.api.sendRequestFailEvent(this.cityInfo, "seniverse_api_weather_daily", this.isLocated, throwable != null ? throwable.getClass().getCanonicalName() : "throw_null", -1);
        }

    }
}
