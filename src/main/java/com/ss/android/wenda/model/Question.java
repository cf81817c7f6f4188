/*
 * Gson- and Parcel-bound question that first-page answer responses carry;
 * AnswerListResponse.hasNiceAnswer reads its nice-answer count. Nested parts travel in the parcel
 * in three ways: the description and fold reason as parcelables with their class names, the tags
 * as a typed list through ConcernTag.CREATOR, and ShareData by Java serialization, since it is
 * Serializable, not Parcelable. The Parcel constructor must read in writeToParcel's order.
 */
package com.ss.android.wenda.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A question: its id and title, description, tags, answer counts (nice and normal), the fold
 * reason of folded answers and its share data.
 */
public class Question implements Parcelable {
    public static final Parcelable.Creator<Question> CREATOR = new QuestionCreator();
    @SerializedName("qid")
    public String mQid;
    @SerializedName("title")
    public String mTitle;
    @SerializedName("content")
    public QuestionDesc mQuestionDesc;
    @SerializedName("concern_tag_list")
    public List<ConcernTag> mConcernTags;
    @SerializedName("nice_ans_count")
    public int mNiceAnswerCount;
    @SerializedName("normal_ans_count")
    public int mNormalAnswerCount;
    @SerializedName("fold_reason")
    public AnswerFoldReason mAnswerFoldReason;
    @SerializedName("share_data")
    public ShareData mShareData;

    public Question() {
    }

    public Question(Parcel in) {
        this.mQid = in.readString();
        this.mTitle = in.readString();
        this.mQuestionDesc = in.readParcelable(QuestionDesc.class.getClassLoader());
        this.mConcernTags = in.createTypedArrayList(ConcernTag.CREATOR);
        this.mNiceAnswerCount = in.readInt();
        this.mNormalAnswerCount = in.readInt();
        this.mAnswerFoldReason = in.readParcelable(AnswerFoldReason.class.getClassLoader());
        // readSerializable returns Object, so the cast is needed; a null share data is written and
        // read back as null.
        this.mShareData = (ShareData) in.readSerializable();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.mQid);
        out.writeString(this.mTitle);
        out.writeParcelable(this.mQuestionDesc, flags);
        // writeTypedList writes a null list as length -1, which createTypedArrayList reads back as
        // null.
        out.writeTypedList(this.mConcernTags);
        out.writeInt(this.mNiceAnswerCount);
        out.writeInt(this.mNormalAnswerCount);
        out.writeParcelable(this.mAnswerFoldReason, flags);
        out.writeSerializable(this.mShareData);
    }
}
