/*
 * Turns dragging off on the DragGridView while an animation runs, by clearing its dragEnabled flag
 * at the start and setting it again at the end.
 */
package com.ss.android.article.base.feature.category.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DragAnimatorListener extends AnimatorListenerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    final DragGridView view;

    DragAnimatorListener(DragGridView view) {
        this.view = view;
    }
    @Override
    public void onAnimationStart(Animator animation) {
        if(PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, 8745, new Class[]{Animator.class}, Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, 8745, new Class[]{Animator.class}, Void.TYPE);
        }else{
            // For the whole animation, any code that reads view.dragEnabled treats dragging as
            // off.
            view.dragEnabled = false;
        }
    }
    @Override
    public void onAnimationEnd(Animator animation) {
        if(PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, 8746, new Class[]{Animator.class}, Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, 8746, new Class[]{Animator.class}, Void.TYPE);
        }else{
            // Only this callback restores the flag; Android also calls onAnimationEnd after a
            // cancel, so a cancelled animation does not leave dragging disabled.
            view.dragEnabled = true;
        }
    }
}
