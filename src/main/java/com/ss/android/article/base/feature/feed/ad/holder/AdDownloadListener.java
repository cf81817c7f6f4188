/*
 * Turns download callbacks from the ad SDK into the text of a multi-image ad holder's action
 * label. Each callback first lets PatchProxy run a patched replacement when one exists. Otherwise
 * it calls isActiveListener, and only when this instance is still the one stored for its holder in
 * the holder's downloadListeners map does it write a string resource into actionText. The label
 * therefore shows whichever event most recently arrived from the active listener.
 */
package com.ss.android.article.base.feature.feed.ad.holder;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;

public class AdDownloadListener implements TTAppDownloadListener {
    /**
     * Robust patch hook that every method in this class hands to PatchProxy before running its own
     * body.
     */
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Holder whose actionText is rewritten. It is also the key this listener looks up in the
     * holder's downloadListeners map.
     */
    final AdMultiImageHolder holder;

    AdDownloadListener(AdMultiImageHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onIdle() {
        // When PatchProxy reports a patch for this method, the patched code runs and the body
        // below is skipped. Every method in this document opens with the same guard.
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 12629, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 12629, new Class[0], Void.TYPE);
        } else if (this.isActiveListener()) {
            // No download is in progress, so the label offers to start one.
            this.holder.actionText.setText(this.holder.resources.getString(R.string.ad_download_now));
        }
    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        if (PatchProxy.isSupport(new Object[]{totalBytes, currBytes, fileName, appName}, this, quickRedirect, false, 12630, new Class[]{Long.TYPE, Long.TYPE, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{totalBytes, currBytes, fileName, appName}, this, quickRedirect, false, 12630, new Class[]{Long.TYPE, Long.TYPE, String.class, String.class}, Void.TYPE);
        } else if (this.isActiveListener()) {
            // Percentage is computed in double and truncated by the int cast: 512 of 2048 bytes
            // gives 25.0 → 25, and 999 of 1000 gives 99.9 → 99. With totalBytes 0 the division
            // yields Infinity, which the cast turns into Integer.MAX_VALUE, or NaN when currBytes
            // is also 0, which becomes 0.
            this.holder.actionText.setText(this.holder.resources.getString(R.string.ad_downloading, new Object[]{(int) (currBytes * 100.0 / totalBytes)}));
        }
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
        if (PatchProxy.isSupport(new Object[]{totalBytes, currBytes, fileName, appName}, this, quickRedirect, false, 12631, new Class[]{Long.TYPE, Long.TYPE, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{totalBytes, currBytes, fileName, appName}, this, quickRedirect, false, 12631, new Class[]{Long.TYPE, Long.TYPE, String.class, String.class}, Void.TYPE);
        } else if (this.isActiveListener()) {
            // A paused download shows the continue text, so the next tap reads as resuming.
            this.holder.actionText.setText(this.holder.resources.getString(R.string.ad_download_continue));
        }
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        if (PatchProxy.isSupport(new Object[]{totalBytes, currBytes, fileName, appName}, this, quickRedirect, false, 12632, new Class[]{Long.TYPE, Long.TYPE, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{totalBytes, currBytes, fileName, appName}, this, quickRedirect, false, 12632, new Class[]{Long.TYPE, Long.TYPE, String.class, String.class}, Void.TYPE);
        } else if (this.isActiveListener()) {
            // A failure shows the retry text; the byte counts are not used here.
            this.holder.actionText.setText(this.holder.resources.getString(R.string.ad_downloading_retry));
        }
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        if (PatchProxy.isSupport(new Object[]{fileName, appName}, this, quickRedirect, false, 12633, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{fileName, appName}, this, quickRedirect, false, 12633, new Class[]{String.class, String.class}, Void.TYPE);
        } else if (this.isActiveListener()) {
            // Once the app is installed, the label switches to the open text.
            this.holder.actionText.setText(this.holder.resources.getString(R.string.ad_downloading_open));
        }
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        if (PatchProxy.isSupport(new Object[]{totalBytes, fileName, appName}, this, quickRedirect, false, 12634, new Class[]{Long.TYPE, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{totalBytes, fileName, appName}, this, quickRedirect, false, 12634, new Class[]{Long.TYPE, String.class, String.class}, Void.TYPE);
        } else if (this.isActiveListener()) {
            // A finished but not yet installed download shows the install text.
            this.holder.actionText.setText(this.holder.resources.getString(R.string.ad_download_install));
        }
    }

    // Only the listener currently registered for the holder may update its views
    private boolean isActiveListener() {
        boolean active;
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 12635, new Class[0], Boolean.TYPE)) {
            active = ((Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 12635, new Class[0], Boolean.TYPE)).booleanValue();
        } else {
            // Identity check with ==. A missing key gives null, which is never this, and a newer
            // listener stored under the same holder also fails the check. Callbacks from a
            // listener of an earlier bind therefore cannot overwrite the label of a reused holder.
            active = this.holder.downloadListeners.get(this.holder) == this;
        }

        return active;
    }
}
