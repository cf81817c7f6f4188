/*
 * Starts the cover transition when run: layout.coverFadeOut, the slide animator and the fade
 * animator all play together in the given AnimatorSet.
 */
package com.ss.android.video.core.videoview.layout;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * start animation.
 */
public class StartAnimationRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final NewMediaViewLayout layout;
    final AnimatorSet animatorSet;
    final ObjectAnimator slideAnimator;
    final ObjectAnimator fadeAnimator;

    StartAnimationRunnable(NewMediaViewLayout layout, AnimatorSet animatorSet, ObjectAnimator slide, ObjectAnimator fade) {
        this.layout = layout;
        this.animatorSet = animatorSet;
        this.slideAnimator = slide;
        this.fadeAnimator = fade;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28903, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28903, new Class[0], Void.TYPE);
            return;
        }
        // coverFadeOut is read when this runs, not when the runnable is built, so it must be set
        // on the layout by then. The with() calls tie all three to the same start.
        animatorSet.play(layout.coverFadeOut).with(slideAnimator).with(fadeAnimator);
        animatorSet.start();
    }
}
