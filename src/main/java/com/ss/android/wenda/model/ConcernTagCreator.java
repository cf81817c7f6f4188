/*
 * Parcelable.Creator for ConcernTag: createFromParcel forwards to createConcernTag, which lets a
 * Robust patch answer via PatchProxy when one is present and otherwise builds the tag with its
 * Parcel constructor.
 */
package com.ss.android.wenda.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ConcernTagCreator implements Parcelable.Creator {
    public static ChangeQuickRedirect changeQuickRedirect;

    ConcernTagCreator() {
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return this.createConcernTag(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return this.newConcernTagArray(size);
    }

    public ConcernTag createConcernTag(Parcel in) {
        return PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, 31065, new Class[]{Parcel.class}, ConcernTag.class)?(ConcernTag)PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, 31065, new Class[]{Parcel.class}, ConcernTag.class):new ConcernTag(in);
    }

    /**
     * Slots start null; a negative size throws NegativeArraySizeException.
     */
    public ConcernTag[] newConcernTagArray(int size) {
        return new ConcernTag[size];
    }
}
