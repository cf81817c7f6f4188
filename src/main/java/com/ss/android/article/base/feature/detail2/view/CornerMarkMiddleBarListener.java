/*
 * Animation update listener that moves the top edge of PlayingCornerMarkView's middle bar to
 * follow an animated height in dp, then redraws the view. The bar's left, right and bottom edges
 * are kept, so only its height changes on each frame.
 */
package com.ss.android.article.base.feature.detail2.view;

import android.animation.ValueAnimator;

import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/*
 * Moves the top edge of the middle bar of the playing corner mark view
 */
public class CornerMarkMiddleBarListener implements ValueAnimator.AnimatorUpdateListener {
    public static ChangeQuickRedirect patchRedirect;
    final PlayingCornerMarkView cornerMarkView;

    CornerMarkMiddleBarListener(PlayingCornerMarkView v) {
        cornerMarkView = v;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (PatchProxy.isSupport(new Object[]{animation}, this, patchRedirect, false, 11450, new Class[]{ValueAnimator.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{animation}, this, patchRedirect, false, 11450, new Class[]{ValueAnimator.class}, Void.TYPE);
            return;
        }
        // Frames with a null animation, or a view with no bars, are ignored.
        if (animation == null || CollectionUtils.isEmpty(cornerMarkView.bars)) {
            return;
        }
        // The animated value must be an Integer, as from ValueAnimator.ofInt, or the cast throws.
        // Example: with a view height of 60 px, a value of 15 dp at density 2.0 gives 30 px, so
        // the top becomes 30.
        cornerMarkView.barMiddle.set(
                cornerMarkView.barMiddle.left,
                (int) (cornerMarkView.getHeight() - ViewUtils.dipToPx(cornerMarkView.getContext(), (int) animation.getAnimatedValue())),
                cornerMarkView.barMiddle.right,
                cornerMarkView.barMiddle.bottom);
        cornerMarkView.invalidate();
    }

}
