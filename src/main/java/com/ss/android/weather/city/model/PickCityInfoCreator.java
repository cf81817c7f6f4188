/*
 * Rebuilds PickCityInfo objects from a Parcel; the untyped createFromParcel and newArray pass
 * their calls on to typed helpers.
 */
package com.ss.android.weather.city.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PickCityInfoCreator implements Parcelable.Creator {
    public static ChangeQuickRedirect changeQuickRedirect;

    PickCityInfoCreator() {
    }

    @Override
    public Object createFromParcel(Parcel in) {
        return createPickCityInfo(in);
    }

    @Override
    public Object[] newArray(int size) {
        return newPickCityInfoArray(size);
    }

    public PickCityInfo createPickCityInfo(Parcel in) {
        // Reads the base fields first and then _id, cityIndex and cityWeather, matching
        // PickCityInfo.writeToParcel.
        return PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, 29868, new Class[]{Parcel.class}, PickCityInfo.class) ? (PickCityInfo) PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, 29868, new Class[]{Parcel.class}, PickCityInfo.class) : new PickCityInfo(in);
    }

    public PickCityInfo[] newPickCityInfoArray(int size) {
        // The array slots start out null and are filled by the caller.
        return new PickCityInfo[size];
    }
}
