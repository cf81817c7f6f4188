/*
 * Unmarshals QuestionDesc objects for Android's Parcel machinery and allocates typed arrays. The
 * interface methods delegate to createQuestionDesc and newQuestionDescArray; the first of these
 * checks PatchProxy for a Robust patch before calling the QuestionDesc(Parcel) constructor.
 */
package com.ss.android.wenda.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class QuestionDescCreator implements Parcelable.Creator {
    public static ChangeQuickRedirect changeQuickRedirect;

    QuestionDescCreator() {
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return this.createQuestionDesc(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return this.newQuestionDescArray(size);
    }

    public QuestionDesc createQuestionDesc(Parcel in) {
        // The Parcel constructor must read fields in the same order that QuestionDesc writes them,
        // since a Parcel holds values by position.
        return PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, 31070, new Class[]{Parcel.class}, QuestionDesc.class)?(QuestionDesc)PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, 31070, new Class[]{Parcel.class}, QuestionDesc.class):new QuestionDesc(in);
    }

    public QuestionDesc[] newQuestionDescArray(int size) {
        return new QuestionDesc[size];
    }
}
