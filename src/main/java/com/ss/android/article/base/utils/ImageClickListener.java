/*
 * Opens an image's target link when its view is clicked, by passing the Context and ImageInfo
 * captured at construction to UrlOpener.openUrl; addImageViews attaches it to image views. When a
 * Robust patch covers onClick, PatchProxy runs the patch instead.
 */
package com.ss.android.article.base.utils;

import android.content.Context;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.image.model.ImageInfo;
import com.ss.android.newmedia.util.UrlOpener;

public final class ImageClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final Context context;
    final ImageInfo imageInfo;

    ImageClickListener(Context context, ImageInfo imageInfo) {
        this.context = context;
        this.imageInfo = imageInfo;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 16043, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 16043, new Class[]{View.class}, Void.TYPE);
        } else {
            // mOpenUrl is read at click time, so any change to the shared ImageInfo after
            // construction affects where the click goes.
            UrlOpener.openUrl(this.context, this.imageInfo.mOpenUrl);
        }
    }
}
