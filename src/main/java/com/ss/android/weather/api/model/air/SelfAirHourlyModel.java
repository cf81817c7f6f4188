/*
 * Envelope for hourly air quality in the same shape as the other Self models (error number, source
 * labels, message and data), filled only by Gson, since this class has no converting constructor.
 * Data pairs a location with a list of SelfAirHourly points, each an integer aqi and a datetime
 * string. isValid is the only check: it needs data and a non-empty list and inspects no entry's
 * content.
 */
package com.ss.android.weather.api.model.air;

import com.bytedance.common.utility.collection.CollectionUtils;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.weather.api.model.SelfLocation;

import java.util.List;

public class SelfAirHourlyModel {

    /**
     * Robust hook for the guards in isValid and toString; while it holds no patch, both run their
     * own bodies.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("error_no")
    public int error_no;
    @SerializedName("source")
    public String source;
    @SerializedName("origin_source")
    public String origin_source;
    @SerializedName("error_msg")
    public String error_msg;
    @SerializedName("data")
    public Data data;

    public boolean isValid() {
        // Without a patch: true only for non-null data with a non-empty air list; a list holding
        // only null entries still passes.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29700, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29700, new Class[0], Boolean.TYPE)).booleanValue() : data != null && !CollectionUtils.isEmpty(data.air);
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29701, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29701, new Class[0], String.class);
        }
        return "SelfAirHourlyModel{" +
                "error_no='" + error_no + '\'' +
                ", source='" + source + '\'' +
                ", origin_source='" + origin_source + '\'' +
                ", error_msg='" + error_msg + '\'' +
                ", data='" + data + '\'' +
                '}';
    }

    public static class Data {

        public static ChangeQuickRedirect changeQuickRedirect;

        @SerializedName("location")
        public SelfLocation location;
        /**
         * JSON "air" array of hourly points; null when the key is missing, which makes isValid
         * false.
         */
        @SerializedName("air")
        public List<SelfAirHourly> air;

        @Override
        public String toString() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29702, new Class[0], String.class)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29702, new Class[0], String.class);
            }
            return "Data{" +
                    "location='" + location + '\'' +
                    ", air='" + air + '\'' +
                    '}';
        }
    }

    public static class SelfAirHourly {

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * An int here, unlike the String aqi of the other models, so Gson must read the value as a
         * number; a missing key leaves the Java default 0.
         */
        @SerializedName("aqi")
        public int aqi;
        /**
         * Kept as the raw string; nothing in this class parses it.
         */
        @SerializedName("datetime")
        public String datetime;

        @Override
        public String toString() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29703, new Class[0], String.class)) {
                // A registered patch supplies the result; otherwise aqi and datetime are printed,
                // both in quotes.
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29703, new Class[0], String.class);
            }
            return "SelfAirHourly{" +
                    "aqi='" + aqi + '\'' +
                    ", datetime='" + datetime + '\'' +
                    '}';
        }
    }
}
