/*
 * Lays children out in one horizontal row, measuring them in one order and placing them in
 * another. After inflation, sortChildren builds two sorted child lists: measureOrder by each
 * child's measurePriority and layoutOrder by its layoutOrder. onMeasure walks measureOrder from
 * the highest priority down and gives each child width until the row is full. It marks the
 * children that fit with a flag on their LayoutParams. onLayout then walks layoutOrder left to
 * right, placing flagged children and collapsing the rest to zero size, so a measure pass must
 * come before layout. Children must carry this class's LayoutParams, which take priority, order
 * and top/bottom gravity from XML attributes.
 */
package com.ss.android.article.base.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;

import java.util.ArrayList;
import java.util.List;

public class PriorityLinearLayout extends ViewGroup {

    /**
     * Passed to every PatchProxy.isSupport check below; when isSupport returns true, the work is
     * done by PatchProxy.accessDispatch and the body after the check is skipped.
     */
    public static ChangeQuickRedirect quickRedirect;
    @Override
    public ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // Children added without params get wrap_content width and height, with measurePriority
        // and layoutOrder both 0.
        return createDefaultLayoutParams();
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        // XML params go through the LayoutParams attribute constructor, which reads the pll_
        // priority, order and gravity attributes.
        return createLayoutParams(attrs);
    }

    public PriorityLinearLayout(Context context) {
        super(context);
    }

    public PriorityLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PriorityLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 15619, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 15619, new Class[0], Void.TYPE);
        } else {
            super.onFinishInflate();
            // Sorting runs only here, after inflation has added the children; views added or
            // removed later are not in measureOrder or layoutOrder until sortChildren is called
            // again.
            sortChildren();
        }
    }

    /**
     * Rebuilds both lists from scratch by insertion: each child, in index order, goes in at the
     * slot findInsertIndex returns, so measureOrder ends ascending by measurePriority and
     * layoutOrder ascending by layoutOrder.
     */
    public void sortChildren() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 15620, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 15620, new Class[0], Void.TYPE);
        } else {
            measureOrder.clear();
            layoutOrder.clear();
            int index = 0;
            for (int i = 0, count = getChildCount(); i < count; i++) {
                View view = getChildAt(i);
                index = findInsertIndex(view, measureOrder, 0);
                measureOrder.add(index, view);
                index = findInsertIndex(view, layoutOrder, 1);
                layoutOrder.add(index, view);
            }
        }
    }

    /**
     * Binary search for where view belongs in a list already sorted ascending by the key type
     * selects (0 is measurePriority, anything else is layoutOrder). It checks both ends, then
     * halves and recurses on a subList. Example with keys [1,3,5] and new key 4: 4 is not ≤1 and
     * not ≥5, mid 1 holds 3, so it recurses on [3,5], which returns 1, giving 1+1 = 2 and
     * [1,3,4,5].
     */
    private static int findInsertIndex(View view, List<View> children, int type) {
        if (PatchProxy.isSupport(new Object[]{view, children, new Integer(type)}, null, quickRedirect, true, 15621, new Class[]{View.class, List.class, Integer.TYPE}, Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{view, children, new Integer(type)}, null, quickRedirect, true, 15621, new Class[]{View.class, List.class, Integer.TYPE}, Integer.TYPE);
        } else {
            if (children.size() == 0) {
                return 0;
            }
            int index = children.size() - 1;
            LayoutParams lp = (LayoutParams) view.getLayoutParams();
            int result = compareParams(lp, (LayoutParams) children.get(0).getLayoutParams(), type);
            // A key equal to the first element's goes in front of it; one equal to the last
            // element's goes after it; one equal to the middle element's lands at mid.
            if (result <= 0) {
                return 0;
            }
            result = compareParams(lp, (LayoutParams) children.get(index).getLayoutParams(), type);
            if (result >= 0) {
                return index + 1;
            }
            // With two elements and a key strictly between them the slot is 1; without this, mid
            // would be 0 and the right-half recursion would get the same two-element list again.
            if (1 == index) {
                return index;
            }
            int mid = (0 + index) / 2;
            result = compareParams(lp, (LayoutParams) children.get(mid).getLayoutParams(), type);
            if (result == 0) {
                return mid;
            } else if (result < 0) {
                return findInsertIndex(view, children.subList(0, mid), type);
            } else {
                // subList(mid, index + 1) still includes the mid element, so the recursive result
                // is an offset from mid.
                return mid + findInsertIndex(view, children.subList(mid, index + 1), type);
            }
        }
    }

    /**
     * Sign decides the order: negative puts p1 before p2, positive after, zero is a tie.
     */
    private static int compareParams(LayoutParams p1, LayoutParams p2, int type) {
        if (type == 0) {//measure
            return p1.measurePriority - p2.measurePriority;
        }
        return p1.layoutOrder - p2.layoutOrder;
    }

    /**
     * onMeasure measures only when this is HORIZONTAL, and no code in this class assigns it
     * another value.
     */
    private int orientation = LinearLayout.HORIZONTAL;
    private int gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
    /**
     * Sorted ascending by measurePriority; measuring walks it from the end, so higher priorities
     * claim width first.
     */
    private ArrayList<View> measureOrder = new ArrayList<View>();
    /**
     * Sorted ascending by layoutOrder; onLayout places children left to right in this order.
     */
    private ArrayList<View> layoutOrder = new ArrayList<View>();

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, quickRedirect, false, 15622, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, quickRedirect, false, 15622, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            if (orientation == LinearLayout.HORIZONTAL) {
                measureByPriority(widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

    /**
     * Sets FLAG_CAN_BE_VISIBILE on each child measured here and clears it on each later non-gone
     * child, telling onLayout which to show. The reported width is the padding plus the margins
     * and measured widths of the children that fit. The reported height is the tallest such child
     * plus vertical padding and its own margins.
     */
    private void measureByPriority(final int widthMeasureSpec, final int heightMeasureSpec)
    {
        if (PatchProxy.isSupport(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, quickRedirect, false, 15623, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, quickRedirect, false, 15623, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        //from right to left
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int usedWidth = this.getPaddingLeft() + this.getPaddingRight();
        int usedHeight = this.getPaddingBottom() + this.getPaddingTop();
        int i = measureOrder.size() - 1;
        int maxHeight = usedHeight;
        // The loop also ends once padding and earlier children have used the whole width, leaving
        // the remaining children to the clearing loop.
        for (; i >= 0 && usedWidth < width; i--)
        {
            View child = measureOrder.get(i);
            if (child.getVisibility() == GONE) {
                continue;
            }

            LayoutParams params = (LayoutParams) child.getLayoutParams();
          // The fit test uses the declared params.width, so for wrap_content (-2) or match_parent
          // (-1) only the margins really count. Example: width 300 and padding 10+10 with a fixed
          // 100 child gives 120. A following fixed 200 child would reach 320 > 300, so the loop
          // breaks and that child and all lower priorities are hidden, even if a smaller one would
          // fit.
          if (usedWidth + params.leftMargin + params.rightMargin + params.width > width)
              break;
            usedWidth += params.leftMargin + params.rightMargin;
            // usedWidth already holds this child's horizontal margins, so the spec offers only the
            // width left after them and after the earlier children.
            child.measure(getChildMeasureSpec(widthMeasureSpec, usedWidth, params.width),
                getChildMeasureSpec(heightMeasureSpec, usedHeight + params.topMargin + params.bottomMargin,
                    params.height));
            params.flags |= LayoutParams.FLAG_CAN_BE_VISIBILE;
            usedWidth += child.getMeasuredWidth();
            if (maxHeight < child.getMeasuredHeight() + usedHeight + params.topMargin + params.bottomMargin) {
                maxHeight = child.getMeasuredHeight() + usedHeight + params.topMargin + params.bottomMargin;
            }
        }
        // i now points at the first child not measured in this pass, whether the loop broke or ran
        // out of width; these children keep their old measured sizes.
        for (; i >= 0; i--) {
            View child = measureOrder.get(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams params = (LayoutParams) child.getLayoutParams();
            params.flags &= ~LayoutParams.FLAG_CAN_BE_VISIBILE;
        }
        // Check against our minimum width and height
        usedWidth = Math.max(usedWidth, getSuggestedMinimumWidth());
        maxHeight = Math.max(maxHeight, getSuggestedMinimumHeight());

        // resolveSize keeps the content size within the parent's EXACTLY or AT_MOST constraints.
        setMeasuredDimension(resolveSize(usedWidth, widthMeasureSpec),
            resolveSize(maxHeight, heightMeasureSpec));
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {

        if (PatchProxy.isSupport(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, quickRedirect, false, 15624, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, quickRedirect, false, 15624, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Vertical placement uses this view's own height, and the horizontal origin is the left
        // padding.
        int height = b - t;
        int left = this.getPaddingLeft();
        for (int i = 0, count = layoutOrder.size(); i < count; i++) {
            final View child = layoutOrder.get(i);
            final LayoutParams params = (LayoutParams) child.getLayoutParams();
            if (child.getVisibility() == GONE)
                continue;

            // Children that did not fit in the last measure pass get a zero-size box at the
            // origin, so they take no space in the row.
            if ((params.flags & LayoutParams.FLAG_CAN_BE_VISIBILE) == 0) {
                child.layout(0, 0, 0, 0);
                continue;
            }
            left += params.leftMargin;
            int top = 0;
            // gravityTop wins when both flags are set. With neither, the child is centred in the
            // full height, ignoring padding and margins: height 100 and a 40-high child give top
            // 30.
            if (params.gravityTop) {
                top = this.getPaddingTop() + params.topMargin;
            } else if (params.gravityBottom) {
                top = height - this.getPaddingBottom() - params.bottomMargin - child.getMeasuredHeight();
            } else {
                top = (height - child.getMeasuredHeight()) / 2;
            }

            child.layout(left, top, left + child.getMeasuredWidth(),
                top + child.getMeasuredHeight());
            // Advances past this child's width and right margin; hidden and gone children do not
            // move the cursor.
            left += child.getMeasuredWidth() + params.rightMargin;
        }
    }

    /**
     * Per-child settings: measurePriority decides who gets width first, layoutOrder the
     * left-to-right position, and gravityTop/gravityBottom the vertical alignment. Only the
     * attribute constructor sets the two keys; the others leave them at 0, so such children all
     * tie.
     */
    public static class LayoutParams extends MarginLayoutParams {
        public int layoutOrder;
        public int measurePriority;
        public boolean gravityTop = false;
        public boolean gravityBottom;

        /**
         * Holds FLAG_CAN_BE_VISIBILE, written by measureByPriority and read by onLayout; private,
         * yet reachable from the enclosing class.
         */
        private int flags;
        private static final int FLAG_CAN_BE_VISIBILE = 1;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);

            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PriorityLinearLayout);
            measurePriority = a.getInt(R.styleable.PriorityLinearLayout_pll_measure_priority, 0);
            layoutOrder = a.getInt(R.styleable.PriorityLinearLayout_pll_layout_order, 0);
            gravityTop = a.getBoolean(R.styleable.PriorityLinearLayout_pll_gravity_top, false);
            gravityBottom = a.getBoolean(R.styleable.PriorityLinearLayout_pll_gravity_bottom, false);

            // Returns the TypedArray to the framework once the values are copied out.
            a.recycle();
        }

        /**
         * MarginLayoutParams(ViewGroup.LayoutParams) copies only width and height, so margins and
         * both keys start at zero.
         */
        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

    }

    @Override
    public boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Returning false for other params types makes ViewGroup convert them through
        // generateLayoutParams(ViewGroup.LayoutParams), which keeps the LayoutParams casts in
        // measuring, layout and findInsertIndex valid.
        return p instanceof LayoutParams;
    }

    public LayoutParams createLayoutParams(AttributeSet attrs) {

        if (PatchProxy.isSupport(new Object[]{attrs}, this, quickRedirect, false, 15625, new Class[]{AttributeSet.class}, LayoutParams.class)) {
            return (LayoutParams) PatchProxy.accessDispatch(new Object[]{attrs}, this, quickRedirect, false, 15625, new Class[]{AttributeSet.class}, LayoutParams.class);
        } else {
            return new LayoutParams(getContext(), attrs);
        }
    }

    public LayoutParams createDefaultLayoutParams() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 15626, new Class[0], LayoutParams.class)) {
            return (LayoutParams) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 15626, new Class[0], LayoutParams.class);
        } else {
            return new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public boolean shouldDelayChildPressedState() {
        // The row does not scroll, so children show their pressed state at once rather than after
        // the scroll-detection delay.
        return false;
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {

        if (PatchProxy.isSupport(new Object[]{p}, this, quickRedirect, false, 15627, new Class[]{ViewGroup.LayoutParams.class}, ViewGroup.LayoutParams.class)) {
            return (ViewGroup.LayoutParams) PatchProxy.accessDispatch(new Object[]{p}, this, quickRedirect, false, 15627, new Class[]{ViewGroup.LayoutParams.class}, ViewGroup.LayoutParams.class);
        } else {
            return new LayoutParams(p);
        }
    }
}
