/*
 * Serves as a plain Gson target for a multi-day forecast: a location, a list of Daily entries and
 * the last_update string, each bound by its @SerializedName key. Every Daily value, including
 * temperatures, wind and humidity, stays a string exactly as received. Nothing here parses or
 * validates those values. The only behavior is the two toString methods, which PatchProxy may
 * redirect to a patch.
 */
package com.ss.android.weather.api.model.weather;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.weather.api.model.Location;
import com.ss.android.weather.api.model.air.AirDailyModel;

import java.util.List;

public class WeatherDailyModel {
    private static final String TAG = "WeatherDailyModel";
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("location")
    public Location location;
    @SerializedName("daily")
    public List<Daily> dailyList;
    @SerializedName("last_update")
    public String last_update;

    public static class Daily {
        public static ChangeQuickRedirect changeQuickRedirect;
        @SerializedName("date")
        public String date;
        @SerializedName("text_day")
        public String text_day;
        @SerializedName("code_day")
        public String code_day;
        @SerializedName("text_night")
        public String text_night;
        @SerializedName("code_night")
        public String code_night;
        @SerializedName("high")
        public String high;
        @SerializedName("low")
        public String low;
        @SerializedName("precip")
        public String precip;
        @SerializedName("wind_direction")
        public String wind_direction;
        @SerializedName("wind_direction_degree")
        public String wind_direction_degree;
        @SerializedName("wind_speed")
        public String wind_speed;
        @SerializedName("wind_scale")
        public String wind_scale;
        @SerializedName("humidity")
        public String humidity;
        /**
         * Marked transient, so Gson skips it by default and never fills it from the response.
         * toString also leaves it out.
         */
        public transient AirDailyModel.Daily mAirDailyModel;

        public String toString() {
            return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29782, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29782, new Class[0], String.class) : "Daily{date='" + this.date + "', text_day='" + this.text_day + "', code_day='" + this.code_day + "', text_night='" + this.text_night + "', code_night='" + this.code_night + "', high='" + this.high + "', low='" + this.low + "', precip='" + this.precip + "', wind_direction='" + this.wind_direction + "', wind_direction_degree='" + this.wind_direction_degree + "', wind_speed='" + this.wind_speed + "', wind_scale='" + this.wind_scale + "', humidity='" + this.humidity + "'}";
        }
    }

    public String toString() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29781, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29781, new Class[0], String.class) : "WeatherDailyModel{location=" + this.location + ", dailyList=" + this.dailyList + ", last_update='" + this.last_update + "'}";
    }
}
