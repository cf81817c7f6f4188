/*
 * Retry click handler: when the clicked view's direct parent is a WebView, it clears the owning
 * page's error code, hides its error view and reloads that WebView; otherwise the click does
 * nothing.
 */
package com.ss.android.article.base.feature.app.browser;

import android.view.View;
import android.webkit.WebView;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ReloadClickListener implements View.OnClickListener {
  public static ChangeQuickRedirect changeQuickRedirect;

  final BrowserPage owner;

  ReloadClickListener(BrowserPage page) {
    this.owner = page;
  }

  @Override
  public void onClick(View view) {
    if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 8352, new Class[]{View.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 8352, new Class[]{View.class}, Void.TYPE);
      return;
    } 
    if (view.getParent() instanceof android.webkit.WebView) {
      // Reset before the reload so the fresh load starts with no error recorded.
      this.owner.errorCode = 0;
      ViewUtils.setViewVisibility(this.owner.errorView, View.GONE);
      ((WebView)view.getParent()).reload();
    } 
  }
}
