package com.ss.android.ugc.detail.comment.presenter;

import com.ss.android.ugc.detail.comment.controller.ReplyCallback;
import com.ss.android.ugc.detail.comment.controller.ReplySender;
import com.ss.android.ugc.detail.comment.model.ItemComment;

/**
 * Replies to a comment of a short video through a ReplySender and shows the outcome in its view.
 * The item id names the detail data the video's comment count is kept under.
 */
public class CommentReplyPresenter implements ReplyCallback {
    private final CommentReplyView view;
    private final ReplySender sender;

    public CommentReplyPresenter(CommentReplyView view, long mediaId) {
        this.view = view;
        this.sender = new ReplySender(this, mediaId);
    }

    public void setItemId(long itemId) {
        sender.setGroupId(itemId);
    }

    public void setMediaId(long mediaId) {
        sender.setCommentId(mediaId);
    }

    public void replyComment(String text, long replyCommentId, String replyPrefix) {
        sender.sendReply(text, replyCommentId, replyPrefix);
    }

    @Override
    public void onReplySuccess(ItemComment comment) {
        view.onReplySuccess(comment);
    }

    @Override
    public void onReplyFailed(Exception e) {
        view.onReplyFailed(e);
    }
}
