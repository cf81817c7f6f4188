/*
 * When the animation it listens to ends, removes the fragment's playbackHelper child fragment and
 * clears that reference. Then, if isDetailVisible was set, it resets the flag and shows the
 * toolbar again. The start and repeat callbacks do nothing.
 */
package com.ss.android.article.base.feature.detail2.video;

import android.view.animation.Animation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CoverAnimationListener implements Animation.AnimationListener {

  final VideoDetailFragment fragment;

  CoverAnimationListener(VideoDetailFragment fragment) {
    this.fragment = fragment;
  }

  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void onAnimationStart(Animation animation) {
  }

  @Override
  public void onAnimationRepeat(Animation animation) {
  }

  @Override
  public void onAnimationEnd(Animation animation) {
    if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, 11057, new Class[]{Animation.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, 11057, new Class[]{Animation.class}, Void.TYPE);
      return;
    }
    if (fragment.playbackHelper != null) {
      try {
        // commitAllowingStateLoss lets the removal go through even after the fragment's state has
        // been saved; any Throwable is printed and the reference is cleared anyway.
        fragment.getChildFragmentManager().beginTransaction().remove(fragment.playbackHelper)
                .commitAllowingStateLoss();
      } catch (Throwable t) {
        t.printStackTrace();
      }
      fragment.playbackHelper = null;
    }
    // Clearing the flag means a later animation end does not show the toolbar again unless
    // isDetailVisible is set anew.
    if (fragment.isDetailVisible) {
      fragment.isDetailVisible = false;
      fragment.setToolBarVisible(true);
    }
  }
}
