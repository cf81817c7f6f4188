/*
 * Reports a cancel tap on the network-alert dialog as a video event. It logs net_alert_cancel with
 * the ad id captured at construction and the host's mAdId, and it does nothing else with the
 * dialog.
 */
package com.ss.android.article.base.feature.detail2.ad.card;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.event.EventLogger2;

/**
 * 网络弹窗点击回调（取消）
 */
public class NetAlertCancelListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final DetailAdView host;
    /**
     * Ad id fixed at construction; it is logged beside the host's current mAdId.
     */
    final long adId;

    NetAlertCancelListener(DetailAdView host, long adId) {
        this.host = host;
        this.adId = adId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 9374, new Class[]{DialogInterface.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 9374, new Class[]{DialogInterface.class, int.class}, void.class);
            return;
        }
        // 埋点上报
        EventLogger2.onEvent(host.getContext(), "video", "net_alert_cancel", adId, host.mAdId);
    }
}
