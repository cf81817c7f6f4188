/*
 * Holds a minute-level precipitation forecast, either filled by Gson from the @SerializedName keys
 * or converted from a CaiyunWeatherMinutelyModel through the constructor chain outer model, then
 * Data, then SelfWeatherMinutelyData. Every check on the outer model walks data.weather and treats
 * a missing link as a failure. isValid needs only the nested weather object. isDataCorrect also
 * requires non-empty text and exactly 120 precipitation values. hasRain compares each value with a
 * threshold chosen by origin_source. Most methods first ask PatchProxy, and when a patch is
 * registered for them they return its dispatched result and skip their own body.
 */
package com.ss.android.weather.api.model.weather;

import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.common.utility.collection.CollectionUtils;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.weather.api.model.SelfLocation;
import com.ss.android.weather.api.model.caiyunweather.CaiyunWeatherMinutelyModel;
import com.ss.android.weather.view.AlarmIconResolver;

import java.util.ArrayList;
import java.util.List;

public class SelfWeatherMinutelyModel {
    /**
     * Shared by all instances and passed to every PatchProxy call in this class, so PatchProxy can
     * decide whether a method is redirected.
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

    public SelfWeatherMinutelyModel() {
    }

    /**
     * Builds a success result (error_no 0, empty error_msg) with the Caiyun source labels. A null
     * model leaves data null, so isValid, isDataCorrect and hasRain all return false.
     */
    public SelfWeatherMinutelyModel(CaiyunWeatherMinutelyModel model) {
        error_no = 0;
        error_msg = "";
        source = "growth.weather.data_provider.caiyun_provider";
        origin_source = "caiyun";
        if (model != null) {
            data = new Data(model);
        }
    }

    /**
     * Looser than isDataCorrect: a weather object with empty text or no precipitation list still
     * counts as valid.
     */
    public boolean isValid() {
        return (data != null && data.weather != null);
    }

    public boolean isDataCorrect() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29764, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29764, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Both checks must pass, and the description check runs first and short-circuits.
        return isDescriptionCorrect() && isPrecipitationCorrect();
    }

    public boolean isDescriptionCorrect() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29765, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29765, new Class[0], Boolean.TYPE)).booleanValue();
        }
        return (data == null || data.weather == null || TextUtils.isEmpty(data.weather.text)) ? false : true;
    }

    public boolean isPrecipitationCorrect() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29766, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29766, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Only a list of exactly 120 entries passes. A list of 119 or 121 entries fails just as a
        // null or empty one does.
        return (data == null || data.weather == null || CollectionUtils.isEmpty(data.weather.precipitation) || data.weather.precipitation.size() != 120) ? false : true;
    }

    public boolean hasRain() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29767, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29767, new Class[0], Boolean.TYPE)).booleanValue();
        }
        if (data == null || data.weather == null || CollectionUtils.isEmpty(data.weather.precipitation)) {
            return false;
        }
        int size = data.weather.precipitation.size();
        for (int i = 0; i < size; i++) {
            // Uses a strict comparison, so a value equal to the threshold does not count as rain.
            // For example, values [0.0, 0.02, 0.3] with a threshold of 0.05 return true at index
            // 2.
            if (data.weather.precipitation.get(i).doubleValue() > AlarmIconResolver.getRainThreshold(this.origin_source)) {
                return true;
            }
        }
        return false;
    }

    public String getRainDescription() {
        // When weather exists but its text is null, this returns null, not the empty string. Only
        // a missing data or weather object yields "".
        return (data == null || data.weather == null) ? "" : data.weather.text;
    }

    public String toString() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29768, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29768, new Class[0], String.class) : "SelfWeatherMinutelyModel{error_no='" + this.error_no + "', source='" + this.source + "', origin_source='" + this.origin_source + "', error_msg='" + this.error_msg + "', data=" + this.data + "'}";
    }

    public static class Data {
        public static ChangeQuickRedirect changeQuickRedirect;
        @SerializedName("location")
        public SelfLocation location;
        @SerializedName("weather")
        public SelfWeatherMinutelyData weather;

        public Data() {
        }

        /**
         * Each part is converted only if present, so location and weather can each be null on
         * their own. A null argument leaves both null.
         */
        public Data(CaiyunWeatherMinutelyModel caiyunWeatherMinutelyModel) {
            if (caiyunWeatherMinutelyModel == null) {
                return;
            }
            if (caiyunWeatherMinutelyModel.location != null) {
                this.location = new SelfLocation(caiyunWeatherMinutelyModel.location);
            }
            if (caiyunWeatherMinutelyModel.result != null) {
                this.weather = new SelfWeatherMinutelyData(caiyunWeatherMinutelyModel.result);
            }
        }

        public String toString() {
            return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29769, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29769, new Class[0], String.class) : "Data{location='" + this.location + "', weather='" + this.weather + "'}";
        }
    }

    public static class SelfWeatherMinutelyData {
        public static ChangeQuickRedirect changeQuickRedirect;
        @SerializedName("precipitation")
        public List<Double> precipitation;
        /**
         * Holds the last extremes computed by getMinMaxRainData. Both start at 0.0.
         */
        private double mMinRain = 0.0d;
        private double mMaxRain = 0.0d;
        @SerializedName("text")
        public String text;

        public SelfWeatherMinutelyData() {
        }

        /**
         * Copies only when both result and result.minutely exist. text comes from
         * forecast_keypoint, and precipitation stays null when precipitation_2h is null or empty.
         * The values go into a fresh ArrayList, so later changes to the source list are not seen
         * here.
         */
        public SelfWeatherMinutelyData(CaiyunWeatherMinutelyModel.Result result) {
            if (result != null && result.minutely != null) {
                this.text = result.forecast_keypoint;
                if (!CollectionUtils.isEmpty(result.minutely.precipitation_2h)) {
                    int size = result.minutely.precipitation_2h.size();
                    this.precipitation = new ArrayList();
                    for (int i = 0; i < size; i++) {
                        double doubleValue = result.minutely.precipitation_2h.get(i).doubleValue();
                        this.precipitation.add(Double.valueOf(doubleValue));
                    }
                }
            }
        }

        public String toString() {
            return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29770, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29770, new Class[0], String.class) : "SelfWeatherMinutelyData{text='" + this.text + "', precipitation='" + this.precipitation + "'}";
        }

        /**
         * Scans precipitation once, seeding both extremes with the first element; for [0.1, 0.4,
         * 0.0] the result is (0.0, 0.4). When the list is null or empty, the fields are not reset.
         * The pair then repeats the previous result, or (0.0, 0.0) if nothing was ever computed.
         */
        public Pair<Double, Double> getMinMaxRainData() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29771, new Class[0], Pair.class)) {
                return (Pair) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29771, new Class[0], Pair.class);
            }
            if (!CollectionUtils.isEmpty(this.precipitation)) {
                this.mMinRain = this.precipitation.get(0).doubleValue();
                this.mMaxRain = this.precipitation.get(0).doubleValue();
                int size = this.precipitation.size();
                for (int i = 1; i < size; i++) {
                    if (this.mMaxRain < this.precipitation.get(i).doubleValue()) {
                        this.mMaxRain = this.precipitation.get(i).doubleValue();
                    }
                    if (this.mMinRain > this.precipitation.get(i).doubleValue()) {
                        this.mMinRain = this.precipitation.get(i).doubleValue();
                    }
                }
            }
            return Pair.create(Double.valueOf(this.mMinRain), Double.valueOf(this.mMaxRain));
        }
    }
}
