/*
 * Binds a feed cell whose TTFeedAd shows a large image, an optional embedded video, source text,
 * an icon and an action button. bindViews must run first to find the views in the layout from
 * getLayoutId. bindData then fills them from cellRef.ttFeedAd, sizes the image and video area
 * through bindImages, and registers the SDK click views and a fresh AdVideoDownloadListener. That
 * listener and bindData both draw the button through updateActionButton. A reusable flag, shared
 * with the caller through an AtomicBoolean, decides whether the large image loads at once or waits
 * for a later refreshImage call.
 */
package com.ss.android.article.base.feature.feed.ad.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ad.wangmeng.WangMengAdUtils;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.feed.FeedItemCallback;
import com.ss.android.article.base.feature.feed.FeedCellBindable;
import com.ss.android.article.base.feature.feed.FeedCellRecyclable;
import com.ss.android.article.base.feature.model2.CellRef;
import com.ss.android.article.base.utils.ImageInfoUtils;
import com.ss.android.article.base.utils.MediaUtils;
import com.ss.android.action.DiggBuryController;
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

public class AdVideoImageHolder extends AbsFeedAdHolder implements FeedCellBindable, FeedCellRecyclable {
    public static ChangeQuickRedirect changeQuickRedirect;

    private View rootView;
    private ViewGroup largeImageLayout;
    private AsyncImageView largeImage;
    private TextView titleView;
    private ViewGroup videoLayout;
    private TextView labelView;
    private TextView sourceNameView;
    private ViewGroup bottomLayout;
    private TextView avatarView;
    private AsyncImageView avatarImage;
    private ViewGroup buttonLayout;
    private TextView actionTextView;
    private ProgressBar progressBar;

    private CellRef feedItem;
    /**
     * Left unchanged when an ad has no images, so sizing and the image tag then use the value from
     * the earlier bind, which is null on the first bind.
     */
    private ImageInfo imageInfo;
    /**
     * This is the same AtomicBoolean passed to the superclass. It is read at each bindImages call,
     * so changing it only affects binds that come after.
     */
    private AtomicBoolean reusable;
    private boolean largeImageCached;

    /**
     * Passes every argument on to AbsFeedAdHolder and keeps its own reference to reusable for
     * bindImages; a null reusable is treated as false there.
     */
    public AdVideoImageHolder(Context context, DisplayHelper resolution, FeedItemCallback feedCallback, DiggBuryController diggAction, int cellType, FeedAdapterCallback adapterCallback, int padTop, int padLeft, int dp49, int largeImageMargin, int largeImageRadius, AtomicBoolean reusable, Map<AbsFeedAdHolder, TTAppDownloadListener> downloadListeners) {
        super(context, resolution, feedCallback, diggAction, cellType, adapterCallback, padTop, padLeft, dp49, largeImageMargin, largeImageRadius, reusable, downloadListeners);
        this.reusable = reusable;
    }

    public int getLayoutId() {
        return R.layout.ad_video_category_big_img_layout;
    }

    /**
     * Caches the views by id. Every view field stays null until this runs, and bindData,
     * bindImages and updateActionButton use them without null checks.
     */
    public void bindViews(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 12658, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 12658, new Class[]{View.class}, Void.TYPE);
        } else {
            rootView = view.findViewById(R.id.root);
            largeImageLayout = view.findViewById(R.id.ad_large_image_layout);
            largeImage = view.findViewById(R.id.large_image);
            titleView = view.findViewById(R.id.ad_title);
            videoLayout = view.findViewById(R.id.video_layout);
            avatarView = view.findViewById(R.id.ad_avatar_tv);
            sourceNameView = view.findViewById(R.id.ad_source_tv_name);
            bottomLayout = view.findViewById(R.id.ad_bottom_layout);
            buttonLayout = view.findViewById(R.id.ad_btn_layout);
            progressBar = view.findViewById(R.id.app_ad_progress);
            actionTextView = view.findViewById(R.id.ad_tv);
            avatarImage = view.findViewById(R.id.ad_avatar_img);
            labelView = view.findViewById(R.id.ad_label);
        }
    }

    public void bindData(CellRef cellRef, int position) {
        if (PatchProxy.isSupport(new Object[]{cellRef, position}, this, changeQuickRedirect, false, 12659, new Class[]{CellRef.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cellRef, position}, this, changeQuickRedirect, false, 12659, new Class[]{CellRef.class, int.class}, Void.TYPE);
        } else {
            // cellRef.ttFeedAd must be set, because its methods are called below without a null
            // check.
            feedItem = cellRef;
            TTFeedAd ad = cellRef.ttFeedAd;

            titleView.setText(ad.getTitle());
            // When WangMengAdUtils.isEnabled() is true, the title gets a prefix, so "Sunny" shows
            // as "WM-Sunny".
            if (WangMengAdUtils.isEnabled()) {
                titleView.setText("WM-" + titleView.getText());
            }

            bindImages(ad);

            // The avatar text falls back to the ad_label string when the source is null or empty,
            // while sourceNameView below takes the source as it is.
            if (!TextUtils.isEmpty(ad.getSource())) {
                avatarView.setText(ad.getSource());
            } else {
                avatarView.setText(resources.getString(R.string.ad_label));
            }

            sourceNameView.setText(ad.getSource());

            buttonLayout.setVisibility(View.VISIBLE);
            labelView.setText(resources.getString(R.string.ad_label));
            labelView.setTextColor(AppData.inst().getAppSettings().getAdLabelColor());

            // Cases 2 and 3 share one label. Any other type leaves the button text and style from
            // the previous updateActionButton call, because there is no default branch.
            switch (ad.getInteractionType()) {
                case 2:
                case 3:
                    updateActionButton(false, 0, resources.getString(R.string.ad_all_content));
                    break;
                case 4: // app download
                    updateActionButton(false, 0, resources.getString(R.string.ad_download_now));
                    break;
                case 5: // dial-up
                    updateActionButton(false, 0, resources.getString(R.string.ad_call_now));
                    break;
            }

            // The root is passed as the click view and the action text as the creative view. The
            // SDK's callbacks for them reach a new AdVideoInteractionListener.
            List<View> clickViews = new ArrayList<>();
            clickViews.add(rootView);

            List<View> creativeViews = new ArrayList<>();
            creativeViews.add(actionTextView);

            ad.registerViewForInteraction((ViewGroup) rootView, clickViews, creativeViews, new AdVideoInteractionListener(this));
            // Runs after the interaction setup. The new listener replaces this holder's entry in
            // downloadListeners, which silences the listener from any earlier bind.
            registerDownloadListener(ad);

            View video = null;
            // video
            if (ad.getImageMode() == 5) {
                if (networkMonitor.getNetworkType() == NetworkUtils.NetworkType.WIFI) {
                    video = ad.getAdView(true, true);
                } else {
                    video = ad.getAdView(false, false);
                }
                Logger.e("AdVideoImageHolder", "bindData: video = " + video);
                // The layout is cleared first, so a rebound holder never keeps the previous ad's
                // view.
                videoLayout.removeAllViews();
                // A view that already has a parent is skipped, because ViewGroup.addView throws
                // IllegalStateException for it. In that case, and when video is null, the layout
                // stays empty and its visibility is left as it was.
                if (video != null && video.getParent() == null) {
                    videoLayout.setVisibility(View.VISIBLE);
                    videoLayout.addView(video);
                }
            } else {
                videoLayout.removeAllViews();
                videoLayout.setVisibility(View.GONE);
            }

            // The icon is shown only when WangMengAdUtils returns a non-null ImageInfo that
            // reports isValid; otherwise the image view is hidden.
            ImageInfo icon = WangMengAdUtils.getIconInfo(ad);
            if (icon != null && icon.isValid()) {
                avatarImage.setVisibility(View.VISIBLE);
                ImageInfoUtils.loadImage(avatarImage, icon);
            } else {
                avatarImage.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Draws the action button in one of two styles. While downloading, the bar is visible at
     * progress, with ssxinzi8 text on a transparent background. Otherwise the bar is hidden and
     * reset to 0, and the text uses ssxinzi6 on ad_action_btn_begin_bg.
     */
    public void updateActionButton(boolean isDownloading, int progress, String text) {
        // The boolean goes to PatchProxy as a byte, 1 for true and 0 for false, while its class
        // entry stays boolean.class.
        if (PatchProxy.isSupport(new Object[]{(byte) (isDownloading ? 1 : 0), progress, text}, this, changeQuickRedirect, false, 12660, new Class[]{boolean.class, int.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{(byte) (isDownloading ? 1 : 0), progress, text}, this, changeQuickRedirect, false, 12660, new Class[]{boolean.class, int.class, String.class}, Void.TYPE);
        } else {
            // Each color and background id passes through ThemeResources.getResId with this flag
            // before it is used.
            boolean vivoSupported = AppData.inst().isVivoSupported();
            ViewUtils.setText(actionTextView, text);
            ViewUtils.setViewVisibility(actionTextView, View.VISIBLE);
            if (isDownloading) {
                ViewUtils.setViewVisibility(progressBar, View.VISIBLE);
                progressBar.setProgress(progress);

                actionTextView.setTextColor(resources.getColor(ThemeResources.getResId(R.color.ssxinzi8, vivoSupported)));
                ViewUtils.setViewBackgroundResource(buttonLayout, ThemeResources.getResId(R.color.transparent, vivoSupported));
            } else {
                ViewUtils.setViewVisibility(progressBar, View.GONE);
                progressBar.setProgress(0);

                actionTextView.setTextColor(resources.getColor(ThemeResources.getResId(R.color.ssxinzi6, vivoSupported)));
                ViewUtils.setViewBackgroundResource(buttonLayout, ThemeResources.getResId(R.drawable.ad_action_btn_begin_bg, vivoSupported));
            }
        }
    }

    public void bindImages(TTFeedAd ad) {
        if (PatchProxy.isSupport(new Object[]{ad}, this, changeQuickRedirect, false, 12661, new Class[]{TTFeedAd.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ad}, this, changeQuickRedirect, false, 12661, new Class[]{TTFeedAd.class}, Void.TYPE);
        } else {
            // A null AtomicBoolean counts as not reusable.
            boolean reusable = this.reusable != null && this.reusable.get();

            List<ImageInfo> imageList = WangMengAdUtils.getImageInfos(ad);

            // Only the first image is used; a null or empty list keeps imageInfo from the last
            // bind.
            if (imageList != null && !imageList.isEmpty()) {
                imageInfo = imageList.get(0);
            }

            // The height comes from MediaUtils.computeImageHeight on the chosen image,
            // this.imageWidth and this.imageMaxWidth. The same height is applied to the image and
            // to the video layout, so both take the same vertical space.
            int largeHeight = MediaUtils.computeImageHeight(imageInfo,
                    this.imageWidth,
                    false,
                    this.imageMaxWidth);
            ViewUtils.updateLayout(largeImage, -3, largeHeight);
            ViewUtils.updateLayout(videoLayout, -3, largeHeight);

            // When not reusable, the image info is set and refreshImage loads it now. When
            // reusable, the info is only set and largeImageCached becomes true, so loading waits
            // for a later refreshImage call.
            if (!reusable) {
                largeImageCached = false;
                MediaUtils.setImageInfo(largeImage, imageInfo);
                refreshImage();
            } else {
                largeImageCached = true;
                MediaUtils.setImageInfo(largeImage, imageInfo);
            }
        }
    }

    @Override
    public void refreshImage() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12662, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12662, new Class[0], Void.TYPE);
        } else {
            // Loads whatever ImageInfo is stored under R.id.tag_image_info on largeImage; if none
            // is stored there, nothing is loaded.
            ImageInfo imageInfo = (ImageInfo) largeImage.getTag(R.id.tag_image_info);
            if (imageInfo != null) {
                ImageInfoUtils.loadImage(largeImage, imageInfo);
            }
        }
    }

    private void registerDownloadListener(TTFeedAd movie) {
        if (PatchProxy.isSupport(new Object[]{movie}, this, changeQuickRedirect, false, 12663, new Class[]{TTFeedAd.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{movie}, this, changeQuickRedirect, false, 12663, new Class[]{TTFeedAd.class}, Void.TYPE);
        } else {
            // A new listener is made on every bind. It is put into the map before it is handed to
            // the ad, so its first callback already passes isActiveListener.
            AdVideoDownloadListener listener = new AdVideoDownloadListener(this);
            downloadListeners.put(this, listener);
            movie.setDownloadListener(listener);
        }
    }

    @Override
    public void unbind() {
    }
}
