/*
 * Holds a user's id, name, avatar URL, intro and verification flag. Gson fills it through the
 * SerializedName keys, and Android passes it between components as a Parcelable. writeToParcel and
 * the Parcel constructor must keep the same order, which is id, name, avatar, intro, because a
 * Parcel is read back by position.
 */
package com.ss.android.wenda.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class User implements Parcelable {
    @SerializedName("user_id")
    public final String mUserId;
    @SerializedName("avatar_url")
    public String mAvatarUrl;
    @SerializedName("uname")
    public String mUserName;
    @SerializedName("user_intro")
    public String mUserIntro;
    @SerializedName("is_verify")
    public int mIsVerify;
    public static final Parcelable.Creator<User> CREATOR = new UserCreator();
    public static ChangeQuickRedirect changeQuickRedirect;

    public User(String userId) {
        this.mUserId = userId;
    }

    public User(Parcel pc) {
        // Name is read before avatar, unlike the field declarations, to match writeToParcel;
        // swapping the two reads would put the avatar URL into mUserName.
        this.mUserId = pc.readString();
        this.mUserName = pc.readString();
        this.mAvatarUrl = pc.readString();
        this.mUserIntro = pc.readString();
    }

    @Override
    public int describeContents() {
        // Zero means the parcelled form carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // When a Robust patch supports this method it writes the parcel instead; otherwise the
        // four strings below are written.
        if(PatchProxy.isSupport(new Object[]{out, new Integer(flags)}, this, changeQuickRedirect, false, 31073, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{out, new Integer(flags)}, this, changeQuickRedirect, false, 31073, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
        } else {
            out.writeString(this.mUserId);
            out.writeString(this.mUserName);
            out.writeString(this.mAvatarUrl);
            out.writeString(this.mUserIntro);
        }
    }
}
