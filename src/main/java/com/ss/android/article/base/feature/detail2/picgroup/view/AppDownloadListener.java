/*
 * Maps app download events from TTAppDownloadListener onto the picture ad page's action button.
 * Each callback calls owner.updateActionButton with a progress flag, a percent and a label string.
 * Idle, failed, installed and finished show no progress. Active and paused show the percentage
 * computed from the byte counts.
 */
package com.ss.android.article.base.feature.detail2.picgroup.view;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;

public class AppDownloadListener implements TTAppDownloadListener {
    public static ChangeQuickRedirect patchRedirect;
    final PictureAdPageView owner;

    AppDownloadListener(PictureAdPageView pictureAdPageView) {
        this.owner = pictureAdPageView;
    }

    /**
     * The result is a constant true, so every callback below always reaches updateActionButton.
     */
    private boolean isEnabled() {
        return true;
    }

    @Override
    public void onIdle() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10069, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10069, new Class[0], Void.TYPE);
        } else if (isEnabled()) {
            // Idle shows the feed_appad_download label with progress off and percent 0.
            this.owner.updateActionButton(false, 0, this.owner.getResources().getString(R.string.feed_appad_download));
        }
    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        if (PatchProxy.isSupport(new Object[]{new Long(totalBytes), new Long(currBytes), fileName, appName}, this, patchRedirect, false, 10070, new Class[]{Long.TYPE, Long.TYPE, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(totalBytes), new Long(currBytes), fileName, appName}, this, patchRedirect, false, 10070, new Class[]{Long.TYPE, Long.TYPE, String.class, String.class}, Void.TYPE);
        } else if (isEnabled()) {
            // Integer percentage of currBytes over totalBytes, truncated toward zero. For example,
            // totalBytes = 200 and currBytes = 50 give 25, and currBytes = 199 gives 99, not 100.
            int percent = (int) ((((double) currBytes) * 100.0d) / ((double) totalBytes));
            // The same percent is both the progress value and the argument formatted into
            // feed_appad_downloading_percent. With totalBytes 0, the double division gives NaN for
            // currBytes 0 (cast to 0) or positive infinity otherwise (cast to Integer.MAX_VALUE).
            this.owner.updateActionButton(true, percent, this.owner.getResources().getString(R.string.feed_appad_downloading_percent, new Object[]{Integer.valueOf(percent)}));
        }
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
        if (PatchProxy.isSupport(new Object[]{new Long(totalBytes), new Long(currBytes), fileName, appName}, this, patchRedirect, false, 10071, new Class[]{Long.TYPE, Long.TYPE, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(totalBytes), new Long(currBytes), fileName, appName}, this, patchRedirect, false, 10071, new Class[]{Long.TYPE, Long.TYPE, String.class, String.class}, Void.TYPE);
        } else if (isEnabled()) {
            // Paused keeps progress on with the same truncated percent as onDownloadActive, but
            // shows the fixed feed_appad_resume label instead of a formatted percentage.
            int percent = (int) ((((double) currBytes) * 100.0d) / ((double) totalBytes));
            this.owner.updateActionButton(true, percent, this.owner.getResources().getString(R.string.feed_appad_resume));
        }
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        if (PatchProxy.isSupport(new Object[]{new Long(totalBytes), new Long(currBytes), fileName, appName}, this, patchRedirect, false, 10072, new Class[]{Long.TYPE, Long.TYPE, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(totalBytes), new Long(currBytes), fileName, appName}, this, patchRedirect, false, 10072, new Class[]{Long.TYPE, Long.TYPE, String.class, String.class}, Void.TYPE);
        } else if (isEnabled()) {
            // Failure turns progress off at 0 with the feed_appad_restart label, ignoring the byte
            // counts passed in.
            this.owner.updateActionButton(false, 0, this.owner.getResources().getString(R.string.feed_appad_restart));
        }
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        if (PatchProxy.isSupport(new Object[]{fileName, appName}, this, patchRedirect, false, 10073, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{fileName, appName}, this, patchRedirect, false, 10073, new Class[]{String.class, String.class}, Void.TYPE);
        } else if (isEnabled()) {
            // Installed and finished both turn progress off at 0 and differ only in label;
            // installed uses feed_appad_open.
            this.owner.updateActionButton(false, 0, this.owner.getResources().getString(R.string.feed_appad_open));
        }
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        if (PatchProxy.isSupport(new Object[]{new Long(totalBytes), fileName, appName}, this, patchRedirect, false, 10074, new Class[]{Long.TYPE, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(totalBytes), fileName, appName}, this, patchRedirect, false, 10074, new Class[]{Long.TYPE, String.class, String.class}, Void.TYPE);
        } else if (isEnabled()) {
            // totalBytes, fileName and appName are ignored; only the feed_appad_action_complete
            // label sets this state apart.
            this.owner.updateActionButton(false, 0, this.owner.getResources().getString(R.string.feed_appad_action_complete));
        }
    }
}
