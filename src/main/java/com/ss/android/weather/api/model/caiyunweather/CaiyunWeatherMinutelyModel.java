/*
 * Holds a minute-level precipitation forecast that Gson reads. result carries a keypoint text and
 * a Minutely block of value lists, and location is a plain list of numbers. hasRain is the only
 * logic: it steps through result, then minutely, then precipitation_2h, and compares each value
 * with sRainThreshold. Each method first asks PatchProxy whether a redirect applies and, if so,
 * returns the dispatched result instead of running its body.
 */
package com.ss.android.weather.api.model.caiyunweather;

import com.bytedance.common.utility.collection.CollectionUtils;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class CaiyunWeatherMinutelyModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Strict lower bound for rain in hasRain: a value exactly equal to 0.03 does not count.
     */
    private static final double sRainThreshold = 0.03d;

    @SerializedName("result")
    public Result result;

    @SerializedName("location")
    public List<Double> location;

    public static class Result {
        public static ChangeQuickRedirect changeQuickRedirect;

        @SerializedName("forecast_keypoint")
        public String forecast_keypoint;

        @SerializedName("minutely")
        public Minutely minutely;

        /**
         * Labels itself CaiyunWeatherResult rather than Result, so searches in logs must use that
         * prefix.
         */
        public String toString() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29722, new Class[0],
                    String.class)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29722,
                        new Class[0], String.class);
            }
            return "CaiyunWeatherResult{forecast_keypoint=" + this.forecast_keypoint + ", minutely='" + this.minutely + '\'' + '}';
        }
    }

    public static class Minutely {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * The only list that hasRain reads. precipitation, probability, datasource and status are
         * carried for callers and printed by toString.
         */
        @SerializedName("precipitation_2h")
        public List<Double> precipitation_2h;

        @SerializedName("probability")
        public List<Double> probability;

        @SerializedName("datasource")
        public String datasource;

        @SerializedName("status")
        public String status;

        @SerializedName("precipitation")
        public List<Double> precipitation;

        public String toString() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29721, new Class[0],
                    String.class)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29721,
                        new Class[0], String.class);
            }
            return "Minutely{status='" + this.status + '\'' + ", probability='" + this.probability + '\'' + ", datasource='" + this.datasource + '\'' + ", precipitation_2h='" + this.precipitation_2h + '\'' + ", precipitation='" + this.precipitation + '\'' + '}';
        }
    }

    /**
     * Prints as CaiyunWeatherModel and nests Result.toString and, inside it, Minutely.toString
     * through string concatenation.
     */
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29719, new Class[0],
                String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29719,
                    new Class[0], String.class);
        }
        return "CaiyunWeatherModel{result='" + this.result + '\'' + ", location='" + this.location + '\'' + '}';
    }

    /**
     * True as soon as one value in precipitation_2h exceeds sRainThreshold. Example: [0.0, 0.03,
     * 0.05] gives true because of 0.05, while [0.03, 0.03] gives false. precipitation and
     * probability are not consulted. False when result or minutely is null or CollectionUtils.isEmpty flags the list.
     */
    public boolean hasRain() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29720, new Class[0],
                Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29720,
                    new Class[0], Boolean.TYPE)).booleanValue();
        } else if (this.result == null || this.result.minutely == null || CollectionUtils.isEmpty(this.result.minutely.precipitation_2h)) {
            return false;
        } else {
            // Size is taken once, and the loop returns on the first value above the threshold, so
            // later values are never read.
            int len = this.result.minutely.precipitation_2h.size();
            for (int i = 0; i < len; i++) {
                if (this.result.minutely.precipitation_2h.get(i).doubleValue() > sRainThreshold) {
                    return true;
                }
            }
            // Reached when every value is at or below 0.03, for example a list of all zeros.
            return false;
        }
    }
}
