package com.ss.android.weather.api;

import com.bytedance.retrofit2.b_2;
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

/**
 * Unlike ISelfWeatherApi, most results here are typed as ServerModel wrapping the payload, so
 * callers get the envelope and not the bare model.
 */
public interface IWeatherApi {
    @GET
    b_2<ServerModel<AirDailyModel>> getAirDaily(@Url String url, @AddCommonParam boolean useCommonParams, @QueryMap Map<String, String> queryParam);

    @GET
    b_2<ServerModel<AirHourlyModel>> getAirHourly(@Url String url, @AddCommonParam boolean useCommonParams, @QueryMap Map<String, String> queryParam);

    @GET
    b_2<ServerModel<AirNowModel>> getAirNow(@Url String url, @AddCommonParam boolean useCommonParams, @QueryMap Map<String, String> queryParam);

    /**
     * The alarm call is the exception. It returns SelfWeatherAlarmModel directly, the same type as
     * ISelfWeatherApi.getWeatherAlarm, with no ServerModel around it.
     */
    @GET
    b_2<SelfWeatherAlarmModel> getWeatherAlarm(@Url String url, @AddCommonParam boolean useCommonParams, @QueryMap Map<String, String> queryParam);

    @GET
    b_2<ServerModel<WeatherDailyModel>> getWeatherDaily(@Url String url, @AddCommonParam boolean useCommonParams, @QueryMap Map<String, String> queryParam);

    @GET
    b_2<ServerModel<WeatherHourlyModel>> getWeatherHourly(@Url String url, @AddCommonParam boolean useCommonParams, @QueryMap Map<String, String> queryParam);

    @GET
    b_2<ServerModel<WeatherNowModel>> getWeatherNow(@Url String url, @AddCommonParam boolean useCommonParams, @QueryMap Map<String, String> queryParam);
}
