/*
 * Supplies endpoint settings for an outside weather service under ApiConfig. It gives distinct
 * primary and fallback hosts and versioned JSON paths, and returns empty strings for the alarm,
 * sun, ultraviolet and IP-location paths.
 */
package com.ss.android.weather;

public class ThirdPartyWeatherApiConfig implements ApiConfig {

    @Override
    public String getApiKey() {
        return "YOUR_API_KEY";
    }

    @Override
    public String getApiUser() {
        return "YOUR_API_USER";
    }

    @Override
    public String getApiSecret() {
        return "YOUR_API_SECRET";
    }

    @Override
    public String getHost() {
        return "api.seniverse.com";
    }

    /**
     * Unlike the in-house config, the fallback host differs from getHost.
     */
    @Override
    public String getFallbackHost() {
        return "api.caiyunapp.com";
    }

    @Override
    public String getWeatherNowPath() {
        return "/v3/weather/now.json";
    }

    @Override
    public String getWeatherDailyPath() {
        return "/v3/weather/daily.json";
    }

    @Override
    public String getWeatherHourlyPath() {
        return "/v3/weather/hourly.json";
    }

    @Override
    public String getWeatherMinutelyPath() {
        // A format template rather than a fixed path: one string, then two numbers rounded to two
        // places. For example, "k", 39.904 and 116.407 give
        // "/v2/k/39.90,116.41/forecast?unit=metric:v2".
        return "/v2/%s/%.2f,%.2f/forecast?unit=metric:v2";
    }

    @Override
    public String getAirNowPath() {
        return "/v3/air/now.json";
    }

    @Override
    public String getAirDailyPath() {
        return "/v3/air/daily.json";
    }

    @Override
    public String getWeatherAlarmPath() {
        return "";
    }

    @Override
    public String getSunPath() {
        return "";
    }

    @Override
    public String getUltravioletPath() {
        return "";
    }

    @Override
    public String getLocationByIpPath() {
        return "";
    }
}
