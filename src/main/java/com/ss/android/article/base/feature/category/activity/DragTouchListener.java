package com.ss.android.article.base.feature.category.activity;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Lets this view keep a touch gesture until the finger moves down past the system touch slop.
 */
public class DragTouchListener implements View.OnTouchListener {
    public static ChangeQuickRedirect quickRedirect;
    final CategoryExpandActivity activity;
    private float downY;
    private int touchSlop;

    DragTouchListener(CategoryExpandActivity activity) {
        this.activity = activity;
        this.touchSlop = ViewConfiguration.get(this.activity).getScaledTouchSlop();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{view, event}, this, quickRedirect, false, 8671, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{view, event}, this, quickRedirect, false, 8671, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)).booleanValue();
        }
        // On ACTION_DOWN the parent is blocked from intercepting from the start of the
        // gesture. Moves upward, or downward by no more than touchSlop, keep the
        // parent blocked. Example: with touchSlop 8 and a down event at y 100, a move to y 109
        // hands the gesture back.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                this.downY = event.getY();
                view.getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Let the parent take over once the finger has moved down past the touch slop.
                if (event.getY() - this.downY > ((float) this.touchSlop)) {
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                    break;
                }
                break;
        }
        // Returns false so the view still handles every event itself.
        return false;
    }
}
