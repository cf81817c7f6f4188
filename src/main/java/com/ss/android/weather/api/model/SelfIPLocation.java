/*
 * Two Gson-mapped levels lead to a location: the outer object holds error_no and error_msg beside
 * data, and Data wraps the location key. Each toString embeds the next level's toString, so
 * printing the outer object shows the whole tree, with null wherever a level is absent and
 * error_no quoted like the strings.
 */
package com.ss.android.weather.api.model;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Gson target for the response passed to getIpLocation's callback, with a SelfLocation inside
 * data. Fields missing from the JSON keep their defaults, 0 or null.
 */
public class SelfIPLocation {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("error_no")
    public int error_no;
    @SerializedName("error_msg")
    public String error_msg;
    @SerializedName("data")
    public Data data;

    @Override
    public String toString() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29676, new Class[0], String.class) ? (String)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29676, new Class[0], String.class) : "SelfIPLocation{error_no='" + this.error_no + '\'' + ", error_msg='" + this.error_msg + '\'' + ", data='" + this.data + '\'' + '}';
    }

    public static class Data {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Gson builds SelfLocation through its no-argument constructor, so locationFrom starts at
         * 0 and isFromSelfLocation is true unless the JSON carries a locationFrom key.
         */
        @SerializedName("location")
        public SelfLocation location;

        @Override
        public String toString() {
            return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29677, new Class[0], String.class) ? (String)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29677, new Class[0], String.class) : "Data{location='" + this.location + '\'' + '}';
        }
    }
}
