/*
 * Turns a WeatherDailyModel into a daily forecast model that Gson can map, and finds particular
 * days in it by date. The converting constructors copy each source day into a SelfDaily, and those
 * days are held in Data.dailyList. isValid checks only that the list has entries, while
 * isDataCorrect passes through Data.isDataCorrect down to each SelfDaily.isDataCorrect.
 * getTodayDaily and getTommowDaily parse each day's yyyy-MM-dd date with sdf and return the entry
 * that lies zero days, or one day ahead, from today's midnight. filterFirstIfNecessary uses
 * SelfDaily.isBeforeToday and isAirValid to drop a past first day that has no air data.
 */
package com.ss.android.weather.api.model.weather;

import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.weather.api.model.SelfLocation;
import com.ss.android.weather.api.model.air.SelfAirDailyModel;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SelfWeatherDailyModel {
    private static final String TAG = "SelfWeatherDailyModel";
    /**
     * This field is passed to every PatchProxy.isSupport and accessDispatch call in the class. A
     * method runs its own body only when isSupport returns false; otherwise accessDispatch
     * supplies the result.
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

    /**
     * Stays null when the object is built from a null WeatherDailyModel, and every method below
     * tests it before use.
     */
    @SerializedName("data")
    public Data data;

    /**
     * Gson skips transient fields, so JSON never fills sdf. Each constructor creates it because
     * getTodayDaily and getTommowDaily call sdf.parse on it.
     */
    private transient SimpleDateFormat sdf;

    /**
     * Sets error_no to 0, error_msg to empty and the two source strings to fixed values. data is
     * built only for a non-null argument, so a null argument leaves isValid false.
     */
    public SelfWeatherDailyModel(WeatherDailyModel WeatherDailyModel) {
        this.error_no = 0;
        this.source = "growth.weather.data_provider.xinzhi_provider";
        this.origin_source = "xinzhi";
        this.error_msg = "";
        this.sdf = new SimpleDateFormat("yyyy-MM-dd");
        if (WeatherDailyModel != null) {
            this.data = new Data(WeatherDailyModel);
        }
    }

    /**
     * Holds the converted location and the list of days under the JSON keys location and weather.
     */
    public static class Data {
        public static ChangeQuickRedirect changeQuickRedirect;

        @SerializedName("location")
        public SelfLocation location;

        @SerializedName("weather")
        public List<SelfDaily> dailyList;

        /**
         * Leaves location and dailyList null, so both validity checks report false until Gson
         * fills them.
         */
        public Data() {

        }

        public Data(WeatherDailyModel WeatherDailyModel) {
            if (WeatherDailyModel != null) {
                if (WeatherDailyModel.location != null) {
                    this.location = new SelfLocation(WeatherDailyModel.location);
                }
                // dailyList is created only when CollectionUtils.isEmpty is false for the source list; otherwise it
                // stays null. Null source entries still become SelfDaily objects with empty
                // fields, which later fail isDataCorrect.
                if (!CollectionUtils.isEmpty(WeatherDailyModel.dailyList)) {
                    int size = WeatherDailyModel.dailyList.size();
                    dailyList = new ArrayList<>();
                    for (int index = 0; index < size; index++) {
                        WeatherDailyModel.Daily dailyModel = WeatherDailyModel.dailyList.get(index);
                        SelfDaily selfDaily = new SelfDaily(dailyModel);
                        dailyList.add(selfDaily);
                    }
                }
            }
        }

        /**
         * Returns a new list and never null; dailyList itself is not changed. Only the first entry
         * is judged: it is dropped when isBeforeToday is true and isAirValid is false. Later
         * entries are copied when they are non-null. Example: [yesterday without aqi, today, null,
         * tomorrow] becomes [today, tomorrow]. If yesterday has both quality and aqi set, the
         * result is [yesterday, today, tomorrow].
         */
        public List<SelfDaily> filterFirstIfNecessary() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29742, new Class[0], List.class)) {
                return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29742, new Class[0], List.class);
            } else {
                List<SelfDaily> filterList = new ArrayList<>();
                if (!CollectionUtils.isEmpty(dailyList)) {
                    int size = dailyList.size();
                    SelfDaily firstDaily = dailyList.get(0);
                    if (firstDaily != null) {
                        // isBeforeToday returns false for today, for later dates and for empty or
                        // unparsable dates, so in all those cases the first entry is kept whatever
                        // its air data.
                        if (firstDaily.isBeforeToday()) {
                            if (firstDaily.isAirValid()) {
                                filterList.add(firstDaily);
                            } else {
                                Logger.debug(TAG, "filterFirstIfNecessary remove selfDaily=" + firstDaily);
                            }
                        } else {
                            filterList.add(firstDaily);
                        }
                    }
                    // Starts at index 1 because the first entry was handled above.
                    for (int index = 1; index < size; ++index) {
                        SelfDaily selfDaily = dailyList.get(index);
                        if (selfDaily != null) {
                            filterList.add(selfDaily);
                        }
                    }
                }
                return filterList;
            }
        }

        /**
         * True only when CollectionUtils.isEmpty is false for dailyList and every entry is non-null and passes
         * SelfDaily.isDataCorrect. The first failure returns false.
         */
        public boolean isDataCorrect() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29743, new Class[0], Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29743, new Class[0], Boolean.TYPE)).booleanValue();
            } else {
                // Starts as false so a null or empty list reports false, and the first null or
                // failing entry returns at once.
                boolean dataCorrect = false;
                if (!CollectionUtils.isEmpty(dailyList)) {
                    int size = dailyList.size();
                    for (int index = 0; index < size; ++index) {
                        SelfDaily daily = dailyList.get(index);
                        if (daily != null) {
                            if (!daily.isDataCorrect()) {
                                return dataCorrect;
                            }
                        } else {
                            return dataCorrect;
                        }
                    }
                    // Reached only after every entry has passed.
                    dataCorrect = true;
                }
                return dataCorrect;
            }
        }

        @Override
        public String toString() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29744, new Class[0], String.class)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29744, new Class[0], String.class);
            } else {
                return "Data{" +
                        "location='" + location + '\'' +
                        ", dailyList='" + dailyList + '\'' +
                        '}';
            }
        }
    }

    /**
     * This is the constructor Gson-facing code can use, so it must create sdf itself; transient
     * fields are not read from JSON.
     */
    public SelfWeatherDailyModel() {
        this.sdf = new SimpleDateFormat("yyyy-MM-dd");
    }

    /**
     * Checks only that data exists and CollectionUtils.isEmpty is false for dailyList. Field contents are checked by
     * isDataCorrect.
     */
    public boolean isValid() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29737, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29737, new Class[0], Boolean.TYPE)).booleanValue();
        } else {
            return data != null && !CollectionUtils.isEmpty(data.dailyList);
        }
    }

    /**
     * False when data is null or dailyList is null or empty, and also when any day fails
     * SelfDaily.isDataCorrect.
     */
    public boolean isDataCorrect() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29738, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29738, new Class[0], Boolean.TYPE)).booleanValue();
        } else {
            return data != null && data.isDataCorrect();
        }
    }

    /**
     * Holds one forecast day, with every JSON field kept as a string. Gson neither reads nor
     * writes the transient m* fields, and in this class only mAirDailyModel is set, in the
     * converting constructor.
     */
    public static class SelfDaily implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;

        @SerializedName("date")
        private String date;

        @SerializedName("text_day")
        public String text_day;
        @SerializedName("code_day")
        public String code_day;
        @SerializedName("text_night")
        public String text_night;
        @SerializedName("code_night")
        public String code_night;
        @SerializedName("high")
        public String high;
        @SerializedName("low")
        public String low;
        @SerializedName("wind_direction")
        public String wind_direction;
        @SerializedName("wind_scale")
        public String wind_scale;
        @SerializedName("humidity")
        public String humidity;

        /**
         * Each SelfDaily has its own formatter; isBeforeToday parses with it, so both constructors
         * create it.
         */
        private transient SimpleDateFormat sdf;
        public transient SelfAirDailyModel.SelfDaily mAirDailyModel;
        public transient SelfGeoSunDailyModel.SelfDaily mGeoSunDailyModel;
        public transient SelfLifeUvDailyModel.SelfDaily mLifeUvDailyModel;

        public SelfDaily() {
            this.sdf = new SimpleDateFormat("yyyy-MM-dd");
        }

        /**
         * Copies the ten string fields one by one. A null dailyModel leaves all of them null, and
         * mAirDailyModel too, so isDataCorrect and isAirValid are false and getDate returns an
         * empty string.
         */
        public SelfDaily(WeatherDailyModel.Daily dailyModel) {
            this.sdf = new SimpleDateFormat("yyyy-MM-dd");
            if (dailyModel != null) {
                this.date = dailyModel.date;
                this.text_day = dailyModel.text_day;
                this.code_day = dailyModel.code_day;
                this.text_night = dailyModel.text_night;
                this.code_night = dailyModel.code_night;
                this.high = dailyModel.high;
                this.low = dailyModel.low;
                this.wind_direction = dailyModel.wind_direction;
                this.wind_scale = dailyModel.wind_scale;
                this.humidity = dailyModel.humidity;
                // The constructor is called whatever dailyModel.mAirDailyModel holds; isAirValid
                // later decides by the quality and aqi fields of the result.
                this.mAirDailyModel = new SelfAirDailyModel.SelfDaily(dailyModel.mAirDailyModel);
            }
        }

        public String getDate() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29745, new Class[0], String.class)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29745, new Class[0], String.class);
            } else {
                // Turns null into an empty string, so callers can test the result with
                // TextUtils.isEmpty or pass it to sdf.parse without a null check.
                return TextUtils.isEmpty(date) ? "" : date;
            }
        }

        public void setDate(String date) {
            this.date = date;
        }

        /**
         * Parses high as a whole number. Empty or unparsable text gives 0: for example "28" gives
         * 28, while "28.5" or "-" gives 0 and prints a stack trace. A result of 0 therefore does
         * not show whether a real value was present.
         */
        public int getHighInt() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29746, new Class[0], Integer.TYPE)) {
                return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29746, new Class[0], Integer.TYPE)).intValue();
            } else {
                int i = 0;
                if (!TextUtils.isEmpty(high)) {
                    try {
                        i = Integer.parseInt(high);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return i;
            }
        }

        /**
         * Follows the same parsing rule as getHighInt, applied to low.
         */
        public int getLowInt() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29747, new Class[0], Integer.TYPE)) {
                return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29747, new Class[0], Integer.TYPE)).intValue();
            } else {
                int i = 0;
                if (!TextUtils.isEmpty(low)) {
                    try {
                        i = Integer.parseInt(low);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return i;
            }
        }

        /**
         * Unlike the integer getters, this makes no empty check. A null humidity makes parseDouble
         * throw, and every Throwable is swallowed without logging, giving 0.0. For example "65"
         * gives 65.0 and "65.5" gives 65.5.
         */
        public double getHumidity() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29748, new Class[0], Double.TYPE)) {
                return ((Double) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29748, new Class[0], Double.TYPE)).doubleValue();
            } else {
                double d = 0.0D;
                try {
                    d = Double.parseDouble(this.humidity);
                } catch (Throwable e) {
                }
                return d;
            }
        }

        /**
         * True only when the parsed date is at least one whole day before today's midnight. Empty
         * or unparsable dates give false.
         */
        public boolean isBeforeToday() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29749, new Class[0], Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29749, new Class[0], Boolean.TYPE)).booleanValue();
            } else {
                boolean isBeforeToday = false;
                if (!TextUtils.isEmpty(getDate())) {
                    try {
                        Date date = this.sdf.parse(getDate());
                        Calendar dateDailyTime = Calendar.getInstance();
                        dateDailyTime.setTime(date);
                        Calendar todayTime = Calendar.getInstance();
                        Calendar zeroTime = Calendar.getInstance();
                        // The five-argument Calendar.set sets hour of day and minute to 0 but
                        // keeps the current seconds and milliseconds. Dividing by 60000 below
                        // drops them, so both sides become whole minutes.
                        zeroTime.set(todayTime.get(Calendar.YEAR), todayTime.get(Calendar.MONTH), todayTime.get(Calendar.DATE), 0, 0);
                        long diffTime = (zeroTime.getTimeInMillis() / 60000L) - (dateDailyTime.getTimeInMillis() / 60000L);
                        // A date parsed from yyyy-MM-dd is local midnight. A date two days back
                        // differs by 2880 minutes, which divides to 2 and gives true; today gives
                        // 0 and tomorrow -1, both false.
                        long diffDay = diffTime / 1440; // 24 * 60 ，计算两个时间点相差的天数
                        isBeforeToday = diffDay > 0;
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                return isBeforeToday;
            }
        }

        /**
         * Needs an air model whose quality and aqi are both non-empty. filterFirstIfNecessary uses
         * this to decide whether a past first day stays.
         */
        public boolean isAirValid() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29750, new Class[0], Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29750, new Class[0], Boolean.TYPE)).booleanValue();
            } else {
                return mAirDailyModel != null && !TextUtils.isEmpty(mAirDailyModel.quality) && !TextUtils.isEmpty(mAirDailyModel.aqi);
            }
        }

        /**
         * Requires seven display fields to be non-empty. date, wind_scale and humidity are not
         * checked, so a day with an empty date still passes.
         */
        public boolean isDataCorrect() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29751, new Class[0], Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29751, new Class[0], Boolean.TYPE)).booleanValue();
            } else {
                return !TextUtils.isEmpty(text_day) && !TextUtils.isEmpty(code_day) && !TextUtils.isEmpty(text_night) &&
                        !TextUtils.isEmpty(code_night) && !TextUtils.isEmpty(high) && !TextUtils.isEmpty(low) &&
                        !TextUtils.isEmpty(wind_direction);
            }
        }

        @Override
        public String toString() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29752, new Class[0], String.class)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29752, new Class[0], String.class);
            } else {
                return "SelfDaily{" +
                        "date='" + date + '\'' +
                        ", text_day='" + text_day + '\'' +
                        ", code_day='" + code_day + '\'' +
                        ", text_night='" + text_night + '\'' +
                        ", code_night='" + code_night + '\'' +
                        ", high=" + high + '\'' +
                        ", low='" + low + '\'' +
                        ", wind_direction='" + wind_direction + '\'' +
                        ", wind_scale='" + wind_scale + '\'' +
                        ", mAirDailyModel='" + mAirDailyModel + '\'' +
                        ", mGeoSunDailyModel='" + mGeoSunDailyModel + '\'' +
                        ", mLifeUvDailyModel='" + mLifeUvDailyModel + '\'' +
                        '}';
            }
        }
    }

    /**
     * Returns the first day whose date is today. It returns null when none matches, when data or
     * dailyList is missing, or when something in the loop throws. Entries with empty dates are
     * skipped. The day difference is worked out as in SelfDaily.isBeforeToday but must be exactly
     * 0.
     */
    public SelfDaily getTodayDaily() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29739, new Class[0], SelfDaily.class)) {
            return (SelfDaily) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29739, new Class[0], SelfDaily.class);
        } else {
            try {
                if (this.data != null && !CollectionUtils.isEmpty(this.data.dailyList)) {
                    int size = this.data.dailyList.size();

                    for (int index = 0; index < size; ++index) {
                        SelfDaily selfDaily = this.data.dailyList.get(index);
                        if (!TextUtils.isEmpty(selfDaily.getDate())) {
                            Date date = this.sdf.parse(selfDaily.getDate());
                            Calendar dateDailyTime = Calendar.getInstance();
                            dateDailyTime.setTime(date);
                            Calendar todayTime = Calendar.getInstance();
                            Calendar zeroTime = Calendar.getInstance();
                            zeroTime.set(todayTime.get(Calendar.YEAR), todayTime.get(Calendar.MONTH), todayTime.get(Calendar.DATE), 0, 0);
                            // An entry dated today gives 0 / 1440 = 0. Yesterday gives 1440 / 1440
                            // = 1, and tomorrow gives -1440 / 1440 = -1.
                            long diffDay = (zeroTime.getTimeInMillis() / 60000L - dateDailyTime.getTimeInMillis() / 60000L) / 1440L;
                            if (diffDay == 0L) {
                                return selfDaily;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // An exception ends the whole scan rather than just the current entry, so later
                // entries are never examined and null is returned.
                e.printStackTrace();
            }

            return null;
        }
    }

    /**
     * Runs the same scan as getTodayDaily but matches -1, the day after today. Today's midnight
     * minus tomorrow's midnight is -1440 minutes, and -1440 / 1440 = -1.
     */
    public SelfDaily getTommowDaily() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29740, new Class[0], SelfDaily.class)) {
            return (SelfDaily) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29740, new Class[0], SelfDaily.class);
        } else {
            try {
                if (this.data != null && !CollectionUtils.isEmpty(this.data.dailyList)) {
                    int size = this.data.dailyList.size();

                    for (int index = 0; index < size; ++index) {
                        SelfDaily selfDaily = this.data.dailyList.get(index);
                        if (!TextUtils.isEmpty(selfDaily.getDate())) {
                            Date date = this.sdf.parse(selfDaily.getDate());
                            Calendar dateDailyTime = Calendar.getInstance();
                            dateDailyTime.setTime(date);
                            Calendar todayTime = Calendar.getInstance();
                            Calendar zeroTime = Calendar.getInstance();
                            zeroTime.set(todayTime.get(Calendar.YEAR), todayTime.get(Calendar.MONTH), todayTime.get(Calendar.DATE), 0, 0);
                            long diffDay = (zeroTime.getTimeInMillis() / 60000L - dateDailyTime.getTimeInMillis() / 60000L) / 1440L;
                            if (diffDay == -1L) {
                                return selfDaily;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }
    }

    /**
     * Data.toString is used for data, and it in turn prints each SelfDaily through that class's
     * own toString.
     */
    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29741, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29741, new Class[0], String.class);
        } else {
            return "SelfWeatherDailyModel{" +
                    "error_no='" + error_no + '\'' +
                    ", source='" + source + '\'' +
                    ", origin_source='" + origin_source + '\'' +
                    ", error_msg='" + error_msg + '\'' +
                    ", data='" + data + '\'' +
                    '}';
        }
    }
}
