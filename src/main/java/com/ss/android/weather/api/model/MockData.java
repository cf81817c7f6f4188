/*
 * Holds two constant JSON strings for one location, a daily forecast and an hourly forecast. Each
 * has a location block, an array of three entries and a last_update stamp, so code reading it can
 * be exercised without a network response.
 */
package com.ss.android.weather.api.model;

/**
 * Fixed placeholder weather in the provider's JSON shape, shown while a city has no daily or
 * hourly data of its own.
 */
public class MockData {
    /**
     * Every daily value is quoted, including high, low, precip, humidity and the wind figures, so
     * they all arrive as JSON strings rather than numbers, and code_day and code_night are strings
     * here too.
     */
    public static final String dailyJson = "{\"location\":{\"id\":\"WX4FBXXFKE4F\",\"name\":\"北京\",\"country\":\"CN\","
            + "\"path\":\"北京,北京,中国\",\"timezone\":\"Asia/Shanghai\",\"timezone_offset\":\"+08:00\"},"
            + "\"daily\":["
            + "{\"date\":\"2018-01-01\",\"text_day\":\"晴\",\"code_day\":\"0\",\"text_night\":\"晴\",\"code_night\":\"1\",\"high\":\"5\",\"low\":\"-6\","
            + "\"precip\":\"0\",\"wind_direction\":\"北\",\"wind_direction_degree\":\"0\",\"wind_speed\":\"10\",\"wind_scale\":\"2\",\"humidity\":\"30\"},"
            + "{\"date\":\"2018-01-02\",\"text_day\":\"多云\",\"code_day\":\"4\",\"text_night\":\"阴\",\"code_night\":\"9\",\"high\":\"4\",\"low\":\"-5\","
            + "\"precip\":\"0\",\"wind_direction\":\"西北\",\"wind_direction_degree\":\"315\",\"wind_speed\":\"15\",\"wind_scale\":\"3\",\"humidity\":\"35\"},"
            + "{\"date\":\"2018-01-03\",\"text_day\":\"小雪\",\"code_day\":\"22\",\"text_night\":\"小雪\",\"code_night\":\"22\",\"high\":\"1\",\"low\":\"-7\","
            + "\"precip\":\"1\",\"wind_direction\":\"北\",\"wind_direction_degree\":\"0\",\"wind_speed\":\"20\",\"wind_scale\":\"3\",\"humidity\":\"60\"}"
            + "],\"last_update\":\"2018-01-01T08:00:00+08:00\"}";

    /**
     * Unlike dailyJson, the hourly entries give code, temperature and humidity as bare JSON
     * integers and wind_speed as a number with a fractional part; the location block matches
     * dailyJson field for field.
     */
    public static final String hourlyJson = "{\"location\":{\"id\":\"WX4FBXXFKE4F\",\"name\":\"北京\",\"country\":\"CN\","
            + "\"path\":\"北京,北京,中国\",\"timezone\":\"Asia/Shanghai\",\"timezone_offset\":\"+08:00\"},"
            + "\"hourly\":["
            + "{\"time\":\"2018-01-01T08:00:00+08:00\",\"text\":\"晴\",\"code\":0,\"temperature\":-3,\"humidity\":30,\"wind_direction\":\"北\",\"wind_speed\":10.0},"
            + "{\"time\":\"2018-01-01T09:00:00+08:00\",\"text\":\"晴\",\"code\":0,\"temperature\":-1,\"humidity\":28,\"wind_direction\":\"北\",\"wind_speed\":11.0},"
            + "{\"time\":\"2018-01-01T10:00:00+08:00\",\"text\":\"多云\",\"code\":4,\"temperature\":1,\"humidity\":27,\"wind_direction\":\"西北\",\"wind_speed\":12.0}"
            + "],\"last_update\":\"2018-01-01T08:00:00+08:00\"}";
}
