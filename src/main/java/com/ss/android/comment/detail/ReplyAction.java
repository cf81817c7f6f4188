/*
 * Logs a comment_reply event through the presenter when a reply dialog submits, using the
 * presenter's commentId and messageType.
 */
package com.ss.android.comment.detail;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.update.activity.UpdateCommentDialog.SubmitListener;

class ReplyAction implements SubmitListener {

    final CommentDetailPresenter owner;
    ReplyAction(CommentDetailPresenter owner){
        this.owner = owner;
    }

    @Override
    public void onSubmit() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 17631, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 17631, new Class[0], Void.TYPE);
        } else {
            // owner.comment must be non-null here. The logged id is the replyId of the comment
            // being replied to, or 0 when there is no replyToComment.
            long commentId = owner.comment.replyToComment != null ? owner.comment.replyToComment.replyId : 0;
            owner.logCommentEvent("comment_reply", commentId, owner.commentId, owner.messageType);
        }
    }
   public static ChangeQuickRedirect quickRedirect;
}
