/*
 * Lifecycle adapter tied to one BrowserPage: when the host is destroyed, it unsubscribes the
 * page's event object from theme-change events, so later theme switches no longer reach a page
 * that is gone.
 */
package com.ss.android.article.base.feature.app.browser;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.app.LifeCycleCallback;
import com.ss.android.common.event.EventBus;
import com.ss.android.theme.ThemeDialogs;

public class BrowserCallback extends LifeCycleCallback.Adapter {
  public static ChangeQuickRedirect changeQuickRedirect;

  final BrowserPage owner;

  BrowserCallback(BrowserPage page) {
    this.owner = page;
  }

  @Override
  public void onDestroy() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8353, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8353, new Class[0], Void.TYPE);
      return;
    } 
    EventBus.unregister(ThemeDialogs.THEME_CHANGED_EVENT, this.owner.eventObject);
  }
}
