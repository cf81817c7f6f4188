/*
 * Calls adClickHandler.retry() for each click while the owner has a callback and ignores the click
 * otherwise; the clicked view is not passed on.
 */
package com.ss.android.video.core.videoview.layout;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Forwards the full-screen share button's taps to adClickHandler's retry, which hands them to the
 * share listener's onFullScreenShareClick.
 */
public class PlayPauseClickListener implements View.OnClickListener {
    
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Layout whose hasCallback() decides whether a click is forwarded.
     */
    final NewMediaViewLayout owner;

    PlayPauseClickListener(NewMediaViewLayout owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // A Robust patch registered for onClick receives the view and replaces this body.
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 28882, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 28882, new Class[]{View.class}, Void.TYPE);
        } else if (owner.hasCallback()) {
            owner.adClickHandler.retry();
        }
    }
}
