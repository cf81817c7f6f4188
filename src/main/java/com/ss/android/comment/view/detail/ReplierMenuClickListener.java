/*
 * Handles a tap on the copy/report dialog built by ReplierLongClickListener. It reaches the reply
 * and the adapter through that parent. Index 0 copies the reply's content to the clipboard. Index
 * 1 reports the reply to the owner's actionListener.onCommentChanged. Other indexes do nothing.
 */
package com.ss.android.comment.view.detail;

import android.content.DialogInterface;

import com.bytedance.common.utility.clipboard.ClipboardHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

class ReplierMenuClickListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeRedirect;

    /**
     * Long-click listener that opened the dialog; its reply and owner are the ones acted on.
     */
    final ReplierLongClickListener parent;

    ReplierMenuClickListener(ReplierLongClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeRedirect, false, 17842, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeRedirect, false, 17842, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
            return;
        }

        switch (which) {
            case 0:
                // Copy needs a non-null reply; a null one skips both the event and the clipboard
                // write.
                if (this.parent.reply != null) {
                    this.parent.owner.reportEvent("replier_longpress_copy");
                    ClipboardHelper.setText(this.parent.owner.context, "", this.parent.reply.content);
                }
                break;

            case 1:
                // The report event is logged before actionListener is checked, so it is recorded
                // even when no listener is set. The reply is then passed on without a null check.
                this.parent.owner.reportEvent("replier_longpress_report");
                if (this.parent.owner.actionListener != null) {
                    this.parent.owner.actionListener.onCommentChanged(this.parent.reply);
                }
                break;
        }
    }
}
