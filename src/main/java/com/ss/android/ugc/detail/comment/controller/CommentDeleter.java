/*
 * Deletes one comment in the background for a weakly held LoadCallback. delete runs a DeleteTask
 * on TaskExecutor with this object's WeakHandler, and handleMsg gets either the Exception the task
 * threw or the deleted ItemComment. On success it lowers the comment count in DetailDataManager,
 * posts an ActionEvent and calls onDeleteSuccess; otherwise it calls onDeleteFailed.
 */
package com.ss.android.ugc.detail.comment.controller;

import android.os.Message;

import com.bytedance.common.utility.collection.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.feed.model.aweme.TaskExecutor;
import com.ss.android.messagebus.MessageBus;
import com.ss.android.ugc.detail.comment.model.ItemComment;
import com.ss.android.ugc.detail.detail.DetailDataManager;
import com.ss.android.ugc.detail.detail.event.ActionEvent;

import java.lang.ref.WeakReference;

public class CommentDeleter implements WeakHandler.HandlerCallback {
    public static ChangeQuickRedirect quickRedirect;
    private WeakReference<LoadCallback> callback;
    private WeakHandler handler;
    private boolean deleting;
    private long groupId;
    /**
     * Set by delete from its second argument and used by handleMsg as the key for the count update
     * and as the event payload.
     */
    private long commentId;

    public CommentDeleter(LoadCallback callback, long groudId) {
        this.callback = new WeakReference(callback);
        handler = new WeakHandler(this);
        deleting = false;
        this.groupId = groudId;
    }

    public void delete(ItemComment comment, long groupId) {
        if (PatchProxy.isSupport(new Object[]{comment, new Long(groupId)}, this, quickRedirect, false, 26081, new Class[]{ItemComment.class, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{comment, new Long(groupId)}, this, quickRedirect, false, 26081, new Class[]{ItemComment.class, Long.TYPE}, Void.TYPE);
            return;
        }
        // A second call while a delete is in flight, or a null comment, is dropped without any
        // callback.
        if (deleting || comment == null) {
            return;
        }
        this.deleting = true;
        commentId = groupId;
        TaskExecutor.getInstance().execute(handler, new DeleteTask(this, comment), 0);
    }

    @Override
    public void handleMsg(Message msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, quickRedirect, false, 26082, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, quickRedirect, false, 26082, new Class[]{Message.class}, Void.TYPE);
        } else {
            // The deleting flag is cleared only when a listener is still attached. After release,
            // or after the listener is collected, a finished delete leaves the flag set and later
            // delete calls are ignored.
            LoadCallback listener = callback.get();
            if (listener != null) {
                deleting = false;
                if (msg.obj instanceof Exception) {//error
                    listener.onDeleteFailed((Exception) msg.obj);
                } else {//ok
                    ItemComment comment = (ItemComment) msg.obj;
                    if (comment != null) {
                        DetailDataManager.getInstance().decreaseCommentCount(groupId, commentId);
                        MessageBus.post(new ActionEvent(16, Long.valueOf(commentId)));
                        listener.onDeleteSuccess(comment);
                    }
                }
            }
        }
    }

    public void release() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 26083, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 26083, new Class[0], Void.TYPE);
        } else {
            // Later results find no listener and are dropped, including the count update and the
            // event.
            callback = new WeakReference(null);
        }
    }
}
