/*
 * Lets a touch through to its children only when it lands inside a chosen target view. Any other
 * touch is intercepted and reported through DislikeCallback.onDislike. With no target set, every
 * touch is intercepted. With no callback set, the touch is still intercepted but nothing is told.
 */
package com.ss.android.article.base.feature.feed.activity;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DislikeRelativeLayout extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    DislikeCallback callback;
    View targetView;
    /**
     * These are scratch buffers, reused on every touch test so that no arrays or Rect are
     * allocated per event. Their contents are overwritten on each call.
     */
    int[] parentLocation = new int[2];
    int[] targetLocation = new int[2];
    Rect hitRect = new Rect();

    public DislikeRelativeLayout(Context context) {
        super(context);
    }

    public DislikeRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DislikeRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCallback(DislikeCallback callback) {
        this.callback = callback;
    }

    /**
     * A null argument is ignored, so once a target is set it cannot be cleared through this
     * method.
     */
    public void setTargetView(View targetView) {
        if (targetView != null) {
            this.targetView = targetView;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (PatchProxy.isSupport(new Object[] {ev}, this, changeQuickRedirect, false, 12038,
                new Class[] {MotionEvent.class}, boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[] {ev}, this, changeQuickRedirect, false, 12038,
                    new Class[] {MotionEvent.class}, boolean.class);
        } else {
            // getX and getY are relative to this layout and are truncated to whole pixels here.
            int x = (int) ev.getX();
            int y = (int) ev.getY();
            // 点在目标view之外时拦截事件并回调
            if (hitRect != null && isTouchInside(x, y, targetView)) {
                return false;
            } else {
                if (callback != null) {
                    callback.onDislike();
                }
                // Returning true takes the rest of the event stream away from the children. The
                // callback runs first, on this same intercept call.
                return true;
            }
        }
    }

    private boolean isTouchInside(int x, int y, View targetView) {
        if (PatchProxy.isSupport(new Object[] {new Integer(x), new Integer(y), targetView}, this,
                changeQuickRedirect, false, 12039, new Class[] {int.class, int.class, View.class}, boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[] {new Integer(x), new Integer(y), targetView},
                    this, changeQuickRedirect, false, 12039, new Class[] {int.class, int.class, View.class},
                    boolean.class);
        } else {
            if (targetView != null) {
                getLocationOnScreen(parentLocation);
                targetView.getLocationOnScreen(targetLocation);
                // Moves the touch from this layout's coordinates into the target's own by
                // subtracting the target's screen offset from this layout. Example: layout at
                // screen (0, 100), target at (40, 300), touch at (50, 210) becomes (10, 10), which
                // lies inside a 100 by 50 target. Rect.contains counts the left and top edges but
                // not the right and bottom.
                x -= (targetLocation[0] - parentLocation[0]);
                y -= (targetLocation[1] - parentLocation[1]);
                hitRect.set(0, 0, targetView.getWidth(), targetView.getHeight());
                return hitRect.contains(x, y);
            } else {
                return false;
            }
        }
    }

    public interface DislikeCallback {

        public void onDislike();

    }

}
