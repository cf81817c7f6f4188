package com.ss.android.wenda.answer.detail2;

import com.ss.android.account.auth.AuthHelper;

/** Sign-in from the answer page: a signed-in reader gets the write box the page asked for. */
class AnswerAccountListener implements AuthHelper.LoginResultListener {
    final AnswerDetailFragment fragment;

    AnswerAccountListener(AnswerDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoginSuccess() {
        if (fragment.isViewValid()) {
            fragment.updateCommentCountView();
        }
    }

    @Override
    public void onLoginCancel() {
    }

    @Override
    public void onLoginError(int kind, String errorTitle, String errorDescription) {
    }
}
