/*
 * Handles a tap on the skip button: it hides the button, shows the skip-loading icon spinning in
 * its place, then reports the skip to the container's callback.
 */
package com.ss.android.ad.splash.core.video;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class JumpClickListener implements View.OnClickListener {
  public static ChangeQuickRedirect changeRedirect;
  final SplashVideoContainer container;

  JumpClickListener(SplashVideoContainer container) {
    this.container = container;
  }

  @Override
  public void onClick(View v) {
    if (PatchProxy.isSupport(new Object[]{v}, this, changeRedirect, false, 7365, new Class[]{View.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{v}, this, changeRedirect, false, 7365, new Class[]{View.class}, void.class);
      return;
    }
    // INVISIBLE rather than GONE keeps the button's space in the layout.
    v.setVisibility(View.INVISIBLE);
    container.skipLoadingImage.setVisibility(View.VISIBLE);
    // The pivot sits at half the icon's own width and height, so it spins in place.
    RotateAnimation animation = new RotateAnimation(0f, 359f, Animation.RELATIVE_TO_SELF,
            0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    animation.setDuration(800);
    // Ten repeats of an 800 ms turn give 11 turns, about 8.8 seconds of spinning, after which the
    // animation stops.
    animation.setRepeatCount(10);
    animation.setRepeatMode(Animation.RESTART);
    animation.setInterpolator(new LinearInterpolator());
    container.skipLoadingImage.startAnimation(animation);
    if (container.hasCallback()) {
      container.callback.onSkip();
    }
  }
}
