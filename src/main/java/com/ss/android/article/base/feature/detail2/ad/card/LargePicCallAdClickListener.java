/*
 * Handles the call button on the large-picture ad card. It logs a detail_call click_call event and
 * then a detail_call click event, both with the holder's ad id and log extra, and then dials the
 * ad's phone number.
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
 * 大图卡片打电话按钮点击callback类
 */
public class LargePicCallAdClickListener extends AccountEditClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    final AdLargePicLayout holder;
    /**
     * Supplies the phone number that each click dials.
     */
    final CallAdModel adModel;

    LargePicCallAdClickListener(AdLargePicLayout holder, CallAdModel adModel) {
        this.holder = holder;
        this.adModel = adModel;
    }

    @Override
    public void doClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 9310, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 9310, new Class[]{View.class}, Void.TYPE);
            return;
        }

        // Both events are sent, in this order, before the dialer is invoked.
        AdEventLogger.logEvent(holder.getContext(), "detail_call", "click_call", holder.adId, 0L, holder.logExtra, 1);
        AdEventLogger.logEvent(holder.getContext(), "detail_call", "click", holder.adId, 0L, holder.logExtra, 1);
        IntentUtils.dial(holder.getContext(), adModel.phoneNumber);
    }
}
