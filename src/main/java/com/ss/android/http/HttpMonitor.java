/*
 * Runs a local MonitorServer on the port held in the push module's multiprocess preferences, tied
 * to the push service life cycle. onNotifyServiceCreate keeps the application context, starts the
 * server through restartServer and then registers a PortChangeObserver on the port's content URI,
 * so each later change calls restartServer again. restartServer acts only when the stored port
 * differs from the static monitorPort. onNotifyDestroy stops the server, resets monitorPort to 0
 * and unregisters the observer.
 */
package com.ss.android.http;

import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.Looper;
import android.os.Message;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.collection.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.message.IPushLifeCycleListener;
import com.ss.android.pushmanager.setting.PushMultiProcessSharedProvider;

public class HttpMonitor implements WeakHandler.HandlerCallback, IPushLifeCycleListener {
  public static ChangeQuickRedirect patchRedirect;
  
  /**
   * Static and volatile, so every instance sees the same last-applied port; 0 stands for no port
   * applied yet.
   */
  private static volatile int monitorPort = 0;
  
  private Context context;
  
  /**
   * The observer's onChange is delivered through this main-looper handler, so port-change restarts
   * run on the main thread.
   */
  final WeakHandler handler = new WeakHandler(Looper.getMainLooper(), this);
  
  /**
   * Must stay below handler: field initializers run in textual order, and above it this would
   * receive a null handler.
   */
  private ContentObserver portObserver = new PortChangeObserver(this, this.handler);
  
  private MonitorServer server;
  
  @Override
  public void handleMsg(Message message) {}
  
  @Override
  public void onNotifyDestroy() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 20711, new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 20711, new Class[0], void.class);
    } else {
      if (this.server != null && this.server.isAlive())
        try {
          this.server.stop();
        } catch (Throwable throwable) {} 
      // Reset so that after a later onNotifyServiceCreate any nonzero stored port counts as
      // changed and the server is started again.
      monitorPort = 0;
      // Needs onNotifyServiceCreate to have run first, since context is only set there.
      this.context.getContentResolver().unregisterContentObserver(this.portObserver);
    } 
  }
  
  @Override
  public void onNotifyServiceCreate(Context context) {
    if (PatchProxy.isSupport(new Object[] { context }, this, patchRedirect, false, 20710, new Class[] { Context.class }, void.class)) {
      PatchProxy.accessDispatch(new Object[] { context }, this, patchRedirect, false, 20710, new Class[] { Context.class }, void.class);
    } else {
      this.context = context.getApplicationContext();
      restartServer();
      // Registered after the first restartServer, so the initial start comes from the call above,
      // not from the observer.
      this.context.getContentResolver().registerContentObserver(PushMultiProcessSharedProvider.getContentUri(context, "http_monitor_port", "integer"), true, this.portObserver);
    } 
  }
  
  @Override
  public void onNotifyServiceStart(Intent intent) {}
  
  // Restarts the local server when the stored port differs from the one in use.
  final void restartServer() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 20712, new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 20712, new Class[0], void.class);
      return;
    } 
    try {
      int i = MonitorPortStore.getInstance(this.context).getPort();
      // Example: stored 8080 against monitorPort 0 goes ahead; a second call with 8080 still
      // stored does nothing. monitorPort is updated even for a disabled port, so a stored 80 stops
      // the old server and starts none.
      if (i != monitorPort) {
        monitorPort = i;
        if (Logger.debug())
          Logger.d("HttpMonitorServer", "sMonitorPort = " + monitorPort); 
        if (this.server != null && this.server.isAlive())
          try {
            this.server.stop();
          } catch (Throwable throwable) {} 
        // Only ports above 1024 get a new server; otherwise the old one has just been stopped.
        if (MonitorPortStore.getInstance(this.context).isEnabled()) {
          this.server = new MonitorServer(this.context, monitorPort);
          this.server.setCallback(new MonitorCallback(this));
          if (!this.server.isAlive())
            try {
              this.server.start();
            } catch (Throwable throwable) {} 
        } 
      } 
    } catch (Exception exception) {}
  }
}
