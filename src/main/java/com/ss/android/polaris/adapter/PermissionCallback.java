/*
 * Adapts the app's PermissionAction callbacks to the Polaris IPermissionResultCallback interface:
 * PolarisDepend.requestPermissions wraps the caller's callback in one of these and hands it to
 * PermissionManager, and each later onGranted or onDenied call is forwarded unchanged to that
 * callback when one was supplied.
 */
package com.ss.android.polaris.adapter;

import com.bytedance.polaris.depend.IPermissionResultCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.app.permission.PermissionAction;

public class PermissionCallback extends PermissionAction {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Caller's callback. It may be null, and then both results are dropped without any error.
     */
    final IPermissionResultCallback callback;
    /**
     * Kept only as a back reference to the creating PolarisDepend; no method here reads it.
     */
    final PolarisDepend parent;

    PermissionCallback(PolarisDepend polarisDepend, IPermissionResultCallback resultCallback) {
        this.parent = polarisDepend;
        this.callback = resultCallback;
    }

    @Override
    public void onGranted() {
        // When PatchProxy reports a patch in patchRedirect for this method, the patched body runs
        // and the forwarding below is skipped.
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 24688, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 24688, new Class[0], Void.TYPE);
        } else if (this.callback != null) {
            this.callback.onGranted();
        }
    }

    @Override
    public void onDenied(String permission) {
        if (PatchProxy.isSupport(new Object[]{permission}, this, patchRedirect, false, 24689, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{permission}, this, patchRedirect, false, 24689, new Class[]{String.class}, Void.TYPE);
        } else if (this.callback != null) {
            // The permission name is passed through as received, so the caller learns which
            // permission was refused.
            this.callback.onDenied(permission);
        }
    }
}
