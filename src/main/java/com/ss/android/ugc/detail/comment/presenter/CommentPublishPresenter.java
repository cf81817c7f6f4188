package com.ss.android.ugc.detail.comment.presenter;

import com.ss.android.ugc.detail.comment.controller.CommentCallback;
import com.ss.android.ugc.detail.comment.controller.CommentSender;
import com.ss.android.ugc.detail.comment.model.ItemComment;

/**
 * Publishes a comment on a short video through a CommentSender and shows the outcome in its view.
 * The item id names the detail data the video's comment count is kept under.
 */
public class CommentPublishPresenter implements CommentCallback {
    private final CommentPublishView view;
    private final CommentSender sender;

    public CommentPublishPresenter(CommentPublishView view) {
        this.view = view;
        this.sender = new CommentSender(this);
    }

    public void setItemId(long itemId) {
        sender.setGroupId(itemId);
    }

    public void publishComment(long mediaId, String text) {
        sender.sendComment(mediaId, text);
    }

    @Override
    public void onSendSuccess(ItemComment comment) {
        view.onPublishSuccess(comment);
    }

    @Override
    public void onSendFailed(Exception e) {
        view.onPublishFailed(e);
    }
}
