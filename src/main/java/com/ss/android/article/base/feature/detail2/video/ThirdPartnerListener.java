/*
 * Relays the video player's partner banner callbacks to the owner fragment. A click calls
 * onPartnerBannerClick with true, and a show event calls sendBannerEvent with its tag and ad flag
 * unchanged.
 */
package com.ss.android.article.base.feature.detail2.video;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.video.IVideoController;

public class ThirdPartnerListener implements IVideoController.IThirdPartnerListner {
    final VideoDetailFragment owner;

    ThirdPartnerListener(VideoDetailFragment owner) {
        this.owner = owner;
    }

    public static ChangeQuickRedirect patchRedirect;

    @Override
    public void onClick() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11091, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 11091, new Class[0], Void.TYPE);
        } else {
            // Passes true, while DetailActionListener.onDetailClick passes false to the same owner
            // method.
            owner.onPartnerBannerClick(true);
        }
    }

    @Override
    public void onShowEvent(final String eventTag, final boolean isAd) {
        if (PatchProxy.isSupport(new Object[]{eventTag, new Byte(isAd ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 11092, new Class[]{String.class, boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{eventTag, new Byte(isAd ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 11092, new Class[]{String.class, boolean.class}, Void.TYPE);
        } else {
            owner.sendBannerEvent(eventTag, isAd);
        }
    }
}
