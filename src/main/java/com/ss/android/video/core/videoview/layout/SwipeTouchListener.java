/*
 * Tells a tap on the next button from a swipe by the horizontal distance between down and up, and
 * stores the result in layout.nextTapped. Once the finger moves, it keeps the parent from
 * intercepting the gesture. It always returns false, so the view's own touch handling, such as a
 * click listener, still runs.
 */
package com.ss.android.video.core.videoview.layout;

import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Handles touch events on the next button, telling a tap from a swipe.
 */
public class SwipeTouchListener implements View.OnTouchListener{
    public static ChangeQuickRedirect changeQuickRedirect;
    private float downX;
    final NewMediaViewLayout layout;

    SwipeTouchListener(NewMediaViewLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{v, event}, this, changeQuickRedirect, false, 28896, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{v, event}, this, changeQuickRedirect, false, 28896, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
        }
        final float x = event.getX();
        switch (event.getActionMasked()){
            case MotionEvent.ACTION_DOWN:
                downX = x;
                break;
            case MotionEvent.ACTION_MOVE:
                // Called on every move so a scrolling parent cannot take the gesture;
                // ACTION_CANCEL releases it again.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
                // Only x counts, with a threshold of 10 px. Down at 100 and up at 105 gives 5, a
                // tap; up at 120 gives 20, a swipe.
                if (Math.abs(downX - event.getX()) < 10){
                    layout.nextTapped = true;
                } else {
                    layout.nextTapped = false;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                v.getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return false;
    }
}
