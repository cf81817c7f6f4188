/*
 * Declares seven GET requests for air quality, alerts and forecasts, with the URL given at call
 * time through @Url and the map entries sent as query parameters. Six of the responses are wrapped
 * in ServerModel around their data model, so callers reach that model only through the wrapper.
 */
package com.ss.android.weather.api;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.QueryMap;
import com.bytedance.retrofit2.http.Url;
import com.ss.android.weather.api.model.ServerModel;
import com.ss.android.weather.api.model.air.AirDailyModel;
import com.ss.android.weather.api.model.air.AirHourlyModel;
import com.ss.android.weather.api.model.air.AirNowModel;
import com.ss.android.weather.api.model.alarm.SelfWeatherAlarmModel;
import com.ss.android.weather.api.model.weather.WeatherDailyModel;
import com.ss.android.weather.api.model.weather.WeatherHourlyModel;
import com.ss.android.weather.api.model.weather.WeatherNowModel;

import java.util.Map;

public interface IWeatherApi {
    @GET
    Call<ServerModel<AirDailyModel>> getAirDaily(@Url String url, @AddCommonParam boolean useCommonParams, @QueryMap Map<String, String> queryParam);

    @GET
    Call<ServerModel<AirHourlyModel>> getAirHourly(@Url String url, @AddCommonParam boolean useCommonParams, @QueryMap Map<String, String> queryParam);

    @GET
    Call<ServerModel<AirNowModel>> getAirNow(@Url String url, @AddCommonParam boolean useCommonParams, @QueryMap Map<String, String> queryParam);

    /**
     * The alert response is the one exception: it is parsed directly into SelfWeatherAlarmModel,
     * the same unwrapped type that ISelfWeatherApi.getWeatherAlarm returns, so alert handling can
     * use one model for both interfaces.
     */
    @GET
    Call<SelfWeatherAlarmModel> getWeatherAlarm(@Url String url, @AddCommonParam boolean useCommonParams, @QueryMap Map<String, String> queryParam);

    @GET
    Call<ServerModel<WeatherDailyModel>> getWeatherDaily(@Url String url, @AddCommonParam boolean useCommonParams, @QueryMap Map<String, String> queryParam);

    @GET
    Call<ServerModel<WeatherHourlyModel>> getWeatherHourly(@Url String url, @AddCommonParam boolean useCommonParams, @QueryMap Map<String, String> queryParam);

    @GET
    Call<ServerModel<WeatherNowModel>> getWeatherNow(@Url String url, @AddCommonParam boolean useCommonParams, @QueryMap Map<String, String> queryParam);
}
