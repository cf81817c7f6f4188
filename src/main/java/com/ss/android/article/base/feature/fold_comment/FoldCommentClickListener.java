/*
 * Header tap handler for FoldCommentActivity. It overrides doClick from AccountEditClickListener
 * and asks the activity's presenter, cast to FoldCommentPresenter2, to collapse the comments. The
 * cast throws ClassCastException if the presenter is of another type.
 */
package com.ss.android.article.base.feature.fold_comment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.listener.AccountEditClickListener;

public class FoldCommentClickListener extends AccountEditClickListener {
  public static ChangeQuickRedirect quickRedirect;
  final FoldCommentActivity activity;

  FoldCommentClickListener(FoldCommentActivity foldCommentActivity)
  {
    this.activity = foldCommentActivity;
  }

  @Override
  public void doClick(View view)
  {
    if (PatchProxy.isSupport(new Object[]{view}, this, quickRedirect, false, 12998, new Class[]{View.class}, Void.TYPE))
      PatchProxy.accessDispatch(new Object[]{view}, this, quickRedirect, false, 12998, new Class[]{View.class}, Void.TYPE);
    else
      ((FoldCommentPresenter2)this.activity.getPresenter()).collapseComments();
  }
}
