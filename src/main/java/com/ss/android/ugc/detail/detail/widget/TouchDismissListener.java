/*
 * Routes every touch event that reaches the controller's root view to onShadowTouch and consumes
 * it.
 */
package com.ss.android.ugc.detail.detail.widget;

import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TouchDismissListener implements View.OnTouchListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final SwipeDownController owner;

    TouchDismissListener(SwipeDownController owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{v, event}, this, changeQuickRedirect, false, 26997, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{v, event}, this, changeQuickRedirect, false, 26997, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
        }
        // Each event of a gesture calls this, but close returns false once hiding has begun, so
        // only the first event starts a close and posts the close event.
        owner.onShadowTouch();
        return true;
    }
}
