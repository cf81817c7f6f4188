/*
 * Dials the phone number of a call-type picture ad when its action button is tapped, then logs a
 * click_call event and sends an ad click through AdTracker. Both are tagged with the owning
 * PictureAdView's eventTag. PictureAdView.bindCallAd creates one of these listeners per bind, and
 * only when the model has a non-empty phone number.
 */
package com.ss.android.article.base.feature.detail2.picgroup.view;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ad.track.AdTracker;
import com.ss.android.article.base.feature.detail.model.PictureAdModel;
import com.ss.android.common.ad.AdEventLogger;
import com.ss.android.common.util.IntentUtils;

public class AdCallClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final PictureAdView adView;
    final PictureAdModel adModel;

    AdCallClickListener(PictureAdView adView, PictureAdModel adModel) {
        this.adView = adView;
        this.adModel = adModel;
    }

    @Override
    public void onClick(View v) {
        // When a hot patch is registered in changeQuickRedirect, PatchProxy runs it instead of the
        // normal body in the else branch.
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 10038, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 10038, new Class[]{View.class}, Void.TYPE);
        } else {
            // The dial comes before both logging calls. eventTag and adEventModel are read from
            // the view at click time, so they follow the view's latest bindData.
            IntentUtils.dial(adView.getContext(), adModel.phoneNumber);
            AdEventLogger.logEvent(adView.getContext(), adView.eventTag, "click_call", adModel.mId, 0L, adModel.mLogExtra, 1);
            AdTracker.sendClickEvent(adView.adEventModel, adView.eventTag, 0L);
        }
    }
}
