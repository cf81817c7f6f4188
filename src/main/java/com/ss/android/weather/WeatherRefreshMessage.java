/*
 * Carries a weather refresh request made up of a WeatherRefreshType value, the picked city and an
 * untyped payload, all held in public mutable fields.
 */
package com.ss.android.weather;

import com.ss.android.weather.city.model.PickCityInfo;

public class WeatherRefreshMessage {
    public @WeatherRefreshEvent.WeatherRefreshType
    int refreshType;
    public PickCityInfo cityInfo;
    public Object payload;
    public WeatherRefreshMessage (@WeatherRefreshEvent.WeatherRefreshType int refreshType, PickCityInfo cityInfo, Object object){
        this.refreshType=refreshType;
        this.cityInfo=cityInfo;
        payload=object;
    }
}
