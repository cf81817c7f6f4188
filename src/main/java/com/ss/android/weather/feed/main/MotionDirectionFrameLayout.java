/*
 * A FrameLayout whose touch handling goes through a MotionTouchHelper once attachTouchHelper has
 * run. Each event reaches the helper first and goes to the children only when the helper declines
 * it. computeScroll keeps the helper's scroller moving, and fling hands positive velocities to the
 * helper's snapToStick. Until a helper is attached, the layout acts like a plain FrameLayout that
 * claims every touch stream it receives while visible.
 */
package com.ss.android.weather.feed.main;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.OverScroller;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MotionDirectionFrameLayout extends FrameLayout {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Null until attachTouchHelper creates it; each method that uses it checks for null first.
     */
    MotionTouchHelper touchHelper;

    public MotionDirectionFrameLayout(@NonNull Context context) {
        super(context);
        initLayout();
    }

    public MotionDirectionFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public MotionDirectionFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
    }

    @TargetApi(21)
    public MotionDirectionFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initLayout();
    }

    private void initLayout() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 30093, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 30093, new Class[0], Void.TYPE);
        } else {
            // With willNotDraw set, the framework can skip this view's own drawing when it has no
            // background, so only the children are drawn.
            setWillNotDraw(true);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, patchRedirect, false, 30094, new Class[]{Canvas.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, patchRedirect, false, 30094, new Class[]{Canvas.class}, Void.TYPE);
        } else {
            super.onDraw(canvas);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, patchRedirect, false, 30095, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{event}, this, patchRedirect, false, 30095, new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();
        }
        // An invisible layout returns false, so the touch is not claimed here and the parent
        // treats it as unhandled.
        if (getVisibility() != View.VISIBLE) {
            return false;
        }
        // The touch helper gets the event first; otherwise it goes to the children.
        if (this.touchHelper != null && this.touchHelper.handleTouchEvent(event)) {
            return true;
        }
        // The children's result is ignored: returning true even on ACTION_DOWN makes the parent
        // send the rest of the gesture here, so the helper sees every later move and up.
        super.dispatchTouchEvent(event);
        return true;
    }

    // Lets the children see the touch helper's event (its cancel on a takeover, its down on a
    // hand-back), but always reports it as consumed.
    public boolean interceptTouchEvent(MotionEvent ev) {
        if (PatchProxy.isSupport(new Object[]{ev}, this, patchRedirect, false, 30096, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{ev}, this, patchRedirect, false, 30096, new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();
        }
        super.dispatchTouchEvent(ev);
        return true;
    }

    @Override
    public void computeScroll() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 30097, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 30097, new Class[0], Void.TYPE);
            return;
        }
        super.computeScroll();
        // The framework calls this while drawing, which gives the helper a chance to step its
        // scroller each frame.
        if (this.touchHelper != null) {
            this.touchHelper.computeScroll();
        }
    }

    public boolean fling(float velocityY) {
        if (PatchProxy.isSupport(new Object[]{Float.valueOf(velocityY)}, this, patchRedirect, false, 30098, new Class[]{Float.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{Float.valueOf(velocityY)}, this, patchRedirect, false, 30098, new Class[]{Float.TYPE}, Boolean.TYPE)).booleanValue();
        } else if (this.touchHelper == null || velocityY <= 0.0f) {
            // Reached with no helper or with a velocity of zero or less, so nothing starts; e.g.
            // fling(1200f) with a helper instead returns snapToStick(1200f, true).
            return false;
        } else {
            return this.touchHelper.snapToStick(velocityY, true);
        }
    }

    private void onFlingEnd() {
    }

    public void attachTouchHelper(MotionTouchHelper.ScrollCallback callback, OverScroller scroller) {
        if (PatchProxy.isSupport(new Object[]{callback, scroller}, this, patchRedirect, false, 30101, new Class[]{MotionTouchHelper.ScrollCallback.class, OverScroller.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{callback, scroller}, this, patchRedirect, false, 30101, new Class[]{MotionTouchHelper.ScrollCallback.class, OverScroller.class}, Void.TYPE);
            return;
        }
        // The helper is built only once, with the first call's scroller, a
        // MotionDirectionTouchListener and direction mask 1; later calls only swap the callback,
        // so a scroller passed on those calls is not used.
        if (this.touchHelper == null) {
            this.touchHelper = new MotionTouchHelper(getContext(), this, scroller, new MotionDirectionTouchListener(this));
            this.touchHelper.setDirectionMask(1);
        }
        this.touchHelper.setCallback(callback);
        onFlingEnd();
    }

    public void setReTakeOverTouchEventEdgeType(int edge) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(edge)}, this, patchRedirect, false, 30102, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(edge)}, this, patchRedirect, false, 30102, new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (this.touchHelper != null) {
            // Before a helper exists this does nothing, and attachTouchHelper then sets the mask
            // to 1, so the edge only takes effect if it is set after attaching.
            this.touchHelper.setDirectionMask(edge);
        }
    }
}
