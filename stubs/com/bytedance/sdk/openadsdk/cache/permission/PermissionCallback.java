// Stand-in for the ad SDK's permission request callback: onGranted once every asked permission is granted, onDenied at the first one denied.
package com.bytedance.sdk.openadsdk.cache.permission;

import android.content.pm.PackageManager;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public abstract class PermissionCallback {
    private final Set<String> pending = new HashSet<>();

    public abstract void onGranted();

    public abstract void onDenied(String permission);

    public synchronized void onRequest(String[] permissions) {
        Collections.addAll(pending, permissions);
    }

    /** True when this callback is done (all granted, or one denied). A permission the app does not declare counts as granted. */
    public synchronized boolean onPermissionState(String permission, PermissionState state) {
        pending.remove(permission);
        if (state == PermissionState.DENIED) {
            onDenied(permission);
            return true;
        }
        if (pending.isEmpty()) {
            onGranted();
            return true;
        }
        return false;
    }

    public synchronized boolean onPermissionResult(String permission, int result) {
        return onPermissionState(permission, result == PackageManager.PERMISSION_GRANTED ? PermissionState.GRANTED : PermissionState.DENIED);
    }
}
