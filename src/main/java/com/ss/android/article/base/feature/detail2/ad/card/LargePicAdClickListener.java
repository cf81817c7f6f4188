/*
 * Handles a tap on the whole large-picture ad card. Download ads with a live handler start their
 * download; every other ad opens through AdNavigator with a click event tagged as a call, form or
 * plain detail ad.
 */
package com.ss.android.article.base.feature.detail2.ad.card;

import android.os.Bundle;
import android.view.View;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ad.model.AdNavigator;
import com.ss.android.ad.model.BaseAd;
import com.ss.android.article.base.feature.detail.model.CallAdModel;
import com.ss.android.article.base.feature.model2.FormAd;
import com.ss.android.common.event.EventLogger;
import com.ss.android.account.listener.AccountEditClickListener;

public class LargePicAdClickListener extends AccountEditClickListener {
    public static ChangeQuickRedirect changeRedirect;
    final AdLargePicLayout adLayout;
    final BaseAd ad;

    LargePicAdClickListener(AdLargePicLayout layout, BaseAd baseAd) {
        super();
        this.adLayout = layout;
        this.ad = baseAd;
    }

    @Override
    public void doClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeRedirect, false, 9299, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeRedirect, false, 9299, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // CallAdModel maps to "detail_call", FormAd to "detail_form", and any other ad to
        // "detail_ad".
        String adType = this.ad instanceof CallAdModel ? "detail_call" : this.ad instanceof FormAd ? "detail_form" : "detail_ad";
        // A present handler means a download ad: the tap only starts the download and skips
        // navigation and click logging.
        if (this.adLayout.adEventHelper != null) {
            this.adLayout.adEventHelper.startDownload();
            return;
        }
        // A missing log extra is reported with the ad id, but the ad still opens.
        if (StringUtils.isEmpty(this.ad.mLogExtra)) {
            Bundle extraInfo = new Bundle();
            extraInfo.putLong("adid", this.ad.mId);
            EventLogger.logEvent("empty_log_extra", extraInfo);
        }
        AdNavigator.AdClickEvent clickEvent = new AdNavigator.AdClickEvent(this.adLayout.getContext(), adType, "click", this.ad.mId, this.ad.mLogExtra);
        AdNavigator.openAd(this.adLayout.getContext(), this.ad.mOpenUrl, this.ad.mWebUrl, this.ad.mWebTitle, this.ad.mOrientation, true, clickEvent);
    }
}
