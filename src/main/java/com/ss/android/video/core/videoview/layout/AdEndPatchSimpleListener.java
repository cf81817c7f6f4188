package com.ss.android.video.core.videoview.layout;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.video.core.patchad.endpatch.EndPatchAdController;

/**
 *  Listener for the buttons on ad event end patch
 */
public class AdEndPatchSimpleListener implements EndPatchAdController.EndPatchAdCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    final NewMediaViewLayout layout;

    AdEndPatchSimpleListener(NewMediaViewLayout layout) {
        this.layout = layout;
    }

    /**
     * Routes the action to the button for the current screen mode; a null button is skipped.
     */
    @Override
    public void onActionClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 28904, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 28904, new Class[]{View.class}, Void.TYPE);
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
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 28905, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 28905, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Dismiss before notifying; true marks a user close, while onAutoClose passes false.
        layout.dismissEndPatch();
        if (layout.hasCallback())
            layout.adClickHandler.handleEndPatchClose(true);
        if (layout.endCoverListener != null) layout.endCoverListener.onEndPatchDismissed();
    }

    @Override
    public void onAutoClose() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28906, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28906, new Class[0], Void.TYPE);
            return;
        }
        layout.dismissEndPatch();
        if (layout.hasCallback())
            layout.adClickHandler.handleEndPatchClose(false);
        if (layout.endCoverListener != null) layout.endCoverListener.onEndPatchDismissed();
    }

    @Override
    public void onShowCover(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 28907, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 28907, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Unlike AdEndPatchListener, the end patch ad is not told that the cover was shown.
        if (layout.fullScreen){
            layout.animateShowEndCoverFs(view);
        }else{
            layout.animateShowEndCoverNfs(view);
        }
    }

    @Override
    public void onGoLandingClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 28908, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 28908, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // The end patch is dismissed whether or not landing was requested.
        if (layout.hasCallback() && layout.isAdLandingEnabled()){
            layout.adClickHandler.handleAdGoLandingClick(true);
        }
        layout.dismissEndPatch();
    }
}
