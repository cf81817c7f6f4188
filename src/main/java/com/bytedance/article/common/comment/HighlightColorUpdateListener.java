/*
 * Update listener that repaints one view's background with the animator's current color on every
 * frame; createColorFadeAnimator creates one for each fade animator.
 */
package com.bytedance.article.common.comment;

import android.animation.ValueAnimator;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

final class HighlightColorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Referenced for as long as the animator holds this listener. It is non-null when built by
     * createColorFadeAnimator, which returns early for a null view.
     */
    final View targetView;

    HighlightColorUpdateListener(View targetView) {
        this.targetView = targetView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (PatchProxy.isSupport(new Object[]{animation}, this,
                changeQuickRedirect, false, 190,
                new Class[]{ValueAnimator.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{animation}, this,
                    changeQuickRedirect, false, 190,
                    new Class[]{ValueAnimator.class}, Void.TYPE);
            return;
        }

        // The cast needs Integer animated values, which the ArgbEvaluator animator produces; any
        // other value type would throw ClassCastException.
        final int color = (Integer) animation.getAnimatedValue();
        targetView.setBackgroundColor(color);
    }

}
