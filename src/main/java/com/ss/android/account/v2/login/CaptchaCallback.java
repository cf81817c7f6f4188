/*
 * Bridges a captcha dialog back to the SMS-code request: the entered answer resends the
 * verification code for the same mobile through the presenter.
 */
package com.ss.android.account.v2.login;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.customview.dialog.CaptchaDialog;

public class CaptchaCallback implements CaptchaDialog.CaptchaListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The SendCodeCallback whose failed request raised the captcha; its presenter and mobile are
     * reused for the retry.
     */
    final SendCodeCallback callback;

    CaptchaCallback(SendCodeCallback sendCodeCallback) {
        this.callback = sendCodeCallback;
    }

    @Override // com.ss.android.account.customview.dialog.CaptchaDialog.CaptchaListener
    public void onCaptchaEntered(String captcha) {
        if (PatchProxy.isSupport(new Object[]{captcha}, this, changeQuickRedirect, false, 6766, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{captcha}, this, changeQuickRedirect, false, 6766, new Class[]{String.class}, Void.TYPE);
        } else {
            // The retry goes through sendVerification again, so the number is revalidated and a
            // new SendCodeCallback replaces this one.
            this.callback.presenter.sendVerification(this.callback.mobile, captcha);
        }
    }
}
