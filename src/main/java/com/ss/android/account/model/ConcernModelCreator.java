/*
 * Parcelable.Creator for ConcernModel: createFromParcel hands the parcel to newModel, which builds
 * the model through its Parcel constructor, and newArray hands the length to newModelArray, which
 * returns an array of that many null slots.
 */
package com.ss.android.account.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ConcernModelCreator implements Parcelable.Creator {
    
    ConcernModelCreator() {
    }
    
    public ConcernModel newModel(Parcel in) {
        // A patch reported by PatchProxy takes over here, returning whatever accessDispatch yields
        // in place of the constructor call.
        if (PatchProxy.isSupport(new Object[] { in }, this, changeQuickRedirect, false, 6565,
                new Class[] { Parcel.class }, ConcernModel.class)) {
            return (ConcernModel) PatchProxy.accessDispatch(new Object[] { in }, this, changeQuickRedirect, false,
                    6565, new Class[] { Parcel.class }, ConcernModel.class);
        }
        return new ConcernModel(in);
    }
    
    public ConcernModel[] newModelArray(int len) {
        return new ConcernModel[len];
    }
    
    @Override
    public Object[] newArray(int len) {
        return newModelArray(len);
    }
    
    @Override
    public Object createFromParcel(Parcel in) {
        return newModel(in);
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
