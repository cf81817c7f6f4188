/*
 * AuthHelper listener built by handleActivityResult; cancel and success are ignored, and only a
 * login error gives feedback, as a toast.
 */
package com.ss.android.article.base.feature.detail2.stat;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.auth.AuthHelper;
import com.ss.android.article.weather.R;
import com.ss.android.common.util.ToastUtils;

public class LoginCallback implements AuthHelper.LoginResultListener {
    public static ChangeQuickRedirect patchRedirect;
    final DetailActionPresenter presenter;

    @Override
    public void onLoginCancel() {
    }

    @Override
    public void onLoginSuccess() {
    }

    @Override
    public void onLoginError(int kind, String errorTitle, String errorDescription) {
        if (PatchProxy.isSupport(new Object[]{new Integer(kind), errorTitle, errorDescription}, this, patchRedirect, false, 10836, new Class[]{Integer.TYPE, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(kind), errorTitle, errorDescription}, this, patchRedirect, false, 10836, new Class[]{Integer.TYPE, String.class, String.class}, Void.TYPE);
            return;
        }
        // Starts from the share-error string and appends ": " plus the description when it is
        // non-empty; for example, the description "timeout" gives "<error text>: timeout".
        String msg = this.presenter.getContext().getString(R.string.toast_qq_share_error);
        if (!StringUtils.isEmpty(errorDescription)) {
            msg = msg + ": " + errorDescription;
        }
        // The text is shown with the close_popup_textpage icon loaded from the presenter's context
        // resources.
        ToastUtils.showIconToastWithText(this.presenter.getContext(), msg, this.presenter.getContext().getResources().getDrawable(R.drawable.close_popup_textpage));
    }

    LoginCallback(DetailActionPresenter presenter) {
        this.presenter = presenter;
    }
}
