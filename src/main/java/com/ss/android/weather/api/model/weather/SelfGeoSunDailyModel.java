/*
 * Holds a sunrise and sunset response that Gson reads: status fields, and under data a location
 * and one SelfDaily per entry in the sun list. isValid only checks that data and its sun list
 * exist. isDataCorrect goes on through Data to each SelfDaily and requires sunrise and sunset
 * text, so an empty sun list passes isValid but fails isDataCorrect. All methods except isValid
 * first ask PatchProxy whether a redirect applies and return the dispatched result if so.
 */
package com.ss.android.weather.api.model.weather;

import android.text.TextUtils;

import com.bytedance.common.utility.collection.CollectionUtils;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.weather.api.model.SelfLocation;

import java.util.List;

public class SelfGeoSunDailyModel {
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

    public static class SelfDaily {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Private and read through getDate. Gson still fills it from the date key.
         */
        @SerializedName("date")
        private String date;

        @SerializedName("sunset")
        public String sunset;

        @SerializedName("sunrise")
        public String sunrise;

        /**
         * Both times must be non-null and non-empty per TextUtils.isEmpty. date is not required,
         * so an entry with sunrise and sunset but no date passes.
         */
        public boolean isDataCorrect() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29727, new Class[0],
                    Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29727,
                        new Class[0], Boolean.TYPE)).booleanValue();
            } else if (TextUtils.isEmpty(this.sunrise) || TextUtils.isEmpty(this.sunset)) {
                return false;
            } else {
                return true;
            }
        }

        /**
         * Callers never get null from here: a missing date and an empty one both come back as an
         * empty string.
         */
        public String getDate() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29728, new Class[0],
                    String.class)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29728,
                        new Class[0], String.class);
            } else if (!TextUtils.isEmpty(this.date)) {
                return this.date;
            } else {
                return "";
            }
        }

        public String toString() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29729, new Class[0],
                    String.class)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29729,
                        new Class[0], String.class);
            }
            return "SelfDaily{date='" + this.date + '\'' + ", sunrise='" + this.sunrise + '\'' + ", sunset='" + this.sunset + '\'' + '}';
        }
    }

    public static class Data {
        public static ChangeQuickRedirect changeQuickRedirect;

        @SerializedName("location")
        public SelfLocation location;

        @SerializedName("sun")
        public List<SelfDaily> sun;

        /**
         * Unlike the alarm model, a sun list flagged by CollectionUtils.isEmpty fails here. Every entry must be
         * non-null and pass SelfDaily.isDataCorrect. The first failure ends the scan.
         */
        public boolean isDataCorrect() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29725, new Class[0],
                    Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29725,
                        new Class[0], Boolean.TYPE)).booleanValue();
            } else if (CollectionUtils.isEmpty(this.sun)) {
                return false;
            } else {
                // Example: with two entries where the second has an empty sunset, the first pass
                // succeeds and the second returns false. Two complete entries return true.
                int len = this.sun.size();
                for (int i = 0; i < len; i++) {
                    SelfDaily daily = this.sun.get(i);
                    if (daily == null || !daily.isDataCorrect()) {
                        return false;
                    }
                }
                return true;
            }
        }

        /**
         * location prints through SelfLocation.toString and the list through each
         * SelfDaily.toString.
         */
        public String toString() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29726, new Class[0],
                    String.class)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29726,
                        new Class[0], String.class);
            }
            return "Data{location='" + this.location + '\'' + ", sun='" + this.sun + '\'' + '}';
        }
    }

    /**
     * Entry contents are not examined, so a sun list of [null] passes here but fails
     * isDataCorrect.
     */
    public boolean isValid() {
        if (this.data == null || this.data.sun == null) {
            return false;
        }
        return true;
    }

    /**
     * Null data gives false before Data.isDataCorrect would be called on it.
     */
    public boolean isDataCorrect() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29723, new Class[0],
                Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29723,
                    new Class[0], Boolean.TYPE)).booleanValue();
        } else if (this.data == null || !this.data.isDataCorrect()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * error_no is quoted like the strings. Nested days print their raw date, which can show null,
     * not the empty string that getDate gives.
     */
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29724, new Class[0],
                String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29724,
                    new Class[0], String.class);
        }
        return "SelfGeoSunDailyModel{error_no='" + this.error_no + '\'' + ", source='" + this.source + '\'' + ", origin_source='" + this.origin_source + '\'' + ", error_msg='" + this.error_msg + '\'' + ", data='" + this.data + '\'' + '}';
    }
}
