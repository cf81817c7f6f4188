/*
 * Lazily created singleton over the push module's multiprocess shared preferences, holding the
 * monitor port and a deep-link host list. Only the first caller's context is used, reduced to its
 * application context. setPort writes the http_monitor_port key with apply, getPort reads it with
 * a default of 0, and isEnabled derives the on/off state from that port. HttpMonitor reads the
 * port and the enabled state here each time it restarts its server.
 */
package com.ss.android.http;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.pushmanager.setting.PushMultiProcessSharedProvider;

public class MonitorPortStore {
  public static ChangeQuickRedirect patchRedirect;
  
  /**
   * Volatile so the double-checked locking in getInstance publishes a fully constructed instance
   * to other threads.
   */
  private static volatile MonitorPortStore instance;
  
  private Context context;
  
  private PushMultiProcessSharedProvider.MultiProcessShared prefs;
  
  private MonitorPortStore(Context context) {
    this.context = context.getApplicationContext();
    this.prefs = PushMultiProcessSharedProvider.getMultiprocessShared(this.context);
  }
  
  public static MonitorPortStore getInstance(Context context) {
    if (PatchProxy.isSupport(new Object[] { context }, null, patchRedirect, true, 20715, new Class[] { Context.class }, MonitorPortStore.class))
      return (MonitorPortStore)PatchProxy.accessDispatch(new Object[] { context }, null, patchRedirect, true, 20715, new Class[] { Context.class }, MonitorPortStore.class); 
    // Unlocked check keeps later calls cheap; the second check under the lock stops two threads
    // that both saw null from creating two instances.
    if (instance == null)
      synchronized (MonitorPortStore.class) {
        if (instance == null)
          instance = new MonitorPortStore(context); 
      }  
    return instance;
  }
  
  public String getDeepLinkHost() {
    // Returns the stored comma-separated host list, or the built-in default list when nothing is
    // stored under deep_link_host.
    return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 20720, new Class[0], String.class) ? (String)PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 20720, new Class[0], String.class) : this.prefs.getString("deep_link_host", "m.video.example,va6.cdn.example,va3.cdn.example,m.cdn.example,m.news.example,share.news.example,m.static.example,m.news-org.example,m.shortlink.example,10.6.131.79");
  }
  
  public int getPort() {
    return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 20717, new Class[0], int.class) ? ((Integer)PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 20717, new Class[0], int.class)).intValue() : this.prefs.getInt("http_monitor_port", 0);
  }
  
  // Only ports above 1024 switch the monitor on.
  public boolean isEnabled() {
    // The false | part leaves the result unchanged. Example: the default 0 gives false, 1024 gives
    // false, 8080 gives true.
    return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 20718, new Class[0], boolean.class) ? ((Boolean)PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 20718, new Class[0], boolean.class)).booleanValue() : (false | (getPort() > 1024));
  }
  
  public void setPort(int port) {
    if (PatchProxy.isSupport(new Object[] { new Integer(port) }, this, patchRedirect, false, 20716, new Class[] { int.class }, void.class)) {
      PatchProxy.accessDispatch(new Object[] { new Integer(port) }, this, patchRedirect, false, 20716, new Class[] { int.class }, void.class);
      return;
    } 
    // Same key HttpMonitor uses to build the content URI it observes; apply returns without
    // waiting for the write.
    this.prefs.edit2().putInt("http_monitor_port", port).apply();
  }
}
