/*
 * Handles the play button of the mobile-data dialog. It records consent in AppData so later cover
 * taps play straight away, starts playback, and logs a confirm event with the group id and ad id.
 */
package com.ss.android.article.base.feature.detail2.ad.card;

import android.content.DialogInterface;

import com.ss.android.common.event.EventLogger2;

public class NetAlertConfirmListener implements DialogInterface.OnClickListener {
    final DetailAdView host;

    final long groupId;

    NetAlertConfirmListener(DetailAdView host, long groupId) {
        this.host = host;
        this.groupId = groupId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        host.mAppData.setAllowPlayWithMobile(true);
        host.playVideo();
        EventLogger2.onEvent(host.getContext(), "video", "net_alert_confirm", groupId, host.mAdId);
    }
}
