/*
 * Animator listener that sets its view to INVISIBLE when an animation ends, so a slide-out leaves
 * the view hidden. ViewAnimUtils.slideOut attaches it.
 */
package com.ss.android.common.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class HideViewListener extends AnimatorListenerAdapter {

    public static ChangeQuickRedirect redirectPatch;
    final View view;

    HideViewListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Also runs when the animation is cancelled, because Animator calls onAnimationEnd after
        // onAnimationCancel, so a cancelled slide-out still hides the view.
        if (PatchProxy.isSupport(new Object[]{animator}, this, redirectPatch, false, 18870, new Class[]{Animator.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{animator}, this, redirectPatch, false, 18870, new Class[]{Animator.class}, Void.TYPE);
        } else {
            // INVISIBLE, so the view keeps its layout space.
            this.view.setVisibility(View.INVISIBLE);
        }
    }
}
