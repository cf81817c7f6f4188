/*
 * Handles a tap on a reply's content or reply-count view in BubbleCommentDetailListAdapter rows.
 * Taps that a link span in a TextView reports as handled are dropped. A logged-out user is sent to
 * the login flow. A logged-in user's tap is logged according to the view hit, then forwarded to
 * commentCallback.onAction with the row's item view type. A null accountManager takes the
 * logged-in path.
 */
package com.ss.android.comment.view.detail;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.article.base.app.account.LoginDialogArguments;
import com.ss.android.article.base.feature.update.activity.CommentUserSpan;
import com.ss.android.article.base.feature.update.feed.UpdateComment;
import com.ss.android.article.base.utils.link.SpanLinkMovementMethod;

/**
 * 回复列表点击事件管理
 */
class ReplyItemClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeRedirect;

    final BubbleCommentDetailListAdapter owner;
    final UpdateComment reply;
    final BubbleCommentDetailListAdapter.ViewHolder holder;
    /**
     * Adapter position captured at bind time; used for getItemViewType.
     */
    final int position;

    ReplyItemClickListener(BubbleCommentDetailListAdapter owner, UpdateComment reply,
                           BubbleCommentDetailListAdapter.ViewHolder holder, int position) {
        this.owner = owner;
        this.reply = reply;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeRedirect, false, 17878, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeRedirect, false, 17878, new Class[]{View.class}, Void.TYPE);
            return;
        }

        // reply must be non-null, since only its user is checked.
        if (this.reply.user == null) {
            return;
        }

        // When either span movement method reports isHandled, the row action is not run for this
        // tap.
        if (v instanceof TextView) {
            TextView tv = (TextView) v;
            if (tv.getMovementMethod() instanceof SpanLinkMovementMethod
                    && ((SpanLinkMovementMethod) tv.getMovementMethod()).isHandled()) {
                return;
            }
            if (tv.getMovementMethod() instanceof CommentUserSpan.SpanLinkMovement) {
                CommentUserSpan.SpanLinkMovement movement = (CommentUserSpan.SpanLinkMovement) tv.getMovementMethod();
                if (movement != null && movement.isHandled()) {
                    return;
                }
            }
        }

        // Login opens only for a non-null manager reporting no login. In that case the tap is
        // neither logged nor forwarded.
        if (this.owner.accountManager != null && !this.owner.accountManager.isLogin()) {
            Bundle bundle = LoginDialogArguments.buildArguments("title_post", "post_comment");
            SpipeData.getInstance().openAuthorizeWithBundle(this.owner.activity, bundle);
        } else {
            // The comparison is by identity: replyCountView logs reply_replier_button, and any
            // other view, such as the content, logs reply_replier_content.
            if (v == this.holder.replyCountView) {
                this.owner.reportDetailEvent("reply_replier_button");
            } else {
                this.owner.reportDetailEvent("reply_replier_content");
            }

            // The event has already been logged even if there is no callback to receive the
            // action.
            if (this.owner.commentCallback != null) {
                this.owner.commentCallback.onAction(v, this.reply, this.owner.getItemViewType(this.position));
            }
        }
    }
}
