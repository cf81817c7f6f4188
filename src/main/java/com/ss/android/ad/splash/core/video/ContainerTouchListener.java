/*
 * Reports the start of each touch on the splash video container to
 * SplashVideoContainer.notifyTouch, which passes it on to the container's callback when one is
 * set.
 */
package com.ss.android.ad.splash.core.video;

import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 视频容器触摸监听，按下时通知容器，并消费所有触摸事件。
 */
public class ContainerTouchListener implements View.OnTouchListener {
  public static ChangeQuickRedirect changeRedirect;
  final SplashVideoContainer container;

  ContainerTouchListener(SplashVideoContainer container) {
    this.container = container;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    if (PatchProxy.isSupport(new Object[]{v, event}, this, changeRedirect, false, 7366, new Class[]{View.class,
            MotionEvent.class}, boolean.class)) {
      return (boolean) PatchProxy.accessDispatch(new Object[]{v, event}, this, changeRedirect, false, 7366, new Class[]{View.class,
              MotionEvent.class}, boolean.class);
    }
    // Only ACTION_DOWN notifies the container, so each gesture gives one notification and its move
    // and up events are ignored.
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        container.notifyTouch(v);
        break;
      default:
        break;
    }
    // Returning true for ACTION_DOWN keeps the rest of the gesture coming to this listener.
    return true;
  }
}
