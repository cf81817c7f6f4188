/*
 * Lays out children like a RelativeLayout and lets a child marked dragable be pulled in one
 * configured direction, then slides it fully out or back to rest on release. onInterceptTouchEvent
 * records the down point and takes over the gesture once the finger passes the touch slop in that
 * direction and canDragAt finds no view under the down point that can still scroll up.
 * onTouchEvent then feeds events to a ViewDragHelper whose DragCallback captures, clamps and
 * releases the child, and computeScroll drives the settle animation. Each method first checks
 * PatchProxy.isSupport and, if true, returns PatchProxy.accessDispatch's result instead of running
 * its own body.
 */
package com.ss.android.article.base.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ScrollingView;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;

public class DragableRelativeLayout extends RelativeLayout {
    /**
     * Static, so one value serves every instance; it is passed to each PatchProxy check in this
     * class.
     */
    public static ChangeQuickRedirect quickRedirect;

    /**
     * Created in initView against this layout and shared by the touch handlers, computeScroll and
     * DragCallback.
     */
    private ViewDragHelper dragHelper;
    private ViewConfiguration viewConfig;
    private DragListener dragListener;
    /** 判定为滑动的阈值，单位是每秒像素数 */
    private int flingVelocityThreshold;
    /** 滑动多少比例的时候执行操作 */
    private float dragRange = 0.2f;

    /**
     * Minimum distance in pixels, along the configured direction only, that a move must cover from
     * the down point before the layout claims the gesture.
     */
    private float touchSlop;

    /**
     * Set on ACTION_DOWN in this layout's coordinates and reset to 0 on up or cancel; it measures
     * the move distance and is the point canDragAt inspects.
     */
    private float downY;

    private float downX;
    /** 从上向下拉足够 */
    private final int directionTopToBottom = 0;
    /** 从下向上拉足够 */
    private final int directionBottomToTop = 1;
    /** 从右向左拉足够 */
    private final int directionRightToLeft = 2;
    /** 从左向右拉足够 */
    private final int directionLeftToRight = 3;

    /**
     * Holds one of the four direction values above, read from drag_direction with top to bottom as
     * default. Any other value leaves interceptTap false, so the layout never intercepts.
     */
    private int dragDirection;

    /** 是否开启拖拽 */
    private boolean dragable = true;

    /**
     * Every constructor ends in initView, so the helper, thresholds and attributes are ready
     * before any touch arrives.
     */
    public DragableRelativeLayout(Context context) {
        this(context, null);
    }

    public DragableRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragableRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * The four-argument RelativeLayout constructor exists only from API 21.
     */
    @TargetApi(21)
    public DragableRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }

    /**
     * Example: with a scaled maximum fling velocity of 8000 px/s the fling threshold becomes 1600
     * px/s. Both attribute reads replace the field defaults, and drag_range falls back to the same
     * 0.2f as the initializer.
     */
    private void initView(Context context, AttributeSet attrs) {
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, quickRedirect, false, 15350, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, quickRedirect, false, 15350, new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        viewConfig = ViewConfiguration.get(context);
        flingVelocityThreshold = viewConfig.getScaledMaximumFlingVelocity() / 5;
        touchSlop = viewConfig.getScaledTouchSlop();

        dragHelper = ViewDragHelper.create(this, new DragCallback());
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.DragableRelativeLayout);
        dragDirection = ta.getInt(R.styleable.DragableRelativeLayout_drag_direction, directionTopToBottom);
        dragRange = ta.getFloat(R.styleable.DragableRelativeLayout_drag_range, 0.2f);
        // The TypedArray must be recycled only after all reads from it are done.
        ta.recycle();
    }

    /**
     * Only tryCaptureView reads this flag, so it decides whether a child can be captured, not
     * whether the layout intercepts the gesture.
     */
    public void setDragable(boolean dragAble) {
        this.dragable = dragAble;
    }

    /**
     * 设置拖拽的阈值
     */
    public void setDragRange(float dragRange) {
        this.dragRange = dragRange;
    }

    @Override
    public void computeScroll() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 15351, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 15351, new Class[0], Void.TYPE);
            return;
        }
        // Advances the slide started by smoothSlideViewTo; while it returns true, postInvalidate
        // schedules another frame, which calls computeScroll again, until the child reaches its
        // target.
        if (dragHelper.continueSettling(true)) {
            postInvalidate();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (PatchProxy.isSupport(new Object[]{ev}, this, quickRedirect, false, 15352, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{ev}, this, quickRedirect, false, 15352, new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();
        }
        // Any Throwable from normal dispatch is printed and the event is reported as consumed, so
        // the exception does not reach the caller.
        try {
            return super.dispatchTouchEvent(ev);
        } catch (Throwable e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * Only ACTION_MOVE can set interceptTap, so only a move can make this return true; from then
     * on the framework routes the gesture to onTouchEvent.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (PatchProxy.isSupport(new Object[]{ev}, this, quickRedirect, false, 15353, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{ev}, this, quickRedirect, false, 15353, new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();
        }
        final int action = MotionEventCompat.getActionMasked(ev);
        final float y = ev.getY();
        final float x = ev.getX();
        boolean interceptTap = false;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Stops ancestors from taking the gesture while this layout decides; the request
                // is lifted again on up or cancel.
                getParent().requestDisallowInterceptTouchEvent(true);
                downY = y;
                downX = x;
                // Giving the helper the down and later pointer downs lets it record the starting
                // pointer positions that processTouchEvent relies on once the drag begins.
                dragHelper.shouldInterceptTouchEvent(ev);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                dragHelper.shouldInterceptTouchEvent(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                // Example for top to bottom: down at y=100 with touchSlop 24, a move to 130 gives
                // 30 > 24 and intercepts, while a move to 80 gives -20 and does not.
                if (dragDirection == directionTopToBottom) {
                    interceptTap = y - downY > touchSlop;
                } else if (dragDirection == directionBottomToTop) {
                    interceptTap = downY - y > touchSlop;
                } else if (dragDirection == directionRightToLeft) {
                    interceptTap = downX - x > touchSlop;
                } else if (dragDirection == directionLeftToRight) {
                    interceptTap = x - downX > touchSlop;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                downY = 0;
                downX = 0;
        }
        // The check uses the down point, not the current one, so a view that could scroll up where
        // the gesture started blocks the drag.
        return interceptTap && canDragAt(this, (int) downX, (int) downY);
    }

    /**
     * x and y are in the view's own coordinates, so the test is 0 <= x < width and 0 <= y <
     * height, with size taken from left/right/top/bottom.
     */
    private static boolean isPointInView(View view, float x, float y) {
        return (PatchProxy.isSupport(new Object[]{view, new Float(x), new Float(y)}, null, quickRedirect, true, 15354, new Class[]{View.class, Float.TYPE, Float.TYPE}, Boolean.TYPE)) ? ((Boolean) PatchProxy.accessDispatch(new Object[]{view, new Float(x), new Float(y)}, null, quickRedirect, true, 15354, new Class[]{View.class, Float.TYPE, Float.TYPE}, Boolean.TYPE)).booleanValue() : (x >= 0.0f && x < ((float) (view.getRight() - view.getLeft())) && y >= 0.0f && y < ((float) (view.getBottom() - view.getTop())));
    }

    /**
     * A view that is missing or does not contain the point does not block dragging;
     * a view that can still scroll up does.
     */
    private boolean canDragAt(View itemView, int x, int y) {
        if (PatchProxy.isSupport(new Object[]{itemView, new Integer(x), new Integer(y)}, this, quickRedirect, false, 15355, new Class[]{View.class, Integer.TYPE, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{itemView, new Integer(x), new Integer(y)}, this, quickRedirect, false, 15355, new Class[]{View.class, Integer.TYPE, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        if (itemView == null || !isPointInView(itemView, x, y)) {
            return true;
        }
        // Only the upward direction (-1) is tested, whatever dragDirection is set to.
        if (ViewCompat.canScrollVertically(itemView, -1)) {
            return false;
        }
        // Plain views and scroll containers that cannot scroll up end the descent here; only other
        // view groups have their children examined.
        if (!(itemView instanceof ViewGroup) || (itemView instanceof ScrollView) || (itemView instanceof AbsListView) || (itemView instanceof RecyclerView) || (itemView instanceof ScrollingView)) {
            return true;
        }
        // The result is an AND over all children; children not under the point return true, so
        // only a descendant under the point that can scroll up makes it false. Once false, the &&
        // short-circuit skips recursion into the remaining children.
        boolean isSubItemScrolling = true;
        ViewGroup viewGroup = (ViewGroup) itemView;
        int childCount = viewGroup.getChildCount();
        int index = 0;
        while (true) {
            if (index >= childCount) {
                break;
            }
            View childAt = viewGroup.getChildAt(index);
            // Moves the point into the child's coordinates by adding the group's scroll and
            // subtracting the child's offset; example: x=50, scrollX=0, child left=20 gives 30.
            isSubItemScrolling = isSubItemScrolling && canDragAt(childAt, ((viewGroup.getScrollX() + x) - childAt.getLeft()), ((viewGroup.getScrollY() + y) - childAt.getTop()));
            index++;
        }
        return isSubItemScrolling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (PatchProxy.isSupport(new Object[]{ev}, this, quickRedirect, false, 15356, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{ev}, this, quickRedirect, false, 15356, new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();
        }
        // The helper captures a child through tryCaptureView and moves it through the clamp
        // methods; returning true keeps the rest of the gesture coming here, and the listener
        // hears of every event.
        dragHelper.processTouchEvent(ev);
        if (dragListener != null) {
            dragListener.onDragTouched();
        }
        return true;
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 15357, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 15357, new Class[0], Void.TYPE);
            return;
        }
        // abort stops any drag or settle in progress so no slide continues after detach; anything
        // abort throws is ignored.
        super.onDetachedFromWindow();
        try {
            dragHelper.abort();
        } catch (Throwable th) {
        }
    }

    public void setOnDragListener(DragListener dragListener) {
        this.dragListener = dragListener;
    }

    @Override
    public ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // -2 is WRAP_CONTENT; children added without params get DragLayoutParams with dragable
        // false and are never captured.
        return (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 15358, new Class[0], ViewGroup.LayoutParams.class)) ? (ViewGroup.LayoutParams) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 15358, new Class[0], ViewGroup.LayoutParams.class) : new DragLayoutParams(-2, -2);
    }

    @Override
    public DragLayoutParams generateLayoutParams(AttributeSet attrs) {
        // Children inflated from XML get DragLayoutParams, which read their dragable attribute.
        return (PatchProxy.isSupport(new Object[]{attrs}, this, quickRedirect, false, 15359, new Class[]{AttributeSet.class}, DragLayoutParams.class)) ? (DragLayoutParams) PatchProxy.accessDispatch(new Object[]{attrs}, this, quickRedirect, false, 15359, new Class[]{AttributeSet.class}, DragLayoutParams.class) : new DragLayoutParams(getContext(), attrs);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // Params converted from another type also start with dragable false.
        return (PatchProxy.isSupport(new Object[]{p}, this, quickRedirect, false, 15360, new Class[]{ViewGroup.LayoutParams.class}, ViewGroup.LayoutParams.class)) ? (ViewGroup.LayoutParams) PatchProxy.accessDispatch(new Object[]{p}, this, quickRedirect, false, 15360, new Class[]{ViewGroup.LayoutParams.class}, ViewGroup.LayoutParams.class) : new DragLayoutParams(p);
    }

    /**
     * The helper calls these while processing events from onTouchEvent; each reads the outer
     * layout's direction, range, threshold and listener.
     */
    private class DragCallback extends ViewDragHelper.Callback {
        public static ChangeQuickRedirect quickRedirect;

        private DragCallback() {
        }

        @Override
        public void onViewDragStateChanged(int state) {
            if (PatchProxy.isSupport(new Object[]{new Integer(state)}, this, quickRedirect, false, 15361, new Class[]{Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Integer(state)}, this, quickRedirect, false, 15361, new Class[]{Integer.TYPE}, Void.TYPE);
                return;
            }
            super.onViewDragStateChanged(state);
            // State 1 is ViewDragHelper.STATE_DRAGGING, so onDragStarted fires when a captured
            // child starts moving, not on idle or settling.
            if (state == 1 && DragableRelativeLayout.this.dragListener != null) {
                DragableRelativeLayout.this.dragListener.onDragStarted();
            }
        }

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            if (PatchProxy.isSupport(new Object[]{child, new Integer(pointerId)}, this, quickRedirect, false, 15362, new Class[]{View.class, Integer.TYPE}, Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[]{child, new Integer(pointerId)}, this, quickRedirect, false, 15362, new Class[]{View.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
            }
            ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
            // All three conditions must hold; a child with plain RelativeLayout.LayoutParams is
            // never captured.
            return (layoutParams instanceof DragLayoutParams) && ((DragLayoutParams) layoutParams).dragable && DragableRelativeLayout.this.dragable;
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            if (PatchProxy.isSupport(new Object[]{child}, this, quickRedirect, false, 15363, new Class[]{View.class}, Integer.TYPE)) {
                return ((Integer) PatchProxy.accessDispatch(new Object[]{child}, this, quickRedirect, false, 15363, new Class[]{View.class}, Integer.TYPE)).intValue();
            }
            // Horizontal directions report no vertical range, so the helper does not treat
            // vertical motion as a drag; every other value reports the child's height.
            return (DragableRelativeLayout.this.dragDirection == DragableRelativeLayout.this.directionRightToLeft || DragableRelativeLayout.this.dragDirection == DragableRelativeLayout.this.directionLeftToRight) ? 0 : child.getHeight();
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            if (PatchProxy.isSupport(new Object[]{child}, this, quickRedirect, false, 15364, new Class[]{View.class}, Integer.TYPE)) {
                return ((Integer) PatchProxy.accessDispatch(new Object[]{child}, this, quickRedirect, false, 15364, new Class[]{View.class}, Integer.TYPE)).intValue();
            }
            // Vertical directions report no horizontal range; every other value reports the
            // child's width.
            return (DragableRelativeLayout.this.dragDirection == DragableRelativeLayout.this.directionBottomToTop || DragableRelativeLayout.this.dragDirection == DragableRelativeLayout.this.directionTopToBottom) ? 0 : child.getWidth();
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            if (PatchProxy.isSupport(new Object[]{child, new Integer(top), new Integer(dy)}, this, quickRedirect, false, 15365, new Class[]{View.class, Integer.TYPE, Integer.TYPE}, Integer.TYPE)) {
                return ((Integer) PatchProxy.accessDispatch(new Object[]{child, new Integer(top), new Integer(dy)}, this, quickRedirect, false, 15365, new Class[]{View.class, Integer.TYPE, Integer.TYPE}, Integer.TYPE)).intValue();
            }
            // Cases match the direction fields. Top to bottom lets top go only to 0 or below it on
            // screen (example: proposed -15 becomes 0, 40 stays 40); bottom to top allows only 0
            // or less; every other direction pins top at 0.
            switch (DragableRelativeLayout.this.dragDirection) {
                case 0:
                    if (top >= 0) {
                        return top;
                    }
                    return 0;
                case 1:
                    if (top <= 0) {
                        return top;
                    }
                    return 0;
                default:
                    return 0;
            }
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            if (PatchProxy.isSupport(new Object[]{child, new Integer(left), new Integer(dx)}, this, quickRedirect, false, 15366, new Class[]{View.class, Integer.TYPE, Integer.TYPE}, Integer.TYPE)) {
                return ((Integer) PatchProxy.accessDispatch(new Object[]{child, new Integer(left), new Integer(dx)}, this, quickRedirect, false, 15366, new Class[]{View.class, Integer.TYPE, Integer.TYPE}, Integer.TYPE)).intValue();
            }
            // Right to left allows left only at 0 or less, left to right only at 0 or more; every
            // other direction pins left at 0.
            switch (DragableRelativeLayout.this.dragDirection) {
                case 2:
                    if (left <= 0) {
                        return left;
                    }
                    return 0;
                case 3:
                    if (left >= 0) {
                        return left;
                    }
                    return 0;
                default:
                    return 0;
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            if (PatchProxy.isSupport(new Object[]{releasedChild, new Float(xvel), new Float(yvel)}, this, quickRedirect, false, 15367, new Class[]{View.class, Float.TYPE, Float.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{releasedChild, new Float(xvel), new Float(yvel)}, this, quickRedirect, false, 15367, new Class[]{View.class, Float.TYPE, Float.TYPE}, Void.TYPE);
                return;
            }
            super.onViewReleased(releasedChild, xvel, yvel);
            // Each case closes if the fling speed in the drag direction beats
            // flingVelocityThreshold or the child moved at least dragRange of its size; otherwise
            // it slides back to 0,0. Example: height 1000, dragRange 0.2, released at top 250 >=
            // 200, so it slides to top 1000 and onDragClosed runs.
            switch (DragableRelativeLayout.this.dragDirection) {
                case 0:
                    if (yvel > ((float) DragableRelativeLayout.this.flingVelocityThreshold) || releasedChild.getTop() >= releasedChild.getHeight() * DragableRelativeLayout.this.dragRange) {
                        DragableRelativeLayout.this.dragHelper.smoothSlideViewTo(releasedChild, 0, releasedChild.getHeight());
                        if (DragableRelativeLayout.this.dragListener != null) {
                            DragableRelativeLayout.this.dragListener.onDragClosed();
                            // This break only leaves the switch early; both paths reach
                            // postInvalidate below.
                            break;
                        }
                    } else {
                        DragableRelativeLayout.this.dragHelper.smoothSlideViewTo(releasedChild, 0, 0);
                        if (DragableRelativeLayout.this.dragListener != null) {
                            DragableRelativeLayout.this.dragListener.onDragCancelled();
                            break;
                        }
                    }
                    break;
                case 1:
                    // Negating turns upward velocity and offset into positive numbers so the same
                    // threshold and range apply as in the downward case.
                    if ((-yvel) > ((float) DragableRelativeLayout.this.flingVelocityThreshold) || (-releasedChild.getTop()) >= releasedChild.getHeight() * DragableRelativeLayout.this.dragRange) {
                        DragableRelativeLayout.this.dragHelper.smoothSlideViewTo(releasedChild, 0, -releasedChild.getHeight());
                        if (DragableRelativeLayout.this.dragListener != null) {
                            DragableRelativeLayout.this.dragListener.onDragClosed();
                            break;
                        }
                    } else {
                        DragableRelativeLayout.this.dragHelper.smoothSlideViewTo(releasedChild, 0, 0);
                        if (DragableRelativeLayout.this.dragListener != null) {
                            DragableRelativeLayout.this.dragListener.onDragCancelled();
                            break;
                        }
                    }
                    break;
                case 2:
                    // Same rule as bottom to top, applied to leftward velocity and the negated
                    // left edge.
                    if ((-xvel) > ((float) DragableRelativeLayout.this.flingVelocityThreshold) || (-releasedChild.getLeft()) >= releasedChild.getWidth() * DragableRelativeLayout.this.dragRange) {
                        DragableRelativeLayout.this.dragHelper.smoothSlideViewTo(releasedChild, -releasedChild.getWidth(), 0);
                        if (DragableRelativeLayout.this.dragListener != null) {
                            DragableRelativeLayout.this.dragListener.onDragClosed();
                            break;
                        }
                    } else {
                        DragableRelativeLayout.this.dragHelper.smoothSlideViewTo(releasedChild, 0, 0);
                        if (DragableRelativeLayout.this.dragListener != null) {
                            DragableRelativeLayout.this.dragListener.onDragCancelled();
                            break;
                        }
                    }
                    break;
                case 3:
                    if (xvel > ((float) DragableRelativeLayout.this.flingVelocityThreshold) || releasedChild.getLeft() >= releasedChild.getWidth() * DragableRelativeLayout.this.dragRange) {
                        DragableRelativeLayout.this.dragHelper.smoothSlideViewTo(releasedChild, releasedChild.getWidth(), 0);
                        if (DragableRelativeLayout.this.dragListener != null) {
                            DragableRelativeLayout.this.dragListener.onDragClosed();
                            break;
                        }
                    } else {
                        DragableRelativeLayout.this.dragHelper.smoothSlideViewTo(releasedChild, 0, 0);
                        if (DragableRelativeLayout.this.dragListener != null) {
                            DragableRelativeLayout.this.dragListener.onDragCancelled();
                            break;
                        }
                    }
                    break;
            }
            // Starts the computeScroll loop that continueSettling drives until the slide ends.
            DragableRelativeLayout.this.postInvalidate();
        }
    }

    /**
     * onDragTouched runs for every event onTouchEvent receives and onDragStarted when dragging
     * begins; for the four known directions each release calls either onDragClosed or
     * onDragCancelled, right after the slide starts and before it ends.
     */
    public interface DragListener {
        void onDragCancelled();

        void onDragClosed();

        void onDragStarted();

        void onDragTouched();
    }

    public static class DragLayoutParams extends RelativeLayout.LayoutParams {
        /**
         * Read from the dragable attribute, default false, when inflated; the other two
         * constructors leave it false unless assigned.
         */
        public boolean dragable;

        public DragLayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            TypedArray ta = c.obtainStyledAttributes(attrs, R.styleable.DragableRelativeLayout);
            this.dragable = ta.getBoolean(R.styleable.DragableRelativeLayout_dragable, false);
            ta.recycle();
        }

        public DragLayoutParams(int width, int height) {
            super(width, height);
        }

        public DragLayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}
