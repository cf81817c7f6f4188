/*
 * Applies one loaded drawable to its ImageView, starts its animation if asked, then notifies the
 * optional callback; showResult creates one for each image it shows.
 */
package com.ss.android.image;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Posted to the main looper. Animation starts only when animate is set and the drawable is a
 * android.graphics.drawable.Animatable.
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
        // The view is updated and any animation started before the callback, so onDrawableReady
        // runs with the drawable already showing.
        imageView.setImageDrawable(drawable);
        if (animate && drawable instanceof android.graphics.drawable.Animatable) {
            ((android.graphics.drawable.Animatable) drawable).start();
        }
        if (callback != null) {
            callback.onDrawableReady(drawable);
        }
    }
}
