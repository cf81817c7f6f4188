/*
 * Reacts to the outcome of a delete-comment confirmation dialog for one CommentItem held from
 * construction. Showing the dialog logs comment/delete, cancelling logs comment/delete_cancel, and
 * confirming passes the item to the host's onPageVisible. Each callback first checks PatchProxy
 * and forwards there when a redirect is installed.
 */
package com.ss.android.article.base.feature.detail2.picgroup;

import com.bytedance.article.common.helper.ConfirmDialogHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.action.comment.model.CommentItem;
import com.ss.android.common.event.EventLogger2;

public class DeleteCommentCallback implements ConfirmDialogHelper.Callback {

    public static ChangeQuickRedirect changeRedirect;

    final PicGroupDetailFragment pageHost;
    /**
     * The comment the dialog was raised for is fixed for this callback's lifetime, so each comment
     * needs its own callback.
     */
    final CommentItem commentModel;

    DeleteCommentCallback(final PicGroupDetailFragment host, final CommentItem item) {
        pageHost = host;
        commentModel =  item;
    }

    @Override
    public void onConfirm() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 9856, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 9856, new Class[0], Void.TYPE);
        } else {
            // Confirming hands the held comment to the host, and no event is logged on this path,
            // unlike cancel and show.
            pageHost.onPageVisible(commentModel);
        }
    }

    @Override
    public void onCancel() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 9857, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 9857, new Class[0], Void.TYPE);
        } else {
            EventLogger2.logEvent(pageHost.getContext(), "comment", "delete_cancel");
        }
    }

    @Override
    public void onShow() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 9858, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 9858, new Class[0], Void.TYPE);
        } else {
            EventLogger2.logEvent(pageHost.getContext(), "comment", "delete");
        }
    }
}
