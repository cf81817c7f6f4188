/*
 * Opens sharing through the fragment's onShare, but only once detailPresenter2 exists; before that
 * a click does nothing.
 */
package com.ss.android.article.base.feature.detail2.video;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ShareButtonClickListener implements View.OnClickListener {

  final VideoDetailFragment fragment;

  ShareButtonClickListener(VideoDetailFragment fragment) {
    this.fragment = fragment;
  }

  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void onClick(View v) {
    // A redirect registered in changeQuickRedirect takes over the click and returns before the
    // presenter check.
    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 11060, new Class[]{View.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 11060, new Class[]{View.class}, Void.TYPE);
      return;
    }
    if (fragment.detailPresenter2 != null) {
      fragment.onShare();
    }
  }
}
