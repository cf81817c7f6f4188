/*
 * Forwards a click on a reply in BubbleCommentDetailListAdapter rows to the owner's
 * commentCallback.onAction. It passes the clicked view, the reply and the view type of the row at
 * the stored position.
 */
package com.ss.android.comment.view.detail;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.update.feed.UpdateComment;

/**
 * 执行评论动作
 */
class ReplyActionClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeRedirect;

    final BubbleCommentDetailListAdapter owner;
    final UpdateComment reply;
    /**
     * Adapter position captured at bind time; it is used to look up the view type.
     */
    final int position;

    ReplyActionClickListener(BubbleCommentDetailListAdapter owner, UpdateComment reply, int position) {
        this.owner = owner;
        this.reply = reply;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeRedirect, false, 17881, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeRedirect, false, 17881, new Class[]{View.class}, Void.TYPE);
            return;
        }

        // reply must be non-null here, since only its user is checked. A null user or a missing
        // callback ends the click silently.
        if (this.reply.user == null || this.owner.commentCallback == null) {
            return;
        }

        // The view type is looked up at click time for the position captured when the listener was
        // made.
        this.owner.commentCallback.onAction(v, this.reply, this.owner.getItemViewType(this.position));
    }
}
