package com.ss.android.article.base.feature.detail2.picgroup.view;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;

/**
 * Maps each download state reported by the ad SDK onto the owning page's ad button. Each update
 * sets whether progress shows, the percentage and the label.
 */
public class AppDownloadListener implements TTAppDownloadListener {
    /**
     * Robust hot-patch hook. When PatchProxy.isSupport accepts a method id, the patch runs instead
     * of the body below.
     */
    public static ChangeQuickRedirect patchRedirect;
    final PictureAdPageView owner;

    AppDownloadListener(PictureAdPageView pictureAdPageView) {
        this.owner = pictureAdPageView;
    }

    /**
     * Always true, so every callback below always updates the button.
     */
    private boolean isEnabled() {
        return true;
    }

    @Override
    public void onIdle() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10069, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10069, new Class[0], Void.TYPE);
        } else if (isEnabled()) {
            // Idle, failed, installed and finished all hide progress with (false, 0) and differ
            // only in the label.
            this.owner.updateActionButton(false, 0, this.owner.getResources().getString(R.string.feed_appad_download));
        }
    }

    @Override
    public void onDownloadActive(long j, long j2, String str, String str2) {
        if (PatchProxy.isSupport(new Object[]{new Long(j), new Long(j2), str, str2}, this, patchRedirect, false, 10070, new Class[]{Long.TYPE, Long.TYPE, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(j), new Long(j2), str, str2}, this, patchRedirect, false, 10070, new Class[]{Long.TYPE, Long.TYPE, String.class, String.class}, Void.TYPE);
        } else if (isEnabled()) {
            // Integer percentage of j2 over j, truncated toward zero. For example, j = 200 and j2
            // = 50 give 25, and j2 = 199 gives 99, not 100.
            int i = (int) ((((double) j2) * 100.0d) / ((double) j));
            this.owner.updateActionButton(true, i, this.owner.getResources().getString(R.string.feed_appad_downloading_percent, new Object[]{Integer.valueOf(i)}));
        }
    }

    @Override
    public void onDownloadPaused(long j, long j2, String str, String str2) {
        if (PatchProxy.isSupport(new Object[]{new Long(j), new Long(j2), str, str2}, this, patchRedirect, false, 10071, new Class[]{Long.TYPE, Long.TYPE, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(j), new Long(j2), str, str2}, this, patchRedirect, false, 10071, new Class[]{Long.TYPE, Long.TYPE, String.class, String.class}, Void.TYPE);
        } else if (isEnabled()) {
            // Uses the same percentage as while downloading, so the bar stays where it stopped.
            // Only the label changes to the resume text.
            int i = (int) ((((double) j2) * 100.0d) / ((double) j));
            this.owner.updateActionButton(true, i, this.owner.getResources().getString(R.string.feed_appad_resume));
        }
    }

    @Override
    public void onDownloadFailed(long j, long j2, String str, String str2) {
        if (PatchProxy.isSupport(new Object[]{new Long(j), new Long(j2), str, str2}, this, patchRedirect, false, 10072, new Class[]{Long.TYPE, Long.TYPE, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(j), new Long(j2), str, str2}, this, patchRedirect, false, 10072, new Class[]{Long.TYPE, Long.TYPE, String.class, String.class}, Void.TYPE);
        } else if (isEnabled()) {
            this.owner.updateActionButton(false, 0, this.owner.getResources().getString(R.string.feed_appad_restart));
        }
    }

    @Override
    public void onInstalled(String str, String str2) {
        if (PatchProxy.isSupport(new Object[]{str, str2}, this, patchRedirect, false, 10073, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{str, str2}, this, patchRedirect, false, 10073, new Class[]{String.class, String.class}, Void.TYPE);
        } else if (isEnabled()) {
            this.owner.updateActionButton(false, 0, this.owner.getResources().getString(R.string.feed_appad_open));
        }
    }

    @Override
    public void onDownloadFinished(long j, String str, String str2) {
        if (PatchProxy.isSupport(new Object[]{new Long(j), str, str2}, this, patchRedirect, false, 10074, new Class[]{Long.TYPE, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(j), str, str2}, this, patchRedirect, false, 10074, new Class[]{Long.TYPE, String.class, String.class}, Void.TYPE);
        } else if (isEnabled()) {
            this.owner.updateActionButton(false, 0, this.owner.getResources().getString(R.string.feed_appad_action_complete));
        }
    }
}
