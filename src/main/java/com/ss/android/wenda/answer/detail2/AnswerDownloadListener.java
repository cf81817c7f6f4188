package com.ss.android.wenda.answer.detail2;

import android.webkit.DownloadListener;

/** A download link in the answer's web page goes through the page's download handling. */
class AnswerDownloadListener implements DownloadListener {
    final AnswerDetailFragment fragment;

    AnswerDownloadListener(AnswerDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        fragment.handleDownload(url, userAgent, contentDisposition, mimeType, contentLength);
    }
}
