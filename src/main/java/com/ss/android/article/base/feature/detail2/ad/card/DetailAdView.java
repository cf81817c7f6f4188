/*
 * Shows an ad card in an article detail page, with cover image, title, duration badge, label,
 * source name and action button, and plays the ad's video inline. bindAd copies the ad's id and
 * tracking data into package-private fields, then hands off by ad type to a bind method that fills
 * the views and sizes the cover. The click listeners attached afterwards read those fields back.
 * init finds the views and picks one playback path, either an embedded controller or a video
 * controller, which playVideo and releaseVideo then use. For video ads, download progress comes
 * back through notifyStatus while the view is attached to a window.
 */
package com.ss.android.article.base.feature.detail2.ad.card;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.android.ad.model.BaseAd;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.detail.model.AdInfo;
import com.ss.android.article.base.feature.detail.model.CallAdModel;
import com.ss.android.article.base.feature.detail2.download.ad.DetailDownloadHandler;
import com.ss.android.article.base.feature.detail2.view.FormAdDialog;
import com.ss.android.article.base.feature.detail2.widget.ad.AdBaseView;
import com.ss.android.article.base.feature.detailad.EmbeddedAdController;
import com.ss.android.article.base.feature.download.view.DownloadProgressView;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.feature.model2.FormAd;
import com.ss.android.article.base.feature.model2.VideoAd;
import com.ss.android.article.base.feature.video.IMediaViewLayout;
import com.ss.android.article.base.feature.video.IVideoController;
import com.ss.android.article.base.ui.DrawableButton;
import com.ss.android.article.base.ui.EllipsisTextView;
import com.ss.android.article.base.utils.ImageInfoUtils;
import com.ss.android.article.base.utils.MediaUtils;
import com.ss.android.article.common.NightModeAsyncImageView;
import com.ss.android.article.common.module.VideoDependManager;
import com.ss.android.article.weather.R;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.common.dialog.AlertDialog;
import com.ss.android.common.util.IntentUtils;
import com.ss.android.download.api.model.DownloadModel;
import com.ss.android.image.Image;
import com.ss.android.image.model.ImageInfo;
import com.ss.android.theme.ThemeDialogs;
import com.ss.android.theme.ThemeResources;
import com.bytedance.common.utility.StringUtils;

import java.util.EnumSet;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * play a video ad
 */
public class DetailAdView extends AdBaseView implements AdDownloadStatusCallback {

    private NightModeAsyncImageView mCoverImage;
    private EllipsisTextView mTitleView;
    private ImageView mPlayIcon;
    private DrawableButton mDurationButton;
    private TextView mLabelView;
    private View mDownloadArea;
    private TextView mSourceNameView;
    /**
     * Its hashCode serves as the id passed to the download handler in bindDownloadAd,
     * resumeDownload and pauseDownload.
     */
    DownloadProgressView mDownloadProgress;
    boolean mAutoPlay;

    /**
     * mVideoWidth is written only as a side effect of calcVideoHeight, so it stays 0 until an ad
     * with non-zero sizes is bound.
     */
    private int mVideoWidth;
    private int mVideoHeight;

    AppData mAppData;
    /**
     * init sets exactly one of mVideoRecView and mVideoController. playVideo and releaseVideo
     * null-check both, so only the chosen path runs.
     */
    private EmbeddedAdController mVideoRecView;
    IVideoController mVideoController;
    private String mVideoUrl;
    private Article mArticle;
    private View mVideoCover;
    /**
     * mAdId, mClickTrackUrls, mLogExtra and mLogExtraJson are copied from the ad in bindAd and
     * read by the click and dialog listeners.
     */
    long mAdId;

    /**
     * Holds the last status code reported by the downloader. It starts at 1, a code notifyStatus
     * treats as downloading.
     */
    int mDownloadStatus = 1;

    List<String> mClickTrackUrls;
    String mLogExtra;
    JSONObject mLogExtraJson;

    String mPackageName;
    /**
     * Non-null only after a VideoAd is bound. Listeners use this to choose between downloading and
     * other actions.
     */
    DetailDownloadHandler mDownloader;
    FormAdDialog mVideoHost;

    public DetailAdView(Context context) {
        super(context);
    }

    @Override
    public void init() {
        super.init();
        initViews();
        mAppData = AppData.getInstance4();

        // With the A/B setting on, playback goes through an EmbeddedAdController and
        // mVideoController stays null.
        if (mAppData.getAbSettings().videoRecForDetailAd()) {
            mVideoRecView = new EmbeddedAdController(getContext());
        } else if (VideoDependManager.getInstance().getInst().isPauseFromList()) {
            mVideoController = VideoDependManager.getInstance().getInst();
            VideoDependManager.getInstance().getInst().initMediaView(getContext(),
                    this, false, null);
        } else {
            // Otherwise a new fixed-size controller is created with its close and back buttons
            // hidden.
            mVideoController = VideoDependManager.getInstance().createNew(getContext(), this, false,
                    EnumSet.of(IMediaViewLayout.CtrlFlag.hideCloseBtn,
                            IMediaViewLayout.CtrlFlag.fixedSize,
                            IMediaViewLayout.CtrlFlag.hideBackBtn));
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.new_detail_ad_video;
    }

    private void initViews() {
        mVideoCover = findViewById(R.id.ad_video_cover);
        mCoverImage = findViewById(R.id.ad_cover_image);
        mTitleView = findViewById(R.id.ad_cover_title);
        mPlayIcon = findViewById(R.id.ad_cover_play_icon);
        mDurationButton = findViewById(R.id.ad_cover_duration);
        mLabelView = findViewById(R.id.ad_tv_label);
        mDownloadArea = findViewById(R.id.ad_download_area);
        mSourceNameView = findViewById(R.id.ad_source_tv_name);
        mDownloadProgress = findViewById(R.id.ad_tv_creative);
        setBackgroundResource(R.drawable.detail_ad_bg);
    }

    public void setCoverSize(int width, int height) {
        ViewGroup.LayoutParams params = mCoverImage.getLayoutParams();
        // Only positive sizes are applied, so a 0 from calcVideoHeight keeps the layout's own
        // value for that side. Nothing changes if the cover has no layout params yet.
        if (params != null) {
            if (width > 0) {
                params.width = width;
            }
            if (height > 0) {
                params.height = height;
            }
            mCoverImage.setLayoutParams(params);
        }
    }

    /**
     * Scales the ad's aspect ratio to the screen width minus padding on both sides. For example, a
     * 1080 px screen with 30 px padding gives a width of 1020, and a 640x360 ad then gives
     * 1020*360/640 = 573 after integer division. If either size is 0 it returns 0 and leaves
     * mVideoWidth unchanged.
     */
    private int calcVideoHeight(int width, int height) {
        int videoHeight = 0;
        if (!(width == 0 || height == 0)) {
            float padding = getResources().getDimension(R.dimen.detail_ad_layout_padding);
            // The cast applies before doubling, so fractional padding is truncated first: 30.5
            // becomes 30, then 60.
            mVideoWidth = getResources().getDisplayMetrics().widthPixels - (int) padding * 2;
            videoHeight = mVideoWidth * height / width;
        }
        return videoHeight;
    }

    public void setAdImage(Image image) {
    }

    @Override
    public void notifyStatus(DownloadModel downloadModel, int status) {
        // A null model resets the button to idle with the "download now" text.
        if (downloadModel == null) {
            mDownloadProgress.setStatus(DownloadProgressView.Status.IDLE);
            mDownloadProgress.setText(R.string.download_now);
            return;
        }
        // The state comes from the model, while the status argument is used as the progress
        // percent in the bar and the text.
        mDownloadStatus = downloadModel.status;
        // 1 and 2: downloading, 4: paused, 8: finished, 16: failed
        switch (mDownloadStatus) {
            case 1:
            case 2:
                mDownloadProgress.setStatus(DownloadProgressView.Status.DOWNLOADING);
                mDownloadProgress.setProgressInt(status);
                mDownloadProgress.setText(
                        getResources().getString(R.string.downloading_percent, status));
                break;
            // Paused keeps the DOWNLOADING look so the bar still shows progress, but the text
            // offers to resume.
            case 4:
                mDownloadProgress.setStatus(DownloadProgressView.Status.DOWNLOADING);
                mDownloadProgress.setProgressInt(status);
                mDownloadProgress.setText(R.string.resume_download);
                break;
            case 8:
                // When finished, the text depends on whether mPackageName is already installed:
                // open if it is, install if not.
                if (IntentUtils.isAppInstalled(getContext(), mPackageName)) {
                    mDownloadProgress.setStatus(DownloadProgressView.Status.FINISH);
                    mDownloadProgress.setText(R.string.open_now);
                } else {
                    mDownloadProgress.setStatus(DownloadProgressView.Status.FINISH);
                    mDownloadProgress.setText(R.string.install_now);
                }
                break;
            case 16:
                mDownloadProgress.setStatus(DownloadProgressView.Status.IDLE);
                mDownloadProgress.setText(R.string.redownload);
                break;
            // Unknown codes leave the button as it was, though mDownloadStatus has already been
            // updated.
            default:
                break;
        }
    }

    public void bindAd(BaseAd ad) {
        // A null ad changes nothing, including the listeners and tracking fields from any earlier
        // bind.
        if (ad == null) {
            return;
        }
        mAdId = ad.mId;
        // log_extra is wrapped in a JSON object for AdEventLogger. If put fails, the stack trace
        // is printed and the object stays empty.
        try {
            mLogExtraJson = new JSONObject();
            mLogExtraJson.put("log_extra", ad.mLogExtra);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mClickTrackUrls = ad.mClickTrackUrl;
        mLogExtra = ad.mLogExtra;
        mPackageName = ad.mPackage;

        // The first matching type wins. An ad of none of these types still gets its tracking
        // fields and listeners, but no views are filled. The boolean bindFormAd returns is ignored
        // here.
        if (ad instanceof VideoAd) {
            bindDownloadAd((VideoAd) ad);
        } else if (ad instanceof AdInfo) {
            bindDetailAd((AdInfo) ad);
        } else if (ad instanceof CallAdModel) {
            bindCallAd((CallAdModel) ad);
        } else if (ad instanceof FormAd) {
            bindFormAd((FormAd) ad);
        }
        // The card and title share one AdClickListener, while the cover gets AdActionClickListener
        // so it plays the video. Each bind replaces the earlier listeners.
        AdClickListener listener = new AdClickListener(this, ad);
        setOnClickListener(listener);
        mTitleView.setOnClickListener(listener);
        mVideoCover.setOnClickListener(new AdActionClickListener(this, ad));
    }

    /**
     * Does nothing unless a VideoAd was bound, and passes the same view id that bindDownloadAd
     * uses.
     */
    public void resumeDownload() {
        if (mDownloader != null) {
            mDownloader.sendDownloadEvent(mDownloadProgress.hashCode());
        }
    }

    public void pauseDownload() {
        if (mDownloader != null) {
            mDownloader.updateDownloadStatus(mDownloadProgress.hashCode());
        }
    }

    // video ad
    private void bindDownloadAd(VideoAd videoAd) {
        mDownloadArea.setVisibility(View.VISIBLE);
        // Each bind creates a new handler. It is registered for status callbacks only in
        // onAttachedToWindow, not here.
        mDownloader = new DetailDownloadHandler(getContext(), videoAd);
        mDownloader.sendDownloadEvent(mDownloadProgress.hashCode());
        // Empty button text falls back to the "download now" string.
        mDownloadProgress.setText(StringUtils.isEmpty(videoAd.mButton_text) ?
                getResources().getString(R.string.download_now) :
                videoAd.mButton_text);

        // The button asks the handler to install, while a tap on the card body starts the download
        // through AdClickListener.
        mDownloadProgress.setOnClickListener(new DownloadClickListener(this));
        mSourceNameView.setText(videoAd.mAppName);
        // The label is overwritten only when non-empty, so otherwise the layout's current text
        // stays.
        if (!StringUtils.isEmpty(videoAd.label)) {
            mLabelView.setText(videoAd.label);
        }
        mVideoHeight = calcVideoHeight(videoAd.width, videoAd.height);
        // The cover is sized to the computed video size before its image URL is set.
        setCoverSize(mVideoWidth, mVideoHeight);
        mCoverImage.setUrl(videoAd.coverUrl);
        mTitleView.setText(videoAd.title2);
        mVideoUrl = videoAd.videoId;
        String duration = MediaUtils.formatDuration(videoAd.videoDuration);
        // The formatted duration is computed in any case, but a duration of 0 hides the badge
        // instead of showing it.
        if (videoAd.videoDuration == 0) {
            mDurationButton.setVisibility(View.GONE);
        } else {
            mDurationButton.setVisibility(View.VISIBLE);
            mDurationButton.setText(duration, true);
        }
    }

    // detail ad
    private void bindDetailAd(AdInfo adInfo) {
        mDownloadArea.setVisibility(View.VISIBLE);
        if (!StringUtils.isEmpty(adInfo.label)) {
            mLabelView.setText(adInfo.label);
        }
        // Empty button text falls back to the detail ad label string, and an empty source name is
        // shown as an empty string.
        mDownloadProgress.setText(StringUtils.isEmpty(adInfo.mButton_text) ?
                getResources().getString(R.string.ad_label_detail) :
                adInfo.mButton_text);
        mSourceNameView.setText(StringUtils.isEmpty(adInfo.sourceName) ? "" : adInfo.sourceName);

        mVideoHeight = calcVideoHeight(adInfo.videoWidth, adInfo.videoHeight);
        setCoverSize(mVideoWidth, mVideoHeight);
        mCoverImage.setUrl(adInfo.coverUrl);
        mTitleView.setText(adInfo.title);
        mVideoUrl = adInfo.videoId;

        String duration = MediaUtils.formatDuration(adInfo.videoDuration);
        if (adInfo.videoDuration == 0) {
            mDurationButton.setVisibility(View.GONE);
        } else {
            mDurationButton.setVisibility(View.VISIBLE);
            mDurationButton.setText(duration, true);
        }
    }

    // call ad
    private void bindCallAd(CallAdModel callAd) {
        mDownloadArea.setVisibility(View.VISIBLE);
        if (!StringUtils.isEmpty(callAd.label)) {
            mLabelView.setText(callAd.label);
        }
        mVideoHeight = calcVideoHeight(callAd.videoWidth, callAd.videoHeight);
        setCoverSize(mVideoWidth, mVideoHeight);
        mCoverImage.setUrl(callAd.coverUrl);
        mTitleView.setText(callAd.title);
        mVideoUrl = callAd.videoId;
        // Unlike the other binds, the source name is set with no empty check and the button gets
        // no fallback text.
        mSourceNameView.setText(callAd.sourceName);
        String duration = MediaUtils.formatDuration(callAd.videoDuration);
        if (callAd.videoDuration == 0) {
            mDurationButton.setVisibility(View.GONE);
        } else {
            mDurationButton.setVisibility(View.VISIBLE);
            mDurationButton.setText(duration, true);
        }
        // The button is hidden when either the phone number or the button text is empty. Otherwise
        // it dials through CallClickListener.
        if (TextUtils.isEmpty(callAd.phoneNumber) ||
                TextUtils.isEmpty(callAd.buttonText)) {
            mDownloadProgress.setVisibility(View.GONE);
        } else {
            mDownloadProgress.setText(callAd.buttonText);
            mDownloadProgress.setOnClickListener(new CallClickListener(this, callAd));
        }
    }

    @Override
    public void applyNightMode(boolean isNightMode) {
        Resources resources = getResources();
        // passThroughResId gives the resource for the current mode. The card and download area
        // backgrounds are both switched here.
        int adBackground = ThemeResources.passThroughResId(R.drawable.detail_ad_bg,
                isNightMode);
        mSourceNameView.setTextColor(resources.getColorStateList(R.color.ssxinzi1));
        mTitleView.setTextColor(resources.getColorStateList(R.color.ssxinzi8));
        mDownloadProgress.refreshTheme();
        // paddingMode comes from AdBaseView. A value of 0 selects the article-detail background
        // and any other value the video-detail one.
        int downloadBackground = ThemeResources.passThroughResId(
                (paddingMode == 0) ?
                        R.drawable.article_detail_download_area_bg
                        : R.drawable.video_detail_download_area_bg, isNightMode);
        mDownloadArea.setBackgroundResource(downloadBackground);
        setBackgroundResource(adBackground);
        mCoverImage.setNightMode(isNightMode);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The view receives download status only while attached. Detaching unregisters it and also
        // releases any playing video.
        if (mDownloader != null) {
            mDownloader.registerCallback(this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mDownloader != null) {
            mDownloader.unregisterCallback();
        }
        releaseVideo();
    }

    void showMobilePlayDialog() {
        final AlertDialog.AlertDialogBuilder builder = ThemeDialogs.createAlertDialog(getContext());
        // The article's group id, or 0 with no article set, goes to both button listeners and to
        // the "net_alert_show" event along with the ad id.
        long videoId = mArticle == null ? 0 : mArticle.mGroupId;
        builder.setMessage(R.string.video_mobile_play_dlg_content);
        builder.setPositiveButton(R.string.video_mobile_play, new NetAlertConfirmListener(this, videoId));
        builder.setNegativeButton(R.string.video_mobile_stop, new NetAlertCancelListener(this, videoId));
        EventLogger2.onEvent(getContext(), "video", "net_alert_show", videoId, mAdId);
        // The dialog cannot be cancelled, so the user must pick play or stop.
        builder.setCancelable(false);
        builder.show();
    }

    void playVideo() {
        // Embedded playback fetches the play URL using the article's item id, or 0 when no article
        // is set.
        if (mVideoRecView != null) {
            mVideoRecView.attachView(this);
            mVideoRecView.setLogExtra(mLogExtra);
            mVideoRecView.resize(mVideoWidth, mVideoHeight);
            mVideoRecView.fetchPlayUrl(0,
                    mVideoUrl,
                    mArticle == null ? 0 : mArticle.mItemId, null,
                    1, mAdId);
        }
        if (mVideoController != null) {
            // Most arguments are null, zero or fixed flags. The ones taken from this view are the
            // ad id, article, video id, computed size and log extra.
            mVideoController.play(null,
                    null,
                    null,
                    mAdId,
                    mArticle,
                    mVideoUrl,
                    0,
                    mVideoWidth,
                    mVideoHeight,
                    null,
                    0L,
                    null,
                    false,
                    null,
                    true,
                    false,
                    mLogExtra);
        }
    }

    public void releaseVideo() {
        if (mVideoRecView != null) {
            // Each path is released only while still active: the embedded controller if not yet
            // released, the controller's media only while its video is visible.
            if (!mVideoRecView.isReleased()) {
                mVideoRecView.release();
            }
        }
        if (mVideoController != null) {
            if (mVideoController.isVideoVisible()) {
                mVideoController.releaseMedia();
            }
        }
    }

    /**
     * The article is optional. It supplies the group id for dialog logging and the item id for
     * embedded playback, and both fall back to 0 when it is null.
     */
    public void setArticle(Article article) {
        this.mArticle = article;
    }

    /**
     * Returns false, without touching any view, when the ad or its image is missing or invalid.
     * Unlike the other binds, the cover shows the ad's image rather than a cover URL.
     */
    public boolean bindFormAd(FormAd formAd) {
        // Because this method is public it can be called directly. When bindAd calls it and it
        // returns false, bindAd still attaches its click listeners.
        if (formAd == null || !formAd.isValid()) {
            return false;
        }
        ImageInfo imageInfo = formAd.image;
        if (imageInfo == null || !imageInfo.isValid()) {
            return false;
        }

        mDownloadArea.setVisibility(View.VISIBLE);
        if (!StringUtils.isEmpty(formAd.label)) {
            mLabelView.setText(formAd.label);
        }
        mSourceNameView.setText(formAd.sourceName);
        mTitleView.setText(formAd.title);

        // Sizing uses the ad's width and height, while the picture comes from its image info
        // rather than a URL.
        mVideoHeight = calcVideoHeight(formAd.width, formAd.height);
        setCoverSize(mVideoWidth, mVideoHeight);
        mCoverImage.setImage(ImageInfoUtils.toImage(imageInfo));

        mVideoUrl = formAd.videoId;
        String duration = MediaUtils.formatDuration(formAd.videoDuration);
        if (formAd.videoDuration == 0) {
            mDurationButton.setVisibility(View.GONE);
        } else {
            mDurationButton.setVisibility(View.VISIBLE);
            mDurationButton.setText(duration, true);
        }
        // Empty button text falls back to the form ad action string.
        mDownloadProgress.setText(StringUtils.isEmpty(formAd.mButton_text) ?
                getResources().getString(R.string.form_ad_action_text) :
                formAd.mButton_text);
        mDownloadProgress.setOnClickListener(new FormAdClickListener(this, formAd));
        return true;
    }

}
