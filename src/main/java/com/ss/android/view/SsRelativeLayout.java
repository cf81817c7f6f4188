/*
 * Lets one listener see every touch event before the layout dispatches it. If the listener returns
 * true, the event counts as consumed and neither the children nor RelativeLayout's normal dispatch
 * receive it.
 */
package com.ss.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/** A RelativeLayout whose listener sees every touch first and may take it. */
public class SsRelativeLayout extends RelativeLayout {
    private OnDispatchTouchListener dispatchTouchListener;

    /** Returns true to take the touch away from the children. */
    public interface OnDispatchTouchListener {
        boolean onDispatchTouchEvent(MotionEvent ev);
    }

    public SsRelativeLayout(Context context) {
        super(context);
    }

    public SsRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SsRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Replaces any earlier listener, and passing null turns interception off.
     */
    public void setDispatchTouchListener(OnDispatchTouchListener listener) {
        this.dispatchTouchListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A true result ends dispatch here and reports the event as handled. False, or no listener
        // at all, falls through to the normal dispatch.
        if (dispatchTouchListener != null && dispatchTouchListener.onDispatchTouchEvent(ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }
}
