/*
 * Parcelable.Creator that turns a Parcel back into a UserIconStruct and makes empty UserIconStruct
 * arrays, with the framework's untyped callbacks forwarding to the typed methods.
 */
package com.ss.android.article.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class UserIconStructCreator implements Parcelable.Creator {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Package-private, so only code in this package can create the creator.
     */
    UserIconStructCreator() {
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return createUserIconStruct(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newUserIconStructArray(size);
    }

    public UserIconStruct createUserIconStruct(Parcel in) {
        // PatchProxy takes the call if a patch in changeQuickRedirect claims it; otherwise
        // UserIconStruct's Parcel constructor does the reading.
        return PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, 16625, new Class[]{Parcel.class}, UserIconStruct.class) ? (UserIconStruct) PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, 16625, new Class[]{Parcel.class}, UserIconStruct.class) : new UserIconStruct(in);
    }

    public UserIconStruct[] newUserIconStructArray(int size) {
        return new UserIconStruct[size];
    }
}
