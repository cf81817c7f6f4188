package com.ss.android.download.api.download;

import com.ss.android.download.api.model.DownloadModel;

/** Told how an ad's app download goes (ad download stand-in: it stays idle, nothing downloads). */
public interface DownloadStatusChangeListener {
    void onIdle();

    void onDownloadStart(DownloadStatus status, DownloadConfig config);

    void onDownloadActive(DownloadModel model, int percent);

    void onDownloadPaused(DownloadModel model, int percent);

    void onDownloadFailed(DownloadModel model);

    void onDownloadFinished(DownloadModel model);

    void onInstalled(DownloadModel model);
}
