/*
 * Parcelable.Creator for the nested type Answer.Sync. It rebuilds a Sync from a Parcel through
 * Sync's Parcel constructor unless PatchProxy routes the call to a loaded Robust patch, and it
 * makes Sync arrays of a requested size.
 */
package com.ss.android.wenda.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class AnswerSyncCreator implements Parcelable.Creator {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Package-private, so only code in this package can create the creator instance.
     */
    AnswerSyncCreator() {
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return this.createAnswerSync(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return this.newAnswerSyncArray(size);
    }

    public Answer.Sync createAnswerSync(Parcel in) {
        return PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, 31055, new Class[]{Parcel.class}, Answer.Sync.class)?(Answer.Sync)PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, 31055, new Class[]{Parcel.class}, Answer.Sync.class):new Answer.Sync(in);
    }

    public Answer.Sync[] newAnswerSyncArray(int size) {
        return new Answer.Sync[size];
    }
}
