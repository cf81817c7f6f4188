/*
 * Lazily creates the single PolarisManager held by PolarisManager's holder. create, the Singleton
 * hook, returns createInstance's result, which runs the PolarisManager constructor with its
 * listener registration and Polaris.init.
 */
package com.ss.android.polaris.adapter;

import com.bytedance.polaris.utils.Singleton;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PolarisManagerFactory extends Singleton {
    public static ChangeQuickRedirect patchRedirect;

    PolarisManagerFactory() {
    }

    @Override
    public Object create() {
        return createInstance();
    }

    public PolarisManager createInstance() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 24695, new Class[0], PolarisManager.class)) {
            return (PolarisManager) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 24695, new Class[0], PolarisManager.class);
        }
        // Each call builds a new manager; holding only one depends on the Singleton base calling
        // create once.
        return new PolarisManager();
    }
}
