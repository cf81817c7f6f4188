/*
 * Envelope for current air quality (error number, source labels, message and data), built by Gson
 * or from an AirNowModel. The converting path runs AirNowModel to Data to SelfAir and lifts the
 * readings out of AirNowModel's Air.City into one flat SelfAir. isValid asks only whether a
 * SelfAir exists, while isDataCorrect further requires its aqi and quality to be non-empty.
 */
package com.ss.android.weather.api.model.air;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.weather.api.model.SelfLocation;

public class SelfAirNowModel {

    /**
     * Robust hook read by the guarded methods of the outer class; isValid has no guard and never
     * reads it.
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

    public SelfAirNowModel() {
    }

    /**
     * Same fixed success envelope as the converting constructor of SelfAirDailyModel; data stays
     * null when originNowModel is null.
     */
    public SelfAirNowModel(AirNowModel originNowModel) {
        error_no = 0;
        source = "growth.weather.data_provider.xinzhi_provider";
        origin_source = "xinzhi";
        error_msg = "";
        if (originNowModel != null)
            data = new Data(originNowModel);
    }

    public boolean isDataCorrect() {
        // False when data or its air is null, or when aqi or quality is empty.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29704, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29704, new Class[0], Boolean.TYPE)).booleanValue() : data != null && data.isDataCorrect();
    }

    public boolean isValid() {
        // An AirNowModel whose air has no city still yields a SelfAir with null fields, so this
        // returns true while isDataCorrect returns false.
        return data != null && data.air != null;
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29705, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29705, new Class[0], String.class);
        }
        return "SelfAirNowModel{" +
                "error_no='" + error_no + '\'' +
                ", source='" + source + '\'' +
                ", error_msg='" + error_msg + '\'' +
                ", data='" + data + '\'' +
                '}';
    }

    public static class Data {

        public static ChangeQuickRedirect changeQuickRedirect;

        @SerializedName("location")
        public SelfLocation location;
        @SerializedName("air")
        public SelfAir air;

        public Data() {
        }

        /**
         * Each part is converted only when present, so a missing location or air stays null
         * instead of becoming an empty object.
         */
        public Data(AirNowModel originNowModel) {
            if (originNowModel != null) {
                if (originNowModel.location != null) {
                    location = new SelfLocation(originNowModel.location);
                }
                if (originNowModel.air != null) {
                    air = new SelfAir(originNowModel.air);
                }
            }
        }

        public boolean isDataCorrect() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29706, new Class[0], Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29706, new Class[0], Boolean.TYPE)).booleanValue();
            }
            // Short-circuits on a null air, so SelfAir.isDataCorrect is only called on a real
            // instance.
            return air != null && air.isDataCorrect();
        }

        @Override
        public String toString() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29707, new Class[0], String.class)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29707, new Class[0], String.class);
            }
            return "Data{" +
                    "location='" + location + '\'' +
                    ", air='" + air + '\'' +
                    '}';
        }
    }


    /**
     * Flat copy of the current readings, all strings as received; no unit or range is checked.
     */
    public static class SelfAir {

        public static ChangeQuickRedirect changeQuickRedirect;

        @SerializedName("so2")
        public String so2;
        @SerializedName("co")
        public String co;
        @SerializedName("no2")
        public String no2;
        @SerializedName("pm10")
        public String pm10;
        @SerializedName("pm25")
        public String pm25;
        @SerializedName("aqi")
        public String aqi;
        @SerializedName("o3")
        public String o3;
        @SerializedName("quality")
        public String quality;

        public SelfAir() {
        }

        /**
         * Reads everything from the nested city. If originAir or its city is null, every field
         * stays null, yet Data still keeps the object.
         */
        public SelfAir(AirNowModel.Air originAir) {
            if (originAir != null && originAir.city != null) {
                so2 = originAir.city.so2;
                co = originAir.city.co;
                no2 = originAir.city.no2;
                pm10 = originAir.city.pm10;
                pm25 = originAir.city.pm25;
                aqi = originAir.city.aqi;
                o3 = originAir.city.o3;
                quality = originAir.city.quality;
            }
        }

        public boolean isDataCorrect() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29708, new Class[0], Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29708, new Class[0], Boolean.TYPE)).booleanValue();
            }
            // Only aqi and quality decide the result; the other readings may be null without
            // failing.
            return !(TextUtils.isEmpty(aqi) || TextUtils.isEmpty(quality));
        }

        @Override
        public String toString() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29709, new Class[0], String.class)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29709, new Class[0], String.class);
            }
            return "SelfAir{" +
                    "so2='" + so2 + '\'' +
                    ", co='" + co + '\'' +
                    ", no2='" + no2 + '\'' +
                    ", pm10='" + pm10 + '\'' +
                    ", pm25='" + pm25 + '\'' +
                    ", aqi='" + aqi + '\'' +
                    ", o3='" + o3 + '\'' +
                    ", quality='" + quality + '\'' +
                    '}';
        }
    }
}
