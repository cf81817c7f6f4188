/*
 * Animator listener that writes the same currentScroll values as DetailAnimationStateListener: 1
 * when its animation starts and 2 when it ends. If both listeners are attached to animations that
 * overlap, the field holds whichever value was written last.
 */
package com.ss.android.article.base.feature.detail2.callbacks;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DetailSlideAnimationListener extends AnimatorListenerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    final NewArticleDetailFragment fragment;

    DetailSlideAnimationListener(NewArticleDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, 10599, new Class[]{Animator.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, 10599, new Class[]{Animator.class}, Void.TYPE);
        } else {
            super.onAnimationStart(animation);
            // Each override calls the adapter method before writing the field.
            fragment.currentScroll = 1;
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, 10600, new Class[]{Animator.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, 10600, new Class[]{Animator.class}, Void.TYPE);
        } else {
            super.onAnimationEnd(animation);
            // A cancelled animation also reaches onAnimationEnd on Android, so the field ends at 2
            // either way.
            fragment.currentScroll = 2;
        }
    }
}
