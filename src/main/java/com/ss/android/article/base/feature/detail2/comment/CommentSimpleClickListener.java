/*
 * Sends code 10 to the holder's callback for any view it is attached to, passing the clicked view
 * and the holder; it carries no model of its own.
 */
package com.ss.android.article.base.feature.detail2.comment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CommentSimpleClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final BubbleCommentItemHolder owner;

    CommentSimpleClickListener(BubbleCommentItemHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 9534, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 9534, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Without a callback set, the click does nothing.
        if (owner.callback != null) {
            owner.callback.onCallback(10, v, owner);
        }
    }
}
