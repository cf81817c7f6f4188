/*
 * Makes the title bar's back button act like the system back key by calling onBackPressed on the
 * activity.
 */
package com.ss.android.article.base.feature.fold_comment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FoldCommentBackClickListener implements View.OnClickListener {
  public static ChangeQuickRedirect quickRedirect;
  final FoldCommentActivity activity;

  FoldCommentBackClickListener(FoldCommentActivity foldCommentActivity)
  {
    this.activity = foldCommentActivity;
  }

  @Override
  public void onClick(View view)
  {
    if (PatchProxy.isSupport(new Object[]{view}, this, quickRedirect, false, 12999, new Class[]{View.class}, Void.TYPE))
      PatchProxy.accessDispatch(new Object[]{view}, this, quickRedirect, false, 12999, new Class[]{View.class}, Void.TYPE);
    else
      this.activity.onBackPressed();
  }
}
