/*
 * Posts a top-level comment in the background and reports to a CommentCallback. sendComment
 * records the item id and runs a PostCommentTask on TaskExecutor with this object's WeakHandler.
 * handleMsg then fails on an Exception or a null result. On success it fills in a missing user,
 * raises the comment count in DetailDataManager, posts an ActionEvent and calls onSendSuccess. The
 * sending flag allows one post at a time.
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
 * Controller for comment posting.
 *
 */

public class CommentSender implements WeakHandler.HandlerCallback {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Held by a strong reference, unlike the weak callback in CommentDeleter.
     */
    private CommentCallback listener;
    private WeakHandler handler;
    private boolean sending;
    private long itemId;
    /**
     * Stays -1 until setGroupId is called; it is the first key of the count update in handleMsg.
     */
    private long groupId = -1;

    public CommentSender(CommentCallback listener) {
        this.listener = listener;
        handler = new WeakHandler(this);
        sending = false;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void sendComment(long itemId, String message) {
        if (PatchProxy.isSupport(new Object[]{new Long(itemId), message}, this, quickRedirect, false, 26065, new Class[]{Long.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(itemId), message}, this, quickRedirect, false, 26065, new Class[]{Long.TYPE, String.class}, Void.TYPE);
            return;
        }
        // While a post is in flight, a new sendComment is dropped without any callback.
        if (sending) {
            return;
        }
        sending = true;
        this.itemId = itemId;
        TaskExecutor.getInstance().execute(handler, new PostCommentTask(this, itemId, message), 0);
    }

    @Override
    public void handleMsg(Message msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, quickRedirect, false, 26066, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, quickRedirect, false, 26066, new Class[]{Message.class}, Void.TYPE);
            return;
        }
        // Cleared before the callbacks run, so a listener may start the next send from inside
        // onSendFailed or onSendSuccess.
        sending = false;
        Object result = msg.obj;
        // msg.obj is the Exception from the task, the posted comment, or null when the response
        // had no data.
        if (msg.obj instanceof Exception) {//error
            listener.onSendFailed((Exception) msg.obj);
        } else if (result == null) {
            // No comment came back, so nothing is counted and the send fails.
            listener.onSendFailed(new Exception("no comment in response"));
        } else {//ok
            ItemComment comment = (ItemComment) result;
            if (null != comment && null == comment.getUser())
                comment.setUser(new SpipeUser(-1L));
            // Example: with groupId -1 and different item objects stored under -1 and 1, both
            // counts are raised; with groupId 1 the second raise is skipped.
            DetailDataManager.getInstance().increaseCommentCount(groupId, itemId);
            // also update the item kept under group 1 when it is a different object
            if (groupId != 1L && DetailDataManager.getInstance().getItem(groupId, itemId) != DetailDataManager.getInstance().getItem(1L, itemId)) {
                DetailDataManager.getInstance().increaseCommentCount(1L, itemId);
            }
            MessageBus.post(new ActionEvent(16, Long.valueOf(itemId)));
            listener.onSendSuccess(comment);
        }
    }
}
