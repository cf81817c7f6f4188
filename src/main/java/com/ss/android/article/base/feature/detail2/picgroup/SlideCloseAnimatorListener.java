/*
 * Animator listener that PictureSwipeListener attaches when a release slides the page out. Only
 * the end of the animation does anything: it reports an up or down slide-close event chosen by the
 * sign of the release offset, then finishes the detail activity with no transition animation.
 */
package com.ss.android.article.base.feature.detail2.picgroup;

import android.animation.Animator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;

public class SlideCloseAnimatorListener implements Animator.AnimatorListener {
    public static ChangeQuickRedirect patchRedirect;
    final PictureSwipeListener owner;
    /**
     * This holds the release offsetX: a negative value reports "up_slide_close", and zero or
     * positive reports "down_slide_close".
     */
    final int slideDirection;

    SlideCloseAnimatorListener(PictureSwipeListener owner, int slideDirection) {
        this.owner = owner;
        this.slideDirection = slideDirection;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (PatchProxy.isSupport(new Object[]{animation}, this, patchRedirect, false, 9867, new Class[]{Animator.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{animation}, this, patchRedirect, false, 9867, new Class[]{Animator.class}, Void.TYPE);
        } else if (!this.owner.owner.isActivityGone()) {
            this.owner.owner.sendSlideDetailEvent(this.slideDirection < 0 ? "up_slide_close" : "down_slide_close");
            this.owner.owner.getDetailActivity().finish();
            // Both transition resources are R.anim.none, so the slide-out animation is the only
            // visible exit.
            this.owner.owner.getDetailActivity().overridePendingTransition(R.anim.none, R.anim.none);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
