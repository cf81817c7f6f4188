/*
 * Scrolls a header, the first child, out of view above a ViewPager of lists, moving the layout
 * between 0 and the header's height before the current page's list scrolls. dispatchTouchEvent
 * decides each gesture's axis, drags the layout through the clamping scrollBy and scrollTo, and on
 * release starts a Scroller fling that computeScroll plays out frame by frame. An upward fling
 * that reaches the bottom passes its remaining distance and speed to the list from
 * getCurrentScrollView; a downward one moves the layout only while that list is at its top.
 * currentScrollY, set only in scrollTo, is the position isScrolledToBottom tests.
 */
package com.ss.android.charge_lockscreen.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Scroller;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;
import com.ss.android.common.app.BaseFragmentPagerAdapter;
import com.ss.android.common.ui.view.ScrollControllableViewPager;

public class ScrollableLayout extends LinearLayout {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * UP means the fling raises scrollY, hiding the header, and DOWN lowers it; the value is null
     * until the first fling, and computeScroll handles null like DOWN.
     */
    enum DIRECTION {
        UP,
        DOWN;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    private final String tag = ScrollableLayout.class.getSimpleName();

    private Scroller scroller;
    private VelocityTracker velocityTracker;


    private int touchSlop;
    private int minFlingVelocity;
    private int maxFlingVelocity;


    /**
     * Scroller Y from the previous computeScroll frame; downward flings move the layout by the
     * difference from it rather than to an absolute Y.
     */
    private int lastFlingY;

    /**
     * Last clamped Y passed to scrollTo, compared with maxScrollY to tell whether the header is
     * fully scrolled off.
     */
    private int currentScrollY;
    private int minScrollY = 0;
    /**
     * Set to the header's measured height in onMeasure, so the layout scrolls within 0 to that
     * height; it is 0 before the first measure.
     */
    private int maxScrollY = 0;

    private ViewGroup currentScrollView;
    private DIRECTION scrollDirection;

    /**
     * Both flags are computed once on ACTION_DOWN from the touch's content Y and kept for the rest
     * of the gesture.
     */
    private boolean touchInHeader;
    private boolean pinnedReached;

    private boolean gestureLocked;
    /**
     * gestureUndecided stays true until movement passes touchSlop on one axis; verticalGesture
     * starts true on each down, so a drag counts as vertical until judged horizontal.
     */
    private boolean gestureUndecided;
    private boolean verticalGesture;


    /**
     * lastY is the baseline for each move's delta, while downX and downY hold the gesture origin
     * used for the slop and axis tests.
     */
    private float lastY;
    private float downX;
    private float downY;

    private View headerView;
    private ViewPager viewPager;
    private int headerHeight;
    private int stickyOffset;

    public ScrollableLayout(Context context) {
        super(context);
        initScroller(context);
    }

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroller(context);
    }

    private void initScroller(Context context) {
        // If the Robust patch redirect claims this method, the patched code runs instead and the
        // setup below is skipped.
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, 17539, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, 17539, new Class[]{Context.class}, Void.TYPE);
            return;
        }
        scroller = new Scroller(context);
        ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
        // Slop and fling limits use the platform's scaled values, so the thresholds follow screen
        // density.
        touchSlop = viewConfiguration.getScaledTouchSlop();
        minFlingVelocity = viewConfiguration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = viewConfiguration.getScaledMaximumFlingVelocity();
    }

    public boolean isScrolledToBottom() {
        return currentScrollY == maxScrollY;
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (PatchProxy.isSupport(new Object[]{ev}, this, patchRedirect, false, 17540, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{ev}, this, patchRedirect, false, 17540, new Class[]{MotionEvent.class}, Boolean.TYPE);
        }
        // Set when a release fling is left to the children, which then get the real ACTION_UP
        // rather than a cancel.
        boolean shouldJustDispatch = false;
        final float x = ev.getX();
        final float y = ev.getY();
        // Distances from the gesture origin; on ACTION_DOWN they still refer to the previous
        // origin and are not used.
        final int absDiffX = (int) Math.abs(x - downX);
        final int absDiffY = (int) Math.abs(y - downY);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                gestureLocked = false;
                gestureUndecided = true;
                verticalGesture = true;
                downX = x;
                downY = y;
                lastY = downY;
                // Adding scrollY turns the touch into content coordinates, so both flags reflect
                // where the header currently sits.
                updateTouchInHeader((int) y, headerHeight, getScrollY());
                updatePinnedState((int) y, headerHeight, getScrollY());
                // Samples from the previous gesture are dropped, so the release velocity reflects
                // this gesture only.
                resetVelocityTracker();
                velocityTracker.addMovement(ev);
                // Touching down stops any running fling, so the finger takes over at the current
                // position.
                scroller.forceFinished(true);
                break;
            }

            case MotionEvent.ACTION_UP: {
                // Only a drag that moved more vertically than horizontally and beyond touchSlop
                // can fling; taps and sideways swipes fall through to the plain dispatch.
                if (verticalGesture && absDiffY > absDiffX && absDiffY > touchSlop) {
                    velocityTracker.computeCurrentVelocity(1000,maxFlingVelocity);
                    // Negated so a positive value means content moving up: a finger flicked upward
                    // at 2000 px/s reads -2000 from the tracker and becomes 2000, direction UP.
                    float yVelocity = -velocityTracker.getYVelocity();
                    if (Math.abs(yVelocity) > minFlingVelocity) {
                        scrollDirection = yVelocity > 0 ? DIRECTION.UP : DIRECTION.DOWN;

                        // Flinging up with the header already gone, or down with it already fully
                        // shown, leaves nothing for the layout to do, so the children handle the
                        // release alone.
                        if ((scrollDirection == DIRECTION.UP && isScrolledToBottom()) || (!isScrolledToBottom() && getScrollY() == 0 && scrollDirection == DIRECTION.DOWN)) {
                            shouldJustDispatch = true;
                        } else {
                            // The Y bounds are left open because scrollTo clamps each frame; the
                            // first computeScrollOffset and lastFlingY give computeScroll its
                            // starting point.
                            scroller.fling(0, getScrollY(), 0, (int) yVelocity, 0, 0, -Integer.MAX_VALUE, Integer.MAX_VALUE);
                            scroller.computeScrollOffset();
                            lastFlingY = getScrollY();
                            invalidate();
                        }
                    }

                    // When the layout took the gesture, children get ACTION_CANCEL instead of
                    // ACTION_UP so they do not treat the drag as a tap; the action is restored
                    // because the same event object returns to the caller.
                    if(!shouldJustDispatch && (touchInHeader || !isScrolledToBottom())){
                        int action = ev.getAction();
                        ev.setAction(MotionEvent.ACTION_CANCEL);
                        boolean result = super.dispatchTouchEvent(ev);
                        ev.setAction(action);
                        return result;
                    }
                }
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                if (!gestureLocked) {
                    // The tracker is recycled on detach, so it is recreated here if missing.
                    ensureVelocityTracker();
                    velocityTracker.addMovement(ev);
                    // Positive when the finger moves up: lastY 500 and y 480 give dy 20, scrolling
                    // the header 20 px further off.
                    float dy = lastY - y;
                    if (gestureUndecided) {
                        if (absDiffX > touchSlop && absDiffX > absDiffY) {
                            gestureUndecided = false;
                            verticalGesture = false;
                        } else if (absDiffY > touchSlop && absDiffY > absDiffX) {
                            gestureUndecided = false;
                            verticalGesture = true;
                        }
                    }

                    // Refreshes currentScrollView from the pager's current page before the list's
                    // position is checked.
                    getCurrentScrollView();
                    if (currentScrollView != null && currentScrollView instanceof ListView) {
                        ListView scrollView = (ListView) currentScrollView;
                        View child = scrollView.getChildAt(scrollView.getFirstVisiblePosition());
                        if (verticalGesture && absDiffY > touchSlop && absDiffY > absDiffX) {
                            // The layout follows the finger while the header is not fully hidden,
                            // while the list's child at index getFirstVisiblePosition() sits at
                            // top 0, or when the touch began in the pinned zone.
                            if (!isScrolledToBottom() || (child != null && child.getTop() == 0) || pinnedReached) {
                                if (viewPager != null) {
                                    // Keeps the pager and its ancestors from intercepting the rest
                                    // of this gesture.
                                    viewPager.requestDisallowInterceptTouchEvent(true);
                                }
                                // Rounds to the nearest pixel in both directions: 2.6 gives 3,
                                // -2.6 gives -3.
                                scrollBy(0, Math.round(dy));
                            }
                        }
                    }
                    lastY = y;
                }
                break;
            }
        }
        // Children always receive the event, and returning true keeps this layout receiving the
        // whole gesture.
        super.dispatchTouchEvent(ev);
        return true;
    }

    /**
     * Speed handed to the list when an upward fling reaches the bottom: the Scroller's current
     * velocity in px/s on API 14 and later, otherwise distance over time, so 300 px over 150 ms
     * gives 2. Below Lollipop flingCurrentView does not use it; without a scroller the result is
     * 0.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private int getScrollVelocity(int scrollDistance, int duration) {

        if (PatchProxy.isSupport(new Object[]{scrollDistance, duration}, this, patchRedirect, false, 17541, new Class[]{int.class, int.class}, Integer.TYPE)) {
            return (int) PatchProxy.accessDispatch(new Object[]{scrollDistance, duration}, this, patchRedirect, false, 17541, new Class[]{int.class, int.class}, Integer.TYPE);
        }
        int velocity = 0;
        if (scroller != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                velocity = (int) scroller.getCurrVelocity();
            } else {
                velocity = scrollDistance / duration;
            }

        }
        return velocity;
    }

    /**
     * Called each frame while a redraw is pending, this advances the fling for as long as
     * computeScrollOffset reports it unfinished.
     */
    @Override
    public void computeScroll() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17542, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 17542, new Class[0], Void.TYPE);
            return;
        }
        if (scroller.computeScrollOffset()) {
            int currY = scroller.getCurrY();
            if (scrollDirection == DIRECTION.UP) {
                if (isScrolledToBottom()) {
                    // Remaining distance and time of the layout's fling: a 1200 ms fling that is
                    // 400 ms in leaves 800 ms, so the list continues where the layout had to stop.
                    int scrollDistance = scroller.getFinalY() - currY;
                    int duration = getScrollDelta(scroller.getDuration(), scroller.timePassed());
                    int velocity = getScrollVelocity(scrollDistance, duration);
                    flingCurrentView(velocity, scrollDistance, duration);
                    // The layout's own fling ends here, and returning skips the lastFlingY update.
                    scroller.forceFinished(true);
                    return;
                } else {
                    // Moves to the Scroller's absolute Y, clamped by scrollTo; View.scrollTo
                    // redraws when the position changes, which schedules the next frame.
                    scrollTo(0, currY);
                }
            } else {
                getCurrentScrollView();
                if (currentScrollView != null && currentScrollView instanceof ListView) {
                    ListView scrollView = (ListView) currentScrollView;
                    View child = scrollView.getChildAt(scrollView.getFirstVisiblePosition());
                    // Otherwise this frame's step is dropped, because lastFlingY still advances
                    // below.
                    if ((child != null && child.getTop() == 0) || pinnedReached) {
                        // Applies only this frame's step: lastFlingY 300 and currY 260 lower
                        // scrollY by 40.
                        scrollTo(0, getScrollY() + (currY - lastFlingY));
                        // Once the header is fully shown there is nothing more to reveal, so the
                        // fling stops.
                        if (currentScrollY <= minScrollY) {
                            scroller.forceFinished(true);
                            return;
                        }
                    }
                }
                // Requests another frame so the fling keeps running even when the layout did not
                // move.
                invalidate();
            }
            lastFlingY = currY;
        }
    }


    /**
     * Clamps the target to minScrollY..maxScrollY and passes on only the allowed step: at scrollY
     * 100 with max 150, a request of 80 becomes 50. View.scrollBy then calls the scrollTo
     * override, which records currentScrollY.
     */
    @Override
    public void scrollBy(int x, int y) {
        if (PatchProxy.isSupport(new Object[]{x, y}, this, patchRedirect, false, 17543, new Class[]{int.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{x, y}, this, patchRedirect, false, 17543, new Class[]{int.class, int.class}, Void.TYPE);
            return;
        }
        final int dy;
        final int initY = getScrollY();
        int newY = initY + y;
        if (newY >= maxScrollY) {
            newY = maxScrollY;
        } else if (newY <= minScrollY) {
            newY = minScrollY;
        }
        dy = newY - initY;
        super.scrollBy(x, dy);
    }

    /**
     * Each scrollBy call also reaches this method, so currentScrollY tracks every clamped Y set
     * through either; the max test comes first, so when both bounds are 0 any request maps to 0.
     */
    @Override
    public void scrollTo(int x, int y) {
        if (PatchProxy.isSupport(new Object[]{x, y}, this, patchRedirect, false, 17544, new Class[]{int.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{x, y}, this, patchRedirect, false, 17544, new Class[]{int.class, int.class}, Void.TYPE);
            return;
        }
        int newY = y;
        if (y >= maxScrollY) {
            newY = maxScrollY;
        } else if (y <= minScrollY) {
            newY = minScrollY;
        }
        this.currentScrollY = newY;
        super.scrollTo(x, newY);
    }

    /**
     * Called on each ACTION_DOWN, this obtains a tracker the first time and clears it on later
     * gestures.
     */
    private void resetVelocityTracker() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17545, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 17545, new Class[0], Void.TYPE);
            return;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        } else {
            velocityTracker.clear();
        }
    }

    private void ensureVelocityTracker() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17546, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 17546, new Class[0], Void.TYPE);
            return;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Returns the tracker to the platform pool; nulling it makes the next gesture obtain a new
        // one.
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * A touch at y 120 with scrollY 50 is content Y 170, which lies inside a 200 px header.
     */
    private void updateTouchInHeader(int y, int headerHeight, int scrollY) {
        if (y + scrollY <= headerHeight) {
            touchInHeader = true;
        } else {
            touchInHeader = false;
        }
    }


    /**
     * A 200 px header with stickyOffset 0 marks a touch at content Y 150 as pinned and one at 250
     * as not.
     */
    private void updatePinnedState(int y, int headerHeight, int scrollY) {
        if (stickyOffset <= 0) {
            pinnedReached = false;
        }
        if (y + scrollY <= stickyOffset + headerHeight) {
            pinnedReached = true;
        } else {
            pinnedReached = false;
        }
    }

    /**
     * Remaining fling time, the total duration minus the time already passed.
     */
    private int getScrollDelta(int duration, int passedTime) {
        return duration - passedTime;
    }

    /**
     * Measures the required first child at its natural height, since a 0 spec means UNSPECIFIED,
     * then measures the layout exactly at the given height plus that height: a 1000 px viewport
     * with a 300 px header becomes 1300 px and scrolls 0..300.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, patchRedirect, false, 17547, new Class[]{int.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, patchRedirect, false, 17547, new Class[]{int.class, int.class}, Void.TYPE);
            return;
        }
        headerView = getChildAt(0);

        measureChildWithMargins(headerView, widthMeasureSpec, 0, 0, 0);
        maxScrollY = headerView.getMeasuredHeight();
        headerHeight = headerView.getMeasuredHeight();

        int height = MeasureSpec.getSize(heightMeasureSpec) + maxScrollY;

        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Runs after inflation, when the children exist, to make the header clickable and remember the
     * ViewPager child.
     */
    @Override
    public void onFinishInflate() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17548, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 17548, new Class[0], Void.TYPE);
            return;
        }
        super.onFinishInflate();

        headerView = getChildAt(0);
        // A clickable header returns true from its own touch handling, so touches on it are
        // consumed there.
        if (headerView != null && !headerView.isClickable()) {
            headerView.setClickable(true);
        }
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View v = getChildAt(i);
            if (v == null || v == null) {
                continue;
            }
            // If several children are ViewPagers, the last one is kept.
            if (v instanceof ViewPager) {
                if (v instanceof ScrollControllableViewPager) {
                    ((ScrollControllableViewPager) v).setScroll(false);
                }
                viewPager = (ViewPager) v;
            }
        }
    }

    /**
     * Continues an upward fling in the current list: API 21 and later fling it at the given
     * velocity, while older versions smooth-scroll the remaining distance over the remaining time.
     */
    private void flingCurrentView(int velocity, int scrollDistance, int duration) {
        if (PatchProxy.isSupport(new Object[]{velocity, scrollDistance, duration}, this, patchRedirect, false, 17549, new Class[]{int.class, int.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{velocity, scrollDistance, duration}, this, patchRedirect, false, 17549, new Class[]{int.class, int.class, int.class}, Void.TYPE);
            return;
        }
        getCurrentScrollView();
        if (currentScrollView != null && currentScrollView instanceof ListView) {
            ListView scrollView = (ListView) currentScrollView;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                scrollView.fling(velocity);
            } else {
                scrollView.smoothScrollBy(scrollDistance, duration);
            }
        }
    }

    /**
     * Stores its result in currentScrollView instead of returning it, and leaves the previous
     * value when there is no pager, adapter or page, no matching view, or a failure during lookup.
     */
    private void getCurrentScrollView() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17550, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 17550, new Class[0], Void.TYPE);
            return;
        }
        if (viewPager != null) {
            int p = viewPager.getCurrentItem();
            final PagerAdapter pagerAdapter = viewPager.getAdapter();
            if (pagerAdapter != null && pagerAdapter instanceof BaseFragmentPagerAdapter) {
                final BaseFragmentPagerAdapter innerAdapter = (BaseFragmentPagerAdapter) pagerAdapter;
                if (pagerAdapter.getCount() == 0) {
                    return;
                }
                try {
                    // The fragment for the current position is taken from instantiateItem; a
                    // fragment without a view throws here and lands in the catch.
                    final View v = ((Fragment) innerAdapter.instantiateItem(viewPager, p)).getView()
                            .findViewById(R.id.listview);
                    if (v instanceof PullToRefreshListView) {
                        currentScrollView = (ViewGroup) ((PullToRefreshListView) v).getRefreshableView();
                    }
                } catch (Throwable throwable) {
                    // page not ready yet; keep the previous scroll view
                }
            }
        }
    }
}
