/*
 * Handles a click by asking the owning UpdateItemHolder's callback to open the detail page of the
 * entry the holder currently shows.
 */
package com.ss.android.article.base.feature.update.comment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class UpdateItemClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final UpdateItemHolder owner;

    UpdateItemClickListener(UpdateItemHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 14252, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 14252, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // The click is ignored when the holder has no callback or nothing has been bound yet;
        // false is passed as the callback's viewComments argument.
        if ((this.owner.callback != null) && (this.owner.item != null))
            this.owner.callback.openDetail(this.owner.item.itemId, this.owner.itemHolder, false);
    }
}
