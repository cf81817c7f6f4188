/*
 * Measures as a normal LinearLayout, then adds the horizontal padding to the measured width and
 * margins of each child that is not GONE. It then measures a second time with that sum as an
 * AT_MOST width. The second pass uses the sum in place of the width spec the parent passed in.
 */
package com.ss.android.article.base.feature.detail2.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WrapChildLinearLayout extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    public WrapChildLinearLayout(Context context) {
        super(context);
    }

    public WrapChildLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapChildLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // When PatchProxy reports support, measurement goes to accessDispatch and both passes
        // below are skipped.
        if (PatchProxy.isSupport(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 11469, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 11469, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }

        // The first pass gives each child a measured width that the loop can sum.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredWidth = getPaddingLeft() + getPaddingRight();
        for (int i=0; i<getChildCount(); ++i) {
            View child = getChildAt(i);
            // A GONE child takes no space in a LinearLayout, so it is left out of the sum.
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            measuredWidth += MeasureSpec.getSize(child.getMeasuredWidth()) + ((LayoutParams) child.getLayoutParams()).leftMargin + ((LayoutParams) child.getLayoutParams()).rightMargin;
        }

        // Measure again, limited to the summed width of the children
        super.onMeasure(MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.AT_MOST), heightMeasureSpec);
    }
}
