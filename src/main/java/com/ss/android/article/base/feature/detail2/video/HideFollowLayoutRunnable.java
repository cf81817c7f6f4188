/*
 * Runnable that turns off the loading state of the comment adapter in the VideoDetailHolder it was
 * built with, then asks that holder's comment footer to hide its fold button.
 */
package com.ss.android.article.base.feature.detail2.video;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail2.video.related.VideoDetailHolder;

public class HideFollowLayoutRunnable implements Runnable {
  public static ChangeQuickRedirect changeQuickRedirect;
  final VideoDetailFragment host;
  final VideoDetailHolder holder;

  HideFollowLayoutRunnable(VideoDetailFragment host, VideoDetailHolder holder) {
    this.host = host;
    this.holder = holder;
  }

  @Override
  public void run() {
    // When PatchProxy has a patch for this method, it runs the patch and skips the body.
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11081, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11081, new Class[0], Void.TYPE);
    } else {
      holder.commentAdapter.setLoading(false);
      holder.commentFooter.showFoldButton(false, -1);
    }
  }
}
