/*
 * Dialog button listener for confirming video playback on a mobile network. It records in the app
 * context that mobile playback is allowed, plays the stored URL through the fragment, and logs a
 * "net_alert_confirm" event with the ids captured at construction.
 */
package com.ss.android.article.base.feature.detail2.callbacks;

import android.content.Context;
import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.event.EventLogger2;

public class NetAlertConfirmListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final NewArticleDetailFragment fragment;
    final Context context;
    final String playUrl;
    final long groupId, itemId;

    NetAlertConfirmListener(NewArticleDetailFragment fragment, String playUrl, Context context, long groupId, long itemId) {
        this.fragment = fragment;
        this.playUrl = playUrl;
        this.context = context;
        this.groupId = groupId;
        this.itemId = itemId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 10591, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 10591, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
        } else {
            // The permission is set before playVideo, so the play call runs with mobile playback
            // already allowed. The flag lives in the shared app context, not in this listener.
            fragment.appContext.setAllowPlayWithMobile(true);
            fragment.playVideo(playUrl);
            // Logging comes last, after playback has been requested.
            EventLogger2.onEvent(context, "video", "net_alert_confirm", groupId, itemId);
        }
    }
}
