/*
 * Click handler shared by the action views of the comment detail fragment. It works out which view
 * was tapped by comparing it against the fragment's view fields. It then logs an event where
 * needed and hands the action to CommentDetailPresenter or the hosting CommentDetailActivity. Taps
 * on any other view fall through every branch and do nothing.
 */
package com.ss.android.comment.view;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.listener.AccountEditClickListener;
import com.ss.android.comment.detail.CommentDetailPresenter;

public class CommentActionClickListener extends AccountEditClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final CommentDetailFragment owner;

    CommentActionClickListener(CommentDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void doClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 17758, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 17758, new Class[]{View.class}, void.class);
        } else {
            // Views are matched by reference, so the handler only reacts to the exact instances
            // held in the fragment's fields.
            if (view == owner.likeCountView) {
                // The digg list is only shown when the fragment sits inside a
                // CommentDetailActivity. Otherwise the tap is ignored, including the event.
                if (owner.getActivity() instanceof CommentDetailActivity) {
                    owner.onEvent("enter_diggers");
                    ((CommentDetailActivity) owner.getActivity()).showDiggList();
                }
            } else if (view == owner.headerDiggLayout || view == owner.diggLayout) {
                // Both digg layouts toggle the same state. They differ only in the event logged,
                // so statistics can tell the top button from the bottom one.
                owner.onEvent(view == owner.headerDiggLayout ? "top_digg_click" : "bottom_digg_click");
                ((CommentDetailPresenter) owner.getPresenter()).toggleDigg();
            } else if (view == owner.forwardView) {
                ((CommentDetailPresenter) owner.getPresenter()).showShareDialog();
            } else if (view == owner.commentInputView || view == owner.commentHeaderTips) {
                // When a reply target is set, the input opens as a reply to that comment.
                // Otherwise a plain write dialog opens. The false flag keeps the emoji panel
                // closed.
                if (owner.replyComment != null) {
                    ((CommentDetailPresenter) owner.getPresenter()).showReplyDialog(owner.replyComment, false, 1);
                } else {
                    ((CommentDetailPresenter) owner.getPresenter()).showWriteDialog(false);
                }
            } else if (view == owner.deleteView) {
                ((CommentDetailPresenter) owner.getPresenter()).deleteComment();
            } else if (view == owner.emojiView) {
                // Same choice as the input branch, but with true so that the dialog opens with the
                // emoji panel.
                if (owner.replyComment != null) {
                    ((CommentDetailPresenter) owner.getPresenter()).showReplyDialog(owner.replyComment, true, 1);
                } else {
                    ((CommentDetailPresenter) owner.getPresenter()).showWriteDialog(true);
                }
            }
        }
    }
}
