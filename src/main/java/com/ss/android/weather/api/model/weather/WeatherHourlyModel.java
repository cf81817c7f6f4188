/*
 * Serves as a Gson target for an hourly forecast, plus derived values that are computed lazily and
 * cached in fields. The minimum and maximum temperature over hourlyList are filled together by
 * genMinMaxTempData on the first call to getMinTemp or getMaxTemp, with Integer.MIN_VALUE marking
 * an empty cache. Each Hourly likewise caches its wind scale, derived from wind_speed by
 * WeatherModelHelper, and a five-character slice of its time string. Nothing clears these caches,
 * so changing hourlyList, wind_speed or time after a first read leaves the old values in place.
 */
package com.ss.android.weather.api.model.weather;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.weather.api.model.Location;
import com.ss.android.weather.api.model.WeatherModelHelper;

import java.util.List;

public class WeatherHourlyModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("location")
    public Location location;
    @SerializedName("hourly")
    public List<Hourly> hourlyList;
    @SerializedName("last_update")
    public String last_update;
    /**
     * Integer.MIN_VALUE is the not-yet-computed marker for both fields. A real reading of that
     * value would only cause a rescan on every call.
     */
    private int mMinTemp = Integer.MIN_VALUE;
    private int mMaxTemp = Integer.MIN_VALUE;

    public static class Hourly {
        public static ChangeQuickRedirect changeQuickRedirect;
        @SerializedName("time")
        public String time;
        @SerializedName("text")
        public String text;
        @SerializedName("code")
        public int code;
        @SerializedName("temperature")
        public int temperature;
        @SerializedName("humidity")
        public int humidity;
        @SerializedName("wind_direction")
        public String wind_direction;
        @SerializedName("wind_speed")
        public double wind_speed;
        /**
         * -1 means not computed yet, and getWindScale fills it on the first call.
         */
        private int wind_scale = -1;
        /**
         * Empty means not computed yet, and getFormatSimpleTime fills it.
         */
        private String formatSimpleTime = "";

        public String toString() {
            return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29787, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29787, new Class[0], String.class) : "Hourly{time='" + this.time + "', text='" + this.text + "', code='" + this.code + "', temperature='" + this.temperature + "', humidity='" + this.humidity + "', wind_direction='" + this.wind_direction + "', wind_speed='" + this.wind_speed + "'}";
        }

        public int getWindScale() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29788, new Class[0], Integer.TYPE)) {
                return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29788, new Class[0], Integer.TYPE)).intValue();
            }
            // Computed once from wind_speed. If the helper itself returns -1, it is recomputed on
            // every call.
            if (this.wind_scale == -1) {
                this.wind_scale = WeatherModelHelper.getWindSeepGrade(this.wind_speed);
            }
            return this.wind_scale;
        }

        public String getFormatSimpleTime() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29789, new Class[0], String.class)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29789, new Class[0], String.class);
            }
            // time must have at least 16 characters, or substring throws
            // StringIndexOutOfBoundsException. Characters 11 to 15 are taken, so a time laid out
            // as "YYYY-MM-DDTHH:MM:SS" gives "HH:MM". A null or empty time returns "" and caches
            // nothing.
            if (TextUtils.isEmpty(this.formatSimpleTime) && !TextUtils.isEmpty(this.time)) {
                this.formatSimpleTime = this.time.substring(11, 16);
            }
            return this.formatSimpleTime;
        }
    }

    public String toString() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29783, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29783, new Class[0], String.class) : "WeatherHourlyModel{location=" + this.location + ", hourlyList=" + this.hourlyList + ", last_update='" + this.last_update + "'}";
    }

    public int getMinTemp() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29784, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29784, new Class[0], Integer.TYPE)).intValue();
        }
        // If either field is still at the marker, a full rescan runs and sets both at once.
        if (this.mMinTemp == Integer.MIN_VALUE || this.mMaxTemp == Integer.MIN_VALUE) {
            genMinMaxTempData();
        }
        return this.mMinTemp;
    }

    private void genMinMaxTempData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29785, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29785, new Class[0], Void.TYPE);
            return;
        }
        // hourlyList must be non-null and non-empty, since get(0) throws otherwise. Both extremes
        // start from the first entry; temperatures [18, 21, 16] give a minimum of 16 and a maximum
        // of 21.
        this.mMinTemp = this.hourlyList.get(0).temperature;
        this.mMaxTemp = this.hourlyList.get(0).temperature;
        for (int i = 1; i < this.hourlyList.size(); i++) {
            if (this.hourlyList.get(i).temperature > this.mMaxTemp) {
                this.mMaxTemp = this.hourlyList.get(i).temperature;
            }
            if (this.hourlyList.get(i).temperature < this.mMinTemp) {
                this.mMinTemp = this.hourlyList.get(i).temperature;
            }
        }
    }

    public int getMaxTemp() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29786, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29786, new Class[0], Integer.TYPE)).intValue();
        }
        // Shares the cache with getMinTemp, so whichever is called first computes both values.
        if (this.mMinTemp == Integer.MIN_VALUE || this.mMaxTemp == Integer.MIN_VALUE) {
            genMinMaxTempData();
        }
        return this.mMaxTemp;
    }
}
