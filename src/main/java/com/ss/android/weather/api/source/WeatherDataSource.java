/*
 * Declares ten void fetch methods, each handing its result to a WeatherDataManager.RequestCallback
 * typed to a different model class, so the callback is the only result channel. getIpLocation
 * yields a SelfIPLocation whose data.location is a SelfLocation, and
 * SelfLocation.convert2PickCityInfo can build the PickCityInfo that the nine other methods take
 * first.
 */
package com.ss.android.weather.api.source;

import com.ss.android.weather.api.model.SelfIPLocation;
import com.ss.android.weather.api.model.air.SelfAirDailyModel;
import com.ss.android.weather.api.model.air.SelfAirNowModel;
import com.ss.android.weather.api.model.alarm.SelfWeatherAlarmModel;
import com.ss.android.weather.api.model.weather.SelfGeoSunDailyModel;
import com.ss.android.weather.api.model.weather.SelfLifeUvDailyModel;
import com.ss.android.weather.api.model.weather.SelfWeatherDailyModel;
import com.ss.android.weather.api.model.weather.SelfWeatherHourlyModel;
import com.ss.android.weather.api.model.weather.SelfWeatherMinutelyModel;
import com.ss.android.weather.api.model.weather.SelfWeatherNowModel;
import com.ss.android.weather.city.model.PickCityInfo;
import com.ss.android.weather.WeatherDataManager;

public interface WeatherDataSource {
    /**
     * Most methods take the city, an index and a forceUpdate flag first; getIpLocation takes only
     * a callback.
     */
    void getNowWeather(PickCityInfo mPickCityInfo, int index, boolean forceUpdate, final WeatherDataManager.RequestCallback<SelfWeatherNowModel> callback);

    /**
     * Hourly and daily weather add requestDay and then mApiVersion after the callback; both are
     * int, so swapped arguments still compile and call sites must keep this order.
     */
    void getHourlyWeather(PickCityInfo mPickCityInfo, int index, boolean forceUpdate, final WeatherDataManager.RequestCallback<SelfWeatherHourlyModel> callback, int requestDay, int mApiVersion);

    /**
     * The final modifier on an interface method parameter does not bind implementers; only each
     * implementing method's own declaration decides whether its parameter is final.
     */
    void getDailyWeather(PickCityInfo mPickCityInfo, int index, boolean forceUpdate, final WeatherDataManager.RequestCallback<SelfWeatherDailyModel> callback, int requestDay, int mApiVersion);

    /**
     * The only method with a boolean after the callback; since forceUpdate is also boolean, the
     * two can be swapped without a compile error.
     */
    void getNowAir(PickCityInfo mPickCityInfo, int index, boolean forceUpdate, WeatherDataManager.RequestCallback<SelfAirNowModel> callback, boolean isOnBackground);

    /**
     * Takes mApiVersion but, unlike getDailyWeather, no requestDay.
     */
    void getDailyAir(PickCityInfo mPickCityInfo, int index, boolean forceUpdate, final WeatherDataManager.RequestCallback<SelfAirDailyModel> callback, int mApiVersion);

    void getIpLocation(WeatherDataManager.RequestCallback<SelfIPLocation> callback);

    void getWeatherAlarm(PickCityInfo mPickCityInfo, int index, boolean forceUpdate, WeatherDataManager.RequestCallback<SelfWeatherAlarmModel> callback);

    void getMinutelyWeather(PickCityInfo mPickCityInfo, int index, boolean forceUpdate, WeatherDataManager.RequestCallback<SelfWeatherMinutelyModel> callback);

    void getSunDaily(PickCityInfo mPickCityInfo, int index, boolean forceUpdate, final WeatherDataManager.RequestCallback<SelfGeoSunDailyModel> callback);

    void getUvDaily(PickCityInfo mPickCityInfo, int index, boolean forceUpdate, final WeatherDataManager.RequestCallback<SelfLifeUvDailyModel> callback);
}
