/*
 * Supplies VideoDependManager instances to SingletonHolder in the same way: createInstance
 * forwards to create, which builds a new VideoDependManager on each call unless PatchProxy reports
 * a patch, whose result is then returned. The package-private constructor limits construction of
 * the factory to this package.
 */
package com.ss.android.article.common.module;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.util.SingletonHolder;

public final class VideoDependManagerFactory extends SingletonHolder<VideoDependManager> {

    public static ChangeQuickRedirect changeQuickRedirect;

    VideoDependManagerFactory() {
    }

    @Override
    public VideoDependManager createInstance() {
        return create();
    }

    public VideoDependManager create() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16676, new Class[0], VideoDependManager.class)) {
            return (VideoDependManager) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16676, new Class[0], VideoDependManager.class);
        }
        return new VideoDependManager();
    }
}
