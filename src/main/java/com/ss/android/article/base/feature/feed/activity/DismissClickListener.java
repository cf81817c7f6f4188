/*
 * Click handler that only closes the guide through the host's feed fragment and leaves push and
 * app settings untouched. The host is fixed at construction, and the PatchProxy check lets a patch
 * take over the click.
 */
package com.ss.android.article.base.feature.feed.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DismissClickListener implements View.OnClickListener
{
  public static ChangeQuickRedirect patchRedirect;
  final PushGuideTask host;

  DismissClickListener(PushGuideTask host)
  {
    this.host = host;
  }

  @Override
  public void onClick(View view)
  {
    if (PatchProxy.isSupport(new Object[] { view }, this, patchRedirect, false, 12002, new Class[] { View.class }, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[] { view }, this, patchRedirect, false, 12002, new Class[] { View.class }, Void.TYPE);
      return;
    }
    this.host.feedFragment.dismissGuide();
  }
}
