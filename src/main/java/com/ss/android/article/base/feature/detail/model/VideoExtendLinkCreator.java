/*
 * Parcelable creator for ArticleInfo.VideoExtendLink. The untyped createFromParcel and newArray
 * calls delegate to typed helpers: one builds a link through its Parcel constructor, and the other
 * allocates an array of the given size with every slot null.
 */
package com.ss.android.article.base.feature.detail.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class VideoExtendLinkCreator implements Parcelable.Creator {
    public static ChangeQuickRedirect quickRedirect;

    /**
     * Package-private, so only classes in this package can create it.
     */
    VideoExtendLinkCreator() {
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return createLink(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newLinkArray(size);
    }

    public ArticleInfo.VideoExtendLink createLink(Parcel source) {
        if (PatchProxy.isSupport(new Object[]{source}, this, quickRedirect, false, 8883, new Class[]{Parcel.class}, ArticleInfo.VideoExtendLink.class)) {
            return (ArticleInfo.VideoExtendLink) PatchProxy.accessDispatch(new Object[]{source}, this, quickRedirect, false, 8883, new Class[]{Parcel.class}, ArticleInfo.VideoExtendLink.class);
        }
        return new ArticleInfo.VideoExtendLink(source);
    }

    public ArticleInfo.VideoExtendLink[] newLinkArray(int size) {
        return new ArticleInfo.VideoExtendLink[size];
    }
}
