/*
 * Row long-press handler that opens the holder's action menu, passing whether the comment's user
 * is the signed-in user (mine) and whether the signed-in user matches the holder's ownerId
 * (owner).
 */
package com.ss.android.ugc.detail.comment.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;

public class CommentLongClickListener implements View.OnLongClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final CommentViewHolder holder;

    CommentLongClickListener(CommentViewHolder holder) {
        this.holder = holder;
    }

    public boolean onLongClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 26043, new Class[]{View.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 26043, new Class[]{View.class}, Boolean.TYPE);
        } else {
            boolean handled = false;
            // A row without a bound comment or commenter opens no menu.
            if (this.holder.comment != null && this.holder.comment.getUser() != null) {
                boolean mine = this.holder.comment.getUser().mUserId == SpipeData.getInstance().getUserId();
                boolean owner = this.holder.ownerId == SpipeData.getInstance().getUserId();
                this.holder.showActionMenu(mine, owner);
            }

            return handled;
        }
    }
}
