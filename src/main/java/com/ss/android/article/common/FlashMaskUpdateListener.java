/*
 * Animator listener that slides a flash gradient across a FeedFlashMaskView, mapping each animated
 * fraction to a horizontal offset and redrawing the view.
 */
package com.ss.android.article.common;

import android.animation.ValueAnimator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FlashMaskUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final FeedFlashMaskView maskView;
    int travelDistance;

    FlashMaskUpdateListener(FeedFlashMaskView maskView) {
        this.maskView = maskView;
        this.travelDistance = 0;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, 16160, new Class[]{ValueAnimator.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, 16160, new Class[]{ValueAnimator.class}, Void.TYPE);
            return;
        }
        int height;
        // Computed lazily once the view has been laid out
        if (this.travelDistance == 0) {
            height = this.maskView.getHeight();
            int width = this.maskView.getWidth();
            if (width != 0) {
                // Distance is 2 * (h*h/w + w) in integer math; for a view 400 wide and 100 high,
                // 10000/400 = 25, plus 400 gives 425, doubled to 850. While the width is 0 the
                // distance stays 0 and is retried on the next frame.
                this.travelDistance = (((height * height) / width) + width) * 2;
            }
        }
        // The animator must supply Float values; a value of 0.5 over a distance of 850 gives
        // gradientX 425.
        this.maskView.gradientX = (int) (((Float) animation.getAnimatedValue()).floatValue() * ((float) this.travelDistance));
        this.maskView.invalidate();
    }
}
