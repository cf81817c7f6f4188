package com.ss.android.article.base.feature.detail2.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HideAnimatorListener extends AnimatorListenerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    final DetailTitleBar titleBar;

    HideAnimatorListener(DetailTitleBar detailTitleBar) {
        this.titleBar = detailTitleBar;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animator) {
        if (PatchProxy.isSupport(new Object[]{animator}, this, changeQuickRedirect, false, 11521, new Class[]{Animator.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{animator}, this, changeQuickRedirect, false, 11521, new Class[]{Animator.class}, Void.TYPE);
        } else {
            // The layout is hidden only at the end so the animation stays visible. INVISIBLE
            // keeps the layout's space, unlike GONE.
            this.titleBar.pgcLayout.setVisibility(View.INVISIBLE);
        }
    }
}
