/*
 * Handles the settings screen's lock screen switch. Each change is passed to the activity's
 * changeLockScreenEnable. Turning the switch off also reports an event that carries the current
 * time.
 */
package com.ss.android.lockscreen.wrapper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.event.EventReporter;
import com.ss.android.common.ui.view.SwitchButton;

import org.json.JSONException;
import org.json.JSONObject;

public class SwitchCheckListener implements SwitchButton.OnCheckStateChangeListener {
  public static ChangeQuickRedirect changeQuickRedirect;
  
  final LockScreenSettingActivity activity;
  
  SwitchCheckListener(LockScreenSettingActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public boolean onCheckStateChanged(SwitchButton switchButton, boolean isChecked) {
    // The boolean is boxed as a Byte (1 or 0) for PatchProxy, and the patched result is unboxed
    // back to boolean.
    if (PatchProxy.isSupport(new Object[] { switchButton, new Byte(isChecked ? (byte)1 : (byte)0) }, this, changeQuickRedirect, false, 22210, new Class[] { SwitchButton.class, Boolean.TYPE }, boolean.class))
      return ((Boolean)PatchProxy.accessDispatch(new Object[] { switchButton, new Byte(isChecked ? (byte)1 : (byte)0) }, this, changeQuickRedirect, false, 22210, new Class[] { SwitchButton.class, Boolean.TYPE }, boolean.class)).booleanValue(); 
    this.activity.changeLockScreenEnable(isChecked);
    // Record when the user turned the lock screen off.
    if (!isChecked)
      try {
        JSONObject jSONObject = new JSONObject();
        // The time is in milliseconds since the epoch and is sent as a decimal string, not as a
        // JSON number.
        jSONObject.put("time", String.valueOf(System.currentTimeMillis()));
        EventReporter.onEvent("close_lock_screen_button_time", jSONObject);
      } catch (JSONException jSONException) {
        jSONException.printStackTrace();
      }  
    // The unpatched path returns false whether the switch was turned on or off.
    return false;
  }
}
