/*
 * Rebuilds BaseCityInfo objects from a Parcel for the Android Parcelable mechanism; the untyped
 * createFromParcel and newArray pass their calls on to typed helpers.
 */
package com.ss.android.weather.city.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BaseCityInfoCreator implements Parcelable.Creator {
    public static ChangeQuickRedirect changeQuickRedirect;

    BaseCityInfoCreator() {
    }

    @Override
    public Object createFromParcel(Parcel in) {
        return createCityInfo(in);
    }

    @Override
    public Object[] newArray(int size) {
        return newCityInfoArray(size);
    }

    /**
     * The Parcel must be positioned at a BaseCityInfo written by writeToParcel, since the
     * constructor reads the fields in that order.
     */
    public BaseCityInfo createCityInfo(Parcel in) {
        return PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, 29854, new Class[]{Parcel.class}, BaseCityInfo.class) ? (BaseCityInfo) PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, 29854, new Class[]{Parcel.class}, BaseCityInfo.class) : new BaseCityInfo(in);
    }

    public BaseCityInfo[] newCityInfoArray(int size) {
        return new BaseCityInfo[size];
    }
}
