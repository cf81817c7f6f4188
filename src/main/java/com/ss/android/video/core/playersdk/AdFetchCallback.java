/*
 * Receives PostPatchAdFetcher results for an EndPatchAdController. It stores the ad, or null, as
 * the controller's model and clears its loading flag. When nothing usable came back, it also logs
 * a no-data response through the video controller's event logger.
 */
package com.ss.android.video.core.playersdk;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ad.model.AdInfo;
import com.ss.android.video.core.patchad.endpatch.PostPatchAdFetcher;
import com.ss.android.video.core.playersdk.controller.VideoController;

public class AdFetchCallback implements PostPatchAdFetcher.AdInfoListener {
    public static ChangeQuickRedirect quickRedirect;
    final EndPatchAdController owner;
    final VideoController view;

    AdFetchCallback(EndPatchAdController owner2, VideoController view2) {
        this.owner = owner2;
        this.view = view2;
    }

    @Override // com.ss.android.video.core.patchad.endpatch.PostPatchAdFetcher.AdInfoListener
    public void onAdInfo(AdInfo info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, quickRedirect, false, 28196, new Class[]{AdInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, quickRedirect, false, 28196, new Class[]{AdInfo.class}, Void.TYPE);
            return;
        }
        // The logger call is skipped when the video controller or its logger is absent. The model
        // and loading updates below happen in every case, so a null result also wipes any earlier
        // model.
        if (info == null && this.view != null && this.view.eventLogger != null) {
            this.view.eventLogger.sendAdRespNoData(2);
        }
        this.owner.adModel = info;
        this.owner.loading = false;
    }
}
