package com.ss.android.comment;

import com.ss.android.action.comment.model.CommentItem;

public interface CommentCallback {
    /**
     * Called with a type string and the resulting comment item.
     */
    void onComplete(String type, CommentItem commentItem);
}
