/*
 * Click handler that switches push notifications on and records in the host fragment's app
 * settings that the push dialog was accepted. Unlike ConfirmDislikeClickListener, it does not call
 * dismissGuide. The host is fixed at construction, and the PatchProxy check can replace the body.
 */
package com.ss.android.article.base.feature.feed.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.newmedia.message.PushSettingsManager;

public class MessageToggleClickListener implements View.OnClickListener
{
  public static ChangeQuickRedirect patchRedirect;
  final PushGuideTask host;

  MessageToggleClickListener(PushGuideTask host)
  {
    this.host = host;
  }

  @Override
  public void onClick(View view)
  {
    if (PatchProxy.isSupport(new Object[] { view }, this, patchRedirect, false, 12001, new Class[] { View.class }, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[] { view }, this, patchRedirect, false, 12001, new Class[] { View.class }, Void.TYPE);
      return;
    }
    PushSettingsManager.getInstance().setNotifyEnabled(Boolean.valueOf(true));
    this.host.feedFragment.appSettings.setPushDialogOk(true);
  }
}
