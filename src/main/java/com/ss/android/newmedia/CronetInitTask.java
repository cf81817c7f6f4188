/*
 * Chooses at run time how to handle Cronet from a persisted crash flag. run() reads
 * has_cronet_crash from CronetMonitorUtils.getCronetPrefs(). When the flag is true, it calls
 * c(true) on the TtnetConfig for the stored context. Otherwise it registers a CronetCrashCallback
 * with CrashLogHub under the key libsscronet.so, and that callback sets the flag when a crash log
 * arrives.
 */
package com.ss.android.newmedia;

import android.content.Context;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.concurrent.BackgroundTask;
import com.bytedance.ttnet.config.TtnetConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CronetInitTask extends BackgroundTask {

  public static ChangeQuickRedirect changeQuickRedirect = null;
  final Context context;

  CronetInitTask(String service, Context appContext) {
    super(service);
    this.context = appContext;
  }

  @Override
  public void run() {
    // When PatchProxy reports a redirect for id 22979, accessDispatch runs instead and nothing
    // below executes.
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22979, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22979, new Class[0], Void.TYPE);
      return;
    }
    try {
      boolean hasCronetCrash = CronetMonitorUtils.getCronetPrefs()
          .getBoolean("has_cronet_crash", false);
      if (Logger.debug()) {
        Logger.debug("InitTTNetHelper", "hasCronetCrash = " + hasCronetCrash);
      }
      // The branches are exclusive: once the flag is true, no crash listener is registered on this
      // run.
      if (hasCronetCrash) {
        TtnetConfig.getInstance(this.context).c(true);
      } else {
        com.bytedance.article.common.crash.CrashLogHub logHub = com.bytedance.article.common.crash.CrashLogHub.getInstance();
        com.bytedance.article.common.crash.CrashLogHub.CrashListener mCallback = new CronetCrashCallback(this);
        logHub.addListener("libsscronet.so", mCallback);
      }
    } catch (Throwable t) {
      t.printStackTrace();
    }

  }
}
