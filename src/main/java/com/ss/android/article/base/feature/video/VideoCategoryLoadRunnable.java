/*
 * Runs VideoCategoryManager.doLoadLocal on the background task that tryLoadLocalData launches, so
 * reading and parsing the saved category list stays off the main looper. The manager is held in a
 * final field set by the constructor.
 */
package com.ss.android.article.base.feature.video;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class VideoCategoryLoadRunnable implements Runnable {

  public static ChangeQuickRedirect changeQuickRedirect;
  final VideoCategoryManager owner;

  VideoCategoryLoadRunnable(VideoCategoryManager manager) {
    this.owner = manager;
  }

  @Override
  public void run() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
        14898, new Class[0], void.class)) {
      PatchProxy
          .accessDispatch(new Object[0], this, changeQuickRedirect, false,
              14898, new Class[0], void.class);
      return;
    }
    owner.doLoadLocal();
  }
}
