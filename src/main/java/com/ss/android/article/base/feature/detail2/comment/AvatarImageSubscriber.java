/*
 * Receives a decoded avatar bitmap, shrinks it to the holder's maximum image height, and caches it
 * as a drawable under its URL. It then posts a message with what set to 1 to the holder's handler.
 * Failures are ignored, so nothing is cached and no message is sent.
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

import java.lang.ref.SoftReference;

public class AvatarImageSubscriber extends BaseBitmapDataSubscriber {
    final CommentItemHolder holder;
    final String url;

    AvatarImageSubscriber(CommentItemHolder holder, String url) {
        super();
        this.holder = holder;
        this.url = url;
    }

    @Override
    public void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
    }

    @Override
    public void onNewResultImpl(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        int maxHeight = holder.maxImageHeight;
        // The scale never exceeds 1, so images are only shrunk. For example, a max of 200 with a
        // 400px-high bitmap gives 0.5, while a 150px-high bitmap keeps 1.0.
        float scale = (float) Math.min(maxHeight, bitmap.getHeight()) / (float) bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

        final BitmapDrawable drawable = new BitmapDrawable(holder.context.getResources(), bitmap);
        // cache the scaled drawable and let the holder's handler refresh the view
        holder.drawableCache.put(url, new SoftReference<>(drawable));
        // The message is obtained from the holder's own handler, so it is handled on that
        // handler's thread rather than on the decoding callback's thread.
        Message msg = holder.msgHandler.obtainMessage();
        msg.what = 1;
        holder.msgHandler.sendMessage(msg);
    }
}
