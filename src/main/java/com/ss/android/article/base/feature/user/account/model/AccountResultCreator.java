/*
 * Parcelable.Creator for AccountResult. createFromParcel builds the object through its Parcel
 * constructor unless PatchProxy forwards the call elsewhere. newArray allocates a null-filled
 * array of the requested size.
 */
package com.ss.android.article.base.feature.user.account.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class AccountResultCreator implements Parcelable.Creator {
    public static ChangeQuickRedirect changeQuickRedirect;

    AccountResultCreator() {
    }

    @Override
    public AccountResult createFromParcel(Parcel source) {
        return PatchProxy.isSupport(new Object[]{source}, this, changeQuickRedirect, false, 14348, new Class[]{Parcel.class}, AccountResult.class) ? (AccountResult) PatchProxy.accessDispatch(new Object[]{source}, this, changeQuickRedirect, false, 14348, new Class[]{Parcel.class}, AccountResult.class) : new AccountResult(source);
    }

    @Override
    public AccountResult[] newArray(int size) {
        return new AccountResult[size];
    }
}
