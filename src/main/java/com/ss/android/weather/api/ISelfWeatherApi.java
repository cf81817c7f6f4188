/*
 * Declares eleven GET requests for air quality, alerts, forecasts at several time scales, UV, sun
 * times and IP-based location. Each response is parsed directly into its own Self-prefixed model,
 * with no wrapper type around it. Because @GET names no path, every method gets its request URL at
 * call time through @Url, so the caller picks the endpoint. The entries of the map become query
 * parameters, and each method also takes a boolean marked @AddCommonParam. A method only builds a
 * Call, and nothing is sent until the caller executes or enqueues it.
 */
package com.ss.android.weather.api;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.QueryMap;
import com.bytedance.retrofit2.http.Url;
import com.ss.android.weather.api.model.SelfIPLocation;
import com.ss.android.weather.api.model.air.SelfAirDailyModel;
import com.ss.android.weather.api.model.air.SelfAirHourlyModel;
import com.ss.android.weather.api.model.air.SelfAirNowModel;
import com.ss.android.weather.api.model.alarm.SelfWeatherAlarmModel;
import com.ss.android.weather.api.model.weather.SelfGeoSunDailyModel;
import com.ss.android.weather.api.model.weather.SelfLifeUvDailyModel;
import com.ss.android.weather.api.model.weather.SelfWeatherDailyModel;
import com.ss.android.weather.api.model.weather.SelfWeatherHourlyModel;
import com.ss.android.weather.api.model.weather.SelfWeatherMinutelyModel;
import com.ss.android.weather.api.model.weather.SelfWeatherNowModel;

import java.util.Map;

public interface ISelfWeatherApi {
    @GET
    Call<SelfAirDailyModel> getAirDaily(@Url String url, @AddCommonParam boolean useCommonParams, @QueryMap Map<String, String> queryParam);

    @GET
    Call<SelfAirHourlyModel> getAirHourly(@Url String url, @AddCommonParam boolean useCommonParams, @QueryMap Map<String, String> queryParam);

    @GET
    Call<SelfAirNowModel> getAirNow(@Url String url, @AddCommonParam boolean useCommonParams, @QueryMap Map<String, String> queryParam);

    /**
     * This is the only request here whose result is a location rather than weather or air data.
     */
    @GET
    Call<SelfIPLocation> getIpLocation(@Url String url, @AddCommonParam boolean useCommonParams, @QueryMap Map<String, String> queryParam);

    @GET
    Call<SelfWeatherAlarmModel> getWeatherAlarm(@Url String url, @AddCommonParam boolean useCommonParams, @QueryMap Map<String, String> queryParam);

    @GET
    Call<SelfWeatherDailyModel> getWeatherDaily(@Url String url, @AddCommonParam boolean useCommonParams, @QueryMap Map<String, String> queryParam);

    @GET
    Call<SelfWeatherHourlyModel> getWeatherHourly(@Url String url, @AddCommonParam boolean useCommonParams, @QueryMap Map<String, String> queryParam);

    @GET
    Call<SelfWeatherNowModel> getWeatherNow(@Url String url, @AddCommonParam boolean useCommonParams, @QueryMap Map<String, String> queryParam);

    @GET
    Call<SelfLifeUvDailyModel> getLifeUvDaily(@Url String url, @AddCommonParam boolean useCommonParams, @QueryMap Map<String, String> queryParam);

    @GET
    Call<SelfGeoSunDailyModel> getGeoSunDaily(@Url String url, @AddCommonParam boolean useCommonParams, @QueryMap Map<String, String> queryParam);

    /**
     * Unlike the minutely call in ICaiyunWeatherApi, this one takes a query map, so its parameters
     * do not have to be built into the URL.
     */
    @GET
    Call<SelfWeatherMinutelyModel> getWeatherMinutely(@Url String url, @AddCommonParam boolean useCommonParams, @QueryMap Map<String, String> queryParam);
}
