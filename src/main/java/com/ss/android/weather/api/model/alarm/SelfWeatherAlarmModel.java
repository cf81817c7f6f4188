/*
 * Holds a weather alarm response that Gson reads through the SerializedName keys: status fields at
 * the top, and under data a location and a list of alarm entries. isValid and hasAlarm only ask
 * whether entries exist. isDataCorrect walks through Data to each SelfWeatherAlarmContent and
 * checks required fields, so the two kinds of check can disagree on one response. getAlarm strips
 * null entries from the stored list in place, which changes what later calls see. Every method
 * first asks PatchProxy whether a redirect applies under its own number and, if so, returns the
 * dispatched result instead of running its body.
 */
package com.ss.android.weather.api.model.alarm;

import android.text.TextUtils;

import com.bytedance.common.utility.collection.CollectionUtils;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.weather.api.model.SelfLocation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SelfWeatherAlarmModel {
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
     * Private, so callers reach the entries only through this class's methods. Gson still fills it
     * from the data key.
     */
    @SerializedName("data")
    private Data data;

    /**
     * False when data is null or CollectionUtils.isEmpty flags data.weather. Entry fields are not checked here;
     * isDataCorrect does that.
     */
    public boolean isValid() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29710, new Class[0],
                Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29710,
                    new Class[0], Boolean.TYPE)).booleanValue();
        } else if (this.data == null || CollectionUtils.isEmpty(this.data.weather)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Unlike isValid, this passes when CollectionUtils.isEmpty flags the weather list, because Data.isDataCorrect
     * returns true in that case. It fails only on null data, a null entry, or an entry missing a
     * required field.
     */
    public boolean isDataCorrect() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29711, new Class[0],
                Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29711,
                    new Class[0], Boolean.TYPE)).booleanValue();
        } else if (this.data == null || !this.data.isDataCorrect()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * error_no is an int but is wrapped in quotes like the string fields. A null field prints as
     * null, since StringBuilder.append accepts null. Data prints through Data.toString and each
     * entry through SelfWeatherAlarmContent.toString.
     */
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29712, new Class[0],
                String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29712,
                    new Class[0], String.class);
        }
        StringBuilder append = new StringBuilder().append("SelfWeatherAlarmModel{").append("error_no='").append(this.error_no).append('\'').append(", source='").append(this.source).append('\'').append(", origin_source='").append(this.origin_source).append('\'').append(", error_msg='").append(this.error_msg).append('\'').append(", data='");
        Data data2 = this.data;
        return append.append(data2).append('\'').append('}').toString();
    }

    /**
     * Goes through getAlarm, so calling hasAlarm also strips nulls from the stored list. A list
     * that holds only nulls gives false on either path in getAlarm. Entries are not run through
     * isDataCorrect, so an entry with an empty title still counts as an alarm.
     */
    public boolean hasAlarm() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29713, new Class[0],
                Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29713,
                    new Class[0], Boolean.TYPE)).booleanValue();
        }
        return !CollectionUtils.isEmpty(getAlarm());
    }

    public List<SelfWeatherAlarmContent> getAlarm() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29714, new Class[0],
                List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29714,
                    new Class[0], List.class);
        } else if (this.data == null || CollectionUtils.isEmpty(this.data.weather)) {
            // A fresh list on each call, so anything a caller adds to it is not kept in the model.
            return new ArrayList();
        } else {
            // Removes every null in place, so [a, null, b, null] becomes [a, b], and the model's
            // own list is returned, not a copy. A caller that edits the result edits data.weather,
            // and later isDataCorrect calls no longer see the removed nulls.
            this.data.weather.removeAll(Collections.singleton((Object) null));
            return this.data.weather;
        }
    }

    public static class SelfWeatherAlarmContent {
        public static ChangeQuickRedirect changeQuickRedirect;

        @SerializedName("description")
        public String description;

        @SerializedName("alarm_id")
        public String alarm_id;

        @SerializedName("type")
        public String type;

        @SerializedName("title")
        public String title;

        @SerializedName("level")
        public String level;

        @SerializedName("pubdate")
        public long pubdate;

        @SerializedName("detail_url")
        public String detail_url;

        /**
         * alarm_id, title, type and level must each be non-null and non-empty per
         * TextUtils.isEmpty, and pubdate must be above zero. For example, an entry with all four
         * strings set and pubdate 0 fails, while the same entry with pubdate 1 passes. description
         * and detail_url may be missing.
         */
        public boolean isDataCorrect() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29717, new Class[0],
                    Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29717,
                        new Class[0], Boolean.TYPE)).booleanValue();
            } else if (TextUtils.isEmpty(this.alarm_id) || TextUtils.isEmpty(this.title) || TextUtils.isEmpty(this.type) || TextUtils.isEmpty(this.level) || this.pubdate <= 0) {
                return false;
            } else {
                return true;
            }
        }

        public String toString() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29718, new Class[0],
                    String.class)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29718,
                        new Class[0], String.class);
            }
            StringBuilder append = new StringBuilder().append("SelfWeatherAlarmContent{").append("alarm_id='").append(this.alarm_id).append('\'').append(", pubdate='").append(this.pubdate).append('\'').append(", title='").append(this.title).append('\'').append(", type='").append(this.type).append('\'').append(", description='").append(this.description).append('\'').append(", level='").append(this.level).append('\'').append(", detail_url='").append(this.detail_url).append('\'');
            return append.append('}').toString();
        }
    }

    public static class Data {
        public static ChangeQuickRedirect changeQuickRedirect;

        @SerializedName("location")
        public SelfLocation location;

        @SerializedName("weather")
        public List<SelfWeatherAlarmContent> weather;

        /**
         * An empty list counts as correct, so a response with no alarms passes here while isValid
         * rejects it. Size is read once, and the scan stops at the first null or failing entry:
         * [ok, null, ok] returns false at index 1 without reaching index 2.
         */
        public boolean isDataCorrect() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29715, new Class[0],
                    Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29715,
                        new Class[0], Boolean.TYPE)).booleanValue();
            } else if (CollectionUtils.isEmpty(this.weather)) {
                return true;
            } else {
                int len = this.weather.size();
                for (int i = 0; i < len; i++) {
                    SelfWeatherAlarmContent alarm = this.weather.get(i);
                    if (alarm == null || !alarm.isDataCorrect()) {
                        return false;
                    }
                }
                return true;
            }
        }

        public String toString() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29716, new Class[0],
                    String.class)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29716,
                        new Class[0], String.class);
            }
            return "Data{location='" + this.location + '\'' + ", weather='" + this.weather + '\'' + '}';
        }
    }
}
