/*
 * Recreates EmojiModel instances from a Parcel on behalf of EmojiModel.CREATOR. The raw Creator
 * methods return Object and delegate to the typed createModel and newModelArray.
 */
package com.ss.android.emoji.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class EmojiModelCreator implements Parcelable.Creator {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public Object createFromParcel(Parcel source) {
        return createModel(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newModelArray(size);
    }

    EmojiModelCreator() {
    }

    public EmojiModel createModel(Parcel source) {
        if (PatchProxy.isSupport(new Object[]{source}, this, changeQuickRedirect, false, 20620, new Class[]{Parcel.class}, EmojiModel.class)) {
            return (EmojiModel) PatchProxy.accessDispatch(new Object[]{source}, this, changeQuickRedirect, false, 20620, new Class[]{Parcel.class}, EmojiModel.class);
        }
        // All field reading is left to the EmojiModel Parcel constructor, so the field order is
        // defined there.
        return new EmojiModel(source);
    }

    public EmojiModel[] newModelArray(int size) {
        return new EmojiModel[size];
    }
}
