/*
 * Wraps the app's private "lockscreen_sp" SharedPreferences file in one lazily created instance
 * and offers boolean and string reads and writes on it. The two-argument getters forward to the
 * three-argument ones with null as the first argument, and those read straight from the file. Each
 * write opens a new editor, puts one key and hands the editor to EditorCompat.apply. The file is
 * opened once in the constructor, so every method works on the same SharedPreferences object.
 */
package com.ss.android.article.base.app.setting;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.common.utility.compat.EditorCompat;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.newmedia.NewMediaAppBase;

public class LockScreenPreferences
{
  /**
   * Robust hot patch hook; PatchProxy hands a call to a loaded patch, and boolean arguments are
   * passed to it as a Byte of 1 or 0.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * volatile so the double-checked locking in getInstance() never publishes a half-built instance
   * to another thread.
   */
  private static volatile LockScreenPreferences instance;
  SharedPreferences preferences = null;

  public static LockScreenPreferences getInstance()
  {
    if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 8218, new Class[0], LockScreenPreferences.class)) {
      return (LockScreenPreferences)PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 8218, new Class[0], LockScreenPreferences.class);
    }
    // The first check skips the lock once the instance exists; the second, inside the lock, stops
    // two threads that both saw null from each building one.
    if (instance == null)
      synchronized (LockScreenPreferences.class) {
        if (instance == null)
          instance = new LockScreenPreferences();
      }
    return instance;
  }

  private LockScreenPreferences() {
    // Needs the NewMediaAppBase application to exist by the first getInstance() call, since the
    // file is opened here.
    this.preferences = NewMediaAppBase.getInstance().getSharedPreferences("lockscreen_sp", Context.MODE_PRIVATE);
  }

  /**
   * Exposes the shared object, so callers can read other types or batch several edits into one
   * editor themselves.
   */
  public SharedPreferences getPreferences() {
    return this.preferences;
  }

  public boolean getBoolean(String key, boolean defaultValue)
  {
    if (PatchProxy.isSupport(new Object[] { key, Byte.valueOf((byte)(defaultValue ? 1 : 0)) }, this, changeQuickRedirect, false, 8219, new Class[] { String.class, Boolean.TYPE }, Boolean.TYPE)) {
      return ((Boolean)PatchProxy.accessDispatch(new Object[] { key, Byte.valueOf((byte)(defaultValue ? 1 : 0)) }, this, changeQuickRedirect, false, 8219, new Class[] { String.class, Boolean.TYPE }, Boolean.TYPE)).booleanValue();
    }
    return getBoolean(null, key, defaultValue);
  }

  // The first argument is not used.
  public boolean getBoolean(String unused, String key, boolean defaultValue) {
    if (PatchProxy.isSupport(new Object[] { unused, key, Byte.valueOf((byte)(defaultValue ? 1 : 0)) }, this, changeQuickRedirect, false, 8220, new Class[] { String.class, String.class, Boolean.TYPE }, Boolean.TYPE)) {
      return ((Boolean)PatchProxy.accessDispatch(new Object[] { unused, key, Byte.valueOf((byte)(defaultValue ? 1 : 0)) }, this, changeQuickRedirect, false, 8220, new Class[] { String.class, String.class, Boolean.TYPE }, Boolean.TYPE)).booleanValue();
    }
    return getPreferences().getBoolean(key, defaultValue);
  }

  public void putBoolean(String key, boolean value)
  {
    if (PatchProxy.isSupport(new Object[] { key, Byte.valueOf((byte)(value ? 1 : 0)) }, this, changeQuickRedirect, false, 8221, new Class[] { String.class, Boolean.TYPE }, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[] { key, Byte.valueOf((byte)(value ? 1 : 0)) }, this, changeQuickRedirect, false, 8221, new Class[] { String.class, Boolean.TYPE }, Void.TYPE);
      return;
    }
    // A fresh editor per call: two putBoolean calls in a row result in two separate applies, not
    // one batched write.
    SharedPreferences.Editor editor = getPreferences().edit();
    editor.putBoolean(key, value);
    EditorCompat.apply(editor);
  }

  public String getString(String key, String defaultValue) {
    if (PatchProxy.isSupport(new Object[] { key, defaultValue }, this, changeQuickRedirect, false, 8235, new Class[] { String.class, String.class }, String.class)) {
      return (String)PatchProxy.accessDispatch(new Object[] { key, defaultValue }, this, changeQuickRedirect, false, 8235, new Class[] { String.class, String.class }, String.class);
    }
    return getString(null, key, defaultValue);
  }

  // The first argument is not used.
  public String getString(String unused, String key, String defaultValue) {
    if (PatchProxy.isSupport(new Object[] { unused, key, defaultValue }, this, changeQuickRedirect, false, 8236, new Class[] { String.class, String.class, String.class }, String.class)) {
      return (String)PatchProxy.accessDispatch(new Object[] { unused, key, defaultValue }, this, changeQuickRedirect, false, 8236, new Class[] { String.class, String.class, String.class }, String.class);
    }
    // Returns defaultValue when the key is absent; a stored value of another type makes
    // SharedPreferences throw ClassCastException.
    return getPreferences().getString(key, defaultValue);
  }

  public void putString(String key, String value) {
    if (PatchProxy.isSupport(new Object[] { key, value }, this, changeQuickRedirect, false, 8237, new Class[] { String.class, String.class }, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[] { key, value }, this, changeQuickRedirect, false, 8237, new Class[] { String.class, String.class }, Void.TYPE);
      return;
    }
    SharedPreferences.Editor editor = getPreferences().edit();
    editor.putString(key, value);
    EditorCompat.apply(editor);
  }
}
