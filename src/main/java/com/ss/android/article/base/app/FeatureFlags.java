/*
 * Static check that returns AppData's wifi-only flag, unless PatchProxy redirects it.
 */
package com.ss.android.article.base.app;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FeatureFlags {
    public static ChangeQuickRedirect redirect;

    public static boolean isFeatureEnabled() {
        if (PatchProxy.isSupport(new Object[0], null, redirect, true, 7936, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], null, redirect, true, 7936, new Class[0], Boolean.TYPE)).booleanValue();
        }
        return AppData.getInstance().getWifiOnlyFlag();
    }
}
