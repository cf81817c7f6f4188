/*
 * Forwards fling gestures from a GestureDetector to the owning SwipeOverlayFrameLayout, whose
 * handleFling decides whether the fling is consumed; other gestures keep the default
 * SimpleOnGestureListener behaviour.
 */
package com.ss.android.common.ui.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {

    public static ChangeQuickRedirect patchRedirect;

    final SwipeOverlayFrameLayout layout;

    SwipeGestureListener(SwipeOverlayFrameLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (PatchProxy.isSupport(new Object[]{e1, e2, new Float(velocityX), new Float(velocityY)}, this, patchRedirect, false, 18823, new Class[]{MotionEvent.class, MotionEvent.class, Float.TYPE, Float.TYPE}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{e1, e2, new Float(velocityX), new Float(velocityY)}, this, patchRedirect, false, 18823, new Class[]{MotionEvent.class, MotionEvent.class, Float.TYPE, Float.TYPE}, Boolean.TYPE);
        }

        // The returned value tells the detector whether the fling was handled.
        return layout.handleFling(e1, e2, velocityX, velocityY);
    }

}
