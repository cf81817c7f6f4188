/*
 * Draws a row of dots, one for each page of the attached ViewPager, filling the current page's
 * dot. setViewPager subscribes to page changes and seeds the current page, onPageSelected then
 * tracks it, and each change invalidates so onDraw repaints with the adapter's count read at draw
 * time.
 */
package com.ss.android.emoji.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/** One dot per page of a ViewPager, the current page's dot filled. */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {
    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private int currentPage;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        pagePaint.setColor(0xFFCCCCCC);
        fillPaint.setColor(0xFF666666);
    }

    public void setViewPager(ViewPager pager) {
        // Reattaching the same pager returns early, so the listener is never added twice.
        if (viewPager == pager) {
            return;
        }
        // The old pager is unhooked first, else its page changes would keep moving these dots.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = pager;
        if (pager != null) {
            pager.addOnPageChangeListener(this);
            currentPage = pager.getCurrentItem();
        }
        invalidate();
    }

    public void setFillColor(int color) {
        fillPaint.setColor(color);
        invalidate();
    }

    public void setPageColor(int color) {
        pagePaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = viewPager != null && viewPager.getAdapter() != null ? viewPager.getAdapter().getCount() : 0;
        // With no pager, no adapter, or a single page, nothing is drawn.
        if (count <= 1) {
            return;
        }
        // Radius is 3dp and centers are four radii apart, centered across the width: density 2,
        // width 200 and 3 pages give radius 6, gap 24 and centers at 76, 100 and 124.
        float radius = getResources().getDisplayMetrics().density * 3;
        float gap = radius * 4;
        float start = (getWidth() - gap * (count - 1)) / 2f;
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(start + i * gap, cy, radius, i == currentPage ? fillPaint : pagePaint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
