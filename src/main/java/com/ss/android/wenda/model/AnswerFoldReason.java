/*
 * Gson- and Parcel-bound reason that a question's answers are folded, held in
 * Question.mAnswerFoldReason. The title and then the URL go into the parcel, and the Parcel
 * constructor reads them back in that order, null strings included.
 */
package com.ss.android.wenda.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Why some answers of a question are folded: a title and the page that explains it.
 */
public class AnswerFoldReason implements Parcelable {
    public static final Parcelable.Creator<AnswerFoldReason> CREATOR = new AnswerFoldReasonCreator();
    @SerializedName("title")
    public String mTitle;
    @SerializedName("open_url")
    public String mOpenUrl;

    public AnswerFoldReason() {
    }

    public AnswerFoldReason(Parcel in) {
        this.mTitle = in.readString();
        this.mOpenUrl = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.mTitle);
        out.writeString(this.mOpenUrl);
    }
}
