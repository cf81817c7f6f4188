package com.ss.android.account.v2.view;

import android.view.View;

import com.ss.android.account.v2.login.PhoneLoginPresenter;

/**
 * The login button: signs in with the entered mobile number and code (spaces trimmed); the
 * presenter checks both first.
 */
class ConfirmClickListener implements View.OnClickListener {
    private final MobileLoginFragment fragment;

    ConfirmClickListener(MobileLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ((PhoneLoginPresenter) this.fragment.getPresenter()).loginWithCode(
                this.fragment.mobileNumInput.getText().toString().trim(),
                this.fragment.authCodeInput.getText().toString().trim());
    }
}
