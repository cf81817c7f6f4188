/*
 * Turns Android Parcel data back into AnswerAbstract objects and makes typed arrays for them, as
 * the Parcelable.Creator the platform calls when unmarshalling. The untyped interface methods
 * forward to the typed ones. Building an object first asks Robust's PatchProxy whether a loaded
 * patch handles it, and otherwise calls the AnswerAbstract(Parcel) constructor.
 */
package com.ss.android.wenda.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class AnswerAbstractCreator implements Parcelable.Creator {
    /**
     * Set by the Robust runtime when a patch for this class is loaded; PatchProxy checks it before
     * each patchable method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    AnswerAbstractCreator() {
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return this.createAnswerAbstract(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return this.newAnswerAbstractArray(size);
    }

    public AnswerAbstract createAnswerAbstract(Parcel in) {
        return PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, 31057, new Class[]{Parcel.class}, AnswerAbstract.class)?(AnswerAbstract)PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, 31057, new Class[]{Parcel.class}, AnswerAbstract.class):new AnswerAbstract(in);
    }

    public AnswerAbstract[] newAnswerAbstractArray(int size) {
        return new AnswerAbstract[size];
    }
}
