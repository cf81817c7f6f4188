/*
 * Checkbox listener that saves each new checked state through the same
 * BaseAppData.setSelectCheckbox setter as PrivacyCheckListener, using the host's application
 * context.
 */
package com.ss.android.newmedia.activity;

import android.widget.CompoundButton;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.newmedia.BaseAppData;

public class SettingsCheckListener implements CompoundButton.OnCheckedChangeListener {
    public static ChangeQuickRedirect patchRedirect;
    final AbsSplashActivity host;

    SettingsCheckListener(AbsSplashActivity host) {
        this.host = host;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // For the patch check, isChecked is boxed as a Byte of 1 or 0.
        if (PatchProxy.isSupport(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 23223, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 23223, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE);
        } else {
            // Example: unchecking the box calls the setter with false at once; no confirmation
            // step comes between.
            BaseAppData.setSelectCheckbox(this.host.getApplicationContext(), isChecked);
        }
    }
}
