/*
 * Gson- and Parcel-bound description of a question, stored in Question.mQuestionDesc; the parcel
 * carries the text, the thumbnails and then the large images, and the Parcel constructor reads
 * them in that order.
 */
package com.ss.android.wenda.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ss.android.image.Image;

import java.util.List;

/**
 * The description of a question: its text and its thumbnail and large images, indexed alike.
 */
public class QuestionDesc implements Parcelable {
    public static final Parcelable.Creator<QuestionDesc> CREATOR = new QuestionDescCreator();
    @SerializedName("text")
    public String mContent;
    @SerializedName("thumb_image_list")
    public List<Image> mThumbImages;
    @SerializedName("large_image_list")
    public List<Image> mLargeImages;

    public QuestionDesc() {
    }

    public QuestionDesc(Parcel in) {
        this.mContent = in.readString();
        this.mThumbImages = in.createTypedArrayList(Image.CREATOR);
        this.mLargeImages = in.createTypedArrayList(Image.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.mContent);
        // Unlike in AnswerAbstract, null lists are written as null here, so they come back null
        // rather than empty after a parcel round trip.
        out.writeTypedList(this.mThumbImages);
        out.writeTypedList(this.mLargeImages);
    }
}
