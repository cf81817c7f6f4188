/*
 * Mirrors an ad's download state onto an AdVideoImageHolder's action button through its
 * updateActionButton. AdVideoImageHolder.registerDownloadListener creates one instance per bind,
 * stores it in the shared downloadListeners map under the holder, and then hands it to the ad, so
 * only the newest listener passes isActiveListener. Active and paused calls draw the progress bar
 * with a percent. Idle, failed, installed and finished calls hide the bar and reset it to zero.
 */
package com.ss.android.article.base.feature.feed.ad.holder;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;

public class AdVideoDownloadListener implements TTAppDownloadListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The holder whose button is redrawn; it also owns the downloadListeners map that is checked
     * before each redraw.
     */
    final AdVideoImageHolder holder;

    AdVideoDownloadListener(AdVideoImageHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onIdle() {
        // Same PatchProxy guard as every method here: a redirect in changeQuickRedirect runs
        // instead of the body, with no isActiveListener check.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12667, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12667, new Class[0], Void.TYPE);
        } else if (isActiveListener()) {
            holder.updateActionButton(false, 0, holder.resources.getString(R.string.ad_download_now));
        }
    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        if (PatchProxy.isSupport(new Object[]{totalBytes, currBytes, fileName, appName}, this, changeQuickRedirect, false, 12668, new Class[]{long.class, long.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{totalBytes, currBytes, fileName, appName}, this, changeQuickRedirect, false, 12668, new Class[]{long.class, long.class, String.class, String.class}, Void.TYPE);
        } else if (isActiveListener()) {
            // The percent is computed twice in the same way, once for the bar and once for the
            // ad_downloading_2 format, so 1500 of 4000 bytes gives 37.5, truncated to 37 in both.
            // Double division does not throw on a zero total; the quotient is NaN or Infinity, and
            // the int cast gives 0 or Integer.MAX_VALUE.
            holder.updateActionButton(true, (int) (currBytes * 100.0 / totalBytes), holder.resources.getString(R.string.ad_downloading_2, (int) (currBytes * 100.0 / totalBytes)));
        }
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
        if (PatchProxy.isSupport(new Object[]{totalBytes, currBytes, fileName, appName}, this, changeQuickRedirect, false, 12669, new Class[]{long.class, long.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{totalBytes, currBytes, fileName, appName}, this, changeQuickRedirect, false, 12669, new Class[]{long.class, long.class, String.class, String.class}, Void.TYPE);
        } else if (isActiveListener()) {
            // Paused keeps the downloading style and fills the bar with a long-integer percent:
            // 1500 of 4000 bytes gives 150000 / 4000 = 37. A zero total leaves the bar at 0, since
            // long division by zero throws ArithmeticException.
            holder.updateActionButton(true, totalBytes > 0 ? (int) (100L * currBytes / totalBytes) : 0, holder.resources.getString(R.string.ad_download_continue));
        }
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        if (PatchProxy.isSupport(new Object[]{totalBytes, currBytes, fileName, appName}, this, changeQuickRedirect, false, 12670, new Class[]{long.class, long.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{totalBytes, currBytes, fileName, appName}, this, changeQuickRedirect, false, 12670, new Class[]{long.class, long.class, String.class, String.class}, Void.TYPE);
        } else if (isActiveListener()) {
            // A failed download hides the bar and resets it to 0, so the progress drawn earlier is
            // not kept on screen.
            holder.updateActionButton(false, 0, holder.resources.getString(R.string.ad_downloading_retry));
        }
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        if (PatchProxy.isSupport(new Object[]{fileName, appName}, this, changeQuickRedirect, false, 12671, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{fileName, appName}, this, changeQuickRedirect, false, 12671, new Class[]{String.class, String.class}, Void.TYPE);
        } else if (isActiveListener()) {
            holder.updateActionButton(false, 0, holder.resources.getString(R.string.ad_downloading_open));
        }
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        if (PatchProxy.isSupport(new Object[]{totalBytes, fileName, appName}, this, changeQuickRedirect, false, 12672, new Class[]{long.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{totalBytes, fileName, appName}, this, changeQuickRedirect, false, 12672, new Class[]{long.class, String.class, String.class}, Void.TYPE);
        } else if (isActiveListener()) {
            // A finished download uses the same non-downloading style as idle, failed and
            // installed; only the label string differs.
            holder.updateActionButton(false, 0, holder.resources.getString(R.string.ad_download_install));
        }
    }

    // Only the listener currently registered for the holder may update its views
    private boolean isActiveListener() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12673, new Class[0], Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12673, new Class[0], Boolean.TYPE);
        } else {
            // get returns null when the holder has no entry, so a listener that was never stored
            // also fails this identity check.
            return holder.downloadListeners.get(holder) == this;
        }
    }
}
