/*
 * Click handler for the comment write dialog. A tap calls the dialog's publish step, unless a
 * Robust patch is installed for this method; in that case PatchProxy.accessDispatch runs the
 * patched version instead.
 */
package com.ss.android.comment.view;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ActionClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The dialog whose publish step every unpatched tap triggers. It is set once at construction.
     */
    final CommentWriteDialog host;

    ActionClickListener(CommentWriteDialog host){
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[] {v}, this, changeQuickRedirect, false, 17682, new Class[] {View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[] {v}, this, changeQuickRedirect, false, 17682, new Class[] {View.class}, void.class);
        } else {
            host.publish();
        }
    }
}
