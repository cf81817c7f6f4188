/*
 * Shows a failure toast with a fixed close icon, using the error's own tip text when the error is
 * an ApiError that carries one and the stored message otherwise. The fallback message is fixed at
 * construction, either given directly or resolved from a string resource. showError does nothing
 * when there is no context or the context is an Activity that is already finishing.
 */
package com.ss.android.article.common;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.common.http.ApiError;
import com.ss.android.article.weather.R;

public class ErrorToast {
  /**
   * When PatchProxy.isSupport accepts this for a call, the call goes through accessDispatch and
   * the method's own body does not run.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  private final Context context;
  private final String message;

  public ErrorToast(Context context, String message)
  {
    this.context = context;
    this.message = message;
  }

  public ErrorToast(Context context, int messageResId)
  {
    // The resource is resolved at once, so the context must be non-null here even though showError
    // tolerates a null context.
    this(context, context.getString(messageResId));
  }

  public void showError(Throwable error)
  {
    if ((PatchProxy.isSupport(new Object[] { error }, this, changeQuickRedirect, false, 16223, new Class[] { Throwable.class }, Void.TYPE)))
    {
      PatchProxy.accessDispatch(new Object[] { error }, this, changeQuickRedirect, false, 16223, new Class[] { Throwable.class }, Void.TYPE);
      return;
    }
    if (this.context == null)
      return;
    // A toast is not shown for an Activity that is already finishing.
    if (((this.context instanceof Activity)) && (((Activity)this.context).isFinishing()))
      return;
    if ((error instanceof ApiError))
    {
      String tips = ((ApiError)error).mErrorTips;
      // An ApiError whose tips are null or empty falls through to the stored message below.
      if (!TextUtils.isEmpty(tips))
      {
        ViewUtils.showIconToast(this.context, R.drawable.close_popup_textpage, tips);
        return;
      }
    }
    ViewUtils.showIconToast(this.context, R.drawable.close_popup_textpage, this.message);
  }
}
