/*
 * Caches a value built by create() on first use; getValue locks the instance so concurrent first
 * callers do not both run create.
 */
package com.bytedance.article.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class LazyValue<T> {
  public static ChangeQuickRedirect changeQuickRedirect;

  private T value;

  public abstract T create();

  public final T getValue() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1106, new Class[0], Object.class)) {
      return (T) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1106, new Class[0], Object.class);
    }
    synchronized(this) {
      // A null result is not cached, so create runs again on the next call.
      if (value == null) {
        value = create();
      }
      return value;
    }
  }
}
