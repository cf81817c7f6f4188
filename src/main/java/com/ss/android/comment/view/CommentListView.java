package com.ss.android.comment.view;

import com.bytedance.frameworks.base.mvp.MvpView;
import com.ss.android.article.base.feature.update.feed.FeedCell;
import com.ss.android.article.base.feature.update.feed.FeedUser;
import com.ss.android.article.base.feature.update.feed.UpdateComment;
import com.ss.android.comment.model.CommentModel;

/**
 * Comments are addressed by their long id in removeComment, markCommentRead and hideComment.
 */
public interface CommentListView extends MvpView {
    void showCommentList(CommentModel model, boolean append, boolean fromCache);

    void updateItemState(FeedCell targetCell, boolean hasMore);

    void updateNotice(FeedUser lastFeedUser, boolean hasMore);

    void showUpdateItem(FeedCell feedCell);

    void showUpdateBase(UpdateComment priComment);

    void hideUpdateItem(FeedCell feedCell);

    void removeUpdateBase(UpdateComment priComment);

    void removeComment(long commentId);

    void markCommentRead(long commentId);

    void hideComment(long commentId);

    void showLoadingView();

    void hideLoadingView();

    void setLoading(boolean loading);
}
