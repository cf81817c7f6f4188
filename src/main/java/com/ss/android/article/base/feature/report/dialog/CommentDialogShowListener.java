/*
 * When a ReportCommentDialog is shown, schedules a ShowKeyboardRunnable on the dialog's
 * main-thread handler, delayed by the dialog's showDuration, so the soft keyboard is requested for
 * the comment field once that delay has passed. The runnable reaches the dialog back through this
 * listener's dialog field.
 */
package com.ss.android.article.base.feature.report.dialog;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CommentDialogShowListener implements DialogInterface.OnShowListener {
  public static ChangeQuickRedirect changeQuickRedirect;

  final ReportCommentDialog dialog;

  CommentDialogShowListener(ReportCommentDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onShow(DialogInterface dialogINterface) {
    // PatchProxy gets the first chance to handle the call; when it reports support, its dispatch
    // replaces the body below.
    if (PatchProxy.isSupport(new Object[]{dialogINterface}, this, changeQuickRedirect, false, 13496, new Class[]{DialogInterface.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{dialogINterface}, this, changeQuickRedirect, false, 13496, new Class[]{DialogInterface.class}, Void.TYPE);
    } else if (dialog.handler != null) {
      long showDuration = dialog.showDuration;
      dialog.handler.postDelayed(new ShowKeyboardRunnable(this), showDuration);
    }
  }
}
