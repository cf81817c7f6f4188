/*
 * Mirrors the ad SDK's app-download state into the end-patch view. Each callback sets the progress
 * bar and the detail button's text, then switches the bar colour: the text colour when idle, the
 * accent colour otherwise. It rebuilds the progress drawable only when that colour actually
 * changes. Alongside the UI it reports download milestones to the player host as labels, using two
 * flags so that start, finish and install are reported in order and are not repeated. Every
 * callback is skipped when the view's context is null.
 */
package com.ss.android.video.core.patchad.endpatch;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;

public class EndPatchDownloadListener implements TTAppDownloadListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final EndPatchAdView endPatchView;

    /**
     * Set by the first active callback and cleared by a reported pause. A download resumed after a
     * pause therefore reports start_download again.
     */
    private boolean downloadStarted;
    /**
     * Set once download_finish has been handled and never cleared, so finish is reported at most
     * once per listener. install_finish is reported only after this flag is set.
     */
    private boolean downloadFinished;

    EndPatchDownloadListener(EndPatchAdView endPatchView) {
        this.endPatchView = endPatchView;
        this.downloadStarted=false;
        this.downloadFinished=false;
    }

    @Override public void onIdle() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28118, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28118, new Class[0], Void.TYPE);
        } else if (isContextAlive()) {
            // Idle shows a full bar in the text colour under the download label. Because
            // progressColor starts as textColor, an idle callback that comes before any other
            // redraws nothing.
            endPatchView.downloadProgress.setProgress(100);
            endPatchView.detailView.setText(R.string.feed_appad_download);
            if (endPatchView.progressColor != endPatchView.textColor) {
                endPatchView.progressColor = endPatchView.textColor;
                endPatchView.updateProgressHeight(endPatchView.downloadProgress, endPatchView.lastDetailHeight);
            }
        }
    }

    @Override public void onDownloadActive(long total, long current, String fileName, String appName) {
        if (PatchProxy.isSupport(new Object[]{new Long(total), new Long(current), fileName, appName}, this, changeQuickRedirect, false, 28119, new Class[]{Long.TYPE, Long.TYPE, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(total), new Long(current), fileName, appName}, this, changeQuickRedirect, false, 28119, new Class[]{Long.TYPE, Long.TYPE, String.class, String.class}, Void.TYPE);
        } else if (isContextAlive()) {
            // Percent on the 0 to 100 scale that the full states also use. The floating division
            // keeps the fraction until the cast truncates it, so 30 of 120 gives 25 and 59 of 200
            // gives 29.
            endPatchView.downloadProgress.setProgress((int) (current * 100.0 / total));
            endPatchView.detailView.setText(R.string.feed_appad_downloading);
            if (endPatchView.progressColor != endPatchView.accentColor) {
                endPatchView.progressColor = endPatchView.accentColor;
                endPatchView.updateProgressHeight(endPatchView.downloadProgress, endPatchView.lastDetailHeight);
            }
            // start_download is sent once per run of active callbacks, not on every progress tick.
            // The flag is set even when the host or ad is null, so that run sends no start later.
            if (!downloadStarted) {
                if(endPatchView.playerHost!=null&&endPatchView.feedAd!=null) {
                    endPatchView.playerHost.reportLabel(endPatchView.feedAd.getImageMode(), endPatchView.position, "start_download");
                }
                downloadStarted = true;
            }
        }
    }

    @Override public void onDownloadPaused(long total, long current, String fileName, String appName) {
        if (PatchProxy.isSupport(new Object[]{new Long(total), new Long(current), fileName, appName}, this, changeQuickRedirect, false, 28120, new Class[]{Long.TYPE, Long.TYPE, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(total), new Long(current), fileName, appName}, this, changeQuickRedirect, false, 28120, new Class[]{Long.TYPE, Long.TYPE, String.class, String.class}, Void.TYPE);
        } else if (isContextAlive()) {
            endPatchView.downloadProgress.setProgress((int) (current * 100.0 / total));
            endPatchView.detailView.setText(R.string.feed_appad_pause);
            if (endPatchView.progressColor != endPatchView.accentColor) {
                endPatchView.progressColor = endPatchView.accentColor;
                endPatchView.updateProgressHeight(endPatchView.downloadProgress, endPatchView.lastDetailHeight);
            }
            // A pause is reported only after a reported start. Clearing the flag lets the next
            // active callback report start again.
            if (downloadStarted&&endPatchView.playerHost!=null&&endPatchView.feedAd!=null) {
                endPatchView.playerHost.reportLabel(endPatchView.feedAd.getImageMode(), endPatchView.position, "pause_download");
                downloadStarted=false;
            }

        }
    }

    @Override public void onDownloadFailed(long total, long current, String fileName, String appName) {
        if (PatchProxy.isSupport(new Object[]{new Long(total), new Long(current), fileName, appName}, this, changeQuickRedirect, false, 28121, new Class[]{Long.TYPE, Long.TYPE, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(total), new Long(current), fileName, appName}, this, changeQuickRedirect, false, 28121, new Class[]{Long.TYPE, Long.TYPE, String.class, String.class}, Void.TYPE);
        } else if (isContextAlive()) {
            // A failure shows a full bar with the restart label rather than the progress reached.
            endPatchView.downloadProgress.setProgress(100);
            endPatchView.detailView.setText(R.string.feed_appad_restart);
            if (endPatchView.progressColor != endPatchView.accentColor) {
                endPatchView.progressColor = endPatchView.accentColor;
                endPatchView.updateProgressHeight(endPatchView.downloadProgress, endPatchView.lastDetailHeight);
            }
            // Failures carry no flag, so every failed callback is reported.
            if(endPatchView.playerHost!=null&&endPatchView.feedAd!=null) {
                endPatchView.playerHost.reportLabel(endPatchView.feedAd.getImageMode(), endPatchView.position, "download_failed");
            }
        }
    }

    @Override public void onDownloadFinished(long totalBytes, String fileName, String appName) {

        if (PatchProxy.isSupport(new Object[]{new Long(totalBytes), fileName, appName}, this, changeQuickRedirect, false, 28122, new Class[]{Long.TYPE, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(totalBytes), fileName, appName}, this, changeQuickRedirect, false, 28122, new Class[]{Long.TYPE, String.class, String.class}, Void.TYPE);
        } else if (isContextAlive()) {
            endPatchView.downloadProgress.setProgress(100);
            endPatchView.detailView.setText(R.string.feed_appad_action_complete);
            if (endPatchView.progressColor != endPatchView.accentColor) {
                endPatchView.progressColor = endPatchView.accentColor;
                endPatchView.updateProgressHeight(endPatchView.downloadProgress, endPatchView.lastDetailHeight);
            }
            // download_finish needs downloadStarted still set and is sent at most once. The finish
            // flag is set even when the host or ad is null.
            if (downloadStarted&&!downloadFinished) {
                if(endPatchView.playerHost!=null&&endPatchView.feedAd!=null) {
                    endPatchView.playerHost.reportLabel(endPatchView.feedAd.getImageMode(), endPatchView.position, "download_finish");
                }
                downloadFinished=true;
            }
        }
    }

    @Override public void onInstalled(String fileName, String appName) {
        if (PatchProxy.isSupport(new Object[]{fileName, appName}, this, changeQuickRedirect, false, 28123, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{fileName, appName}, this, changeQuickRedirect, false, 28123, new Class[]{String.class, String.class}, Void.TYPE);
        } else if (isContextAlive()) {
            endPatchView.downloadProgress.setProgress(100);
            endPatchView.detailView.setText(R.string.feed_appad_open);
            if (endPatchView.progressColor != endPatchView.accentColor) {
                endPatchView.progressColor = endPatchView.accentColor;
                endPatchView.updateProgressHeight(endPatchView.downloadProgress, endPatchView.lastDetailHeight);
            }
            // install_finish needs the finish flag but sets nothing itself, so each repeated
            // install callback reports again.
            if (downloadFinished&&endPatchView.playerHost!=null&&endPatchView.feedAd!=null) {
                endPatchView.playerHost.reportLabel(endPatchView.feedAd.getImageMode(), endPatchView.position, "install_finish");
            }
        }
    }

    private boolean isContextAlive() {
        // Returns false only when the view's context is null. It does not check whether the view
        // is attached.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28124, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28124, new Class[0], Boolean.TYPE)).booleanValue() : endPatchView.getContext() != null;
    }
}
