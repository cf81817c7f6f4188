/*
 * Handles the top ok button of ReportDialog by forwarding the click to the dialog's report
 * callback with a null item and position 0. The callback is read at click time, and a null
 * callback leaves the click without effect.
 */
package com.ss.android.article.base.feature.report.dialog;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OkClickListener implements View.OnClickListener {
  public static ChangeQuickRedirect changeQuickRedirect;

  final ReportDialog dialog;

  OkClickListener(ReportDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 13488, new Class[]{View.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 13488, new Class[]{View.class}, Void.TYPE);
    } else if (dialog.reportCallback != null) {
      dialog.reportCallback.onItemClick(v, null, 0);
    }
  }
}
