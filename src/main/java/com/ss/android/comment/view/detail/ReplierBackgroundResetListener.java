/*
 * Animator listener that resets the captured view's background to the ssxinmian4 color resource
 * when the animation is cancelled. Normal completion leaves the background as the animation left
 * it.
 */
package com.ss.android.comment.view.detail;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;

class ReplierBackgroundResetListener extends AnimatorListenerAdapter {
    public static ChangeQuickRedirect changeRedirect;

    final CommentDetailListAdapter owner;
    /**
     * View whose background is reset; fixed at construction.
     */
    final View view;

    ReplierBackgroundResetListener(CommentDetailListAdapter owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    /**
     * Left empty, so an animation that runs to its end keeps its final background.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        if (PatchProxy.isSupport(new Object[]{animation}, this, changeRedirect, false, 17843, new Class[]{Animator.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{animation}, this, changeRedirect, false, 17843, new Class[]{Animator.class}, Void.TYPE);
            return;
        }

        // Applied only on cancel, putting the view back to the plain color.
        this.view.setBackgroundResource(R.color.ssxinmian4);
    }
}
