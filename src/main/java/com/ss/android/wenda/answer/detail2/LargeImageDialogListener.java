package com.ss.android.wenda.answer.detail2;

import android.content.DialogInterface;

/** OK in the "show large images" hint: images load and a tap shows them large from now on. */
class LargeImageDialogListener implements DialogInterface.OnClickListener {
    final AnswerDetailFragment fragment;

    LargeImageDialogListener(AnswerDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.settings.setLoadImageMode(1);
        fragment.settings.setLargeImageClickMode(50);
    }
}
