/*
 * Drives one feed cell's views: a holder keeps references to the views of a cell layout, binds a
 * CellRef to them, and re-themes them between day and night styling. bindViews looks up the views
 * every layout has. The inflate methods turn optional ViewStubs into sections on first use, store
 * their children in fields, and theme them at once when the holder is in night mode. bindData
 * stores the item, re-themes only when the night flag changed, sets the divider and font sizes,
 * and registers a pre-draw listener that unbind removes again. Ad sections are addressed by an
 * adType slot (1, 2, or 3 and 4 together); each slot remembers its lazily found views in an
 * ActionAdViews cache, so the shared ad fields can be repointed on every bind. Most methods first
 * ask PatchProxy whether patchRedirect handles them and, if so, dispatch there and skip their own
 * body.
 */
package com.ss.android.article.base.feature.feed.ad2;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.article.common.utils.AppUtils;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.collection.ObjectPool;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.action.DiggBuryController;
import com.ss.android.action.impression.ImpressionEvent;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.config.ApiUrls;
import com.ss.android.article.base.feature.app.cache.ArticleDbHelper;
import com.ss.android.article.base.feature.feed.FeedItemCallback;
import com.ss.android.article.base.feature.feed.FeedCellRecyclable;
import com.ss.android.article.base.feature.feed.FeedCellStyleConfig;
import com.ss.android.article.base.feature.feed.activity.InfoLayout;
import com.ss.android.article.base.feature.feed.activity.NewInfoLayout;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.feature.model2.CellRef;
import com.ss.android.article.base.feature.video.IVideoControllerContext;
import com.ss.android.article.base.ui.AdButtonLayout;
import com.ss.android.article.base.ui.DiggLayout;
import com.ss.android.article.base.ui.DrawableButton;
import com.ss.android.article.base.ui.DuplicatePressedRelativeLayout;
import com.ss.android.article.base.ui.ForeGroundImageView;
import com.ss.android.article.base.ui.GridImageLayout;
import com.ss.android.article.base.ui.LargeVideoGrayAreaLayout;
import com.ss.android.article.common.NightModeAsyncImageView;
import com.ss.android.article.weather.R;
import com.ss.android.common.util.DisplayHelper;
import com.ss.android.image.AsyncImageView;
import com.ss.android.newmedia.browser.FeedAdapterCallback;
import com.ss.android.theme.ThemeDrawables;
import com.ss.android.theme.ThemeResources;

import java.util.ArrayList;

public class FeedCellViewHolder extends ImpressionEvent implements
        FeedCellRecyclable {
    /**
     * Static, so one value serves every instance. Each guarded method passes its arguments and a
     * fixed method number to PatchProxy.isSupport together with this field; when that returns
     * true, accessDispatch handles the call (and supplies the return value for non-void methods)
     * and the method's own body is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;
    // Shared span in the ssxinzi5 color, created on the first night mode switch
    protected static ForegroundColorSpan highlightSpan;
    public View deleteView;
    public ImageView dividerView;
    public LinearLayout topSourceLayout;
    public ForeGroundImageView topSourceIcon;
    public TextView topSourceIconText;
    public TextView topSourceText;
    public ViewGroup rightTitleLayout;
    public TextView rightTitle;
    public DrawableButton rightVideoTime;
    public AsyncImageView rightPic;
    public ViewGroup rightContentsWrapper;
    public TextView rightComment;
    public ViewGroup rightPicWrapper;
    public ViewGroup abstractCommentLayout;
    public TextView abstractText;
    public TextView commentContent;
    public View commentLeftTip;
    public InfoLayout infoLayout;
    public ViewStub infoStub;
    public NewInfoLayout newInfoLayout;
    public InfoLayout rightInfoLayout;
    public InfoLayout creativityInfoLayout;
    public View multiImageLayout;
    public AsyncImageView multiImage0;
    public AsyncImageView multiImage1;
    public AsyncImageView multiImage2;
    public ImageView actionCreativeAdIcon;
    public TextView actionAdText;
    public ProgressBar actionAdProgress;
    public View actionAdDivider;
    public TextView actionAdInfoText;
    public ViewGroup appAdInfoLayout;
    public TextView adNameText;
    public TextView adDetailText;
    public ViewGroup adDownloadLayout;
    public TextView adDownloadSizeText;
    public TextView adDownloadStatusText;
    public ProgressBar adDownloadProgress;
    public ViewGroup lbsAdInfoLayout;
    public TextView lbsAdAddressText;
    public TextView lbsAdCurrentPriceText;
    public TextView lbsAdOriginPriceText;
    public TextView lbsAdSoldNumberText;
    public ViewGroup videoCoverLayout;
    public TextView videoCoverTitle;
    public TextView videoCoverSource;
    public DrawableButton videoCoverDuration;
    public ImageView videoCoverPlayIcon;
    public View videoCoverTopShadow;
    public View videoCoverBottomShadow;
    public AdButtonLayout videoCoverAdButton;
    public DiggLayout diggLayout;
    public ViewGroup largeImageLayout;
    public ViewGroup relatedVideoContainer;
    public AsyncImageView largeImage;
    public ImageView largeImagePlay;
    public LargeVideoGrayAreaLayout largeImageGrayArea;
    public DrawableButton largeVideoTime;
    public AdButtonLayout largeButtonAd;
    public View diggInfoLayout;
    public View noDiggInfoLayout;
    public ViewGroup largeImageAdInfoLayout;
    public ViewGroup rightImageAdLayout;
    public ViewGroup rightImageAdCreativityLayout;
    public ViewGroup multiImageAdLayout;
    public AsyncImageView rightImageAdImage;
    public RelativeLayout rightImageAdImageLayout;
    public TextView rightImageAdTagIcon;
    public TextView rightImageAdTitle;
    public ViewGroup secondActionAdLayout;
    public ViewGroup firstActionAdLayout;
    public LinearLayout rightImageAdInfoLayout;
    public ViewGroup creativityActionAdLayout;
    public ActionAdViews secondAdViews;
    public ActionAdViews firstAdViews;
    public ActionAdViews creativityAdViews;
    public RelativeLayout actionAdButtonLayout;
    public ImageView actionAdIcon;
    public ImageView authorAction;
    public ViewGroup videoSwitchInfos;
    public ViewGroup headNameInfos;
    public ImageView switchAvatar;
    public TextView switchName;
    public DiggLayout switchDiggLayout;
    public DiggLayout switchBuryLayout;
    public DrawableButton switchCommentButton;
    public DrawableButton switchActionButton;
    public ViewGroup videoSwitchSourceInfos;
    public TextView switchSourceText;
    public TextView switchCommentCount;
    public TextView switchDurationText;
    /**
     * The CellRef from the last bindData. updateDivider, applyFontSizes, fillInfoLayoutExtra,
     * fillInfoLayoutSource, fillInfoLayoutTime and a switching applyNightMode read it without a
     * null check, so they may only run after a bind. unbind does not clear it; hasSpecialFlag is
     * the one reader here that tolerates null.
     */
    public CellRef feedItem;
    protected int cellIndex;
    public DiggLayout buryLayout;
    public TextView coverCommentCount;
    public ImageView coverRepostIcon;
    public TextView noDiggSourceText;
    public TextView noDiggDurationText;
    public TextView noDiggCommentText;
    public ImageButton noDiggRepostButton;
    public AsyncImageView[] multiImages;
    MoreCommentsHolder moreCommentsHolder;
    public ViewGroup gridImageContainer;
    public TextView gridTitle;
    public GridImageLayout gridImage;
    public ViewGroup entityLayout;
    public TextView entityDesc;
    public View entityDivider;
    public TextView entityLike;
    public ImageView entityArrow;
    public ViewGroup authorVideoLayout;
    public ViewGroup authorAvatarWrapper;
    public ImageView authorAvatar;
    public TextView authorName;
    public TextView authorWatchCount;
    public DiggLayout authorDiggLayout;
    public DiggLayout authorBuryLayout;
    public TextView authorCommentCount;
    public View authorDivider;
    protected int cellType;
    /**
     * True from bindData until unbind; bindData reads it to detect a holder that is bound again
     * without having been released.
     */
    protected boolean attached;
    /**
     * The gray filter from AppUtils.getGrayFilter while nightMode is true, null otherwise, so
     * setColorFilter with it applies the filter at night and clears any filter by day. It is
     * recomputed by updateDivider on every bind and by applyNightMode on a switch; copyStateFrom
     * does not copy it.
     */
    ColorFilter nightColorFilter;
    private InfoLayout rightImageAdInfoGroup;
    private LinearLayout rightImageAdSubInfoLayout;
    /**
     * Typeface read from titleText in bindViews and passed through setCommonTxtPaintTypeFace to
     * each InfoLayout that gets set up: the main one, the right-title one and the creativity one.
     * inflateRightTitle and inflateRightImageAdCreativity therefore need bindViews to have run
     * first, or they pass null.
     */
    private Typeface titleTypeface;
    public DuplicatePressedRelativeLayout rootLayout;
    public ViewGroup contentsWrapper;
    public TextView titleText;
    /**
     * Adapter position from the last bindData; -1 means the holder was never bound. unbind leaves
     * it as it was.
     */
    public int position = -1;
    /**
     * The theme state last applied to the views. applyNightMode compares it with
     * appData.isVivoSupported() and re-themes only on a difference. Each inflate method themes its
     * new section right away only when this is true; otherwise the views stay as inflated.
     * updateDivider also overwrites it, which is why bindData calls applyNightMode before
     * updateDivider.
     */
    public boolean nightMode = false;
    /**
     * Feed style given at construction, 0 by default. fillInfoLayoutFlags never adds the compact
     * flag for styles 1, 2 and 3, and hasSpecialFlag can only be true for style 0.
     */
    protected int feedStyle = 0;
    /**
     * One listener instance per holder, so the add in bindData and the remove in unbind always
     * refer to the same object.
     */
    private ViewTreeObserver.OnPreDrawListener preDrawListener = new MultiTouchAreaListener(this);
    protected Context context;
    /**
     * Supplies the category name that inflateGridImage compares to decide on the grid's gallery
     * style.
     */
    protected final FeedItemCallback feedCategory;
    /**
     * Cell style tested by isCompactStyle and the isStyle methods; values 1 and 3 count as
     * compact.
     */
    protected int cellStyle;
    protected final DisplayHelper layoutHelper;
    protected SpipeData accountManager;
    protected AppData appData;
    protected final Resources resources;
    protected final DiggBuryController actionHelper;
    /**
     * Formats the item's cursor time in fillInfoLayoutTime, its only use here.
     */
    protected FeedAdapterCallback timeFormatter;
    /**
     * Pixel width given to each multi image in inflateMultiImage and inflateMultiImageAd and to
     * the grid in inflateGridImage; imageHeight is the matching height.
     */
    protected final int imageWidth;
    protected final int imageHeight;
    protected final int imageLayoutMode;
    /**
     * Read once from R.dimen.source_icon_height. Together with sourceIconMaxWidth it is pushed
     * into each InfoLayout as it is set up, so the main, right-title and creativity info rows
     * share one icon height and width cap.
     */
    protected final int sourceIconHeight;
    protected final int sourceIconMaxWidth;
    protected final int cellSpacingMode;
    /**
     * Non-null only when the context passed in implements IVideoControllerContext; any reader must
     * allow for null.
     */
    protected IVideoControllerContext videoContext;

    /**
     * Stores configuration and looks up the account and app singletons but finds no views.
     * bindViews has to run before any method that touches a view field, and every optional section
     * stays null until its inflate method runs.
     */
    public FeedCellViewHolder(Context context, DisplayHelper layoutHelper,
                              FeedItemCallback feedCategory,
                              DiggBuryController actionHelper, int cellStyle,
                              FeedAdapterCallback timeFormatter, int imageWidth, int imageHeight, int imageLayoutMode, int cellSpacingMode, int feedStyle) {
        this.context = context;
        this.feedCategory = feedCategory;
        this.cellStyle = cellStyle;
        this.layoutHelper = layoutHelper;
        accountManager = SpipeData.getInstance();
        appData = AppData.getInstance4();
        resources = this.context.getResources();
        this.actionHelper = actionHelper;
        this.timeFormatter = timeFormatter;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.imageLayoutMode = imageLayoutMode;
        this.sourceIconHeight = context.getResources()
                .getDimensionPixelSize(R.dimen.source_icon_height);
        this.sourceIconMaxWidth = context.getResources()
                .getDimensionPixelSize(R.dimen.source_icon_max_width);
        this.cellSpacingMode = cellSpacingMode;
        this.feedStyle = feedStyle;
        if (this.context instanceof IVideoControllerContext) {
            videoContext = (IVideoControllerContext) this.context;
        }
    }

    /**
     * Looks up the views every cell layout has under rootView: the root, contents wrapper,
     * divider, title, delete view and the main InfoLayout. The casts require R.id.root to be a
     * DuplicatePressedRelativeLayout and R.id.info_layout_group to be an InfoLayout, or a
     * ClassCastException is thrown. Must run once before bindData, since bindData and the inflate
     * methods use rootLayout and contentsWrapper unchecked.
     */
    public void bindViews(View rootView) {
        if (PatchProxy.isSupport(new Object[]{rootView}, this, patchRedirect, false, 12374, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{rootView}, this, patchRedirect, false, 12374, new Class[]{View.class}, Void.TYPE);
            return;
        }
        rootLayout = (DuplicatePressedRelativeLayout) rootView
                .findViewById(R.id.root);
        contentsWrapper = (ViewGroup) rootView
                .findViewById(R.id.contents_wrapper);

        dividerView = rootView.findViewById(R.id.divider);

        titleText = rootView.findViewById(R.id.title);
        FeedCellStyleConfig.applyTextColor(titleText, null);
        // Read after the title's text color is configured, then passed to the main info row below
        // and later to the InfoLayouts that inflateRightTitle and inflateRightImageAdCreativity
        // set up.
        titleTypeface = titleText.getTypeface();

        deleteView = rootView.findViewById(R.id.delete);

        infoLayout = (InfoLayout) rootView
                .findViewById(R.id.info_layout_group);

        // Spacing variants come from app settings and only touch top and bottom margins; the other
        // sides are passed as -3. With max spacing the title gets a 10dp top margin and the info
        // row 5dp top and 6dp bottom; with the other changed spacing these become 12dp, 6dp and
        // 7dp. With the spacing change off, the margins from the layout stay.
        if (appData.getAppSettings().isFeedCellSpacingChange()) {
            if (appData.getAppSettings().isMaxCellSpacingChange()) {
                ViewUtils.updateLayoutMargin(titleText, -3, (int) ViewUtils.dip2Px(context, 10F), -3, -3);
                ViewUtils.updateLayoutMargin(infoLayout, -3, (int) ViewUtils.dip2Px(context, 5F), -3, (int) ViewUtils.dip2Px(context, 6F));
            } else {
                ViewUtils.updateLayoutMargin(titleText, -3, (int) ViewUtils.dip2Px(context, 12F), -3, -3);
                ViewUtils.updateLayoutMargin(infoLayout, -3, (int) ViewUtils.dip2Px(context, 6F), -3, (int) ViewUtils.dip2Px(context, 7F));
            }

        }

        infoLayout.setSourceIconHeight(sourceIconHeight);
        infoLayout.setSourceIconMaxWidth(sourceIconMaxWidth);
        infoLayout.setCommonTxtPaintTypeFace(titleTypeface);

        rootLayout.setOnLongClickListener(null);
    }

    /**
     * Takes over another holder's night flag and view references, so both holders then drive the
     * same view objects. feedItem, position, attached and nightColorFilter are not copied; the
     * next bindData sets them. Because nightMode travels with the views, the first applyNightMode
     * afterwards re-themes only if the app mode differs from the source holder's.
     */
    public void copyStateFrom(FeedCellViewHolder holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, this, patchRedirect, false, 12375, new Class[]{FeedCellViewHolder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, patchRedirect, false, 12375, new Class[]{FeedCellViewHolder.class}, Void.TYPE);
            return;
        }
        // Copied before the views so the flag describes the theme those shared views already
        // carry; a stale flag here would make applyNightMode compare against the wrong state and
        // skip or repeat a re-theme.
        nightMode = holder.nightMode;
        copyViewsFrom(holder);
    }

    /**
     * Copies view references field by field; nothing is created or looked up. Not copied are the
     * fields the ad bind methods repoint per slot (actionAdText, actionAdProgress,
     * actionAdInfoText, actionAdButtonLayout, the appAdInfo, adDownload and lbsAd views) and the
     * right-image ad info layouts, so they keep this holder's values. The slot caches
     * firstAdViews, secondAdViews and creativityAdViews are shared, so the next bind for a slot
     * resolves those fields again.
     */
    public void copyViewsFrom(FeedCellViewHolder holder) {
        this.rootLayout = holder.rootLayout;
        this.contentsWrapper = holder.contentsWrapper;
        this.deleteView = holder.deleteView;
        this.dividerView = holder.dividerView;
        this.titleText = holder.titleText;
        this.infoLayout = holder.infoLayout;
        this.rightInfoLayout = holder.rightInfoLayout;
        this.creativityInfoLayout = holder.creativityInfoLayout;
        this.infoStub = holder.infoStub;
        this.newInfoLayout = holder.newInfoLayout;
        this.rightTitleLayout = holder.rightTitleLayout;
        this.rightTitle = holder.rightTitle;
        this.rightComment = holder.rightComment;
        this.rightPic = holder.rightPic;
        this.rightVideoTime = holder.rightVideoTime;
        this.relatedVideoContainer = holder.relatedVideoContainer;
        this.rightContentsWrapper = holder.rightContentsWrapper;
        this.rightPicWrapper = holder.rightPicWrapper;
        this.abstractCommentLayout = holder.abstractCommentLayout;
        this.abstractText = holder.abstractText;
        this.commentContent = holder.commentContent;
        this.commentLeftTip = holder.commentLeftTip;
        this.largeImageLayout = holder.largeImageLayout;
        this.largeImage = holder.largeImage;
        this.largeImagePlay = holder.largeImagePlay;
        this.largeImageGrayArea = holder.largeImageGrayArea;
        this.largeVideoTime = holder.largeVideoTime;
        this.largeButtonAd = holder.largeButtonAd;
        this.multiImageLayout = holder.multiImageLayout;
        this.multiImage0 = holder.multiImage0;
        this.multiImage1 = holder.multiImage1;
        this.multiImage2 = holder.multiImage2;
        this.multiImages = holder.multiImages;
        this.largeImageAdInfoLayout = holder.largeImageAdInfoLayout;
        this.rightImageAdLayout = holder.rightImageAdLayout;
        this.rightImageAdTitle = holder.rightImageAdTitle;
        this.rightImageAdImage = holder.rightImageAdImage;
        this.rightImageAdImageLayout = holder.rightImageAdImageLayout;
        this.rightImageAdTagIcon = holder.rightImageAdTagIcon;
        this.firstActionAdLayout = holder.firstActionAdLayout;
        this.secondActionAdLayout = holder.secondActionAdLayout;
        this.rightImageAdCreativityLayout = holder.rightImageAdCreativityLayout;
        this.multiImageAdLayout = holder.multiImageAdLayout;
        this.firstAdViews = holder.firstAdViews;
        this.secondAdViews = holder.secondAdViews;
        this.creativityAdViews = holder.creativityAdViews;
        this.creativityActionAdLayout = holder.creativityActionAdLayout;
        this.actionAdDivider = holder.actionAdDivider;
        this.actionAdIcon = holder.actionAdIcon;
        this.actionCreativeAdIcon = holder.actionCreativeAdIcon;
        this.videoCoverLayout = holder.videoCoverLayout;
        this.videoCoverDuration = holder.videoCoverDuration;
        this.videoCoverPlayIcon = holder.videoCoverPlayIcon;
        this.videoCoverSource = holder.videoCoverSource;
        this.videoCoverTitle = holder.videoCoverTitle;
        this.videoCoverTopShadow = holder.videoCoverTopShadow;
        this.videoCoverBottomShadow = holder.videoCoverBottomShadow;
        this.videoCoverAdButton = holder.videoCoverAdButton;
        this.moreCommentsHolder = holder.moreCommentsHolder;
        this.gridImage = holder.gridImage;
        this.gridImageContainer = holder.gridImageContainer;
        this.gridTitle = holder.gridTitle;
        this.diggLayout = holder.diggLayout;
        this.buryLayout = holder.buryLayout;
        this.coverCommentCount = holder.coverCommentCount;
        this.coverRepostIcon = holder.coverRepostIcon;
        this.noDiggSourceText = holder.noDiggSourceText;
        this.noDiggDurationText = holder.noDiggDurationText;
        this.noDiggCommentText = holder.noDiggCommentText;
        this.noDiggRepostButton = holder.noDiggRepostButton;
        this.diggInfoLayout = holder.diggInfoLayout;
        this.noDiggInfoLayout = holder.noDiggInfoLayout;
        this.authorVideoLayout = holder.authorVideoLayout;
        this.authorAvatarWrapper = holder.authorAvatarWrapper;
        this.authorAvatar = holder.authorAvatar;
        this.authorName = holder.authorName;
        this.authorDiggLayout = holder.authorDiggLayout;
        this.authorBuryLayout = holder.authorBuryLayout;
        this.authorWatchCount = holder.authorWatchCount;
        this.authorCommentCount = holder.authorCommentCount;
        this.authorDivider = holder.authorDivider;
        this.authorAction = holder.authorAction;
        this.videoSwitchInfos = holder.videoSwitchInfos;
        this.headNameInfos = holder.headNameInfos;
        this.switchAvatar = holder.switchAvatar;
        this.switchName = holder.switchName;
        this.switchDiggLayout = holder.switchDiggLayout;
        this.switchBuryLayout = holder.switchBuryLayout;
        this.switchCommentButton = holder.switchCommentButton;
        this.switchActionButton = holder.switchActionButton;
        this.videoSwitchSourceInfos = holder.videoSwitchSourceInfos;
        this.switchSourceText = holder.switchSourceText;
        this.switchCommentCount = holder.switchCommentCount;
        this.switchDurationText = holder.switchDurationText;
        this.topSourceLayout = holder.topSourceLayout;
        this.topSourceIcon = holder.topSourceIcon;
        this.topSourceIconText = holder.topSourceIconText;
        this.topSourceText = holder.topSourceText;
        this.entityLayout = holder.entityLayout;
        this.entityDesc = holder.entityDesc;
        this.entityDivider = holder.entityDivider;
        this.entityLike = holder.entityLike;
        this.entityArrow = holder.entityArrow;
    }

    /**
     * Shows or hides the divider from feedItem.hideDivider: gallery cells use INVISIBLE, so the
     * hidden divider still takes space, while other cells use GONE, so it takes none. It then
     * reloads the night flag and filter from app data, overwriting the state applyNightMode
     * compares against.
     */
    public void updateDivider() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12376, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12376, new Class[0], Void.TYPE);
            return;
        }
        if (feedItem.isGalleryLayout()) {
            dividerView.setVisibility(feedItem.hideDivider ? View.INVISIBLE
                    : View.VISIBLE);
        } else {
            dividerView.setVisibility(feedItem.hideDivider ? View.GONE
                    : View.VISIBLE);
        }
        nightMode = appData.isVivoSupported();
        nightColorFilter = nightMode ? AppUtils.getGrayFilter() : null;
    }

    /**
     * Binds one item. A null item is ignored and leaves the previous binding in place. The steps
     * run in a fixed order: mark attached, store item and position, apply night mode, then divider
     * and font sizes, and last register the pre-draw listener. bindViews must have run first,
     * since contentsWrapper and rootLayout are used unchecked.
     */
    public void bindData(
            CellRef data, int position) {
        if (PatchProxy.isSupport(new Object[]{data, new Integer(position)}, this, patchRedirect, false, 12377, new Class[]{CellRef.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data, new Integer(position)}, this, patchRedirect, false, 12377, new Class[]{CellRef.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        if (data == null) {
            return;
        }
        // A holder bound twice without unbind is recycled first. Otherwise the pre-draw
        // listener below would be registered a second time.
        if (attached) {
            Logger.e("status dirty ! This should not occur !");
            unbind();
        }

        attached = true;

        feedItem = data;
        this.position = position;

        // applyNightMode has to come before updateDivider: updateDivider writes the current app
        // flag into nightMode, and if it ran first applyNightMode would see no change and leave
        // the views in the old theme.
        applyNightMode();
        updateDivider();
        applyFontSizes();

        // Paired with the removal in unbind. Each bind adds the listener exactly once.
        contentsWrapper.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    /**
     * Re-themes every section that exists, but only when the app's night flag differs from
     * nightMode. Each section method checks that its section was inflated and otherwise does
     * nothing, so sections inflated later get their theme from their inflate method instead. Needs
     * feedItem, because the gallery check below reads it.
     */
    private void applyNightMode() {
        boolean newNightMode;
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12378, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12378, new Class[0], Void.TYPE);
        } else {
            // The new flag is read and compared in one step; when it equals the stored flag the
            // method returns before the span, the filter or any view is touched.
            if (nightMode == (newNightMode = appData.isVivoSupported())) {
                return;
            }
            nightMode = newNightMode;
            // Built only while still null, so later switches in any holder keep this first span
            // and the color it was given then.
            if (null == highlightSpan) {
                highlightSpan = new ForegroundColorSpan(
                        ThemeResources.getColor(context, R.color.ssxinzi5,
                                nightMode));
            }
            nightColorFilter = nightMode ? AppUtils.getGrayFilter() : null;

            FeedCellStyleConfig.applyTextColor(titleText, resources.getColorStateList(
                    ThemeResources.getResId(
                            R.color.item_text, nightMode)));
            ThemeDrawables.applyClickableBackgroundStyle(rootLayout,
                    nightMode);

            dividerView.setBackgroundColor(ThemeResources.getColor(
                    context, R.color.divider, nightMode));

            // Gallery cells refresh newInfoLayout, and only when it is already set; other cells
            // reset the main InfoLayout.
            if (feedItem.isGalleryLayout()) {
                if (newInfoLayout != null) {
                    newInfoLayout.updateNightMode();
                }
            } else {
                infoLayout.resetState();
            }

            applyAbstractTheme();

            applyTopTitleTheme();

            applyDiggInfoTheme();

            applyNoDiggInfoTheme();

            applyMultiImageTheme();

            applyLargeImageTheme();

            applyVideoCoverTheme();

            applyLargeImageAdTheme();

            applyRightImageAdTheme();

            applyRightImageAdCreativeTheme();

            applyMultiImageAdTheme();

            applyMoreCommentsTheme();

            applyAuthorVideoTheme();

            applyGridTheme();

            applyEntityTheme();

            applyVideoSwitchTheme();

            applyVideoSwitchSourceTheme();

            applyTopSourceTheme();

        }
    }

    /**
     * Re-themes the large image section once inflateLargeImage has created it. largeImage is cast
     * to NightModeAsyncImageView, so the large_image view in that layout must be of that class.
     * The play icon, gray area, duration badge and ad button all take resources resolved for the
     * current nightMode.
     */
    private void applyLargeImageTheme() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12379, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12379, new Class[0], Void.TYPE);
        } else {        if (largeImageLayout != null) {
            ((NightModeAsyncImageView) largeImage).setNightMode(nightMode);
            largeImagePlay
                    .setImageResource(ThemeResources
                            .getResId(
                                    R.drawable.playicon_video_selector,
                                    nightMode));
            largeImageGrayArea.setBackgroundResource(ThemeResources.getResId(R.color.ssxinmian3, nightMode));
            ViewUtils.setViewBackgroundResource(largeVideoTime, ThemeResources.getResId(
                    R.drawable.video_time_length_bg, nightMode));
            largeVideoTime.setTextColor(ThemeResources.getColorStateList(context,
                    R.color.ssxinzi12, nightMode), false);
            largeVideoTime.setLeftIcon(ThemeResources.getDrawable(context,
                    R.drawable.palyicon_video_textpage, nightMode), false);
            largeVideoTime.setBackgroundResource(ThemeResources.getResId(R.drawable.video_time_length_bg, nightMode));
            largeButtonAd.setNightMode(nightMode);
            largeImageGrayArea.setNightMode(nightMode);
        }
    }
    }

    /**
     * Themes the large-image ad info block and, through applyAdTheme, the ad views of whichever
     * slot was bound last. largeImage gets the night color filter only here, on top of the night
     * mode set in applyLargeImageTheme. inflateLargeImageAdInfo calls this unconditionally, so
     * this block is themed on inflation in day mode too.
     */
    public final void applyLargeImageAdTheme() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12380, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12380, new Class[0], Void.TYPE);
        } else {
            if (largeImageAdInfoLayout != null) {
                if (largeImage != null) {
                    largeImage.setColorFilter(nightColorFilter);
                }

                ViewUtils.setViewBackgroundResource(largeImageAdInfoLayout,
                        ThemeResources
                                .getResId(R.drawable.large_image_ad_info_layout_bg,
                                        nightMode));
                applyAdTheme();
            }
        }
    }

    /**
     * Themes the creativity right-image ad, then the shared ad views. It uses the same
     * rightImageAdImage and rightImageAdTitle fields as applyRightImageAdTheme; both inflate
     * methods assign those fields, so they point into whichever of the two layouts was inflated
     * last.
     */
    public final void applyRightImageAdCreativeTheme() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12381, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12381, new Class[0], Void.TYPE);
        } else {
            if (rightImageAdCreativityLayout != null) {
                rightImageAdImage.setColorFilter(nightColorFilter);
                FeedCellStyleConfig.applyTextColor(rightImageAdTitle,
                        resources.getColorStateList(ThemeResources
                                .getResId(R.color.item_text, nightMode)));
                applyAdTheme();
            }
        }
    }

    /**
     * Same steps as applyRightImageAdCreativeTheme, guarded by the plain right-image ad layout
     * instead; inflateRightImageAd calls it on every inflation whatever the mode.
     */
    public void applyRightImageAdTheme() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12382, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12382, new Class[0], Void.TYPE);
        } else {
            if (rightImageAdLayout != null) {
                rightImageAdImage.setColorFilter(nightColorFilter);
                FeedCellStyleConfig.applyTextColor(rightImageAdTitle,
                        resources.getColorStateList(ThemeResources
                                .getResId(R.color.item_text, nightMode)));
                applyAdTheme();
            }
        }
    }

    /**
     * Themes the ad views the shared fields currently point at: info text and progress bar, app
     * info together with the download block (true is passed), location info and action button.
     * Each callee checks its own views first, so views a slot lacks are skipped. Since the fields
     * hold the last slot bound, calling this after binding slot 1 themes only slot 1.
     */
    public void applyAdTheme() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12383, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12383, new Class[0], Void.TYPE);
        } else {
            applyActionAdTextTheme();
            applyAdInfoColors(true);
            applyLbsAdTheme();
            applyActionButtonTheme();
        }
    }

    /**
     * Sets the three multi images to the current night mode; each must be a
     * NightModeAsyncImageView or the cast fails. multiImageLayout is set by both inflateMultiImage
     * and inflateMultiImageAd, so this covers either section.
     */
    private void applyMultiImageTheme() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12384, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12384, new Class[0], Void.TYPE);
        } else {
            if (multiImageLayout != null) {
                ((NightModeAsyncImageView) multiImage0)
                        .setNightMode(nightMode);
                ((NightModeAsyncImageView) multiImage1)
                        .setNightMode(nightMode);
                ((NightModeAsyncImageView) multiImage2)
                        .setNightMode(nightMode);
            }
        }
    }

    /**
     * The same image update as applyMultiImageTheme followed by the shared ad theme. Its guard is
     * multiImageLayout rather than multiImageAdLayout, so on a cell with only the plain
     * multi-image section it still runs applyAdTheme, whose callees skip null views.
     */
    private void applyMultiImageAdTheme() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12385, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12385, new Class[0], Void.TYPE);
        } else {
            if (multiImageLayout != null) {
                ((NightModeAsyncImageView) multiImage0)
                        .setNightMode(nightMode);
                ((NightModeAsyncImageView) multiImage1)
                        .setNightMode(nightMode);
                ((NightModeAsyncImageView) multiImage2)
                        .setNightMode(nightMode);

                applyAdTheme();
            }
        }
    }

    /**
     * Themes the digg row: background, both DiggLayouts, the comment count's icon and text color,
     * and the repost icon, each resolved through ThemeResources for the current nightMode.
     */
    private void applyDiggInfoTheme() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12386, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12386, new Class[0], Void.TYPE);
        } else {
            if (diggInfoLayout != null) {
                diggInfoLayout.setBackgroundColor(ThemeResources
                        .getColor(context, R.color.ssxinmian4, nightMode));
                diggLayout.updateTheme(nightMode);
                buryLayout.updateTheme(nightMode);

                int iconResId = ThemeResources.getResId(
                        R.drawable.video_cover_comm_count, nightMode);
                coverCommentCount.setCompoundDrawablesWithIntrinsicBounds(
                        iconResId, 0, 0, 0);
                int colorResId = ThemeResources
                        .getResId(R.color.video_comments_info,
                                nightMode);
                coverCommentCount.setTextColor(context.getResources()
                        .getColorStateList(colorResId));
                iconResId = ThemeResources.getResId(
                        R.drawable.video_cover_comm_repost, nightMode);
                coverRepostIcon.setImageResource(iconResId);
            }
        }
    }

    /**
     * Passes this holder's context and flag to MoreCommentsHolder.applyTheme once
     * inflateMoreComments has created the holder.
     */
    public final void applyMoreCommentsTheme() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12387, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12387, new Class[0], Void.TYPE);
        } else {
            if (moreCommentsHolder != null) {
                moreCommentsHolder.applyTheme(context, nightMode);
            }
        }
    }

    /**
     * Themes the row used in place of the digg row: background, comment and repost icons, and the
     * same video_comments_info color resource for source, duration and comment text.
     */
    private void applyNoDiggInfoTheme() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12388, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12388, new Class[0], Void.TYPE);
        } else {
            if (noDiggInfoLayout != null) {
                int iconResId;
                int colorResId;

                Resources res = context.getResources();

                noDiggInfoLayout.setBackgroundColor(ThemeResources
                        .getColor(context, R.color.ssxinmian4, nightMode));

                iconResId = ThemeResources.getResId(
                        R.drawable.video_cover_comm_count, nightMode);
                noDiggCommentText.setCompoundDrawablesWithIntrinsicBounds(
                        iconResId, 0, 0, 0);

                iconResId = ThemeResources.getResId(
                        R.drawable.video_cover_comm_repost, nightMode);
                noDiggRepostButton.setImageResource(iconResId);

                colorResId = ThemeResources
                        .getResId(R.color.video_comments_info,
                                nightMode);
                noDiggSourceText.setTextColor(res
                        .getColorStateList(colorResId));
                noDiggDurationText.setTextColor(res
                        .getColorStateList(colorResId));
                noDiggCommentText.setTextColor(res
                        .getColorStateList(colorResId));
            }
        }
    }

    /**
     * Themes the right-title section from inflateRightTitle: title color, the duration badge over
     * the picture, the picture's night mode (rightPic must be a NightModeAsyncImageView), and a
     * resetState on the section's own InfoLayout.
     */
    private void applyTopTitleTheme() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12389, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12389, new Class[0], Void.TYPE);
        } else {
            if (rightTitleLayout != null) {
                FeedCellStyleConfig.applyTextColor(rightTitle,
                        resources.getColorStateList(ThemeResources
                                .getResId(R.color.item_text, nightMode)));

                ViewUtils.setViewBackgroundResource(rightVideoTime, ThemeResources.getResId(
                        R.drawable.video_time_length_bg, nightMode));
                rightVideoTime.setTextColor(ThemeResources.getColorStateList(context,
                        R.color.ssxinzi12, nightMode), false);
                rightVideoTime.setLeftIcon(ThemeResources.getDrawable(context,
                        R.drawable.palyicon_video_textpage, nightMode), false);
                rightVideoTime
                        .setBackgroundResource(ThemeResources
                                .getResId(R.drawable.video_time_length_bg,
                                        nightMode));
                ((NightModeAsyncImageView) rightPic)
                        .setNightMode(nightMode);
                rightInfoLayout.resetState();
            }
        }
    }

    /**
     * Themes abstract and comment text. abstractText takes ssxinzi3 through ThemeResources with
     * nightMode, while commentContent takes zzcomment_text straight from resources with no mode
     * argument.
     */
    private void applyAbstractTheme() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12390, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12390, new Class[0], Void.TYPE);
        } else {
            if (abstractCommentLayout != null) {
                abstractText.setTextColor(ThemeResources.getColor(
                        context, R.color.ssxinzi3, nightMode));
                commentContent.setTextColor(resources
                        .getColor(R.color.zzcomment_text));
            }
        }
    }

    /**
     * Sets text sizes from the app's font mode. Modes outside 0..3 fall back to 0, so the table
     * indexes stay within 0..3: mode 2 reads index 2, while mode 7 or -1 reads index 0. Titles use
     * textSizesA, or textSizesB for gallery cells; abstract and comment use textSizesG and
     * textSizesE and are skipped until inflated. Needs feedItem.
     */
    public void applyFontSizes() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12391, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12391, new Class[0], Void.TYPE);
        } else {
            int fontSizeMode = appData.getFontSizeMode();
            fontSizeMode = (fontSizeMode >= 0) && fontSizeMode <= 3 ? fontSizeMode : 0;
            int size = ApiUrls.textSizesA[fontSizeMode];

            // Gallery cells use their own title sizes
            if (feedItem.isGalleryLayout()) {
                size = ApiUrls.textSizesB[fontSizeMode];
            }

            FeedCellStyleConfig.applyTextSize(titleText, size);
            FeedCellStyleConfig.applyTextSize(rightTitle, size);
            FeedCellStyleConfig.applyTextSize(rightImageAdTitle, size);
            FeedCellStyleConfig.applyTextSize(gridTitle, size);
            if (abstractText != null) {
                abstractText.setTextSize(ApiUrls.textSizesG[fontSizeMode]);
            }
            if (commentContent != null) {
                commentContent.setTextSize(ApiUrls.textSizesE[fontSizeMode]);
            }
        }
    }

    /**
     * Fills the info row's source: with a source icon, bit 0x10 is set, the icon becomes
     * sourceImage and no label is considered; only without an icon does it fall back to
     * fillInfoLayoutSource.
     */
    public void fillInfoLayoutExtra(InfoLayout.ItemInfo info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, patchRedirect, false, 12392, new Class[]{InfoLayout.ItemInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, patchRedirect, false, 12392, new Class[]{InfoLayout.ItemInfo.class}, Void.TYPE);
            return;
        }
        if (feedItem.sourceIcon != null) {
            info.flags |= 0x10;
            info.sourceImage = feedItem.sourceIcon;
        } else {
            fillInfoLayoutSource(info);
        }
    }

    /**
     * Picks a label for the info row. Items opened in web get none. A stick label wins when
     * stickStyle is above 0 and the label is non-empty; otherwise the plain label is used, so
     * stickStyle 1 with an empty stickLabel and label "A" yields "A". A chosen label sets bit 0x20
     * plus title and style; with no label, info is left unchanged.
     */
    public void fillInfoLayoutSource(InfoLayout.ItemInfo info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, patchRedirect, false, 12393, new Class[]{InfoLayout.ItemInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, patchRedirect, false, 12393, new Class[]{InfoLayout.ItemInfo.class}, Void.TYPE);
            return;
        }
        if (feedItem.isOpenInWeb()) {
            return;
        }
        String label = null;
        if (feedItem.stickStyle > 0 && !StringUtils.isEmpty(feedItem.stickLabel)) {
            label = feedItem.stickLabel;
        } else if (!StringUtils.isEmpty(feedItem.label)) {
            label = feedItem.label;
        }
        if (!StringUtils.isEmpty(label)) {
            int style = feedItem.labelStyle;
            info.flags |= 0x20;
            info.title = label;
            info.style = style;
        }
    }

    /**
     * Adds bit 0x40 when the cell style is compact (1 or 3), except in feed styles 1, 2 and 3,
     * which never get it. feedStyle 0 with cellStyle 3 sets the bit; feedStyle 2 with cellStyle 3
     * does not.
     */
    public void fillInfoLayoutFlags(InfoLayout.ItemInfo info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, patchRedirect, false, 12394, new Class[]{InfoLayout.ItemInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, patchRedirect, false, 12394, new Class[]{InfoLayout.ItemInfo.class}, Void.TYPE);
            return;
        }
        switch (feedStyle) {
            case 1:
            case 2:
            case 3:
                break;
            default:
                if (isCompactStyle()) {
                    info.flags |= 0x40;
                }
                break;
        }
    }

    /**
     * Only multi-image items get a time here: bit 8 is set and extra receives the formatted cursor
     * time. cursorTime is scaled from seconds to milliseconds; multiplying by 1000L does the
     * product in long arithmetic, so 1500 becomes 1,500,000. Other items leave info untouched.
     */
    public void fillInfoLayoutTime(InfoLayout.ItemInfo info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, patchRedirect, false, 12395, new Class[]{InfoLayout.ItemInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, patchRedirect, false, 12395, new Class[]{InfoLayout.ItemInfo.class}, Void.TYPE);
            return;
        }
        if (feedItem.isMultiImage()) {
            info.flags |= 8;
            info.extra = timeFormatter.formatTime(feedItem.cursorTime * 1000L);
        }
    }

    /**
     * True for cell styles 1 and 3, false for every other value.
     */
    public boolean isCompactStyle() {
        switch (cellStyle) {
            case 1:
            case 3:
                return true;
        }
        return false;
    }

    /**
     * True only for cell style 1.
     */
    public boolean isStyleOne() {
        switch (cellStyle) {
            case 1:
                return true;
        }
        return false;
    }

    /**
     * True only for cell style 1, the same test as isStyleOne.
     */
    public boolean isStyleTwo() {
        switch (cellStyle) {
            case 1:
                return true;
        }
        return false;
    }

    /**
     * True only for cell style 1, with every other value going to the default branch.
     */
    public boolean isStyleThree() {
        switch (cellStyle) {
            case 1:
                return true;
            default:
                return false;
        }
    }

    /**
     * Releases a bound holder: clears attached, removes the listener bindData added, drops any
     * TouchDelegate on contentsWrapper, unbinds and hides newInfoLayout, and releases the gray
     * area when the large image section exists. feedItem, position and nightMode are kept, so the
     * next bindData compares night mode against what was last applied.
     */
    @Override
    public void unbind() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12396, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12396, new Class[0], Void.TYPE);
            return;
        }
        attached = false;

        contentsWrapper.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        contentsWrapper.setTouchDelegate(null);

        if (newInfoLayout != null) {
            newInfoLayout.unbind();
            newInfoLayout.setVisibility(View.GONE);
        }
        if (largeImageGrayArea != null) {
            largeImageGrayArea.release();
        }
    }

    /**
     * Inflates the no-digg row on the first call and caches its four views; later calls find the
     * field set and do nothing. The guard matters because a ViewStub removes itself from the
     * hierarchy when inflated, so a second lookup of the stub id would return null and
     * stub.inflate() would throw a NullPointerException.
     */
    public void inflateNoDiggInfo() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12397, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12397, new Class[0], Void.TYPE);
            return;
        }
        if (noDiggInfoLayout == null) {
            final ViewStub stub = (ViewStub) rootLayout
                    .findViewById(R.id.no_digg_info_layout_stub);
            noDiggInfoLayout = stub.inflate();
            noDiggSourceText = (TextView) noDiggInfoLayout
                    .findViewById(R.id.video_source_in_no_digg);
            noDiggDurationText = (TextView) noDiggInfoLayout
                    .findViewById(R.id.video_duration_in_no_digg);
            noDiggRepostButton = (ImageButton) noDiggInfoLayout
                    .findViewById(R.id.video_repost_in_no_digg);
            noDiggCommentText = (TextView) noDiggInfoLayout
                    .findViewById(R.id.video_comment_in_no_digg);

            // In day mode the new views keep the styling they were inflated with; only night mode
            // needs a theme pass right away.
            if (nightMode) {
                applyNoDiggInfoTheme();
            }
        }
    }

    /**
     * Inflates the video cover inside the large image section. Its stub is looked up in
     * largeImageLayout, so inflateLargeImage must have run first or the lookup throws. The
     * duration badge content is centered, and the section is themed at once only in night mode.
     */
    public void inflateVideoCover() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12398, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12398, new Class[0], Void.TYPE);
            return;
        }
        if (videoCoverLayout == null) {
            final ViewStub stub = (ViewStub) largeImageLayout
                    .findViewById(R.id.video_cover_layout_stub);
            videoCoverLayout = (ViewGroup) stub.inflate();
            videoCoverDuration = (DrawableButton) videoCoverLayout
                    .findViewById(R.id.cover_duration);
            videoCoverDuration.setContentGravity(Gravity.CENTER, false);
            videoCoverPlayIcon = (ImageView) videoCoverLayout
                    .findViewById(R.id.cover_play_icon);
            videoCoverSource = (TextView) videoCoverLayout
                    .findViewById(R.id.cover_source);
            videoCoverTitle = (TextView) videoCoverLayout
                    .findViewById(R.id.cover_title);
            videoCoverTopShadow = videoCoverLayout
                    .findViewById(R.id.cover_top_shaow);
            videoCoverBottomShadow = videoCoverLayout
                    .findViewById(R.id.cover_bottom_shaow);
            videoCoverAdButton = (AdButtonLayout) videoCoverLayout
                    .findViewById(R.id.cover_button_ad);
            if (nightMode) {
                applyVideoCoverTheme();
            }
        }
    }

    /**
     * Inflates the author video row and caches its nine views. The comment count and the digg and
     * bury layouts get spacing from ViewUtils.getScaledWidth with factors 0.1875 and 0.0625; the
     * digg and bury layouts receive divWidth as the third margin argument and -3 elsewhere.
     */
    public void inflateAuthorVideo() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12399, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12399, new Class[0], Void.TYPE);
            return;
        }
        if (authorVideoLayout == null) {
            final ViewStub stub = (ViewStub) rootLayout
                    .findViewById(R.id.digg_author_video_layout_stub);

            authorVideoLayout = (ViewGroup) stub.inflate();

            authorAvatar = (ImageView) authorVideoLayout
                    .findViewById(R.id.author_avatar);
            authorName = (TextView) authorVideoLayout
                    .findViewById(R.id.author_name);
            authorDiggLayout = (DiggLayout) authorVideoLayout
                    .findViewById(R.id.author_video_digg_layout);
            authorAvatarWrapper = (ViewGroup) authorVideoLayout
                    .findViewById(R.id.author_avatar_wrapper);
            authorBuryLayout = (DiggLayout) authorVideoLayout
                    .findViewById(R.id.author_video_bury_layout);
            authorCommentCount = (TextView) authorVideoLayout
                    .findViewById(R.id.author_video_comment_count);
            authorDivider = authorVideoLayout
                    .findViewById(R.id.divider);
            authorAction = (ImageView) authorVideoLayout
                    .findViewById(R.id.author_video_action);
            authorWatchCount = (TextView) authorVideoLayout
                    .findViewById(R.id.author_video_watch_count);
            int rightMargin = ViewUtils.getScaledWidth(context, 0.1875f);
            ViewUtils.updateLayout(authorCommentCount, rightMargin, -3);

            int divWidth = ViewUtils.getScaledWidth(context, 0.0625f);

            ViewUtils.updateLayoutMargin(authorDiggLayout,
                    -3, -3, divWidth, -3);
            ViewUtils.updateLayoutMargin(authorBuryLayout,
                    -3, -3, divWidth, -3);
            if (nightMode) {
                applyAuthorVideoTheme();
            }
        }
    }

    /**
     * Themes the author row once inflated: avatar filter, digg and bury layouts, comment count
     * color and icon, divider color and watch count color.
     */
    public void applyAuthorVideoTheme() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12400, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12400, new Class[0], Void.TYPE);
        } else if (authorVideoLayout != null) {
            authorAvatar.setColorFilter(nightColorFilter);
            authorDiggLayout.updateTheme(nightMode);
            authorBuryLayout.updateTheme(nightMode);
            authorCommentCount.setTextColor(ThemeResources.getColorStateList(context,
                    R.color.video_comments_info, nightMode));
            authorCommentCount.setCompoundDrawablesWithIntrinsicBounds(ThemeResources.getResId
                    (R.drawable.video_cover_comm_count, nightMode), 0, 0, 0);

            authorDivider.setBackgroundResource(ThemeResources.getResId(R.color.ssxinxian1, nightMode));

            authorWatchCount.setTextColor(ThemeResources.getColorStateList
                    (context, R.color.ssxinzi3_selector, nightMode));
        }
    }

    /**
     * Themes the video cover: title and source share one color, then the duration badge, play
     * icon, top and bottom shadow drawables, the cover background and the ad button.
     */
    private void applyVideoCoverTheme() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12401, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12401, new Class[0], Void.TYPE);
        } else {
            if (videoCoverLayout != null) {
                videoCoverTitle.setTextColor(ThemeResources.getColor(context,
                        R.color.article_video_cover_txt_color, nightMode));
                videoCoverSource.setTextColor(ThemeResources.getColor(
                        context, R.color.article_video_cover_txt_color,
                        nightMode));
                videoCoverDuration.setTextColor(ThemeResources.getColorStateList(context,
                        R.color.ssxinzi12, nightMode), false);
                videoCoverDuration
                        .setBackgroundResource(ThemeResources.getResId
                                (R.drawable.video_time_length_bg, nightMode));
                videoCoverPlayIcon
                        .setImageResource(ThemeResources.getResId
                                (R.drawable.playicon_video_selector, nightMode));

                videoCoverTopShadow.setBackgroundResource(ThemeResources.getResId(R.drawable.thr_shadow_video, nightMode));
                videoCoverBottomShadow.setBackgroundResource(ThemeResources.getResId(R.drawable.two_shadow_video, nightMode));

                videoCoverLayout.setBackgroundColor(ThemeResources.getColor(
                        context, R.color.video_cover_layout_background,
                        nightMode));
                videoCoverAdButton.setNightMode(nightMode);
            }
        }
    }

    /**
     * Inflates the large image section and caches its views, centering the duration badge.
     * inflateVideoCover and inflateLargeImageAdInfo build on this section; the latter calls this
     * method itself, inflateVideoCover does not.
     */
    public void inflateLargeImage() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12402, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12402, new Class[0], Void.TYPE);
        } else {
            if (largeImageLayout == null) {
                final ViewStub stub = (ViewStub) rootLayout
                        .findViewById(R.id.large_image_layout_stub);
                largeImageLayout = (ViewGroup) stub.inflate();
                largeImage = (AsyncImageView) largeImageLayout
                        .findViewById(R.id.large_image);
                largeImagePlay = (ImageView) largeImageLayout
                        .findViewById(R.id.large_image_video_play);
                largeImageGrayArea = (LargeVideoGrayAreaLayout) largeImageLayout
                        .findViewById(R.id.large_image_video_gray_area);
                largeVideoTime = (DrawableButton) largeImageLayout
                        .findViewById(R.id.large_video_time);
                largeVideoTime.setContentGravity(Gravity.CENTER, false);
                relatedVideoContainer = (ViewGroup) largeImageLayout
                        .findViewById(R.id.related_video_container);
                largeButtonAd = (AdButtonLayout) largeImageLayout
                        .findViewById(R.id.large_button_ad);
                if (nightMode) {
                    applyLargeImageTheme();
                }
            }
        }
    }

    /**
     * Creates the more-comments holder on the first call and binds it to the inflated stub.
     * bindViews runs on the holder before any theming, because applyTheme uses the views it finds.
     */
    public final void inflateMoreComments() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12403, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12403, new Class[0], Void.TYPE);
        } else {
            if (moreCommentsHolder == null) {
                final ViewStub stub = (ViewStub) rootLayout
                        .findViewById(R.id.more_comments_digg_info_layout_stub);
                moreCommentsHolder = new MoreCommentsHolder();
                moreCommentsHolder.bindViews(stub.inflate());
                if (nightMode) {
                    applyMoreCommentsTheme();
                }
            }
        }
    }

    /**
     * Binds the info text of one ad slot. adType 1 and 2 pick the first and second slots, 3 and 4
     * both pick the creativity slot, and any other value picks none. The first call for a slot
     * inflates the text from its stub and stores it in the slot's ActionAdViews; later calls use
     * the cached view. applyActionAdTextTheme runs at the end in every case, even for an unknown
     * adType, when it themes whatever actionAdInfoText already held.
     */
    public void bindActionAdInfo(int adType) {
        ViewGroup parent = null;
        ActionAdViews adViews = null;
        if (PatchProxy.isSupport(new Object[]{new Integer(adType)}, this, patchRedirect, false, 12404, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(adType)}, this, patchRedirect, false, 12404, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        switch (adType) {
            case 1:
                parent = firstActionAdLayout;
                adViews = firstAdViews;
                break;
            case 2:
                parent = secondActionAdLayout;
                adViews = secondAdViews;
                break;
            case 3:
                parent = creativityActionAdLayout;
                adViews = creativityAdViews;
                break;
            case 4:
                parent = creativityActionAdLayout;
                adViews = creativityAdViews;
                break;
        }
        // Both the container and the cache exist only after the slot's inflate method ran:
        // inflateRightImageAd for slot 1, inflateLargeImageAdInfo for slot 2, inflateMultiImageAd
        // or inflateRightImageAdCreativity for 3 and 4.
        if (parent != null && adViews != null) {
            ViewStub infoLayoutVs = (ViewStub) parent
                    .findViewById(R.id.action_ad_info_layout_viewstub);
            // A null stub means this slot already inflated it, since a ViewStub detaches itself on
            // inflate, so the view kept in the slot's cache is used instead. If the slot never had
            // the stub, the cache is null too and the styling below is skipped.
            if (infoLayoutVs != null) {
                actionAdInfoText = (TextView) infoLayoutVs.inflate();
                adViews.infoText = actionAdInfoText;
            } else {
                actionAdInfoText = adViews.infoText;
            }
            if (actionAdInfoText != null) {
                if (adType == 1) {
                    actionAdInfoText.setTextSize(15);
                }
                // Creativity slots (3 and 4) restyle their container on every call: ssxinmian3
                // background, fresh match-parent by wrap-content params with margins, padding from
                // dimen resources, then ssxinzi3 text at size 17. Slot 1 only gets size 15; slot 2
                // keeps its sizes.
                if ((adType == 3) || (adType == 4)) {
                    parent.setBackgroundColor(ThemeResources
                            .getColor(context, R.color.ssxinmian3, nightMode));

                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // Left and right margins always come from the creativity dimens. Top and
                    // bottom are 5dp and 8dp with max spacing, 6dp and 9dp with the other changed
                    // spacing, and the top and bottom dimens when spacing is unchanged.
                    if (appData.getAppSettings().isFeedCellSpacingChange()) {
                        if (appData.getAppSettings().isMaxCellSpacingChange()) {
                            params.setMargins(context.getResources()
                                            .getDimensionPixelOffset(R.dimen.info_view_group_creativity_margin_left), (int) ViewUtils.dip2Px(context, 5F),
                                    context.getResources()
                                            .getDimensionPixelOffset(R.dimen.info_view_group_creativity_margin_right), (int) ViewUtils.dip2Px(context, 8F));
                        } else {
                            params.setMargins(context.getResources()
                                            .getDimensionPixelOffset(R.dimen.info_view_group_creativity_margin_left), (int) ViewUtils.dip2Px(context, 6F),
                                    context.getResources()
                                            .getDimensionPixelOffset(R.dimen.info_view_group_creativity_margin_right), (int) ViewUtils.dip2Px(context, 9F));
                        }
                    } else {
                        params.setMargins(context.getResources()
                                        .getDimensionPixelOffset(R.dimen.info_view_group_creativity_margin_left),
                                context.getResources()
                                        .getDimensionPixelOffset(R.dimen.info_view_group_creativity_margin_top),
                                context.getResources()
                                        .getDimensionPixelOffset(R.dimen.info_view_group_creativity_margin_right),
                                context.getResources()
                                        .getDimensionPixelOffset(R.dimen.info_view_group_creativity_margin_bottom));
                    }
                    // The new params replace the container's previous ones whole, so width, height
                    // and margins from the layout are all overwritten together.
                    parent.setLayoutParams(params);
                    parent.setPadding(
                            context.getResources()
                                    .getDimensionPixelOffset(R.dimen.info_view_group_creativity_padding_left),
                            context.getResources()
                                    .getDimensionPixelOffset(R.dimen.info_view_group_creativity_padding_top),
                            context.getResources()
                                    .getDimensionPixelOffset(R.dimen.info_view_group_creativity_padding_right),
                            context.getResources()
                                    .getDimensionPixelOffset(R.dimen.info_view_group_creativity_padding_bottom));

                    actionAdInfoText.setTextColor(ThemeResources
                            .getColor(context, R.color.ssxinzi3, nightMode));
                    actionAdInfoText.setTextSize(17);
                }
            }
        }
        applyActionAdTextTheme();
    }

    /**
     * Themes the current slot's info text and progress bar. The bar gets a progress drawable
     * resolved for the mode, and the bounds of the installed drawable are read and set back on it.
     * Each part checks its view first, so either may be absent.
     */
    public void applyActionAdTextTheme() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12405, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12405, new Class[0], Void.TYPE);
            return;
        }
        if (actionAdInfoText != null) {
            int textColor = ThemeResources.getColor(context,
                    R.color.ssxinzi3, nightMode);
            actionAdInfoText.setTextColor(textColor);
        }
        if (actionAdProgress != null) {
            Drawable d = resources
                    .getDrawable(ThemeResources.getResId
                            (R.drawable.action_ad_progress_bar_horizontal, nightMode));
            actionAdProgress.setProgressDrawable(d);
            Rect bounds = actionAdProgress.getProgressDrawable().getBounds();
            actionAdProgress.getProgressDrawable().setBounds(bounds);
        }
    }

    /**
     * Binds the app info block (name and detail) of one slot, with the same slot mapping and
     * stub-then-cache pattern as bindActionAdInfo. When isCalculate is true the slot's download
     * block is resolved first. Slot 1 gets sizes 15 and 12; creativity slots get the container
     * restyle plus name color and size 17 for both texts. applyAdInfoColors(isCalculate) runs last
     * and themes the download block only for true.
     */
    public void bindAppAdInfo(boolean isCalculate, int adType) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isCalculate ? (byte) 1 : (byte) 0), new Integer(adType)}, this, patchRedirect, false, 12406, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isCalculate ? (byte) 1 : (byte) 0), new Integer(adType)}, this, patchRedirect, false, 12406, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        ViewGroup parent = null;
        ActionAdViews adViews = null;
        switch (adType) {
            case 1:
                parent = firstActionAdLayout;
                adViews = firstAdViews;
                break;
            case 2:
                parent = secondActionAdLayout;
                adViews = secondAdViews;
                break;
            case 3:
            case 4:
                parent = creativityActionAdLayout;
                adViews = creativityAdViews;
                break;
        }
        if (parent != null && adViews != null) {
            ViewStub infoLayoutVs = (ViewStub) parent
                    .findViewById(R.id.app_ad_info_layout_viewstub);
            if (infoLayoutVs != null) {
                // On first use the name and detail views are looked up in the new block and stored
                // in the slot cache at once, so later calls, which no longer find the stub, read
                // the same views back.
                appAdInfoLayout = (ViewGroup) infoLayoutVs.inflate();
                adNameText = (TextView) appAdInfoLayout
                        .findViewById(R.id.ad_name_tv);
                adDetailText = (TextView) appAdInfoLayout
                        .findViewById(R.id.ad_detail_info_tv);
                adViews.appInfoLayout = appAdInfoLayout;
                adViews.adNameText = adNameText;
                adViews.adDetailText = adDetailText;
            } else {
                appAdInfoLayout = adViews.appInfoLayout;
                adNameText = adViews.adNameText;
                adDetailText = adViews.adDetailText;
            }
            if (isCalculate) {
                inflateAdDownloadLayout(adType);
            }
            // adNameText and adDetailText come from the same inflation or cache entry as
            // appAdInfoLayout, so they belong to the block tested here.
            if (appAdInfoLayout != null) {
                if (adType == 1) {
                    adNameText.setTextSize(15);
                    adDetailText.setTextSize(12);
                }
                if ((adType == 3) || (adType == 4)) {
                    parent.setBackgroundColor(ThemeResources
                            .getColor(context, R.color.ssxinmian3, nightMode));

                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // Same margin choice as in bindActionAdInfo: 5dp and 8dp, 6dp and 9dp, or the
                    // dimen values for top and bottom.
                    if (appData.getAppSettings().isFeedCellSpacingChange()) {
                        if (appData.getAppSettings().isMaxCellSpacingChange()) {
                            params.setMargins(context.getResources()
                                            .getDimensionPixelOffset(R.dimen.info_view_group_creativity_margin_left), (int) ViewUtils.dip2Px(context, 5F),
                                    context.getResources()
                                            .getDimensionPixelOffset(R.dimen.info_view_group_creativity_margin_right), (int) ViewUtils.dip2Px(context, 8F));
                        } else {
                            params.setMargins(context.getResources()
                                            .getDimensionPixelOffset(R.dimen.info_view_group_creativity_margin_left), (int) ViewUtils.dip2Px(context, 6F),
                                    context.getResources()
                                            .getDimensionPixelOffset(R.dimen.info_view_group_creativity_margin_right), (int) ViewUtils.dip2Px(context, 9F));
                        }
                    } else {
                        params.setMargins(context.getResources()
                                        .getDimensionPixelOffset(R.dimen.info_view_group_creativity_margin_left),
                                context.getResources()
                                        .getDimensionPixelOffset(R.dimen.info_view_group_creativity_margin_top),
                                context.getResources()
                                        .getDimensionPixelOffset(R.dimen.info_view_group_creativity_margin_right),
                                context.getResources()
                                        .getDimensionPixelOffset(R.dimen.info_view_group_creativity_margin_bottom));
                    }
                    parent.setLayoutParams(params);
                    parent.setPadding(
                            context.getResources()
                                    .getDimensionPixelOffset(R.dimen.info_view_group_creativity_padding_left),
                            context.getResources()
                                    .getDimensionPixelOffset(R.dimen.info_view_group_creativity_padding_top),
                            context.getResources()
                                    .getDimensionPixelOffset(R.dimen.info_view_group_creativity_padding_right),
                            context.getResources()
                                    .getDimensionPixelOffset(R.dimen.info_view_group_creativity_padding_bottom));

                    adNameText.setTextColor(ThemeResources
                            .getColor(context, R.color.ssxinzi3, nightMode));
                    adNameText.setTextSize(17);
                    adDetailText.setTextSize(17);

                }
            }
        }
        applyAdInfoColors(isCalculate);
    }

    /**
     * Colors the current app info texts, name in ssxinzi3 and detail in ssxinzi9; colorResId holds
     * a resolved color value, not a resource id. The download block is themed only when
     * isCalculate is true, and applyAdTheme always passes true. Nothing happens while
     * appAdInfoLayout is null.
     */
    public void applyAdInfoColors(boolean isCalculate) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isCalculate ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 12407, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isCalculate ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 12407, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (appAdInfoLayout != null) {
            int colorResId = ThemeResources.getColor(context,
                    R.color.ssxinzi3, nightMode);
            adNameText.setTextColor(colorResId);

            colorResId = ThemeResources.getColor(context,
                    R.color.ssxinzi9, nightMode);
            adDetailText.setTextColor(colorResId);
            if (isCalculate) {
                applyAdDownloadTheme();
            }

        }
    }

    /**
     * Points the adDownload fields at one slot's download block (size text, status text, progress
     * bar), inflating its stub on first use and reading the slot cache afterwards. Same slot
     * mapping as the other bind methods; for an unknown adType the fields keep their previous
     * values. No theming happens here.
     */
    public void inflateAdDownloadLayout(int adType) {
        ViewGroup parent = null;
        ActionAdViews adViews = null;
        if (PatchProxy.isSupport(new Object[]{new Integer(adType)}, this, patchRedirect, false, 12408, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(adType)}, this, patchRedirect, false, 12408, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        switch (adType) {
            case 1:
                parent = firstActionAdLayout;
                adViews = firstAdViews;
                break;
            case 2:
                parent = secondActionAdLayout;
                adViews = secondAdViews;
                break;
            case 3:
            case 4:
                parent = creativityActionAdLayout;
                adViews = creativityAdViews;
                break;
        }
        if (parent != null && adViews != null) {
            ViewStub viewStub = (ViewStub) parent
                    .findViewById(R.id.ad_download_progress_layout_viewstub);
            if (viewStub != null) {
                // The three views are found in the new block and stored in the slot cache right
                // away, so later calls for the slot read back the same objects.
                adDownloadLayout = (ViewGroup) viewStub.inflate();
                adDownloadSizeText = (TextView) adDownloadLayout
                        .findViewById(R.id.ad_download_size);
                adDownloadStatusText = (TextView) adDownloadLayout
                        .findViewById(R.id.ad_download_status);
                adDownloadProgress = (ProgressBar) adDownloadLayout
                        .findViewById(R.id.ad_download_progress);
                adViews.downloadLayout = adDownloadLayout;
                adViews.downloadSizeText = adDownloadSizeText;
                adViews.downloadStatusText = adDownloadStatusText;
                adViews.downloadProgress = adDownloadProgress;
            } else {
                adDownloadLayout = adViews.downloadLayout;
                adDownloadSizeText = adViews.downloadSizeText;
                adDownloadStatusText = adViews.downloadStatusText;
                adDownloadProgress = adViews.downloadProgress;
            }
        }

    }

    /**
     * Themes the current download block: both texts take ssxinzi3, and the progress bar gets a
     * progress drawable for the mode, whose bounds are then read and set back on it.
     */
    public void applyAdDownloadTheme() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12409, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12409, new Class[0], Void.TYPE);
            return;
        }
        if (adDownloadLayout != null) {
            int textColor = ThemeResources.getColor(context,
                    R.color.ssxinzi3, nightMode);
            adDownloadSizeText.setTextColor(textColor);
            adDownloadStatusText.setTextColor(textColor);

            Drawable d = resources
                    .getDrawable(ThemeResources
                            .getResId(R.drawable.ad_download_progress_bar_horizontal,
                                    nightMode));
            adDownloadProgress.setProgressDrawable(d);

            Rect bounds = adDownloadProgress.getProgressDrawable()
                    .getBounds();
            adDownloadProgress.getProgressDrawable().setBounds(bounds);
        }
    }

    /**
     * Only slots 1 and 2 can carry location info. For adType 3 or 4 the lbsAd* fields keep
     * whatever they held before; once a slot's stub is gone, they are restored from its cache.
     */
    public void inflateLbsAdInfo(int adType) {
        ViewGroup parent = null;
        ActionAdViews adViews = null;
        if (PatchProxy.isSupport(new Object[]{new Integer(adType)}, this, patchRedirect, false, 12410, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(adType)}, this, patchRedirect, false, 12410, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        switch (adType) {
            case 1:
                parent = firstActionAdLayout;
                adViews = firstAdViews;
                break;
            case 2:
                parent = secondActionAdLayout;
                adViews = secondAdViews;
                break;
        }
        // The slot cache field named layout holds the location block. applyLbsAdTheme below runs
        // whatever the adType, on whatever the lbsAd fields hold.
        if (parent != null && adViews != null) {
            ViewStub infoLayoutVs = (ViewStub) parent
                    .findViewById(R.id.lbs_ad_info_layout_viewstub);
            if (infoLayoutVs != null) {
                // On first use the four location texts are found and cached for the slot; later
                // calls read them back from the cache.
                lbsAdInfoLayout = (ViewGroup) infoLayoutVs.inflate();
                lbsAdAddressText = (TextView) lbsAdInfoLayout
                        .findViewById(R.id.lbs_ad_address_info_tv);
                lbsAdOriginPriceText = (TextView) lbsAdInfoLayout
                        .findViewById(R.id.lbs_ad_origin_price_tv);
                lbsAdSoldNumberText = (TextView) lbsAdInfoLayout
                        .findViewById(R.id.lbs_ad_sold_number_tv);
                lbsAdCurrentPriceText = (TextView) lbsAdInfoLayout
                        .findViewById(R.id.lbs_ad_current_price_tv);
                adViews.layout = lbsAdInfoLayout;
                adViews.lbsAddressText = lbsAdAddressText;
                adViews.lbsOriginPriceText = lbsAdOriginPriceText;
                adViews.lbsSoldNumberText = lbsAdSoldNumberText;
                adViews.lbsCurrentPriceText = lbsAdCurrentPriceText;
            } else {
                lbsAdInfoLayout = adViews.layout;
                lbsAdAddressText = adViews.lbsAddressText;
                lbsAdOriginPriceText = adViews.lbsOriginPriceText;
                lbsAdSoldNumberText = adViews.lbsSoldNumberText;
                lbsAdCurrentPriceText = adViews.lbsCurrentPriceText;
            }
        }
        applyLbsAdTheme();
    }

    /**
     * Themes the current location block: address, original price and sold number in ssxinzi3,
     * current price in ssxinzi4; colorResId again holds a color value. Skipped while
     * lbsAdInfoLayout is null.
     */
    public void applyLbsAdTheme() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12411, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12411, new Class[0], Void.TYPE);
            return;
        }
        if (lbsAdInfoLayout != null) {
            int colorResId = ThemeResources.getColor(context,
                    R.color.ssxinzi3, nightMode);
            lbsAdAddressText.setTextColor(colorResId);
            lbsAdOriginPriceText.setTextColor(colorResId);
            lbsAdSoldNumberText.setTextColor(colorResId);

            colorResId = ThemeResources.getColor(context,
                    R.color.ssxinzi4, nightMode);
            lbsAdCurrentPriceText.setTextColor(colorResId);
        }
    }

    /**
     * Points the action button fields at one slot. These views are looked up directly in the slot
     * container, with no stub; the cache counts as filled once actionButtonLayout is non-null, so
     * a container without ad_action_btn_layout repeats the lookups on every call. For an unknown
     * adType the fields keep their previous values and applyActionButtonTheme still runs on them.
     */
    public void bindActionButton(int adType) {
        ViewGroup parent = null;
        ActionAdViews adViews = null;
        if (PatchProxy.isSupport(new Object[]{new Integer(adType)}, this, patchRedirect, false, 12412, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(adType)}, this, patchRedirect, false, 12412, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        switch (adType) {
            case 1:
                parent = firstActionAdLayout;
                adViews = firstAdViews;
                break;
            case 2:
                parent = secondActionAdLayout;
                adViews = secondAdViews;
                break;
            case 3:
            case 4:
                parent = creativityActionAdLayout;
                adViews = creativityAdViews;
                break;
        }
        if (parent != null && adViews != null) {
            if (adViews.actionButtonLayout == null) {
                actionAdButtonLayout = (RelativeLayout) parent
                        .findViewById(R.id.ad_action_btn_layout);
                actionAdText = (TextView) parent
                        .findViewById(R.id.action_ad_tv);
                actionAdIcon = (ImageView) parent
                        .findViewById(R.id.action_ad_icon);
                actionCreativeAdIcon = (ImageView) parent
                        .findViewById(R.id.action_creative_ad_icon);
                actionAdProgress = (ProgressBar) parent
                        .findViewById(R.id.action_ad_progress);
                actionAdDivider = parent
                        .findViewById(R.id.action_ad_divider);
                adViews.actionButtonLayout = actionAdButtonLayout;
                adViews.actionText = actionAdText;
                adViews.actionIcon = actionAdIcon;
                adViews.creativeIcon = actionCreativeAdIcon;
                adViews.actionProgress = actionAdProgress;
                adViews.actionDivider = actionAdDivider;
            } else {
                actionAdButtonLayout = adViews.actionButtonLayout;
                actionAdText = adViews.actionText;
                actionAdIcon = adViews.actionIcon;
                actionCreativeAdIcon = adViews.creativeIcon;
                actionAdProgress = adViews.actionProgress;
                actionAdDivider = adViews.actionDivider;
            }
        }
        applyActionButtonTheme();
    }

    /**
     * Themes the current action button: background, then text color, divider and call icon, each
     * only when present. Nothing happens while actionAdButtonLayout is null. actionCreativeAdIcon
     * is not themed here, and the progress bar is handled by applyActionAdTextTheme.
     */
    public void applyActionButtonTheme() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12413, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12413, new Class[0], Void.TYPE);
            return;
        }
        if (actionAdButtonLayout != null) {
            actionAdButtonLayout
                    .setBackgroundResource(ThemeResources.getResId(
                            R.drawable.ad_action_btn_begin_bg, nightMode));
            if (actionAdText != null) {
                actionAdText.setTextColor(resources
                        .getColorStateList(ThemeResources
                                .getResId(
                                        R.color.ad_action_btn_begin_text_color,
                                        nightMode)));
            }
            if (actionAdDivider != null) {
                actionAdDivider.setBackgroundResource(ThemeResources.getResId(R.color.ssxinxian1, nightMode));
            }
            if (actionAdIcon != null) {
                actionAdIcon.setImageResource(ThemeResources.getResId(R.drawable.callicon_ad_textpage, nightMode));
            }
        }
    }

    /**
     * Creates the ad info block under the large image. It first makes sure the large image section
     * exists, then inflates the block, takes its ad_info_layout as slot 2's container and gives
     * slot 2 a fresh, empty ActionAdViews. The block is themed at once in either mode; that call
     * also sets or clears largeImage's color filter.
     */
    public void inflateLargeImageAdInfo() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12414, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12414, new Class[0], Void.TYPE);
            return;
        }
        if (largeImageAdInfoLayout == null) {
            inflateLargeImage();
            ViewStub largeImageAdLayoutVs = (ViewStub) rootLayout
                    .findViewById(R.id.large_image_ad_info_layout_stub);
            largeImageAdInfoLayout = (ViewGroup) largeImageAdLayoutVs
                    .inflate();
            secondActionAdLayout = (ViewGroup) largeImageAdInfoLayout
                    .findViewById(R.id.ad_info_layout);
            secondAdViews = new ActionAdViews();
            applyLargeImageAdTheme();
        }
    }

    /**
     * Creates the single right-image ad and makes its ad_info_layout slot 1, with a new
     * ActionAdViews cache. It assigns the shared rightImageAd title, image, image layout, tag icon
     * and info layout fields, the same ones inflateRightImageAdCreativity assigns. With spacing
     * changed, the layout's top margin is 8dp for max spacing and 10dp otherwise. It is themed at
     * once in either mode.
     */
    public void inflateRightImageAd() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12415, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12415, new Class[0], Void.TYPE);
            return;
        }
        if (rightImageAdLayout == null) {
            final ViewStub stub = (ViewStub) rootLayout
                    .findViewById(R.id.right_image_ad_layout_stub);
            rightImageAdLayout = (ViewGroup) stub.inflate();
            if (appData.getAppSettings().isFeedCellSpacingChange()) {
                if (appData.getAppSettings().isMaxCellSpacingChange()) {
                    ViewUtils.updateLayoutMargin(rightImageAdLayout, -3, (int) ViewUtils.dip2Px(context, 8F), -3, -3);
                } else {
                    ViewUtils.updateLayoutMargin(rightImageAdLayout, -3, (int) ViewUtils.dip2Px(context, 10F), -3, -3);
                }

            }
            rightImageAdTitle = (TextView) rightImageAdLayout
                    .findViewById(R.id.right_image_ad_title);
            FeedCellStyleConfig.applyTextColor(rightImageAdTitle, null);
            rightImageAdInfoLayout = (LinearLayout) rightImageAdLayout
                    .findViewById(R.id.right_image_ad_info_layout);
            rightImageAdSubInfoLayout = (LinearLayout) rightImageAdLayout
                    .findViewById(R.id.right_image_ad_sub_info_layout);
            rightImageAdImage = (AsyncImageView) rightImageAdLayout
                    .findViewById(R.id.right_image_ad_image);
            rightImageAdImageLayout = (RelativeLayout) rightImageAdLayout
                    .findViewById(R.id.right_image_ad_image_layout);
            rightImageAdTagIcon = (TextView) rightImageAdLayout
                    .findViewById(R.id.right_image_ad_image_tag_icon);
            firstActionAdLayout = (ViewGroup) rightImageAdLayout
                    .findViewById(R.id.ad_info_layout);

            rightImageAdInfoGroup = (InfoLayout) rightImageAdLayout
                    .findViewById(R.id.right_info_layout_group);

            firstAdViews = new ActionAdViews();
            // These params objects belong to the views themselves, so the addRule calls below
            // change them in place; only the sub info params are set back through setLayoutParams.
            RelativeLayout.LayoutParams rightImageAdInfoLayoutParams = (RelativeLayout.LayoutParams) rightImageAdInfoLayout.getLayoutParams();
            LinearLayout.LayoutParams rightImageAdSubInfoLayoutParams = (LinearLayout.LayoutParams) rightImageAdSubInfoLayout.getLayoutParams();
            RelativeLayout.LayoutParams rightImageAdImageLayoutParams = (RelativeLayout.LayoutParams) rightImageAdImageLayout.getLayoutParams();

            // The gravity setting picks the image's side. When set, the image aligns to the
            // parent's left and the info column sits right of it, the sub info gets a 10dp left
            // margin and the info group 10dp left and 14dp top. Otherwise the image aligns right,
            // the info column sits left of it, the sub info gets 23dp right and the info group
            // 14dp top and 10dp right.
            if (appData.getAppSettings().isSingleImageGravityChange()) {
                rightImageAdInfoLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                rightImageAdInfoLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.right_image_ad_image_layout);
                rightImageAdSubInfoLayoutParams.setMargins((int) ViewUtils.dip2Px(context, 10F),0,0,0);
                rightImageAdSubInfoLayout.setLayoutParams(rightImageAdSubInfoLayoutParams);
                rightImageAdImageLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                ViewUtils.updateLayoutMargin(rightImageAdInfoGroup,(int) ViewUtils.dip2Px(context, 10F),(int) ViewUtils.dip2Px(context, 14F),-3,-3);
            } else {
                rightImageAdInfoLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                rightImageAdInfoLayoutParams.addRule(RelativeLayout.LEFT_OF, R.id.right_image_ad_image_layout);
                rightImageAdSubInfoLayoutParams.setMargins(0,0,(int) ViewUtils.dip2Px(context, 23F),0);
                rightImageAdSubInfoLayout.setLayoutParams(rightImageAdSubInfoLayoutParams);
                rightImageAdImageLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                ViewUtils.updateLayoutMargin(rightImageAdInfoGroup,-3,(int) ViewUtils.dip2Px(context, 14F),(int) ViewUtils.dip2Px(context, 10F),-3);
            }

            applyRightImageAdTheme();
        }
    }

    /**
     * Creates the multi-image ad: three images sized as in inflateMultiImage, plus the creativity
     * ad slot. multiImageLayout and multiImageAdLayout both point at the ad layout, so a later
     * inflateMultiImage finds multiImageLayout set and does nothing. If
     * inflateRightImageAdCreativity already made the creativity slot, it is reused with its
     * margins unchanged. The image theme runs whenever the images were just inflated, in either
     * mode.
     */
    public void inflateMultiImageAd() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12416, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12416, new Class[0], Void.TYPE);
            return;
        }
        boolean needApply = false;
        if (multiImageAdLayout == null) {
            final ViewStub stub = (ViewStub) rootLayout
                    .findViewById(R.id.multi_image_ad_layout_stub);
            multiImageLayout = stub.inflate();

            multiImageAdLayout = (ViewGroup) multiImageLayout;

            multiImage0 = (AsyncImageView) multiImageLayout
                    .findViewById(R.id.item_image_0);
            multiImage1 = (AsyncImageView) multiImageLayout
                    .findViewById(R.id.item_image_1);
            multiImage2 = (AsyncImageView) multiImageLayout
                    .findViewById(R.id.item_image_2);
            multiImages = new AsyncImageView[] { multiImage0, multiImage1,
                    multiImage2 };

            // Each of the three images gets the configured size, changed in place on its own
            // params; imageWidth 200 and imageHeight 130 give three 200 by 130 images.
            for (AsyncImageView image : multiImages) {
                ViewGroup.LayoutParams params = image.getLayoutParams();
                params.width = imageWidth;
                params.height = imageHeight;
            }

            needApply = true;
        }
        if (creativityActionAdLayout == null) {
            final ViewStub stub = (ViewStub) rootLayout
                    .findViewById(R.id.creativity_ad_info_layout_stub);
            creativityActionAdLayout = (ViewGroup) stub.inflate();
            // With spacing changed, the creativity slot's bottom margin becomes 6dp for max
            // spacing or 7dp otherwise; the other sides are kept.
            if (appData.getAppSettings().isFeedCellSpacingChange()) {
                if (appData.getAppSettings().isMaxCellSpacingChange()) {
                    ViewUtils.updateLayoutMargin(creativityActionAdLayout, -3, -3, -3, (int) ViewUtils.dip2Px(context, 6F));
                } else {
                    ViewUtils.updateLayoutMargin(creativityActionAdLayout, -3, -3, -3, (int) ViewUtils.dip2Px(context, 7F));
                }
            }
            creativityAdViews = new ActionAdViews();
        }
        if (needApply) {
            applyMultiImageTheme();
        }
    }

    /**
     * Creates the creativity right-image ad and, if still missing, the creativity ad slot. It
     * assigns the same rightImageAd fields as inflateRightImageAd, sets up creativityInfoLayout
     * like the main info row, and arranges image and info the same way. The layout is themed at
     * once only in night mode; the slot made at the end gets no spacing margins, unlike the one
     * from inflateMultiImageAd.
     */
    public void inflateRightImageAdCreativity() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12417, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12417, new Class[0], Void.TYPE);
            return;
        }
        if (rightImageAdCreativityLayout == null) {
            final ViewStub stub = (ViewStub) rootLayout
                    .findViewById(R.id.right_image_ad_creativity_layout_stub);
            rightImageAdCreativityLayout = (ViewGroup) stub.inflate();
            rightImageAdInfoLayout = (LinearLayout) rightImageAdCreativityLayout
                    .findViewById(R.id.right_image_ad_info_layout);
            rightImageAdSubInfoLayout = (LinearLayout) rightImageAdCreativityLayout
                    .findViewById(R.id.right_image_ad_sub_info_layout);
            rightImageAdTitle = (TextView) rightImageAdCreativityLayout
                    .findViewById(R.id.right_image_ad_title);
            rightImageAdImage = (AsyncImageView) rightImageAdCreativityLayout
                    .findViewById(R.id.right_image_ad_image);
            rightImageAdImageLayout = (RelativeLayout) rightImageAdCreativityLayout
                    .findViewById(R.id.right_image_ad_image_layout);
            rightImageAdTagIcon = (TextView) rightImageAdCreativityLayout
                    .findViewById(R.id.right_image_ad_image_tag_icon);

            creativityInfoLayout = (InfoLayout) rightImageAdCreativityLayout
                    .findViewById(R.id.right_info_layout_group);
            // With spacing changed, max spacing gives the info layout 5dp and the ad layout 8dp on
            // top, the other variant 6dp and 10dp. The gravity code below sets the info layout's
            // top margin again to 14dp, and that value is the one that stays.
            if (appData.getAppSettings().isFeedCellSpacingChange()) {
                if (appData.getAppSettings().isMaxCellSpacingChange()) {
                    ViewUtils.updateLayoutMargin(creativityInfoLayout, -3, (int) ViewUtils.dip2Px(context, 5F), -3, -3);
                    ViewUtils.updateLayoutMargin(rightImageAdCreativityLayout, -3, (int) ViewUtils.dip2Px(context, 8F), -3, -3);
                } else {
                    ViewUtils.updateLayoutMargin(rightImageAdCreativityLayout, -3, (int) ViewUtils.dip2Px(context, 10F), -3, -3);
                    ViewUtils.updateLayoutMargin(creativityInfoLayout, -3, (int) ViewUtils.dip2Px(context, 6F), -3, -3);

                }

            }

            creativityInfoLayout.setSourceIconHeight(sourceIconHeight);
            creativityInfoLayout.setSourceIconMaxWidth(sourceIconMaxWidth);
            creativityInfoLayout.setCommonTxtPaintTypeFace(titleTypeface);

            // Gives this InfoLayout's dislikeIcon the R.id.right_popicon id, so lookups by that id
            // reach the icon in this layout.
            creativityInfoLayout.dislikeIcon.setId(R.id.right_popicon);

            RelativeLayout.LayoutParams rightImageAdInfoLayoutParams = (RelativeLayout.LayoutParams) rightImageAdInfoLayout.getLayoutParams();
            LinearLayout.LayoutParams rightImageAdSubInfoLayoutParams = (LinearLayout.LayoutParams) rightImageAdSubInfoLayout.getLayoutParams();
            RelativeLayout.LayoutParams rightImageAdImageLayoutParams = (RelativeLayout.LayoutParams) rightImageAdImageLayout.getLayoutParams();

            // Same placement rules as in inflateRightImageAd, applied to this layout's views; the
            // info group margins here go to creativityInfoLayout.
            if (appData.getAppSettings().isSingleImageGravityChange()) {
                rightImageAdInfoLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                rightImageAdInfoLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.right_image_ad_image_layout);
                rightImageAdSubInfoLayoutParams.setMargins((int) ViewUtils.dip2Px(context, 10F),0,0,0);
                rightImageAdSubInfoLayout.setLayoutParams(rightImageAdSubInfoLayoutParams);
                rightImageAdImageLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                ViewUtils.updateLayoutMargin(creativityInfoLayout,(int) ViewUtils.dip2Px(context, 10F),(int) ViewUtils.dip2Px(context, 14F),-3,-3);
            } else {
                rightImageAdInfoLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                rightImageAdInfoLayoutParams.addRule(RelativeLayout.LEFT_OF, R.id.right_image_ad_image_layout);
                rightImageAdSubInfoLayoutParams.setMargins(0,0,(int) ViewUtils.dip2Px(context, 23F),0);
                rightImageAdSubInfoLayout.setLayoutParams(rightImageAdSubInfoLayoutParams);
                rightImageAdImageLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                ViewUtils.updateLayoutMargin(creativityInfoLayout,-3,(int) ViewUtils.dip2Px(context, 14F),(int) ViewUtils.dip2Px(context, 10F),-3);
            }

            if (nightMode) {
                applyRightImageAdCreativeTheme();
            }
        }
        if (creativityActionAdLayout == null) {
            final ViewStub stub = (ViewStub) rootLayout
                    .findViewById(R.id.creativity_ad_info_layout_stub);
            creativityActionAdLayout = (ViewGroup) stub.inflate();
            creativityAdViews = new ActionAdViews();
        }
    }

    /**
     * Creates the grid section: a title with a spacing-dependent top margin (10dp for max spacing,
     * 12dp for the other when changed) and a GridImageLayout set up with two false flags and the
     * configured image size.
     */
    public void inflateGridImage() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12418, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12418, new Class[0], Void.TYPE);
            return;
        }
        if (gridImageContainer == null) {
            final ViewStub stub = (ViewStub) rootLayout
                    .findViewById(R.id.grid_image_layout_stub);
            gridImageContainer = (ViewGroup) stub.inflate();
            gridTitle = (TextView) gridImageContainer
                    .findViewById(R.id.grid_layout_title);
            FeedCellStyleConfig.applyTextColor(gridTitle, null);

            if (appData.getAppSettings().isFeedCellSpacingChange()) {
                if (appData.getAppSettings().isMaxCellSpacingChange()) {
                    ViewUtils.updateLayoutMargin(gridTitle, -3, (int) ViewUtils.dip2Px(context, 10F), -3, -3);
                } else {
                    ViewUtils.updateLayoutMargin(gridTitle, -3, (int) ViewUtils.dip2Px(context, 12F), -3, -3);

                }

            }

            gridImage = (GridImageLayout) gridImageContainer
                    .findViewById(R.id.grid_image);
            gridImage.setup(false, false);
            gridImage.setImageSize(imageWidth, imageHeight);
            // Gallery style is chosen only when the feed category's name equals the literal
            // compared here; any other name keeps the default grid.
            if ("组图".equals(feedCategory.getCategoryName())) {
                gridImage.setGalleryStyle();
            }

            if (nightMode) {
                applyGridTheme();
            }
        }
    }

    /**
     * Themes the grid title color, then calls gridImage.updateTheme, which receives no flag from
     * this holder.
     */
    public void applyGridTheme() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12419, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12419, new Class[0], Void.TYPE);
        } else if (gridImageContainer != null) {
            FeedCellStyleConfig.applyTextColor(gridTitle, resources
                    .getColorStateList(ThemeResources.getResId(
                            R.color.item_text, nightMode)));
            gridImage.updateTheme();
        }
    }

    /**
     * Creates the digg row, gives the digg and bury layouts the width ViewUtils.getItemWidth
     * returns for the root's context, and caches the comment count and repost views.
     */
    public void inflateDiggInfo() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12420, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12420, new Class[0], Void.TYPE);
            return;
        }
        if (diggInfoLayout == null) {
            final ViewStub stub = (ViewStub) rootLayout
                    .findViewById(R.id.digg_info_layout_stub);
            diggInfoLayout = stub.inflate();

            diggLayout = (DiggLayout) diggInfoLayout
                    .findViewById(R.id.digg_layout);
            buryLayout = (DiggLayout) diggInfoLayout
                    .findViewById(R.id.bury_layout);

            int width = ViewUtils.getItemWidth(rootLayout
                    .getContext());
            diggLayout.getLayoutParams().width = width;
            buryLayout.getLayoutParams().width = width;

            coverCommentCount = (TextView) diggInfoLayout
                    .findViewById(R.id.cover_action_comment_count);
            coverRepostIcon = (ImageView) diggInfoLayout
                    .findViewById(R.id.cover_action_repost);
            if (nightMode) {
                applyDiggInfoTheme();
            }
        }

    }

    /**
     * Creates the abstract and comment block, with a 6dp or 7dp bottom margin under the spacing
     * settings. commentContent is handed to rootLayout.addDuplicateView inside the one-time guard,
     * so repeated calls never add it twice.
     */
    public void inflateAbstractComment() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12421, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12421, new Class[0], Void.TYPE);
            return;
        }
        if (null == abstractCommentLayout) {
            final ViewStub stub = (ViewStub) rootLayout
                    .findViewById(R.id.abstract_comment_stub);
            abstractCommentLayout = (ViewGroup) stub.inflate();

            if (appData.getAppSettings().isFeedCellSpacingChange()) {
                if (appData.getAppSettings().isMaxCellSpacingChange()) {
                    ViewUtils.updateLayoutMargin(abstractCommentLayout, -3, -3, -3, (int) ViewUtils.dip2Px(context, 6F));
                } else {
                    ViewUtils.updateLayoutMargin(abstractCommentLayout, -3, -3, -3, (int) ViewUtils.dip2Px(context, 7F));
                }

            }

            abstractText = (TextView) abstractCommentLayout
                    .findViewById(R.id.item_abstract);
            commentContent = (TextView) abstractCommentLayout
                    .findViewById(R.id.comment_content);
            commentLeftTip = abstractCommentLayout
                    .findViewById(R.id.comment_left_tip);

            rootLayout.addDuplicateView(commentContent);

            if (nightMode) {
                applyAbstractTheme();
            }
        }
    }

    /**
     * Creates the entity row and caches its description, divider, like text and arrow views.
     */
    public void inflateEntity() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12422, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12422, new Class[0], Void.TYPE);
        } else if (entityLayout == null) {
            final ViewStub stub = (ViewStub) rootLayout
                    .findViewById(R.id.entity_layout_stub);
            entityLayout = (ViewGroup) stub.inflate();
            entityDesc = entityLayout.findViewById(R.id.desc);
            entityDivider = entityLayout.findViewById(R.id.divider);
            entityLike = entityLayout.findViewById(R.id.like);
            entityArrow = entityLayout.findViewById(R.id.arrow);

            if (nightMode) {
                applyEntityTheme();
            }
        }
    }

    /**
     * Themes the entity row: selector background, description and like text colors, divider color,
     * like icon and arrow image.
     */
    public void applyEntityTheme() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12423, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12423, new Class[0], Void.TYPE);
        } else if (entityLayout != null) {
            entityLayout.setBackgroundResource(ThemeResources.getResId(
                    R.drawable.rect_mian3xian1_selector, nightMode));
            entityDesc.setTextColor(ThemeResources.getColorStateList(context,
                    R.color.ssxinzi2_selector, nightMode));
            entityDivider.setBackgroundResource(ThemeResources.getResId
                    (R.color.ssxinxian10, nightMode));
            entityLike.setTextColor(ThemeResources.getColorStateList(context,
                    R.color.ssxinzi3_selector, nightMode));
            entityLike.setCompoundDrawablesWithIntrinsicBounds(ThemeResources.getResId
                    (R.drawable.like_heart_textpage_selector, nightMode), 0, 0, 0);
            entityArrow
                    .setImageResource(ThemeResources
                            .getResId(R.drawable.like_arrow_textpage_selector,
                                    nightMode));
        }
    }

    /**
     * Creates the plain multi-image section unless multiImageLayout is already set, which includes
     * the case where inflateMultiImageAd set it. multiImages keeps the three images in order 0, 1,
     * 2.
     */
    public void inflateMultiImage() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12424, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12424, new Class[0], Void.TYPE);
            return;
        }
        if (multiImageLayout == null) {
            final ViewStub stub = (ViewStub) rootLayout
                    .findViewById(R.id.multi_image_layout_stub);
            multiImageLayout = stub.inflate();

            multiImage0 = (AsyncImageView) multiImageLayout
                    .findViewById(R.id.item_image_0);
            multiImage1 = (AsyncImageView) multiImageLayout
                    .findViewById(R.id.item_image_1);
            multiImage2 = (AsyncImageView) multiImageLayout
                    .findViewById(R.id.item_image_2);
            multiImages = new AsyncImageView[] { multiImage0, multiImage1,
                    multiImage2 };

            for (AsyncImageView image : multiImages) {
                ViewGroup.LayoutParams params = image.getLayoutParams();
                params.width = imageWidth;
                params.height = imageHeight;
            }

            if (nightMode) {
                applyMultiImageTheme();
            }
        }
    }

    /**
     * Creates the video switch row: header with avatar and name, digg and bury layouts, comment
     * and action buttons. The outer edges, the digg layout's left and the action button's right,
     * get 15dp padding; every inner edge gets the width ViewUtils.getScaledWidth returns for
     * 0.0427.
     */
    public void inflateVideoSwitchInfos() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12425, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12425, new Class[0], Void.TYPE);
            return;
        }
        if (videoSwitchInfos == null) {
            final ViewStub stub = (ViewStub) rootLayout
                    .findViewById(R.id.video_switch_infos_stub);
            videoSwitchInfos = (ViewGroup) stub.inflate();

            headNameInfos = (ViewGroup) videoSwitchInfos
                    .findViewById(R.id.head_name_infos);

            switchAvatar = (ImageView) headNameInfos
                    .findViewById(R.id.switch_avatar);
            switchName = (TextView) headNameInfos
                    .findViewById(R.id.switch_name);

            switchDiggLayout = (DiggLayout) videoSwitchInfos
                    .findViewById(R.id.switch_video_digg);
            switchBuryLayout = (DiggLayout) videoSwitchInfos
                    .findViewById(R.id.switch_video_bury);
            switchCommentButton = (DrawableButton) videoSwitchInfos
                    .findViewById(R.id.switch_video_comment_count);
            switchActionButton = (DrawableButton) videoSwitchInfos
                    .findViewById(R.id.switch_video_action);

            int minPaddingX = ViewUtils.getScaledWidth(context, 0.0427f);
            int maxPaddingX = (int) ViewUtils.dip2Px(context, 15);

            switchDiggLayout.setPadding(maxPaddingX, 0, minPaddingX, 0);
            switchBuryLayout.setPadding(minPaddingX, 0, minPaddingX, 0);
            switchCommentButton
                    .setPadding(minPaddingX, 0, minPaddingX, 0);
            switchActionButton.setPadding(minPaddingX, 0, maxPaddingX, 0);

            if (nightMode) {
                applyVideoSwitchTheme();
            }
        }
    }

    /**
     * Creates the source strip inside the video cover. Its stub is looked up in videoCoverLayout,
     * so inflateLargeImage and then inflateVideoCover must have run first.
     */
    public void inflateVideoSwitchSourceInfos() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12426, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12426, new Class[0], Void.TYPE);
            return;
        }
        if (videoSwitchSourceInfos == null) {
            final ViewStub stub = (ViewStub) videoCoverLayout
                    .findViewById(R.id.video_switch_source_infos_stub);
            videoSwitchSourceInfos = (ViewGroup) stub.inflate();

            switchSourceText = (TextView) videoSwitchSourceInfos
                    .findViewById(R.id.switch_source);

            switchCommentCount = (TextView) videoSwitchSourceInfos
                    .findViewById(R.id.comment_count);

            switchDurationText = (TextView) videoSwitchSourceInfos
                    .findViewById(R.id.video_duration);

            if (nightMode) {
                applyVideoSwitchSourceTheme();
            }
        }
    }

    /**
     * Themes the source strip: background, plus one ssxinzi3 color for source, comment count and
     * duration.
     */
    public void applyVideoSwitchSourceTheme() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12427, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12427, new Class[0], Void.TYPE);
        } else if (videoSwitchSourceInfos != null) {
            videoSwitchSourceInfos
                    .setBackgroundResource(ThemeResources.getResId(
                            R.color.switch_source_infos_bg, nightMode));
            int textColor = ThemeResources.getColor
                    (context,
                            R.color.ssxinzi3, nightMode);
            switchSourceText.setTextColor(textColor);
            switchCommentCount.setTextColor(textColor);
            switchDurationText.setTextColor(textColor);
        }
    }

    /**
     * Themes the video switch row: background, avatar filter, name color, digg and bury layouts,
     * and the icons and one shared text color for the comment and action buttons.
     */
    public void applyVideoSwitchTheme() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12428, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12428, new Class[0], Void.TYPE);
            return;
        }
        if (videoSwitchInfos != null) {
            videoSwitchInfos.setBackgroundResource(ThemeResources.getResId(
                    R.color.ssxinmian4, nightMode));
            switchAvatar.setColorFilter(nightColorFilter);
            switchName.setTextColor(ThemeResources.getColorStateList(context,
                    R.color.ssxinzi1, nightMode));

            ColorStateList colorStateList = ThemeResources.getColorStateList(context,
                    R.color.ssxinzi3, nightMode);

            switchDiggLayout.updateTheme(nightMode);
            switchBuryLayout.updateTheme(nightMode);
            switchCommentButton.setIcon(ThemeResources.getDrawable(context, R.drawable.video_cover_comm_count, nightMode), true);
            switchActionButton.setIcon(ThemeResources.getDrawable(context, R.drawable.video_cover_comm_repost, nightMode), true);
            switchCommentButton.setTextColor(colorStateList, true);
            switchActionButton.setTextColor(colorStateList, true);
        }
    }

    /**
     * Creates the right-title section: title, picture and its wrapper, duration badge, comment
     * text and a section InfoLayout set up like the main one. Its dislike icon gets
     * R.id.right_popicon, the same id inflateRightImageAdCreativity gives the creativity one.
     */
    public void inflateRightTitle() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12429, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12429, new Class[0], Void.TYPE);
            return;
        }
        if (rightTitleLayout == null) {
            final ViewStub stub = (ViewStub) rootLayout
                    .findViewById(R.id.right_title_layout_stub);
            rightTitleLayout = (ViewGroup) stub.inflate();

            rightTitle = (TextView) rightTitleLayout
                    .findViewById(R.id.right_title);
            FeedCellStyleConfig.applyTextColor(rightTitle, null);

            rightContentsWrapper = (ViewGroup) rightTitleLayout
                    .findViewById(R.id.right_contents_wrapper);
            rightPicWrapper = (ViewGroup) rightTitleLayout
                    .findViewById(R.id.right_pic_wrapper);
            rightPic = (AsyncImageView) rightTitleLayout
                    .findViewById(R.id.right_pic);
            rightVideoTime = (DrawableButton) rightTitleLayout
                    .findViewById(R.id.right_video_time);
            rightComment = (TextView) rightTitleLayout
                    .findViewById(R.id.right_comment);
            rightVideoTime.setContentGravity(Gravity.CENTER, false);
            rightInfoLayout = (InfoLayout) rightTitleLayout
                    .findViewById(R.id.right_info_layout_group);
            rightInfoLayout.setSourceIconHeight(sourceIconHeight);
            rightInfoLayout.setSourceIconMaxWidth(sourceIconMaxWidth);
            rightInfoLayout.setCommonTxtPaintTypeFace(titleTypeface);

            rightInfoLayout.dislikeIcon.setId(R.id.right_popicon);

            RelativeLayout.LayoutParams rightPicWrapperLayoutParams = (RelativeLayout.LayoutParams) rightPicWrapper.getLayoutParams();
            RelativeLayout.LayoutParams rightContentsWrapperLayoutParams = (RelativeLayout.LayoutParams) rightContentsWrapper.getLayoutParams();
            LinearLayout.LayoutParams rightTitleLayoutParams = (LinearLayout.LayoutParams) rightTitle.getLayoutParams();
            LinearLayout.LayoutParams rightCommentLayoutParams = (LinearLayout.LayoutParams) rightComment.getLayoutParams();
            LinearLayout.LayoutParams rightInfoLayoutParams = (LinearLayout.LayoutParams) rightInfoLayout.getLayoutParams();

            // With the gravity setting the picture aligns left and the text column sits right of
            // it; title, comment and info row get 10dp left margins, with 8dp and 14dp on top for
            // comment and info. Otherwise the picture aligns right and the column sits left of it,
            // with right margins of 8dp, 10dp and 20dp and the same top margins.
            if (appData.getAppSettings().isSingleImageGravityChange()) {
                rightPicWrapperLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                rightContentsWrapperLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                rightContentsWrapperLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.right_pic_wrapper);
                rightTitleLayoutParams.setMargins((int) ViewUtils.dip2Px(context, 10F),0,0,0);
                rightTitle.setLayoutParams(rightTitleLayoutParams);
                rightCommentLayoutParams.setMargins((int) ViewUtils.dip2Px(context, 10F),(int) ViewUtils.dip2Px(context, 8F),0,0);
                rightComment.setLayoutParams(rightCommentLayoutParams);
                rightInfoLayoutParams.setMargins((int) ViewUtils.dip2Px(context, 10F),(int) ViewUtils.dip2Px(context, 14F),0,0);
                rightInfoLayout.setLayoutParams(rightInfoLayoutParams);
            } else {
                rightPicWrapperLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                rightContentsWrapperLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                rightContentsWrapperLayoutParams.addRule(RelativeLayout.LEFT_OF, R.id.right_pic_wrapper);
                rightTitleLayoutParams.setMargins(0,0,(int) ViewUtils.dip2Px(context, 8F),0);
                rightTitle.setLayoutParams(rightTitleLayoutParams);
                rightCommentLayoutParams.setMargins(0,(int) ViewUtils.dip2Px(context, 8F),(int) ViewUtils.dip2Px(context, 10F),0);
                rightComment.setLayoutParams(rightCommentLayoutParams);
                rightInfoLayoutParams.setMargins(0,(int) ViewUtils.dip2Px(context, 14F),(int) ViewUtils.dip2Px(context, 20F),0);
                rightInfoLayout.setLayoutParams(rightInfoLayoutParams);
            }

            // With spacing changed, the section gets equal top and bottom margins: 8dp for max
            // spacing, 10dp otherwise.
            if (appData.getAppSettings().isFeedCellSpacingChange()) {
                if (appData.getAppSettings().isMaxCellSpacingChange()) {
                    ViewUtils.updateLayoutMargin(rightTitleLayout, -3, (int) ViewUtils.dip2Px(context, 8F), -3, (int) ViewUtils.dip2Px(context, 8F));
                } else {
                    ViewUtils.updateLayoutMargin(rightTitleLayout, -3, (int) ViewUtils.dip2Px(context, 10F), -3, (int) ViewUtils.dip2Px(context, 10F));

                }

            }

            if (nightMode) {
                applyTopTitleTheme();
            }
        }
    }

    /**
     * Creates the top source row with a 5dp or 6dp top margin under the spacing settings, and
     * caches the round icon, the icon text drawn with fake bold, and the source text.
     */
    public void inflateTopSource() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12430, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12430, new Class[0], Void.TYPE);
            return;
        }
        if (topSourceLayout == null) {
            final ViewStub stub = (ViewStub) rootLayout
                    .findViewById(R.id.top_source_layout_stub);
            topSourceLayout = (LinearLayout) stub.inflate();

            if (appData.getAppSettings().isFeedCellSpacingChange()) {
                if (appData.getAppSettings().isMaxCellSpacingChange()) {
                    ViewUtils.updateLayoutMargin(topSourceLayout, -3, (int) ViewUtils.dip2Px(context, 5F), -3, -3);
                } else {
                    ViewUtils.updateLayoutMargin(topSourceLayout, -3, (int) ViewUtils.dip2Px(context, 6F), -3, -3);

                }

            }

            topSourceIcon = (ForeGroundImageView) topSourceLayout
                    .findViewById(R.id.top_source_icon);
            topSourceIconText = (TextView) topSourceLayout
                    .findViewById(R.id.top_source_icon_tv);
            topSourceIconText.getPaint().setFakeBoldText(true);
            topSourceText = (TextView) topSourceLayout
                    .findViewById(R.id.top_source_text);

            if (nightMode) {
                applyTopSourceTheme();
            }
        }
    }

    /**
     * Themes the top source row: icon background, foreground ring and color filter, icon text
     * background and color, and source text color.
     */
    public void applyTopSourceTheme() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12431, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12431, new Class[0], Void.TYPE);
        } else if (topSourceLayout != null) {
            topSourceIcon
                    .setBackgroundResource(ThemeResources.getResId(
                            R.drawable.circle_mian3_solid, nightMode));
            topSourceIcon.setForeGroundDrawable(ThemeResources
                    .getDrawable(context, R.drawable.circle_xian1,
                            nightMode));
            topSourceIcon.setColorFilter(nightColorFilter);

            topSourceIconText
                    .setBackgroundResource(ThemeResources.getResId(
                            R.drawable.circle_solid_mian7, nightMode));
            topSourceIconText.setTextColor(ThemeResources.getColor(context,
                    R.color.ssxinzi7, nightMode));

            topSourceText.setTextColor(ThemeResources.getColor(context,
                    R.color.ssxinzi3, nightMode));
        }
    }

    // True for items in the default feed style whose cell flag has bit 0x80 set
    public boolean hasSpecialFlag() {
        // 0x80 equals 128, so the test is whether that one bit is set: cellFlag 0x81 masks to 128
        // and gives true, 0x7F masks to 0 and gives false. A null feedItem short-circuits to false
        // before cellFlag is read.
        return feedItem != null
                && feedStyle == 0
                && (feedItem.cellFlag & 0x80) == 128;
    }

    /**
     * Marks an item as read now. A null context or cellRef, or no database helper, makes it return
     * with nothing changed. The cell gets the read time first; cell type 0 is an article, whose
     * timestamp is set and written through recordItemOp, while other types are written through
     * recordCellOp. A type-0 cell without an article gets its read time but no database write.
     */
    public static void markItemRead(Context context, CellRef cellRef) {
        if (PatchProxy.isSupport(new Object[]{context, cellRef}, null, patchRedirect, true, 12432, new Class[]{Context.class, CellRef.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, cellRef}, null, patchRedirect, true, 12432, new Class[]{Context.class, CellRef.class}, Void.TYPE);
            return;
        }
        if (context == null || cellRef == null) {
            return;
        }
        ArticleDbHelper helper = ArticleDbHelper.getInstance(context);
        if (helper == null) {
            return;
        }
        // One timestamp serves both the cell and the article, so their read times match exactly.
        long now = System.currentTimeMillis();
        cellRef.setReadTime(now);

        if (cellRef.cellType == 0) {
            Article article = cellRef.article;
            if (article != null) {
                article.mReadTimestamp = now;
                helper.recordItemOp(article);
            }
        }
        else {
            helper.recordCellOp(cellRef);
        }
    }

    /**
     * Sets a view's width and height on its existing params; a value of 0 or less leaves that side
     * alone, so MATCH_PARENT and WRAP_CONTENT, both negative, cannot be set this way. Width 0 with
     * height 100 changes only the height. A view without params is left as it is.
     */
    public static void setViewSize(View v, int width, int height) {
        if (PatchProxy.isSupport(new Object[]{v, new Integer(width), new Integer(height)}, null, patchRedirect, true, 12433, new Class[]{View.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v, new Integer(width), new Integer(height)}, null, patchRedirect, true, 12433, new Class[]{View.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        ViewGroup.LayoutParams params = v.getLayoutParams();

        if (params != null) {
            if (width > 0)
                params.width = width;
            if (height > 0)
                params.height = height;
            v.setLayoutParams(params);
        }

    }

    /**
     * Highlight the given keywords using the default highlight color.
     *
     * @see #highlightKeywordsWithColor(Context, String, int[], int, boolean)
     */
    public static CharSequence highlightKeywords(Context context,
                                                 String text, int[] keywordsInfo, boolean nightMode) {
        if (PatchProxy.isSupport(new Object[]{context, text, keywordsInfo, new Byte(nightMode ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 12434, new Class[]{Context.class, String.class, int[].class, Boolean.TYPE}, CharSequence.class)) {
            return (CharSequence) PatchProxy.accessDispatch(new Object[]{context, text, keywordsInfo, new Byte(nightMode ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 12434, new Class[]{Context.class, String.class, int[].class, Boolean.TYPE}, CharSequence.class);
        }
        return highlightKeywordsWithColor(context, text, keywordsInfo,
                R.color.search_keyword_highlight, nightMode);
    }

    /**
     * Highlight the given keywords using the given foreground color, and
     * return the highlighted text char sequence. Only the first 20 entries
     * of keywordsInfo (10 keywords) are used. The length of keywordsInfo
     * must be an even number. It must look like this.
     *
     * <pre>
     * key word1's starting index, key word1's ending index,
     * key word2's starting index, key word2's ending index,
     * ......
     * </pre>
     *
     * Ranges must be ascending and must not overlap.
     *
     * @param text The string to be changed, must not be null or empty
     * @param keywordsInfo The keyword information array, must not be null and
     *        have even number length.
     * @param keywordsHighlightColor The color resource id for the keyword.
     * @return Highlighted CharSequence; if a range is illegal, the given
     *         text is returned unchanged.
     */
    public static CharSequence highlightKeywordsWithColor(Context context,
                                                          String text, int[] keywordsInfo,
                                                          int keywordsHighlightColor,
                                                          boolean nightMode) {
        if (PatchProxy.isSupport(new Object[]{context, text, keywordsInfo, new Integer(keywordsHighlightColor), new Byte(nightMode ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 12435, new Class[]{Context.class, String.class, int[].class, Integer.TYPE, Boolean.TYPE}, CharSequence.class)) {
            return (CharSequence) PatchProxy.accessDispatch(new Object[]{context, text, keywordsInfo, new Integer(keywordsHighlightColor), new Byte(nightMode ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 12435, new Class[]{Context.class, String.class, int[].class, Integer.TYPE, Boolean.TYPE}, CharSequence.class);
        }
        // Bad input returns the text as given instead of throwing: null or empty text, a null or
        // empty array, or an odd array length. A null text comes back as null.
        if (text == null || text.length() <= 0
                || keywordsInfo == null || keywordsInfo.length <= 0
                || keywordsInfo.length % 2 != 0) {
            return text;
        }

        int len = text.length();
        int count = keywordsInfo.length;

        // Only the first 20 entries of keywordsInfo are used.
        if (count > 20) {
            count = 20;
        }

        SpannableString ss = new SpannableString(text);
        int start, end;
        int preEnd = 0;

        // Reads pairs (start, end) at indexes i-1 and i. Each range must start at or after the
        // previous end, start before the text's end, end after its start and not past the length.
        // With a 10-character text, {0, 2, 5, 10} colors 0..2 and 5..10, end exclusive; {0, 4, 3,
        // 6} fails on the second pair since 3 is below 4, and the plain text is returned, dropping
        // spans already set.
        for (int i = 1; i < count; i += 2) {
            start = keywordsInfo[i - 1];
            end = keywordsInfo[i];
            if (start < preEnd || start >= len || end <= start
                    || end > len) {
                return text;
            }
            preEnd = end;
            // A new span object is made per range, because setting one span object again on the
            // same Spannable moves it rather than adding a second; the color is resolved once per
            // range.
            ss.setSpan(new ForegroundColorSpan(ThemeResources.getColor(context,
                    keywordsHighlightColor, nightMode)), start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return ss;
    }

    /**
     * Sets the listener only when both view and listener are non-null; passing a null listener
     * does nothing, so it cannot clear an existing listener.
     */
    public void setOnClickListenerSafe(View view, View.OnClickListener listener) {
        if (PatchProxy.isSupport(new Object[]{view, listener}, this, patchRedirect, false, 12436, new Class[]{View.class, View.OnClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, listener}, this, patchRedirect, false, 12436, new Class[]{View.class, View.OnClickListener.class}, Void.TYPE);
            return;
        }
        if (view == null || listener == null) {
            return;
        }
        view.setOnClickListener(listener);
    }

    /**
     * Holds the views of the more-comments block and manages the comment TextViews inside it.
     * Those TextViews come from a pool shared by all instances: obtainCommentView hands them out
     * and recycleComments returns them.
     */
    public static class MoreCommentsHolder {
        public static ChangeQuickRedirect patchRedirect;
        /**
         * Static, so one pool serves the whole process. Views created for it use the application
         * context rather than the context passed to obtainCommentView.
         */
        private static final ObjectPool<TextView> commentViewPool = new ObjectPool<>();
        public ViewGroup container;
        public TextView videoTitle;
        public ViewGroup actionsLayout;
        public DiggLayout diggLayout;
        public DiggLayout buryLayout;
        public ViewGroup commentWrapper;
        public TextView commentText;
        public ImageView moreButton;
        public View dividerLine;
        public View dividerSpace;
        public LinearLayout commentsWrapper;
        /**
         * Cleared in recycleComments together with the children of commentsWrapper.
         */
        public ArrayList<TextView> commentViews = new ArrayList<>(0);

        /**
         * Returns a pooled comment view or builds a new one: text size 12, 5dp extra line spacing,
         * at most three lines with an end ellipsis, wrap-content params. The color is set on both
         * paths, so a view pooled under one mode gets the current mode's color on reuse.
         */
        public static TextView obtainCommentView(Context context) {
            if (PatchProxy.isSupport(new Object[]{context}, null, patchRedirect, true, 12438, new Class[]{Context.class}, TextView.class)) {
                return (TextView) PatchProxy.accessDispatch(new Object[]{context}, null, patchRedirect, true, 12438, new Class[]{Context.class}, TextView.class);
            }
            // A null from the pool leads to building a fresh view below.
            TextView comment = commentViewPool.obtain();
            if (comment == null) {
                comment = new TextView(context.getApplicationContext());
                comment.setTextSize(12.0F);
                comment.setLineSpacing(ViewUtils.dip2Px(context, 5.0F), 1.0F);
                comment.setMaxLines(3);
                comment.setEllipsize(TextUtils.TruncateAt.END);
                comment.setTextColor(ThemeResources.getColorStateList(context,
                        R.color.ssxinzi3, AppData.getInstance4().isVivoSupported()));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                comment.setLayoutParams(params);
            } else {
                comment.setTextColor(ThemeResources.getColorStateList(context,
                        R.color.ssxinzi3, AppData.getInstance4().isVivoSupported()));
            }
            return comment;
        }

        /**
         * Removes every child of commentsWrapper and returns it to the pool. The loop runs from
         * the last index down so removeViewAt never shifts an index still to be visited; every
         * child must be a TextView or the cast fails. commentViews is cleared only when the
         * wrapper had children.
         */
        public static void recycleComments(MoreCommentsHolder holder) {
            if (PatchProxy.isSupport(new Object[]{holder}, null, patchRedirect, true, 12439, new Class[]{MoreCommentsHolder.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{holder}, null, patchRedirect, true, 12439, new Class[]{MoreCommentsHolder.class}, Void.TYPE);
                return;
            }
            int childCount = holder.commentsWrapper.getChildCount();
            if (childCount > 0) {
                for (int i = childCount - 1; i >= 0; i--) {
                    TextView comment = (TextView) holder.commentsWrapper.getChildAt(i);
                    holder.commentsWrapper.removeViewAt(i);
                    commentViewPool.recycle(comment);
                }
                holder.commentViews.clear();
            }
        }

        /**
         * Prepares the block for reuse: click listeners on digg, comment wrapper, more button and
         * bury are cleared, both dividers become visible again and the comment views go back to
         * the pool. bindViews must have run first.
         */
        public void resetHolder() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12440, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12440, new Class[0], Void.TYPE);
                return;
            }
            diggLayout.setOnClickListener(null);
            commentWrapper.setOnClickListener(null);
            moreButton.setOnClickListener(null);
            buryLayout.setOnClickListener(null);
            dividerSpace.setVisibility(View.VISIBLE);
            dividerLine.setVisibility(View.VISIBLE);
            recycleComments(this);
        }

        /**
         * Finds the block's views under container. The digg and bury layouts get the width
         * ViewUtils.getItemWidth returns, the same width inflateDiggInfo gives the digg row.
         */
        public void bindViews(View container) {
            if (PatchProxy.isSupport(new Object[]{container}, this, patchRedirect, false, 12441, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{container}, this, patchRedirect, false, 12441, new Class[]{View.class}, Void.TYPE);
                return;
            }
            this.container = (ViewGroup) container;

            videoTitle = container.findViewById(R.id.video_title);

            actionsLayout =  container.findViewById(R.id.actions);

            diggLayout = container.findViewById(R.id.multi_video_digg_layout);
            buryLayout = container.findViewById(R.id.multi_video_bury_layout);

            int width = ViewUtils.getItemWidth(container.getContext());
            diggLayout.getLayoutParams().width = width;
            buryLayout.getLayoutParams().width = width;

            commentWrapper = container.findViewById(R.id.comment_wrapper);
            commentText = container.findViewById(R.id.comment);
            moreButton = container.findViewById(R.id.more);
            dividerLine = container.findViewById(R.id.divider_line);
            dividerSpace = container.findViewById(R.id.divider_space);
            commentsWrapper = container.findViewById(R.id.comments_wrapper);
        }

        /**
         * Themes the block with the flag passed in: background, title color, both dividers, digg
         * and bury layouts, comment icon and color, and the more button image.
         */
        public void applyTheme(Context context, boolean nightMode) {
            if (PatchProxy.isSupport(new Object[]{context, new Byte(nightMode ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 12442, new Class[]{Context.class, Boolean.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{context, new Byte(nightMode ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 12442, new Class[]{Context.class, Boolean.TYPE}, Void.TYPE);
                return;
            }
            container.setBackgroundColor(ThemeResources.getColor(context, R.color.ssxinmian4, nightMode));
            FeedCellStyleConfig.applyTextColor(videoTitle, context.getResources().getColorStateList(ThemeResources.getResId(R.color.item_text, nightMode)));

            dividerLine.setBackgroundColor(ThemeResources.getColor(context, R.color.ssxinxian7, nightMode));

            dividerSpace.setBackgroundColor(ThemeResources.getColor(context, R.color.ssxinmian2, nightMode));

            diggLayout.updateTheme(nightMode);
            buryLayout.updateTheme(nightMode);

            int iconResId = ThemeResources.getResId(R.drawable.video_cover_comm_count, nightMode);
            commentText.setCompoundDrawablesWithIntrinsicBounds(iconResId, 0, 0, 0);
            int colorResId = ThemeResources.getResId(R.color.video_comments_info, nightMode);
            commentText.setTextColor(context.getResources().getColorStateList(colorResId));

            moreButton.setImageResource(ThemeResources.getResId(R.drawable.more_video_selector, nightMode));
        }
    }

    /**
     * Cache of one ad slot's views, filled lazily by that slot's bind and inflate methods and read
     * back on later calls, once the slot's stubs are gone. The field named layout holds the
     * location info block.
     */
    public static class ActionAdViews {
        public RelativeLayout actionButtonLayout;
        public ImageView actionIcon;
        public ImageView creativeIcon;
        public TextView actionText;
        public ProgressBar actionProgress;
        public View actionDivider;
        public TextView infoText;
        public ViewGroup appInfoLayout;
        public TextView adNameText;
        public TextView adDetailText;
        public ViewGroup downloadLayout;
        public TextView downloadSizeText;
        public TextView downloadStatusText;
        public ProgressBar downloadProgress;
        public ViewGroup layout;
        public TextView lbsAddressText;
        public TextView lbsCurrentPriceText;
        public TextView lbsOriginPriceText;
        public TextView lbsSoldNumberText;
    }
}
