/*
 * Creator used to unparcel UserPosition: createFromParcel hands the Parcel to createUserPosition,
 * and newArray forwards to newUserPositionArray.
 */
package com.ss.android.article.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class UserPositionCreator implements Parcelable.Creator {
    public static ChangeQuickRedirect changeQuickRedirect;

    UserPositionCreator() {
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return createUserPosition(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newUserPositionArray(size);
    }

    public UserPosition createUserPosition(Parcel in) {
        // When no patch in changeQuickRedirect claims the call, UserPosition's Parcel constructor
        // builds the object.
        return PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, 16627, new Class[]{Parcel.class}, UserPosition.class) ? (UserPosition) PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, 16627, new Class[]{Parcel.class}, UserPosition.class) : new UserPosition(in);
    }

    public UserPosition[] newUserPositionArray(int size) {
        // Returns an array of nulls of the given length; a negative size throws
        // NegativeArraySizeException.
        return new UserPosition[size];
    }
}
