/*
 * Tears down the temporary image used for a drag animation once that animation ends. It empties
 * the ImageView, recycles the bitmap and detaches the ImageView from its FrameLayout. All four
 * references are fixed at construction, so each listener belongs to a single image and layout.
 */
package com.ss.android.article.base.feature.category.activity;

import android.animation.Animator;
import android.graphics.Bitmap;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DragAnimatorCleanupListener implements Animator.AnimatorListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final DragGridView gridView;
    final ImageView imageView;
    final Bitmap bitmap;
    final FrameLayout layout;

    DragAnimatorCleanupListener(DragGridView gridView, ImageView imageView, Bitmap bitmap,
                                FrameLayout layout) {
        this.gridView = gridView;
        this.imageView = imageView;
        this.bitmap = bitmap;
        this.layout = layout;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if(PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, 8742, new Class[]{Animator.class}, Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, 8742, new Class[]{Animator.class}, Void.TYPE);
        }else{
            // The view drops its reference first so it never draws a recycled bitmap; the
            // isRecycled check skips a bitmap that was already recycled elsewhere.
            imageView.setImageBitmap(null);
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }

            layout.removeView(imageView);
        }
    }

    /**
     * Nothing happens here; on Android a cancelled animator still reports onAnimationEnd, which
     * does the cleanup.
     */
    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

}
