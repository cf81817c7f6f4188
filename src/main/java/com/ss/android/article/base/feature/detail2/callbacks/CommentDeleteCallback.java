/*
 * Callback for a confirmation dialog about deleting one comment. Showing the dialog logs a
 * "delete" event, cancelling logs "delete_cancel", and confirming hands the stored comment to the
 * fragment for removal. The comment is captured when the callback is built, so each instance is
 * tied to exactly one comment.
 */
package com.ss.android.article.base.feature.detail2.callbacks;

import com.bytedance.article.common.helper.ConfirmDialogHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.action.comment.model.CommentItem;
import com.ss.android.common.event.EventLogger2;

public class CommentDeleteCallback implements ConfirmDialogHelper.Callback {
    public static ChangeQuickRedirect changeQuickRedirect;

    final NewArticleDetailFragment fragment;
    /**
     * The comment to delete; only onConfirm uses it.
     */
    final CommentItem commentModel;

    CommentDeleteCallback(NewArticleDetailFragment fragment, CommentItem comment) {
        this.fragment = fragment;
        this.commentModel = comment;
    }

    @Override
    public void onConfirm() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10586, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10586, new Class[0], Void.TYPE);
        } else {
            // Removal happens only on confirm; cancel and show just log through EventLogger2 under
            // the "comment" category.
            fragment.removeComment(commentModel);
        }
    }

    @Override
    public void onCancel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10587, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10587, new Class[0], Void.TYPE);
        } else {
            EventLogger2.onEvent(fragment.getContext(), "comment", "delete_cancel");
        }
    }

    @Override
    public void onShow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10588, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10588, new Class[0], Void.TYPE);
        } else {
            // Logged when the dialog appears, so showing the dialog and then cancelling it records
            // both "delete" and "delete_cancel".
            EventLogger2.onEvent(fragment.getContext(), "comment", "delete");
        }
    }
}
