/*
 * Animation update listener that slides a view upward by up to the full height of a reference
 * view. On each frame it also passes the remaining fraction to the activity's
 * updateTopVideoHolder.
 */
package com.ss.android.article.main;

import android.animation.ValueAnimator;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TabIndicatorAnimListener implements ValueAnimator.AnimatorUpdateListener {

    public static ChangeQuickRedirect quickRedirect;
    final ArticleMainActivity owner;
    final View targetView;
    final float startY;
    final View referenceView;

    TabIndicatorAnimListener(ArticleMainActivity activity, View indicatorView, float viewStartY, View bottomTabBar) {
        owner = activity;
        targetView = indicatorView;
        startY = viewStartY;
        referenceView = bottomTabBar;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        if (PatchProxy.isSupport(new Object[]{valueAnimator}, this, quickRedirect, false, 17150, new Class[]{ValueAnimator.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{valueAnimator}, this, quickRedirect, false, 17150, new Class[]{ValueAnimator.class}, Void.TYPE);
            return;
        }
        if (valueAnimator == null) {
            return;
        }
        // translationY = startY − fraction × reference height. For example, with startY 0, a 150
        // px bar and fraction 0.4, the view sits at −60 and the activity receives 0.6.
        targetView.setTranslationY(startY - valueAnimator.getAnimatedFraction() * referenceView.getHeight());
        owner.updateTopVideoHolder(1.0f - valueAnimator.getAnimatedFraction());
    }
}
