/*
 * Extends a horizontal scroller so that one listener hears both raw scroll offsets and a coarse
 * scroll state. Offsets are forwarded from onScrollChanged as they happen. The state comes from
 * touch handling plus a polling Runnable: a move event reports state 1 and cancels any pending
 * poll, and lifting the finger posts the poll. The poll reports 2 while the horizontal offset
 * keeps changing between 100 ms checks, and 0 once it holds still after motion. Each method first
 * hands the call to PatchProxy.accessDispatch and returns early when PatchProxy.isSupport reports
 * a redirect.
 */
package com.ss.android.weather.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ObservableScrollView extends HorizontalScrollView {

    public static ChangeQuickRedirect changeQuickRedirect;

    private ScrollViewListener scrollViewListener;
    /**
     * Horizontal offset recorded at the previous poll. Only the checker updates it, and it starts
     * at 0.
     */
    private int lastScrollX;
    /**
     * Set once a poll has seen the offset change. It gates the state-0 report, so a lift with no
     * motion since the last settle reports nothing.
     */
    private boolean scrolling = false;

    /**
     * Created in init and shared by onTouchEvent, which posts and cancels it, and by
     * onDetachedFromWindow.
     */
    private Runnable scrollEndChecker;

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ObservableScrollView(Context context) {
        super(context);
        init();
    }

    private void init() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30460, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30460, new Class[0], void.class);
            return;
        }
        scrollEndChecker = new ScrollEndChecker();
    }

    public void setScrollViewListener(ScrollViewListener listener) {
        scrollViewListener = listener;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (PatchProxy.isSupport(new Object[]{new Integer(l), new Integer(t), new Integer(oldl), new Integer(oldt)}, this,
                changeQuickRedirect, false, 30461, new Class[]{int.class, int.class, int.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(l), new Integer(t), new Integer(oldl), new Integer(oldt)},
                    this, changeQuickRedirect, false, 30461, new Class[]{int.class, int.class, int.class, int.class}, void.class);
            return;
        }
        super.onScrollChanged(l, t, oldl, oldt);
        // Offsets pass through unchanged: l and oldl are horizontal, t and oldt vertical.
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, 30462, new Class[]{MotionEvent.class},
                boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, 30462,
                    new Class[]{MotionEvent.class}, boolean.class);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // The runnable is posted rather than run now, so the first check happens after
                // this event, including super.onTouchEvent below, has been handled and any fling
                // it starts has begun moving the offset.
                post(scrollEndChecker);
                break;
            case MotionEvent.ACTION_MOVE:
                if (scrollViewListener != null)
                    scrollViewListener.onScrollStateChanged(1);
                // Cancelling the queued poll on every move keeps a poll from an earlier lift from
                // reporting 2 or 0 while the finger is still down.
                if (scrollEndChecker != null)
                    removeCallbacks(scrollEndChecker);
                break;
            default:
                break;
        }
        // State reporting never consumes the event; the base scroller still does the dragging and
        // flinging.
        return super.onTouchEvent(event);
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30463, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30463, new Class[0], void.class);
            return;
        }
        // Drops a poll still queued, so it does not keep reposting itself against a detached view.
        removeCallbacks(scrollEndChecker);
        super.onDetachedFromWindow();
    }

    // Polls the scroll position every 100 ms until it stops changing.
    private class ScrollEndChecker implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30464, new Class[0], void.class)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30464, new Class[0], void.class);
                return;
            }
            // Trace: lift at offset 300 with lastScrollX 120 reports 2 and stores 300. 100 ms
            // later a fling has reached 450, which reports 2 again. When the next check also sees
            // 450, it reports 0 and clears scrolling.
            if (getScrollX() == lastScrollX) {
                if (scrollViewListener != null && ObservableScrollView.this.scrolling)
                    scrollViewListener.onScrollStateChanged(0);
                ObservableScrollView.this.scrolling = false;
                // This also drops any other queued copy of this runnable, so the polling chain
                // ends here.
                removeCallbacks(this);
            } else {
                ObservableScrollView.this.scrolling = true;
                if (scrollViewListener != null)
                    scrollViewListener.onScrollStateChanged(2);
                lastScrollX = getScrollX();
                postDelayed(this, 100L);
            }
        }

    }

    public interface ScrollViewListener {
        void onScrollStateChanged(int state);

        void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy);
    }

}
