/*
 * Decides whether an ad scheme may be opened outside the app. It combines the recent-tap test from
 * AdJumpHelper, a settings switch and a prefix whitelist from AppSettings.
 */
package com.ss.android.article.base.helper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.app.setting.AppSettings;
import com.ss.android.article.base.helper.touch.TouchTracker;

import java.util.Iterator;

public class JumpOutChecker {

    public static ChangeQuickRedirect patchRedirect;

    /**
     * Returns false after a recent tap or when shouldJumpOut() is true. Otherwise it returns true
     * only if adScheme starts with none of the whitelist entries.
     */
    public static boolean isJumpAllowed(String adScheme, TouchTracker touchTracker) {
        if (PatchProxy.isSupport(new Object[]{adScheme, touchTracker}, null, patchRedirect, true, 15140, new Class[]{String.class, TouchTracker.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{adScheme, touchTracker}, null, patchRedirect, true, 15140, new Class[]{String.class, TouchTracker.class}, Boolean.TYPE)).booleanValue();
        } else if (AdJumpHelper.isRecentAdClick(touchTracker)) {
            return false;
        } else {
            AppSettings appSettings = AppData.getInstance4().getAppSettings();
            if (appSettings.shouldJumpOut()) {
                return false;
            }
            boolean isInWhiteList = false;
            Iterator it = appSettings.getTTJumpOutWhiteList().iterator();
            while (true) {
                if (it.hasNext()) {
                    if (adScheme.startsWith((String) it.next())) {
                        isInWhiteList = true;
                        break;
                    }
                } else {
                    break;
                }
            }
            if (!isInWhiteList) {
                return true;
            }
            return false;
        }
    }
}
