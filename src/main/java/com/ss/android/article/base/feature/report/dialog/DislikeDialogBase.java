/*
 * Common base for the dislike and report bottom dialogs, built on SafeDialog with a given theme.
 * It declares five listener setters so that callers can wire either dialog through one type. Each
 * subclass decides which of these setters actually store anything.
 */
package com.ss.android.article.base.feature.report.dialog;

import android.app.Activity;
import android.view.View;

import com.bytedance.frameworks.base.callback.ItemClickCallback;
import com.ss.android.article.base.ui.SafeDialog;

public abstract class DislikeDialogBase extends SafeDialog {

  public DislikeDialogBase(Activity context, int theme) {
    super(context, theme);
  }

  public abstract void setDoneListener(View.OnClickListener doneListener);

  public abstract void setDislikeCallback(ItemClickCallback<Void> callback);

  public abstract void setBackListener(View.OnClickListener backListener);

  public abstract void setReportCallback(ItemClickCallback<Void> callback);

  public abstract void setCommentCallback(ItemClickCallback<Void> callback);

}
