/*
 * Singleton subclass behind LockScreenManager.getInstance; create() forwards to createManager,
 * which returns a new LockScreenManager.
 */
package com.ss.android.article.common.module;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.util.Singleton;

public final class LockScreenManagerFactory extends Singleton {
    public static ChangeQuickRedirect changeQuickRedirect;

    LockScreenManagerFactory() {
    }

    @Override // com.ss.android.common.util.Singleton
    public Object create() {
        return createManager();
    }

    public LockScreenManager createManager() {
        // The manager starts with no adapter, and its first public call triggers the reflective
        // load. A patch in changeQuickRedirect can supply the instance instead.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16651, new Class[0], LockScreenManager.class) ? (LockScreenManager) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16651, new Class[0], LockScreenManager.class) : new LockScreenManager();
    }
}
