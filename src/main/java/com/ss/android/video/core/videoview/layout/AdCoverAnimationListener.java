/*
 * Reacts to the end of cover animations on the video view. When its own animator finishes, it
 * inserts the end-patch ad view into the media container at the content view's position and shows
 * the ad. When layout.coverFadeOut finishes, it removes the content view. The two cases are told
 * apart by identity, so one instance can serve both animators.
 */
package com.ss.android.video.core.videoview.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.bytedance.common.utility.ViewUtils;
import com.ss.android.ad.model.AdInfo;

public class AdCoverAnimationListener extends AnimatorListenerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    final NewMediaViewLayout layout;
    final ObjectAnimator animator;
    final AdInfo adInfo;

    AdCoverAnimationListener(NewMediaViewLayout layout, ObjectAnimator animator, AdInfo adInfo) {
        this.layout = layout;
        this.animator = animator;
        this.adInfo = adInfo;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, 28902, new Class[]{Animator.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, 28902, new Class[]{Animator.class}, Void.TYPE);
            return;
        }
        // mediaView is cast to ViewGroup below, so it must be one. The insert index is wherever
        // contentView currently sits.
        if (animation == animator && layout.mediaView != null && layout.endPatchController != null) {
            final int idx = ((ViewGroup)layout.mediaView).indexOfChild(layout.contentView);
            if (idx >= 0 ) {
                if (layout.endPatchController.getView() != null) {
                    // Put the ad layout just below the end cover.
                    ((ViewGroup)layout.mediaView).addView(layout.endPatchController.getView(), idx, new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
            }
            // Runs even when contentView is no longer a child (idx is -1) or the patch has no
            // view, so the ad is shown without being inserted.
            layout.endPatchController.showAdView();
        } else if (animation == layout.coverFadeOut && layout.mediaView != null) {
            ((ViewGroup) layout.mediaView).removeView(layout.contentView);
        }
    }
}
