/*
 * Keeps a BigImageAdHolder's download button in step with an app download reported by the ad SDK.
 * Each callback maps one download state to an updateDownloadButton call with a flag, a percentage
 * and a label string. The flag is true, and the percentage can be non-zero, only in the active and
 * paused states. Every update is dropped unless this listener is still the one stored for the
 * holder in downloadListeners, so a listener from an earlier bind cannot change the button.
 */
package com.ss.android.article.base.feature.feed.ad.holder;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;

public class ButtonDownloadStatusListener implements TTAppDownloadListener {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * The holder whose button is updated and whose downloadListeners entry decides whether this
     * listener is still current.
     */
    final BigImageAdHolder holder;

    ButtonDownloadStatusListener(BigImageAdHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onIdle() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12608, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12608, new Class[0], Void.TYPE);
        } else if (isActive()) {
            // Idle resets the button: no progress, 0 percent and the download-now label.
            this.holder.updateDownloadButton(false, 0, this.holder.resources.getString(R.string.ad_download_now));
        }
    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        if (PatchProxy.isSupport(new Object[]{new Long(totalBytes), new Long(currBytes), fileName, appName}, this, patchRedirect, false, 12609, new Class[]{Long.TYPE, Long.TYPE, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(totalBytes), new Long(currBytes), fileName, appName}, this, patchRedirect, false, 12609, new Class[]{Long.TYPE, Long.TYPE, String.class, String.class}, Void.TYPE);
        } else if (isActive()) {
            // Computed in double, then truncated: 512 of 2048 bytes gives 25, and 1023 of 1024
            // gives 99. With totalBytes 0, the division yields Infinity or NaN, which cast to
            // Integer.MAX_VALUE or 0.
            int percent = (int) (currBytes * 100.0 / totalBytes);
            // The same percentage is formatted into the downloading label.
            this.holder.updateDownloadButton(true, percent, this.holder.resources.getString(R.string.ad_downloading_2, new Object[]{Integer.valueOf(percent)}));
        }
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
        if (PatchProxy.isSupport(new Object[]{new Long(totalBytes), new Long(currBytes), fileName, appName}, this, patchRedirect, false, 12610, new Class[]{Long.TYPE, Long.TYPE, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(totalBytes), new Long(currBytes), fileName, appName}, this, patchRedirect, false, 12610, new Class[]{Long.TYPE, Long.TYPE, String.class, String.class}, Void.TYPE);
        } else if (isActive()) {
            // Paused keeps progress at the same truncated percentage but switches the label to
            // continue.
            this.holder.updateDownloadButton(true, (int) (currBytes * 100.0 / totalBytes), this.holder.resources.getString(R.string.ad_download_continue));
        }
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        if (PatchProxy.isSupport(new Object[]{new Long(totalBytes), new Long(currBytes), fileName, appName}, this, patchRedirect, false, 12611, new Class[]{Long.TYPE, Long.TYPE, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(totalBytes), new Long(currBytes), fileName, appName}, this, patchRedirect, false, 12611, new Class[]{Long.TYPE, Long.TYPE, String.class, String.class}, Void.TYPE);
        } else if (isActive()) {
            // A failure drops progress back to 0 and shows the retry label.
            this.holder.updateDownloadButton(false, 0, this.holder.resources.getString(R.string.ad_downloading_retry));
        }
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        if (PatchProxy.isSupport(new Object[]{fileName, appName}, this, patchRedirect, false, 12612, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{fileName, appName}, this, patchRedirect, false, 12612, new Class[]{String.class, String.class}, Void.TYPE);
        } else if (isActive()) {
            // After install, the label becomes open, with no progress.
            this.holder.updateDownloadButton(false, 0, this.holder.resources.getString(R.string.ad_downloading_open));
        }
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        if (PatchProxy.isSupport(new Object[]{new Long(totalBytes), fileName, appName}, this, patchRedirect, false, 12613, new Class[]{Long.TYPE, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(totalBytes), fileName, appName}, this, patchRedirect, false, 12613, new Class[]{Long.TYPE, String.class, String.class}, Void.TYPE);
        } else if (isActive()) {
            // A finished download shows the install label, with no progress.
            this.holder.updateDownloadButton(false, 0, this.holder.resources.getString(R.string.ad_download_install));
        }
    }

    // Only the listener currently registered for the holder may update its button.
    private boolean isActive() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12614, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12614, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Compared by identity; if the map has no entry for the holder, get returns null and the
        // update is skipped.
        return this.holder.downloadListeners.get(this.holder) == this;
    }
}
