/*
 * View contract a presenter calls to update a comment detail screen. It covers loaded comments,
 * the feed cell and update item, follow state, emoji visibility, the reply target, the comment
 * count, digg users and header digg state, the delete layout, and scrolling to or removing a
 * single comment.
 */
package com.ss.android.comment.view;

import com.bytedance.frameworks.base.mvp.MvpView;
import com.ss.android.article.base.feature.update.feed.FeedCell;
import com.ss.android.article.base.feature.update.feed.FeedUser;
import com.ss.android.article.base.feature.update.feed.UpdateComment;
import com.ss.android.comment.model.CommentModel;

/**
 * Comments are addressed by their long id in removeComment and finishWithComment.
 */
public interface CommentListView extends MvpView {
    void onCommentsLoaded(CommentModel model, boolean success, boolean scrollToBottom);

    void showFeedCell(FeedCell feedCell, boolean hasOrigin);

    void onUserFollowChanged(FeedUser user, boolean isFollowing);

    void showUpdateItem(FeedCell feedCell);

    void scrollToComment(UpdateComment comment);

    void updateEmojiVisibility(FeedCell feedCell);

    void setReplyComment(UpdateComment comment);

    void updateCommentCount(long count);

    void finishWithComment(long commentId);

    void removeComment(long commentId);

    void refreshDiggUsers();

    void showDeleteLayout();

    void updateHeaderDigg(boolean digged);
}

