/*
 * Handles taps on the call button of a call ad. It logs two events under "detail_call" and then
 * opens the dialer with the ad's phone number.
 */
package com.ss.android.article.base.feature.detail2.ad.card;

import android.view.View;

import com.ss.android.account.listener.AccountEditClickListener;
import com.ss.android.article.base.feature.detail.model.CallAdModel;
import com.ss.android.common.ad.AdEventLogger;
import com.ss.android.common.util.IntentUtils;

public class CallClickListener extends AccountEditClickListener {
    final DetailAdView host;
    final CallAdModel adModel;

    CallClickListener(DetailAdView host, CallAdModel adModel) {
        this.host = host;
        this.adModel = adModel;
    }

    @Override
    public void doClick(View v) {
        // Two events are logged, "click_call" and "click", so a call tap also counts as an
        // ordinary ad click.
        AdEventLogger.onEvent(host.getContext(), "detail_call", "click_call", host.mAdId, 0L, host.mLogExtraJson, 1);
        AdEventLogger.onEvent(host.getContext(), "detail_call", "click",
                host.mAdId, 0L,
                host.mLogExtraJson, 1);
        IntentUtils.dialPhone(host.getContext(), adModel.phoneNumber);
    }
}
