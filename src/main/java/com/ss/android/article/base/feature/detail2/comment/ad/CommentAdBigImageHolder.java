/*
 * Renders one SDK feed ad as a large-image cell in a comment list. bindViews looks up the child
 * views once, and bind then fills the title, source, icon, optional video, action button and info
 * row from a TTFeedAd. bind also wires the helpers: an AdInteractionHandler registered with the
 * SDK, a fresh AdDownloadListener stored in downloadListeners and set on the ad, a
 * DislikeClickListener on the info row, and an ExpandTouchAreaListener that widens the dislike tap
 * area on the next pre-draw. bind and AdDownloadListener both style the action button through
 * updateButton. bindViews must run before bind, because bind dereferences the views it finds.
 */
package com.ss.android.article.base.feature.detail2.comment.ad;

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
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.feed.FeedCellBindable;
import com.ss.android.article.base.feature.feed.FeedCellRecyclable;
import com.ss.android.article.base.feature.feed.activity.InfoLayout;
import com.ss.android.article.base.ui.AvatarImageView;
import com.ss.android.article.base.utils.ImageInfoUtils;
import com.ss.android.article.base.utils.MediaUtils;
import com.ss.android.ad.wangmeng.WangMengAdUtils;
import com.ss.android.article.weather.R;
import com.ss.android.image.AsyncImageView;
import com.ss.android.image.model.ImageInfo;
import com.ss.android.theme.ThemeResources;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CommentAdBigImageHolder extends AdCommentItem implements FeedCellBindable, FeedCellRecyclable {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Package-visible so ExpandTouchAreaListener can set its touch delegate; also handed to the
     * SDK as the click container.
     */
    View rootView;
    private TextView titleView;
    public ViewGroup largeImageLayout;
    private FrameLayout videoLayout;
    public AsyncImageView largeImage;
    public ImageView videoPlayIcon;
    private TextView largeImageText;
    private RelativeLayout adProgressLayout;
    private ProgressBar adProgressBar;
    private TextView adButtonText;
    public InfoLayout infoLayout;

    private AvatarImageView adIcon;
    private TextView adSourceText;
    private RelativeLayout videoGrayArea;

    /**
     * First image from the last bindImages call that found images; an ad without images leaves it
     * unchanged.
     */
    private ImageInfo imageInfo;

    /**
     * A single instance reused across binds; it removes itself on its first pre-draw, so each bind
     * adds it again.
     */
    private ViewTreeObserver.OnPreDrawListener preDrawListener = new ExpandTouchAreaListener(this);

    /**
     * The caller supplies downloadListeners; setupDownloadListener keeps at most one entry per
     * holder in it, since put replaces the old value.
     */
    public CommentAdBigImageHolder(Context context, Callback callback, String sourceName,
                                   Map<AdCommentItem, TTAppDownloadListener> downloadListeners) {
        super(context, callback, sourceName, downloadListeners);
    }

    public int getLayoutId() {
        return R.layout.comment_ad_big_img_layout;
    }

    /**
     * Most ad views live inside largeImageLayout, so that lookup must come before them. infoLayout
     * gets the source icon size limits held by the base item.
     */
    public void bindViews(View cell) {
        if (PatchProxy.isSupport(new Object[]{cell}, this, patchRedirect, false, 9547, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cell}, this, patchRedirect, false, 9547, new Class[]{View.class}, Void.TYPE);
            return;
        }
        this.rootView = cell.findViewById(R.id.root);
        this.titleView = cell.findViewById(R.id.title);
        this.largeImageLayout = (ViewGroup) cell.findViewById(R.id.large_image_layout);
        this.videoLayout = (FrameLayout) cell.findViewById(R.id.video_layout);
        this.largeImage = this.largeImageLayout.findViewById(R.id.large_image);
        this.videoPlayIcon = this.largeImageLayout.findViewById(R.id.large_image_video_play);
        this.videoGrayArea = this.largeImageLayout.findViewById(R.id.large_image_video_gray_area);
        this.largeImageText = this.largeImageLayout.findViewById(R.id.large_image_text);
        this.adProgressLayout = this.largeImageLayout.findViewById(R.id.ad_progress_layout);
        this.adProgressBar = this.largeImageLayout.findViewById(R.id.btn_ad_progress_bar);
        this.adButtonText = this.largeImageLayout.findViewById(R.id.btn_ad_tv);

        this.infoLayout = cell.findViewById(R.id.info_layout_group);
        this.infoLayout.setSourceIconHeight(this.sourceIconHeight);
        this.infoLayout.setSourceIconMaxWidth(this.sourceIconMaxWidth);
        this.adIcon = cell.findViewById(R.id.comment_ad_icon);
        this.adSourceText = cell.findViewById(R.id.comment_ad_source);
    }

    public void bind(TTFeedAd ad, int position) {
        if (PatchProxy.isSupport(new Object[]{ad, new Integer(position)}, this, patchRedirect, false, 9548, new Class[]{TTFeedAd.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ad, new Integer(position)}, this, patchRedirect, false, 9548, new Class[]{TTFeedAd.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // A null ad leaves the cell showing whatever the previous bind put there; likewise an
        // empty title keeps the title view's current text.
        if (ad == null) {
            return;
        }

        if (!TextUtils.isEmpty(ad.getTitle())) {
            this.titleView.setText(ad.getTitle());
        }
        // The info row is built from an obtained ItemInfo with style 3 and the ad label as its
        // title; bit 0x40 is always set, and 0x20 is added below.
        InfoLayout.ItemInfo info = InfoLayout.ItemInfo.obtain();
        info.style = 3;
        info.title = this.resources.getString(R.string.ad_label);
        info.flags |= 0x40;
        // The play icon is hidden for every ad; a video ad instead shows the SDK view inside
        // videoLayout.
        this.videoPlayIcon.setVisibility(View.GONE);
        // 展示广告视频
        if (ad.getImageMode() == 5) {
            View videoLayout = null;
            // On Wi-Fi the SDK view is requested with both flags true, otherwise with both false.
            NetworkUtils.NetworkType networkType = AppData.getInstance4().getNetworkType();
            if (networkType == NetworkUtils.NetworkType.WIFI) {
                videoLayout = ad.getAdView(true, true);
            } else {
                videoLayout = ad.getAdView(false, false);
            }
            Logger.e("CommentAdBigImageHolder", "bindCellRef: video = " + videoLayout);
            // Cleared first because the cell is reused. The SDK view is added only when it has no
            // parent, since an Android view can have only one; otherwise videoLayout stays empty
            // and keeps its earlier visibility.
            this.videoLayout.removeAllViews();
            if (videoLayout != null && videoLayout.getParent() == null) {
                this.videoLayout.addView(videoLayout);
                this.videoLayout.setVisibility(View.VISIBLE);
            }
        } else {
            this.videoLayout.removeAllViews();
            this.videoLayout.setVisibility(View.GONE);
        }

        // Without an icon or an icon URL, the avatar is hidden.
        String adIconUrl = ad.getIcon() != null ? ad.getIcon().getImageUrl() : null;
        this.adIcon.setVisibility(TextUtils.isEmpty(adIconUrl) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(adIconUrl)) {
            this.adIcon.setAvatarUrl(adIconUrl);
        }

        // 广告来源
        if (!TextUtils.isEmpty(ad.getSource())) {
            // The source text fills both the small source view and the label over the image; a
            // missing source uses the default string in both.
            this.adSourceText.setText(ad.getSource());
            this.largeImageText.setText(ad.getSource());
        } else {
            this.adSourceText.setText(R.string.comment_ad_default_source);
            this.largeImageText.setText(R.string.comment_ad_default_source);
        }

        // Shown here, and hidden again by bindImages if the ad has no images.
        this.largeImageLayout.setVisibility(View.VISIBLE);
        // 广告变现方式
        if (ad.getInteractionType() == 4
                || ad.getInteractionType() == 5) {
            // Download (4) and call (5) ads without a source show the ad label over the image and
            // skip flag 0x20. A type 4 ad with a source, or any other type, gets 0x20.
            if (TextUtils.isEmpty(ad.getSource())) {
                this.largeImageText.setText(this.resources.getString(R.string.ad_label));
            } else {
                info.flags |= 0x20;
            }
        } else {
            info.flags |= 0x20;
        }
        // Types 2 and 3 hide the gray area. Types 4 and 5 show it with a download-now or call-now
        // button. Any other type leaves the area's visibility as it was.
        switch (ad.getInteractionType()) {
            case 2:
            case 3:
                this.videoGrayArea.setVisibility(View.GONE);
                break;
            case 4: // 下载
                this.videoGrayArea.setVisibility(View.VISIBLE);
                this.updateButton(false, 0, this.resources.getString(R.string.landing_page_download_now));
                break;
            case 5: // 电话
                this.videoGrayArea.setVisibility(View.VISIBLE);
                this.updateButton(false, 0, this.resources.getString(R.string.ad_call_now));
                break;
        }

        // 兼容SDK点击事件
        List<View> clickViewList = new ArrayList<>();
        // The whole root is the click area and the button text is the creative area;
        // AdInteractionHandler reports the two with different creative flags.
        clickViewList.add(rootView);
        List<View> creativeViewList = new ArrayList<>();
        creativeViewList.add(this.adButtonText);
        ad.registerViewForInteraction((ViewGroup) rootView, clickViewList,
                creativeViewList, new AdInteractionHandler(this));

        this.infoLayout.setInfo(info);
        this.bindImages(ad);
        // Replaces this holder's entry in downloadListeners, so callbacks still arriving on the
        // previous listener no longer touch the button.
        setupDownloadListener(ad);
        bindDislike(position, ad);

        // The listener removes itself on its first pre-draw, so adding it on every bind recomputes
        // the touch area once per bind.
        this.rootView.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    /**
     * Pads and centers the dislike icon and attaches a listener that captures this bind's
     * position, so a click reports the position the cell had when last bound.
     */
    private void bindDislike(int position, TTFeedAd ad) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), ad}, this, patchRedirect, false, 9549, new Class[]{int.class, TTFeedAd.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position), ad}, this, patchRedirect, false, 9549, new Class[]{Integer.TYPE, TTFeedAd.class}, Void.TYPE);
            return;
        }
        int paddingLeft = (int) ViewUtils.dip2Px(this.context, 10.0F);
        int paddingTop = (int) ViewUtils.dip2Px(this.context, 2.0F);
        int paddingBottom = (int) ViewUtils.dip2Px(this.context, 2.0F);

        this.infoLayout.dislikeIcon.setScaleType(ImageView.ScaleType.CENTER);
        this.infoLayout.dislikeParams.leftMargin = (int) ViewUtils.dip2Px(this.context, 10.0F);
        this.infoLayout.dislikeIcon.setPadding(paddingLeft, paddingTop, 0, paddingBottom);

        this.infoLayout.setDislikeOnClickListener(new DislikeClickListener(this, ad, position));
    }

    private void setupDownloadListener(TTFeedAd ad) {
        if (PatchProxy.isSupport(new Object[]{ad}, this, patchRedirect, false, 9550, new Class[]{TTFeedAd.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ad}, this, patchRedirect, false, 9550, new Class[]{TTFeedAd.class}, Void.TYPE);
            return;
        }
        // A new listener per bind starts with both reporting flags false, so a rebound cell counts
        // no earlier start or finish.
        TTAppDownloadListener listener = new AdDownloadListener(this, ad);
        this.downloadListeners.put(this, listener);
        ad.setDownloadListener(listener);
    }

    /**
     * True shows the progress bar at the given progress on a transparent background with ssxinzi8
     * text. False hides the bar, resets it to 0 and uses the begin-button background with ssxinzi6
     * text. In both cases the text is set and shown.
     */
    public void updateButton(boolean isProcessingOrPause, int progress, String text) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isProcessingOrPause ? (byte) 1 : (byte) 0), new Integer(progress), text}, this, patchRedirect, false, 9551, new Class[]{Boolean.TYPE, Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isProcessingOrPause ? (byte) 1 : (byte) 0), new Integer(progress), text}, this, patchRedirect, false, 9551, new Class[]{Boolean.TYPE, Integer.TYPE, String.class}, Void.TYPE);
            return;
        }
        // The themed resource ids below are chosen by AppData's isVivoSupported value.
        boolean isNightMode = AppData.getInstance4().isVivoSupported();
        ViewUtils.setText(this.adButtonText, text);
        ViewUtils.setViewVisibility(this.adButtonText, View.VISIBLE);
        if (isProcessingOrPause) { // 下载中或暂停中
            ViewUtils.setViewVisibility(this.adProgressBar, View.VISIBLE);
            this.adProgressBar.setProgress(progress);

            this.adButtonText.setTextColor(this.resources.getColor(ThemeResources.getThemedResId(R.color.ssxinzi8, isNightMode)));
            ViewUtils.setViewBackgroundResource(this.adProgressLayout, ThemeResources.getThemedResId(R.color.transparent, isNightMode));
        } else {
            ViewUtils.setViewVisibility(this.adProgressBar, View.GONE);
            this.adProgressBar.setProgress(0);

            this.adButtonText.setTextColor(this.resources.getColor(ThemeResources.getThemedResId(R.color.ssxinzi6, isNightMode)));
            ViewUtils.setViewBackgroundResource(this.adProgressLayout, ThemeResources.getThemedResId(R.drawable.ad_action_btn_begin_bg, isNightMode));
        }
    }

    public void bindImages(TTFeedAd ad) {
        if (PatchProxy.isSupport(new Object[]{ad}, this, patchRedirect, false, 9552, new Class[]{TTFeedAd.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ad}, this, patchRedirect, false, 9552, new Class[]{TTFeedAd.class}, Void.TYPE);
            return;
        }
        List<ImageInfo> imageInfos = WangMengAdUtils.getImageInfos(ad);
        if (imageInfos != null && !imageInfos.isEmpty()) {
            this.imageInfo = imageInfos.get(0);
        } else {
            // Without images the image area is hidden, but imageInfo keeps its previous value and
            // is still used below for sizing and loading.
            this.largeImageLayout.setVisibility(View.GONE);
        }

        // The image spans the screen width and is at most as high as it is wide.
        int imageWidth = com.bytedance.common.utility.ViewUtils.getScreenWidth(this.context);
        int imgHeight = MediaUtils.computeImageHeight(this.imageInfo, imageWidth, false, imageWidth);

        // The image and video containers get the same computed height; the width argument is
        // passed as -3 to both.
        ViewUtils.updateLayout(largeImage, -3, imgHeight);
        ViewUtils.updateLayout(this.videoLayout, -3, imgHeight);
        this.visible = false;
        MediaUtils.setImageInfo(this.largeImage, this.imageInfo);
        refreshImage();
    }

    @Override
    public void refreshImage() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 9553, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 9553, new Class[0], Void.TYPE);
            return;
        }
        // Loads from the ImageInfo stored under tag_image_info on largeImage, not from the
        // imageInfo field; an empty tag loads nothing.
        ImageInfo img = (ImageInfo) this.largeImage.getTag(R.id.tag_image_info);
        if (img != null) {
            ImageInfoUtils.loadImage(this.largeImage, img);
        }
    }

    @Override
    public void unbind() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 9554, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 9554, new Class[0], Void.TYPE);
            return;
        }
        // Only the info row is cleared; the downloadListeners entry and videoLayout content stay
        // until the next bind replaces them.
        this.infoLayout.clearInfo();
    }
}
