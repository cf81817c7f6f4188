/*
 * Clears the media layout's loading cover and then its loading indicator when run, and does
 * nothing when the layout is null.
 */
package com.ss.android.video.core.playersdk.controller;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LoadingDismissRunnable implements Runnable {
    
    public static ChangeQuickRedirect changeQuickRedirect;
    final VideoController player;

    LoadingDismissRunnable(VideoController player) {
        this.player = player;
    }

    @Override
    public void run() {
        // An installed Robust patch takes over the call; otherwise the layout is null-checked once
        // before both dismiss calls.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28480, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28480, new Class[0], Void.TYPE);
        } else if (player.mediaLayout != null) {
            player.mediaLayout.dismissLoadingCover();
            player.mediaLayout.dismissLoading();
        }
    }
}
