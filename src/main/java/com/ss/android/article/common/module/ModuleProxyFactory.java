package com.ss.android.article.common.module;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.util.SingletonHolder;

/**
 * Source of the ModuleProxy singleton. The package-private constructor keeps instantiation inside
 * this package.
 */
public final class ModuleProxyFactory extends SingletonHolder<ModuleProxy> {

    public static ChangeQuickRedirect changeQuickRedirect;

    ModuleProxyFactory() {
    }

    /**
     * Delegates to create(), which makes a new, unloaded proxy on every call.
     */
    @Override
    public ModuleProxy createInstance() {
        return create();
    }

    public ModuleProxy create() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16656, new Class[0], ModuleProxy.class)) {
            return (ModuleProxy) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16656, new Class[0], ModuleProxy.class);
        }
        return new ModuleProxy();
    }
}
