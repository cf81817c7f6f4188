/*
 * Reacts to share-dialog item clicks by the entity's actionType. Some types only move the detail
 * activity's toolbar position, some only log an event, 13 toggles favorite, 14 flips night mode
 * and 16 opens reporting. The return value tells the caller whether the click was handled here:
 * only cases 13, 14 and 16 set it, and a null item returns false.
 */
package com.ss.android.article.base.feature.detail2.video;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail.view.ShareActionCallback;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.share.entity.ShareEntity;
import com.ss.android.common.event.EventBus;
import com.ss.android.theme.ThemeDialogs;
import com.ss.android.prefetch.PrefetchHelper;

public class ShareActionListener implements ShareActionCallback {

  final VideoDetailFragment fragment;

  ShareActionListener(VideoDetailFragment fragment) {
    this.fragment = fragment;
  }

  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public boolean onItemClick(ShareEntity item, View view, com.ss.android.article.share.dialog.ShareActionListener dialog) {
    boolean handled = false;
    if (PatchProxy.isSupport(new Object[]{item, view, dialog}, this, changeQuickRedirect, false, 11048, new Class[]{ShareEntity.class, View.class, com.ss.android.article.share.dialog.ShareActionListener.class}, Boolean.TYPE)) {
      return (Boolean) PatchProxy.accessDispatch(new Object[]{item, view, dialog}, this, changeQuickRedirect, false, 11048, new Class[]{ShareEntity.class, View.class, com.ss.android.article.share.dialog.ShareActionListener.class}, Boolean.TYPE);
    } else if (item != null) {
      // Types not listed, such as 5, match no case and leave handled false.
      switch (item.actionType) {
        case 1:
          if (fragment.getDetailActivity() != null) {
            // Types 1 and 2 each set their own position number, while 3 and 4 share position 3;
            // with no detail activity nothing moves.
            fragment.getDetailActivity().setToolBarPosition(1);
          }
          break;
        case 2:
          if (fragment.getDetailActivity() != null) {
            fragment.getDetailActivity().setToolBarPosition(2);
          }
          break;
        case 3:
        case 4:
          if (fragment.getDetailActivity() != null) {
            fragment.getDetailActivity().setToolBarPosition(3);
          }
          break;
        case 12:
          fragment.logEventWithItem("pgc_button");
          break;
        case 13:
          Article cellRef = fragment.article2;
          if (cellRef != null) {
            // The event name is chosen from the repin state before toggleFavor runs, so it names
            // the change being made.
            fragment.logEventWithGroup(cellRef.mUserRepin ? "unfavorite_button" : "favorite_button", cellRef);
            fragment.toggleFavor();
          }
          // handled is true even when there is no article and nothing was toggled.
          handled = true;
          break;
        case 14:
          // The new mode is the negation of isVivoSupported, and that single value goes to the
          // config, prefetch, the event bus, the log and the dialog so they all agree.
          boolean night = !fragment.appConfig.isVivoSupported();
          fragment.appConfig.setNightMode(night);
          PrefetchHelper.setEnabled(fragment.appContext, night);
          EventBus.post(ThemeDialogs.NIGHT_MODE_CHANGED_EVENT, ThemeDialogs.NIGHT_MODE_CHANGED_EVENT, Boolean.valueOf(night));
          fragment.logEventWithItem(night ? "click_to_night" : "click_to_day");
          // A null dialog skips only this update; the mode change above still applies.
          if (dialog != null) {
            dialog.setNightMode(night);
            dialog.checkNightMode();
          }
          handled = true;
          break;
        case 15:
          fragment.logEventWithItem("display_setting");
          break;
        case 16:
          fragment.onReportClick();
          handled = true;
          break;
      }
    }
    return handled;
  }
}
