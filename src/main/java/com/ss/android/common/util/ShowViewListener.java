/*
 * Animator listener that makes its view VISIBLE as soon as an animation starts, so a hidden view
 * is shown for the whole slide-in. ViewAnimUtils.slideIn attaches it.
 */
package com.ss.android.common.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ShowViewListener extends AnimatorListenerAdapter {
    public static ChangeQuickRedirect redirectPatch;
    final View view;

    /**
     * Package-private; ViewAnimUtils creates a new one for each slide-in.
     */
    ShowViewListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        if (PatchProxy.isSupport(new Object[]{animator}, this, redirectPatch, false, 18869, new Class[]{Animator.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{animator}, this, redirectPatch, false, 18869, new Class[]{Animator.class}, Void.TYPE);
        } else {
            // Made visible before any frame is drawn.
            this.view.setVisibility(View.VISIBLE);
        }
    }
}
