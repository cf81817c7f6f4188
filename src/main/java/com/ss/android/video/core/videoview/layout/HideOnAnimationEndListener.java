/*
 * Sets layout.hintView to GONE once the animation this listener is registered on stops, whether
 * that animation ran to the end or was cancelled, so the hint does not stay visible afterwards.
 */
package com.ss.android.video.core.videoview.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.bytedance.common.utility.ViewUtils;

public class HideOnAnimationEndListener extends AnimatorListenerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    final NewMediaViewLayout layout;

    HideOnAnimationEndListener(NewMediaViewLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, 28917, new Class[]{Animator.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, 28917, new Class[]{Animator.class}, Void.TYPE);
            return;
        }
        super.onAnimationCancel(animation);
        // The framework also calls onAnimationEnd after a cancel, so GONE is applied twice;
        // setting it again has no further effect.
        ViewUtils.setViewVisibility(layout.hintView, View.GONE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, 28918, new Class[]{Animator.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, 28918, new Class[]{Animator.class}, Void.TYPE);
            return;
        }
        super.onAnimationEnd(animation);
        // hintView is read at call time, so whatever view the layout holds then is the one hidden.
        ViewUtils.setViewVisibility(layout.hintView, View.GONE);
    }
}
