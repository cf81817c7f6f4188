package com.ss.android.ugc.detail.comment.controller;

import com.ss.android.ugc.detail.comment.model.ItemComment;

/**
 * Result of posting a comment.
 */
public interface CommentCallback {
    void onSendSuccess(ItemComment comment);

    void onSendFailed(Exception e);
}
