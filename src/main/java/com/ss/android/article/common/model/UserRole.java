package com.ss.android.article.common.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A user's role badge: the name shown and the colour it is shown in.
 */
public class UserRole implements Parcelable {
    public static final Parcelable.Creator<UserRole> CREATOR = new UserRoleCreator();

    /**
     * The server sends the display type 1-based in this order.
     */
    public enum DisplayType {
        RED, BLUE, YELLOW
    }

    public String mRoleName;
    public DisplayType mDisplayType = DisplayType.RED;

    public UserRole() {
    }

    protected UserRole(Parcel in) {
        this.mRoleName = in.readString();
        this.mDisplayType = DisplayType.values()[in.readInt()];
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mRoleName);
        dest.writeInt(this.mDisplayType.ordinal());
    }
}
