/*
 * Turns a click on one of a BubbleCommentItemHolder's child views into an action: most views
 * forward to the holder's callback with a fixed integer code, while the digg layout calls the
 * holder's handleDigg. Views are matched by identity in a fixed order, so each click takes at most
 * one branch.
 */
package com.ss.android.article.base.feature.detail2.comment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.listener.AccountEditClickListener;
import com.ss.android.common.event.EventLogger2;

public class CommentActionClickListener extends AccountEditClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final BubbleCommentItemHolder owner;

    CommentActionClickListener(BubbleCommentItemHolder owner) {
        this.owner = owner;
    }

    @Override
    public void doClick(View v) {
        // When a Robust patch is loaded for this method, PatchProxy runs it in place of the body
        // and the method returns.
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 9539, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 9539, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // With no callback set, every click is ignored, including the one on the digg layout.
        if (owner.callback != null) {
            if (v == owner.avatarView) {
                long userId = owner.item.comment.userId;
                owner.callback.onCallback(1, v, owner);
            } else if (v == owner.titleView) {
                long userId = owner.item.comment.userId;
                owner.callback.onCallback(7, v, owner);
            } else if (v == owner.diggLayout) {
                owner.handleDigg();
            } else if (v == owner.replyView) {
                long commentId = owner.item.comment.id;
                // The reply click is logged before the callback runs, so it is counted even if the
                // callback then throws.
                EventLogger2.onEvent(owner.context, "comment", "click_reply");
                owner.callback.onCallback(3, v, owner);
            } else if (v == owner.rootView || v == owner.clipLayout) {
                owner.callback.onCallback(5, v, owner);
            } else if (v == owner.shareView) {
                owner.callback.onCallback(4, v, owner);
            } else if (v == owner.deleteView) {
                owner.callback.onCallback(9, v, owner);
            }
        }
    }
}
