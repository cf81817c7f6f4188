/*
 * Rebuilds UserAuditModel.AuditModel objects from a Parcel and allocates typed arrays of them, as
 * Android's Parcelable.Creator contract requires. The untyped createFromParcel and newArray only
 * forward to newModel and newModelArray, so those two hold the real work.
 */
package com.ss.android.account.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class AuditModelCreator implements Parcelable.Creator {

    AuditModelCreator() {
    }

    @Override
    public Object createFromParcel(Parcel in) {
        return newModel(in);
    }

    @Override
    public Object[] newArray(int size) {
        return newModelArray(size);
    }
    
    public UserAuditModel.AuditModel newModel(Parcel in) {
        // If PatchProxy reports support for this call, the instance comes from accessDispatch and
        // the Parcel constructor is not run.
        if (PatchProxy.isSupport(new Object[] { in }, this, changeQuickRedirect, false, 6574, new Class[] { Parcel.class }, UserAuditModel.AuditModel.class)) {
            return (UserAuditModel.AuditModel) PatchProxy.accessDispatch(new Object[] { in }, this, changeQuickRedirect, false, 6574, new Class[] { Parcel.class }, UserAuditModel.AuditModel.class);
        }
    	return new UserAuditModel.AuditModel(in);
    }

    public UserAuditModel.AuditModel[] newModelArray(int size) {
		return new UserAuditModel.AuditModel[size];
	}  
    public static ChangeQuickRedirect changeQuickRedirect;
}
