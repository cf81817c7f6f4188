/*
 * Mirrors each edit of the comment field into slot 0 of the dialog's comment list and re-evaluates
 * whether the done button may be enabled. Only afterTextChanged does any work; the other two
 * callbacks are empty.
 */
package com.ss.android.article.base.feature.report.dialog;

import android.text.Editable;
import android.text.TextWatcher;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CommentTextWatcher implements TextWatcher {
  public static ChangeQuickRedirect changeQuickRedirect;

  final ReportCommentDialog dialog;

  CommentTextWatcher(ReportCommentDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {

  }

  @Override
  public void afterTextChanged(Editable s) {
    if (PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, false, 13498, new Class[]{Editable.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{s}, this, changeQuickRedirect, false, 13498, new Class[]{Editable.class}, Void.TYPE);
      return;
    }
    // Slot 0 is replaced with the trimmed text, and a null or empty list is left alone while the
    // done button is still refreshed. Example: typing "  spam " stores "spam".
    if (dialog.comments != null && dialog.comments.size() > 0) {
      dialog.comments.set(0, s.toString().trim());
    }
    dialog.updateDoneEnabled();
  }
}
