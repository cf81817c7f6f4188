/*
 * Reports form dialog events to ad logging: a close request logs click_cancel and a load failure
 * logs load_fail, each with value 0 and jump type 2. Both read the ad id, the log extra and the
 * lbs_ad versus feed_form choice through clickListener.adView when the event fires, so they carry
 * whatever ad the cell holds at that moment.
 */
package com.ss.android.article.base.feature.feed.ad2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail2.view.FormAdDialog;
import com.ss.android.common.ad.AdEventLogger;

public class FormDialogListener implements FormAdDialog.FormAdEventListener {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Path back to the cell, so each event reads the cell's state at callback time rather than at
     * dialog creation.
     */
    final FormClickListener clickListener;

    FormDialogListener(FormClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onCloseRequested() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12528, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12528, new Class[0], Void.TYPE);
        } else {
            AdEventLogger.logEvent(clickListener.adView.context,
                    clickListener.adView.isLocationForm ? "lbs_ad" : "feed_form",
                    "click_cancel",
                    clickListener.adView.feedAd.mId,
                    0L,
                    clickListener.adView.feedAd.mLogExtra,
                    2
            );
        }
    }

    @Override
    public void onLoadFailed() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12529, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12529, new Class[0], Void.TYPE);
        } else {
            AdEventLogger.logEvent(clickListener.adView.context,
                    clickListener.adView.isLocationForm ? "lbs_ad" : "feed_form",
                    "load_fail",
                    clickListener.adView.feedAd.mId,
                    0L,
                    clickListener.adView.feedAd.mLogExtra,
                    2
            );
        }
    }
}
