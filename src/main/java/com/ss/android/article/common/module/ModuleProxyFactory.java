/*
 * Supplies ModuleManager instances to the SingletonHolder base. createInstance only forwards to
 * create, which keeps no state and returns a new ModuleManager on every call, unless PatchProxy
 * reports a patch for create, in which case the patch's result is returned instead.
 */
package com.ss.android.article.common.module;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.util.SingletonHolder;

/**
 * Source of the ModuleManager singleton. The package-private constructor keeps instantiation inside
 * this package.
 */
public final class ModuleProxyFactory extends SingletonHolder<ModuleManager> {

    public static ChangeQuickRedirect changeQuickRedirect;

    ModuleProxyFactory() {
    }

    @Override
    public ModuleManager createInstance() {
        return create();
    }

    public ModuleManager create() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16656, new Class[0], ModuleManager.class)) {
            return (ModuleManager) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16656, new Class[0], ModuleManager.class);
        }
        return new ModuleManager();
    }
}
