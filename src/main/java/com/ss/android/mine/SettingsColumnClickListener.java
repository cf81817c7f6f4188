/*
 * Click handler that only tells the settings activity to report a page-enter event; it opens
 * nothing itself.
 */
package com.ss.android.mine;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SettingsColumnClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final BaseSettingActivity settingsActivity;

    SettingsColumnClickListener(BaseSettingActivity owner) {
        this.settingsActivity = owner;
    }

    @Override
    public void onClick(View v) {
        // A hot patch registered for this id replaces the report call.
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 22636, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 22636, new Class[]{View.class}, Void.TYPE);
            return;
        }
        this.settingsActivity.reportPageEnter();
    }
}
