/*
 * Handles the close button of the channel screen: it tracks a close action, then asks the activity
 * to close its drawer.
 */
package com.ss.android.article.base.feature.category.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CloseClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect quickRedirect;
    final CategoryExpandActivity activity;

    CloseClickListener(CategoryExpandActivity categoryExpandActivity) {
        this.activity = categoryExpandActivity;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, quickRedirect, false, 8667, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, quickRedirect, false, 8667, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Tracking comes first, so the action is recorded before the drawer starts closing.
        this.activity.trackAction("close");
        this.activity.closeDrawer();
    }
}
