/*
 * Click handler for the more-actions control on the comment detail fragment. It asks the
 * fragment's CommentDetailPresenter to report the comment.
 */
package com.ss.android.comment.view;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.comment.detail.CommentDetailPresenter;

public class MoreActionsClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final CommentDetailFragment owner;

    MoreActionsClickListener(CommentDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 17762, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 17762, new Class[]{View.class}, void.class);
        } else {
            // A null presenter makes the tap a no-op instead of a failed cast or call.
            if (owner.getPresenter() != null) {
                ((CommentDetailPresenter) owner.getPresenter()).reportComment();
            }
        }
    }
}
