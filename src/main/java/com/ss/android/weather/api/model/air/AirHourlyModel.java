/*
 * Holds hourly air-quality readings for a location as Gson maps them from JSON: a list of Hourly
 * entries plus an update stamp. The outer toString prints the list through each Hourly's own
 * toString, so a dump of the model shows every hour. No conversion or checks happen in this file;
 * the values stay as the raw JSON strings.
 */
package com.ss.android.weather.api.model.air;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.weather.api.model.Location;

import java.util.List;

public class AirHourlyModel {

    /**
     * Robust hook shared by the guards of the outer class; while it holds no patch, the toString
     * body runs as written.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("location")
    public Location location;
    @SerializedName("hourly")
    public List<Hourly> hourlyList;
    @SerializedName("last_update")
    public String last_update;

    @Override
    public String toString() {
        // A registered patch replaces the result of this method; otherwise the fields are
        // concatenated below.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29684, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29684, new Class[0], String.class);
        }
        return "AirHourlyModel{" +
                "location=" + location +
                ", hourlyList=" + hourlyList +
                ", last_update='" + last_update + '\'' +
                '}';
    }

    /**
     * One hour of readings, keyed by "time" instead of the "date" of daily entries; the fields are
     * package-private, so code outside this package cannot read them directly and sees them only
     * through toString.
     */
    public static class Hourly {

        public static ChangeQuickRedirect changeQuickRedirect;

        @SerializedName("aqi")
        String aqi;
        @SerializedName("pm25")
        String pm25;
        @SerializedName("pm10")
        String pm10;
        @SerializedName("so2")
        String so2;
        @SerializedName("no2")
        String no2;
        @SerializedName("co")
        String co;
        @SerializedName("o3")
        String o3;
        @SerializedName("quality")
        String quality;
        @SerializedName("time")
        String time;

        @Override
        public String toString() {
            // Same guard pattern; the fallback prints every field and shows null for any key
            // missing from the JSON.
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29685, new Class[0], String.class)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29685, new Class[0], String.class);
            }
            return "Hourly{" +
                    "aqi='" + aqi + '\'' +
                    ", pm25='" + pm25 + '\'' +
                    ", pm10='" + pm10 + '\'' +
                    ", so2='" + so2 + '\'' +
                    ", no2='" + no2 + '\'' +
                    ", co='" + co + '\'' +
                    ", o3='" + o3 + '\'' +
                    ", quality='" + quality + '\'' +
                    ", time='" + time + '\'' +
                    '}';
        }
    }

}
