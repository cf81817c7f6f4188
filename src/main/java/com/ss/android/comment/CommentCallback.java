package com.ss.android.comment;

import com.ss.android.action.comment.model.CommentItem;

public interface CommentCallback {
    /**
     * Called with a type string and the resulting comment item.
     */
    void onComplete(String type, CommentItem commentItem);

    /** A comment of the list was marked (or unmarked) by the reader. */
    default void onBookmarkToggled(com.ss.android.article.base.feature.detail.model.CommentItem item, boolean checked) {
    }
}
