/*
 * Opens the refresh-list dialog of the owning BaseSettingActivity when the bound view is clicked.
 */
package com.ss.android.mine;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RefreshListClickListener implements View.OnClickListener {
    /**
     * Set once in the constructor; it must be non-null because onClick calls through it without a
     * check.
     */
    final BaseSettingActivity activity;

    RefreshListClickListener(BaseSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Unless PatchProxy claims the call, the click goes straight to showRefreshListDialog; the
        // dispatched path skips the activity.
        if (!PatchProxy.isSupport(new Object[]{v}, this, redirect, false, 22660, new Class[]{View.class}, Void.TYPE)) {
            activity.showRefreshListDialog();
            return;
        }
        PatchProxy.accessDispatch(new Object[]{v}, this, redirect, false, 22660, new Class[]{View.class}, Void.TYPE);
    }

    public static ChangeQuickRedirect redirect;


}
