/*
 * When the preview activity's data set reports a change, refreshes the page info for the currently
 * selected page. The page index comes from selectedIndex, which the page change listener keeps up
 * to date.
 */
package com.ss.android.article.common;

import android.database.DataSetObserver;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ThumbDataObserver extends DataSetObserver
{
  public static ChangeQuickRedirect changeQuickRedirect;
  final ThumbPreviewActivity activity;

  ThumbDataObserver(ThumbPreviewActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onChanged()
  {
    if ((PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16266, new Class[0], Void.TYPE)))
    {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16266, new Class[0], Void.TYPE);
      return;
    }
    super.onChanged();
    // Only onChanged is overridden, so invalidation leaves the page info as it is.
    this.activity.updatePageInfo(this.activity.selectedIndex);
  }
}
