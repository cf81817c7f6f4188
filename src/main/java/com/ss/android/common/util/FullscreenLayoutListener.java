package com.ss.android.common.util;

import android.view.View;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Hides the fake status bar while the window is fullscreen and shows it again afterwards.
 */
public class FullscreenLayoutListener implements WindowCallbackWrapper.LayoutParamsListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Only registered by apply after fakeStatusBar has been created, so it is not null here.
     */
    final ImmersiveStatusBar owner;

    FullscreenLayoutListener(ImmersiveStatusBar owner) {
        this.owner = owner;
    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams params) {
        // Leaving fullscreen shows the bar again only if
        // statusBarVisible still asks for it.
        if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, false, 18967, new Class[]{WindowManager.LayoutParams.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, false, 18967, new Class[]{WindowManager.LayoutParams.class}, Void.TYPE);
        } else if ((params.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0) {
            if (this.owner.fakeStatusBar.getVisibility() != View.GONE) {
                this.owner.fakeStatusBar.setVisibility(View.GONE);
            }
        } else if (this.owner.statusBarVisible && this.owner.fakeStatusBar.getVisibility() != View.VISIBLE) {
            this.owner.fakeStatusBar.setVisibility(View.VISIBLE);
        }
    }
}
