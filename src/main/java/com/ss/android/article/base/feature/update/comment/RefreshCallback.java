/*
 * Confirm-dialog callback that deletes another user's comment on confirm. It logs the
 * confirmation, removes the comment from the manager's local data, then starts a
 * DeleteOthersCommentTask that reports to the manager's handler; show and cancel do nothing.
 */
package com.ss.android.article.base.feature.update.comment;

import android.content.Context;

import com.bytedance.article.common.helper.ConfirmDialogHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.update.feed.FeedCell;
import com.ss.android.article.base.feature.update.feed.UpdateComment;

public class RefreshCallback implements ConfirmDialogHelper.Callback {
    public static ChangeQuickRedirect changeQuickRedirect;
    final UpdateItemManager manager;
    final FeedCell request;
    final UpdateComment config;
    final Context context;

    RefreshCallback(UpdateItemManager manager, FeedCell request, UpdateComment config, Context context) {
        this.manager = manager;
        this.request = request;
        this.config = config;
        this.context = context;
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onConfirm() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14314, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14314, new Class[0], void.class);
        } else {
            // The confirmation is logged and the comment is removed locally before the delete task
            // starts.
            manager.logCommentDeleteConfirm(request.group.groupId, config.commentId);
            manager.removeComment(request, config.commentId);
            DeleteOthersCommentTask task = new DeleteOthersCommentTask(context, manager.handler, 0L, request.getId(), config.commentId, 2, true);
            task.start();
        }
    }

    @Override
    public void onCancel() {

    }
}
