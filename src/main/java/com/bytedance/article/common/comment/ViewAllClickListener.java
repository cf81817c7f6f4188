/*
 * Handles taps on CommentFooter's view-all button by calling Listener.onViewAll when a listener is
 * set. The work is in doClick, overridden from AccountEditClickListener, not in onClick.
 */
package com.bytedance.article.common.comment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.listener.AccountEditClickListener;

public class ViewAllClickListener extends AccountEditClickListener {
  public static ChangeQuickRedirect changeQuickRedirect;
  final CommentFooter footer;

  ViewAllClickListener(CommentFooter footer) {
    this.footer = footer;
  }

  @Override
  public void doClick(View view)
  {
    if (PatchProxy.isSupport(new Object[] { view }, this, changeQuickRedirect, false, 144, new Class[] { View.class }, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[] { view }, this, changeQuickRedirect, false, 144, new Class[] { View.class }, Void.TYPE);
      return;
    }
    // Read at click time, so a null listener drops the click.
    if (this.footer.listener != null)
      this.footer.listener.onViewAll();
  }
}
