/*
 * Holds canned JSON text for weather payloads as string constants, with no methods and no parsing
 * of its own. The current-conditions and daily-forecast constants are full objects that share one
 * location block, and its keys match the Location fields in this package. The hourly constant and
 * both air constants are empty. Each field is a compile-time constant, so javac copies its value
 * into every class that reads it, and those classes must be recompiled after a payload here is
 * edited.
 */
package com.ss.android.weather.api.model;

/**
 * Carries no state beyond these constants and declares no methods, so it is only ever read through
 * its static fields.
 */
public class DefaultModelData {
    /**
     * One object with last_update, location and now keys, where last_update's +08:00 offset equals
     * location.timezone_offset. location.path has three comma-separated segments, and the last is
     * the very segment that Location.getPath strips. So getPath returns the first two joined by a
     * space, while parsePath returns all three and SelfLocation(Location) then copies the second
     * into both locality and admin_area. Every value under now is a quoted string, even numeric
     * ones such as temperature and pressure, and dew_point is blank, so a reader must handle
     * numeric text and empty text alike.
     */
    public static final String DEFAULT_WEATHER_NOW = "{\n" +
            "\"last_update\": \"2018-02-05T11:10:00+08:00\",\n" +
            "\"location\": {\n" +
            "\"country\": \"CN\",\n" +
            "\"id\": \"WX4DWN2X06KM\",\n" +
            "\"name\": \"丰台\",\n" +
            "\"path\": \"丰台,北京,中国\",\n" +
            "\"timezone\": \"Asia/Shanghai\",\n" +
            "\"timezone_offset\": \"+08:00\"\n" +
            "},\n" +
            "\"now\": {\n" +
            "\"clouds\": \"0\",\n" +
            "\"code\": \"0\",\n" +
            "\"dew_point\": \"\",\n" +
            "\"feels_like\": \"-2\",\n" +
            "\"humidity\": \"19\",\n" +
            "\"pressure\": \"1029\",\n" +
            "\"temperature\": \"-2\",\n" +
            "\"text\": \"晴\",\n" +
            "\"visibility\": \"35.0\",\n" +
            "\"wind_direction\": \"北\",\n" +
            "\"wind_direction_degree\": \"351\",\n" +
            "\"wind_scale\": \"2\",\n" +
            "\"wind_speed\": \"11.16\"\n" +
            "}\n" +
            "}";
    /**
     * Holds no text at all, so among these defaults only the now and daily constants carry a JSON
     * payload.
     */
    public static final String DEFAULT_WEATHER_HOURLY = "";

    /**
     * An object with a daily array of 15 entries in ascending day order, plus its own last_update
     * and a location block identical to the one in DEFAULT_WEATHER_NOW. In each entry high and low
     * are bare JSON numbers, every other value is quoted even when numeric, and precip is blank.
     * The wind values agree with WeatherModelHelper.getWindSeepGrade: every entry with wind_speed
     * "10" has wind_scale "2" and every one with "15" has "3", since 10 falls within the bound 11
     * and 15 within 19.
     */
    public static final String DEFAULT_WEATHER_DAILY ="{\n" +
            "\"daily\": [\n" +
            "{\n" +
            "\"code_day\": \"0\",\n" +
            "\"code_night\": \"1\",\n" +
            "\"date\": \"2018-02-05\",\n" +
            "\"high\": 1,\n" +
            "\"low\": -9,\n" +
            "\"precip\": \"\",\n" +
            "\"text_day\": \"晴\",\n" +
            "\"text_night\": \"晴\",\n" +
            "\"wind_direction\": \"北\",\n" +
            "\"wind_direction_degree\": \"0\",\n" +
            "\"wind_scale\": \"2\",\n" +
            "\"wind_speed\": \"10\"\n" +
            "},\n" +
            "{\n" +
            "\"code_day\": \"4\",\n" +
            "\"code_night\": \"4\",\n" +
            "\"date\": \"2018-02-06\",\n" +
            "\"high\": 3,\n" +
            "\"low\": -10,\n" +
            "\"precip\": \"\",\n" +
            "\"text_day\": \"多云\",\n" +
            "\"text_night\": \"多云\",\n" +
            "\"wind_direction\": \"南\",\n" +
            "\"wind_direction_degree\": \"180\",\n" +
            "\"wind_scale\": \"2\",\n" +
            "\"wind_speed\": \"10\"\n" +
            "},\n" +
            "{\n" +
            "\"code_day\": \"4\",\n" +
            "\"code_night\": \"1\",\n" +
            "\"date\": \"2018-02-07\",\n" +
            "\"high\": 3,\n" +
            "\"low\": -8,\n" +
            "\"precip\": \"\",\n" +
            "\"text_day\": \"多云\",\n" +
            "\"text_night\": \"晴\",\n" +
            "\"wind_direction\": \"北\",\n" +
            "\"wind_direction_degree\": \"0\",\n" +
            "\"wind_scale\": \"3\",\n" +
            "\"wind_speed\": \"15\"\n" +
            "},\n" +
            "{\n" +
            "\"code_day\": \"0\",\n" +
            "\"code_night\": \"1\",\n" +
            "\"date\": \"2018-02-08\",\n" +
            "\"high\": 2,\n" +
            "\"low\": -7,\n" +
            "\"precip\": \"\",\n" +
            "\"text_day\": \"晴\",\n" +
            "\"text_night\": \"晴\",\n" +
            "\"wind_direction\": \"西南\",\n" +
            "\"wind_direction_degree\": \"225\",\n" +
            "\"wind_scale\": \"3\",\n" +
            "\"wind_speed\": \"15\"\n" +
            "},\n" +
            "{\n" +
            "\"code_day\": \"4\",\n" +
            "\"code_night\": \"4\",\n" +
            "\"date\": \"2018-02-09\",\n" +
            "\"high\": 6,\n" +
            "\"low\": -7,\n" +
            "\"precip\": \"\",\n" +
            "\"text_day\": \"多云\",\n" +
            "\"text_night\": \"多云\",\n" +
            "\"wind_direction\": \"西南\",\n" +
            "\"wind_direction_degree\": \"225\",\n" +
            "\"wind_scale\": \"2\",\n" +
            "\"wind_speed\": \"10\"\n" +
            "},\n" +
            "{\n" +
            "\"code_day\": \"4\",\n" +
            "\"code_night\": \"4\",\n" +
            "\"date\": \"2018-02-10\",\n" +
            "\"high\": 0,\n" +
            "\"low\": -10,\n" +
            "\"precip\": \"\",\n" +
            "\"text_day\": \"多云\",\n" +
            "\"text_night\": \"多云\",\n" +
            "\"wind_direction\": \"西北\",\n" +
            "\"wind_direction_degree\": \"315\",\n" +
            "\"wind_scale\": \"3\",\n" +
            "\"wind_speed\": \"15\"\n" +
            "},\n" +
            "{\n" +
            "\"code_day\": \"0\",\n" +
            "\"code_night\": \"1\",\n" +
            "\"date\": \"2018-02-11\",\n" +
            "\"high\": 0,\n" +
            "\"low\": -9,\n" +
            "\"precip\": \"\",\n" +
            "\"text_day\": \"晴\",\n" +
            "\"text_night\": \"晴\",\n" +
            "\"wind_direction\": \"西北\",\n" +
            "\"wind_direction_degree\": \"315\",\n" +
            "\"wind_scale\": \"3\",\n" +
            "\"wind_speed\": \"15\"\n" +
            "},\n" +
            "{\n" +
            "\"code_day\": \"0\",\n" +
            "\"code_night\": \"4\",\n" +
            "\"date\": \"2018-02-12\",\n" +
            "\"high\": 5,\n" +
            "\"low\": -6,\n" +
            "\"precip\": \"\",\n" +
            "\"text_day\": \"晴\",\n" +
            "\"text_night\": \"多云\",\n" +
            "\"wind_direction\": \"西\",\n" +
            "\"wind_direction_degree\": \"270\",\n" +
            "\"wind_scale\": \"2\",\n" +
            "\"wind_speed\": \"10\"\n" +
            "},\n" +
            "{\n" +
            "\"code_day\": \"0\",\n" +
            "\"code_night\": \"9\",\n" +
            "\"date\": \"2018-02-13\",\n" +
            "\"high\": 4,\n" +
            "\"low\": -4,\n" +
            "\"precip\": \"\",\n" +
            "\"text_day\": \"晴\",\n" +
            "\"text_night\": \"阴\",\n" +
            "\"wind_direction\": \"西北\",\n" +
            "\"wind_direction_degree\": \"315\",\n" +
            "\"wind_scale\": \"2\",\n" +
            "\"wind_speed\": \"10\"\n" +
            "},\n" +
            "{\n" +
            "\"code_day\": \"4\",\n" +
            "\"code_night\": \"1\",\n" +
            "\"date\": \"2018-02-14\",\n" +
            "\"high\": 5,\n" +
            "\"low\": -5,\n" +
            "\"precip\": \"\",\n" +
            "\"text_day\": \"多云\",\n" +
            "\"text_night\": \"晴\",\n" +
            "\"wind_direction\": \"南\",\n" +
            "\"wind_direction_degree\": \"180\",\n" +
            "\"wind_scale\": \"2\",\n" +
            "\"wind_speed\": \"10\"\n" +
            "},\n" +
            "{\n" +
            "\"code_day\": \"4\",\n" +
            "\"code_night\": \"4\",\n" +
            "\"date\": \"2018-02-15\",\n" +
            "\"high\": 8,\n" +
            "\"low\": -3,\n" +
            "\"precip\": \"\",\n" +
            "\"text_day\": \"多云\",\n" +
            "\"text_night\": \"多云\",\n" +
            "\"wind_direction\": \"西\",\n" +
            "\"wind_direction_degree\": \"270\",\n" +
            "\"wind_scale\": \"2\",\n" +
            "\"wind_speed\": \"10\"\n" +
            "},\n" +
            "{\n" +
            "\"code_day\": \"4\",\n" +
            "\"code_night\": \"4\",\n" +
            "\"date\": \"2018-02-16\",\n" +
            "\"high\": 4,\n" +
            "\"low\": -3,\n" +
            "\"precip\": \"\",\n" +
            "\"text_day\": \"多云\",\n" +
            "\"text_night\": \"多云\",\n" +
            "\"wind_direction\": \"西北\",\n" +
            "\"wind_direction_degree\": \"315\",\n" +
            "\"wind_scale\": \"2\",\n" +
            "\"wind_speed\": \"10\"\n" +
            "},\n" +
            "{\n" +
            "\"code_day\": \"0\",\n" +
            "\"code_night\": \"1\",\n" +
            "\"date\": \"2018-02-17\",\n" +
            "\"high\": 5,\n" +
            "\"low\": -4,\n" +
            "\"precip\": \"\",\n" +
            "\"text_day\": \"晴\",\n" +
            "\"text_night\": \"晴\",\n" +
            "\"wind_direction\": \"西北\",\n" +
            "\"wind_direction_degree\": \"315\",\n" +
            "\"wind_scale\": \"2\",\n" +
            "\"wind_speed\": \"10\"\n" +
            "},\n" +
            "{\n" +
            "\"code_day\": \"4\",\n" +
            "\"code_night\": \"9\",\n" +
            "\"date\": \"2018-02-18\",\n" +
            "\"high\": 2,\n" +
            "\"low\": -4,\n" +
            "\"precip\": \"\",\n" +
            "\"text_day\": \"多云\",\n" +
            "\"text_night\": \"阴\",\n" +
            "\"wind_direction\": \"西北\",\n" +
            "\"wind_direction_degree\": \"315\",\n" +
            "\"wind_scale\": \"2\",\n" +
            "\"wind_speed\": \"10\"\n" +
            "},\n" +
            "{\n" +
            "\"code_day\": \"4\",\n" +
            "\"code_night\": \"1\",\n" +
            "\"date\": \"2018-02-19\",\n" +
            "\"high\": 7,\n" +
            "\"low\": -3,\n" +
            "\"precip\": \"\",\n" +
            "\"text_day\": \"多云\",\n" +
            "\"text_night\": \"晴\",\n" +
            "\"wind_direction\": \"西南\",\n" +
            "\"wind_direction_degree\": \"225\",\n" +
            "\"wind_scale\": \"2\",\n" +
            "\"wind_speed\": \"10\"\n" +
            "}\n" +
            "],\n" +
            "\"last_update\": \"2018-02-05T08:00:00+08:00\",\n" +
            "\"location\": {\n" +
            "\"country\": \"CN\",\n" +
            "\"id\": \"WX4DWN2X06KM\",\n" +
            "\"name\": \"丰台\",\n" +
            "\"path\": \"丰台,北京,中国\",\n" +
            "\"timezone\": \"Asia/Shanghai\",\n" +
            "\"timezone_offset\": \"+08:00\"\n" +
            "}\n" +
            "}";

    /**
     * Empty like DEFAULT_WEATHER_HOURLY; neither air constant holds any JSON text.
     */
    public static final String DEFAULT_AIR_NOW = "";
    public static final String DEFAULT_AIR_DAILY = "";
}
