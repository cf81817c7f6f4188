/*
 * When the video is visible but the fragment is not in front, calls changePlayStatus(2,
 * viewHolder), first setting hasPendingStart if the video was playing.
 */
package com.ss.android.article.base.feature.detail2.video;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class VideoVisibilityTask implements Runnable {

  final VideoDetailFragment fragment;

  VideoVisibilityTask(VideoDetailFragment fragment) {
    this.fragment = fragment;
  }

  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void run() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11068, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11068, new Class[0], Void.TYPE);
      return;
    }
    if (fragment.videoController != null && fragment.videoController.isVideoVisible() && !fragment.isInFront) {
      // The playing state is read before the status change, and hasPendingStart is only set here,
      // never cleared.
      if (fragment.videoController.isVideoPlaying()) {
        fragment.hasPendingStart = true;
      }
      fragment.changePlayStatus(2, fragment.viewHolder);
    }
  }
}
