package com.ss.android.video.core.videoview.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.bytedance.common.utility.ViewUtils;

/**
 * Serves two animators and branches on which one ended, compared by identity.
 */
public class CoverAnimationListener extends AnimatorListenerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    final NewMediaViewLayout layout;
    final ObjectAnimator animator;

    CoverAnimationListener(NewMediaViewLayout layout, ObjectAnimator animator) {
        this.layout = layout;
        this.animator = animator;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, 28909, new Class[]{Animator.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, 28909, new Class[]{Animator.class}, Void.TYPE);
            return;
        }
        if (animation == animator && layout.containerView != null && layout.endPatchAd != null) {
            final int idx = ((ViewGroup)layout.containerView).indexOfChild(layout.endCoverView);
            if (idx >= 0 ) {
                // Put the ad layout just below the end cover.
                ((ViewGroup)layout.containerView).addView(layout.endPatchAd.getLayout(), idx - 1, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            // Called whether or not the end cover was found; true unless in list mode outside full
            // screen.
            layout.endPatchAd.onLayoutAttached(!layout.listMode || layout.fullScreen);
        } else if (animation == layout.coverFadeOut && layout.containerView != null) {
            ((ViewGroup) layout.containerView).removeView(layout.endCoverView);

            // Notifies only when the end cover is still visible and a listener is set; there is no
            // ad-info check here.
            if (ViewUtils.isViewVisible(layout.endCoverView) && layout.endCoverListener != null)
                layout.endCoverListener.onCoverRemoved();
        }
    }
}
