/*
 * Handles the retry button on CommentFooter's network-error view by forwarding the click to the
 * footer's Listener.onRetry. The listener is read at click time, and a null listener ignores the
 * click.
 */
package com.bytedance.article.common.comment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NoDataRetryListener implements View.OnClickListener {
  public static ChangeQuickRedirect changeQuickRedirect;
  final CommentFooter footer;

  NoDataRetryListener(CommentFooter footer) {
    this.footer = footer;
  }

  @Override
  public void onClick(View view)
  {
    if (PatchProxy.isSupport(new Object[] { view }, this, changeQuickRedirect, false, 147, new Class[] { View.class }, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[] { view }, this, changeQuickRedirect, false, 147, new Class[] { View.class }, Void.TYPE);
      return;
    }
    if (this.footer.listener != null)
      this.footer.listener.onRetry();
  }
}
