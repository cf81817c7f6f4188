/*
 * Shows a panel that slides up into its own application window above an activity, and lets it be
 * dragged, flung or tapped away. The panel's position is one integer, offset, the vertical scroll
 * of swipeLayout between closedOffset and openOffset. Drags reported by NewSwipeDownLayout move it
 * directly, while open and close run 300 ms animators whose update listener writes it each frame.
 * ShowAnimatorListener, HideAnimatorListener and OffsetUpdateListener write offset and state and
 * call attachView and detachView, so the root view is in the window from the start of an open
 * until a close finishes. Closes started by a gesture, the back key or a touch that reaches the
 * root view post a PanelCloseEvent naming the trigger.
 */
package com.ss.android.ugc.detail.detail.widget;

import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.support.v4.view.animation.PathInterpolatorCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;
import com.ss.android.messagebus.MessageBus;
import com.ss.android.ugc.detail.event.PanelCloseEvent;

public class SwipeDownController implements NewSwipeDownLayout.SwipeDownCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Close eases in and out; open follows a cubic Bezier curve that starts fast and settles
     * gently.
     */
    private static final Interpolator ACCELERATE_INTERPOLATOR = new AccelerateDecelerateInterpolator();
    private static final Interpolator EASE_OUT_INTERPOLATOR = PathInterpolatorCompat.create(0.32f, 0.94f, 0.6f, 1f);

    /**
     * The animator listeners write these values as bare literals (0, 1, 2 and 3), so renumbering
     * them here breaks that shared state.
     */
    private final int STATE_SHOWING = 0;
    private final int STATE_HIDING = 1;
    private final int STATE_OPEN = 2;
    private final int STATE_CLOSED = 3;
    private final int STATE_DRAGGING = 4;

    /**
     * openOffset is 0 and closedOffset is minus the measured panel height; offset is kept inside
     * that range, for example between -800 and 0 for an 800 px panel.
     */
    int openOffset;
    int closedOffset;
    int offset;
    int state = STATE_CLOSED;
    /**
     * Guards the window calls so the root view is added and removed at most once per cycle.
     */
    private boolean attached = false;
    private Activity activity;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    /**
     * Platform minimum fling speed in pixels per second, used in onRelease as the bar for a
     * sideways dismiss fling.
     */
    private int flingVelocity;
    private View rootView;
    NewSwipeDownLayout swipeLayout;
    private View contentView;

    private ValueAnimator openAnimator;
    private ValueAnimator closeAnimator;

    /**
     * One instance of each listener is shared by every animator the controller creates, so their
     * fields persist between runs.
     */
    private AnimatorListenerAdapter openListener = new ShowAnimatorListener(this);
    private AnimatorListenerAdapter closeListener = new HideAnimatorListener(this);

    SwipeDownListener listener;


    public SwipeDownController(Activity activity) {
        this.activity = activity;

        // Inflated without a parent because it becomes the root of its own window in attachView.
        rootView = LayoutInflater.from(activity).inflate(R.layout.new_swipe_down_layout,
                null);
        // Touches that the children leave unhandled reach the root and count as a tap on the
        // shadow.
        rootView.setOnTouchListener(new TouchDismissListener(this));

        swipeLayout = rootView.findViewById(R.id.swipe_down_layout);
        swipeLayout.setSwipeDownListener(this);
        // measure against the full screen size
        int screenHeight = ViewUtils.getScreenHeight(activity);
        int screenWidth = ViewUtils.getScreenWidth(activity);
        // Measuring up front gives swipeLayout a height before the view is ever attached, which
        // closedOffset needs.
        rootView.measure(View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(screenHeight, View.MeasureSpec.EXACTLY));

        int swipeLayoutHeight = swipeLayout.getMeasuredHeight();
        openOffset = 0;
        // A negative scroll shows the content shifted down, so minus the height pushes the panel
        // fully below its own bounds.
        closedOffset = -swipeLayoutHeight;
        offset = closedOffset;
        swipeLayout.scrollTo(0, offset);

        windowManager = (WindowManager) this.activity.getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.format = PixelFormat.TRANSPARENT;

        // Layout-in-screen and fullscreen let the window use the whole display; adjust-nothing
        // stops the input method from resizing or panning it.
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        layoutParams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING;

        flingVelocity = ViewConfiguration.get(activity).getScaledMinimumFlingVelocity();
    }

    final void attachView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 26979, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 26979, new Class[0], Void.TYPE);
            return;
        }
        // Does nothing when already attached or when the activity is missing or finishing.
        if (!attached && windowManager != null && activity != null && !activity.isFinishing()) {
            windowManager.addView(rootView, layoutParams);
            attached = true;
        }
    }

    final void detachView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 26980, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 26980, new Class[0], Void.TYPE);
            return;
        }
        // If the activity is already finishing, nothing is removed and attached stays true.
        if (attached && windowManager != null && activity != null && !activity.isFinishing()) {
            windowManager.removeViewImmediate(rootView);
            attached = false;
        }
    }

    @Override
    public boolean onDrag(float yOffset) {
        if (PatchProxy.isSupport(new Object[]{new Float(yOffset)}, this, changeQuickRedirect, false, 26981, new Class[]{Float.TYPE}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{new Float(yOffset)}, this, changeQuickRedirect, false, 26981, new Class[]{Float.TYPE}, Boolean.TYPE);
        }
        boolean changed = false;
        // Drags are ignored while an open or close animation runs. offset -= yOffset truncates the
        // float result toward zero: offset -300 with yOffset 12.7 gives -312.7, stored as -312,
        // then clamped to [closedOffset, openOffset].
        if (state != STATE_SHOWING && state != STATE_HIDING) {
            int lastOffset = offset;
            offset -= yOffset;
            offset = Math.min(offset, openOffset);
            offset = Math.max(offset, closedOffset);
            // The state becomes dragging even when the offset is pinned at a bound, so the
            // following onRelease still decides between open and close.
            state = STATE_DRAGGING;
            if (lastOffset != offset) {
                swipeLayout.scrollTo(0, offset);
                changed = true;
            }
        }

        // True only when the panel actually moved.
        return changed;
    }

    @Override
    public void onRelease(float xVelocity, float yVelocity) {
        if (PatchProxy.isSupport(new Object[]{new Float(xVelocity), new Float(yVelocity)}, this, changeQuickRedirect, false, 26982, new Class[]{Float.TYPE, Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Float(xVelocity), new Float(yVelocity)}, this, changeQuickRedirect, false, 26982, new Class[]{Float.TYPE, Float.TYPE}, Void.TYPE);
            return;
        }
        if (state == STATE_DRAGGING) {
            boolean shouldClose;
            // A close is chosen for a fling to the right that is mostly sideways and faster than
            // flingVelocity, or when the panel sits past the halfway point toward closed. With
            // closedOffset -800 the midpoint is -400: a release at -450 closes, one at -350
            // reopens.
            shouldClose = xVelocity > 0 && Math.abs(xVelocity) > Math.abs(yVelocity) && Math.abs(xVelocity) > flingVelocity;
            shouldClose = shouldClose || offset < ((closedOffset + openOffset) / 2);
            if (!shouldClose) {
                open();
            } else if (close() && contentView != null) {
                MessageBus.post(new PanelCloseEvent(contentView.getId(), "gesture"));
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 26983, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 26983, new Class[0], Void.TYPE);
            return;
        }
        if (close() && contentView != null) {
            MessageBus.post(new PanelCloseEvent(contentView.getId(), "android_back_button"));
        }
    }

    @Override
    public boolean onShadowTouch() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 26984, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 26984, new Class[0], Boolean.TYPE);
        }
        if (close() && contentView != null) {
            MessageBus.post(new PanelCloseEvent(contentView.getId(), "shadow"));
        }
        // The touch is always consumed, even when the panel was already closed.
        return true;
    }

    public void setSwipeListener(SwipeDownListener listener) {
        this.listener = listener;
    }

    public ViewGroup getContainer() {
        return swipeLayout;
    }

    public boolean isOpen() {
        // Dragging counts as open; hiding does not.
        return state == STATE_SHOWING || state == STATE_OPEN || state == STATE_DRAGGING;
    }

    public void setContentView(View contentView) {
        if (PatchProxy.isSupport(new Object[]{contentView}, this, changeQuickRedirect, false, 26985, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{contentView}, this, changeQuickRedirect, false, 26985, new Class[]{View.class}, Void.TYPE);
            return;
        }
        this.contentView = contentView;
        swipeLayout.setContentView(contentView);
        // Resets to closed and scrolls there directly, without animating, detaching or notifying
        // the listener.
        state = STATE_CLOSED;
        offset = closedOffset;
        swipeLayout.scrollTo(0, offset);
    }

    public void open() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 26986, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 26986, new Class[0], Void.TYPE);
            return;
        }
        if (state == STATE_SHOWING || state == STATE_OPEN) {
            return;
        }
        // Cancelling runs HideAnimatorListener's cancel path at once, which sets offset to
        // closedOffset, detaches the view and calls onHidden before the new animator reads offset,
        // so this open starts from fully closed.
        if (closeAnimator != null && closeAnimator.isRunning()) {
            closeAnimator.cancel();
        }
        openAnimator = createOffsetAnimator(offset, openOffset);
        openAnimator.addListener(openListener);
        openAnimator.setInterpolator(EASE_OUT_INTERPOLATOR);
        openAnimator.start();
    }

    public boolean close() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 26987, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 26987, new Class[0], Boolean.TYPE);
        }
        if (state == STATE_HIDING || state == STATE_CLOSED) {
            return false;
        }
        // Cancelling likewise runs snapToOpen, leaving offset at openOffset, so in that case the
        // close starts from fully open.
        if (openAnimator != null && openAnimator.isRunning()) {
            openAnimator.cancel();
        }
        closeAnimator = createOffsetAnimator(offset, closedOffset);
        closeAnimator.addListener(closeListener);
        closeAnimator.setInterpolator(ACCELERATE_INTERPOLATOR);
        closeAnimator.start();
        // Returns false when already hiding or closed, which callers use to post their close event
        // only once.
        return true;
    }

    private ValueAnimator createOffsetAnimator(int start, int end) {
        if (PatchProxy.isSupport(new Object[]{start, end}, this, changeQuickRedirect, false, 26988, new Class[]{Integer.TYPE, Integer.TYPE}, ValueAnimator.class)) {
            return (ValueAnimator) PatchProxy.accessDispatch(new Object[]{start, end}, this, changeQuickRedirect, false, 26988, new Class[]{Integer.TYPE, Integer.TYPE}, ValueAnimator.class);
        }
        ValueAnimator valueAnimator = ValueAnimator.ofInt(start, end);
        // Each animator gets a fresh update listener; the start and end listeners are added by
        // open and close.
        valueAnimator.addUpdateListener(new OffsetUpdateListener(this));
        valueAnimator.setDuration(300);

        return valueAnimator;
    }

    /**
     * onShown fires at the start of an open animation; onHidden fires after a close animation ends
     * or is cancelled.
     */
    public interface SwipeDownListener {
        void onShown();

        void onHidden();
    }
}
