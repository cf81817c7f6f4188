/*
 * Handles a tap on the dialog built by ReplyItemLongClickListener, reaching the reply and the
 * bubble adapter through that parent. Index 0 copies the reply's content to the clipboard. Index 1
 * hands the reply to commentCallback.onCommentChanged. Each choice is logged through
 * reportDetailEvent, and other indexes are ignored.
 */
package com.ss.android.comment.view.detail;

import android.content.DialogInterface;

import com.bytedance.common.utility.clipboard.ClipboardHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 对话框事件处理
 */
class ReplyItemMenuClickListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeRedirect;

    final ReplyItemLongClickListener parent;

    ReplyItemMenuClickListener(ReplyItemLongClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeRedirect, false, 17880, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeRedirect, false, 17880, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
            return;
        }

        switch (which) {
            case 0:
                // Copy requires a non-null reply; when it is null, neither the event nor the
                // clipboard write happens.
                if (this.parent.reply != null) {
                    this.parent.owner.reportDetailEvent("replier_longpress_copy");
                    ClipboardHelper.setText(this.parent.owner.context, "", this.parent.reply.content);
                }
                break;

            case 1:
                // The report event is logged whether or not a callback is set, and the reply is
                // forwarded without a null check.
                this.parent.owner.reportDetailEvent("replier_longpress_report");
                if (this.parent.owner.commentCallback != null) {
                    this.parent.owner.commentCallback.onCommentChanged(this.parent.reply);
                }
                break;
        }
    }
}
