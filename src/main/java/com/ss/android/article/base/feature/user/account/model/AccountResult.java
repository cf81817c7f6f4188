/*
 * Carries a user's profile fields (name, description, avatar URL, birthday, gender and location)
 * across Android Parcels. writeToParcel writes them in one fixed order, and the Parcel constructor
 * reads them back in that same order. CREATOR is an AccountResultCreator, which calls that
 * constructor when a Parcel is read back.
 */
package com.ss.android.article.base.feature.user.account.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AccountResult implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String userName;
    public String description;
    public String avatarUrl;
    public String birthday;
    public int gender;
    public String location;

    public AccountResult() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: avatarUrl, userName, description, gender,
     * birthday, location. Reordering or adding a field on only one side shifts every later value.
     */
    public AccountResult(Parcel parcel) {
        avatarUrl = parcel.readString();
        userName = parcel.readString();
        description = parcel.readString();
        gender = parcel.readInt();
        birthday = parcel.readString();
        location = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // If PatchProxy reports a replacement body for this method, the call is forwarded and
        // nothing is written here.
        if (PatchProxy.isSupport(new Object[]{dest, flags}, this, changeQuickRedirect, false, 14347, new Class[]{Parcel.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{dest, flags}, this, changeQuickRedirect, false, 14347, new Class[]{Parcel.class, int.class}, void.class);
        } else {
            dest.writeString(avatarUrl);
            dest.writeString(userName);
            dest.writeString(description);
            dest.writeInt(gender);
            dest.writeString(birthday);
            dest.writeString(location);
        }
    }

    public static final Creator<AccountResult> CREATOR = new AccountResultCreator();
}
