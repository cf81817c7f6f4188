/*
 * Handles the confirm tap of the settings screen's clear-cache dialog: it closes the dialog, then
 * clears the activity's own cache, UrlOpener's cache for that activity, and the shared
 * UrlPreloader's cache.
 */
package com.ss.android.mine;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.newmedia.favorite.UrlPreloader;
import com.ss.android.newmedia.util.UrlOpener;

public class ClearCacheConfirmListener implements DialogInterface.OnClickListener {

    public static ChangeQuickRedirect redirect;
    final BaseSettingActivity activity;

    ClearCacheConfirmListener(BaseSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // When the Robust redirect takes this call, PatchProxy runs it instead and none of the
        // steps below happen.
        if (PatchProxy.isSupport(new Object[]{dialog, Integer.valueOf(which)}, this, redirect, false, 22648, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, Integer.valueOf(which)}, this, redirect, false, 22648, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        dialog.dismiss();
        this.activity.clearCache();
        UrlOpener.clearCache(this.activity);
        UrlPreloader.getInstance().clearCache();
    }
}
