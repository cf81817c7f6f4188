/*
 * Handles the SDK feed-ad callbacks for an EndPatchAdController. A load stores the first ad as the
 * controller's model, clears loading and reports the outcome. An error only reports a failed
 * request.
 */
package com.ss.android.video.core.playersdk;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class FeedAdLoadListener implements TTAdNative.FeedAdListener {
    public static ChangeQuickRedirect quickRedirect;
    final EndPatchAdController owner;

    FeedAdLoadListener(EndPatchAdController owner2) {
        this.owner = owner2;
    }

    @Override // com.bytedance.sdk.openadsdk.TTAdNative.FeedAdListener
    public void onError(int code, String msg) {
        if (PatchProxy.isSupport(new Object[]{new Integer(code), msg}, this, quickRedirect, false, 28197, new Class[]{Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(code), msg}, this, quickRedirect, false, 28197, new Class[]{Integer.TYPE, String.class}, Void.TYPE);
        } else {
            // An error leaves adModel and loading untouched, so loading stays set if showAd had
            // set it.
            this.owner.reportAdState(false);
        }
    }

    @Override // com.bytedance.sdk.openadsdk.TTAdNative.FeedAdListener
    public void onFeedAdLoad(List<TTFeedAd> ads) {
        if (PatchProxy.isSupport(new Object[]{ads}, this, quickRedirect, false, 28198, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ads}, this, quickRedirect, false, 28198, new Class[]{List.class}, Void.TYPE);
        } else if (ads != null && !ads.isEmpty()) {
            TTFeedAd ad = ads.get(0);
            // video ads are dropped when the settings do not allow them
            if (ad == null || ad.getImageMode() != 5 || this.owner.settings.isSupportWangMengVideoAd()) {
                this.owner.adModel = ad;
            } else {
                this.owner.adModel = null;
            }
            this.owner.loading = false;
            this.owner.reportAdState(ad != null);
        }
    }
}
