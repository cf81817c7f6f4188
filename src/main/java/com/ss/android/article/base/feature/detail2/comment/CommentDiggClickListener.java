/*
 * Forwards a click to the holder's onReplyDigg with the two comment models and the DiggLayout
 * fixed at construction; the clicked view itself is not passed on.
 */
package com.ss.android.article.base.feature.detail2.comment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.action.comment.model.CommentItem;
import com.ss.android.article.base.ui.DiggLayout;

public class CommentDiggClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final BubbleCommentItemHolder owner;
    final CommentItem primaryModel;
    final CommentItem secondaryModel;
    final DiggLayout diggLayout;

    /**
     * These references are final, so if the row is rebound to other models, a new listener must be
     * set or clicks will still act on the old ones.
     */
    CommentDiggClickListener(BubbleCommentItemHolder owner, CommentItem primaryModel, CommentItem secondaryModel, DiggLayout diggLayout) {
        this.owner = owner;
        this.primaryModel = primaryModel;
        this.secondaryModel = secondaryModel;
        this.diggLayout = diggLayout;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, this.changeQuickRedirect, false, 9536, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, this.changeQuickRedirect, false, 9536, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // The holder receives the models in primary, secondary order, matching the constructor's
        // arguments.
        this.owner.onReplyDigg(this.primaryModel, this.secondaryModel, this.diggLayout);
    }
}
