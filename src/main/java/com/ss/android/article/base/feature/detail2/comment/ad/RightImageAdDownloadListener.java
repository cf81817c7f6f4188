/*
 * Listens for SDK download callbacks on a right-image ad, ignoring any that arrive after the
 * holder has bound a newer listener. Two flags order the reports: start once per active run, pause
 * only after a start, finish once and only after a start, install only after that finish. There is
 * no hot-patch hook, and a null downloadListeners map counts as unbound.
 */
package com.ss.android.article.base.feature.detail2.comment.ad;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.ss.android.article.weather.R;

/**
 * The right-image comment ad's download listener: shows the download state on the holder's
 * action text and reports start, pause, failure, finish and install as the multi-image one does.
 * A listener that is no longer the holder's entry in downloadListeners ignores every callback.
 */
public class RightImageAdDownloadListener implements TTAppDownloadListener {
    /**
     * Set by the first active callback and cleared by a reported pause, so an active callback
     * after a pause reports start again.
     */
    private boolean startReported;
    /**
     * Never reset, so download_finish goes out at most once per listener; it also gates
     * install_finish.
     */
    private boolean finishReported;
    final RightImageAdHolder holder;
    final TTFeedAd feedAd;

    RightImageAdDownloadListener(RightImageAdHolder holder, TTFeedAd feedAd) {
        this.holder = holder;
        this.feedAd = feedAd;
    }

    @Override
    public void onIdle() {
        if (isBoundToHolder()) {
            holder.actionText.setText(holder.resources.getString(R.string.ad_download_now));
        }
    }

    @Override
    public void onDownloadActive(long totalBytes, long progress, String fileName, String appName) {
        if (isBoundToHolder()) {
            // 100.0D makes the division double, so 400 of 1600 bytes shows 25; with totalBytes 0
            // the cast gives Integer.MAX_VALUE, or 0 if progress is also 0.
            holder.actionText.setText(holder.resources.getString(R.string.ad_downloading, (int) (100.0D * progress / totalBytes)));
            // The flag is set even if report sends nothing because feedAd is null.
            if (!startReported) {
                report("start_download");
                startReported = true;
            }
        }
    }

    @Override
    public void onDownloadPaused(long totalBytes, long progress, String fileName, String appName) {
        if (isBoundToHolder()) {
            holder.actionText.setText(holder.resources.getString(R.string.ad_download_continue));
            if (startReported) {
                report("pause_download");
                startReported = false;
            }
        }
    }

    @Override
    public void onDownloadFailed(long totalBytes, long progress, String fileName, String appName) {
        if (isBoundToHolder()) {
            holder.actionText.setText(holder.resources.getString(R.string.ad_downloading_retry));
            // No flag guards this, so every failure callback is reported.
            report("download_failed");
        }
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        if (isBoundToHolder()) {
            holder.actionText.setText(holder.resources.getString(R.string.ad_downloading_open));
            if (finishReported) {
                report("install_finish");
            }
        }
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        if (isBoundToHolder()) {
            holder.actionText.setText(holder.resources.getString(R.string.ad_download_install));
            // A pause clears startReported, so a finish with no active callback since that pause
            // is not reported.
            if (startReported && !finishReported) {
                report("download_finish");
                finishReported = true;
            }
        }
    }

    /**
     * With a null feedAd nothing is sent, yet callers still update their flags.
     */
    private void report(String status) {
        if (feedAd != null) {
            holder.reportAdDownload(true, holder.sourceName, feedAd.getImageMode(), status);
        }
    }

    private boolean isBoundToHolder() {
        // Identity check against the map entry for this holder; a null map makes every callback a
        // no-op.
        return holder.downloadListeners != null && holder.downloadListeners.get(holder) == this;
    }
}
