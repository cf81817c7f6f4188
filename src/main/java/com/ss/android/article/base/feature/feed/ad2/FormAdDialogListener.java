/*
 * Logs the form dialog's close request and load failure as feed_form events. Each event takes the
 * ad id and log extra from the card reached through the FormAdClickListener that created the
 * dialog.
 */
package com.ss.android.article.base.feature.feed.ad2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail2.view.FormAdDialog;
import com.ss.android.common.ad.AdEventLogger;

public class FormAdDialogListener implements FormAdDialog.FormAdEventListener {

    /**
     * Patch hook read by PatchProxy.isSupport; when it reports a patch, accessDispatch runs
     * instead of the callback body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The card is reached through owner.holder at callback time, so events use the ad the card
     * holds when the dialog reports.
     */
    final FormAdClickListener owner;

    FormAdDialogListener(FormAdClickListener formAdClickListener) {
        this.owner = formAdClickListener;
    }

    @Override
    public void onCloseRequested() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12575, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12575, new Class[0], Void.TYPE);
        } else {
            // A close request is logged as click_cancel with value 0; this callback does not
            // dismiss the dialog.
            AdEventLogger.onEvent(owner.holder.context, "feed_form", "click_cancel", owner.holder.feedAd.mId, 0L,
                    owner.holder.feedAd.mLogExtra, 2);
        }
    }

    @Override
    public void onLoadFailed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12576, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12576, new Class[0], Void.TYPE);
        } else {
            // load_fail is logged with the same ad id, value 0 and log extra as a cancel.
            AdEventLogger.onEvent(owner.holder.context, "feed_form", "load_fail", owner.holder.feedAd.mId, 0L,
                    owner.holder.feedAd.mLogExtra, 2);
        }
    }

}
