package com.ss.android.newmedia.browser;

import android.text.TextUtils;
import android.view.View;

/** A tap on the landing page's download button downloads the page's app again. */
class DownloadProgressClickListener implements View.OnClickListener {
    final BrowserFragment fragment;

    DownloadProgressClickListener(BrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(fragment.downloadUrl)) {
            fragment.handleDownloadClick(fragment.downloadUrl, null, null);
        }
    }
}
