/*
 * Click handler for the DislikeDialog's done text. It forwards the click to the dialog's report
 * callback with a null item and position 0, and it does nothing when no callback has been set.
 */
package com.ss.android.article.base.feature.report.dialog;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DislikeConfirmClickListener implements View.OnClickListener {
  public static ChangeQuickRedirect changeQuickRedirect;

  final DislikeDialog dialog;

  DislikeConfirmClickListener(DislikeDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 13479, new Class[]{View.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 13479, new Class[]{View.class}, Void.TYPE);
    } else if (dialog.reportCallback != null) {
      dialog.reportCallback.onItemClick(v, null, 0);
    }
  }
}
