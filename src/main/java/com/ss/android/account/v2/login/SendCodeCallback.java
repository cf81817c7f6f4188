/*
 * Handles the reply to an SMS-code request for one mobile number. On success it marks the first
 * send as done, starts the resend countdown and dismisses the loading dialog. An error also
 * dismisses the dialog, then either opens a captcha dialog, whose answer comes back through
 * CaptchaCallback, or shows a toast.
 */
package com.ss.android.account.v2.login;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.activity.api.AccountApiClient;
import com.ss.android.account.customview.dialog.CaptchaDialog;
import com.ss.android.account.v2.network.AccountCallback;
import com.ss.android.account.v2.view.PhoneLoginView;

public class SendCodeCallback extends AccountCallback<Void> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The number this request was sent for; CaptchaCallback reads it to retry.
     */
    final String mobile;
    /**
     * The presenter whose firstSend, countdown and view this callback drives; CaptchaCallback also
     * reaches it through here.
     */
    final PhoneLoginPresenter presenter;

    SendCodeCallback(PhoneLoginPresenter phoneLoginPresenter, String mobile) {
        this.presenter = phoneLoginPresenter;
        this.mobile = mobile;
    }

    @Override // com.ss.android.account.v2.network.AccountCallback
    public void onSuccess(Void result) {
        if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, 6764, new Class[]{Void.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, 6764, new Class[]{Void.class}, Void.TYPE);
            return;
        }
        // Cleared only on success, so a failed first send still counts as the first when it is
        // retried.
        if (this.presenter.firstSend) {
            this.presenter.firstSend = false;
        }
        // The countdown starts even when no view is attached; CountdownListener checks for a view
        // on each tick.
        this.presenter.countdown.start();
        if (this.presenter.isViewAttached()) {
            this.presenter.getView().dismissLoadingDialog();
            this.presenter.getView().updateCountDown(0);
        }
    }

    @Override // com.ss.android.account.v2.network.AccountCallback
    public void onError(int errorCode, String errorMessage, Object errorData) {
        if (PatchProxy.isSupport(new Object[]{new Integer(errorCode), errorMessage, errorData}, this, changeQuickRedirect, false, 6765, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(errorCode), errorMessage, errorData}, this, changeQuickRedirect, false, 6765, new Class[]{Integer.TYPE, String.class, Object.class}, Void.TYPE);
            return;
        }
        if (this.presenter.isViewAttached()) {
            this.presenter.getView().dismissLoadingDialog();
        }
        // The cast assumes errorData is an ApiError2 whenever isCaptchaError accepts it. A new
        // CaptchaCallback wraps this callback, so the answer resends the code for the same number.
        if (CaptchaDialog.isCaptchaError(errorCode, errorData)) {
            AccountApiClient.ApiError2 apiError2 = (AccountApiClient.ApiError2) errorData;
            if (this.presenter.isViewAttached()) {
                this.presenter.getView().showCaptchaDialog(apiError2.captchaUrl, errorMessage, apiError2.captchaToken, new CaptchaCallback(this));
            }
        } else if (this.presenter.isViewAttached()) {
            this.presenter.getView().updateCountDown(0);
            this.presenter.getView().showToast(errorMessage);
        }
    }
}
