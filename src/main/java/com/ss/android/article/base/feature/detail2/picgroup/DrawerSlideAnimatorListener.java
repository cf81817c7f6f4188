/*
 * Finishes the slide-out of the comment drawer. When the swipe-back layout's exit animation ends,
 * it resets the translations the drag applied and hides the comment list, working through the page
 * state of the SwipeBackDragListener that created it. Start, cancel and repeat are ignored, so a
 * cancelled animation leaves the offsets in place.
 */
package com.ss.android.article.base.feature.detail2.picgroup;

import android.animation.Animator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DrawerSlideAnimatorListener implements Animator.AnimatorListener {
    public static ChangeQuickRedirect changeRedirect;
    final SwipeBackDragListener parent;

    DrawerSlideAnimatorListener(final SwipeBackDragListener dragListener) {
        parent = dragListener;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (PatchProxy.isSupport(new Object[]{animation}, this, changeRedirect, false, 9889, new Class[]{Animator.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{animation}, this, changeRedirect, false, 9889, new Class[]{Animator.class}, Void.TYPE);
        } else {
            // The child translations are reset, the comment panel is hidden (the gallery's status
            // bar colour back), then the layout is put back for the next opening.
            parent.pageState.listView.setTranslationY(0);
            parent.pageState.contentLayout.setTranslationY(0);
            // hideCommentList gets true here, while SwipeBackCallback passes false for the same
            // panel.
            parent.pageState.dataLoader.hideCommentList(true);
            parent.pageState.swipeBackLayout.setTranslationY(0);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
