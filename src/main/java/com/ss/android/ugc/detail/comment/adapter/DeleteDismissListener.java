/*
 * Runs whenever the delete dialog closes: if DeleteConfirmListener has not set deleteConfirmed,
 * the close is logged as a cancel with the comment id, vid and shared extras.
 */
package com.ss.android.ugc.detail.comment.adapter;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.event.EventLogger2;

import org.json.JSONObject;

public class DeleteDismissListener implements DialogInterface.OnDismissListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final CommentViewHolder holder;
    final JSONObject extraInfo;

    DeleteDismissListener(CommentViewHolder holder, JSONObject extraInfo) {
        this.holder = holder;
        this.extraInfo = extraInfo;
    }

    public void onDismiss(DialogInterface dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, 26047, new Class[]{DialogInterface.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, 26047, new Class[]{DialogInterface.class}, Void.TYPE);
        } else {
            if (!this.holder.deleteConfirmed) {
                EventLogger2.onEvent(this.holder.itemView.getContext(), "delete_confirm_popup", "cancel", this.holder.comment.getId(), this.holder.comment.getVid(), this.extraInfo);
            }

            // Cleared on every dismissal, so the next delete dialog opened on this holder,
            // possibly for a different comment after rebinding, starts unconfirmed.
            this.holder.deleteConfirmed = false;
        }
    }
}
