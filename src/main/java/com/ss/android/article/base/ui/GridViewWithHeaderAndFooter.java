package com.ss.android.article.base.ui;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid that shows header views above its items and footer views below them, each across the
 * full width. The adapter given to setAdapter is wrapped: a header or footer takes one row (its
 * first cell holds the view, the others are blank of the same height), and the last item row is
 * filled up with invisible cells so the footers start on a row of their own.
 */
public class GridViewWithHeaderAndFooter extends GridView {
    private final List<View> headers = new ArrayList<View>();
    private final List<View> footers = new ArrayList<View>();
    private ListAdapter innerAdapter;
    private HeaderFooterAdapter wrapper;
    private int lastColumns;

    public GridViewWithHeaderAndFooter(Context context) {
        super(context);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addHeaderView(View view) {
        headers.add(wrapFullWidth(view));
        if (innerAdapter != null) {
            setAdapter(innerAdapter);
        }
    }

    public void addFooterView(View view) {
        footers.add(wrapFullWidth(view));
        if (innerAdapter != null) {
            setAdapter(innerAdapter);
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (wrapper != null) {
            wrapper.release();
            wrapper = null;
        }
        innerAdapter = adapter;
        if (adapter != null && (!headers.isEmpty() || !footers.isEmpty())) {
            wrapper = new HeaderFooterAdapter(adapter);
            super.setAdapter(wrapper);
        } else {
            super.setAdapter(adapter);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The rows of the wrapper depend on the column count, known only once measured.
        if (wrapper != null && columns() != lastColumns) {
            lastColumns = columns();
            wrapper.notifyDataSetChanged();
        }
    }

    int columns() {
        int n = getNumColumns();
        return n > 0 ? n : 1;
    }

    private View wrapFullWidth(View view) {
        FullWidthLayout container = new FullWidthLayout(getContext());
        ViewGroup.LayoutParams params = view.getLayoutParams();
        container.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                params != null ? params.height : ViewGroup.LayoutParams.WRAP_CONTENT));
        return container;
    }

    /** Holds a header or footer: as wide as the grid's content, whatever the column width. */
    private class FullWidthLayout extends FrameLayout {
        FullWidthLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = GridViewWithHeaderAndFooter.this.getMeasuredWidth() - getPaddingOf();
            if (width > 0) {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

        private int getPaddingOf() {
            return GridViewWithHeaderAndFooter.this.getPaddingLeft() + GridViewWithHeaderAndFooter.this.getPaddingRight();
        }
    }

    /** A blank cell as tall as the header or footer in the first cell of its row. */
    private static class SpacerView extends View {
        private final View rowView;

        SpacerView(Context context, View rowView) {
            super(context);
            this.rowView = rowView;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), rowView.getMeasuredHeight());
        }
    }

    private class HeaderFooterAdapter extends BaseAdapter {
        private final ListAdapter adapter;
        private final DataSetObserver observer = new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        };

        HeaderFooterAdapter(ListAdapter adapter) {
            this.adapter = adapter;
            adapter.registerDataSetObserver(observer);
        }

        void release() {
            adapter.unregisterDataSetObserver(observer);
        }

        private int itemCells() {
            int count = adapter.getCount();
            int n = columns();
            return footers.isEmpty() ? count : count + (n - count % n) % n;
        }

        @Override
        public int getCount() {
            return headers.size() * columns() + itemCells() + footers.size() * columns();
        }

        /** The index in the given adapter, or -1 for a header, footer or filler cell. */
        private int itemIndex(int position) {
            int index = position - headers.size() * columns();
            return index >= 0 && index < adapter.getCount() ? index : -1;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            int index = itemIndex(position);
            return index >= 0 && adapter.isEnabled(index);
        }

        @Override
        public Object getItem(int position) {
            int index = itemIndex(position);
            return index >= 0 ? adapter.getItem(index) : null;
        }

        @Override
        public long getItemId(int position) {
            int index = itemIndex(position);
            return index >= 0 ? adapter.getItemId(index) : -1;
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            int index = itemIndex(position);
            return index >= 0 ? adapter.getItemViewType(index) : IGNORE_ITEM_VIEW_TYPE;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int n = columns();
            int headerCells = headers.size() * n;
            if (position < headerCells) {
                View header = headers.get(position / n);
                return position % n == 0 ? header : new SpacerView(parent.getContext(), header);
            }
            int index = position - headerCells;
            if (index < adapter.getCount()) {
                return adapter.getView(index, convertView, parent);
            }
            if (index < itemCells()) {
                // Fills the last item row with an invisible copy of the last item, of its height.
                View filler = adapter.getView(adapter.getCount() - 1, null, parent);
                filler.setVisibility(View.INVISIBLE);
                return filler;
            }
            int footerCell = index - itemCells();
            View footer = footers.get(footerCell / n);
            return footerCell % n == 0 ? footer : new SpacerView(parent.getContext(), footer);
        }
    }
}
