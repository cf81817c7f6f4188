/*
 * Reports form-dialog events for an AdButtonLayout's video ad to AdEventLogger. The ad id and log
 * extra are read from the layout each time an event fires.
 */
package com.ss.android.article.base.ui;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail2.view.FormAdDialog;
import com.ss.android.common.ad.AdEventLogger;

public class AdFormListener implements FormAdDialog.FormAdEventListener {
    public static ChangeQuickRedirect patchRedirect;
    final AdButtonLayout layout;

    AdFormListener(AdButtonLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onCloseRequested() {
        // If PatchProxy has a patch for this method, the call goes there and no event is logged
        // here.
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 15219, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 15219, new Class[0], Void.TYPE);
        } else {
            // The tag follows the layout style: feed-style layouts log under "feed_form", and all
            // others log under "detail_form".
            AdEventLogger.logEvent(this.layout.getContext(), this.layout.isFeedStyle() ? "feed_form" : "detail_form", "click_cancel", this.layout.videoAd.mId, 0L, this.layout.videoAd.mLogExtra, 1);
        }
    }

    @Override
    public void onLoadFailed() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 15220, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 15220, new Class[0], Void.TYPE);
        } else {
            // Unlike the cancel event, a load failure is tagged "detail_form" whatever the layout
            // style.
            AdEventLogger.logEvent(this.layout.getContext(), "detail_form", "load_fail", this.layout.videoAd.mId, 0L, this.layout.videoAd.mLogExtra, 1);
        }
    }
}
