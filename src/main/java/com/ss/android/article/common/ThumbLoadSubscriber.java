/*
 * Receives the encoded bytes of one preview image from a Fresco data source and turns each
 * callback into a runnable on the activity's UI thread. Progress goes to ThumbProgressRunnable,
 * and a finished result goes to ThumbShowRunnable; when blockLoadImage is off, that result is
 * first decoded to an RGB_565 bitmap. Failures go to ThumbFailRunnable. Buffer ownership depends
 * on blockLoadImage: when it is false the stream and reference are closed here after decoding;
 * when it is true both are stored on the holder for StreamImageFactory to read later.
 */
package com.ss.android.article.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.facebook.common.internal.Closeables;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.common.memory.PooledByteBuffer;
import com.facebook.common.memory.PooledByteBufferInputStream;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ThumbLoadSubscriber extends BaseDataSubscriber<CloseableReference<PooledByteBuffer>> {

    final ThumbPreviewActivity.PreviewPagerAdapter host;
    final ThumbPreviewActivity.ImageHolder viewHolder;
    /**
     * Pager position of this page, used as the key into enabledStates and for updatePageInfo.
     */
    final int position;

    ThumbLoadSubscriber(ThumbPreviewActivity.PreviewPagerAdapter pagerAdapter,
            ThumbPreviewActivity.ImageHolder holder, int pos) {
        host = pagerAdapter;
        viewHolder = holder;
        position = pos;
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onProgressUpdate(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
        if (PatchProxy.isSupport(new Object[]{dataSource}, this, changeQuickRedirect, false, 16284, new Class[]{DataSource.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{dataSource}, this, changeQuickRedirect, false, 16284, new Class[]{DataSource.class}, void.class);
            return;
        }
        // Nothing is posted for a null source or a finished one.
        if (dataSource == null || dataSource.isFinished()) {
            return;
        }
        // Progress is read on the callback thread and copied into the runnable, so the UI shows
        // the value seen at this callback.
        final float progress = dataSource.getProgress();
        host.activity.runOnUiThread(new ThumbProgressRunnable(this, progress));
    }

    @Override
    public void onNewResultImpl(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
        if (PatchProxy.isSupport(new Object[]{dataSource}, this, changeQuickRedirect, false, 16285, new Class[]{DataSource.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{dataSource}, this, changeQuickRedirect, false, 16285, new Class[]{DataSource.class}, void.class);
            return;
        }
        // The rest runs only once the source is finished; any other call is ignored.
        if (!dataSource.isFinished()) {
            return;
        }
        CloseableReference<PooledByteBuffer> ref = dataSource.getResult();
        // The holder's earlier reference and stream are released before the null check, even when there is
        // no reference.
        host.activity.releaseHolder(viewHolder);
        if (ref == null) {
            return;
        }
        final PooledByteBufferInputStream stream = new PooledByteBufferInputStream(ref.get());
        try {
            Bitmap bitmap = null;
            if (!host.activity.blockLoadImage) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // RGB_565 stores 2 bytes per pixel instead of ARGB_8888's 4, halving bitmap memory
                // but dropping alpha.
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                // decodeStream returns null for undecodable data, and in block mode no decode is
                // attempted; either way ThumbShowRunnable receives a null bitmap and relies on
                // isBitmapValid or blockLoadImage.
                bitmap = BitmapFactory.decodeStream(stream, null, options);
            }
            host.activity.runOnUiThread(new ThumbShowRunnable(this, bitmap, stream));
        } catch (Throwable ignored) {
            // a failed decode is shown as a failure; the stream is still released or handed to the holder below
            host.activity.runOnUiThread(new ThumbFailRunnable(this));
        } finally {
            // blockLoadImage is read again here. The holder keeps the stream and reference only in
            // block mode, where ThumbShowRunnable builds a StreamImageFactory from that same
            // stream after this method returns.
            if (!host.activity.blockLoadImage) {
                Closeables.closeQuietly(stream);
                CloseableReference.closeSafely(ref);
            } else {
                // The holder now owns both; they are released by releaseHolder at the start of the
                // next finished result.
                viewHolder.stream = stream;
                viewHolder.imageRef = ref;
            }
        }
    }

    @Override
    public void onFailureImpl(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
        if (PatchProxy.isSupport(new Object[]{dataSource}, this, changeQuickRedirect, false, 16286, new Class[]{DataSource.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{dataSource}, this, changeQuickRedirect, false, 16286, new Class[]{DataSource.class}, void.class);
            return;
        }
        // Failure is handled only on the UI thread, where the page's views and state are changed.
        host.activity.runOnUiThread(new ThumbFailRunnable(this));
    }
}
