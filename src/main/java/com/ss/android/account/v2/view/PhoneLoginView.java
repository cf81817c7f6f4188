package com.ss.android.account.v2.view;

import com.ss.android.account.customview.dialog.CaptchaDialog;

/**
 * The mobile login screen as its presenter drives it: input errors, the code countdown and the
 * captcha dialog.
 */
public interface PhoneLoginView extends LoginView {
    void showMobileNumError();

    void showAuthCodeError(String message);

    void updateCountDown(int seconds);

    void showCaptchaDialog(String mobile, String captcha, int loginForm, CaptchaDialog.CaptchaListener listener);

    void dismissCaptchaDialog();
}
