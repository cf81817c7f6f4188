/*
 * Animator listener for the bar fade-out. It disables the bars' children at the start. At the end
 * it enables them again, makes any bar whose alpha reached 0 invisible, and resets both alphas to
 * 1, so the next fade-in or direct visibility change starts from an opaque view.
 */
package com.ss.android.article.base.feature.detail2.callbacks;

import android.animation.Animator;
import android.view.View;

import com.bytedance.common.utility.ViewUtils;

// Listener of fade out animation of detail tool and title bar
public class DetailBarFadeOutListener implements Animator.AnimatorListener {
    final DetailBarVisibilityController controller;

    DetailBarFadeOutListener(DetailBarVisibilityController controller) {
        this.controller = controller;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        controller.setChildrenEnabled(false);
    }

    @Override public void onAnimationEnd(Animator animation) {
        // When the host view is no longer valid, all of this is skipped: the children stay
        // disabled and the alphas stay as they were.
        if (controller.host.isViewValid()) {
            controller.setChildrenEnabled(true);
            // Fully transparent bars become invisible, then the alpha is restored
            if (controller.titleBar.getAlpha() == 0) {
                ViewUtils.setViewVisibility(controller.titleBar, View.INVISIBLE);
            }
            if (controller.toolBar.getAlpha() == 0) {
                ViewUtils.setViewVisibility(controller.toolBar, View.INVISIBLE);
            }

            controller.titleBar.setAlpha(1);
            controller.toolBar.setAlpha(1);
        }
    }

    @Override public void onAnimationRepeat(Animator animation) { }
    /**
     * Android calls onAnimationEnd after a cancel, so a cancelled fade-out still runs the restore
     * steps above.
     */
    @Override public void onAnimationCancel(Animator animation) { }
}
