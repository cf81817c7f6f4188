/*
 * Parcelable base holding a tip and a description, both filled by Gson from the JSON keys of the
 * same names and carried across a Parcel in a fixed order.
 */
package com.ss.android.account.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BaseModel implements Parcelable {

    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("tip")
    private String tip;
    @SerializedName("description")
    private String description;

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.isSupport(new Object[]{dest, flags}, this, changeQuickRedirect, false, 6539, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dest, flags}, this, changeQuickRedirect, false, 6539, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Tip is written before description, and BaseModel(Parcel) reads them back in that same
        // order. Subclasses such as UserAuditModel write their own fields after this call, so
        // changing the order here shifts every subclass field.
        dest.writeString(this.tip);
        dest.writeString(this.description);
    }

    public BaseModel() {
    }

    public BaseModel(Parcel in) {
        this.tip = in.readString();
        this.description = in.readString();
    }

    public static final Creator<BaseModel> CREATOR = new BaseModelCreator();
}
