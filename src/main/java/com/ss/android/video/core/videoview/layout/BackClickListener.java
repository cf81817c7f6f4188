/*
 * Click listener for the layout's back button that hands each click to the layout's
 * adClickHandler, using either the full-screen or the normal back handler. It keeps only the
 * NewMediaViewLayout given to its constructor and reads that layout's state when the click
 * happens, not when the listener is built.
 */
package com.ss.android.video.core.videoview.layout;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BackClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect redirect;
    final NewMediaViewLayout controller;

    BackClickListener(NewMediaViewLayout controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        // When a patch is installed on redirect, accessDispatch runs it in place of this body, and
        // the layout is never consulted.
        if (PatchProxy.isSupport(new Object[]{view}, this, redirect , false, 28927, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, redirect , false, 28927, new Class[]{View.class}, Void.TYPE);
            return;
        }
        if (controller.hasCallback()) {
            // The layout's full-screen state decides which back
            // handler the callback gets. Without a callback the click does nothing.
            if (controller.isFullScreen()) {
                controller.adClickHandler.handleFullScreenBackClick(controller, view);
            } else {
                controller.adClickHandler.handleBackClick(controller, view);
            }
        }
    }
}
