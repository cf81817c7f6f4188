/*
 * On click, logs the current account out through the SpipeData singleton, then hides the
 * activity's logout layout.
 */
package com.ss.android.mine.setting;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;

public class LogoutClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final SettingActivity activity;

    LogoutClickListener(SettingActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 22846, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 22846, new Class[]{View.class}, Void.TYPE);
            return;
        }
        SpipeData.getInstance().logout();
        // GONE also frees the layout's space in its parent; it is hidden right after logout
        // returns.
        this.activity.logoutLayout.setVisibility(View.GONE);
    }
}
