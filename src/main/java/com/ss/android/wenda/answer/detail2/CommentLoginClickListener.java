/*
 * A view click handler that starts sign-in from the fragment's activity through the shared
 * LoginNavigator instance.
 */
package com.ss.android.wenda.answer.detail2;

import android.view.View;

import com.ss.android.account.v2.LoginNavigator;

/** The sign-in tip before commenting: opens the sign-in screen. */
class CommentLoginClickListener implements View.OnClickListener {
    final AnswerDetailFragment fragment;

    CommentLoginClickListener(AnswerDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // A detached fragment has no activity, so the tap is then ignored.
        if (fragment.getActivity() != null) {
            LoginNavigator.getInstance().startLogin(fragment.getActivity());
        }
    }
}
