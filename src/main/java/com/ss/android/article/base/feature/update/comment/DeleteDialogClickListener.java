/*
 * Runs when the user picks delete for a feed item in a dialog. It reports a delete event and then
 * asks UpdateItemManager to delete the item. The index, fixed at construction, chooses the event
 * type.
 */
package com.ss.android.article.base.feature.update.comment;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.update.feed.FeedCell;

public class DeleteDialogClickListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Only 0 maps to a named type. For example, index 0 reports "update" and index 1 reports an
     * empty type.
     */
    final int index;
    final UpdateItemManager owner;
    final FeedCell info;

    DeleteDialogClickListener(UpdateItemManager owner, int index, FeedCell info) {
        this.owner = owner;
        this.index = index;
        this.info = info;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        String type;
        if (PatchProxy.isSupport(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, 14310, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, 14310, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        switch (this.index) {
            case 0:
                type = "update";
                break;
            default:
                type = "";
                break;
        }
        // The event is reported before deleteItem runs. The dialog's own button index i is not
        // used.
        this.owner.reportDeleteEvent(type);
        this.owner.deleteItem(this.info);
    }
}
