/*
 * Gives SessionHolder its monitoring and app-log switches plus a simple session flag. The five
 * getters that reach into AppData read a fresh value on each call: wap seconds from the app
 * settings, and the three app-log switches and top-share from the AB settings. Nothing is cached
 * here. Those five first ask PatchProxy whether a patch covers them. The QZone and session methods
 * skip that check.
 */
package com.ss.android.article.base.app;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.newmedia.config.SessionHolder;

public class AppMonitorConfig implements SessionHolder {
   // Set by the Robust hot-patch loader; when present, calls are routed to the patch.
   public static ChangeQuickRedirect changeRedirect;

   @Override
   public int getWapMonitorSeconds() {
      // A patched result comes back boxed, so it is cast to Integer and unboxed. Without a patch,
      // AppData is read on every call, so a settings change shows up on the next call.
      return PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 7843, new Class[0], Integer.TYPE)?((Integer)PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 7843, new Class[0], Integer.TYPE)).intValue():AppData.getInstance().getAppSettings().getWapMonitorSeconds();
   }

   @Override
   public boolean isAppLogOld() {
      return PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 7844, new Class[0], Boolean.TYPE)?((Boolean)PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 7844, new Class[0], Boolean.TYPE)).booleanValue():AppData.getInstance().getAbSettings().isAppLogOld();
   }

   @Override
   public boolean isAppLogNew() {
      return PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 7845, new Class[0], Boolean.TYPE)?((Boolean)PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 7845, new Class[0], Boolean.TYPE)).booleanValue():AppData.getInstance().getAbSettings().isAppLogNew();
   }

   @Override
   public boolean isApplogStaging() {
      return PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 7846, new Class[0], Boolean.TYPE)?((Boolean)PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 7846, new Class[0], Boolean.TYPE)).booleanValue():AppData.getInstance().getAbSettings().isApplogStaging();
   }

   @Override
   public boolean isTopShare() {
      return PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 7847, new Class[0], Boolean.TYPE)?((Boolean)PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 7847, new Class[0], Boolean.TYPE)).booleanValue():AppData.getInstance().getAbSettings().isTopShare();
   }

   /** QZone needs the QQ share SDK, which this build does not bundle, so the share panel leaves it out. */
   @Override
   public boolean isQzoneHidden() {
      return true;
   }

   /** When the current ad page session started (0: none yet in this run). */
   private long sessionStartTime;

   @Override
   public boolean isSessionValid() {
      // Zero means resetSession has never run on this instance. After the first reset this stays
      // true, since nothing here sets the time back to zero or checks its age.
      return sessionStartTime > 0;
   }

   @Override
   public void resetSession() {
      sessionStartTime = System.currentTimeMillis();
   }
}
