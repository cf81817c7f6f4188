/*
 * Handles a tap on a phone-call ad. It reports two ad events under the detail_call category and
 * then opens the dialer with the model's phone number. The ad id and log extra come from the host
 * layout, and the number comes from the CallAdModel given at construction.
 */
package com.ss.android.article.base.feature.detail2.ad.card;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.listener.AccountEditClickListener;
import com.ss.android.article.base.feature.detail.model.CallAdModel;
import com.ss.android.common.ad.AdEventLogger;
import com.ss.android.common.util.IntentUtils;

/**
 * 电话广告点击回调
 * */
public class CallAdClickListener extends AccountEditClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final DetailAdGroupPicLayout host;
    /**
     * Supplies the phoneNumber that is dialed; it is fixed for the life of the listener.
     */
    final CallAdModel callModel;

    CallAdClickListener(DetailAdGroupPicLayout host, CallAdModel callModel) {
        this.host = host;
        this.callModel = callModel;
    }

    @Override
    public void doClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 9277, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 9277, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // 埋点上报
        AdEventLogger.onAdEvent(host.getContext(), "detail_call", "click_call",
                host.adId, 0L, host.logExtra, 1);
        AdEventLogger.onAdEvent(host.getContext(), "detail_call", "click",
                host.adId, 0L, host.logExtra, 1);
        // Dialing happens after both events are logged, so both reports are sent even if leaving
        // for the dialer interrupts the app.
        IntentUtils.dial(host.getContext(), callModel.phoneNumber);
    }
}
