/*
 * When a Robust patch is set in quickRedirect, PatchProxy runs it in place of the body; otherwise
 * register() adds a new RomInfoHeaderProvider to the providers kept by AppLogHeaders.
 */
package com.ss.android.article.common.helper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.applog.AppLogHeaders;

public class HeaderRegistrar {
    public static ChangeQuickRedirect quickRedirect;
    public static void register() {
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, 16500, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, 16500, new Class[0], Void.TYPE);
        } else {
            AppLogHeaders.registerProvider(new RomInfoHeaderProvider());
        }
    }
}
