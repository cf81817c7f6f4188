/*
 * Shows the gray strip under a large video feed item for a VideoButtonAd: a subtitle line plus one
 * action button whose label, colors and progress bar depend on the ad type. bindFeedItem or bindAd
 * stores the ad and calls refreshViews, which fills the subtitle and then either binds the button
 * to the shared DownloadManager (app ads) or draws a plain labelled button. For app ads the inner
 * DownloadStatusListener redraws the button through updateButton as the download reports idle,
 * active, paused, failed, finished and installed states. A click is routed by the ad's mType to
 * download, phone-call or web-open handling, and release unbinds an app ad's download URL from
 * DownloadManager.
 */
package com.ss.android.article.base.ui;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.listener.AccountEditClickListener;
import com.ss.android.ad.model.AdNavigator;
import com.ss.android.ad.model.BaseCommonAd;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.download.helper.DownloadEventConfig;
import com.ss.android.article.base.feature.download.helper.DownloadExtraBuilder;
import com.ss.android.article.base.feature.download.manager.DownloadManager;
import com.ss.android.article.base.feature.model2.CellRef;
import com.ss.android.article.base.feature.model.ad.VideoButtonAd;
import com.ss.android.article.weather.R;
import com.ss.android.common.ad.AdEventLogger;
import com.ss.android.common.util.IntentUtils;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.download.api.download.DownloadConfig;
import com.ss.android.download.api.download.DownloadStatus;
import com.ss.android.download.api.download.DownloadStatusChangeListener;
import com.ss.android.download.api.model.DownloadModel;
import com.ss.android.downloadlib.utils.ContextUtils;
import com.ss.android.theme.ThemeResources;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * Every method here, and in the inner listener, begins with a PatchProxy.isSupport check; when it
 * reports a redirect, the same arguments go to PatchProxy.accessDispatch and the local body does
 * not run.
 */
public class LargeVideoGrayAreaLayout extends RelativeLayout {
    public static ChangeQuickRedirect quickRedirect;

    /**
     * Weak handle on the construction context; getAppContext prefers it and falls back to the
     * strong context field below.
     */
    protected WeakReference<Context> contextRef;
    protected ProgressBar progressBar;
    protected boolean nightMode = false;
    protected TextView actionButton = null;
    /**
     * Ad last accepted by bindAd; the subtitle, button, click and event-name paths all read it,
     * and refreshViews and getEventName expect it to be set before they run.
     */
    VideoButtonAd currentAd;
    private CellRef feedItem;
    private EllipsisTextView subtitleView;
    /**
     * Created once per layout with a reference to this view and attached to actionButton in
     * initView.
     */
    final AccountEditClickListener clickListener = new ButtonClickListener(this);
    /**
     * Created lazily by getAdDownloadStatusChangeListener and then reused, so every bind to
     * DownloadManager from this layout passes the same listener instance.
     */
    private DownloadStatusChangeListener downloadListener;
    /**
     * Event configuration for app-ad clicks, created on the first app click in handleAppClick and
     * reused for later clicks.
     */
    private com.ss.android.download.api.download.DownloadEventConfig downloadEventListener;
    private RelativeLayout progressLayout;
    Context context;

    public LargeVideoGrayAreaLayout(Context context) {
        super(context);
        initView(context);
    }

    public LargeVideoGrayAreaLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public LargeVideoGrayAreaLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Shared by all three constructors: inflates the gray-area layout into this RelativeLayout and
     * caches its child views. The click listener can only be attached here, after inflation,
     * because actionButton does not exist before it.
     */
    private void initView(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, quickRedirect, false, 15515,
                new Class[]{Context.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect, false, 15515,
                    new Class[]{Context.class}, void.class);
            return;
        }
        this.context = context;
        this.contextRef = new WeakReference<>(context);
        // Inflating with this as root attaches the layout's children directly to this view, so the
        // findViewById calls below find them.
        inflate(context, R.layout.feed_large_video_below_gray, this);
        progressBar = findViewById(R.id.btn_ad_progress_bar);
        actionButton = findViewById(R.id.btn_ad_tv);
        actionButton.setOnClickListener(clickListener);
        subtitleView = findViewById(R.id.large_image_text);
        progressLayout = findViewById(R.id.ad_progress_layout);

        // The inflated layout carries day resources, so the stored mode starts as day and
        // setNightMode(true) re-themes the view.
        nightMode = false;
    }

    /**
     * Stores the cell and binds its article's video button ad. A null cell or a cell without an
     * article is ignored, leaving any earlier feedItem and ad in place. A non-null feedItem later
     * lets refreshViews prefer the ad's subtitle over its source.
     */
    public void bindFeedItem(CellRef feedItem) {
        if (PatchProxy.isSupport(new Object[]{feedItem}, this, quickRedirect, false, 15516,
                new Class[]{CellRef.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{feedItem}, this, quickRedirect, false, 15516,
                    new Class[]{CellRef.class}, void.class);
            return;
        }
        if (feedItem == null || feedItem.article == null) {
            return;
        }
        this.feedItem = feedItem;
        bindAd(feedItem.article.videoButtonAd);
    }

    /**
     * Returns the weakly held context while it is still present, otherwise the context field; both
     * are set from the same constructor argument.
     */
    private Context getAppContext() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 15517,
                new Class[0], Context.class)) {
            return (Context) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false,
                    15517, new Class[0], Context.class);
        }
        return contextRef == null || contextRef.get() == null ? context : contextRef.get();
    }

    /**
     * Accepts only a VideoButtonAd with a positive mId; null, another ad subclass, or an id of 0
     * or less returns false and leaves currentAd and the views unchanged. On success it refreshes
     * the views and returns true.
     */
    public boolean bindAd(BaseCommonAd ad) {
        if (PatchProxy.isSupport(new Object[]{ad}, this, quickRedirect, false, 15518,
                new Class[]{BaseCommonAd.class}, boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{ad}, this, quickRedirect,
                    false, 15518, new Class[]{BaseCommonAd.class}, boolean.class);
        }
        if (ad == null || !(ad instanceof VideoButtonAd) || ad.mId <= 0) {
            return false;
        }
        this.currentAd = (VideoButtonAd)ad;
        // A missing label is filled from string resources by type and written back into the ad
        // object itself, so a later bind of the same ad sees it as set; an unknown type keeps its
        // empty label.
        if (StringUtils.isEmpty(currentAd.mButtonText)) {
            if ("app".equals(currentAd.mType)) {
                currentAd.mButtonText = context.getResources().getString(R.string.download_now);
            } else if ("action".equals(currentAd.mType)) {
                currentAd.mButtonText = context.getResources().getString(R.string.call_now);
            } else if ("web".equals(currentAd.mType)) {
                currentAd.mButtonText = context.getResources().getString(R.string.ad_label_detail);
            }
        }
        refreshViews();
        return true;
    }

    /**
     * Fills subtitle and button from currentAd. With a feed item bound, a subtitle that is empty
     * or only whitespace falls back to mSource; without a feed item mSource is shown regardless.
     * Example: mSubTitle of two spaces trims to empty, so mSource is displayed.
     */
    void refreshViews() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 15519,
                new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 15519,
                    new Class[0], void.class);
            return;
        }
        if (feedItem != null) {
            if (StringUtils.isEmpty(currentAd.mSubTitle) ||
                    StringUtils.isEmpty(currentAd.mSubTitle.trim())) {
                ViewUtils.setText(subtitleView, currentAd.mSource);
            } else {
                ViewUtils.setText(subtitleView, currentAd.mSubTitle);
            }
        } else {
            ViewUtils.setText(subtitleView, currentAd.mSource);
        }

        // App ads leave the button label to the download listener that DownloadManager drives;
        // every other type shows its fixed label with no progress.
        if ("app".equals(currentAd.mType)) {
            startAppDownload();
        } else {
            updateButton(false, 0, currentAd.mButtonText);
        }
    }

    /**
     * Binds the current app ad to DownloadManager, keyed by the action button's hashCode, with the
     * shared status listener and a download model built from the ad. A null ad or a non-app ad is
     * skipped.
     */
    private void startAppDownload() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 15520,
                new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 15520,
                    new Class[0], void.class);
            return;
        }
        if (currentAd == null || !currentAd.isTypeOf("app")) {
            return;
        }
        DownloadManager.getInstance().bind(ContextUtils.getActivity(getAppContext()),
                this.actionButton.hashCode(), getAdDownloadStatusChangeListener(),
                currentAd.createDownloadModel());
    }

    /**
     * Counterpart of startAppDownload for an app ad: unbinds its download URL from
     * DownloadManager; release is its caller.
     */
    private void cancelAppDownload() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 15521,
                new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 15521,
                    new Class[0], void.class);
            return;
        }
        if (currentAd == null || !currentAd.isTypeOf("app")) {
            return;
        }
        DownloadManager.getInstance().unbind(currentAd.mDownloadUrl);
    }

    /**
     * Draws the button in one of two styles. With showProgressBar true the bar is shown at
     * progress, text uses ssxinzi8 and the container background is transparent; otherwise the bar
     * is hidden and reset to 0, text uses ssxinzi6 and the container gets the
     * ad_action_btn_begin_bg drawable. Theme resources follow AppData's global night mode, not
     * this view's nightMode field.
     */
    public void updateButton(boolean showProgressBar, int progress, String buttonStr) {
        if (PatchProxy.isSupport(new Object[]{new Byte(showProgressBar ? (byte) 1 : (byte) 0),
                        new Integer(progress), buttonStr}, this,
                quickRedirect, false, 15522, new Class[]{boolean.class, int.class, String.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(showProgressBar ? (byte) 1 : (byte) 0),
                            new Integer(progress), buttonStr}, this,
                    quickRedirect, false, 15522, new Class[]{boolean.class, int.class, String.class},
                    void.class);
            return;
        }

        boolean nightMode = AppData.getInstance().isNightMode();
        ViewUtils.setText(this.actionButton, buttonStr);
        ViewUtils.setVisibility(this.actionButton, View.VISIBLE);
        if (showProgressBar) {
            ViewUtils.setVisibility(this.progressBar, View.VISIBLE);
            this.progressBar.setProgress(progress);
            this.actionButton.setTextColor(getResources().getColor(
                    ThemeResources.getThemedResId(R.color.ssxinzi8, nightMode)));

            ViewUtils.setBackgroundResource(this.progressLayout,
                    ThemeResources.getThemedResId(R.color.transparent, nightMode));
        } else {
            ViewUtils.setVisibility(this.progressBar, View.GONE);
            this.progressBar.setProgress(0);
            this.actionButton.setTextColor(getResources().getColor(
                    ThemeResources.getThemedResId(R.color.ssxinzi6, nightMode)));

            ViewUtils.setBackgroundResource(this.progressLayout,
                    ThemeResources.getThemedResId(R.drawable.ad_action_btn_begin_bg, nightMode));
        }
    }

    /**
     * Routes a button click by currentAd.mType; with no ad bound, or a type other than app, action
     * or web, nothing happens.
     */
    void onButtonClick() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 15523,
                new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 15523,
                    new Class[0], void.class);
            return;
        }
        if (currentAd == null) {
            return;
        }
        if ("app".equals(currentAd.mType)) {
            handleAppClick();
        } else if ("action".equals(currentAd.mType)) {
            handleActionClick();
        } else if ("web".equals(currentAd.mType)) {
            handleWebClick();
        }
    }

    /**
     * Without a network connection only a toast is shown. Otherwise the click time is stamped on
     * the ad and DownloadManager.action is called for the ad's download URL with the shared event
     * config and extras built from the ad.
     */
    private void handleAppClick() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 15525,
                new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 15525,
                    new Class[0], void.class);
            return;
        }
        if (!NetworkUtils2.isNetworkAvailable(context)) {
            ViewUtils.showToast(context, context.getString(R.string.ss_error_no_connections));
        } else {
            currentAd.mClickTimeStamp = System.currentTimeMillis();
            if (downloadEventListener == null) {
                downloadEventListener = DownloadEventConfig.create("embeded_ad", "feed_download_ad");
            }

            DownloadManager.getInstance().action(currentAd.mDownloadUrl, 2,
                    downloadEventListener, DownloadExtraBuilder.build(currentAd));
        }
    }

    /**
     * Call-type click: when the ad has a phone number, logs click and click_call events carrying
     * log_extra, then starts a phone call; an empty number does nothing at all, not even logging.
     */
    private void handleActionClick() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 15526,
                new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 15526,
                    new Class[0], void.class);
            return;
        }
        // ad send log
        final JSONObject logExtraObject = new JSONObject();
        // A JSON error while adding log_extra is swallowed, so the events are still sent with
        // whatever the object already holds.
        try {
            if (!StringUtils.isEmpty(currentAd.mLogExtra)) {
                logExtraObject.put("log_extra", currentAd.mLogExtra);
            }
        } catch (Exception e) {
        }
        if (!StringUtils.isEmpty(currentAd.mPhoneNumber)) {
            AdEventLogger.sendEvent(this.context, getEventName(), "click",
                    currentAd.mId, 1, logExtraObject, 2);
            AdEventLogger.sendEvent(this.context, getEventName(), "click_call",
                    currentAd.mId, 1, logExtraObject,
                    2);
            IntentUtils.callPhone(getAppContext(), currentAd.mPhoneNumber);
        }
    }

    /**
     * Web-type click: logs click and ad_click with log_extra and is_ad_event, then opens the ad
     * through AdNavigator with its open URL, web URL, title and orientation.
     */
    private void handleWebClick() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 15527,
                new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 15527,
                    new Class[0], void.class);
            return;
        }
        // Logging failures are caught here so that the navigation below still runs.
        try {
            JSONObject adExtra = new JSONObject();
            if (!StringUtils.isEmpty(currentAd.mLogExtra)) {
                adExtra.put("log_extra", currentAd.mLogExtra);
            }
            adExtra.put("is_ad_event", "1");
            AdEventLogger.sendEvent(context, getEventName(), "click", currentAd.mId, 0, adExtra, 2);
            AdEventLogger.sendEvent(context, getEventName(), "ad_click", currentAd.mId, 0, adExtra, 2);
        } catch (Exception e) {

        }
        AdNavigator.AdClickEvent event = new AdNavigator.AdClickEvent(context, "embeded_ad", null,
                currentAd.mId, currentAd.mLogExtra);
        AdNavigator.open(getAppContext(), currentAd.mOpenUrl,
                currentAd.mWebUrl, currentAd.mWebTitle, currentAd.mOrientation, true, event);
    }

    /**
     * Maps the ad type to the event label: app to feed_download_ad, action to feed_call, web to
     * embeded_ad, and any other type to an empty string.
     */
    public String getEventName() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 15528,
                new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false,
                    15528, new Class[0], String.class);
        }
        return "app".equals(currentAd.mType) ? "feed_download_ad" :
                "action".equals(currentAd.mType) ? "feed_call" :
                        "web".equals(currentAd.mType) ? "embeded_ad" : "";
    }

    /**
     * Re-themes the strip background, the button text color and the progress drawable for the
     * given mode. The stored mode starts as false, so a call with false right after construction
     * returns at once, and any repeated call with the same value is ignored.
     */
    public void setNightMode(boolean nightMode) {
        if (PatchProxy.isSupport(new Object[]{new Byte(nightMode ? (byte) 1 : (byte) 0)}, this,
                quickRedirect, false, 15529, new Class[]{boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(nightMode ? (byte) 1 : (byte) 0)}, this,
                    quickRedirect, false, 15529, new Class[]{boolean.class}, void.class);
            return;
        }
        if (this.nightMode == nightMode) {
            return;
        }
        this.nightMode = nightMode;
        ViewUtils.setBackgroundResource(this, ThemeResources.getThemedResId(R.color.ssxinmian3, this.nightMode));
        if (this.actionButton != null) {
            this.actionButton.setTextColor(ThemeResources.getThemedColor(context, R.color.ssxinzi8, nightMode));
        }

        if (this.progressBar != null) {
            // A drawable for the requested mode is loaded and set on the bar, replacing the one it
            // had.
            Drawable progressDrawable =
                    getResources().getDrawable(ThemeResources.getThemedResId(R.drawable.video_ad_button_progress_bg, nightMode));
            progressBar.setProgressDrawable(progressDrawable);
            Rect bounds = this.progressBar.getProgressDrawable().getBounds();
            this.progressBar.getProgressDrawable().setBounds(bounds);
        }
    }

    /**
     * Releases the download binding of an app ad; for other ad types, or with no ad bound, nothing
     * happens.
     */
    public void release() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 15530,
                new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 15530,
                    new Class[0], void.class);
            return;
        }
        cancelAppDownload();
    }

    /**
     * Lazily creates one listener per layout; startAppDownload passes this same instance on every
     * bind.
     */
    public DownloadStatusChangeListener getAdDownloadStatusChangeListener() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 15531,
                new Class[0], DownloadStatusChangeListener.class)) {
            return (DownloadStatusChangeListener)
                    PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 15531,
                            new Class[0], DownloadStatusChangeListener.class);
        }
        if (downloadListener == null) {
            downloadListener = new DownloadStatusListener();
        }
        return downloadListener;
    }

    /**
     * Maps DownloadManager status callbacks to button states: idle and failed use the plain style
     * at 0, active and paused show the bar at the reported percent, finished and installed show a
     * full bar at 100, each with its own label. Example: onDownloadActive(model, 42) shows the bar
     * at 42 with the downloading_percent text formatted with 42.
     */
    private class DownloadStatusListener implements DownloadStatusChangeListener {
        /**
         * Redirect holder for this inner class's methods, checked the same way as the outer
         * quickRedirect.
         */
        public static ChangeQuickRedirect innerQuickRedirect;

        @Override
        public void onIdle() {
            if (PatchProxy.isSupport(new Object[0], this, innerQuickRedirect, false, 15533,
                    new Class[0], void.class)) {
                PatchProxy.accessDispatch(new Object[0], this, innerQuickRedirect, false, 15533,
                        new Class[0], void.class);
                return;
            }
            // download 初始状态
            updateButton(false, 0,
                    getResources().getString(R.string.feed_appad_download));
        }

        @Override
        public void onDownloadActive(DownloadModel model, int percent) {
            if (PatchProxy.isSupport(new Object[]{model, new Integer(percent)}, this,
                    innerQuickRedirect, false, 15534, new Class[]{DownloadModel.class, int.class},
                    void.class)) {
                PatchProxy.accessDispatch(new Object[]{model, new Integer(percent)}, this,
                        innerQuickRedirect, false, 15534,
                        new Class[]{DownloadModel.class, int.class},
                        void.class);
                return;
            }
            // download active 状态
            updateButton(true, percent,
                    getResources().getString(R.string.downloading_percent, percent));
        }

        @Override
        public void onDownloadPaused(DownloadModel model, int percent) {
            if (PatchProxy.isSupport(new Object[]{model, new Integer(percent)}, this,
                    innerQuickRedirect, false, 15535, new Class[]{DownloadModel.class, int.class},
                    void.class)) {
                PatchProxy.accessDispatch(new Object[]{model, new Integer(percent)}, this,
                        innerQuickRedirect, false, 15535,
                        new Class[]{DownloadModel.class, int.class},
                        void.class);
                return;
            }
            // download pause 状态
            updateButton(true, percent,
                    getResources().getString(R.string.feed_appad_resume));
        }

        @Override
        public void onDownloadFailed(DownloadModel model) {
            if (PatchProxy.isSupport(new Object[]{model}, this, innerQuickRedirect, false, 15536,
                    new Class[]{DownloadModel.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{model}, this, innerQuickRedirect, false,
                        15536, new Class[]{DownloadModel.class}, void.class);
                return;
            }
            // download failed 状态
            updateButton(false, 0,
                    getResources().getString(R.string.feed_appad_restart));
        }

        @Override
        public void onDownloadFinished(DownloadModel model) {
            if (PatchProxy.isSupport(new Object[]{model}, this, innerQuickRedirect, false, 15537,
                    new Class[]{DownloadModel.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{model}, this, innerQuickRedirect, false,
                        15537, new Class[]{DownloadModel.class}, void.class);
                return;
            }
            // start installed 状态
            updateButton(true, 100,
                    getResources().getString(R.string.feed_appad_open));

        }

        @Override
        public void onInstalled(DownloadModel model) {
            if (PatchProxy.isSupport(new Object[]{model}, this, innerQuickRedirect, false, 15538,
                    new Class[]{DownloadModel.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{model}, this, innerQuickRedirect, false,
                        15538, new Class[]{DownloadModel.class}, void.class);
                return;
            }
            // success installed 状态
            updateButton(true, 100,
                    getResources().getString(R.string.feed_appad_action_complete));
        }

        /**
         * The only callback without a PatchProxy check; the button keeps whatever state the last
         * status set.
         */
        @Override
        public void onDownloadStart(@NonNull DownloadStatus request,
                      @Nullable DownloadConfig eventConfig) {
            // nothing to update when a download starts
        }
    }
}
