/*
 * Supplies the Parcelable.Creator exposed as ReportItem.CREATOR, turning a Parcel back into a
 * ReportItem through its Parcel constructor and allocating typed ReportItem arrays.
 */
package com.ss.android.newmedia.activity.social;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ReportItemCreator implements Parcelable.Creator {
    public static ChangeQuickRedirect patchRedirect;

    ReportItemCreator() {
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        // Delegates to readFromParcel, which checks the PatchProxy redirect before building the
        // item.
        return readFromParcel(parcel);
    }

    public ReportItem readFromParcel(Parcel source) {
        if (PatchProxy.isSupport(new Object[]{source}, this, patchRedirect, false, 23287, new Class[]{Parcel.class}, ReportItem.class)) {
            return (ReportItem) PatchProxy.accessDispatch(new Object[]{source}, this, patchRedirect, false, 23287, new Class[]{Parcel.class}, ReportItem.class);
        }
        return new ReportItem(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newItemArray(size);
    }

    public ReportItem[] newItemArray(int size) {
        // Every slot of the new array starts as null.
        return new ReportItem[size];
    }

}
