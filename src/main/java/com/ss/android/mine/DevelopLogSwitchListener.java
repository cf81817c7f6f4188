/*
 * Passes the develop screen's log switch state to the DebugService obtained from ServiceLocator,
 * as a visibility change.
 */
package com.ss.android.mine;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.common.module.service.ServiceLocator;
import com.ss.android.article.debug.service.DebugService;
import com.ss.android.common.ui.view.SwitchButton;

public class DevelopLogSwitchListener implements SwitchButton.OnCheckStateChangeListener {
    public static ChangeQuickRedirect redirect;

    @Override
    public boolean onCheckStateChanged(SwitchButton v, boolean checked) {
        // Unless PatchProxy takes over the call, the new checked state goes to onVisibilityChanged
        // and true is returned. Otherwise the dispatched boolean is unboxed and returned, and
        // DebugService is not called.
        if (!PatchProxy.isSupport(new Object[]{v, new Byte(checked ? (byte) 1 : (byte) 0)}, this, redirect, false, 22669, new Class[]{SwitchButton.class, Boolean.TYPE}, Boolean.TYPE)) {
            ServiceLocator.getService(DebugService.class).onVisibilityChanged(checked);
            return true;
        }
        return ((Boolean) PatchProxy.accessDispatch(new Object[]{v, new Byte(checked ? (byte) 1 : (byte) 0)}, this, redirect, false, 22669, new Class[]{SwitchButton.class, Boolean.TYPE}, Boolean.TYPE)).booleanValue();
    }

    final DevelopActivity activity;

    DevelopLogSwitchListener(DevelopActivity activity) {
        this.activity = activity;
    }


}
