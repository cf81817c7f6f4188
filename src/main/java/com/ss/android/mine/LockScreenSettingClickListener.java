/*
 * Forwards a click on the lock screen settings entry to openLockScreenSetting of the owning
 * activity; the clicked view is only handed to PatchProxy.
 */
package com.ss.android.mine;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Opens the lock screen settings. When a patch is installed for onClick, only the patch runs.
 */
public class LockScreenSettingClickListener implements View.OnClickListener {
    /**
     * Static, so one redirect serves every instance; it is read on each click.
     */
    public static ChangeQuickRedirect patchRedirect;
    final BaseSettingActivity settingsActivity;

    LockScreenSettingClickListener(BaseSettingActivity owner) {
        this.settingsActivity = owner;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 22635, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 22635, new Class[]{View.class}, Void.TYPE);
            return;
        }
        this.settingsActivity.openLockScreenSetting();
    }
}
