/*
 * Supplies the in-house endpoint settings for ApiConfig: one host, used as both primary and
 * fallback, and a path for every request kind, each under "/weather_api/". Every value is a
 * constant, so any two instances behave the same.
 */
package com.ss.android.weather;

public class InHouseWeatherApiConfig implements ApiConfig {
    @Override
    public String getApiKey() {
        return "";
    }

    @Override
    public String getApiUser() {
        return "";
    }

    @Override
    public String getApiSecret() {
        return "";
    }

    @Override
    public String getHost() {
        return "api.example";
    }

    /**
     * Returns the same host as getHost, so the primary and fallback hosts are one and the same.
     */
    @Override
    public String getFallbackHost() {
        return "api.example";
    }

    @Override
    public String getWeatherNowPath() {
        return "/weather_api/weather/now/";
    }

    @Override
    public String getWeatherDailyPath() {
        return "/weather_api/weather/daily/";
    }

    @Override
    public String getWeatherHourlyPath() {
        return "/weather_api/weather/hourly/";
    }

    @Override
    public String getWeatherMinutelyPath() {
        return "/weather_api/weather/minutely/";
    }

    @Override
    public String getAirNowPath() {
        return "/weather_api/air/now/";
    }

    @Override
    public String getAirDailyPath() {
        return "/weather_api/air/daily/";
    }

    @Override
    public String getWeatherAlarmPath() {
        return "/weather_api/weather/alarm/";
    }

    @Override
    public String getSunPath() {
        return "/weather_api/geo/sun/";
    }

    @Override
    public String getUltravioletPath() {
        return "/weather_api/life/ultraviolet/";
    }

    /**
     * The only path here without a trailing slash.
     */
    @Override
    public String getLocationByIpPath() {
        return "/weather_api/location/get_location_by_ip";
    }
}
