/*
 * Answers the confirm dialog for deleting a comment on the video detail screen. Confirming asks
 * the fragment to delete the held comment, while showing and cancelling only log "comment" events.
 * The fragment and comment are fixed at construction, so one instance serves the dialog of exactly
 * one comment.
 */
package com.ss.android.article.base.feature.detail2.video;

import com.bytedance.article.common.helper.ConfirmDialogHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.action.comment.model.CommentItem;
import com.ss.android.common.event.EventLogger2;

public class CommentDeleteListener implements ConfirmDialogHelper.Callback {
    /**
     * Robust patch hook: when a patch is installed here, PatchProxy dispatches each callback to it
     * and the normal body below is skipped.
     */
    public static ChangeQuickRedirect quickRedirect;
    final VideoDetailFragment fragment;
    final CommentItem commentModel;

    CommentDeleteListener(VideoDetailFragment fragment, CommentItem commentModel) {
        this.fragment = fragment;
        this.commentModel = commentModel;
    }

    @Override
    public void onConfirm() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11071, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11071, new Class[0], Void.TYPE);
            return;
        }
        // The deletion itself is left to the fragment. This listener only hands over the comment
        // it was built with.
        this.fragment.deleteComment(this.commentModel);
    }

    @Override
    public void onCancel() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11072, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11072, new Class[0], Void.TYPE);
            return;
        }
        // Cancelling leaves the comment untouched. It records only a delete_cancel event against
        // the fragment's context.
        EventLogger2.onEvent(this.fragment.getContext(), "comment", "delete_cancel");
    }

    @Override
    public void onShow() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11073, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 11073, new Class[0], Void.TYPE);
            return;
        }
        EventLogger2.onEvent(this.fragment.getContext(), "comment", "delete");
    }
}
