/*
 * Routes the end-patch ad's button and lifecycle callbacks to the owning NewMediaViewLayout and
 * its adClickHandler. The full-screen, close and detail actions reach the handler only when
 * layout.hasCallback() is true; onTitleClick and onPatchStart act on the layout directly. Close
 * dismisses the patch through onVideoCompleted before reporting it. The detail button opens the
 * landing page only when the layout says the ad should play.
 */
package com.ss.android.video.core.videoview.layout;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.video.core.patchad.endpatch.EndPatchAdController;

/**
 *  Listener for the buttons on ad event end patch
 */
public class AdEndPatchListener implements EndPatchAdController.EndPatchAdCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    final NewMediaViewLayout layout;

    AdEndPatchListener(NewMediaViewLayout layout) {
        this.layout = layout;
    }

    /** The patch's full-screen button toggles the player's full screen. */
    @Override
    public void onFullscreenClick(View view) {
        // When PatchProxy reports a replacement for this method, the call is handed to it and the
        // body below is skipped; every method here opens with the same guard, each with its own
        // id.
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 28897, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 28897, new Class[]{View.class}, Void.TYPE);
            return;
        }
        if (layout.hasCallback()) layout.adClickHandler.handleFullScreenClick(layout, view);
    }

    @Override
    public void onCloseClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 28898, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 28898, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Dismiss first, then tell the controller the patch was closed (true: by the user).
        layout.onVideoCompleted();
        if (layout.hasCallback())
            layout.adClickHandler.closeAdPatch(true);
    }

    @Override
    public void onPatchStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28899, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28899, new Class[0], Void.TYPE);
            return;
        }
        // Set only here; nothing in this listener clears it, so it stays true once the patch has
        // started.
        layout.endPatchShown = true;
    }

    @Override
    public void onTitleClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 28900, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 28900, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Called whether or not a callback is set, unlike the full-screen, close and detail
        // buttons.
        layout.handleAdClick();
    }

    @Override
    public void onDetailClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 28901, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 28901, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Both conditions must hold; otherwise the detail tap does nothing and the patch stays on
        // screen.
        if (layout.hasCallback() && layout.shouldPlayAd()){
            layout.adClickHandler.handleAdGoLandingClick(true);
        }
    }
}
