package com.ss.android.lockscreen.wrapper;

import android.content.SharedPreferences;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.AccountSyncListener;

import org.json.JSONObject;

/**
 * Registered in LockScreenSDKWrapper.init as the AccountSyncListener service. Only
 * onSyncEnd does anything, and onSettingsReceived always reports no change.
 */
public class SettingsObserver implements AccountSyncListener {
  public static ChangeQuickRedirect changeQuickRedirect;
  
  final LockScreenSDKWrapper wrapper;
  
  SettingsObserver(LockScreenSDKWrapper wrapper) {
    this.wrapper = wrapper;
  }
  
  @Override
  public void onSettingsUpdated(JSONObject settings) {}
  
  @Override
  public boolean onSettingsReceived(JSONObject settings) { return false; }
  
  @Override
  public void saveSettings(SharedPreferences.Editor editor) {}
  
  @Override
  public void loadSettings(SharedPreferences data) {}
  
  @Override
  public void loadLocalSettings() {}
  
  // Pushes the latest app settings to the lock screen SDK once it is initialized.
  @Override
  public void onSyncEnd() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22203, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22203, new Class[0], Void.TYPE);
      return;
    } 
    // Updates that arrive before init are dropped. Nothing is lost, because init itself calls
    // refreshAppSettings.
    if (this.wrapper.isInit)
      this.wrapper.refreshAppSettings(); 
  }
  
  @Override
  public void onLoginStateChanged(boolean isLogin) {}
  
  @Override
  public void onSyncStart() {}
}
