/*
 * Handles the outcome of the splash permission request for the given list: it starts follow-up
 * work for phone state and coarse location, logs allow or decline events, reports the request and
 * resumes startup through continueStartup. onGranted treats every listed permission as granted,
 * while onDenied rechecks each of the two with PermissionManager, since others in the list may
 * still have been granted. Both paths end with reportPermissionRequest followed by
 * continueStartup, so a refusal does not stop the splash.
 */
package com.ss.android.newmedia.activity;

import android.app.Activity;
import android.os.Bundle;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.app.BaseApplication;
import com.ss.android.common.app.permission.PermissionAction;
import com.ss.android.common.app.permission.PermissionManager;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.location.ColdBootManager;
import com.ss.android.newmedia.NewMediaAppBase;

import java.util.List;

public class SplashPermissionCallback extends PermissionAction {
    public static ChangeQuickRedirect patchRedirect;
    final AbsSplashActivity host;
    final List permissions;
    final Activity activity;

    SplashPermissionCallback(AbsSplashActivity activity, List permissions, Activity activity2) {
        this.host = activity;
        this.permissions = permissions;
        this.activity = activity2;
    }

    @Override
    public void onGranted() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23206, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23206, new Class[0], Void.TYPE);
            return;
        }
        Logger.debug("AbsSplashActivity", "onGranted");
        // Follow-up runs only if phone state was in the requested list; the cast requires the
        // application to be a NewMediaAppBase.
        if (this.permissions.contains("android.permission.READ_PHONE_STATE")) {
            ((NewMediaAppBase) this.activity.getApplication()).loadDeviceId();
            EventLogger.onEvent("permission_device_allow", (Bundle) null);
        }
        if (this.permissions.contains("android.permission.ACCESS_COARSE_LOCATION")) {
            // The location refresh, tagged cold_boot, goes through the manager for the global
            // BaseApplication instance.
            ColdBootManager.getInstance(BaseApplication.getInstance()).updateLocation("cold_boot");
            EventLogger.onEvent("permission_location_allow", (Bundle) null);
        }
        // Reporting comes before continueStartup on this path and on the denied one.
        AbsSplashActivity.reportPermissionRequest(this.activity, this.permissions);
        this.host.continueStartup();
    }

    @Override
    public void onDenied(String permission) {
        if (PatchProxy.isSupport(new Object[]{permission}, this, patchRedirect, false, 23207, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{permission}, this, patchRedirect, false, 23207, new Class[]{String.class}, Void.TYPE);
            return;
        }
        Logger.debug("AbsSplashActivity", "onDenied: " + permission);
        // onDenied gets one name but checks the whole list: for a request of phone state and
        // location where only location was refused, this still logs permission_device_allow and
        // loads the device id.
        if (this.permissions.contains("android.permission.READ_PHONE_STATE")) {
            if (PermissionManager.getInstance().hasPermission(this.activity, "android.permission.READ_PHONE_STATE")) {
                EventLogger.onEvent("permission_device_allow", (Bundle) null);
                ((NewMediaAppBase) this.activity.getApplication()).loadDeviceId();
            } else {
                EventLogger.onEvent("permission_device_decline", (Bundle) null);
            }
        }
        // Same recheck for location, so a location permission that was granted is refreshed here
        // too.
        if (this.permissions.contains("android.permission.ACCESS_COARSE_LOCATION")) {
            if (PermissionManager.getInstance().hasPermission(this.activity, "android.permission.ACCESS_COARSE_LOCATION")) {
                EventLogger.onEvent("permission_location_allow", (Bundle) null);
                ColdBootManager.getInstance(BaseApplication.getInstance()).updateLocation("cold_boot");
            } else {
                EventLogger.onEvent("permission_location_decline", (Bundle) null);
            }
        }
        AbsSplashActivity.reportPermissionRequest(this.activity, this.permissions);
        this.host.continueStartup();
    }
}
