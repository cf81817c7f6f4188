/*
 * Forwards each animation frame to a HighLightTextView: the animator's current value, cast to
 * Integer, becomes the view's animationStep and a redraw is posted. The animator must produce
 * Integer values or the cast throws ClassCastException.
 */
package com.ss.android.charge_lockscreen.view;

import android.animation.ValueAnimator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TextAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    public static ChangeQuickRedirect patchRedirect;
    final HighLightTextView view;

    /**
     * 构造方法
     * @param view HighLightTextView
     */
    TextAnimatorListener(HighLightTextView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if(PatchProxy.isSupport(new Object[]{animation},this, patchRedirect, false, 17538, new Class[] {ValueAnimator.class}, Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{animation}, this, patchRedirect, false, 17538, new Class[] {ValueAnimator.class}, Void.TYPE);
            return;
        }
        view.animationStep = (Integer) animation.getAnimatedValue();
        // postInvalidate may be called from any thread and schedules the redraw on the UI thread.
        view.postInvalidate();
    }
}
