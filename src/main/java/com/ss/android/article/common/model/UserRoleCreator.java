/*
 * Creator for UserRole parcels, forwarding the untyped framework callbacks to createUserRole and
 * newUserRoleArray.
 */
package com.ss.android.article.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class UserRoleCreator implements Parcelable.Creator {
    public static ChangeQuickRedirect changeQuickRedirect;

    UserRoleCreator() {
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return createUserRole(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newUserRoleArray(size);
    }

    public UserRole createUserRole(Parcel in) {
        // A patch in changeQuickRedirect can take over through PatchProxy; otherwise UserRole
        // reads itself from the Parcel via its constructor.
        return PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, 16629, new Class[]{Parcel.class}, UserRole.class) ? (UserRole) PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, 16629, new Class[]{Parcel.class}, UserRole.class) : new UserRole(in);
    }

    public UserRole[] newUserRoleArray(int size) {
        // Elements start as null; nothing is read from a Parcel here.
        return new UserRole[size];
    }
}
