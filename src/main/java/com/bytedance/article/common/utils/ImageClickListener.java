/*
 * Opens the open URL of one ImageInfo when the view it is attached to is clicked.
 * ViewUtils.bindImages attaches one to each image view whose info has a non-empty open URL.
 */
package com.bytedance.article.common.utils;

import android.content.Context;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.image.model.ImageInfo;
import com.ss.android.newmedia.util.UrlOpener;

public final class ImageClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;

    final Context context;

    final ImageInfo info;

    ImageClickListener(Context context, ImageInfo info) {
        this.context = context;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 1064, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 1064, new Class[]{View.class}, void.class);
            return;
        }
        // The context and info are captured when the listener is built, so a click always opens
        // the URL of the image that was bound at that time.
        UrlOpener.open(context, info.mOpenUrl);
    }
}
