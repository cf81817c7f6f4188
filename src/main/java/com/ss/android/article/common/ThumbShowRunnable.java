/*
 * Shows the loaded image for one preview page on the UI thread. In block mode the large image view
 * gets a StreamImageFactory over the stream kept on the holder; otherwise it gets the decoded
 * bitmap. The large image is then shown, the thumbnail hidden, and the progress bar filled and
 * hidden. Finally the page is marked enabled and its info refreshed.
 */
package com.ss.android.article.common;

import android.graphics.Bitmap;
import android.view.View;

import com.bytedance.article.common.ui.largeimage.factory.StreamImageFactory;
import com.facebook.common.memory.PooledByteBufferInputStream;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 状态管理要在mainThread去做
 */
public class ThumbShowRunnable implements Runnable {
    final Bitmap bitmap;
    final PooledByteBufferInputStream inputStream;
    final ThumbLoadSubscriber parent;

    ThumbShowRunnable(ThumbLoadSubscriber parent, Bitmap bitmap, PooledByteBufferInputStream stream) {
        this.parent = parent;
        this.bitmap = bitmap;
        this.inputStream = stream;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16288, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16288, new Class[0], void.class);
            return;
        }
        // The page is updated only for a valid bitmap or in block mode. With a null or invalid
        // bitmap outside block mode, no view or state changes here.
        if (parent.host.activity.isBitmapValid(bitmap) || parent.host.activity.blockLoadImage) {
            if (parent.host.activity.blockLoadImage) {
                parent.viewHolder.largeImage.setImageFactory(new StreamImageFactory(inputStream));
            } else {
                parent.viewHolder.largeImage.setImageBitmap(bitmap);
            }
            parent.viewHolder.largeImage.setVisibility(View.VISIBLE);
            parent.viewHolder.thumbImage.setVisibility(View.GONE);
            parent.viewHolder.progressBar.setProgress(1.0f);
            parent.viewHolder.progressBar.setVisibility(View.GONE);

            // The flag is set before updatePageInfo so the refresh for this position reads true.
            parent.host.activity.enabledStates.put(parent.position, true);
            parent.host.activity.updatePageInfo(parent.position);
        }
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
