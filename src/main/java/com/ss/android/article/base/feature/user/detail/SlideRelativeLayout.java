/*
 * A RelativeLayout that lets its first child grow taller than the layout itself and claims touches
 * that move mostly vertically. After the normal measure pass, the first child is measured again
 * with no height limit. onTouchEvent keeps the last position across DOWN and MOVE events to judge
 * each step's direction.
 */
package com.ss.android.article.base.feature.user.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SlideRelativeLayout extends RelativeLayout {

    public static ChangeQuickRedirect patchRedirect;
    /**
     * Position of the last DOWN or MOVE seen by onTouchEvent, overwritten on each MOVE before the
     * direction check.
     */
    float lastX = 0;
    float lastY = 0;

    public SlideRelativeLayout(Context context) {
        super(context);
    }

    public SlideRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlideRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, patchRedirect, false, 14544, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, patchRedirect, false, 14544, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (getChildCount() > 0) {
            final View contentView = getChildAt(0);

            // The layout's height is kept only as a size hint, and UNSPECIFIED lets the child
            // measure to its full content height; for example, 3000 px of content inside a 1920 px
            // layout keeps 3000.
            int height = MeasureSpec.getSize(heightMeasureSpec);

            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.UNSPECIFIED);

            // Only the first child is measured again; the other children keep the sizes from
            // super.onMeasure.
            measureChild(contentView, widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float slopeThreshold = 1;
        if (PatchProxy.isSupport(new Object[]{event}, this, patchRedirect, false, 14545, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{event}, this, patchRedirect, false, 14545, new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();
        }
        final int action = event.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                // Claiming DOWN is what makes the following MOVE events reach this view.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(lastX - event.getX());
                float dy = Math.abs(lastY - event.getY());
                lastX = event.getX();
                lastY = event.getY();
                // Example: dx=2 and dy=8 gives a slope of 4, which is consumed; dx=8 and dy=2
                // gives 0.25 and falls through to RelativeLayout's handling. The position was
                // updated above, so each step is judged on its own.
                if (dx == 0 || (dy / dx) > slopeThreshold) { //adjust slide direction
                    return true;
                }
                break;
        }
        return super.onTouchEvent(event);
    }
}
