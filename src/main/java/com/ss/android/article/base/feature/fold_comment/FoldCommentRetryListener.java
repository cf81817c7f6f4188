/*
 * Registered on the adapter in FoldCommentActivity.initViews. It answers every data change the
 * adapter reports by calling requestReload, which asks the presenter to expand the comments again.
 */
package com.ss.android.article.base.feature.fold_comment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FoldCommentRetryListener
  implements DataChangeListener
{
  public static ChangeQuickRedirect quickRedirect;
  final FoldCommentActivity activity;

  FoldCommentRetryListener(FoldCommentActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onDataChanged()
  {
    if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 13000, new Class[0], Void.TYPE))
      PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 13000, new Class[0], Void.TYPE);
    else
      this.activity.requestReload();
  }
}
