/*
 * Confirm-dialog callback for deleting a reply on an update. On confirm it reports "reply_update"
 * and removes the reply from the item in memory through removeComment. It then starts a
 * DeleteUpdateThread that carries the item id and the reply's comment id. Cancel and show do
 * nothing.
 */
package com.ss.android.article.base.feature.update.comment;

import com.bytedance.article.common.helper.ConfirmDialogHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.update.feed.FeedCell;
import com.ss.android.article.base.feature.update.feed.UpdateComment;

public class ReplyActionCallback implements ConfirmDialogHelper.Callback {
    public static ChangeQuickRedirect changeQuickRedirect;

    final UpdateItemManager owner;
    final UpdateComment reply;
    final FeedCell item;

    ReplyActionCallback(UpdateItemManager owner, FeedCell item, UpdateComment reply) {
        this.owner = owner;
        this.item = item;
        this.reply = reply;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14313, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14313, new Class[0], Void.TYPE);
            return;
        }
        this.owner.reportDeleteEvent("reply_update");
        // The item is changed in memory before the thread starts, so the change does not wait on
        // the thread. The thread reports to owner.handler.
        this.owner.removeComment(this.item, this.reply.commentId);
        // 6 is the same value that ReplyDialogClickListener passes to DeleteCommentTask.
        new DeleteUpdateThread(this.owner.context, this.owner.handler, this.item.getId(), this.reply.commentId, 6, true).start();
    }

    @Override
    public void onShow() {
    }
}
