/*
 * Listener that ReportDialog hands to its report adapter. When clicked, it calls the comment
 * callback with the position of the adapter's last item, and it does nothing when no comment
 * callback is set.
 */
package com.ss.android.article.base.feature.report.dialog;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ReportSubmitClickListener implements View.OnClickListener {
  public static ChangeQuickRedirect changeQuickRedirect;

  final ReportDialog dialog;

  ReportSubmitClickListener(ReportDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 13487, new Class[]{View.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 13487, new Class[]{View.class}, Void.TYPE);
    } else if (dialog.commentCallback != null) {
      // The position is the count minus one. Example: an adapter with 6 items passes position 5,
      // and an empty adapter would pass -1.
      dialog.commentCallback.onItemClick(v, null, dialog.reportAdapter.getCount() - 1);
    }
  }
}
