/*
 * Draws a centred horizontal row of page dots for a ViewPager, plus one dot in the selected colour
 * whose x offset follows the pager. setViewPager registers a page listener and builds the dots.
 * refreshIndicator has to run again after the adapter's count changes, because onMeasure and
 * onDraw use only the dots built at that point. Page movement reaches moveSelected, which shifts
 * the selected dot and invalidates, while onDraw recomputes the page dots' offsets on every frame.
 */
package com.ss.android.weather.city.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Row of dots under the city pager, one per page, with the selected page's dot drawn in the
 * selected colour. The mode says how the selected dot meets the others: INSIDE draws it over the
 * page dots, OUTSIDE under them, SOLO alone.
 */
public class CircleIndicator extends View {
    public enum Mode {
        INSIDE, OUTSIDE, SOLO
    }

    private ViewPager viewPager;
    private final List<IndicatorDot> dots = new ArrayList<>();
    private IndicatorDot selectedDot;
    private float radius;
    private float margin;
    /**
     * ARGB value: white at about half alpha.
     */
    private int normalColor = 0x80FFFFFF;
    private int selectedColor = Color.WHITE;
    private Mode mode = Mode.INSIDE;

    public CircleIndicator(Context context) {
        this(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // Size and gap scale with density; at density 2 the radius is 6px and the margin 12px, so
        // the pitch from one dot to the next is 24px.
        radius = 3 * density;
        margin = 6 * density;
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // A listener is added on every call, and this method removes none.
        viewPager.addOnPageChangeListener(new IndicatorPageChangeListener(this));
        refreshIndicator();
    }

    public void setMode(Mode mode) {
        this.mode = mode;
        invalidate();
    }

    /** Rebuilds the dots after the pager's page count changed. */
    public void refreshIndicator() {
        dots.clear();
        // Without a pager or adapter the count is 0, which leaves no page dots, so onDraw returns
        // early; the selected dot is still created.
        int count = viewPager != null && viewPager.getAdapter() != null ? viewPager.getAdapter().getCount() : 0;
        for (int i = 0; i < count; i++) {
            dots.add(newDot(normalColor));
        }
        selectedDot = newDot(selectedColor);
        // Puts the selected dot on the current page with no fractional offset, then requestLayout
        // lets onMeasure size the view for the new count.
        moveSelected(viewPager != null ? viewPager.getCurrentItem() : 0, 0f);
        requestLayout();
    }

    private IndicatorDot newDot(int color) {
        IndicatorDot dot = new IndicatorDot(new ShapeDrawable(new OvalShape()));
        Paint paint = dot.getDrawable().getPaint();
        paint.setColor(color);
        paint.setAntiAlias(true);
        dot.setPaint(paint);
        dot.resize(radius * 2, radius * 2);
        return dot;
    }

    private void moveSelected(int position, float positionOffset) {
        if (selectedDot != null) {
            // The offset is the fractional page position times the pitch; halfway from page 1 to
            // page 2 with radius 6 and margin 12 gives 1.5 * 24 = 36px.
            selectedDot.setOffsetX((position + positionOffset) * (radius * 2 + margin));
        }
        invalidate();
    }

    /** Called by the page listener when a page is selected. */
    static void access$3300(CircleIndicator indicator, int position, float positionOffset) {
        indicator.moveSelected(position, positionOffset);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = dots.size();
        // Width is count diameters plus count-1 gaps plus padding, and Math.max stops 0 dots
        // producing a negative gap; three dots at radius 6 and margin 12 give 36 + 24 = 60px
        // before padding.
        int width = (int) (count * radius * 2 + Math.max(0, count - 1) * margin) + getPaddingLeft() + getPaddingRight();
        int height = (int) (radius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = dots.size();
        if (count == 0) {
            return;
        }
        float contentWidth = count * radius * 2 + (count - 1) * margin;
        // The row is centred over the full view width and height, padding included.
        float left = (getWidth() - contentWidth) / 2f;
        float top = (getHeight() - radius * 2) / 2f;
        for (int i = 0; i < count; i++) {
            // Offsets come from the index on every draw, so the page dots need no update when the
            // pager moves.
            dots.get(i).setOffsetX(i * (radius * 2 + margin));
        }
        // Case 2 paints the selected dot first, so page dots cover it; case 3 paints it alone; any
        // other value paints it last, on top.
        switch (CircleIndicatorModeMap.$SwitchMap$com$ss$android$weather$city$view$CircleIndicator$Mode[mode.ordinal()]) {
            case 2:
                drawDot(canvas, selectedDot, left, top);
                drawDots(canvas, left, top);
                break;
            case 3:
                drawDot(canvas, selectedDot, left, top);
                break;
            default:
                drawDots(canvas, left, top);
                drawDot(canvas, selectedDot, left, top);
                break;
        }
    }

    private void drawDots(Canvas canvas, float left, float top) {
        for (IndicatorDot dot : dots) {
            drawDot(canvas, dot, left, top);
        }
    }

    private void drawDot(Canvas canvas, IndicatorDot dot, float left, float top) {
        if (dot == null) {
            return;
        }
        canvas.save();
        // Offsets are measured from the row's left edge; save and restore undo this translation
        // before the next dot.
        canvas.translate(left + dot.getOffsetX(), top + dot.getOffsetY());
        dot.getDrawable().getShape().draw(canvas, dot.getDrawable().getPaint());
        canvas.restore();
    }
}
