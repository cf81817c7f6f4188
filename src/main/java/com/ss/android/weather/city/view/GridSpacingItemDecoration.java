/*
 * Sets per-item offsets in a grid RecyclerView so that columns get equal horizontal gaps and every
 * row after the first gets a fixed top gap; all three sizes come from the constructor.
 */
package com.ss.android.weather.city.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Spreads horizontal spacing evenly across grid columns and adds top spacing below the first row.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int spanCount;
    private int spacing;
    // top spacing for items after the first row
    private int topSpacing;

    public GridSpacingItemDecoration(int spanCount, int spacing, int topSpacing) {
        super();
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.topSpacing = topSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (PatchProxy.isSupport(new Object[]{outRect, view, parent, state}, this, changeQuickRedirect, false,
                29932, new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{outRect, view, parent, state}, this, changeQuickRedirect, false,
                    29932, new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class},
                    void.class);
            return;
        }
        int position = parent.getChildAdapterPosition(view);
        // Falls back to the layout position when the adapter position is NO_POSITION.
        if (position == RecyclerView.NO_POSITION) {
            position = parent.getChildLayoutPosition(view);
        }
        int column = position % spanCount;

        // Example with spanCount 3 and spacing 30: columns 0, 1 and 2 get left 0, 10, 20 and right
        // 20, 10, 0. Each item gives up 20 in total, and each gap between neighbours is 30. A
        // spanCount of 0 would throw on the division.
        outRect.left = spacing * column / spanCount;
        outRect.right = spacing - (column + 1) * spacing / spanCount;
        if (position >= spanCount) {
            outRect.top = topSpacing;
        }

    }
}
