/*
 * Permission result handler that reports a grant to ArticleHost as handlePermissionResult(true).
 * Denials are ignored.
 */
package com.ss.android.article.base.app;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.app.permission.PermissionAction;

public class PermissionCallback extends PermissionAction {
    public static ChangeQuickRedirect redirect;
    final ArticleHost host;

    PermissionCallback(ArticleHost articleHost) {
        this.host = articleHost;
    }

    @Override
    public void onPermissionsGranted() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, 7921, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, 7921, new Class[0], Void.TYPE);
        } else {
            // Only the granted path reaches the host, so handlePermissionResult is never called
            // with false from here.
            this.host.handlePermissionResult(true);
        }
    }

    @Override
    public void onPermissionDenied(String permission) {
    }
}
