/*
 * Click listener for a close control that forwards the click and the clicked view to the layout's
 * adClickHandler.handleCloseClick.
 */
package com.ss.android.video.core.videoview.layout;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CloseClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect redirect;
    final NewMediaViewLayout controller;

    CloseClickListener(NewMediaViewLayout controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, redirect , false, 28926, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, redirect , false, 28926, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // The hasCallback check comes before adClickHandler is touched; without a callback the tap
        // is dropped.
        if (controller.hasCallback()) {
            controller.adClickHandler.handleCloseClick(controller, view);
        }
    }
}
