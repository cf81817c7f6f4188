/*
 * Splits each vertical touch gesture between the content underneath and a takeover handled by
 * ScrollCallback, then animates to a resting offset. handleTouchEvent tracks direction from raw
 * screen Y; when onDirectionChanged accepts a direction, the gesture's down time is recorded, the
 * TouchDispatcher gets a CANCEL, and later moves go to onPreScroll until it declines. On release
 * the velocity goes to scrollByFling, which may defer to snapToStick; both pick a target from
 * CalendarScrollContext offsets and call startScroll, whose shared ValueAnimator feeds each Y to
 * onScrollTo through ScrollUpdateListener.
 */
package com.ss.android.weather.feed.main;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewCompat;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.widget.OverScroller;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.category.applog.CategoryManager;
import com.ss.android.article.common.event.NewsFullShowEvent;
import com.ss.android.common.event.EventLogger;
import com.ss.android.messagebus.MessageBus;

/**
 * Handle touch event dispatch, process slide to stick.
 */
public final class MotionTouchHelper {
    public static ChangeQuickRedirect changeRedirect;

    /**
     * Finger moving up, with raw Y falling, is 1 and moving down is 2; the values double as bits
     * in mDirectionMask, so a mask of 3 allows both edges.
     */
    private static final int DIRECTION_UP = 1;
    private static final int DIRECTION_DOWN = 2;

    /**
     * Every default does nothing or returns false or 0, so a subclass that overrides nothing never
     * takes over a gesture.
     */
    public static abstract class ScrollCallback {
        /**
         * Receives the raw-Y delta of each taken-over move, positive when the finger moves down;
         * returning false hands the gesture back and resets direction tracking.
         */
        public boolean onPreScroll(int dy) {
            return false;
        }

        public void onScrollTo(int newY) {

        }

        /**
         * Top, bottom and current offsets are compared with == for edge checks and used as
         * animation start points, so they share the coordinate space of onScrollTo.
         */
        public int getTopOffset() {
            return 0;
        }

        public int getBottomOffset() {
            return 0;
        }

        public int getCurrentOffset() {
            return 0;
        }

        /**
         * Called once per direction change with 1 or 2; returning true takes the rest of the
         * gesture away from the dispatcher.
         */
        public boolean onDirectionChanged(View target, int direction) {
            return false;
        }

        /**
         * Receives the finished flag of snapToStick or scrollByFling before any animation starts,
         * even when nothing then moves.
         */
        public void onStickChanged(boolean up) {

        }
    }

    /**
     * Gets the synthetic CANCEL on takeover and the synthetic DOWN on handback; its return value
     * is ignored.
     */
    public interface TouchDispatcher {
        boolean dispatchTouchEvent(MotionEvent ev);
    }

    /**
     * Obtained lazily by handleTouchEvent, then recycled and set to null by ViewDetachListener,
     * which is why it is package-visible.
     */
    VelocityTracker mVelocityTracker;

    private int mTouchSlop;

    /**
     * Raw Y of the latest ACTION_DOWN, the origin for the first direction decision of a gesture.
     */
    private float mDownRawY;

    /**
     * computeScroll polls this scroller; snapToStick, a takeover and a detach abort it.
     */
    final OverScroller mScroller;

    private final TouchDispatcher mDispatcher;
    private final View mView;

    private Context mAppContext;
    /**
     * Friction from ViewConfiguration used by the spline fling distance.
     */
    private static float mFlingFriction = ViewConfiguration.getScrollFriction();
    /**
     * Static, so all instances share it, and each construction overwrites it with its own
     * context's density.
     */
    private static float mPhysicalCoef;
    /**
     * About 2.358, the ratio ln 0.78 / ln 0.9 used as the exponent base in getFlingDistance.
     */
    private static float DECELERATION_RATE = (float) (Math.log(0.78) / Math.log(0.9));

    public MotionTouchHelper(@NonNull Context context, @NonNull View view,
                             OverScroller scroller,
                             @NonNull TouchDispatcher dispatcher) {
        mView = view;
        // A null scroller is replaced by a decelerate_quint OverScroller built from the given
        // context.
        if (scroller != null) {
            mScroller = scroller;
        } else {
            mScroller = new OverScroller(context,
                    AnimationUtils.loadInterpolator(context,
                            android.R.interpolator.decelerate_quint));
        }
        // The application context serves dip conversion, the category lookup and interpolator
        // loading in the fling code.
        mAppContext = context.getApplicationContext();
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();

        mDispatcher = dispatcher;

        // Pixels per inch from density: density 1.0 gives 160, density 3.0 gives 480.
        final float ppi = context.getResources().getDisplayMetrics().density * 160.0f;
        mPhysicalCoef = ppi * 386.0878f * 0.84f;

        // On detach the listener frees the velocity tracker and stops the scroller.
        view.addOnAttachStateChangeListener(new ViewDetachListener(this));
    }

    /**
     * Bits of DIRECTION_UP and DIRECTION_DOWN; with 0, a declined gesture is never handed back to
     * the dispatcher through a synthetic DOWN.
     */
    public void setDirectionMask(int dispatchTouchDirectionMask) {
        this.mDirectionMask = dispatchTouchDirectionMask;
    }

    /**
     * Without a callback, handleTouchEvent, snapToStick and scrollByFling do nothing and return
     * false.
     */
    public void setCallback(ScrollCallback callback) {
        mCallback = callback;
    }

    ScrollCallback mCallback;

    // motionY
    private int mLastRawY = Integer.MIN_VALUE;

    /**
     * -1 until the finger passes the touch slop in this gesture, 0 after onPreScroll declines,
     * otherwise the last reported direction.
     */
    private int mMotionDirection = -1;

    private int mDirectionMask;

    /**
     * Down time of the gesture now taken over, or -1 when there is none.
     */
    private long mDownTime = -1;

    /**
     * Guard the drag of slide to stick.
     *
     * @param ev motion event
     * @return true if the even consumed
     */
    public boolean handleTouchEvent(@NonNull MotionEvent ev) {
        if (PatchProxy.isSupport(new Object[]{ev}, this, changeRedirect, false, 30106, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{ev}, this, changeRedirect, false, 30106, new Class[]{MotionEvent.class}, Boolean.TYPE);
        }
        // Stays true only for a taken-over move, a newly accepted direction, and an UP that
        // follows a handback within the slop.
        boolean consumed = true;
        final int action = MotionEventCompat.getActionMasked(ev);
        // Checked before the tracker is obtained, so nothing is allocated while no callback is
        // set.
        if (mCallback == null) {
            return false;
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }

        switch (action) {

            case MotionEvent.ACTION_DOWN:
                // DOWN falls through to the default branch, so each new gesture starts with all
                // tracking state reset and is left unconsumed.
                mDownRawY = ev.getRawY();
                mVelocityTracker.clear();
            default:

                // UP, CANCEL and other ends of a taken-over gesture add the last point and pass
                // the velocity, in pixels per second, to scrollByFling; a DOWN never flings.
                if (action != MotionEvent.ACTION_DOWN && isSameGesture(ev)) {
                    mVelocityTracker.addMovement(ev);
                    // 1000ms = one sec
                    mVelocityTracker.computeCurrentVelocity(1000);
                    scrollByFling(mVelocityTracker.getYVelocity());
                    mVelocityTracker.clear();
                }
                mLastRawY = Integer.MIN_VALUE;
                mMotionDirection = -1;
                mDownTime = -1;
                // After a handback, mLastMotionY holds the replayed Y. An UP that comes before the
                // finger travels the slop sends the dispatcher a CANCEL and keeps the event
                // consumed.
                if (action == MotionEvent.ACTION_UP && mLastMotionY != Integer.MIN_VALUE && mDispatcher != null) {
                    // The action is set back after each synthetic dispatch, so the caller sees the
                    // event unchanged.
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                    mDispatcher.dispatchTouchEvent(ev);
                    ev.setAction(action);
                    mLastMotionY = Integer.MIN_VALUE;
                    break;
                }
                mLastMotionY = Integer.MIN_VALUE;
                consumed = false;
                break;

            case MotionEvent.ACTION_MOVE:

                // Once the finger is more than the slop from the handback point, the mark is
                // cleared, so the later UP is left unconsumed.
                if (mLastMotionY != Integer.MIN_VALUE && Math.abs(ev.getY() - mLastMotionY) > mTouchSlop) {
                    mLastMotionY = Integer.MIN_VALUE;
                }
                float rawY = ev.getRawY();

                if (isSameGesture(ev)) {
                    // this gesture was taken over after a direction change
                    if (this.mLastRawY != Integer.MIN_VALUE) {// the first event only records its position
                        // The tracker is fed raw Y, so velocity is measured in screen coordinates
                        // like the offset below; the local location is restored afterward.
                        float olddy = ev.getY();
                        float oldDx = ev.getX();
                        ev.setLocation(oldDx, rawY);
                        mVelocityTracker.addMovement(ev);
                        ev.setLocation(oldDx, olddy);

                        // Example: last raw Y 600 and now 580 give an offset of -20, a 20px upward
                        // move passed to onPreScroll.
                        int offset = (int) rawY - mLastRawY;
                        if (!mCallback.onPreScroll(offset)) {
                            // Declining ends the takeover: direction becomes 0, so the next move
                            // reports a direction again, and mDownTime -1 makes isSameGesture
                            // false from now on.
                            toggleDirection();
                            mDownTime = -1;

                            if (mDispatcher != null && mDirectionMask != 0) {
                                // hand the gesture back to the dispatcher once an allowed edge is reached
                                boolean reachEdge = false;
                                // With DIRECTION_UP allowed, the edge is the bottom offset; with
                                // DIRECTION_DOWN, the top. Either match is enough.
                                if ((mDirectionMask & DIRECTION_UP) == DIRECTION_UP) {
                                    reachEdge = mCallback.getBottomOffset() == mCallback.getCurrentOffset();
                                }
                                if (!reachEdge && (mDirectionMask & DIRECTION_DOWN) == DIRECTION_DOWN) {
                                    reachEdge = mCallback.getTopOffset() == mCallback.getCurrentOffset();
                                }
                                if (reachEdge) {
                                    // The child gets this move as a new DOWN, so it starts its own
                                    // gesture from here; the local Y is kept for the slop check
                                    // above.
                                    ev.setAction(MotionEvent.ACTION_DOWN);
                                    mDispatcher.dispatchTouchEvent(ev);
                                    ev.setAction(action);
                                    mLastMotionY = (int) olddy;
                                }
                            }
                        }
                    }
                    // Recorded on every taken-over move, including one that just handed the
                    // gesture back, so direction tracking resumes from this point.
                    mLastRawY = (int) rawY;
                    break;
                }

                int m;

                // The first decision needs the slop from the down point. Example: slop 24, down at
                // raw Y 500, now 530 gives 30, so DIRECTION_DOWN; at 510 nothing is decided yet.
                if (mMotionDirection == -1) {
                    float absmove = rawY - mDownRawY;
                    if (Math.abs(absmove) >= mTouchSlop) {
                        if (absmove > 0) {
                            m = DIRECTION_DOWN;
                        } else {
                            m = DIRECTION_UP;
                        }
                    } else {
                        m = mMotionDirection;
                    }
                } else if (this.mLastRawY != Integer.MIN_VALUE && rawY != this.mLastRawY) {
                    if (rawY - this.mLastRawY > 0) {
                        m = DIRECTION_DOWN;
                    } else {
                        m = DIRECTION_UP;
                    }
                } else {
                    m = mMotionDirection;
                }

                mLastRawY = (int) rawY;
                // Only a real change is reported: m stays -1 or 0 while undecided, and repeating
                // the current direction does nothing.
                if (m > 0 && m != mMotionDirection) {
                    mMotionDirection = m;
                    consumed = mCallback.onDirectionChanged(mView, m);
                    Logger.debug("MotionDirectionHelper",
                            "dispatchTouchEvent: consumed = " + consumed
                                    + " curMotionDirection = " + m);

                    if (consumed) {
                        // From here isSameGesture is true for this gesture's events, which routes
                        // them to the branch above; the dispatcher gets a CANCEL for the gesture
                        // it had started.
                        mDownTime = ev.getDownTime();
                        if (mDispatcher != null) {
                            ev.setAction(MotionEvent.ACTION_CANCEL);
                            mDispatcher.dispatchTouchEvent(ev);
                            ev.setAction(action);
                        }

                        // Any scroller motion still running stops when the drag is taken over.
                        mScroller.abortAnimation();
                        break;
                    }
                }
                consumed = false;
                break;

        }
        return consumed;
    }

    private int mLastMotionY = Integer.MIN_VALUE;

    /**
     * True only while a takeover is active and the event belongs to the gesture that started it.
     */
    private boolean isSameGesture(MotionEvent ev) {
        if (PatchProxy.isSupport(new Object[]{ev}, this, changeRedirect, false, 30107, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{ev}, this, changeRedirect, false, 30107, new Class[]{MotionEvent.class}, Boolean.TYPE);
        }
        return mDownTime > 0 && mDownTime == ev.getDownTime();
    }

    /**
     * Turns a set direction into 0 and leaves -1 as it is, so the next move compares against the
     * last raw Y and reports whichever direction it finds.
     */
    public void toggleDirection() {
        mMotionDirection = mMotionDirection != -1 ? 0 : -1;
    }

    /**
     * Updates the scroller state.
     */
    public void computeScroll() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 30108, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 30108, new Class[0], Void.TYPE);
            return;
        }
        // computeScrollOffset returns false once the scroller is done, so nothing happens after
        // its last frame.
        if (mScroller.computeScrollOffset()) {

            boolean more = !mScroller.isFinished();

            if (mCallback != null) {
                mCallback.onScrollTo(mScroller.getCurrY());
            }

            // Only an unfinished scroll asks for another frame; the view, its parent and the next
            // animation frame are all invalidated.
            if (more) {
                ViewCompat.postInvalidateOnAnimation(mView);
                ((View) mView.getParent()).invalidate();
                mView.invalidate();
            }
        }
    }

    /**
     * Scroll to stick if any position to stick for current scroll offset and scroll velocity.
     *
     * @param velocityY velocity to current scroll position
     * @return true if any position to stick found
     */
    public boolean snapToStick(float velocityY, boolean byclick) {
        if (PatchProxy.isSupport(new Object[]{new Float(velocityY), new Byte(byclick ? (byte) 1 : (byte) 0)}, this, changeRedirect, false, 30110, new Class[]{Float.TYPE, Boolean.TYPE}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{new Float(velocityY), new Byte(byclick ? (byte) 1 : (byte) 0)}, this, changeRedirect, false, 30110, new Class[]{Float.TYPE, Boolean.TYPE}, Boolean.TYPE);
        }
        if (mCallback == null) {
            return false;
        }
        // Any scroller motion stops first; the new snap runs on mFlingAnimator.
        mScroller.abortAnimation();
        boolean finished;
        int duration = 0;

        // finalY starts at the header offset, and each branch below may replace it.
        int finalY = CalendarScrollContext.getInstance().computeHeaderOffset();
        int bottomOffset = mCallback.getBottomOffset();
        int curY = mCallback.getCurrentOffset();
        boolean canScrollUp;// 完全展开

        // Header translation below its offset: a release with no velocity sticks when curY is
        // already below that offset, an upward velocity always sticks, and a downward one returns
        // to the header offset.
        if (CalendarScrollContext.getInstance().getHeaderTranslationY() < CalendarScrollContext.getInstance().computeHeaderOffset()) {// 日历折叠到feed折叠状态时
            canScrollUp = false;
            if (velocityY == 0) {
                finished = curY < CalendarScrollContext.getInstance().computeHeaderOffset();
            } else {
                if (velocityY < 0) {
                    finished = true;
                } else {
                    finalY = CalendarScrollContext.getInstance().computeHeaderOffset();
                    finished = false;
                }
            }
        } else {// 日历展开到feed折叠状态时
            finished = false;
            // Otherwise a click, or a translation past the full height, unfolds completely to 0;
            // anything else returns to the header offset.
            if (CalendarScrollContext.getInstance().getHeaderTranslationY() > CalendarScrollContext.getInstance().getFullHeight() || byclick) {//滑到最下放
                canScrollUp = true;//完全展开
                finalY = 0;
            } else {
                finalY = CalendarScrollContext.getInstance().computeHeaderOffset();
                canScrollUp = false;
            }
        }
        // A sticky result always targets the callback's bottom offset, overriding finalY.
        if (finished) {
            finalY = bottomOffset;
        }
        int dy = finalY - curY;
        // Reported before the dy check, so the callback learns the result even when nothing moves.
        mCallback.onStickChanged(finished);
        if (dy != 0) {
            if (velocityY != 0) {
                // Example: dy -300 at velocity -3000 px/s is 0.1 s, so 100 ms, times 4 is 400 ms;
                // zero velocity leaves 0.
                duration = Math.round(Math.abs(dy / velocityY) * 1000);

                duration *= 4;
            }
            if (canScrollUp) {
                Bundle data = new Bundle();
                data.putString("method", byclick ? "click" : "slide");
                EventLogger.logEvent("unfold_weather", data);
            } else if (!byclick) {
                Bundle data = new Bundle();
                data.putInt("is_news_sticky", finished ? 1 : 0);
                EventLogger.logEvent("slide_up_on_homepage", data);
            }
            if (finished) {
                MessageBus.post(new NewsFullShowEvent(true));
            }
            // Sticky snaps always take 350 ms; others clamp to 300–600 ms, so 0 becomes 300 and
            // 1000 becomes 600. The listener posts FlagHolder(false) only after a plain return to
            // the header offset.
            startScroll(0, curY, 0, dy, finished ? 350 : Math.min(Math.max(duration, 300), 600), new FlingEndListener(this, finished, canScrollUp));
            ViewCompat.postInvalidateOnAnimation(mView);

            return true;
        }

        return false;
    }

    public boolean scrollByFling(float velocityY) {
        if (PatchProxy.isSupport(new Object[]{new Float(velocityY)}, this, changeRedirect, false, 30111, new Class[]{Float.TYPE}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{new Float(velocityY)}, this, changeRedirect, false, 30111, new Class[]{Float.TYPE}, Boolean.TYPE);
        }
        // Mode 2 uses the snap rules instead of the fling rules below.
        if (CalendarScrollContext.getInstance().getMode() == 2) {
            return snapToStick(velocityY, false);
        }
        if (mCallback == null) {
            return false;
        }
        boolean finished;
        int duration;

        int curY = mCallback.getCurrentOffset();
        int distance;
        Logger.debug("MotionDirectionHelper",
                "scrollByFily() called with: velocityY = [" + velocityY + "]");

        // Velocities under 50dp worth of pixels per second, in either direction, move nothing
        // unless the half-collapse rule below applies.
        if (Math.abs(velocityY) < ViewUtils.dipToPx(mAppContext, 50.0F)) {//滑动太慢 不处理
            distance = 0;
            finished = false;
        } else if (velocityY <= 0) {
            if (curY >= CalendarScrollContext.getInstance().getFeedCollapseOffset()
                    || CategoryManager.getInstance(mAppContext).isNotShownCategory()) {
                Logger.debug("MotionDirectionHelper",
                        "scrollByFily() called with: 没有露出 200dp 则 滑动到 getStickTransY ="
                                + CalendarScrollContext.getInstance().getTitleCollapseOffset());
                distance = CalendarScrollContext.getInstance().getFeedCollapseOffset() - curY;
                finished = false;
            } else {
                Logger.debug("MotionDirectionHelper",
                        "scrollByFily: eed流 以及漏出到 200dp // 此时直接滑动到 顶部");
                distance = CalendarScrollContext.getInstance().getFeedOffset() - curY;
                finished = true;
            }
        } else {
            // A downward fling travels the spline distance for its velocity but never past offset
            // 0. Example: curY -100 and a distance of 778 would reach 678, so distance becomes 100
            // and ends at 0.
            distance = (int) getFlingDistance((int) velocityY);

            Logger.debug("MotionDirectionHelper",
                    "scrollByFily: getSplineFlingDistance isScrollUp "
                            + "distance = " + distance);

            if (curY + distance > 0) {
                distance = 0 - curY;
            }
            finished = false;
        }
        // Any target at or below the half-collapse offset is pulled to the feed offset; the
        // finished flag is left as it is.
        if (curY + distance <= CalendarScrollContext.getInstance().getHalfCollapseOffset()) {
            distance = CalendarScrollContext.getInstance().getFeedOffset() - curY;
        }
        if (finished) {
            MessageBus.post(new NewsFullShowEvent(true));
        }
        // The slide event is logged and onStickChanged is called on every call that gets this far,
        // even when distance is 0.
        Bundle data = new Bundle();
        data.putInt("is_news_sticky", finished ? 1 : 0);
        EventLogger.logEvent("slide_up_on_homepage", data);
        mCallback.onStickChanged(finished);
        if (distance != 0) {
            // Same timing as snapToStick: distance over velocity in ms, times 4, clamped to
            // 300–600 ms. Example: 400 px at 2000 px/s gives 200, then 800, clamped to 600.
            duration = Math.round(Math.abs(distance / velocityY) * 1000);
            duration *= 4;
            Logger.debug("MotionDirectionHelper",
                    "scrollByFily: 开始滑动 curY = " + curY + " distance = " + distance
                            + " during = " + Math
                            .min(Math.max(duration,
                                    300),
                                    600));
            startScroll(0, curY, 0, distance, Math.min(Math.max(duration, 300), 600), null);
            ViewCompat.postInvalidateOnAnimation(mView);
            return true;
        }

        return false;
    }

    /**
     * One animator reused by every startScroll, so starting a scroll replaces the previous run.
     */
    ValueAnimator mFlingAnimator = new ValueAnimator();

    public void startScroll(final int startX, final int startY, final int disX, final int disY, int during, android.animation.Animator.AnimatorListener listener) {
        if (PatchProxy.isSupport(new Object[]{new Integer(startX), new Integer(startY), new Integer(disX), new Integer(disY), new Integer(during), listener}, this, changeRedirect, false, 30112, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, android.animation.Animator.AnimatorListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(startX), new Integer(startY), new Integer(disX), new Integer(disY), new Integer(during), listener}, this, changeRedirect, false, 30112, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, android.animation.Animator.AnimatorListener.class}, Void.TYPE);
            return;
        }
        // cancel runs before the listeners are removed, so a previous run that was still going
        // delivers its cancel and end callbacks first.
        if (mFlingAnimator != null) {
            mFlingAnimator.cancel();
            mFlingAnimator.removeAllListeners();
            mFlingAnimator.removeAllUpdateListeners();
        }
        Logger.debug("MotionDirectionHelper",
                "startScroll() called with: startX = [" + startX + "], startY = [" + startY
                        + "], disX = [" + disX + "], disY = [" + disY + "], during = [" + during
                        + "]");
        ValueAnimator va = mFlingAnimator;
        // Only the Y range is animated, as ints, which the cast in ScrollUpdateListener depends
        // on.
        va.setIntValues(startY, startY + disY);
        va.setDuration(during);
        va.setInterpolator(AnimationUtils
                .loadInterpolator(mAppContext, android.R.interpolator.decelerate_quint));
        // A new update listener each run passes every animated Y to the callback's onScrollTo.
        va.addUpdateListener(new ScrollUpdateListener(this));
        if (listener != null) {
            va.addListener(listener);
        }
        va.start();
    }


    /*
    * Android源码中物体带有摩擦力下降到停止时移动的距离的计算公式
    */

    private double getFlingDeceleration(int velocity) {
        if (PatchProxy.isSupport(new Object[]{new Integer(velocity)}, this, changeRedirect, false, 30114, new Class[]{Integer.TYPE}, Double.TYPE)) {
            return (Double) PatchProxy.accessDispatch(new Object[]{new Integer(velocity)}, this, changeRedirect, false, 30114, new Class[]{Integer.TYPE}, Double.TYPE);
        }
        // Returns ln(0.35·|v| / (friction·coef)), the log term of the spline fling distance.
        final float l = 0.35f * Math.abs(velocity);
        final float decelMinusOne = mFlingFriction * mPhysicalCoef;
        return Math.log(l / decelMinusOne);
    }

    private double getFlingDistance(int velocity) {
        if (PatchProxy.isSupport(new Object[]{new Integer(velocity)}, this, changeRedirect, false, 30113, new Class[]{Integer.TYPE}, Double.TYPE)) {
            return (Double) PatchProxy.accessDispatch(new Object[]{new Integer(velocity)}, this, changeRedirect, false, 30113, new Class[]{Integer.TYPE}, Double.TYPE);
        }
        final double l = getFlingDeceleration(velocity);
        final double decelMinusOne = DECELERATION_RATE - 1.0;
        // Equals friction·coef·(0.35|v| / (friction·coef))^1.736. Example at density 1 with
        // friction 0.015: friction·coef ≈ 778, so 2224 px/s gives a ratio near 1 and a distance
        // near 778 px.
        return mFlingFriction * mPhysicalCoef * Math.exp(DECELERATION_RATE / decelMinusOne * l);
    }
}
