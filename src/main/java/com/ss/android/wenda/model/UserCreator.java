/*
 * Android's Parcelable.Creator for User, installed as User.CREATOR. createUser lets a Robust patch
 * build the object when PatchProxy allows, and otherwise reads the four strings through User's
 * Parcel constructor.
 */
package com.ss.android.wenda.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class UserCreator implements Parcelable.Creator {
    public static ChangeQuickRedirect changeQuickRedirect;

    UserCreator() {
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return this.createUser(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return this.newUserArray(size);
    }

    public User createUser(Parcel in) {
        return PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, 31074, new Class[]{Parcel.class}, User.class)?(User)PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, 31074, new Class[]{Parcel.class}, User.class):new User(in);
    }

    /**
     * Every slot starts null; size 0 yields an empty array.
     */
    public User[] newUserArray(int size) {
        return new User[size];
    }
}
