package com.ss.android.ugc.detail.comment.presenter;

import com.ss.android.ugc.detail.comment.model.ItemComment;

/**
 * Shows the outcome of replying to a comment.
 */
public interface CommentReplyView {
    void onReplySuccess(ItemComment comment);

    void onReplyFailed(Exception e);
}
