package com.ss.android.article.base.feature.detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.OverScroller;

import com.ss.android.article.base.feature.detail2.webview.ScrollEventReporter;

/**
 * The detail page's body: the article's web view on top and the comment list below it, each one
 * screen high, joined into one vertical page. A drag scrolls the web view until its end, then
 * moves the whole page up to the comments; back down, the list first scrolls to its top, then the
 * page returns to the article. scrollY 0 shows the article, scrollY = height shows the comments.
 */
public class DetailScrollView extends ViewGroup {

    /** Told about the page's position: the comments reached or left, each scroll, and rest. */
    public interface ScrollCallback {
        void onStateChanged(boolean atComment);

        void onScrollChanged(int y);

        void onScrollIdle();
    }

    /** Open straight on the comments (the page asked for them before it loaded). */
    public boolean autoOpenComment;
    /** A scroll to the comments is running. */
    public boolean hasPendingScroll;

    private final OverScroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private VelocityTracker velocityTracker;
    private float lastY;
    private float downY;
    private boolean dragging;

    private WebView webView;
    private View infoHeader;
    private View infoFooter;
    private ScrollCallback callback;
    private ScrollEventReporter scrollMonitor;
    private boolean atComment;
    private boolean scrolled;
    private boolean commentReached;
    private boolean disableInfoLayer;
    private boolean detectContentSizeChange;
    private boolean disableScrollOver;
    private boolean showBottomViewOnFirstLayout;
    private boolean laidOut;

    public DetailScrollView(Context context) {
        this(context, null);
    }

    public DetailScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DetailScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scroller = new OverScroller(context);
        ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();
        minFlingVelocity = config.getScaledMinimumFlingVelocity();
        maxFlingVelocity = config.getScaledMaximumFlingVelocity();
    }

    /** The web view that shows the article; without one the first child is taken. */
    public void setPreloadWebView(WebView webView) {
        this.webView = webView;
    }

    /** The info area's first header and footer (rows of the comment list). */
    public void attachHeaderFooter(View header, View footer) {
        this.infoHeader = header;
        this.infoFooter = footer;
    }

    public void setMyOnChangedListener(ScrollCallback callback) {
        this.callback = callback;
    }

    public void setScrollMonitor(ScrollEventReporter monitor) {
        this.scrollMonitor = monitor;
    }

    public void setDisableInfoLayer(boolean disable) {
        this.disableInfoLayer = disable;
    }

    public void setEnableDetectContentSizeChange(boolean enable) {
        this.detectContentSizeChange = enable;
    }

    /** With true, a drag never leaves the article for the comments (only scrollToComment does). */
    public void setDisableScrollOver(boolean disable) {
        this.disableScrollOver = disable;
    }

    /** With true, the first layout opens on the comments. */
    public void setShowBottomViewOnFirstLayout(boolean show) {
        this.showBottomViewOnFirstLayout = show;
    }

    /** Set by the comment list's scroll listener when its rows come into view. */
    public void notifyCommentReached(boolean reached) {
        this.commentReached = reached;
    }

    /** Back to the article's top, the web view scrolled to its start too. */
    public void resetScroll() {
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
        hasPendingScroll = false;
        scrollTo(0, 0);
        WebView web = getWebView();
        if (web != null) {
            web.scrollTo(0, 0);
        }
    }

    /** Moves the page to the comments. */
    public void scrollToComment() {
        int target = getMaxScroll();
        if (getScrollY() == target) {
            return;
        }
        hasPendingScroll = true;
        scroller.startScroll(0, getScrollY(), 0, target - getScrollY(), 300);
        postInvalidateOnAnimation();
    }

    /** Some of the comment list is on screen. */
    public boolean isCommentVisible() {
        return getScrollY() > 0;
    }

    /** The page is on the comments and the list shows its last row (or was told it was reached). */
    public boolean isBottomReached() {
        if (getScrollY() < getMaxScroll()) {
            return false;
        }
        View list = getListChild();
        return commentReached || list == null || !list.canScrollVertically(1);
    }

    /** The page has moved since the last layout reset. */
    public boolean hasScrolled() {
        return scrolled;
    }

    WebView getWebView() {
        if (webView != null && webView.getParent() == this) {
            return webView;
        }
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof WebView) {
                return (WebView) getChildAt(i);
            }
        }
        return null;
    }

    private View getListChild() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof AbsListView && child.getVisibility() != GONE) {
                return child;
            }
        }
        return null;
    }

    int getMaxScroll() {
        int bottom = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                bottom = Math.max(bottom, child.getBottom());
            }
        }
        return Math.max(0, bottom - getHeight());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int childWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                // Each child is one screen high and scrolls its own content.
                child.measure(childWidth, childHeight);
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.layout(0, top, child.getMeasuredWidth(), top + child.getMeasuredHeight());
                top += child.getMeasuredHeight();
            }
        }
        if (!laidOut && getHeight() > 0) {
            laidOut = true;
            if (showBottomViewOnFirstLayout || autoOpenComment) {
                scrollTo(0, getMaxScroll());
            }
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (t != oldt) {
            scrolled = true;
        }
        boolean nowAtComment = t > 0 && t >= getMaxScroll();
        if (callback != null) {
            callback.onScrollChanged(t);
            if (nowAtComment != atComment) {
                callback.onStateChanged(nowAtComment);
            }
        }
        atComment = nowAtComment;
        if (scrollMonitor != null) {
            scrollMonitor.reportScroll(t, false);
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(0, clamp(scroller.getCurrY()));
            postInvalidateOnAnimation();
        } else if (hasPendingScroll) {
            hasPendingScroll = false;
            if (callback != null) {
                callback.onScrollIdle();
            }
        }
    }

    private int clamp(int y) {
        return Math.max(0, Math.min(y, getMaxScroll()));
    }

    /**
     * Whether the page itself takes a drag by dy (positive: finger moves up): up once the article
     * has no more to show, down while the list is at its top and the page is not at the article.
     */
    private boolean pageTakes(float dy) {
        int scrollY = getScrollY();
        if (dy > 0) {
            if (scrollY >= getMaxScroll()) {
                return false;
            }
            if (scrollY > 0) {
                return true;
            }
            WebView web = getWebView();
            return !disableScrollOver && (web == null || !web.canScrollVertically(1));
        }
        if (scrollY <= 0) {
            return false;
        }
        if (scrollY < getMaxScroll()) {
            return true;
        }
        View list = getListChild();
        return list == null || !list.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                    hasPendingScroll = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = downY - ev.getY();
                if (Math.abs(dy) > touchSlop && pageTakes(dy)) {
                    dragging = true;
                    lastY = ev.getY();
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                int dy = (int) (lastY - ev.getY());
                lastY = ev.getY();
                scrollTo(0, clamp(getScrollY() + dy));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocity = (int) -velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                dragging = false;
                if (Math.abs(velocity) > minFlingVelocity) {
                    // A fling settles on the article or on the comments, whichever it heads to.
                    int target = velocity > 0 ? getMaxScroll() : 0;
                    hasPendingScroll = true;
                    scroller.startScroll(0, getScrollY(), 0, target - getScrollY(), 250);
                    postInvalidateOnAnimation();
                } else if (callback != null) {
                    callback.onScrollIdle();
                }
                return true;
            default:
                return true;
        }
    }
}
