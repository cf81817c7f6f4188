/*
 * Animator callback that slides a view down by the header's height as the animation runs and
 * reports the same progress to the activity for its top video holder.
 */
package com.ss.android.article.main;

import android.animation.ValueAnimator;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HeaderOffsetListener implements ValueAnimator.AnimatorUpdateListener {
   public static ChangeQuickRedirect patchRedirect;
   final ArticleMainActivity owner;
   final float startOffset;
   final View headerView;
   final View view;

   HeaderOffsetListener(ArticleMainActivity owner, View view, float startOffset, View headerView) {
      this.owner = owner;
      this.view = view;
      this.startOffset = startOffset;
      this.headerView = headerView;
   }

   @Override
   public void onAnimationUpdate(ValueAnimator animation) {
      if(PatchProxy.isSupport(new Object[]{animation}, this, patchRedirect, false, 17151, new Class[]{ValueAnimator.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{animation}, this, patchRedirect, false, 17151, new Class[]{ValueAnimator.class}, Void.TYPE);
      } else {
         if(animation != null) {
            // Translation runs from startOffset at fraction 0 to startOffset plus the header
            // height at fraction 1; for example startOffset -120, height 120 and fraction 0.5 give
            // -60. The height is read again on every frame.
            this.view.setTranslationY(this.startOffset + animation.getAnimatedFraction() * (float)this.headerView.getHeight());
            this.owner.updateTopVideoHolder(animation.getAnimatedFraction());
         }

      }
   }
}
