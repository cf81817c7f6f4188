/*
 * A FrameLayout that offers each touch to a VideoDetailDragHelper before normal dispatch and
 * forwards scroll frames to that helper. bindScroller creates the helper lazily. Until then the
 * layout behaves like a plain FrameLayout. Events the helper passes on through TouchDispatcher
 * reach FrameLayout's own dispatch directly.
 */
package com.ss.android.article.base.feature.detail2.video;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.OverScroller;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MotionFrameLayout extends FrameLayout {
  public static ChangeQuickRedirect changeQuickRedirect;
  private VideoDetailDragHelper directionHelper;

  public MotionFrameLayout(@NonNull Context context) {
    super(context);
  }

  public MotionFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public MotionFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {
    if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, 10844, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
      return ((Boolean) PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, 10844, new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();
    }
    // This shared static flag is set on every event, even when no helper is bound. Nothing in this
    // class resets it.
    VideoDetailDragHelper.isPlayerInside = true;
    // A true result from handleTouchEvent marks the event consumed and skips normal dispatch. With
    // no helper, or a false result, FrameLayout dispatches the event as usual.
    return ((directionHelper == null || !directionHelper.handleTouchEvent(event))) ? super.dispatchTouchEvent(event) : true;
  }

  @Override
  public void computeScroll() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10845, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10845, new Class[0], Void.TYPE);
      return;
    }
    super.computeScroll();
    // Before bindScroller runs, only the FrameLayout scroll work happens.
    if (directionHelper != null) {
      directionHelper.computeScroll();
    }
  }

  public void bindScroller(
      VideoDetailDragHelper.ScrollCallback callback, OverScroller scroller) {
    if (PatchProxy.isSupport(new Object[]{callback, scroller}, this, changeQuickRedirect, false, 10846, new Class[]{VideoDetailDragHelper.ScrollCallback.class, OverScroller.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{callback, scroller}, this, changeQuickRedirect, false, 10846, new Class[]{VideoDetailDragHelper.ScrollCallback.class, OverScroller.class}, Void.TYPE);
      return;
    }
    // Only the first call builds the helper, with interception off. Later calls keep that helper
    // and its first scroller, and only replace the callback.
    if (directionHelper == null) {
      directionHelper =
          new VideoDetailDragHelper(
              getContext(), this, scroller, new TouchDispatcher());
      directionHelper.setInterceptEnabled(false);
    }
    directionHelper.setCallback(callback);
  }

  public VideoDetailDragHelper getMotionDirectionHelper() {
    return directionHelper;
  }

  /**
   * MotionFrameLayout.super goes straight to FrameLayout.dispatchTouchEvent and bypasses the
   * override above, so an event the helper passes on here is not offered to it again.
   */
  public class TouchDispatcher implements VideoDetailDragHelper.TouchInterceptor {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean intercept(MotionEvent event) {
      if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, 10847, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
        return ((Boolean) PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, 10847, new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();
      }
      return MotionFrameLayout.super.dispatchTouchEvent(event);
    }
  }
}
