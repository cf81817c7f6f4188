package com.ss.android.article.base.feature.detail.presenter;

import com.ss.android.action.comment.model.CommentItem;

/**
 * The detail page behind a comment list (CommentAdapter.setDetailPresenter): it opens a comment's
 * actions and expands or collapses a long comment row.
 */
public interface CommentPresenter {
    void onCommentAction(CommentItem comment);

    void setExpanded(com.ss.android.article.base.feature.detail.model.CommentItem item, boolean expanded);
}
