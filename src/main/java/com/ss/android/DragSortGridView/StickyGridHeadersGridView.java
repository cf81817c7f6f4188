package com.ss.android.DragSortGridView;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.ss.android.DragSortGridView.animation.ChildAnimationController;

/**
 * A GridView whose HeaderGridAdapter's sections each start with a header row across the grid
 * (see HeaderAdapterWrapper). A tap on the header's view of id headerClickViewId clicks it. The
 * child animation controller, when set, animates items added to the grid.
 */
public class StickyGridHeadersGridView extends GridView {
    protected HeaderAdapterWrapper adapterWrapper;
    /** Slides the items a drag passes over; the drag-sort subclass makes it. */
    protected DragHelper dragHelper;
    private int headerClickViewId;
    private ChildAnimationController childAnimationController;
    private float headerDownX;
    private float headerDownY;
    private boolean headerTap;

    public StickyGridHeadersGridView(Context context) {
        this(context, null);
    }

    public StickyGridHeadersGridView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.gridViewStyle);
    }

    public StickyGridHeadersGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // a header is drawn across the empty cells after it
        setClipChildren(false);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (adapter instanceof HeaderGridAdapter) {
            this.adapterWrapper = new HeaderAdapterWrapper(getContext(), this, (HeaderGridAdapter) adapter);
            this.adapterWrapper.setNumColumns(Math.max(1, getNumColumns()));
            super.setAdapter(this.adapterWrapper);
        } else {
            this.adapterWrapper = null;
            super.setAdapter(adapter);
        }
    }

    @Override
    public void setNumColumns(int numColumns) {
        super.setNumColumns(numColumns);
        if (this.adapterWrapper != null) {
            this.adapterWrapper.setNumColumns(numColumns);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (this.adapterWrapper != null && getNumColumns() > 0) {
            this.adapterWrapper.setNumColumns(getNumColumns());
        }
    }

    /** The item listeners hear the adapter's own position; a tap on a header row or a padding cell is none of theirs. */
    @Override
    public void setOnItemClickListener(final OnItemClickListener listener) {
        super.setOnItemClickListener(listener == null ? null : new OnItemClickListener() {
            @Override
            public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
                int item = itemPosition(position);
                if (item >= 0) {
                    listener.onItemClick(parent, view, item, id);
                }
            }
        });
    }

    @Override
    public void setOnItemLongClickListener(final OnItemLongClickListener listener) {
        super.setOnItemLongClickListener(listener == null ? null : new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
                int item = itemPosition(position);
                return item >= 0 && listener.onItemLongClick(parent, view, item, id);
            }
        });
    }

    /** The adapter's position of the item at a grid position, negative for a header or padding cell. */
    private int itemPosition(int position) {
        return this.adapterWrapper != null ? this.adapterWrapper.translate(position)[0] : position;
    }

    public int getCountForHeader(int header) {
        return this.adapterWrapper != null ? this.adapterWrapper.getCountForHeader(header) : 0;
    }

    public int getHeaderCounts() {
        return this.adapterWrapper != null ? this.adapterWrapper.getNumHeaders() : 0;
    }

    /** Headers here always scroll with their sections (the grid draws no pinned header). */
    public void setAreHeadersSticky(boolean sticky) {
    }

    public void setHeaderClickViewId(int id) {
        this.headerClickViewId = id;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            this.headerDownX = ev.getX();
            this.headerDownY = ev.getY();
            this.headerTap = true;
        } else if (action == MotionEvent.ACTION_MOVE && this.headerTap) {
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            if (Math.abs(ev.getX() - this.headerDownX) > slop || Math.abs(ev.getY() - this.headerDownY) > slop) {
                this.headerTap = false;
            }
        } else if (action == MotionEvent.ACTION_UP && this.headerTap
                && clickHeaderView((int) ev.getX(), (int) ev.getY())) {
            this.headerTap = false;
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.dispatchTouchEvent(cancel);
            cancel.recycle();
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /** Clicks the header view of id headerClickViewId when (x, y) falls on it. */
    private boolean clickHeaderView(int x, int y) {
        if (this.headerClickViewId == 0 || this.adapterWrapper == null) {
            return false;
        }
        int position = pointToPosition(x, y);
        if (position == INVALID_POSITION || this.adapterWrapper.translate(position)[0] >= 0) {
            return false;
        }
        int columns = Math.max(1, getNumColumns());
        View cell = getChildAt(position - position % columns - getFirstVisiblePosition());
        if (!(cell instanceof HeaderAdapterWrapper.HeaderCell)) {
            return false;
        }
        View header = ((HeaderAdapterWrapper.HeaderCell) cell).getHeaderView();
        View target = header != null ? header.findViewById(this.headerClickViewId) : null;
        if (target == null || target.getVisibility() != VISIBLE) {
            return false;
        }
        Rect rect = new Rect(0, 0, target.getWidth(), target.getHeight());
        View v = target;
        while (v != cell && v != null) {
            rect.offset(v.getLeft(), v.getTop());
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        rect.offset(cell.getLeft(), cell.getTop());
        if (!rect.contains(x, y)) {
            return false;
        }
        return target.performClick();
    }

    /** The items from..to slide one cell toward from (see DragHelper); nothing before a drag made the helper. */
    public void animateMove(int from, int to, int current) {
        if (this.dragHelper != null) {
            this.dragHelper.animateMove(from, to, current);
        }
    }

    public void setChildAnimationController(ChildAnimationController controller) {
        this.childAnimationController = controller;
    }

    /** Flies view (shown in container) to the grid cell of item position. */
    public void animateAddItem(FrameLayout container, View view, int position) {
        if (this.childAnimationController != null) {
            this.childAnimationController.animateAddItem(container, view, position);
        }
    }

    public boolean isAnimating() {
        return this.childAnimationController != null && this.childAnimationController.isAnimating();
    }

    /** Whether the items after an added one move back (desc) or forward to make room. */
    public void setOrderDesc(boolean desc) {
        if (this.childAnimationController != null) {
            this.childAnimationController.setOrderDesc(desc);
        }
    }
}
