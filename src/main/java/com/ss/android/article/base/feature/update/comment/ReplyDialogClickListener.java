/*
 * Dialog-click counterpart to ReplyActionCallback. It reports a delete event, removes the reply
 * from the item in memory, and then starts a DeleteCommentTask for the reply's comment id using
 * the manager's context and handler.
 */
package com.ss.android.article.base.feature.update.comment;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.update.feed.FeedCell;
import com.ss.android.article.base.feature.update.feed.UpdateComment;

public class ReplyDialogClickListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Chooses the event type: 0 gives "reply_update" and any other value gives "none".
     */
    final int index;
    final UpdateItemManager owner;
    final UpdateComment reply;
    final FeedCell info;

    ReplyDialogClickListener(UpdateItemManager owner, int index, FeedCell info, UpdateComment reply) {
        this.owner = owner;
        this.index = index;
        this.info = info;
        this.reply = reply;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        String type;
        if (PatchProxy.isSupport(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, 14311, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, 14311, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // For example, index 0 reports "reply_update" and index 2 reports "none". The dialog's
        // button index i is not consulted.
        switch (this.index) {
            case 0:
                type = "reply_update";
                break;
            default:
                type = "none";
                break;
        }
        this.owner.reportDeleteEvent(type);
        this.owner.removeComment(this.info, this.reply.commentId);
        // Unlike ReplyActionCallback, no item id is passed, only the comment id.
        new DeleteCommentTask(this.owner.context, this.owner.handler, this.reply.commentId, 6, true).start();
    }
}
