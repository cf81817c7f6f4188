/*
 * Drives the app-download ad card on an article detail page. bind(view) looks up the card's child
 * views and attaches the two click listeners; bindModel(ad) then stores the ad, re-themes for
 * night mode when needed, sizes the icon and fills in the name and label. updateAppInfo registers
 * a lazily created status listener with DownloadManager, keyed by the action button's hash code.
 * That listener's callbacks rewrite the button, progress bar and size text for the idle, running,
 * paused, failed, finished and installed states. Taps reach startDownload with position 1 (card)
 * or 2 (button), and onPause unbinds the same key; bind must run before bindModel, since initViews
 * sets every view field the later steps use.
 */
package com.ss.android.article.base.feature.detail2.appad;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bytedance.article.common.utils.AppUtils;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.account.listener.AccountEditClickListener;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.download.helper.DownloadEventConfig;
import com.ss.android.article.base.feature.download.helper.DownloadEventHelper;
import com.ss.android.article.base.feature.download.helper.DownloadExtraBuilder;
import com.ss.android.article.base.feature.download.manager.DownloadManager;
import com.ss.android.article.base.feature.model2.FeedAd2;
import com.ss.android.article.base.feature.model2.VideoAd;
import com.ss.android.article.base.utils.ImageInfoUtils;
import com.ss.android.article.common.NightModeAsyncImageView;
import com.ss.android.article.weather.R;
import com.ss.android.download.api.download.DownloadConfig;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadStatus;
import com.ss.android.download.api.download.DownloadStatusChangeListener;
import com.ss.android.download.api.model.DownloadModel;
import com.ss.android.downloadlib.utils.ContextUtils;
import com.ss.android.image.Image;
import com.ss.android.theme.ThemeResources;

public class AppAdViewHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public View rootView;
    public LinearLayout appAdLayout;
    public NightModeAsyncImageView appIcon;
    public TextView appName;
    public TextView appIconLabel;
    public RatingBar ratingBar;
    public TextView hotView;
    public TextView actionButton;
    public ProgressBar downloadProgress;
    public View downloadSuccessView;
    public TextView downloadSuccessSize;
    public View downloadTextView;
    public TextView downloadSize;
    public View appAdRightArea;
    /**
     * Ad currently shown; the status callbacks and updateRating read it, so bindModel must have
     * set it before DownloadManager reports any state.
     */
    public VideoAd model;
    /**
     * Theme last applied to the views, compared against AppData so applyNightMode runs only on a
     * change; it starts false, matching the layout's day-mode resources.
     */
    public boolean nightMode = false;

    /**
     * Both listeners are created once per holder and forward to dispatchDownloadClick, the card
     * with position 1 and the button with position 2.
     */
    final AccountEditClickListener rootClickListener = new RootClickListener(this);
    final AccountEditClickListener buttonClickListener = new ButtonClickListener(this);
    protected Context context;
    protected final Resources resources;
    protected SpipeData accountManager;
    protected AppData appSettings;
    ColorFilter colorFilter;

    /**
     * Fixed at construction to 62% of the screen width and used as the reference width when
     * scaling the icon height.
     */
    private  int mediaWidth;
    /**
     * Event configuration passed to DownloadManager.action, created on the first accepted click
     * and reused for later ones.
     */
    private com.ss.android.download.api.download.DownloadEventConfig downloadController;
    /**
     * Single status listener, reused so every bind call hands DownloadManager the same instance.
     */
    private DownloadStatusChangeListener statusListener;

    // Lets the click listeners reach the private startDownload(int)
    static void dispatchDownloadClick(AppAdViewHolder appAdViewHolder, int clickPosition) {
        appAdViewHolder.startDownload(clickPosition);
    }

    public AppAdViewHolder(Context context) {
        this.context = context;
        this.accountManager = SpipeData.getInstance();
        this.appSettings = AppData.getInstance();
        this.resources = this.context.getResources();
        colorFilter = AppUtils.getGrayFilter();
        // Truncated toward zero, e.g. a 1080 px wide screen gives 1080 * 0.62 = 669.6, stored as
        // 669.
        mediaWidth = (int)(resources.getDisplayMetrics().widthPixels * 0.62);
    }

    public void bind(View view) {
        // When PatchProxy.isSupport reports a redirect for this method, the call is forwarded
        // through accessDispatch and the local body is skipped; every method below with this guard
        // follows the same pattern.
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 9215, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 9215, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Views must be looked up first, because bindClickListeners attaches to rootView and
        // actionButton, which initViews assigns.
        initViews(view);
        bindClickListeners();
    }

    /**
     * Every lookup is relative to the given card root; an id missing from the layout leaves its
     * field null, and applyNightMode and the status callbacks call methods on these fields
     * directly.
     */
    public void initViews(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 9216, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 9216, new Class[]{View.class}, Void.TYPE);
            return;
        }
        rootView = view;
        appAdLayout = view.findViewById(R.id.appad_layout);
        appIcon = view.findViewById(R.id.appicon);
        appName = view.findViewById(R.id.appname);
        appIconLabel = view.findViewById(R.id.appicon_lable_info);
        ratingBar = view.findViewById(R.id.star);
        hotView = view.findViewById(R.id.hot);
        actionButton = view.findViewById(R.id.ad_action_btn);
        downloadProgress = view.findViewById(R.id.download_progress);
        downloadSuccessView = view.findViewById(R.id.download_success);
        downloadSuccessSize = view.findViewById(R.id.download_success_size);
        downloadTextView = view.findViewById(R.id.download_text);
        downloadSize = view.findViewById(R.id.download_size);

        appAdRightArea = view.findViewById(R.id.appad_right_area);

    }

    private void updateNightModeIfNeeded() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9217, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9217, new Class[0], Void.TYPE);
        } else if (nightMode != appSettings.isNightMode()) {
            applyNightMode();
        }
    }

    public void applyNightMode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9218, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9218, new Class[0], Void.TYPE);
            return;
        }
        nightMode = appSettings.isNightMode();
        ViewUtils.setViewDrawable(rootView, ThemeResources.passThroughResId(R.drawable.bg_detail_action, nightMode));
        //星星
        LayerDrawable progressDrawable = (LayerDrawable) ratingBar.getProgressDrawable();
        if (nightMode) {
            // SRC_IN replaces each star layer's colour with the night colour while keeping its
            // shape.
            progressDrawable.getDrawable(0).setColorFilter(resources.getColor(R.color.appad_v18_star_background_night_filter), PorterDuff.Mode.SRC_IN);
            progressDrawable.getDrawable(1).setColorFilter(resources.getColor(R.color.appad_v18_star_progress_night_filter), PorterDuff.Mode.SRC_IN);
            progressDrawable.getDrawable(2).setColorFilter(resources.getColor(R.color.appad_v18_star_progress_night_filter), PorterDuff.Mode.SRC_IN);
        } else {
            // Clearing the filters brings back the drawables' own day-mode colours.
            progressDrawable.getDrawable(0).clearColorFilter();
            progressDrawable.getDrawable(1).clearColorFilter();
            progressDrawable.getDrawable(2).clearColorFilter();
        }
        //hot text
        hotView.setTextColor(resources.getColor(ThemeResources.passThroughResId(R.color.appad_v18_hot_text, nightMode)));
        hotView.setCompoundDrawablesWithIntrinsicBounds(ThemeResources.passThroughResId(R.drawable.hoticon_textpage_ad, nightMode),0,0,0);

        //download progress
        downloadSize.setTextColor(resources.getColor(ThemeResources.passThroughResId(R.color.appad_v18_download_text, nightMode)));
        downloadSuccessSize.setTextColor(resources.getColor(ThemeResources.passThroughResId(R.color.appad_v18_download_text, nightMode)));
        // Night mode swaps in a whole new progress drawable rather than tinting the existing one.
        Drawable progress = resources.getDrawable(ThemeResources.passThroughResId(R.drawable.ad_download_progress_bar_horizontal, nightMode));
        downloadProgress.setProgressDrawable(progress);
        Rect bounds = downloadProgress.getProgressDrawable().getBounds();
        downloadProgress.getProgressDrawable().setBounds(bounds);

        //name color
        appName.setTextColor(resources.getColor(ThemeResources.passThroughResId(R.color.appad_v18_desc, nightMode)));
        appAdRightArea.setBackgroundResource(ThemeResources.passThroughResId(R.color.ssxinmian4, nightMode));
    }

    public void bindModel(VideoAd model) {
        if (PatchProxy.isSupport(new Object[]{model}, this, changeQuickRedirect, false, 9219, new Class[]{VideoAd.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{model}, this, changeQuickRedirect, false, 9219, new Class[]{VideoAd.class}, Void.TYPE);
            return;
        }
        // A null ad is ignored, so the previously bound ad and its views stay as they were.
        if (model == null) {
            return;
        }
        this.model = model;
        updateNightModeIfNeeded();
        if (this.model != null) {
            // Width 0 tells setImageSize to keep the layout width, so only the height follows the
            // image's aspect ratio; a height of 0 leaves it unchanged as well.
            int height = computeImageHeight(this.model);
            setImageSize(appIcon,0 , height);
            // Without image data the icon keeps whatever image it showed before.
            if (this.model.image != null) {
                Image image = ImageInfoUtils.toImage(this.model.image);
                appIcon.setImage(image);
            }

            updateAppInfo();
        }
    }

    /**
     * Only positive sizes are written, so 0 or a negative value keeps that dimension's current
     * layout value; a view with no layout params is left unchanged.
     */
    public void setImageSize(ImageView imageView, int width, int height) {
        if (PatchProxy.isSupport(new Object[]{imageView, new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 9220, new Class[]{ImageView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{imageView, new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 9220, new Class[]{ImageView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        if (params != null) {
            if (width > 0) {
                params.width = width;
            }
            if (height > 0) {
                params.height = height;
            }
            imageView.setLayoutParams(params);
        }
    }

    private void startDownload(int clickPosition) {
        if (PatchProxy.isSupport(new Object[]{new Integer(clickPosition)}, this, changeQuickRedirect, false, 9221, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(clickPosition)}, this, changeQuickRedirect, false, 9221, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // Clicks do nothing until an ad is bound or when the ad is not of type 1.
        if (model == null || !model.isTypeOf(1)) {
            return;
        }
        // Built on the first accepted click with fixed tag and label strings, then reused for
        // every later click on this holder.
        if (downloadController == null) {
            downloadController = DownloadEventConfig.create("detail_ad", "detail_download_ad");
        }
        // The click position is passed through so DownloadManager can tell a card tap (1) from a
        // button tap (2).
        DownloadManager.getInstance().action(model.mDownloadUrl, clickPosition, downloadController, DownloadExtraBuilder.build(model));
    }

    public void bindClickListeners() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9222, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9222, new Class[0], Void.TYPE);
            return;
        }
        rootView.setOnClickListener(rootClickListener);
        actionButton.setOnClickListener(buttonClickListener);
    }


    public void updateAppInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9223, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9223, new Class[0], Void.TYPE);
            return;
        }
        // Hidden first so that the card stays hidden when no ad is bound.
        ViewUtils.setViewVisibility(appAdLayout, View.GONE);
        if (model != null) {
            ViewUtils.setViewVisibility(appAdLayout, View.VISIBLE);
            appName.setText(model.mAppName);
            String label = model.label;
            // An empty label leaves the label view's previous text in place.
            if (!StringUtils.isEmpty(label)) {
                appIconLabel.setText(label);
            }
            // Icons are cleared and the text centred because the status callbacks drive the button
            // only through its text and background.
            actionButton.setCompoundDrawables(null, null, null, null);
            actionButton.setGravity(Gravity.CENTER);
            // Registering the status listener makes DownloadManager report the current state,
            // which fills in the button and progress views.
            bindDownloadAction();
        }
    }


    private void bindDownloadAction() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9224, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9224, new Class[0], Void.TYPE);
            return;
        }
        // The action button's hash code is the registration key; onPause unbinds with that same
        // key, so the button instance must not change between the two calls.
        DownloadManager.getInstance().bind(ContextUtils.resolve(context), actionButton.hashCode(), getStatusListener(), DownloadEventHelper.buildEventParams(model));
    }


    /** Stops listening to the download status bound by updateAppInfo (the page is paused). */
    public void onPause() {
        // Unbinds by the ad's download URL and the same button key used in bindDownloadAction;
        // nothing is unbound when no ad was ever bound.
        if (model != null) {
            DownloadManager.getInstance().unbind(model.mDownloadUrl, actionButton.hashCode());
        }
    }

    /**
     * Requires a bound ad, since the URL is read from model without a null check.
     */
    public void pauseDownload() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9225, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9225, new Class[0], Void.TYPE);
            return;
        }
        DownloadManager.getInstance().pause(model.mDownloadUrl);
    }


    /**
     * Picks what fills the spot under the app name when no download is in progress; onIdle calls
     * it as its last step.
     */
    void updateRating() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9226, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9226, new Class[0], Void.TYPE);
            return;
        }
        // Rates are capped at 10 and halved onto a five-star scale, e.g. rate 7 gives 3.5 stars
        // and rate 15 gives 10 / 2 = 5.0.
        int rate = model.rate > 10 ? 10 : model.rate;
        float rating = (float)rate;
        rating /= 2.0F;
        if (Logger.isDebug()) {
            Logger.debug("ratingBar", "rating = " + rating + " appName = " + model.mAppName);
        }
        // A non-empty download count takes precedence and replaces both the stars and the hot
        // badge.
        if (!StringUtils.isEmpty(model.downloadCount)) {
            ViewUtils.setViewVisibility(downloadSuccessView, View.VISIBLE);
            ViewUtils.setViewVisibility(downloadSuccessSize, View.VISIBLE);
            ViewUtils.setViewVisibility(ratingBar, View.GONE);
            ViewUtils.setViewVisibility(hotView, View.GONE);
            downloadSuccessSize.setText(model.downloadCount);
        } else {
            ViewUtils.setViewVisibility(downloadSuccessView, View.GONE);
            // Only a negative rate falls back to the hot badge; a rate of 0 still shows the bar
            // with zero stars.
            if (rating < 0) {
                ratingBar.setVisibility(View.GONE);
                hotView.setVisibility(View.VISIBLE);
            } else {
                ratingBar.setVisibility(View.VISIBLE);
                ratingBar.setRating(rating);
                hotView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The height is scaled to mediaWidth with the image's aspect ratio, multiplying before
     * dividing in integers, e.g. 669 * 100 / 200 = 334 for a 200x100 image; without a positive
     * image width it returns 0.
     */
    private int computeImageHeight(FeedAd2 ad) {
        int height = 0;
        if (ad != null && ad.image != null && ad.image != null && ad.image.mWidth > 0) {
            height = mediaWidth * ad.image.mHeight / ad.image.mWidth;
        }
        return height;
    }

    public DownloadStatusChangeListener getStatusListener() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9227, new Class[0], DownloadStatusChangeListener.class)) {
            return (DownloadStatusChangeListener) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9227, new Class[0], DownloadStatusChangeListener.class);
        }
        // Created on first use and kept, so repeated updateAppInfo calls register the same
        // listener.
        if (statusListener == null) {
            statusListener = new DownloadStatusListener();
        }
        return statusListener;
    }

    /**
     * Inner class that reads the holder's views, resources and nightMode directly; in the
     * callbacks that take a DownloadModel, the parameter named model hides the holder's VideoAd
     * field, so byte counts come from the download.
     */
    private class DownloadStatusListener implements DownloadStatusChangeListener {
        public static ChangeQuickRedirect patchRedirect;

        @Override
        public void onIdle() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 9230, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 9230, new Class[0], Void.TYPE);
                return;
            }
            // Stars and hot badge are hidden here and then re-decided by the updateRating call at
            // the end.
            ratingBar.setVisibility(View.GONE);
            hotView.setVisibility(View.GONE);

            // Uses the ad's own button text and falls back to the default download string when it
            // is empty.
            actionButton.setText(StringUtils.isEmpty(model.mButton_text) ? resources.getString(R.string.feed_appad_download) : model.mButton_text);
            actionButton.setBackgroundResource(ThemeResources.passThroughResId(R.drawable.ad_action_btn_begin_bg, nightMode));
            actionButton.setTextColor(resources.getColor(ThemeResources.passThroughResId(R.color.ad_action_btn_begin_text_color, nightMode)));

            downloadProgress.setVisibility(View.GONE);
            downloadTextView.setVisibility(View.GONE);
            downloadSuccessView.setVisibility(View.GONE);
            // Must run after the hiding above, otherwise the rating or hot badge chosen for the
            // idle state would be hidden again.
            updateRating();
        }

        @Override
        public void onDownloadActive(DownloadModel model, int percent) {
            if (PatchProxy.isSupport(new Object[]{model, new Integer(percent)}, this, patchRedirect, false, 9231, new Class[]{DownloadModel.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{model, new Integer(percent)}, this, patchRedirect, false, 9231, new Class[]{DownloadModel.class, Integer.TYPE}, Void.TYPE);
                return;
            }
            ratingBar.setVisibility(View.GONE);
            hotView.setVisibility(View.GONE);
            downloadProgress.setVisibility(View.VISIBLE);
            downloadSuccessView.setVisibility(View.GONE);
            downloadTextView.setVisibility(View.VISIBLE);
            StringBuilder progressText = new StringBuilder();
            // Shows bytes done over total bytes as formatted by StringUtils.formatSize.
            progressText.append(StringUtils.formatSize(model.currentBytes)).append("/").append(StringUtils.formatSize(model.totalBytes));
            String appButtonText = resources.getString(R.string.downloading_percent, percent);
            ViewUtils.setViewDrawable(actionButton, ThemeResources.passThroughResId(R.drawable.ad_action_btn_pause_bg, nightMode));
            actionButton.setTextColor(resources.getColor(ThemeResources.passThroughResId(R.color.ad_action_btn_pause_text_color, nightMode)));
            // The bar shows the percent only when the total size is known; with totalBytes 0 it
            // stays at 0.
            downloadProgress.setProgress(model.totalBytes > 0 ? percent : 0);
            // downloadTextView was made visible just above and downloadSuccessView hidden, so only
            // this first block runs and writes the progress text and the percent label.
            if (downloadTextView.getVisibility() == View.VISIBLE) {
                downloadSize.setText(progressText.toString());
                actionButton.setText(appButtonText);
            }
            if (downloadSuccessView.getVisibility() == View.VISIBLE) {
                downloadSuccessSize.setText(progressText.toString());
                actionButton.setText(appButtonText);
            }
        }

        @Override
        public void onDownloadPaused(DownloadModel model, int percent) {
            if (PatchProxy.isSupport(new Object[]{model, new Integer(percent)}, this, patchRedirect, false, 9232, new Class[]{DownloadModel.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{model, new Integer(percent)}, this, patchRedirect, false, 9232, new Class[]{DownloadModel.class, Integer.TYPE}, Void.TYPE);
                return;
            }
            ratingBar.setVisibility(View.GONE);
            hotView.setVisibility(View.GONE);

            downloadProgress.setVisibility(View.VISIBLE);
            downloadSuccessView.setVisibility(View.GONE);
            downloadTextView.setVisibility(View.VISIBLE);

            StringBuilder progressText = new StringBuilder();
            progressText.append(StringUtils.formatSize(model.currentBytes)).append("/").append(StringUtils.formatSize(model.totalBytes));

            // A paused download offers resume, with the running-state background and text colour.
            String appButtonText = resources.getString(R.string.feed_appad_resume);

            ViewUtils.setViewDrawable(actionButton, ThemeResources.passThroughResId(R.drawable.ad_action_btn_running_bg, nightMode));
            actionButton.setTextColor(resources.getColor(ThemeResources.passThroughResId(R.color.ad_action_btn_running_text_color, nightMode)));

            // Same rule as the active state: the percent counts only when totalBytes is positive.
            downloadProgress.setProgress(model.totalBytes > 0 ? percent : 0);
            if (downloadTextView.getVisibility() == View.VISIBLE) {
                downloadSize.setText(progressText.toString());
                actionButton.setText(appButtonText);
            }
            if (downloadSuccessView.getVisibility() == View.VISIBLE) {
                downloadSuccessSize.setText(progressText.toString());
                actionButton.setText(appButtonText);
            }
        }

        @Override
        public void onDownloadStart(@NonNull DownloadStatus status, @Nullable DownloadConfig downloadConfig) {

        }

        @Override
        public void onDownloadFailed(DownloadModel model) {
            if (PatchProxy.isSupport(new Object[]{model}, this, patchRedirect, false, 9233, new Class[]{DownloadModel.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{model}, this, patchRedirect, false, 9233, new Class[]{DownloadModel.class}, Void.TYPE);
                return;
            }
            ratingBar.setVisibility(View.GONE);
            hotView.setVisibility(View.GONE);

            // Failure shows only the total size, not a progress ratio.
            StringBuilder progressText = new StringBuilder();
            progressText.append(StringUtils.formatSize(model.totalBytes));
            String appButtonText = resources.getString(R.string.feed_appad_restart);

            downloadSuccessView.setVisibility(View.VISIBLE);
            downloadTextView.setVisibility(View.GONE);
            downloadProgress.setVisibility(View.GONE);

            ViewUtils.setViewDrawable(actionButton, ThemeResources.passThroughResId(R.drawable.ad_action_btn_running_bg, nightMode));
            actionButton.setTextColor(resources.getColor(ThemeResources.passThroughResId(R.color.ad_action_btn_running_text_color, nightMode)));


            // After the visibility changes above only the success view is visible, so the second
            // block writes the total size and the restart label.
            if (downloadTextView.getVisibility() == View.VISIBLE) {
                downloadSize.setText(progressText.toString());
                actionButton.setText(appButtonText);
            }
            if (downloadSuccessView.getVisibility() == View.VISIBLE) {
                downloadSuccessSize.setText(progressText.toString());
                actionButton.setText(appButtonText);
            }

        }

        @Override
        public void onInstalled(DownloadModel model) {
            if (PatchProxy.isSupport(new Object[]{model}, this, patchRedirect, false, 9234, new Class[]{DownloadModel.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{model}, this, patchRedirect, false, 9234, new Class[]{DownloadModel.class}, Void.TYPE);
                return;
            }
            ratingBar.setVisibility(View.GONE);
            hotView.setVisibility(View.GONE);

            // Installed apps get the open label with the open-state colours, next to the total
            // size.
            String appButtonText = resources.getString(R.string.feed_appad_open);
            StringBuilder progressText = new StringBuilder();
            progressText.append(StringUtils.formatSize(model.totalBytes));

            actionButton.setTextColor(resources.getColor(ThemeResources.passThroughResId(R.color.ad_action_btn_open_text_color, nightMode)));
            ViewUtils.setViewDrawable(actionButton, ThemeResources.passThroughResId(R.drawable.ad_action_btn_open_bg, nightMode));

            downloadSuccessView.setVisibility(View.VISIBLE);
            downloadTextView.setVisibility(View.GONE);
            downloadProgress.setVisibility(View.GONE);

            if (downloadTextView.getVisibility() == View.VISIBLE) {
                downloadSize.setText(progressText.toString());
                actionButton.setText(appButtonText);
            }
            if (downloadSuccessView.getVisibility() == View.VISIBLE) {
                downloadSuccessSize.setText(progressText.toString());
                actionButton.setText(appButtonText);
            }
        }

        @Override
        public void onDownloadFinished(DownloadModel model) {
            if (PatchProxy.isSupport(new Object[]{model}, this, patchRedirect, false, 9235, new Class[]{DownloadModel.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{model}, this, patchRedirect, false, 9235, new Class[]{DownloadModel.class}, Void.TYPE);
                return;
            }
            ratingBar.setVisibility(View.GONE);
            hotView.setVisibility(View.GONE);
            StringBuilder progressText = new StringBuilder();
            progressText.append(StringUtils.formatSize(model.totalBytes));

            // A finished download shares the open-state colours with the installed state but uses
            // the completion label.
            String appButtonText = resources.getString(R.string.feed_appad_action_complete);

            actionButton.setTextColor(resources.getColor(ThemeResources.passThroughResId(R.color.ad_action_btn_open_text_color, nightMode)));
            ViewUtils.setViewDrawable(actionButton, ThemeResources.passThroughResId(R.drawable.ad_action_btn_open_bg, nightMode));

            // The success view replaces the progress views, so the second block below writes the
            // total size and the label.
            downloadSuccessView.setVisibility(View.VISIBLE);
            downloadTextView.setVisibility(View.GONE);
            downloadProgress.setVisibility(View.GONE);
            if (downloadTextView.getVisibility() == View.VISIBLE) {
                downloadSize.setText(progressText.toString());
                actionButton.setText(appButtonText);
            }
            if (downloadSuccessView.getVisibility() == View.VISIBLE) {
                downloadSuccessSize.setText(progressText.toString());
                actionButton.setText(appButtonText);
            }

        }

    }
}
