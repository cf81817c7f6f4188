/*
 * FrameLayout that measures children as FrameLayout does but lays them out itself in one row. Each
 * visible child follows the previous one from left to right, top-aligned under the top padding,
 * with gravity ignored. After placing them, it makes INVISIBLE every child that reaches past the
 * inner right edge, so no child shows cut off.
 */
package com.ss.android.article.base.feature.detail2.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 自动切底部，不会出现不完整情况的 Flow Layout
 */
public class AutoCutFlowLayout extends FrameLayout {
    public static ChangeQuickRedirect redirectTarget;

    public AutoCutFlowLayout(Context context) {
        super(context);
    }

    public AutoCutFlowLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoCutFlowLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, redirectTarget, false, 11416, new Class[]{int.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, redirectTarget, false, 11416, new Class[]{int.class, int.class}, Void.TYPE);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Each child's params are cast to FrameLayout.LayoutParams; their margins are honored, gravity
     * is not.
     */
    @SuppressWarnings("ConstantConditions")
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (PatchProxy.isSupport(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, redirectTarget, false, 11417, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, redirectTarget, false, 11417, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        int cCount = getChildCount();
        int curWidth, curHeight, curLeft, curTop;
        FrameLayout.LayoutParams lp;
        int usedWidth = getPaddingLeft();
        int usedTop = getPaddingTop();

        for (int i = 0; i < cCount; i++) {
            View child = this.getChildAt(i);
            // GONE children take no space, while INVISIBLE ones still keep their slot in the row.
            if (child.getVisibility() != GONE) {
                lp = (FrameLayout.LayoutParams) child.getLayoutParams();
                curWidth = child.getMeasuredWidth();
                curHeight = child.getMeasuredHeight();
                // The left margin goes before a child and the right margin after it. Example: with
                // left padding 10, a 50 px child with margins 4 and 6 spans 14 to 64, and the next
                // child starts from 70.
                curLeft = lp.leftMargin + usedWidth;
                curTop = lp.topMargin + usedTop;
                child.layout(curLeft, curTop, curLeft + curWidth, curTop + curHeight);
                usedWidth = lp.rightMargin + curLeft + curWidth;
            }
        }

        // 切底处理
        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            // getX includes translationX. Example: width 200 with right padding 10 gives a limit
            // of 190, so a child at x 150 that is 50 wide ends at 200 and is hidden. Nothing here
            // sets a child back to VISIBLE, so a hidden child stays hidden on later layouts unless
            // other code shows it.
            if (child.getX() + child.getMeasuredWidth() > this.getMeasuredWidth() - getPaddingRight()) {
                child.setVisibility(View.INVISIBLE);
            }
        }
    }
}
