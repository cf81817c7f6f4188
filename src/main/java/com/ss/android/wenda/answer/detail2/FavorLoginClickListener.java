/*
 * The dialog-button twin of the comment sign-in handler: the pressed button is not looked at, and
 * sign-in starts from the fragment's activity.
 */
package com.ss.android.wenda.answer.detail2;

import android.content.DialogInterface;

import com.ss.android.account.v2.LoginNavigator;

/** The sign-in tip before a favourite: opens the sign-in screen. */
class FavorLoginClickListener implements DialogInterface.OnClickListener {
    final AnswerDetailFragment fragment;

    FavorLoginClickListener(AnswerDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Skipped once the fragment has no activity.
        if (fragment.getActivity() != null) {
            LoginNavigator.getInstance().startLogin(fragment.getActivity());
        }
    }
}
