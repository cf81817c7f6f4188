/*
 * Turns the ad SDK's download callbacks into the label of an AdRightImageHolder's action text. The
 * holder keeps one listener per holder in its shared downloadListeners map. Each callback first
 * asks isActiveListener whether this instance is still the one mapped to the holder, and writes
 * holder.actionAdTv only then. Each state has its own string resource, and only the
 * active-download state formats a percent into it.
 */
package com.ss.android.article.base.feature.feed.ad.holder;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;

public class AdRightImageDownloadListener implements TTAppDownloadListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This holder supplies actionAdTv and resources, and its downloadListeners entry decides
     * whether this instance may still write.
     */
    final AdRightImageHolder holder;

    AdRightImageDownloadListener(AdRightImageHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onIdle() {
        // Every method here opens with this PatchProxy guard: a redirect in changeQuickRedirect
        // replaces the body, and isActiveListener is not consulted on that path.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12651, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12651, new Class[0], Void.TYPE);
        } else if (isActiveListener()) {
            holder.actionAdTv.setText(holder.resources.getString(R.string.ad_download_now));
        }
    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        if (PatchProxy.isSupport(new Object[]{totalBytes, currBytes, fileName, appName}, this, changeQuickRedirect,
                false, 12652, new Class[]{long.class, long.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{totalBytes, currBytes, fileName, appName}, this, changeQuickRedirect, false, 12652, new Class[]{long.class, long.class, String.class, String.class}, Void.TYPE);
        } else if (isActiveListener()) {
            // The percent uses double division and then truncates, so 1500 of 4000 bytes is 37.5
            // and shows as 37. Double division never throws, so a zero total gives NaN or
            // Infinity, which the int cast turns into 0 or Integer.MAX_VALUE.
            holder.actionAdTv.setText(holder.resources.getString(R.string.ad_downloading, (int) (currBytes * 100.0 / totalBytes)));
        }
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
        if (PatchProxy.isSupport(new Object[]{totalBytes, currBytes, fileName, appName}, this, changeQuickRedirect,
                false, 12653, new Class[]{long.class, long.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{totalBytes, currBytes, fileName, appName}, this, changeQuickRedirect, false, 12653, new Class[]{long.class, long.class, String.class, String.class}, Void.TYPE);
        } else if (isActiveListener()) {
            // Paused, failed, installed and finished each show a fixed label that ignores the byte
            // counts and names passed in.
            holder.actionAdTv.setText(holder.resources.getString(R.string.ad_download_continue));
        }
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        if (PatchProxy.isSupport(new Object[]{totalBytes, currBytes, fileName, appName}, this, changeQuickRedirect,
                false, 12654, new Class[]{long.class, long.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{totalBytes, currBytes, fileName, appName}, this, changeQuickRedirect, false, 12654, new Class[]{long.class, long.class, String.class, String.class}, Void.TYPE);
        } else if (isActiveListener()) {
            holder.actionAdTv.setText(holder.resources.getString(R.string.ad_downloading_retry));
        }
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        if (PatchProxy.isSupport(new Object[]{fileName, appName}, this, changeQuickRedirect, false, 12655,
                new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{fileName, appName}, this, changeQuickRedirect, false, 12655,
                    new Class[]{String.class, String.class}, Void.TYPE);
        } else if (isActiveListener()) {
            holder.actionAdTv.setText(holder.resources.getString(R.string.ad_downloading_open));
        }
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        if (PatchProxy.isSupport(new Object[]{totalBytes, fileName, appName}, this, changeQuickRedirect, false,
                12656, new Class[]{long.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{totalBytes, fileName, appName}, this, changeQuickRedirect, false, 12656, new Class[]{long.class, String.class, String.class}, Void.TYPE);
        } else if (isActiveListener()) {
            holder.actionAdTv.setText(holder.resources.getString(R.string.ad_download_install));
        }
    }

    // Only the listener currently registered for the holder may update its views
    private boolean isActiveListener() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12657, new Class[0], Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12657, new Class[0], Boolean.TYPE);
        } else {
            // The test is an identity comparison. Once another listener is stored for this holder,
            // this one's callbacks change nothing. A holder with no entry gets null from get, so
            // it also fails.
            return holder.downloadListeners.get(holder) == this;
        }
    }
}
