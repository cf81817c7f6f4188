/*
 * Spaces the items of a RecyclerView by filling the offset Rect for each child view. Spacing
 * values are collected in the nested Builder and copied once into the decoration by build().
 * getItemOffsets starts from the fixed left, top and bottom values and sets right to 0. It then
 * adjusts left or right by span index in a staggered grid, and adjusts top and bottom by adapter
 * position when the parent is of type a.
 */
package com.ss.android.lite.huoshan.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Values are fixed once built; every child gets the same base offsets before the span and header
 * adjustments.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public static ChangeQuickRedirect quickRedirect;
    //上下左右
    private int leftSpacing;
    private int topSpacing;
    private int bottomSpacing;
    //span间距
    private int spanSpacing;

    /**
     * leftSpacing and topSpacing come from builder fields that stay 0 unless code in this package
     * assigns them directly.
     */
    private SpacingItemDecoration(Builder builder) {
        leftSpacing = builder.leftSpacing;
        spanSpacing = builder.spanSpacing;
        topSpacing = builder.topSpacing;
        bottomSpacing = builder.bottomSpacing;
    }

    public static class Builder {
        public static ChangeQuickRedirect quickRedirect;
        int leftSpacing;
        int spanSpacing;
        int topSpacing;
        int bottomSpacing;


        public Builder setSpanSpacing(int spanSpacing) {
            this.spanSpacing = spanSpacing;
            return this;
        }


        public Builder setBottomSpacing(int bottomSpacing) {
            this.bottomSpacing = bottomSpacing;
            return this;
        }

        /**
         * When Robust has a redirect registered for this method, PatchProxy returns its result and
         * the plain construction below is skipped.
         */
        public SpacingItemDecoration build() {
            if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 21538, new Class[0], SpacingItemDecoration.class)) {
                return (SpacingItemDecoration) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 21538, new Class[0], SpacingItemDecoration.class);
            } else {
                return new SpacingItemDecoration(this);
            }
        }

    }

    /**
     * Every branch writes into outRect, so a value set early can be replaced later: the header
     * block overrides the bottom value and may set top to -1.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, android.support.v7.widget.RecyclerView parent, RecyclerView.State state) {
        if (PatchProxy.isSupport(new Object[]{outRect, view, parent, state}, this, quickRedirect, false, 21537, new Class[]{Rect.class, View.class, android.support.v7.widget.RecyclerView.class, RecyclerView.State.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{outRect, view, parent, state}, this, quickRedirect, false, 21537, new Class[]{Rect.class, View.class, android.support.v7.widget.RecyclerView.class, RecyclerView.State.class}, Void.TYPE);
            return;
        }
        outRect.left = leftSpacing;
        outRect.bottom = bottomSpacing;
        outRect.top = topSpacing;
        outRect.right = 0;

        // The cast holds because child views of a RecyclerView carry RecyclerView.LayoutParams;
        // only staggered-grid params carry a span index.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();

        if (params instanceof StaggeredGridLayoutManager.LayoutParams) {
            int index = ((StaggeredGridLayoutManager.LayoutParams) params).getSpanIndex();
            //当前元素的span处于左边，右间距为spanSpacing的一半
            if (index == 0) {
                // Integer division: a spanSpacing of 15 gives 7 on each side, so two columns sit
                // 14 apart, not 15.
                outRect.right = spanSpacing / 2;
            }
            //当前元素的span处于右边，左间距为spanSpacing的一半
            if (index == 1) {
                // The left column's leftSpacing is kept, but the right column's leftSpacing is
                // replaced, so the centre gap does not become leftSpacing plus half of
                // spanSpacing. Span indexes of 2 or more match neither branch and keep leftSpacing
                // with a right of 0.
                outRect.left = spanSpacing / 2;
            }
        }

        // 带header的列表：第一项底部留1px，其余header不留间距，普通项整体上移1px
        if (parent instanceof com.handmark.pulltorefresh.library.recyclerview.a) {
            // Position 0 is tested first, so it gets a bottom of 1 even when the header count is
            // 0. Example with 2 headers and bottomSpacing 10: position 1 gets bottom 0, and
            // position 5 gets bottom 11 and top -1.
            int headCount = ((com.handmark.pulltorefresh.library.recyclerview.a) parent).getHeaderViewsCount();
            int index = ((android.support.v7.widget.RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
            if (index == 0) {
                outRect.bottom = 1;
            } else if (index < headCount) {
                outRect.bottom = 0;
            } else {
                outRect.bottom += 1;
                outRect.top = -1;
            }
        }

    }
}
