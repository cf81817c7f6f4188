/*
 * Recreates UserAuthModel objects from a Parcel and allocates UserAuthModel arrays for Android's
 * Parcelable system, with the untyped interface methods forwarding to the typed ones.
 */
package com.ss.android.account.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class UserAuthModelCreator implements Parcelable.Creator{
    
    UserAuthModelCreator() {
    }
    
    public UserAuthModel newModel(Parcel in){
        // Short-circuits to accessDispatch whenever PatchProxy reports a patch for this call;
        // otherwise the Parcel constructor reads the model.
        if (PatchProxy.isSupport(new Object[] { in }, this, changeQuickRedirect, false, 6580, new Class[] { Parcel.class }, UserAuthModel.class)) {
            return (UserAuthModel) PatchProxy.accessDispatch(new Object[] { in }, this, changeQuickRedirect, false, 6580, new Class[] { Parcel.class }, UserAuthModel.class);
        }
        return new UserAuthModel(in);
    }
    
    /**
     * Every slot starts null; a negative len throws NegativeArraySizeException.
     */
    public UserAuthModel[] newModelArray(int len){
        return new UserAuthModel[len];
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
