/*
 * Handles the pick in the copy dialog that CommentLongClickListener builds, writing the captured
 * comment text to the clipboard.
 */
package com.ss.android.article.base.feature.update.comment;

import android.content.DialogInterface;

import com.bytedance.common.utility.clipboard.ClipboardHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CopyDialogClickListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final CommentLongClickListener owner;
    /**
     * The text is fixed when the dialog is built. The item index i is not checked, since the
     * dialog has a single entry.
     */
    final CharSequence text;

    CopyDialogClickListener(CommentLongClickListener owner, CharSequence text) {
        this.owner = owner;
        this.text = text;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (PatchProxy.isSupport(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, 14258, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, 14258, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
        } else {
            // owner.owner reaches the UpdateItemHolder behind the long-click listener, whose
            // activity serves as the context for the clipboard call.
            ClipboardHelper.setText(this.owner.owner.activity, "", this.text);
        }
    }
}
