/*
 * Gates the pager's touch handling on one flag. While mScroll is false, both methods return false
 * without reaching super, so the pager never takes touches and they stay with its children.
 */
package com.ss.android.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/** A view pager whose paging by swipe can be switched off (setScroll(false)). */
public class ScrollControllableViewPager extends SSViewPager {
    private boolean mScroll = true;

    public ScrollControllableViewPager(Context context) {
        super(context);
    }

    public ScrollControllableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScroll(boolean scroll) {
        mScroll = scroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The && short-circuits, so while off, the pager's drag tracking sees none of the events.
        return mScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mScroll && super.onTouchEvent(ev);
    }
}
