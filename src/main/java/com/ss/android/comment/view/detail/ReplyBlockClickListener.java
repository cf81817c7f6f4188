/*
 * Click handler for CommentDetailListAdapter rows. It passes the clicked view, the reply and the
 * row's view type to the owner's actionListener.onAction. It does nothing when the owner has no
 * accountManager, or when the reply or its user is null. No event is logged.
 */
package com.ss.android.comment.view.detail;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.update.feed.UpdateComment;

class ReplyBlockClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeRedirect;

    final CommentDetailListAdapter owner;
    final UpdateComment reply;
    final int position;

    ReplyBlockClickListener(CommentDetailListAdapter owner, UpdateComment reply, int position) {
        this.owner = owner;
        this.reply = reply;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeRedirect, false, 17839, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeRedirect, false, 17839, new Class[]{View.class}, Void.TYPE);
            return;
        }

        // The accountManager must exist, but login state is not checked here.
        if (this.owner.accountManager == null || this.reply == null || this.reply.user == null) {
            return;
        }

        if (this.owner.actionListener != null) {
            // getViewType uses the position fixed when the row bound this listener.
            this.owner.actionListener.onAction(v, this.reply, this.owner.getViewType(this.position));
        }
    }
}
