/*
 * Binds one related-video row in a detail page: it finds the row's views, picks a large, multi or
 * right-side image layout for an article, fills the title, duration, source and counts, and routes
 * a click to the right page. bindView must run first, because later calls use the views it looks
 * up. bindData then calls bindTitle, bindContent, updateTextSize, updateTitlePadding and
 * refreshTheme in that order, and bindContent sets hasPopIcon before updateTitlePadding reads it.
 * A click goes through VideoCardClickListener to onItemClick, and the static selectedIndex tracks
 * which row is playing across all holders. Images are loaded through the two ImageLoader instances
 * and released through the tag each bound view carries.
 */
package com.ss.android.article.base.feature.detail2.video.related;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ad.model.BaseAd;
import com.ss.android.account.SpipeData;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.AppRouteUtils;
import com.ss.android.article.base.feature.app.config.DimenConfig;
import com.ss.android.article.base.feature.detail.text.HighlightUtils;
import com.ss.android.article.base.feature.detail2.DetailView;
import com.ss.android.article.base.feature.detail2.callbacks.NewDetailActivity;
import com.ss.android.article.base.feature.detail2.config.DetailViewStyler;
import com.ss.android.article.base.feature.detail2.view.NewVideoDetailActivity;
import com.ss.android.article.base.feature.detail2.view.PlayingCornerMarkView;
import com.ss.android.article.base.feature.model2.AdWrapper;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.ui.DrawableButton;
import com.ss.android.article.base.utils.ImageInfoUtils;
import com.ss.android.article.base.utils.MediaUtils;
import com.ss.android.article.common.NightModeAsyncImageView;
import com.ss.android.article.weather.R;
import com.ss.android.common.ad.AdEventLogger;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.common.util.DisplayHelper;
import com.ss.android.image.loader.ImageLoader;
import com.ss.android.image.model.ImageInfo;
import com.ss.android.newmedia.browser.AdsAppBaseActivity;
import com.ss.android.newmedia.util.UrlOpener;
import com.ss.android.theme.ThemeDrawables;
import com.bytedance.article.common.utils.AppUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each public method first asks PatchProxy whether a patch is registered for its method id; if so,
 * the call is forwarded there and the body below is skipped.
 */
public class RelatedVideoViewHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Title sizes in sp, indexed by the font size mode. Modes outside 0..3 fall back to index 0,
     * so an out-of-range mode gives 17.
     */
    public static final int[] textSizeLevels = {17, 16, 18, 19};
    /**
     * listType values passed to bindData. Only MODE_COMPACT changes the output: it strips
     * horizontal title padding, drops the duration icon and shows the watch count instead of the
     * comment count.
     */
    public static int MODE_DEFAULT = 1;
    public static int MODE_COMPACT = 2;
    public static int MODE_NONE = 0;
    /**
     * Static, so it is shared by every holder. It holds the child index of the currently selected
     * row in its parent LinearLayout, and -1 means no row has been selected yet.
     */
    public static int selectedIndex = -1;
    /**
     * Set by bindContent to true only when the right-side thumbnail is shown. updateTitlePadding
     * reads it to reserve right padding, and when it is false bindContent releases image tags.
     */
    protected boolean hasPopIcon = false;
    private PlayingCornerMarkView playingMark;
    public TextView titleView;
    protected TextView tagView;
    public TextView sourceView;
    public TextView commentCountView;
    public NightModeAsyncImageView rightImage;
    protected ImageView rightImageCover;
    public DrawableButton rightVideoTime;
    protected View textLayout;
    protected RelativeLayout titleLayout;
    protected ViewGroup largeImageLayout;
    protected View multiImageLayout;
    protected NightModeAsyncImageView multiImage0;
    protected NightModeAsyncImageView multiImage1;
    protected NightModeAsyncImageView multiImage2;
    protected DrawableButton largeVideoTime;
    private NightModeAsyncImageView largeImage;
    private ImageView[] multiImageViews;
    /**
     * One listener per holder, attached to titleLayout in bindClick.
     */
    private final View.OnClickListener clickListener = new VideoCardClickListener(this);
    public Context context;
    public ImageLoader imageLoader;
    public ImageLoader largeImageLoader;
    /**
     * When true, the title turns a different colour, images are forced into a right-image layout
     * without a large image, and the playing mark replaces the duration badge.
     */
    private boolean forceLayout = false;

    private BaseAd embeddedAd;
    private int adType;
    public Article article;
    public JSONObject extraJson;
    public boolean nightMode = false;
    /**
     * imageWidth and imageHeight size the right and multi thumbnails. maxImageWidth and
     * maxImageHeight only feed the large-image height calculation in calcImageHeight.
     */
    public final int imageWidth;
    public int imageHeight;
    public final int maxImageWidth;
    public final int maxImageHeight;
    public SpipeData accountManager;
    public AppData appSettings;
    public final Resources resources;
    public final DisplayHelper displayHelper;
    /**
     * A weak reference, so this holder does not keep the adapter reachable. notifyItemClicked
     * checks for a cleared reference before calling it.
     */
    private WeakReference<SuggestionAdapter> listenerRef;

    public RelatedVideoViewHolder(Context context, DisplayHelper displayHelper, ImageLoader imageLoader,
                           ImageLoader largeImageLoader, int mImageWidth, int mImageHeight, int mMaxImageWidth,
                           int mMaxImageHeight, SuggestionAdapter cb) {
        this.context = context;

        this.displayHelper = displayHelper;
        accountManager = SpipeData.getInstance();
        appSettings = AppData.getInstance4();
        // Seeds nightMode with the current setting, so refreshTheme does nothing until that
        // setting changes.
        nightMode = appSettings.isVivoSupported();
        resources = context.getResources();

        this.imageWidth = mImageWidth;
        this.imageHeight = mImageHeight;
        this.maxImageWidth = mMaxImageWidth;
        this.maxImageHeight = mMaxImageHeight;
        this.imageLoader = imageLoader;
        this.largeImageLoader = largeImageLoader;
        listenerRef = new WeakReference<SuggestionAdapter>(cb);
    }

    protected String logExtra;

    /**
     * Passed as log_extra in the ad click event and copied into the article's extraLabel on an ad
     * click.
     */
    public void setLogExtra(String logExtra) {
        this.logExtra = logExtra;
    }

    protected String tagText;

    /**
     * When non-empty, it is shown in tagView for rows that show a playable video beside a
     * right-side image.
     */
    public void setTagText(String title) {
        this.tagText = title;
    }


    /**
     * Must be called once on the row view before any bind call, since every later method
     * dereferences the views found here. The right thumbnail and its cover get the configured
     * thumbnail size, and the click listener is attached last.
     */
    public void bindView(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 11260, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 11260, new Class[]{View.class}, void.class);
            return;
        }
        titleView = view.findViewById(R.id.title);
        titleLayout = view.findViewById(R.id.title_layout);
        textLayout = view.findViewById(R.id.text_layout);
        rightImage = view.findViewById(R.id.right_image);
        rightImageCover = view.findViewById(R.id.right_image_cover);
        rightVideoTime = view.findViewById(R.id.right_video_time);
        tagView = view.findViewById(R.id.video_tag);
        sourceView = view.findViewById(R.id.video_source);
        commentCountView =
                (TextView) view.findViewById(R.id.video_comment_count);

        playingMark = view.findViewById(R.id.status_playing);

        setImageSize(rightImage, imageWidth, imageHeight);
        if (rightImageCover != null) {
            setImageSize(rightImageCover, imageWidth, imageHeight);
        }
        bindClick();
    }

    /**
     * Inflates the three-image strip lazily and only once, because the multiImageLayout null check
     * guards it. The strip is sized like the right thumbnail and placed below textLayout. This
     * relies on titleLayout being a RelativeLayout and on bindView having set textLayout.
     */
    public void inflateMultiImage() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11261, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11261, new Class[0], void.class);
            return;
        }
        if (multiImageLayout == null) {
            multiImageLayout =
                    LayoutInflater.from(context).inflate(R.layout.relative_video_item_multi_image, titleLayout, false);
            multiImage0 = multiImageLayout.findViewById(R.id.item_image_0);
            multiImage1 = multiImageLayout.findViewById(R.id.item_image_1);
            multiImage2 = multiImageLayout.findViewById(R.id.item_image_2);

            setImageSize(multiImage0, imageWidth, imageHeight);
            setImageSize(multiImage1, imageWidth, imageHeight);
            setImageSize(multiImage2, imageWidth, imageHeight);

            // Array form of the three views, so clearImageTags can release them in a loop.
            multiImageViews = new ImageView[3];
            multiImageViews[0] = multiImage0;
            multiImageViews[1] = multiImage1;
            multiImageViews[2] = multiImage2;

            ViewGroup.LayoutParams params = multiImageLayout.getLayoutParams();
            if (params instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) params;
                lp.addRule(RelativeLayout.BELOW, textLayout.getId());
            }
            titleLayout.addView(multiImageLayout);
        }
    }

    /**
     * Lazily inflates the large-image block once and anchors it below textLayout, in the same way
     * as inflateMultiImage.
     */
    private void inflateLargeImage() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11262, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11262, new Class[0], void.class);
            return;
        }
        if (largeImageLayout == null) {
            largeImageLayout =
                    (ViewGroup) LayoutInflater
                            .from(context).inflate(R.layout
                            .relative_video_item_large_image, titleLayout, false);
            largeImage = largeImageLayout.findViewById(R.id.large_image);
            largeVideoTime = largeImageLayout.findViewById(R.id.large_video_time);
            ViewGroup.LayoutParams params = largeImageLayout.getLayoutParams();
            if (params instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) params;
                lp.addRule(RelativeLayout.BELOW, textLayout.getId());
            }
            titleLayout.addView(largeImageLayout);
        }
    }

    /**
     * Entry point for each row. The ad detail and type are stored even when the article is
     * rejected, and an article with a null meta or a group id of 0 or less leaves the earlier
     * bound article and views unchanged.
     */
    public void bindData(AdWrapper adWrapper, long fromGroupId, int listType) {
        if (PatchProxy.isSupport(new Object[]{adWrapper, fromGroupId, listType}, this, changeQuickRedirect, false, 11263, new Class[]{AdWrapper.class, long.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{adWrapper, fromGroupId, listType}, this, changeQuickRedirect, false, 11263, new Class[]{AdWrapper.class, long.class, int.class}, void.class);
            return;
        }
        Article data = adWrapper.meta;
        embeddedAd = adWrapper.detail;
        adType = adWrapper.type;
        if (data == null || data.mGroupId <= 0) {
            return;
        }
        this.article = data;
        this.extraJson = adWrapper.rawJson;

        // Kept for onItemClick, which logs fromGroupId and passes it to the detail page only when
        // it is positive.
        this.fromGroupId = fromGroupId;
        this.listType = listType;

        bindTitle();
        bindContent();
        updateTextSize();
        updateTitlePadding();
        refreshTheme();
        // Runs after refreshTheme so that compact mode's zero side padding and removed duration
        // icon override the default styling.
        if (listType == MODE_COMPACT) {
            titleLayout.setPadding(0, titleLayout.getPaddingTop(), 0,
                    titleLayout.getPaddingBottom());
            rightVideoTime.setIcon(null, false);
        }
    }

    private int listType;
    private long fromGroupId;

    /**
     * Highlights comma-separated keywords in the title when present; for example, keywords "a,b"
     * highlight both words. The title stays enabled only while the article is unread
     * (mReadTimestamp of 0 or less), so a read article's title renders in its disabled state.
     */
    public void bindTitle() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11264, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11264, new Class[0], void.class);
            return;
        }
        if (article == null) {
            return;
        }

        if (article.keywords != null && !article.keywords.isEmpty()) {
            int highlightColor = resources.getColor(R.color.ssxinzi5);
            CharSequence title = HighlightUtils.highlightKeywords(article.title, java.util.Arrays.asList(article.keywords.split(",")), highlightColor);

            titleView.setText(title);
        } else {
            titleView.setText(article.title);
        }


        titleView.setEnabled(article.mReadTimestamp <= 0);
        DetailViewStyler.applyTextColorWithFallback(3, titleView, resources.getColor(R.color.ssxinzi1));
        if (forceLayout) {
            titleView.setTextColor(resources.getColor(R.color.ssxinzi4));
        }
    }

    /**
     * Undoes the selected-row look: restores the default title colour, shows the duration badge
     * again and hides the playing mark. updateSelection calls it on the previously selected row's
     * holder.
     */
    public void resetViewState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11265, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11265, new Class[0], void.class);
            return;
        }
        if (titleView != null && resources != null) {
            titleView.setTextColor(resources.getColor(R.color.ssxinzi1));
        }
        ViewUtils.setVisibility(rightVideoTime, View.VISIBLE);
        ViewUtils.setVisibility(playingMark, View.GONE);
    }

    /**
     * Chooses and fills the image area. Everything is hidden first, so a reused row keeps nothing
     * from its previous article. calcImageHeight picks at most one layout family, and each branch
     * below shows only what it needs.
     */
    public void bindContent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11266, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11266, new Class[0], void.class);
            return;
        }
        ViewUtils.setVisibility(largeImageLayout, View.GONE);
        ViewUtils.setVisibility(multiImageLayout, View.GONE);
        ViewUtils.setVisibility(rightImage, View.GONE);
        ViewUtils.setVisibility(rightImageCover, View.GONE);
        ViewUtils.setVisibility(rightVideoTime, View.GONE);
        ViewUtils.setVisibility(largeVideoTime, View.GONE);
        ViewUtils.setVisibility(playingMark, View.GONE);

        // Without the hasFlag20 flag, the row stays text only unless forceLayout is set.
        if ((article == null || !article.hasFlag20()) && !forceLayout) {
            return;
        }

        // calcImageHeight writes the flags in this order: large, multi, right.
        boolean[] imageTypes = new boolean[3];
        int largeHeight = calcImageHeight(article, false, imageTypes);

        boolean showLargeImage = imageTypes[0];
        boolean showMultiImage = imageTypes[1];
        boolean showRightImage = imageTypes[2];

        // The text is centred vertically only when it sits beside a right thumbnail. Otherwise the
        // rule is removed, with removeRule on API 17 and later, or addRule with a 0 anchor on
        // older versions, which clears the same rule.
        if (showRightImage) {
            ViewGroup.LayoutParams params = textLayout.getLayoutParams();
            if (params instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) params;
                lp.addRule(RelativeLayout.CENTER_VERTICAL);
                textLayout.setLayoutParams(params);
            }
        } else {
            ViewGroup.LayoutParams params = textLayout.getLayoutParams();
            if (params instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) params;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    lp.removeRule(RelativeLayout.CENTER_VERTICAL);
                } else {
                    lp.addRule(RelativeLayout.CENTER_VERTICAL, 0);
                }
                textLayout.setLayoutParams(params);
            }
        }
        ImageInfo largeImageInfo = null;
        // Width 0 leaves the large image's layout width unchanged and sets only the computed
        // height. The placeholder and the tag_image_info tag let clearImageTags release the image
        // later.
        if (showLargeImage) {
            inflateLargeImage();
            ViewUtils.setVisibility(largeImageLayout, View.VISIBLE);
            setImageSize(largeImage, 0, largeHeight);
            largeImageInfo = article.largeImage;
            largeImage.setImageResource(R.drawable.clip_progress_listpage);
            largeImage.setTag(R.id.tag_image_info, largeImageInfo);
            Drawable bgDrawable = largeImage.getBackground();
            if (bgDrawable != null) {
                bgDrawable.setLevel(0);
            }
        }

        // Images are taken in sequence, each only if the one before it is non-null. With a
        // two-item list, image2 stays null, so bindImage leaves multiImage2 invisible.
        if (showMultiImage && (article.imageList != null && !article.imageList.isEmpty())) {
            inflateMultiImage();
            ViewUtils.setVisibility(multiImageLayout, View.VISIBLE);
            int imageCount = article.imageList.size();
            ImageInfo image0 = article.imageList.get(0);
            ImageInfo image1 = null;
            if (image0 != null && imageCount > 1) {
                image1 = article.imageList.get(1);
            }
            ImageInfo image2 = null;
            if (image1 != null && imageCount > 2) {
                image2 = article.imageList.get(2);
            }

            bindImage(multiImage0, image0);
            bindImage(multiImage1, image1);
            bindImage(multiImage2, image2);
        }

        // Falls back to the first list image when there is no middle image. This covers the phone
        // case where calcImageHeight turns a multi-image article into a right-image one.
        ImageInfo rightImageInfo = article.middleImage;
        if (rightImageInfo == null && article.imageList != null && !article.imageList.isEmpty()) {
            rightImageInfo = article.imageList.get(0);
        }
        if (showRightImage && rightImageInfo != null) {
            ViewUtils.setVisibility(rightImage, View.VISIBLE);
            ViewUtils.setVisibility(rightImageCover, View.VISIBLE);
            // The duration, source and count are filled only for playable video. In forceLayout
            // mode the playing mark replaces the duration badge.
            if (article.hasPlayableVideo()) {
                if (!forceLayout) {
                    ViewUtils.setVisibility(rightVideoTime, View.VISIBLE);
                } else {
                    ViewUtils.setVisibility(playingMark, View.VISIBLE);
                }
                ViewUtils.setVisibility(sourceView, View.VISIBLE);
                ViewUtils.setVisibility(commentCountView, View.VISIBLE);

                // A zero or negative duration shows an empty badge held at a minimum width of
                // DimenConfig.dp20Px, instead of formatted time.
                if (article.videoDuration > 0) {
                    rightVideoTime.setText(MediaUtils.formatDuration(article.videoDuration), true);
                } else {
                    rightVideoTime.setText("", false);
                    rightVideoTime.setMinWidth(DimenConfig.dp20Px, true);
                }

                // Compact lists show the formatted watch count with the play suffix; other lists
                // show the comment count with the comment suffix.
                if (listType == MODE_COMPACT) {
                    commentCountView.setText(ViewUtils.formatCount(article.videoWatchCount) +
                            context.getString(R.string.video_play_prefix));
                } else {
                    commentCountView.setText(ViewUtils.formatCount(article.mCommentCount) +
                            context.getString(R.string.comment_prefix));
                }
                sourceView.setText(article.source);

                if (!StringUtils.isEmpty(tagText)) {
                    ViewUtils.setVisibility(tagView, View.VISIBLE);
                    tagView.setText(tagText);
                }
            }

            bindImage(rightImage, rightImageInfo);
            hasPopIcon = true;
        } else {
            // Without a right thumbnail, the duration badge moves onto the large image, but only
            // for playable video with a large image whose badge view exists.
            if (article.hasPlayableVideo() && showLargeImage && largeVideoTime != null) {
                {
                    ViewUtils.setVisibility(largeVideoTime, View.VISIBLE);
                    if (article.videoDuration > 0) {
                        largeVideoTime.setText(MediaUtils.formatDuration(article.videoDuration), true);
                    } else {
                        largeVideoTime.setText("", false);
                        largeVideoTime.setMinWidth(DimenConfig.dp20Px, true);
                    }
                }
            }
            hasPopIcon = false;
        }
        // Releases loaded images and clears their tags whenever no right thumbnail is shown for
        // this article.
        if (!hasPopIcon) {
            clearImageTags();
        }
    }

    /**
     * Returns the ImageInfo tag only for a non-null, visible view, so hidden or never-bound views
     * are skipped when images are released.
     */
    private ImageInfo getImageInfo(ImageView imageView) {
        if (PatchProxy.isSupport(new Object[]{imageView}, this, changeQuickRedirect, false, 11267, new Class[]{ImageView.class}, ImageInfo.class)) {
            return (ImageInfo) PatchProxy.accessDispatch(new Object[]{imageView}, this, changeQuickRedirect, false, 11267, new Class[]{ImageView.class}, ImageInfo.class);
        } else {
            if (imageView == null || imageView.getVisibility() != View.VISIBLE) {
                return null;
            }

            Object tag = imageView.getTag(R.id.tag_image_info);
            if (tag instanceof ImageInfo) {
                return (ImageInfo) tag;
            }
            return null;
        }
    }

    /**
     * Hands each visible bound image back to the loader that loaded it, with largeImageLoader for
     * the large image and imageLoader for the rest. It then clears every image tag, so a later
     * release cannot act on stale info. The multi images are released only while their strip is
     * visible.
     */
    public void clearImageTags() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11268, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11268, new Class[0], void.class);
            return;
        }
        if (largeImage != null) {
            ImageInfo info = getImageInfo(largeImage);
            if (info != null && largeImageLoader != null) {
                largeImageLoader.releaseImage(largeImage, info, false);
            }
        }

        if (imageLoader != null && multiImageLayout != null &&
                multiImageLayout.getVisibility() == View.VISIBLE && multiImageViews != null) {
            for (int i = 0; i < 3; i++) {
                ImageInfo info = getImageInfo(multiImageViews[i]);
                if (info != null) {
                    imageLoader.releaseImage(multiImageViews[i], info, false);
                }
            }
        }

        if (imageLoader != null) {
            ImageInfo info = getImageInfo(rightImage);
            if (info != null) {
                imageLoader.releaseImage(rightImage, info, false);
            }
        }

        if (multiImageLayout != null) {
            multiImage0.setTag(R.id.tag_image_info, null);
            multiImage1.setTag(R.id.tag_image_info, null);
            multiImage2.setTag(R.id.tag_image_info, null);
        }

        rightImage.setTag(R.id.tag_image_info, null);
        if (largeImage != null) {
            largeImage.setTag(R.id.tag_image_info, null);
        }
    }

    /**
     * The font size mode from app settings indexes textSizeLevels, and out-of-range modes are
     * clamped to 0.
     */
    public void updateTextSize() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11269, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11269, new Class[0], void.class);
            return;
        }

        int sizeOption = appSettings.getFontSizeMode();
        if (sizeOption < 0 || sizeOption > 3) {
            sizeOption = 0;
        }

        titleView.setTextSize(textSizeLevels[sizeOption]);
    }

    /**
     * Only positive sizes are applied, so passing 0 keeps that dimension as the layout defines it.
     * Views without layout params are left untouched.
     */
    private void setImageSize(ImageView image, int width, int height) {
        if (PatchProxy.isSupport(new Object[]{image, width, height}, this, changeQuickRedirect, false, 11270, new Class[]{ImageView.class, int.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{image, width, height}, this, changeQuickRedirect, false, 11270, new Class[]{ImageView.class, int.class, int.class}, void.class);
            return;
        }
        ViewGroup.LayoutParams params = image.getLayoutParams();
        if (params != null) {
            if (width > 0) {
                params.width = width;
            }
            if (height > 0) {
                params.height = height;
            }
            image.setLayoutParams(params);
        }
    }


    /**
     * Starts the load with a CoverLoadListener in every case. A usable info, meaning non-null with
     * a non-null mKey, makes the view visible and tags it for later release. Otherwise the view
     * goes INVISIBLE, so it still takes its place in the three-image strip.
     */
    public void bindImage(NightModeAsyncImageView image, ImageInfo info) {
        if (PatchProxy.isSupport(new Object[]{image, info}, this, changeQuickRedirect, false, 11271, new Class[]{NightModeAsyncImageView.class, ImageInfo.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{image, info}, this, changeQuickRedirect, false, 11271, new Class[]{NightModeAsyncImageView.class, ImageInfo.class}, void.class);
            return;
        }

        ImageInfoUtils.loadImageWithCallback(image, info, new CoverLoadListener(this));

        if (info != null && info.mKey != null) {
            ViewUtils.setVisibility(image, View.VISIBLE);
            image.setEnabled(true);
            image.setTag(R.id.tag_image_info, info);
            Drawable bgDrawable = image.getBackground();
            if (bgDrawable != null) {
                bgDrawable.setLevel(0);
            }
        } else {
            image.setTag(null);
            ViewUtils.setVisibility(image, View.INVISIBLE);
        }
    }

    /**
     * Only titleLayout receives the click listener, so taps elsewhere in the row are not handled
     * here.
     */
    private void bindClick() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11272, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11272, new Class[0], void.class);
            return;
        }
        titleLayout.setOnClickListener(clickListener);
    }

    /**
     * Returns true only when the selection changes, and onItemClick stops when it gets false. On
     * the first selection, it records the row's child index and notifies the adapter. Later, a row
     * at a different index notifies the adapter, resets the previously selected row through the
     * holder stored as its tag, and becomes selected. A re-tap of the same row returns false, and
     * so does a row whose parent is not a LinearLayout once a selection exists.
     */
    public boolean updateSelection(View selectedIteam) {

        if (PatchProxy.isSupport(new Object[]{selectedIteam}, this, changeQuickRedirect, false, 11273, new Class[]{View.class}, boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{selectedIteam}, this, changeQuickRedirect, false, 11273, new Class[]{View.class}, boolean.class);
        }
        if (selectedIteam == null) {
            return false;
        }

        boolean selected = false;
        if (selectedIndex != -1) {
            android.view.ViewParent parent = selectedIteam.getParent();
            if (parent instanceof LinearLayout) {
                LinearLayout listview = (LinearLayout) parent;
                int index = listview.indexOfChild(selectedIteam);
                if (index != selectedIndex) {
                    //透传到 adapter 里面去
                    if (listenerRef != null) {
                        listenerRef.get().onItemSelected(selectedIteam);
                    }
                    // Relies on selectedIndex still being a valid child index of the same parent,
                    // and on the row view's tag holding its holder.
                    Object tag = listview.getChildAt(selectedIndex).getTag();
                    if (tag instanceof RelatedVideoViewHolder) {
                        ((RelatedVideoViewHolder) tag).resetViewState();
                    }
                    selectedIndex = index;
                    selected = true;
                }
            }
        } else {

            android.view.ViewParent parent = selectedIteam.getParent();
            if (parent instanceof LinearLayout) {
                LinearLayout listview = (LinearLayout) parent;
                int index = listview.indexOfChild(selectedIteam);
                selectedIndex = index;
            }
            //透传到 adapter 里面去
            if (listenerRef != null) {
                listenerRef.get().onItemSelected(selectedIteam);
            }
            selected = true;
        }
        return selected;
    }

    /**
     * Handles a tap on a row whose tag is its holder. It marks the article as read, may switch the
     * row to the playing state, notifies the adapter, logs an event and then opens the target. The
     * target is tried in this order: an external app scheme, the DetailView host, openPageUrl,
     * openUrl, and finally a detail activity. Any Throwable is caught and printed, so a failed
     * click never crashes the list.
     */
    public void onItemClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 11274, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 11274, new Class[]{View.class}, void.class);
            return;
        }
        if (v == null) {
            return;
        }

        try {
            Object tag = v.getTag();
            RelatedVideoViewHolder holder = null;
            if (tag instanceof RelatedVideoViewHolder) {
                holder = (RelatedVideoViewHolder) tag;
            }
            if (holder == null || holder.article == null || holder.article.mGroupId <= 0) {
                return;
            }

            long groupId = holder.article.mGroupId;
            long itemId = holder.article.mItemId;
            int aggrType = holder.article.mAggrType;

            // Setting the read timestamp makes a later bindTitle render this title in its read
            // state.
            holder.article.mReadTimestamp = System.currentTimeMillis();
            holder.titleView.setSelected(false);

            long adId = 0;
            if (holder.article.adInfo != null && holder.article.adInfo.adId > 0) {
                adId = holder.article.adInfo.adId;
            }

            // Under this A/B setting, the tapped row takes the highlight colour and playing mark
            // at once. The rest of the click is skipped when updateSelection reports the same row
            // again.
            if (AppData.getInstance4().getAbSettings().isOpenVideoDetailOptimize()) {
                holder.titleView.setTextColor(resources.getColorStateList(R.color.ssxinhongse1));
                ViewUtils.setVisibility(this.rightVideoTime, View.GONE);
                ViewUtils.setVisibility(playingMark, View.VISIBLE);
                if (!updateSelection(v)) {
                    return;
                }
            }
            notifyItemClicked();


            if (fromGroupId > 0) {
                try {
                    JSONObject extraJson = new JSONObject();
                    extraJson.put("from_gid", fromGroupId);
                } catch (JSONException e) {
                    //ignore
                }
            }

            String outerScheme = holder.article.outerSchema;
            // A non-empty outer schema is opened in the named external app only if that app can
            // handle it; otherwise the normal in-app routing below runs.
            if (!StringUtils.isEmpty(outerScheme) &&
                    UrlOpener.canOpenWithApp(context, "com.youku.phone", outerScheme)) {
                UrlOpener.openWithApp(context, outerScheme);
                EventLogger2.logEvent(context, "detail", "enter_youku");
            } else {
                // Ad articles, those with an adId above 0, log a click only for adType 2, with
                // log_extra defaulting to "{}". Other articles log a related-video click tagged
                // with fromGroupId.
                if (holder.article.adInfo != null && holder.article.adInfo.adId > 0) {
                    JSONObject json = new JSONObject();
                    try {
                        json.put("log_extra", TextUtils.isEmpty(logExtra) ? "{}" : logExtra);
                    } catch (JSONException e) {
                        //ignore
                    }
                    holder.article.extraLabel = logExtra;
                    if (holder.adType == 2) {
                        AdEventLogger.sendEvent(context, "embeded_ad", "click", adId, 0, json, 2);
                    }
                } else {
                    EventLogger2.logEvent(context, "detail", "click_related_video",
                            fromGroupId, 0);
                }
                // A DetailView host may handle the navigation itself, and returning true ends the
                // click here.
                if (context instanceof DetailView) {
                    boolean handled = ((DetailView) context).handleAction(article, 2, extraJson);
                    if (handled) {
                        return;
                    }
                }

                // openPageUrl wins over openUrl, and both have their scheme rewritten by
                // replaceScheme before opening.
                if (!StringUtils.isEmpty(article.openPageUrl)) {
                    String openPageUrl = AdsAppBaseActivity.replaceScheme(holder.article.openPageUrl);
                    UrlOpener.openWithApp(context, openPageUrl);
                } else if (!StringUtils.isEmpty(article.openUrl)) {
                    String openPageUrl = AdsAppBaseActivity.replaceScheme(holder.article.openUrl);
                    UrlOpener.openWithApp(context, openPageUrl);
                } else {
                    // The fallback opens the text detail activity and switches to the video detail
                    // activity when the group flags mark a video group. The ad id and source group
                    // id are added only when positive.
                    Intent intent;
                    intent = new Intent(context, NewDetailActivity.class);
                    intent.putExtra("view_single_id", true);
                    intent.putExtra("group_id", groupId);
                    intent.putExtra("item_id", itemId);
                    intent.putExtra("aggr_type", aggrType);
                    intent.putExtra("detail_source", "click_related");
                    intent.putExtra("group_flags", holder.article.groupFlags);
                    if (adId > 0) {
                        intent.putExtra("ad_id", adId);
                    }

                    if (AppRouteUtils.isVideoGroup(holder.article.groupFlags)) {
                        intent.setClass(context, NewVideoDetailActivity.class);
                    }
                    if (fromGroupId > 0) {
                        intent.putExtra("from_gid", fromGroupId);
                    }
                    context.startActivity(intent);
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

    }

    /**
     * Tells the adapter about the click if it has not been garbage collected.
     */
    private void notifyItemClicked() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11275, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11275, new Class[0], void.class);
            return;
        }
        if (listenerRef != null) {
            SuggestionAdapter cb = listenerRef.get();
            if (cb != null) {
                cb.onItemClicked();
            }
        }
    }

    /**
     * Restyles the row only when the setting differs from the cached nightMode, then caches the
     * new value. It reads article.mReadTimestamp, so an article must already be bound. Read titles
     * get the pressed colour and unread ones the normal colour.
     */
    public void refreshTheme() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11276, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11276, new Class[0], void.class);
        } else if (this.nightMode != appSettings.isVivoSupported()) {
            this.nightMode = appSettings.isVivoSupported();

            boolean isNight = this.nightMode;
            ThemeDrawables.applyClickableBackgroundStyle(titleLayout, isNight);
            if (article.mReadTimestamp > 0L) {
                DetailViewStyler.applyTextColorWithFallback(3, this.titleView, context.getResources().getColor(R.color.ssxinzi1_press));
            } else {
                DetailViewStyler.applyTextColorWithFallback(3, this.titleView, context.getResources().getColor(R.color.ssxinzi1));
            }
            sourceView.setTextColor(context.getResources().getColorStateList(R.color.ssxinzi3));
            tagView.setTextColor(context.getResources().getColorStateList(R.color.ssxinzi5));
            tagView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.related_album_lable_bg));
            commentCountView.setTextColor(context.getResources().getColorStateList(R.color.ssxinzi3));
            ViewUtils.setViewBackground(largeImage, context.getResources().getDrawable(R.drawable.simple_image_holder_listpage));
            ViewUtils.setViewBackgroundRes(multiImage0, context.getResources(), R.color.ssxinmian1);
            ViewUtils.setViewBackgroundRes(multiImage1, context.getResources(), R.color.ssxinmian1);
            ViewUtils.setViewBackgroundRes(multiImage2, context.getResources(), R.color.ssxinmian1);
            ViewUtils.setViewBackgroundRes(rightImage, context.getResources(), R.color.ssxinmian1);
            if (multiImage0 != null) {
                multiImage0.setNightMode(nightMode);
            }
            if (multiImage1 != null) {
                multiImage1.setNightMode(nightMode);
            }
            if (multiImage2 != null) {
                multiImage2.setNightMode(nightMode);
            }
            if (rightImage != null) {
                rightImage.setNightMode(nightMode);
            }

            rightVideoTime.setTextColor(context.getResources().getColorStateList(R.color.ssxinzi12), false);
            rightVideoTime.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.video_time_length_bg));
            if (largeVideoTime != null) {
                largeVideoTime.setTextColor(context.getResources().getColorStateList(R.color.ssxinzi12), false);
                largeVideoTime.setIcon(context.getResources().getDrawable(R.drawable.playicon_video_textpage), true);
                largeVideoTime.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.video_time_length_bg));
            }
            // A gray colour filter is applied to all images when nightMode is true and cleared
            // with null otherwise. The multi images are touched only once their strip has been
            // inflated.
            ColorFilter filter = isNight ? AppUtils.getGrayFilter() : null;
            if (largeImage != null) {
                largeImage.setColorFilter(filter);
                largeImage.setNightMode(nightMode);
            }
            rightImage.setColorFilter(filter);
            if (multiImageLayout != null) {
                multiImage0.setColorFilter(filter);
                multiImage1.setColorFilter(filter);
                multiImage2.setColorFilter(filter);
            }
        }
    }

    /**
     * Computes the large-image height and writes the chosen layout flags into imageTypes[0..2].
     * The height scales the image to maxImageWidth. For example, maxImageWidth 600 and a 1280x720
     * image give 600*720/1280 = 337 with integer division; a maxImageHeight of 300 then caps it at
     * 300. bindContent always passes showAllImage false, so the maxImageHeight cap applies there.
     */
    private int calcImageHeight(Article article, boolean showAllImage, boolean[] imageTypes) {
        if (PatchProxy.isSupport(new Object[]{article, new Byte(showAllImage ? (byte) 1 : (byte) 0), imageTypes}, this, changeQuickRedirect, false, 11277, new Class[]{Article.class,  boolean.class, boolean[].class}, int.class)) {
            return (int) PatchProxy.accessDispatch(new Object[]{article, new Byte(showAllImage ? (byte) 1 : (byte) 0), imageTypes}, this, changeQuickRedirect, false, 11277, new Class[]{Article.class,  boolean.class, boolean[].class}, int.class);
        } else {
            int listStyle = appSettings.getFlowMode();
            boolean isPadStyle = displayHelper.isPadLayout();
            boolean isPhoneStyle = displayHelper.isPhoneLayout();

            int largeHeight = 0;
            // No large height is computed without a positive source width, which also avoids
            // dividing by zero, or when forceLayout is set. A height of 0 means no large image.
            if (article.largeImage != null && article.largeImage.mWidth > 0 && !forceLayout) {
                largeHeight =
                        (maxImageWidth * article.largeImage.mHeight / article.largeImage.mWidth);

                if ((!showAllImage) && (largeHeight > maxImageHeight)) {
                    largeHeight = maxImageHeight;
                }

                if (showAllImage && largeHeight > 3000) {
                    largeHeight = 3000;
                }
            }

            boolean showLargeImage = largeHeight > 0;
            boolean showMultiImage = (article.imageList != null && !article.imageList.isEmpty());
            boolean showRightImage = (article.middleImage != null);

            // Pad layouts, phone layouts with flow mode 1, and the showAllImage case (outside flow
            // mode 2) prefer the large image. Without one, the videoRelatedShowRightEnable setting
            // decides whether a right image or a multi strip wins when both exist.
            if (isPadStyle || (isPhoneStyle && listStyle == 1) || (showAllImage && listStyle != 2)) {
                if (showLargeImage) {
                    showMultiImage = false;
                    showRightImage = false;
                } else {
                    if (AppData.getInstance4().getAppSettings().videoRelatedShowRightEnable()) {
                        if (showRightImage) {
                            showMultiImage = false;
                        }

                    } else {
                        if (showMultiImage) {
                            showRightImage = false;
                        }
                    }
                }
            } else {
                // Other phone layouts never show a large image. They prefer a right image, and a
                // multi-image article is shown as a right image instead, using the first list
                // image. Non-phone layouts here show only the multi strip when one exists.
                if (isPhoneStyle) {
                    if (showRightImage) {
                        showMultiImage = false;
                        showLargeImage = false;
                    } else if (showMultiImage) {
                        showRightImage = true;
                        showMultiImage = false;
                        showLargeImage = false;
                    } else {
                        showLargeImage = false;
                    }
                } else {
                    if (showMultiImage) {
                        showRightImage = false;
                        showLargeImage = false;
                    } else {
                        showLargeImage = false;
                    }
                }
            }

            imageTypes[0] = showLargeImage;
            imageTypes[1] = showMultiImage;
            imageTypes[2] = showRightImage;

            return largeHeight;
        }
    }

    /**
     * Reserves right padding on the title from list_item_left_popicon_padding only when the
     * current row shows a right thumbnail. bindData calls this after bindContent for that reason,
     * and without a thumbnail the padding is 0.
     */
    public void updateTitlePadding() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11278, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11278, new Class[0], void.class);
            return;
        }
        int rightPadding = hasPopIcon ?
                (int) resources.getDimension(R.dimen.list_item_left_popicon_padding) : 0;
        titleView.setPadding(0, 0, rightPadding, 0);
    }
}
