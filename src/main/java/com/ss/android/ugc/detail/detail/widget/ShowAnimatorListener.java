/*
 * Drives SwipeDownController through an open animation. On start it marks the controller as
 * showing, adds its root view to the window and calls onShown, so the panel is attached and the
 * listener is told before the first frame. Cancel and end both snap the offset to openOffset and
 * mark the controller open.
 */
package com.ss.android.ugc.detail.detail.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ShowAnimatorListener extends AnimatorListenerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    final SwipeDownController owner;

    ShowAnimatorListener(SwipeDownController owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, 26989, new Class[]{Animator.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, 26989, new Class[]{Animator.class}, Void.TYPE);
            return;
        }
        // showing
        owner.state = 0;
        // attachView does nothing when the view is already attached, so an open started while
        // still attached does not add the view twice.
        owner.attachView();
        if (owner.listener != null) {
            owner.listener.onShown();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, 26990, new Class[]{Animator.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, 26990, new Class[]{Animator.class}, Void.TYPE);
            return;
        }
        // Android calls onAnimationEnd after a cancel as well, so snapToOpen runs twice; it only
        // writes fixed values, so the second call changes nothing.
        snapToOpen();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, 26991, new Class[]{Animator.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, 26991, new Class[]{Animator.class}, Void.TYPE);
            return;
        }
        snapToOpen();
    }

    private void snapToOpen() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 26992, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 26992, new Class[0], Void.TYPE);
            return;
        }
        owner.offset = owner.openOffset;
        // The explicit scroll lands exactly on openOffset even when the last animated frame
        // stopped short of it.
        owner.swipeLayout.scrollTo(0, owner.offset);
        // open
        owner.state = 2;
    }
}
