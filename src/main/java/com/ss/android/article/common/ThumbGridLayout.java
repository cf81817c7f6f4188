/*
 * Lays out thumbnail children in a fixed grid, or as one scaled image when there is a single child
 * and a positive single-image size. onMeasure works out each child's size and stores its top-left
 * corner in the child's GridLayoutParams. onLayout only reads those stored corners, so it relies
 * on a measure pass having run for the current children. Spacing and column count come from XML
 * attributes. Callers set the single-image size, the ui type and any fixed item height before
 * measuring. The layout-params overrides give every child GridLayoutParams, which the casts in
 * both passes need.
 */
package com.ss.android.article.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.common.layout.ImageSizer;
import com.ss.android.article.weather.R;

public class ThumbGridLayout extends ViewGroup {
    /**
     * When a patch is installed here and PatchProxy.isSupport accepts a method's id, that method
     * is forwarded to PatchProxy.accessDispatch and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Gaps in pixels between rows and between columns, clamped to at least 0 in the constructor.
     */
    private int verticalSpacing = 0;
    private int horizontalSpacing = 0;
    /**
     * Defaults to 3 when the attribute is absent or negative.
     */
    private int columnCount = 0;

    /**
     * The single-image path in onMeasure runs only when both this and singleImageHeight are
     * positive.
     */
    private int singleImageWidth = 0;
    private int singleImageHeight = 0;
    /**
     * In onMeasure, 2 and 0 select width-based fitting; 1, the default, and any other value use
     * fitSizeToScreen.
     */
    private int singleImageUiType = 1;
    /**
     * The default -1, like any value of 0 or less, makes cells square in onMeasure.
     */
    private int itemHeight = -1;

    public ThumbGridLayout(Context context) {
        this(context, null);
    }

    public ThumbGridLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThumbGridLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // obtainStyledAttributes must be paired with recycle, which runs as soon as the three
        // values are read.
        TypedArray resources = context.obtainStyledAttributes(attrs, R.styleable.ThumbGridLayout, defStyle, 0);
        verticalSpacing = resources.getDimensionPixelOffset(R.styleable.ThumbGridLayout_thumbVSpacing, 0);
        horizontalSpacing = resources.getDimensionPixelOffset(R.styleable.ThumbGridLayout_thumbHSpacing, 0);
        columnCount = resources.getInt(R.styleable.ThumbGridLayout_thumbColumn, 3);
        resources.recycle();

        if (verticalSpacing < 0) {
            verticalSpacing = 0;
        }

        if (horizontalSpacing < 0) {
            horizontalSpacing = 0;
        }

        // Only negative values are replaced, so an explicit 0 from the attribute is kept.
        if (columnCount < 0) {
            columnCount = 3;
        }
    }

    public void setSingleImageUiType(int imageUiType) {
        this.singleImageUiType = imageUiType;
    }

    /**
     * Like the other setters, this only stores values and does not request layout; they take
     * effect on the next measure pass.
     */
    public void setSingleImageSize(int width, int height) {
        this.singleImageWidth = width;
        this.singleImageHeight = height;
    }

    public void setItemHeight(int height) {
        itemHeight = height;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, 16233, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, 16233, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int currentTop = getPaddingTop();
        int currentLeft = getPaddingLeft();
        int height = 0;
        // Cell widths come from the width on offer, so an unbounded width is rejected by throwing.
        if (widthMode == MeasureSpec.UNSPECIFIED) {
            throw new IllegalArgumentException("Not support UNSPECIFIED mode in width!");
        }
        final int childCount = getChildCount();
        // Used as the measured width in EXACTLY and AT_MOST alike.
        final int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);

        // a single image with a known size is scaled according to the ui type
        if (childCount == 1 && singleImageWidth > 0 && singleImageHeight > 0) {
            ImageSizer.Size size = new ImageSizer.Size(singleImageWidth, singleImageHeight);
            if (singleImageUiType == 2) {
                // The margin passed is the screen width minus the width offered to this view. For
                // example, a 1080 px screen and a 1000 px spec pass 80.
                ImageSizer.fitSizeToRatioWithMargin(size, ViewUtils.getScreenWidth(getContext()) - widthSpecSize);
            } else if (singleImageUiType == 0) {
                ImageSizer.fitWidthByRatio(size, ViewUtils.getScreenWidth(getContext()) - widthSpecSize);
            } else {
                ImageSizer.fitSizeToScreen(size);
            }
            // On this path the measured height is just the fitted height, with no padding added,
            // yet the child is still offset by the left and top padding.
            height = size.height;

            View child = getChildAt(0);
            // The child is forced to exactly the fitted size, whatever its own layout params
            // request.
            int widthMeasureSpecSub = MeasureSpec.makeMeasureSpec(size.width, MeasureSpec.EXACTLY);
            int heightMeasureSpecSub = MeasureSpec.makeMeasureSpec(size.height, MeasureSpec.EXACTLY);
            child.measure(widthMeasureSpecSub, heightMeasureSpecSub);
            GridLayoutParams lp = (GridLayoutParams) child.getLayoutParams();
            lp.left = currentLeft;
            lp.top = currentTop;
        } else {
            int columnCount = this.columnCount;
            if (childCount == 4) {//四张图片，一行显示两列
                columnCount = 2;
            }
            // the cell width is always based on the configured column count
            final int childWidth = (widthSpecSize - (this.columnCount - 1)
                    * horizontalSpacing)
                    / this.columnCount;
            // With width 300, spacing 6 and three configured columns, childWidth is (300 - 2*6)/3
            // = 96. Integer division drops any remainder.
            final int widthMeasureSpecSub = MeasureSpec.makeMeasureSpec(childWidth,
                    MeasureSpec.EXACTLY);
            final int heightMeasureSpecSub;
            if (itemHeight > 0) {
                heightMeasureSpecSub = MeasureSpec.makeMeasureSpec(itemHeight,
                        MeasureSpec.EXACTLY);
            } else {
                // With no fixed item height the width spec is reused, so every cell is square.
                heightMeasureSpecSub = widthMeasureSpecSub;
            }
            final int singleRowHeight = MeasureSpec.getSize(heightMeasureSpecSub);
            for (int index = 0; index < childCount; ++index) {
                currentLeft = getPaddingLeft();
                // Column is index % columnCount and row is index / columnCount. With four
                // children, 96 px cells and spacing 6, index 3 goes to column 1 at left padding +
                // 102, and to row 1.
                currentLeft += (index % columnCount) * (childWidth + horizontalSpacing);
                currentTop = getPaddingTop() + ((index / columnCount)
                        * (singleRowHeight + verticalSpacing));

                View child = getChildAt(index);
                child.measure(widthMeasureSpecSub, heightMeasureSpecSub);
                GridLayoutParams lp = (GridLayoutParams) child.getLayoutParams();
                lp.left = currentLeft;
                lp.top = currentTop;
            }
            // currentTop holds the last child's row top, so this adds one row plus bottom padding.
            // With no children the loop never runs, and the height is still top padding, one row
            // and bottom padding.
            height = currentTop + singleRowHeight + getPaddingBottom();
        }
        // The width is always the spec size, so under AT_MOST the view takes the full width
        // allowed.
        setMeasuredDimension(widthSpecSize, height);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (PatchProxy.isSupport(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, changeQuickRedirect, false, 16234, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, changeQuickRedirect, false, 16234, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Positions come from lp.left and lp.top set in onMeasure; the l, t, r and b arguments are
        // not used.
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; ++i) {
            View child = getChildAt(i);
            GridLayoutParams lp = (GridLayoutParams) child.getLayoutParams();
            child.layout(lp.left, lp.top, lp.left + child.getMeasuredWidth(),
                    lp.top + child.getMeasuredHeight());
        }
    }

    public int getChildWidth() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16235, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16235, new Class[0], Integer.TYPE)).intValue();
        }
        // Uses the screen width, not the measured width. It matches onMeasure's cell width only
        // when the offered width equals the screen width and the column count is the same.
        return (ViewUtils.getScreenWidth(getContext().getApplicationContext()) - (columnCount - 1) * horizontalSpacing) / columnCount;
    }


    @Override
    public boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Returning false for other types makes ViewGroup convert them through
        // generateLayoutParams(LayoutParams) when a child is added.
        return p instanceof GridLayoutParams;
    }

    @Override
    public ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return createDefaultLayoutParams();
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return createLayoutParams(attrs);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return createLayoutParams(p);
    }

    public GridLayoutParams createDefaultLayoutParams() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16236, new Class[0], GridLayoutParams.class) ? (GridLayoutParams) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16236, new Class[0], GridLayoutParams.class) : new GridLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }


    public GridLayoutParams createLayoutParams(AttributeSet attrs) {
        return PatchProxy.isSupport(new Object[]{attrs}, this, changeQuickRedirect, false, 16237, new Class[]{AttributeSet.class}, GridLayoutParams.class) ? (GridLayoutParams) PatchProxy.accessDispatch(new Object[]{attrs}, this, changeQuickRedirect, false, 16237, new Class[]{AttributeSet.class}, GridLayoutParams.class) : new GridLayoutParams(getContext(), attrs);
    }

    public GridLayoutParams createLayoutParams(LayoutParams p) {
        // Copies only width and height; any other fields of p are dropped.
        return PatchProxy.isSupport(new Object[]{p}, this, changeQuickRedirect, false, 16238, new Class[]{LayoutParams.class}, GridLayoutParams.class) ? (GridLayoutParams) PatchProxy.accessDispatch(new Object[]{p}, this, changeQuickRedirect, false, 16238, new Class[]{LayoutParams.class}, GridLayoutParams.class) : new GridLayoutParams(p.width, p.height);
    }


    /**
     * left and top are written by onMeasure, relative to this view, and read by onLayout.
     */
    public static class GridLayoutParams extends ViewGroup.LayoutParams {
        public int left;
        public int top;

        public GridLayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public GridLayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
