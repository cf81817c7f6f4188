/*
 * Reports touch start and end to the fragment: ACTION_DOWN calls onTouchDown, and ACTION_UP or
 * ACTION_CANCEL calls onTouchUp.
 */
package com.ss.android.article.base.feature.detail2.video;

import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class VideoTouchListener implements View.OnTouchListener {

  final VideoDetailFragment fragment;

  VideoTouchListener(VideoDetailFragment fragment) {
    this.fragment = fragment;
  }

  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    if (PatchProxy.isSupport(new Object[]{v, event}, this, changeQuickRedirect, false, 11064, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)) {
      return (Boolean) PatchProxy.accessDispatch(new Object[]{v, event}, this, changeQuickRedirect, false, 11064, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
    }
    // Moves and secondary-pointer actions match no case and are ignored; cancel is treated like up
    // so that an interrupted gesture still ends.
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        fragment.onTouchDown();
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        fragment.onTouchUp();
        break;
    }
    // Returning false leaves the event unconsumed, so the view's own touch handling still runs.
    return false;
  }
}
