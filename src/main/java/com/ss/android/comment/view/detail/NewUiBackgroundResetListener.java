/*
 * Restores a view's background when an animator on it ends or is cancelled, picking the drawable
 * at that moment. The new_comment_newui_bg drawable is used when
 * CommentUiHelper.isNewCommentUiBubble() is true, and clickable_background otherwise. Because the
 * check runs inside the callback and not at construction, the setting's value when the animation
 * stops decides the result.
 */
package com.ss.android.comment.view.detail;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.bytedance.article.common.comment.CommentUiHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;

public class NewUiBackgroundResetListener extends AnimatorListenerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    final View view;
    final BubbleCommentDetailListAdapter owner;

    NewUiBackgroundResetListener(BubbleCommentDetailListAdapter owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        // When changeQuickRedirect holds a replacement for this method, PatchProxy runs it and
        // neither background branch runs.
        if (PatchProxy.isSupport(new Object[]{animator}, this, changeQuickRedirect, false, 17885, new Class[]{Animator.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{animator}, this, changeQuickRedirect, false, 17885, new Class[]{Animator.class}, Void.TYPE);
        } else if (CommentUiHelper.isNewCommentUiBubble()) {
            // Loads the drawable through the view's own context resources, so it follows that
            // context's configuration.
            this.view.setBackgroundDrawable(this.view.getContext().getResources().getDrawable(R.drawable.new_comment_newui_bg));
        } else {
            this.view.setBackgroundResource(R.drawable.clickable_background);
        }

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Same choice as on cancel, so a finished and an interrupted animation leave identical
        // backgrounds.
        if (PatchProxy.isSupport(new Object[]{animator}, this, changeQuickRedirect, false, 17886, new Class[]{Animator.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{animator}, this, changeQuickRedirect, false, 17886, new Class[]{Animator.class}, Void.TYPE);
        } else if (CommentUiHelper.isNewCommentUiBubble()) {
            this.view.setBackgroundDrawable(this.view.getContext().getResources().getDrawable(R.drawable.new_comment_newui_bg));
        } else {
            this.view.setBackgroundResource(R.drawable.clickable_background);
        }

    }
}
