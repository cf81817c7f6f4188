/*
 * Mirrors the app-download state reported by the ad SDK onto the large-picture card's
 * DownloadProgressView. Each callback sets a status and a label. Idle shows the download prompt.
 * Active and paused show DOWNLOADING with a percentage bar. Failure returns to IDLE with a retry
 * label. Finished and installed move to FINISH, with install or open labels. Every callback first
 * checks isAvailable and returns early when it reports false.
 */
package com.ss.android.article.base.feature.detail2.ad.card;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.download.view.DownloadProgressView;
import com.ss.android.article.weather.R;

/**
 * 大图卡片下载CallBack类
 */
public class LargePicAdDownloadListener implements TTAppDownloadListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Card whose downloadProgress view every callback updates.
     */
    final AdLargePicLayout detailHolder;

    LargePicAdDownloadListener(AdLargePicLayout holder) {
        this.detailHolder = holder;
    }


    @Override
    public void onIdle() {
        // As in every callback here, an installed Robust patch for this method takes the call and
        // the body is skipped; primitive arguments such as the byte counts are boxed into the
        // argument array.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9301, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9301, new Class[0], Void.TYPE);
            return;
        }

        if (!isAvailable()) {
            return;
        }
        detailHolder.downloadProgress.setStatus(DownloadProgressView.Status.IDLE);
        // After a failure the same IDLE status is used, but with a different label.
        detailHolder.downloadProgress.setText(R.string.download_now);
    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        if (PatchProxy.isSupport(new Object[]{totalBytes, currBytes, fileName, appName}, this, changeQuickRedirect, false, 9302, new Class[]{long.class, long.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{totalBytes, currBytes, fileName, appName}, this, changeQuickRedirect, false, 9302, new Class[]{long.class, long.class, String.class, String.class}, Void.TYPE);
            return;
        }

        if (!isAvailable()) {
            return;
        }
        detailHolder.downloadProgress.setStatus(DownloadProgressView.Status.DOWNLOADING);
        // Percent done, computed in double and then truncated: 512 of 2048 bytes gives 25.0, so
        // 25; 2047 of 2048 gives 99.95, so the bar stays at 99 until the last byte arrives.
        int progress = (int) (currBytes * 100.0 / totalBytes);
        detailHolder.downloadProgress.setProgressInt(progress);
        // The label formats the same whole-number percent into the downloading_percent string, so
        // the bar and the text agree.
        detailHolder.downloadProgress.setText(detailHolder.getResources().getString(R.string.downloading_percent, progress));
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
        if (PatchProxy.isSupport(new Object[]{totalBytes, currBytes, fileName, appName}, this, changeQuickRedirect, false, 9303, new Class[]{long.class, long.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{totalBytes, currBytes, fileName, appName}, this, changeQuickRedirect, false, 9303, new Class[]{long.class, long.class, String.class, String.class}, Void.TYPE);
            return;
        }

        if (!isAvailable()) {
            return;
        }
        // A pause keeps the DOWNLOADING status and sets the bar to the bytes done so far; only the
        // label changes, to the resume text.
        detailHolder.downloadProgress.setStatus(DownloadProgressView.Status.DOWNLOADING);
        detailHolder.downloadProgress.setProgressInt((int) (currBytes * 100.0 / totalBytes));
        detailHolder.downloadProgress.setText(R.string.resume_download);
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        if (PatchProxy.isSupport(new Object[]{totalBytes, currBytes, fileName, appName}, this, changeQuickRedirect, false, 9304, new Class[]{long.class, long.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{totalBytes, currBytes, fileName, appName}, this, changeQuickRedirect, false, 9304, new Class[]{long.class, long.class, String.class, String.class}, Void.TYPE);
            return;
        }

        if (!isAvailable()) {
            return;
        }
        // Failure drops back to IDLE with the redownload label; the bar's progress is not touched.
        detailHolder.downloadProgress.setStatus(DownloadProgressView.Status.IDLE);
        detailHolder.downloadProgress.setText(R.string.redownload);
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        if (PatchProxy.isSupport(new Object[]{fileName, appName}, this, changeQuickRedirect, false, 9305, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{fileName, appName}, this, changeQuickRedirect, false, 9305, new Class[]{String.class, String.class}, Void.TYPE);
            return;
        }

        if (!isAvailable()) {
            return;
        }

        // Installed and finished both use FINISH, and the label tells them apart: open for an
        // installed app, install for a finished download.
        detailHolder.downloadProgress.setStatus(DownloadProgressView.Status.FINISH);
        detailHolder.downloadProgress.setText(R.string.open_now);
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        if (PatchProxy.isSupport(new Object[]{totalBytes, fileName, appName}, this, changeQuickRedirect, false, 9306, new Class[]{long.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{totalBytes, fileName, appName}, this, changeQuickRedirect, false, 9306, new Class[]{long.class, String.class, String.class}, Void.TYPE);
            return;
        }

        if (!isAvailable()) {
            return;
        }
        detailHolder.downloadProgress.setStatus(DownloadProgressView.Status.FINISH);
        detailHolder.downloadProgress.setText(R.string.install_now);
    }

    private boolean isAvailable() {
        return true;
    }
}
