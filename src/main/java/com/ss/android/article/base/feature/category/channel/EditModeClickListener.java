/*
 * Click handler that toggles the owning adapter's edit mode. Before flipping it, it reports
 * "finish" when leaving edit mode or "edit" when entering it through the adapter's trackAction.
 */
package com.ss.android.article.base.feature.category.channel;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class EditModeClickListener implements View.OnClickListener {

    final SubscribeCategoryAdapter owner;

    EditModeClickListener(SubscribeCategoryAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // When PatchProxy reports a replacement for this method, the call is handed to it and the
        // body below is skipped.
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 8832, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 8832, new Class[]{View.class}, Void.TYPE);
            return;
        }
        if (owner.editing) {
            owner.trackAction("finish");
        } else {
            owner.trackAction("edit");
        }
        // Tracking happens before the flip, so the label names the state being left.
        owner.setEditMode(!owner.editing);
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
