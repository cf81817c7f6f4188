/*
 * Draws a row of filled circles, one per page, and fills the circle at the selected index with its
 * own color and alpha. Sizes and colors come from XML attributes through readAttributes, or from
 * the setters. setViewPager registers this view as the pager's page-change listener and takes the
 * circle count from the adapter, which asks for a new layout. onMeasure derives the view size from
 * count, radius, border width and gap, then initDots caches each circle's center in dots, and
 * onDraw reads those centers. Page selections update selectedPosition, redraw the view, and are
 * passed on to an optional PageSelectedListener.
 */
package com.ss.android.article.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义圈形指示器
 */
public class CircleIndicatorView extends View implements ViewPager.OnPageChangeListener {
    /**
     * Static hook read by the PatchProxy checks at the top of most methods in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Circle radius in pixels; 6 px when the attribute is absent.
     */
    private int radius;
    /**
     * Counted with radius in each circle's footprint when measuring and spacing; also copied into
     * the paint's stroke width.
     */
    private int borderWidth;
    /**
     * Gap in pixels between neighbouring footprints; it is also used as padding above and below in
     * the measured height.
     */
    private int space;
    private int selectColor;
    private int normalColor;
    /**
     * Kept in 0..255; an out-of-range attribute value falls back to 255.
     */
    private int selectAlpha;
    private int normalAlpha;
    private Paint paint;
    //小圆点中心对应的坐标信息
    private List<Dot> dots;
    //初始选中位置
    private int selectedPosition = 0;

    /**
     * Number of circles, taken from the pager adapter in setViewPager.
     */
    private int count;
    private ViewPager viewPager;

    /**
     * Cached center of one circle, filled in by initDots during measure.
     */
    private class Dot {
        public float centerX;
        public float centerY;
    }

    /**
     * This constructor skips readAttributes, so sizes, colors and alphas stay 0 until setters
     * change them.
     */
    public CircleIndicatorView(Context context) {
        super(context);
        initPaint();
    }

    public CircleIndicatorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Attributes must be read before initPaint, because initPaint copies normalColor and
        // borderWidth into the paint.
        readAttributes(context, attrs);
        initPaint();
    }

    public CircleIndicatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        initPaint();
    }

    private void initPaint() {
        // When PatchProxy reports support for this call, accessDispatch runs in its place and the
        // body is skipped; the other methods that begin with this check follow the same pattern.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16125, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16125, new Class[0], Void.TYPE);
            return;
        }
        paint = new Paint();
        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(normalColor);
        paint.setStrokeWidth(borderWidth);

        dots = new ArrayList<>();
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, 16126, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, 16126, new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        // Defaults apply per attribute: radius 6 px, border 2 px, space 6 px, opaque white for the
        // selected circle, and opaque gray for the others.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleIndicatorView);
        radius = a.getDimensionPixelSize(R.styleable.CircleIndicatorView_indicatorRadius, 6);
        borderWidth = a.getDimensionPixelSize(R.styleable.CircleIndicatorView_indicatorBorderWidth, 2);
        space = a.getDimensionPixelSize(R.styleable.CircleIndicatorView_indicatorSpace, 6);
        selectColor = a.getColor(R.styleable.CircleIndicatorView_indicatorSelectColor, 0xFFFFFFFF);
        normalColor = a.getColor(R.styleable.CircleIndicatorView_indicatorColor, 0xFF888888);
        selectAlpha = a.getInteger(R.styleable.CircleIndicatorView_indicatorSelectAlpha, 255);
        // Out-of-range values are replaced, not clamped: 300 or -1 both become 255.
        if (selectAlpha > 255 || selectAlpha < 0) {
            selectAlpha = 255;
        }
        normalAlpha = a.getInteger(R.styleable.CircleIndicatorView_indicatorNormalAlpha, 255);
        if (normalAlpha > 255 || normalAlpha < 0) {
            normalAlpha = 255;
        }
        // The TypedArray is released only after every value has been read from it.
        a.recycle();
    }


    private void initDots() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16127, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16127, new Class[0], Void.TYPE);
            return;
        }
        // The list is cleared first so that repeated measure passes do not pile up duplicate dots.
        dots.clear();
        float dotCenterX = 0;
        for (int i = 0; i < count; i++) {
            Dot dot = new Dot();
            // With radius 6 and border 2, the first center is at 8 and each next one is (6+2)*2+6
            // = 22 further on, giving 8, 30, 52.
            if (i == 0) {
                dotCenterX = radius + borderWidth;
            } else {
                dotCenterX += (radius + borderWidth) * 2 + space;
            }
            dot.centerX = dotCenterX;
            // Uses the measured height, so this must run after setMeasuredDimension; integer
            // division puts a height of 25 at 12.
            dot.centerY = getMeasuredHeight() / 2;
            dots.add(dot);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, 16128, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, 16128, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // 先考虑加入边宽
        int width = (radius + borderWidth) * 2 * count + space * (count - 1);
        int height = radius * 2 + space * 2;
        // With 3 dots, radius 6, border 2 and space 6: width = 8*2*3 + 6*2 = 60 and height = 12 +
        // 12 = 24. The incoming measure specs are not consulted.
        setMeasuredDimension(width, height);
        //根据小圆点的个数和大小，以及小圆点之间的间距计算出小圆点中心的坐标
        initDots();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, 16129, new Class[]{Canvas.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, false, 16129, new Class[]{Canvas.class}, Void.TYPE);
            return;
        }
        // Draws only the cached dots, so nothing appears until a measure pass has run initDots
        // after count was set.
        for (int i = 0; i < dots.size(); i++) {
            Dot dot = dots.get(i);
            float centerX = dot.centerX;
            float centerY = dot.centerY;

            // A selected position outside 0..count-1 matches no circle, so every circle is drawn
            // in the normal color.
            if (selectedPosition == i) {
                //选中的小圆点，使用选中颜色，填充
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(selectColor);
                paint.setAlpha(selectAlpha);
            } else {
                //未选中的小圆点，使用普通颜色，填充
                paint.setColor(normalColor);
                paint.setStyle(Paint.Style.FILL);
                paint.setAlpha(normalAlpha);
            }
            // Only radius is drawn, so borderWidth affects spacing and size but not the circle
            // itself.
            canvas.drawCircle(centerX, centerY, radius, paint);
        }
    }

    /**
     * requestLayout makes onMeasure recompute the size and the dot centers; invalidate then
     * redraws.
     */
    private void setCount(int count) {
        if (PatchProxy.isSupport(new Object[]{new Integer(count)}, this, changeQuickRedirect, false, 16130, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(count)}, this, changeQuickRedirect, false, 16130, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        this.count = count;
        requestLayout();
        invalidate();
    }

    public void setOnPageSelectedListener(PageSelectedListener listener) {
        this.pageListener = listener;
    }

    /**
     * Optional; it is notified from onPageSelected before the indicator updates its own selection.
     */
    private PageSelectedListener pageListener;

    public interface PageSelectedListener {
        void onPageSelected(int position);
    }

    /**
     * Circle positions and view size pick up the new width only at the next measure pass.
     */
    public void setBorderWidth(int borderWidth) {
        if (PatchProxy.isSupport(new Object[]{new Integer(borderWidth)}, this, changeQuickRedirect, false, 16131, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(borderWidth)}, this, changeQuickRedirect, false, 16131, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        this.borderWidth = borderWidth;
        paint.setStrokeWidth(this.borderWidth);
    }

    public void setSelectColor(int selectColor) {
        if (PatchProxy.isSupport(new Object[]{new Integer(selectColor)}, this, changeQuickRedirect, false, 16132, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(selectColor)}, this, changeQuickRedirect, false, 16132, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        this.selectColor = selectColor;
        invalidate();
    }

    /**
     * The paint color is also set here, but onDraw sets the color again for each circle on every
     * draw.
     */
    public void setDotNormalColor(int normalColor) {
        if (PatchProxy.isSupport(new Object[]{new Integer(normalColor)}, this, changeQuickRedirect, false, 16133, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(normalColor)}, this, changeQuickRedirect, false, 16133, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        this.normalColor = normalColor;
        paint.setColor(this.normalColor);
        invalidate();
    }

    /**
     * No range check is made; the value is only compared against dot indices in onDraw.
     */
    public void setSelectPosition(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 16134, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 16134, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        this.selectedPosition = position;
        invalidate();
    }

    /**
     * onDraw uses the new radius at once, while dot centers and view size follow the next measure
     * pass.
     */
    public void setRadius(int radius) {
        if (PatchProxy.isSupport(new Object[]{new Integer(radius)}, this, changeQuickRedirect, false, 16135, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(radius)}, this, changeQuickRedirect, false, 16135, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        this.radius = radius;
        invalidate();
    }

    public void setSpace(int space) {
        if (PatchProxy.isSupport(new Object[]{new Integer(space)}, this, changeQuickRedirect, false, 16136, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(space)}, this, changeQuickRedirect, false, 16136, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        this.space = space;
        invalidate();
    }

    /**
     * Any earlier pager is detached first so the listener is never registered on two pagers; a
     * null argument only detaches. The pager must already have an adapter, because its count is
     * read here.
     */
    public void setViewPager(ViewPager viewPager) {
        if (PatchProxy.isSupport(new Object[]{viewPager}, this, changeQuickRedirect, false, 16137, new Class[]{ViewPager.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{viewPager}, this, changeQuickRedirect, false, 16137, new Class[]{ViewPager.class}, Void.TYPE);
            return;
        }
        detachViewPager();
        if (viewPager != null) {
            this.viewPager = viewPager;
            this.viewPager.addOnPageChangeListener(this);
            setCount(this.viewPager.getAdapter().getCount());
        }
    }

    //解除viewPager
    private void detachViewPager() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16138, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16138, new Class[0], Void.TYPE);
            return;
        }
        // Safe to call when no pager is attached; the reference is dropped so a later setViewPager
        // starts fresh.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
            viewPager = null;
        }
    }

    /**
     * Scroll progress is ignored; the indicator only jumps when a page is selected.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 16139, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 16139, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // The external listener is called before selectedPosition changes.
        if (pageListener != null) {
            pageListener.onPageSelected(position);
        }
        selectedPosition = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
