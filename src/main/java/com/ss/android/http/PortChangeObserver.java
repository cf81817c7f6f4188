/*
 * Content observer that HttpMonitor registers on the port's content URI. On every change
 * notification, whatever selfChange says, it logs in debug builds and asks its owner to
 * restartServer, which itself decides whether the port really changed.
 */
package com.ss.android.http;

import android.database.ContentObserver;
import android.os.Handler;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PortChangeObserver extends ContentObserver {
  public static ChangeQuickRedirect patchRedirect;
  
  final HttpMonitor owner;
  
  PortChangeObserver(HttpMonitor owner, Handler handler) {
    super(handler);
    this.owner = owner;
  }
  
  @Override
  public void onChange(boolean selfChange) {
    // The boolean is passed to PatchProxy boxed as a Byte of 1 or 0.
    if (PatchProxy.isSupport(new Object[] { new Byte(selfChange ? (byte) 1 : (byte) 0) }, this, patchRedirect, false, 20714, new Class[] { boolean.class }, void.class)) {
      PatchProxy.accessDispatch(new Object[] { new Byte(selfChange ? (byte) 1 : (byte) 0) }, this, patchRedirect, false, 20714, new Class[] { boolean.class }, void.class);
    } else {
      if (Logger.debug())
        Logger.d("PushService", "BUNDLE_FROM_ALLOW_HTTP_MONITOR_CHANGE"); 
      this.owner.restartServer();
    } 
  }
}
