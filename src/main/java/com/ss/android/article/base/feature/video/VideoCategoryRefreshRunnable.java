/*
 * Carries one RequestState to VideoCategoryManager.doRefresh in the background task that
 * pullRefresh launches. The network call, the saving and the posting of the result back to the
 * main looper all happen there. Both fields are final and set by the constructor.
 */
package com.ss.android.article.base.feature.video;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.category.applog.CategoryManager.RequestState;

public class VideoCategoryRefreshRunnable implements Runnable {

  public static ChangeQuickRedirect changeQuickRedirect;
  final VideoCategoryManager owner;
  final RequestState query;

  VideoCategoryRefreshRunnable(VideoCategoryManager manager, RequestState val) {
    this.owner = manager;
    this.query = val;
  }

  @Override
  public void run() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
        14899, new Class[0], void.class)) {
      PatchProxy
          .accessDispatch(new Object[0], this, changeQuickRedirect, false,
              14899, new Class[0], void.class);
      return;
    }
    owner.doRefresh(query);
  }
}
