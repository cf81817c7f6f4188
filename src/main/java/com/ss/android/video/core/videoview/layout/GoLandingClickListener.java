/*
 * Forwards a click to adClickHandler.handleAdGoLandingClick(true) only when the owner has a
 * callback and shouldPlayAd() agrees; otherwise the click is dropped.
 */
package com.ss.android.video.core.videoview.layout;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class GoLandingClickListener implements View.OnClickListener {
    
    public static ChangeQuickRedirect changeQuickRedirect;
    final NewMediaViewLayout owner;

    GoLandingClickListener(NewMediaViewLayout owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 28883, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 28883, new Class[]{View.class}, Void.TYPE);
        } else if (owner.hasCallback() && owner.shouldPlayAd()) {
            owner.adClickHandler.handleAdGoLandingClick(true);
        }
    }
}
