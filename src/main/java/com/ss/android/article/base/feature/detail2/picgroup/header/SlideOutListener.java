/*
 * Handles the comment list's slide-out animation for a PictureCommentBar. At start it marks the
 * bar animating and restores the gallery status-bar color while the activity exists; at end it
 * hands over to hideCommentList for the closed state.
 */
package com.ss.android.article.base.feature.detail2.picgroup.header;

import android.view.animation.Animation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;

public class SlideOutListener implements Animation.AnimationListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final PictureCommentBar commentBar;

    SlideOutListener(PictureCommentBar commentBar) {
        this.commentBar = commentBar;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, 9926, new Class[]{Animation.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, 9926, new Class[]{Animation.class}, Void.TYPE);
        } else {
            // false leaves the status-bar color alone here, since the start callback already set
            // it.
            this.commentBar.hideCommentList(false);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, 9925, new Class[]{Animation.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, 9925, new Class[]{Animation.class}, Void.TYPE);
            return;
        }
        if (!this.commentBar.host.isActivityGone()) {
            this.commentBar.host.getDetailActivity().getPageHelper().setStatusBarColorRes(R.color.status_bar_color_gallery);
        }
        // Stays true until hideCommentList clears it at the end of the animation.
        this.commentBar.isAnimating = true;
    }
}
