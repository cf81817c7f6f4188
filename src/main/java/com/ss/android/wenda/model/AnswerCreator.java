package com.ss.android.wenda.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class AnswerCreator implements Parcelable.Creator {
    public static ChangeQuickRedirect changeQuickRedirect;

    AnswerCreator() {
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return this.createAnswer(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return this.newAnswerArray(size);
    }

    public Answer createAnswer(Parcel in) {
        return PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, 31052, new Class[]{Parcel.class}, Answer.class)?(Answer)PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, 31052, new Class[]{Parcel.class}, Answer.class):new Answer(in);
    }

    /**
     * Each slot of the new array starts as null, and a negative size throws
     * NegativeArraySizeException.
     */
    public Answer[] newAnswerArray(int size) {
        return new Answer[size];
    }
}
