/*
 * Draws a tab indicator strip. The strip is split into tabCount equal slots, a bar lineWidth
 * pixels wide sits centered in the slot that starts at the fractional offset location, and the
 * rest of the strip is painted with the background color. init reads the attributes once into two
 * paints, and onMeasure derives the slot width from the measured width. setLocation stores a new
 * offset and schedules a redraw, and bindPager registers a ViewPager listener that is handed this
 * view. onDraw depends on onMeasure having run first, since it reads viewWidth, viewHeight and
 * tabWidth.
 */
package com.ss.android.article.base.ui;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;

public class MessageTabLineView extends View {
    /**
     * Set by the Robust hot-patch library; when it reports a patch for a guarded method, that
     * method forwards its arguments to the patch and returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;
    private Paint backgroundPaint, linePaint;
    private Resources resources;

    private int viewWidth;
    private int viewHeight;
    private int tabWidth;

    /**
     * Holds a color resource id, not a color value; init resolves it once into linePaint, so
     * changing this field afterwards does not change what is drawn.
     */
    private int lineColor = R.color.ssxinmian7;
    private int backgroundColor = R.color.transparent;
    int tabCount = 1;
    /**
     * Bar width in pixels; it stays 0 without attributes or when the attribute is absent, and then
     * the bar has no width.
     */
    private int lineWidth;

    /**
     * Fraction of the full view width at which the current slot begins, so 0.5 puts the slot's
     * left edge at the middle of the view.
     */
    private float location;

    public MessageTabLineView(Context context) {
        this(context, null);
    }

    public MessageTabLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MessageTabLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, 15547, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, 15547, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        this.context = context;
        resources = context.getResources();
        // Without attributes, as when the view is built from code, tabCount, the colors and
        // lineWidth keep their field defaults.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MessageTabLineView, defStyleAttr, 0);
            tabCount = typedArray.getInt(R.styleable.MessageTabLineView_tabCount, 1);
            lineColor = typedArray.getResourceId(R.styleable.MessageTabLineView_lineColor, R.color.ssxinmian7);
            backgroundColor = typedArray.getResourceId(R.styleable.MessageTabLineView_backgroungColor, R.color.transparent);
            lineWidth = typedArray.getDimensionPixelSize(R.styleable.MessageTabLineView_lineWidth, 0);
            typedArray.recycle();
        }
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(resources.getColor(backgroundColor));
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(resources.getColor(lineColor));
    }

    public void setLocation(float location) {
        if (PatchProxy.isSupport(new Object[]{new Float(location)}, this, changeQuickRedirect, false, 15548, new Class[]{Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Float(location)}, this, changeQuickRedirect, false, 15548, new Class[]{Float.TYPE}, Void.TYPE);
            return;
        }
        this.location = location;
        // invalidate must run on the UI thread; from any other thread postInvalidate queues the
        // redraw onto it instead.
        if (Thread.currentThread() == context.getMainLooper().getThread()) {
            invalidate();
        } else {
            postInvalidate();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 15549, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 15549, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        // Integer division: a 301-pixel view with 3 tabs gives 100-pixel slots, and the last pixel
        // belongs to no slot.
        tabWidth = viewWidth / tabCount;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, 15550, new Class[]{Canvas.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, false, 15550, new Class[]{Canvas.class}, Void.TYPE);
            return;
        }
        // Line centered within the current tab, background on both sides
        int startX = (int) (viewWidth * location);
        int endX = startX + tabWidth;
        // originX is the margin on each side of the bar inside the slot. With viewWidth 300,
        // tabCount 3, lineWidth 40 and location 1/3, startX is 100, endX 200 and originX 30, so
        // the bar spans 130 to 170 and the background covers 0 to 130 and 170 to 300.
        int originX = (endX - startX - lineWidth) / 2;
        canvas.drawRect(0, 0, startX + originX, viewHeight, backgroundPaint);
        canvas.drawRect(startX + originX, 0, endX - originX, viewHeight, linePaint);
        canvas.drawRect(endX - originX, 0, viewWidth, viewHeight, backgroundPaint);
    }

    public void bindPager(ViewPager viewPager) {
        if (PatchProxy.isSupport(new Object[]{viewPager}, this, changeQuickRedirect, false, 15552, new Class[]{ViewPager.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{viewPager}, this, changeQuickRedirect, false, 15552, new Class[]{ViewPager.class}, Void.TYPE);
            return;
        }
        // Each call adds a further listener, so binding the same pager twice registers two of
        // them.
        viewPager.addOnPageChangeListener(new TabLinePageListener(this));
    }
}
