/*
 * Lets Android rebuild Question objects from a Parcel and allocate Question arrays. Both generic
 * Creator methods delegate to typed ones, and createQuestion dispatches to a Robust patch when
 * PatchProxy supports it.
 */
package com.ss.android.wenda.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class QuestionCreator implements Parcelable.Creator {
    public static ChangeQuickRedirect changeQuickRedirect;

    QuestionCreator() {
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return this.createQuestion(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return this.newQuestionArray(size);
    }

    public Question createQuestion(Parcel in) {
        return PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, 31068, new Class[]{Parcel.class}, Question.class)?(Question)PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, 31068, new Class[]{Parcel.class}, Question.class):new Question(in);
    }

    /**
     * Only allocates; each element stays null until the platform fills it.
     */
    public Question[] newQuestionArray(int size) {
        return new Question[size];
    }
}
