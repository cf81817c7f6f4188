/*
 * Keeps the action text of a multi-image ad holder in step with an app download and reports each
 * download phase. Each callback first lets PatchProxy redirect the call when a patch is registered
 * in redirectTarget. It then acts only if the holder's downloadListeners map still points at this
 * listener, so a listener left over from an earlier bind does nothing. startReported and
 * finishReported gate the reports: start is sent on the first active progress, finish only after a
 * start, and install only after a finish.
 */
package com.ss.android.article.base.feature.detail2.comment.ad;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;

public class MultiImageAdDownloadListener implements TTAppDownloadListener {
    /**
     * Set by the first onDownloadActive that passes the holder check and cleared by a reported
     * pause, so resuming after a pause sends start_download again.
     */
    private boolean startReported;
    /**
     * Set once download_finish is handled and never cleared here; onInstalled reports
     * install_finish only when it is true.
     */
    private boolean finishReported;
    final TTFeedAd feedAd;
    final MultiImageAdHolder holder;
    public static ChangeQuickRedirect redirectTarget;

    /**
     * Both flags start false, so the first active progress callback sends start_download.
     */
    MultiImageAdDownloadListener(MultiImageAdHolder holder, TTFeedAd feedAd) {
        this.holder = holder;
        this.feedAd = feedAd;
        this.startReported = false;
        this.finishReported = false;
    }

    @Override
    public void onIdle() {
        // When a patch is registered, the call is dispatched to it and the body below is skipped;
        // every method in these classes follows this pattern with its own integer id.
        if (PatchProxy.isSupport(new Object[0], this, redirectTarget, false, 9586, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirectTarget, false, 9586, new Class[0], Void.TYPE);
        } else if (this.isBoundToHolder()) {
            this.holder.actionText.setText(this.holder.resources.getString(R.string.ad_download_now));
        }

    }

    @Override
    public void onDownloadActive(long totalBytes, long progress, String fileName, String appName) {
        if (PatchProxy.isSupport(new Object[]{new Long(totalBytes), new Long(progress), fileName, appName}, this, redirectTarget, false, 9587, new Class[]{Long.TYPE, Long.TYPE, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(totalBytes), new Long(progress), fileName, appName}, this, redirectTarget, false, 9587, new Class[]{Long.TYPE, Long.TYPE, String.class, String.class}, Void.TYPE);
        } else if (this.isBoundToHolder()) {
            // Percent is progress*100/totalBytes truncated to int, e.g. 512 of 2048 bytes gives
            // 25; with totalBytes and progress both 0 the quotient is NaN, which casts to 0.
            this.holder.actionText.setText(this.holder.resources.getString(R.string.ad_downloading, new Object[]{(int)(100.0D * (double)progress / (double)totalBytes)}));
            if (!startReported) {
                if (feedAd != null) {
                    holder.reportAdDownload(true, holder.sourceName, feedAd.getImageMode(), "start_download");
                }
                // The flag is set even when feedAd is null and nothing was sent, so later progress
                // callbacks send no start report.
                startReported = true;
            }
        }

    }

    @Override
    public void onDownloadPaused(long totalBytes, long progress, String fileName, String appName) {
        if (PatchProxy.isSupport(new Object[]{new Long(totalBytes), new Long(progress), fileName, appName}, this, redirectTarget, false, 9588, new Class[]{Long.TYPE, Long.TYPE, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(totalBytes), new Long(progress), fileName, appName}, this, redirectTarget, false, 9588, new Class[]{Long.TYPE, Long.TYPE, String.class, String.class}, Void.TYPE);
        } else if (this.isBoundToHolder()) {
            this.holder.actionText.setText(this.holder.resources.getString(R.string.ad_download_continue));
            // Only a pause after a reported start is sent, and clearing startReported makes the
            // next progress callback report start_download again.
            if (startReported && feedAd != null) {
                holder.reportAdDownload(true, holder.sourceName, feedAd.getImageMode(), "pause_download");
                startReported = false;
            }
        }

    }

    @Override
    public void onDownloadFailed(long totalBytes, long progress, String fileName, String appName) {
        if (PatchProxy.isSupport(new Object[]{new Long(totalBytes), new Long(progress), fileName, appName}, this, redirectTarget, false, 9589, new Class[]{Long.TYPE, Long.TYPE, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(totalBytes), new Long(progress), fileName, appName}, this, redirectTarget, false, 9589, new Class[]{Long.TYPE, Long.TYPE, String.class, String.class}, Void.TYPE);
        } else if (this.isBoundToHolder()) {
            this.holder.actionText.setText(this.holder.resources.getString(R.string.ad_downloading_retry));
            // No flag guards this report, so every failure callback sends download_failed.
            if (feedAd != null) {
                holder.reportAdDownload(true, holder.sourceName, feedAd.getImageMode(), "download_failed");
            }
        }

    }

    @Override
    public void onInstalled(String fileName, String appName) {
        if (PatchProxy.isSupport(new Object[]{fileName, appName}, this, redirectTarget, false, 9590, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{fileName, appName}, this, redirectTarget, false, 9590, new Class[]{String.class, String.class}, Void.TYPE);
        } else if (this.isBoundToHolder()) {
            this.holder.actionText.setText(this.holder.resources.getString(R.string.ad_downloading_open));
            // install_finish needs an earlier download_finish from this listener; an install
            // without one updates the text but sends nothing.
            if (finishReported && feedAd != null) {
                holder.reportAdDownload(true, holder.sourceName, feedAd.getImageMode(), "install_finish");
            }
        }

    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        if (PatchProxy.isSupport(new Object[]{new Long(totalBytes), fileName, appName}, this, redirectTarget, false, 9591, new Class[]{Long.TYPE, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(totalBytes), fileName, appName}, this, redirectTarget, false, 9591, new Class[]{Long.TYPE, String.class, String.class}, Void.TYPE);
        } else if (this.isBoundToHolder()) {
            this.holder.actionText.setText(this.holder.resources.getString(R.string.ad_download_install));
            // Requiring startReported skips download_finish for a download this listener never saw
            // start, and finishReported limits it to one report.
            if (startReported && !finishReported) {
                if (feedAd != null) {
                    holder.reportAdDownload(true, holder.sourceName, feedAd.getImageMode(), "download_finish");
                }
                finishReported = true;
            }
        }

    }

    private boolean isBoundToHolder() {
        // The holder's map holds one listener per holder, and the identity comparison makes a
        // listener replaced by a later bind inert.
        return PatchProxy.isSupport(new Object[0], this, redirectTarget, false, 9592, new Class[0], Boolean.TYPE) ? (Boolean)PatchProxy.accessDispatch(new Object[0], this, redirectTarget, false, 9592, new Class[0], Boolean.TYPE) : this.holder.downloadListeners.get(this.holder) == this;
    }
}
