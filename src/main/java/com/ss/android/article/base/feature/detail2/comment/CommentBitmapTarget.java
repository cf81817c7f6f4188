/*
 * Receives a decoded bitmap from the Fresco pipeline for one URL and shrinks it to fit the
 * holder's maxImageHeight. It then stores the result in drawableCache as a softly referenced
 * drawable keyed by that URL. Finally it sends message 1 to the holder's messageHandler; a failed
 * load does nothing.
 */
package com.ss.android.article.base.feature.detail2.comment;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.SoftReference;

public class CommentBitmapTarget extends BaseBitmapDataSubscriber {
    public static ChangeQuickRedirect changeQuickRedirect;

    final BubbleCommentItemHolder owner;
    final String imageUrl;

    CommentBitmapTarget(BubbleCommentItemHolder owner, String imageUrl) {
        this.owner = owner;
        this.imageUrl = imageUrl;
    }

    @Override
    public void onNewResultImpl(Bitmap bmp) {
        if (PatchProxy.isSupport(new Object[]{bmp}, this, changeQuickRedirect, false, 9540, new Class[]{Bitmap.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bmp}, this, changeQuickRedirect, false, 9540, new Class[]{Bitmap.class}, Void.TYPE);
            return;
        }
        // only scale down, never above the bitmap's own height
        float scale = (float) Math.min(owner.maxImageHeight, bmp.getHeight()) / bmp.getHeight();
        // Example: with maxImageHeight 300, a 400x600 bitmap gets scale 0.5 and becomes 200x300. A
        // 150-pixel-high bitmap gets scale 1 and keeps its size. Both axes are scaled alike, so
        // the aspect ratio holds.
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);

        bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
        BitmapDrawable drawable = new BitmapDrawable(owner.context.getResources(), bmp);
        // The soft reference lets the garbage collector clear the drawable under memory pressure,
        // so readers of drawableCache must handle a cleared entry.
        owner.drawableCache.put(imageUrl, new SoftReference<>(drawable));

        // The message is sent only after the cache put, so the handler can already find the
        // drawable.
        Message message = owner.messageHandler.obtainMessage();
        message.what = 1;
        owner.messageHandler.sendMessage(message);
    }

    /**
     * On failure nothing is cached and no message is sent.
     */
    @Override
    public void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {}

}
