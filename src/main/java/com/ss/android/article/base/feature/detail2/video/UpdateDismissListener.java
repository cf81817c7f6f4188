/*
 * Dismiss listener for the update comment dialog. It resets the owner's lastCommentId to -1 each
 * time the dialog closes.
 */
package com.ss.android.article.base.feature.detail2.video;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.update.activity.UpdateCommentDialog;

public class UpdateDismissListener implements UpdateCommentDialog.DismissListener {
    final VideoDetailFragment.CommentUpdateListener parentHolder;
    final VideoDetailFragment owner;

    UpdateDismissListener(VideoDetailFragment.CommentUpdateListener parentHolder, VideoDetailFragment owner) {
        this.parentHolder = parentHolder;
        this.owner = owner;
    }

    public static ChangeQuickRedirect patchRedirect;

    @Override
    public void onDismiss() {
        // When PatchProxy reports a redirect, the call goes to it and the reset below is skipped.
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11118, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 11118, new Class[0], Void.TYPE);
        } else {
            // Set on every dismiss, whatever the dialog did before closing.
            owner.lastCommentId = -1;
        }
    }
}
