/*
 * Gson- and Parcel-bound tag of a question, listed in Question.mConcernTags and parcelled as a
 * typed list through CREATOR. The name and then the schema are written, and they are read back in
 * that order, null strings included.
 */
package com.ss.android.wenda.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A topic a question is tagged with: its name and the schema of its page.
 */
public class ConcernTag implements Parcelable {
    public static final Parcelable.Creator<ConcernTag> CREATOR = new ConcernTagCreator();
    @SerializedName("name")
    public String mName;
    @SerializedName("schema")
    public String mSchema;

    public ConcernTag() {
    }

    public ConcernTag(Parcel in) {
        this.mName = in.readString();
        this.mSchema = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.mName);
        out.writeString(this.mSchema);
    }
}
