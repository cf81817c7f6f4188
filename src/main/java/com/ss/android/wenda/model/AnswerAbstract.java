/*
 * Gson- and Parcel-bound abstract of an answer, read by Answer.getThumbImageList; the Parcel
 * constructor reads the text and then the typed image list, in the order writeToParcel writes
 * them.
 */
package com.ss.android.wenda.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ss.android.image.Image;

import java.util.ArrayList;
import java.util.List;

/**
 * The abstract of an answer shown in lists: its text and thumbnails.
 */
public class AnswerAbstract implements Parcelable {
    public static final Parcelable.Creator<AnswerAbstract> CREATOR = new AnswerAbstractCreator();
    @SerializedName("text")
    public String mContent;
    @SerializedName("thumb_image_list")
    public List<Image> mThumbImageList;

    public AnswerAbstract() {
    }

    public AnswerAbstract(Parcel in) {
        this.mContent = in.readString();
        this.mThumbImageList = in.createTypedArrayList(Image.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.mContent);
        // A null list is written as an empty one, so after a round trip through a parcel
        // mThumbImageList is an empty list rather than null.
        out.writeTypedList(this.mThumbImageList != null ? this.mThumbImageList : new ArrayList<Image>());
    }
}
