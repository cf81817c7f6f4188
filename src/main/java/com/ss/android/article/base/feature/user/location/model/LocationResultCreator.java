/*
 * Rebuilds LocationResult objects from a Parcel for the Android framework. createFromParcel passes
 * the parcel to createLocationResult, which calls the LocationResult Parcel constructor. newArray
 * returns a typed array of the requested size through createLocationArray.
 */
package com.ss.android.article.base.feature.user.location.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class LocationResultCreator implements Parcelable.Creator {
    // Robust hot-patch redirect
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Package-private, so only classes in this package can create it, as LocationResult.CREATOR
     * does.
     */
    LocationResultCreator() {
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return createLocationResult(parcel);
    }

    public LocationResult createLocationResult(Parcel psource) {
        if (PatchProxy.isSupport(new Object[]{psource}, this, changeQuickRedirect, false, 14611, new Class[]{Parcel.class}, LocationResult.class)) {
            return (LocationResult) PatchProxy.accessDispatch(new Object[]{psource}, this, changeQuickRedirect, false, 14611, new Class[]{Parcel.class}, LocationResult.class);
        }
        LocationResult result = new LocationResult(psource);
        return result;
    }

    public LocationResult[] createLocationArray(int size) {
        // Every slot starts as null, and a negative size throws NegativeArraySizeException.
        LocationResult[] results = new LocationResult[size];
        return results;
    }

    @Override
    public Object[] newArray(int size) {
        return this.createLocationArray(size);
    }
}
