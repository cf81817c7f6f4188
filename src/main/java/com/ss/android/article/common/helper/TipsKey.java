/*
 * Wraps one string in a TipsKey through the factory of(), which builds a new instance on each
 * call. The class does not override equals or hashCode, so two keys with the same text compare as
 * different objects.
 */
package com.ss.android.article.common.helper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TipsKey {
    public static ChangeQuickRedirect quickRedirect;
    public String key;

    public static TipsKey of(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, null, quickRedirect, true, 16499, new Class[]{String.class}, TipsKey.class)) {
            return (TipsKey) PatchProxy.accessDispatch(new Object[]{key}, null, quickRedirect, true, 16499, new Class[]{String.class}, TipsKey.class);
        }
        TipsKey tipsKey = new TipsKey();
        tipsKey.key = key;
        return tipsKey;
    }
}
