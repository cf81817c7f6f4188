/*
 * Runnable that asks the comment footer of the VideoDetailHolder it was built with to show its
 * fold button, passing true where HideFollowLayoutRunnable passes false, with the same second
 * argument of -1.
 */
package com.ss.android.article.base.feature.detail2.video;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail2.video.related.VideoDetailHolder;

public class ShowFollowRunnable implements Runnable {
  public static ChangeQuickRedirect changeQuickRedirect;
  final VideoDetailFragment host;
  final VideoDetailHolder holder;

  ShowFollowRunnable(VideoDetailFragment host, VideoDetailHolder holder) {
    this.host = host;
    this.holder = holder;
  }

  @Override
  public void run() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11083, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11083, new Class[0], Void.TYPE);
    } else {
      holder.commentFooter.showFoldButton(true, -1);
    }
  }
}
