/*
 * Animator listener that sets the title bar's pgcLayout to VISIBLE whenever an animation starts.
 * Unlike ConditionalShowAnimatorListener, it does not check the current visibility first.
 */
package com.ss.android.article.base.feature.detail2.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ShowAnimatorListener extends AnimatorListenerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    final DetailTitleBar titleBar;

    ShowAnimatorListener(DetailTitleBar detailTitleBar) {
        this.titleBar = detailTitleBar;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationStart(Animator animator) {
        // When PatchProxy reports a redirect, the patched code runs and pgcLayout is not touched
        // here.
        if (PatchProxy.isSupport(new Object[]{animator}, this, changeQuickRedirect, false, 11520, new Class[]{Animator.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{animator}, this, changeQuickRedirect, false, 11520, new Class[]{Animator.class}, Void.TYPE);
        } else {
            // Calling this when the layout is already visible leaves it visible.
            this.titleBar.pgcLayout.setVisibility(View.VISIBLE);
        }
    }
}
