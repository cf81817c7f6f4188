/*
 * A ScrollView that reports scroll state to a single registered ScrollListener: 1 while a finger
 * moves it, 2 while it keeps moving after release, and 0 once it has stopped. Touch events start
 * and stop a polling Runnable that compares getScrollY with the last seen value every 100 ms. The
 * scrolling flag and lastScrollY are shared between onTouchEvent and that Runnable, and all of
 * this runs on the UI thread.
 */
package com.ss.android.huangli;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CustomScrollView extends ScrollView {
    public static ChangeQuickRedirect changeRedirect;

    private ScrollListener listener;
    private Runnable scrollChecker;
    private boolean scrolling;
    private int lastScrollY;

    public CustomScrollView(final Context context) {
        this(context, null);
    }

    public CustomScrollView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomScrollView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        scrolling = false;
        scrollChecker = new ScrollChecker();
    }

    @Override
    public boolean onTouchEvent(final MotionEvent ev) {
        if (PatchProxy.isSupport(new Object[]{ev}, this, changeRedirect, false, 20869, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{ev}, this, changeRedirect, false, 20869, new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();
        }
        switch (ev.getAction()) {
            // After release the content may still fling, so polling starts here to report 2 and
            // then 0.
            case MotionEvent.ACTION_UP:
                // check if scroller finished
                post(scrollChecker);
                break;
            case MotionEvent.ACTION_MOVE:
                if (listener != null) {
                    listener.onScrollStateChanged(1);
                }
                if (scrollChecker != null) {
                    // Dragging cancels any pending poll, so the checker runs only after the finger
                    // lifts.
                    removeCallbacks(scrollChecker);
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 20870, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 20870, new Class[0], Void.TYPE);
            return;
        }
        // Pending polls re-post themselves, so they are removed here to stop the loop once the
        // view leaves the window.
        removeCallbacks(scrollChecker);
        super.onDetachedFromWindow();
    }

    public void setScrollViewListener(final ScrollListener listener) {
        this.listener = listener;
    }

    public interface ScrollListener {
        void onScrollStateChanged(int state);
    }

    // Polls the scroll position until it stops changing
    private class ScrollChecker implements Runnable {
        public static ChangeQuickRedirect changeRedirect;

        @Override
        public void run() {
            if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 20871, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 20871, new Class[0], Void.TYPE);
                return;
            }
            // Trace: a release at getScrollY 300 with lastScrollY 0 reports 2 and polls again in
            // 100 ms; at 420 it reports 2 again; at 420 once more it equals lastScrollY, so 0 is
            // reported and polling stops. The 0 needs scrolling to be true, so a stop with no
            // movement seen sends nothing.
            if (getScrollY() == lastScrollY) {
                if (listener != null && scrolling) {
                    listener.onScrollStateChanged(0);
                }
                scrolling = false;
                removeCallbacks(this);
            } else {
                scrolling = true;
                if (listener != null) {
                    listener.onScrollStateChanged(2);
                }
                lastScrollY = getScrollY();
                postDelayed(this, 100L);
            }
        }
    }

}
