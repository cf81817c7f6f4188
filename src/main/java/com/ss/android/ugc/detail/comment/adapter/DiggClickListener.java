/*
 * Like-button handler attached by CommentViewHolder.setListeners: every click that
 * AccountEditClickListener passes to doClick is forwarded to the holder's toggleDigg, which flips
 * the like state.
 */
package com.ss.android.ugc.detail.comment.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.listener.AccountEditClickListener;

public class DiggClickListener extends AccountEditClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final CommentViewHolder holder;

    DiggClickListener(CommentViewHolder holder) {
        this.holder = holder;
    }

    public void doClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 26044, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 26044, new Class[]{View.class}, Void.TYPE);
        } else {
            this.holder.toggleDigg();
        }
    }
}
