/*
 * Supplies per-item horizontal offsets to a RecyclerView: a Builder collects four margins, each
 * zero unless set, and build() copies them into an immutable decoration that getItemOffsets reads
 * for every laid-out child. The end margins replace the regular ones rather than adding to them.
 */
package com.ss.android.article.common.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Margins around the items of a horizontal list: each item gets marginLeft and marginRight, the
 * first item firstItemMarginLeft on its left and the last item lastItemMarginRight on its right.
 */
public class MarginItemDecoration extends RecyclerView.ItemDecoration {
    private final int marginLeft;
    private final int marginRight;
    private final int firstItemMarginLeft;
    private final int lastItemMarginRight;

    private MarginItemDecoration(Builder builder) {
        marginLeft = builder.marginLeft;
        marginRight = builder.marginRight;
        firstItemMarginLeft = builder.firstItemMarginLeft;
        lastItemMarginRight = builder.lastItemMarginRight;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Positions come from the adapter, so first and last follow the data order rather than
        // which children are on screen.
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        // For three items, position 0 gets firstItemMarginLeft and marginRight, 1 gets marginLeft
        // and marginRight, and 2 gets marginLeft and lastItemMarginRight; a lone item gets both
        // end margins.
        outRect.left = position == 0 ? firstItemMarginLeft : marginLeft;
        outRect.right = position == count - 1 ? lastItemMarginRight : marginRight;
    }

    public static class Builder {
        int marginLeft;
        int marginRight;
        int firstItemMarginLeft;
        int lastItemMarginRight;

        public Builder setMarginLeft(int marginLeft) {
            this.marginLeft = marginLeft;
            return this;
        }

        public Builder setMarginRight(int marginRight) {
            this.marginRight = marginRight;
            return this;
        }

        public Builder setFirstItemMarginLeft(int firstItemMarginLeft) {
            this.firstItemMarginLeft = firstItemMarginLeft;
            return this;
        }

        public Builder setLastItemMarginRight(int lastItemMarginRight) {
            this.lastItemMarginRight = lastItemMarginRight;
            return this;
        }

        public MarginItemDecoration build() {
            return new MarginItemDecoration(this);
        }
    }
}
