/*
 * Implements pull-to-refresh by taking over a downward drag once the first child can no longer
 * scroll up, then shifting every child by half the finger's travel. State lives in downY, dragging
 * and refreshing. onInterceptTouchEvent records the down point and starts a drag; onTouchEvent
 * moves the children and decides on release whether to refresh; settle animates them back. While
 * refreshing, no new pull starts until stopRefreshing is called.
 */
package com.ss.android.weather.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Pull-to-refresh container: when its content is scrolled to the top, pulling down moves the
 * content; releasing after the trigger distance starts a refresh, which lasts until
 * stopRefreshing. The listener hears the pull, the release and the refresh.
 */
public class RefreshableView extends LinearLayout {
    private RefreshListener refreshListener;
    private boolean refreshing;
    private float downY;
    private boolean dragging;
    /**
     * The minimum downward travel in pixels before a pull starts, so taps and small jitters still
     * reach the child.
     */
    private final int touchSlop;
    /**
     * This is 60 dp in pixels. Since the content moves half the finger's travel, the finger must
     * pull about 120 dp to trigger a refresh.
     */
    private final int triggerDistance;

    public RefreshableView(Context context) {
        this(context, null);
    }

    public RefreshableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    public void setRefreshListener(RefreshListener listener) {
        this.refreshListener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void stopRefreshing() {
        refreshing = false;
        settle();
    }

    private boolean contentAtTop() {
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        // Only the first child is checked. With no child at all, the view counts as being at the
        // top.
        return child == null || !child.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While refreshing, nothing is intercepted, so the content scrolls normally.
        if (refreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && ev.getY() - downY > touchSlop && contentAtTop()) {
                    dragging = true;
                    if (refreshListener != null) {
                        refreshListener.onPull();
                    }
                }
                break;
            default:
                break;
        }
        // Once true, the rest of the gesture is taken from the child and arrives at onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return super.onTouchEvent(ev);
        }
        // Half the finger's travel, never negative. Pulling down 200 px moves the content 100 px,
        // and moving back above the start point gives 0.
        float offset = Math.max(0, ev.getY() - downY) / 2;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                moveContent(offset);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (refreshListener != null) {
                    refreshListener.onRelease();
                }
                // The offset is taken from the UP or CANCEL event's position, so a cancelled
                // gesture that ended far enough down also starts a refresh.
                if (offset >= triggerDistance) {
                    refreshing = true;
                    if (refreshListener != null) {
                        refreshListener.onRefresh();
                    }
                }
                // Children animate back to zero even when a refresh starts; stopRefreshing calls
                // settle again later.
                settle();
                return true;
            default:
                return true;
        }
    }

    private void moveContent(float offset) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(offset);
        }
    }

    private void settle() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).animate().translationY(0).setDuration(200).start();
        }
    }

    /** Told of each stage of a pull: the drag starting, the finger lifting, a refresh starting. */
    public interface RefreshListener {
        void onPull();

        void onRelease();

        void onRefresh();
    }

    /** A refresh listener that is handed the view that refreshes. */
    public interface OnRefreshListener {
        void onRefresh(RefreshableView refreshableView);
    }
}
