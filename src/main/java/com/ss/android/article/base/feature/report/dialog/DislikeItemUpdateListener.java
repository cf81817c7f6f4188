/*
 * Item callback that DislikeDialog registers with its adapter. A tap on a dislike row inverts the
 * tag's selected flag, then asks the dialog to find the matching item by key and redraw that row.
 */
package com.ss.android.article.base.feature.report.dialog;

import android.view.View;

import com.bytedance.frameworks.base.callback.ItemClickCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.feed.model.FeedTag;
import com.ss.android.article.weather.R;

public class DislikeItemUpdateListener implements ItemClickCallback<FeedTag> {
  public static ChangeQuickRedirect changeQuickRedirect;

  final DislikeDialog dialog;

  DislikeItemUpdateListener(DislikeDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onItemClick(View view, FeedTag feedTag, int position) {
    if (PatchProxy.isSupport(new Object[]{view, feedTag, new Integer(position)}, this, changeQuickRedirect, false, 13480, new Class[]{View.class, FeedTag.class, Integer.TYPE}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{view, feedTag, new Integer(position)}, this, changeQuickRedirect, false, 13480, new Class[]{View.class, FeedTag.class, Integer.TYPE}, Void.TYPE);
    } else if (view.getId() == R.id.layout_dislike_item && feedTag != null) {
      if (feedTag.selected) {
        feedTag.selected = false;
      } else {
        feedTag.selected = true;
      }
      // The flag is flipped first so that updateItem copies the new value; a negative position
      // makes updateItem do nothing.
      dialog.updateItem(feedTag, position);
    }
  }
}
