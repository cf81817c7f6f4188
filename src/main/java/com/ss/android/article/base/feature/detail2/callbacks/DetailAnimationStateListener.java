/*
 * Animator listener that records an animation's progress in the fragment's currentScroll field: 1
 * while it runs and 2 once it has ended. Both overrides call the adapter's method first and then
 * write the field. Only that field is touched; no view is changed here.
 */
package com.ss.android.article.base.feature.detail2.callbacks;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DetailAnimationStateListener extends AnimatorListenerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    final NewArticleDetailFragment fragment;

    DetailAnimationStateListener(NewArticleDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, 10594, new Class[]{Animator.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, 10594, new Class[]{Animator.class}, Void.TYPE);
        } else {
            super.onAnimationStart(animation);
            // Set on start, so the field reads 1 for the whole run.
            fragment.currentScroll = 1;
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, 10595, new Class[]{Animator.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, 10595, new Class[]{Animator.class}, Void.TYPE);
        } else {
            super.onAnimationEnd(animation);
            // Android also calls onAnimationEnd after a cancel, so a cancelled animation leaves
            // the field at 2 as well.
            fragment.currentScroll = 2;
        }
    }
}
