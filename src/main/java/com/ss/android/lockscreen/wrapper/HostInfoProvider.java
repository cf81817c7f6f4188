/*
 * Answers the lock screen SDK's questions about the host app: its id, name, device and install
 * ids, version name and current city. It reads each value from BaseApplication, AppLog or AppData
 * at the moment of the call and caches nothing. It also opens two host screens when the SDK asks:
 * this module's settings activity and the host's in-app browser. LockScreenSDKWrapper registers
 * one instance through setHostInfoDepend before it calls LockScreenManager.init.
 */
package com.ss.android.lockscreen.wrapper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.common.app.BaseApplication;
import com.ss.android.common.applog.AppLog;
import com.ss.android.lockscreen.LockScreenManager;
import com.ss.android.newmedia.activity.browser.BrowserActivity;

public class HostInfoProvider implements LockScreenManager.HostInfoDepend {
  public static ChangeQuickRedirect changeQuickRedirect;
  
  final LockScreenSDKWrapper wrapper;
  
  HostInfoProvider(LockScreenSDKWrapper wrapper) {
    this.wrapper = wrapper;
  }
  
  @Override
  public String getAid() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22195, new Class[0], String.class))
      return (String)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22195, new Class[0], String.class); 
    // Whatever getAid returns is converted to text through StringBuilder.append. A value such as
    // 13 comes back as "13". A null object reference would come back as the text "null", not as
    // null.
    return (new StringBuilder()).append(BaseApplication.getInstance().getAid()).toString();
  }
  
  @Override
  public String getAppName() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22196, new Class[0], String.class))
      return (String)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22196, new Class[0], String.class); 
    return BaseApplication.getInstance().getAppName();
  }
  
  @Override
  public String getDeviceId() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22197, new Class[0], String.class))
      return (String)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22197, new Class[0], String.class); 
    return AppLog.getDeviceId();
  }
  
  @Override
  public String getInstallId() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22198, new Class[0], String.class))
      return (String)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22198, new Class[0], String.class); 
    return AppLog.getInstallId();
  }
  
  @Override
  public String getVersionName() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22199, new Class[0], String.class))
      return (String)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22199, new Class[0], String.class); 
    return BaseApplication.getInstance().getVersionName();
  }
  
  @Override
  public String getCityName() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22200, new Class[0], String.class))
      return (String)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22200, new Class[0], String.class); 
    return AppData.getInstance4().getCurrentCityName();
  }
  
  @Override
  public void openSettings(Activity activity) {
    if (PatchProxy.isSupport(new Object[] { activity }, this, changeQuickRedirect, false, 22201, new Class[] { Activity.class }, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[] { activity }, this, changeQuickRedirect, false, 22201, new Class[] { Activity.class }, Void.TYPE);
      return;
    } 
    // Builds the same intent as LockScreenSDKWrapper.startLockScreenSettingActivity, with NEW_TASK
    // and NO_ANIMATION, so the settings screen opens without the usual transition. Unlike that
    // method, this path does not check whether the wrapper has finished init.
    Intent intent = new Intent(activity, LockScreenSettingActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
    activity.startActivity(intent);
  }
  
  @Override
  public void openUrl(Context context, String url) {
    if (PatchProxy.isSupport(new Object[] { context, url }, this, changeQuickRedirect, false, 22202, new Class[] { Context.class, String.class }, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[] { context, url }, this, changeQuickRedirect, false, 22202, new Class[] { Context.class, String.class }, Void.TYPE);
      return;
    } 
    Intent intent = new Intent(context, BrowserActivity.class);
    // NEW_TASK is required because the caller may pass a context that is not an Activity, such as
    // the application context. Android refuses startActivity from such a context unless this flag
    // is set.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.putExtra("swipe_mode", 2);
    // Uri.parse does not validate its input, so any non-null string, even an empty one, produces
    // an intent. A null url makes Uri.parse throw NullPointerException, and that exception leaves
    // this method.
    intent.setData(Uri.parse(url));
    context.startActivity(intent);
  }
}
