package com.ss.android.weather;

/**
 * The host and endpoint paths of one weather provider, with the credentials its requests carry.
 */
public interface ApiConfig {
    String getApiKey();

    String getApiUser();

    String getApiSecret();

    String getHost();

    String getFallbackHost();

    String getWeatherNowPath();

    String getWeatherDailyPath();

    String getWeatherHourlyPath();

    String getWeatherMinutelyPath();

    String getAirNowPath();

    String getAirDailyPath();

    String getWeatherAlarmPath();

    String getSunPath();

    String getUltravioletPath();

    String getLocationByIpPath();
}
