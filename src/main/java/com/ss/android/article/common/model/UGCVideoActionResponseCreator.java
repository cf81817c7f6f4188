/*
 * Rebuilds UGCVideoActionResponse objects from a Parcel and allocates typed arrays of them for
 * Android's Parcelable machinery. The untyped createFromParcel and newArray overrides forward to
 * the typed methods below.
 */
package com.ss.android.article.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class UGCVideoActionResponseCreator implements Parcelable.Creator {
    public static ChangeQuickRedirect changeQuickRedirect;

    UGCVideoActionResponseCreator() {
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return createActionResponse(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newActionResponseArray(size);
    }

    public UGCVideoActionResponse createActionResponse(Parcel in) {
        // Unless a patch held in changeQuickRedirect claims the call, the response is built by its
        // own Parcel constructor, which reads from the parcel's current position.
        return PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, 16618, new Class[]{Parcel.class}, UGCVideoActionResponse.class) ? (UGCVideoActionResponse) PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, 16618, new Class[]{Parcel.class}, UGCVideoActionResponse.class) : new UGCVideoActionResponse(in);
    }

    public UGCVideoActionResponse[] newActionResponseArray(int size) {
        return new UGCVideoActionResponse[size];
    }
}
