/*
 * Passes a click on the footer's more text to the footer's onRetry, the same call the retry button
 * makes, so both share one handler in subclasses.
 */
package com.bytedance.article.common.comment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MoreClickListener implements View.OnClickListener {
  public static ChangeQuickRedirect changeQuickRedirect;
  final FooterViews footer;

  MoreClickListener(FooterViews footer) {
    this.footer = footer;
  }

  @Override
  public void onClick(View view)
  {
    if (PatchProxy.isSupport(new Object[] { view }, this, changeQuickRedirect, false, 166, new Class[] { View.class }, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[] { view }, this, changeQuickRedirect, false, 166, new Class[] { View.class }, Void.TYPE);
      return;
    }
    this.footer.onRetry();
  }
}
