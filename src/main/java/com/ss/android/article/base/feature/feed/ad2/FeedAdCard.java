/*
 * Drives one ad card in the feed. Views are looked up, filled from a bound CellRef, wired to click
 * listeners and, for app-download ads, tied to a download status stream that rewrites the action
 * button. The expected order is bindViews (or copyFrom), then setAvatarLoader, then bindAd for
 * each item, and unbind before the card shows another item. bindAd sets adType, which picks the
 * label, image, button text, click listener and download tracking for the item. State lives in the
 * instance fields and is shared with the listener objects, which get this card at construction.
 * DownloadStatusListener updates whatever button views the card holds when a status arrives.
 */
package com.ss.android.article.base.feature.feed.ad2;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.ColorFilter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ad.AdManager;
import com.ss.android.ad.model.BaseCommonAd;
import com.ss.android.account.SpipeData;
import com.ss.android.account.listener.AccountEditClickListener;
import com.ss.android.action.DiggBuryController;
import com.ss.android.action.impression.ImpressionEvent;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.cache.ArticleDbHelper;
import com.ss.android.article.base.feature.feed.FeedItemCallback;
import com.ss.android.article.base.feature.detail2.view.FormAdDialog;
import com.ss.android.article.base.feature.download.helper.DownloadEventConfig;
import com.ss.android.article.base.feature.download.helper.DownloadExtraBuilder;
import com.ss.android.article.base.feature.download.manager.DownloadManager;
import com.ss.android.article.base.feature.feed.FeedCellBindable;
import com.ss.android.article.base.feature.feed.FeedCellRecyclable;
import com.ss.android.article.base.feature.feed.FeedDislikeListener;
import com.ss.android.article.base.feature.feed.FeedTextUtils;
import com.ss.android.article.base.feature.feed.activity.InfoLayout;
import com.ss.android.article.base.feature.share.ArticleShareHelper;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.feature.model2.CellRef;
import com.ss.android.article.base.feature.model.ad.feed.FeedAd;
import com.ss.android.article.base.feature.video.IVideoControllerContext;
import com.ss.android.article.base.ui.DuplicatePressedRelativeLayout;
import com.ss.android.article.base.utils.ImageInfoUtils;
import com.ss.android.article.base.utils.MediaUtils;
import com.ss.android.article.common.NightModeAsyncImageView;
import com.ss.android.article.weather.R;
import com.ss.android.common.ad.AdEventLogger;
import com.ss.android.common.ui.view.UnPressableRelativeLayout;
import com.ss.android.common.util.DisplayHelper;
import com.ss.android.download.api.download.DownloadStatus;
import com.ss.android.download.api.download.DownloadConfig;
import com.ss.android.download.api.download.DownloadStatusChangeListener;
import com.ss.android.download.api.model.DownloadModel;
import com.ss.android.downloadlib.utils.ContextUtils;
import com.ss.android.image.AsyncImageView;
import com.ss.android.image.loader.ImageLoader;
import com.ss.android.image.model.ImageInfo;
import com.ss.android.theme.ThemeDrawables;
import com.ss.android.theme.ThemeResources;
import com.ss.android.newmedia.browser.FeedAdapterCallback;
import com.bytedance.article.common.utils.AppUtils;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Besides the feed binding contracts, the card extends ImpressionEvent. imageReady backs that
 * contract's isVisible/setVisible pair.
 */
public class FeedAdCard extends ImpressionEvent implements FeedCellBindable, FeedCellRecyclable {
    /**
     * PatchProxy reads this static field. Each method below first asks PatchProxy.isSupport with
     * its own method id. When that answers true, the call goes to accessDispatch and the local
     * body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public TextView actionTextView;
    public View coverTopShadow;
    public InfoLayout infoLayout;
    /**
     * The item currently bound, set by bindAd. bindData and bindAdContent do nothing useful while
     * it is null.
     */
    public CellRef feedItem;
    /**
     * True while an item is bound to this card.
     */
    protected boolean bound;
    /**
     * The gray filter from AppUtils in night mode, otherwise null. It is reapplied to the avatar
     * whenever the night flag is re-read.
     */
    ColorFilter colorFilter;
    ImageView authorVideoActionAdView;
    FormAdDialog formAdDialog;
    ArticleShareHelper itemCallback;
    //  (non-image) attributes of the ad.
    protected FeedAd feedAd;
    //  (non-image) attributes of the ad.
    protected Article feedCell;
    protected String sourceName;
    /**
     * Set true by bindImage only when the shared imageLoadedFlag was already set, and reset to
     * false by unbind.
     */
    protected boolean imageReady;
    protected Context context;
    protected int viewType;

    protected SpipeData accountManager;
    protected AppData appData;
    protected FeedAdapterCallback adConfig;
    /**
     * Pre-computed metrics.
     */
    protected final int paddingLeft;
    protected final int paddingTop;
    protected final int maxImageWidth;
    protected final int sourceIconHeight;
    protected final int sourceIconMaxWidth;
    protected final int imageRadius;
    /**
     * Shared with the creator, not owned by the card, so another holder can flip it between binds.
     * bindImage reads it on each call to choose between marking the image ready and reloading it.
     */
    protected AtomicBoolean imageLoadedFlag;
    /**
     * Converters & helper functions.
     */
    protected final Resources resources;
    protected final DisplayHelper dataHelper;
    /**
     * Activity/app-level callbacks.
     */
    protected final FeedItemCallback clickHandler;
    /** The form ad's dialog, once its button built it (FormAdClickListener). */
    FormAdDialog detailView;

    protected final DiggBuryController actionHandler;
    /**
     * -1 until bindAd stores the adapter position. onActionClick passes it to the click handler.
     */
    public int position = -1;
    public boolean nightMode = false;
    protected int cardStyle = 0;
    protected IVideoControllerContext videoController;
    private ImageLoader avatarLoader;
    /**
     * -1 means no ad kind yet. bindAd sets 2 for an "action" ad, 1 for cellType 10 and 0 for a
     * web-opened article. The branch methods also handle 3.
     */
    private int adType = -1;

    /**
     * Only stores the collaborators and metrics and reads two dimensions from resources. No views
     * are touched, so bindViews or copyFrom must run before anything binds.
     */
    public FeedAdCard(Context context, DisplayHelper dataHelper,
                      FeedItemCallback clickHandler, DiggBuryController actionHandler,
                      int viewType, FeedAdapterCallback adConfig,
                      int paddingLeft, int paddingTop, int maxImageWidth, int imageRadius,
                      AtomicBoolean imageLoadedFlag, int cardStyle) {
        this.context = context;

        this.clickHandler = clickHandler;
        this.viewType = viewType;

        this.dataHelper = dataHelper;

        this.accountManager = SpipeData.getInstance();
        this.appData = AppData.getInstance4();

        this.resources = this.context.getResources();

        this.actionHandler = actionHandler;
        this.adConfig = adConfig;

        this.paddingLeft = paddingLeft;
        this.paddingTop = paddingTop;
        this.maxImageWidth = maxImageWidth;
        // Both icon metrics come from resources instead of parameters, so every card built from
        // the same context shares them.
        this.sourceIconHeight = context.getResources().getDimensionPixelSize(R.dimen.source_icon_height);
        this.sourceIconMaxWidth = context.getResources().getDimensionPixelSize(R.dimen.source_icon_max_width);
        this.imageRadius = imageRadius;
        this.imageLoadedFlag = imageLoadedFlag;
        this.cardStyle = cardStyle;
        // videoController stays null unless the hosting context itself implements the video
        // controller interface.
        if (this.context instanceof IVideoControllerContext) {
            this.videoController = (IVideoControllerContext) this.context;
        }
    }

    public UnPressableRelativeLayout bottomLayout;
    public ImageView avatarView;
    public TextView avatarTextView;
    public TextView sourceNameView; // source name
    public TextView labelView;
    public RelativeLayout largeImageLayout = null; // large image
    public AsyncImageView largeImage;  // large image
    public TextView titleView;  // article title
    public RelativeLayout buttonLayout;
    public ProgressBar progressBar;
    public DuplicatePressedRelativeLayout rootLayout;
    public ViewGroup contentsWrapper;
    public ImageView dividerView;
    public View deleteView;

    /**
     * Finds the common views of the card.
     *
     * @param container layout which contains all elements on the Feed item.
     */
    public void bindViews(View container) {
        // The views found here are the base for everything later. findAdViews searches inside
        // contentsWrapper and rootLayout, and bindAd registers its pre-draw listener on
        // contentsWrapper, so calling bindAd before this throws on the null wrapper.
        if (PatchProxy.isSupport(new Object[]{container}, this, changeQuickRedirect, false, 12545, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{container}, this, changeQuickRedirect, false, 12545, new Class[]{View.class}, Void.TYPE);
            return;
        }
        this.rootLayout = container.findViewById(R.id.root);
        this.contentsWrapper = container.findViewById(R.id.contents_wrapper);
        this.dividerView = container.findViewById(R.id.divider);
        this.deleteView = container.findViewById(R.id.delete);
        authorVideoActionAdView = container.findViewById(R.id.author_video_action_ad);
        // Any long-click listener a reused root view still carried is dropped. The card only
        // installs click listeners.
        this.rootLayout.setOnLongClickListener(null);
    }

    /**
     * Bind data with views.
     * Right before this call, the object is correctly initialized with data but not bound to views, see {@link #bindAd(CellRef, int)}.
     * this call focuses on filling in all views.
     */
    public void bindData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12546, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12546, new Class[0], Void.TYPE);
            return;
        }
        // With no item there is nothing to show, so the views keep their previous state.
        if (feedItem != null) {
            this.dividerView.setVisibility(View.VISIBLE);
            // Night mode is re-read on every bind. The gray filter follows it, so the avatar
            // filter and the theme resources agree.
            this.nightMode = appData.isVivoSupported();
            this.colorFilter = nightMode ? AppUtils.getGrayFilter() : null;
            this.feedAd = feedItem.feedAd;
            this.feedCell = feedItem.article;
            this.sourceName = feedItem.sourceAvatar;
            // Order matters. bindAdContent runs findAdViews, which fills actionTextView, and
            // startDownloadTracking needs that view for its id and needs feedAd set just above.
            bindAdContent();
            bindClickListeners();
            startDownloadTracking();
        }
    }

    /**
     * Re-run on every bind because layouts can differ per view type. A missing container leaves
     * its child fields as they were, which may be views from an earlier lookup or copyFrom.
     */
    public void findAdViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12547, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12547, new Class[0], Void.TYPE);
            return;
        }


        // Without contentsWrapper no child is searched, and only the night mode pass below can
        // still run.
        if (this.contentsWrapper != null) {

            this.largeImageLayout = this.contentsWrapper.findViewById(R.id.ad_large_image_layout);
            if (this.largeImageLayout != null) {
                this.largeImage = (AsyncImageView) largeImageLayout.findViewById(R.id.large_image);
                this.titleView = largeImageLayout.findViewById(R.id.ad_title);
                this.coverTopShadow = largeImageLayout.findViewById(R.id.cover_top_shaow);
            }
            if (rootLayout != null) {
                // avatar views are looked up on the root layout
                avatarView = (ImageView) this.rootLayout.findViewById(R.id.ad_avatar);
                avatarTextView = this.rootLayout.findViewById(R.id.ad_avatar_tv);
            }

            bottomLayout = this.contentsWrapper.findViewById(R.id.ad_bottom_layout);
            if (bottomLayout != null) {
                sourceNameView = bottomLayout.findViewById(R.id.ad_source_tv_name);
                // The source name is capped at 150dp, converted to pixels for this display.
                sourceNameView.setMaxWidth((int) ViewUtils.dipToPx(context, 150));

                labelView = bottomLayout.findViewById(R.id.ad_label);

            }

            buttonLayout = this.contentsWrapper.findViewById(R.id.ad_btn_layout);
            if (buttonLayout != null) {
                progressBar = buttonLayout.findViewById(R.id.app_ad_progress);
                actionTextView = (TextView) buttonLayout.findViewById(R.id.ad_tv);
            }
            infoLayout = this.contentsWrapper.findViewById(R.id.info_layout_group);
        }

        // Night colors are applied right after lookup, so freshly found views do not keep day
        // colors while in night mode.
        if (nightMode)
            applyNightMode();
    }

    /**
     * Reports and sets the image-ready flag. This is the same flag bindImage computes and unbind
     * clears.
     */
    @Override
    public boolean isVisible() {
        return this.imageReady;
    }

    @Override
    public void setVisible(boolean ready) {
        this.imageReady = ready;
    }

    @Override
    public void refreshImage() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12548, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12548, new Class[0], Void.TYPE);
            return;
        }
        // reload the largeImage in case that it is not successfully loaded at this moment
        ImageInfo img = MediaUtils.getImageInfo(largeImage);
        // The image info comes from MediaUtils.getImageInfo on the large image. Only when one is
        // found is the load started again, and then the image-info tag is cleared as in bindImage.
        if (img != null) {
            ImageInfoUtils.loadImage(this.largeImage, img);
            this.largeImage.setTag(R.id.tag_image_info, null);
        }
    }

    /**
     * Pushes the current nightMode and colorFilter into the views found so far. It is called from
     * findAdViews and from updateNightMode when the flag changes.
     */
    public void applyNightMode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12549, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12549, new Class[0], Void.TYPE);
            return;
        }

        if (this.contentsWrapper != null) {
        }

        if (this.largeImageLayout != null) {
            ((NightModeAsyncImageView) this.largeImage).setNightMode(nightMode);
            this.titleView.setTextColor(ThemeResources.getColorStateList(context, R.color.ssxinzi10, nightMode));
            coverTopShadow.setBackgroundResource(ThemeResources.passThroughResId(R.drawable.thr_shadow_video, nightMode));
        }

        // Here bottomLayout only gates the work, while avatarView and avatarTextView come from
        // rootLayout. Layouts with a bottom layout must also hold both avatar views, or this block
        // fails.
        if (this.bottomLayout != null) {
            avatarView.setColorFilter(colorFilter);
            avatarTextView.setTextColor(ThemeResources.getColor(context, R.color.ssxinzi7, nightMode));
            avatarTextView.setBackgroundResource(ThemeResources.passThroughResId(R.drawable.circle_solid_mian7, nightMode));
            sourceNameView.setTextColor(ThemeResources.getColorStateList(context, R.color.ssxinzi1_selector, nightMode));
        }
    }

    /**
     * Binds the ad content for the current ad type.
     */

    private void bindAdContent() {
        // The large image layout and shadow are shown before the item check, so they become
        // visible even when no item is bound.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12550, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12550, new Class[0], Void.TYPE);
            return;
        }
        // View lookup happens here rather than in bindViews, so each bind sees the current
        // layout's children.
        findAdViews();
        if (largeImageLayout != null) {
            ViewUtils.setViewVisibility(largeImageLayout, View.VISIBLE);
        }

        if (coverTopShadow != null) {
            ViewUtils.setViewVisibility(coverTopShadow, View.VISIBLE);
        }
        // The divider gets margins, height 0dp converted to px, themed background and image, and
        // 0.5dp vertical padding. With 0.5dp on each side it draws as a thin line.
        if (feedItem != null) {
            if (dividerView != null) {
                ViewUtils.updateMargins(dividerView, 0, -3, 0, -3);
                ViewUtils.updateLayout(dividerView, -3, (int) ViewUtils.dipToPx(context, 0.0f));
                dividerView.setBackgroundResource(ThemeResources.passThroughResId(R.color.ssxinxian1, nightMode));
                dividerView.setImageResource(ThemeResources.passThroughResId(R.color.ssxinmian3, nightMode));
                int paddingVertical = (int) ViewUtils.dipToPx(context, 0.5f);
                dividerView.setPadding(0, paddingVertical, 0, paddingVertical);
            }
        } else {
            return;
        }

        // Each ad kind takes its own text sources. Type 0 uses the article's title and source with
        // a fixed "detail" button. Types 1 to 3 take the title from the cell and the button text
        // from the ad.
        if (this.adType == 0) {

            if (feedCell != null) {
                bindLabel(feedItem.label, feedItem.labelStyle);
                bindImage(this.largeImage, feedCell.largeImage);
                bindActionButton(feedCell.title, resources.getString(R.string.ad_label_detail), feedCell.source, sourceName);
            }

        } else if (adType == 2) {
            // A call-type ad needs both the cell and its ad. The source name falls back to null
            // when there is no article, and bindActionButton shows an empty string for it.
            if (feedItem == null || feedAd == null)
                return;
            bindLabel(feedItem.label, feedItem.labelStyle);
            bindImage(this.largeImage, feedItem.largeImage);
            bindActionButton(feedItem.title, feedAd.mButtonText, feedCell != null ? feedCell.source : null, sourceName);
        } else if (adType == 1) {
            // App ads show the app name as the source and reveal the progress bar. The download
            // listener later drives its progress.
            if (feedAd == null || feedItem == null)
                return;
            bindLabel(feedItem.label, feedItem.labelStyle);
            bindImage(this.largeImage, feedItem.largeImage);
            bindActionButton(feedItem.title, feedAd.mButtonText, feedAd.mAppName, sourceName);
            ViewUtils.setViewVisibility(progressBar, View.VISIBLE);
        } else if (adType == 3) {
            // Form ads need the ad and the cell. The source is read from the article without a
            // null check.
            if (feedAd == null || feedItem == null) {
                return;
            }
            bindLabel(feedItem.label, feedItem.labelStyle);
            bindImage(this.largeImage, feedItem.largeImage);
            bindActionButton(feedItem.title, feedAd.mButtonText, feedCell.source, sourceName);
        }
    }

    /**
     * Loads img into iv and sizes iv from the image. It then decides imageReady from the shared
     * imageLoadedFlag.
     */
    public void bindImage(AsyncImageView iv, ImageInfo img) {
        if (PatchProxy.isSupport(new Object[]{iv, img}, this, changeQuickRedirect, false, 12551, new Class[]{AsyncImageView.class, ImageInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{iv, img}, this, changeQuickRedirect, false, 12551, new Class[]{AsyncImageView.class, ImageInfo.class}, Void.TYPE);
            return;
        }
        // An invalid or missing image leaves iv as it was. Only the ready flag below still
        // changes.
        if (img != null && img.isValid()) {
            if (iv != null) {
                ImageInfoUtils.loadImage(iv, img);
                iv.setTag(R.id.tag_image_info, null);
                // Height comes from MediaUtils.computeImageHeight using the card's maximum width,
                // the fixed-aspect flag and the corner radius, so the view is laid out before the
                // bitmap arrives.
                int height = MediaUtils.computeImageHeight(img, maxImageWidth, true, imageRadius);
                ViewUtils.updateLayout(iv, -3, height);
                ViewUtils.setViewVisibility(iv, View.VISIBLE);
            }
        }
        // If the shared flag is still false, refreshImage is called and the card reports not
        // ready. Otherwise the card is marked ready at once.
        if (!imageLoadedFlag.get()) {
            refreshImage();
            imageReady = false;
        } else {
            imageReady = true;
        }
    }

    /**
     * Shows the label with the given style. An empty or null label falls back to the "new" ad
     * label string, so the label view is always filled when present.
     */
    public void bindLabel(String labelText, int labelStyle) {
        if (PatchProxy.isSupport(new Object[]{labelText, labelStyle}, this, changeQuickRedirect, false, 12552, new Class[]{String.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{labelText, labelStyle}, this, changeQuickRedirect, false, 12552, new Class[]{String.class, int.class}, Void.TYPE);
            return;
        }
        if (StringUtils.isEmpty(labelText)) {
            labelText = this.resources.getString(R.string.ad_label_new);
        }

        if (labelView != null) {
            ViewUtils.setViewVisibility(labelView, View.VISIBLE);
            FeedTextUtils.setLabel(context, labelView, labelStyle, 3, labelText, R.drawable.label_bg);
        }
    }


    /**
     * Fills title, button text, source name and avatar. The avatar argument receives the cell's
     * sourceAvatar from bindAdContent.
     */
    public void bindActionButton(String title, String button, String sourceName, String avatar) {
        if (PatchProxy.isSupport(new Object[]{title, button, sourceName, avatar}, this, changeQuickRedirect, false, 12553, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{title, button, sourceName, avatar}, this, changeQuickRedirect, false, 12553, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE);
            return;
        }
        // An empty title leaves the title view's earlier text and visibility untouched.
        if (titleView != null && !StringUtils.isEmpty(title)) {
            ViewUtils.setText(titleView, title);
            ViewUtils.setViewVisibility(titleView, View.VISIBLE);
        }

        // Everything below, including the source and avatar, only runs when the layout has an
        // action text view.
        if (actionTextView != null) {
            if (!StringUtils.isEmpty(button)) {
                ViewUtils.setText(actionTextView, button);
            } else {
                if (adType == 1) {
                    ViewUtils.setText(actionTextView, resources.getString(R.string.feed_appad_download));
                } else if (adType == 2) {
                    ViewUtils.setText(actionTextView, resources.getString(R.string.feed_actionad_call));
                } else if (adType == 0) {
                    ViewUtils.setText(actionTextView, resources.getString(R.string.ad_label_detail));
                } else if (adType == 3) {
                    ViewUtils.setText(actionTextView, resources.getString(R.string.form_ad_action_text));
                }
            }
            ViewUtils.setViewVisibility(buttonLayout, View.VISIBLE);
            // Non-app ads get the "begin" background, no progress bar and 14sp text. App ads skip
            // this, because the download status listener sets their button look.
            if (adType != 1) {
                buttonLayout.setBackgroundResource(ThemeResources.passThroughResId(R.drawable.ad_action_btn_begin_bg, nightMode));
                ViewUtils.setViewVisibility(progressBar, View.GONE);

                actionTextView.setTextColor(ThemeResources.getColor(context, R.color.ssxinzi6, nightMode));
                actionTextView.setTextSize(14);
            }

            if (sourceNameView != null) {
                ViewUtils.setText(sourceNameView, StringUtils.isEmpty(sourceName) ? "" : sourceName);
            }

            // With an avatar string, the image view is shown and loaded through avatarLoader. That
            // loader must have been set by setAvatarLoader, because it is used without a null
            // check. Night mode adds the gray filter.
            if (avatarView != null && !StringUtils.isEmpty(avatar)) {
                ViewUtils.setViewVisibility(avatarView, View.VISIBLE);
                ViewUtils.setViewVisibility(avatarTextView, View.GONE);
                avatarLoader.bindImage(avatarView, avatar);
                if (nightMode) {
                    avatarView.setColorFilter(colorFilter);
                }
            } else {
                // Fallback avatar: the first character of the source name, so a source "Weather"
                // shows "W". An empty name shows nothing, and the icon style comes from the bound
                // item.
                if (avatarTextView != null) {
                    ViewUtils.setViewVisibility(avatarTextView, View.VISIBLE);
                    ViewUtils.setViewVisibility(avatarView, View.GONE);
                    ViewUtils.setText(avatarTextView, StringUtils.isEmpty(sourceName) ? "" : sourceName.substring(0, 1));
                    FeedTextUtils.setSourceIconStyle(avatarTextView, this.feedItem.sourceIconStyle);
                }
            }
        }
    }

    /**
     * Classifies the item into adType, undoes any earlier binding and fills the card. Items that
     * match no ad kind are ignored and the card is left as it was.
     */
    public void bindAd(CellRef item, int position) {
        if (PatchProxy.isSupport(new Object[]{item, position}, this, changeQuickRedirect, false, 12554, new Class[]{CellRef.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{item, position}, this, changeQuickRedirect, false, 12554, new Class[]{CellRef.class, int.class}, Void.TYPE);
            return;
        }
        if (item != null) {
            final int previousType = this.adType;
            // A cellType 0 item whose ad has mType "action" becomes type 2, even when it would
            // also open on the web. A cellType 10 item becomes type 1 whatever its ad.
            if (item.cellType == 0 && item.feedAd != null && "action".equals(item.feedAd.mType)) {
                this.adType = 2;
            } else if (item.cellType == 10) {
                this.adType = 1;
            } else if (item.cellType == 0 && item.isOpenInWeb()) {
                this.adType = 0;
            } else {
                return;
            }

            // Binding over a bound card first restores the previous adType for unbind. That way
            // stopDownloadTracking uses the old kind with the old feedAd. The new type is put back
            // afterwards.
            if (bound) {
                Logger.e("status dirty ! This should not occur !");
                int newType = this.adType;
                this.adType = previousType;
                unbind();
                this.adType = newType;
            }

            // bound, feedItem and position are set before bindData, because bindData reads
            // feedItem.
            this.bound = true;
            this.feedItem = item;
            this.position = position;

            // updateNightMode runs before bindData, so theme resources chosen during binding use
            // the current flag.
            updateNightMode();
            bindData();
            refreshAppState();


            // Registered once per bind and removed in unbind. Skipping unbind before rebinding
            // would register the same listener twice.
            contentsWrapper.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        }
    }


    /**
     * Only acts when the app-wide flag differs from the card's. It then swaps the filter, the root
     * background style and the divider color, and reapplies night colors to all found views.
     */
    private void updateNightMode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12555, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12555, new Class[0], Void.TYPE);
            return;
        }
        if (this.nightMode != appData.isVivoSupported()) {
            this.nightMode = appData.isVivoSupported();
            colorFilter = nightMode ? AppUtils.getGrayFilter() : null;

            ThemeDrawables.applyClickableBackgroundStyle(this.rootLayout, nightMode);

            dividerView.setBackgroundColor(ThemeResources.getColor(context, R.color.divider, nightMode));
            applyNightMode();
        }
    }

    public void refreshAppState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12556, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12556, new Class[0], Void.TYPE);
            return;
        }
        appData.getFontSizeMode();
    }

    /**
     * Must be called before an item with an avatar string is bound, because bindActionButton loads
     * the avatar through this loader.
     */
    public void setAvatarLoader(ImageLoader loader) {
        this.avatarLoader = loader;
    }


    /**
     * Copies settings and data from an existing card.
     */

    public void copyFrom(FeedAdCard card) {
        if (PatchProxy.isSupport(new Object[]{card}, this, changeQuickRedirect, false, 12557, new Class[]{FeedAdCard.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{card}, this, changeQuickRedirect, false, 12557, new Class[]{FeedAdCard.class}, Void.TYPE);
            return;
        }

        // Copies the night flag and the view references, not the bound data. After this both cards
        // point at the same views, and whichever binds last owns their contents.
        this.nightMode = card.nightMode;
        copyViews(card);
    }

    /**
     * Shares the view references of card. No lookup runs, so this can replace bindViews plus
     * findAdViews for a card that reuses already-found views.
     */
    public void copyViews(FeedAdCard card) {
        this.rootLayout = card.rootLayout;
        this.contentsWrapper = card.contentsWrapper;
        this.deleteView = card.deleteView;
        this.dividerView = card.dividerView;

        this.largeImageLayout = card.largeImageLayout;
        this.largeImage = card.largeImage;
        this.titleView = card.titleView;
        this.coverTopShadow = card.coverTopShadow;

        this.bottomLayout = card.bottomLayout;

        this.avatarView = card.avatarView;
        this.avatarTextView = card.avatarTextView;
        this.sourceNameView = card.sourceNameView;
        this.labelView = card.labelView;

        this.buttonLayout = card.buttonLayout;

        progressBar = card.progressBar;
        actionTextView = card.actionTextView;
        infoLayout = card.infoLayout;
    }


    @Override
    public void unbind() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12558, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12558, new Class[0], Void.TYPE);
            return;
        }
        // bound is cleared first. The pre-draw listener removed here is the same instance bindAd
        // added.
        this.bound = false;
        contentsWrapper.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        contentsWrapper.setTouchDelegate(null);
        imageReady = false;

        setClickListenerIfValid(rootLayout, null);
        setClickListenerIfValid(buttonLayout, null);
        setClickListenerIfValid(authorVideoActionAdView, null);

        ViewUtils.setViewVisibility(buttonLayout, View.GONE);
        ViewUtils.setViewVisibility(largeImageLayout, View.GONE);
        ViewUtils.setViewVisibility(progressBar, View.GONE);
        resetImage();
        stopDownloadTracking();
    }

    private void resetImage() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12559, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12559, new Class[0], Void.TYPE);
            return;
        }
        // The shadow is hidden along with the image, matching bindAdContent, which shows both
        // again.
        ViewUtils.setViewVisibility(coverTopShadow, View.GONE);
        clearImage(this.largeImage);
    }

    /**
     * Static so it can clear any image view. The shared reset helper runs first, and then the
     * drawable is removed when the view is not null.
     */
    public static void clearImage(ImageView image) {
        if (PatchProxy.isSupport(new Object[]{image}, null, changeQuickRedirect, true, 12560, new Class[]{ImageView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{image}, null, changeQuickRedirect, true, 12560, new Class[]{ImageView.class}, Void.TYPE);
        } else {
            com.ss.android.article.base.utils.ViewUtils.resetImage(image);

            if (image != null)
                image.setImageDrawable(null);
        }
    }


    public void bindClickListeners() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12561, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12561, new Class[0], Void.TYPE);
            return;
        }
        // The root always opens the item. The button depends on the kind: call for 2, download for
        // 1, the item itself for 0 and the form dialog for 3. Any other adType leaves both views'
        // existing listeners.
        if (this.adType == 2) {
            setClickListenerIfValid(rootLayout, itemClickListener);
            setClickListenerIfValid(buttonLayout, actionClickListener);
        } else if (this.adType == 1) {
            setClickListenerIfValid(rootLayout, itemClickListener);
            setClickListenerIfValid(buttonLayout, downloadClickListener);
        } else if (this.adType == 0) {
            setClickListenerIfValid(rootLayout, itemClickListener);
            setClickListenerIfValid(buttonLayout, itemClickListener);
        } else if (this.adType == 3) {
            setClickListenerIfValid(rootLayout, itemClickListener);
            setClickListenerIfValid(buttonLayout, formClickListener);
        }
        // The author action view gets the share listener for every ad kind.
        setClickListenerIfValid(authorVideoActionAdView, authorClickListener);

    }

    /**
     * Does nothing when either argument is null. A null listener therefore leaves the view's
     * current listener in place.
     */
    public void setClickListenerIfValid(View view, View.OnClickListener listener) {
        if (PatchProxy.isSupport(new Object[]{view, listener}, this, changeQuickRedirect, false, 12562, new Class[]{View.class, View.OnClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, listener}, this, changeQuickRedirect, false, 12562, new Class[]{View.class, View.OnClickListener.class}, Void.TYPE);
            return;
        }
        if (view != null && listener != null) {
            view.setOnClickListener(listener);
        }
    }

    // callback listener
    final AccountEditClickListener itemClickListener = new ItemDoClickListener(this);
    /**
     * Each listener is built once with this card and kept for the card's life, so every bind hands
     * the views the same instances.
     */
    final View.OnClickListener downloadClickListener = new AdDownloadClickListener(this);
    final View.OnClickListener formClickListener = new FormAdClickListener(this);
    final View.OnClickListener authorClickListener = new ShareClickListener(this);
    final FeedDislikeListener feedActionListener = new ActionCallbackListener(this);
    final View.OnClickListener actionClickListener = new CallClickListener(this);
    /**
     * Held in a field so that bindAd and unbind add and remove the same observer instance.
     */
    private ViewTreeObserver.OnPreDrawListener preDrawListener = new TouchAreaExpander(this);

    /**
     * Logs the click event and sends the ad's click-track URL. Both calls use the application
     * context, so nothing keeps a reference to the caller's context.
     */
    final void trackAdClick(Context context, String tag, String label, BaseCommonAd ad, long groupId,
                            int clickId) {
        if (PatchProxy.isSupport(new Object[]{context, tag, label, ad, new Long(groupId), new Integer(clickId)}, this, changeQuickRedirect, false, 12563, new Class[]{Context.class, String.class, String.class, BaseCommonAd.class, long.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, tag, label, ad, new Long(groupId), new Integer(clickId)}, this, changeQuickRedirect, false, 12563, new Class[]{Context.class, String.class, String.class, BaseCommonAd.class, long.class, int.class}, Void.TYPE);
            return;
        }
        // Missing or invalid ads and a null context produce no event and no tracking request.
        if (ad == null || !ad.isValid() || context == null) {
            return;
        }

        Context appContext = context.getApplicationContext();
        AdEventLogger.onEvent(appContext, tag, label, ad.mId, groupId, ad.mLogExtra, clickId);
        AdManager.getInstance().sendClickTrack(ad.mClickTrackUrl, appContext);
    }


    public void setItemCallback(ArticleShareHelper callback) {
        this.itemCallback = callback;
    }


    /**
     * Starts or advances the download for an "app" ad through the download manager. clickId is
     * passed through unchanged, and onActionClick passes 1.
     */
    void startDownload(int clickId) {
        if (PatchProxy.isSupport(new Object[]{clickId}, this, changeQuickRedirect, false, 12564, new Class[]{int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{clickId}, this, changeQuickRedirect, false, 12564, new Class[]{int.class}, Void.TYPE);
            return;
        }
        // Ads that are not of type "app" are ignored, so download clicks on other kinds do
        // nothing.
        if (feedAd == null || !feedAd.isTypeOf("app")) {
            return;
        }


        // The click time is stored on the ad before the download action starts.
        feedAd.mClickTimeStamp = System.currentTimeMillis();
        // The event config is created on first use and reused for every later download click on
        // this card.
        if (downloadAdModel == null)
            downloadAdModel = DownloadEventConfig.create("embeded_ad", "feed_download_ad");
        DownloadManager.getInstance().action(feedAd.mDownloadUrl, clickId, downloadAdModel, DownloadExtraBuilder.build(feedAd));
    }

    /**
     * Button action: app ads start the download. Every other kind forwards the card's position and
     * the clicked view to the feed click handler, if one was given.
     */
    public void onActionClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 12565, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 12565, new Class[]{View.class}, Void.TYPE);
            return;
        }
        if (adType == 1) {
            startDownload(1);
        } else {
            if (clickHandler != null) {
                clickHandler.onItemAction(position, v, new Object[0]);
            }
        }
    }

    /**
     * Marks the item read at the current time. Article cells (cellType 0) also stamp the article
     * and record it as an item operation, and other cells are recorded as a cell operation.
     */
    public static void markAsRead(Context context, CellRef item) {
        if (PatchProxy.isSupport(new Object[]{context, item}, null, changeQuickRedirect, true, 12566, new Class[]{Context.class, CellRef.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, item}, null, changeQuickRedirect, true, 12566, new Class[]{Context.class, CellRef.class}, Void.TYPE);
            return;
        }
        // A null context, a null item or a missing database helper makes this a no-op, and the
        // item's read time is then not set.
        if (context == null || item == null)
            return;
        ArticleDbHelper dbHelper = ArticleDbHelper.getInstance(context);
        if (dbHelper == null)
            return;

        long now = System.currentTimeMillis();
        item.setReadTime(now);
        if (item.cellType == 0) {
            final Article article = item.article;
            if (article != null) {
                article.mReadTimestamp = now;
                dbHelper.recordItemOp(article);
            }
        } else {
            dbHelper.recordCellOp(item);
        }
    }

    /**
     * Always false in this class. Every creative-style branch below takes its non-creative path
     * unless a subclass overrides this.
     */
    public boolean isCreativeStyle() {
        return false;
    }

    /**
     * Sets the button text color for the current theme. Creative style uses a fixed color state
     * list at 17sp, and the normal style uses the given color resource at 14sp.
     */
    void setButtonTextColor(int color) {
        if (PatchProxy.isSupport(new Object[]{color}, this, changeQuickRedirect, false, 12567, new Class[]{int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{color}, this, changeQuickRedirect, false, 12567, new Class[]{int.class}, Void.TYPE);
            return;
        }
        if (isCreativeStyle()) {
            actionTextView.setTextColor(resources.getColorStateList(ThemeResources.passThroughResId(R.color.ad_action_btn_open_creativity_bg, nightMode)));
            actionTextView.setTextSize(17);
        } else {
            actionTextView.setTextColor(resources.getColor(ThemeResources.passThroughResId(color, nightMode)));
            actionTextView.setTextSize(14);
        }
    }


    /**
     * Only app ads (type 1) register for download updates. The action text view's hash code serves
     * as the binding id, and the card's single status listener receives events.
     */
    private void startDownloadTracking() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12568, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12568, new Class[0], Void.TYPE);
            return;
        }
        if (feedAd != null) {
            if (adType == 1) {
                // actionTextView must already be found, so this runs after bindAdContent in
                // bindData.
                DownloadManager.getInstance().bind(ContextUtils.resolve(context), actionTextView.hashCode(), getDownloadListener(), feedAd.createDownloadModel());
            }
        }
    }

    /**
     * Unregisters by the ad's download URL. It relies on feedAd and adType still describing the
     * item that was tracked, which is why bindAd restores the old type before unbind.
     */
    private void stopDownloadTracking() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12569, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12569, new Class[0], Void.TYPE);
            return;
        }
        if (feedAd != null && adType == 1) {
            DownloadManager.getInstance().unbind(feedAd.mDownloadUrl);
        }
    }

    /**
     * Inner class, so each callback writes into the outer card's current progressBar, buttonLayout
     * and actionTextView. The button text follows the state: percent while active, resume when
     * paused, restart on failure, open when finished, done after install and download when idle.
     */
    private class DownloadStatusListener implements DownloadStatusChangeListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onDownloadStart(DownloadStatus event, DownloadConfig config) {

        }

        /**
         * While downloading, the progress bar shows the percent unless the card is creative style,
         * the button background turns transparent and the text shows the percent. For example, 42
         * formats the downloading string with 42.
         */
        @Override
        public void onDownloadActive(DownloadModel model, int percent) {
            if (PatchProxy.isSupport(new Object[]{model, new Integer(percent)}, this, changeQuickRedirect, false, 12581, new Class[]{DownloadModel.class, int.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{model, new Integer(percent)}, this, changeQuickRedirect, false, 12581, new Class[]{DownloadModel.class, int.class}, Void.TYPE);
                return;
            }
            progressBar.setVisibility(isCreativeStyle() ? View.GONE : View.VISIBLE);
            progressBar.setProgress(percent);
            ViewUtils.setViewBackgroundResource(buttonLayout, ThemeResources.passThroughResId(R.color.transparent, nightMode));
            setButtonTextColor(R.color.ssxinzi8);
            actionTextView.setText(resources.getString(R.string.downloading_percent, percent));
        }

        @Override
        public void onDownloadPaused(DownloadModel model, int percent) {

            // Same look as active, but the text invites a resume. The bar keeps the paused
            // percent.
            if (PatchProxy.isSupport(new Object[]{model, new Integer(percent)}, this, changeQuickRedirect, false, 12582, new Class[]{DownloadModel.class, int.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{model, new Integer(percent)}, this, changeQuickRedirect, false, 12582, new Class[]{DownloadModel.class, int.class}, Void.TYPE);
                return;
            }
            progressBar.setVisibility(isCreativeStyle() ? View.GONE : View.VISIBLE);
            progressBar.setProgress(percent);
            ViewUtils.setViewBackgroundResource(buttonLayout, ThemeResources.passThroughResId(R.color.transparent, nightMode));
            setButtonTextColor(R.color.ssxinzi8);
            actionTextView.setText(resources.getString(R.string.feed_appad_resume));
        }

        /**
         * Hides the progress and shows the restart text on the "running" background, or on a
         * transparent one in creative style.
         */
        @Override
        public void onDownloadFailed(DownloadModel model) {
            if (PatchProxy.isSupport(new Object[]{model}, this, changeQuickRedirect, false, 12583, new Class[]{DownloadModel.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{model}, this, changeQuickRedirect, false, 12583, new Class[]{DownloadModel.class}, Void.TYPE);
                return;
            }

            progressBar.setVisibility(View.GONE);
            if (isCreativeStyle()) {
                ViewUtils.setViewBackgroundResource(buttonLayout, ThemeResources.passThroughResId(R.color.transparent, nightMode));
            } else {
                ViewUtils.setViewBackgroundResource(buttonLayout, ThemeResources.passThroughResId(R.drawable.ad_action_btn_running_bg, nightMode));
            }
            setButtonTextColor(R.color.ad_action_btn_running_text_color);
            actionTextView.setText(resources.getString(R.string.feed_appad_restart));
        }

        /**
         * Finished downloads get the "open" color and background and the open text. The progress
         * bar is hidden.
         */
        @Override
        public void onDownloadFinished(DownloadModel model) {

            if (PatchProxy.isSupport(new Object[]{model}, this, changeQuickRedirect, false, 12584, new Class[]{DownloadModel.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{model}, this, changeQuickRedirect, false, 12584, new Class[]{DownloadModel.class}, Void.TYPE);
                return;
            }
            progressBar.setVisibility(View.GONE);
            setButtonTextColor(R.color.ad_action_btn_open_text_color);
            if (isCreativeStyle()) {
                ViewUtils.setViewBackgroundResource(buttonLayout, ThemeResources.passThroughResId(R.color.transparent, nightMode));
            } else {
                ViewUtils.setViewBackgroundResource(buttonLayout, ThemeResources.passThroughResId(R.drawable.ad_action_btn_open_bg, nightMode));
            }
            actionTextView.setText(resources.getString(R.string.feed_appad_open));
        }

        /**
         * After install the button keeps the open styling but shows the completion text.
         */
        @Override
        public void onInstalled(DownloadModel model) {

            if (PatchProxy.isSupport(new Object[]{model}, this, changeQuickRedirect, false, 12585, new Class[]{DownloadModel.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{model}, this, changeQuickRedirect, false, 12585, new Class[]{DownloadModel.class}, Void.TYPE);
                return;
            }
            progressBar.setVisibility(View.GONE);
            setButtonTextColor(R.color.ad_action_btn_open_text_color);
            if (isCreativeStyle()) {
                ViewUtils.setViewBackgroundResource(buttonLayout, ThemeResources.passThroughResId(R.color.transparent, nightMode));
            } else {
                ViewUtils.setViewBackgroundResource(buttonLayout, ThemeResources.passThroughResId(R.drawable.ad_action_btn_open_bg, nightMode));
            }
            actionTextView.setText(resources.getString(R.string.feed_appad_action_complete));
        }

        /**
         * Idle resets the button to its start state with download text, begin background and begin
         * text color.
         */
        @Override
        public void onIdle() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12580, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12580, new Class[0], Void.TYPE);
                return;
            }
            progressBar.setVisibility(View.GONE);
            actionTextView.setText(resources.getString(R.string.feed_appad_download));
            if (isCreativeStyle()) {
                ViewUtils.setViewBackgroundResource(buttonLayout, ThemeResources.passThroughResId(R.color.transparent, nightMode));
            } else {
                buttonLayout.setBackgroundResource(ThemeResources.passThroughResId(R.drawable.ad_action_btn_begin_bg, nightMode));
            }
            setButtonTextColor(R.color.ad_action_btn_begin_text_color);
        }
    }

    /**
     * Created lazily by getDownloadListener and then kept, so every bind call passes the same
     * listener instance.
     */
    private DownloadStatusChangeListener downloadListener;
    /**
     * The event config built on the first download click. It is reused by every later
     * startDownload call.
     */
    private com.ss.android.download.api.download.DownloadEventConfig downloadAdModel;

    public DownloadStatusChangeListener getDownloadListener() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12570, new Class[0], DownloadStatusChangeListener.class)) {
            return (DownloadStatusChangeListener) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12570, new Class[0], DownloadStatusChangeListener.class);
        }
        // The first call creates the listener, and later calls return the stored one.
        if (downloadListener == null) {
            downloadListener = new DownloadStatusListener();
        }
        return downloadListener;
    }
}
