/*
 * Drives the layout's award toast around an Animator. On start the toast is made visible at zero
 * alpha, on cancel it is hidden, and on end a delayed message goes to the layout's handler. The
 * listener has no state of its own: awardToastLayout and handler are read from the
 * NewMediaViewLayout passed in, so both must be set before the animator runs.
 */
package com.ss.android.video.core.videoview.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FadeAnimatorListener extends AnimatorListenerAdapter {

    public static ChangeQuickRedirect redirect;
    final NewMediaViewLayout controller;

    FadeAnimatorListener(NewMediaViewLayout controller) {
        this.controller = controller;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // A patch installed on redirect replaces the cancel handling, so the toast is then not
        // hidden here.
        if (PatchProxy.isSupport(new Object[]{animation}, this, redirect , false, 28922, new Class[]{Animator.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{animation}, this, redirect , false, 28922, new Class[]{Animator.class}, Void.TYPE);
            return;
        }
        super.onAnimationCancel(animation);
        // A cancelled fade hides the toast at once. Animator.cancel also calls
        // onAnimationEnd, so the delayed message is still posted.
        ViewUtils.setViewVisibility(controller.awardToastLayout, View.GONE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (PatchProxy.isSupport(new Object[]{animation}, this, redirect , false, 28923, new Class[]{Animator.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{animation}, this, redirect , false, 28923, new Class[]{Animator.class}, Void.TYPE);
            return;
        }
        super.onAnimationEnd(animation);
        // Message 6 reaches the layout's handler one second after every end, whether the animation
        // finished or was cancelled. Nothing here removes an earlier pending message, so two ends
        // within a second queue two messages.
        controller.handler.sendEmptyMessageDelayed(6, 1000L);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (PatchProxy.isSupport(new Object[]{animation}, this, redirect , false, 28924, new Class[]{Animator.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{animation}, this, redirect , false, 28924, new Class[]{Animator.class}, Void.TYPE);
            return;
        }
        super.onAnimationStart(animation);
        // The alpha is zeroed before the view is made visible, so the fade
        // starts fully transparent without a flash.
        controller.awardToastLayout.setAlpha(0f);
        ViewUtils.setViewVisibility(controller.awardToastLayout, View.VISIBLE);
    }
}
