/*
 * Connects a FooterViews block to the CommentFooter that owns it, so its retry and more clicks
 * become that footer's Listener.onRetry.
 */
package com.bytedance.article.common.comment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FoldFooter extends FooterViews {
  /**
   * Separate from the inherited changeQuickRedirect; only onRetry below reads it.
   */
  public static ChangeQuickRedirect changeQuickRedirect2;
  final CommentFooter footer;

  FoldFooter(CommentFooter footer, View root) {
    super(root);
    this.footer = footer;
  }

  @Override
  public void onRetry()
  {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, false, 145, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, false, 145, new Class[0], Void.TYPE);
      return;
    }
    // The listener is read at click time, and when it is null the click is dropped.
    if (this.footer.listener != null)
      this.footer.listener.onRetry();
  }
}
