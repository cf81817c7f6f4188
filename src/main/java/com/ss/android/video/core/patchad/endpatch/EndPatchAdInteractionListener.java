/*
 * Forwards the ad SDK's click and show callbacks to the player host of the end-patch view, tagging
 * each report with the ad's image mode. A plain click and a creative click both call reportStart
 * with the view's current position and differ only in the last flag, false or true. A show calls
 * reportProgress instead. Each callback does nothing when the host or the ad is null.
 */
package com.ss.android.video.core.patchad.endpatch;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class EndPatchAdInteractionListener implements TTFeedAd.AdInteractionListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read at callback time rather than copied, so the host and position reported are the view's
     * values when the event arrives.
     */
    final EndPatchAdView endPatchView;

    EndPatchAdInteractionListener(EndPatchAdView endPatchView) {
        this.endPatchView = endPatchView;
    }

    @Override public void onAdClicked(View view, TTFeedAd ad) {
        // When a Robust patch is registered for this method, isSupport returns true and
        // accessDispatch runs the patch instead of the body below.
        if (PatchProxy.isSupport(new Object[]{view, ad}, this, changeQuickRedirect, false, 28115, new Class[]{View.class, TTFeedAd.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, ad}, this, changeQuickRedirect, false, 28115, new Class[]{View.class, TTFeedAd.class}, Void.TYPE);
        } else if (endPatchView.playerHost != null && ad != null) {
            endPatchView.playerHost.reportStart(ad.getImageMode(), endPatchView.position, false);
        }
    }

    @Override public void onAdCreativeClick(View view, TTFeedAd ad) {
        if (PatchProxy.isSupport(new Object[]{view, ad}, this, changeQuickRedirect, false, 28116, new Class[]{View.class, TTFeedAd.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, ad}, this, changeQuickRedirect, false, 28116, new Class[]{View.class, TTFeedAd.class}, Void.TYPE);
        } else if (endPatchView.playerHost != null && ad != null) {
            endPatchView.playerHost.reportStart(ad.getImageMode(), endPatchView.position, true);

        }
    }

    @Override public void onAdShow(TTFeedAd ad) {
        if (PatchProxy.isSupport(new Object[]{ad}, this, changeQuickRedirect, false, 28117, new Class[]{TTFeedAd.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ad}, this, changeQuickRedirect, false, 28117, new Class[]{TTFeedAd.class}, Void.TYPE);
        } else if(endPatchView.playerHost!=null&&ad!=null){
            endPatchView.playerHost.reportProgress(ad.getImageMode());
        }
    }
}
