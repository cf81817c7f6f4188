/*
 * Touch listener that, for every MotionEvent on its view, asks the layout to send its
 * dismiss-toolbar message and then consumes the event.
 */
package com.ss.android.video.core.videoview.layout;

import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ToolBarTouchListener implements View.OnTouchListener {

    public static ChangeQuickRedirect redirect;
    final NewMediaViewLayout controller;

    ToolBarTouchListener(NewMediaViewLayout controller) {
        this.controller = controller;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (PatchProxy.isSupport(new Object[]{view, motionEvent}, this, redirect , false, 28930, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{view, motionEvent}, this, redirect , false, 28930, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)).booleanValue();
        }
        // This runs for every action, so a drag sends one dismiss request per move event.
        controller.sendDismissToolBarMsg();
        // Returning true consumes every touch, so the view's own onTouchEvent is not run and its
        // click listener does not fire.
        return true;
    }
}
