/*
 * Implements MotionTouchHelper.TouchDispatcher for a MotionDirectionFrameLayout:
 * dispatchTouchEvent passes each event to the layout's interceptTouchEvent and returns that
 * answer, unless a redirect installed on quickRedirect handles the call.
 */
package com.ss.android.weather.feed.main;

import android.view.MotionEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MotionDirectionTouchListener implements MotionTouchHelper.TouchDispatcher {
    public static ChangeQuickRedirect quickRedirect;
    final MotionDirectionFrameLayout layout;

    MotionDirectionTouchListener(MotionDirectionFrameLayout frame) {
        super();
        this.layout = frame;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The result is the layout's own, with no filtering added here, so changing interception
        // means changing interceptTouchEvent.
        return PatchProxy.isSupport(new Object[] { event }, this, quickRedirect, false, 30104,
                new Class[] { MotionEvent.class }, Boolean.TYPE) ? ((Boolean) PatchProxy
                .accessDispatch(new Object[] { event }, this, quickRedirect, false, 30104,
                        new Class[] { MotionEvent.class }, Boolean.TYPE)).booleanValue() : this
                .layout.interceptTouchEvent(event);
    }
}
