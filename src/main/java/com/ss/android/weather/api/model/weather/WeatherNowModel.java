/*
 * Holds a current-weather response as Gson maps it, with each field bound to the JSON key named in
 * its SerializedName annotation. The top level carries the location, the nested Now reading and
 * the last-update text. Both classes only build a debug string in toString. Before doing so, each
 * asks PatchProxy whether a patch replaces the method, and if one does, returns the patched result
 * instead.
 */
package com.ss.android.weather.api.model.weather;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.weather.api.model.Location;

public class WeatherNowModel {

    /**
     * Static hook read by the PatchProxy checks; while it yields no patch, each method runs its
     * own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("location")
    public Location location;
    @SerializedName("now")
    public Now now;
    /**
     * Kept exactly as the JSON string; no date parsing happens here.
     */
    @SerializedName("last_update")
    public String last_update;

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29790, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29790, new Class[0], String.class);
        }
        return "WeatherNowModel{" +
                "location=" + location +
                ", now=" + now +
                ", last_update='" + last_update + '\'' +
                '}';
    }

    /**
     * Measurements of the current reading. Apart from the int code, every value stays the raw JSON
     * string, so callers parse numbers such as temperature or humidity themselves.
     */
    public static class Now {

        public static ChangeQuickRedirect changeQuickRedirect;

        @SerializedName("text")
        public String text;
        @SerializedName("code")
        public int code;
        @SerializedName("temperature")
        public String temperature;
        @SerializedName("feels_like")
        public String feels_like;
        @SerializedName("pressure")
        public String pressure;
        @SerializedName("humidity")
        public String humidity;
        @SerializedName("visibility")
        public String visibility;
        @SerializedName("wind_direction")
        public String wind_direction;
        @SerializedName("wind_direction_degree")
        public String wind_direction_degree;
        @SerializedName("wind_speed")
        public String wind_speed;
        @SerializedName("wind_scale")
        public String wind_scale;
        @SerializedName("clouds")
        public String clouds;
        @SerializedName("dew_point")
        public String dew_point;

        @Override
        public String toString() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29791, new Class[0], String.class)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29791, new Class[0], String.class);
            }
            // Quotes code like the string fields even though it is an int, so a code of 0 prints
            // as code='0'.
            return "Now{" +
                    "text='" + text + '\'' +
                    ", code='" + code + '\'' +
                    ", temperature='" + temperature + '\'' +
                    ", feels_like='" + feels_like + '\'' +
                    ", pressure='" + pressure + '\'' +
                    ", humidity='" + humidity + '\'' +
                    ", visibility='" + visibility + '\'' +
                    ", wind_direction='" + wind_direction + '\'' +
                    ", wind_direction_degree='" + wind_direction_degree + '\'' +
                    ", wind_speed='" + wind_speed + '\'' +
                    ", wind_scale='" + wind_scale + '\'' +
                    ", clouds='" + clouds + '\'' +
                    ", dew_point='" + dew_point + '\'' +
                    '}';
        }
    }
}
