/*
 * Handles the comment footer's two actions for FoldCommentActivity. A retry restarts loading
 * through requestReload. The view-all action only writes an error log under the activity's TAG and
 * triggers nothing else.
 */
package com.ss.android.article.base.feature.fold_comment;

import com.bytedance.article.common.comment.CommentFooter;
import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FoldCommentAdapterListener
  implements CommentFooter.Listener
{
  public static ChangeQuickRedirect quickRedirect;
  final FoldCommentActivity activity;

  FoldCommentAdapterListener(FoldCommentActivity activity)
  {
    this.activity = activity;
  }

  /**
   * Retry goes through the same requestReload as the first load, so it asks the presenter to
   * expand the comments again.
   */
  @Override
  public void onRetry()
  {
    if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 12995, new Class[0], Void.TYPE))
      PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 12995, new Class[0], Void.TYPE);
    else
      this.activity.requestReload();
  }

  @Override
  public void onViewAll()
  {
    if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 12997, new Class[0], Void.TYPE))
      PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 12997, new Class[0], Void.TYPE);
    else
      Logger.e(FoldCommentActivity.TAG, "this is .... wtf, this can not be click");
  }
}
