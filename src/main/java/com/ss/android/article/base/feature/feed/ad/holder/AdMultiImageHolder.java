/*
 * Binds a feed advertisement to a cell that shows a title, three images, an info row and an action
 * bar. bindViews must run first: it looks up every view field and applies fixed spacing, colours
 * and text styles. bindData then fills those views from the CellRef's TTFeedAd by calling
 * loadImages, bindInteraction and bindDislike. bindInteraction may store a download listener in
 * the shared downloadListeners map, keyed by this holder. bindData also registers the views with
 * the ad for interaction callbacks and adds a pre-draw listener that widens the dislike icon's
 * touch area. unbind clears the info row when the cell is recycled.
 */
package com.ss.android.article.base.feature.feed.ad.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.action.DiggBuryController;
import com.ss.android.ad.wangmeng.WangMengAdUtils;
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

public class AdMultiImageHolder extends AbsFeedAdHolder implements FeedCellBindable, FeedCellRecyclable {
    /**
     * Passed to every PatchProxy check below; when isSupport returns true, the method's body is
     * skipped and accessDispatch runs instead.
     */
    public static ChangeQuickRedirect patchRedirect8;
    public AsyncImageView firstImage;
    private boolean imageReady;
    public InfoLayout infoLayout;
    /**
     * Read only by loadImages, where a null reference counts the same as false.
     */
    private AtomicBoolean loadFlag;
    private CellRef mRef;
    public View multiImageLayout;
    public AsyncImageView secondImage;
    public AsyncImageView thirdImage;
    private TextView titleView;
    /**
     * The first three images from the last loadImages that found at least three; they keep their
     * old values when a later ad yields fewer.
     */
    private ImageInfo urlInfo1;
    private ImageInfo urlInfo2;
    private ImageInfo urlInfo3;
    public ViewGroup actionInfoLayout;
    public RelativeLayout actionButtonLayout;
    public ImageView actionIcon;
    public TextView actionText;
    public ProgressBar actionProgress;
    public View actionDivider;
    public TextView actionDesc;
    /**
     * Package-visible so InfoLayoutTouchDelegateListener can reach it; it is the ad's interaction
     * container and also hosts the dislike touch delegate.
     */
    View rootView;
    /**
     * One listener instance reused across binds; it removes itself on its first pre-draw, so
     * bindData adds it again each time.
     */
    private ViewTreeObserver.OnPreDrawListener preDrawListener = new InfoLayoutTouchDelegateListener(this);

    /**
     * Requires a non-null ref.ttFeedAd, which is dereferenced at once, and views already looked up
     * by bindViews.
     */
    public void bindData(CellRef ref, int position) {
        if (PatchProxy.isSupport(new Object[]{ref, new Integer(position)}, this, patchRedirect8, false, 12616, new Class[]{CellRef.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ref, new Integer(position)}, this, patchRedirect8, false, 12616, new Class[]{CellRef.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        Logger.debug("AdMultiImageHolder", "bindData() called with: ref = [" + ref + "], position = [" + position + "]");
        this.mRef = ref;
        TTFeedAd ad = ref.ttFeedAd;
        this.titleView.setText(ad.getTitle());
        // When WangMengAdUtils is enabled, the title gets a "WM-" prefix, so "Shoes" becomes
        // "WM-Shoes".
        if (WangMengAdUtils.isEnabled()) {
            this.titleView.setText("WM-" + this.titleView.getText());
        }
        loadImages(ad);
        // Adds bits 1, 8 and 64 (73 together) to the obtained item; bit 32 is decided below.
        InfoLayout.ItemInfo info = InfoLayout.ItemInfo.obtain();
        info.flags |= 1;
        info.name = ad.getSource();
        info.style = 3;
        info.title = this.resources.getString(R.string.ad_label);
        info.flags |= 8;
        info.flags |= 64;
        // The 1000L literal makes the product long, so a cursorTime of 5 is passed as 5000 and
        // large values do not wrap as int.
        info.extra = this.timeFormatter.formatTime(ref.cursorTime * 1000L);
        // Must run before the tag logic below, which may overwrite the actionDesc text that
        // bindInteraction sets to the source.
        bindInteraction(ad);
        // Bit 32 is set in every case but one: type 4 or 5 ads with an empty source, which show
        // the ad label in actionDesc instead. Type 4 with source "" leaves flags at 73, while type
        // 4 with a source, or type 2, ends at 105.
        boolean showAdTag = false;
        if (ad.getInteractionType() == 4 || ad.getInteractionType() == 5) {
            if (TextUtils.isEmpty(ad.getSource())) {
                this.actionDesc.setText(this.resources.getString(R.string.ad_label));
                showAdTag = true;
            } else {
                info.flags |= 32;
            }
        }
        if (!showAdTag) {
            info.flags |= 32;
        }
        // The whole root is passed as the creative view, and only the description and action text
        // as click views. Callbacks go to AdMultiImageInteractionListener, which logs them through
        // this holder.
        List<View> creativeViews = new ArrayList<>();
        creativeViews.add(this.rootView);
        List<View> clickViews = new ArrayList<>();
        clickViews.add(this.actionDesc);
        clickViews.add(this.actionText);
        ad.registerViewForInteraction((ViewGroup) this.rootView, creativeViews, clickViews, new AdMultiImageInteractionListener(this));
        // Applied only after bit 32 is settled, so the row gets the final flags.
        this.infoLayout.setInfo(info);
        bindDislike(ad, position);
        // Added on every bind because the listener removes itself after one pre-draw; the touch
        // rectangle is then computed from the laid-out icon.
        this.rootView.getViewTreeObserver().addOnPreDrawListener(this.preDrawListener);
    }

    /**
     * The dislike dialog may be null; the click listener still receives it and falls back to the
     * feed callback in that case.
     */
    private void bindDislike(TTFeedAd ad, int position) {
        if (PatchProxy.isSupport(new Object[]{ad, new Integer(position)}, this, patchRedirect8, false, 12617, new Class[]{TTFeedAd.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ad, new Integer(position)}, this, patchRedirect8, false, 12617, new Class[]{TTFeedAd.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        TTAdDislike dislikeDialog = ad.getDislikeDialog();
        if (dislikeDialog != null) {
            // Choosing a reason reports the position captured here to the feed callback.
            dislikeDialog.setDislikeInteractionCallback(new DislikeSelectionCallback(this, position));
        }
        // Padding of 20 dp on the left and 2 dp top and bottom enlarges the icon's own box, and
        // CENTER keeps the image unscaled in the middle of it.
        int iconPadding = (int) ViewUtils.dip2Px(this.context, 20.0f);
        int paddingVertical = (int) ViewUtils.dip2Px(this.context, 2.0f);
        int extraHitSize = (int) ViewUtils.dip2Px(this.context, 2.0f);
        this.infoLayout.dislikeIcon.setScaleType(ImageView.ScaleType.CENTER);
        this.infoLayout.dislikeParams.leftMargin = 0;
        this.infoLayout.dislikeIcon.setPadding(iconPadding, paddingVertical, 0, extraHitSize);
        this.infoLayout.setDislikeOnClickListener(new DislikeClickListener(this, dislikeDialog, position));
    }

    /**
     * Types 2 and 3 hide the action bar, type 4 shows a download action and registers a download
     * listener, and type 5 shows a call action. Any other type leaves the bar's visibility as an
     * earlier bind or bindViews left it, which matters for recycled cells.
     */
    private void bindInteraction(TTFeedAd nativeAd) {
        if (PatchProxy.isSupport(new Object[]{nativeAd}, this, patchRedirect8, false, 12618, new Class[]{TTFeedAd.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{nativeAd}, this, patchRedirect8, false, 12618, new Class[]{TTFeedAd.class}, Void.TYPE);
            return;
        }
        switch (nativeAd.getInteractionType()) {
            case 2:
            case 3:
                this.actionInfoLayout.setVisibility(View.GONE);
                break;
            case 4:
                this.actionInfoLayout.setVisibility(View.VISIBLE);
                // Only actionIcon is null-checked; the other action views are used as bindViews
                // found them.
                if (this.actionIcon != null) {
                    this.actionIcon.setImageResource(ThemeResources.passThroughResId(R.drawable.ad_download_icon_bg, this.appConfig.isVivoSupported()));
                }
                this.actionDesc.setText(nativeAd.getSource());
                this.actionText.setText(this.context.getString(R.string.download_now));
                bindDownloadListener(nativeAd);
                break;
            case 5:
                this.actionInfoLayout.setVisibility(View.VISIBLE);
                if (this.actionIcon != null) {
                    this.actionIcon.setImageResource(ThemeResources.passThroughResId(R.drawable.ad_phone_icon_bg, this.appConfig.isVivoSupported()));
                }
                this.actionDesc.setText(nativeAd.getSource());
                this.actionText.setText(this.context.getString(R.string.call_now));
                break;
            default:
                break;
        }
    }

    /**
     * Creates a fresh listener on each bind and stores it under this holder in the shared map,
     * replacing any earlier entry, before handing it to the ad.
     */
    private void bindDownloadListener(TTFeedAd nativeAd) {
        if (PatchProxy.isSupport(new Object[]{nativeAd}, this, patchRedirect8, false, 12619, new Class[]{TTFeedAd.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{nativeAd}, this, patchRedirect8, false, 12619, new Class[]{TTFeedAd.class}, Void.TYPE);
        } else {
            AdDownloadListener adDLListener = new AdDownloadListener(this);
            this.downloadListeners.put(this, adDLListener);
            nativeAd.setDownloadListener(adDLListener);
        }
    }

    /**
     * Copies the first three ImageInfos from the ad onto the image views. When loadFlag is false
     * it then loads them at once through refreshImage; when true it sets imageReady and applies
     * the stored infos again without calling refreshImage.
     */
    public void loadImages(TTFeedAd ad) {
        if (PatchProxy.isSupport(new Object[]{ad}, this, patchRedirect8, false, 12620, new Class[]{TTFeedAd.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ad}, this, patchRedirect8, false, 12620, new Class[]{TTFeedAd.class}, Void.TYPE);
            return;
        }
        boolean startLoad = this.loadFlag != null ? this.loadFlag.get() : false;
        try {
            List<ImageInfo> imageInfos = WangMengAdUtils.getImageInfos(ad);
            // A null list or fewer than three entries leaves the fields and views untouched, and
            // any exception is printed and ignored so binding continues.
            if (imageInfos != null && imageInfos.size() >= 3) {
                this.urlInfo1 = imageInfos.get(0);
                this.urlInfo2 = imageInfos.get(1);
                this.urlInfo3 = imageInfos.get(2);
                MediaUtils.setImageInfo(this.firstImage, this.urlInfo1);
                MediaUtils.setImageInfo(this.secondImage, this.urlInfo2);
                MediaUtils.setImageInfo(this.thirdImage, this.urlInfo3);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When loading has not been flagged, images are requested immediately.
        if (!startLoad) {
            this.imageReady = false;
            refreshImage();
            return;
        }
        this.imageReady = true;
        MediaUtils.setImageInfo(this.firstImage, this.urlInfo1);
        MediaUtils.setImageInfo(this.secondImage, this.urlInfo2);
        MediaUtils.setImageInfo(this.thirdImage, this.urlInfo3);
    }

    /**
     * Loads each image view from the ImageInfo stored under its tag_image_info tag; a view without
     * one is skipped, so the three views are handled independently.
     */
    @Override
    public void refreshImage() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect8, false, 12621, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect8, false, 12621, new Class[0], Void.TYPE);
            return;
        }
        ImageInfo info1 = (ImageInfo) this.firstImage.getTag(R.id.tag_image_info);
        if (info1 != null) {
            ImageInfoUtils.loadImage(this.firstImage, info1);
        }
        ImageInfo info2 = (ImageInfo) this.secondImage.getTag(R.id.tag_image_info);
        if (info2 != null) {
            ImageInfoUtils.loadImage(this.secondImage, info2);
        }
        ImageInfo info3 = (ImageInfo) this.thirdImage.getTag(R.id.tag_image_info);
        if (info3 != null) {
            ImageInfoUtils.loadImage(this.thirdImage, info3);
        }
    }

    /**
     * Layout inflated for this cell; bindViews expects it to contain every id it looks up.
     */
    public int getLayoutId() {
        return R.layout.ad_multi_img_layout;
    }

    /**
     * Only the info row is cleared; images, title and action bar keep their content until the next
     * bindData overwrites them.
     */
    @Override
    public void unbind() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect8, false, 12622, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect8, false, 12622, new Class[0], Void.TYPE);
        } else {
            this.infoLayout.clearInfo();
        }
    }

    /**
     * Passes every argument, including the load flag and the shared download listener map,
     * straight to the superclass; views are not looked up until bindViews.
     */
    public AdMultiImageHolder(Context context, DisplayHelper contentHelper, FeedItemCallback feedCallback, DiggBuryController diggController, int style, FeedAdapterCallback callback, int feedFavorFlashDelay, int kAdMarginSmallDivider, int kAdLeftPadding, int kAdMarginLargeDivider, int kAdMarginSmallDivider2, AtomicBoolean loadFlag2, Map<AbsFeedAdHolder, TTAppDownloadListener> map) {
        super(context, contentHelper, feedCallback, diggController, style, callback, feedFavorFlashDelay, kAdMarginSmallDivider, kAdLeftPadding, kAdMarginLargeDivider, kAdMarginSmallDivider2, loadFlag2, map);
    }

    public void bindViews(View itemView) {
        if (PatchProxy.isSupport(new Object[]{itemView}, this, patchRedirect8, false, 12615, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{itemView}, this, patchRedirect8, false, 12615, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // All view fields are assigned here, so this must run before bindData or bindDislike.
        this.rootView = itemView.findViewById(R.id.root);
        this.titleView = itemView.findViewById(R.id.title);
        this.multiImageLayout = this.rootView.findViewById(R.id.multi_image_layout);
        this.firstImage = this.multiImageLayout.findViewById(R.id.item_image_0);
        this.secondImage = this.multiImageLayout.findViewById(R.id.item_image_1);
        this.thirdImage = this.multiImageLayout.findViewById(R.id.item_image_2);
        this.infoLayout = itemView.findViewById(R.id.info_layout_group);
        this.actionInfoLayout = this.rootView.findViewById(R.id.action_ad_info_layout);
        // With the cell spacing change on, the action bar's bottom margin is 6 dp under max
        // spacing and 7 dp otherwise; only the last argument carries a dp value.
        if (this.appConfig.getAppSettings().isFeedCellSpacingChange()) {
            if (this.appConfig.getAppSettings().isMaxCellSpacingChange()) {
                ViewUtils.updateLayoutMargin(this.actionInfoLayout, -3, -3, -3, (int) ViewUtils.dip2Px(this.context, 6.0f));
            } else {
                ViewUtils.updateLayoutMargin(this.actionInfoLayout, -3, -3, -3, (int) ViewUtils.dip2Px(this.context, 7.0f));
            }
        }
        // Left padding of 8 dp, none on the other sides.
        this.actionInfoLayout.setBackgroundColor(this.resources.getColor(R.color.ssxinmian3));
        this.actionInfoLayout.setPadding((int) ViewUtils.dip2Px(this.context, 8.0f), 0, 0, 0);
        this.actionButtonLayout = this.actionInfoLayout.findViewById(R.id.ad_action_btn_layout);
        this.actionProgress = this.actionInfoLayout.findViewById(R.id.action_ad_progress);
        this.actionIcon = this.actionInfoLayout.findViewById(R.id.action_creative_ad_icon);
        this.actionText = this.actionInfoLayout.findViewById(R.id.action_ad_tv);
        this.actionDivider = this.actionInfoLayout.findViewById(R.id.action_ad_divider);
        this.actionDesc = this.actionInfoLayout.findViewById(R.id.action_ad_desc_tv);
        // The bar starts visible, with its divider and button shown; bindInteraction may hide it
        // for a given ad.
        this.actionInfoLayout.setVisibility(View.VISIBLE);
        this.actionText.setTextColor(this.resources.getColorStateList(ThemeResources.passThroughResId(R.color.ad_action_btn_open_creativity_bg, this.appConfig.isVivoSupported())));
        // setTextSize(float) uses scaled pixels, so the action text is 17 sp.
        this.actionText.setTextSize(17.0f);
        ViewUtils.setViewBackgroundResource(this.actionButtonLayout, ThemeResources.passThroughResId(R.color.transparent, this.appConfig.isVivoSupported()));
        this.actionDivider.setVisibility(View.VISIBLE);
        this.actionButtonLayout.setVisibility(View.VISIBLE);
        // Same spacing switch as above: the title's top margin is 10 or 12 dp, and the info row
        // gets 5 or 6 dp on top and 6 or 7 dp below.
        if (this.appConfig.getAppSettings().isFeedCellSpacingChange()) {
            if (this.appConfig.getAppSettings().isMaxCellSpacingChange()) {
                ViewUtils.updateLayoutMargin(this.titleView, -3, (int) ViewUtils.dip2Px(this.context, 10.0f), -3, -3);
                ViewUtils.updateLayoutMargin(this.infoLayout, -3, (int) ViewUtils.dip2Px(this.context, 5.0f), -3, (int) ViewUtils.dip2Px(this.context, 6.0f));
            } else {
                ViewUtils.updateLayoutMargin(this.titleView, -3, (int) ViewUtils.dip2Px(this.context, 12.0f), -3, -3);
                ViewUtils.updateLayoutMargin(this.infoLayout, -3, (int) ViewUtils.dip2Px(this.context, 6.0f), -3, (int) ViewUtils.dip2Px(this.context, 7.0f));
            }
        }
        // The icon size limits come from superclass fields.
        this.infoLayout.setSourceIconHeight(this.sourceIconHeight);
        this.infoLayout.setSourceIconMaxWidth(this.sourceIconMaxWidth);
        // These params take effect only if the info
        // layout's parent is a LinearLayout.
        LinearLayout.LayoutParams infoLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The left margin uses the feed item margin, top and bottom use the small title gap, and
        // the right uses the outside padding.
        infoLayoutParams.setMargins(this.context.getResources().getDimensionPixelOffset(R.dimen.feed_item_horizontal_margin), this.context.getResources().getDimensionPixelOffset(R.dimen.feed_info_layout_title_gap_small), this.context.getResources().getDimensionPixelOffset(R.dimen.list_item_horizontal_outside_padding), this.context.getResources().getDimensionPixelOffset(R.dimen.feed_info_layout_title_gap_small));
        this.infoLayout.setLayoutParams(infoLayoutParams);
        applyTextStyle(this.titleView);
    }
}
