package com.ss.android.ugc.detail.comment.presenter;

import com.ss.android.ugc.detail.comment.model.ItemComment;

/**
 * Shows the outcome of publishing a comment.
 */
public interface CommentPublishView {
    void onPublishSuccess(ItemComment comment);

    void onPublishFailed(Exception e);
}
