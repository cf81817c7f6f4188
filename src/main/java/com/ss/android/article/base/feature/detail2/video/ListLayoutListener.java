/*
 * Records the list's vertical extent in window coordinates into the fragment's shared
 * locationBounds array, which DetailListScrollListener passes to the related section's
 * updateVisibleRange. It keeps listening until the list has a positive height, then unregisters
 * itself.
 */
package com.ss.android.article.base.feature.detail2.video;

import android.view.ViewTreeObserver;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ListLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

  final VideoDetailFragment fragment;

  ListLayoutListener(VideoDetailFragment fragment) {
    this.fragment = fragment;
  }

  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void onGlobalLayout() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11065, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11065, new Class[0], Void.TYPE);
      return;
    }
    if (fragment.viewHolder != null && fragment.viewHolder.listView != null) {
      if (fragment.locationBounds == null) {
        fragment.locationBounds = new int[2];
      }
      int[] tempbounds = new int[2];
      fragment.viewHolder.listView.getLocationInWindow(tempbounds);
      // Index 0 gets the window y of the list's top and index 1 that value plus the list's height;
      // for example, top 200 and height 800 give [200, 1000].
      fragment.locationBounds[0] = tempbounds[1];
      fragment.locationBounds[1] = tempbounds[1] + fragment.viewHolder.listView.getHeight();
      // A zero-height list gives equal bounds, so the listener stays registered and measures again
      // on the next layout.
      if (fragment.locationBounds[0] < fragment.locationBounds[1]) {
        fragment.viewHolder.listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
      }
    }
  }
}
