/*
 * Forwards each analytics event raised by the lock screen SDK to the host app's EventReporter,
 * keeping the same event name and parameters. LockScreenSDKWrapper installs one instance through
 * setEventDepend during init.
 */
package com.ss.android.lockscreen.wrapper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.event.EventReporter;
import com.ss.android.lockscreen.LockScreenManager;

import org.json.JSONObject;

public class EventLogger implements LockScreenManager.EventDepend {
  public static ChangeQuickRedirect changeQuickRedirect;
  
  final LockScreenSDKWrapper wrapper;
  
  EventLogger(LockScreenSDKWrapper wrapper) {
    this.wrapper = wrapper;
  }
  
  @Override
  public void onEvent(String event, JSONObject params) {
    // When PatchProxy reports a replacement for this method through changeQuickRedirect, the call
    // is dispatched there and the body below is skipped. The same guard opens the methods across
    // these files.
    if (PatchProxy.isSupport(new Object[] { event, params }, this, changeQuickRedirect, false, 22191, new Class[] { String.class, JSONObject.class }, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[] { event, params }, this, changeQuickRedirect, false, 22191, new Class[] { String.class, JSONObject.class }, Void.TYPE);
      return;
    } 
    EventReporter.onEvent(event, params);
  }
}
