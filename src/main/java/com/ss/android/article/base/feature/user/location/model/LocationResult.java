/*
 * Holds a chosen province and an optional area, and carries them between Android components as a
 * Parcelable. writeToParcel writes the two strings in a fixed order, province then area, and the
 * Parcel constructor reads them back in that same order. LocationResultCreator calls that
 * constructor to rebuild instances, and toString joins the two strings into one display value.
 */
package com.ss.android.article.base.feature.user.location.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LocationResult implements Parcelable {
    // Robust hot-patch redirect
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The Android framework finds this creator by the exact field name CREATOR when it unparcels
     * the class.
     */
    public static final Parcelable.Creator<LocationResult> CREATOR = new LocationResultCreator();

    public String province;
    public String area;

    public LocationResult() {
    }

    /**
     * The read order must match writeToParcel, or province and area would come back swapped.
     */
    public LocationResult(Parcel psource) {
        this.province = psource.readString();
        this.area = psource.readString();
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14609, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14609, new Class[0], String.class);
        }
        // Worked example: province "A" with area "B" gives "AB". A missing or empty province gives
        // an empty result even when an area is set, and a missing area gives just "A".
        if (StringUtils.isEmpty(this.province)) {
            return "";
        }
        if (StringUtils.isEmpty(this.area)) {
            return this.province;
        }
        return this.province + this.area;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.isSupport(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 14610, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 14610, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        dest.writeString(this.province);
        dest.writeString(this.area);
    }
}
