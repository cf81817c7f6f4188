/*
 * Positive button of the delete dialog: it sends the holder's comment to the CommentEventListener
 * as a delete payload, logs the confirmation with the comment id, vid and shared extras, and then
 * marks the holder as confirmed.
 */
package com.ss.android.ugc.detail.comment.adapter;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.ugc.detail.comment.event.CommentPayload;

import org.json.JSONObject;

public class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final CommentViewHolder holder;
    final JSONObject extraInfo;

    DeleteConfirmListener(CommentViewHolder holder, JSONObject extraInfo) {
        this.holder = holder;
        this.extraInfo = extraInfo;
    }

    public void onClick(DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 26045, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 26045, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
        } else {
            this.holder.dispatchEvent(new CommentPayload(2, this.holder.comment));
            EventLogger2.onEvent(this.holder.itemView.getContext(), "delete_confirm_popup", "confirm", this.holder.comment.getId(), this.holder.comment.getVid(), this.extraInfo);
            // Set after the dispatch and the log so that DeleteDismissListener, which clears it
            // again, skips its cancel log for this dialog.
            this.holder.deleteConfirmed = true;
        }

    }
}
