/*
 * Gson-mapped model of a weather response: result holds realtime conditions, minute-level
 * precipitation, alerts and an int primary. The outer helpers read through result. hasRain scans
 * the two-hour precipitation list against a 0.03 threshold. getAlert strips null entries from the
 * alert list in place and returns that list, and hasAlert calls getAlert, so it mutates the list
 * too. The nested classes are field holders whose toString dumps their fields, except
 * CaiyunMinutely, which also computes the min and max of its two-hour precipitation. Each method
 * first defers to PatchProxy when a patch for it is available.
 */
package com.ss.android.weather.api.model.caiyunweather;

import android.util.Pair;

import com.bytedance.common.utility.collection.CollectionUtils;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 彩云天气API对应的类
 */
public class CaiyunWeatherModel {
    /**
     * Used by the PatchProxy checks in the outer class only; each nested class keeps its own
     * changeQuickRedirect.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Cutoff for hasRain, compared with strict greater-than, so a value of exactly 0.03 does not
     * count as rain.
     */
    private static final double sRainThreshold = 0.03;
    /**
     * Root of the deserialized response; stays null when the JSON has no "result" key, which every
     * helper here checks for.
     */
    @SerializedName("result")
    public CaiyunWeatherResult result;
    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 27469, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 27469, new Class[0], String.class);
        }
        return "CaiyunWeatherModel{" +
                "result='" + result + '\'' +
                '}';
    }

    //未来两小时内是否有超过阈值的降水
    public boolean hasRain(){
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 27470, new Class[0], boolean.class)){
            return ((Boolean)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 27470, new Class[0], boolean.class)).booleanValue();
        }
        // A null result, a null minutely or an empty precipitation list yields false instead of an
        // exception.
        if (result != null
                && result.minutely != null
                && !CollectionUtils.isEmpty(result.minutely.precipitation_2h)){
            int len = result.minutely.precipitation_2h.size();
            // Returns on the first value above the threshold: [0.0, 0.02, 0.05] returns true at
            // index 2, while [0.01, 0.03] returns false. A null element would throw when it is
            // unboxed for the comparison.
            for(int i = 0; i < len; i++){
                if (result.minutely.precipitation_2h.get(i) > sRainThreshold){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Checks for null before calling getAlert, so a missing result or alert gives false without
     * touching any list.
     */
    public boolean hasAlert(){
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 27471, new Class[0], boolean.class)){
            return ((Boolean)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 27471, new Class[0], boolean.class)).booleanValue();
        }
        // getAlert strips nulls before the emptiness test, so a list that holds only nulls, such
        // as [null, null], reports no alert.
        return result != null
                && result.alert != null
                && (!CollectionUtils.isEmpty(getAlert()));
    }

    public List<CaiyunAlertContent> getAlert(){
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 27472, new Class[0], List.class)){
            return (List)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 27472, new Class[0], List.class);
        }
        if (result != null
                && result.alert != null
                && !CollectionUtils.isEmpty(result.alert.content)){
            // Collections.singleton(null) matches every null element, so all nulls are removed
            // from the deserialized list itself, and later readers of result.alert.content see the
            // cleaned list.
            result.alert.content.removeAll(Collections.singleton(null));
            // Returns the live list, not a copy, so a caller that changes it changes the model.
            return result.alert.content;
        }
        // A new empty list on each miss; changing it does not touch the model.
        return new ArrayList<>();
    }

    /**
     * One alert entry as the API sends it; every field is a raw string except latlon, a list of
     * doubles, and nothing is parsed or validated here.
     */
    public static class CaiyunAlertContent {
        public static ChangeQuickRedirect changeQuickRedirect;
        @SerializedName("province")
        public String province;
        @SerializedName("status")
        public String status;
        @SerializedName("code")
        public String code;
        @SerializedName("description")
        public String description;
        @SerializedName("alertId")
        public String alertId;
        @SerializedName("city")
        public String city;
        @SerializedName("adcode")
        public String adcode;
        @SerializedName("pubtimestamp")
        public String pubtimestamp;
        @SerializedName("latlon")
        public List<Double> latlon;
        @SerializedName("county")
        public String county;
        @SerializedName("source")
        public String source;
        @SerializedName("request_status")
        public String request_status;
        @SerializedName("location")
        public String location;
        @SerializedName("title")
        public String title;
        @SerializedName("regionId")
        public String regionId;

        @Override
        public String toString() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 27474, new Class[0], String.class)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 27474, new Class[0], String.class);
            }
            return "CaiyunAlertContent{" +
                    "province='" + province + '\'' +
                    ", status='" + status + '\'' +
                    ", code='" + code + '\'' +
                    ", description='" + description + '\'' +
                    ", alertId='" + alertId + '\'' +
                    ", city='" + city + '\'' +
                    ", adcode='" + adcode + '\'' +
                    ", pubtimestamp='" + pubtimestamp + '\'' +
                    ", latlon='" + latlon + '\'' +
                    ", county='" + county + '\'' +
                    ", source='" + source + '\'' +
                    ", request_status='" + request_status + '\'' +
                    ", location='" + location + '\'' +
                    ", title='" + title + '\'' +
                    ", regionId='" + regionId + '\'' +
                    '}';
        }
    }

    /**
     * Wrapper for the alert array; content is package-private and is read directly by getAlert and
     * hasAlert in the outer class.
     */
    public static class CaiyunAlert {
        public static ChangeQuickRedirect changeQuickRedirect;
        @SerializedName("content")
        List<CaiyunAlertContent> content;

        @Override
        public String toString() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 27473, new Class[0], String.class)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 27473, new Class[0], String.class);
            }
            return "CaiyunAlert{" +
                    "content='" + content + '\'' +
                    '}';
        }
    }

    /**
     * Real Time
     */
    public static class CaiyunRealTime {
        /**
         * Current conditions. aqi is an int and humidity and pres are doubles; temperature and the
         * pollutant readings stay as strings and are not converted here.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        @SerializedName("cloudrate")
        public String cloudrate;
        @SerializedName("skycon")
        public String skycon;
        @SerializedName("aqi")
        public int aqi;
        @SerializedName("wind")
        public CaiyunWindModel wind;
        @SerializedName("o3")
        public String o3;
        @SerializedName("co")
        public String co;
        @SerializedName("pm10")
        public String pm10;
        @SerializedName("humidity")
        public double humidity;
        @SerializedName("pres")
        public double pres;
        @SerializedName("pm25")
        public String pm25;
        @SerializedName("status")
        public String status;
        @SerializedName("temperature")
        public String temperature;
        @SerializedName("so2")
        public String so2;
        @SerializedName("no2")
        public String no2;

        @Override
        public String toString() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 27477, new Class[0], String.class)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 27477, new Class[0], String.class);
            }
            return "CaiyunRealTime{" +
                    "status='" + status + '\'' +
                    ", o3='" + o3 + '\'' +
                    ", co='" + co + '\'' +
                    ", temperature='" + temperature + '\'' +
                    ", pm10=" + pm10 + '\'' +
                    ", skycon='" + skycon + '\'' +
                    ", cloudrate='" + cloudrate + '\'' +
                    ", aqi='" + aqi + '\'' +
                    ", no2='" + no2 + '\'' +
                    ", humidity=" + humidity + '\'' +
                    ", pres='" + pres + '\'' +
                    ", pm25='" + pm25 + '\'' +
                    ", so2='" + so2 + '\'' +
                    ", wind='" + wind + '\'' +
                    '}';
        }
    }

    /**
     * 风力和风向
     */
    public static class CaiyunWindModel {
        /**
         * Holds wind speed and direction as raw doubles, with no unit conversion or range check
         * here.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        @SerializedName("speed")
        public double speed;
        @SerializedName("direction")
        public double direction;

        @Override
        public String toString() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 27479, new Class[0], String.class)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 27479, new Class[0], String.class);
            }
            return "CaiyunWindModel{" +
                    "direction='" + direction + '\'' +
                    ", speed='" + speed + '\'' +
                    '}';
        }
    }

    /**
     * minutely
     */
    public static class CaiyunMinutely {
        public static ChangeQuickRedirect changeQuickRedirect;
        @SerializedName("probability")
        public List<Double> probability;
        @SerializedName("datasource")
        public String datasource;
        /**
         * Read by both hasRain and getMinMaxRainDataIn2H; only hasRain tolerates a null or empty
         * list.
         */
        @SerializedName("precipitation_2h")
        public List<Double> precipitation_2h;//：未来2小时的分钟级降水强度
        @SerializedName("status")
        public String status;
        @SerializedName("precipitation")
        public List<Double> precipitation;
        @SerializedName("description")
        public String description;
        /**
         * Hold the result of the last getMinMaxRainDataIn2H call; they stay NaN until it runs, and
         * nothing else in this class reads them.
         */
        private double mMinRain = Double.NaN;
        private double mMaxRain = Double.NaN;

        @Override
        public String toString() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 27475, new Class[0], String.class)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 27475, new Class[0], String.class);
            }
            return "CaiyunMinutely{" +
                    "status='" + status + '\'' +
                    ", description='" + description + '\'' +
                    ", probability='" + probability + '\'' +
                    ", datasource='" + datasource + '\'' +
                    ", precipitation_2h='" + precipitation_2h + '\'' +
                    ", precipitation='" + precipitation + '\'' +
                    '}';
        }


        /**
         * 未来两小时降水强度的最小值和最大值
         * @return first-min, second-max
         */
        public Pair<Double, Double> getMinMaxRainDataIn2H() {
            // Needs a non-null, non-empty precipitation_2h, because get(0) seeds both bounds: an
            // empty list throws IndexOutOfBoundsException and a null list throws
            // NullPointerException.
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 27476, new Class[0], Pair.class)) {
                return (Pair) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 27476, new Class[0], Pair.class);
            }
            mMinRain = precipitation_2h.get(0);
            mMaxRain = precipitation_2h.get(0);
            // Starts at index 1 because index 0 has already seeded both bounds. For [0.1, 0.4,
            // 0.0], the max becomes 0.4 at i=1 and the min becomes 0.0 at i=2, giving (0.0, 0.4).
            // A one-element list returns that value as both.
            for (int i = 1; i < precipitation_2h.size(); i++) {
                if (mMaxRain < precipitation_2h.get(i)) {
                    mMaxRain = precipitation_2h.get(i);
                }
                if (mMinRain > precipitation_2h.get(i)) {
                    mMinRain = precipitation_2h.get(i);
                }
            }
            // Boxes the minimum as first and the maximum as second; the two fields keep the same
            // values after return.
            return Pair.create(mMinRain, mMaxRain);
        }
    }

    /**
     * Content of the "result" object; realtime, minutely and alert each stay null when their key
     * is missing, and the outer helpers null-check minutely and alert before use.
     */
    public static class CaiyunWeatherResult {
        public static ChangeQuickRedirect changeQuickRedirect;
        @SerializedName("realtime")
        public CaiyunRealTime realtime;
        @SerializedName("minutely")
        public CaiyunMinutely minutely;
        @SerializedName("alert")
        public CaiyunAlert alert;

        /**
         * Taken as is and left at 0 when the key is absent.
         */
        @SerializedName("primary")
        public int primary;

        @Override
        public String toString() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 27478, new Class[0], String.class)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 27478, new Class[0], String.class);
            }
            return "CaiyunWeatherResult{" +
                    "result='" + realtime + '\'' +
                    ", minutely='" + minutely + '\'' +
                    ", primary='" + primary + '\'' +
                    ", alert='" + alert + '\'' +
                    '}';
        }
    }

}
