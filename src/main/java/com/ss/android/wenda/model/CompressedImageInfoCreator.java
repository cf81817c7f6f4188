/*
 * Rebuilds CompressedImageInfo objects from a Parcel and makes typed arrays for them, serving as
 * the Parcelable.Creator that Android uses on the read side. The generic createFromParcel and
 * newArray forward to typed methods, and object creation can be redirected to a Robust patch
 * through PatchProxy.
 */
package com.ss.android.wenda.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CompressedImageInfoCreator implements Parcelable.Creator {
    public static ChangeQuickRedirect changeQuickRedirect;

    CompressedImageInfoCreator() {
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return this.createCompressedImageInfo(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return this.newCompressedImageInfoArray(size);
    }

    public CompressedImageInfo createCompressedImageInfo(Parcel in) {
        return PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, 31061, new Class[]{Parcel.class}, CompressedImageInfo.class)?(CompressedImageInfo)PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, 31061, new Class[]{Parcel.class}, CompressedImageInfo.class):new CompressedImageInfo(in);
    }

    /**
     * Returns an array of the given length whose slots are all null; size 0 gives an empty array.
     */
    public CompressedImageInfo[] newCompressedImageInfoArray(int size) {
        return new CompressedImageInfo[size];
    }
}
