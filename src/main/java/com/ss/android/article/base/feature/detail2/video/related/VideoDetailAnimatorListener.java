/*
 * Tracks one show or hide animation for VideoContentHolder; the hiding flag picks which branch
 * runs. It sets host.isAnimating at start and clears it at end. A hide turns the PGC divider
 * invisible as it starts. A finished show restores the divider and hides the recommend switch and
 * its wrapper. In both cases the follow button is restyled for the direction that ran.
 */
package com.ss.android.article.base.feature.detail2.video.related;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class VideoDetailAnimatorListener extends AnimatorListenerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    final VideoContentHolder host;
    /**
     * True for the hide animation, false for the show.
     */
    final boolean hiding;

    VideoDetailAnimatorListener(VideoContentHolder host, boolean hiding) {
        this.host = host;
        this.hiding = hiding;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // When PatchProxy reports a replacement, the call is forwarded and the body below is
        // skipped.
        if (PatchProxy.isSupport(new Object[] { animation }, this, changeQuickRedirect, false, 11342, new Class[] { Animator.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { animation }, this, changeQuickRedirect, false, 11342, new Class[] { Animator.class }, Void.TYPE);
            return;
        }
        // Cleared in onAnimationEnd. Animator calls onAnimationEnd after a cancel too, so the flag
        // is reset even for a cancelled run.
        host.isAnimating = true;
        if (hiding) {
            ViewUtils.setViewVisibility(host.pgcBottomDivider, View.INVISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (PatchProxy.isSupport(new Object[] { animation }, this, changeQuickRedirect, false, 11343, new Class[] { Animator.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { animation }, this, changeQuickRedirect, false, 11343, new Class[] { Animator.class }, Void.TYPE);
            return;
        }
        // The end callback also runs on cancel, so a cancelled show still restores the divider and
        // hides the switch views.
        host.isAnimating = false;
        if (!hiding) {
            ViewUtils.setViewVisibility(host.pgcBottomDivider, View.VISIBLE);
            ViewUtils.setViewVisibility(host.recommendSwitch, View.INVISIBLE);
            ViewUtils.setViewVisibility(host.recommendSwitchWrapper, View.INVISIBLE);
        }
        // followButton may be null. refreshStyle gets true after a hide and false after a show.
        if (host.followButton != null) {
            host.followButton.refreshStyle(hiding);
        }
    }
}
