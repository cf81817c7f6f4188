/*
 * Handles a click by asking the UpdateDetailActivity to load its item again. It passes the
 * activity's own itemSource field, read at click time, so the current source is requested.
 */
package com.ss.android.article.base.feature.update.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ActionClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final UpdateDetailActivity activity;

    ActionClickListener(UpdateDetailActivity updateDetailActivity) {
        this.activity = updateDetailActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // When PatchProxy has a replacement for this handler, the replacement runs and loadItem is
        // skipped.
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 14068, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 14068, new Class[]{View.class}, Void.TYPE);
        } else {
            this.activity.loadItem(this.activity.itemSource);
        }
    }
}
