/*
 * Unmarshals AnswerFoldReason objects from a Parcel for the Android platform and allocates typed
 * arrays of them. createFromParcel and newArray only forward to the typed methods, so any change
 * to construction belongs in createAnswerFoldReason.
 */
package com.ss.android.wenda.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class AnswerFoldReasonCreator implements Parcelable.Creator {
    public static ChangeQuickRedirect changeQuickRedirect;

    AnswerFoldReasonCreator() {
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return this.createAnswerFoldReason(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return this.newAnswerFoldReasonArray(size);
    }

    public AnswerFoldReason createAnswerFoldReason(Parcel in) {
        // If PatchProxy says a patch supports this method, its result is cast and returned;
        // otherwise the Parcel constructor reads the fields in the order AnswerFoldReason wrote
        // them.
        return PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, 31059, new Class[]{Parcel.class}, AnswerFoldReason.class)?(AnswerFoldReason)PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, 31059, new Class[]{Parcel.class}, AnswerFoldReason.class):new AnswerFoldReason(in);
    }

    public AnswerFoldReason[] newAnswerFoldReasonArray(int size) {
        return new AnswerFoldReason[size];
    }
}
