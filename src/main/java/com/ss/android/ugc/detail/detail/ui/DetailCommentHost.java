package com.ss.android.ugc.detail.detail.ui;

/**
 * The comment panel of the short-video detail page.
 */
public interface DetailCommentHost {
    /**
     * The list shown in the panel; the panel shows its empty state while the list is empty.
     */
    interface CommentListListener {
        boolean isEmpty();
    }
}
