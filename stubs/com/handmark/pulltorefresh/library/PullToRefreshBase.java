// Stand-in for the pull-to-refresh library's base view: a vertical container with a loading header (and footer) around the refreshable view; pulling past the header's height and letting go refreshes.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.internal.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Children added to this view stay in this LinearLayout here; the library overrides addView to put
 * them into the refreshable view instead.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    /** The finger moves this many times farther than the header. */
    static final float FRICTION = 2.0f;
    private static final String STATE_SUPER = "ptr_super";
    private static final String STATE_MODE = "ptr_mode";
    private static final String STATE_STATE = "ptr_state";

    private static a loadingLayoutFactory;

    private Mode mode = Mode.PULL_FROM_START;
    private Mode currentMode = Mode.PULL_FROM_START;
    private State state = State.RESET;
    private T refreshableView;
    private FrameLayout refreshableViewWrapper;
    private LoadingLayout headerLayout;
    private LoadingLayout footerLayout;
    private final LoadingLayoutProxy loadingLayoutProxy = new LoadingLayoutProxy();
    private boolean scrollingWhileRefreshingEnabled;
    private boolean beingDragged;
    private float initialMotionY;
    private float lastMotionY;
    private int touchSlop;

    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;
    private j statisticsListener;
    private e overScrollListener;
    private h touchHook;
    private f.a viewScrollListener;

    public PullToRefreshBase(Context context) {
        super(context);
        init(context, null, Mode.PULL_FROM_START);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        // No XML attribute sets the mode here, so a view inflated from a layout always starts as
        // PULL_FROM_START; the library reads its mode from the layout.
        init(context, attrs, Mode.PULL_FROM_START);
    }

    public PullToRefreshBase(Context context, Mode mode) {
        super(context);
        init(context, null, mode);
    }

    /**
     * The style argument is ignored here; the library builds this view's header and footer in that
     * style.
     */
    public PullToRefreshBase(Context context, Mode mode, AnimationStyle style) {
        super(context);
        init(context, null, mode);
    }

    /** Sets the factory that builds the loading header and footer of every view made afterwards. */
    public static void setAnimationStyle(a factory) {
        loadingLayoutFactory = factory;
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public abstract Orientation getPullToRefreshScrollDirection();

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    private void init(Context context, AttributeSet attrs, Mode mode) {
        // Always lays out and pulls vertically, reading only Y; the library's base view also lays
        // out and pulls horizontally when the scroll direction is HORIZONTAL.
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        this.mode = mode;
        TypedArray styled = obtainStyled(context, attrs);
        headerLayout = createLoadingLayout(context, Mode.PULL_FROM_START, styled);
        footerLayout = createLoadingLayout(context, Mode.PULL_FROM_END, styled);
        if (styled != null) {
            styled.recycle();
        }
        refreshableView = createRefreshableView(context, attrs);
        refreshableViewWrapper = new FrameLayout(context);
        refreshableViewWrapper.addView(refreshableView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        super.addView(refreshableViewWrapper, -1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        updateUIForMode();
    }

    /** The app's "PullToRefresh" styleable, looked up by name since the library has no R of its own. */
    private static TypedArray obtainStyled(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return null;
        }
        int attr = context.getResources().getIdentifier("ptrAnimationStyle", "attr", context.getPackageName());
        return attr != 0 ? context.obtainStyledAttributes(attrs, new int[]{attr}) : null;
    }

    private LoadingLayout createLoadingLayout(Context context, Mode mode, TypedArray attrs) {
        LoadingLayout layout = loadingLayoutFactory != null
                ? loadingLayoutFactory.createLoadingLayout(context, mode, getPullToRefreshScrollDirection(), attrs)
                : AnimationStyle.ROTATE.createLoadingLayout(context, mode, getPullToRefreshScrollDirection(), attrs);
        layout.setVisibility(View.INVISIBLE);
        return layout;
    }

    private void updateUIForMode() {
        if (headerLayout.getParent() == this) {
            removeView(headerLayout);
        }
        if (footerLayout.getParent() == this) {
            removeView(footerLayout);
        }
        if (mode.showHeaderLoadingLayout()) {
            super.addView(headerLayout, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (mode.showFooterLoadingLayout()) {
            super.addView(footerLayout, -1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        refreshLoadingViewsSize();
        currentMode = mode != Mode.BOTH ? mode : Mode.PULL_FROM_START;
    }

    /** Hides the header above and the footer below the visible area by negative padding. */
    private void refreshLoadingViewsSize() {
        int top = mode.showHeaderLoadingLayout() ? -headerSize() : 0;
        int bottom = mode.showFooterLoadingLayout() ? -footerSize() : 0;
        setPadding(getPaddingLeft(), top, getPaddingRight(), bottom);
    }

    private int headerSize() {
        if (headerLayout.getMeasuredHeight() == 0) {
            headerLayout.measure(MeasureSpec.makeMeasureSpec(Math.max(getWidth(), 0), MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
        return headerLayout.getMeasuredHeight();
    }

    private int footerSize() {
        if (footerLayout.getMeasuredHeight() == 0) {
            footerLayout.measure(MeasureSpec.makeMeasureSpec(Math.max(getWidth(), 0), MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
        return footerLayout.getMeasuredHeight();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        post(new Runnable() {
            @Override
            public void run() {
                refreshLoadingViewsSize();
            }
        });
    }

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final Mode getMode() {
        return mode;
    }

    public final void setMode(Mode mode) {
        if (mode != this.mode) {
            this.mode = mode;
            updateUIForMode();
        }
    }

    public final State getState() {
        return state;
    }

    public final boolean isRefreshing() {
        return state == State.REFRESHING || state == State.MANUAL_REFRESHING;
    }

    public final void setScrollingWhileRefreshingEnabled(boolean enabled) {
        scrollingWhileRefreshingEnabled = enabled;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
        onRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
        onRefreshListener = null;
    }

    public final void setStatisticsListener(j listener) {
        statisticsListener = listener;
    }

    public final void setOverScrollListener(e listener) {
        overScrollListener = listener;
    }

    public final void setOnTouchHook(h hook) {
        touchHook = hook;
    }

    public final void setOnViewScrollListener(f.a listener) {
        viewScrollListener = listener;
    }

    public final ILoadingLayout getLoadingLayoutProxy() {
        return loadingLayoutProxy;
    }

    public final LoadingLayout getHeaderLayout() {
        return headerLayout;
    }

    public final List<LoadingLayout> getHeaderLayoutList() {
        List<LoadingLayout> list = new ArrayList<>();
        list.add(headerLayout);
        return list;
    }

    /** Shows the refreshing header and tells the refresh listener, as a pull would. */
    public final void setRefreshing() {
        setRefreshing(true);
    }

    /** Shows the refreshing header; the listener is told only when notifyListener is true. */
    public final void setRefreshing(boolean notifyListener) {
        if (!isRefreshing() && mode.permitsPullToRefresh()) {
            setState(State.MANUAL_REFRESHING, notifyListener);
        }
    }

    public final void onRefreshComplete() {
        if (isRefreshing()) {
            setState(State.RESET, false);
        }
    }

    final void setState(State newState, boolean notifyListener) {
        state = newState;
        LoadingLayout layout = currentMode == Mode.PULL_FROM_END ? footerLayout : headerLayout;
        switch (newState) {
            case RESET:
                beingDragged = false;
                headerLayout.resetLayout();
                footerLayout.resetLayout();
                // Jumps back at once with scrollTo; the library animates the header back with a
                // smooth scroll.
                setHeaderScroll(0);
                headerLayout.setVisibility(View.INVISIBLE);
                footerLayout.setVisibility(View.INVISIBLE);
                break;
            case PULL_TO_REFRESH:
                layout.pullToRefreshLayout();
                break;
            case RELEASE_TO_REFRESH:
                layout.releaseToRefreshLayout();
                break;
            case REFRESHING:
            case MANUAL_REFRESHING:
                layout.setVisibility(View.VISIBLE);
                layout.refreshingLayout();
                int size = currentMode == Mode.PULL_FROM_END ? footerSize() : headerSize();
                // Shows the header at once; the library smooth-scrolls it into place.
                setHeaderScroll(currentMode == Mode.PULL_FROM_END ? size : -size);
                if (statisticsListener != null) {
                    statisticsListener.b();
                }
                if (notifyListener) {
                    callRefreshListener();
                }
                break;
            case OVERSCROLLING:
                break;
        }
    }

    private void callRefreshListener() {
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        } else if (onRefreshListener2 != null) {
            if (currentMode == Mode.PULL_FROM_END) {
                onRefreshListener2.onPullUpToRefresh(this);
            } else {
                onRefreshListener2.onPullDownToRefresh(this);
            }
        }
    }

    /** Moves the header (negative) or footer (positive) into view by this many pixels. */
    final void setHeaderScroll(int value) {
        if (value < 0) {
            headerLayout.setVisibility(View.VISIBLE);
        } else if (value > 0) {
            footerLayout.setVisibility(View.VISIBLE);
        }
        scrollTo(0, value);
    }

    final boolean isPullFromStartAllowed() {
        return mode.showHeaderLoadingLayout() && !isRefreshing();
    }

    final void onOverScrollEnded() {
        if (state == State.OVERSCROLLING) {
            setState(State.RESET, false);
            if (overScrollListener != null) {
                overScrollListener.a();
            }
        }
    }

    final void onOverScrolled(int value) {
        state = State.OVERSCROLLING;
        setHeaderScroll(value);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (viewScrollListener != null) {
            viewScrollListener.a(l, t, oldl, oldt);
        }
    }

    private boolean isReadyForPull() {
        switch (mode) {
            case PULL_FROM_START:
                return isReadyForPullStart();
            case PULL_FROM_END:
                return isReadyForPullEnd();
            case BOTH:
                return isReadyForPullStart() || isReadyForPullEnd();
            default:
                return false;
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        if (!mode.permitsPullToRefresh()) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            beingDragged = false;
            return false;
        }
        if (action != MotionEvent.ACTION_DOWN && beingDragged) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (isReadyForPull()) {
                    initialMotionY = lastMotionY = event.getY();
                    beingDragged = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!scrollingWhileRefreshingEnabled && isRefreshing()) {
                    return true;
                }
                checkDragStart(event);
                break;
            default:
                break;
        }
        return beingDragged;
    }

    /** Starts a drag once the finger has moved past the touch slop towards an edge that is ready. */
    private void checkDragStart(MotionEvent event) {
        if (isReadyForPull()) {
            float diff = event.getY() - lastMotionY;
            if (Math.abs(diff) > touchSlop) {
                if (mode.showHeaderLoadingLayout() && diff >= 1f && isReadyForPullStart()) {
                    startDrag(event, Mode.PULL_FROM_START);
                } else if (mode.showFooterLoadingLayout() && diff <= -1f && isReadyForPullEnd()) {
                    startDrag(event, Mode.PULL_FROM_END);
                }
            }
        }
    }

    private void startDrag(MotionEvent event, Mode direction) {
        lastMotionY = event.getY();
        beingDragged = true;
        currentMode = direction;
        if (statisticsListener != null) {
            statisticsListener.a();
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (!mode.permitsPullToRefresh()) {
            return false;
        }
        if (!scrollingWhileRefreshingEnabled && isRefreshing()) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (isReadyForPull()) {
                    initialMotionY = lastMotionY = event.getY();
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                // Reached without an intercept when the refreshable view took no part of the gesture.
                if (!beingDragged) {
                    checkDragStart(event);
                }
                if (beingDragged) {
                    lastMotionY = event.getY();
                    pullEvent();
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (beingDragged) {
                    beingDragged = false;
                    if (state == State.RELEASE_TO_REFRESH) {
                        setState(State.REFRESHING, true);
                    } else if (!isRefreshing()) {
                        if (statisticsListener != null) {
                            statisticsListener.a(Math.abs(lastMotionY - initialMotionY) / FRICTION);
                        }
                        setState(State.RESET, false);
                    }
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    private void pullEvent() {
        int value;
        int size;
        if (currentMode == Mode.PULL_FROM_END) {
            value = Math.round(Math.max(initialMotionY - lastMotionY, 0) / FRICTION);
            size = footerSize();
        } else {
            value = Math.round(Math.min(initialMotionY - lastMotionY, 0) / FRICTION);
            size = headerSize();
        }
        setHeaderScroll(value);
        LoadingLayout layout = currentMode == Mode.PULL_FROM_END ? footerLayout : headerLayout;
        if (value != 0 && !isRefreshing()) {
            layout.a(Math.abs(value));
            if (state != State.PULL_TO_REFRESH && size >= Math.abs(value)) {
                setState(State.PULL_TO_REFRESH, false);
            } else if (state == State.PULL_TO_REFRESH && size < Math.abs(value)) {
                setState(State.RELEASE_TO_REFRESH, false);
            }
        }
        if (touchHook != null) {
            touchHook.a();
        }
    }

    protected void onPtrSaveInstanceState(Bundle saveState) {
    }

    protected void onPtrRestoreInstanceState(Bundle savedInstanceState) {
    }

    /**
     * Saves only the mode and the state here; the library also keeps the
     * scrolling-while-refreshing setting.
     */
    @Override
    protected final Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        onPtrSaveInstanceState(bundle);
        bundle.putInt(STATE_MODE, mode.ordinal());
        bundle.putInt(STATE_STATE, state.ordinal());
        bundle.putParcelable(STATE_SUPER, super.onSaveInstanceState());
        return bundle;
    }

    @Override
    protected final void onRestoreInstanceState(Parcelable saved) {
        if (saved instanceof Bundle) {
            Bundle bundle = (Bundle) saved;
            setMode(Mode.values()[bundle.getInt(STATE_MODE, 0)]);
            super.onRestoreInstanceState(bundle.getParcelable(STATE_SUPER));
            State restored = State.values()[bundle.getInt(STATE_STATE, 0)];
            if (restored == State.REFRESHING || restored == State.MANUAL_REFRESHING) {
                setState(restored, true);
            }
            onPtrRestoreInstanceState(bundle);
            return;
        }
        super.onRestoreInstanceState(saved);
    }

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH, MANUAL_REFRESH_ONLY;

        boolean permitsPullToRefresh() {
            return this != DISABLED && this != MANUAL_REFRESH_ONLY;
        }

        boolean showHeaderLoadingLayout() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean showFooterLoadingLayout() {
            return this == PULL_FROM_END || this == BOTH || this == MANUAL_REFRESH_ONLY;
        }
    }

    public enum State { RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, MANUAL_REFRESHING, OVERSCROLLING }

    public enum Orientation { VERTICAL, HORIZONTAL }

    public enum AnimationStyle {
        ROTATE, FLIP;

        public LoadingLayout createLoadingLayout(Context context, Mode mode, Orientation orientation, TypedArray attrs) {
            return new DefaultLoadingLayout(context, mode, orientation, attrs, this == FLIP);
        }
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** Builds the loading header and footer. */
    public interface a {
        LoadingLayout createLoadingLayout(Context context, Mode mode, Orientation orientation, TypedArray attrs);
    }

    /** Told when a fling's over-scroll of the header has ended. */
    public interface e {
        void a();
    }

    /** Told on every move of a pull. */
    public interface h {
        void a();
    }

    /** Pull statistics: a() a pull starts, b() a refresh starts, a(distance) a pull is let go without refreshing. */
    public interface j {
        void a();

        void b();

        void a(float distance);
    }

    /** Applies label, colour and drawable settings to the header and the footer alike. */
    private final class LoadingLayoutProxy implements ILoadingLayout {
        @Override
        public void setPullLabel(CharSequence label) {
            headerLayout.setPullLabel(label);
            footerLayout.setPullLabel(label);
        }

        @Override
        public void setReleaseLabel(CharSequence label) {
            headerLayout.setReleaseLabel(label);
            footerLayout.setReleaseLabel(label);
        }

        @Override
        public void setRefreshingLabel(CharSequence label) {
            headerLayout.setRefreshingLabel(label);
            footerLayout.setRefreshingLabel(label);
        }

        @Override
        public void setTextColor(int color) {
            headerLayout.setTextColor(color);
            footerLayout.setTextColor(color);
        }

        @Override
        public void setTheme(boolean isDay) {
            headerLayout.setTheme(isDay);
            footerLayout.setTheme(isDay);
        }

        @Override
        public void setLoadingDrawable(android.graphics.drawable.Drawable drawable) {
            headerLayout.setLoadingDrawable(drawable);
            footerLayout.setLoadingDrawable(drawable);
        }

        @Override
        public void setProgressDrawable(android.graphics.drawable.Drawable drawable) {
            headerLayout.setProgressDrawable(drawable);
            footerLayout.setProgressDrawable(drawable);
        }
    }
}
