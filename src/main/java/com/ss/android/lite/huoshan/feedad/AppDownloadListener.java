/*
 * Mirrors app-download callbacks onto the views of a HuoshanAdHolder. Each callback sets the
 * action button to a state label. It also fills the title with either a progress line or the ad's
 * source name, and some callbacks send an ad event through the holder. The holder's actionButton,
 * adTitleText and context are used without null checks, so they must exist before any callback
 * arrives; adData may be null. Pause and finish events are throttled by per-listener timestamps.
 * In every method, when PatchProxy.isSupport reports a redirect for that method's id,
 * accessDispatch runs instead and the body is skipped.
 */
package com.ss.android.lite.huoshan.feedad;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;

public class AppDownloadListener implements TTAppDownloadListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final HuoshanAdHolder holder;
    /**
     * Time of the last reported pause. Because it starts at 0, the first pause is always reported:
     * the current time minus 0 is far above 500 ms.
     */
    private long lastPauseTime;
    /**
     * Kept apart from lastPauseTime, so a recent pause event never suppresses a finish event.
     */
    private long lastFinishTime;

    AppDownloadListener(HuoshanAdHolder holder) {
        this.holder = holder;
        lastPauseTime = 0;
        lastFinishTime = 0;
    }

    /**
     * In the idle state the title shows the ad source, or an empty string when adData is null or
     * has no source; it never shows progress.
     */
    @Override
    public void onIdle() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21593, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21593, new Class[0], Void.TYPE);
            return;
        }
        holder.actionButton.setText(R.string.feed_appad_download);
        if (holder.adData != null && !StringUtils.isEmpty(holder.adData.getSource())) {
            ViewUtils.setTextAndAdjustVisible(holder.adTitleText, holder.adData.getSource());
        } else {
            ViewUtils.setTextAndAdjustVisible(holder.adTitleText, "");
        }
    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        if (PatchProxy.isSupport(new Object[]{new Long(totalBytes), new Long(currBytes), fileName, appName}, this, changeQuickRedirect, false, 21594, new Class[]{Long.TYPE, Long.TYPE, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(totalBytes), new Long(currBytes), fileName, appName}, this, changeQuickRedirect, false, 21594, new Class[]{Long.TYPE, Long.TYPE, String.class, String.class}, Void.TYPE);
            return;
        }
        // After the first progress callback sets the downloading label, later ones match this
        // string and send nothing. After a pause the button shows the pause label, so resuming
        // sends start_download again. A null button text sends nothing.
        String cloudControlDownloadingHint = holder.context.getString(R.string.feed_appad_downloading);
        // Report the start only when the button is not yet showing the downloading state
        if (holder.actionButton.getText() != null && !StringUtils.equal(cloudControlDownloadingHint, holder.actionButton.getText().toString())) {
            holder.sendAdEvent("start_download");
        }
        holder.actionButton.setText(R.string.feed_appad_downloading);
        // Truncated whole percent: 250 of 1000 bytes gives 25000 / 1000 = 25. A total of 0 or
        // below gives 0 instead of dividing by zero.
        int progress = totalBytes <= 0 ? 0 : (int) (currBytes * 100 / totalBytes);
        ViewUtils.setTextAndAdjustVisible(holder.adTitleText, holder.context.getResources().getString(R.string.downloading_progress_detail, progress));
    }

    /**
     * Shows the same percentage line as onDownloadActive, but with the pause label.
     */
    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
        if (PatchProxy.isSupport(new Object[]{new Long(totalBytes), new Long(currBytes), fileName, appName}, this, changeQuickRedirect, false, 21595, new Class[]{Long.TYPE, Long.TYPE, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(totalBytes), new Long(currBytes), fileName, appName}, this, changeQuickRedirect, false, 21595, new Class[]{Long.TYPE, Long.TYPE, String.class, String.class}, Void.TYPE);
            return;
        }
        int progress = totalBytes <= 0 ? 0 : (int) (currBytes * 100 / totalBytes);
        holder.actionButton.setText(R.string.feed_appad_pause);
        ViewUtils.setTextAndAdjustVisible(holder.adTitleText, holder.context.getResources().getString(R.string.downloading_progress_detail, progress));
        // Avoid reporting repeated pause callbacks within 500 ms
        if (System.currentTimeMillis() - lastPauseTime >= 500) {
            holder.sendAdEvent("pause_download");
            // Updated only when an event is sent, so pauses arriving 300 ms apart report the
            // first, third, fifth and so on.
            lastPauseTime = System.currentTimeMillis();
        }
    }

    /**
     * download_failed is sent on every call, with no throttling.
     */
    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        if (PatchProxy.isSupport(new Object[]{new Long(totalBytes), new Long(currBytes), fileName, appName}, this, changeQuickRedirect, false, 21596, new Class[]{Long.TYPE, Long.TYPE, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(totalBytes), new Long(currBytes), fileName, appName}, this, changeQuickRedirect, false, 21596, new Class[]{Long.TYPE, Long.TYPE, String.class, String.class}, Void.TYPE);
            return;
        }
        holder.sendAdEvent("download_failed");
        holder.actionButton.setText(R.string.feed_appad_restart);
        if (holder.adData != null && !StringUtils.isEmpty(holder.adData.getSource())) {
            ViewUtils.setTextAndAdjustVisible(holder.adTitleText, holder.adData.getSource());
        } else {
            ViewUtils.setTextAndAdjustVisible(holder.adTitleText, "");
        }
    }

    /**
     * The button switches to the open label, and no event is sent.
     */
    @Override
    public void onInstalled(String fileName, String appName) {
        if (PatchProxy.isSupport(new Object[]{fileName, appName}, this, changeQuickRedirect, false, 21597, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{fileName, appName}, this, changeQuickRedirect, false, 21597, new Class[]{String.class, String.class}, Void.TYPE);
            return;
        }
        holder.actionButton.setText(R.string.feed_appad_open);
        if (holder.adData != null && !StringUtils.isEmpty(holder.adData.getSource())) {
            ViewUtils.setTextAndAdjustVisible(holder.adTitleText, holder.adData.getSource());
        } else {
            ViewUtils.setTextAndAdjustVisible(holder.adTitleText, "");
        }
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        if (PatchProxy.isSupport(new Object[]{new Long(totalBytes), fileName, appName}, this, changeQuickRedirect, false, 21598, new Class[]{Long.TYPE, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(totalBytes), fileName, appName}, this, changeQuickRedirect, false, 21598, new Class[]{Long.TYPE, String.class, String.class}, Void.TYPE);
            return;
        }
        // Avoid reporting repeated finish callbacks within 500 ms
        if (System.currentTimeMillis() - lastFinishTime >= 500) {
            holder.sendAdEvent("download_finish");
            lastFinishTime = System.currentTimeMillis();
        }
        holder.actionButton.setText(R.string.feed_appad_action_complete);
        if (holder.adData != null && !StringUtils.isEmpty(holder.adData.getSource())) {
            ViewUtils.setTextAndAdjustVisible(holder.adTitleText, holder.adData.getSource());
        } else {
            ViewUtils.setTextAndAdjustVisible(holder.adTitleText, "");
        }
    }
}
