/*
 * Delayed task posted by CommentDialogShowListener that asks the input method service to show the
 * soft keyboard for the dialog's comment field. It reaches the dialog through the listener. It
 * does nothing when the activity reference, the activity itself or the field is missing.
 */
package com.ss.android.article.base.feature.report.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ShowKeyboardRunnable implements Runnable {
  public static ChangeQuickRedirect changeQuickRedirect;

  final CommentDialogShowListener listener;

  ShowKeyboardRunnable(CommentDialogShowListener listener) {
    this.listener = listener;
  }

  @Override
  public void run() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13497, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13497, new Class[0], Void.TYPE);
    } else if (listener.dialog.activityRef != null && listener.dialog.activityRef.get() != null && listener.dialog.commentEdit != null) {
      ((InputMethodManager) listener.dialog.activityRef.get().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(listener.dialog.commentEdit, 0);
    }
  }
}
