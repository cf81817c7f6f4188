/*
 * Gson- and Parcel-bound id and title of a question, for lists that need only these two fields of
 * Question; writeToParcel writes the id and then the title, and the Parcel constructor reads them
 * in that order.
 */
package com.ss.android.wenda.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A question as other lists name it: its id and title.
 */
public class SimpleQuestion implements Parcelable {
    public static final Parcelable.Creator<SimpleQuestion> CREATOR = new SimpleQuestionCreator();
    @SerializedName("qid")
    public String mQid;
    @SerializedName("title")
    public String mTitle;

    public SimpleQuestion() {
    }

    public SimpleQuestion(Parcel in) {
        this.mQid = in.readString();
        this.mTitle = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.mQid);
        out.writeString(this.mTitle);
    }
}
