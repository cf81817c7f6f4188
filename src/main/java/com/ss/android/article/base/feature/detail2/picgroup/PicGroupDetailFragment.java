package com.ss.android.article.base.feature.detail2.picgroup;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.article.common.jsbridge.annotations.JsBridgeMethod;
import com.bytedance.article.common.jsbridge.annotations.JsParam;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.detail2.DetailHost;
import com.ss.android.article.base.feature.detail2.DetailPageView;
import com.ss.android.article.base.feature.detail2.picgroup.view.PictureDetailLayout;
import com.ss.android.article.base.feature.detail2.callbacks.NewDetailActivity;
import com.ss.android.article.base.feature.detail2.widget.DetailTitleBar;
import com.ss.android.article.weather.R;
import com.ss.android.comment.CommentCallback;
import com.ss.android.model.ItemType;
import com.ss.android.newmedia.util.InfoLRUCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

/**
 * Detail fragment for a picture-group article. Each non-trivial method first asks PatchProxy
 * whether a patch handles that method's id; if so, the patch's result is returned and the body
 * below is skipped, so behaviour changes here have no effect while a patch for that id is loaded.
 */
public class PicGroupDetailFragment extends com.ss.android.common.app.AbsFragment implements
        com.bytedance.common.utility.collection.WeakHandler.HandlerCallback,
        com.ss.android.account.follow.RelationManager.RelationListener,
        com.ss.android.article.base.feature.detail.presenter.CommentPresenter,
        com.ss.android.article.base.feature.detail.presenter.DetailHelper.DetailProvider,
        com.ss.android.article.base.feature.detail.presenter.CommentLoadManager.CommentLoadListener,
        com.ss.android.article.base.feature.detail2.comment.CommentAdapter.CommentCallback, DetailHost,
        com.ss.android.article.base.feature.detail2.web.DetailWebBridge.RelatedShowListener, DetailPageView,
        com.ss.android.article.base.feature.detail2.DetailWebCallback,
        PictureDetailLayout.PictureCallback, DetailTitleBar.UserAvatarClickListener,
        com.ss.android.article.base.feature.subscribe.manager.SubscribeManager.EntryListener, CommentCallback,
        com.ss.android.newmedia.web.MediaEventHelper.MediaListener {

    /**
     * Per-item state pairing a current index with its tracking data.
     */
    class ItemHolder {
        int currentIndex;
        com.ss.android.article.base.feature.app.data.ActionData tracker;
    }

    /**
     * Scroll and position snapshot for one page URL. The private constructor means it can only be
     * created from within the enclosing class.
     */
    static class PageInfo {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String url;
        public int screenCount;
        public int maxScrollHeight;
        public float precentage;
        public int index = 0;

        private PageInfo() {}

        @Override
        public String toString() {
            // The "precentage" key is spelled as the field is, so any log parsing keyed on this
            // text must match that spelling.
            return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9890, new Class[0], String.class)
                    ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9890, new Class[0],
                    String.class)
                    : "url = " + url + ", screencount = " + screenCount + ", precentage = " + precentage + ", maxscrollheight = " + maxScrollHeight;
        }
    }
    // Hot-fix redirect; when a patch is loaded, calls are dispatched through PatchProxy.
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TAG = PicGroupDetailFragment.class.getSimpleName();
    com.ss.android.article.base.app.AppData app;
    Resources resources;
    com.ss.android.article.base.feature.app.cache.ArticleDbHelper settings;
    ViewGroup container;
    com.ss.android.article.base.ui.LoadingView loadingView;
    com.ss.android.newmedia.browser.FeedAdapterCallback feedAdapterCallback;
    com.ss.android.newmedia.browser.CustomToast customToast;
    com.ss.android.action.DiggBuryController diggController;
    com.ss.android.newmedia.web.WebJsHandler jsHandler;
    protected com.ss.android.account.SpipeData account;
    private boolean dayMode;
    boolean autoPlay;
    View swipeBackGuideView;
    com.ss.android.article.base.feature.detail2.picgroup.header.PicGroupPage picGrouPage;
    com.ss.android.article.base.feature.detail.presenter.DetailHelper detailHelper;
    boolean contentLoaded;
    boolean commentLoaded;
    private String enterFrom;
    private com.bytedance.article.common.impression.ImpressionContext impressionContext;
    private com.ss.android.article.base.feature.impression.ImpressionManager impressionManager;
    private com.ss.android.article.base.helper.event.DetailEventHelper eventHelper;
    private long loadTimestamp;
    private com.ss.android.article.base.feature.detail.model.ImageInfo mainImg;
    protected com.ss.android.image.ImageManager imageManager;
    JSONObject extraJson;
    boolean isPageVisible;
    boolean isUgcStyle;
    protected Context context;
    protected LayoutInflater inflater;
    com.ss.android.article.base.feature.detail.view.DetailHeaderView headerView;
    com.ss.android.article.base.feature.detail.view.DetailFooterView footerView;
    String currentUrl;
    int imageSizeType;
    float density;
    InfoLRUCache<Long, ArticleInfo> articleInfoCache;
    InfoLRUCache<Long, com.ss.android.article.base.feature.detail.presenter.ArticleReadTracker> presenterCache;
    boolean buildCommentReportParams;
    int bgColor;
    com.ss.android.newmedia.model.MediaInfo mediaInfo;
    private com.ss.android.polaris.adapter.ReadTimeTracker polarisAdapter;
    private com.ss.android.article.base.feature.detail2.callbacks.ArticleDetailParams fromGroup;
    FrameLayout contentFrame;
    private com.ss.android.newmedia.favorite.ContentHandler contentHandler;
    private JSONObject extraParams;
    private com.ss.android.article.base.feature.detail.presenter.CommentLoadManager actionPresenter;
    private com.ss.android.article.base.feature.detail2.web.DetailWebBridge webBridge;
    int commentIndex;
    private boolean showFollow;
    private String source;
    private JSONObject logPb;
    private com.ss.android.article.base.feature.app.data.ActionData actionData;
    public com.ss.android.article.base.feature.share.ArticleShareHelper shareHelper;
    com.ss.android.article.base.feature.detail2.comment.CommentAdapter commentAdapter;
    com.ss.android.model.ItemKey reference;
    boolean jumpStatus;
    long adId;
    String detailSource;
    String enterSource;
    long groupId;
    long itemId;
    int aggrType;
    long fromGroupId;
    com.ss.android.article.base.feature.detail.model.ArticleDetail articleDetail;
    com.ss.android.article.base.feature.model2.Article article;
    int listType;
    String category;
    String subCategory;
    final long expireInterval;
    final long minStayInterval;
    long resumeTime;
    long pauseTime;
    boolean mHasAppendedRecom;
    int flags;
    int itemType;
    int pageIndex;
    boolean autoUnfold;
    int pendingCountdown;
    boolean isFirstVisit;
    protected boolean showComment;
    protected boolean fromNotification;
    protected String gdExtJson;
    protected int detailType;
    protected String logExtra;
    protected String sourceLabel;
    protected long startTime;
    protected long endTime;
    boolean isPaused;
    boolean isStopped;
    protected boolean fromChargeLock;
    protected boolean noHwAcceleration;
    protected int articleType;
    protected String openUrl;
    private boolean commentShown;
    private boolean hasLoaded;
    String articleUrl;
    final com.bytedance.common.utility.collection.WeakHandler handler;
    private boolean isFirstLoad;
    boolean adShown;
    boolean jumpShow;
    boolean commentBarVisible;
    private com.bytedance.article.common.monitor.LoadMonitor.Listener loadListener;
    private int currentPage;
    private boolean scrollLocked;
    private boolean isPageChanging;
    private boolean firstResume;
    final com.ss.android.account.listener.base.AccountCallback accountCallback;
    private com.ss.android.common.callback.SSCallback eventCallback;
    private int screenHeight;
    private int screenWidth;
    String defaultUserAgent;
    private com.ss.android.action.comment.model.CommentItem pendingComment;
    int commentPosition;
    boolean shouldComment;
    int sessionDepth;
    private boolean jumpToComment;
    private boolean hasPresenter;
    private ArrayList<com.ss.android.article.base.feature.detail.model.ImageInfo> imageList;
    final View.OnClickListener onClickListener;
    private com.bytedance.article.common.helper.StayTimeHelper stayTimeHelper;
    private boolean stayTimeSent;
    private long lastClickTime;
    private final Map<String, ItemHolder> itemHolders;
    private final Map<String, PageInfo> pageInfos;
    String lastImageUrl;

    @Override
    public com.ss.android.model.SpipeItem getSpipeItem() {
        return getArticle();
    }

    /**
     * Both intervals are in milliseconds: expireInterval 600000 is 10 minutes and minStayInterval
     * 3000 is 3 seconds. A value of -1 marks itemType, articleType and commentPosition as not yet
     * known.
     */
    public PicGroupDetailFragment() {
        expireInterval = 600000L;
        minStayInterval = 3000L;
        resumeTime = 0L;
        pauseTime = 0L;
        mHasAppendedRecom = false;
        flags = 0;
        itemType = -1;
        pageIndex = 0;
        autoUnfold = false;
        // Integer.MAX_VALUE means no recommendation offset is known; onSlideShow resets to the
        // same value when the page reports none.
        pendingCountdown = Integer.MAX_VALUE;
        isFirstVisit = true;
        showComment = false;
        fromNotification = false;
        gdExtJson = null;
        detailType = 1;
        logExtra = null;
        sourceLabel = null;
        startTime = 0L;
        endTime = 0L;
        isPaused = false;
        isStopped = false;
        fromChargeLock = false;
        noHwAcceleration = false;
        articleType = -1;
        openUrl = null;
        commentShown = false;
        hasLoaded = false;
        articleUrl = null;
        // The handler must exist before initAfterCreate, which passes it to ReadTimeTracker,
        // DetailHelper and CommentLoadManager. It is final, so every one of them shares this
        // single instance.
        handler = new com.bytedance.common.utility.collection.WeakHandler(this);
        isFirstLoad = false;
        adShown = false;
        jumpShow = false;
        commentBarVisible = false;
        loadListener = new PicGroupLoadListener(this);
        currentPage = 0;
        scrollLocked = false;
        isPageChanging = false;
        firstResume = true;
        accountCallback = new PicGroupAccountCallback(this);
        eventCallback = new PicGroupEventCallback(this);
        screenHeight = 0;
        screenWidth = 0;
        defaultUserAgent = null;
        pendingComment = null;
        commentPosition = -1;
        shouldComment = false;
        sessionDepth = 0;
        jumpToComment = false;
        hasPresenter = false;
        imageList = new ArrayList<>();
        onClickListener = new PicGroupClickListener(this);
        stayTimeHelper = new com.bytedance.article.common.helper.StayTimeHelper();
        stayTimeSent = false;
        lastClickTime = 0L;
        itemHolders = new HashMap<>();
        pageInfos = new HashMap<>();
        lastImageUrl = null;
    }

    /**
     * Returns null when the fragment is not attached. Throws ClassCastException if the host
     * activity is not a NewDetailActivity.
     */
    public NewDetailActivity getDetailActivity() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9661, new Class[0], NewDetailActivity.class)
                ? (NewDetailActivity) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9661, new Class[0],
                NewDetailActivity.class) : (NewDetailActivity) getActivity();
    }

    /**
     * Only valid after onCreateView has assigned container; an earlier call throws
     * NullPointerException.
     */
    private View findView(int viewId) {
        return PatchProxy.isSupport(new Object[]{new Integer(viewId)}, this, changeQuickRedirect, false, 9662, new Class[]{int.class},
                View.class)
                ? (View) PatchProxy.accessDispatch(new Object[]{new Integer(viewId)}, this, changeQuickRedirect, false, 9662,
                new Class[]{int.class}, View.class) : container.findViewById(viewId);
    }

    /**
     * Treats a detached fragment and a finishing activity alike, so callers can skip UI work in
     * both cases.
     */
    public boolean isActivityGone() {
        boolean gone = false;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9663, new Class[0], boolean.class)) {
            gone = (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9663, new Class[0], boolean.class);
        } else {
            NewDetailActivity activity = getDetailActivity();
            if (activity == null || activity.isFinishing()) {
                gone = true;
            }
        }
        return gone;
    }

    @Override
    public void onShareClicked(String eventName, JSONObject extra) {
        if (PatchProxy.isSupport(new Object[]{eventName, extra}, this, changeQuickRedirect, false, 9664,
                new Class[]{String.class, JSONObject.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{eventName, extra}, this, changeQuickRedirect, false, 9664,
                    new Class[]{String.class, JSONObject.class}, void.class);
        } else {
            // shareHelper is assigned only in initAfterCreate, and only when readArguments
            // succeeded. The share, repost and more handlers differ only in the mode passed to
            // share().
            shareHelper.setEventName(eventName);
            shareHelper.setEventExtra(extra);
            shareHelper.share(2, article);
        }
    }

    @Override
    public void onRepostClicked(String eventName, JSONObject extra) {
        if (PatchProxy.isSupport(new Object[]{eventName, extra}, this, changeQuickRedirect, false, 9665,
                new Class[]{String.class, JSONObject.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{eventName, extra}, this, changeQuickRedirect, false, 9665,
                    new Class[]{String.class, JSONObject.class}, void.class);
        } else {
            shareHelper.setEventName(eventName);
            shareHelper.setEventExtra(extra);
            shareHelper.share(3, article);
        }
    }

    @Override
    public void onMoreClicked(String eventName, JSONObject extra) {
        if (PatchProxy.isSupport(new Object[]{eventName, extra}, this, changeQuickRedirect, false, 9666,
                new Class[]{String.class, JSONObject.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{eventName, extra}, this, changeQuickRedirect, false, 9666,
                    new Class[]{String.class, JSONObject.class}, void.class);
        } else {
            shareHelper.setEventName(eventName);
            shareHelper.setEventExtra(extra);
            shareHelper.share(1, article);
        }
    }

    @Override
    public void onShareChannelSelected(int channel) {
        if (PatchProxy.isSupport(new Object[]{new Integer(channel)}, this, changeQuickRedirect, false, 9667, new Class[]{int.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(channel)}, this, changeQuickRedirect, false, 9667, new Class[]{int.class},
                    void.class);
        } else if (channel >= 0) {
            shareHelper.setEventName("detail_bottom_bar_out");
            shareHelper.share(channel, article);
        }
    }

    /**
     * Runs from onViewCreated, so the root view and container already exist. If readArguments
     * fails, the activity is finished and every field set in the else branch stays null.
     */
    private void initAfterCreate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9668, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9668, new Class[0], void.class);
        } else {
            app = com.ss.android.article.base.app.AppData.getInstance();
            // red packet
            if (com.ss.android.polaris.adapter.RedPacketTestHelper.getInstance().isEnable()) {
                polarisAdapter = new com.ss.android.polaris.adapter.ReadTimeTracker(handler);
            }
            com.ss.android.common.callback.CallbackCenter.addCallback(
                    com.ss.android.newmedia.NewMediaConstants.EVENT_TYPE_AVATAR_ACTION, eventCallback);
            com.ss.android.article.base.feature.subscribe.manager.SubscribeManager.getInstance().addEntryListener(this);
            com.ss.android.account.follow.RelationManager.getInstance(getContext()).addListener(this);
            diggController = new com.ss.android.action.DiggBuryController(getContext(), null, null);
            // context is assigned only here. The calls above use getContext() directly because
            // this field is still null at that point.
            context = getContext();
            resources = context.getResources();
            account = com.ss.android.account.SpipeData.getInstance();
            autoUnfold = app.autoUnfold();
            isFirstVisit = true;
            settings = com.ss.android.article.base.feature.app.cache.ArticleDbHelper.getInstance(getContext());
            if (!readArguments()) {
                getActivity().finish();
            } else {
                fromGroup = getDetailActivity().getDetailParams();
                detailHelper = new com.ss.android.article.base.feature.detail.presenter.DetailHelper(getDetailActivity(),
                        ItemType.ARTICLE, handler, diggController, "detail");
                showFollow = com.ss.android.article.base.app.AppData.getInstance().getAbSettings().isGalleryDetailShowFollow();
                trackRelatedClick(sourceLabel, fromGroupId);
                // A presenter is expected only when flags are set and the item type is one that
                // Article accepts as a preload type.
                if (flags != 0 && com.ss.android.article.base.feature.model2.Article.isValidPreloadType(itemType)) {
                    hasPresenter = true;
                }
                // A true value read from the arguments is kept; the app-wide setting is consulted
                // only when the arguments left it false.
                if (!noHwAcceleration) {
                    noHwAcceleration = app.shouldDisableHardwareAcceleration();
                }
                Bundle args = getArguments();
                if (args != null) {
                    // loadTimestamp stays 0 when there are no arguments or the key is absent. That
                    // keeps the comment adapter below in its default state.
                    loadTimestamp = args.getLong("msg_id", 0L);
                }
                if (loadTimestamp > 0L && commentAdapter != null) {
                    commentAdapter.setVisibleState(true);
                }
                // Screen width is cached here because setFollowButtonPos scales it by the percent
                // sent from the page.
                screenHeight = resources.getDisplayMetrics().heightPixels;
                screenWidth = resources.getDisplayMetrics().widthPixels;
                impressionManager = new com.ss.android.article.base.feature.impression.ImpressionManager();
                impressionContext = new PicGroupImpressionContext(this);
                // These three must run before the next line: picGrouPage.contentView is used right
                // after them, and category, defaultUserAgent, extraJson and adId feed the
                // CommentLoadManager.
                initFlags();
                initHelpers();
                initConfig();
                picGrouPage.contentView.setBackgroundColor(resources.getColor(R.color.gallery_detail_item_bg));
                actionPresenter = new com.ss.android.article.base.feature.detail.presenter.CommentLoadManager(category,
                        defaultUserAgent, extraJson, adId, this, handler, 0);
                actionPresenter.setLoadMode(2);
                // Binding needs actionPresenter, so it cannot move above the presenter's creation.
                bindPresenter(article);
                PicGroupShareListener shareListener = new PicGroupShareListener(this);
                // The share helper is built last because it reads detailHelper, webBridge, the
                // extra JSON, category and event source, all of which are prepared above.
                shareHelper = new com.ss.android.article.base.feature.share.ArticleShareHelper(getDetailActivity(),
                        diggController, detailHelper, 200);
                shareHelper.setArticleInfo(getDetailActivity().getDetailInfo());
                shareHelper.setWebBridge(webBridge);
                shareHelper.setHtmlShareDisabled(true);
                shareHelper.setShareListener(shareListener);
                shareHelper.setExtraJson(getExtraJson());
                shareHelper.setCategoryName(category);
                shareHelper.setSource(getEventSource());
                contentHandler = new com.ss.android.newmedia.favorite.ContentHandler();
            }
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view;
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 9669,
                new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            view = (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this,
                    changeQuickRedirect, false, 9669,
                    new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        } else {
            // Registration happens once per view creation, so each registration needs a matching
            // unregister in the view or fragment teardown.
            com.ss.android.messagebus.MessageBus.register(this);
            // attachToRoot is false because the fragment manager adds the returned view to the
            // parent itself.
            ViewGroup root = (ViewGroup) inflater.inflate(R.layout.new_picture_detail_page, container, false);
            view = root;
            this.container = root;
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 9670,
                new Class[]{View.class, Bundle.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 9670,
                    new Class[]{View.class, Bundle.class}, void.class);
        } else {
            // super runs first so base-class view setup is done before initAfterCreate reads
            // arguments and builds helpers.
            super.onViewCreated(view, savedInstanceState);
            initAfterCreate();
        }
    }

    @JsBridgeMethod("setupFollowButton")
    private void setFollowButtonPos(@JsParam(value = "percent", defaultDouble = -1.0) double percent) {
        if (PatchProxy.isSupport(new Object[]{new Double(percent)}, this, changeQuickRedirect, false, 9671, new Class[]{double.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Double(percent)}, this, changeQuickRedirect, false, 9671, new Class[]{double.class},
                    void.class);
        } else if (percent >= 0.0 && showFollow) {
            getDetailActivity().updateFollowButtonPos((int) (screenWidth * percent));
        }
    }

    @JsBridgeMethod("slideShow")
    private void onSlideShow(@JsParam(value = "image_url") String imageUrl,
                             @JsParam(value = "cur_index") int index,
                             @JsParam(value = "all_pic") int total,
                             @JsParam(value = "text_offset_top") int recommendOffset) {
        if (PatchProxy.isSupport(new Object[]{imageUrl, new Integer(index), new Integer(total), new Integer(recommendOffset)},
                this, changeQuickRedirect, false,
                9672, new Class[]{String.class, int.class, int.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{imageUrl, new Integer(index), new Integer(total), new Integer(recommendOffset)},
                    this, changeQuickRedirect,
                    false, 9672, new Class[]{String.class, int.class, int.class, int.class}, void.class);
        } else {
            if (index > 0) {
                notifyState(1, imageUrl);
            } else if (index == 0) {
                notifyState(0, imageUrl);
            }
            if (hasPageContent(picGrouPage)) {
                picGrouPage.dataLoader.updateIndex(total, index);
                // Leaving a slide ends any zoom, so scrolling is unlocked here, matching the
                // zoomStatus handler.
                autoPlay = false;
                setScrollLocked(autoPlay);
                // The offset arrives in dp and is stored in pixels. Example: 100 dp at density 3
                // gives 300 px. A zero or negative offset means there is none.
                if (recommendOffset > 0) {
                    pendingCountdown = (int) com.bytedance.common.utility.UIUtils.dip2Px(context, recommendOffset);
                } else {
                    pendingCountdown = Integer.MAX_VALUE;
                }
                // last picture reached
                if (index == total - 1 && !mHasAppendedRecom) {
                    showSwipeBackGuide();
                }
                updateSlideState(index, autoPlay);
            }
        }
    }

    @JsBridgeMethod("relatedShow")
    private void relatedShow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9673, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9673, new Class[0], void.class);
        } else {
            notifyState(3, (String) null);
        }
    }

    @JsBridgeMethod("adImageShow")
    private void adImageShow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9674, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9674, new Class[0], void.class);
        } else {
            notifyState(2, (String) null);
        }
    }

    @JsBridgeMethod("slideDownload")
    private void showSavePictureBottomDialog(@JsParam(value = "image_url") String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, 9675, new Class[]{String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, 9675, new Class[]{String.class}, void.class);
        } else if (!com.bytedance.common.utility.StringUtils.isEmpty(url) && hasPageContent(picGrouPage)) {
            picGrouPage.dataLoader.showSaveDialog(url);
        }
    }

    @JsBridgeMethod("toggleGalleryBars")
    private void toggleBars() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9676, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9676, new Class[0], void.class);
        } else if (hasPageContent(picGrouPage) && !picGrouPage.dataLoader.toggleDisabled && !isActivityGone()) {
            // The bar is set from the flag before it is flipped, and the event uses the flipped
            // value. With barsVisible true, the bar is set visible, the flag becomes false, and
            // "hide_content" is sent.
            getDetailActivity().setBottomBarVisible(picGrouPage.dataLoader.barsVisible);
            picGrouPage.dataLoader.barsVisible = !picGrouPage.dataLoader.barsVisible;

            sendDetailEvent(picGrouPage.dataLoader.barsVisible ? "show_content" : "hide_content");
        }
    }

    @JsBridgeMethod("adImageClick")
    public void onAdImageClick() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9677, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9677, new Class[0], void.class);
        } else if (picGrouPage != null && picGrouPage.pageData != null && picGrouPage.pageData.articleInfo != null
                && picGrouPage.pageData.articleInfo.imageAd != null) {
            com.ss.android.article.base.feature.detail.model.EmbedAd ad = picGrouPage.pageData.articleInfo.imageAd;
            com.ss.android.ad.model.AdNavigator.AdClickEvent clickEvent = new com.ss.android.ad.model.AdNavigator.AdClickEvent(
                    getContext(), "embeded_ad", "click", ad.mId, ad.mLogExtra);
            com.ss.android.ad.model.AdNavigator.openAd(getContext(),
                    ad.mOpenUrl, ad.mWebUrl, ad.mWebTitle,
                    ad.mOrientation, true, clickEvent);
        }
    }

    @JsBridgeMethod("adImageLoadFinish")
    private void onRecomAdImageLoadFinish() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9678, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9678, new Class[0], void.class);
        } else {
            sendEmbedAdEvent("load_finish");
        }
    }

    @JsBridgeMethod("zoomStatus")
    private void onPanChanged(@JsParam("value") String value) {
        if (PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, false, 9679, new Class[]{String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{value}, this, changeQuickRedirect, false, 9679, new Class[]{String.class}, void.class);
        } else {
            // Only the exact string "zoomIn" locks scrolling. Any other value, including null,
            // unlocks it.
            autoPlay = "zoomIn".equals(value);
            setScrollLocked(autoPlay);
        }
    }
}
