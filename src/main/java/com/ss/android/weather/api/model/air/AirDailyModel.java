/*
 * Holds a multi-day air-quality forecast as Gson maps it from JSON: a location, a list of per-day
 * readings and an update stamp. Each Daily keeps every pollutant reading, its quality label and
 * its date as raw strings, so nothing here parses numbers or dates. SelfAirDailyModel reads these
 * objects through its converting constructors and copies only date, aqi and quality from each
 * Daily.
 */
package com.ss.android.weather.api.model.air;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.weather.api.model.Location;

import java.text.SimpleDateFormat;
import java.util.List;

public class AirDailyModel {

    /**
     * Robust hook read by the PatchProxy guard in toString; while it holds no patch, the guard
     * falls through to the normal body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("location")
    public Location location;
    @SerializedName("daily")
    public List<Daily> dailyList;
    @SerializedName("last_update")
    public String last_update;

    private transient SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    public String toString() {
        // When PatchProxy reports a patch for this method, the patched result is returned and the
        // string below is never built.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29682, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29682, new Class[0], String.class);
        }
        return "AirDailyModel{" +
                "location=" + location +
                ", dailyList=" + dailyList +
                ", last_update='" + last_update + '\'' +
                '}';
    }

    /**
     * One forecast day; date is expected in year-month-day form, because SelfAirDailyModel later
     * parses it with a "yyyy-MM-dd" pattern.
     */
    public static class Daily {

        public static ChangeQuickRedirect changeQuickRedirect;

        @SerializedName("aqi")
        public String aqi;
        @SerializedName("pm25")
        public String pm25;
        @SerializedName("pm10")
        public String pm10;
        @SerializedName("so2")
        public String so2;
        @SerializedName("no2")
        public String no2;
        @SerializedName("co")
        public String co;
        @SerializedName("o3")
        public String o3;
        @SerializedName("quality")
        public String quality;
        @SerializedName("date")
        public String date;

        @Override
        public String toString() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29683, new Class[0], String.class)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29683, new Class[0], String.class);
            }
            return "Daily{" +
                    "aqi='" + aqi + '\'' +
                    ", pm25='" + pm25 + '\'' +
                    ", pm10='" + pm10 + '\'' +
                    ", so2='" + so2 + '\'' +
                    ", no2='" + no2 + '\'' +
                    ", co='" + co + '\'' +
                    ", o3='" + o3 + '\'' +
                    ", quality='" + quality + '\'' +
                    ", date='" + date + '\'' +
                    '}';
        }
    }

}
