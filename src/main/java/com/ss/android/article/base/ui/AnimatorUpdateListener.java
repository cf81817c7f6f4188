/*
 * Pushes each frame's value from a float ValueAnimator into an AnimatedValueView, then requests a
 * redraw so the view follows the animation.
 */
package com.ss.android.article.base.ui;

import android.animation.ValueAnimator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public static ChangeQuickRedirect patchRedirect;
    final AnimatedValueView view;

    AnimatorUpdateListener(AnimatedValueView toggleView) {
        this.view = toggleView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // A patched call is dispatched through PatchProxy and the body is skipped.
        if (PatchProxy.isSupport(new Object[]{animation}, this, patchRedirect, false, 15734, new Class[]{ValueAnimator.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{animation}, this, patchRedirect, false, 15734, new Class[]{ValueAnimator.class}, Void.TYPE);
            return;
        }
        // The cast requires the animator to produce Float values; any other value type throws
        // ClassCastException.
        AnimatedValueView.setAnimatedValue(this.view, ((Float) animation.getAnimatedValue()).floatValue());
        this.view.invalidate();
    }
}
