/*
 * Helpers that build hash codes by multiplying a running seed by 37 and adding the next field's
 * hash.
 */
package com.bytedance.common.plugin.framework.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class LangUtils {
    public static ChangeQuickRedirect quickRedirect;

    public static int hashObject(int seed, Object obj) {
        if (PatchProxy.isSupport(new Object[]{new Integer(seed), obj}, null, quickRedirect, true, 1898, new Class[]{Integer.TYPE, Object.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(seed), obj}, null, quickRedirect, true, 1898, new Class[]{Integer.TYPE, Object.class}, Integer.TYPE)).intValue();
        }
        // A null object adds 0, so hashObject(17, null) is 629.
        return combine(seed, obj != null ? obj.hashCode() : 0);
    }

    public static int combine(int seed, int hashcode) {
        // int arithmetic wraps on overflow. Example: combine(17, 5) is 17*37+5 = 634.
        return (seed * 37) + hashcode;
    }
}
