/*
 * Holds a daily ultraviolet response that Gson reads: status fields, and under data a location and
 * one SelfDaily per entry in the ultraviolet list. isValid only checks that data and that list
 * exist. isDataCorrect goes through Data to each SelfDaily and requires a desc text, so an empty
 * ultraviolet list passes isValid but fails isDataCorrect. All methods except isValid first ask
 * PatchProxy whether a redirect applies and return the dispatched result if so.
 */
package com.ss.android.weather.api.model.weather;

import android.text.TextUtils;

import com.bytedance.common.utility.collection.CollectionUtils;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.weather.api.model.SelfLocation;

import java.util.List;

public class SelfLifeUvDailyModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("error_no")
    public int error_no;

    @SerializedName("error_msg")
    public String error_msg;

    @SerializedName("source")
    public String source;

    @SerializedName("origin_source")
    public String origin_source;

    @SerializedName("data")
    public Data data;

    public static class SelfDaily {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Private and read through getDate. Gson still fills it from the date key.
         */
        @SerializedName("date")
        private String date;

        @SerializedName("desc")
        public String desc;

        /**
         * desc is the only required field; it must be non-null and non-empty per
         * TextUtils.isEmpty. An entry with a desc but no date passes.
         */
        public boolean isDataCorrect() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29734, new Class[0],
                    Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29734,
                        new Class[0], Boolean.TYPE)).booleanValue();
            } else if (TextUtils.isEmpty(this.desc)) {
                return false;
            } else {
                return true;
            }
        }

        /**
         * Never returns null: a missing date and an empty date both come back as an empty string.
         */
        public String getDate() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29735, new Class[0],
                    String.class)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29735,
                        new Class[0], String.class);
            } else if (!TextUtils.isEmpty(this.date)) {
                return this.date;
            } else {
                return "";
            }
        }

        public String toString() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29736, new Class[0],
                    String.class)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29736,
                        new Class[0], String.class);
            }
            return "SelfDaily{date='" + this.date + '\'' + ", desc='" + this.desc + '\'' + '}';
        }
    }

    public static class Data {
        public static ChangeQuickRedirect changeQuickRedirect;

        @SerializedName("ultraviolet")
        public List<SelfDaily> ultraviolet;

        @SerializedName("location")
        public SelfLocation location;

        /**
         * An ultraviolet list flagged by CollectionUtils.isEmpty fails here. Every entry must be non-null and pass
         * SelfDaily.isDataCorrect. The first failure ends the scan.
         */
        public boolean isDataCorrect() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29732, new Class[0],
                    Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29732,
                        new Class[0], Boolean.TYPE)).booleanValue();
            } else if (CollectionUtils.isEmpty(this.ultraviolet)) {
                return false;
            } else {
                // Example: [complete, entry with empty desc, complete] returns false at the second
                // entry without checking the third.
                int len = this.ultraviolet.size();
                for (int i = 0; i < len; i++) {
                    SelfDaily daily = this.ultraviolet.get(i);
                    if (daily == null || !daily.isDataCorrect()) {
                        return false;
                    }
                }
                return true;
            }
        }

        /**
         * Prints location before ultraviolet, although the list field is declared first.
         */
        public String toString() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29733, new Class[0],
                    String.class)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29733,
                        new Class[0], String.class);
            }
            return "Data{location='" + this.location + '\'' + ", ultraviolet='" + this.ultraviolet + '\'' + '}';
        }
    }

    /**
     * Only presence is checked: an ultraviolet list of [null] passes here but fails isDataCorrect.
     */
    public boolean isValid() {
        if (this.data == null || this.data.ultraviolet == null) {
            return false;
        }
        return true;
    }

    /**
     * Null data gives false before Data.isDataCorrect would be called on it.
     */
    public boolean isDataCorrect() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29730, new Class[0],
                Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29730,
                    new Class[0], Boolean.TYPE)).booleanValue();
        } else if (this.data == null || !this.data.isDataCorrect()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Field order differs from SelfGeoSunDailyModel.toString, with error_msg right after error_no.
     * Nested entries print their raw date, not the empty string that getDate gives.
     */
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29731, new Class[0],
                String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29731,
                    new Class[0], String.class);
        }
        return "SelfLifeUvDailyModel{error_no='" + this.error_no + '\'' + ", error_msg='" + this.error_msg + '\'' + ", source='" + this.source + '\'' + ", origin_source='" + this.origin_source + '\'' + ", data='" + this.data + '\'' + '}';
    }
}
