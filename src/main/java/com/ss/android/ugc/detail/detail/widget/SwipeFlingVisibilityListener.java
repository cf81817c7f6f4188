/*
 * Listens to an exit animation of SwipeFlingScaleLayout. Its start calls swipeListener's
 * onExitStart. Its end calls onExitEnd with the visible flag given at construction, hides the
 * content view, marks the layout as exited and finishes the activity.
 */
package com.ss.android.ugc.detail.detail.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SwipeFlingVisibilityListener extends AnimatorListenerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    final SwipeFlingScaleLayout layout;
    final boolean visible;

    SwipeFlingVisibilityListener(SwipeFlingScaleLayout layout, boolean visible) {
        this.layout = layout;
        this.visible = visible;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, 27017, new Class[]{Animator.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, 27017, new Class[]{Animator.class}, Void.TYPE);
            return;
        }
        if (layout.swipeListener != null) {
            // The listener is told before the content is hidden and before finish is called.
            layout.swipeListener.onExitEnd(visible);
        }

        if (layout.contentView != null) {
            // INVISIBLE rather than GONE keeps the content's space in the layout.
            layout.contentView.setVisibility(View.INVISIBLE);
        }
        layout.exited = true;

        if (layout.activity != null) {
            // onAnimationEnd also follows a cancel, so a cancelled exit still finishes the
            // activity.
            layout.activity.finish();
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, 27018, new Class[]{Animator.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, 27018, new Class[]{Animator.class}, Void.TYPE);
            return;
        }
        if (layout.swipeListener != null) {
            layout.swipeListener.onExitStart();
        }
    }
}
