/*
 * Parcelable.Creator for User. The framework's untyped callbacks forward to createUser and
 * newUserArray, which return typed results.
 */
package com.ss.android.article.common.model;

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
        return createUser(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newUserArray(size);
    }

    public User createUser(Parcel in) {
        // A patch present in changeQuickRedirect takes over through PatchProxy; otherwise User's
        // Parcel constructor reads the fields from the parcel's current position.
        return PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, 16623, new Class[]{Parcel.class}, User.class) ? (User) PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, 16623, new Class[]{Parcel.class}, User.class) : new User(in);
    }

    public User[] newUserArray(int size) {
        return new User[size];
    }
}
