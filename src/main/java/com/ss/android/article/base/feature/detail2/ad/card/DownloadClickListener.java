/*
 * Handles taps on the download button of a video ad card by asking the host's download handler to
 * install. It does nothing when no handler has been bound.
 */
package com.ss.android.article.base.feature.detail2.ad.card;

import android.view.View;

import com.ss.android.account.listener.AccountEditClickListener;

public class DownloadClickListener extends AccountEditClickListener {
    final DetailAdView host;

    DownloadClickListener(DetailAdView host) {
        this.host = host;
    }

    @Override
    public void doClick(View v) {
        if (host.mDownloader != null) {
            host.mDownloader.startInstall();
        }
    }
}
