/*
 * Long-press handler that asks the host fragment's presenter, cast to CommentDetailPresenter, to
 * show the comment menu.
 */
package com.ss.android.comment.view;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.comment.detail.CommentDetailPresenter;

public class CommentLongClickListener implements View.OnLongClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final CommentDetailFragment host;

    CommentLongClickListener(CommentDetailFragment host) {
        this.host = host;
    }

    public boolean onLongClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 17770, new Class[]{View.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 17770, new Class[]{View.class}, Boolean.TYPE);
        }
        // Returning true consumes the long press. With no presenter it returns false, so the event
        // is left unconsumed and Android may go on to treat it as a normal click.
        if (host.getPresenter() != null) {
            ((CommentDetailPresenter) host.getPresenter()).showCommentMenu();
            return true;
        }
        return false;
    }
}
