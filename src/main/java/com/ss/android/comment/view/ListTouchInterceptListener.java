/*
 * Touch listener that settles which view handles a vertical drag: the list or its parent. On
 * touch-down, it stops the parent from intercepting, so the list gets the gesture. On a downward
 * move larger than the system touch slop, it lets the parent take over.
 */
package com.ss.android.comment.view;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ListTouchInterceptListener implements View.OnTouchListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Minimum drag distance in pixels, scaled for the screen density, read once from
     * ViewConfiguration.
     */
    private int touchSlop;
    /**
     * Y of the last ACTION_DOWN. It is not updated during moves, so distances are measured from
     * where the finger first landed.
     */
    private float lastTouchY;

    final CommentDetailActivity activity;

    ListTouchInterceptListener(CommentDetailActivity activity) {
        this.activity = activity;
        ViewConfiguration config = ViewConfiguration.get(this.activity);
        this.touchSlop = config.getScaledTouchSlop();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{v, event}, this, changeQuickRedirect, false, 17711, new Class[]{View.class, MotionEvent.class}, boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{v, event}, this, changeQuickRedirect, false, 17711, new Class[]{View.class, MotionEvent.class}, boolean.class);
        } else {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    lastTouchY = event.getY();
                    // Claiming the gesture for this view on every new touch resets any earlier
                    // hand-off to the parent.
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // a downward drag past the touch slop hands the gesture back to the parent
                    float currentY = event.getY();
                    // Example: with touchSlop 24 and a down at y = 100, a move to 130 gives 30 >
                    // 24, so the parent may intercept. Upward drags give a negative difference and
                    // never release the gesture.
                    if (currentY - lastTouchY > touchSlop) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
            }
            // Returning false leaves the event unconsumed, so the view's own touch handling, such
            // as list scrolling, still runs.
            return false;
        }
    }
}
