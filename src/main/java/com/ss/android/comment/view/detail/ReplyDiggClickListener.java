/*
 * Like toggle for a reply in BubbleCommentDetailListAdapter rows, run through
 * AccountEditClickListener's doClick. It first posts a CommentExtras message on MessageBus with
 * the reply's commentId, the value 1 and the new liked state. It then asks the owner to digg. Only
 * when that succeeds and the holder's diggLayout exists does it log the click, update userDigg and
 * diggCount, and refresh the layout.
 */
package com.ss.android.comment.view.detail;

import android.view.View;

import com.bytedance.article.common.c.Counter;
import com.bytedance.article.common.utils.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.listener.AccountEditClickListener;
import com.ss.android.article.base.feature.update.feed.UpdateComment;
import com.ss.android.comment.CommentExtras;
import com.ss.android.messagebus.MessageBus;

/**
 * 处理评论点赞事件
 */
class ReplyDiggClickListener extends AccountEditClickListener {
    public static ChangeQuickRedirect changeRedirect;

    final BubbleCommentDetailListAdapter owner;
    final UpdateComment reply;
    final BubbleCommentDetailListAdapter.ViewHolder holder;

    ReplyDiggClickListener(BubbleCommentDetailListAdapter owner, UpdateComment reply, BubbleCommentDetailListAdapter.ViewHolder holder) {
        this.owner = owner;
        this.reply = reply;
        this.holder = holder;
    }

    @Override
    public void doClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeRedirect, false, 17882, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeRedirect, false, 17882, new Class[]{View.class}, Void.TYPE);
            return;
        }

        if (this.reply == null || this.reply.user == null) {
            return;
        }

        // The new state is the inverse of the current one, computed before any change so that the
        // message and the local update agree.
        boolean checked = !this.reply.userDigg;

        // Posted before owner.digg runs, so subscribers get the new state even when digg returns
        // false and the local state stays as it was.
        MessageBus.post(new CommentExtras(this.reply.commentId, 1, new Boolean[]{checked}));
        if (!this.owner.digg(this.reply)) {
            return;
        }

        // Without a holder or layout, the digg has still gone through owner.digg, but userDigg and
        // the count are left unchanged.
        if (this.holder != null && this.holder.diggLayout != null) {
            this.owner.reportDetailEvent("replier_digg_click");
            this.reply.userDigg = checked;
            // Counter.step gets the new state and the old count. For example, after a like on a
            // count of 5, it is called as step(true, 5).
            this.reply.diggCount = Counter.step(checked, this.reply.diggCount);

            // The layout is toggled only when its selection differs from the new state, so it is
            // never flipped twice.
            if (this.holder.diggLayout.isDiggSelected() != checked) {
                this.holder.diggLayout.toggleDigg();

            }
            this.holder.diggLayout.setText(ViewUtils.formatLikeCount(this.reply.diggCount));
        }
    }

}
