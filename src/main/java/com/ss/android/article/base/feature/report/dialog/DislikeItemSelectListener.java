/*
 * Item callback held by ReportDialog for dislike tag taps. When the tapped view is the dislike row
 * layout and a tag is given, it inverts the tag's selected flag. It changes only that model flag
 * and redraws no view.
 */
package com.ss.android.article.base.feature.report.dialog;

import android.view.View;

import com.bytedance.frameworks.base.callback.ItemClickCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.feed.model.FeedTag;
import com.ss.android.article.weather.R;

public class DislikeItemSelectListener implements ItemClickCallback<FeedTag> {
  public static ChangeQuickRedirect changeQuickRedirect;

  final ReportDialog dialog;

  DislikeItemSelectListener(ReportDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onItemClick(View view, FeedTag feedTag, int position) {
    if (PatchProxy.isSupport(new Object[]{view, feedTag, new Integer(position)}, this, changeQuickRedirect, false, 13490, new Class[]{View.class, FeedTag.class, Integer.TYPE}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{view, feedTag, new Integer(position)}, this, changeQuickRedirect, false, 13490, new Class[]{View.class, FeedTag.class, Integer.TYPE}, Void.TYPE);
    } else if (view.getId() == R.id.layout_dislike_item && feedTag != null) {
      if (feedTag.selected) {
        feedTag.selected = false;
      } else {
        feedTag.selected = true;
      }
    }
  }
}
