/*
 * Callback contract that receives a download model together with an integer status code.
 */
package com.ss.android.article.base.feature.detail2.ad.card;

import com.ss.android.download.api.model.DownloadModel;

public interface AdDownloadStatusCallback {
    void notifyStatus(DownloadModel model, int downloadStatus);
}
