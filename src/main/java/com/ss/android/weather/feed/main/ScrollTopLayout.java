/*
 * Stacks a city pager and five overlay views at the top of this layout and splits each touch
 * gesture between the children and an external touch listener. dispatchTouchEvent passes every
 * event to the children first, or sends them a cancel copy once a vertical drag on the 15-day box
 * is seen, and then calls shouldInterceptTouch to decide whether the listener still gets the
 * event. A horizontal drag past the touch slop that began over the calendar, header or pager
 * claims the gesture, and from then on the listener gets a synthetic ACTION_CANCEL instead of real
 * events. The shared flags isIntercepting, touchCancelSent and interceptedByChild carry that
 * decision between the two methods and are reset at down, up or cancel. Separately,
 * onInterceptTouchEvent takes the stream away from the children once a vertical drag passes the
 * slop.
 */
package com.ss.android.weather.feed.main;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;
import com.ss.android.common.util.ImmersiveStatusBar;
import com.ss.android.weather.view.WrapContentHeightViewPager;

/**
 * dispatchTouch 流程处理
 */


public class ScrollTopLayout extends FrameLayout {
    /**
     * Hook checked by each PatchProxy.isSupport guard below; when a guard matches, the method body
     * is skipped and PatchProxy.accessDispatch supplies the result.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set once the finger passes the touch slop along the dominant axis; both flags are cleared at
     * each down in shouldInterceptTouch.
     */
    private boolean horizontalDragStarted = false;
    private boolean verticalDragStarted = false;
    /**
     * Pointer id captured at down; getPointerIndex sets it to -1 when that pointer leaves the
     * event, which stops further drag checks until the next down.
     */
    private int activePointerId = -1;
    /**
     * Raw screen coordinates, the same space as getGlobalVisibleRect, so they can be hit-tested
     * against those rectangles directly.
     */
    private float lastDownX;
    private float lastDownY;

    /**
     * Ensures the listener gets the synthetic cancel only once until dispatchTouchEvent clears it
     * at down, up or cancel.
     */
    private boolean touchCancelSent = false;
    private View calendarView; //15天
    private View headerView;

    private int touchSlop;

    /**
     * Looked up lazily on the first down and then reused.
     */
    private CityPagerAdapter pagerAdapter;
    /**
     * True when the down landed in the 15-day box or in the 24-hour header; isDownInCalendarView
     * below covers the 15-day box alone.
     */
    private boolean isDownInCalendar = false;
    private boolean isDownInViewPager = false;
    private boolean isDownInCalendarView = false;

    private WrapContentHeightViewPager viewPager;
    private View feedTitleBox;
    private View weatherTitleBox;
    private View weatherTitleBgView;
    private View feedTitleBgView;
    private View bannerViewBox;


    /**
     * While true, children receive cancel copies instead of real events; recomputed on each event
     * that shouldInterceptTouch evaluates.
     */
    private boolean interceptedByChild = false;

    /**
     * Once true, shouldInterceptTouch returns true without re-evaluating until dispatchTouchEvent
     * resets it.
     */
    private boolean isIntercepting = false;

    private int statusBarHeight;

    /**
     * When null, dispatchTouchEvent behaves as a plain FrameLayout and none of the interception
     * logic runs.
     */
    private OnTouchListener touchListener;

    public void setDispatchTouchListener(OnTouchListener listener) {
        touchListener = listener;
    }

    public ScrollTopLayout(@NonNull Context context) {
        super(context);
        init();
    }

    public ScrollTopLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    public ScrollTopLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ScrollTopLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30133, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30133, new Class[0], Void.TYPE);
        } else {
            // Distance in pixels a finger must move before any drag flag is set.
            touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        }
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30134, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30134, new Class[0], Void.TYPE);
        } else {
            super.onFinishInflate();
            // Zero when immersive mode is off.
            statusBarHeight = ImmersiveStatusBar.isImmersiveEnabled() ? ImmersiveStatusBar.computeStatusBarHeight(getContext(), true) : 0;
            // The six views looked up here must exist in the inflated layout, because onMeasure
            // and onLayout use them without null checks.
            viewPager = findViewById(R.id.weather_view_pager);
            feedTitleBox = findViewById(R.id.feed_title_box);
            weatherTitleBox = findViewById(R.id.weather_title_box);
            weatherTitleBgView = findViewById(R.id.weather_title_bg_view);
            feedTitleBgView = findViewById(R.id.feed_title_bg_view);
            bannerViewBox = findViewById(R.id.banner_view_box);

        }
    }

    /**
     * Measures each child at the parent's width with an unspecified height, so each takes its
     * natural height; this view then takes the pager's size alone. Example: pager 1080x2000 and
     * banner 1080x300 give this view 1080x2000.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 30135, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 30135, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            viewPager.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            feedTitleBox.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            weatherTitleBox.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            weatherTitleBgView.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            feedTitleBgView.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            bannerViewBox.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            setMeasuredDimension(viewPager.getMeasuredWidth(), viewPager.getMeasuredHeight());
        }
    }

    /**
     * Pins all six children to the same top edge at full width, each as tall as its measured
     * height, so later children draw over earlier ones.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (PatchProxy.isSupport(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, changeQuickRedirect, false, 30136, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, changeQuickRedirect, false, 30136, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            viewPager.layout(l, t, r, t + viewPager.getMeasuredHeight());
            feedTitleBox.layout(l, t, r, t + feedTitleBox.getMeasuredHeight());
            weatherTitleBox.layout(l, t, r, t + weatherTitleBox.getMeasuredHeight());
            weatherTitleBgView.layout(l, t, r, t + weatherTitleBgView.getMeasuredHeight());
            feedTitleBgView.layout(l, t, r, t + feedTitleBgView.getMeasuredHeight());
            bannerViewBox.layout(l, t, r, t + bannerViewBox.getMeasuredHeight());

        }
    }

    /**
     * Runs the gesture arbitration for every event; shouldInterceptTouch is driven from here, not
     * by the framework, so its state advances exactly once per dispatched event.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (PatchProxy.isSupport(new Object[]{ev}, this, changeQuickRedirect, false, 30137, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{ev}, this, changeQuickRedirect, false, 30137, new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();
        }
        // A new or finished gesture starts unclaimed, so the listener is eligible again.
        if (ev.getAction() == MotionEvent.ACTION_CANCEL || ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_DOWN) {
            isIntercepting = false;
            touchCancelSent = false;
        }
        // Kept through ACTION_UP and cleared only at the next down or on cancel.
        if (ev.getAction() == MotionEvent.ACTION_CANCEL || ev.getAction() == MotionEvent.ACTION_DOWN) {
            interceptedByChild = false;
        }
        if (touchListener == null) {
            return super.dispatchTouchEvent(ev);
        }
        boolean consume = false;
        // The children's handling decides consume, and during it ViewGroup may call
        // onInterceptTouchEvent.
        if (!interceptedByChild) {//子View 优先dispatch事件
            consume = super.dispatchTouchEvent(ev);
        } else {
            // A copy is turned into a cancel so children drop their gesture state; the original ev
            // stays untouched for the listener, and the copy is recycled.
            MotionEvent event = MotionEvent.obtain(ev);
            event.setAction(MotionEvent.ACTION_CANCEL);
            super.dispatchTouchEvent(event);
            event.recycle();
            consume = false;//viewGroup.dispatchTouchEvent没有分发到子View，这里给自己的onTouch使用
        }
        // Called on every event here, whatever the children returned.
        if (!shouldInterceptTouch(ev)) { //不用拦截。onTouch。
            // OR keeps the event consumed if either the children or the listener handled it.
            consume |= touchListener.onTouch(this, ev);
        } else { //要拦截。children和自己都不再接受事件
            if (!touchCancelSent) {//发送cancel 给自己，cancel 事件让TouchListener能感知拦截情况。
                long currentTimeMillis = System.currentTimeMillis();
                // Cancel at 0,0 with a touchscreen source, built from scratch rather than from ev.
                MotionEvent event = MotionEvent.obtain(currentTimeMillis, currentTimeMillis, MotionEvent.ACTION_CANCEL, 0, 0, 0);
                event.setSource(InputDevice.SOURCE_TOUCHSCREEN);
                touchListener.onTouch(this, event);
                touchCancelSent = true;
            }
        }
        return consume;
    }

    /**
     * Returns true while a gesture is claimed; otherwise updates down and drag state from ev.
     * Example: slop 24, down at (500,800) inside the pager, move to (540,810): xDiff 40 beats 24
     * and yDiff 10, so the gesture is claimed.
     */
    public boolean shouldInterceptTouch(MotionEvent ev) {
        if (PatchProxy.isSupport(new Object[]{ev}, this, changeQuickRedirect, false, 30138, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{ev}, this, changeQuickRedirect, false, 30138, new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();
        }
        Log.d("ScrollTopLayout", "interceptTouchEvent() called with: ev = [" + ev.getAction() + "] mIsntercept = " + isIntercepting);
        // The initial true only matters when isIntercepting is already set and the switch is
        // skipped.
        boolean intercept = true;
        if (!isIntercepting) {
            switch (ev.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN: {
                    activePointerId = ev.getPointerId(ev.getActionIndex());
                    if (activePointerId != -1) {
                        lastDownX = ev.getRawX();
                        lastDownY = ev.getRawY();

                        if (pagerAdapter == null) {
                            // The cast assumes the pager's adapter is a CityPagerAdapter.
                            pagerAdapter = (CityPagerAdapter) viewPager.getAdapter();
                        }
                        // Resolved on every down because the current card changes as the pager is
                        // swiped.
                        WeatherPageView currentPage = pagerAdapter.getCurrentCard();

                        calendarView = currentPage.day15WeatherBox;
                        headerView = currentPage.weather24HourScrollView;

                        Rect rect = new Rect();
                        calendarView.getGlobalVisibleRect(rect);

                        Rect headerRect = new Rect();
                        headerView.getGlobalVisibleRect(headerRect);

                        isDownInCalendarView = rect.contains((int) lastDownX, (int) lastDownY);
                        isDownInCalendar = (rect.contains((int) lastDownX, (int) lastDownY) || headerRect.contains((int) lastDownX, (int) lastDownY));
                        // When true, the pager and its ancestors, this view included, skip
                        // onInterceptTouchEvent for the rest of the gesture, so neither paging nor
                        // the vertical check there takes a drag started on the calendar or header.
                        viewPager.requestDisallowInterceptTouchEvent(isDownInCalendar);

                        Rect viewPagerRect = new Rect();
                        viewPager.getGlobalVisibleRect(viewPagerRect);
                        isDownInViewPager = viewPagerRect.contains((int) lastDownX, (int) lastDownY);

                        // Each gesture starts with no drag detected.
                        horizontalDragStarted = false;
                        verticalDragStarted = false;
                    }
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    // Runs on every move, but a horizontal drag only claims the gesture when the
                    // down was over the calendar, header or pager.
                    determineHorizontalDrag(ev);
                    if (activePointerId != -1) {
                        // Vertical drags are tracked only when the down was inside the 15-day box.
                        if (isDownInCalendarView) {
                            determineVerticalDrag(ev);
                        }
                        if (!isDownInCalendar) {

                        }
                    }
                    break;
                }
                default:
                    break;
            }
            Log.e("ScrollTopLayout", "interceptTouchEvent: " + "isDownInmCalendarView  = " + isDownInCalendar + ", isDownInViewPager =" + isDownInViewPager);
            // Stays true for the rest of the gesture, because the switch is skipped while it is
            // set.
            isIntercepting = (horizontalDragStarted && (isDownInCalendar || isDownInViewPager));
            interceptedByChild = ((isDownInCalendarView && verticalDragStarted));//垂直方向监听，15天天气预报不响应子View触摸事件
            intercept = isIntercepting;
        }

        return intercept;
    }

    /**
     * Sets horizontalDragStarted when horizontal travel from the down point exceeds the slop and
     * the vertical travel. Example: slop 24, dx 30, dy 40 fails because vertical dominates.
     */
    private void determineHorizontalDrag(MotionEvent ev) {
        if (PatchProxy.isSupport(new Object[]{ev}, this, changeQuickRedirect, false, 30139, new Class[]{MotionEvent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ev}, this, changeQuickRedirect, false, 30139, new Class[]{MotionEvent.class}, Void.TYPE);
            return;
        }
        // Local copy because getPointerIndex may reset the field while the check still needs the
        // old id.
        final int activePointerId = this.activePointerId;
        final int pointerIndex = getPointerIndex(ev, activePointerId);
        if (activePointerId == -1 || pointerIndex == -1)
            return;
        // The pointer index only confirms the tracked pointer is still present; distances use the
        // event's raw primary coordinates.
        final float x = ev.getRawX();
        final float y = ev.getRawY();
        final float xDiff = Math.abs(x - lastDownX);
        final float yDiff = Math.abs(y - lastDownY);

        if (xDiff > touchSlop && xDiff > yDiff) {
            horizontalDragStarted = true;
        }
    }

    /**
     * Same test as determineHorizontalDrag with the axes swapped; its result sets
     * interceptedByChild for drags on the 15-day box.
     */
    private void determineVerticalDrag(MotionEvent ev) {
        if (PatchProxy.isSupport(new Object[]{ev}, this, changeQuickRedirect, false, 30140, new Class[]{MotionEvent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ev}, this, changeQuickRedirect, false, 30140, new Class[]{MotionEvent.class}, Void.TYPE);
            return;
        }
        final int activePointerId = this.activePointerId;
        final int pointerIndex = getPointerIndex(ev, activePointerId);
        if (activePointerId == -1 || pointerIndex == -1)
            return;
        final float x = ev.getRawX();
        final float y = ev.getRawY();
        final float xDiff = Math.abs(x - lastDownX);
        final float yDiff = Math.abs(y - lastDownY);
        Logger.e("ScrollTopLayout", "onInterceptTouchEvent determineVerticalDrag: " + "yDiff = " + yDiff + " xDiff = " + xDiff + " mTouchSlop = " + touchSlop + " mIsYBeingDragged = " + (yDiff > touchSlop && yDiff > xDiff));

        if (yDiff > touchSlop && yDiff > xDiff) {
            verticalDragStarted = true;
        }
    }

    /**
     * Returns -1 when the pointer is absent and clears activePointerId so later moves are ignored
     * until the next down.
     */
    private int getPointerIndex(MotionEvent ev, int id) {
        if (PatchProxy.isSupport(new Object[]{ev, new Integer(id)}, this, changeQuickRedirect, false, 30141, new Class[]{MotionEvent.class, Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{ev, new Integer(id)}, this, changeQuickRedirect, false, 30141, new Class[]{MotionEvent.class, Integer.TYPE}, Integer.TYPE)).intValue();
        }
        int activePointerIndex = MotionEventCompat.findPointerIndex(ev, id);
        if (activePointerIndex == -1)
            activePointerId = -1;
        return activePointerIndex;
    }


    //1. 垂直方向和水平方向，分别拦截，定制
    //2. 垂直方向拦截通过自己实现。

    private int activePointerIdY = -1;
    /**
     * Down position and vertical-drag state kept apart from the fields above so this framework
     * callback does not disturb shouldInterceptTouch.
     */
    private boolean isVerticalDragInProgress = false;
    private float initialDownX;
    private float initialDownY;

    /**
     * Called by ViewGroup during super.dispatchTouchEvent; returning true cancels the children and
     * sends the rest of the gesture to this view. Example: slop 24, down at (500,800), move to
     * (505,850): yDiff 50 beats 24 and xDiff 5, so it returns true.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (PatchProxy.isSupport(new Object[]{ev}, this, changeQuickRedirect, false, 30142, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{ev}, this, changeQuickRedirect, false, 30142, new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();
        }
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                activePointerIdY = ev.getPointerId(ev.getActionIndex());
                if (activePointerIdY != -1) {
                    initialDownX = ev.getRawX();
                    initialDownY = ev.getRawY();
                    isVerticalDragInProgress = false;
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (activePointerId != -1) {
                    final float x = ev.getRawX();
                    final float y = ev.getRawY();
                    final float xDiff = Math.abs(x - initialDownX);
                    final float yDiff = Math.abs(y - initialDownY);
                    Logger.e("ScrollTopLayout", "onInterceptTouchEvent determineDrag: " + "yDiff = " + yDiff + " xDiff = " + xDiff + " mTouchSlop = " + touchSlop + " mIsYBeingDragged = " + (yDiff > touchSlop && yDiff > xDiff));

                    if (yDiff > touchSlop && yDiff > xDiff) {
                        isVerticalDragInProgress = true;
                    }
                }
                break;
            }
            default:
                break;
        }
        // Once set, stays true until the next down resets it.
        return isVerticalDragInProgress;
    }

}
