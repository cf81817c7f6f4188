/*
 * Like (digg) toggle for a reply in CommentDetailListAdapter rows, run through
 * AccountEditClickListener's doClick. After null checks it asks the owner to submit the digg. Only
 * when that returns true and the holder's diggLayout exists does it continue: it logs the click,
 * flips userDigg, steps diggCount with Counter.step, syncs the layout's selected state and shows
 * the formatted count.
 */
package com.ss.android.comment.view.detail;

import android.view.View;

import com.bytedance.article.common.c.Counter;
import com.bytedance.article.common.utils.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.listener.AccountEditClickListener;
import com.ss.android.article.base.feature.update.feed.UpdateComment;

class ReplierDiggClickListener extends AccountEditClickListener {
    public static ChangeQuickRedirect changeRedirect;

    final CommentDetailListAdapter owner;
    final UpdateComment reply;
    /**
     * Row holder whose diggLayout shows the like state and count; it may be null.
     */
    final CommentDetailListAdapter.CommentViewHolder replyHolder;

    ReplierDiggClickListener(CommentDetailListAdapter owner, UpdateComment reply, CommentDetailListAdapter.CommentViewHolder replyHolder) {
        this.owner = owner;
        this.reply = reply;
        this.replyHolder = replyHolder;
    }

    @Override
    public void doClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeRedirect, false, 17840, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeRedirect, false, 17840, new Class[]{View.class}, Void.TYPE);
            return;
        }

        if (this.reply == null || this.reply.user == null) {
            return;
        }

        // A false result stops the click here. Local state and the UI change only after the owner
        // accepts the submission.
        if (!this.owner.submitDigg(this.reply)) {
            return;
        }

        // If there is no holder or layout after a successful submit, the reply object keeps its
        // old userDigg and count.
        if (this.replyHolder == null || this.replyHolder.diggLayout == null) {
            return;
        }

        this.owner.reportEvent("replier_digg_click");

        // The new state is the inverse of the current one. For example, userDigg false with a
        // count of 5 becomes true, and Counter.step(true, 5) becomes the new count.
        boolean checked = !this.reply.userDigg;
        this.reply.userDigg = checked;
        this.reply.diggCount = Counter.step(checked, this.reply.diggCount);

        // The layout is toggled only on a mismatch, so it does not flip away from a state it
        // already shows.
        if (this.replyHolder.diggLayout.isDiggSelected() != checked) {
            this.replyHolder.diggLayout.toggleDigg();

        }
        // The text is rebuilt from the updated count through ViewUtils.formatLikeCount.
        this.replyHolder.diggLayout.setText(ViewUtils.formatLikeCount(this.reply.diggCount));
    }
}
