/*
 * Moves a PictureCommentBar into the open-list state as the slide-in animation runs. At start it
 * marks the bar as animating, turns the status bar white while the activity exists and flags the
 * host page as changing. At end it marks the list shown, clears any pending restore, stops
 * impression recording and deactivates the detail layout's adapter.
 */
package com.ss.android.article.base.feature.detail2.picgroup.header;

import android.view.animation.Animation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;

public class SlideInListener implements Animation.AnimationListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final PictureCommentBar commentBar;

    SlideInListener(PictureCommentBar commentBar) {
        this.commentBar = commentBar;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, 9924, new Class[]{Animation.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, 9924, new Class[]{Animation.class}, Void.TYPE);
            return;
        }
        this.commentBar.isAnimating = false;
        this.commentBar.isCommentShown = true;
        if (this.commentBar.needsRestore) {
            // Runs once per needsRestore request, because the flag is cleared right after.
            this.commentBar.host.resetPending(false);
            this.commentBar.needsRestore = false;
        }
        // The page stays flagged as changing until hideCommentList clears it.
        this.commentBar.host.setPageChanging(true);
        this.commentBar.notifyActionHidden();
        if (this.commentBar.detailLayout != null) {
            this.commentBar.detailLayout.setAdapterActive(false);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, 9923, new Class[]{Animation.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, 9923, new Class[]{Animation.class}, Void.TYPE);
            return;
        }
        this.commentBar.isAnimating = true;
        if (!this.commentBar.host.isActivityGone()) {
            this.commentBar.host.getDetailActivity().getPageHelper().setStatusBarColorRes(R.color.status_bar_color_white);
        }
        this.commentBar.host.setPageChanging(true);
    }
}
