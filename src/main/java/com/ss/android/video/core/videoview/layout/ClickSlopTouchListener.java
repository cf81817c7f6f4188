/*
 * Turns a short touch on the view into an ad click. The down point is recorded, and any move
 * farther than touchSlop on either axis cancels the tap. An up that arrives while the touch is
 * still within the slop calls layout.handleAdClick().
 */
package com.ss.android.video.core.videoview.layout;

import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Class to be specific for handling touch that bubbles from container to click, but should be ignored if moved.
 */
public class ClickSlopTouchListener implements View.OnTouchListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * True from ACTION_DOWN until a move exceeds the slop; a true value on ACTION_UP counts as a
     * tap.
     */
    private boolean moved;
    private float downX;
    private float downY;
    final NewMediaViewLayout layout;
    final int touchSlop;

    ClickSlopTouchListener(NewMediaViewLayout layout, int touchSlop) {
        this.layout = layout;
        this.touchSlop = touchSlop;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{v, event}, this, changeQuickRedirect, false, 28911, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{v, event}, this, changeQuickRedirect, false, 28911, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                moved = true;
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Checked per axis: with touchSlop 8 and down at (100, 100), a move to (105, 109)
                // clears the flag because 9 > 8, even though x moved only 5.
                if (Math.abs(event.getX() - downX) > touchSlop || Math.abs(event.getY() - downY) > touchSlop) {
                    moved = false;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                break;
            case MotionEvent.ACTION_UP:
                if (moved) {
                    layout.handleAdClick();
                }
            default:
                break;
        }
        // Consumed in full screen or when cellType is false; otherwise returning false leaves the
        // event to the view's own handling.
        return layout.isFullScreen() || !layout.cellType;
    }
}
