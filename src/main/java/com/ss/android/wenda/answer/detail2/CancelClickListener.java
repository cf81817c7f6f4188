package com.ss.android.wenda.answer.detail2;

import android.content.DialogInterface;

/** Cancel in the answer page's sign-in tip: the tip just closes. */
class CancelClickListener implements DialogInterface.OnClickListener {
    final AnswerDetailFragment fragment;

    CancelClickListener(AnswerDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
