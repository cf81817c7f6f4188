/*
 * Click listener that passes the clicked view to openProfile on the CommentViewHolder given to its
 * constructor.
 */
package com.ss.android.ugc.detail.comment.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Forwards view clicks to the comment view holder.
 */
public class ViewClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect quickRedirect;
    final CommentViewHolder listener;

    ViewClickListener(CommentViewHolder listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // With a Robust patch installed for this method, the patch receives the view and
        // openProfile is skipped.
        if (PatchProxy.isSupport(new Object[]{v}, this, quickRedirect, false, 26049, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, quickRedirect, false, 26049, new Class[]{View.class}, Void.TYPE);
        } else {
            listener.openProfile(v);
        }
    }
}
