/*
 * Carries three answer permissions (delete, comment and digg), parsed by Gson from the
 * SerializedName keys and sent through a Parcel as one byte each. The Parcel constructor must read
 * the bytes in the same order that writeToParcel writes them.
 */
package com.ss.android.wenda.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class UserPrivilege implements Parcelable {
    @SerializedName("can_delete_answer")
    public boolean isCanDeleteAnswer;
    @SerializedName("can_comment_answer")
    public boolean isCanCommentAnswer;
    @SerializedName("can_digg_answer")
    public boolean isCanDiggAnswer;
    public static final Creator<UserPrivilege> CREATOR = new UserPrivilegeCreator();
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Leaves all three flags false, the Java default for boolean fields.
     */
    public UserPrivilege() {
    }

    public UserPrivilege(Parcel pc) {
        // Any non-zero byte reads as true; since only 1 or 0 is written, a true flag goes out as 1
        // and comes back as true.
        this.isCanDeleteAnswer = pc.readByte() != 0;
        this.isCanCommentAnswer = pc.readByte() != 0;
        this.isCanDiggAnswer = pc.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // A loaded Robust patch takes over writing when PatchProxy reports support; otherwise the
        // three bytes below are written.
        if(PatchProxy.isSupport(new Object[]{out, new Integer(flags)}, this, changeQuickRedirect, false, 31075, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{out, new Integer(flags)}, this, changeQuickRedirect, false, 31075, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
        } else {
            // true becomes byte 1 and false becomes 0, written in delete, comment, digg order.
            out.writeByte((byte)(this.isCanDeleteAnswer?1:0));
            out.writeByte((byte)(this.isCanCommentAnswer?1:0));
            out.writeByte((byte)(this.isCanDiggAnswer?1:0));
        }
    }
}
