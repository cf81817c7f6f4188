/*
 * Holds one lazily created SettingsStore in a static field. init builds it on the first call, and
 * getStore returns it, or null if init has not run.
 */
package com.ss.android.lockscreen.settings.store;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SettingsHolder {
  public static ChangeQuickRedirect changeQuickRedirect;
  static SettingsStore store;

  public static void init(Context context, String spName) {
    if (PatchProxy.isSupport(new Object[] {context, spName}, null, changeQuickRedirect, true, 21895, new Class[] {Context.class, String.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[] {context, spName}, null, changeQuickRedirect, true, 21895, new Class[] {Context.class, String.class}, void.class);
      return;
    }
    // A null context fails fast, even when the store already exists.
    if (context == null) {
      throw new RuntimeException("context is null");
    }
    // Later calls, even with a different spName, keep the first store and ignore the new name.
    if (store == null) {
      store = new SettingsStore(context, spName);
    }
  }

  public static SettingsStore getStore() {
    return store;
  }
}
