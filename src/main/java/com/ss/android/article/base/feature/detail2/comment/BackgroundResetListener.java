/*
 * Restores a comment row's normal background once a highlight animation ends or is cancelled. It
 * then drops the comment's id from the adapter's pending-highlight collection. Both callbacks do
 * the same work, so an interrupted animation leaves the row in the same state as a finished one.
 */
package com.ss.android.article.base.feature.detail2.comment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.bytedance.article.common.comment.CommentUiHelper;
import com.ss.android.article.base.feature.detail.model.CommentItem;
import com.ss.android.article.weather.R;

public class BackgroundResetListener extends AnimatorListenerAdapter {
    final CommentAdapter owner;
    final View itemView;
    final CommentItem item;

    BackgroundResetListener(CommentAdapter owner, View itemView, CommentItem item) {
        super();
        this.owner = owner;
        this.itemView = itemView;
        this.item = item;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // The bubble UI uses a flat colour, while the older UI returns to the clickable selector
        // drawable.
        if (CommentUiHelper.isNewCommentUiBubble()){
            // When the adapter has no context the colour reset is skipped, but the id below is
            // still removed.
            if (owner.context != null) {
                itemView.setBackgroundColor(owner.context.getResources()
                        .getColor(R.color.ssxinmian4));
            }
        } else {
            itemView.setBackgroundResource(R.drawable.clickable_background);
        }
        // Removing the id means this comment is no longer treated as waiting for a highlight. The
        // null check covers an adapter that never created the collection.
        if (owner.pendingHighlightIds != null) {
            owner.pendingHighlightIds.remove(Long.valueOf(item.comment.id));
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (CommentUiHelper.isNewCommentUiBubble()){
            if (owner.context != null) {
                itemView.setBackgroundColor(owner.context.getResources()
                        .getColor(R.color.ssxinmian4));
            }
        } else {
            itemView.setBackgroundResource(R.drawable.clickable_background);
        }
        if (owner.pendingHighlightIds != null) {
            owner.pendingHighlightIds.remove(Long.valueOf(item.comment.id));
        }
    }
}
