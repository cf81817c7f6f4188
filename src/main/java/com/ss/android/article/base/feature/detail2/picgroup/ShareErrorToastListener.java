/*
 * Turns a share authorization error into a toast on the detail activity. The toast shows the
 * fragment's share-error string, followed by the error detail when one is given, with a close icon
 * drawable. errorType and info are not used in the message.
 */
package com.ss.android.article.base.feature.detail2.picgroup;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.auth.AuthHelper;
import com.ss.android.article.weather.R;

/**
 * Sign-in (share authorization) result listener that reacts only to errors. Cancel and success are left empty.
 */
public class ShareErrorToastListener implements AuthHelper.LoginResultListener {
    public static ChangeQuickRedirect patchRedirect;
    final PicGroupDetailFragment owner;

    ShareErrorToastListener(PicGroupDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onLoginCancel() {
    }

    @Override
    public void onLoginSuccess() {
    }

    @Override
    public void onLoginError(int errorType, String info, String detail) {

        if (PatchProxy.isSupport(new Object[]{new Integer(errorType), info, detail}, this, patchRedirect, false, 9862, new Class[]{Integer.TYPE, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(errorType), info, detail}, this, patchRedirect, false, 9862, new Class[]{Integer.TYPE, String.class, String.class}, Void.TYPE);
            return;
        }
        String defaultErrorHint = this.owner.getString(R.string.toast_qq_share_error);
        if (!StringUtils.isEmpty(detail)) {
            // Example: with detail "token expired" the toast reads the base message followed by ":
            // token expired"; with an empty detail only the base message is shown.
            defaultErrorHint = defaultErrorHint + ": " + detail;
        }
        // The toast is shown on the fragment's detail activity, so the fragment must still be
        // attached when an error arrives.
        ViewUtils.showToast(this.owner.getDetailActivity(), R.drawable.close_popup_textpage, defaultErrorHint);
    }
}
