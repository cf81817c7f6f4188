/*
 * Persists a crash marker for the Cronet library. When CrashLogHub hands this listener a crash
 * log, it writes has_cronet_crash = true into the preferences from
 * CronetMonitorUtils.getCronetPrefs(). CronetInitTask creates these listeners and reads the same
 * key on a later run.
 */
package com.ss.android.newmedia;

import android.content.SharedPreferences;

import com.bytedance.article.common.crash.CrashLogHub;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.compat.EditorCompat;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CronetCrashCallback implements CrashLogHub.CrashListener {

  public static ChangeQuickRedirect changeQuickRedirect;
  final CronetInitTask task;

  CronetCrashCallback(CronetInitTask tempTask) {
    this.task = tempTask;
  }

  @Override
  public void onCrash(String crashLog) {
    // When PatchProxy.isSupport reports a redirect for method id 22980, the call goes to
    // PatchProxy.accessDispatch and the body below is skipped.
    if (PatchProxy.isSupport(new Object[]{crashLog}, this, changeQuickRedirect, false, 22980, new Class[]{String.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{crashLog}, this, changeQuickRedirect, false, 22980, new Class[]{String.class}, Void.TYPE);
      return;
    }
    // Any Throwable from the preference write or the debug read is printed and swallowed, so it
    // never propagates back into CrashLogHub.
    try {
      // Only a crash log that fails the StringUtils.isEmpty check sets the flag. The flag is only ever written as
      // true here.
      if (!StringUtils.isEmpty(crashLog)) {
        SharedPreferences preferences = CronetMonitorUtils.getCronetPrefs();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("has_cronet_crash", true);
        EditorCompat.apply(editor);
        if (Logger.debug()) {
          Logger.debug("InitTTNetHelper", "hasCronetCrash = " + CronetMonitorUtils.getCronetPrefs().getBoolean("has_cronet_crash", false));
        }
      }
    } catch (Throwable t) {
      t.printStackTrace();
    }
  }
}
