/*
 * When an animator on SwipeFlingScaleLayout ends, tells the layout's swipeListener onRestoreEnd,
 * if one is set.
 */
package com.ss.android.ugc.detail.detail.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SwipeFlingEndListener extends AnimatorListenerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    final SwipeFlingScaleLayout layout;

    SwipeFlingEndListener(SwipeFlingScaleLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, 27016, new Class[]{Animator.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, 27016, new Class[]{Animator.class}, Void.TYPE);
        } else if (layout.swipeListener != null) {
            layout.swipeListener.onRestoreEnd();
        }
    }
}
