/*
 * Restores a view's background to the clickable_background drawable when an animator on that view
 * ends or is cancelled, so the view does not keep whatever background the animation left.
 */
package com.ss.android.comment.view.detail;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;

public class ClickableResetListener extends AnimatorListenerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The view whose background gets reset, fixed at construction.
     */
    final View view;
    final BubbleCommentDetailListAdapter owner;

    ClickableResetListener(BubbleCommentDetailListAdapter owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        // When changeQuickRedirect holds a replacement for this method, PatchProxy runs it instead
        // and the reset below is skipped.
        if (PatchProxy.isSupport(new Object[]{animator}, this, changeQuickRedirect, false, 17883, new Class[]{Animator.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{animator}, this, changeQuickRedirect, false, 17883, new Class[]{Animator.class}, Void.TYPE);
        } else {
            this.view.setBackgroundResource(R.drawable.clickable_background);
        }
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // The reset on a normal end matches the one on cancel, so the view ends on the same
        // background either way.
        if (PatchProxy.isSupport(new Object[]{animator}, this, changeQuickRedirect, false, 17884, new Class[]{Animator.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{animator}, this, changeQuickRedirect, false, 17884, new Class[]{Animator.class}, Void.TYPE);
        } else {
            this.view.setBackgroundResource(R.drawable.clickable_background);
        }
    }
}
