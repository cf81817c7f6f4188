/*
 * Turns the ad SDK's app-download callbacks into updates on the related-ad view holder, so the
 * card's action button and label follow the download's state. Each callback first offers itself to
 * the PatchProxy redirect. It then logs its arguments, checks isValid, and calls into the holder.
 * Idle shows the download icon and label. Active and paused show a percentage with pause or resume
 * text. Failure offers restart, and finish and install show completion texts. The holder and
 * bounds given at construction are shared by every callback, so each call simply overwrites what
 * the previous one showed.
 */
package com.ss.android.article.base.feature.detail2.video.related;

import android.graphics.Rect;

import com.bytedance.common.utility.Logger;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;

public class AppDownloadListener implements TTAppDownloadListener {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * View holder that every callback redraws; it also supplies the context used for string lookup
     * and the progress formatting.
     */
    final RelatedAdViewHolder holder;
    /**
     * Icon bounds, used only when the idle state resets the icon drawable.
     */
    final Rect bounds;

    AppDownloadListener(RelatedAdViewHolder holder, Rect bounds) {
        this.holder = holder;
        this.bounds = bounds;
    }

    @Override
    public void onIdle() {
        // When a patch is registered for this method id, the call is dispatched to it and the
        // local body below does not run; the same pattern guards every callback.
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11410, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 11410, new Class[0], Void.TYPE);
        } else {
            Logger.d("NewRelatedViewHolder", "onIdle() called");
            if(!isValid()) {
                return;
            }
            // Idle restores the full download look: icon, layout alignment relative to the
            // creative text view, hidden sub label, then the download label.
            holder.setIconDrawable(bounds, R.drawable.download_ad_details);
            holder.alignBefore(R.id.creative_ad_tv);
            holder.setSubLabelVisible(false);
            holder.creativeAdTv.setText(holder.context.getResources().getString(R.string.feed_appad_download));
        }
    }

    @Override
    public void onDownloadActive(final long totalBytes, final long currBytes, String fileName, String appName) {
        if (PatchProxy.isSupport(new Object[]{totalBytes, currBytes, fileName, appName}, this, patchRedirect, false, 11411, new Class[]{Long.TYPE, Long.TYPE, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{totalBytes, currBytes, fileName, appName}, this, patchRedirect, false, 11411, new Class[]{Long.TYPE, Long.TYPE, String.class, String.class}, Void.TYPE);
        } else {
            Logger.d("NewRelatedViewHolder", "onDownloadActive() called with: totalBytes = [" + totalBytes + "], currBytes = [" + currBytes + "], fileName = [" + fileName + "], appName = [" + appName + "]");
            if(!isValid()) {
                return;
            }
            // Percent is computed in long arithmetic before the int cast, e.g. 50 of 200 bytes
            // gives 50*100/200 = 25; a total of zero or less yields 0 instead of dividing by zero.
            int progress = totalBytes <= 0 ? 0 : (int) (currBytes * 100L / totalBytes);
            // While downloading, the button text is the pause action, with the percentage shown in
            // the progress text view.
            holder.setActionText(R.string.feed_appad_pause, holder.formatProgress(progress), R.id.app_download_pro_tv);
        }
    }

    @Override
    public void onDownloadPaused(final long totalBytes, final long currBytes, String fileName, String appName) {
        if (PatchProxy.isSupport(new Object[]{totalBytes, currBytes, fileName, appName}, this, patchRedirect, false, 11412, new Class[]{Long.TYPE, Long.TYPE, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{totalBytes, currBytes, fileName, appName}, this, patchRedirect, false, 11412, new Class[]{Long.TYPE, Long.TYPE, String.class, String.class}, Void.TYPE);
        } else {
            Logger.d("NewRelatedViewHolder", "onDownloadPaused() called with: totalBytes = [" + totalBytes + "], currBytes = [" + currBytes + "], fileName = [" + fileName + "], appName = [" + appName + "]");
            if(!isValid()) {
                return;
            }
            // Same percentage rule as in onDownloadActive, so a paused card keeps showing how far
            // the download got.
            int progress = totalBytes <= 0 ? 0 : (int) (currBytes * 100L / totalBytes);
            // A paused download offers resume, keeping the last percentage visible.
            holder.setActionText(R.string.feed_appad_resume, holder.formatProgress(progress), R.id.app_download_pro_tv);
        }
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        if (PatchProxy.isSupport(new Object[]{totalBytes, currBytes, fileName, appName}, this, patchRedirect, false, 11413, new Class[]{Long.TYPE, Long.TYPE, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{totalBytes, currBytes, fileName, appName}, this, patchRedirect, false, 11413, new Class[]{Long.TYPE, Long.TYPE, String.class, String.class}, Void.TYPE);
        } else {
            Logger.d("NewRelatedViewHolder", "onDownloadFailed() called with: totalBytes = [" + totalBytes + "], currBytes = [" + currBytes + "], fileName = [" + fileName + "], appName = [" + appName + "]");
            if(!isValid()) {
                return;
            }
            // Failure offers restart and passes 0 where finish and install pass the completion
            // string resource.
            holder.setActionTextRes(R.string.feed_appad_restart, 0, R.id.creative_ad_tv);
        }
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        if (PatchProxy.isSupport(new Object[]{fileName, appName}, this, patchRedirect, false, 11414, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{fileName, appName}, this, patchRedirect, false, 11414, new Class[]{String.class, String.class}, Void.TYPE);
        } else {
            Logger.d("NewRelatedViewHolder", "onInstalled() called with: fileName = [" + fileName + "], appName = [" + appName + "]");
            if(!isValid()) {
                return;
            }
            // Installed apps offer open; finish and install share the same completion progress
            // string.
            holder.setActionTextRes(R.string.feed_appad_open, R.string.new_related_progress_complete, R.id.creative_ad_tv);
        }
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        if (PatchProxy.isSupport(new Object[]{totalBytes, fileName, appName}, this, patchRedirect, false, 11415, new Class[]{Long.TYPE, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{totalBytes, fileName, appName}, this, patchRedirect, false, 11415, new Class[]{Long.TYPE, String.class, String.class}, Void.TYPE);
        } else {
            Logger.d("NewRelatedViewHolder", "onDownloadFinished() called with: totalBytes = [" + totalBytes + "], fileName = [" + fileName + "], appName = [" + appName + "]");
            if(!isValid()) {
                return;
            }
            // A finished but not yet installed download shows the complete action text.
            holder.setActionTextRes(R.string.feed_appad_action_complete, R.string.new_related_progress_complete, R.id.creative_ad_tv);
        }
    }

    /**
     * Every callback returns early when this is false; as written it returns true, so updates
     * always go through.
     */
    private boolean isValid(){
        return true;
    }
}
