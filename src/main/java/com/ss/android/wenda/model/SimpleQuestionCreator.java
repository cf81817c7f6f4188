/*
 * Parcelable.Creator for SimpleQuestion. Android calls createFromParcel and newArray, which
 * forward to the typed methods here. Creating an object goes to a Robust patch when PatchProxy
 * reports support, and otherwise to the SimpleQuestion(Parcel) constructor.
 */
package com.ss.android.wenda.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SimpleQuestionCreator implements Parcelable.Creator {
    public static ChangeQuickRedirect changeQuickRedirect;

    SimpleQuestionCreator() {
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return this.createSimpleQuestion(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return this.newSimpleQuestionArray(size);
    }

    public SimpleQuestion createSimpleQuestion(Parcel in) {
        return PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, 31072, new Class[]{Parcel.class}, SimpleQuestion.class)?(SimpleQuestion)PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, 31072, new Class[]{Parcel.class}, SimpleQuestion.class):new SimpleQuestion(in);
    }

    /**
     * Returns a SimpleQuestion array of the given length with every slot null.
     */
    public SimpleQuestion[] newSimpleQuestionArray(int size) {
        return new SimpleQuestion[size];
    }
}
