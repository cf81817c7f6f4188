/*
 * Linear layout that caps its measured width and height at optional maximums read from XML
 * attributes. It lowers the size in the parent's measure spec before normal measurement runs, and
 * a maximum of zero means no cap in that dimension.
 */
package com.ss.android.common.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;

public class MaxSizeLinearLayout extends LinearLayout {
    public static ChangeQuickRedirect redirect;
    /**
     * Only the constructor that takes attributes sets these. A layout built in code with just a
     * context keeps both at zero and is never capped.
     */
    private int maxWidth = 0;
    private int maxHeight = 0;

    public MaxSizeLinearLayout(Context context) {
        super(context);
    }

    public MaxSizeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaxSizeLinearLayout, 0,0);

        maxWidth = a.getDimensionPixelSize(R.styleable.MaxSizeLinearLayout_maxWidth, 0);
        maxHeight = a.getDimensionPixelSize(R.styleable.MaxSizeLinearLayout_maxHeight, 0);
        
        // The typed array is recycled once both values are read, as the styled attributes API
        // requires.
        a.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        if (PatchProxy.isSupport(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, redirect, false, 18741, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, redirect, false, 18741, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);

            // Only a smaller cap replaces the size, and the mode is kept. With maxWidth 300, an
            // AT_MOST 500 spec becomes AT_MOST 300, while an EXACTLY 200 spec stays untouched.
            if (maxWidth > 0 && maxWidth < width) {
                int mode = MeasureSpec.getMode(widthMeasureSpec);
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth, mode);

            }
            if (maxHeight > 0 && maxHeight < height) {
                int mode = MeasureSpec.getMode(heightMeasureSpec);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, mode);
            }

            // Measuring against the reduced specs means children are sized within the cap as well.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
