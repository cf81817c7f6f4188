/*
 * Dialog click listener that reports a cancel to the layout's adClickHandler through
 * handleNoWifiCancelClick and, while the layout is showing full screen, releases its
 * endPatchController.
 */
package com.ss.android.video.core.videoview.layout;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NoWifiCancelListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect redirect;

    final NewMediaViewLayout controller;

    NoWifiCancelListener(NewMediaViewLayout controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (PatchProxy.isSupport(new Object[]{dialogInterface, new Integer(i)}, this, redirect , false, 28921, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialogInterface, new Integer(i)}, this, redirect , false, 28921, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // The button index i is not read. Without a callback neither the handler call nor the
        // release happens.
        if (controller.hasCallback()) {
            controller.adClickHandler.handleNoWifiCancelClick();
            // The null check means a layout with no end patch controller gets only the handler
            // call.
            if (controller.isFullScreenShowing() && null != controller.endPatchController) {
                controller.endPatchController.release();
            }
        }
    }
}
