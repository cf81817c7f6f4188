/*
 * Orientation callback from the render view. For any reported value other than 0, it turns off the
 * layout's auto-rotation when the render view has no view or that view is not on screen.
 */
package com.ss.android.video.core.videoview.layout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.video.renderview.RenderView;

public class OrientationChangeListener implements RenderView.OrientationCallback {
    public static ChangeQuickRedirect redirect;

    final NewMediaViewLayout controller;

    OrientationChangeListener(NewMediaViewLayout controller) {
        this.controller = controller;
    }


    @Override
    public void onOrientation(int orientation) {
        if (PatchProxy.isSupport(new Object[]{new Integer(orientation)}, this, redirect , false, 28925, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(orientation)}, this, redirect , false, 28925, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        if (orientation != 0) {
            // A null view short-circuits before isShown is called. An orientation of 0 never
            // disables anything.
            if (controller.renderView.getView() == null || !controller.renderView.getView().isShown()) {
                controller.disableAutoRotate();
            }
        }
    }
}
