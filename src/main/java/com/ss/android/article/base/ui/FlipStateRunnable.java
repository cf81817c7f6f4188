/*
 * Runs when a flip ends: it clears the view's flipping flag, toggles which side shows, and applies
 * that side with true as the second argument.
 */
package com.ss.android.article.base.ui;

public class FlipStateRunnable implements Runnable {
    final AnimationImageView imageView;

    FlipStateRunnable(AnimationImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void run() {
        imageView.flipping = false;
        imageView.showingBack = !imageView.showingBack;
        imageView.applyFlipState(imageView.showingBack, true);
    }
}
