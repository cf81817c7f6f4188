/*
 * Handles a settings switch: turning it on makes the SettingActivity call openBrowserWebsite, and
 * every change, on or off, is logged as a "click_default" event.
 */
package com.ss.android.mine.setting;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.event.LogEvent;
import com.ss.android.common.ui.view.SwitchButton;

public class DefaultSwitchListener implements SwitchButton.OnCheckStateChangeListener {
    public static ChangeQuickRedirect patchRedirect;
    final SettingActivity activity;

    DefaultSwitchListener(SettingActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public boolean onCheckedChanged(SwitchButton buttonView, boolean isChecked) {
        if (PatchProxy.isSupport(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : 0)}, this, patchRedirect, false, 22845, new Class[]{SwitchButton.class, Boolean.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : 0)}, this, patchRedirect, false, 22845, new Class[]{SwitchButton.class, Boolean.TYPE}, Boolean.TYPE)).booleanValue();
        }
        // Only the on state reaches the activity; turning the switch off adds nothing beyond the
        // log event.
        if (isChecked) {
            this.activity.openBrowserWebsite();
        }
        // The event carries "switch" as "on" or "off"; on a switch to true it is sent only after
        // openBrowserWebsite has returned.
        new LogEvent.EventBuilder("click_default").put("switch", isChecked ? "on" : "off").build().send();
        return true;
    }
}
