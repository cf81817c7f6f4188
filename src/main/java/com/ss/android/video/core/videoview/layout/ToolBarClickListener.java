/*
 * Click listener bound to one NewMediaViewLayout, fixed at construction, with no state of its own.
 */
package com.ss.android.video.core.videoview.layout;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ToolBarClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect redirect;
    final NewMediaViewLayout controller;

    ToolBarClickListener(NewMediaViewLayout controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        // A patch installed on redirect takes over the click, and the layout is then not called.
        if (PatchProxy.isSupport(new Object[]{view}, this, redirect , false, 28929, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, redirect , false, 28929, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // The full-screen back button: every click goes to the layout, which checks the callback.
        controller.onFullScreenBackClick(view);
    }
}
