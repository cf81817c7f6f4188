/*
 * Turns the flat item list of a HeaderGridAdapter into the cells a GridView asks for.
 * computeSections groups the items into sections, and translate maps each grid position to a
 * header, filler, padding or item index. Every adapter method goes through that mapping, either to
 * the delegate or to the wrapper's own cells. Both the section list, rebuilt on each delegate
 * change, and the column count the grid sets decide getCount and translate.
 */
package com.ss.android.DragSortGridView;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays a HeaderGridAdapter out in grid cells: each section is a header row (the header in the
 * first cell, drawn across the row, fillers after it), then its items, then filler cells up to
 * the row's end (a whole filler row when the items fill their last row).
 */
public class HeaderAdapterWrapper extends BaseAdapter {
    /**
     * The kinds are negative so they never clash with an item index; getItemViewType turns -1, -2,
     * -3 into the three view types after the delegate's own.
     */
    static final int HEADER = -1;
    static final int HEADER_FILLER = -2;
    static final int PADDING = -3;

    private final Context context;
    private final StickyGridHeadersGridView gridView;
    private final HeaderGridAdapter delegate;
    /**
     * A section is only opened for an item, so its count is at least 1.
     */
    private final List<int[]> sections = new ArrayList<>(); // {first item, count}
    private int numColumns = 1;
    private HeaderCell lastHeaderCell;
    private View lastItemView;

    public HeaderAdapterWrapper(Context context, StickyGridHeadersGridView gridView, HeaderGridAdapter delegate) {
        this.context = context;
        this.gridView = gridView;
        this.delegate = delegate;
        delegate.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                // Sections are rebuilt before notifying so the grid's following getCount and
                // getView calls already see the new layout.
                computeSections();
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                computeSections();
                notifyDataSetInvalidated();
            }
        });
        computeSections();
    }

    private void computeSections() {
        sections.clear();
        // The starting value never matters because i == 0 always opens the first section. For
        // example, header ids 5, 5, 7 give {0, 2} and {2, 1}.
        long lastId = 0;
        for (int i = 0; i < delegate.getCount(); i++) {
            long id = delegate.getHeaderId(i);
            if (i == 0 || id != lastId) {
                sections.add(new int[]{i, 0});
                lastId = id;
            }
            sections.get(sections.size() - 1)[1]++;
        }
    }

    void setNumColumns(int numColumns) {
        // Zero, negative and unchanged counts are ignored. A change alters row sizes and so the
        // number of cells, hence the notify.
        if (numColumns > 0 && numColumns != this.numColumns) {
            this.numColumns = numColumns;
            notifyDataSetChanged();
        }
    }

    public int getNumHeaders() {
        return sections.size();
    }

    public int getCountForHeader(int header) {
        return header >= 0 && header < sections.size() ? sections.get(header)[1] : 0;
    }

    private int padding(int count) {
        // The number of filler cells after a section's items. With 3 columns, 2 items give 1, 1
        // item gives 2, and 3 items give a full row of 3.
        return numColumns - count % numColumns;
    }

    /** {kind (HEADER, HEADER_FILLER, PADDING, or the item's index), section} of a grid position. */
    int[] translate(int position) {
        // Takes off each section's header row, items and padding in turn until the position falls
        // inside one. With 3 columns and sections {0, 2}, {2, 1}: 4 is item 1, 5 is padding, and 6
        // is the second header.
        int src = position;
        for (int s = 0; s < sections.size(); s++) {
            int count = sections.get(s)[1];
            if (src < numColumns) {
                return new int[]{src == 0 ? HEADER : HEADER_FILLER, s};
            }
            src -= numColumns;
            if (src < count) {
                return new int[]{sections.get(s)[0] + src, s};
            }
            src -= count;
            if (src < padding(count)) {
                return new int[]{PADDING, s};
            }
            src -= padding(count);
        }
        // Positions past the last cell come out as padding of the last section, or of section -1
        // when there are no sections.
        return new int[]{PADDING, sections.size() - 1};
    }

    @Override
    public int getCount() {
        int total = 0;
        for (int[] section : sections) {
            // Must add up the same way translate walks: header row, items, padding. The example
            // sections give 6 + 6 = 12 cells.
            total += numColumns + section[1] + padding(section[1]);
        }
        return total;
    }

    @Override
    public Object getItem(int position) {
        int kind = translate(position)[0];
        return kind >= 0 ? delegate.getItem(kind) : null;
    }

    @Override
    public long getItemId(int position) {
        int kind = translate(position)[0];
        return kind >= 0 ? delegate.getItemId(kind) : -1;
    }

    @Override
    public boolean hasStableIds() {
        return delegate.hasStableIds();
    }

    @Override
    public int getViewTypeCount() {
        return delegate.getViewTypeCount() + 3;
    }

    @Override
    public int getItemViewType(int position) {
        int kind = translate(position)[0];
        if (kind >= 0) {
            return delegate.getItemViewType(kind);
        }
        // HEADER maps to the delegate's count, HEADER_FILLER to count + 1, and PADDING to count +
        // 2.
        return delegate.getViewTypeCount() + (-kind - 1);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        int kind = translate(position)[0];
        return kind >= 0 && delegate.isEnabled(kind);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int[] t = translate(position);
        int kind = t[0];
        if (kind == HEADER) {
            HeaderCell cell = convertView instanceof HeaderCell ? (HeaderCell) convertView : new HeaderCell(context, gridView);
            View old = cell.getChildCount() > 0 ? cell.getChildAt(0) : null;
            // The delegate gets the index of the section's first item. A returned view other than
            // the one shown replaces it.
            View header = delegate.getHeaderView(sections.get(t[1])[0], old, cell);
            if (header != old) {
                cell.removeAllViews();
                cell.addView(header);
            }
            lastHeaderCell = cell;
            return cell;
        }
        if (kind < 0) {
            FillerView filler = convertView instanceof FillerView ? (FillerView) convertView : new FillerView(context);
            // A header filler follows its header cell and a padding cell follows the section's
            // last item, so the height comes from the most recently built cell of that kind.
            filler.measureTarget = kind == HEADER_FILLER ? lastHeaderCell : lastItemView;
            return filler;
        }
        View view = delegate.getView(kind, convertView, parent);
        lastItemView = view;
        return view;
    }

    /** The first cell of a header row: it lays its header out across the grid's whole width. */
    static class HeaderCell extends FrameLayout {
        private final StickyGridHeadersGridView grid;

        HeaderCell(Context context, StickyGridHeadersGridView grid) {
            super(context);
            this.grid = grid;
        }

        View getHeaderView() {
            return getChildCount() > 0 ? getChildAt(0) : null;
        }

        private int rowWidth(int widthMeasureSpec) {
            int width = grid.getWidth() - grid.getPaddingLeft() - grid.getPaddingRight();
            // Before the grid has a width, the width offered to the cell is used instead.
            return width > 0 ? width : MeasureSpec.getSize(widthMeasureSpec);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            View header = getHeaderView();
            int height = 0;
            if (header != null) {
                // The header is measured to the full row width while the cell reports only its
                // own, so the header draws past the cell over the fillers.
                header.measure(MeasureSpec.makeMeasureSpec(rowWidth(widthMeasureSpec), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = header.getMeasuredHeight();
            }
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            View header = getHeaderView();
            if (header != null) {
                header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
            }
        }
    }

    /** An empty cell as tall as the row's first cell, so the rows keep their heights. */
    static class FillerView extends View {
        View measureTarget;

        FillerView(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int height = measureTarget != null ? measureTarget.getMeasuredHeight() : 0;
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
        }
    }
}
