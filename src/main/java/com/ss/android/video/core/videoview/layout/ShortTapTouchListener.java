/*
 * Detects a short tap on the view and reports it as an ad click via layout.handleAdClick(). A move
 * past touchSlop on either axis during the gesture cancels the tap. The logic is the same as
 * ClickSlopTouchListener.
 */
package com.ss.android.video.core.videoview.layout;

import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Treats a touch that stays within the slop as a tap on the view.
 */
public class ShortTapTouchListener implements View.OnTouchListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set true on ACTION_DOWN and cleared once a move exceeds the slop; it is not set again until
     * the next down.
     */
    private boolean moved;
    private float downX;
    private float downY;
    final NewMediaViewLayout layout;
    final int touchSlop;

    ShortTapTouchListener(NewMediaViewLayout layout, int touchSlop) {
        this.layout = layout;
        this.touchSlop = touchSlop;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{v, event}, this, changeQuickRedirect, false, 28910, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{v, event}, this, changeQuickRedirect, false, 28910, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                moved = true;
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Each axis is compared separately: with touchSlop 10, a move of (6, 11) from the
                // down point cancels the tap, while (9, 9) does not.
                if (Math.abs(event.getX() - downX) > touchSlop || Math.abs(event.getY() - downY) > touchSlop) {
                    moved = false;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                break;
            case MotionEvent.ACTION_UP:
                if (moved) {
                    // ACTION_UP falls through to default, which only breaks, so no other work
                    // follows the click.
                    layout.handleAdClick();
                }
            default:
                break;
        }
        // Consume the touch in full screen or outside list mode.
        return layout.isFullScreen() || !layout.cellType;
    }
}
