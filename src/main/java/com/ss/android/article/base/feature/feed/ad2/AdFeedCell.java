/*
 * Keeps the views of one feed cell in step with a bound CellRef and with the app's night-mode and
 * font-size settings. initViews looks up the views every cell has. bindData attaches a CellRef,
 * re-themes the cell if the night-mode state has changed, then sets the divider and text sizes and
 * registers a pre-draw listener; unbind removes that listener. Optional sections such as the large
 * image, video cover, digg rows, author row, comments, entity and switch rows sit in ViewStubs,
 * which the inflate methods build on demand; each refresh method skips its section until it
 * exists. Static helpers record an item as read and build keyword-highlighted text, and most
 * methods first offer the call to PatchProxy.
 */
package com.ss.android.article.base.feature.feed.ad2;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.ColorFilter;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.ss.android.article.base.feature.feed.activity.InfoLayout;
import com.ss.android.article.base.feature.feed.view.ShareView;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.feature.model2.CellRef;
import com.ss.android.article.base.feature.video.IVideoControllerContext;
import com.ss.android.article.base.ui.AdButtonFeedLayout;
import com.ss.android.article.base.ui.AdButtonLayout;
import com.ss.android.article.base.ui.DiggLayout;
import com.ss.android.article.base.ui.DrawableButton;
import com.ss.android.article.base.ui.DuplicatePressedRelativeLayout;
import com.ss.android.article.base.ui.ForeGroundImageView;
import com.ss.android.article.common.NightModeAsyncImageView;
import com.ss.android.article.weather.R;
import com.ss.android.common.util.DisplayHelper;
import com.ss.android.image.AsyncImageView;
import com.ss.android.newmedia.browser.FeedAdapterCallback;
import com.ss.android.theme.ThemeDrawables;
import com.ss.android.theme.ThemeResources;

import java.util.ArrayList;

/**
 * Acts as an ImpressionEvent and as a FeedCellRecyclable. Many view fields are public, so code
 * outside this class can read or assign them directly. The fields of an optional section stay null
 * until that section's inflate method runs, and every refresh method tests one of those fields
 * before it touches the section.
 */
public class AdFeedCell extends ImpressionEvent implements FeedCellRecyclable {
    /**
     * Passed to every PatchProxy.isSupport guard in this class, including the static helpers; the
     * nested holder class declares its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * One span shared by every cell. It is created on the first night-mode change seen by any
     * cell, using the colour of the mode at that moment, and it is not rebuilt on later changes.
     */
    protected static ForegroundColorSpan titleColorSpan;
    public ViewGroup largeImageLayout;
    public ViewGroup relatedVideoContainer;
    public AsyncImageView largeImage;
    public ImageView largeImageVideoPlay;
    public DrawableButton largeVideoTime;
    public AdButtonLayout largeButtonAd;
    public View diggInfoLayout;
    public View noDiggInfoLayout;
    public ViewGroup videoCoverLayout;
    public TextView coverTitle;
    public TextView coverSource;
    public DrawableButton coverDuration;
    public ImageView coverPlayIcon;
    public View coverTopShadow;
    public View coverBottomShadow;
    public AdButtonLayout coverButtonAd;
    public DiggLayout diggLayout;
    public DiggLayout buryLayout;
    public TextView coverCommentCount;
    public ImageView coverRepost;
    public TextView videoSourceInNoDigg;
    public TextView videoDurationInNoDigg;
    public TextView videoCommentInNoDigg;
    public ImageButton videoRepostInNoDigg;
    /**
     * Null until inflateMoreComments creates it; refreshMoreCommentsTheme checks for that before
     * it delegates.
     */
    MoreCommentsHolder moreCommentsHolder;
    public ViewGroup entityLayout;
    public ViewGroup videoSwitchSourceInfos;
    public TextView switchSource;
    public TextView switchCommentCount;
    public TextView switchDuration;
    /**
     * Assigned by bindData and kept after unbind. updateDivider and the fill methods read it
     * without a null check, so they need at least one earlier bind.
     */
    public CellRef feedItem;
    /**
     * True from bindData until unbind. If bindData finds it already true, it logs an error and
     * unbinds first, so each bind registers the pre-draw listener once.
     */
    protected boolean dirty;
    /**
     * A gray filter while night mode is on and null otherwise. The author avatar, switch avatar
     * and top-source icon take it, and passing null clears any filter set earlier.
     */
    ColorFilter nightColorFilter;
    public TextView entityDesc;
    public View entityDivider;
    public TextView entityLike;
    public ImageView entityArrow;
    public ViewGroup authorVideoLayout;
    public ViewGroup authorAvatarWrapper;
    public ImageView authorAvatar;
    public TextView adAvatarTv;
    public TextView videoType;
    public TextView authorName;
    public TextView authorWatchCount;
    public DiggLayout authorVideoDigg;
    public DiggLayout authorVideoBury;
    public TextView authorVideoCommentCount;
    public View authorDivider;
    public ImageView authorVideoAction;
    public View anchorView;
    public AdButtonLayout feedVideoButtonAd;
    public ViewGroup videoSwitchInfos;
    public ViewGroup headNameInfos;
    public ImageView switchAvatar;
    public TextView switchName;
    public DiggLayout switchVideoDigg;
    public DiggLayout switchVideoBury;
    public DrawableButton switchVideoCommentCount;
    public DrawableButton switchVideoAction;
    protected ViewStub videoWithShareStub;
    protected TextView newUserName;
    protected ImageView newActionMore;
    protected TextView newCommentIcon;
    protected ImageView newAuthorAvatar;
    protected TextView newWatchCount;
    protected ShareView feedShareView;
    protected View shareLayout;
    protected DiggLayout newVideoDigg;
    protected AdButtonLayout newFeedVideoButtonAd;
    protected TextView newAdAvatarTv;
    protected TextView newVideoType;
    private Typeface titleTypeface;
    private RelativeLayout rootLayout;
    public DuplicatePressedRelativeLayout root;
    public ViewGroup contentsWrapper;
    public TextView title;
    public View delete;
    public ImageView divider;
    public LinearLayout topSourceLayout;
    public ForeGroundImageView topSourceIcon;
    public TextView topSourceIconTv;
    public TextView topSourceText;
    public ViewGroup abstractCommentLayout;
    public TextView abstractText;
    public TextView commentContent;
    public InfoLayout infoLayout;
    /**
     * Stays -1 until bindData gives the cell its position in the feed.
     */
    public int feedPosition = -1;
    /**
     * Starts false. A first bind in day mode therefore finds no change in refreshTheme and leaves
     * every view with the colours from its layout.
     */
    public boolean nightMode = false;
    /**
     * Read by fillTagInfo, where modes 1 and 2 add no tag flag, and by isSpecialFeed, where only
     * mode 0 qualifies.
     */
    protected int viewMode = 0;
    /**
     * A single listener instance per cell, so unbind can remove exactly the object that bindData
     * registered.
     */
    private ViewTreeObserver.OnPreDrawListener preDrawListener = new SingleTouchAreaListener(this);
    protected Context context;
    protected final FeedItemCallback feedConfig;
    protected int feedType;
    protected final DisplayHelper appSettings;
    protected SpipeData accountManager;
    protected AppData appData;
    protected final Resources resources;
    protected final DiggBuryController actionHelper;
    protected FeedAdapterCallback dateFormatter;
    /**
     * Fixed sizes. The constructor stores the cell sizes as given and reads the two source-icon
     * sizes from resources; initViews passes the source-icon sizes to infoLayout.
     */
    protected final int cellWidth;
    protected final int cellHeight;
    protected final int cellSpacing;
    protected final int sourceIconHeight;
    protected final int sourceIconMaxWidth;
    protected final int cellPadding;
    /**
     * Null unless the Context given to the constructor also implements IVideoControllerContext.
     */
    protected IVideoControllerContext videoControllerContext;

    /**
     * Only stores collaborators and sizes, and touches no view. initViews must run after it and
     * before bindData. The two source-icon dimensions come back from getDimensionPixelSize already
     * converted to whole pixels.
     */
    public AdFeedCell(Context context, DisplayHelper displayHelper, FeedItemCallback feedItemCallback, DiggBuryController diggBuryController, int feedType, FeedAdapterCallback feedAdapterCallback, int cellWidth, int cellHeight, int cellSpacing, int cellPadding, int viewMode) {
        this.context = context;
        this.feedConfig = feedItemCallback;
        this.feedType = feedType;
        this.appSettings = displayHelper;
        this.accountManager = SpipeData.getInstance();
        this.appData = AppData.getInstance4();
        this.resources = this.context.getResources();
        this.actionHelper = diggBuryController;
        this.dateFormatter = feedAdapterCallback;
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;
        this.cellSpacing = cellSpacing;
        this.sourceIconHeight = context.getResources().getDimensionPixelSize(R.dimen.source_icon_height);
        this.sourceIconMaxWidth = context.getResources().getDimensionPixelSize(R.dimen.source_icon_max_width);
        this.cellPadding = cellPadding;
        this.viewMode = viewMode;
        if ((this.context instanceof IVideoControllerContext))
            this.videoControllerContext = ((IVideoControllerContext)this.context);
    }

    /**
     * Holds the views of the more-comments section. bindViews must run first, because reset and
     * applyTheme use its fields without null checks. Comment TextViews placed in commentsWrapper
     * go back to a pool shared by all holders when they are removed.
     */
    public static class MoreCommentsHolder {
        /**
         * Static, so a TextView recycled by one holder can be handed out again to any other
         * holder.
         */
        private final static ObjectPool<TextView> textViewPool = new ObjectPool<>();
        public static ChangeQuickRedirect changeQuickRedirect;
        public ViewGroup actionsLayout;
        public DiggLayout buryLayout;
        public ArrayList<TextView> commentViews = new ArrayList<>(0);
        public ViewGroup commentWrapper;
        public TextView commentText;
        public LinearLayout commentsWrapper;
        public DiggLayout diggLayout;
        public View dividerLine;
        public View dividerSpace;
        public ImageView moreButton;
        public ViewGroup rootView;
        public TextView titleView;

        /**
         * Empties commentsWrapper from the last child to the first, so removing one child never
         * shifts the index of the next one to visit; with 3 children it removes indices 2, 1 and 0
         * in that order. Each child is cast to TextView, so the wrapper must hold nothing else.
         * When there are no children, commentViews is left as it is.
         */
        public static void recycleComments(MoreCommentsHolder moreCommentsHolder) {
            // When PatchProxy.isSupport returns true, the same arguments go to
            // PatchProxy.accessDispatch and the method body is skipped. Every guarded method in
            // this class follows this pattern, and methods that return a value pass on the
            // dispatch result.
            if (PatchProxy.isSupport(new Object[]{moreCommentsHolder}, null, changeQuickRedirect, true, 12370, new Class[]{MoreCommentsHolder.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{moreCommentsHolder}, null, changeQuickRedirect, true, 12370, new Class[]{MoreCommentsHolder.class}, Void.TYPE);
                return;
            }
            int i = moreCommentsHolder.commentsWrapper.getChildCount();
            if (i > 0) {
                int j = i - 1;
                while (j >= 0) {
                    TextView commentView = (TextView) moreCommentsHolder.commentsWrapper.getChildAt(j);
                    moreCommentsHolder.commentsWrapper.removeViewAt(j);
                    // The view goes back to the pool only after it has been detached from its
                    // parent.
                    textViewPool.recycle(commentView);
                    j -= 1;
                }
                moreCommentsHolder.commentViews.clear();
            }
        }

        /**
         * Prepares the holder for reuse. It detaches all four click listeners, shows both dividers
         * again and recycles the comment views. A caller that hid a divider for one item must hide
         * it again on the next bind.
         */
        public void reset() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12371, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12371, new Class[0], Void.TYPE);
                return;
            }
            this.diggLayout.setOnClickListener(null);
            this.commentWrapper.setOnClickListener(null);
            this.moreButton.setOnClickListener(null);
            this.buryLayout.setOnClickListener(null);
            this.dividerSpace.setVisibility(View.VISIBLE);
            this.dividerLine.setVisibility(View.VISIBLE);
            recycleComments(this);
        }

        /**
         * Receives the root of the inflated stub, which must be a ViewGroup because it is cast to
         * one, and looks up each child view once.
         */
        public void bindViews(View view) {
            if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 12372, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 12372, new Class[]{View.class}, Void.TYPE);
                return;
            }
            this.rootView = ((ViewGroup) view);
            this.titleView = view.findViewById(R.id.video_title);
            this.actionsLayout = view.findViewById(R.id.actions);
            this.diggLayout = view.findViewById(R.id.multi_video_digg_layout);
            this.buryLayout = view.findViewById(R.id.multi_video_bury_layout);
            // Digg and bury get the same width from ViewUtils.getActionButtonWidth. Changing these
            // layout params in place before the first layout pass takes effect without a separate
            // requestLayout call. The cell's own digg row in inflateDiggInfo sizes its buttons the
            // same way.
            int i = ViewUtils.getActionButtonWidth(view.getContext());
            this.diggLayout.getLayoutParams().width = i;
            this.buryLayout.getLayoutParams().width = i;
            this.commentWrapper = view.findViewById(R.id.comment_wrapper);
            this.commentText = view.findViewById(R.id.comment);
            this.moreButton = view.findViewById(R.id.more);
            this.dividerLine = view.findViewById(R.id.divider_line);
            this.dividerSpace = view.findViewById(R.id.divider_space);
            this.commentsWrapper = view.findViewById(R.id.comments_wrapper);
        }

        /**
         * Sets every themed colour and icon of the section for the mode passed in. It reads no
         * stored mode, so the caller decides which mode applies.
         */
        public void applyTheme(Context context, boolean nightMode) {
            if (PatchProxy.isSupport(new Object[]{context, Byte.valueOf((byte) (nightMode ? 1 : 0))}, this, changeQuickRedirect, false, 12373, new Class[]{Context.class, Boolean.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{context, Byte.valueOf((byte) (nightMode ? 1 : 0))}, this, changeQuickRedirect, false, 12373, new Class[]{Context.class, Boolean.TYPE}, Void.TYPE);
                return;
            }
            this.rootView.setBackgroundColor(ThemeResources.getColor(context, R.color.ssxinmian4, nightMode));
            this.titleView.setTextColor(ThemeResources.getColorStateList(context, R.color.item_text, nightMode));
            this.dividerLine.setBackgroundColor(ThemeResources.getColor(context, R.color.ssxinxian7, nightMode));
            this.dividerSpace.setBackgroundColor(ThemeResources.getColor(context, R.color.ssxinmian2, nightMode));
            this.diggLayout.updateTheme(nightMode);
            this.buryLayout.updateTheme(nightMode);
            // passThroughResId returns a resource id for the given mode, and
            // setCompoundDrawablesWithIntrinsicBounds takes that id directly. The zeros leave the
            // top, right and bottom sides without a drawable.
            int j = ThemeResources.passThroughResId(R.drawable.video_cover_comm_count, nightMode);
            this.commentText.setCompoundDrawablesWithIntrinsicBounds(j, 0, 0, 0);
            int i = ThemeResources.passThroughResId(R.color.video_comments_info, nightMode);
            this.commentText.setTextColor(context.getResources().getColorStateList(i));
            this.moreButton.setImageResource(ThemeResources.passThroughResId(R.drawable.more_video_selector, nightMode));
        }
    }

    /**
     * Looks up the views every cell has. It must run before bindData, which uses root,
     * contentsWrapper, title and divider. The title's typeface is read once here and reused for
     * infoLayout's text, so both draw with the same face.
     */
    public void initViews(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 12330, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 12330, new Class[]{View.class}, Void.TYPE);
            return;
        } else {
            //初始化
            root = ((DuplicatePressedRelativeLayout) view.findViewById(R.id.root));
            contentsWrapper = view.findViewById(R.id.contents_wrapper);
            divider = view.findViewById(R.id.divider);
            title = view.findViewById(R.id.title);
            titleTypeface = title.getTypeface();
            delete = view.findViewById(R.id.delete);
            infoLayout = view.findViewById(R.id.info_layout_group);
            // When the app settings enable the video cell change, the title's margins are updated
            // with 10 dp converted to pixels and truncated to int.
            if (this.appData.getAppSettings().isVideoCellChange()) {
                ViewUtils.updateLayoutMargin(title, -3, (int) ViewUtils.dip2Px(this.context, 10.0F), -3, -3);
            }
            infoLayout.setSourceIconHeight(this.sourceIconHeight);
            infoLayout.setSourceIconMaxWidth(this.sourceIconMaxWidth);
            infoLayout.setCommonTxtPaintTypeFace(titleTypeface);

            // Clears any long-click listener on root.
            root.setOnLongClickListener(null);
        }
    }

    /**
     * 更新 分割线
     */
    public void updateDivider() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12331, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12331, new Class[0], Void.TYPE);
            return;
        }
        int visibility = feedItem.hideDivider ? View.GONE : View.VISIBLE;
        this.divider.setVisibility(visibility);
        this.nightMode = this.appData.isVivoSupported();
        if (this.nightMode) {
            this.nightColorFilter = AppUtils.getGrayFilter();
        } else {
            this.nightColorFilter = null;
        }
    }

    /**
     * 绑定数据
     */
    public void bindData(CellRef feed, int feedPosition) {
        if (PatchProxy.isSupport(new Object[]{feed, Integer.valueOf(feedPosition)}, this, changeQuickRedirect, false, 12332, new Class[]{CellRef.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{feed, Integer.valueOf(feedPosition)}, this, changeQuickRedirect, false, 12332, new Class[]{CellRef.class, Integer.TYPE}, Void.TYPE);
            return;
        } else if (feed != null) {
            // A second bind without unbind is logged and unbound here, which removes the earlier
            // listener before a new one is added.
            if (this.dirty) {
                Logger.e("status dirty ! This should not occur !");
                unbind();
            }
            this.dirty = true;
            this.feedItem = feed;
            this.feedPosition = feedPosition;
            // Must come before updateDivider, which writes the current mode into nightMode. In the
            // other order refreshTheme would find no difference and leave the views in the colours
            // of the old mode.
            refreshTheme();
            updateDivider();
            updateTextSizes();
            // Registered last, once the views show the new item. unbind removes it.
            contentsWrapper.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        }
    }

    /**
     * Re-themes only when the app's night-mode state differs from the one stored in the cell, so
     * binding many cells while the mode is unchanged costs one comparison per cell. Each section
     * refresh checks its own layout and skips it if it is not inflated. A section inflated later
     * is themed by its inflate method, but only in night mode.
     */
    private void refreshTheme() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12333, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12333, new Class[0], Void.TYPE);
            return;
        } else if (this.nightMode != this.appData.isVivoSupported()) {
            this.nightMode = this.appData.isVivoSupported();
            if (titleColorSpan == null)
                titleColorSpan = new ForegroundColorSpan(ThemeResources.getColor(this.context, R.color.ssxinzi5, this.nightMode));
            if (this.nightMode) {
                this.nightColorFilter = AppUtils.getGrayFilter();
            } else {
                this.nightColorFilter = null;
            }
            this.title.setTextColor(this.resources.getColorStateList(ThemeResources.passThroughResId(R.color.item_text, this.nightMode)));
            ThemeDrawables.applyClickableBackgroundStyle(this.root, this.nightMode);
            this.divider.setBackgroundColor(ThemeResources.getColor(this.context, R.color.divider, this.nightMode));
            this.infoLayout.resetState();
            refreshAbstractTheme();
            refreshDiggInfoTheme();
            refreshNoDiggTheme();
            refreshLargeImageTheme();
            refreshVideoCoverTheme();
            refreshMoreCommentsTheme();
            refreshAuthorVideoTheme();
            refreshEntityTheme();
            refreshVideoSwitchTheme();
            refreshSwitchSourceTheme();
            refreshTopSourceTheme();
        }
    }

    /**
     * Large Image (包括视频)
     */
    private void refreshLargeImageTheme() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12334, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12334, new Class[0], Void.TYPE);
            return;
        } else if (this.largeImageLayout != null) {
            ((NightModeAsyncImageView) this.largeImage).setNightMode(this.nightMode);
            this.largeImageVideoPlay.setImageResource(ThemeResources.passThroughResId(R.drawable.playicon_video_selector, this.nightMode));
            ViewUtils.setViewBackgroundResource(this.largeVideoTime, ThemeResources.passThroughResId(R.drawable.video_time_length_bg, this.nightMode));
            this.largeVideoTime.setTextColor(ThemeResources.getColorStateList(this.context, R.color.ssxinzi12, this.nightMode), false);
            this.largeVideoTime.setLeftIcon(ThemeResources.getDrawable(this.context, R.drawable.palyicon_video_textpage, this.nightMode), false);
            this.largeVideoTime.setBackgroundResource(ThemeResources.passThroughResId(R.drawable.video_time_length_bg, this.nightMode));
            this.largeButtonAd.setNightMode(this.nightMode);
        }
    }

    /**
     * Guarded by diggInfoLayout. inflateDiggInfo assigns that field together with diggLayout,
     * buryLayout, coverCommentCount and coverRepost, so all of them are set when this body runs.
     * The local id is reused in turn for the comment icon, the text colour list and the repost
     * icon.
     */
    private void refreshDiggInfoTheme() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12335, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12335, new Class[0], Void.TYPE);
            return;
        } else if (this.diggInfoLayout != null) {
            this.diggInfoLayout.setBackgroundColor(ThemeResources.getColor(this.context, R.color.ssxinmian4, this.nightMode));
            this.diggLayout.updateTheme(this.nightMode);
            this.buryLayout.updateTheme(this.nightMode);
            int i = ThemeResources.passThroughResId(R.drawable.video_cover_comm_count, this.nightMode);
            this.coverCommentCount.setCompoundDrawablesWithIntrinsicBounds(i, 0, 0, 0);
            i = ThemeResources.passThroughResId(R.color.video_comments_info, this.nightMode);
            this.coverCommentCount.setTextColor(this.context.getResources().getColorStateList(i));
            i = ThemeResources.passThroughResId(R.drawable.video_cover_comm_repost, this.nightMode);
            this.coverRepost.setImageResource(i);
        }
    }

    /**
     * Passes the cell's current mode to the holder, which sets the colours itself.
     */
    public final void refreshMoreCommentsTheme() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12336, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12336, new Class[0], Void.TYPE);
            return;
        } else if (this.moreCommentsHolder != null) {
            this.moreCommentsHolder.applyTheme(this.context, this.nightMode);
        }
    }

    /**
     * Source, duration and comment text all share one colour state list resource for the mode,
     * resolved once into an id.
     */
    private void refreshNoDiggTheme() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12337, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12337, new Class[0], Void.TYPE);
            return;
        } else if (this.noDiggInfoLayout != null) {
            Resources resources = this.context.getResources();
            this.noDiggInfoLayout.setBackgroundColor(ThemeResources.getColor(this.context, R.color.ssxinmian4, this.nightMode));
            int i = ThemeResources.passThroughResId(R.drawable.video_cover_comm_count, this.nightMode);
            this.videoCommentInNoDigg.setCompoundDrawablesWithIntrinsicBounds(i, 0, 0, 0);
            i = ThemeResources.passThroughResId(R.drawable.video_cover_comm_repost, this.nightMode);
            this.videoRepostInNoDigg.setImageResource(i);
            i = ThemeResources.passThroughResId(R.color.video_comments_info, this.nightMode);
            this.videoSourceInNoDigg.setTextColor(resources.getColorStateList(i));
            this.videoDurationInNoDigg.setTextColor(resources.getColorStateList(i));
            this.videoCommentInNoDigg.setTextColor(resources.getColorStateList(i));
        }
    }

    //abstract 部分
    private void refreshAbstractTheme() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12338, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12338, new Class[0], Void.TYPE);
            return;
        } else if (this.abstractCommentLayout != null) {
            this.abstractText.setTextColor(ThemeResources.getColor(this.context, R.color.ssxinzi3, this.nightMode));
            this.commentContent.setTextColor(ThemeResources.getColor(this.context, R.color.ssxinzi2, this.nightMode));
            this.commentContent.setBackgroundResource(ThemeResources.passThroughResId(R.drawable.comment_content_bg, this.nightMode));
        }
    }

    /**
     * Uses the font-size mode as an index into three ApiUrls size tables: one for the title, one
     * for the abstract and one for the comment. Values outside 0..3 fall back to 0, so a mode of 5
     * or -1 uses index 0. An abstract section inflated after this call keeps the size from its
     * layout until this method runs again.
     */
    public void updateTextSizes() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12339, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12339, new Class[0], Void.TYPE);
            return;
        } else {
            int i = this.appData.getFontSizeMode();
            if ((i < 0) || (i > 3))
                i = 0;
            this.title.setTextSize(ApiUrls.textSizesA[i]);
            if (this.abstractText != null)
                this.abstractText.setTextSize(ApiUrls.textSizesG[i]);
            if (this.commentContent != null)
                this.commentContent.setTextSize(ApiUrls.textSizesE[i]);
        }
    }

    /**
     * An item with a source icon sets bit 0x10 and passes the icon on. Otherwise fillSourceInfo
     * decides, so an item never gets both an icon and a label from here. Flags are combined with
     * OR, so bits already set on itemInfo survive.
     */
    public void fillInfo(InfoLayout.ItemInfo itemInfo) {
        if (PatchProxy.isSupport(new Object[]{itemInfo}, this, changeQuickRedirect, false, 12340, new Class[]{InfoLayout.ItemInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{itemInfo}, this, changeQuickRedirect, false, 12340, new Class[]{InfoLayout.ItemInfo.class}, Void.TYPE);
            return;
        } else if (this.feedItem.sourceIcon != null) {
            itemInfo.flags = (0x10 | itemInfo.flags);
            itemInfo.sourceImage = this.feedItem.sourceIcon;
        } else {
            fillSourceInfo(itemInfo);
        }
    }

    /**
     * Adds a label only for items that cannot play inline. The sticky label wins when stickStyle
     * is positive and stickLabel is non-empty; otherwise the ordinary label is used. For example,
     * stickStyle 2 with an empty stickLabel and label "News" falls back to label, and itemInfo
     * gets bit 0x20, the title News and the item's labelStyle. With no label, itemInfo is left
     * untouched.
     */
    public void fillSourceInfo(InfoLayout.ItemInfo itemInfo) {
        if (PatchProxy.isSupport(new Object[]{itemInfo}, this, changeQuickRedirect, false, 12341, new Class[]{InfoLayout.ItemInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{itemInfo}, this, changeQuickRedirect, false, 12341, new Class[]{InfoLayout.ItemInfo.class}, Void.TYPE);
            return;
        } else if (!this.feedItem.canPlayInline()) {
            String label = null;
            if ((this.feedItem.stickStyle > 0) && (!StringUtils.isEmpty(this.feedItem.stickLabel))) {
                label = this.feedItem.stickLabel;
            } else if (!StringUtils.isEmpty(this.feedItem.label)) {
                label = this.feedItem.label;
            }
            if (!StringUtils.isEmpty(label)) {
                int i = this.feedItem.labelStyle;
                itemInfo.flags = (0x20 | itemInfo.flags);
                itemInfo.title = label;
                itemInfo.style = i;
            }
        }
    }

    /**
     * viewMode 1 or 2 jumps to the empty cases and adds nothing. Any other mode enters the default
     * branch, which sets bit 0x40 for feed types 1 and 3 and then falls through into the empty
     * cases.
     */
    public void fillTagInfo(InfoLayout.ItemInfo itemInfo) {
        if (PatchProxy.isSupport(new Object[]{itemInfo}, this, changeQuickRedirect, false, 12342, new Class[]{InfoLayout.ItemInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{itemInfo}, this, changeQuickRedirect, false, 12342, new Class[]{InfoLayout.ItemInfo.class}, Void.TYPE);
            return;
        } else
            switch (this.viewMode) {
                default:
                    if (isVideoCellType())
                        itemInfo.flags = (0x40 | itemInfo.flags);
                case 1:
                case 2:
            }
    }

    /**
     * Only multi-image items get a date: bit 0x8 is set and extra holds the formatted cursorTime.
     * Multiplying by 1000L makes the product a long, so 1500 becomes 1500000 before formatDate
     * receives it.
     */
    public void fillDateInfo(InfoLayout.ItemInfo itemInfo) {
        //multiImg处理 日期信息显示处
        if (PatchProxy.isSupport(new Object[]{itemInfo}, this, changeQuickRedirect, false, 12343, new Class[]{InfoLayout.ItemInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{itemInfo}, this, changeQuickRedirect, false, 12343, new Class[]{InfoLayout.ItemInfo.class}, Void.TYPE);
            return;
        } else if (this.feedItem.isMultiImage()) {
            itemInfo.flags = (0x8 | itemInfo.flags);
            itemInfo.extra = this.dateFormatter.formatDate(1000L * this.feedItem.cursorTime);
        }
    }

    /**
     * feedType 1 or 3 counts as a video cell; every other value, including 0 and 2, does not.
     */
    public boolean isVideoCellType() {
        boolean bool;
        switch (this.feedType) {
            case 1:
            case 3:
                bool = true;
                break;
            default:
                bool = false;
                break;
        }
        return bool;
    }

    /**
     * True only when feedType is 1.
     */
    public boolean isFirstStyle() {
        boolean bool;
        switch (this.feedType) {
            case 1:
                bool = true;
                break;
            default:
                bool = false;
                break;
        }
        return bool;
    }

    /**
     * Same test as isFirstStyle: true only when feedType is 1.
     */
    public boolean isMainStyle() {
        boolean bool;
        switch (this.feedType) {
            case 1:
                bool = true;
                break;
            default:
                bool = false;
                break;
        }
        return bool;
    }

    /**
     * Same test again: true only when feedType is 1.
     */
    public boolean isSimpleStyle() {
        boolean bool;
        switch (this.feedType) {
            case 1:
                bool = true;
                break;
            default:
                bool = false;
                break;
        }
        return bool;
    }

    /**
     * Clears dirty, so the next bindData proceeds without logging, and removes the listener that
     * bindData registered. It also drops any TouchDelegate on contentsWrapper. feedItem and
     * feedPosition keep their last values.
     */
    @Override
    public void unbind() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12344, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12344, new Class[0], Void.TYPE);
            return;
        }
        this.dirty = false;
        this.contentsWrapper.getViewTreeObserver().removeOnPreDrawListener(this.preDrawListener);
        this.contentsWrapper.setTouchDelegate(null);
    }

    /**
     * Inflates the no-digg stub under root only once. The field check prevents a second attempt,
     * which would fail: an inflated ViewStub leaves the hierarchy, so findViewById would return
     * null. A newly inflated section is themed at once only in night mode; in day mode it keeps
     * the colours from its layout. The other inflate methods that refresh follow the same rule.
     */
    public void inflateNoDiggInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12345, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12345, new Class[0], Void.TYPE);
            return;
        } else if (this.noDiggInfoLayout == null) {
            this.noDiggInfoLayout = ((ViewStub) this.root.findViewById(R.id.no_digg_info_layout_stub)).inflate();
            this.videoSourceInNoDigg = this.noDiggInfoLayout.findViewById(R.id.video_source_in_no_digg);
            this.videoDurationInNoDigg = this.noDiggInfoLayout.findViewById(R.id.video_duration_in_no_digg);
            this.videoRepostInNoDigg = this.noDiggInfoLayout.findViewById(R.id.video_repost_in_no_digg);
            this.videoCommentInNoDigg = this.noDiggInfoLayout.findViewById(R.id.video_comment_in_no_digg);
            if (this.nightMode)
                refreshNoDiggTheme();
        }
    }

    /**
     * video Cover
     */
    public void inflateVideoCover() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12346, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12346, new Class[0], Void.TYPE);
            return;
        } else if (this.videoCoverLayout == null) {
            this.videoCoverLayout = ((ViewGroup) ((ViewStub) this.largeImageLayout.findViewById(R.id.video_cover_layout_stub)).inflate());
            this.coverDuration = this.videoCoverLayout.findViewById(R.id.cover_duration);
            this.coverDuration.setContentGravity(Gravity.CENTER, false);
            this.coverPlayIcon = this.videoCoverLayout.findViewById(R.id.cover_play_icon);
            this.coverSource = this.videoCoverLayout.findViewById(R.id.cover_source);
            this.coverTitle = this.videoCoverLayout.findViewById(R.id.cover_title);
            this.newWatchCount = this.root.findViewById(R.id.new_watch_count);
            if (this.appData.getAppSettings().isVideoCellChange())
                ViewUtils.updateLayoutMargin(this.coverTitle, -3, (int) ViewUtils.dip2Px(this.context, 6.0F), -3, -3);
            this.coverTopShadow = this.videoCoverLayout.findViewById(R.id.cover_top_shaow);
            this.coverBottomShadow = this.videoCoverLayout.findViewById(R.id.cover_bottom_shaow);
            this.coverButtonAd = this.videoCoverLayout.findViewById(R.id.cover_button_ad);
            if (this.nightMode)
                refreshVideoCoverTheme();
        }
    }

    /**
     * Builds the author row once from its stub under root. It sizes the row, avatar and action
     * margins, and themes the row when night mode is already on.
     */
    public void inflateAuthorVideo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12347, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12347, new Class[0], Void.TYPE);
            return;
        } else if (this.authorVideoLayout == null) {
            this.authorVideoLayout = ((ViewGroup) ((ViewStub) this.root.findViewById(R.id.digg_author_video_layout_stub)).inflate());
            this.rootLayout = this.authorVideoLayout.findViewById(R.id.root_layout);

            this.authorAvatar = this.authorVideoLayout.findViewById(R.id.author_avatar);

            this.adAvatarTv = this.authorVideoLayout.findViewById(R.id.ad_avatar_tv);
            this.authorName = this.authorVideoLayout.findViewById(R.id.author_name);
            this.videoType = this.authorVideoLayout.findViewById(R.id.video_type);
            this.authorVideoDigg = this.authorVideoLayout.findViewById(R.id.author_video_digg_layout);
            this.authorAvatarWrapper = this.authorVideoLayout.findViewById(R.id.author_avatar_wrapper);
            this.authorVideoBury = this.authorVideoLayout.findViewById(R.id.author_video_bury_layout);
            this.authorVideoCommentCount = this.authorVideoLayout.findViewById(R.id.author_video_comment_count);
            this.authorDivider = this.authorVideoLayout.findViewById(R.id.divider);
            this.anchorView = this.authorVideoLayout.findViewById(R.id.anchor_view);
            this.authorVideoAction = this.authorVideoLayout.findViewById(R.id.author_video_action);
            this.authorWatchCount = this.authorVideoLayout.findViewById(R.id.author_video_watch_count); //视频播放次数

            // Digg and bury get a margin of one sixteenth (0.0625) of the screen width; on a 1080
            // px wide screen that is about 67 px.
            int authorVideoLayoutWidth = ViewUtils.getScreenWidthFraction(this.context, 0.0625F);
            ViewUtils.updateLayoutMargin(this.authorVideoDigg, -3, -3, authorVideoLayoutWidth, -3);
            ViewUtils.updateLayoutMargin(this.authorVideoBury, -3, -3, authorVideoLayoutWidth, -3);

            // The row height depends on the video-cell-change setting. With it on, the row is 36
            // dp and the avatar and ad-avatar text are 20 by 20 dp; with it off, the row is 40 dp
            // and the avatar keeps its layout size. The avatar's params are cast to
            // FrameLayout.LayoutParams, so its parent must be a FrameLayout.
            ViewGroup.LayoutParams layoutParams = this.rootLayout.getLayoutParams();
            if (this.appData.getAppSettings().isVideoCellChange()) {
                layoutParams.height = ((int) ViewUtils.dip2Px(this.context, 36.0F));
                FrameLayout.LayoutParams authorAvatarLayoutParams = (FrameLayout.LayoutParams) this.authorAvatar.getLayoutParams();
                authorAvatarLayoutParams.height = ((int) ViewUtils.dip2Px(this.context, 20.0F));
                authorAvatarLayoutParams.width = ((int) ViewUtils.dip2Px(this.context, 20.0F));
                ViewGroup.LayoutParams adAvatarTvLayoutParams = this.adAvatarTv.getLayoutParams();
                adAvatarTvLayoutParams.width = ((int) ViewUtils.dip2Px(this.context, 20.0F));
                adAvatarTvLayoutParams.height = ((int) ViewUtils.dip2Px(this.context, 20.0F));
            } else {
                layoutParams.height = ((int) ViewUtils.dip2Px(this.context, 40.0F));
            }
            if (this.nightMode) {
                refreshAuthorVideoTheme();
            }
            // Looked up after the optional theme refresh; refreshAuthorVideoTheme does not use
            // this button.
            this.feedVideoButtonAd = this.authorVideoLayout.findViewById(R.id.feed_video_button_ad);
        }
    }

    //author 信息界面
    public void refreshAuthorVideoTheme() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12348, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12348, new Class[0], Void.TYPE);
            return;
        } else if (this.authorVideoLayout != null) {
            this.authorAvatar.setColorFilter(nightColorFilter);
            this.adAvatarTv.setTextColor(ThemeResources.getColor(this.context, R.color.ssxinzi7, this.nightMode));
            this.adAvatarTv.setBackgroundResource(ThemeResources.passThroughResId(R.drawable.circle_solid_mian7, this.nightMode));

            this.authorVideoDigg.updateTheme(this.nightMode);
            this.authorVideoBury.updateTheme(this.nightMode);
            this.authorVideoCommentCount.setTextColor(ThemeResources.getColorStateList(this.context, R.color.video_comments_info, this.nightMode));
            this.authorVideoCommentCount.setCompoundDrawablesWithIntrinsicBounds(ThemeResources.passThroughResId(R.drawable.video_cover_comm_count, this.nightMode), 0, 0, 0);
            this.authorDivider.setBackgroundResource(ThemeResources.passThroughResId(R.color.ssxinxian1, this.nightMode));

            this.authorWatchCount.setTextColor(ThemeResources.getColorStateList(this.context, R.color.ssxinzi3, this.nightMode));
        }
    }

    /**
     * Runs only after inflateVideoCover. It does not touch the switch-source strip nested in the
     * cover; refreshSwitchSourceTheme handles that.
     */
    private void refreshVideoCoverTheme() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12349, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12349, new Class[0], Void.TYPE);
            return;
        } else if (this.videoCoverLayout != null) {
            this.coverTitle.setTextColor(ThemeResources.getColor(this.context, R.color.article_video_cover_txt_color, this.nightMode));
            this.coverSource.setTextColor(ThemeResources.getColor(this.context, R.color.article_video_cover_txt_color, this.nightMode));
            this.coverDuration.setTextColor(ThemeResources.getColorStateList(this.context, R.color.ssxinzi12, this.nightMode), false);
            this.coverDuration.setBackgroundResource(ThemeResources.passThroughResId(R.drawable.video_time_length_bg, this.nightMode));
            this.coverPlayIcon.setImageResource(ThemeResources.passThroughResId(R.drawable.playicon_video_selector, this.nightMode));
            this.coverTopShadow.setBackgroundResource(ThemeResources.passThroughResId(R.drawable.thr_shadow_video, this.nightMode));
            this.coverBottomShadow.setBackgroundResource(ThemeResources.passThroughResId(R.drawable.two_shadow_video, this.nightMode));
            this.videoCoverLayout.setBackgroundColor(ThemeResources.getColor(this.context, R.color.video_cover_layout_background, this.nightMode));
            this.coverButtonAd.setNightMode(this.nightMode);
        }
    }

    /**
     * 单图大图 section
     */
    public void inflateLargeImage() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12350, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12350, new Class[0], Void.TYPE);
            return;
        } else if (this.largeImageLayout == null) {
            this.largeImageLayout = ((ViewGroup) ((ViewStub) this.root.findViewById(R.id.large_image_layout_stub)).inflate());
            this.largeImage = this.largeImageLayout.findViewById(R.id.large_image);  //展示大图的地方
            // play icon on image
            this.largeImageVideoPlay = this.largeImageLayout.findViewById(R.id.large_image_video_play);
            // video duration
            this.largeVideoTime = this.largeImageLayout.findViewById(R.id.large_video_time);
            // 17 is the value of Gravity.CENTER, the same gravity the cover duration uses.
            this.largeVideoTime.setContentGravity(17, false);
            this.relatedVideoContainer = this.largeImageLayout.findViewById(R.id.related_video_container);
            this.largeButtonAd = this.largeImageLayout.findViewById(R.id.large_button_ad);
            if (this.nightMode) {
                refreshLargeImageTheme();
            }
        }
    }


    /**
     * Creates the holder only when the stub is found, and binds it to the stub's inflated root.
     * From then on the holder keeps the section's views and comment children.
     */
    public final void inflateMoreComments() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12351, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12351, new Class[0], Void.TYPE);
            return;
        } else if (this.moreCommentsHolder == null) {
            ViewStub viewStub = this.root.findViewById(R.id.more_comments_digg_info_layout_stub);
            this.moreCommentsHolder = new MoreCommentsHolder();
            this.moreCommentsHolder.bindViews(viewStub.inflate());
            if (this.nightMode) {
                refreshMoreCommentsTheme();
            }
        }
    }

    /**
     * Inflates the digg row once and gives digg and bury the shared action-button width, as the
     * more-comments holder does.
     */
    public void inflateDiggInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12352, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12352, new Class[0], Void.TYPE);
            return;
        } else if (this.diggInfoLayout == null) {
            this.diggInfoLayout = ((ViewStub) this.root.findViewById(R.id.digg_info_layout_stub)).inflate();
            this.diggLayout = this.diggInfoLayout.findViewById(R.id.digg_layout);
            this.buryLayout = this.diggInfoLayout.findViewById(R.id.bury_layout);
            int i = ViewUtils.getActionButtonWidth(this.root.getContext());
            this.diggLayout.getLayoutParams().width = i;
            this.buryLayout.getLayoutParams().width = i;
            this.coverCommentCount = this.diggInfoLayout.findViewById(R.id.cover_action_comment_count);
            this.coverRepost = this.diggInfoLayout.findViewById(R.id.cover_action_repost);
            if (this.nightMode)
                refreshDiggInfoTheme();
        }
    }

    /**
     * Guarded both by videoWithShareStub and by the stub lookup, so a repeat call skips the
     * lookups. The new views are searched from root, so their ids must be unique within the cell.
     * The ad button is cast to AdButtonFeedLayout and stored as an AdButtonLayout. Unlike the
     * other inflate methods, this one applies no theme.
     */
    public void inflateVideoWithShare() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12353, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12353, new Class[0], Void.TYPE);
            return;
        } else if (this.videoWithShareStub == null) {
            ViewStub viewStub = this.root.findViewById(R.id.video_with_share_stub);
            // the stub is gone from the hierarchy once inflated
            if (viewStub != null) {
                this.shareLayout = viewStub.inflate();
                this.newUserName = this.root.findViewById(R.id.new_user_name);
                this.newActionMore = this.root.findViewById(R.id.new_action_more);
                this.newCommentIcon = this.root.findViewById(R.id.new_comment_icon);
                this.newAuthorAvatar = this.root.findViewById(R.id.new_author_avatar);
                this.feedShareView = this.root.findViewById(R.id.feed_share_view);
                this.newVideoDigg = this.root.findViewById(R.id.new_video_digg_layout);
                this.newFeedVideoButtonAd = ((AdButtonFeedLayout) this.root.findViewById(R.id.new_feed_video_button_ad));
                this.newAdAvatarTv = this.root.findViewById(R.id.new_ad_avatar_tv);
                this.newVideoType = this.root.findViewById(R.id.new_video_type);
            }
        }
    }

    /**
     * Inflates the abstract and comment section once and passes commentContent to
     * root.addDuplicateView. Text sizes for both views are applied on the next call to
     * updateTextSizes.
     */
    public void inflateAbstractComment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12354, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12354, new Class[0], Void.TYPE);
            return;
        } else if (this.abstractCommentLayout == null) {
            this.abstractCommentLayout = ((ViewGroup) ((ViewStub) this.root.findViewById(R.id.abstract_comment_stub)).inflate());
            this.abstractText = this.abstractCommentLayout.findViewById(R.id.item_abstract);//摘要
            this.commentContent = this.abstractCommentLayout.findViewById(R.id.comment_content);//评论
            this.root.addDuplicateView(this.commentContent);
            if (this.nightMode)
                refreshAbstractTheme();
        }
    }

    /**
     * Inflates the entity section once and looks up its description, divider, like text and arrow.
     */
    public void inflateEntity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12355, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12355, new Class[0], Void.TYPE);
            return;
        } else if (this.entityLayout == null) {
            this.entityLayout = ((ViewGroup) ((ViewStub) this.root.findViewById(R.id.entity_layout_stub)).inflate());
            this.entityDesc = this.entityLayout.findViewById(R.id.desc);
            this.entityDivider = this.entityLayout.findViewById(R.id.divider);
            this.entityLike = this.entityLayout.findViewById(R.id.like);
            this.entityArrow = this.entityLayout.findViewById(R.id.arrow);
            if (this.nightMode)
                refreshEntityTheme();
        }
    }

    /**
     * Text colours are colour state lists, and the background, like icon and arrow come from
     * drawable resources chosen for the mode.
     */
    public void refreshEntityTheme() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12356, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12356, new Class[0], Void.TYPE);
            return;
        } else if (this.entityLayout != null) {
            this.entityLayout.setBackgroundResource(ThemeResources.passThroughResId(R.drawable.rect_mian3xian1_selector, this.nightMode));
            this.entityDesc.setTextColor(ThemeResources.getColorStateList(this.context, R.color.ssxinzi2_selector, this.nightMode));
            this.entityDivider.setBackgroundResource(ThemeResources.passThroughResId(R.color.ssxinxian10, this.nightMode));
            this.entityLike.setTextColor(ThemeResources.getColorStateList(this.context, R.color.ssxinzi3_selector, this.nightMode));
            this.entityLike.setCompoundDrawablesWithIntrinsicBounds(ThemeResources.passThroughResId(R.drawable.like_heart_textpage_selector, this.nightMode), 0, 0, 0);
            this.entityArrow.setImageResource(ThemeResources.passThroughResId(R.drawable.like_arrow_textpage_selector, this.nightMode));
        }
    }


    /**
     * Inflates the video switch row once, looking up the avatar and name inside head_name_infos
     * and the actions directly under the row.
     */
    public void inflateVideoSwitchInfos() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12357, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12357, new Class[0], Void.TYPE);
            return;
        } else if (this.videoSwitchInfos == null) {
            this.videoSwitchInfos = ((ViewGroup) ((ViewStub) this.root.findViewById(R.id.video_switch_infos_stub)).inflate());
            this.headNameInfos = this.videoSwitchInfos.findViewById(R.id.head_name_infos);
            this.switchAvatar = this.headNameInfos.findViewById(R.id.switch_avatar);
            this.switchName = this.headNameInfos.findViewById(R.id.switch_name);
            this.switchVideoDigg = this.videoSwitchInfos.findViewById(R.id.switch_video_digg);
            this.switchVideoBury = this.videoSwitchInfos.findViewById(R.id.switch_video_bury);
            this.switchVideoCommentCount = this.videoSwitchInfos.findViewById(R.id.switch_video_comment_count);
            this.switchVideoAction = this.videoSwitchInfos.findViewById(R.id.switch_video_action);
            // Gaps between actions are 4.27% of the screen width, and the outer edges are 15 dp.
            // Digg gets 15 dp on its left, the action button gets 15 dp on its right, and every
            // other side gets the fraction. On a 1080 px screen the fraction is about 46 px.
            int i = ViewUtils.getScreenWidthFraction(this.context, 0.0427F);
            int j = (int) ViewUtils.dip2Px(this.context, 15.0F);
            this.switchVideoDigg.setPadding(j, 0, i, 0);
            this.switchVideoBury.setPadding(i, 0, i, 0);
            this.switchVideoCommentCount.setPadding(i, 0, i, 0);
            this.switchVideoAction.setPadding(i, 0, j, 0);
            if (this.nightMode)
                refreshVideoSwitchTheme();
        }
    }

    /**
     * This stub sits inside videoCoverLayout, so inflateVideoCover, and inflateLargeImage before
     * it, must already have run.
     */
    public void inflateSwitchSourceInfos() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12358, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12358, new Class[0], Void.TYPE);
            return;
        } else if (this.videoSwitchSourceInfos == null) {
            this.videoSwitchSourceInfos = ((ViewGroup) ((ViewStub) this.videoCoverLayout.findViewById(R.id.video_switch_source_infos_stub)).inflate());
            this.switchSource = this.videoSwitchSourceInfos.findViewById(R.id.switch_source);
            this.switchCommentCount = this.videoSwitchSourceInfos.findViewById(R.id.comment_count);
            this.switchDuration = this.videoSwitchSourceInfos.findViewById(R.id.video_duration);
            if (this.nightMode)
                refreshSwitchSourceTheme();
        }
    }

    /**
     * All three labels share one plain colour, resolved once into the local value.
     */
    public void refreshSwitchSourceTheme() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12359, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12359, new Class[0], Void.TYPE);
            return;
        } else if (this.videoSwitchSourceInfos != null) {
            this.videoSwitchSourceInfos.setBackgroundResource(ThemeResources.passThroughResId(R.color.switch_source_infos_bg, this.nightMode));
            int i = ThemeResources.getColor(this.context, R.color.ssxinzi3, this.nightMode);

            this.switchSource.setTextColor(i);
            this.switchCommentCount.setTextColor(i);
            this.switchDuration.setTextColor(i);
        }
    }

    /**
     * The comment count and the action button share one colour state list, resolved once. The
     * avatar takes nightColorFilter, which is null in day mode.
     */
    public void refreshVideoSwitchTheme() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12360, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12360, new Class[0], Void.TYPE);
            return;
        } else if (this.videoSwitchInfos != null) {
            this.videoSwitchInfos.setBackgroundResource(ThemeResources.passThroughResId(R.color.ssxinmian4, this.nightMode));
            this.switchAvatar.setColorFilter(this.nightColorFilter);
            this.switchName.setTextColor(ThemeResources.getColorStateList(this.context, R.color.ssxinzi1, this.nightMode));
            ColorStateList textColors = ThemeResources.getColorStateList(this.context, R.color.ssxinzi3, this.nightMode);
            this.switchVideoDigg.updateTheme(this.nightMode);
            this.switchVideoBury.updateTheme(this.nightMode);
            this.switchVideoCommentCount.setLeftIcon(ThemeResources.getDrawable(this.context, R.drawable.video_cover_comm_count, this.nightMode), true);
            this.switchVideoAction.setLeftIcon(ThemeResources.getDrawable(this.context, R.drawable.video_cover_comm_repost, this.nightMode), true);
            this.switchVideoCommentCount.setTextColor(textColors, true);
            this.switchVideoAction.setTextColor(textColors, true);
        }
    }

    /**
     * Inflates the top-source row once. When the video-cell-change setting is on, its margins are
     * updated with 10 dp. The icon text is drawn fake-bold through its Paint, which is set only
     * here.
     */
    public void inflateTopSource() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12361, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12361, new Class[0], Void.TYPE);
            return;
        } else if (this.topSourceLayout == null) {
            this.topSourceLayout = ((LinearLayout) ((ViewStub) this.root.findViewById(R.id.top_source_layout_stub)).inflate());
            if (this.appData.getAppSettings().isVideoCellChange())
                ViewUtils.updateLayoutMargin(this.topSourceLayout, -3, (int) ViewUtils.dip2Px(this.context, 10.0F), -3, -3);
            this.topSourceIcon = this.topSourceLayout.findViewById(R.id.top_source_icon);

            this.topSourceIconTv = this.topSourceLayout.findViewById(R.id.top_source_icon_tv);
            this.topSourceIconTv.getPaint().setFakeBoldText(true);
            this.topSourceText = this.topSourceLayout.findViewById(R.id.top_source_text);
            if (this.nightMode)
                refreshTopSourceTheme();
        }
    }

    /**
     * The icon takes a circle background, a circle foreground and nightColorFilter. The icon text
     * and the source text take plain colours for the mode.
     */
    public void refreshTopSourceTheme() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12362, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12362, new Class[0], Void.TYPE);
            return;
        } else if (this.topSourceLayout != null) {
            this.topSourceIcon.setBackgroundResource(ThemeResources.passThroughResId(R.drawable.circle_mian3_solid, this.nightMode));
            this.topSourceIcon.setForeGroundDrawable(ThemeResources.getDrawable(this.context, R.drawable.circle_xian1, this.nightMode));
            this.topSourceIcon.setColorFilter(this.nightColorFilter);
            this.topSourceIconTv.setBackgroundResource(ThemeResources.passThroughResId(R.drawable.circle_solid_mian7, this.nightMode));
            this.topSourceIconTv.setTextColor(ThemeResources.getColor(this.context, R.color.ssxinzi7, this.nightMode));
            this.topSourceText.setTextColor(ThemeResources.getColor(this.context, R.color.ssxinzi3, this.nightMode));
        }
    }

    /**
     * True only when an item is bound, viewMode is 0 and bit 0x80 of cellFlag is set; 0x80 and 128
     * are the same value. For example, cellFlag 0x81 qualifies and 0x7F does not.
     */
    public boolean isSpecialFeed() {
        return (this.feedItem != null) && (this.viewMode == 0) && ((this.feedItem.cellFlag & 0x80) == 128);
    }

    /**
     * Does nothing without a context, a CellRef and a database helper. One timestamp goes to the
     * CellRef and, for cellType 0, to the article before recordItemOp; other cell types are stored
     * through recordCellOp. A cellType 0 ref with no article gets its read time in memory, but
     * nothing is recorded.
     */
    public static void markItemRead(Context context, CellRef cellRef) {
        if (PatchProxy.isSupport(new Object[]{context, cellRef}, null, changeQuickRedirect, true, 12363, new Class[]{Context.class, CellRef.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, cellRef}, null, changeQuickRedirect, true, 12363, new Class[]{Context.class, CellRef.class}, Void.TYPE);
            return;
        } else if ((context != null) && (cellRef != null)) {
            ArticleDbHelper dbHelper = ArticleDbHelper.getInstance(context);
            if (dbHelper != null) {
                long l = System.currentTimeMillis();
                cellRef.setReadTime(l);
                if (cellRef.cellType == 0) {
                    Article article = cellRef.article;
                    if (article != null) {
                        article.mReadTimestamp = l;
                        dbHelper.recordItemOp(article);
                    }
                } else {
                    dbHelper.recordCellOp(cellRef);
                }
            }
        }
    }

    /**
     * Delegates to the five-argument form using the search keyword highlight colour.
     */
    public static CharSequence highlightKeywords(Context context, String text, int[] offsets, boolean nightMode) {
        if (PatchProxy.isSupport(new Object[]{context, text, offsets, Byte.valueOf((byte) (nightMode ? 1 : 0))}, null, changeQuickRedirect, true, 12365, new Class[]{Context.class, String.class, int[].class, Boolean.TYPE}, CharSequence.class))
            return (CharSequence) PatchProxy.accessDispatch(new Object[]{context, text, offsets, Byte.valueOf((byte) (nightMode ? 1 : 0))}, null, changeQuickRedirect, true, 12365, new Class[]{Context.class, String.class, int[].class, Boolean.TYPE}, CharSequence.class);
        return highlightKeywords(context, text, offsets, R.color.search_keyword_highlight, nightMode);
    }

    // offsets come as ascending [start, end) pairs; at most the first 10 pairs are used,
    // and an invalid pair returns the plain text
    public static CharSequence highlightKeywords(Context context, String text, int[] offsets, int colorRes, boolean nightMode) {
        if (PatchProxy.isSupport(new Object[]{context, text, offsets, Integer.valueOf(colorRes), Byte.valueOf((byte) (nightMode ? 1 : 0))}, null, changeQuickRedirect, true, 12366, new Class[]{Context.class, String.class, int[].class, Integer.TYPE, Boolean.TYPE}, CharSequence.class)) {
            return (CharSequence) PatchProxy.accessDispatch(new Object[]{context, text, offsets, Integer.valueOf(colorRes), Byte.valueOf((byte) (nightMode ? 1 : 0))}, null, changeQuickRedirect, true, 12366, new Class[]{Context.class, String.class, int[].class, Integer.TYPE, Boolean.TYPE}, CharSequence.class);
        }
        // Null or empty text, null or empty offsets, or an odd number of entries returns the text
        // unchanged; for example, {2, 5, 7} has no span.
        if ((text != null) && (text.length() > 0) && (offsets != null) && (offsets.length > 0) && (offsets.length % 2 == 0)) {
            int index = 1;
            int lastEnd = 0;
            int textLength = text.length();
            int offsetCount = offsets.length;
            // Twenty array entries make ten pairs. Entries beyond that are never checked, even if
            // they are malformed.
            if (offsetCount > 20)
                offsetCount = 20;
            SpannableString highlighted = new SpannableString(text);
            // index points at each pair's end and steps 1, 3, 5 and so on, so the loop stops once
            // no complete pair remains below offsetCount.
            while (index < offsetCount) {
                int start = offsets[(index - 1)];
                int end = offsets[index];
                // Pairs may touch but not overlap. With offsets {0, 3, 3, 5} both spans are set.
                // With {0, 3, 2, 5} the plain text is returned, and the span already added for the
                // first pair is discarded with the SpannableString.
                if ((start < lastEnd) || (start >= textLength) || (end <= start) || (end > textLength))
                    return text;
                // Text inserted at either edge is not coloured. For "abcdefghij" with offsets {0, 2, 5, 8}, "ab" and "fgh" are
                // coloured. The colour is resolved again for each pair.
                highlighted.setSpan(new ForegroundColorSpan(ThemeResources.getColor(context, colorRes, nightMode)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                index += 2;
                lastEnd = end;
            }
            // The SpannableString is returned only when every pair up to the cap passed the
            // checks.
            return highlighted;
        }
        return text;
    }
}
