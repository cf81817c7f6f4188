/*
 * Turns a WeatherHourlyModel into an hourly forecast model that Gson can map, and derives the
 * lowest and highest temperature from it. The converting constructor builds Data, which copies
 * each source hour into a SelfWeatherHourly in hourlyList. isValid checks only that hourlyList has
 * entries, while isDataCorrect needs every hour to have non-empty text. getMinTemp and getMaxTemp
 * share one scan, genMinMaxTempData, and cache its results in two fields. Data and
 * SelfWeatherHourly are inner classes, so every instance belongs to an enclosing
 * SelfWeatherHourlyModel.
 */
package com.ss.android.weather.api.model.weather;

import android.text.TextUtils;

import com.bytedance.common.utility.collection.CollectionUtils;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.weather.api.model.SelfLocation;

import java.util.ArrayList;
import java.util.List;

public class SelfWeatherHourlyModel {
    /**
     * This field is passed to each PatchProxy check in this class, and the local body runs only
     * when PatchProxy.isSupport returns false.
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

    /**
     * Integer.MIN_VALUE marks a value not yet computed. Both keep it when data is null or CollectionUtils.isEmpty
     * holds for hourlyList, and the getters then return Integer.MIN_VALUE.
     */
    private int mMinTemp = Integer.MIN_VALUE;
    /**
     * Once both values are computed they are never refreshed, so later changes to hourlyList do
     * not show in getMinTemp or getMaxTemp.
     */
    private int mMaxTemp = Integer.MIN_VALUE;

    public SelfWeatherHourlyModel() {

    }

    /**
     * Sets the fixed status fields and builds data only for a non-null argument. Here new Data
     * binds the inner Data to this instance.
     */
    public SelfWeatherHourlyModel(WeatherHourlyModel WeatherHourlyModel) {
        this.error_no = 0;
        this.source = "growth.weather.data_provider.xinzhi_provider";
        this.origin_source = "xinzhi";
        this.error_msg = "";
        if (WeatherHourlyModel != null) {
            this.data = new Data(WeatherHourlyModel);
        }
    }

    public boolean isValid() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29753, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29753, new Class[0], Boolean.TYPE)).booleanValue();
        } else {
            return data != null && !CollectionUtils.isEmpty(data.hourlyList);
        }
    }

    public boolean isDataCorrect() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29754, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29754, new Class[0], Boolean.TYPE)).booleanValue();
        } else {
            return data != null && data.isDataCorrect();
        }
    }

    /**
     * Computes both extremes on first use and afterwards returns the cached minimum.
     */
    public int getMinTemp() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29755, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29755, new Class[0], Integer.TYPE)).intValue();
        } else {
            // A rescan happens while either field still holds Integer.MIN_VALUE. With no data,
            // each call scans again and still returns Integer.MIN_VALUE.
            if (mMinTemp == Integer.MIN_VALUE || mMaxTemp == Integer.MIN_VALUE) {
                genMinMaxTempData();
            }
            return mMinTemp;
        }
    }

    /**
     * Seeds both extremes with the first hour's temperature, then scans the rest. For example,
     * temperatures 20, 17, 23 give min 17 and max 23, and a single hour gives equal min and max.
     * When data or hourlyList is missing, nothing is written.
     */
    private void genMinMaxTempData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29756, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29756, new Class[0], Void.TYPE);
        } else if (data != null && !CollectionUtils.isEmpty(data.hourlyList)) {
            mMinTemp = data.hourlyList.get(0).temperature;
            mMaxTemp = data.hourlyList.get(0).temperature;
            int hourlyListSize = data.hourlyList.size();
            for (int i = 1; i < hourlyListSize; ++i) {
                if (data.hourlyList.get(i).temperature > mMaxTemp) {
                    mMaxTemp = data.hourlyList.get(i).temperature;
                }

                if (data.hourlyList.get(i).temperature < mMinTemp) {
                    mMinTemp = data.hourlyList.get(i).temperature;
                }
            }
        }
    }

    /**
     * Shares the cache with getMinTemp, so whichever is called first computes both values.
     */
    public int getMaxTemp() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29757, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29757, new Class[0], Integer.TYPE)).intValue();
        } else {
            if (mMinTemp == Integer.MIN_VALUE || mMaxTemp == Integer.MIN_VALUE) {
                genMinMaxTempData();
            }
            return mMaxTemp;
        }
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29758, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29758, new Class[0], String.class);
        } else {
            return "SelfWeatherHourlyModel{" +
                    "error_no='" + error_no + '\'' +
                    ", source='" + source + '\'' +
                    ", origin_source='" + origin_source + '\'' +
                    ", error_msg='" + error_msg + '\'' +
                    ", data='" + data + '\'' +
                    '}';
        }
    }

    /**
     * A non-static inner class: creating one needs an enclosing SelfWeatherHourlyModel, which the
     * converting constructor provides.
     */
    public class Data {
        public static ChangeQuickRedirect changeQuickRedirect;

        @SerializedName("location")
        public SelfLocation location;

        @SerializedName("weather")
        public List<SelfWeatherHourly> hourlyList;

        public Data() {

        }

        public Data(WeatherHourlyModel WeatherHourlyModel) {
            if (WeatherHourlyModel != null) {
                if (WeatherHourlyModel.location != null) {
                    this.location = new SelfLocation(WeatherHourlyModel.location);
                }
                // hourlyList stays null unless CollectionUtils.isEmpty is false for the source list. Null source
                // entries become SelfWeatherHourly objects with zero and null fields.
                if (!CollectionUtils.isEmpty(WeatherHourlyModel.hourlyList)) {
                    int size = WeatherHourlyModel.hourlyList.size();
                    hourlyList = new ArrayList<>();
                    for (int index = 0; index < size; index++) {
                        WeatherHourlyModel.Hourly hourlyModel = WeatherHourlyModel.hourlyList.get(index);
                        SelfWeatherHourly selfWeatherHourly = new SelfWeatherHourly(hourlyModel);
                        hourlyList.add(selfWeatherHourly);
                    }
                }
            }
        }

        /**
         * Same rule as the daily Data. It is false unless CollectionUtils.isEmpty is false for hourlyList and every
         * entry is non-null and passes isDataCorrect.
         */
        public boolean isDataCorrect() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29759, new Class[0], Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29759, new Class[0], Boolean.TYPE)).booleanValue();
            } else {
                // Starts as false so a null or empty list reports false, and the first null or
                // failing hour returns at once.
                boolean dataCorrect = false;
                if (!CollectionUtils.isEmpty(hourlyList)) {
                    int size = hourlyList.size();
                    for (int index = 0; index < size; ++index) {
                        SelfWeatherHourly WeatherHourly = hourlyList.get(index);
                        if (WeatherHourly != null) {
                            if (!WeatherHourly.isDataCorrect()) {
                                return dataCorrect;
                            }
                        } else {
                            return dataCorrect;
                        }
                    }
                    dataCorrect = true;
                }
                return dataCorrect;
            }
        }

        @Override
        public String toString() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29760, new Class[0], String.class)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29760, new Class[0], String.class);
            } else {
                return "Data{" +
                        "location='" + location + '\'' +
                        ", hourlyList='" + hourlyList + '\'' +
                        '}';
            }
        }
    }

    /**
     * Holds one hour of the forecast. Unlike the daily model, temperature, humidity, code and
     * wind_scale are ints, so a value never set reads as 0.
     */
    public class SelfWeatherHourly {
        public static ChangeQuickRedirect changeQuickRedirect;

        @SerializedName("wind_scale")
        private int wind_scale;

        @SerializedName("temperature")
        public int temperature;

        @SerializedName("text")
        public String text;

        @SerializedName("wind_direction")
        public String wind_direction;

        @SerializedName("datetime")
        public String datetime;

        @SerializedName("humidity")
        public int humidity;

        @SerializedName("code")
        public int code;

        /**
         * Caches getFormatSimpleTime; an empty string means it has not been computed yet.
         */
        private String formatSimpleTime = "";

        public SelfWeatherHourly() {

        }

        /**
         * A null hourlyModel leaves the ints at 0 and the strings null, so isDataCorrect is false.
         * The source field time is stored as datetime.
         */
        public SelfWeatherHourly(WeatherHourlyModel.Hourly hourlyModel) {
            if (hourlyModel != null) {
                this.wind_scale = hourlyModel.getWindScale();
                this.temperature = hourlyModel.temperature;
                this.text = hourlyModel.text;
                this.wind_direction = hourlyModel.wind_direction;
                this.datetime = hourlyModel.time;
                this.humidity = hourlyModel.humidity;
                this.code = hourlyModel.code;
            }
        }

        public int getWindScale() {
            return this.wind_scale;
        }

        /**
         * Takes the five characters at indexes 11 to 15 of datetime and caches them. For a
         * datetime written as yyyy-MM-ddTHH:mm:ss this gives HH:mm. datetime must be at least 16
         * characters long or substring throws. While datetime is empty the result stays empty and
         * the check repeats on each call.
         */
        public String getFormatSimpleTime() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29761, new Class[0], String.class)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29761, new Class[0], String.class);
            } else {
                if (TextUtils.isEmpty(formatSimpleTime)) {
                    if (!TextUtils.isEmpty(this.datetime)) {
                        formatSimpleTime = datetime.substring(11, 16);
                    }
                }
                return formatSimpleTime;
            }
        }

        /**
         * Only text is required; datetime, wind_direction and the int fields are not checked, so
         * an hour with no time still passes.
         */
        public boolean isDataCorrect() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29762, new Class[0], Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29762, new Class[0], Boolean.TYPE)).booleanValue();
            } else {
                return !TextUtils.isEmpty(text);
            }
        }

        @Override
        public String toString() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29763, new Class[0], String.class)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29763, new Class[0], String.class);
            } else {
                return "SelfWeatherHourly{" +
                        "wind_scale='" + wind_scale + '\'' +
                        ", temperature='" + temperature + '\'' +
                        ", text='" + text + '\'' +
                        ", wind_direction='" + wind_direction + '\'' +
                        ", datetime='" + datetime + '\'' +
                        ", humidity='" + humidity + '\'' +
                        ", code='" + code + '\'' +
                        '}';
            }
        }
    }
}
