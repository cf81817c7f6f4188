/*
 * Turns the index of the option tapped in a comment's action dialog into a reply, delete or report
 * call on the CommentViewHolder it was built with. The liked and enabled flags, fixed at
 * construction, decide which action each index stands for.
 */
package com.ss.android.ugc.detail.comment.adapter;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Handles the option chosen in a comment's action dialog.
 */
public class ActionDialogListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect quickRedirect;
    final CommentViewHolder target;
    final boolean enabled;
    final boolean liked;

    ActionDialogListener(CommentViewHolder target, boolean liked, boolean enabled) {
        this.target = target;
        this.liked = liked;
        this.enabled = enabled;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{dialog, which}, this, quickRedirect, false, 26048, new Class[]{DialogInterface.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, which}, this, quickRedirect, false, 26048, new Class[]{DialogInterface.class, int.class}, Void.TYPE);
            return;
        }
        // Read together, the branches give three option orders. With liked set, 0 replies, 1
        // deletes and 2 reports. With liked clear and enabled set, 0 deletes. With both clear, 0
        // replies and 1 reports. Any other index does nothing.
        switch (which) {
            case 0:
                if (liked || !enabled) {
                    target.reply();
                } else {
                    target.deleteComment();
                }
                break;
            case 1:
                if (liked) {
                    target.deleteComment();
                } else if (!enabled) {
                    target.reportComment();
                }
                break;

            case 2:
                if (liked) {
                    target.reportComment();
                }
                break;


        }
    }
}
