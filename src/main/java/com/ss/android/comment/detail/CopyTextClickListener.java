/*
 * Dialog click handler that copies text to the clipboard, using text chosen when the listener was
 * built. It first logs a longpress_copy event through the presenter. The which argument is
 * ignored, so any button or item wired to this listener copies the same text.
 */
package com.ss.android.comment.detail;

import android.content.DialogInterface;

import com.bytedance.common.utility.clipboard.ClipboardCompat;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

class CopyTextClickListener implements DialogInterface.OnClickListener{

    final CommentDetailPresenter owner;
    final CharSequence text;

    CopyTextClickListener(CommentDetailPresenter owner, CharSequence text){
        this.owner = owner;
        this.text = text;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, quickRedirect, false, 17633, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, quickRedirect, false, 17633, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
        } else {
            owner.logEvent("longpress_copy");
            // The label passed to ClipboardCompat is empty; the copied text is the one captured by
            // the constructor.
            ClipboardCompat.setText(owner.getContext(), "", text);
        }
    }

    public static ChangeQuickRedirect quickRedirect;
}
