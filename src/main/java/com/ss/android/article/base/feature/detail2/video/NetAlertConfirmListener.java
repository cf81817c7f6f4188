/*
 * Dialog button listener that accepts playback over a mobile connection. It records that
 * permission in the host fragment's app config, starts the video at once and logs a
 * "net_alert_confirm" event with the captured group and item ids.
 */
package com.ss.android.article.base.feature.detail2.video;

import android.content.Context;
import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.event.EventLogger2;

public class NetAlertConfirmListener implements DialogInterface.OnClickListener {
  public static ChangeQuickRedirect changeQuickRedirect;
  final VideoDetailFragment host;
  final Context context;
  final long groupId;
  final long itemId;

  NetAlertConfirmListener(VideoDetailFragment host, Context context, long groupId, long itemId) {
    this.host = host;
    this.context = context;
    this.groupId = groupId;
    this.itemId = itemId;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 11078, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 11078, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
    } else {
      // This is set before playVideoNow, so any check that call makes of the setting already reads
      // true.
      host.appConfig.setAllowPlayWithMobile(true);
      host.playVideoNow();
      EventLogger2.onEventWithValue(context, "video", "net_alert_confirm", groupId, itemId);
    }
  }
}
