/*
 * Self-rescheduling check on a NanoHTTPD instance: each run posts itself again on the server's a
 * handler, 300000 ms (five minutes) later, whether the check passes, rebuilds, or throws.
 */
package com.ss.android.http;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

// Every five minutes, restarts the server on the given port if its thread has stopped.
public class PortWatchdog implements Runnable {
  public static ChangeQuickRedirect patchRedirect;
  
  final NanoHTTPD server;
  
  final int port;
  
  PortWatchdog(NanoHTTPD server, int port) {
    this.server = server;
    this.port = port;
  }
  
  @Override
  public void run() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 20748, new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 20748, new Class[0], void.class);
      return;
    } 
    try {
      Logger.d("NanoHTTPD", "CHECK!!!");
      // When n is set and alive nothing else happens; the check is only rescheduled.
      if (this.server.n != null && this.server.n.isAlive()) {
        this.server.a.postDelayed(this, 300000L);
        return;
      } 
      Logger.d("NanoHTTPD", "ServerSocket is closed!!!");
      // l is closed only if still open, then d is replaced by the result of b with this port and
      // true.
      if (!this.server.l.isClosed())
        NanoHTTPD.safeClose(this.server.l); 
      this.server.d = this.server.b(this.port, true);
      this.server.a.postDelayed(this, 300000L);
      return;
    } catch (Exception exception) {
      exception.printStackTrace();
      this.server.a.postDelayed(this, 300000L);
    } 
  }
}
