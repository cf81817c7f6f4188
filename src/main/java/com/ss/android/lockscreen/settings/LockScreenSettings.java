/*
 * A static front over two settings sources: a local SettingsStore kept by SettingsHolder, and
 * server settings kept by ServerSettingsManager. init must run first, with a non-null context,
 * because it creates both sources under the names lockscreen_settings and
 * lockscreen_settings_server. The getters and registerCallback only delegate, and add no caching
 * or checks of their own.
 */
package com.ss.android.lockscreen.settings;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.lockscreen.settings.server.ServerSettings;
import com.ss.android.lockscreen.settings.server.ServerSettingsManager;
import com.ss.android.lockscreen.settings.store.SettingsHolder;
import com.ss.android.lockscreen.settings.store.SettingsStore;

public class LockScreenSettings {
  public static ChangeQuickRedirect changeQuickRedirect;

  public static void init(Context context) {
    // When a Robust patch is registered for init, PatchProxy runs it and neither source is created
    // here.
    if (PatchProxy.isSupport(new Object[] {context}, null, changeQuickRedirect, true, 21890, new Class[] {Context.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[] {context}, null, changeQuickRedirect, true, 21890, new Class[] {Context.class}, void.class);
      return;
    }
    // SettingsHolder throws a RuntimeException for a null context and keeps the first store if
    // init is called again.
    SettingsHolder.init(context, "lockscreen_settings");
    ServerSettingsManager.init(context, "lockscreen_settings_server");
  }

  public static ServerSettings getServerSettings() {
    if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 21891, new Class[0], ServerSettings.class)) {
      return (ServerSettings) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 21891, new Class[0], ServerSettings.class);
    }
    return ServerSettingsManager.getSettings();
  }

  public static SettingsStore getLocalSettings() {
    if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 21892, new Class[0], SettingsStore.class)) {
      return (SettingsStore) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 21892, new Class[0], SettingsStore.class);
    }
    // This returns null if init has not run, because SettingsHolder assigns its store only in
    // init.
    return SettingsHolder.getStore();
  }

  public static void registerCallback(ServerSettingsManager.Callback callback) {
    if (PatchProxy.isSupport(new Object[]{callback}, null, changeQuickRedirect, true, 21893, new Class[]{ServerSettingsManager.Callback.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{callback}, null, changeQuickRedirect, true, 21893, new Class[]{ServerSettingsManager.Callback.class}, void.class);
      return;
    }
    ServerSettingsManager.registerCallback(callback);
  }
}
