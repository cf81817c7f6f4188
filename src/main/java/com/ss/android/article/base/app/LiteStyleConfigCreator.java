/*
 * SingletonHolder subclass that builds the LiteStyleConfig instance. create forwards to
 * createInstance, which returns a new LiteStyleConfig unless a PatchProxy patch supplies one.
 */
package com.ss.android.article.base.app;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.util.SingletonHolder;

public final class LiteStyleConfigCreator extends SingletonHolder {
    public static ChangeQuickRedirect changeQuickRedirect;

    LiteStyleConfigCreator() {
    }

    @Override
    public Object create() {
        // SingletonHolder is used as a raw type here, so create is declared to return Object.
        return createInstance();
    }

    public LiteStyleConfig createInstance() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7842, new Class[0], LiteStyleConfig.class)) {
            return (LiteStyleConfig) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7842, new Class[0], LiteStyleConfig.class);
        }
        return new LiteStyleConfig();
    }
}
