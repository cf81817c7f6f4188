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

    /**
     * Forwards the action to the button for the current screen mode; a missing button makes this a
     * no-op.
     */
    @Override
    public void onActionClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 28897, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 28897, new Class[]{View.class}, Void.TYPE);
            return;
        }
        if (layout.fullScreen){
            if(layout.fullScreenActionView != null) layout.fullScreenActionView.performClick();
        }else{
            if (layout.actionView != null) layout.actionView.performClick();
        }
    }

    @Override
    public void onCloseClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 28898, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 28898, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Dismiss first, then notify the callback (true marks a user close) and then the end cover
        // listener.
        layout.dismissEndPatch();
        if (layout.hasCallback())
            layout.adClickHandler.handleEndPatchClose(true);
        if (layout.endCoverListener != null) layout.endCoverListener.onEndPatchDismissed();
    }

    @Override
    public void onAutoClose() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28899, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28899, new Class[0], Void.TYPE);
            return;
        }
        // Same order as onCloseClick; false tells the callback the patch closed by itself.
        layout.dismissEndPatch();
        if (layout.hasCallback())
            layout.adClickHandler.handleEndPatchClose(false);
        if (layout.endCoverListener != null) layout.endCoverListener.onEndPatchDismissed();
    }

    @Override
    public void onShowCover(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 28900, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 28900, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // onCoverShown gets the inverse of fullScreen: false in full screen, true otherwise.
        if (layout.fullScreen){
            layout.animateShowEndCoverFs(view);
            if (layout.endPatchAd != null){
                layout.endPatchAd.onCoverShown(false);
            }
        }else{
            layout.animateShowEndCoverNfs(view);
            if (layout.endPatchAd != null){
                layout.endPatchAd.onCoverShown(true);
            }
        }
    }

    @Override
    public void onGoLandingClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 28901, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 28901, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Landing is requested only with a callback and ad landing enabled; the end patch stays up
        // here.
        if (layout.hasCallback() && layout.isAdLandingEnabled()){
            layout.adClickHandler.handleAdGoLandingClick(true);
        }
    }
}
