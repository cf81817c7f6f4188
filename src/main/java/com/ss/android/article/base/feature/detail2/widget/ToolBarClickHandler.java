/*
 * Receives clicks from DetailToolBar's children and forwards each one to the toolbar's
 * childViewClickCallback. Each click first posts IVideoController.STOP_END_COVER on the EventBus,
 * then switches on the view id, so an id not listed only triggers that post. The handler reads
 * toolBar's fields at click time, so a callback set after construction is still used.
 */
package com.ss.android.article.base.feature.detail2.widget;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.listener.AccountEditClickListener;
import com.ss.android.article.base.feature.video.IVideoController;
import com.ss.android.article.weather.R;
import com.ss.android.common.event.EventBus;

/**
 * Dispatches clicks on the detail toolbar's child views to the toolbar's callback.
 */
public class ToolBarClickHandler extends AccountEditClickListener {
  public static ChangeQuickRedirect quickRedirect;
  final DetailToolBar toolBar;

  ToolBarClickHandler(DetailToolBar toolBar) {
    this.toolBar = toolBar;
  }

  @Override
  public void doClick(View view) {
    if (PatchProxy.isSupport(new Object[] {view}, this, quickRedirect, false, 11540,
        new Class[] {View.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[] {view}, this, quickRedirect, false, 11540,
          new Class[] {View.class}, Void.TYPE);
      return;
    }
    // Posted before the id check, so every click sends it, even one on an unhandled id.
    EventBus.post(IVideoController.STOP_END_COVER);
    switch (view.getId()) {
      case R.id.write_comment_layout:
        // The pending flag is set before reporting onEmojiToggled(false); the emoji icon below
        // reports true instead.
        toolBar.setPendingFlag(true);
        // Each case checks the callback for null, so clicks made before a callback is set are
        // dropped.
        if (toolBar.childViewClickCallback != null) {
          toolBar.childViewClickCallback.onEmojiToggled(false);
        }
        break;
      case R.id.iv_emoji:
        if (toolBar.childViewClickCallback != null) {
          toolBar.childViewClickCallback.onEmojiToggled(true);
        }
        break;
      case R.id.action_favor:
        if (toolBar.childViewClickCallback != null) {
          toolBar.childViewClickCallback.onFavorClicked();
        }
        break;
      case R.id.view_comment_layout:
        if (toolBar.childViewClickCallback != null) {
          toolBar.childViewClickCallback.onCommentClicked();
        }
        break;
      case R.id.action_repost:
        if (toolBar.childViewClickCallback != null) {
          toolBar.childViewClickCallback.onRepostClicked();
        }
        break;
      case R.id.action_share:
        if (toolBar.childViewClickCallback != null) {
          toolBar.childViewClickCallback.onShareClicked();
        }
        break;
    }
  }

}
