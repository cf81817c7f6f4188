package com.ss.android.account.base;

/**
 * What an account presenter asks of its screen: a loading dialog and short messages.
 */
public interface AccountBaseView {
    void showLoadingDialog();

    void dismissLoadingDialog();

    void showToast(String message);
}
