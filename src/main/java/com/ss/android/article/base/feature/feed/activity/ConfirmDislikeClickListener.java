/*
 * Click handler that turns push notifications on, records in the host fragment's app settings that
 * the push dialog was accepted, and then closes the guide. The host is fixed at construction. The
 * PatchProxy check lets an installed patch replace the whole click.
 */
package com.ss.android.article.base.feature.feed.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.newmedia.message.PushSettingsManager;

public class ConfirmDislikeClickListener implements View.OnClickListener
{
  public static ChangeQuickRedirect patchRedirect;
  final PushGuideTask host;

  ConfirmDislikeClickListener(PushGuideTask host)
  {
    this.host = host;
  }

  @Override
  public void onClick(View view)
  {
    // When a patch in patchRedirect supports this method, the patch runs instead and the normal
    // body is skipped.
    if (PatchProxy.isSupport(new Object[] { view }, this, patchRedirect, false, 12000, new Class[] { View.class }, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[] { view }, this, patchRedirect, false, 12000, new Class[] { View.class }, Void.TYPE);
      return;
    }
    // Both settings are written before dismissGuide, so they are stored even though the guide
    // closes on the same click.
    PushSettingsManager.getInstance().setNotifyEnabled(Boolean.valueOf(true));
    this.host.feedFragment.appSettings.setPushDialogOk(true);
    this.host.feedFragment.dismissGuide();
  }
}
