package com.ss.android.article.base.feature.feed.ad2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.UIUtils;
import com.ss.android.action.DiggBuryController;
import com.ss.android.action.comment.model.CommentItem;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.config.DimenConfig;
import com.ss.android.article.base.feature.feed.FeedItemCallback;
import com.ss.android.article.base.feature.favorite.FavoriteActivity;
import com.ss.android.article.base.feature.feed.FeedCellBindable;
import com.ss.android.article.base.feature.feed.FeedCellTag;
import com.ss.android.article.base.feature.feed.FeedDislikeListener;
import com.ss.android.article.base.feature.feed.FeedTextUtils;
import com.ss.android.article.base.feature.feed.activity.InfoLayout;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.feature.model2.CellRef;
import com.ss.android.article.base.feature.model2.MediaAccount;
import com.ss.android.article.base.feature.share.ArticleShareHelper;
import com.ss.android.article.base.feature.video.IVideoController;
import com.ss.android.article.base.ui.BoundedImageSpan;
import com.ss.android.article.base.ui.DiggAnimationView;
import com.ss.android.article.base.ui.DiggLayout;
import com.ss.android.article.base.ui.ForeGroundImageView;
import com.ss.android.article.base.utils.ViewUtils;
import com.ss.android.article.base.utils.ImageInfoUtils;
import com.ss.android.article.base.utils.JsonParamsBuilder;
import com.ss.android.article.base.utils.MediaUtils;
import com.ss.android.article.weather.R;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.common.cache.AsyncTaskRunner;
import com.ss.android.common.dialog.AlertDialog;
import com.ss.android.common.event.Callback;
import com.ss.android.common.event.EventBus;
import com.ss.android.common.util.DisplayHelper;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.image.loader.ImageLoader;
import com.ss.android.image.model.ImageInfo;
import com.ss.android.model.FeedItem;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.browser.CustomToast;
import com.ss.android.newmedia.browser.FeedAdapterCallback;
import com.ss.android.newmedia.favorite.FavoriteShareHelper;
import com.ss.android.theme.ThemeResources;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Feed cell for video articles. View fields such as title, largeImage, divider and the per-style
 * layouts are inherited through AdFeedCell, and the inflate* calls create the optional ones on
 * first use. One instance is reused for many items: every value written during a bind has a
 * matching reset in unbind or in the reset helpers it calls.
 */
public class VideoFeedCell extends AdFeedCell implements FeedCellBindable, FeedCellTag.VideoCover {
    /**
     * Cached from feedItem.article at the start of each bind. Playback code compares it by
     * identity with the player's bound tag, and resetVideoViews reads it from the other cells in
     * the list to find the one that holds the playing article.
     */
    public Article article;
    /**
     * Snapshot of feedItem.hasVideoStyle() taken at bind. resetVideoViews and unbindImage use it
     * to restore margins and paddings that only video-style binds change.
     */
    private boolean isVideoCell;
    /**
     * Copy of feedItem.videoStyle. A value of 5 selects VIDEO_WITH_SHARE_STYLE and hides the
     * title, 9 lets bindContent show the switch-source bar, and 2 together with hasLiveTag changes
     * how the duration badge is reset.
     */
    int cellMode;
    /**
     * True when the item carries an ad id greater than zero. It suppresses showPlayIcon, and in
     * the switch-source style it puts a marker icon on switchSource.
     */
    private boolean hasEmbeddedAd;
    private boolean hasLiveTag;
    /**
     * isSpecialFeed() and no embedded ad. When true, updateLayoutStyle binds the top source row
     * above the title.
     */
    private boolean showPlayIcon;
    /**
     * bindContent sets this to true only when it skipped the image load because pendingFlag was
     * set, and to false after loading at once. isVisible returns it and setVisible overwrites it;
     * unbind clears it.
     */
    private boolean imageLoaded = false;
    /**
     * -1 means updateDivider found no article, 2 means a full bind ran, and 0 is the state before
     * any bind. unbind runs the reset helpers unless the value is -1, and most helpers return
     * early unless it is 2, so a reset touches only views that a full bind filled.
     */
    private int bindState;
    /**
     * When non-null, unbind runs it with the group id and the article if the article reports a
     * pending detail; when null, that step is skipped.
     */
    private AsyncTaskRunner<Long, Article, Void, Void, Boolean> asyncTaskRunner;

    /**
     * One of the style constants below, chosen by updateLayoutStyle. It must keep its bound value
     * until unbind, because resetVideoViews and applyStatsDelta pick their branch from it and
     * would otherwise reset or refresh the wrong views.
     */
    int layoutStyle;

    /**
     * Used without a null check for the author, switch and top-source avatars and in
     * resetVideoViews. Set it with setImageLoader before any bind that reaches those branches.
     */
    private ImageLoader imageLoader;
    /**
     * Handed to infoLayout only when that layout has no loader yet, so a loader that is already
     * present is never replaced.
     */
    private ImageLoader secondaryImageLoader;

    /**
     * Layout styles of the cell bottom area.
     */
    private static final int NO_DIGG_STYLE = 0;
    /**
     * updateLayoutStyle maps the item to these values: cellMode 5 gives VIDEO_WITH_SHARE_STYLE;
     * videoStyle 3 or 6 gives DIGG_STYLE when isWideLayout is set and RIGHT_TITLE_STYLE otherwise,
     * as does videoStyle 4; videoStyle 7 gives ENTITY_VIDEO_STYLE; 8 or 12 give
     * ENITTY_WRAP_VIDEO_STYLE; 9 gives VIDEO_SWITCH_SOURCE_STYLE; anything else stays
     * NO_DIGG_STYLE. The new-feed A/B flag replaces all of these with VIDEO_WATERFALL_STYLE.
     */
    private static final int DIGG_STYLE = 1;
    private static final int RIGHT_TITLE_STYLE = 2;
    private static final int VIDEO_WITH_SHARE_STYLE = 3;
    private static final int ENTITY_VIDEO_STYLE = 4;
    private static final int ENITTY_WRAP_VIDEO_STYLE = 5;
    private static final int VIDEO_SWITCH_SOURCE_STYLE = 6;
    private static final int VIDEO_WATERFALL_STYLE = 7;

    /**
     * Its presence decides whether the cell subscribes to FAVORITE_EVENT. updateDivider registers
     * and unbind unregisters only when it is non-null, so set it before binding and leave it
     * unchanged until unbind to keep the two calls paired.
     */
    ArticleShareHelper feedViewBinder;

    /**
     * Listener objects are built once per cell, each holding this cell, and reused on every bind.
     * The reset helpers detach them by setting null listeners on the views.
     */
    private View.OnClickListener sourceClickListener = new SourceClickListener(this);

    /**
     * From appData.isAgEnabled() in the constructor. It only splits videoStyle 3 and 6 between
     * DIGG_STYLE and RIGHT_TITLE_STYLE.
     */
    private boolean isWideLayout;

    private View.OnClickListener authorEnterClickListener = new AuthorEnterClickListener(this);

    private View.OnTouchListener pressAlphaTouchListener = new PressAlphaTouchListener(this);

    /**
     * Registered for spipeItemStateChanged, the same event that sendDiggAction posts, so a digg
     * from this cell is also delivered back to this callback.
     */
    private Callback itemUpdateCallback = new ItemUpdateCallback(this);

    private Callback favoriteEventCallback = new FavoriteEventCallback(this);

    private final View.OnClickListener commentClickListener = new ItemOptionClickListener(this);

    private View.OnClickListener itemClickListener = new ItemClickListener(this);

    final FeedDislikeListener dislikeListener = new FeedStringListener(this);

    /**
     * dislikeClickListener and menuClickListener are separate instances of the same listener
     * class; bindLayoutByStyle gives them to the info layout's dislike and more-action buttons.
     */
    private final View.OnClickListener dislikeClickListener = new MenuClickListener(this);

    private final View.OnClickListener menuClickListener = new MenuClickListener(this);

    private final View.OnClickListener retryClickListener = new RetryClickListener(this);

    private final View.OnClickListener likeClickListener = new LikeClickListener(this);

    private final View.OnClickListener itemOpenClickListener = new ItemOpenClickListener(this);

    private View.OnClickListener actionClickListener = new ActionClickListener(this);

    private final View.OnClickListener videoPlayClickListener = new VideoPlayClickListener(this);

    /**
     * Flag supplied by the creator of the cell and read once per bind in bindContent. When it is
     * true, the large image is not loaded during the bind and imageLoaded is set instead.
     */
    private AtomicBoolean pendingFlag;
    /**
     * May be null when passed in; showDiggHint then creates a toast on first use and keeps it.
     */
    private CustomToast diggPopup;
    /**
     * Handed to every digg and bury layout by bindDiggAnimation so that their animations run in
     * this view.
     */
    public DiggAnimationView diggAnimationView;

    /**
     * Dimension read once in the constructor. It restores the side margins of the large image and
     * the divider that video binds set to zero or change.
     */
    private int horizontalMargin;

    /**
     * Everything except pendingFlag, diggPopup and diggAnimationView goes to the superclass. The
     * two-argument-shorter constructor below delegates here with cellType 0.
     */
    public VideoFeedCell(Context context, DisplayHelper cellDisplayer,
                         FeedItemCallback feedItemCallback, DiggBuryController d, FavoriteShareHelper favoriteShareHelper,
                         int feedType, FeedAdapterCallback adapterCallback,
                         int paddingLeft, int paddingRight, int paddingTop, int paddingBottom,
                         AtomicBoolean pendingFlag, CustomToast diggPopup, int cellType, DiggAnimationView diggAnimationView) {
        super(context, cellDisplayer, feedItemCallback, d, feedType, adapterCallback,
                paddingLeft, paddingRight, paddingTop, paddingBottom, cellType);
        this.pendingFlag = pendingFlag;
        this.diggPopup = diggPopup;
        this.diggAnimationView = diggAnimationView;
        // appData is read after super returns, so it holds whatever the superclass constructor
        // left. When it is null, isWideLayout stays false and videoStyle 3 and 6 fall to
        // RIGHT_TITLE_STYLE.
        if (appData != null) {
            isWideLayout = appData.isAgEnabled();
        }
        horizontalMargin = this.context.getResources().getDimensionPixelSize(R.dimen.feed_item_horizontal_margin);
    }

    /**
     * Set this before binding; see the note on feedViewBinder about keeping EventBus registration
     * paired.
     */
    public void setShareHelper(ArticleShareHelper helper) {
        feedViewBinder = helper;
    }

    /**
     * Digg and bury exclude each other. Pressing bury while dugg, or digg while buried, only shows
     * a hint over the pressed layout. Any other press toggles that state: with mUserDigg true and
     * isDigg true, sendDiggAction turns the digg off and lowers the count by one. sendDiggAction
     * must run before refreshDiggLayouts, which paints the counts it has just changed.
     */
    void onDiggClicked(boolean isDigg, DiggLayout bury, DiggLayout digg) {
        DiggLayout target = isDigg ? digg : bury;
        if (article.mUserDigg && !isDigg) {
            showDiggHint(target, R.drawable.close_popup_textpage,
                    R.string.ss_hint_digg);
        } else if (article.mUserBury && isDigg) {
            showDiggHint(target, R.drawable.close_popup_textpage,
                    R.string.ss_hint_bury);
        } else {
            logEvent(isDigg ? "video_list_digg" : "video_list_bury");
            // The ad id is sent only when the cell's item still points at this article; in every
            // other case 0 is passed.
            long adId = feedItem != null && feedItem.article == article ? feedItem.getAdId() : 0L;
            sendDiggAction(article, adId, isDigg);
            refreshDiggLayouts(isDigg, bury, digg);
        }
    }

    /**
     * Returns silently when there is no anchor view or context. Otherwise it shows the drawable
     * and string over the pressed layout.
     */
    private void showDiggHint(View view, int resId, int stringId) {
        if (view == null || context == null)
            return;
        if (diggPopup == null) {
            diggPopup = new CustomToast(context);
        }
        diggPopup.show(view, resId, context.getString(stringId));
    }

    /**
     * Logs under the fixed "xiangping" category. Articles with a videoSubjectId above zero add it
     * as JSON extra data; the others log the bare label.
     */
    void logEvent(String label) {
        if (context == null || StringUtils.isEmpty(label))
            return;

        if (article != null && article.videoSubjectId > 0L) {
            JSONObject jsonObject = new JsonParamsBuilder().putLong("video_subject_id", article.videoSubjectId)
                    .getJson();
            EventLogger2.onEvent(context, "xiangping", label, 0L, 0L, jsonObject);
        } else {
            EventLogger2.onEvent(context, "xiangping", label);
        }
    }

    /**
     * The first block serves the waterfall digg button, which updateDivider binds with bury set to
     * null: when the target is newVideoDigg and bury is null, it animates and repaints count and
     * selection. The second block needs all three layouts. It rewrites both count texts except for
     * the entity-style author buttons, where only the animation runs, and then syncs both
     * selections from the article.
     */
    private void refreshDiggLayouts(boolean isDigg, DiggLayout bury, DiggLayout digg) {
        DiggLayout target = isDigg ? digg : bury;
        if (target != null && target == newVideoDigg && bury == null) {
            target.startDiggAnimation();
            target.setText(ViewUtils.formatCount(article.mDiggCount));
            target.setSelected(article.mUserDigg);
        }
        if (article != null && bury != null && digg != null && target != null) {
            if (bury != authorVideoBury && digg != authorVideoDigg) {
                digg.setText(ViewUtils.formatCount(article.mDiggCount));
                bury.setText(ViewUtils.formatCount(article.mBuryCount));
                target.startDiggAnimation();
            } else {
                target.startDiggAnimation();
            }
            digg.setSelected(article.mUserDigg);
            bury.setSelected(article.mUserBury);
        }
    }

    /**
     * Toggles either the digg or the bury state of the article and moves its count by one. For
     * example, mUserDigg false with mDiggCount 10 becomes true with 11 and action code 1, and
     * pressing again gives false, 10 and code 22. Bury uses codes 2 and 23. Returns without
     * changes when actionHelper, appData or the article is null.
     */
    private void sendDiggAction(Article article, long adId, boolean isDigg) {
        if (actionHelper == null || appData == null || article == null)
            return;
        int action;
        if (isDigg) {
            final boolean userDigg = !article.mUserDigg;
            action = userDigg ? 1 : 22;
            article.mUserDigg = userDigg;
            article.mDiggCount = userDigg ? article.mDiggCount + 1 : article.mDiggCount - 1;
        } else {
            final boolean userBury = !article.mUserBury;
            action = userBury ? 2 : 23;
            article.mUserBury = userBury;
            article.mBuryCount = userBury ? article.mBuryCount + 1 : article.mBuryCount - 1;
        }
        // The delta carries the full new state (selection flags as 1 or 0, plus absolute counts),
        // not a difference. It is posted keyed by group id before the action is sent, so every
        // registered cell can repaint at once.
        FeedItem.StatsDelta d = new FeedItem.StatsDelta();
        d.userDigg = article.mUserDigg ? 1 : 0;
        d.diggCount = article.mDiggCount;
        d.userBury = article.mUserBury ? 1 : 0;
        d.buryCount = article.mBuryCount;
        EventBus.post(BaseAppData.spipeItemStateChanged, BaseAppData.spipeItemStateChanged, Long.valueOf(article.mGroupId), d);
        actionHelper.sendAction(action, article);
    }

    public VideoFeedCell(Context context, DisplayHelper cellDisplayer,
                         FeedItemCallback feedItemCallback,
                         DiggBuryController d, FavoriteShareHelper favoriteShareHelper,
                         int feedType, FeedAdapterCallback adapterCallback,
                         int paddingLeft, int paddingRight, int paddingTop, int paddingBottom,
                         AtomicBoolean pendingFlag, CustomToast diggPopup, DiggAnimationView diggAnimationView) {
        // Same as the full constructor, with cellType 0.
        this(context, cellDisplayer, feedItemCallback, d, favoriteShareHelper, feedType,
                adapterCallback, paddingLeft, paddingRight, paddingTop, paddingBottom, pendingFlag, diggPopup, 0, diggAnimationView);
    }

    /**
     * Loader for avatars and the top source icon. It must be set before binding styles that show
     * them.
     */
    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    /**
     * Only reaches infoLayout, and only if infoLayout has no loader yet at bind time.
     */
    public void setSecondaryImageLoader(ImageLoader imageLoader) {
        this.secondaryImageLoader = imageLoader;
    }

    /**
     * Removes the repin mark of the current article.
     */
    void refreshDiggInfoTheme() {
        // Hands the cell's own item, action helper and feedConfig to removeRepin. Does nothing
        // while no article is bound.
        if (article == null)
            return;
        removeRepin(feedItem, actionHelper, feedConfig);
    }

    /**
     * Removes the repin mark of the cell's article and hands the cell to its list's removeItem;
     * the favourites' edit mode takes it out of the list.
     */
    static void removeRepin(CellRef feedItem, DiggBuryController actionHelper, FeedItemCallback feedConfig) {
        if (feedItem == null || feedItem.article == null)
            return;
        Article article = feedItem.article;
        article.mUserRepin = false;
        // Clamped at zero: a count of 0 drops to -1 and is set back to 0, so an item with no
        // recorded repins never shows a negative count.
        article.mRepinCount--;
        if (article.mRepinCount < 0)
            article.mRepinCount = 0;
        actionHelper.sendAction(5, article);
        feedConfig.removeItem(feedItem);
    }

    @Override
    public void updateDivider() {
        // The superclass work runs first and sets feedItem, which is read on the next line.
        super.updateDivider();
        article = feedItem.article;
        // Marks the cell as unbound until the article check passes, so unbind skips every reset
        // helper for an item without an article.
        bindState = -1;
        if (article == null)
            return;
        // Every registration made here is undone in unbind under the same conditions.
        if (feedViewBinder != null) {
            EventBus.register(BaseAppData.FAVORITE_EVENT, favoriteEventCallback);
        }
        EventBus.register(BaseAppData.spipeItemStateChanged, itemUpdateCallback);

        // Set before the bind helpers run because they read it. bindLikeView, for instance, shows
        // the entity row only when bindState is not 2 or the style is NO_DIGG_STYLE, so during a
        // bind it appears only in NO_DIGG_STYLE.
        bindState = 2;
        delete.setOnClickListener(retryClickListener);
        root.setOnClickListener(itemClickListener);

        // Snapshots taken once per bind and read by the bind and reset helpers.
        isVideoCell = feedItem.hasVideoStyle();
        cellMode = feedItem.videoStyle;
        hasLiveTag = article.isVideoArticle();
        hasEmbeddedAd = feedItem.getAdId() > 0L;
        showPlayIcon = isSpecialFeed() && !hasEmbeddedAd;

        if (infoLayout.imageLoader == null) {
            infoLayout.imageLoader = secondaryImageLoader;
        }
        // Must come before bindContent, which reads layoutStyle to size and show the cover title
        // and duration, and before the bottom-area helpers.
        updateLayoutStyle();

        // Order matters below: bindLikeView may show entityLayout, adjustBottomMargin reads that
        // visibility, and refreshAbstractTheme shows the comment only when entityLayout is not
        // visible.
        bindContent();
        bindSummary();
        bindLikeView();
        adjustBottomMargin();

        refreshAbstractTheme();
        // Runs after refreshAbstractTheme so that it sees the final visibility of the abstract and
        // the comment.
        fixCommentMargin();
        bindWatchCount();
        bindIconClick();

        // When the player already holds a video with this article's videoId, the author overlays
        // are hidden and the share view is shown, as playVideo does.
        if (videoControllerContext != null) {
            IVideoController videoController = videoControllerContext.getVideoController();
            if (videoController != null && article != null && videoController.getVideoId() == article.videoId) {
                hideVideoOverlays();
            }
        }

        // Hides the waterfall-only views for every other style, including the share view that
        // hideVideoOverlays may just have shown.
        if (!appData.getAbSettings().isNewFeedVideoStyleEnable() || layoutStyle != VIDEO_WATERFALL_STYLE) {
            UIUtils.setViewVisibility(newWatchCount, View.GONE);
            UIUtils.setViewVisibility(newAuthorAvatar, View.GONE);
            UIUtils.setViewVisibility(feedShareView, View.GONE);
            UIUtils.setViewVisibility(newCommentIcon, View.GONE);
        }

        if (shareLayout != null) {
            shareLayout.setOnClickListener(itemClickListener);
        }

        // The waterfall digg button is bound with no bury layout, which is the case
        // refreshDiggLayouts handles in its first block.
        if (newVideoDigg != null) {
            newVideoDigg.setOnClickListener(actionClickListener);
            bindDiggLayouts(newVideoDigg, null, null);
        }
    }

    /**
     * The share view starts hidden on every bind. A new listener is attached each time;
     * hideVideoOverlays is what shows the view.
     */
    private void bindIconClick() {
        if (feedShareView != null) {
            UIUtils.setViewVisibility(feedShareView, View.GONE);
            feedShareView.setIconClickListener(new ShareActionListener(this));
        }
    }

    /**
     * Repaints from the article's current fields when a state change arrives, and only for a fully
     * bound cell whose style layout is visible. The entity style only syncs selection, since its
     * author buttons show no counts there. The right-title, no-digg, wrap and waterfall styles
     * have no case and are left as they are.
     */
    public void applyStatsDelta(FeedItem.StatsDelta d) {
        if (bindState != 2)
            return;
        switch (layoutStyle) {
            case DIGG_STYLE:
                if (diggInfoLayout != null && diggInfoLayout.getVisibility() != View.GONE) {
                    bindDiggLayouts(diggLayout, buryLayout, null);
                }
                break;
            case VIDEO_WITH_SHARE_STYLE:
                if (moreCommentsHolder.rootView != null && moreCommentsHolder.rootView.getVisibility() != View.GONE) {
                    bindDiggLayouts(moreCommentsHolder.diggLayout, moreCommentsHolder.buryLayout, null);
                }
                break;
            case ENTITY_VIDEO_STYLE:
                if (entityLayout != null && entityLayout.getVisibility() != View.GONE) {
                    authorVideoDigg.setSelected(article.mUserDigg);
                    authorVideoBury.setSelected(article.mUserBury);
                }
                break;
            case VIDEO_SWITCH_SOURCE_STYLE:
                if (videoSwitchInfos != null) {
                    bindDiggLayouts(switchVideoDigg, switchVideoBury, null);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Any null view is skipped. Counts go through ViewUtils.formatCount, and the comment count
     * through FeedTextUtils.
     */
    public void bindDiggLayouts(DiggLayout digg, DiggLayout bury, TextView comment) {
        if (digg != null) {
            digg.setText(ViewUtils.formatCount(article.mDiggCount));
            digg.setSelected(article.mUserDigg);
        }
        if (bury != null) {
            bury.setText(ViewUtils.formatCount(article.mBuryCount));
            bury.setSelected(article.mUserBury);
        }
        if (comment != null) {
            FeedTextUtils.bindCommentCount(comment, article.mCommentCount);
        }
    }

    private void updateLayoutStyle() {
        // The title row is shown only for items without a video style and with cellMode other than
        // 5. In every other case the cover layout shows the title instead.
        if (!feedItem.hasVideoStyle() && cellMode != 5) {
            title.setVisibility(View.VISIBLE);
            bindTitle(title);

            // The top source row appears only when showPlayIcon is set. The title margin changes
            // only when bindSourceInfo actually found a source to show.
            if (showPlayIcon) {
                inflateTopSource();
                if (bindSourceInfo(topSourceLayout, topSourceIcon, topSourceIconTv, topSourceText)) {
                    UIUtils.updateLayoutMargin(title, -3, 0, -3, -3);
                }
            }
        } else {
            title.setVisibility(View.GONE);
        }

        // Worked case: cellMode 6 with isWideLayout false matches neither 5 nor the first branch,
        // lands on the second and gives RIGHT_TITLE_STYLE. An item without a video style and with
        // cellMode other than 5 keeps NO_DIGG_STYLE.
        layoutStyle = NO_DIGG_STYLE;
        if (cellMode == 5) {
            layoutStyle = VIDEO_WITH_SHARE_STYLE;
        } else if (feedItem.hasVideoStyle()) {
            if ((feedItem.videoStyle == 3 || feedItem.videoStyle == 6) && isWideLayout) {
                layoutStyle = DIGG_STYLE;
            } else if (((feedItem.videoStyle == 3 || feedItem.videoStyle == 6) && !isWideLayout)
                    || feedItem.videoStyle == 4) {
                layoutStyle = RIGHT_TITLE_STYLE;
            } else if (feedItem.videoStyle == 7) {
                layoutStyle = ENTITY_VIDEO_STYLE;
            } else if (feedItem.videoStyle == 8 || feedItem.videoStyle == 12) {
                layoutStyle = ENITTY_WRAP_VIDEO_STYLE;
            } else if (feedItem.videoStyle == 9) {
                layoutStyle = VIDEO_SWITCH_SOURCE_STYLE;
            }
        }
        // The A/B flag wins over every choice made above.
        if (appData.getAbSettings().isNewFeedVideoStyleEnable()) {
            layoutStyle = VIDEO_WATERFALL_STYLE;
        }
        bindLayoutByStyle();
        // The divider hides for items marked hideDivider, for any video style, and for cellMode 5.
        // The entity, wrap and switch-source styles turn it back on unless hideDivider is set:
        // videoStyle 7 starts with invisible true and ends false.
        boolean invisible = feedItem.hideDivider || feedItem.hasVideoStyle() || cellMode == 5;
        if (!feedItem.hideDivider && (layoutStyle == ENTITY_VIDEO_STYLE || layoutStyle == ENITTY_WRAP_VIDEO_STYLE ||
                layoutStyle == VIDEO_SWITCH_SOURCE_STYLE)) {
            invisible = false;
        }
        divider.setVisibility(invisible ? View.GONE : View.VISIBLE);
        // Runs after bindLayoutByStyle so that layouts inflated there also receive the animation
        // view.
        bindDiggAnimation();
    }

    /**
     * Only subscribed cards add flag 4 and the article's reason as the subtitle.
     */
    private void fillRepinInfo(InfoLayout.ItemInfo info) {
        if (feedItem.isSubscribedCard()) {
            info.flags |= 4;
            info.subtitle = article.reason;
        }
    }

    /**
     * Subscribed cards show the item's source icon under flag 0x10 instead of the superclass info.
     */
    @Override
    public void fillInfo(InfoLayout.ItemInfo info) {
        if (feedItem.isSubscribedCard()) {
            info.flags |= 0x10;
            info.sourceImage = feedItem.sourceIcon;
        } else {
            super.fillInfo(info);
        }
    }

    /**
     * Reverses the video part of a bind. Every step restores a value that bindContent,
     * bindLayoutByStyle or refreshAbstractTheme changed for the same layoutStyle, so it must run
     * while layoutStyle still holds the bound value.
     */
    private void resetVideoViews() {
        if (bindState != 2)
            return;
        // Undoes the top source row from updateLayoutStyle: hides it, drops its listener, unbinds
        // its icon and restores the title's top gap, which is 10dp or a dimension depending on the
        // isVideoCellChange setting.
        if (UIUtils.isViewVisible(topSourceLayout)) {
            UIUtils.setViewVisibility(topSourceLayout, View.GONE);
            topSourceLayout.setOnClickListener(null);
            imageLoader.unbind(topSourceIcon);
            if (appData.getAppSettings().isVideoCellChange()) {
                UIUtils.updateLayoutMargin(title, -3, (int) UIUtils.dip2Px(context, 10.0F), -3, -3);
            } else {
                UIUtils.updateLayoutMargin(title, -3,
                        context.getResources().getDimensionPixelSize(R.dimen.feed_title_margin_top), -3, -3);
            }
        }
        // bindContent may have cleared the cover background when the view type is not 1, so the
        // themed color is restored here.
        if (videoCoverLayout != null && videoCoverLayout.getVisibility() == View.VISIBLE) {
            videoCoverLayout.setVisibility(View.GONE);
            videoCoverLayout.setBackgroundColor(ThemeResources.getColor(context, R.color.video_cover_layout_background, nightMode));
        }
        if (coverSource != null) {
            coverSource.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        // For cellMode 5 outside the waterfall style, bindLayoutByStyle appended one view per
        // comment to the holder. This hides the holder and hands it to recycleComments before the
        // next bind adds views again.
        if (cellMode == 5 && !appData.getAbSettings().isNewFeedVideoStyleEnable()) {
            moreCommentsHolder.rootView.setVisibility(View.GONE);
            UIUtils.setViewVisibility(coverTitle, View.VISIBLE);
            MoreCommentsHolder.recycleComments(moreCommentsHolder);
        }

        if (videoControllerContext != null) {
            IVideoController controller = videoControllerContext.tryGetVideoController();
            if (controller != null) {
                Object tagObj = controller.getBindedTag();
                // Only a player bound to this very article object is considered.
                boolean isCurrent = (tagObj instanceof Article) && ((Article) tagObj) == article;
                if (isCurrent) {
                    // When this A/B setting is on, the player keeps running while the cell showing
                    // the same article is still mostly inside the list. Without it, the player is
                    // always dismissed.
                    if (AppData.getInstance().getAbSettings().isFixLoadMore()) {
                        boolean needDismissVideoController = true;
                        // keep the video playing while its cell is still mostly inside the list
                        if (root != null && root.getParent() != null) {
                            // The cell root must be a direct child of a ListView here, or this
                            // cast fails.
                            ListView parent = (ListView) root.getParent();
                            int count = parent.getChildCount();
                            int parent_top = parent.getTop();
                            int parent_bottom = parent.getBottom();
                            for (int i = 0; i < count; i++) {
                                View child = parent.getChildAt(i);
                                if (child != null && child.getTag() != null &&
                                        (child.getTag() instanceof VideoFeedCell)) {
                                    Article item = ((VideoFeedCell) child.getTag()).article;
                                    // The bounds are widened by half the child's height. For a
                                    // 400px child in a list spanning 0 to 1000, a top of -150 is
                                    // within -200 and a bottom of 250 is within 1200, so playback
                                    // is kept.
                                    int video_height_2 = (child.getBottom() - child.getTop()) / 2;
                                    if ((item == article) && child.getTop() >= (parent_top - video_height_2) &&
                                            child.getBottom() <= (parent_bottom + video_height_2)) {
                                        needDismissVideoController = false;
                                        break;
                                    }
                                }
                            }
                        }
                        // a visible non-video first child (e.g. a header) forces the dismiss
                        if (root != null && root.getParent() != null) {
                            // A visible first child that is not a video cell, such as a header,
                            // forces the dismiss even when the video cell is still in range.
                            View child = ((ListView) root.getParent()).getChildAt(0);
                            if (child != null && !(child.getTag() instanceof VideoFeedCell) && child.getVisibility() == View.VISIBLE) {
                                needDismissVideoController = true;
                            }
                        }

                        if (needDismissVideoController) {
                            // Before dismissing, a non-zero auto-play count is logged as
                            // "auto_play_stop" and then cleared. A count of 0 logs nothing, and a
                            // player resuming from fullscreen is left alone.
                            if (controller != null && controller.getVideoAutoPlayHelperFeed() != null
                                    && !controller.resumeFromFullscreen()) {
                                long count = controller.getVideoAutoPlayHelperFeed().getAutoPlayCountInFeed();
                                if (count != 0L) {
                                    EventLogger2.onEvent(context, "auto_play_stop",
                                            "list_quit_auto", count, 0L);
                                    controller.getVideoAutoPlayHelperFeed().clearAutoPlayCountInFeed();
                                }
                            }

                            controller.dismiss(true);
                        }
                    } else {
                        controller.dismiss(true);
                    }
                }
            }
        }

        if (largeImageLayout != null) {
            // bindContent zeroed these margins for video items and cellMode 5, so they are
            // restored to the horizontal margin and the dimension top gap.
            if (isVideoCell || cellMode == 5) {
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) largeImageLayout.getLayoutParams();
                lp.leftMargin = horizontalMargin;
                lp.rightMargin = horizontalMargin;
                lp.topMargin = context.getResources().getDimensionPixelSize(R.dimen.feed_large_image_margin_top);
            }
            largeImageLayout.setVisibility(View.GONE);
            largeImageLayout.setOnClickListener(null);
            largeImageLayout.setClickable(false);
            relatedVideoContainer.setVisibility(View.GONE);
        }
        // One branch per layoutStyle mirrors bindLayoutByStyle. NO_DIGG restores the info layout's
        // title gap; DIGG and RIGHT_TITLE hide their rows and drop their listeners. The share and
        // waterfall styles have no branch.
        if (layoutStyle == NO_DIGG_STYLE) {
            infoLayout.clearInfo();
            infoLayout.setVisibility(View.GONE);
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) infoLayout.getLayoutParams();
            lp.topMargin = context.getResources().getDimensionPixelSize(R.dimen.feed_info_layout_title_gap);
        } else if (layoutStyle == DIGG_STYLE) {
            if (diggInfoLayout != null) {
                diggInfoLayout.setVisibility(View.GONE);
                diggLayout.setOnClickListener(null);
                buryLayout.setOnClickListener(null);
                coverCommentCount.setOnClickListener(null);
                coverRepost.setOnClickListener(null);
            }
        } else if (layoutStyle == RIGHT_TITLE_STYLE) {
            noDiggInfoLayout.setVisibility(View.GONE);
            videoCommentInNoDigg.setOnClickListener(null);
            videoRepostInNoDigg.setOnClickListener(null);
        } else if (layoutStyle == ENTITY_VIDEO_STYLE || layoutStyle == ENITTY_WRAP_VIDEO_STYLE) {
            entityLayout.setVisibility(View.GONE);
            authorVideoAction.setOnClickListener(null);
            authorVideoCommentCount.setOnClickListener(null);
            authorVideoBury.setOnClickListener(null);
            authorVideoDigg.setOnClickListener(null);
            anchorView.setOnClickListener(null);
            authorName.setOnClickListener(null);

            // Reverses what bindContent and bindLayoutByStyle did for the entity styles: title
            // size 16 back to 17 with the cover color, and the divider from a 5dp or 11dp padded
            // bar back to a 0.5dp line between the side margins.
            coverTitle.setTextSize(17.0F);
            coverTitle.setTextColor(ThemeResources.getTextColor(context
                    , R.color.article_video_cover_txt_color, nightMode));

            UIUtils.updateLayoutMargin(divider, horizontalMargin, -3, horizontalMargin, -3);
            UIUtils.updateLayout(divider, -3, (int) UIUtils.dip2Px(context, 0.5F));
            divider.setPadding(0, 0, 0, 0);
            divider.setImageDrawable(null);
            divider.setBackgroundResource(ThemeResources.getResId(R.color.divider, nightMode));
        } else if (layoutStyle == VIDEO_SWITCH_SOURCE_STYLE) {
            videoSwitchInfos.setVisibility(View.GONE);
            imageLoader.unbind(switchAvatar);
            divider.setVisibility(View.VISIBLE);
            UIUtils.updateLayoutMargin(divider, horizontalMargin, -3, horizontalMargin, -3);
            UIUtils.updateLayout(divider, -3, (int) UIUtils.dip2Px(context, 0.5F));
            divider.setBackgroundResource(ThemeResources.getResId(R.color.divider, nightMode));
            videoSwitchSourceInfos.setVisibility(View.GONE);

            // Reverses the switch-source title styling from bindContent (size 15 with 6dp extra
            // line spacing) and the compound drawable added for embedded ads.
            coverTitle.setTextSize(17.0F);
            coverTitle.setLineSpacing(0.0F, 1.0F);

            switchSource.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        UIUtils.setViewVisibility(largeImageVideoPlay, View.GONE);

        // For a live article in cellMode 2, the badge gets its play icon back. For others, an
        // empty label gets its 44dp minimum width back, replacing the 20dp that bindContent uses
        // when no duration is known.
        if (hasLiveTag && cellMode == 2) {
            if (largeVideoTime != null && largeVideoTime.getVisibility() == View.VISIBLE) {
                UIUtils.setViewVisibility(largeVideoTime, View.GONE);
                largeVideoTime.setIcon(ThemeResources.getDrawable(context, R.drawable.palyicon_video_textpage, appData.isVivoSupported()), false);
            }
        } else if (largeVideoTime != null && largeVideoTime.getVisibility() == View.VISIBLE) {
            CharSequence text = largeVideoTime.getText();
            if (text == null || text.length() == 0) {
                largeVideoTime.setLabelMinWidth(DimenConfig.dp44Px, false);
            }
            UIUtils.setViewVisibility(largeVideoTime, View.GONE);
        }

        if (largeButtonAd != null && largeButtonAd.getVisibility() == View.VISIBLE) {
            largeButtonAd.hideButton();
        }
        if (coverButtonAd != null && coverButtonAd.getVisibility() == View.VISIBLE) {
            coverButtonAd.hideButton();
        }
        if (adAvatarTv != null && adAvatarTv.getVisibility() == View.VISIBLE) {
            UIUtils.setViewVisibility(adAvatarTv, View.GONE);
        }
        if (feedVideoButtonAd != null && feedVideoButtonAd.getVisibility() == View.VISIBLE) {
            feedVideoButtonAd.hideButton();
        }

        // Video items had their digg padding, comment padding and comment background changed by
        // refreshAbstractTheme, so these restore the non-comment padding, the bottom margin and
        // the themed background.
        if (isVideoCell) {
            updateDiggPadding(layoutStyle, false);
            if (abstractCommentLayout != null && abstractCommentLayout.getVisibility() == View.VISIBLE) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) abstractCommentLayout.getLayoutParams();
                params.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.feed_item_vertical_margin);
            }
            if (commentContent != null && commentContent.getVisibility() == View.VISIBLE) {
                int padding = context.getResources().getDimensionPixelSize(R.dimen.feed_comment_padding);
                int bottomPadding = context.getResources()
                        .getDimensionPixelSize(R.dimen.feed_comment_padding_bottom);
                commentContent.setPadding(padding,
                        padding,
                        padding, bottomPadding);
                commentContent.setBackgroundResource(ThemeResources.getResId(R.drawable.comment_content_bg, appData.isVivoSupported()));
            }
        }
    }

    /**
     * Used by the waterfall style. A live article shows the live tip and icon. Otherwise a
     * positive duration is written as the label, and a zero duration leaves the previous label in
     * place; the play icon is always set.
     */
    private void bindVideoDuration() {
        if (article == null || largeVideoTime == null) {
            return;
        }
        UIUtils.setViewVisibility(largeVideoTime, View.VISIBLE);
        if (article.isLive()) {
            UIUtils.setViewVisibility(largeVideoTime, View.VISIBLE);
            largeVideoTime.setIcon(ThemeResources.getDrawable(context, R.drawable.live_video_tip, nightMode), true);
            largeVideoTime.setLabel(context.getString(R.string.live_video_tip), true);
            largeImageVideoPlay.setImageResource(ThemeResources.getResId(R.drawable.playicon_volcanolivw_selector, nightMode));
        } else {
            if (article.videoDuration > 0) {
                largeVideoTime.setLabel(MediaUtils.formatDuration(article.videoDuration), false);
                largeVideoTime.setIcon((Drawable) null, true);
            }
            if (UIUtils.isViewVisible(largeVideoTime) && largeVideoTime != null) {
                largeVideoTime.setIcon((Drawable) null, true);
            }
            largeImageVideoPlay.setImageResource(ThemeResources.getResId(R.drawable.playicon_video_selector, nightMode));
        }
    }

    private void bindWatchCount() {
        // A missing view, a missing article or a count of zero or less leaves the view as it is,
        // which is hidden unless a waterfall bind showed it.
        if (newWatchCount == null || article == null || article.videoWatchCount <= 0) {
            return;
        }
        newWatchCount.setVisibility(View.VISIBLE);
        // Counts above 9999 switch to the _wan strings with whole ten-thousands: 25300 gives 2,
        // while 9999 is shown as is. Live articles use the live variants of both strings.
        boolean isMore = article.videoWatchCount > 9999;
        String watch = context.getString(isMore ? (article.isLive() ? R.string.video_live_watch_count_wan : R.string.video_watch_count_wan)
                : (article.isLive() ? R.string.video_live_watch_count : R.string.video_watch_count),
                Integer.valueOf(isMore ? (article.videoWatchCount / 10000) : article.videoWatchCount));
        newWatchCount.setText(watch);
    }

    /**
     * Fills the large image area. Video-style items get a cover, play icon and duration chosen by
     * videoStyle and layoutStyle. Other items with a video get a duration badge. Everything else
     * only gets the image. The image height is computed once and applied to the image, the
     * related-video container and a visible cover.
     */
    private void bindContent() {
        // Read once, so a change to the flag during this bind has no effect until the next bind.
        boolean scrolling = pendingFlag.get();
        boolean isAd = feedItem.getAdId() > 0L;
        inflateLargeImage();
        largeImageLayout.setVisibility(View.VISIBLE);
        largeImageLayout.setClickable(false);
        // -1 means not yet computed. The video-cover cases set it from the screen width; all other
        // paths fall through to the cellWidth computation below. videoStyle 2, for example, keeps
        // -1 and uses cellWidth.
        int largeImageHeight = -1;

        boolean tryResume;

        if (feedItem.hasVideoStyle()) {
            largeImageLayout.setOnClickListener(videoPlayClickListener);

            switch (feedItem.videoStyle) {
                // The only video style that keeps the play button on the large image instead of
                // drawing a cover over it.
                case 2:
                    UIUtils.setViewVisibility(largeImageVideoPlay, View.VISIBLE);
                    largeImageVideoPlay.setOnClickListener(videoPlayClickListener);
                    if (article.isLive()) {
                        UIUtils.setViewVisibility(largeVideoTime, View.VISIBLE);
                        largeVideoTime.setIcon(ThemeResources.getDrawable(context, R.drawable.live_video_tip, nightMode), true);
                        largeVideoTime.setLabel(context.getString(R.string.live_video_tip), true);
                        largeImageVideoPlay.setImageResource(ThemeResources.getResId(R.drawable.playicon_volcanolivw_selector, nightMode));
                    } else {
                        if (article.videoDuration > 0) {
                            largeVideoTime.setLabel(MediaUtils.formatDuration(article.videoDuration), false);
                            largeVideoTime.setIcon((Drawable) null, true);
                        }
                        if (UIUtils.isViewVisible(largeVideoTime) && largeVideoTime != null) {
                            largeVideoTime.setIcon((Drawable) null, true);
                        }
                        largeImageVideoPlay.setImageResource(ThemeResources.getResId(R.drawable.playicon_video_selector, nightMode));
                    }
                    largeButtonAd.bindData(feedItem);
                    break;
                case 3:
                case 4:
                case 6:
                case 7:
                case 8:
                case 9:
                case 12:
                    inflateVideoCover();
                    UIUtils.setViewVisibility(videoCoverLayout, View.VISIBLE);
                    UIUtils.setTxtAndAdjustVisible(coverTitle, article.title);
                    // Sizes set here for the entity and switch-source styles are undone in
                    // resetVideoViews.
                    if (layoutStyle == ENITTY_WRAP_VIDEO_STYLE || layoutStyle == ENTITY_VIDEO_STYLE) {
                        coverTitle.setTextSize(16.0F);
                        coverTitle.setTextColor(ThemeResources.getTextColor(context,
                                R.color.ssxinzi10, nightMode));
                    } else if (layoutStyle == VIDEO_SWITCH_SOURCE_STYLE) {
                        coverTitle.setTextSize(15.0F);
                        coverTitle.setLineSpacing(UIUtils.dip2Px(context, 6.0F), 1.0F);
                    }
                    // Only the digg and entity styles show a duration on the cover, hidden when
                    // the duration is 0. Other styles hide both the cover source and the duration.
                    if (layoutStyle == DIGG_STYLE || layoutStyle == ENTITY_VIDEO_STYLE
                            || layoutStyle == ENITTY_WRAP_VIDEO_STYLE) {
                        String duration = MediaUtils.formatDuration(article.videoDuration);
                        if (article.videoDuration == 0) {
                            coverDuration.setVisibility(View.GONE);
                        } else {
                            coverDuration.setVisibility(View.VISIBLE);
                            coverDuration.setLabel(duration, true);
                        }
                        coverButtonAd.bindData(feedItem);
                    } else {
                        UIUtils.setViewVisibility(coverSource, View.GONE);
                        UIUtils.setViewVisibility(coverDuration, View.GONE);
                    }
                    // The switch-source bar shows the duration (hidden at 0), one line built as
                    // play count plus suffix, two spaces, comment count plus suffix, and the
                    // source text.
                    if (layoutStyle == VIDEO_SWITCH_SOURCE_STYLE) {
                        inflateSwitchSourceInfos();
                        videoSwitchSourceInfos.setVisibility(View.VISIBLE);
                        String duration = MediaUtils.formatDuration(article.videoDuration);
                        if (article.videoDuration == 0) {
                            switchDuration.setVisibility(View.GONE);
                        } else {
                            switchDuration.setVisibility(View.VISIBLE);
                            switchDuration.setText(duration);
                        }
                        String playCount = ViewUtils.formatCount(article.videoWatchCount);
                        String playSuffix = context.getString(R.string.video_play_prefix);
                        String commentCount = ViewUtils.formatCount(article.mCommentCount);
                        String commentSuffix = context.getString(R.string.comment_prefix);
                        switchCommentCount.setText(playCount + playSuffix + "  " + commentCount + commentSuffix);
                        UIUtils.setTxtAndAdjustVisible(switchSource, article.source);
                    }
                    // The cover background is cleared for view types other than 1; resetVideoViews
                    // restores it.
                    if (feedConfig.getViewType() != 1) {
                        videoCoverLayout.setBackgroundColor(0);
                    }

                    // Runs after the style checks, so a live article shows the live tip on the
                    // cover even in styles that just hid the duration.
                    if (article.isLive()) {
                        UIUtils.setViewVisibility(coverDuration, View.VISIBLE);
                        coverDuration.setIcon(ThemeResources.getDrawable(context, R.drawable.live_video_tip, nightMode), true);
                        coverDuration.setLabel(context.getString(R.string.live_video_tip), true);
                        coverPlayIcon.setImageResource(ThemeResources.getResId(R.drawable.playicon_volcanolivw_selector, nightMode));
                    } else {
                        if (UIUtils.isViewVisible(coverDuration)) {
                            coverDuration.setIcon((Drawable) null, true);
                        }
                        coverPlayIcon.setImageResource(ThemeResources.getResId(R.drawable.playicon_video_selector, nightMode));
                    }

                    coverPlayIcon.setOnClickListener(videoPlayClickListener);
                    largeImageHeight = MediaUtils.computeImageHeight(article.largeImage, UIUtils.getScreenWidth(context), isAd, cellPadding);
                    // For embedded ads the source text view is forced visible, with empty text
                    // when it had been hidden, so the marker icon has a view to appear on.
                    // resetVideoViews removes the icon.
                    if (hasEmbeddedAd && layoutStyle == VIDEO_SWITCH_SOURCE_STYLE) {
                        if (switchSource.getVisibility() == View.GONE) {
                            switchSource.setVisibility(View.VISIBLE);
                            switchSource.setText("");
                        }
                        switchSource.setCompoundDrawablesWithIntrinsicBounds(ThemeResources.getResId(R.drawable.spread_video, nightMode),
                                0, 0, 0);
                    }
                    break;
                case 5:
                    // cellMode 5 draws the cover without its own title, because the share layout
                    // shows the title below the image.
                    inflateVideoCover();

                    UIUtils.setViewVisibility(videoCoverLayout, View.VISIBLE);
                    if (feedConfig.getViewType() != 1) {
                        videoCoverLayout.setBackgroundColor(0);
                    }
                    coverTitle.setVisibility(View.GONE);
                    String duration = MediaUtils.formatDuration(article.videoDuration);
                    if (article.videoDuration == 0) {
                        coverDuration.setVisibility(View.GONE);
                    } else {
                        coverDuration.setVisibility(View.VISIBLE);
                        coverDuration.setLabel(duration, true);
                    }

                    if (article.isLive()) {
                        UIUtils.setViewVisibility(coverDuration, View.VISIBLE);
                        coverDuration.setIcon(ThemeResources.getDrawable(context, R.drawable.live_video_tip, nightMode), true);
                        coverDuration.setLabel(context.getString(R.string.live_video_tip), true);
                        coverPlayIcon.setImageResource(ThemeResources.getResId(R.drawable.playicon_volcanolivw_selector, nightMode));
                    } else {
                        if (UIUtils.isViewVisible(coverDuration)) {
                            coverDuration.setIcon((Drawable) null, true);
                        }
                        coverPlayIcon.setImageResource(ThemeResources.getResId(R.drawable.playicon_video_selector, nightMode));
                    }
                    largeImageHeight = MediaUtils.computeImageHeight(article.largeImage, UIUtils.getScreenWidth(context), isAd, cellPadding);
                    coverSource.setVisibility(View.GONE);

                    coverButtonAd.bindData(feedItem);
                    break;
                default:
                    break;
            }

            tryResume = true;
        } else if (article.hasVideo) {
            UIUtils.setViewVisibility(largeVideoTime, View.VISIBLE);
            if (article.videoDuration > 0) {
                largeVideoTime.setLabel(MediaUtils.formatDuration(article.videoDuration), true);
            } else {
                largeVideoTime.setLabel("", false);
                largeVideoTime.setLabelMinWidth(DimenConfig.dp20Px, true);
            }
            largeButtonAd.bindData(feedItem);

            if (article.isLive()) {
                largeVideoTime.setIcon(ThemeResources.getDrawable(context, R.drawable.live_video_tip, nightMode), true);
                largeVideoTime.setLabel(context.getString(R.string.live_video_tip), true);
                largeImageVideoPlay.setImageResource(ThemeResources.getResId(R.drawable.playicon_volcanolivw_selector, nightMode));
            } else {
                if (UIUtils.isViewVisible(largeVideoTime)) {
                    largeVideoTime.setIcon((Drawable) null, true);
                }
                largeImageVideoPlay.setImageResource(ThemeResources.getResId(R.drawable.playicon_video_selector, nightMode));
            }
            tryResume = false;
        } else {
            tryResume = false;
        }

        // Reached when no video cover branch computed a height, using cellWidth rather than the
        // screen width.
        if (largeImageHeight < 0) {
            largeImageHeight = MediaUtils.computeImageHeight(article.largeImage, cellWidth, isAd, cellPadding);
        }
        UIUtils.updateLayout(largeImage, -3, largeImageHeight);
        UIUtils.updateLayout(relatedVideoContainer, -3, largeImageHeight);
        if (videoCoverLayout != null && videoCoverLayout.getVisibility() == View.VISIBLE) {
            UIUtils.updateLayout(videoCoverLayout, -3, largeImageHeight);
        }

        // Only video-style items try to reattach a player already bound to this article. For
        // cellMode 9 in the matching category, the switch bar is shown on this cell and hidden on
        // the others. refreshAbstractTheme runs after that because it reads the bar's visibility.
        if (tryResume) {
            tryResumeVideo();
            if (StringUtils.equal(feedConfig.getCategoryName(), feedItem.impressionSuffix) && cellMode == 9) {
                UIUtils.setViewVisibility(videoSwitchInfos, View.VISIBLE);
                refreshAbstractTheme();
                divider.setVisibility(View.GONE);
                hideOtherSwitchInfos(root);
            }
        }

        ImageInfo imageInfo = article.largeImage;
        // Stores the image info on the view; refreshImage reads it back through
        // MediaUtils.getImageInfo.
        MediaUtils.setImageInfo(largeImage, imageInfo);
        // Video items span the full cell width. resetVideoViews puts these margins back for the
        // next bind.
        if (feedItem.hasVideoStyle() || cellMode == 5) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) largeImageLayout.getLayoutParams();
            lp.leftMargin = 0;
            lp.rightMargin = 0;
            lp.topMargin = 0;
        }

        // while the list is scrolling the image is loaded later
        if (!scrolling) {
            // imageLoaded is cleared after the load so that it stays true only when loading was
            // skipped for this bind.
            refreshImage();
            imageLoaded = false;
        } else {
            imageLoaded = true;
        }
    }

    @Override
    public void refreshImage() {
        // Loads only for a fully bound cell that has image info stored on the view, and clears the
        // tag_image_info tag once loading starts.
        if (bindState == 2) {
            ImageInfo imageInfo = MediaUtils.getImageInfo(largeImage);
            if (imageInfo != null) {
                if (feedItem.hasVideoStyle()) {
                    UIUtils.setViewVisibility(videoRepostInNoDigg, View.VISIBLE);
                }
                ImageInfoUtils.loadImage(largeImage, imageInfo);
                largeImage.setTag(R.id.tag_image_info, null);
            }
        }
        if (largeImage != null) {
            // Posted even when nothing was loaded, so the preload task runs after the current
            // layout pass whenever the image view exists.
            largeImage.post(new VideoPreloadTask(this));
        }
    }

    /**
     * Clears the image held through ViewUtils, then the drawable; the drawable is cleared only for
     * a non-null view.
     */
    public static void clearImage(ImageView view) {
        ViewUtils.resetImage(view);
        if (view != null)
            view.setImageDrawable(null);
    }

    /**
     * Only a fully bound cell is cleared. Video cells also hide the repost and comment buttons of
     * the no-digg row.
     */
    private void unbindImage() {
        if (bindState != 2)
            return;
        if (isVideoCell) {
            UIUtils.setViewVisibility(videoRepostInNoDigg, View.GONE);
            UIUtils.setViewVisibility(videoCommentInNoDigg, View.GONE);
        }
        clearImage(largeImage);
    }

    private void bindLayoutByStyle() {
        // Each branch inflates and fills the bottom area for one layoutStyle and attaches
        // listeners that resetVideoViews later removes.
        if (layoutStyle == NO_DIGG_STYLE) {
            infoLayout.setVisibility(View.VISIBLE);
            // The fill calls each OR their own bits into info.flags. fillSourceNameInfo skips the
            // name when the top source row is visible, which updateLayoutStyle decided just before
            // this call.
            InfoLayout.ItemInfo info = InfoLayout.ItemInfo.obtain();
            infoLayout.setDislikeOnClickListener(dislikeClickListener);
            infoLayout.setMoreActionClickListener(menuClickListener);
            fillTagInfo(info);
            fillDateInfo(info);
            fillInfo(info);
            fillCommentInfo(info);
            fillSourceNameInfo(info);
            fillRepinInfo(info);
            fillDiggInfo(info);

            infoLayout.setInfo(info);
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) infoLayout.getLayoutParams();
            // Uses the image gap because the image sits above; resetVideoViews puts the title gap
            // back.
            lp.topMargin = context.getResources().getDimensionPixelSize(R.dimen.feed_info_layout_image_gap);
        } else if (layoutStyle == DIGG_STYLE) {
            inflateDiggInfo();
            diggInfoLayout.setVisibility(View.VISIBLE);
            diggLayout.setText(ViewUtils.formatCount(article.mDiggCount));
            buryLayout.setText(ViewUtils.formatCount(article.mBuryCount));
            FeedTextUtils.bindCommentCount(coverCommentCount, article.mCommentCount);
            // Live articles hide the comment count in every style that shows one.
            UIUtils.setViewVisibility(coverCommentCount, article.isLive() ? View.GONE : View.VISIBLE);
            diggLayout.setSelected(article.mUserDigg);
            buryLayout.setSelected(article.mUserBury);
            diggLayout.setOnClickListener(actionClickListener);
            buryLayout.setOnClickListener(actionClickListener);
            coverCommentCount.setOnClickListener(actionClickListener);
            coverRepost.setOnClickListener(actionClickListener);
        } else if (layoutStyle == ENTITY_VIDEO_STYLE) {
            inflateEntity();
            entityLayout.setVisibility(View.VISIBLE);

            // Author line for the entity style: a media account shows only its name with no
            // avatar; otherwise a non-empty source avatar shows the avatar with the source text;
            // otherwise only the source text.
            MediaAccount media = article.mediaInfo;
            String avatarUrl = feedItem.sourceAvatar;
            if (media != null) {
                UIUtils.setViewVisibility(authorAvatar, View.GONE);
                UIUtils.setTxtAndAdjustVisible(authorName, media.name);
                if (authorName.getVisibility() == View.VISIBLE) {
                    authorName.setTextColor(ThemeResources.getTextColor(context, R.color.ssxinzi2_selector,
                            nightMode));
                }
            } else if (!StringUtils.isEmpty(avatarUrl)) {
                UIUtils.setViewVisibility(authorAvatar, View.VISIBLE);
                imageLoader.bindImage(authorAvatar, avatarUrl);
                UIUtils.setTxtAndAdjustVisible(authorName, article.source);
                if (authorName.getVisibility() == View.VISIBLE) {
                    authorName.setTextColor(ThemeResources.getTextColor(context, R.color.ssxinzi1_selector,
                            nightMode));
                }
            } else {
                UIUtils.setViewVisibility(authorAvatar, View.GONE);
                UIUtils.setTxtAndAdjustVisible(authorName, article.source);
                if (authorName.getVisibility() == View.VISIBLE) {
                    authorName.setTextColor(ThemeResources.getTextColor(context, R.color.ssxinzi1_selector,
                            nightMode));
                }
            }

            // When the item carries a video ad button, the digg, bury, comment and action buttons
            // give way to that button. Otherwise the interaction buttons are shown and wired.
            boolean showAdButton = feedVideoButtonAd.
                    bindAdWithItem(feedItem, article.videoButtonAd, true);

            if (!showAdButton) {
                UIUtils.setViewVisibility(authorVideoDigg, View.VISIBLE);
                UIUtils.setViewVisibility(authorVideoBury, View.VISIBLE);

                UIUtils.setViewVisibility(feedVideoButtonAd, View.GONE);

                UIUtils.setViewVisibility(authorVideoCommentCount, View.VISIBLE);
                UIUtils.setViewVisibility(authorVideoAction, View.VISIBLE);

                authorVideoDigg.setSelected(article.mUserDigg);
                UIUtils.updateLayoutMargin(authorVideoDigg, 0, 0, (int) UIUtils.dip2Px(context, 20.0F), 0);
                authorVideoBury.setSelected(article.mUserBury);

                FeedTextUtils.bindCommentCount(authorVideoCommentCount, article.mCommentCount);
                UIUtils.setViewVisibility(authorVideoCommentCount, article.isLive() ? View.GONE : View.VISIBLE);
                UIUtils.setViewVisibility(authorDivider, View.VISIBLE);

                authorVideoAction.setImageResource(ThemeResources.getResId(R.drawable.video_cover_comm_repost, nightMode));

                // Horizontal padding is 3.75% of the width: on a 1080px screen, assuming
                // getWidthFraction scales that width, that is about 40px on each side.
                int padding = UIUtils.getWidthFraction(context, 0.0375F);
                authorVideoAction.setPadding(padding, 0, padding, 0);
                UIUtils.updateLayoutMargin(authorVideoAction, 0, -3, -3, -3);

                authorVideoDigg.setOnClickListener(actionClickListener);
                authorVideoBury.setOnClickListener(actionClickListener);
                authorVideoCommentCount.setOnClickListener(actionClickListener);
                authorVideoAction.setOnClickListener(actionClickListener);

                anchorView.setOnClickListener(authorEnterClickListener);
                anchorView.setOnTouchListener(pressAlphaTouchListener);

                authorName.setOnClickListener(authorEnterClickListener);
            } else {
                UIUtils.setViewVisibility(authorVideoDigg, View.GONE);
                UIUtils.setViewVisibility(authorVideoBury, View.GONE);

                UIUtils.setViewVisibility(authorVideoCommentCount, View.GONE);
                UIUtils.setViewVisibility(authorVideoAction, View.GONE);
                UIUtils.setViewVisibility(feedVideoButtonAd, View.VISIBLE);

                // text avatar built from the first letter of the source
                if (media == null && article != null && !StringUtils.isEmpty(article.source) && StringUtils.isEmpty(avatarUrl)) {
                    UIUtils.setViewVisibility(adAvatarTv, View.VISIBLE);
                    // The first character of the source becomes a text avatar, shown only when
                    // there is no media account and no avatar url; the source was checked
                    // non-empty, so substring(0, 1) is safe.
                    UIUtils.setTextSafely(adAvatarTv, article.source.substring(0, 1));
                    FeedTextUtils.setSourceIconStyle(adAvatarTv, feedItem.sourceIconStyle);
                }
                anchorView.setOnClickListener(authorEnterClickListener);
                anchorView.setOnTouchListener(pressAlphaTouchListener);

                authorName.setOnClickListener(authorEnterClickListener);
            }

            // The divider becomes a full-width bar, 5dp or 11dp tall by setting, with 0.5dp
            // padding above and below the image. resetVideoViews returns it to a thin line.
            UIUtils.updateLayoutMargin(divider, 0, -3, 0, -3);
            if (appData.getAppSettings().isVideoCellChange()) {
                UIUtils.updateLayout(divider, -3, (int) UIUtils.dip2Px(context, 5.0F));
            } else {
                UIUtils.updateLayout(divider, -3, (int) UIUtils.dip2Px(context, 11.0F));
            }
            divider.setBackgroundResource(ThemeResources.getResId(R.color.ssxinxian1, nightMode));
            divider.setImageResource(ThemeResources.getResId(R.color.ssxinmian3, nightMode));
            int dpToPx5 = (int) UIUtils.dip2Px(context, 0.5F);
            divider.setPadding(0, dpToPx5, 0, dpToPx5);

        } else if (layoutStyle == ENITTY_WRAP_VIDEO_STYLE) {
            inflateEntity();
            entityLayout.setVisibility(View.VISIBLE);

            // The wrap style checks sources in a different order from the entity style: the item's
            // source avatar first, then the media account's avatar and name, then the bare source.
            MediaAccount media = article.mediaInfo;
            String avatarUrl = feedItem.sourceAvatar;

            if (!StringUtils.isEmpty(avatarUrl)) {
                UIUtils.setViewVisibility(authorAvatar, View.VISIBLE);
                imageLoader.bindImage(authorAvatar, avatarUrl);
                UIUtils.setTxtAndAdjustVisible(authorName, article.source);
                if (authorName.getVisibility() == View.VISIBLE) {
                    authorName.setTextColor(ThemeResources.getTextColor(context, R.color.ssxinzi1_selector,
                            nightMode));
                }
            } else if (media != null) {
                String avatar = media.avatarUrl;
                if (!StringUtils.isEmpty(avatar)) {
                    UIUtils.setViewVisibility(authorAvatar, View.VISIBLE);
                    imageLoader.bindImage(authorAvatar, avatar);
                } else {
                    UIUtils.setViewVisibility(authorAvatar, View.GONE);
                }

                UIUtils.setTxtAndAdjustVisible(authorName, media.name);
                if (authorName.getVisibility() == View.VISIBLE) {
                    authorName.setTextColor(ThemeResources.getTextColor(context, R.color.ssxinzi1_selector,
                            nightMode));
                }
            } else {
                UIUtils.setViewVisibility(authorAvatar, View.GONE);
                UIUtils.setTxtAndAdjustVisible(authorName, article.source);
                if (authorName.getVisibility() == View.VISIBLE) {
                    authorName.setTextColor(ThemeResources.getTextColor(context, R.color.ssxinzi1_selector,
                            nightMode));
                }
            }

            // A non-empty label is shown in videoType, and the author name is capped at 85dp to
            // leave room for it.
            if (!StringUtils.isEmpty(feedItem.label)) {
                authorName.setMaxWidth((int) (UIUtils.dip2Px(context, 85.0F)));
                UIUtils.setViewVisibility(this.videoType, View.VISIBLE);
                FeedTextUtils.bindLabel(context, videoType, feedItem.labelStyle, 3, feedItem.label, R.drawable.label_bg);
            } else if (!StringUtils.isEmpty(feedItem.label)) {
                authorName.setMaxWidth((int) (UIUtils.dip2Px(context, 85.0F)));
                UIUtils.setViewVisibility(this.videoType, View.VISIBLE);
                FeedTextUtils.bindLabel(context, videoType, feedItem.labelStyle, 3, feedItem.label, R.drawable.label_bg);
            } else {
                UIUtils.setViewVisibility(this.videoType, View.GONE);
            }
            boolean showAdButton = feedVideoButtonAd.
                    bindAdWithItem(feedItem, article.videoButtonAd, true);
            if (!showAdButton) {
                UIUtils.setViewVisibility(authorVideoDigg, View.VISIBLE);
                UIUtils.setViewVisibility(authorVideoBury, View.GONE);

                FeedTextUtils.bindCommentCount(authorVideoCommentCount, article.mCommentCount);
                UIUtils.setViewVisibility(authorVideoCommentCount, article.isLive() ? View.GONE : View.VISIBLE);
                UIUtils.setViewVisibility(authorDivider, View.GONE);
                UIUtils.setViewVisibility(authorVideoCommentCount, View.VISIBLE);
                UIUtils.setViewVisibility(authorVideoAction, View.VISIBLE);
                UIUtils.setViewVisibility(feedVideoButtonAd, View.GONE);

                authorVideoAction.setImageResource(ThemeResources.getResId(R.drawable.more_video_selector, nightMode));
                int paddingLeft = UIUtils.getWidthFraction(context, 0.015625F);
                int paddingRight = UIUtils.getWidthFraction(context, 0.046875F);
                authorVideoAction.setPadding(paddingLeft, 0, paddingRight, 0);
                UIUtils.updateLayoutMargin(authorVideoAction, (int) UIUtils.dip2Px(context, 3.0F), -3, -3, -3);

                authorVideoCommentCount.setOnClickListener(actionClickListener);
                authorVideoAction.setOnClickListener(actionClickListener);

                anchorView.setOnClickListener(authorEnterClickListener);
                anchorView.setOnTouchListener(pressAlphaTouchListener);

                authorName.setOnClickListener(authorEnterClickListener);

                authorVideoDigg.setSelected(article.mUserDigg);
                // The raw count is used here, not ViewUtils.formatCount as in the other styles.
                authorVideoDigg.setText(String.valueOf(article.mDiggCount));
                UIUtils.updateLayoutMargin(authorVideoDigg, 0, 0, (int) UIUtils.dip2Px(context, 12.0F), 0);
                authorVideoDigg.setOnClickListener(actionClickListener);
            } else {
                if (media == null && article != null && !StringUtils.isEmpty(article.source) && StringUtils.isEmpty(avatarUrl)) {
                    UIUtils.setViewVisibility(adAvatarTv, View.VISIBLE);
                    UIUtils.setTextSafely(adAvatarTv, article.source.substring(0, 1));
                    FeedTextUtils.setSourceIconStyle(adAvatarTv, feedItem.sourceIconStyle);
                }

                // When an ad button is shown and the item has no label, videoType shows a fixed
                // literal label text instead.
                if (StringUtils.isEmpty(feedItem.label)) {
                    UIUtils.setViewVisibility(videoType, View.VISIBLE);
                    FeedTextUtils.bindLabel(context,
                            videoType,
                            feedItem.labelStyle, 3, "\u5e7f\u544a", R.drawable.label_bg);
                }

                // With the interaction buttons hidden the name may use up to 150dp, and both the
                // avatar and the name open the item instead of the author page.
                authorName.setMaxWidth((int) (UIUtils.dip2Px(context, 150.0F)));

                UIUtils.setViewVisibility(authorVideoDigg, View.GONE);
                UIUtils.setViewVisibility(authorVideoBury, View.GONE);
                UIUtils.setViewVisibility(authorVideoCommentCount, View.GONE);
                UIUtils.setViewVisibility(authorDivider, View.GONE);
                UIUtils.setViewVisibility(authorVideoAction, View.GONE);
                UIUtils.setViewVisibility(feedVideoButtonAd, View.VISIBLE);
                anchorView.setOnClickListener(itemClickListener);
                authorName.setOnClickListener(itemClickListener);
            }
            UIUtils.updateLayoutMargin(divider, 0, -3, 0, -3);

            if (appData.getAppSettings().isVideoCellChange()) {
                UIUtils.updateLayout(divider, -3, (int) UIUtils.dip2Px(context, 5.0F));
            } else {
                UIUtils.updateLayout(divider, -3, (int) UIUtils.dip2Px(context, 11.0F));
            }
            divider.setBackgroundResource(ThemeResources.getResId(R.color.ssxinxian1, nightMode));
            divider.setImageResource(ThemeResources.getResId(R.color.ssxinmian3, nightMode));
            int dpToPx5 = (int) UIUtils.dip2Px(context, 0.5F);
            divider.setPadding(0, dpToPx5, 0, dpToPx5);
        } else if (layoutStyle == RIGHT_TITLE_STYLE) {
            inflateNoDiggInfo();
            noDiggInfoLayout.setVisibility(View.VISIBLE);
            videoSourceInNoDigg.setText(article.source);
            videoDurationInNoDigg.setText(MediaUtils.formatDuration(article.videoDuration));
            UIUtils.setViewVisibility(coverSource, View.GONE);
            UIUtils.setViewVisibility(coverDuration, View.GONE);
            FeedTextUtils.bindCommentCount(videoCommentInNoDigg, article.mCommentCount);
            UIUtils.setViewVisibility(videoCommentInNoDigg, article.isLive() ? View.GONE : View.VISIBLE);
            videoCommentInNoDigg.setOnClickListener(actionClickListener);
            videoRepostInNoDigg.setOnClickListener(actionClickListener);
        } else if (layoutStyle == VIDEO_WITH_SHARE_STYLE) {
            inflateVideoWithShare();
            moreCommentsHolder.rootView.setVisibility(View.VISIBLE);
            UIUtils.setTxtAndAdjustVisible(moreCommentsHolder.titleView, article.title);
            // The title is disabled once the article has a read timestamp, as the other title
            // views do.
            moreCommentsHolder.titleView.setEnabled(article.mReadTimestamp <= 0L);
            moreCommentsHolder.diggLayout.setText(ViewUtils.formatCount(article.mDiggCount));
            moreCommentsHolder.buryLayout.setText(ViewUtils.formatCount(article.mBuryCount));
            FeedTextUtils.bindCommentCount(moreCommentsHolder.commentText, article.mCommentCount);
            UIUtils.setViewVisibility(moreCommentsHolder.commentText, article.isLive() ? View.GONE : View.VISIBLE);
            moreCommentsHolder.diggLayout.setSelected(article.mUserDigg);
            moreCommentsHolder.buryLayout.setSelected(article.mUserBury);
            moreCommentsHolder.diggLayout.setOnClickListener(actionClickListener);
            moreCommentsHolder.buryLayout.setOnClickListener(actionClickListener);
            moreCommentsHolder.commentWrapper.setOnClickListener(actionClickListener);
            moreCommentsHolder.moreButton.setOnClickListener(actionClickListener);

            // Adds one text view per comment with non-empty text, read as "name:  text" with the
            // name prefix colored. For name "ab" and text "hi" the view reads "ab:  hi" and the
            // span covers characters 0 to 5. Comments without a name show only their text.
            if (article.comments != null && article.comments.size() > 0) {
                moreCommentsHolder.commentsWrapper.setVisibility(View.VISIBLE);
                moreCommentsHolder.commentsWrapper.setOnClickListener(actionClickListener);
                for (CommentItem item : article.comments) {
                    if (item != null && !StringUtils.isEmpty(item.text)) {
                        TextView textView = FeedCellViewHolder.MoreCommentsHolder.obtainCommentView(context);
                        SpannableStringBuilder builder = new SpannableStringBuilder();
                        if (!StringUtils.isEmpty(item.userName)) {
                            String content = item.userName + ":  ";
                            builder.append(content);
                            // A single span object is created on first use and then shared by
                            // every comment built by this cell.
                            if (titleColorSpan == null) {
                                titleColorSpan = new ForegroundColorSpan(
                                        ThemeResources.getColor(context, R.color.ssxinzi5, nightMode));
                            }
                            builder.setSpan(titleColorSpan, 0, content.length(),
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        builder.append(item.text);

                        textView.setText(builder);
                        moreCommentsHolder.commentsWrapper.addView(textView);
                        moreCommentsHolder.commentViews.add(textView);
                    }
                }
            } else {
                moreCommentsHolder.commentsWrapper.setVisibility(View.GONE);
            }
            // Only hides the holder's dividers; nothing in this class shows them again.
            if (feedItem.hideDivider) {
                moreCommentsHolder.dividerSpace.setVisibility(View.GONE);
                moreCommentsHolder.dividerLine.setVisibility(View.GONE);
            }
        } else if (layoutStyle == VIDEO_SWITCH_SOURCE_STYLE) {
            inflateVideoSwitchInfos();

            MediaAccount media = article.mediaInfo;
            // With a media account, the avatar (when present) and name open the author page.
            // Without one, the source text shows and the name area gets no listener.
            if (media != null) {
                String avatar = media.avatarUrl;
                if (!StringUtils.isEmpty(avatar)) {
                    UIUtils.setViewVisibility(switchAvatar, View.VISIBLE);
                    imageLoader.bindImage(switchAvatar, avatar);
                } else {
                    UIUtils.setViewVisibility(switchAvatar, View.GONE);
                }

                UIUtils.setTxtAndAdjustVisible(switchName, media.name);
                headNameInfos.setOnClickListener(authorEnterClickListener);
            } else {
                UIUtils.setViewVisibility(switchAvatar, View.GONE);
                UIUtils.setTxtAndAdjustVisible(switchName, article.source);
                headNameInfos.setOnClickListener(null);
            }

            switchVideoDigg.setSelected(article.mUserDigg);
            switchVideoBury.setSelected(article.mUserBury);
            switchVideoDigg.setText(ViewUtils.formatCount(article.mDiggCount));
            switchVideoBury.setText(ViewUtils.formatCount(article.mBuryCount));
            switchVideoCommentCount.setLabel(ViewUtils.formatCount(article.mCommentCount), true);
            UIUtils.setViewVisibility(switchVideoCommentCount, article.isLive() ? View.GONE : View.VISIBLE);

            switchVideoDigg.setOnClickListener(actionClickListener);
            switchVideoBury.setOnClickListener(actionClickListener);
            switchVideoCommentCount.setOnClickListener(actionClickListener);
            switchVideoAction.setOnClickListener(actionClickListener);
            // Hidden at this point; bindContent, which runs after this method, shows it again for
            // cellMode 9 in the matching category.
            videoSwitchInfos.setVisibility(View.GONE);

            // A 2dp full-width bar; hideOtherSwitchInfos gives other cells the same divider.
            UIUtils.updateLayoutMargin(divider, 0, -3, 0, -3);
            UIUtils.updateLayout(divider, -3, (int) UIUtils.dip2Px(context, 2.0F));
            divider.setBackgroundResource(ThemeResources.getResId(R.color.ssxinmian4, nightMode));
        } else if (layoutStyle == VIDEO_WATERFALL_STYLE) {
            inflateVideoWithShare();

            MediaAccount media = article.mediaInfo;
            String avatarUrl = feedItem.sourceAvatar;

            // Waterfall avatar order: the item's source avatar, then the media avatar with the
            // media name, then the source text. The text avatar is hidden whenever an image avatar
            // is bound.
            if (!StringUtils.isEmpty(avatarUrl)) {
                UIUtils.setViewVisibility(newAuthorAvatar, View.VISIBLE);
                UIUtils.setViewVisibility(newAdAvatarTv, View.GONE);
                imageLoader.bindImage(newAuthorAvatar, avatarUrl);
                UIUtils.setTxtAndAdjustVisible(newUserName, article.source);
            } else if (media != null) {
                String avatar = media.avatarUrl;
                if (!StringUtils.isEmpty(avatar)) {
                    UIUtils.setViewVisibility(newAuthorAvatar, View.VISIBLE);
                    UIUtils.setViewVisibility(newAdAvatarTv, View.GONE);
                    imageLoader.bindImage(newAuthorAvatar, avatar);
                    UIUtils.setTxtAndAdjustVisible(newUserName, media.name);
                } else {
                    UIUtils.setViewVisibility(newAuthorAvatar, View.GONE);
                    UIUtils.setTxtAndAdjustVisible(newUserName, media.name);
                }
            } else {
                UIUtils.setViewVisibility(newAuthorAvatar, View.GONE);
                UIUtils.setTxtAndAdjustVisible(newUserName, article.source);
            }

            // The duration, watch count and comment count below the cover are filled only for this
            // style.
            bindVideoDuration();
            bindWatchCount();
            updateDiggBottom();

            if (newActionMore != null) {
                newActionMore.setOnClickListener(actionClickListener);
            }
            if (newAuthorAvatar != null) {
                newAuthorAvatar.setOnClickListener(authorEnterClickListener);
            }

            boolean showAdButton = newFeedVideoButtonAd.
                    bindAdWithItem(feedItem, article.videoButtonAd, true);

            // An ad button replaces the comment, digg and more-action buttons and may add a text
            // avatar from the first character of the source, as in the entity styles.
            if (showAdButton) {
                UIUtils.setViewVisibility(newFeedVideoButtonAd, View.VISIBLE);

                UIUtils.setViewVisibility(newCommentIcon, View.GONE);
                UIUtils.setViewVisibility(newVideoDigg, View.GONE);
                UIUtils.setViewVisibility(newActionMore, View.GONE);

                if (media == null && article != null && !StringUtils.isEmpty(article.source) && StringUtils.isEmpty(avatarUrl)) {
                    UIUtils.setViewVisibility(newAdAvatarTv, View.VISIBLE);
                    UIUtils.setTextSafely(newAdAvatarTv, article.source.substring(0, 1));
                    FeedTextUtils.setSourceIconStyle(newAdAvatarTv, feedItem.sourceIconStyle);
                    UIUtils.setViewVisibility(newAuthorAvatar, View.GONE);
                } else {
                    UIUtils.setViewVisibility(newAdAvatarTv, View.GONE);
                }
                UIUtils.setTxtAndAdjustVisible(newUserName, article.source);

                if (!StringUtils.isEmpty(feedItem.label)) {
                    UIUtils.setViewVisibility(newVideoType, View.VISIBLE);
                    FeedTextUtils.bindLabel(context, newVideoType, feedItem.labelStyle, 3, feedItem.label, R.drawable.label_bg);
                } else if (!StringUtils.isEmpty(feedItem.label)) {
                    UIUtils.setViewVisibility(newVideoType, View.VISIBLE);
                    FeedTextUtils.bindLabel(context, newVideoType, feedItem.labelStyle, 3, feedItem.label, R.drawable.label_bg);
                } else {
                    UIUtils.setViewVisibility(newVideoType, View.GONE);
                }
            } else {
                UIUtils.setViewVisibility(newFeedVideoButtonAd, View.GONE);

                UIUtils.setViewVisibility(newCommentIcon, View.VISIBLE);
                UIUtils.setViewVisibility(newVideoDigg, View.VISIBLE);
                UIUtils.setViewVisibility(newActionMore, View.VISIBLE);

                UIUtils.setViewVisibility(newVideoType, View.GONE);
            }
        }

        // Repeats the waterfall cleanup for every other style, so views left over from an earlier
        // waterfall bind of this cell stay hidden.
        if (!appData.getAbSettings().isNewFeedVideoStyleEnable() || layoutStyle != VIDEO_WATERFALL_STYLE) {
            UIUtils.setViewVisibility(newWatchCount, View.GONE);
            UIUtils.setViewVisibility(newWatchCount, View.GONE);
            UIUtils.setViewVisibility(newAuthorAvatar, View.GONE);
            UIUtils.setViewVisibility(feedShareView, View.GONE);
            UIUtils.setViewVisibility(newCommentIcon, View.GONE);

            UIUtils.setViewVisibility(newFeedVideoButtonAd, View.GONE);
            UIUtils.setViewVisibility(newAdAvatarTv, View.GONE);
            UIUtils.setViewVisibility(newVideoType, View.GONE);
        }
    }

    /**
     * Every digg and bury layout that exists gets the shared animation view, and the bury layouts
     * also get the pressed and normal bury images. Layouts never inflated stay null and are
     * skipped.
     */
    private void bindDiggAnimation() {
        if (moreCommentsHolder != null && moreCommentsHolder.diggLayout != null) {
            moreCommentsHolder.diggLayout.setDiggAnimationView(diggAnimationView);
        }
        if (moreCommentsHolder != null && moreCommentsHolder.buryLayout != null) {
            moreCommentsHolder.buryLayout.setDiggAnimationView(diggAnimationView);
            moreCommentsHolder.buryLayout.setImageResourcesAnimated(R.drawable.digdown_video_pressed, R.drawable.digdown_video_normal, appData.isVivoSupported());
        }
        if (diggLayout != null) {
            diggLayout.setDiggAnimationView(diggAnimationView);
        }
        if (buryLayout != null) {
            buryLayout.setDiggAnimationView(diggAnimationView);
            buryLayout.setImageResourcesAnimated(R.drawable.digdown_video_pressed, R.drawable.digdown_video_normal, appData.isVivoSupported());
        }
        if (authorVideoDigg != null) {
            authorVideoDigg.setDiggAnimationView(diggAnimationView);
        }
        if (authorVideoBury != null) {
            authorVideoBury.setDiggAnimationView(diggAnimationView);
            authorVideoBury.setImageResourcesAnimated(R.drawable.digdown_video_pressed, R.drawable.digdown_video_normal, appData.isVivoSupported());
        }
        if (switchVideoDigg != null) {
            switchVideoDigg.setDiggAnimationView(diggAnimationView);
        }
        if (switchVideoBury != null) {
            switchVideoBury.setDiggAnimationView(diggAnimationView);
            switchVideoBury.setImageResourcesAnimated(R.drawable.digdown_video_pressed, R.drawable.digdown_video_normal, appData.isVivoSupported());
        }
        if (newVideoDigg != null) {
            newVideoDigg.setDiggAnimationView(diggAnimationView);
        }
    }

    private void fixCommentMargin() {
        // When the abstract is hidden but the comment is shown, the comment's top margin drops to
        // 0; hideComments restores the gap. abstractText and commentContent are assumed present
        // whenever the abstract layout is.
        if (abstractCommentLayout != null && abstractCommentLayout.getVisibility() != View.GONE
                && abstractText.getVisibility() == View.GONE && commentContent.getVisibility() == View.VISIBLE) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) commentContent.getLayoutParams();
            params.topMargin = 0;
        }
    }

    /**
     * Undoes bindSummary and refreshAbstractTheme: restores the comment's top gap when the margin
     * above was dropped, then hides the layout and detaches the comment listener.
     */
    private void hideComments() {
        if (abstractCommentLayout == null || abstractCommentLayout.getVisibility() == View.GONE)
            return;
        if (abstractText.getVisibility() == View.GONE && commentContent.getVisibility() == View.VISIBLE) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) commentContent.getLayoutParams();
            params.topMargin = context.getResources().getDimensionPixelSize(R.dimen.feed_item_abstract_comment_gap);
        }
        abstractCommentLayout.setVisibility(View.GONE);
        commentContent.setOnClickListener(null);
    }

    private void bindLikeView() {
        // Only entityStyle 1 or 2 shows the row. Because bindState is already 2 during
        // updateDivider, the row appears only with NO_DIGG_STYLE.
        if (article.entityStyle > 0 && article.entityStyle <= 2
                && (bindState != 2 || layoutStyle == NO_DIGG_STYLE)) {
            inflateEntity();
            entityLayout.setVisibility(View.VISIBLE);
            // Style 1 shows only the arrow. Style 2 shows a like button that is selected, with the
            // liked text, when entityFollowed is above 0.
            switch (article.entityStyle) {
                case 1:
                    entityDivider.setVisibility(View.GONE);
                    entityLike.setVisibility(View.GONE);
                    entityArrow.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    entityDivider.setVisibility(View.VISIBLE);
                    entityLike.setVisibility(View.VISIBLE);
                    entityArrow.setVisibility(View.GONE);
                    boolean liked = article.entityFollowed > 0;
                    entityLike.setSelected(liked);
                    entityLike.setText(liked ? R.string.liked : R.string.like);
                    entityLike.setOnClickListener(likeClickListener);
                    break;
                default:
                    break;
            }
            // isShown on the item makes the "list_show" event fire once per item, even when the
            // cell is bound to it again.
            if (!feedItem.isShown) {
                EventLogger2.onEvent(context, "like", "list_show", article.mGroupId, 0L, refreshVideoCoverTheme());
                feedItem.isShown = true;
            }
            CharSequence text = highlightKeywords(context, article.entityText, article.entityMark,
                    R.color.ssxinzi5,
                    appData.isVivoSupported());
            entityDesc.setText(text);
            entityLayout.setOnClickListener(itemOpenClickListener);
        }
    }

    /**
     * While the entity row is visible, the row directly above it, either the abstract and comment
     * layout or the info layout, loses its bottom margin. resetBottomMargin restores it.
     */
    private void adjustBottomMargin() {
        if (entityLayout == null || entityLayout.getVisibility() == View.GONE)
            return;

        if (abstractCommentLayout != null && abstractCommentLayout.getVisibility() == View.VISIBLE) {
            UIUtils.updateLayoutMargin(abstractCommentLayout, -3, -3, -3, 0);
        } else if (infoLayout != null && infoLayout.getVisibility() == View.VISIBLE) {
            UIUtils.updateLayoutMargin(infoLayout, -3, -3, -3, 0);
        }
    }

    /**
     * unbind calls this before hideComments and hideLikeView, because it decides what to restore
     * from their visibility and would find nothing once they are hidden.
     */
    private void resetBottomMargin() {
        if (entityLayout == null || entityLayout.getVisibility() == View.GONE)
            return;

        if (abstractCommentLayout != null && abstractCommentLayout.getVisibility() == View.VISIBLE) {
            UIUtils.updateLayoutMargin(abstractCommentLayout, -3, -3, -3, context.getResources().getDimensionPixelSize(R.dimen.feed_item_vertical_margin));
        } else if (infoLayout != null && infoLayout.getVisibility() == View.VISIBLE) {
            UIUtils.updateLayoutMargin(infoLayout, -3, -3, -3, context.getResources().getDimensionPixelOffset(R.dimen.feed_info_layout_margin_bottom));
        }
    }

    /**
     * Returns at once when the row was never inflated or is already hidden; otherwise detaches
     * both listeners and hides it.
     */
    private void hideLikeView() {
        if (entityLayout == null || entityLayout.getVisibility() == View.GONE)
            return;
        entityLayout.setOnClickListener(null);
        entityLike.setOnClickListener(null);
        entityLayout.setVisibility(View.GONE);
    }

    @Override
    public void fillSourceInfo(InfoLayout.ItemInfo info) {
        // Nothing is filled inside FavoriteActivity, not even the superclass source info.
        if (context instanceof FavoriteActivity)
            return;

        boolean isRepin = article != null && article.mUserRepin;

        String suffix = null;
        int style = 0;
        // A repinned article gets the collected label with style 12. Otherwise the superclass
        // fills the info first, and a recommend label (style 11) or hot label (style 10) is added
        // only when no title flag 0x20 is set yet and isFirstStyle() holds.
        if (isRepin) {
            suffix = context.getResources().getString(R.string.collected_article);
            style = 12;
        } else {
            super.fillSourceInfo(info);

            if ((info.flags & 0x20) > 0 || !isFirstStyle()) {
                return;
            }

            if (feedItem.isRecommend()) {
                suffix = context.getResources().getString(R.string.recommend_article);
                style = 11;
            } else if (feedItem.isHot()) {
                suffix = context.getResources().getString(R.string.hot_article);
                style = 10;
            }
        }

        if (!StringUtils.isEmpty(suffix)) {
            info.flags |= 0x20;
            info.title = suffix;
            info.style = style;
        }
    }

    private void bindSummary() {
        // The abstract is considered only for main-style items without a video style and with
        // videoStyle other than 5.
        if (article != null && isMainStyle() && !feedItem.hasVideoStyle() && feedItem.videoStyle != 5) {
            String content;
            // keywords only appear in the abstract, not in the title
            boolean hasAbstractKeywords = (feedItem.tagIds == null || feedItem.tagIds.length == 0)
                    && feedItem.abstractTagIds != null && feedItem.abstractTagIds.length > 0;

            if (!appData.isShowAbstractAlways() && !hasAbstractKeywords && !feedItem.showAbstract) {
                content = null;
            } else {
                content = article.abstractText;
            }

            if (!StringUtils.isEmpty(content)) {
                inflateAbstractComment();
                abstractCommentLayout.setVisibility(View.VISIBLE);
                abstractText.setText(highlightKeywords(context, content, feedItem.abstractTagIds, appData.isVivoSupported()));

                // The abstract is disabled once the article has a read timestamp.
                boolean enableReadIndicator = true;
                if (article.mReadTimestamp > 0L)
                    enableReadIndicator = false;

                abstractText.setEnabled(enableReadIndicator);
                UIUtils.setViewVisibility(abstractText, View.VISIBLE);
            } else {
                UIUtils.setViewVisibility(abstractText, View.GONE);
            }
        } else {
            UIUtils.setViewVisibility(abstractText, View.GONE);
        }
    }

    public void updateDiggBottom() {
        if (newCommentIcon == null)
            return;

        // A count of 0 still shows "0"; only a negative count or a missing article hides the icon.
        if (article != null && article.mCommentCount >= 0) {
            UIUtils.setViewVisibility(newCommentIcon, View.VISIBLE);
            newCommentIcon.setText("" + article.mCommentCount);
        } else {
            UIUtils.setViewVisibility(newCommentIcon, View.GONE);
        }
        newCommentIcon.setOnClickListener(commentClickListener);
    }

    /**
     * Shows the top comment of the article under the abstract.
     */
    void refreshAbstractTheme() {
        if (isSimpleStyle() && cellMode != 5
                && (cellMode != 9 || videoSwitchInfos != null && videoSwitchInfos.getVisibility() != View.GONE)
                && (entityLayout == null || entityLayout.getVisibility() != View.VISIBLE)) {
            boolean isNight = appData.isVivoSupported();
            if (article.comment == null) {
                UIUtils.setViewVisibility(commentContent, View.GONE);
            } else {
                inflateAbstractComment();
                commentContent.setOnClickListener(commentClickListener);
                abstractCommentLayout.setVisibility(View.VISIBLE);
                UIUtils.setViewVisibility(commentContent, View.VISIBLE);
                commentContent.setOnClickListener(commentClickListener);
                CommentItem comment = article.comment;
                // Builds "name", an optional "v" for verified users, ": ", then the text. For name
                // "ab", verified, and text "hi" this gives "abv: hi": characters 0 to 2 get the
                // name color and the icon span replaces character 2.
                StringBuilder builder = new StringBuilder();
                int nameStart;
                int nameEnd;
                if (!StringUtils.isEmpty(comment.userName)) {
                    nameStart = builder.length();
                    builder.append(comment.userName);
                    nameEnd = builder.length();
                    if (comment.userVerified) {
                        builder.append("v");
                    }
                    builder.append(": ");
                } else {
                    // Without a name, nameEnd stays 0, so no span is applied and no "v" is added
                    // even for a verified user.
                    nameEnd = 0;
                    nameStart = 0;
                }
                if (comment.text != null) {
                    builder.append(comment.text);
                }
                if (nameEnd > 0) {
                    SpannableString text = new SpannableString(builder.toString());
                    text.setSpan(new ForegroundColorSpan(resources.getColor(ThemeResources.getResId(R.color.ssxinzi5, isNight))),
                            nameStart, nameEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    if (comment.userVerified) {
                        // replaces the "v" placeholder with the verified icon
                        text.setSpan(new BoundedImageSpan(context,
                                ThemeResources.getResId(R.drawable.vicon_review_textpage, isNight), 1), nameEnd, nameEnd + 1,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    commentContent.setText(text);
                } else {
                    commentContent.setText(builder.toString());
                }
                // Read articles get the disabled text color and unread ones the normal color.
                boolean unread = article.mReadTimestamp <= 0L;
                commentContent.setTextColor(context.getResources()
                        .getColor(unread ? ThemeResources.getResId(R.color.ssxinzi1, isNight)
                                : ThemeResources.getResId(R.color.ssxinzi1_disable, isNight)));
                // Video items drop the comment's padding, background and bottom margin and use the
                // with-comment digg padding; resetVideoViews restores all of these.
                if (bindState == 2 && feedItem.hasVideoStyle()) {
                    updateDiggPadding(layoutStyle, true);
                    int bottomPadding = context.getResources()
                            .getDimensionPixelSize(R.dimen.feed_comment_video_padding_bottom);
                    commentContent.setPadding(0, 0, 0, bottomPadding);
                    commentContent.setBackgroundResource(0);
                    ((ViewGroup.MarginLayoutParams) abstractCommentLayout.getLayoutParams()).bottomMargin = 0;
                }
            }
        } else {
            UIUtils.setViewVisibility(commentContent, View.GONE);
        }
    }

    /**
     * Extra parameters of the like event.
     */
    JSONObject refreshVideoCoverTheme() {
        JSONObject object = new JSONObject();
        try {
            object.put("source", feedConfig.getCategoryName());
            object.put("like", article.entityStyle == 2 ? 1 : 0);
            object.put("item_id", article.mItemId);
            object.put("keyword", article.entityWord);
        } catch (JSONException e) {
            Logger.logException(e);
        }
        return object;
    }

    /**
     * Only the digg and right-title styles have rows to pad; every other style leaves views
     * untouched. Only the bottom padding changes, to the with-comment or the normal dimension, and
     * null views are skipped.
     */
    private void updateDiggPadding(int style, boolean withComment) {
        View[] views;
        if (style == DIGG_STYLE) {
            views = new View[]{diggLayout, buryLayout};
        } else if (style == RIGHT_TITLE_STYLE) {
            views = new View[]{videoSourceInNoDigg, videoDurationInNoDigg, videoCommentInNoDigg, videoRepostInNoDigg};
        } else {
            views = null;
        }
        if (views != null && views.length != 0) {
            int bottomPadding = withComment ? context.getResources().getDimensionPixelSize(R.dimen.video_digg_padding_bottom_with_comment)
                    : context.getResources().getDimensionPixelSize(R.dimen.video_digg_padding_bottom_normal);
            for (View view : views) {
                if (view != null) {
                    int paddingLeft = view.getPaddingLeft();
                    int paddingRight = view.getPaddingRight();
                    view.setPadding(paddingLeft, view.getPaddingTop(), paddingRight, bottomPadding);
                }
            }
        }
    }

    private void fillSourceNameInfo(InfoLayout.ItemInfo info) {
        // The source name goes into the info row only for items without a video style that show
        // source info, and only when the top source row is hidden, so a source is never shown
        // twice.
        if (!feedItem.hasVideoStyle() && feedItem.showSourceInfo() && !UIUtils.isViewVisible(this.topSourceLayout)) {
            String source = StringUtils.trimString(article.source);
            // feedType 4 replaces the source with the detail-count prefix and the item's
            // goDetailCount.
            if (feedType == 4) {
                source = context.getString(R.string.pgc_detail_count_prefix) + String.valueOf(feedItem.goDetailCount);
            }
            if (source != null && !StringUtils.isEmpty(source.trim())) {
                // The avatar comes from the media account first, then from the item's source
                // avatar. Flag 0x80 marks the avatar part and flag 1 the name.
                if (feedItem.showSourceAvatar()) {
                    MediaAccount media = article.mediaInfo;
                    if (media != null && !StringUtils.isEmpty(media.avatarUrl)) {
                        info.avatarUrl = StringUtils.trimString(media.avatarUrl);
                    } else if (!StringUtils.isEmpty(feedItem.sourceAvatar)) {
                        info.avatarUrl = StringUtils.trimString(feedItem.sourceAvatar);
                    }
                    info.badgeStyle = feedItem.sourceIconStyle;
                    info.flags |= 0x80;
                }
                info.flags |= 1;
                info.name = source;
            }
        }
    }

    /**
     * Returns false and leaves the layout untouched when any view is missing, and hides the layout
     * when no source text can be found. The source falls back to the media name, and the avatar
     * falls back to the item's source avatar. Without an avatar, the first character of the source
     * is shown as text.
     */
    private boolean bindSourceInfo(ViewGroup layout, ForeGroundImageView icon, TextView iconText, TextView sourceText) {
        if (icon == null || iconText == null || sourceText == null || layout == null) {
            return false;
        }
        String avatar = null;
        String source = StringUtils.trimString(article.source);
        MediaAccount media = article.mediaInfo;
        if (media != null) {
            avatar = StringUtils.trimString(media.avatarUrl);
            if (StringUtils.isEmpty(source)) {
                source = StringUtils.trimString(media.name);
            }
        }
        if (StringUtils.isEmpty(source)) {
            layout.setVisibility(View.GONE);
            return false;
        }
        if (StringUtils.isEmpty(avatar)) {
            avatar = StringUtils.trimString(feedItem.sourceAvatar);
        }
        layout.setVisibility(View.VISIBLE);
        // The row is clickable only when the item has a source url to open.
        boolean clickable = !StringUtils.isEmpty(feedItem.sourceOpenUrl);
        layout.setOnClickListener(clickable ? sourceClickListener : null);
        layout.setClickable(clickable);
        if (!StringUtils.isEmpty(avatar)) {
            icon.setVisibility(View.VISIBLE);
            iconText.setVisibility(View.GONE);
            imageLoader.bindImage(icon, avatar);
        } else {
            icon.setVisibility(View.GONE);
            iconText.setVisibility(View.VISIBLE);
            iconText.setText(source.substring(0, 1));
        }
        sourceText.setText(source);
        return true;
    }

    void fillCommentInfo(InfoLayout.ItemInfo info) {
        // The item's own info text wins. Otherwise feedType 4 shows the repin count and other
        // types show the comment count with its suffix. Each path sets flag 2.
        if (feedItem.showCommentInfo()) {
            String infoText = feedItem.infoDesc;
            if (!StringUtils.isEmpty(infoText)) {
                info.desc = infoText;
                info.flags |= 2;
            } else {
                int commentCount = article.mCommentCount;
                if (feedType == 4) {
                    int repinCount = article.mRepinCount;
                    info.desc = context.getString(R.string.pgc_repin) + ViewUtils.formatCount(repinCount);
                    info.flags |= 2;
                } else {
                    String suffix = context.getString(R.string.comment_prefix);
                    info.desc = ViewUtils.formatCount(commentCount) + suffix;
                    info.flags |= 2;
                }
            }
        }
    }

    private void fillDiggInfo(InfoLayout.ItemInfo info) {
        if (feedItem.showDiggInfo()) {
            int diggCount = article.mDiggCount;
            // Only a positive digg count outside feedType 4 adds the tag, under flag 0x200.
            if (diggCount > 0 && feedType != 4) {
                String suffix = context.getString(R.string.update_digg);
                info.tags = ViewUtils.formatCount(diggCount) + suffix;
                info.flags |= 0x200;
            }
        }
    }

    /**
     * An empty title hides the view. Otherwise keywords from tagIds are highlighted, disliked
     * articles get the strike-through paint flag (which unbind removes), and read articles are
     * disabled.
     */
    private void bindTitle(TextView view) {
        String titleText = article.title;
        if (StringUtils.isEmpty(titleText)) {
            UIUtils.setViewVisibility(view, View.GONE);
        } else {
            view.setText(highlightKeywords(context, titleText, feedItem.tagIds, appData.isVivoSupported()));
            int paintFlags = view.getPaintFlags();
            if (article.mUserDislike) {
                // strike through disliked titles
                view.setPaintFlags(paintFlags | 0x10);
            }
            view.setEnabled(article.mReadTimestamp <= 0L);
            view.requestLayout();
        }
    }

    /**
     * Reverse of updateDivider. Listeners are detached first, and the reset helpers run only when
     * the bind got past the article check. The order among the helpers matters because
     * resetBottomMargin reads visibility that hideComments and hideLikeView then clear.
     */
    @Override
    public void unbind() {
        super.unbind();
        root.setOnClickListener(null);
        if (feedViewBinder != null) {
            EventBus.unregister(BaseAppData.FAVORITE_EVENT, favoriteEventCallback);
        }
        EventBus.unregister(BaseAppData.spipeItemStateChanged, itemUpdateCallback);
        // An article still waiting for its detail hands its group id and itself to the runner when
        // the cell lets go of it.
        if (article != null && article.isPendingDetail() && asyncTaskRunner != null) {
            asyncTaskRunner.execute(Long.valueOf(article.mGroupId), article, null, null);
        }
        imageLoaded = false;
        // Strike-through is cleared only when the article is still marked disliked, matching the
        // condition under which bindTitle set it.
        if (article != null && article.mUserDislike) {
            int paintFlags = title.getPaintFlags();
            title.setPaintFlags(paintFlags & ~0x10);
        }
        UIUtils.setViewVisibility(title, View.VISIBLE);
        if (bindState != -1) {
            resetBottomMargin();
            hideComments();
            resetVideoViews();
            hideLikeView();
            unbindImage();
        }
    }

    @Override
    public boolean isVisible() {
        return imageLoaded;
    }

    @Override
    public void setVisible(boolean imageLoaded) {
        this.imageLoaded = imageLoaded;
    }

    @Override
    public CellRef getFeedItem() {
        return feedItem;
    }

    @Override
    public View getCoverView() {
        return largeImage;
    }

    /**
     * Releases the player when it holds this cell's article and the cover has left the screen.
     */
    @Override
    public void onVisibilityChanged(boolean hidden) {
        // tryGetVideoController is used, so no player is requested just to check visibility.
        IVideoController controller = videoControllerContext != null ? videoControllerContext.tryGetVideoController() : null;
        if (hidden && controller != null && controller.getBindedTag() == article) {
            controller.releaseMedia();
        }
    }

    /**
     * Hides the switch-source bar of every other video cell in the same list.
     */
    static void hideOtherSwitchInfos(View view) {
        if (view != null && view.getParent() instanceof ListView) {
            ListView parent = (ListView) view.getParent();
            if (parent.getChildCount() > 1) {
                int childCount = parent.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View child = parent.getChildAt(i);
                    if (child != view && child != null && child.getTag() instanceof VideoFeedCell) {
                        VideoFeedCell cell = (VideoFeedCell) child.getTag();
                        if (cell.videoSwitchInfos != null && cell.videoSwitchInfos.getVisibility() == View.VISIBLE) {
                            cell.videoSwitchInfos.setVisibility(View.GONE);
                            cell.divider.setVisibility(View.VISIBLE);
                            UIUtils.updateLayoutMargin(cell.divider, 0, -3, 0, -3);
                            UIUtils.updateLayout(cell.divider, -3,
                                    (int) UIUtils.dip2Px(cell.context, 2.0F));
                            cell.divider.setBackgroundResource(ThemeResources.getResId(R.color.ssxinmian4, cell.nightMode));
                        }
                    }
                }
            }
        }
    }

    private void sendAdClickEvent() {
        // Logs only for items with a positive ad id and a positive group id. log_extra is attached
        // when present; otherwise, or when building the JSON fails, the event is sent with null
        // extras.
        if (feedItem.article != null && (feedItem.getAdId() > 0) && feedItem.article.mGroupId > 0L && feedItem.getAdId() > 0L) {
            JSONObject object;
            try {
                if (!StringUtils.isEmpty(feedItem.getAdLogExtra())) {
                    object = new JSONObject();
                    object.put("log_extra", feedItem.getAdLogExtra());
                } else {
                    object = null;
                }
            } catch (Exception e) {
                object = null;
            }
            EventLogger2.onEvent(context, "embeded_ad", "click", feedItem.getAdId(), 0L, object);
        }
    }

    /**
     * When the player already holds this article, the tap is ignored unless a patch is showing or
     * a patch video is playing; in that case the patch gets the click and the normal path
     * continues, where playVideo does nothing because the tag still matches. Otherwise: no network
     * shows a toast, mobile data without permission shows a dialog, and any other case plays.
     */
    public void handlePlayClick() {
        if (videoControllerContext == null)
            return;
        IVideoController videoController = videoControllerContext.getVideoController();
        if (videoController != null && article != null) {
            if (videoController.getBindedTag() == article) {
                if ((!videoController.isVideoPlaying() || !videoController.isPatchVideo())
                        && !videoController.isPatch()) {
                    return;
                }
                videoController.handlePatchRootViewClick();
            }
            sendAdClickEvent();
            if (!NetworkUtils2.isNetworkAvailable(context)) {
                UIUtils.displayToastWithIcon(context, R.drawable.close_popup_textpage, R.string.network_unavailable);
            } else if (!NetworkUtils2.isWifi(context) && !appData.isAllowPlayWithMobile()) {
                showMobileNetworkDialog();
            } else {
                playVideo();
            }
        }
    }

    /**
     * Group and ad ids default to -1 when the item or article is missing, and the same values go
     * to both buttons and the "net_alert_show" event. The dialog cannot be cancelled, so one of
     * the two buttons must be pressed.
     */
    private void showMobileNetworkDialog() {
        AlertDialog.Builder builder = appData.createDialogBuilder(this.context);
        long adId = -1L;
        long groupId = -1L;
        if (feedItem != null) {
            adId = feedItem.getAdId();
            Article item = feedItem.article;
            if (item != null) {
                groupId = item.mGroupId;
            }
        }
        Context context = this.context;
        builder.setMessage(R.string.video_mobile_play_dlg_content);
        builder.setPositiveButton(R.string.video_mobile_play, new NetAlertConfirmListener(this, context, groupId, adId));
        builder.setNegativeButton(R.string.video_mobile_stop, new NetAlertCancelListener(this, context, groupId, adId));
        EventLogger2.onEvent(context, "video", "net_alert_show", groupId, adId);
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Starts playback only when the player is bound to a different article. It records the playing
     * article, plays over largeImage at cellWidth by the image's current height, attaches a
     * completion listener for this article and ad id, and hides the overlays.
     */
    void playVideo() {
        if (videoControllerContext == null)
            return;
        IVideoController videoController = videoControllerContext.getVideoController();
        if (videoController != null && article != null && videoController.getBindedTag() != article) {
            appData.setPlayingArticle(article);
            int width = this.cellWidth;
            int height = largeImage.getHeight();
            videoController.play(feedItem, width, height, largeImage, relatedVideoContainer, false);
            videoController.setPlayCompleteListener(new VideoPresenterAdapter(this, feedItem.article, feedItem.getAdId()));
            hideVideoOverlays();
        }
    }

    /**
     * Hides the author avatar and name and shows the share view with fresh icons. The waterfall
     * cleanup in updateDivider hides that share view again for other styles.
     */
    private void hideVideoOverlays() {
        UIUtils.setViewVisibility(newAuthorAvatar, View.GONE);
        UIUtils.setViewVisibility(newUserName, View.GONE);
        if (feedShareView != null) {
            UIUtils.setViewVisibility(feedShareView, View.VISIBLE);
            feedShareView.refreshIcons();
        }
    }

    /**
     * Reattaches a player that already holds this article, but only when the item's impression
     * suffix equals the player's category. A player paused by list scrolling continues without
     * restarting. bindContent ignores the returned value.
     */
    private boolean tryResumeVideo() {
        if (videoControllerContext == null)
            return false;
        IVideoController controller = videoControllerContext.tryGetVideoController();
        if (controller != null && article != null && controller.getBindedTag() == article
                && !StringUtils.isEmpty(feedItem.impressionSuffix) && feedItem.impressionSuffix.equals(controller.getCategory())) {
            appData.setPlayingArticle(article);
            controller.resumeMedia(largeImage, relatedVideoContainer);
            if (controller.isPauseFromList()) {
                controller.continuePlay(false);
            }
            return true;
        }
        return false;
    }
}
