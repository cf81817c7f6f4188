/*
 * Runnable that puts the comment adapter of the VideoDetailHolder it was built with into its
 * loading state. HideFollowLayoutRunnable sets loading back to false and also hides the footer's
 * fold button.
 */
package com.ss.android.article.base.feature.detail2.video;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail2.video.related.VideoDetailHolder;

public class ShowFollowLayoutRunnable implements Runnable {
  public static ChangeQuickRedirect changeQuickRedirect;
  final VideoDetailFragment host;
  final VideoDetailHolder holder;

  ShowFollowLayoutRunnable(VideoDetailFragment host, VideoDetailHolder holder) {
    this.host = host;
    this.holder = holder;
  }

  @Override
  public void run() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11080, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11080, new Class[0], Void.TYPE);
    } else {
      holder.commentAdapter.setLoading(true);
    }
  }
}
