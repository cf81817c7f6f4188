/*
 * Dialog button listener for the cancel choice of the mobile-network video alert. It only logs a
 * "net_alert_cancel" video event with the group and item ids captured at construction. The dialog
 * and the button id are not examined, so any button it is attached to logs the same event, and no
 * playback starts.
 */
package com.ss.android.article.base.feature.detail2.callbacks;

import android.content.Context;
import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.event.EventLogger2;

public class NetAlertCancelListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final NewArticleDetailFragment fragment;
    /**
     * The ids are copied when the listener is built, so the event reports the article that was
     * current when the alert was created.
     */
    final long groupId, itemId;
    final Context context;

    NetAlertCancelListener(NewArticleDetailFragment fragment, Context context, long groupId, long itemId) {
        this.fragment = fragment;
        this.context = context;
        this.groupId = groupId;
        this.itemId = itemId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 10592, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 10592, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
        } else {
            EventLogger2.onEvent(context, "video", "net_alert_cancel", groupId, itemId);
        }
    }
}
