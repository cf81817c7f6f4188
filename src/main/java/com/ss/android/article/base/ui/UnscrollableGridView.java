/*
 * A GridView that swallows every touch move event at dispatch so its content cannot be dragged,
 * while other actions such as down and up go through normal dispatch so taps still reach the
 * items.
 */
package com.ss.android.article.base.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class UnscrollableGridView extends GridView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public UnscrollableGridView(Context context) {
        super(context);
    }

    public UnscrollableGridView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public UnscrollableGridView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    /**
     * Returning true marks the move as handled, so it never reaches the children or GridView's own
     * touch handling.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        if (PatchProxy.isSupport(new Object[]{motionEvent}, this, changeQuickRedirect, false, 15746, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{motionEvent}, this, changeQuickRedirect, false, 15746, new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();
        } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
            // consume move events so the grid never scrolls
            return true;
        } else {
            return super.dispatchTouchEvent(motionEvent);
        }
    }
}
