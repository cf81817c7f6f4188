/*
 * Fills one related-article row from an Article and handles taps on it. bindViews must run first:
 * it looks up every child view, sizes the thumbnails and attaches the click listener. bindData
 * then stores the item and runs the title, image, text-size, padding and theme steps in a fixed
 * order. Image choice goes through view tags: bindImages and setImage tag each shown view with its
 * ImageInfo, and loadImages reads those tags, starts the loads, then clears them. A tap reaches
 * onItemClick through RelatedItemClickListener, which marks the item read and then opens an
 * external app, a URL or a detail screen.
 */
package com.ss.android.article.base.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.article.common.utils.AppUtils;
import com.ss.android.account.SpipeData;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.AppRouteUtils;
import com.ss.android.article.base.feature.app.config.DimenConfig;
import com.ss.android.article.base.feature.detail.text.HighlightUtils;
import com.ss.android.article.base.feature.detail2.DetailNavigator;
import com.ss.android.article.base.feature.detail2.DetailView;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.utils.ImageInfoUtils;
import com.ss.android.article.base.utils.MediaUtils;
import com.ss.android.article.common.NightModeAsyncImageView;
import com.ss.android.article.weather.R;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.common.util.DisplayHelper;
import com.ss.android.image.loader.ImageLoader;
import com.ss.android.image.model.ImageInfo;
import com.ss.android.newmedia.browser.AdsAppBaseActivity;
import com.ss.android.newmedia.util.UrlOpener;
import com.ss.android.theme.ThemeDrawables;
import com.ss.android.theme.ThemeResources;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.ss.android.article.common.module.service.ServiceLocator;

import org.json.JSONException;
import org.json.JSONObject;

public class RelatedItemViewHolder {

    public View rootView;
    public TextView titleView;
    public NightModeAsyncImageView largeImage;
    public View multiImageLayout;
    public NightModeAsyncImageView itemImage0;
    public NightModeAsyncImageView itemImage1;
    public NightModeAsyncImageView itemImage2;
    public NightModeAsyncImageView rightImage;
    public DrawableButton rightVideoTime;
    public DrawableButton largeVideoTime;
    public TextView videoSource;
    public TextView commentCount;
    public ImageView rightVideoIcon;
    /**
     * Holds the three multi-image views in display order; loadImages walks exactly three entries
     * of it.
     */
    public ImageView[] itemImages;
    public Article item;

    public ImageView dividerView;
    public ViewGroup largeImageLayout;
    /**
     * Stored by bindData and read only when handling a click, for the event and the detail intent.
     */
    private long fromGroupId;
    private int position;

    public Context context;
    public final DisplayHelper networkState;
    public final Resources resources;
    public ImageLoader imageLoader;
    public ImageLoader largeImageLoader;
    public AppData appSettings;
    public SpipeData accountManager;

    public final int imageWidth;
    public final int imageHeight;
    public final int displayWidth;
    public final int maxHeight;

    /**
     * The theme last applied by refreshTheme; starting at false means a first bind in day mode
     * skips the theme pass.
     */
    public boolean nightMode = false;
    /**
     * Set by bindImages (true only when the right thumbnail is shown) and read by
     * updateTitlePadding, so bindImages must run first.
     */
    private boolean showPopIcon = false;

    private final View.OnClickListener clickListener = new RelatedItemClickListener(this);

    private VideoAlbumDialog.AlbumItemListener actionListener;
    private AdModelCallback auxListener;

    /**
     * Title sizes indexed by the font size mode, clamped to 0..3 in bindTitleTextSize.
     */
    public static final int[] textSizes = new int[]{17, 16, 18, 19};

    public RelatedItemViewHolder(Context context, DisplayHelper networkState, ImageLoader imageLoader, ImageLoader largeImageLoader,
            int imageWidth, int imageHeight, int displayWidth, int maxHeight) {
        this.context = context;
        this.networkState = networkState;
        this.accountManager = SpipeData.getInstance();
        this.appSettings = AppData.getInstance4();
        this.resources = context.getResources();
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.displayWidth = displayWidth;
        this.maxHeight = maxHeight;
        this.imageLoader = imageLoader;
        this.largeImageLoader = largeImageLoader;
    }

    /**
     * Must run before bindData, since every bind and theme step dereferences the views found here.
     */
    public void bindViews(View view) {
        rootView = view.findViewById(R.id.root);
        dividerView = view.findViewById(R.id.divider);
        titleView = view.findViewById(R.id.title);

        largeImageLayout = view.findViewById(R.id.large_image_layout);
        largeImage = view.findViewById(R.id.large_image);
        rightImage = view.findViewById(R.id.right_image);
        rightVideoTime = view.findViewById(R.id.right_video_time);
        largeVideoTime = view.findViewById(R.id.large_video_time);
        videoSource = view.findViewById(R.id.video_source);
        commentCount = view.findViewById(R.id.comment_count);
        rightVideoIcon = view.findViewById(R.id.right_video_icon);

        multiImageLayout = view.findViewById(R.id.multi_image_layout);
        itemImage0 = view.findViewById(R.id.item_image_0);
        itemImage1 = view.findViewById(R.id.item_image_1);
        itemImage2 = view.findViewById(R.id.item_image_2);
        // Only the small thumbnails get fixed sizes here; the large image's height is set per item
        // in bindImages.
        setImageSize(itemImage0, imageWidth, imageHeight);
        setImageSize(itemImage1, imageWidth, imageHeight);
        setImageSize(itemImage2, imageWidth, imageHeight);
        setImageSize(rightImage, imageWidth, imageHeight);

        itemImages = new ImageView[] {
                itemImage0, itemImage1, itemImage2
        };

        bindClickListener();
    }

    /**
     * Returns early, keeping the previous contents, for a null item or one whose group id is zero
     * or negative.
     */
    public void bindData(Article item, final long fromGroupId, int position) {
        if (item == null) {
            return;
        }

        if (item.mGroupId <= 0) {
            return;
        }

        this.item = item;
        this.fromGroupId = fromGroupId;
        this.position = position;

        // bindImages must come before updateTitlePadding because it sets showPopIcon, and item
        // must be set before refreshTheme, which reads it.
        bindTitle();
        bindImages();
        bindTitleTextSize();
        updateTitlePadding();
        refreshTheme();
        // Zeroes only the horizontal padding, keeping the top and bottom padding as they are.
        rootView.setPadding(0, rootView.getPaddingTop(), 0, rootView.getPaddingBottom());
        // Removes the drawable that refreshTheme may have just put on the right duration label.
        rightVideoTime.setDrawable(null, false);
    }

    private void bindTitle() {
        // Tagged items have their tags highlighted in the keyword color; a read item (positive
        // read timestamp) gets the pressed color and a disabled title.
        if (item != null) {
            if (item.tags != null && !item.tags.isEmpty()) {
                int keywordColor = resources.getColor(ThemeResources.passThroughResId(R.color.ssxinzi5, nightMode));
                titleView.setText(HighlightUtils.highlightKeywords(item.title, item.tags, keywordColor));
            } else {
                titleView.setText(item.title);
            }
            titleView.setTextColor(resources.getColorStateList(ThemeResources.passThroughResId(
                    item.mReadTimestamp > 0 ? R.color.ssxinzi2_press : R.color.ssxinzi2, nightMode)));

            titleView.setEnabled(item.mReadTimestamp > 0 ? false : true);
        }
    }

    private void bindImages() {
        // Every image area starts hidden, so a reused row never keeps a layout from its previous
        // item.
        ViewUtils.setVisibility(largeImageLayout, View.GONE);
        ViewUtils.setVisibility(multiImageLayout, View.GONE);
        ViewUtils.setVisibility(rightImage, View.GONE);
        ViewUtils.setVisibility(rightVideoTime, View.GONE);
        ViewUtils.setVisibility(largeVideoTime, View.GONE);
        // Items without hasFlag20 show no images and drop the title's right padding.
        if (item == null || !item.hasFlag20()) {
            showPopIcon = false;
            return;
        }
        boolean nightMode = appSettings.isVivoSupported();

        boolean[] showImageArr = new boolean[3];
        // The array is filled as large, multi, right; the returned height is used only when the
        // large image is shown.
        int largeImageHeight = computeImageHeight(item, false, showImageArr);
        boolean showLargeImage = showImageArr[0];
        boolean showMultiImage = showImageArr[1];
        boolean showRightImage = showImageArr[2];

        if (showLargeImage) {
            ViewUtils.setVisibility(largeImageLayout, View.VISIBLE);
            setImageSize(largeImage, 0, largeImageHeight);
            ImageInfo imageInfo = item.largeImage;
            // Shows a progress placeholder and tags the info so loadImages fetches the real image;
            // the background level is reset to 0.
            largeImage.setImageResource(ThemeResources.passThroughResId(R.drawable.clip_progress_listpage, nightMode));
            largeImage.setTag(R.id.tag_image_info, imageInfo);
            Drawable background = largeImage.getBackground();
            if (background != null) {
                background.setLevel(0);
            }
        }

        if (showMultiImage && item.imageList != null && !item.imageList.isEmpty()) {
            ViewUtils.setVisibility(multiImageLayout, View.VISIBLE);
            int size = item.imageList.size();
            // Each slot is filled only while the previous one is non-null, so a null entry leaves
            // later slots empty; setImage makes empty slots INVISIBLE, keeping their space.
            ImageInfo img0 = item.imageList.get(0);
            ImageInfo img1 = null;
            ImageInfo img2 = null;
            if (img0 != null) {
                if (size > 1) {
                    img1 = item.imageList.get(1);
                }
                if ((img1 != null) && (size > 2)) {
                    img2 = item.imageList.get(2);
                }
            }
            setImage(itemImage0, img0);
            setImage(itemImage1, img1);
            setImage(itemImage2, img2);
        }

        // The right thumbnail falls back to the first list image when there is no middle image,
        // which the folded layout relies on when it shows list images on the right.
        ImageInfo imageInfo = item.middleImage;
        if (imageInfo == null && item.imageList != null && !item.imageList.isEmpty()) {
            imageInfo = item.imageList.get(0);
        }

        if (showRightImage && imageInfo != null) {
            ViewUtils.setVisibility(rightImage, View.VISIBLE);
            if (item.isVideoType1()) {
                ViewUtils.setVisibility(rightVideoTime, View.VISIBLE);
                ViewUtils.setVisibility(rightVideoIcon, View.GONE);
                ViewUtils.setVisibility(commentCount, View.VISIBLE);
                // A zero or negative duration leaves the label empty but still at least dp20Px
                // wide.
                if (item.videoDuration > 0) {
                    rightVideoTime.setText(MediaUtils.formatDuration(item.videoDuration), true);
                } else {
                    rightVideoTime.setText("", false);
                    rightVideoTime.setMinWidth(DimenConfig.dp20Px, true);
                }
                // Shows the formatted watch count followed by the play suffix string.
                commentCount.setText(ViewUtils.formatCount(item.videoWatchCount) + context.getString(R.string.video_play_prefix));
                videoSource.setText(item.source);
            }
            setImage(rightImage, imageInfo);
            showPopIcon = true;
        } else {
            // Without a right thumbnail, a video item shows its duration on the large image
            // instead, and the title gets no right padding.
            if (item.isVideoType1() && showLargeImage) {
                ViewUtils.setVisibility(largeVideoTime, View.VISIBLE);
                if (item.videoDuration > 0) {
                    largeVideoTime.setText(MediaUtils.formatDuration(item.videoDuration), true);
                } else {
                    largeVideoTime.setText("", false);
                    largeVideoTime.setMinWidth(DimenConfig.dp20Px, true);
                }
            }
            showPopIcon = false;
        }
        // Must run after every view above is tagged, because it loads only views that are visible
        // and tagged.
        loadImages();
    }

    /**
     * Returns null for a missing or non-VISIBLE view, so images hidden by bindImages are never
     * loaded even if a tag is set.
     */
    private ImageInfo getImageInfo(ImageView iv) {
        if ((iv == null) || (iv.getVisibility() != View.VISIBLE)) {
            return null;
        }
        Object tag = iv.getTag(R.id.tag_image_info);
        if (tag instanceof ImageInfo) {
            return (ImageInfo)tag;
        }
        return null;
    }

    /**
     * Large images use largeImageLoader and thumbnails use imageLoader; a null loader simply skips
     * its images.
     */
    private void loadImages() {
        ImageInfo lii = getImageInfo(largeImage);
        if ((lii != null) && (largeImageLoader != null)) {
            largeImageLoader.loadImage(largeImage, lii, false);
        }

        if ((imageLoader != null) && (multiImageLayout.getVisibility() == View.VISIBLE) && (itemImages != null)) {
            for (int i = 0; i < 3; i++) {
                ImageInfo iii = getImageInfo(itemImages[i]);
                if (iii != null) {
                    imageLoader.loadImage(itemImages[i], iii, false);
                }
            }
        }

        if (imageLoader != null) {
            ImageInfo iii = getImageInfo(rightImage);
            if (iii != null) {
                imageLoader.loadImage(rightImage, iii, false);
            }
        }

        // Clearing every tag after the loads start means the tags carry image info only from
        // tagging to loading within one bind.
        itemImage0.setTag(R.id.tag_image_info, null);
        itemImage1.setTag(R.id.tag_image_info, null);
        itemImage2.setTag(R.id.tag_image_info, null);
        rightImage.setTag(R.id.tag_image_info, null);
        largeImage.setTag(R.id.tag_image_info, null);

    }

    /**
     * An out-of-range mode falls back to 0, for example mode 5 gives 17; mode 2 gives 18 (in sp,
     * the default unit of setTextSize).
     */
    private void bindTitleTextSize() {
        int sizeMode = appSettings.getFontSizeMode();
        if (sizeMode < 0 || sizeMode > 3) {
            sizeMode = 0;
        }
        titleView.setTextSize(textSizes[sizeMode]);
    }

    /**
     * A zero or negative size leaves that dimension unchanged, so largeImage passes width 0 to set
     * only its height; a view without layout params is left alone.
     */
    private void setImageSize(ImageView iv, int width, int height) {
        ViewGroup.LayoutParams params = iv.getLayoutParams();
        if (params != null) {
            if (width > 0) {
                params.width = width;
            }
            if (height > 0) {
                params.height = height;
            }
            iv.setLayoutParams(params);
        }
    }

    /**
     * An image counts as present only if it has a key: then the view is enabled, shown and tagged
     * for loadImages, otherwise it becomes INVISIBLE.
     */
    private void setImage(NightModeAsyncImageView iv, ImageInfo imageInfo) {
        ImageInfoUtils.loadImage(iv, imageInfo);

        if (imageInfo != null && imageInfo.mKey != null) {
            ViewUtils.setVisibility(iv, View.VISIBLE);
            iv.setEnabled(true);
            iv.setTag(R.id.tag_image_info, imageInfo);
            Drawable background = iv.getBackground();
            if (background != null) {
                background.setLevel(0);
            }
        } else {
            iv.setTag(null);
            ViewUtils.setVisibility(iv, View.INVISIBLE);
        }
    }

    private void bindClickListener() {
        rootView.setOnClickListener(clickListener);
    }

    /**
     * Acts only when the clicked view's tag is a RelatedItemViewHolder whose item has a positive
     * group id; any Throwable below is printed and swallowed.
     */
    void onItemClick(View v) {
        if (v == null) {
            return;
        }

        try {
            Object tag = v.getTag();
            RelatedItemViewHolder holder = null;
            if (tag instanceof RelatedItemViewHolder) {
                holder = (RelatedItemViewHolder)tag;
            }

            if ((holder != null) && holder.item != null && holder.item.mGroupId > 0) {

                // Listeners are told before navigation, so they hear about the click even if a
                // later step returns early.
                if (actionListener != null) {
                    actionListener.onItemSelected(holder.item);
                }

                if (auxListener != null) {
                    auxListener.onModelLoaded(holder.item);
                }

                long groupId = holder.item.mGroupId;
                long itemId = holder.item.mItemId;
                int aggrType = holder.item.mAggrType;
                // Marks the item read with the current time, so the title switches to the pressed
                // color now and on later binds.
                holder.item.mReadTimestamp = System.currentTimeMillis();
                JSONObject extJsonObj;

                holder.titleView.setSelected(false);

                if (holder.item.mReadTimestamp > 0) {
                    int color = R.color.ssxinzi2_press;

                    holder.titleView.setTextColor(resources.getColorStateList(ThemeResources.passThroughResId(
                            color, nightMode)));

                }


                if (fromGroupId > 0) {
                    try {
                        extJsonObj = new JSONObject();
                        extJsonObj.put("from_gid", fromGroupId);
                    } catch (JSONException e) {} //ignore
                }

                // If the item has an outer schema and the external app named in the check is
                // installed, the schema opens there and the rest of the routing is skipped.
                String packageParam = holder.item.outerSchema;

                //外指
                if (!StringUtils.isEmpty(packageParam)
                        && UrlOpener.isAppInstalled(context, "com.youku.phone", packageParam)) {
                    UrlOpener.openUrl(context, packageParam);
                    EventLogger2.onEvent(context,"detail","enter_youku");
                } else {

                    // Logs the click, adding the video subject id as extra data when it is
                    // positive.
                    if (this.item.videoSubjectId > 0) {
                        JSONObject vObj = new JSONObject();
                        try {
                            vObj.put("video_subject_id", this.item.videoSubjectId);
                        } catch (JSONException e) {
                            //ignore
                        }
                        EventLogger2.onEvent(context, "video", "click_album", this.item.mGroupId, position, vObj);
                    }else {
                        EventLogger2.onEvent(context, "video", "click_album", this.item.mGroupId, position);

                    }


                    // A DetailView context that handles the action consumes the click and stops
                    // further routing.
                    if (context instanceof DetailView) {
                        if (((DetailView) context).handleAction(this.item, 1, null)) {
                            return;
                        }
                    }
                    // URLs go through replaceScheme before opening; openPageUrl is tried first,
                    // then openUrl.
                    if (!StringUtils.isEmpty(this.item.openPageUrl)) {
                        String openUrl = holder.item.openPageUrl;
                        String newURL = AdsAppBaseActivity.replaceScheme(openUrl);
                        UrlOpener.openUrl(context, newURL);
                    }else if(!StringUtils.isEmpty(this.item.openUrl)) {
                        String openUrl = holder.item.openUrl;
                        String newURL = AdsAppBaseActivity.replaceScheme(openUrl);
                        UrlOpener.openUrl(context, newURL);
                    }else {

                        // Without any URL, the item's ids and flags are packed as extras, and
                        // DetailNavigator builds a video or plain detail intent depending on the
                        // group flags.
                        Intent intent = new Intent();
                        intent.putExtra("view_single_id", true);
                        intent.putExtra("group_id", groupId);
                        intent.putExtra("item_id", itemId);
                        intent.putExtra("aggr_type", aggrType);
                        intent.putExtra("detail_source", "click_related");
                        intent.putExtra("group_flags", holder.item.groupFlags);
                        if(fromGroupId > 0) {
                            intent.putExtra("from_gid", fromGroupId);
                        }

                        Intent newIntent;
                        if (AppRouteUtils.isVideoGroup(holder.item.groupFlags)) {
                            newIntent = ServiceLocator.getService(DetailNavigator.class).createVideoDetailIntent(context, intent.getExtras());
                        } else {
                            newIntent = ServiceLocator.getService(DetailNavigator.class).createDetailIntent(context, intent.getExtras());
                        }
                        context.startActivity(newIntent);
                    }
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Does nothing unless the current night-mode setting differs from the last applied one; item
     * must already be bound because its read state picks the title color.
     */
    public void refreshTheme() {
        if (nightMode != appSettings.isVivoSupported()) {
            nightMode = appSettings.isVivoSupported();
            boolean nightMode = this.nightMode;
            ThemeDrawables.applyClickableBackgroundStyle(rootView, nightMode);
            if (item.mReadTimestamp > 0) {
                titleView.setTextColor(resources.getColor(ThemeResources.passThroughResId(R.color.ssxinzi2_press, nightMode)));
            } else {
                titleView.setTextColor(resources.getColor(ThemeResources.passThroughResId(R.color.ssxinzi2, nightMode)));
            }

            dividerView.setImageResource(ThemeResources.passThroughResId(R.color.detail_devider_line_bg, nightMode) );

            videoSource.setTextColor(resources.getColorStateList(ThemeResources.passThroughResId(R.color.ssxinzi3, nightMode)));
            commentCount.setTextColor(resources.getColorStateList(ThemeResources.passThroughResId(R.color.ssxinzi3, nightMode)));
            ViewUtils.setResId(rightVideoIcon, ThemeResources.passThroughResId(R.drawable.detail_related_video_small_icon, nightMode));
            ViewUtils.setResId(largeImage, ThemeResources.passThroughResId(R.drawable.simple_image_holder_listpage, nightMode));
            int resId = ThemeResources.passThroughResId(R.color.ssxinmian1, nightMode);
            ViewUtils.setResId(itemImage0, resId);
            ViewUtils.setResId(itemImage1, resId);
            ViewUtils.setResId(itemImage2, resId);
            ViewUtils.setResId(rightImage, resId);
            rightVideoTime.setTextColor(ThemeResources.getColorStateList(context, R.color.ssxinzi8, nightMode), false);
            rightVideoTime.setDrawable(ThemeResources.getDrawable(context, R.drawable.palyicon_video_textpage, nightMode), true);

            rightVideoTime.setBackgroundResource(ThemeResources.passThroughResId(
                    R.drawable.video_time_length_bg, nightMode));
            largeVideoTime.setTextColor(ThemeResources.getColorStateList(context, R.color.ssxinzi8, nightMode), false);
            largeVideoTime.setDrawable(ThemeResources.getDrawable(context, R.drawable.palyicon_video_textpage, nightMode), true);
            largeVideoTime.setBackgroundResource(ThemeResources.passThroughResId(
                    R.drawable.video_time_length_bg, nightMode));

            // Night mode grays every image with a filter, and a null filter removes it again in
            // day mode.
            ColorFilter colorFilter;
            if (nightMode) {
                colorFilter = AppUtils.getGrayFilter();
            } else {
                colorFilter = null;
            }

            largeImage.setColorFilter(colorFilter);
            rightImage.setColorFilter(colorFilter);
            itemImage0.setColorFilter(colorFilter);
            itemImage1.setColorFilter(colorFilter);
            itemImage2.setColorFilter(colorFilter);
        }
    }

    // Decides which image layout to show; out receives the large, multi and right image flags.
    private int computeImageHeight(Article item, boolean wideMode, boolean[] out) {
        int flowMode = appSettings.getFlowMode();
        boolean showLargeImage = false;
        boolean showMultiImage = false;
        boolean showRightImage = false;
        boolean isPad = networkState.isPad();
        boolean isFolded = networkState.isFolded();

        int largeImageHeight = 0;
        // The height scales the image to the display width, for example width 1080 and a 640×360
        // image give 1080*360/640 = 607, capped at maxHeight, or at 3000 in wide mode; the only
        // shown caller passes wideMode false.
        if (item.largeImage != null && item.largeImage.mWidth > 0) {
            largeImageHeight = (displayWidth * item.largeImage.mHeight / item.largeImage.mWidth);
            if (!wideMode && (largeImageHeight > maxHeight)) {
                largeImageHeight = maxHeight;
            }
            if (wideMode && (largeImageHeight > 3000)) {
                largeImageHeight = 3000;
            }
        }

        showLargeImage = largeImageHeight > 0;
        showMultiImage = (item.imageList != null) && (!item.imageList.isEmpty());
        showRightImage = item.middleImage != null;

        // On a pad, a folded view with flow mode 1, or wide mode outside flow mode 2, large beats
        // multi and multi beats right.
        if (isPad || (isFolded && flowMode == 1) || (wideMode && flowMode != 2)) {
            if (showLargeImage) {
                showMultiImage = false;
                showRightImage = false;
            } else if (showMultiImage) {
                showRightImage = false;
            }
        } else if (!isFolded) {
            if (showMultiImage) {
                showLargeImage = false;
                showRightImage = false;
            } else {
                showLargeImage = false;
            }
        } else {
            // Folded views keep only the right image; with no middle image but a list, the list's
            // first image is shown on the right instead.
            if (showRightImage) {
                showLargeImage = false;
                showMultiImage = false;
            } else if (showMultiImage) {
                showRightImage = true;
                showLargeImage = false;
                showMultiImage = false;
            } else {
                showLargeImage = false;
            }
        }
        out[0] = showLargeImage;
        out[1] = showMultiImage;
        out[2] = showRightImage;
        return largeImageHeight;
    }

    /**
     * Replaces all title padding, leaving only the right side for the pop icon space when
     * showPopIcon is set.
     */
    public void updateTitlePadding() {
        int rightPadding = showPopIcon ? (int) resources.getDimension(R.dimen.list_item_left_popicon_padding) : 0;
        titleView.setPadding(0, 0, rightPadding, 0);

    }

    public void hideDivider() {
        dividerView.setVisibility(View.GONE);
    }

    /**
     * The callback receives the clicked item in onItemClick before navigation starts.
     */
    public void setCallback(AdModelCallback callback) {
        auxListener = callback;
    }
}
