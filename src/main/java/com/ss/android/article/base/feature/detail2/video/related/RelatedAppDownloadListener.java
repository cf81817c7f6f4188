/*
 * Turns the SDK's app-download callbacks into updates of the holder's action label and progress
 * sub-label. Each callback logs its arguments and then rewrites the label, since isAttached
 * returns true. Idle shows the download prompt, and active and paused show a pause or resume
 * action with a percentage. Failed shows a restart action with no sub-label, and finished and
 * installed show their action text with a completion sub-label.
 */
package com.ss.android.article.base.feature.detail2.video.related;

import android.view.View;

import com.bytedance.common.utility.Logger;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;

public class RelatedAppDownloadListener implements TTAppDownloadListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holder whose views are rewritten. RelatedAdViewHolder creates a new listener for each type-4
     * ad it binds and sets it on that ad.
     */
    final RelatedAdViewHolder adHolder;

    RelatedAppDownloadListener(RelatedAdViewHolder adHolder) {
        this.adHolder = adHolder;
    }

    @Override
    public void onIdle() {
        if(PatchProxy.isSupport(new Object[0],this, changeQuickRedirect, false, 11404, new Class[0], Void.TYPE)){
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11404, new Class[0], Void.TYPE);
			return;
		}
        Logger.d("NewRelatedViewHolder", "onIdle() called");
        // Restores the download icon and text. setActionText(int) also places sourceView before
        // the label and hides the sub-label.
        if (isAttached()) {
            adHolder.creativeAdTv.setVisibility(View.VISIBLE);
            adHolder.creativeAdTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.download_ad_details, 0, 0, 0);
            adHolder.setActionText(R.string.feed_appad_download);
        }
    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        if(PatchProxy.isSupport(new Object[]{totalBytes, currBytes, fileName, appName},this, changeQuickRedirect, false, 11405, new Class[]{long.class, long.class, String.class, String.class}, Void.TYPE)){
			PatchProxy.accessDispatch(new Object[]{totalBytes, currBytes, fileName, appName}, this, changeQuickRedirect, false, 11405, new Class[]{long.class, long.class, String.class, String.class}, Void.TYPE);
			return;
		}
        Logger.d("NewRelatedViewHolder", "onDownloadActive() called with: totalBytes = [" + totalBytes + "], currBytes = [" + currBytes + "], fileName = [" + fileName + "], appName = [" + appName + "]");
        if (isAttached()) {
            // Whole percentage, truncated, and 0 when the total is zero or negative, which also
            // avoids dividing by zero. For 3,000,000 of 8,000,000 bytes this gives 300,000,000 /
            // 8,000,000 = 37. The multiply is done in long, so large byte counts stay in range
            // before the division.
            int progress = totalBytes <= 0 ? 0 : (int) (currBytes * 100 / totalBytes);
            // Passing app_download_pro_tv places sourceView left of the progress text instead of
            // the action label.
            adHolder.setActionText(R.string.feed_appad_pause, adHolder.formatProgress(progress), R.id.app_download_pro_tv);
        }
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
        if(PatchProxy.isSupport(new Object[]{totalBytes, currBytes, fileName, appName},this, changeQuickRedirect, false, 11406, new Class[]{long.class, long.class, String.class, String.class}, Void.TYPE)){
			PatchProxy.accessDispatch(new Object[]{totalBytes, currBytes, fileName, appName}, this, changeQuickRedirect, false, 11406, new Class[]{long.class, long.class, String.class, String.class}, Void.TYPE);
			return;
		}
        Logger.d("NewRelatedViewHolder", "onDownloadPaused() called with: totalBytes = [" + totalBytes + "], currBytes = [" + currBytes + "], fileName = [" + fileName + "], appName = [" + appName + "]");
        if (isAttached()) {
            int progress = totalBytes <= 0 ? 0 : (int) (currBytes * 100 / totalBytes);
            adHolder.setActionText(R.string.feed_appad_resume, adHolder.formatProgress(progress), R.id.app_download_pro_tv);
        }
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        if(PatchProxy.isSupport(new Object[]{totalBytes, currBytes, fileName, appName},this, changeQuickRedirect, false, 11407, new Class[]{long.class, long.class, String.class, String.class}, Void.TYPE)){
			PatchProxy.accessDispatch(new Object[]{totalBytes, currBytes, fileName, appName}, this, changeQuickRedirect, false, 11407, new Class[]{long.class, long.class, String.class, String.class}, Void.TYPE);
			return;
		}
        Logger.d("NewRelatedViewHolder", "onDownloadFailed() called with: totalBytes = [" + totalBytes + "], currBytes = [" + currBytes + "], fileName = [" + fileName + "], appName = [" + appName + "]");
        if (isAttached()) {
            // A sub-action id of 0 hides the sub-label, so only the restart action shows.
            adHolder.setActionTextRes(R.string.feed_appad_restart, 0, R.id.creative_ad_tv);
        }
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        if (PatchProxy.isSupport(new Object[]{fileName, appName}, this, changeQuickRedirect, false, 11408, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{fileName, appName}, this, changeQuickRedirect, false, 11408, new Class[]{String.class, String.class}, Void.TYPE);
            return;
        }
        Logger.d("NewRelatedViewHolder", "onInstalled() called with: fileName = [" + fileName + "], appName = [" + appName + "]");
        if (isAttached()) {
            adHolder.setActionTextRes(R.string.feed_appad_open, R.string.new_related_progress_complete, R.id.creative_ad_tv);
        }
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        if(PatchProxy.isSupport(new Object[]{totalBytes, fileName, appName},this, changeQuickRedirect, false, 11409, new Class[]{long.class, String.class, String.class}, Void.TYPE)){
			PatchProxy.accessDispatch(new Object[]{totalBytes, fileName, appName}, this, changeQuickRedirect, false, 11409, new Class[]{long.class, String.class, String.class}, Void.TYPE);
			return;
		}
        Logger.d("NewRelatedViewHolder", "onDownloadFinished() called with: totalBytes = [" + totalBytes + "], fileName = [" + fileName + "], appName = [" + appName + "]");
        if (isAttached()) {
            adHolder.setActionTextRes(R.string.feed_appad_action_complete, R.string.new_related_progress_complete, R.id.creative_ad_tv);
        }
    }

    /**
     * Returns true, so each callback above updates the views.
     */
    private boolean isAttached() {
        return true;
    }
}
