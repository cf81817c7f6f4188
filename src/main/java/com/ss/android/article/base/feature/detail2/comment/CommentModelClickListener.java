/*
 * Passes a click to the holder's dispatchReplyClick along with the two comment models captured at
 * construction and a fixed false flag.
 */
package com.ss.android.article.base.feature.detail2.comment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.action.comment.model.CommentItem;

public class CommentModelClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final BubbleCommentItemHolder owner;
    final CommentItem primaryModel;
    final CommentItem secondaryModel;

    CommentModelClickListener(BubbleCommentItemHolder owner, CommentItem primaryModel, CommentItem secondaryModel) {
        this.owner = owner;
        this.primaryModel = primaryModel;
        this.secondaryModel = secondaryModel;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 9535, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 9535, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // The clicked view goes through unchanged, and the last argument is always false for this
        // listener.
        owner.dispatchReplyClick(v, primaryModel, secondaryModel, false);
    }
}
