/*
 * Animator update listener that scrolls the fragment's web view vertically to each value the
 * animator produces, keeping the horizontal offset at 0.
 */
package com.ss.android.article.base.feature.detail2.callbacks;

import android.animation.ValueAnimator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TitleScrollUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final NewArticleDetailFragment fragment;

    TitleScrollUpdateListener(NewArticleDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, 10601, new Class[]{ValueAnimator.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, 10601, new Class[]{ValueAnimator.class}, Void.TYPE);
        } else {
            // The animated value must be an Integer, as from an int ValueAnimator; a float
            // animator would fail this cast. For example, a frame value of 300 scrolls the web
            // view to (0, 300).
            int y = (Integer)animation.getAnimatedValue();
            // viewHolder is read on every frame, so it must stay non-null for the whole animation.
            fragment.viewHolder.webView.scrollTo(0, y);
        }
    }
}
