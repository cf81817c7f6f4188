/*
 * Parcelable.Creator behind UserPrivilege.CREATOR. The platform's calls go to typed methods: one
 * rebuilds the three flags through the Parcel constructor, unless PatchProxy passes the call to a
 * Robust patch, and the other makes UserPrivilege arrays.
 */
package com.ss.android.wenda.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class UserPrivilegeCreator implements Parcelable.Creator {
    public static ChangeQuickRedirect changeQuickRedirect;

    UserPrivilegeCreator() {
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return this.createUserPrivilege(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return this.newUserPrivilegeArray(size);
    }

    public UserPrivilege createUserPrivilege(Parcel in) {
        return PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, 31076, new Class[]{Parcel.class}, UserPrivilege.class)?(UserPrivilege)PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, 31076, new Class[]{Parcel.class}, UserPrivilege.class):new UserPrivilege(in);
    }

    /**
     * Slots are null until filled; a negative size throws NegativeArraySizeException.
     */
    public UserPrivilege[] newUserPrivilegeArray(int size) {
        return new UserPrivilege[size];
    }
}
