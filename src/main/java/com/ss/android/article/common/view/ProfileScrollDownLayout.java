package com.ss.android.article.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.OverScroller;

import com.ss.android.article.weather.R;

/**
 * The profile page's body (tabs and pages) that slides over the profile header. Its scrollY runs
 * from -maxOffset (opened: the whole header shows above it) to -minOffset (closed: only the title
 * bar's height is left), so the header's bottom edge sits at -scrollY. maxOffset and minOffset
 * come from the layout (maxOffset, minOffset attributes); setMinOffset changes the latter.
 */
public class ProfileScrollDownLayout extends FrameLayout {

    public enum Status {
        OPENED, CLOSED, SCROLLING
    }

    public interface OnScrollChangedListener {
        /**
         * 1 when opened, 0 when closed.
         */
        void onScrollProgressChanged(float progress);

        void onScrollFinished(Status status);
    }

    private final OverScroller scroller;
    private int maxOffset;
    private int minOffset;
    private boolean enable;
    private boolean positioned;
    private Status currentStatus = Status.OPENED;
    private OnScrollChangedListener listener;
    private WebView associatedWebView;
    private AbsListView associatedListView;

    public ProfileScrollDownLayout(Context context) {
        this(context, null);
    }

    public ProfileScrollDownLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ProfileScrollDownLayout);
        maxOffset = a.getDimensionPixelSize(R.styleable.ProfileScrollDownLayout_maxOffset, 0);
        minOffset = a.getDimensionPixelSize(R.styleable.ProfileScrollDownLayout_minOffset, 0);
        a.recycle();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!positioned) {
            positioned = true;
            scrollTo(0, -maxOffset);
        }
    }

    public int getMaxOffset() {
        return maxOffset;
    }

    public int getMinOffset() {
        return minOffset;
    }

    public void setMinOffset(int minOffset) {
        this.minOffset = minOffset;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setAssociatedWebView(WebView webView) {
        this.associatedWebView = webView;
    }

    /** The list page under the body (offset: the list's own top offset, unused here). */
    public void setAssociatedListView(AbsListView listView, int offset) {
        this.associatedListView = listView;
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        this.listener = listener;
    }

    public Status getCurrentStatus() {
        return currentStatus;
    }

    /**
     * Moves the body by dy (positive closes), kept between opened and closed.
     */
    public void scrollByWithStatus(int dx, int dy) {
        if (!enable) {
            return;
        }
        scrollTo(0, clamp(getScrollY() + dy));
    }

    /**
     * Keeps moving the body with the given velocity (positive closes) until it stops or reaches an
     * end.
     */
    public void fling(int velocity) {
        if (!enable) {
            return;
        }
        scroller.fling(0, getScrollY(), 0, velocity, 0, 0, -maxOffset, -minOffset);
        postInvalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(0, clamp(scroller.getCurrY()));
            postInvalidate();
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        int range = maxOffset - minOffset;
        float progress = range > 0 ? (-t - minOffset) / (float) range : 1f;
        Status status = t <= -maxOffset ? Status.OPENED : t >= -minOffset ? Status.CLOSED : Status.SCROLLING;
        boolean statusChanged = status != currentStatus;
        currentStatus = status;
        if (listener != null) {
            listener.onScrollProgressChanged(progress);
            if (statusChanged && status != Status.SCROLLING) {
                listener.onScrollFinished(status);
            }
        }
    }

    private int clamp(int scrollY) {
        return Math.max(-maxOffset, Math.min(-minOffset, scrollY));
    }
}
