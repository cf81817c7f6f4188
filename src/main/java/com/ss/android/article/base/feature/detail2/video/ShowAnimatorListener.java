/*
 * Listener on the landing page's show animation that, if the run was not cancelled, sets the final
 * expanded state: overlay opaque, web container just below the title bar, title bar in place and
 * opaque.
 */
package com.ss.android.article.base.feature.detail2.video;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 落地页展开动画回调
 */
public class ShowAnimatorListener extends AnimatorListenerAdapter {

    public static ChangeQuickRedirect changeQuickRedirect;

    final VideoAdLandingController owner;
    /**
     * Reset on start, set on cancel; because a cancelled animator still reports its end, this flag
     * stops a touch-cancelled expansion from jumping to the expanded values.
     */
    private boolean cancelled;

    ShowAnimatorListener(VideoAdLandingController owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        cancelled = false;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, 11224,
                new Class[]{Animator.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, 11224,
                    new Class[]{Animator.class}, void.class);
            return;
        }
        if (cancelled) return;

        owner.overlayView.setAlpha(1f);
        // Title bar height is the same position SlideTouchLayout treats as fully expanded.
        owner.webContainer.setTranslationY(owner.titleView.getHeight());
        owner.titleView.setTranslationY(0f);
        owner.titleView.setAlpha(1f);
    }
}
