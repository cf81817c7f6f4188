/*
 * Negative button of the delete dialog: it only dismisses the dialog, leaving deleteConfirmed
 * false so that DeleteDismissListener records the cancel.
 */
package com.ss.android.ugc.detail.comment.adapter;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DeleteCancelListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final CommentViewHolder holder;

    DeleteCancelListener(CommentViewHolder holder) {
        this.holder = holder;
    }

    public void onClick(DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 26046, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 26046, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
        } else {
            // No event is logged here; the cancel is logged by the dismissal that this call
            // triggers.
            dialog.dismiss();
        }

    }
}
