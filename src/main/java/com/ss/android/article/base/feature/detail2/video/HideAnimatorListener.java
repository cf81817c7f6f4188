/*
 * Listener on the landing page's hide animation that, if the run was not cancelled, sets the final
 * collapsed state: web container at the video height, title bar lifted by its own height, and
 * title bar and overlay transparent.
 */
package com.ss.android.article.base.feature.detail2.video;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 落地页收起动画回调
 */
public class HideAnimatorListener extends AnimatorListenerAdapter {

    public static ChangeQuickRedirect changeQuickRedirect;

    final VideoAdLandingController owner;
    /**
     * Reset on each start and set on cancel; Android calls onAnimationEnd after a cancel too, so
     * this keeps a run cut short by a touch from snapping the views shut.
     */
    private boolean cancelled;

    HideAnimatorListener(VideoAdLandingController owner) {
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
        if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, 11225,
                new Class[]{Animator.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, 11225,
                    new Class[]{Animator.class}, void.class);
            return;
        }
        if (cancelled) return;

        owner.webContainer.setTranslationY(owner.videoHeight);
        owner.titleView.setTranslationY(-owner.titleView.getHeight());
        owner.titleView.setAlpha(0f);
        owner.overlayView.setAlpha(0f);
    }
}
