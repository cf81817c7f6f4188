/*
 * Parcelable.Creator that turns a Parcel into a UserAuditModel and makes UserAuditModel arrays;
 * createFromParcel and newArray delegate to newModel and newModelArray.
 */
package com.ss.android.account.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class UserAuditModelCreator implements Parcelable.Creator{
    
    UserAuditModelCreator() {
    }
    
    public UserAuditModel newModel(Parcel in){
        // Yields to a patch when PatchProxy reports one, returning the accessDispatch result
        // unchanged.
        if (PatchProxy.isSupport(new Object[] { in }, this, changeQuickRedirect, false, 6572, new Class[] { Parcel.class }, UserAuditModel.class)) {
            return (UserAuditModel) PatchProxy.accessDispatch(new Object[] { in }, this, changeQuickRedirect, false, 6572, new Class[] { Parcel.class }, UserAuditModel.class);
        }
        return new UserAuditModel(in);
    }
    
    /**
     * Returns len null slots for the Parcelable machinery to fill.
     */
    public UserAuditModel[] newModelArray(int len){
        return new UserAuditModel[len];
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
