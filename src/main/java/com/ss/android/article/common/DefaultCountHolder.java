/*
 * Lazily supplies a fixed default of 2. getValue sets it on first use, and reset clears only the
 * initialized flag, so the next getValue assigns 2 again.
 */
package com.ss.android.article.common;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DefaultCountHolder {
    private static int value;
    public static ChangeQuickRedirect changeQuickRedirect;
    private static boolean initialized;

    public static int getValue() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 16140, new Class[0], int.class)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 16140, new Class[0], int.class);
        }
        ensureInitialized();
        return value;
    }

    /**
     * Only writes value when the flag is false, so repeated getValue calls do no extra work until
     * reset is called.
     */
    private static void ensureInitialized() {
        if (!initialized) {
            value = 2;
            initialized = true;
        }
    }

    public static void reset() {
        initialized = false;
    }
}
