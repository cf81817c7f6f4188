/*
 * Gives touched views pressed feedback by halving their alpha on ACTION_DOWN and restoring it on
 * ACTION_UP or ACTION_CANCEL. Outside a PatchProxy redirect, onTouch returns false, so the view's
 * own click handling still runs.
 */
package com.ss.android.article.base.feature.detail2.widget;

import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TouchAlphaListener implements View.OnTouchListener {

  final DetailEmotionBar owner;
  public static ChangeQuickRedirect quickRedirect;

  TouchAlphaListener(DetailEmotionBar owner) {
    this.owner = owner;
  }

  @Override
  public boolean onTouch(View view, MotionEvent event) {
    if (PatchProxy.isSupport(new Object[] {view, event}, this, quickRedirect, false, 11587,
        new Class[] {View.class, MotionEvent.class}, boolean.class)) {
      return ((Boolean) PatchProxy.accessDispatch(new Object[] {view, event}, this, quickRedirect,
          false, 11587, new Class[] {View.class, MotionEvent.class}, boolean.class))
          .booleanValue();
    }

    // Other actions, such as ACTION_MOVE, leave alpha unchanged, so a finger dragged off the view
    // keeps it dimmed until UP or CANCEL arrives.
    switch (event.getAction()) {
      case MotionEvent.ACTION_CANCEL:
      case MotionEvent.ACTION_UP:
        if (view != null) {
          view.setAlpha(1f);
        }
        break;
      case MotionEvent.ACTION_DOWN:
        if (view != null) {
          view.setAlpha(0.5f);
        }
        break;
    }
    return false;
  }

}
