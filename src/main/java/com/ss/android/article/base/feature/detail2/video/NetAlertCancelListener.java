/*
 * Dialog button listener that, when clicked, logs a "net_alert_cancel" event in the "video"
 * category with the group and item ids captured at construction. It changes no playback setting.
 */
package com.ss.android.article.base.feature.detail2.video;

import android.content.Context;
import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.event.EventLogger2;

public class NetAlertCancelListener implements DialogInterface.OnClickListener {
  public static ChangeQuickRedirect changeQuickRedirect;
  final VideoDetailFragment host;
  final Context context;
  final long groupId;
  final long itemId;

  NetAlertCancelListener(VideoDetailFragment host, Context context, long groupId, long itemId) {
    this.host = host;
    this.context = context;
    this.groupId = groupId;
    this.itemId = itemId;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // When a patch for this method is installed, PatchProxy runs it instead and the event is not
    // logged here.
    if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 11079, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 11079, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
    } else {
      EventLogger2.onEventWithValue(context, "video", "net_alert_cancel", groupId, itemId);
    }
  }
}
