/*
 * Forwards a tap on a feed card's delete view to the owning HuoshanFeedCardHolder, which reports
 * the deletion and removes the item. Each tap reaches onDeleteClicked unless PatchProxy takes the
 * call through quickRedirect.
 */
package com.ss.android.lite.huoshan.feed;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DeleteClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect quickRedirect;
    final HuoshanFeedCardHolder owner;
    DeleteClickListener(HuoshanFeedCardHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, quickRedirect, false, 21312, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, quickRedirect, false, 21312, new Class[]{View.class}, Void.TYPE);
            return;
        }
        owner.onDeleteClicked();
    }
}
