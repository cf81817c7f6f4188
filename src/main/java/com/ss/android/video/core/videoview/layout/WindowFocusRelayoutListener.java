/*
 * When the window gains focus, requests a new layout pass on the render view's view; losing focus
 * does nothing.
 */
package com.ss.android.video.core.videoview.layout;

import android.view.ViewTreeObserver;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Requests a layout of the video view when the window gains focus.
 */
public class WindowFocusRelayoutListener implements ViewTreeObserver.OnWindowFocusChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final NewMediaViewLayout layout;

    WindowFocusRelayoutListener(NewMediaViewLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The PatchProxy guard passes the boolean as a Byte, 1 for true and 0 for false.
        if (PatchProxy.isSupport(new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28913, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28913, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (hasFocus){
            // Skipped if either the render view or its view is null.
            if (layout.renderView != null && layout.renderView.getView() != null){
                layout.renderView.getView().requestLayout();
            }
        }
    }
}
