/*
 * Handles the cancel button of a mobile network alert for a video cell by logging net_alert_cancel
 * with the group and item ids captured when the listener was built.
 */
package com.ss.android.article.base.feature.feed.ad2;

import android.content.Context;
import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.event.EventLogger2;

public class NetAlertCancelListener implements DialogInterface.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    final VideoFeedCell holder;
    final Context context;
    /**
     * These are copied at construction, so the event names the item shown when the alert was made,
     * even if the cell is rebound before the tap.
     */
    final long groupId;
    final long itemId;

    NetAlertCancelListener(VideoFeedCell holder, Context context, long groupId, long itemId) {
        this.holder = holder;
        this.context = context;
        this.groupId = groupId;
        this.itemId = itemId;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The button index i is not checked; any button routed to this listener logs the same
        // event.
        if (PatchProxy.isSupport(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, 12505, new Class[]{DialogInterface.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, 12505, new Class[]{DialogInterface.class, int.class}, void.class);
        } else {
            //click cancel
            EventLogger2.onEvent(context, "video", "net_alert_cancel", groupId, itemId);
        }
    }

}
