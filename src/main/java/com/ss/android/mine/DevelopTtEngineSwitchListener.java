/*
 * Stores the develop screen's engine switch state in the AppData singleton through setUseTtEngine.
 */
package com.ss.android.mine;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.common.ui.view.SwitchButton;

public class DevelopTtEngineSwitchListener implements SwitchButton.OnCheckStateChangeListener {
    public static ChangeQuickRedirect redirect;

    @Override
    public boolean onCheckStateChanged(SwitchButton v, boolean checked) {
        // With no PatchProxy handling, the flag is written and true is returned. When isSupport is
        // true, the value from accessDispatch is returned instead and AppData is left unchanged.
        if (!PatchProxy.isSupport(new Object[]{v, new Byte(checked ? (byte) 1 : (byte) 0)}, this, redirect, false, 22667, new Class[]{SwitchButton.class, Boolean.TYPE}, Boolean.TYPE)) {
            AppData.getInstance().setUseTtEngine(checked);
            return true;
        }
        return ((Boolean) PatchProxy.accessDispatch(new Object[]{v, new Byte(checked ? (byte) 1 : (byte) 0)}, this, redirect, false, 22667, new Class[]{SwitchButton.class, Boolean.TYPE}, Boolean.TYPE)).booleanValue();
    }

    final DevelopActivity activity;

    DevelopTtEngineSwitchListener(DevelopActivity activity) {
        this.activity = activity;
    }


}
