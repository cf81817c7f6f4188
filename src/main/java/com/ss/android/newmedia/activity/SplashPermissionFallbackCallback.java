/*
 * Minimal permission result handler: granted or denied, it logs the outcome, reports the requested
 * list with AbsSplashActivity.reportPermissionRequest and resumes startup with continueStartup,
 * with none of the per-permission device id, location or event work that SplashPermissionCallback
 * does.
 */
package com.ss.android.newmedia.activity;

import android.app.Activity;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.app.permission.PermissionAction;

import java.util.List;

public class SplashPermissionFallbackCallback extends PermissionAction {
    public static ChangeQuickRedirect patchRedirect;
    final AbsSplashActivity host;
    final Activity activity;
    final List permissions;

    SplashPermissionFallbackCallback(AbsSplashActivity activity, Activity activity2, List permissions) {
        this.host = activity;
        this.activity = activity2;
        this.permissions = permissions;
    }

    @Override
    public void onGranted() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23215, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23215, new Class[0], Void.TYPE);
            return;
        }
        // The debug tag names AbsSplashActivity, the same tag SplashPermissionCallback logs under.
        Logger.debug("AbsSplashActivity", "onGranted");
        // The whole requested list is reported, whichever entries were granted.
        AbsSplashActivity.reportPermissionRequest(this.activity, this.permissions);
        this.host.continueStartup();
    }

    @Override
    public void onDenied(String permission) {
        if (PatchProxy.isSupport(new Object[]{permission}, this, patchRedirect, false, 23216, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{permission}, this, patchRedirect, false, 23216, new Class[]{String.class}, Void.TYPE);
            return;
        }
        // permission names the denied permission. Startup continues anyway.
        Logger.debug("AbsSplashActivity", "onDenied: " + permission);
        // Denial leads to the same two calls as onGranted, in the same order.
        AbsSplashActivity.reportPermissionRequest(this.activity, this.permissions);
        this.host.continueStartup();
    }
}
