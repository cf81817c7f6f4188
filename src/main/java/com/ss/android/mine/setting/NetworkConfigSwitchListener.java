/*
 * Maps a project-mode switch onto the TtnetConfig instance: the checked state becomes 1 or 0 and
 * is passed to that config's a method on each change.
 */
package com.ss.android.mine.setting;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.ui.view.SwitchButton;

public class NetworkConfigSwitchListener implements SwitchButton.OnCheckStateChangeListener {
    public static ChangeQuickRedirect patchRedirect;
    final ProjectModeActivity activity;

    NetworkConfigSwitchListener(ProjectModeActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public boolean onCheckedChanged(SwitchButton buttonView, boolean isChecked) {
        // A supporting patch receives the boolean boxed as a Byte of 1 or 0 and returns the
        // Boolean used as the result.
        if (PatchProxy.isSupport(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : 0)}, this, patchRedirect, false, 22805, new Class[]{SwitchButton.class, Boolean.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : 0)}, this, patchRedirect, false, 22805, new Class[]{SwitchButton.class, Boolean.TYPE}, Boolean.TYPE)).booleanValue();
        }
        // The instance is looked up from the application context on every change.
        com.bytedance.ttnet.config.TtnetConfig cronetConfig = com.bytedance.ttnet.config.TtnetConfig.getInstance(this.activity.getApplicationContext());
        // On passes a(1) and off passes a(0); no other value is ever passed.
        if (isChecked) {
            cronetConfig.a(1);
        } else {
            cronetConfig.a(0);
        }
        return true;
    }
}
