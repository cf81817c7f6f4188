package com.ss.android.ugc.detail.detail.event;

import com.ss.android.ugc.detail.comment.event.CommentPayload;

/**
 * Hears the actions taken on a comment of the comment list (reply, avatar click, ...).
 */
public interface CommentEventListener {
    void onCommentEvent(CommentPayload event);
}
