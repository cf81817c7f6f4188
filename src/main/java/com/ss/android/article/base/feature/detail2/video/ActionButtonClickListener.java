/*
 * Forwards each click on its view to the owning VideoDetailFragment's bindVideoDetail, unless a
 * redirect is registered for onClick.
 */
package com.ss.android.article.base.feature.detail2.video;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ActionButtonClickListener implements View.OnClickListener {

  final VideoDetailFragment fragment;

  ActionButtonClickListener(VideoDetailFragment fragment) {
    this.fragment = fragment;
  }

  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void onClick(View v) {
    // When PatchProxy reports a redirect through changeQuickRedirect, accessDispatch runs in place
    // of the body, and the return keeps bindVideoDetail from also running.
    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 11059, new Class[]{View.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 11059, new Class[]{View.class}, Void.TYPE);
      return;
    }
    fragment.bindVideoDetail();
  }
}
