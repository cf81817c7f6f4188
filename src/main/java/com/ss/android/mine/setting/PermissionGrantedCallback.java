/*
 * Permission callback for SettingActivity: once the permission is granted it starts the activity's
 * browserDefaultHelper, and a denial does nothing.
 */
package com.ss.android.mine.setting;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.app.permission.PermissionAction;

public class PermissionGrantedCallback extends PermissionAction {
    public static ChangeQuickRedirect patchRedirect;
    final SettingActivity activity;

    PermissionGrantedCallback(SettingActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onGranted() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 22843, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 22843, new Class[0], Void.TYPE);
        } else {
            // start is reached only on a grant, and only when no patch handles the call.
            this.activity.browserDefaultHelper.start();
        }
    }

    @Override
    public void onDenied(String permission) {
    }
}
