/*
 * Closes the lock screen settings screen when its back button is clicked by calling the owning
 * activity's onBackPressed. LockScreenSettingActivity.bindListeners attaches one instance to the
 * back button view.
 */
package com.ss.android.lockscreen.wrapper;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BackClickListener implements View.OnClickListener {
  public static ChangeQuickRedirect changeQuickRedirect;
  
  final LockScreenSettingActivity activity;
  
  BackClickListener(LockScreenSettingActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view) {
    if (PatchProxy.isSupport(new Object[] { view }, this, changeQuickRedirect, false, 22211, new Class[] { View.class }, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[] { view }, this, changeQuickRedirect, false, 22211, new Class[] { View.class }, Void.TYPE);
      return;
    } 
    this.activity.onBackPressed();
  }
}
