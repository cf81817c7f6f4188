/*
 * Big-image ad cell for the feed: bindViews looks up the views once, then bindData fills them from
 * the TTFeedAd on a CellRef. bindData chooses between the SDK video view and a still image,
 * registers the SDK click, download and dislike hooks, and schedules a one-time pre-draw pass that
 * widens the dislike touch area. bindImages sizes the image and video areas from the first ad
 * image. It then either loads the image at once or leaves loading to a later refreshImage call,
 * depending on the shared preload flag. updateDownloadButton resets or shows progress on the
 * action button.
 */
package com.ss.android.article.base.feature.feed.ad.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.action.DiggBuryController;
import com.ss.android.ad.wangmeng.WangMengAdUtils;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.feed.FeedItemCallback;
import com.ss.android.article.base.feature.feed.FeedCellBindable;
import com.ss.android.article.base.feature.feed.FeedCellRecyclable;
import com.ss.android.article.base.feature.feed.activity.InfoLayout;
import com.ss.android.article.base.feature.model2.CellRef;
import com.ss.android.article.base.utils.ImageInfoUtils;
import com.ss.android.article.base.utils.MediaUtils;
import com.ss.android.article.weather.R;
import com.ss.android.common.util.DisplayHelper;
import com.ss.android.image.AsyncImageView;
import com.ss.android.image.model.ImageInfo;
import com.ss.android.newmedia.browser.FeedAdapterCallback;
import com.ss.android.theme.ThemeResources;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 广告SDK
 * 大图的viewholder
 */

public class BigImageAdHolder extends AbsFeedAdHolder implements FeedCellBindable, FeedCellRecyclable {

    public static ChangeQuickRedirect patchRedirect7;
    View rootView;
    /**
     * Same AtomicBoolean as the base class's loaded field; bindImages reads it on each bind, and
     * null counts as not preloaded.
     */
    private AtomicBoolean preloaded;
    private TextView titleView;
    public InfoLayout infoLayout;
    public ViewGroup largeImageLayout;
    private FrameLayout videoLayout;
    public AsyncImageView largeImage;
    public ImageView videoPlayIcon;
    private RelativeLayout videoGrayArea;
    private TextView largeImageText;
    private RelativeLayout progressLayout;
    private TextView downloadButtonText;
    private ProgressBar downloadProgressBar;
    /**
     * First image of the ad from the latest bindImages call; it stays set across binds and sets
     * the image height.
     */
    private ImageInfo imageInfo;
    private CellRef cellRef;
    private boolean imageLoaded;
    /**
     * One listener object per holder; each bindData adds it to the root's tree observer, and it
     * removes itself on its first pre-draw.
     */
    private ViewTreeObserver.OnPreDrawListener preDrawListener = new BigImagePreDrawListener(this);


    public BigImageAdHolder(Context context, DisplayHelper networkMonitor, FeedItemCallback feedCallback, DiggBuryController actionCallback, int cellType, FeedAdapterCallback timeFormatter
            , int cellSpacing, int paddingTop, int imageWidth, int imageMaxWidth, int cellPosition, AtomicBoolean loaded, Map<AbsFeedAdHolder, TTAppDownloadListener> downloadListeners) {
        super(context, networkMonitor, feedCallback, actionCallback, cellType, timeFormatter, cellSpacing, paddingTop, imageWidth, imageMaxWidth, cellPosition, loaded, downloadListeners);
        this.preloaded = loaded;
    }

    /**
     * Must run before bindData, which uses every view found here. The image, video, text and
     * progress ids are looked up inside largeImageLayout, so they must exist in that layout.
     */
    public void bindViews(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect7, false, 12594, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect7, false, 12594, new Class[]{View.class}, void.class);
        } else {
            rootView = view.findViewById(R.id.root);
            titleView = view.findViewById(R.id.title);
            largeImageLayout = view.findViewById(R.id.large_image_layout);
            videoLayout = view.findViewById(R.id.video_layout);
            largeImage = largeImageLayout.findViewById(R.id.large_image);
            videoPlayIcon = largeImageLayout.findViewById(R.id.large_image_video_play);
            videoGrayArea = largeImageLayout.findViewById(R.id.large_image_video_gray_area);
            largeImageText = largeImageLayout.findViewById(R.id.large_image_text);
            progressLayout = largeImageLayout.findViewById(R.id.ad_progress_layout);
            downloadProgressBar = largeImageLayout.findViewById(R.id.btn_ad_progress_bar);
            downloadButtonText = largeImageLayout.findViewById(R.id.btn_ad_tv);
            infoLayout = view.findViewById(R.id.info_layout_group);

            // Only the top and bottom margins of the title and the info row change here, with
            // values given in dp; when the spacing setting is off, the margins stay as inflated.
            if (appConfig.getAppSettings().isFeedCellSpacingChange()) {
                if (appConfig.getAppSettings().isMaxCellSpacingChange()) {
                    ViewUtils.updateLayoutMargin(titleView, -3, (int) ViewUtils.dip2Px(context, 10), -3, -3);
                    ViewUtils.updateLayoutMargin(infoLayout, -3, (int) ViewUtils.dip2Px(context, 5), -3, (int) ViewUtils.dip2Px(context, 6));
                } else {
                    ViewUtils.updateLayoutMargin(titleView, -3, (int) ViewUtils.dip2Px(context, 12), -3, -3);
                    ViewUtils.updateLayoutMargin(infoLayout, -3, (int) ViewUtils.dip2Px(context, 6), -3, (int) ViewUtils.dip2Px(context, 7));
                }
            }
            infoLayout.setSourceIconHeight(sourceIconHeight);
            infoLayout.setSourceIconMaxWidth(sourceIconMaxWidth);
            applyTextStyle(titleView);
        }
    }

    public void bindData(CellRef cellRef, int position) {
        if (PatchProxy.isSupport(new Object[]{cellRef, new Integer(position)}, this, patchRedirect7, false, 12595, new Class[]{CellRef.class, Integer.TYPE}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{cellRef, new Integer(position)}, this, patchRedirect7, false, 12595, new Class[]{CellRef.class, Integer.TYPE}, void.class);
        } else {
            // cellRef.ttFeedAd must be non-null, because its title is read without a check.
            this.cellRef = cellRef;
            TTFeedAd ad = cellRef.ttFeedAd;
            titleView.setText(ad.getTitle());
            if (WangMengAdUtils.isEnabled()) {
                // Prefixes the title already set, so a title "Sale" shows as "WM-Sale" while the
                // ad utility is enabled.
                titleView.setText("WM-" + titleView.getText());
            }

            // The info item is built up here and only handed to infoLayout.setInfo after the
            // interaction type has decided whether flag 0x20 is added.
            InfoLayout.ItemInfo itemInfo = InfoLayout.ItemInfo.obtain();
            itemInfo.flags = itemInfo.flags | 0x1;
            itemInfo.name = ad.getSource();
            itemInfo.style = 3;
            itemInfo.title = resources.getString(R.string.ad_label);
            itemInfo.flags = itemInfo.flags | 0x8;
            itemInfo.flags = itemInfo.flags | 0x40;
            // cursorTime is multiplied by the long 1000L, so the product is a long: 1,700,000,000
            // becomes 1,700,000,000,000 without int overflow before it is formatted.
            itemInfo.extra = timeFormatter.formatTime(cellRef.cursorTime * 1000L);
            // The play icon is hidden on every bind; nothing in this class shows it again.
            videoPlayIcon.setVisibility(View.GONE);
            // Image mode 5 takes the SDK's own video view; on Wi-Fi getAdView gets true for both
            // flags, and on other networks false for both.
            if (ad.getImageMode() == 5) {
                View video;
                if (networkMonitor.getNetworkType() == NetworkUtils.NetworkType.WIFI) {
                    video = ad.getAdView(true, true);
                } else {
                    video = ad.getAdView(false, false);
                }
                Logger.e("AdBigImageHolder", "bindData: video = " + video);
                // The container is emptied first so a recycled holder does not show the previous
                // ad's video; a view that still has a parent is skipped, because Android does not
                // allow a child to be added to a second parent.
                videoLayout.removeAllViews();
                if (video != null && video.getParent() == null) {
                    videoLayout.addView(video);
                    videoLayout.setVisibility(View.VISIBLE);
                }
            } else {
                videoLayout.removeAllViews();
                videoLayout.setVisibility(View.GONE);
            }
            largeImageLayout.setVisibility(View.VISIBLE);
            largeImageText.setText(ad.getSource());
            // For interaction types 4 and 5 with an empty source, the image caption falls back to
            // the ad label and flag 0x20 stays off; in every other case 0x20 is set.
            if (ad.getInteractionType() == 4
                    || ad.getInteractionType() == 5) {
                if (TextUtils.isEmpty(ad.getSource())) {
                    largeImageText.setText(resources.getString(R.string.ad_label));
                } else {
                    itemInfo.flags = itemInfo.flags | 0x20;
                }
            } else {
                itemInfo.flags = itemInfo.flags | 0x20;
            }
            // Types 4 and 5 show the gray area with a reset action button whose text differs by
            // type; any unlisted type leaves the gray area as the previous bind left it.
            switch (ad.getInteractionType()) {
                case 2:
                case 3:
                    videoGrayArea.setVisibility(View.GONE);
                    break;
                case 4:
                    videoGrayArea.setVisibility(View.VISIBLE);
                    updateDownloadButton(false, 0, resources.getString(R.string.landing_page_download_now));
                    break;
                case 5:
                    videoGrayArea.setVisibility(View.VISIBLE);
                    updateDownloadButton(false, 0, resources.getString(R.string.ad_call_now));
                    break;
                default:
                    break;
            }

            //可点击区域
            List<View> clickView = new ArrayList<>();
            // The whole root is passed as the click view list and the button text as the creative
            // view list, with a new interaction listener for each bind.
            clickView.add(rootView);
            List<View> downloadButtonTextViews = new ArrayList<>();
            downloadButtonTextViews.add(downloadButtonText);
            ad.registerViewForInteraction((ViewGroup) rootView, clickView, downloadButtonTextViews, new BigImageAdInteractionListener(this));

            infoLayout.setInfo(itemInfo);
            bindImages(ad);
            bindDownloadListener(ad);

            // The SDK may return no dislike dialog; then no selection callback is set, and the
            // click listener below falls back to the feed callback.
            final TTAdDislike ttAdDislike = ad.getDislikeDialog();
            if (ttAdDislike != null) {
                ttAdDislike.setDislikeInteractionCallback(new BigImageDislikeCallback(this, position));
            }

            // The dislike icon is centered with 10dp of left padding, 2dp above and below, and a
            // 10dp left margin.
            int padding = (int) ViewUtils.dip2Px(context, 10);
            int padding1 = (int) ViewUtils.dip2Px(context, 2);
            int padding2 = (int) ViewUtils.dip2Px(context, 2);
            infoLayout.dislikeIcon.setScaleType(ImageView.ScaleType.CENTER);
            infoLayout.dislikeParams.leftMargin = (int) ViewUtils.dip2Px(context, 10);
            infoLayout.dislikeIcon.setPadding(padding, padding1, 0, padding2);
            infoLayout.setDislikeOnClickListener(new BigImageDislikeClickListener(this, ttAdDislike, position));
            // Added after all views are filled, so the pre-draw pass sees the final dislike icon
            // position.
            rootView.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        }
    }

    /**
     * Each bind creates a new listener and stores it under this holder in the shared map,
     * replacing the one from the previous bind, then hands it to the ad.
     */
    private void bindDownloadListener(TTFeedAd ad) {
        if (PatchProxy.isSupport(new Object[]{ad}, this, patchRedirect7, false, 12596, new Class[]{TTFeedAd.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{ad}, this, patchRedirect7, false, 12596, new Class[]{TTFeedAd.class}, void.class);
        } else {
            // 注册下载监听器
            ButtonDownloadStatusListener listener = new ButtonDownloadStatusListener(this);
            downloadListeners.put(this, listener);
            ad.setDownloadListener(listener);
        }
    }


    /**
     * Always shows the button text. With downloadStart, the progress bar is visible at
     * downloadProcess on a transparent background; otherwise it is hidden and reset to 0, and the
     * button gets its starting background. Visibility 0 is View.VISIBLE.
     */
    public void updateDownloadButton(boolean downloadStart, int downloadProcess, String buttonText) {
        if (PatchProxy.isSupport(new Object[]{new Byte(downloadStart ? (byte) 1 : (byte) 0), new Integer(downloadProcess), buttonText}, this, patchRedirect7, false, 12597, new Class[]{Boolean.TYPE, Integer.TYPE, String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(downloadStart ? (byte) 1 : (byte) 0), new Integer(downloadProcess), buttonText}, this, patchRedirect7, false, 12597, new Class[]{Boolean.TYPE, Integer.TYPE, String.class}, void.class);
            return;
        }
        // This flag is passed to ThemeResources.getResId for each color and drawable chosen below.
        boolean isCloseActivity = AppData.getInstance4().isVivoSupported();
        ViewUtils.setText(downloadButtonText, buttonText);
        ViewUtils.setViewVisibility(downloadButtonText, 0);
        if (downloadStart) {
            ViewUtils.setViewVisibility(downloadProgressBar, 0);
            downloadProgressBar.setProgress(downloadProcess);
            downloadButtonText.setTextColor(resources.getColor(ThemeResources.getResId(R.color.ssxinzi8, isCloseActivity)));
            ViewUtils.setViewBackgroundResource(progressLayout, ThemeResources.getResId(R.color.transparent, isCloseActivity));
        } else {
            ViewUtils.setViewVisibility(downloadProgressBar, View.GONE);
            downloadProgressBar.setProgress(0);
            downloadButtonText.setTextColor(resources.getColor(ThemeResources.getResId(R.color.ssxinzi6, isCloseActivity)));
            ViewUtils.setViewBackgroundResource(progressLayout, ThemeResources.getResId(R.drawable.ad_action_btn_begin_bg, isCloseActivity));
        }
    }


    /**
     * Must run after bindViews; bindData calls it on every bind.
     */
    public void bindImages(TTFeedAd ad) {
        if (PatchProxy.isSupport(new Object[]{ad}, this, patchRedirect7, false, 12598, new Class[]{TTFeedAd.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{ad}, this, patchRedirect7, false, 12598, new Class[]{TTFeedAd.class}, void.class);
        } else {
            // Read once per bind; a null shared flag counts as not preloaded.
            boolean preloaded = this.preloaded != null ? this.preloaded.get() : false;//获取预加载状态
            List<ImageInfo> imageInfos = WangMengAdUtils.getImageInfos(ad);//广告图片信息
            if (imageInfos != null && !imageInfos.isEmpty()) {
                imageInfo = imageInfos.get(0);
            } else {
                largeImageLayout.setVisibility(View.GONE);
            }
            // The height comes from the image info with this holder's imageWidth and
            // imageMaxWidth, and it is applied to both the image and the video container so either
            // one fills the same box.
            int computeImageHeight = MediaUtils.computeImageHeight(imageInfo, imageWidth, false, imageMaxWidth);//根据图片信息计算图片高度
            ViewUtils.updateLayout(largeImage, -3, computeImageHeight);//设置图片高度
            ViewUtils.updateLayout(videoLayout, -3, computeImageHeight);//设置视频布局高度
            // When not preloaded, the image loads now through refreshImage; when preloaded, only
            // the image info is attached and imageLoaded is set, leaving the load to a later
            // refreshImage call.
            if (!preloaded) {//未预先加载
                imageLoaded = false;
                MediaUtils.setImageInfo(largeImage, imageInfo);
                refreshImage();//显示图片
            } else {
                imageLoaded = true;
                MediaUtils.setImageInfo(largeImage, imageInfo);
            }
        }
    }

    @Override
    public void refreshImage() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect7, false, 12599, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect7, false, 12599, new Class[0], void.class);
            return;
        }
        // Loads whatever image info the view carries under the tag_image_info tag; if none is set,
        // nothing happens.
        ImageInfo imageInfo = (ImageInfo) largeImage.getTag(R.id.tag_image_info);
        if (imageInfo != null) {
            ImageInfoUtils.loadImage(largeImage, imageInfo);
        }
    }

    @Override
    public void unbind() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect7, false, 12600, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect7, false, 12600, new Class[0], void.class);
        } else {
            infoLayout.clearInfo();
        }
    }

    public int getLayoutId() {
        return R.layout.ad_big_img_layout;
    }
}
