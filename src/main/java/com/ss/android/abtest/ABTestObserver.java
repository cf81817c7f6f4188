/*
 * Reloads the manager's flags from preferences each time onChanged fires, unless a PatchProxy
 * redirect handles the call instead.
 */
package com.ss.android.abtest;

import android.database.DataSetObserver;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 数据变化时重新加载 AB 设置
 */
public class ABTestObserver extends DataSetObserver {
    public static ChangeQuickRedirect quickRedirect;
    final ABTestManager manager;

    ABTestObserver(final ABTestManager manager) {
        this.manager = manager;
    }

    @Override
    public void onChanged() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 6140, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 6140, new Class[0], Void.TYPE);
        } else {
            // loadSettings keeps the existing cachedValues array, so only the derived flags are
            // refreshed here.
            manager.loadSettings();
        }
    }
}
