/*
 * Shows an app ad's download state from the feed SDK on a small-picture ad card. Each
 * TTAppDownloadListener callback first lets a registered hot patch run in its place. It then
 * rewrites two texts on the layout: the creative view holds the action label (download, pause,
 * resume, redownload, installed, finished), and the source view holds either the ad's source or a
 * progress or failure line. Every callback sets both texts, so the most recent callback decides
 * what the card shows.
 */
package com.ss.android.article.base.feature.detail2.ad.card;

import com.bytedance.common.utility.Logger;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;

/**
 * Feed SDK download listener. It writes download state directly into the layout's source and
 * creative views.
 */
public class SmallPicAdDownloadListener implements TTAppDownloadListener {
    public static ChangeQuickRedirect redirect;
    final AdSmallPicLayout layout;
    /**
     * Supplies the text the source line shows when the download is idle, installed or finished.
     */
    final TTFeedAd feedAd;

    SmallPicAdDownloadListener(AdSmallPicLayout layout, TTFeedAd feedAd) {
        this.layout = layout;
        this.feedAd = feedAd;
    }

    @Override
    public void onIdle() {
        // Each callback passes its own fixed method number together with its arguments and
        // parameter types. When isSupport reports a patch, accessDispatch runs the patch and the
        // return skips this body.
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, 9336, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, 9336, new Class[0], void.class);
            return;
        }
        if (!isActive()) {
            return;
        }
        // 未开始下载，创意处显示“立即下载”
        layout.creativeView.setText(R.string.download_now);
        // Idle also restores the source line, replacing any progress or failure text left there by
        // an earlier callback.
        layout.sourceView.setText(feedAd.getSource());
    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        // The primitive longs are boxed into the argument array, while the Class array still lists
        // long.class, so the patch sees the declared signature.
        if (PatchProxy.isSupport(new Object[]{new Long(totalBytes), new Long(currBytes), fileName, appName}, this, redirect, false, 9337,
                new Class[]{long.class, long.class, String.class, String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Long(totalBytes), new Long(currBytes), fileName, appName}, this, redirect, false, 9337,
                    new Class[]{long.class, long.class, String.class, String.class}, void.class);
            return;
        }
        // This is logged on every progress call before the isActive check, with the raw byte
        // counts and names.
        Logger.debug("DetailAdSmallPicLayout", "onDownloadActive() called with: totalBytes = [" + totalBytes + "], currBytes = [" + currBytes + "], fileName = [" + fileName + "], appName = [" + appName + "]");
        if (!isActive()) {
            return;
        }
        // Whole percent for the status text. For example, 30 of 120 bytes gives 30 * 100 / 120 =
        // 25.
        int progress = (int) (currBytes * 100d / totalBytes);
        // If totalBytes is 0, the double division gives NaN when currBytes is also 0, which the
        // int cast turns into 0. A positive currBytes gives Infinity, which becomes
        // Integer.MAX_VALUE. While downloading, the button offers a pause.
        layout.sourceView.setText(layout.getContext().getString(R.string.detail_appad_smallpic_source_downloading, progress));
        layout.creativeView.setText(R.string.detail_appad_smallpic_pause);
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
        if (PatchProxy.isSupport(new Object[]{new Long(totalBytes), new Long(currBytes), fileName, appName}, this, redirect, false, 9338,
                new Class[]{long.class, long.class, String.class, String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Long(totalBytes), new Long(currBytes), fileName, appName}, this, redirect, false, 9338,
                    new Class[]{long.class, long.class, String.class, String.class}, void.class);
            return;
        }
        if (!isActive()) {
            return;
        }
        // Same percent formula as while the download is active. The paused state switches the
        // button to resume.
        int progress = (int) (currBytes * 100d / totalBytes);
        layout.creativeView.setText(R.string.detail_appad_smallpic_resume);

        // For example, a pause at 60 of 240 bytes formats 60 * 100 / 240 = 25 into the pausing
        // source text.
        String sourceText = layout.getResources().getString(R.string.detail_appad_smallpic_source_pausing, progress);
        layout.sourceView.setText(sourceText);
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        if (PatchProxy.isSupport(new Object[]{new Long(totalBytes), new Long(currBytes), fileName, appName}, this, redirect, false, 9339,
                new Class[]{long.class, long.class, String.class, String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Long(totalBytes), new Long(currBytes), fileName, appName}, this, redirect, false, 9339,
                    new Class[]{long.class, long.class, String.class, String.class}, void.class);
            return;
        }
        if (!isActive()) {
            return;
        }
        // A failure offers a fresh download and shows the failure text in the source line.
        layout.creativeView.setText(R.string.redownload);
        // The byte counts are not read on failure, so the failed line carries no percent.
        layout.sourceView.setText(R.string.detail_appad_smallpic_download_failed);
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        if (PatchProxy.isSupport(new Object[]{fileName, appName}, this, redirect, false, 9340,
                new Class[]{String.class, String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{fileName, appName}, this, redirect, false, 9340,
                    new Class[]{String.class, String.class}, void.class);
            return;
        }
        if (!isActive()) {
            return;
        }
        // Installed and finished states both restore the ad's source in place of the progress
        // text.
        layout.creativeView.setText(R.string.detail_appad_smallpic_installed);
        layout.sourceView.setText(feedAd.getSource());
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        if (PatchProxy.isSupport(new Object[]{new Long(totalBytes), fileName, appName}, this, redirect, false, 9341,
                new Class[]{long.class, String.class, String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Long(totalBytes), fileName, appName}, this, redirect, false, 9341,
                    new Class[]{long.class, String.class, String.class}, void.class);
            return;
        }
        if (!isActive()) {
            return;
        }
        // A finished but not yet installed download gets its own button label, and the source line
        // goes back to the ad's source, as in onIdle.
        layout.creativeView.setText(R.string.detail_appad_smallpic_download_finished);
        layout.sourceView.setText(feedAd.getSource());
    }

    /**
     * As written this returns true, so no callback stops at its check.
     */
    private boolean isActive() {
        return true;
    }
}
