/*
 * Connects the captcha dialog to the phone login presenter. It keeps the message it was built
 * with, and each time a captcha is entered it has the presenter send verification with that
 * message and the captcha.
 */
package com.ss.android.account.v2.login;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.customview.dialog.CaptchaDialog;

public class LoginResultForwarder implements CaptchaDialog.CaptchaListener {
    public static ChangeQuickRedirect patchRedirect;
    final PhoneLoginPresenter callback;
    final String message;

    LoginResultForwarder(PhoneLoginPresenter mobileLoginPresenter, String message) {
        this.callback = mobileLoginPresenter;
        this.message = message;
    }
    @Override
    public void onCaptchaEntered(String captcha) {
        if (PatchProxy.isSupport(new Object[]{captcha}, this, patchRedirect, false, 6767, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{captcha}, this, patchRedirect, false, 6767, new Class[]{String.class}, Void.TYPE);
            return;
        }
        // The message is fixed at construction, so every captcha entered on this dialog is sent
        // with the same message.
        this.callback.sendVerification(this.message, captcha);
    }
}
