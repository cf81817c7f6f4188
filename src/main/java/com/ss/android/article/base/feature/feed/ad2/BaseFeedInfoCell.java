/*
 * Binds a feed ad cell's views according to a display type (1 to 4) that subclasses return from
 * applyMultiImageAdTheme: 1 right image, 2 large image, 3 multi-image, 4 creative right image.
 * initLayout inflates the image section for a type. updateVisibilityByType shows that type's group
 * of layouts. bindFeedItem puts images in, and bindAdLayout sets the info row's margins and
 * content. setLayoutStyle points the shared action-ad fields at one view set. A shared
 * AtomicBoolean passed in at construction decides at each bind whether images load now or are only
 * attached, and the outcome is kept in loaded. unbind and clearImageTags reset every group before
 * the holder is reused.
 */
package com.ss.android.article.base.feature.feed.ad2;

import android.content.Context;
import android.os.Build;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.action.DiggBuryController;
import com.ss.android.ad.model.lbs.AdLbsInfo;
import com.ss.android.article.base.feature.feed.FeedItemCallback;
import com.ss.android.article.base.feature.feed.FeedCellBindable;
import com.ss.android.article.base.feature.feed.activity.InfoLayout;
import com.ss.android.article.base.feature.feed.adclick.AdClickListenerFactory;
import com.ss.android.article.base.feature.model2.CellRef;
import com.ss.android.article.base.feature.model.ad.feed.FeedAd;
import com.ss.android.article.base.utils.ImageInfoUtils;
import com.ss.android.article.base.utils.MediaUtils;
import com.ss.android.article.weather.R;
import com.ss.android.common.util.DisplayHelper;
import com.ss.android.image.model.ImageInfo;
import com.ss.android.newmedia.browser.FeedAdapterCallback;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BaseFeedInfoCell extends FeedCellViewHolder implements FeedCellBindable {
    /**
     * Kept from the constructor. The visibility and binding switches ask applyMultiImageAdTheme()
     * instead, and initLayout, setInfoText and setLayoutStyle take the type as a parameter.
     */
    protected int displayType;
    /**
     * Static hook shared by all instances. Each guarded method passes it to PatchProxy.isSupport
     * with its own id, and runs PatchProxy.accessDispatch instead of its own body when that check
     * succeeds.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public BaseFeedInfoCell(Context context, DisplayHelper displayHelper, FeedItemCallback callback,
                            DiggBuryController controller, int layoutId, FeedAdapterCallback adapterCallback,
                            int widthMode, int horizontalMargin, int verticalMargin, int largeImageHeight, int displayType, AtomicBoolean flag) {
        // Same as the full constructor with flag2 set to 0.
        this(context, displayHelper, callback, controller, layoutId, adapterCallback, widthMode, horizontalMargin,   verticalMargin,
                largeImageHeight, displayType, flag, 0);
    }

    /**
     * The image, margin and flag2 arguments go to the superclass, and this class keeps only
     * displayType and loadingFlag. flag may be null; bindFeedItem then treats loading as not
     * interrupted.
     */
    public BaseFeedInfoCell(Context context, DisplayHelper displayHelper, FeedItemCallback callback,
                            DiggBuryController controller, int layoutId, FeedAdapterCallback adapterCallback,
                            int widthMode, int horizontalMargin, int verticalMargin, int largeImageHeightRatio, int displayType, AtomicBoolean flag, int flag2) {
        super(context, displayHelper, callback, controller, layoutId, adapterCallback, widthMode, horizontalMargin, verticalMargin, largeImageHeightRatio, flag2);
        this.displayType = displayType;
        this.loadingFlag = flag;
    }

    /**
     * Used by bindAdLayout to build the LBS click listener. It is public and is not assigned
     * anywhere in this class.
     */
    public FeedAd feedAd;
    /**
     * Read once at the start of each bindFeedItem. When it is true, images are only attached to
     * their views and are not loaded.
     */
    AtomicBoolean loadingFlag;
    /**
     * Set by bindFeedItem: false after a bind that loaded images, true after a bind that only
     * attached them. It is exposed through isVisible and setVisible.
     */
    boolean loaded;

    /**
     * Built once per holder around this cell. bindAdLayout sets dislikeClickListener on whichever
     * info layout it fills, on every call.
     */
    final View.OnClickListener dislikeClickListener = new CellActionListener(this);
    final View.OnClickListener closeClickListener = new CellActionListener(this);
    /**
     * Set on rootLayout by applyMultiImageTheme and removed again in unbind.
     */
    final View.OnClickListener labelClickListener = new CellClickListener(this);

    /**
     * Switches between the large-image and right-image layouts, while both action layouts are made
     * visible whatever show is. For example, show=true leaves largeImageAdInfoLayout and
     * largeImageLayout visible and rightImageAdLayout gone.
     */
    public void setInfoVisible(boolean show) {
        // The same redirect check opens most methods below; only the else branch holds this
        // class's own behaviour.
        if (PatchProxy.isSupport(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12311, new Class[]{boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12311, new Class[]{boolean.class}, Void.TYPE);
        } else {
            ViewUtils.setViewVisibility(largeImageAdInfoLayout, show ? View.VISIBLE : View.GONE);
            ViewUtils.setViewVisibility(largeImageLayout, show ? View.VISIBLE : View.GONE);
            ViewUtils.setViewVisibility(rightImageAdLayout, show ? View.GONE : View.VISIBLE);
            ViewUtils.setViewVisibility(firstActionAdLayout, View.VISIBLE);
            ViewUtils.setViewVisibility(secondActionAdLayout, View.VISIBLE);
        }
    }

    /**
     * Sets every layout group in one pass so that only the groups of the current theme stay
     * visible. This way a recycled holder drops whatever a previous type showed.
     */
    public void updateVisibilityByType() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12312, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12312, new Class[0], Void.TYPE);
        } else {
            //先设置所有View的可见性
            switch (applyMultiImageAdTheme()) {
                // Right-image type: info row, right image and the first action row.
                case 1:
                    ViewUtils.setViewVisibility(infoLayout, View.VISIBLE);
                    ViewUtils.setViewVisibility(rightImageAdLayout, View.VISIBLE);
                    ViewUtils.setViewVisibility(firstActionAdLayout, View.VISIBLE);

                    ViewUtils.setViewVisibility(largeImageAdInfoLayout, View.GONE);
                    ViewUtils.setViewVisibility(largeImageLayout, View.GONE);
                    ViewUtils.setViewVisibility(secondActionAdLayout, View.GONE);

                    ViewUtils.setViewVisibility(creativityInfoLayout, View.GONE);
                    ViewUtils.setViewVisibility(rightImageAdCreativityLayout, View.GONE);
                    ViewUtils.setViewVisibility(creativityActionAdLayout, View.GONE);

                    ViewUtils.setViewVisibility(multiImageAdLayout, View.GONE);
                    break;
                // Large-image type: info row, large image with its ad info, and the second action
                // row.
                case 2:
                    ViewUtils.setViewVisibility(rightImageAdLayout, View.GONE);
                    ViewUtils.setViewVisibility(firstActionAdLayout, View.GONE);

                    ViewUtils.setViewVisibility(infoLayout, View.VISIBLE);
                    ViewUtils.setViewVisibility(largeImageAdInfoLayout, View.VISIBLE);
                    ViewUtils.setViewVisibility(largeImageLayout, View.VISIBLE);
                    ViewUtils.setViewVisibility(secondActionAdLayout, View.VISIBLE);

                    ViewUtils.setViewVisibility(creativityInfoLayout, View.GONE);
                    ViewUtils.setViewVisibility(rightImageAdCreativityLayout, View.GONE);
                    ViewUtils.setViewVisibility(creativityActionAdLayout, View.GONE);

                    ViewUtils.setViewVisibility(multiImageAdLayout, View.GONE);
                    break;
                // Multi-image type: info row and image grid. It reuses creativityActionAdLayout,
                // which matches setLayoutStyle mapping 3 and 4 to the same creativity view set.
                case 3:
                    ViewUtils.setViewVisibility(rightImageAdLayout, View.GONE);
                    ViewUtils.setViewVisibility(firstActionAdLayout, View.GONE);

                    ViewUtils.setViewVisibility(largeImageAdInfoLayout, View.GONE);
                    ViewUtils.setViewVisibility(largeImageLayout, View.GONE);
                    ViewUtils.setViewVisibility(secondActionAdLayout, View.GONE);

                    ViewUtils.setViewVisibility(creativityInfoLayout, View.GONE);
                    ViewUtils.setViewVisibility(rightImageAdCreativityLayout, View.GONE);

                    ViewUtils.setViewVisibility(infoLayout, View.VISIBLE);
                    ViewUtils.setViewVisibility(multiImageAdLayout, View.VISIBLE);
                    ViewUtils.setViewVisibility(creativityActionAdLayout, View.VISIBLE);
                    break;
                // Creative type: infoLayout is hidden and creativityInfoLayout with the creative
                // right image takes its place.
                case 4:
                    ViewUtils.setViewVisibility(infoLayout, View.GONE);
                    ViewUtils.setViewVisibility(rightImageAdLayout, View.GONE);
                    ViewUtils.setViewVisibility(firstActionAdLayout, View.GONE);

                    ViewUtils.setViewVisibility(largeImageAdInfoLayout, View.GONE);
                    ViewUtils.setViewVisibility(largeImageLayout, View.GONE);
                    ViewUtils.setViewVisibility(secondActionAdLayout, View.GONE);

                    ViewUtils.setViewVisibility(creativityInfoLayout, View.VISIBLE);
                    ViewUtils.setViewVisibility(rightImageAdCreativityLayout, View.VISIBLE);
                    ViewUtils.setViewVisibility(creativityActionAdLayout, View.VISIBLE);

                    ViewUtils.setViewVisibility(multiImageAdLayout, View.GONE);
                    break;
                // Any other theme value leaves every visibility as it was.
                default:
                    break;
            }
        }

    }

    /**
     * Inflates the image section of a display type: 1 right image, 2 large image, 3 multi-image,
     * 4 creative right image; other types inflate none.
     */
    public void initLayout(int displayType) {
        switch (displayType) {
            case 1:
                inflateRightImageAd();
                break;
            case 2:
                inflateLargeImage();
                break;
            case 3:
                inflateMultiImageAd();
                break;
            case 4:
                inflateRightImageAdCreativity();
                break;
            default:
                break;
        }
    }

    /**
     * Fills the image views for the current theme. Depending on loadingFlag it either loads the
     * images now or only attaches their info to the views, and it records which of the two
     * happened in loaded.
     */
    public void bindFeedItem(CellRef item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, 12313, new Class[]{CellRef.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, 12313, new Class[]{CellRef.class}, Void.TYPE);
        } else {
            // A null item returns at once, so loaded keeps the value from the previous bind.
            if (item == null) return;
            // A null flag counts as false, which means images load immediately.
            boolean interruptLoading = (this.loadingFlag != null) ? this.loadingFlag.get() : false;
            switch (applyMultiImageAdTheme()) {
                // Types 1 and 4 share rightImageAdImage and the item's middleImage.
                // bindLargeImage, a subclass hook, runs before the image is set.
                case 1:
                case 4:
                    if (rightImageAdImage != null) {
                        bindLargeImage();
                        // Not interrupted: load now and mark loaded false. Interrupted: only
                        // attach the info through MediaUtils and mark loaded true.
                        if (!interruptLoading) {
                            this.loaded = false;
                            setPrimaryImage(item.middleImage);
                        } else {
                            this.loaded = true;
                            MediaUtils.setImageInfo(rightImageAdImage, item.middleImage);
                        }
                    }
                    break;
                // Large-image type: the subclass theme is applied first, then largeImage gets the
                // item's largeImage using the same load-or-attach rule.
                case 2:
                    if (largeImage != null) {
                        applyLargeImageTheme();
                        if (!interruptLoading) {
                            this.loaded = false;
                            setSingleImage(item.largeImage);
                        } else {
                            this.loaded = true;
                            MediaUtils.setImageInfo(largeImage, item.largeImage);
                        }
                    }
                    break;
                case 3:
                    // Without image views there is nothing to fill, so the row is hidden.
                    if (multiImages == null) {
                        ViewUtils.setViewVisibility(multiImageLayout, View.GONE);
                        break;
                    }
                    List<ImageInfo> imageInfoList = null;
                    // The list comes from the holder's feedItem. cellType 10 uses its imageList.
                    // cellType 0 with an ad of mType "action" or "form" uses the article's
                    // imageList. Any other case leaves the list null, and the row is hidden.
                    if (feedItem.cellType == 10) {
                        if (feedItem.imageList != null) {
                            imageInfoList = feedItem.imageList;
                        } else {
                            imageInfoList = null;
                        }
                    } else {
                        if (feedItem.cellType == 0 && feedItem.feedAd != null && ("action".equals(feedItem.feedAd.mType) || "form".equals(feedItem.feedAd.mType)) && feedItem.article != null && feedItem.article.imageList != null) {
                            imageInfoList = feedItem.article.imageList;
                        }
                    }


                    // A null or empty list hides the row and returns without touching loaded.
                    if (imageInfoList == null || imageInfoList.isEmpty()) {
                        ViewUtils.setViewVisibility(multiImageLayout, View.GONE);
                        break;
                    }

                    ViewUtils.setViewVisibility(multiImageLayout, View.VISIBLE);
                    int imageCount = imageInfoList.size();
                    // At most three images are used, and the chain stops at the first null. For a
                    // list [a, null, c], image3 is null because image2 is null. For a one-element
                    // list, slots 1 and 2 get null info.
                    ImageInfo image1 = imageInfoList.get(0);
                    ImageInfo image2 = (image1 != null && imageCount > 1) ? imageInfoList.get(1) : null;
                    ImageInfo image3 = (image2 != null && imageCount > 2) ? imageInfoList.get(2) : null;
                    MediaUtils.setImageInfo(multiImage0, image1);
                    MediaUtils.setImageInfo(multiImage1, image2);
                    MediaUtils.setImageInfo(multiImage2, image3);
                    // refreshImage only loads while multiImageLayout is VISIBLE, so making the row
                    // visible above has to happen before this call.
                    if (!interruptLoading) {
                        refreshImage();
                        this.loaded = false;
                    } else {
                        this.loaded = true;
                    }

                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Chooses the info layout for the current theme and sets its margins. It then fills an
     * ItemInfo either from the LBS ad model (bindLbs true) or from the regular feed fields, and
     * attaches the dislike listener.
     */
    public void bindAdLayout(final AdLbsInfo adModel, boolean bindLbs) {
        if (PatchProxy.isSupport(new Object[]{adModel, new Byte(bindLbs ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12314, new Class[]{AdLbsInfo.class, boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{adModel, new Byte(bindLbs ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12314, new Class[]{AdLbsInfo.class, boolean.class}, Void.TYPE);
        } else {
            InfoLayout target = null;
            // Fresh params on every call, full width and wrap height. The four setMargins
            // arguments are left, top, right, bottom.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            switch (applyMultiImageAdTheme()) {
                case 1:
                case 2:
                    target = infoLayout;
                    // Left, top and right come from dimens. The bottom margin is 6dp with max
                    // spacing on, 7dp with only cell spacing on, and the
                    // feed_info_layout_margin_bottom dimen otherwise. dip2Px values are truncated
                    // by the int cast.
                    if (appData.getAppSettings().isFeedCellSpacingChange()) {
                        if (appData.getAppSettings().isMaxCellSpacingChange()) {
                            params.setMargins(context.getResources().getDimensionPixelOffset(R.dimen.feed_item_horizontal_margin), context.getResources().getDimensionPixelOffset(R.dimen.feed_info_layout_title_gap_small), context.getResources().getDimensionPixelOffset(R.dimen.list_item_horizontal_outside_padding), (int) ViewUtils.dip2Px(this.context, 6.0F));
                        } else {
                            params.setMargins(context.getResources().getDimensionPixelOffset(R.dimen.feed_item_horizontal_margin), context.getResources().getDimensionPixelOffset(R.dimen.feed_info_layout_title_gap_small), context.getResources().getDimensionPixelOffset(R.dimen.list_item_horizontal_outside_padding), (int) ViewUtils.dip2Px(this.context, 7.0F));
                        }
                    } else {
                        params.setMargins(context.getResources().getDimensionPixelOffset(R.dimen.feed_item_horizontal_margin), context.getResources().getDimensionPixelOffset(R.dimen.feed_info_layout_title_gap_small), context.getResources().getDimensionPixelOffset(R.dimen.list_item_horizontal_outside_padding), context.getResources().getDimensionPixelOffset(R.dimen.feed_info_layout_margin_bottom));
                    }
                    target.setLayoutParams(params);
                    break;
                // Multi-image type: same left, top and right as above, but no bottom margin, since
                // the image grid follows.
                case 3:
                    target = infoLayout;
                    params.setMargins(context.getResources().getDimensionPixelOffset(R.dimen.feed_item_horizontal_margin), context.getResources().getDimensionPixelOffset(R.dimen.feed_info_layout_title_gap_small), context.getResources().getDimensionPixelOffset(R.dimen.list_item_horizontal_outside_padding), 0);
                    target.setLayoutParams(params);
                    break;
                // Creative type: with the gravity setting on, the layout gets a 10dp left margin
                // and no right margin; otherwise no left margin and the
                // right_info_view_group_margin_right dimen.
                case 4:
                    target = creativityInfoLayout;
                    if (appData.getAppSettings().isSingleImageGravityChange()) {
                        params.setMargins((int) ViewUtils.dip2Px(this.context, 10.0F), context.getResources().getDimensionPixelOffset(R.dimen.right_info_view_group_margin_top), 0, 0);
                    } else {
                        params.setMargins(0, context.getResources().getDimensionPixelOffset(R.dimen.right_info_view_group_margin_top), context.getResources().getDimensionPixelOffset(R.dimen.right_info_view_group_margin_right), 0);
                    }
                    target.setLayoutParams(params);
                    break;
                default:
                    // The default case fills infoLayout but keeps whatever layout params it
                    // already has.
                    target = infoLayout;
                    break;
            }
            if (target != null) {
                target.setVisibility(View.VISIBLE);
                InfoLayout.ItemInfo itemInfo = InfoLayout.ItemInfo.obtain();
                // The LBS path fills source and flags and adds the ad model, with a click listener
                // built from feedAd. The other path goes through bindInfoLayout and its hooks.
                if (bindLbs) {
                    bindAdModel(adModel, itemInfo);
                    target.setLbsClickListener(AdClickListenerFactory.createAdClickListener(this.context, this.feedAd));
                } else {
                    bindInfoLayout(itemInfo);
                }
                target.setDislikeOnClickListener(dislikeClickListener);
                target.setInfo(itemInfo);
                // getLayoutParams returns the object just set in the switch, so this top margin
                // replaces the title gap chosen there: 5dp, 6dp, or the feed_info_layout_image_gap
                // dimen.
                ViewGroup.MarginLayoutParams infoParams = (ViewGroup.MarginLayoutParams) target.getLayoutParams();
                if (appData.getAppSettings().isFeedCellSpacingChange()) {
                    if (appData.getAppSettings().isMaxCellSpacingChange()) {
                        infoParams.topMargin = (int) ViewUtils.dip2Px(this.context, 5.0F);
                    } else {
                        infoParams.topMargin = (int) ViewUtils.dip2Px(this.context, 6.0F);
                    }
                } else {
                    infoParams.topMargin = context.getResources().getDimensionPixelSize(R.dimen.feed_info_layout_image_gap);
                }

            }

        }
    }

    /**
     * Source fields first, then a flag bit and the ad model, and fillInfoLayoutFlags last so that
     * it sees both. Unlike bindInfoLayout, it skips the extra, hook and time steps.
     */
    private void bindAdModel(AdLbsInfo ad, InfoLayout.ItemInfo itemInfo) {
        if (PatchProxy.isSupport(new Object[]{ad, itemInfo}, this, changeQuickRedirect, false, 12315, new Class[]{AdLbsInfo.class, InfoLayout.ItemInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ad, itemInfo}, this, changeQuickRedirect, false, 12315, new Class[]{AdLbsInfo.class, InfoLayout.ItemInfo.class}, Void.TYPE);
        } else {
            fillInfoLayoutSource(itemInfo);
            itemInfo.flags |= 0x40000;
            itemInfo.adModel = ad;
            fillInfoLayoutFlags(itemInfo);
        }
    }

    /**
     * Loads only when the info is non-null and valid and the view exists; otherwise the view is
     * left unchanged. After the load, the view's tag_image_info tag is cleared.
     */
    public void setSingleImage(ImageInfo imageInfo) {
        if (PatchProxy.isSupport(new Object[]{imageInfo}, this, changeQuickRedirect, false, 12316, new Class[]{ImageInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{imageInfo}, this, changeQuickRedirect, false, 12316, new Class[]{ImageInfo.class}, Void.TYPE);
        } else {
            if (imageInfo != null && imageInfo.isValid() && largeImage != null) {
                ImageInfoUtils.loadImage(largeImage, imageInfo);
                largeImage.setTag(R.id.tag_image_info, null);
            }
        }
    }

    /**
     * Same rule as setSingleImage, for the right image. It also hides rightImageAdTagIcon before
     * loading.
     */
    public void setPrimaryImage(ImageInfo imageInfo) {
        if (PatchProxy.isSupport(new Object[]{imageInfo}, this, changeQuickRedirect, false, 12317, new Class[]{ImageInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{imageInfo}, this, changeQuickRedirect, false, 12317, new Class[]{ImageInfo.class}, Void.TYPE);
        } else {
            if (imageInfo != null && imageInfo.isValid() && rightImageAdImage != null) {
                ViewUtils.setViewVisibility(rightImageAdTagIcon, View.GONE);
                ImageInfoUtils.loadImage(rightImageAdImage, imageInfo);
                rightImageAdImage.setTag(R.id.tag_image_info, null);
            }
        }
    }

    /**
     * The TextView is chosen by the displayType argument, not by the theme. Types 1 and 4 write
     * into rightImageAdTitle and hide titleText, types 2 and 3 use titleText, and other types
     * change nothing.
     */
    public void setInfoText(String titleText, int displayType) {
        if (PatchProxy.isSupport(new Object[]{titleText, new Integer(displayType)}, this, changeQuickRedirect, false, 12318, new Class[]{String.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{titleText, new Integer(displayType)}, this, changeQuickRedirect, false, 12318, new Class[]{String.class, int.class}, Void.TYPE);
        } else {
            TextView infoText = null;
            switch (displayType) {
                case 1:
                case 4:
                    infoText = rightImageAdTitle;
                    ViewUtils.setViewVisibility(this.titleText, View.GONE);
                    break;
                case 2:
                    infoText = this.titleText;
                    break;
                case 3:
                    infoText = this.titleText;
                    break;
                default:
                    break;
            }
            if (infoText != null) {
                // A null or empty title hides the chosen view and leaves its old text.
                if (StringUtils.isEmpty(titleText)) {
                    ViewUtils.setViewVisibility(infoText, View.GONE);
                } else {
                    // Gallery layouts use 18sp text, since setTextSize defaults to SP. They are
                    // fake-bold with 2dp extra line spacing only when the AB setting asks for a
                    // bold title. This method never resets the line spacing.
                    if (feedItem.isGalleryLayout()) {
                        infoText.setTextSize(18);
                        TextPaint paint = infoText.getPaint();
                        if (appData.getAbSettings().isTitleBold()) {
                            paint.setFakeBoldText(true);
                            infoText.setLineSpacing(ViewUtils.dip2Px(this.context, 2), 1);
                        } else {
                            paint.setFakeBoldText(false);
                        }
                    } else {
                        infoText.getPaint().setFakeBoldText(false);
                    }
                    ViewUtils.setViewVisibility(infoText, View.VISIBLE);
                    infoText.setText(titleText);
                    if (feedItem != null) {
                        // The title is enabled only for unread items: a readTime of 0 enables it,
                        // and a readTime of 5 disables it.
                        infoText.setEnabled(feedItem.readTime <= 0);
                    }
                }
            }
        }
    }

    /**
     * Uses the subclass's digg text as the info title and sets a flag bit for it. When the text is
     * empty, the ItemInfo is left untouched. The style comes from feedItem.labelStyle, or is 3
     * when there is no feedItem.
     */
    @Override
    public void fillInfoLayoutSource(InfoLayout.ItemInfo itemInfo) {
        if (PatchProxy.isSupport(new Object[]{itemInfo}, this, changeQuickRedirect, false, 12319, new Class[]{InfoLayout.ItemInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{itemInfo}, this, changeQuickRedirect, false, 12319, new Class[]{InfoLayout.ItemInfo.class}, Void.TYPE);
        } else {
            String diggInfo = applyDiggInfoTheme();
            if (!StringUtils.isEmpty(diggInfo)) {
                itemInfo.flags |= 0x20;
                itemInfo.title = diggInfo;
                itemInfo.style = feedItem == null ? 3 : feedItem.labelStyle;
            }
        }

    }

    /**
     * Changes the view's existing params in place. The right-image margin is the default, and the
     * large-image margin replaces it for imageStyle 2. A null view is ignored.
     */
    public void setRightMargin(View view, int imageStyle) {
        if (PatchProxy.isSupport(new Object[]{view, new Integer(imageStyle)}, this, changeQuickRedirect, false, 12320, new Class[]{View.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, new Integer(imageStyle)}, this, changeQuickRedirect, false, 12320, new Class[]{View.class, int.class}, Void.TYPE);
        } else {
            if (view != null) {
                ViewGroup.MarginLayoutParams params0 = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                params0.rightMargin = resources.getDimensionPixelOffset(R.dimen.right_image_ad_info_layout_right_margin);
                if (imageStyle == 2) {
                    params0.rightMargin = resources.getDimensionPixelOffset(R.dimen.large_image_ad_info_layout_right_margin);
                }
            }
        }

    }

    /**
     * Empty hook that subclasses can override. bindInfoLayout calls it after the extra fields and
     * before onExtraBind.
     */
    public void onInfoBind(InfoLayout.ItemInfo params) {

    }

    /**
     * True only for types 2, 3 and 4 whose title is null, empty or only whitespace. For example,
     * (3, "  ") gives true, (1, "") gives false, and (2, "a") gives false.
     */
    boolean isEmptyTextType(int type, String title) {
        return (PatchProxy.isSupport(new Object[]{new Integer(type), title}, this, changeQuickRedirect, false, 12321, new Class[]{int.class, String.class}, Boolean.TYPE)) ? ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(type), title}, this, changeQuickRedirect, false, 12321, new Class[]{int.class, String.class}, Boolean.TYPE)).booleanValue() : (((type == 3 || type == 4 || type == 2) && (StringUtils.isEmpty(title) || StringUtils.isEmpty(title.trim()))));
    }

    /**
     * Empty hook, called by bindInfoLayout right after onInfoBind and before the time is filled.
     */
    public void onExtraBind(InfoLayout.ItemInfo params) {

    }

    /**
     * Returns the display type that drives the switches in updateVisibilityByType, bindFeedItem,
     * bindAdLayout, clearImageTags and refreshImage. A value outside 1 to 4 makes each of them do
     * nothing.
     */
    public abstract int applyMultiImageAdTheme();

    /**
     * Supplies the info title for fillInfoLayoutSource. Empty means no title is set.
     */
    public abstract String applyDiggInfoTheme();

    public abstract int applyNoDiggInfoTheme();

    /**
     * Run by bindFeedItem for types 1 and 4, before the right image is set.
     */
    public abstract void bindLargeImage();

    /**
     * Attaches labelClickListener to the whole cell; unbind removes it.
     */
    public void applyMultiImageTheme() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12322, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12322, new Class[0], Void.TYPE);
        } else {
            setOnClickListenerSafe(this.rootLayout, this.labelClickListener);
        }

    }

    /**
     * Fills the regular (non-LBS) info: extra fields, the two subclass hooks, then time. Flags
     * come last so they see everything already filled. It does not fill the source fields.
     */
    public void bindInfoLayout(InfoLayout.ItemInfo params) {
        if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, false, 12323, new Class[]{InfoLayout.ItemInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, false, 12323, new Class[]{InfoLayout.ItemInfo.class}, Void.TYPE);
        } else {
            fillInfoLayoutExtra(params);
            onInfoBind(params);
            onExtraBind(params);
            fillInfoLayoutTime(params);
            fillInfoLayoutFlags(params);
        }
    }

    /**
     * Run by bindFeedItem for type 2, before largeImage is loaded or attached.
     */
    public abstract void applyLargeImageTheme();

    public abstract void setupView(View itemView);

    // Points the action-ad view fields at the view set that belongs to the given image style.
    public void setLayoutStyle(int imageStyle) {
        // Style 1 selects the first view set, 2 the second, and 3 or 4 the creativity set. Any
        // other value leaves every field as it was, so later action-ad code keeps using the
        // previous set.
        FeedCellViewHolder.ActionAdViews views = null;
        switch (imageStyle) {
            case 1:
                views = firstAdViews;
                break;
            case 2:
                views = secondAdViews;
                break;
            case 3:
            case 4:
                views = creativityAdViews;
                break;
            default:
                break;
        }
        if (views != null) {
            actionAdButtonLayout = views.actionButtonLayout;
            actionAdIcon = views.actionIcon;
            actionCreativeAdIcon = views.creativeIcon;
            actionAdText = views.actionText;
            actionAdProgress = views.actionProgress;
            actionAdInfoText = views.infoText;
            appAdInfoLayout = views.appInfoLayout;
            adNameText = views.adNameText;
            actionAdDivider = views.actionDivider;
            adDetailText = views.adDetailText;
            adDownloadLayout = views.downloadLayout;
            adDownloadSizeText = views.downloadSizeText;
            adDownloadStatusText = views.downloadStatusText;
            adDownloadProgress = views.downloadProgress;
            lbsAdInfoLayout = views.layout;
            lbsAdAddressText = views.lbsAddressText;
            lbsAdCurrentPriceText = views.lbsCurrentPriceText;
            lbsAdOriginPriceText = views.lbsOriginPriceText;
            lbsAdSoldNumberText = views.lbsSoldNumberText;
        }

    }

    @Override
    public boolean isVisible() {
        // Returns the loaded flag from the last bind, not the on-screen visibility of any view.
        return this.loaded;
    }

    @Override
    public void setVisible(boolean loaded) {
        this.loaded = loaded;
    }

    /**
     * Resets image state for the current theme: tag_image_info on the single-image views, or image
     * info and drawables on the three grid slots.
     */
    public void clearImageTags() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12324, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12324, new Class[0], Void.TYPE);
        } else {
            switch (applyMultiImageAdTheme()) {
                case 1:
                case 4:
                    if (rightImageAdImage != null) {
                        rightImageAdImage.setTag(R.id.tag_image_info, null);
                    }
                    break;
                case 2:
                    if (largeImage != null) {
                        largeImage.setTag(R.id.tag_image_info, null);
                    }
                    break;
                case 3:
                    // The slots are cleared only while the grid row is visible. The loop always
                    // walks three slots, so multiImages must hold at least three entries.
                    if (multiImageLayout != null && multiImageLayout.getVisibility() == View.VISIBLE && multiImages != null) {
                        for (int n = 0; n < 3; ++n) {
                            com.ss.android.article.base.utils.ViewUtils.bindImageInfo(multiImages[n], null);
                            if (multiImages[n] != null) {
                                multiImages[n].setImageDrawable(null);
                            }
                        }
                    }
                    // The row is hidden even when the clearing above was skipped.
                    ViewUtils.setViewVisibility(multiImageLayout, View.GONE);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void unbind() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12325, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12325, new Class[0], Void.TYPE);
        } else {
            super.unbind();
            setOnClickListenerSafe(rootLayout, null);
            setOnClickListenerSafe(largeImageLayout, null);
            // Must run before multiImageLayout is hidden below, because it clears the grid only
            // while the row is still visible.
            clearImageTags();
            if (infoLayout != null) {
                infoLayout.clearInfo();
                infoLayout.setVisibility(View.GONE);
            }
            if (creativityInfoLayout != null) {
                creativityInfoLayout.clearInfo();
                creativityInfoLayout.setVisibility(View.GONE);
            }
            if (newInfoLayout != null) {
                newInfoLayout.unbind();
                newInfoLayout.setVisibility(View.GONE);
            }
            if (rightImageAdInfoLayout != null) {
                RelativeLayout.LayoutParams params0 = (RelativeLayout.LayoutParams) rightImageAdInfoLayout.getLayoutParams();
                // RelativeLayout.LayoutParams.removeRule exists only from API 17; on older
                // versions any CENTER_VERTICAL rule stays.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    params0.removeRule(RelativeLayout.CENTER_VERTICAL);
                }
                rightImageAdInfoLayout.setLayoutParams(params0);
            }
            if (this.titleText != null) {
                titleText.setText("");
            }
            if (rightImageAdTitle != null) {
                rightImageAdTitle.setText("");
            }
            // Undoes what setInfoText does for types 1 and 4, so the next bind starts with
            // titleText shown.
            ViewUtils.setViewVisibility(rightImageAdTitle, View.GONE);
            ViewUtils.setViewVisibility(titleText, View.VISIBLE);

            ViewUtils.setViewVisibility(largeImageLayout, View.GONE);
            ViewUtils.setViewVisibility(largeImageAdInfoLayout, View.GONE);
            ViewUtils.setViewVisibility(rightImageAdLayout, View.GONE);
            ViewUtils.setViewVisibility(rightImageAdCreativityLayout, View.GONE);
            ViewUtils.setViewVisibility(multiImageAdLayout, View.GONE);
            ViewUtils.setViewVisibility(multiImageLayout, View.GONE);
            ViewUtils.setViewVisibility(secondActionAdLayout, View.GONE);
            ViewUtils.setViewVisibility(creativityActionAdLayout, View.GONE);
            ViewUtils.setViewVisibility(firstActionAdLayout, View.GONE);
        }
    }

    @Override
    public void refreshImage() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12326, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12326, new Class[0], Void.TYPE);
        } else {
            switch (applyMultiImageAdTheme()) {
                case 1:
                case 4:
                    setPrimaryImage(MediaUtils.getImageInfo(rightImageAdImage));
                    break;
                case 2:
                    setSingleImage(MediaUtils.getImageInfo(largeImage));
                    break;
                case 3:
                    // Same visibility condition as clearImageTags. A slot with no image info is
                    // skipped, and each loaded slot has its tag_image_info cleared afterwards.
                    if (multiImageLayout != null && multiImageLayout.getVisibility() == View.VISIBLE && multiImages != null) {
                        for (int n = 0; n < 3; ++n) {
                            ImageInfo imageInfo = MediaUtils.getImageInfo(multiImages[n]);
                            if (imageInfo != null) {
                                ImageInfoUtils.loadImage(multiImages[n], imageInfo);
                                multiImages[n].setTag(R.id.tag_image_info, null);
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
