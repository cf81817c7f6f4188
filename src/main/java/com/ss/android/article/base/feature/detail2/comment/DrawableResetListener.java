/*
 * Resets the bubble holder's clip layout to its standard bubble background when an animation ends
 * or is cancelled, so an interrupted animation leaves the same look as a finished one.
 */
package com.ss.android.article.base.feature.detail2.comment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.ss.android.article.weather.R;

public class DrawableResetListener extends AnimatorListenerAdapter {
    final CommentAdapter owner;
    final BubbleCommentItemHolder container;

    DrawableResetListener(CommentAdapter owner, BubbleCommentItemHolder container) {
        super();
        this.owner = owner;
        this.container= container;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        container.clipLayout.setBackgroundDrawable(owner.context.getResources().
                getDrawable(R.drawable.new_comment_newui_bg));
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        container.clipLayout.setBackgroundDrawable(owner.context.getResources().
                getDrawable(R.drawable.new_comment_newui_bg));
    }
}
