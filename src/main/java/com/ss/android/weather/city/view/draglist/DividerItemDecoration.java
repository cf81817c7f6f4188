/*
 * Draws a divider drawable between the rows of a RecyclerView and reserves space for it, as a
 * horizontal strip under each row in vertical mode or a vertical strip right of each column in
 * horizontal mode. getItemOffsets and the draw methods share orientation and dividerSize, so the
 * gap the layout leaves and the strip drawn into it always have the same thickness. onDraw picks
 * drawVertical or drawHorizontal by orientation. The vertical path passes bounds through
 * drawDividerBounds, which may inset them by the child's padding. Every public entry first asks
 * PatchProxy and, when it reports support, hands the call to accessDispatch instead of running the
 * body.
 */
package com.ss.android.weather.city.view.draglist;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Single-entry attribute set, so index 0 in the constructor's TypedArray is the theme's list
     * divider.
     */
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    private Drawable divider;
    /**
     * Override gaps for the first and last adapter item; getItemOffsets treats 0 as "use
     * dividerSize".
     */
    private int firstItemOffset, lastItemOffset;

    private int orientation;
    /**
     * Divider thickness in pixels, used both as the item gap and as the drawn strip size; stays 0
     * when the theme gives no divider.
     */
    private int dividerSize;

    private boolean drawFirstDivider = false;
    private boolean drawLastDivider = true;
    private boolean clipPadding;

    /**
     * Reads the theme's list divider and takes its intrinsic height as the thickness, then
     * validates the orientation, so an unsupported value throws after the drawable is already
     * loaded.
     */
    public DividerItemDecoration(Context context, int orientation) {
        TypedArray a = context.obtainStyledAttributes(ATTRS);
        divider = a.getDrawable(0);
        if (divider != null) {
            dividerSize = divider.getIntrinsicHeight();
        }
        // The TypedArray must be recycled once the drawable has been read out.
        a.recycle();

        setOrientation(orientation);
    }

    public void setOrientation(int orientation) {
        if (PatchProxy.isSupport(new Object[]{new Integer(orientation)}, this, changeQuickRedirect, false, 30031, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(orientation)}, this, changeQuickRedirect, false, 30031, new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (orientation != LinearLayoutManager.HORIZONTAL && orientation != LinearLayoutManager.VERTICAL) {
            throw new IllegalArgumentException("invalid orientation");
        } else {
            this.orientation = orientation;
        }
    }

    public void setDivider(Drawable divider) {
        if (PatchProxy.isSupport(new Object[]{divider}, this, changeQuickRedirect, false, 30032, new Class[]{Drawable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{divider}, this, changeQuickRedirect, false, 30032, new Class[]{Drawable.class}, Void.TYPE);
        } else {
            this.divider = divider;
            // A drawable without a positive intrinsic height keeps the previous thickness, e.g.
            // the theme divider's height.
            if (this.divider.getIntrinsicHeight() > 0) {
                dividerSize = this.divider.getIntrinsicHeight();
            }

        }
    }

    public void setDrawLastDivider(boolean b) {
        drawLastDivider = b;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (PatchProxy.isSupport(new Object[]{c, parent, state}, this, changeQuickRedirect, false, 30033, new Class[]{Canvas.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{c, parent, state}, this, changeQuickRedirect, false, 30033, new Class[]{Canvas.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE);
        } else if (orientation == LinearLayoutManager.VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    public void drawVertical(Canvas c, RecyclerView parent) {
        if (PatchProxy.isSupport(new Object[]{c, parent}, this, changeQuickRedirect, false, 30034, new Class[]{Canvas.class, RecyclerView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{c, parent}, this, changeQuickRedirect, false, 30034, new Class[]{Canvas.class, RecyclerView.class}, Void.TYPE);
            return;
        }
        // Strips run across the parent's width inside its horizontal padding.
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            // This is the last attached child, i.e. the last visible row, not necessarily the last
            // adapter item.
            if (i == childCount - 1 && !drawLastDivider) {
                continue;
            }
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Optional strip above the first visible child, sitting in the dividerSize band just
            // above its top margin.
            if (i == 0 && drawFirstDivider) {
                final int top = child.getTop() + params.topMargin;
                drawDividerBounds(child, left, top - dividerSize, right, top);
                divider.draw(c);
            }
            // Strip below each child, starting past its bottom margin: a child with bottom 200,
            // margin 8 and dividerSize 2 gets a strip from 208 to 210.
            final int top = child.getBottom() + params.bottomMargin;
            drawDividerBounds(child, left, top, right, top + dividerSize);
            divider.draw(c);
        }
    }


    public void drawHorizontal(Canvas c, RecyclerView parent) {
        if (PatchProxy.isSupport(new Object[]{c, parent}, this, changeQuickRedirect, false, 30035, new Class[]{Canvas.class, RecyclerView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{c, parent}, this, changeQuickRedirect, false, 30035, new Class[]{Canvas.class, RecyclerView.class}, Void.TYPE);
            return;
        }
        // Each strip spans the parent's height inside its vertical padding.
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // Strip starts at the child's right edge plus right margin and is dividerSize wide.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + dividerSize;
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (PatchProxy.isSupport(new Object[]{outRect, view, parent, state}, this, changeQuickRedirect, false, 30036, new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{outRect, view, parent, state}, this, changeQuickRedirect, false, 30036, new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE);
        } else if (orientation == LinearLayoutManager.VERTICAL) {
            // Adapter position, not the child index, so the first and last items are recognised
            // even when scrolled; NO_POSITION (-1) falls into the default branch.
            int childPos = parent.getChildAdapterPosition(view);
            if (childPos == 0) {
                // First item always gets dividerSize below it; its top gap is firstItemOffset, or
                // dividerSize when that is 0, and only when drawFirstDivider is set. In a one-item
                // list this branch wins, so the last-item rules never apply.
                outRect.set(0, drawFirstDivider ? firstItemOffset == 0 ? dividerSize : firstItemOffset : 0, 0, dividerSize);
            } else if (childPos == state.getItemCount() - 1) {
                // Last item: bottom gap is lastItemOffset (or dividerSize if 0) when
                // drawLastDivider is on, otherwise no gap.
                outRect.set(0, 0, 0, drawLastDivider ? lastItemOffset == 0 ? dividerSize : lastItemOffset : 0);
            } else {
                outRect.set(0, 0, 0, dividerSize);
            }
        } else {
            // Horizontal mode leaves a dividerSize gap right of every item, including the last.
            outRect.set(0, 0, dividerSize, 0);
        }
    }

    /**
     * Sets the drawable's bounds; with clipPadding, insets left and right by the child's
     * horizontal padding and moves the strip up by its bottom padding, keeping its height.
     */
    private void drawDividerBounds(View view, int left, int top, int right, int bottom) {
        if (PatchProxy.isSupport(new Object[]{view, new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeQuickRedirect, false, 30037, new Class[]{View.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeQuickRedirect, false, 30037, new Class[]{View.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else if (clipPadding) {
            left += view.getPaddingLeft();
            right -= view.getPaddingRight();
            top -= view.getPaddingBottom();
            bottom -= view.getPaddingBottom();
            divider.setBounds(left, top, right, bottom);
        } else {
            divider.setBounds(left, top, right, bottom);
        }
    }
}
