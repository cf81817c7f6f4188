/*
 * Applies each frame of a ValueAnimator as the alpha of the preview activity's fullImageRoot view.
 * The animator must produce Integer values, because the value is cast to Integer; any other type
 * would throw ClassCastException.
 */
package com.ss.android.article.common;

import android.animation.ValueAnimator;

import com.bytedance.article.common.utils.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ThumbAnimatorUpdater
  implements ValueAnimator.AnimatorUpdateListener
{
  public static ChangeQuickRedirect changeQuickRedirect;
  final ThumbPreviewActivity activity;

  ThumbAnimatorUpdater(ThumbPreviewActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animator)
  {
    if ((PatchProxy.isSupport(new Object[] { animator }, this, changeQuickRedirect, false, 16270, new Class[] { ValueAnimator.class }, Void.TYPE)))
    {
      PatchProxy.accessDispatch(new Object[] { animator }, this, changeQuickRedirect, false, 16270, new Class[] { ValueAnimator.class }, Void.TYPE);
      return;
    }
    // The integer goes straight to setViewAlpha on the same scale ThumbSwipeListener uses, where
    // 255 and 0 are its animation targets.
    ViewUtils.setViewAlpha(this.activity.fullImageRoot, ((Integer)animator.getAnimatedValue()).intValue());
  }
}
