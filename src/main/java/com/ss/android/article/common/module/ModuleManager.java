/*
 * Forwards ActivityClassProvider calls to an implementation from an optional module, which is
 * loaded by reflection and used through one shared instance. Before its own body, each method asks
 * PatchProxy whether a patch redirect takes the call; if so, the patch's result is returned.
 * Otherwise loadImpl runs first, and the call is then passed to the loaded implementation. Without
 * that implementation, calls do nothing and return null.
 */
package com.ss.android.article.common.module;

import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.util.SingletonHolder;

public class ModuleManager implements ActivityClassProvider {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = ModuleManager.class.getSimpleName();
    private static SingletonHolder<ModuleManager> instanceHolder = new ModuleProxyFactory();

    public static ModuleManager getInstance() {
        // Each method passes its own id and argument types, so a redirect can tell the methods
        // apart.
        if(PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 16652, new Class[0], ModuleManager.class)) {
            return (ModuleManager) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 16652, new Class[0], ModuleManager.class);
        }
        return instanceHolder.get();
    }

    private ActivityClassProvider impl;

    // The implementation lives in an optional module and is loaded by reflection.
    private void loadImpl() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16653, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16653, new Class[0], Void.TYPE);
            return;
        }

        // impl stays null after a failed load, so every later call tries loading again.
        if(impl == null && !TextUtils.isEmpty("com.ss.android.mine.MineModuleCallback")) {
            try {
                Object obj = Class.forName("com.ss.android.mine.MineModuleCallback").newInstance();
                // A loaded object that is not an ActivityClassProvider is dropped, leaving impl
                // null.
                if(obj instanceof ActivityClassProvider) {
                    impl = (ActivityClassProvider) obj;
                }
            } catch (Throwable throwable) {
                Logger.d("module", "load " + TAG + " exception: " + throwable);
            }

        }
    }

    @Override
    public void setTargetEnabled(boolean enable) {
        // The boolean argument is passed to the redirect as a Byte: 1 for true, 0 for false.
        if(PatchProxy.isSupport(new Object[]{new Byte(enable?(byte) 1:(byte) 0)}, this, changeQuickRedirect, false, 16654, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(enable?(byte) 1:(byte) 0)}, this, changeQuickRedirect, false, 16654, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        loadImpl();
        if(impl != null) {
            impl.setTargetEnabled(enable);
        }
    }

    @Override
    public Class<?> getTargetClass() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16655, new Class[0], Class.class)) {
            return (Class) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16655, new Class[0], Class.class);
        }

        loadImpl();
        if(impl != null) {
            return impl.getTargetClass();
        }
        // Callers must handle null, which means the module could not be loaded.
        return null;
    }
}
