/*
 * Gson maps a location object's six string keys onto public fields, and two methods reshape the
 * comma-separated path. getPath builds a space-separated label with one literal segment removed
 * and adjacent repeats collapsed, while parsePath returns the raw segments, which
 * SelfLocation(Location) reads by position. Each method first asks PatchProxy and returns the
 * dispatched result when it reports support.
 */
package com.ss.android.weather.api.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class Location {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;
    @SerializedName("country")
    public String country;
    @SerializedName("path")
    public String path;
    @SerializedName("timezone")
    public String timezone;
    @SerializedName("timezone_offset")
    public String timezone_offset;

    public String getPath() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29673, new Class[0], String.class)) {
            return (String)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29673, new Class[0], String.class);
        } else if (TextUtils.isEmpty(this.path)) {
            return "";
        } else {
            // replace removes that text wherever it occurs; for the DefaultModelData path this
            // leaves "A,B,", and split drops the trailing empty piece, giving two results joined
            // as "A B".
            String[] results = this.path.replace("中国", "").split(",");
            // Reached only when what remains is nothing but commas, as with a path of ",", and
            // then the untouched path is returned.
            if (results.length == 0) {
                return this.path;
            } else {
                String old = results[0];
                StringBuilder builder = new StringBuilder(old);

                // skip consecutive duplicate path segments
                for(int i = 1; i < results.length; ++i) {
                    // Compares against the last kept segment rather than all earlier ones, so
                    // "A,A,B,A" gives "A B A".
                    if (!results[i].equals(old)) {
                        old = results[i];
                        builder.append(" ").append(old);
                    }
                }

                return builder.toString();
            }
        }
    }

    public String[] parsePath() {
        // Nothing is removed here, so the DefaultModelData path gives three elements; an empty or
        // null path gives a one-element array holding "", and split still drops trailing empty
        // segments.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29674, new Class[0], String[].class) ? (String[])PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29674, new Class[0], String[].class) : (TextUtils.isEmpty(this.path) ? new String[]{""} : this.path.split(","));
    }

    @Override
    public String toString() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29675, new Class[0], String.class) ? (String)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29675, new Class[0], String.class) : "Location{id='" + this.id + '\'' + ", name='" + this.name + '\'' + ", country='" + this.country + '\'' + ", path='" + this.path + '\'' + ", timezone='" + this.timezone + '\'' + ", timezone_offset='" + this.timezone_offset + '\'' + '}';
    }

}
