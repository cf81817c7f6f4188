/*
 * Draws section headers supplied by a PinnedHeaderAdapter over the top of the list's rows.
 * setAdapter sizes an array of header slots from the adapter's header count. Each scroll refreshes
 * the header views and then calls configurePinnedHeader, where the adapter can set each slot's
 * visibility and vertical offset through the setHeader methods. onMeasure and onLayout size the
 * header views to the list's width, and dispatchDraw paints the visible ones after the rows,
 * shifted by their offsets.
 */
package com.ss.android.common.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView that keeps its adapter's section header pinned over the top of the list while the
 * section scrolls under it; the next section's first row pushes it up. The adapter (a
 * PinnedHeaderAdapter) places the headers on each scroll through configurePinnedHeader.
 */
public class PinnedHeaderListView extends ListView implements AbsListView.OnScrollListener {

    public interface PinnedHeaderAdapter {
        int getPinnedHeaderCount();

        /**
         * convertView is the view this slot last held, or null the first time, so the adapter can
         * return it again instead of building a new one.
         */
        View getPinnedHeaderView(int viewIndex, View convertView, ViewGroup parent);

        /**
         * Called on every scroll after the header views are refreshed; setHeaderInvisible,
         * setHeaderPinnedAtTop and setFadingHeader change the flag and offset that dispatchDraw
         * reads.
         */
        void configurePinnedHeader(PinnedHeaderListView listView);

        int getPinnedHeaderState(int position);
    }

    private static final class PinnedHeader {
        View view;
        boolean visible;
        /**
         * Vertical offset in pixels from the list's top; a negative value draws the header partly
         * above the list.
         */
        int y;
    }

    private PinnedHeaderAdapter adapter;
    /**
     * Empty until an adapter is set, so measuring, layout, scrolling and drawing loop over
     * nothing.
     */
    private PinnedHeader[] headers = new PinnedHeader[0];
    private OnScrollListener onScrollListener;
    private boolean drawPinnedHeader = true;

    public PinnedHeaderListView(Context context) {
        this(context, null);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The list listens to its own scrolling; onScroll is what keeps the headers current.
        super.setOnScrollListener(this);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // An adapter that is not a PinnedHeaderAdapter gives zero header slots, and the list
        // behaves like a plain ListView.
        this.adapter = adapter instanceof PinnedHeaderAdapter ? (PinnedHeaderAdapter) adapter : null;
        int count = this.adapter != null ? this.adapter.getPinnedHeaderCount() : 0;
        // Slots are rebuilt fresh, so header views from a previous adapter are dropped.
        this.headers = new PinnedHeader[count];
        for (int i = 0; i < count; i++) {
            this.headers[i] = new PinnedHeader();
        }
        super.setAdapter(adapter);
    }

    /** Scroll listeners set from outside are told too; the list keeps listening itself. */
    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        this.onScrollListener = listener;
        super.setOnScrollListener(this);
    }

    public void setDrawPinnedHeader(boolean drawPinnedHeader) {
        this.drawPinnedHeader = drawPinnedHeader;
        invalidate();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (this.adapter != null) {
            for (int i = 0; i < this.headers.length; i++) {
                View headerView = this.adapter.getPinnedHeaderView(i, this.headers[i].view, this);
                // A different view instance has never been measured or laid out, so a layout pass
                // is requested; reusing the same view skips it.
                if (headerView != this.headers[i].view) {
                    this.headers[i].view = headerView;
                    requestLayout();
                }
            }
            this.adapter.configurePinnedHeader(this);
            // Redraws so headers appear at the offsets the adapter just set.
            invalidate();
        }
        // The outside listener is told after the headers are updated.
        if (this.onScrollListener != null) {
            this.onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (this.onScrollListener != null) {
            this.onScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        // The width is fixed to the list's width and the height is left free, so each header takes
        // its natural height.
        int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        for (PinnedHeader header : this.headers) {
            if (header.view != null) {
                header.view.measure(widthSpec, heightSpec);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        for (PinnedHeader header : this.headers) {
            if (header.view != null) {
                // Each header sits at the origin; dispatchDraw places it on screen with a canvas
                // translation, not through layout.
                header.view.layout(0, 0, header.view.getMeasuredWidth(), header.view.getMeasuredHeight());
            }
        }
    }

    public void setHeaderInvisible(int viewIndex, boolean animate) {
        // An index at or beyond the header count is ignored.
        if (viewIndex < this.headers.length) {
            this.headers[viewIndex].visible = false;
        }
    }

    public void setHeaderPinnedAtTop(int viewIndex, int y, boolean animate) {
        if (viewIndex < this.headers.length) {
            this.headers[viewIndex].visible = true;
            this.headers[viewIndex].y = y;
        }
    }

    /**
     * fade: the row at position is the last of its section, so the header moves up with that
     * row's bottom edge once the edge is above the header's own bottom.
     */
    public void setFadingHeader(int viewIndex, int position, boolean fade) {
        if (viewIndex >= this.headers.length) {
            return;
        }
        PinnedHeader header = this.headers[viewIndex];
        header.visible = true;
        header.y = 0;
        // The row index is relative to the first visible row; getChildAt gives null when the row
        // is not on screen, and the header then stays at 0.
        View row = getChildAt(position - getFirstVisiblePosition());
        if (fade && row != null && header.view != null) {
            int height = header.view.getHeight();
            // Example: header height 40 and row bottom 25 give y = -15, so the header is pushed
            // 15px up; a row bottom of 50 leaves it at 0.
            if (row.getBottom() < height) {
                header.y = row.getBottom() - height;
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The rows are drawn first, so headers paint over them.
        super.dispatchDraw(canvas);
        if (!this.drawPinnedHeader) {
            return;
        }
        for (PinnedHeader header : this.headers) {
            if (header.visible && header.view != null) {
                // The save and restore undo each translation before the next header is drawn.
                int saved = canvas.save();
                canvas.translate(0, header.y);
                header.view.draw(canvas);
                canvas.restoreToCount(saved);
            }
        }
    }
}
