/*
 * On click, sends code 19 to the holder's callback with the clicked view, the holder and the id of
 * the comment model fixed at construction.
 */
package com.ss.android.article.base.feature.detail2.comment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.action.comment.model.CommentItem;

public class CommentUserClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final BubbleCommentItemHolder owner;
    final CommentItem model;

    CommentUserClickListener(BubbleCommentItemHolder owner, CommentItem model) {
        this.owner = owner;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 9537, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 9537, new Class[]{View.class}, Void.TYPE);
            return;
        }
        if (owner.callback != null) {
            // The id comes from the captured model, not from owner.item, so it stays tied to the
            // comment this listener was built for.
            owner.callback.onCallback(19, v, owner, model.id);
        }
    }
}
