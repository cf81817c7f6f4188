/*
 * Singleton subclass whose create() returns a new DetailDependManager. It serves as the holder
 * behind DetailDependManager.getInstance.
 */
package com.ss.android.article.common.module;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.util.Singleton;

public final class DetailDependManagerFactory extends Singleton {
    public static ChangeQuickRedirect changeQuickRedirect;

    DetailDependManagerFactory() {
    }

    @Override // com.ss.android.common.util.Singleton
    public Object create() {
        return createManager();
    }

    public DetailDependManager createManager() {
        // Builds a fresh manager with no adapter yet; the adapter is loaded later, on the
        // manager's first public call.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16636, new Class[0], DetailDependManager.class) ? (DetailDependManager) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16636, new Class[0], DetailDependManager.class) : new DetailDependManager();
    }
}
