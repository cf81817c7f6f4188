/*
 * Connects the swipe-back layout to the preview activity. It decides when a drag may be
 * intercepted, mirrors drag progress onto the gallery and overlay controls, and on release starts
 * the overlay animation back or out. The gallery follows the drag through translationY. Meanwhile
 * the save text and page number fade as the offset grows, and the root view takes the alpha
 * supplied by the layout. Callbacks that arrive while the activity is finishing are ignored.
 */
package com.ss.android.article.common;

import android.view.MotionEvent;

import com.bytedance.article.common.utils.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.ui.SwipeBackLayout;

public class ThumbSwipeListener
  implements SwipeBackLayout.OnSwipeListener
{
  public static ChangeQuickRedirect changeQuickRedirect;
  final ThumbPreviewActivity activity;

  ThumbSwipeListener(ThumbPreviewActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public boolean shouldInterceptTouch(MotionEvent event, int direction)
  {
    if ((PatchProxy.isSupport(new Object[] { event, new Integer(direction) }, this, changeQuickRedirect, false, 16267, new Class[] { MotionEvent.class, Integer.TYPE }, Boolean.TYPE)))
      return ((Boolean)PatchProxy.accessDispatch(new Object[] { event, new Integer(direction) }, this, changeQuickRedirect, false, 16267, new Class[] { MotionEvent.class, Integer.TYPE }, Boolean.TYPE)).booleanValue();
    // Directions 0 and 1 are never intercepted; only other direction values reach
    // canScrollToDirection.
    if ((direction == 0) || (direction == 1))
      return false;
    // On ACTION_DOWN only canScrollToDirection decides; for later events swipeBackEnabled must
    // also be true.
    if (event.getActionMasked() == MotionEvent.ACTION_DOWN)
    {
      if (this.activity.canScrollToDirection(direction, event.getY()))
        return true;
    }
    else if ((this.activity.swipeBackEnabled) && (this.activity.canScrollToDirection(direction, event.getY())))
      return true;
    return false;
  }

  @Override
  public void onSwipeProgress(int offset, int alpha)
  {
    if ((PatchProxy.isSupport(new Object[] { new Integer(offset), new Integer(alpha) }, this, changeQuickRedirect, false, 16268, new Class[] { Integer.TYPE, Integer.TYPE }, Void.TYPE)))
    {
      PatchProxy.accessDispatch(new Object[] { new Integer(offset), new Integer(alpha) }, this, changeQuickRedirect, false, 16268, new Class[] { Integer.TYPE, Integer.TYPE }, Void.TYPE);
      return;
    }
    if (this.activity.isFinishing())
      return;
    float f;
    // Fade the overlay controls out as the image is dragged away
    if (this.activity.fullImageRoot.getHeight() > 0)
      f = Math.max(1.0F - 10.0F * Math.abs(offset) / this.activity.fullImageRoot.getHeight(), 0.0F);
    else
      f = 1.0F;
    // Both controls are held at no vertical offset, so only the gallery moves with the drag.
    this.activity.saveTextView.setTranslationY(0.0F);
    this.activity.pageNumber.setTranslationY(0.0F);
    this.activity.gallery.setTranslationY(offset);
    this.activity.saveTextView.setAlpha(f);
    this.activity.pageNumber.setAlpha(f);
    ViewUtils.setViewAlpha(this.activity.fullImageRoot, alpha);
  }

  @Override
  public void onSwipeReleased(int offset, int alpha)
  {
    if ((PatchProxy.isSupport(new Object[] { new Integer(offset), new Integer(alpha) }, this, changeQuickRedirect, false, 16269, new Class[] { Integer.TYPE, Integer.TYPE }, Void.TYPE)))
    {
      PatchProxy.accessDispatch(new Object[] { new Integer(offset), new Integer(alpha) }, this, changeQuickRedirect, false, 16269, new Class[] { Integer.TYPE, Integer.TYPE }, Void.TYPE);
      return;
    }
    if (this.activity.isFinishing())
      return;
    // A short drag snaps back, a longer one slides the image out and closes
    if (6 * Math.abs(offset) < this.activity.fullImageRoot.getHeight())
    {
      this.activity.animateOverlay(0, alpha, 255, false);
      return;
    }
    // A negative offset moves the image out to minus the root height, any other offset to plus the
    // height, with alpha animating to 0.
    this.activity.animateOverlay(offset < 0 ? -this.activity.fullImageRoot.getHeight() : this.activity.fullImageRoot.getHeight(), alpha, 0, true);
  }
}
