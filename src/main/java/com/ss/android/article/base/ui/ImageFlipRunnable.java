/*
 * Mid-flip step: it shows the next image, swaps the current and next resource ids so the next flip
 * reverses, restarts the flip animation, and queues the end-of-flip state change 200 ms later.
 */
package com.ss.android.article.base.ui;

public class ImageFlipRunnable implements Runnable {
    final AnimationImageView imageView;

    ImageFlipRunnable(AnimationImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void run() {
        imageView.setImageResource(imageView.nextImageRes);

        int temp = imageView.currentImageRes;
        imageView.currentImageRes = imageView.nextImageRes;
        imageView.nextImageRes = temp;

        imageView.startAnimation(imageView.flipAnimation);
        imageView.postDelayed(imageView.flipStateRunnable, 200L);
    }
}
