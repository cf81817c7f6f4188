/*
 * Registered by MotionTouchHelper's constructor on its view. When that view leaves the window, it
 * recycles the helper's velocity tracker and aborts its scroller; attaching does nothing.
 */
package com.ss.android.weather.feed.main;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ViewDetachListener implements View.OnAttachStateChangeListener {
    public static ChangeQuickRedirect changeRedirect;
    final MotionTouchHelper mHost;

    ViewDetachListener(MotionTouchHelper host) {
        mHost = host;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeRedirect, false, 30116, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeRedirect, false, 30116, new Class[]{View.class}, Void.TYPE);
            return;
        }
        if (mHost.mVelocityTracker != null) {
            mHost.mVelocityTracker.recycle();
            // Setting the field to null makes handleTouchEvent obtain a fresh tracker on its next
            // event instead of using a recycled one.
            mHost.mVelocityTracker = null;
        }
        // Aborting stops any scroller motion in progress, so computeScroll pushes no more offsets.
        if (mHost.mScroller != null) {
            mHost.mScroller.abortAnimation();
        }
    }

}
