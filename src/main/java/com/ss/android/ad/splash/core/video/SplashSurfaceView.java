/*
 * Extends SurfaceView with one change, in onWindowVisibilityChanged. The three constructors only
 * delegate, so the view can be built in code or inflated from layout XML.
 */
package com.ss.android.ad.splash.core.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 只在窗口变为可见时才把可见性变化交给系统SurfaceView处理的SurfaceView。
 */
public class SplashSurfaceView extends SurfaceView {
  public static ChangeQuickRedirect changeRedirect;

  public SplashSurfaceView(Context context) {
    super(context);
  }

  public SplashSurfaceView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public SplashSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public void onWindowVisibilityChanged(int visibility) {
    if (PatchProxy.isSupport(new Object[]{visibility}, this, changeRedirect, false, 7346, new Class[]{int.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{visibility}, this, changeRedirect, false, 7346, new Class[]{int.class}, void.class);
      return;
    }
    // INVISIBLE and GONE window changes never reach SurfaceView, so the base class's handling of a
    // hidden window is skipped.
    if (visibility == View.VISIBLE) {
      super.onWindowVisibilityChanged(visibility);
    }
  }
}
