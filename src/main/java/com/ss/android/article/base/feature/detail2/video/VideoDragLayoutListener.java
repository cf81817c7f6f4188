/*
 * While the video-drag AB setting is on, each global layout resizes the fragment's containerLayout
 * to full width and to the video controller's container height. This happens only once the
 * controller has a media view and a positive container height. A container whose height is
 * MATCH_PARENT is left alone.
 */
package com.ss.android.article.base.feature.detail2.video;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;

public class VideoDragLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

  final VideoDetailFragment fragment;

  VideoDragLayoutListener(VideoDetailFragment fragment) {
    this.fragment = fragment;
  }

  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void onGlobalLayout() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11058, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11058, new Class[0], Void.TYPE);
      return;
    }
    // The setting is read on every layout, so turning it off stops further resizing without
    // unregistering the listener.
    if (AppData.getInstance4().getAbSettings().isEnableVideoDrag()) {
      ViewGroup.LayoutParams relativeLayoutParams = fragment.containerLayout.getLayoutParams();
      // Null params pass this first test but fail the null check below, so a container without
      // layout params is never resized.
      if (
              ((relativeLayoutParams == null) || (relativeLayoutParams.height != ViewGroup.LayoutParams.MATCH_PARENT)) &&
                      (fragment.videoController != null) &&
                      (fragment.videoController.getMediaViewLayout() != null) &&
                      (fragment.videoController.getContainerHeight() > 0)
      ) {
        ViewGroup.LayoutParams layoutParams = fragment.containerLayout.getLayoutParams();
        // The params are written only when the width or height differs, since setLayoutParams
        // requests a new layout that fires this listener again; for example, width MATCH_PARENT
        // and height 600 against a container height of 600 change nothing.
        if (layoutParams != null && (
                (layoutParams.width != ViewGroup.LayoutParams.MATCH_PARENT) ||
                        (layoutParams.height != fragment.videoController.getContainerHeight())
        )) {
          layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
          layoutParams.height = fragment.videoController.getContainerHeight();
          fragment.containerLayout.setLayoutParams(layoutParams);
        }
      }
    }
  }
}
