/*
 * Wraps a daily air-quality result in an envelope of error number, source labels, message and a
 * Data payload, built either by Gson from JSON or from an AirDailyModel through the converting
 * constructors. The conversion walks AirDailyModel to Data to SelfDaily and keeps only date, aqi
 * and quality for each day. isValid checks that days exist and isDataCorrect that every day has
 * aqi and quality. getTodayDaily, getTommowDaily and SelfDaily.isBeforeToday parse each day's date
 * with a "yyyy-MM-dd" formatter and compare it with local midnight by a whole-day difference.
 */
package com.ss.android.weather.api.model.air;

import android.text.TextUtils;

import com.bytedance.common.utility.collection.CollectionUtils;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.weather.api.model.SelfLocation;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SelfAirDailyModel {

    /**
     * Robust hook read by every PatchProxy guard of the outer class; while it holds no patch, each
     * method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Transient, so Gson neither writes nor reads it; the initializer still runs, because Gson
     * builds instances through the no-arg constructor. Parsed dates come out as local midnight in
     * the default time zone.
     */
    private transient SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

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

    public SelfAirDailyModel() {
    }

    /**
     * Conversion path: error_no 0 and an empty error_msg mark success, and source and
     * origin_source get fixed labels whatever the input. Data is built only for a non-null
     * originDailyModel.
     */
    public SelfAirDailyModel(AirDailyModel originDailyModel) {
        error_no = 0;
        source = "growth.weather.data_provider.xinzhi_provider";
        origin_source = "xinzhi";
        error_msg = "";
        if (originDailyModel != null)
            data = new Data(originDailyModel);
    }

    /**
     * Without a patch: true only when data exists and its list holds at least one entry; unlike
     * isDataCorrect, it never looks inside the entries.
     */
    public boolean isValid() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29689, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29689, new Class[0], Boolean.TYPE)).booleanValue() : data != null && !CollectionUtils.isEmpty(data.dailyList);
    }

    /**
     * Delegates to Data.isDataCorrect, so the result is false when data is null, when the list is
     * null or empty, or when any day lacks aqi or quality.
     */
    public boolean isDataCorrect() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29690, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29690, new Class[0], Boolean.TYPE)).booleanValue() : data != null && data.isDataCorrect();
    }

    /**
     * Returns the first entry dated on today's local date, or null when none matches or a parse
     * fails.
     */
    public SelfDaily getTodayDaily() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29691, new Class[0], SelfDaily.class)) {
            return (SelfDaily) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29691, new Class[0], SelfDaily.class);
        }
        SelfDaily todayDaily = null;
        try {
            if (data != null && !CollectionUtils.isEmpty(data.dailyList)) {
                int size = data.dailyList.size();
                for (int i = 0; i < size; i++) {
                    SelfDaily selfDaily = data.dailyList.get(i);
                    // Gives local midnight of the entry's date. A null entry or an unparsable date
                    // throws here, and the catch below ends the whole search with null even if a
                    // later entry would have matched.
                    Date date = sdf.parse(selfDaily.date);
                    Calendar calendarTemp = Calendar.getInstance();
                    calendarTemp.setTime(date);
                    Calendar today = Calendar.getInstance();
                    Calendar calendar = Calendar.getInstance();
                    // Sets hour and minute to zero but keeps the current seconds and milliseconds;
                    // the division by 60000 on the next line drops them, so both times become
                    // whole minutes.
                    calendar.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DATE), 0, 0);
                    // The minute difference divided by 1440 minutes per day: today gives 0,
                    // yesterday 1440/1440 = 1, and tomorrow -1440/1440 = -1. Long division
                    // truncates toward zero, so any gap under 1440 minutes still counts as 0.
                    Long dailyDateDelta = (calendar.getTimeInMillis() / 60000 - calendarTemp.getTimeInMillis() / 60000) / 1440;
                    if (dailyDateDelta == 0) {
                        todayDaily = selfDaily;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return todayDaily;
    }

    /**
     * Same scan as getTodayDaily, but it matches a difference of -1, the entry dated one day after
     * today; it returns null when no such entry exists or parsing fails.
     */
    public SelfDaily getTommowDaily() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29692, new Class[0], SelfDaily.class)) {
            return (SelfDaily) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29692, new Class[0], SelfDaily.class);
        }
        SelfDaily todayDaily = null;
        try {
            if (data != null && !CollectionUtils.isEmpty(data.dailyList)) {
                int size = data.dailyList.size();
                for (int i = 0; i < size; i++) {
                    SelfDaily selfDaily = data.dailyList.get(i);
                    Date date = sdf.parse(selfDaily.date);
                    Calendar calendarTemp = Calendar.getInstance();
                    calendarTemp.setTime(date);
                    Calendar today = Calendar.getInstance();
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DATE), 0, 0);
                    Long dailyDateDelta = (calendar.getTimeInMillis() / 60000 - calendarTemp.getTimeInMillis() / 60000) / 1440;
                    // -1 means the entry's midnight lies 1440 minutes after today's midnight.
                    if (dailyDateDelta == -1) {
                        todayDaily = selfDaily;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return todayDaily;
    }

    /**
     * Payload of the envelope; its day list is read from the JSON key "air", not from "daily" as
     * in AirDailyModel.
     */
    public static class Data {

        public static ChangeQuickRedirect changeQuickRedirect;

        @SerializedName("location")
        public SelfLocation location;
        @SerializedName("air")
        public List<SelfDaily> dailyList;

        public Data() {
        }

        /**
         * Copies location into a SelfLocation when present and converts each Daily in list order.
         * dailyList stays null for a null or empty source list, and a null Daily becomes a
         * SelfDaily whose fields are all null.
         */
        public Data(AirDailyModel originDailyModel) {
            if (originDailyModel != null) {
                if (originDailyModel.location != null) {
                    location = new SelfLocation(originDailyModel.location);
                }
                if (!CollectionUtils.isEmpty(originDailyModel.dailyList)) {
                    int size = originDailyModel.dailyList.size();
                    dailyList = new ArrayList<>();
                    for (int i = 0; i < size; i++) {
                        AirDailyModel.Daily dailyTemp = originDailyModel.dailyList.get(i);
                        SelfDaily selfDaily = new SelfDaily(dailyTemp);
                        dailyList.add(selfDaily);
                    }
                }
            }
        }

        /**
         * True only for a non-empty list in which every entry is non-null and passes
         * SelfDaily.isDataCorrect. For example, three days with one lacking quality give false,
         * and a null or empty list also gives false.
         */
        public boolean isDataCorrect() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29694, new Class[0], Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29694, new Class[0], Boolean.TYPE)).booleanValue();
            }
            boolean isDataCorrect = false;
            if (!CollectionUtils.isEmpty(dailyList)) {
                isDataCorrect = true;
                int size = dailyList.size();
                for (int i = 0; i < size; i++) {
                    SelfDaily selfDaily = dailyList.get(i);
                    if (selfDaily == null || !selfDaily.isDataCorrect()) {
                        // The first failing entry settles the result, so the remaining entries are
                        // not checked.
                        isDataCorrect = false;
                        break;
                    }
                }
            }
            return isDataCorrect;
        }

        @Override
        public String toString() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29695, new Class[0], String.class)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29695, new Class[0], String.class);
            }
            return "Data{" +
                    "location='" + location + '\'' +
                    ", dailyList='" + dailyList + '\'' +
                    '}';
        }
    }


    /**
     * One day's index, quality label and date; date is private and read through getDate, so
     * callers get "" instead of null.
     */
    public static class SelfDaily {

        public static ChangeQuickRedirect changeQuickRedirect;

        @SerializedName("aqi")
        public String aqi;
        @SerializedName("quality")
        public String quality;

        @SerializedName("date")
        private String date;

        /**
         * Per-instance formatter used only by isBeforeToday; transient keeps it out of the JSON.
         */
        private transient SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        public SelfDaily() {
        }

        /**
         * Copies only date, aqi and quality, so the other pollutant readings of the source day are
         * dropped; a null source leaves all three null.
         */
        public SelfDaily(AirDailyModel.Daily originDaily) {
            if (originDaily != null) {
                date = originDaily.date;
                aqi = originDaily.aqi;
                quality = originDaily.quality;
            }
        }

        /**
         * Data.isDataCorrect calls this for each entry, so a single failing day fails the whole
         * list.
         */
        public boolean isDataCorrect() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29696, new Class[0], Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29696, new Class[0], Boolean.TYPE)).booleanValue();
            }
            // True only when both aqi and quality are non-empty.
            return !(TextUtils.isEmpty(aqi) || TextUtils.isEmpty(quality));
        }

        public String getDate() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29697, new Class[0], String.class)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29697, new Class[0], String.class);
            }
            return !TextUtils.isEmpty(date) ? date : "";
        }

        /**
         * True when the date lies at least one whole day before today's local date, by the same
         * minute-based difference as getTodayDaily; yesterday gives 1, so true, while today gives
         * 0, so false.
         */
        public boolean isBeforeToday() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29698, new Class[0], Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29698, new Class[0], Boolean.TYPE)).booleanValue();
            }
            boolean isBeforeToday = false;
            try {
                // An empty or unparsable date throws here; the catch leaves the result false, so
                // an undated entry never counts as past.
                Date date = sdf.parse(getDate());
                Calendar calendarTemp = Calendar.getInstance();
                calendarTemp.setTime(date);
                Calendar now = Calendar.getInstance();
                Calendar today = Calendar.getInstance();
                today.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DATE), 0, 0);
                Long dailyDateDelta = (today.getTimeInMillis() / 60000 - calendarTemp.getTimeInMillis() / 60000) / 1440;
                if (dailyDateDelta > 0) {
                    isBeforeToday = true;
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            return isBeforeToday;
        }

        @Override
        public String toString() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29699, new Class[0], String.class)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29699, new Class[0], String.class);
            }
            return "SelfDaily{" +
                    "date='" + date + '\'' +
                    ", aqi='" + aqi + '\'' +
                    ", quality='" + quality + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29693, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29693, new Class[0], String.class);
        }
        // Every value, including the int error_no, is wrapped in single quotes.
        return "SelfAirDailyModel{" +
                "error_no='" + error_no + '\'' +
                ", source='" + source + '\'' +
                ", origin_source='" + origin_source + '\'' +
                ", error_msg='" + error_msg + '\'' +
                ", data='" + data + '\'' +
                '}';
    }
}
