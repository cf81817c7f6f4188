/*
 * On each global layout, keeps extendLinkView's top margin equal to the height of the view given
 * at construction.
 */
package com.ss.android.article.base.feature.detail2.video;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public  class TopMarginLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

  final VideoDetailFragment fragment;
  final View view;

  TopMarginLayoutListener(VideoDetailFragment fragment, View view) {
    this.fragment = fragment;
    this.view = view;
  }

  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void onGlobalLayout() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11056, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11056, new Class[0], Void.TYPE);
      return;
    }
    // The params are set only when the margin differs, because setLayoutParams requests another
    // layout; for example, a height of 120 and a margin of 0 set the margin to 120, and the next
    // pass finds them equal and stops.
    if (view.getHeight() != ((ViewGroup.MarginLayoutParams) fragment.extendLinkView.getLayoutParams()).topMargin) {
      ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) fragment.extendLinkView.getLayoutParams();
      layoutParams.topMargin = view.getHeight();
      fragment.extendLinkView.setLayoutParams(layoutParams);
    }
  }
}
