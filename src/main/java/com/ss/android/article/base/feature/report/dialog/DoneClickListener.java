/*
 * Handles the bottom done button of ReportDialog. It runs the listener set through
 * setDoneListener, then closes the dialog with the default back handling, which skips the back
 * listener that ReportDialog.onBackPressed would call.
 */
package com.ss.android.article.base.feature.report.dialog;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DoneClickListener implements View.OnClickListener {
  public static ChangeQuickRedirect changeQuickRedirect;

  final ReportDialog dialog;

  DoneClickListener(ReportDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 13489, new Class[]{View.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 13489, new Class[]{View.class}, Void.TYPE);
    } else {
      dialog.doneListener.onClick(v);
      dialog.superOnBackPressed();
    }
  }
}
