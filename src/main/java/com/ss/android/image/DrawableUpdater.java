package com.ss.android.image;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Posted to the main looper. Animation starts only when animate is set and the drawable is a
 * com.facebook.imagepipeline.animated.base.g.
 */
public final class DrawableUpdater implements Runnable {
    final ImageView imageView;
    final Drawable drawable;
    final boolean animate;
    final FrescoImageLoader.ImageCallback callback;

    DrawableUpdater(ImageView imageView, Drawable drawable, boolean animate,
        FrescoImageLoader.ImageCallback callback) {
        this.imageView = imageView;
        this.drawable = drawable;
        this.animate = animate;
        this.callback = callback;
    }

    @Override
    public void run() {
        imageView.setImageDrawable(drawable);
        if (animate && drawable instanceof com.facebook.imagepipeline.animated.base.g) {
            ((com.facebook.imagepipeline.animated.base.g) drawable).start();
        }
        if (callback != null) {
            callback.onDrawableReady(drawable);
        }
    }
}
