/*
 * Click handler attached to the dislike tag views of ReportDialog. It passes the clicked view to
 * ReportDialog.toggleDislikeItem, which flips the view's selection and records the tag in the
 * shared selection map or removes it.
 */
package com.ss.android.article.base.feature.report.dialog;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DislikeItemClickListener implements View.OnClickListener {
  public static ChangeQuickRedirect changeQuickRedirect;

  final ReportDialog dialog;

  DislikeItemClickListener(ReportDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 13485, new Class[]{View.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 13485, new Class[]{View.class}, Void.TYPE);
    } else {
      dialog.toggleDislikeItem(v);
    }
  }
}
