/*
 * Handles the confirm button of the mobile network alert. It allows playback on mobile in app
 * data, starts the cell's video, then logs net_alert_confirm with the group and item ids captured
 * at construction.
 */
package com.ss.android.article.base.feature.feed.ad2;

import android.content.Context;
import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.event.EventLogger2;

public class NetAlertConfirmListener implements DialogInterface.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    final VideoFeedCell holder;
    final Context context;
    /**
     * These are copied when the listener is built, so the log names that item even if the cell is
     * rebound later.
     */
    final long groupId;
    final long itemId;

    NetAlertConfirmListener(VideoFeedCell holder, Context context, long groupId, long itemId) {
        this.holder = holder;
        this.context = context;
        this.groupId = groupId;
        this.itemId = itemId;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (PatchProxy.isSupport(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, 12504, new Class[]{DialogInterface.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, 12504, new Class[]{DialogInterface.class, int.class}, void.class);
            return;
        }

        // The flag is set before playVideo, so the play attempt runs with mobile playback already
        // allowed.
        holder.appData.setAllowPlayWithMobile(true);
        holder.playVideo();
        //click confirm
        EventLogger2.onEvent(context, "video", "net_alert_confirm", groupId, itemId);
    }

}
