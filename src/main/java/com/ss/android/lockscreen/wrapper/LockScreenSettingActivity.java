/*
 * Shows the lock screen on/off setting. onCreate inflates the layout, then finds the back button
 * and mode switch before attaching their listeners; the listeners can only be attached to views
 * that are already found. The switch starts from LockScreenManager's current enable state and is
 * re-read whenever onLockScreenStateChanged fires. User toggles go through SwitchCheckListener,
 * and back clicks go through BackClickListener to onBackPressed.
 */
package com.ss.android.lockscreen.wrapper;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;
import com.ss.android.common.ui.view.SwitchButton;
import com.ss.android.lockscreen.LockScreenManager;
import com.ss.android.lockscreen.component.BaseLockScreenActivity;
import com.ss.android.lockscreen.utils.AppUtils;

public class LockScreenSettingActivity extends BaseLockScreenActivity {
  public static ChangeQuickRedirect changeQuickRedirect;
  
  private ImageView backButton;
  
  private SwitchButton modeSwitcher;
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    if (PatchProxy.isSupport(new Object[] { savedInstanceState }, this, changeQuickRedirect, false, 22204, new Class[] { Bundle.class }, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[] { savedInstanceState }, this, changeQuickRedirect, false, 22204, new Class[] { Bundle.class }, Void.TYPE);
      return;
    } 
    super.onCreate(savedInstanceState);
    // The layout must be set before initViews, because bindViews looks its views up in it and
    // findViewById returns null for views that are not in the content.
    setContentView(R.layout.activity_lock_screen_setting);
    initViews();
  }
  
  public void initViews() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22205, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22205, new Class[0], Void.TYPE);
      return;
    } 
    bindViews();
    bindListeners();
  }
  
  private void bindViews() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22206, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22206, new Class[0], Void.TYPE);
      return;
    } 
    this.backButton = findViewById(R.id.lockscreen_back);
    this.modeSwitcher = findViewById(R.id.setting_lockscreen_mode_switcher);
    // The initial state comes from the SDK manager, not from savedInstanceState.
    this.modeSwitcher.setChecked(LockScreenManager.getInstance().isLockScreenEnable());
  }
  
  private void bindListeners() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22207, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22207, new Class[0], Void.TYPE);
      return;
    } 
    // bindViews must have run first. Otherwise modeSwitcher and backButton are null and these
    // calls throw.
    this.modeSwitcher.setOnCheckStateChangeListener(new SwitchCheckListener(this));
    this.backButton.setOnClickListener(new BackClickListener(this));
  }
  
  @Override
  public void onBackPressed() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22208, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22208, new Class[0], Void.TYPE);
      return;
    } 
    // Does nothing when the activity is already finishing, so a second back press during finish
    // does not start another launch intent.
    if (!isFinishing()) {
      Intent intent = null;
      // When this is the only activity in the task, go back to the app's launcher activity.
      if (isTaskRoot())
        intent = AppUtils.getLaunchIntentForPackage(this, getPackageName()); 
      // The activity finishes first, then the launch intent starts. The intent is null when this
      // is not the task root, or when AppUtils returns null; in those cases the activity only
      // finishes.
      finish();
      if (intent != null)
        startActivity(intent); 
    } 
  }
  
  @Override
  public void onLockScreenStateChanged(boolean enable) {
    if (PatchProxy.isSupport(new Object[] { new Byte(enable ? (byte)1 : (byte)0) }, this, changeQuickRedirect, false, 22209, new Class[] { Boolean.TYPE }, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[] { new Byte(enable ? (byte)1 : (byte)0) }, this, changeQuickRedirect, false, 22209, new Class[] { Boolean.TYPE }, Void.TYPE);
      return;
    } 
    // The enable argument is ignored. The switch is set from LockScreenManager's current state, so
    // it shows what the manager holds.
    this.modeSwitcher.setChecked(LockScreenManager.getInstance().isLockScreenEnable());
  }
}
