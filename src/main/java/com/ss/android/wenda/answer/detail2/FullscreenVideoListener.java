package com.ss.android.wenda.answer.detail2;

import com.ss.android.common.ui.view.FullscreenVideoFrame;

/** Back in a full-screen web video leaves the full screen. */
class FullscreenVideoListener implements FullscreenVideoFrame.OnBackListener {
    final AnswerDetailFragment fragment;

    FullscreenVideoListener(AnswerDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBack() {
        fragment.onHideCustomView();
    }
}
