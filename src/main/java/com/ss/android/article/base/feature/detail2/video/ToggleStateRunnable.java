/*
 * Runnable that sets the comment footer's state from the host fragment: the footer is shown
 * expanded when hasEnoughComments() is true and hidden otherwise.
 */
package com.ss.android.article.base.feature.detail2.video;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail2.video.related.VideoDetailHolder;

public class ToggleStateRunnable implements Runnable {
  public static ChangeQuickRedirect changeQuickRedirect;
  final VideoDetailFragment host;
  final VideoDetailHolder holder;

  ToggleStateRunnable(VideoDetailFragment host, VideoDetailHolder holder) {
    this.host = host;
    this.holder = holder;
  }

  @Override
  public void run() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11082, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11082, new Class[0], Void.TYPE);
    } else if (host.hasEnoughComments()) {
      holder.commentFooter.showExpanded(-1);
    } else {
      holder.commentFooter.hide();
    }
  }
}
