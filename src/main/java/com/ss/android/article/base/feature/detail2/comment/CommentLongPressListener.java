/*
 * Handles the long-press menu for a CommentItemHolder the same way CommentLongPressDialogListener
 * does for a BubbleCommentItemHolder. Index 0 copies the comment text, index 1 reports through the
 * callback with code 14, and other indices do nothing.
 */
package com.ss.android.article.base.feature.detail2.comment;

import android.content.DialogInterface;
import android.view.View;

import com.bytedance.common.utility.clipboard.ClipboardCompat;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.event.EventLogger2;

public class CommentLongPressListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final CommentItemHolder holder;
    final View anchorView;

    /**
     * The anchor view is kept because the report callback receives this view rather than the
     * dialog.
     */
    CommentLongPressListener(CommentItemHolder holder, View anchorView) {
        this.holder = holder;
        this.anchorView = anchorView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 9507, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 9507, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // which is the position of the tapped menu item, so the item order in the dialog decides
        // which action runs.
        switch (which) {
            case 0: //copy text
                if (holder.contentView != null) {
                    EventLogger2.onEvent(holder.context, "comment", "longpress_copy");
                    // The clipboard gets getOriginContent with an empty label; the copy is skipped
                    // when contentView is null.
                    ClipboardCompat.setText(holder.context, "", holder.contentView.getOriginContent());
                }
                break;
            case 1: //report
                // The report is only logged when a callback exists, so the event count matches the
                // reports actually delivered.
                if (holder.callback != null) {
                    EventLogger2.onEvent(holder.context, "comment", "longpress_report");
                    holder.callback.onCallback(14, anchorView, holder);
                }
                break;
            default:
                break;
        }
    }
}
