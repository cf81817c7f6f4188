/*
 * Handles the end of the cover animations. When its own animator finishes, the end-patch ad view
 * is inserted into the media container at the content view's index and the ad is shown. When
 * layout.coverFadeOut finishes, the content view is removed. Unlike AdCoverAnimationListener, the
 * patch view is added without a null check on getView().
 */
package com.ss.android.video.core.videoview.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.bytedance.common.utility.ViewUtils;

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
        // Identity checks against the stored animator and coverFadeOut pick the branch; any other
        // animator ending here is ignored.
        if (animation == animator && layout.mediaView != null && layout.endPatchController != null) {
            final int idx = ((ViewGroup)layout.mediaView).indexOfChild(layout.contentView);
            if (idx >= 0 ) {
                // Put the ad layout just below the end cover.
                ((ViewGroup)layout.mediaView).addView(layout.endPatchController.getView(), idx, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            // Called even when contentView was not found (idx -1) and nothing was inserted.
            layout.endPatchController.showAdView();
        } else if (animation == layout.coverFadeOut && layout.mediaView != null) {
            ((ViewGroup) layout.mediaView).removeView(layout.contentView);

        }
    }
}
