/*
 * Routes a tap on the second share icon to the ShareView's OnIconClickListener with
 * shareView.secondShareType, read when the click arrives rather than when this listener is built;
 * with no listener registered the tap is ignored.
 */
package com.ss.android.article.base.feature.feed.view;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ShareSecondClickListener implements View.OnClickListener {
  public static ChangeQuickRedirect quickRedirect;
  final ShareView shareView;

  ShareSecondClickListener(ShareView shareView)
  {
    this.shareView = shareView;
  }

  @Override
  public void onClick(View view)
  {
    if (PatchProxy.isSupport(new Object[]{view}, this, quickRedirect, false, 12904, new Class[]{View.class}, Void.TYPE))
      PatchProxy.accessDispatch(new Object[]{view}, this, quickRedirect, false, 12904, new Class[]{View.class}, Void.TYPE);
    else if (this.shareView.iconClickListener != null)
      this.shareView.iconClickListener.onIconClick(this.shareView.secondShareType, view);
  }
}
