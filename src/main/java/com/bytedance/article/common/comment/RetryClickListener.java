/*
 * Passes a click on the footer's retry button to the footer's onRetry; FoldFooter turns that into
 * its owner's Listener.onRetry.
 */
package com.bytedance.article.common.comment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RetryClickListener implements View.OnClickListener {
  public static ChangeQuickRedirect changeQuickRedirect;
  final FooterViews footer;

  RetryClickListener(FooterViews footer) {
    this.footer = footer;
  }

  @Override
  public void onClick(View view)
  {
    if (PatchProxy.isSupport(new Object[] { view }, this, changeQuickRedirect, false, 165, new Class[] { View.class }, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[] { view }, this, changeQuickRedirect, false, 165, new Class[] { View.class }, Void.TYPE);
      return;
    }
    this.footer.onRetry();
  }
}
