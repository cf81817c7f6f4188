/*
 * Turns the ad SDK's download progress callbacks into action-button updates and download events
 * for one CommentAdBigImageHolder. The holder creates one listener per bind and stores it under
 * itself in its downloadListeners map. Each callback checks that map first and does nothing once a
 * newer listener has replaced this one. Two flags keep the events in order: startReported gates
 * the start and pause events, and installReported gates download_finish and install_finish. Every
 * callback and isCurrentListener first asks PatchProxy whether patchRedirect holds a replacement,
 * and if so delegates to it and returns.
 */
package com.ss.android.article.base.feature.detail2.comment.ad;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;

public class AdDownloadListener implements TTAppDownloadListener {
    public static ChangeQuickRedirect patchRedirect;
    final CommentAdBigImageHolder holder;
    /**
     * May be null; button updates still happen then, but no event is reported.
     */
    final TTFeedAd ad;
    /**
     * True once start_download has been sent; a pause clears it so the next active callback
     * reports a new start.
     */
    private boolean startReported;
    /**
     * Set when download_finish is sent and never cleared here; onInstalled reports install_finish
     * only while it is true.
     */
    private boolean installReported;

    AdDownloadListener(CommentAdBigImageHolder holder, TTFeedAd ad) {
        this.holder = holder;
        this.ad = ad;
        startReported = false;
        installReported = false;
    }

    // 每一种回调都先判断该监听器是否仍是holder当前的下载监听器，
    // 避免Cell复用时旧的下载回调影响到当前Cell的状态
    @Override
    public void onIdle() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 9560, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 9560, new Class[0], Void.TYPE);
            return;
        }
        if (isCurrentListener()) {
            holder.updateButton(false, 0, holder.resources.getString(R.string.ad_download_now));
        }
    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        if (PatchProxy.isSupport(new Object[]{new Long(totalBytes), new Long(currBytes), fileName, appName}, this, patchRedirect, false, 9561, new Class[]{Long.TYPE, Long.TYPE, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(totalBytes), new Long(currBytes), fileName, appName}, this, patchRedirect, false, 9561, new Class[]{Long.TYPE, Long.TYPE, String.class, String.class}, Void.TYPE);
            return;
        }
        if (isCurrentListener()) {
            // Computed in double before the cast, so 512 of 2048 bytes gives 25. A totalBytes of 0
            // gives NaN or Infinity instead of an exception, and the cast turns these into 0 or
            // Integer.MAX_VALUE.
            int percent = (int) (currBytes * 100.0 / totalBytes);
            holder.updateButton(true, percent, holder.resources.getString(R.string.ad_downloading_2, percent));

            // 上报广告下载事件(开始)
            if (!startReported) {
                if (ad != null) {
                    holder.reportAdDownload(true, holder.sourceName, ad.getImageMode(), "start_download");
                }
                // Set even when ad is null, so a run of progress callbacks yields at most one
                // start_download until a pause clears the flag.
                startReported = true;
            }
        }
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
        if (PatchProxy.isSupport(new Object[]{new Long(totalBytes), new Long(currBytes), fileName, appName}, this, patchRedirect, false, 9562, new Class[]{Long.TYPE, Long.TYPE, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(totalBytes), new Long(currBytes), fileName, appName}, this, patchRedirect, false, 9562, new Class[]{Long.TYPE, Long.TYPE, String.class, String.class}, Void.TYPE);
            return;
        }
        if (isCurrentListener()) {
            int percent = (int) (currBytes * 100.0 / totalBytes);
            holder.updateButton(true, percent, holder.resources.getString(R.string.ad_download_continue));

            // 上报广告下载事件(暂停)
            if (startReported && ad != null) {
                holder.reportAdDownload(true, holder.sourceName, ad.getImageMode(), "pause_download");
                // Clearing the flag pairs each pause with one earlier start and lets the next
                // active callback report a new start; with a null ad the flag stays set and no
                // pause is recorded.
                startReported = false;
            }
        }
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        if (PatchProxy.isSupport(new Object[]{new Long(totalBytes), new Long(currBytes), fileName, appName}, this, patchRedirect, false, 9563, new Class[]{Long.TYPE, Long.TYPE, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(totalBytes), new Long(currBytes), fileName, appName}, this, patchRedirect, false, 9563, new Class[]{Long.TYPE, Long.TYPE, String.class, String.class}, Void.TYPE);
            return;
        }
        if (isCurrentListener()) {
            // Failure hides the bar and offers a retry; download_failed has no flag and is sent on
            // every failure callback.
            holder.updateButton(false, 0, holder.resources.getString(R.string.ad_downloading_retry));

            if (ad != null) {
                holder.reportAdDownload(true, holder.sourceName, ad.getImageMode(), "download_failed");
            }
        }
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        if (PatchProxy.isSupport(new Object[]{fileName, appName}, this, patchRedirect, false, 9564, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{fileName, appName}, this, patchRedirect, false, 9564, new Class[]{String.class, String.class}, Void.TYPE);
            return;
        }
        if (isCurrentListener()) {
            holder.updateButton(false, 0, holder.resources.getString(R.string.ad_downloading_open));

            // Only onDownloadFinished sets installReported, so an install without a reported
            // download_finish sends nothing.
            if (installReported && ad != null) {
                holder.reportAdDownload(true, holder.sourceName, ad.getImageMode(), "install_finish");
            }
        }
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        if (PatchProxy.isSupport(new Object[]{new Long(totalBytes), fileName, appName}, this, patchRedirect, false, 9565, new Class[]{Long.TYPE, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(totalBytes), fileName, appName}, this, patchRedirect, false, 9565, new Class[]{Long.TYPE, String.class, String.class}, Void.TYPE);
            return;
        }
        if (isCurrentListener()) {
            holder.updateButton(false, 0, holder.resources.getString(R.string.ad_download_install));

            // Trace: active sends start, then finish sends download_finish and sets
            // installReported, and a second finish sends nothing. Active, pause, finish sends
            // nothing, because the pause cleared startReported.
            if (startReported && !installReported) {
                if (ad != null) {
                    holder.reportAdDownload(true, holder.sourceName, ad.getImageMode(), "download_finish");
                }
                installReported = true;
            }
        }
    }

    /**
     * Compares references with the listener the holder stored for itself in setupDownloadListener;
     * after a rebind, or with no entry (null), this returns false.
     */
    private boolean isCurrentListener() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 9566, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 9566, new Class[0], Boolean.TYPE);
        }
        return holder.downloadListeners.get(holder) == this;
    }
}
