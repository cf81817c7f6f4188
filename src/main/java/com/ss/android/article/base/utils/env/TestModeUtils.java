/*
 * Reports whether the app runs on the local test channel by comparing the app instance's channel
 * name with a fixed string.
 */
package com.ss.android.article.base.utils.env;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.newmedia.NewMediaAppBase;

public final class TestModeUtils {
    public static ChangeQuickRedirect patchRedirect;
    static volatile boolean initialized = false;

    public static boolean isLocalTestEnv() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, 16067, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, 16067, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Any exception thrown while fetching the instance or its channel is swallowed, so the
        // method answers false instead of failing.
        try {
            if ("local_test".equals(NewMediaAppBase.getInstance().getChannel())) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }
}
