/*
 * Handles the choice made in a comment's long-press menu for a BubbleCommentItemHolder. Index 0
 * copies the comment's text to the clipboard, and index 1 reports it through the holder's callback
 * with code 14. Both log an event first, and any other index is ignored.
 */
package com.ss.android.article.base.feature.detail2.comment;

import android.content.DialogInterface;
import android.view.View;

import com.bytedance.common.utility.clipboard.ClipboardCompat;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.event.EventLogger2;

public class CommentLongPressDialogListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final BubbleCommentItemHolder owner;
    final View anchorView;

    /**
     * Same menu as the other long-press listener, but bound to a BubbleCommentItemHolder and its anchor
     * view.
     */
    CommentLongPressDialogListener(BubbleCommentItemHolder owner, View v) {
        this.owner = owner;
        this.anchorView = v;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 9541, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 9541, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // which is the index of the tapped dialog item, so the menu must list copy first and
        // report second for these cases to match.
        switch (which) {
            case 0: //copy text
                if (owner.contentView != null) {
                    EventLogger2.onEvent(owner.context, "comment", "longpress_copy");
                    // The text comes from getOriginContent and the clip label is empty. With no
                    // contentView, the copy is skipped silently and nothing is logged.
                    ClipboardCompat.setText(owner.context, "", owner.contentView.getOriginContent());
                }
                break;
            case 1: //report
                if (owner.callback != null) {
                    EventLogger2.onEvent(owner.context, "comment", "longpress_report");
                    // The callback gets the anchor view stored at construction, not the dialog.
                    // With no callback, the report is dropped without logging.
                    owner.callback.onCallback(14, anchorView, owner);
                }
                break;
            default:
                break;
        }
    }
}
