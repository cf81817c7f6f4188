/*
 * Checks the holder's verified text after layout and hides it when too little of it would show. It
 * must run once the TextView has a Layout. Before that, getLayout returns null and nothing
 * changes.
 */
package com.ss.android.article.base.feature.update.comment;

import android.text.Layout;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class EllipsisLineCheckRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    final UpdateItemHolder owner;

    EllipsisLineCheckRunnable(UpdateItemHolder owner) {
        this.owner = owner;
    }

    // Hides the verified text when it has no lines or its last line is ellipsized almost from the start.
    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14261, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14261, new Class[0], Void.TYPE);
        } else if (this.owner.verifiedText != null) {
            Layout layout = this.owner.verifiedText.getLayout();
            if (layout != null) {
                int lines = layout.getLineCount();
                if (lines <= 0) {
                    this.owner.verifiedText.setVisibility(View.GONE);
                } else if (layout.getEllipsisCount(lines - 1) > 0 && layout.getEllipsisStart(lines - 1) < 2) {
                    this.owner.verifiedText.setVisibility(View.GONE);
                }
            }
        }
    }
}
