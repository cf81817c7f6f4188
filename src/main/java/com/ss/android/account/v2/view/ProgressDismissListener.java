package com.ss.android.account.v2.view;

import android.content.DialogInterface;

import com.ss.android.account.v2.login.PhoneLoginPresenter;

/**
 * Closing the loading dialog gives up the login or code request it was waiting for.
 */
class ProgressDismissListener implements DialogInterface.OnDismissListener {
    private final MobileLoginFragment fragment;

    ProgressDismissListener(MobileLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        ((PhoneLoginPresenter) this.fragment.getPresenter()).cancelLogin();
    }
}
