/*
 * Posts a reply under a comment in the background and reports to a ReplyCallback. sendReply runs a
 * ReplyTask on TaskExecutor with this object's WeakHandler. handleMsg fails on an Exception or a
 * null result. On success it fills in a missing user, raises the comment count in
 * DetailDataManager, posts an ActionEvent and calls onReplySuccess. The sending flag allows one
 * reply at a time.
 */
package com.ss.android.ugc.detail.comment.controller;

import android.os.Message;

import com.bytedance.common.utility.collection.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.model.SpipeUser;
import com.ss.android.article.base.feature.feed.model.aweme.TaskExecutor;
import com.ss.android.messagebus.MessageBus;
import com.ss.android.ugc.detail.comment.model.ItemComment;
import com.ss.android.ugc.detail.detail.DetailDataManager;
import com.ss.android.ugc.detail.detail.event.ActionEvent;

/**
 * Controller for comment replying.
 *
 */

public class ReplySender implements WeakHandler.HandlerCallback {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * ReplyTask reads this field when it runs and sends it as group_id and item_id; handleMsg uses
     * it as the count key and event payload.
     */
    long commentId;
    private ReplyCallback listener;
    private WeakHandler handler;
    private boolean sending;
    private long groupId = -1;

    public ReplySender(ReplyCallback listener, long commentId) {
        this.commentId = commentId;
        this.listener = listener;
        handler = new WeakHandler(this);
        sending = false;
    }

    /**
     * Returns the value it was given, so the call can be used inline.
     */
    public long setCommentId(long commentId) {
        this.commentId = commentId;
        return commentId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void sendReply(String text, long replyCommentId, String replyUser) {
        if (PatchProxy.isSupport(new Object[]{text, new Long(replyCommentId), replyUser}, this, quickRedirect, false, 26068, new Class[]{String.class, Long.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text, new Long(replyCommentId), replyUser}, this, quickRedirect, false, 26068, new Class[]{String.class, Long.TYPE, String.class}, Void.TYPE);
            return;
        }
        // While a reply is in flight, a new sendReply is dropped without any callback.
        if (sending) {
            return;
        }
        sending = true;
        TaskExecutor.getInstance().execute(handler, new ReplyTask(this, text, replyCommentId, replyUser), 0);
    }

    @Override
    public void handleMsg(Message msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, quickRedirect, false, 26069, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, quickRedirect, false, 26069, new Class[]{Message.class}, Void.TYPE);
            return;
        }
        // Cleared before the callbacks run, so a listener may send again from inside them.
        sending = false;
        Object result = msg.obj;
        if (msg.obj instanceof Exception) {//error
            listener.onReplyFailed((Exception) msg.obj);
        } else if (result == null) {
            // A response without data gives no comment, so nothing is counted and the reply fails.
            listener.onReplyFailed(new Exception("no comment in response"));
        } else {//ok
            ItemComment comment = (ItemComment) result;
            if (null != comment && null == comment.getUser())
                comment.setUser(new SpipeUser(-1L));
            // Only the count under groupId is raised; unlike CommentSender, there is no second
            // update under group 1.
            DetailDataManager.getInstance().increaseCommentCount(groupId, commentId);
            MessageBus.post(new ActionEvent(16, Long.valueOf(commentId)));
            listener.onReplySuccess(comment);
        }
    }
}
