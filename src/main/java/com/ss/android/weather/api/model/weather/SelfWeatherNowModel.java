/*
 * Represents current conditions, either deserialized by Gson or converted from a WeatherNowModel
 * through SelfWeatherNowModel, then Data, then SelfNow. Validity is checked in layers. isValid
 * only needs data.now, and isDataCorrect delegates down to SelfNow.isDataCorrect.
 * isRainDetailDataCorrect adds its own checks on error_no, temperature, the wind fields, humidity
 * and pressure. Pressure and humidity are kept as strings and parsed on demand; any parse failure
 * reads as 0.0 and so fails the positive-value checks. A SelfNow can also carry an air-quality
 * object that serialization skips.
 */
package com.ss.android.weather.api.model.weather;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.weather.api.model.SelfLocation;
import com.ss.android.weather.api.model.air.SelfAirNowModel;

import java.io.Serializable;

public class SelfWeatherNowModel {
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

    public static class Data {
        public static ChangeQuickRedirect changeQuickRedirect;
        @SerializedName("location")
        public SelfLocation location;
        @SerializedName("weather")
        public SelfNow now;
        public long local_update;
        @SerializedName("last_update")
        public String last_update;

        public Data() {
        }

        /**
         * now and location are converted only when present. last_update is copied as it is, even
         * when null.
         */
        public Data(WeatherNowModel weatherNowModel) {
            if (weatherNowModel == null) {
                return;
            }
            if (weatherNowModel.now != null) {
                this.now = new SelfNow(weatherNowModel.now);
            }
            if (weatherNowModel.location != null) {
                this.location = new SelfLocation(weatherNowModel.location);
            }
            this.last_update = weatherNowModel.last_update;
        }

        public boolean isDataCorrect() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29775, new Class[0], Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29775, new Class[0], Boolean.TYPE)).booleanValue();
            }
            // A missing now counts as incorrect rather than causing an exception.
            return (this.now == null || !this.now.isDataCorrect()) ? false : true;
        }

        public String toString() {
            return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29776, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29776, new Class[0], String.class) : "Data{location='" + this.location + "', now='" + this.now + "', last_update='" + this.last_update + "'}";
        }
    }

    public SelfWeatherNowModel() {
    }

    /**
     * Builds a success result with the xinzhi source labels. A null argument leaves data null, so
     * isValid, isDataCorrect and isRainDetailDataCorrect all return false.
     */
    public SelfWeatherNowModel(WeatherNowModel weatherNowModel) {
        this.error_no = 0;
        this.source = "growth.weather.data_provider.xinzhi_provider";
        this.origin_source = "xinzhi";
        this.error_msg = "";
        if (weatherNowModel != null) {
            this.data = new Data(weatherNowModel);
        }
    }

    public boolean isValid() {
        return (this.data == null || this.data.now == null) ? false : true;
    }

    public boolean isDataCorrect() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29772, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29772, new Class[0], Boolean.TYPE)).booleanValue();
        }
        return this.data != null && this.data.isDataCorrect();
    }

    public boolean isRainDetailDataCorrect() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29773, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29773, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Unlike isDataCorrect, this requires error_no to be 0. Humidity and pressure go through
        // the parse helpers, so a null, blank or non-numeric string reads as 0.0 and fails the > 0
        // test; humidity "45" passes, while "" fails.
        return this.error_no == 0 && this.data != null && this.data.now != null && !TextUtils.isEmpty(this.data.now.temperature) && !TextUtils.isEmpty(this.data.now.wind_direction) && !TextUtils.isEmpty(this.data.now.wind_scale) && this.data.now.getHumidity() > 0.0d && this.data.now.getPressure() > 0.0d;
    }

    public String toString() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29774, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29774, new Class[0], String.class) : "SelfWeatherNowModel{error_no='" + this.error_no + "', source='" + this.source + "', origin_source='" + this.origin_source + "', error_msg='" + this.error_msg + "', data='" + this.data + "'}";
    }

    public static class SelfNow implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Stored as the raw string from the source. Read it through getPressure, which parses it.
         */
        @SerializedName("pressure")
        private String pressure;
        /**
         * Stored as the raw string from the source. Read it through getHumidity, which parses it.
         */
        @SerializedName("humidity")
        private String humidity;
        @SerializedName("code")
        public int code;
        @SerializedName("wind_scale")
        public String wind_scale;
        @SerializedName("temperature")
        public String temperature;
        @SerializedName("text")
        public String text;
        @SerializedName("wind_direction")
        public String wind_direction;
        /**
         * Marked transient, so both Java serialization of this Serializable class and Gson's
         * default settings skip it. It is therefore absent after deserialization.
         */
        public transient SelfAirNowModel.SelfAir mAirNowModel;

        public SelfNow() {
        }

        /**
         * Copies the fields one to one. A null argument leaves every string null and code at 0.
         */
        public SelfNow(WeatherNowModel.Now now) {
            if (now != null) {
                this.pressure = now.pressure;
                this.wind_scale = now.wind_scale;
                this.temperature = now.temperature;
                this.text = now.text;
                this.wind_direction = now.wind_direction;
                this.humidity = now.humidity;
                this.code = now.code;
            }
        }

        public double getHumidity() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29777, new Class[0], Double.TYPE)) {
                return ((Double) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29777, new Class[0], Double.TYPE)).doubleValue();
            }
            // Catching Throwable covers both a null string (NullPointerException) and a
            // non-numeric one (NumberFormatException), and both yield 0.0.
            try {
                return Double.parseDouble(this.humidity);
            } catch (Throwable th) {
                return 0.0d;
            }
        }

        public double getPressure() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29778, new Class[0], Double.TYPE)) {
                return ((Double) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29778, new Class[0], Double.TYPE)).doubleValue();
            }
            // Uses the same fallback as getHumidity: a null or unparseable pressure reads as 0.0.
            try {
                return Double.parseDouble(this.pressure);
            } catch (Throwable th) {
                return 0.0d;
            }
        }

        public boolean isDataCorrect() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29779, new Class[0], Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29779, new Class[0], Boolean.TYPE)).booleanValue();
            }
            // Requires a positive parsed pressure and non-empty wind_scale, wind_direction,
            // temperature and text. Humidity and code are not checked here.
            return getPressure() > 0.0d && !TextUtils.isEmpty(this.wind_scale) && !TextUtils.isEmpty(this.wind_direction) && !TextUtils.isEmpty(this.temperature) && !TextUtils.isEmpty(this.text) && getPressure() > 0.0d;
        }

        public String toString() {
            return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29780, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29780, new Class[0], String.class) : "SelfNow{pressure='" + this.pressure + "', wind_scale='" + this.wind_scale + "', temperature='" + this.temperature + "', text='" + this.text + "', wind_direction='" + this.wind_direction + "', humidity='" + this.humidity + "', code='" + this.code + "', mAirNowModel='" + this.mAirNowModel + "'}";
        }
    }
}
