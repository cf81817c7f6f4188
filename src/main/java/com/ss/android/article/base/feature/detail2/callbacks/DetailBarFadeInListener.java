/*
 * Animator listener for the bar fade-in. When the animation starts, it disables the bars' child
 * views and makes both bars visible. When it ends, it enables the children again.
 */
package com.ss.android.article.base.feature.detail2.callbacks;

import android.animation.Animator;
import android.view.View;

import com.bytedance.common.utility.ViewUtils;

// Listener of fade in animation of detail tool and title bar
public class DetailBarFadeInListener implements Animator.AnimatorListener {
    final DetailBarVisibilityController controller;

    DetailBarFadeInListener(DetailBarVisibilityController controller) {
        this.controller = controller;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Children are disabled before the bars appear, so taps on them are ignored while the
        // alpha rises.
        controller.setChildrenEnabled(false);
        ViewUtils.setViewVisibility(controller.titleBar, View.VISIBLE);
        ViewUtils.setViewVisibility(controller.toolBar, View.VISIBLE);
    }

    @Override public void onAnimationEnd(Animator animation) {
        // Children are re-enabled only while the host still reports a valid view. Otherwise they
        // stay disabled.
        if (controller.host.isViewValid()) {
            controller.setChildrenEnabled(true);
        }
    }

    @Override public void onAnimationRepeat(Animator animation) { }

    /**
     * Android calls onAnimationEnd after a cancel, so a cancelled fade-in still re-enables the
     * children.
     */
    @Override public void onAnimationCancel(Animator animation) { }
}
