package com.ss.android.article.base.feature.detail2.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.bytedance.article.common.comment.CommentFooter;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.frameworks.baselib.network.http.util.HttpRequestHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.action.DiggBuryController;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.image.AvatarDrawableCache;
import com.ss.android.article.base.feature.app.model.ActionData;
import com.ss.android.article.base.feature.detail.model.ArticleDetail;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.detail.presenter.ArticleReadTracker;
import com.ss.android.article.base.feature.detail.presenter.CommentLoadManager;
import com.ss.android.article.base.feature.detail.presenter.CommentPresenter;
import com.ss.android.article.base.feature.detail.presenter.DetailHelper;
import com.ss.android.article.base.feature.detail.view.MyListViewV9;
import com.ss.android.article.base.feature.detail2.DetailHost;
import com.ss.android.article.base.feature.detail2.DetailActions;
import com.ss.android.article.base.feature.detail2.DetailPageView;
import com.ss.android.article.base.feature.detail2.callbacks.ArticleDetailParams;
import com.ss.android.article.base.feature.detail2.video.related.RelatedVideoSection;
import com.ss.android.article.base.feature.detail2.video.related.VideoContentHolder;
import com.ss.android.article.base.feature.detail2.video.related.VideoDetailHeader;
import com.ss.android.article.base.feature.detail2.video.related.VideoDetailHolder;
import com.ss.android.article.base.feature.detail2.widget.DetailErrorView;
import com.ss.android.article.base.feature.detail2.widget.DetailToolBar;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.feature.share.AutoPlayHelper;
import com.ss.android.article.base.feature.topic.TopicJumpHelper;
import com.ss.android.article.base.feature.video.IVideoController;
import com.ss.android.article.base.feature.video.IVideoControllerContext;
import com.ss.android.article.base.ui.DiggAnimationView;
import com.ss.android.article.weather.R;
import com.ss.android.comment.CommentCallback;
import com.ss.android.common.app.AbsFragment;
import com.ss.android.common.app.FeatureFlags;
import com.ss.android.common.event.Callback;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.common.util.DisplayHelper;
import com.ss.android.image.AvatarLoader;
import com.ss.android.image.DownloadManager;
import com.ss.android.image.loader.ImageLoader;
import com.ss.android.model.ItemKey;
import com.ss.android.newmedia.browser.BrowserFragment;
import com.ss.android.newmedia.browser.FeedAdapterCallback;
import com.ss.android.newmedia.browser.ShareListener;
import com.ss.android.newmedia.favorite.FavoriteShareHelper;
import com.ss.android.newmedia.util.InfoLRUCache;

import java.lang.ref.WeakReference;
import java.util.Stack;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoDetailFragment extends AbsFragment implements WeakHandler.MessageHandler, CommentPresenter,
        DetailHelper.DetailProvider,
        CommentLoadManager.CommentLoadListener, com.ss.android.article.base.feature.detail2.comment.CommentAdapter.CommentCallback,
        DetailHost, DetailPageView, DetailActions, VideoDetailContext, DetailToolBar.ToolBarListener, IVideoControllerContext, CommentCallback, ShareListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private AvatarLoader avatarLoader;
    private AvatarLoader avatarImageAdapter;
    ImageLoader avatarImageLoader;
    protected DownloadManager imageCache;
    private ImageLoader avatarLoader2;
    InfoLRUCache<Long, ArticleInfo> articleInfoCache;
    InfoLRUCache<Long, ArticleReadTracker> presenterCache;
    protected HttpRequestHelper httpHelper;
    protected int mode;
    protected int from;
    protected String sourceName;
    protected String  categoryName3;
    protected String categoryTag2;
    protected String enterFrom;
    MotionFrameLayout motionLayout;
    DetailHelper detailPresenter2;
    FeedAdapterCallback actionHandler;
    FavoriteShareHelper activityResultHandler;
    protected LayoutInflater inflater;
    boolean initialized;
    ViewGroup container;
    AppData appConfig;
    AvatarDrawableCache shareHelper;
    private String defaultSource;
    protected boolean isHeaderShown;
    private boolean directPlayInFeed;
    protected boolean fromNotification;
    protected Context appContext;
    protected boolean isPaused2;
    protected boolean finished;
    boolean isFavorite;
    private boolean closing;  //返回手势已经触发
    FrameLayout containerLayout;
    long currentAdId;
    int imageWidth;
    int imageHeight;
    int adWidth;
    int adMaxWidth;
    private int contentWidth;
    VideoDetailHolder viewHolder;
    int aggrType;
    private int currentPosition;
    ImageLoader avatarLoader3;
    String logExtra2;
    /**
     * List positions below this value count as near the top in handleScrollPosition.
     */
    private static int NEAR_TOP_THRESHOLD = 10;
    private VideoAdLandingController adHelper;
    private VideoAlbumFragment albumFragment;
    private VideoCoverFragment coverFragment;
    protected long groupId2;   //group id
    protected long firstGroupId;
    long fromGroupId;
    JSONObject extraJson;
    private ArticleDetail adInfo;
    private DisplayHelper connectionHelper;
    ItemKey itemKey;
    int articleFlags;
    float videoRatio;
    int detailCount;
    Article article2;
    private Stack<Article> mPreArticles;
    private boolean autoFullscreen;
    private boolean commentAtTop;
    IVideoController videoController;
    View divider;
    boolean fragmentShown;
    private CommentFooter.Listener commentRenderer;
    BrowserFragment playbackHelper;
    View extendLinkView;
    private String lastCategory;
    private String lastGroupId;
    private String lastSource;
    long adId;
    boolean fullWidth;
    int backgroundColorRes;
    long startTime;
    long groupId;
    long itemId;
    private int actionType;
    private long mPendingSeekTime;
    boolean hasPendingStart;
    boolean adShown;
    DiggAnimationView contentLayout;
    private AutoPlayHelper actionHelper2;
    DiggBuryController actionHelper;
    boolean isActive2;
    int itemFlags2;
    private String category;
    private boolean isFromTopic;
    private VideoDetailUserFollowLayout followLayout;
    private DetailToolBar toolBar;
    private String growthFrom;
    private boolean autoReplay;

    /**
     * Fills the fields from the launch arguments and the activity's article. Returns false when
     * the fragment has no arguments or there is no article, and true once every field is read.
     */
    boolean parseArguments() {
        // When PatchProxy reports support, the call goes to accessDispatch and the body below is
        // skipped. Every method here starts with this same guard.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10885, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10885, new Class[0], Boolean.TYPE);
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            setCurrentItem(getDetailActivity().getArticle());
            if (getDetailActivity() != null) {
                ArticleDetailParams params = getDetailActivity().getDetailParams();
                if (params != null && !TextUtils.isEmpty(params.logPb)) {
                    try {
                        setLogExtra(new JSONObject(params.logPb));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Logger.e("NewVideoDetailFragment", e.getMessage());
                    }
                }
            }
            actionHelper2.setArticle(this.article2, actionType);
            actionHelper2.setAutoPlayed(false);
            if (this.article2 == null)
                return false;
            // The opening article is pushed only while the stack is empty. Repeated calls never
            // push it again, so it stays at the bottom.
            if (mPreArticles == null) {
                mPreArticles = new Stack<>();
            }
            if (mPreArticles.isEmpty()) {
                mPreArticles.push(getDetailActivity().getArticle());
            }
            // A match with the group id held by TopicJumpHelper marks this page as opened from a
            // topic. The stored id is reset to 0 so the match is used up once.
            if (this.article2.getPendingDetail() == TopicJumpHelper.getInstance().getGroupId()) {
                isFromTopic = true;
                TopicJumpHelper.getInstance().setGroupId(0L);
            }
            adInfo = getDetailActivity().getArticleDetail();
            fromNotification = bundle.getBoolean("from_notification", false);
            categoryName3 = bundle.getString("gd_ext_json");
            this.category = bundle.getString("category");
            this.enterFrom = bundle.getString("enter_from");
            this.fullWidth = bundle.getBoolean("view_comments", false);
            this.finished = bundle.getBoolean("is_jump_comment", false);
            isPaused2 = bundle.getBoolean("show_write_comment_dialog", false);
            growthFrom = bundle.getString("growth_from");
            // An explicit detail_source wins. Otherwise a notification launch uses "click_apn",
            // and otherwise the previous value is kept. defaultSource keeps a copy of the result.
            if (bundle.containsKey("detail_source")) {
                categoryTag2 = bundle.getString("detail_source");
            } else if (fromNotification) {
                categoryTag2 = "click_apn";
            }
            defaultSource = categoryTag2;
            // The previous task id and intent are read only when stay_tt is present and equals 0.
            if (bundle.containsKey("stay_tt")) {
                mode = bundle.getInt("stay_tt");
                if (mode == 0) {
                    from = bundle.getInt("previous_task_id");
                    sourceName = bundle.getString("previous_task_intent");
                }
            }
            isFavorite = bundle.getBoolean("is_ugc_style");
            isActive2 = bundle.getBoolean("view_single_id", false);
            groupId = article2.mGroupId;
            itemId = article2.mItemId;
            aggrType = article2.mAggrType;
            this.lastCategory = bundle.getString("query", "");
            this.lastGroupId = bundle.getString("search_result_id", "");
            this.lastSource = bundle.getString("source", "");
            // Any failure to read or parse log_pb leaves extraJson null instead of failing the
            // whole method.
            try {
                String extra = bundle.getString("log_pb", "");
                extraJson = new JSONObject(extra);
            }catch (Exception e) {
                extraJson = null;
            }
            detailCount = article2.groupFlags;
            itemFlags2 = article2.articleType;
            adId = bundle.getLong("ad_id", 0);
            logExtra2 = bundle.getString("bundle_download_app_extra");
            // A single-id view records only the source group id. List type, the ad id pushed to
            // the holder and the comment ids are read only in the other branch.
            if (isActive2) {
                fromGroupId = bundle.getLong("from_gid", 0);
            } else {
                currentPosition = bundle.getInt("list_type", 0);
                if (viewHolder != null && viewHolder.adHolder != null) {
                    viewHolder.adHolder.adId = adId;
                }
                // With view_comments set, groupId2 takes this article's group id and firstGroupId
                // its attached comment's id. firstGroupId is left unchanged when there is no
                // comment.
                if (fullWidth && article2 != null) {
                    groupId2 = article2.mGroupId;
                    if (article2.comment != null)
                        firstGroupId = article2.comment.id;
                }
            }
            // The header shows when jumping to comments or when the list type is 0 or below. That
            // includes 0, the value when list_type is absent. In the single-id branch
            // currentPosition keeps whatever it held before.
            isHeaderShown = finished || currentPosition <= 0;
            // Bundle.getLong returns 0 for an absent key, which means no pending seek.
            mPendingSeekTime = bundle.getLong("video_play_position");
            directPlayInFeed = bundle.getBoolean("video_direct_play_in_feed", false);
            // adShown mirrors is_jump_comment.
            adShown = finished;
            autoReplay = bundle.getBoolean("video_auto_replay", false);
            return true;
        }
        return false;
    }

    /**
     * Stores the article even when it is null. Only an article with a positive group id is added
     * to appConfig.
     */
    private void setCurrentItem(Article article) {
        if (PatchProxy.isSupport(new Object[]{article}, this, changeQuickRedirect, false, 10886, new Class[]{Article.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{article}, this, changeQuickRedirect, false, 10886, new Class[]{Article.class}, Void.TYPE);
        } else {
            this.article2 = article;
            if (article2 != null && article2.mGroupId > 0) {
                appConfig.addItem(article2);
            }
        }
    }

    /**
     * Logs the gesture and sets closing so the next onPause2 leaves the page directly. closing is
     * set even when building the event fails.
     */
    public void reportBackGesture() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10887, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10887, new Class[0], Void.TYPE);
        } else {
            try {
                JSONObject eventObj = new JSONObject();
                eventObj.put("enter_from", getEnterFrom2());
                EventLogger2.onEvent(appContext, "detail", "back_gesture", groupId, 0L, eventObj);
            } catch (JSONException ignore) {}
            closing = true;
        }
    }

    public void initDetailViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10888, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10888, new Class[0], Void.TYPE);
        } else {
            detailPresenter2.initViews();
            // The comment dialog may be absent. Topic, category and group id are passed to it only
            // when it exists.
            if (detailPresenter2.getCommentDialog() != null) {
                detailPresenter2.getCommentDialog().setFromTopic(isFromTopic);
                detailPresenter2.getCommentDialog().setCategory(this.category);
                detailPresenter2.getCommentDialog().setGroupId(this.article2.getPendingDetail());
            }
            activityResultHandler = new FavoriteShareHelper(getContext(), this, appConfig, false);
            actionHandler = new FeedAdapterCallback(getContext());
            appConfig.isVivoSupported();
            // Both fields point at the same top_video_holder view, cast once as a FrameLayout and
            // once as a MotionFrameLayout. bringToFront keeps it drawn above the list.
            containerLayout = (FrameLayout) onItemAction(R.id.top_video_holder);
            motionLayout = (MotionFrameLayout) onItemAction(R.id.top_video_holder);
            motionLayout.bringToFront();

            VideoDragLayoutListener listener = new VideoDragLayoutListener(this);
            motionLayout.getViewTreeObserver().addOnGlobalLayoutListener(listener);
            Resources res = getResources();
            int avatarSize = res.getDimensionPixelSize(R.dimen.detail_ad_banner_img_size);
            int cornerSize = res.getDimensionPixelSize(R.dimen.detail_ad_banner_img_corner);
            httpHelper = new HttpRequestHelper();
            imageCache = new DownloadManager(getContext());
            avatarLoader = new AvatarLoader(R.drawable.detail_ad_banner_img_bg, httpHelper, imageCache, avatarSize, false, cornerSize, false);
            int smallestEdge = res.getDimensionPixelOffset(R.dimen.detail_pgc_avatar_size);
            avatarImageAdapter = new AvatarLoader(R.drawable.feed_user, httpHelper, imageCache, smallestEdge, false, smallestEdge, true);
            avatarLoader2 = new ImageLoader(getContext(), httpHelper, 4, 8, 2, imageCache, contentWidth, 2000, R.drawable.clip_progress_listpage);
            int detailImageMaxWidth = res.getDimensionPixelSize(R.dimen.item_image_max_width);
            res.getDimensionPixelSize(R.dimen.item_image_height);
            int detailImageWidth = res.getDimensionPixelSize(R.dimen.item_image_width);
            int screenWidth = res.getDisplayMetrics().widthPixels;
            int detailImageTotalPadding = res.getDimensionPixelOffset(R.dimen.item_image_total_padding);
            int detailAdTotalPadding = res.getDimensionPixelOffset(R.dimen.item_ad_total_padding);
            // Thumbnail width is a third of the screen width after padding, kept between
            // item_image_width and item_image_max_width, and the height is 16:9. Example: a 1080
            // px screen with 60 px padding gives 340. With bounds of 300 and 400 the width stays
            // 340, and the height is 340 * 9 / 16 = 191 after integer division.
            imageWidth = (screenWidth - detailImageTotalPadding) / 3;
            if (imageWidth < detailImageWidth) {
                imageWidth = detailImageWidth;
            }
            // The upper bound is applied last, so it wins if the lower bound is larger.
            if (imageWidth > detailImageMaxWidth) {
                imageWidth = detailImageMaxWidth;
            }
            imageHeight = imageWidth * 9 / 16;
            // Ad images use the screen width minus the ad padding, and the same value is their
            // maximum width.
            adWidth = screenWidth - detailAdTotalPadding;
            adMaxWidth = adWidth;
            avatarLoader3 = new ImageLoader(getContext(), httpHelper, 16, 20, 2, imageCache, imageWidth, imageHeight);
            avatarImageLoader = new ImageLoader(getContext(), httpHelper, 4, 8, 2, imageCache, adWidth, adMaxWidth, R.drawable.clip_progress_listpage);

        }
    }

    private void initCommonFields() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10889, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10889, new Class[0], Void.TYPE);
        } else {
            Context ctx = getContext();
            inflater = LayoutInflater.from(ctx);
            articleFlags = appConfig.getFontSizeMode();
            // videoRatio receives the screen density, not a width-to-height ratio.
            videoRatio = ctx.getResources().getDisplayMetrics().density;
            backgroundColorRes = R.color.detail_activity_bg_color;
            // Both caches are recreated here, so anything cached before this call is dropped.
            articleInfoCache = new InfoLRUCache<>(8, 8);
            presenterCache = new InfoLRUCache<>(8, 8);
            shareHelper = new AvatarDrawableCache(this.appContext);
            httpHelper = new HttpRequestHelper();
            initialized = this.appConfig.isFlagX();
        }
    }

    /**
     * Builds a VideoDetailHolder for the layout and stores it as the view's tag and in viewHolder.
     * inflater must already be set by initCommonFields, because the related-video headers are
     * inflated with it.
     */
    @SuppressLint({"SetJavaScriptEnabled"})
    public void ensureView(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 10890, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 10890, new Class[]{View.class}, Void.TYPE);
        } else {
            // 用户关注模块
            followLayout = (VideoDetailUserFollowLayout) view.findViewById(R.id.video_user_stick_layout);
            // followLayout must be found before addCommodityHeader, which hands it to the
            // commodity header.
            followLayout.setVideoDetailContext(this);

            // toolbar模块
            toolBar = (DetailToolBar) view.findViewById(R.id.tool_bar);
            toolBar.setOnChildViewClickCallback(this);

            //分割线
            divider = view.findViewById(R.id.video_follow_divider);

            VideoDetailHolder holder = new VideoDetailHolder();
            holder.contentLayout = (RelativeLayout) view.findViewById(R.id.content_layout);
            holder.contentLayout.setBackgroundColor(appContext.getResources().getColor(R.color.activity_bg_color));
            holder.listView = (MyListViewV9) view.findViewById(R.id.bottom_listview);
            holder.errorView = (DetailErrorView) view.findViewById(R.id.detail_error_view);
            holder.errorView.setOnRetryClickListener(new ActionButtonClickListener(this));
            view.setTag(holder);
            FeatureFlags.update(this.appConfig.isFlagU(), this.appConfig.isFlagV(), this.appConfig.isFlagW());
            holder.commentFooter = new CommentFooter(getContext(), holder.listView, commentRenderer);
            holder.commentFooter.hide();
            // The comment footer starts hidden and cannot be selected.
            holder.listView.addFooterView(holder.commentFooter.getView(), null, false);

            // 在listView中添加item 商品列表
            addCommodityHeader(holder);

            // 在listView中添加item 视频简介
            addContentHeader(holder);

            //初始化相关文章
            LinearLayout header = (LinearLayout) inflater.inflate(R.layout.new_video_detail_info_second_header, holder.listView, false);
            View sofaHeader = inflater.inflate(R.layout.new_article_detail_sofa_header, holder.listView, false);
            holder.relatedSection = new RelatedVideoSection(getActivity(), this.connectionHelper, this.inflater, header, sofaHeader, this.avatarLoader2, this.avatarLoader3, this.avatarImageLoader, imageWidth, imageHeight, adWidth, adMaxWidth, contentWidth);
            holder.listView.addHeaderView(header, null, false);
            holder.listView.addHeaderView(sofaHeader, null, false);
            ShareButtonClickListener clickListener = new ShareButtonClickListener(this);
            holder.relatedSection.setItemListener(new ListItemClickListener(this));
            holder.relatedSection.moreView.setOnClickListener(clickListener);
            holder.relatedSection.initViews();

            holder.listView.getViewTreeObserver().addOnGlobalLayoutListener(new ListLayoutListener(this));
            initCommentView(holder);
            holder.listView.setOnScrollListener(new ListScrollListener2(this));
            viewHolder = holder;
            initVideoDrag();


        }
    }

    /**
     * 在列表中添加一个商品列表的item
     */
    private void addCommodityHeader(VideoDetailHolder holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, this, changeQuickRedirect, false, 10891, new Class[]{VideoDetailHolder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, changeQuickRedirect, false, 10891, new Class[]{VideoDetailHolder.class}, Void.TYPE);
        } else if (holder != null && holder.listView != null && holder.header == null && AppData.getInstance().getAbSettings().isVideoDetailShowCommodityList()) {
            // Added at most once per holder, and only when the AB settings enable the commodity
            // list.
            VideoDetailHeader header = new VideoDetailHeader(getContext(), holder.listView);
            header.setOuterFollowLayout(this.followLayout);
            holder.header = header;
            holder.listView.addHeaderView(header.getHeaderView(), null, false);
        }
    }

    /**
     * 在listView中添加一个item显示视频简介
     */
    private void addContentHeader(VideoDetailHolder holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, this, changeQuickRedirect, false, 10892, new Class[]{VideoDetailHolder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, changeQuickRedirect, false, 10892, new Class[]{VideoDetailHolder.class}, Void.TYPE);
        } else if (holder != null && holder.listView != null && inflater != null && holder.contentHolder == null) {
            // fragmentShown chooses between the two content layouts and is also passed to the
            // holder. Nothing is added when inflater is unset or the holder already has a content
            // holder.
            int resId = this.fragmentShown ? R.layout.detail_video_new_content_layout
                    : R.layout.detail_video_content_layout;
            View layout = inflater.inflate(resId, holder.listView, false);
            contentLayout = DiggAnimationView.attach(container);
            holder.contentHolder = new VideoContentHolder(getContext(), layout, avatarImageLoader, avatarImageAdapter, actionHelper, contentLayout, getCommentView(), fragmentShown);
            holder.contentHolder.setCallback(this);
            holder.listView.addHeaderView(layout, null, false);
        }
    }

    private void handleScrollPosition(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 10893, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 10893, new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            // Positions below 10 count as near the top: position 9 sets commentAtTop and position
            // 10 clears it.
            if (position < NEAR_TOP_THRESHOLD) {
                if (!commentAtTop) commentAtTop = true;
            } else {
                if (commentAtTop) commentAtTop = false;
            }
            // The auto-play check runs only when autoFullscreen is on, the list is past the top
            // rows and the player is not in full screen.
            if (autoFullscreen && !commentAtTop) {
                if (!videoController.isFullScreen()) {
                    actionHelper2.checkAutoPlay(videoController);
                }
            }
        }
    }

    /**
     * Returns the current item index when its flag is clear and its cell is visible, and -1
     * otherwise. It also returns -1 when there is no holder, no item state, or the video is short.
     * The index must be valid for both flags and cells.
     */
    int findPlayableIndex(VideoDetailHolder holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, this, changeQuickRedirect, false, 10894, new Class[]{VideoDetailHolder.class}, Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{holder}, this, changeQuickRedirect, false, 10894, new Class[]{VideoDetailHolder.class}, Integer.TYPE);
        }
        if (holder == null || holder.itemState == null || isShortVideo())
            return -1;
        int index = holder.itemState.index;
        if (!holder.itemState.flags[index] && holder.itemState.cells[index].visible)
            return index;
        return -1;
    }


    public Article getArticleModel() {
        return this.article2;
    }

    /**
     * Both notify methods do nothing when the fragment has no detail activity.
     */
    @Override
    public void notifyDetailHidden() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10895, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10895, new Class[0], Void.TYPE);
        } else if (this.getDetailActivity() != null) {
            this.getDetailActivity().setDetailShown(false);
        }
    }

    public void notifyDetailShown() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10896, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10896, new Class[0], Void.TYPE);
        } else if (this.getDetailActivity() != null) {
            this.getDetailActivity().setDetailShown(true);
        }
    }

    /**
     * Back presses are handled in a fixed order, stopping at the first step that applies: a
     * pending back gesture, leaving full screen, closing the cover fragment, the ad close button,
     * the extend link, the album, and finally leaving the page. If no gesture is pending and there
     * is no video controller, nothing happens.
     */
    @Override
    public void onPause2() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10897, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10897, new Class[0], Void.TYPE);
        } else if (closing) {
            handleBack(true);
        } else if (getVideoController() != null) {
            if (videoController.isFullScreen()) {
                videoController.handleFullScreenBackClick(null, null);
            } else if (coverFragment != null) {
                coverFragment.closeFragment();
                coverFragment = null;
            } else {
                // When the ad landing controller shows its close button, that uses up this back
                // press and nothing else is closed.
                if (adHelper != null && adHelper.tryShowCloseButton()) {
                    return;
                }
                // If the extend link is absent or hidden, an open album is closed first. The close
                // event is logged and the page left only when no album is open.
                if (extendLinkView == null || extendLinkView.getVisibility() != View.VISIBLE) {
                    if (albumFragment != null) {
                        dismissAlbum();
                    } else {
                        try {
                            JSONObject eventObj = new JSONObject();
                            eventObj.put("enter_from", getEnterFrom2());
                            eventObj.put("back_position", "list");
                            EventLogger2.onEvent(appContext, "detail", "page_close_key", groupId, 0L, eventObj);
                            handleBack(true);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (playbackHelper == null || !playbackHelper.goBackIfPossible()) {
                    hideExtendLink(true);
                    extendLinkView.setVisibility(View.GONE);
                    ArticleInfo.VideoExtendLink link = (ArticleInfo.VideoExtendLink) extendLinkView.getTag();
                    if (link != null) {
                        sendLandingPageEvent("close", link.id);
                        // The tag is cleared so the close event is sent once for each link shown.
                        extendLinkView.setTag(null);
                    }
                }
            }
        }
    }

    /**
     * Holds the fragment through a weak reference so a pending callback does not keep it alive.
     * Once the fragment is gone the callback does nothing, and it always returns null.
     */
    private static final class FragmentCallback implements Callback {
        public static ChangeQuickRedirect changeQuickRedirect;
        private WeakReference<VideoDetailFragment> fragmentRef;

        FragmentCallback(VideoDetailFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public Object onCallback(Object... msg) {
            if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 11115, new Class[]{Object[].class}, Object.class)) {
                return PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, 11115, new Class[]{Object[].class}, Object.class);
            }
            VideoDetailFragment fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.restoreFloatPlayer(true);
            }
            return null;
        }
    }

    class PendingState {
        int position;
        ActionData entry;
    }
}
