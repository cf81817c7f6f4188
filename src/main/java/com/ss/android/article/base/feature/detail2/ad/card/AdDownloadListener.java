/*
 * Turns download lifecycle callbacks from the ad SDK into the state of the host layout's
 * downloadProgress view. Idle shows download_now. Active and paused show a percentage bar. A
 * failure goes back to idle with redownload, while finish and install switch to the FINISH status
 * with install_now or open_now. Each callback first offers the call to the Robust PatchProxy and
 * runs its local body only when no patch claims it. All callbacks write to the same host view, so
 * the status and label always reflect whichever callback ran last.
 */
package com.ss.android.article.base.feature.detail2.ad.card;

import com.bytedance.common.utility.Logger;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.download.view.DownloadProgressView;
import com.ss.android.article.weather.R;

public class AdDownloadListener implements TTAppDownloadListener {
    /**
     * Static Robust hook that every callback checks through PatchProxy.isSupport before running
     * its local body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Layout whose downloadProgress view and resources every callback updates; it is set once in
     * the constructor.
     */
    final DetailAdGroupPicLayout host;

    AdDownloadListener(DetailAdGroupPicLayout host) {
        this.host = host;
    }

    /**
     * Returns true as written, so each else-if branch below runs whenever PatchProxy does not take
     * the call.
     */
    private boolean isActive() {
        return true;
    }

    @Override
    public void onIdle() {
        // When a patch claims the call, accessDispatch runs the patch instead and the local view
        // update is skipped; each callback below follows this same pattern.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9267, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9267, new Class[0], Void.TYPE);
        } else if (isActive()) {
            host.downloadProgress.setStatus(DownloadProgressView.Status.IDLE);
            host.downloadProgress.setText(R.string.download_now);
        }
    }

    @Override
    public void onDownloadActive(long l, long l1, String s, String s1) {
        int percent;
        if (PatchProxy.isSupport(new Object[]{new Long(l), new Long(l1), s, s1}, this, changeQuickRedirect, false, 9268, new Class[]{Long.TYPE, Long.TYPE, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(l), new Long(l1), s, s1}, this, changeQuickRedirect, false, 9268, new Class[]{Long.TYPE, Long.TYPE, String.class, String.class}, Void.TYPE);
            return;
        }
        // Logged before the isActive check, so it runs on every call that no patch claims.
        Logger.debug("DetailAdGroupPicLayout", "onDownloadActive() called with: totalBytes = [" + l + "], currBytes = [" + l1 + "], fileName = [" + s + "], appName = [" + s1 + "]");
        if (isActive()) {
            // The percent is l1 scaled against l and truncated toward zero: l = 2000 and l1 = 500
            // give 25.0, then 25. When l is 0, the double division gives infinity, or NaN if l1 is
            // also 0, and the int cast turns these into Integer.MAX_VALUE or 0.
            percent = (int) ((((double) l1) * 100.0d) / ((double) l));
            host.downloadProgress.setStatus(DownloadProgressView.Status.DOWNLOADING);
            // The label fills the downloading_percent format string with the same percent that
            // drives the bar.
            host.downloadProgress.setText(host.getResources().getString(R.string.downloading_percent, new Object[]{Integer.valueOf(percent)}));
            host.downloadProgress.setProgressInt(percent);
        }
    }

    @Override
    public void onDownloadPaused(long l, long l1, String s, String s1) {
        int percent;
        if (PatchProxy.isSupport(new Object[]{new Long(l), new Long(l1), s, s1}, this, changeQuickRedirect, false, 9269, new Class[]{Long.TYPE, Long.TYPE, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(l), new Long(l1), s, s1}, this, changeQuickRedirect, false, 9269, new Class[]{Long.TYPE, Long.TYPE, String.class, String.class}, Void.TYPE);
        } else if (isActive()) {
            // Uses the same percent formula as onDownloadActive, so the bar stays at the paused
            // position.
            percent = (int) ((((double) l1) * 100.0d) / ((double) l));
            // The status stays DOWNLOADING so the bar remains visible; only the label changes, to
            // resume_download.
            host.downloadProgress.setStatus(DownloadProgressView.Status.DOWNLOADING);
            host.downloadProgress.setProgressInt(percent);
            host.downloadProgress.setText(host.getResources().getString(R.string.resume_download));
        }
    }

    @Override
    public void onDownloadFailed(long l, long l1, String s, String s1) {
        if (PatchProxy.isSupport(new Object[]{new Long(l), new Long(l1), s, s1}, this, changeQuickRedirect, false, 9270, new Class[]{Long.TYPE, Long.TYPE, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(l), new Long(l1), s, s1}, this, changeQuickRedirect, false, 9270, new Class[]{Long.TYPE, Long.TYPE, String.class, String.class}, Void.TYPE);
        } else if (isActive()) {
            // A failure resets to IDLE, the same status that onIdle sets, but with the redownload
            // label instead of download_now.
            host.downloadProgress.setStatus(DownloadProgressView.Status.IDLE);
            host.downloadProgress.setText(R.string.redownload);
        }
    }

    @Override
    public void onInstalled(String s, String s1) {
        if (PatchProxy.isSupport(new Object[]{s, s1}, this, changeQuickRedirect, false, 9271, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{s, s1}, this, changeQuickRedirect, false, 9271, new Class[]{String.class, String.class}, Void.TYPE);
        } else if (isActive()) {
            // Installed and finished share the FINISH status and differ only in the label:
            // open_now here, install_now in onDownloadFinished.
            host.downloadProgress.setStatus(DownloadProgressView.Status.FINISH);
            host.downloadProgress.setText(R.string.open_now);
        }
    }

    @Override
    public void onDownloadFinished(long l, String s, String s1) {
        if (PatchProxy.isSupport(new Object[]{new Long(l), s, s1}, this, changeQuickRedirect, false, 9272, new Class[]{Long.TYPE, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(l), s, s1}, this, changeQuickRedirect, false, 9272, new Class[]{Long.TYPE, String.class, String.class}, Void.TYPE);
        } else if (isActive()) {
            host.downloadProgress.setStatus(DownloadProgressView.Status.FINISH);
            host.downloadProgress.setText(R.string.install_now);
        }
    }
}
