/*
 * Handles the outcome of a permission request. When the permission is granted it starts
 * ColdBootManager for the application. On either outcome it calls
 * ArticleRecentFragment.reportLocationPermission, so the report is made whether or not the
 * permission was given.
 */
package com.ss.android.article.base.feature.feed.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.app.BaseApplication;
import com.ss.android.common.app.permission.PermissionAction;
import com.ss.android.common.location.ColdBootManager;

public class PermissionCallback extends PermissionAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    final ArticleRecentFragment feedFragment;

    PermissionCallback(ArticleRecentFragment feedFragment) {
        this.feedFragment = feedFragment;
    }

    @Override
    public void onGranted() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11997, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11997, new Class[0], Void.TYPE);
        } else {
            //权限申请回调
            ColdBootManager.getInstance(BaseApplication.getInstance()).start();
            // The report runs after the ColdBootManager start call has returned.
            ArticleRecentFragment.reportLocationPermission();
        }
    }

    @Override
    public void onDenied(String permission) {
        if (PatchProxy.isSupport(new Object[] {permission}, this, changeQuickRedirect, false, 11998, new Class[] {String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] {permission}, this, changeQuickRedirect, false, 11998, new Class[] {String.class}, Void.TYPE);
        } else {
            // The denied permission's name is not read; only the report is made.
            ArticleRecentFragment.reportLocationPermission();
        }
    }

}
