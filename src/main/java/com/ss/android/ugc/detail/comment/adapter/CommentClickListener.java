/*
 * Row tap handler: it asks the holder to reply only when the row has a bound comment with a user
 * whose id differs from the signed-in user's, so tapping one's own comment does nothing.
 */
package com.ss.android.ugc.detail.comment.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;

public class CommentClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final CommentViewHolder holder;

    CommentClickListener(CommentViewHolder holder) {
        this.holder = holder;
    }

    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 26042, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 26042, new Class[]{View.class}, Void.TYPE);
        } else if (this.holder.comment != null && this.holder.comment.getUser() != null && this.holder.comment.getUser().mUserId != SpipeData.getInstance().getUserId()) {
            this.holder.reply();
        }

    }
}
