/*
 * Manages touches on the drawer's close button. On a press it records the starting Y and asks the
 * parent not to intercept the gesture. On a move, once the finger has gone down by more than the
 * touch slop, it lifts that request so the parent can take over the drag. It always returns false,
 * so the view's own touch and click handling still run.
 */
package com.ss.android.account.v2.view;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DrawerTouchListener implements View.OnTouchListener {
    public static ChangeQuickRedirect patchRedirect;
    final AccountLoginActivity activity;
    private float downY;
    /**
     * The system's scaled touch slop in pixels, fetched once per listener in the constructor.
     */
    private int touchSlop;

    DrawerTouchListener(AccountLoginActivity accountLoginActivity) {
        this.activity = accountLoginActivity;
        this.touchSlop = ViewConfiguration.get(accountLoginActivity).getScaledTouchSlop();
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (PatchProxy.isSupport(new Object[]{view, motionEvent}, this, patchRedirect, false, 6782, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{view, motionEvent}, this, patchRedirect, false, 6782, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)).booleanValue();
        }
        switch (motionEvent.getActionMasked()) {
            // Action 0 is ACTION_DOWN and 2 is ACTION_MOVE; other actions fall through to the
            // final return.
            case 0:
                this.downY = motionEvent.getY();
                view.getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case 2:
                // Hand the gesture back to the parent once the finger moves down past the touch slop.
                if (motionEvent.getY() - this.downY > this.touchSlop) {
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                    break;
                }
                break;
        }
        // Returning false means this listener never consumes the event, so the click listener set
        // on the same button still gets the tap.
        return false;
    }
}
