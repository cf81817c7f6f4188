/*
 * Submit listener for replying to one reply item. On submit it logs a comment_reply event with the
 * replied-to user's id and that item's commentId.
 */
package com.ss.android.comment.detail;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.update.activity.UpdateCommentDialog.SubmitListener;
import com.ss.android.article.base.feature.update.feed.UpdateComment;

class ReplyClickListener implements SubmitListener {

    final CommentDetailPresenter owner;
    final int position;
    final UpdateComment replyItem;

    ReplyClickListener(CommentDetailPresenter owner, int position, UpdateComment replyItem){
        this.owner = owner;
        this.position = position;
        this.replyItem = replyItem;
    }

    @Override
    public void onSubmit() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 17632, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 17632, new Class[0], Void.TYPE);
        } else {
            // Only position 1 is flagged as coming from the header: position 1 logs 1, and
            // position 3, for instance, logs 0.
            int isFromHeader = position == 1 ? 1 : 0;
            // When the item or its user is missing, nothing is logged.
            if (replyItem != null && replyItem.user != null) {
                owner.logCommentEvent("comment_reply", replyItem.user.userId, replyItem.commentId, isFromHeader);
            }
        }
    }
    public static ChangeQuickRedirect quickRedirect;
}
