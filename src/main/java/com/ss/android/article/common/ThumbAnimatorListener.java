/*
 * Closes the preview activity when its overlay animation ends. Unless the activity is already
 * finishing, it adds the time spent on the screen and then finishes with a result. The cancel,
 * repeat and start callbacks do nothing.
 */
package com.ss.android.article.common;

import android.animation.Animator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ThumbAnimatorListener
  implements Animator.AnimatorListener
{
  public static ChangeQuickRedirect changeQuickRedirect;
  final ThumbPreviewActivity activity;

  ThumbAnimatorListener(ThumbPreviewActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onAnimationCancel(Animator animator)
  {
  }

  @Override
  public void onAnimationEnd(Animator animator)
  {
    if ((PatchProxy.isSupport(new Object[] { animator }, this, changeQuickRedirect, false, 16271, new Class[] { Animator.class }, Void.TYPE)))
    {
      PatchProxy.accessDispatch(new Object[] { animator }, this, changeQuickRedirect, false, 16271, new Class[] { Animator.class }, Void.TYPE);
      return;
    }
    // An activity that is already finishing gets neither stay time added nor finishWithResult
    // called.
    if (this.activity.isFinishing())
      return;
    // Stay time is accumulated before finishing, so it is in place when the result is produced.
    this.activity.accumulateStayTime();
    this.activity.finishWithResult();
  }

  @Override
  public void onAnimationRepeat(Animator animator)
  {
  }

  @Override
  public void onAnimationStart(Animator animator)
  {
  }
}
