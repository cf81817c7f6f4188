package com.ss.android.ugc.detail.comment.controller;

import com.ss.android.ugc.detail.comment.model.ItemComment;

/**
 * Result of posting a reply to a comment.
 */
public interface ReplyCallback {
    void onReplySuccess(ItemComment comment);

    void onReplyFailed(Exception e);
}
