/*
 * Runs the detail page of one picture group: a web view (or, in gallery mode, a native picture
 * layout owned by PictureCommentBar) above a comment list inside a swipe-back layout.
 * onViewCreated runs initAfterCreate, which reads the arguments and builds the helpers, views and
 * the CommentLoadManager; bindArticle then calls loadArticle. Results come back through
 * onContentLoaded, onDetailLoaded, onArticleInfoLoaded and, via the WeakHandler,
 * onCommentQueryDone. viewHolder holds the views and the group's ArticleReadTracker, whose two
 * comment slots and in-flight flags the comment methods share. firstLoadTime, currentGroup and
 * enterTime time each stay: resume or page show starts it, and pause or a group change closes it.
 */
package com.ss.android.article.base.feature.detail2.picgroup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ListView;
import com.bytedance.article.common.comment.CommentFooter;
import com.bytedance.article.common.helper.ConfirmDialogHelper;
import com.bytedance.article.common.impression.ImpressionContext;
import com.bytedance.article.common.jsbridge.annotations.JsBridgeMethod;
import com.bytedance.article.common.jsbridge.annotations.JsParam;
import com.bytedance.article.common.monitor.exception.ExceptionReporter;
import com.bytedance.article.common.stopwatch.Stopwatch;
import com.bytedance.article.common.utils.AppUtils;
import com.bytedance.article.common.utils.JsonUtils;
import com.bytedance.common.compat.BrowserCompat;
import com.bytedance.common.compat.TextZoomCompat;
import com.bytedance.common.compat.WebViewCompat;
import com.bytedance.common.compat.WebViewDebug;
import com.bytedance.common.utility.JsonHelper;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.auth.AuthHelper;
import com.ss.android.account.SpipeData;
import com.ss.android.account.follow.RelationManager;
import com.ss.android.account.model.RelationModel;
import com.ss.android.action.DiggBuryController;
import com.ss.android.action.impression.ActionHandle;
import com.ss.android.action.impression.ImpressionHelper;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.app.LogV3Config;
import com.ss.android.article.base.detailevent.DetailEventManager;
import com.ss.android.article.base.detailevent.DetailNavigator;
import com.ss.android.article.base.feature.action.FeedActionListener;
import com.ss.android.article.base.feature.app.PushGuideDialog;
import com.ss.android.article.base.feature.app.action.ActionData;
import com.ss.android.article.base.feature.app.action.ArticleJsBridge;
import com.ss.android.article.base.feature.app.cache.ArticleDbHelper;
import com.ss.android.article.base.feature.app.config.UrlChecker;
import com.ss.android.article.base.feature.detail.model.PictureAdModel;
import com.ss.android.article.base.feature.detail.model.ArticleDetail;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.detail.model.CommentItem;
import com.ss.android.article.base.feature.detail.presenter.ActivityStackManager;
import com.ss.android.article.base.feature.detail.presenter.ArticleReadTracker;
import com.ss.android.article.base.feature.detail.presenter.CommentFetchTask;
import com.ss.android.article.base.feature.detail.presenter.CommentLoadManager;
import com.ss.android.article.base.feature.detail.presenter.CommentPresenter;
import com.ss.android.article.base.feature.detail.presenter.CommentQuery;
import com.ss.android.article.base.feature.detail.presenter.DetailHelper;
import com.ss.android.article.base.feature.detail.presenter.ReadStateSlot;
import com.ss.android.article.base.feature.detail.view.DetailChromeClient;
import com.ss.android.article.base.feature.detail.view.DetailWebView;
import com.ss.android.article.base.feature.detail.view.DetailWebViewClient;
import com.ss.android.article.base.feature.detail.view.DetailWebViewClientV11;
import com.ss.android.article.base.feature.detail2.DetailHost;
import com.ss.android.article.base.feature.detail2.DetailPageView;
import com.ss.android.article.base.feature.detail2.DetailWebCallback;
import com.ss.android.article.base.feature.detail2.callbacks.ArticleDetailParams;
import com.ss.android.article.base.feature.detail2.callbacks.NewDetailActivity;
import com.ss.android.article.base.feature.detail2.comment.CommentAdapter;
import com.ss.android.article.base.feature.detail2.config.DetailViewStyler;
import com.ss.android.article.base.feature.detail2.picgroup.header.PicGroupHeader;
import com.ss.android.article.base.feature.detail2.picgroup.header.PicGroupPage;
import com.ss.android.article.base.feature.detail2.picgroup.header.PictureCommentBar;
import com.ss.android.article.base.feature.detail2.picgroup.view.PictureDetailLayout;
import com.ss.android.article.base.feature.detail2.web.DetailWebBridge;
import com.ss.android.article.base.feature.detail2.widget.DetailStyle;
import com.ss.android.article.base.feature.detail2.widget.DetailTitleBar;
import com.ss.android.article.base.feature.feed.FeedActivity;
import com.ss.android.article.base.feature.main.MainTabView;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.feature.model2.CellRef;
import com.ss.android.article.base.feature.model2.MediaAccount;
import com.ss.android.article.base.feature.report.event.ReportFinishEvent;
import com.ss.android.article.base.feature.report.utils.ReportInfoUtils;
import com.ss.android.article.base.feature.share.ArticleShareHelper;
import com.ss.android.article.base.feature.subscribe.manager.SubscribeManager;
import com.ss.android.article.base.feature.subscribe.model.SubscribeChange;
import com.ss.android.article.base.feature.update.comment.UpdateItemManager;
import com.ss.android.article.base.feature.video.IVideoFullscreen;
import com.ss.android.article.base.feature.video.MediaHelper;
import com.ss.android.article.base.helper.AdJumpHelper;
import com.ss.android.article.base.helper.JumpOutChecker;
import com.ss.android.article.base.ui.DiggAnimationView;
import com.ss.android.article.base.ui.LoadingFlashView;
import com.ss.android.article.base.ui.SwipeBackLayout;
import com.ss.android.article.base.utils.ArticleUtils;

import com.ss.android.article.base.utils.JsonParamsBuilder;
import com.ss.android.article.base.utils.MediaUtils;
import com.ss.android.article.common.article.DislikeDialogManager;
import com.ss.android.article.common.model.AnswerLogParams;
import com.ss.android.article.common.module.service.ServiceLocator;
import com.ss.android.article.video.VideoCallback;
import com.ss.android.article.weather.R;
import com.ss.android.comment.CommentCallback;
import com.ss.android.common.app.AbsFragment;
import com.ss.android.common.app.WebViewCleaner;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.event.Callback;
import com.ss.android.common.dialog.AlertDialog;
import com.ss.android.common.event.EventBus;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.common.util.LoadUrlUtils;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.ParseUtils;
import com.ss.android.common.util.WebViewUtils;
import com.ss.android.image.DownloadManager;
import com.ss.android.messagebus.MessageBus;
import com.ss.android.messagebus.Subscriber;
import com.ss.android.model.FeedItem;
import com.ss.android.model.ItemKey;
import com.ss.android.model.ItemType;
import com.ss.android.article.base.utils.UrlHelper;
import com.ss.android.newmedia.activity.TransitionToastActivity;
import com.ss.android.newmedia.browser.AdsAppBaseActivity;
import com.ss.android.newmedia.browser.CustomToast;
import com.ss.android.newmedia.browser.FeedAdapterCallback;
import com.ss.android.newmedia.data.ArticleExtraInfo;
import com.ss.android.newmedia.favorite.AdDownloadUtils;
import com.ss.android.newmedia.favorite.ContentHandler;
import com.ss.android.newmedia.favorite.FavoriteShareHelper;
import com.ss.android.newmedia.favorite.JsBridge;
import com.ss.android.newmedia.intercept.UrlInterceptor;
import com.ss.android.newmedia.intercept.UrlInterceptors;
import com.ss.android.newmedia.util.InfoLRUCache;
import com.ss.android.newmedia.util.UrlOpener;
import com.ss.android.newmedia.webview.WebViewTweaker;
import com.ss.android.newmedia.webview.WebViewTweaker;
import com.ss.android.polaris.adapter.ReadTimeTracker;
import com.ss.android.theme.ThemeDialogs;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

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
        com.ss.android.newmedia.favorite.JsBridge.MediaListener {

    /**
     * One entry per "groupId_url" key in trackers, which is the same map as itemHolders. position
     * is the map's size when the entry was made, and actionItem is the ActionData that
     * registerTracker monitors and commitTrackers saves on destroy.
     */
    class ItemHolder {
        int currentIndex;
        com.ss.android.article.base.feature.app.action.ActionData tracker;
        int position;
        ActionData actionItem;
    }

    /**
     * Scroll record for one normalized URL in pageInfos. index is the map's size when the record
     * is added, so the first URL recorded is the only one with index 0. reportReadPct and
     * getScrollY read that entry's precentage and screenCount, and loadPageUrl resets
     * maxScrollHeight when a URL is visited again.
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
            return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9890, new Class[0], String.class)
                    ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9890, new Class[0],
                    String.class)
                    : "url = " + url + ", screencount = " + screenCount + ", precentage = " + precentage + ", maxscrollheight = " + maxScrollHeight;
        }
    }
    // Hot-fix redirect; when a patch is loaded, calls are dispatched through PatchProxy.
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Logging tag, set in the static block to the class's simple name.
     */
    public static final String TAG;
    com.ss.android.article.base.app.AppData app;
    Resources resources;
    com.ss.android.article.base.feature.app.cache.ArticleDbHelper settings;
    ViewGroup container;
    DiggAnimationView loadingView;
    com.ss.android.newmedia.browser.FeedAdapterCallback feedAdapterCallback;
    com.ss.android.newmedia.browser.CustomToast customToast;
    com.ss.android.action.DiggBuryController diggController;
    protected com.ss.android.account.SpipeData account;
    /**
     * Last day-mode value applied. checkDayModeChange compares it with app.isVivoSupported() and
     * reapplies the theme only when the two differ.
     */
    boolean dayMode;
    boolean autoPlay;
    View swipeBackGuideView;
    com.ss.android.article.base.feature.detail2.picgroup.header.PicGroupPage picGrouPage;
    com.ss.android.article.base.feature.detail.presenter.DetailHelper detailHelper;
    boolean contentLoaded;
    boolean commentLoaded;
    protected String enterFrom;
    private com.bytedance.article.common.impression.ImpressionContext impressionContext;
    private long loadTimestamp;
    private com.ss.android.image.model.ImageInfo mainImg;
    protected com.ss.android.image.ImageManager imageManager;
    JSONObject extraJson;
    boolean isPageVisible;
    boolean isUgcStyle;
    protected Context context;
    protected LayoutInflater inflater;
    protected String currentUrl;
    /**
     * Font size mode from the app, read again on each resume. loadWebPage turns 1, 2 and 3 into
     * tt_font s, l and xl (anything else is m), and setWebLayerType maps it to a text zoom level.
     */
    int imageSizeType;
    float density;
    /**
     * ArticleInfo per group id, filled by onArticleInfoLoaded. prefetchArticle fetches again when
     * an entry is missing or more than ten minutes old, and onPageFinished only embeds entries
     * younger than that.
     */
    InfoLRUCache<Long, ArticleInfo> articleInfoCache;
    /**
     * Comment state (an ArticleReadTracker with its two slots) per group id, filled and read only
     * through getOrCreateCommentState.
     */
    InfoLRUCache<Long, com.ss.android.article.base.feature.detail.presenter.ArticleReadTracker> presenterCache;
    boolean buildCommentReportParams;
    int bgColor;
    private com.ss.android.polaris.adapter.ReadTimeTracker polarisAdapter;
    /**
     * Host state read once in initAfterCreate. Its fromGid goes into stay_page extras and its
     * goldCoin into the read-time report.
     */
    private com.ss.android.article.base.feature.detail2.callbacks.ArticleDetailParams fromGroup;
    FrameLayout contentFrame;
    private com.ss.android.newmedia.favorite.ContentHandler contentHandler;
    private JSONObject extraParams;
    private com.ss.android.article.base.feature.detail.presenter.CommentLoadManager actionPresenter;
    private com.ss.android.article.base.feature.detail2.web.DetailWebBridge webBridge;
    /**
     * Row position handed over by onCommentSubmitted. onComplete tells the page bridge about a
     * posted comment only while this is above 0, and the plain comment dialogs reset it to 0.
     */
    int commentIndex;
    private boolean showFollow;
    private String source;
    private String logPb;
    private com.ss.android.article.base.feature.app.action.ActionData actionData;
    public com.ss.android.article.base.feature.share.ArticleShareHelper shareHelper;
    com.ss.android.article.base.feature.detail2.comment.CommentAdapter commentAdapter;
    com.ss.android.model.ItemKey reference;
    boolean jumpStatus;
    /**
     * Ad id from the "ad_id" argument, 0 for ordinary content. Many branches split on adId > 0:
     * direct page loading, download rules, jump checks, stay reports and the ad script injected in
     * onPageFinished.
     */
    long adId;
    protected String detailSource;
    String enterSource;
    long groupId;
    long itemId;
    int aggrType;
    long fromGroupId;
    com.ss.android.article.base.feature.detail.model.ArticleDetail articleDetail;
    com.ss.android.article.base.feature.model2.Article article;
    /**
     * Which list opened the page, read from "list_type" only when view_single_id is false.
     * getEventSource and getClickTag map 1 to the category, 2 to favorite, 3 to search and 4 to
     * pgc_list.
     */
    int listType;
    String category;
    String subCategory;
    final long expireInterval;
    final long minStayInterval;
    long resumeTime;
    long pauseTime;
    boolean mHasAppendedRecom;
    /**
     * Group flags copied from the article. Bit 0x20000 together with itemType decides between
     * gallery and non-gallery mode.
     */
    int flags;
    /**
     * The article's type, -1 until readArguments runs. With flags, 0 means non-gallery mode and 1
     * gallery mode; bindArticleData reads both again from the article.
     */
    int itemType;
    int pageIndex;
    boolean autoUnfold;
    /**
     * Integer.MAX_VALUE stands for no countdown; notifyState puts it back there when the state
     * becomes 3.
     */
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
    /**
     * When true, headline clicks log enter_from as click_charge_lockscreen, and loadItem may
     * request a detail without an article.
     */
    protected boolean fromChargeLock;
    protected boolean noHwAcceleration;
    protected int articleType;
    protected String openUrl;
    private boolean commentShown;
    private boolean hasLoaded;
    String articleUrl;
    /**
     * Message loop of this fragment. handleMsg receives 17 (start transcoding), 1003 and 1004
     * (comment results), 10001 and 10002 (report toasts) and 10011 (block network loads after a
     * long pause). onDestroy clears every pending message.
     */
    final com.bytedance.common.utility.collection.WeakHandler handler;
    private boolean isFirstLoad;
    protected boolean adShown;
    boolean jumpShow;
    boolean commentBarVisible;
    int currentPage;
    private boolean scrollLocked;
    /**
     * Set by setPageChanging; while it is true, isSlideAllowed is false.
     */
    private boolean isPageChanging;
    private boolean firstResume;
    final AuthHelper.LoginResultListener accountCallback;
    /**
     * Registered in initAfterCreate for comments added from updates and unregistered with the same
     * instance in onDestroy.
     */
    private com.ss.android.common.event.Callback eventCallback;
    private int screenHeight;
    private int screenWidth;
    String defaultUserAgent;
    private com.ss.android.action.comment.model.CommentItem pendingComment;
    int commentPosition;
    boolean shouldComment;
    int sessionDepth;
    protected boolean jumpToComment;
    private boolean hasPresenter;
    private ArrayList<com.ss.android.image.model.ImageInfo> imageList;
    /**
     * Click listener for the comment bar, handed to every PictureCommentBar that initPageHolder or
     * ensurePageHolder creates.
     */
    final View.OnClickListener onClickListener;
    private boolean stayTimeSent;
    private long lastClickTime;
    /**
     * Tracker entries keyed "groupId_url". The constructor stores this same map in trackers, which
     * is the name the tracker methods use.
     */
    private final Map<String, ItemHolder> itemHolders;
    /**
     * Scroll records keyed by normalized URL; see PageInfo.
     */
    private final Map<String, PageInfo> pageInfos;
    String lastImageUrl;

    @Override
    public com.ss.android.model.FeedItem getDetailItem() {
        return getArticle();
    }

    public PicGroupDetailFragment() {
        // Ten minutes and three seconds, in milliseconds.
        expireInterval = 600000L;
        minStayInterval = 3000L;
        resumeTime = 0L;
        pauseTime = 0L;
        mHasAppendedRecom = false;
        flags = 0;
        itemType = -1;
        pageIndex = 0;
        autoUnfold = false;
        // Integer.MAX_VALUE marks that no countdown is pending.
        pendingCountdown = Integer.MAX_VALUE;
        isFirstVisit = true;
        showComment = false;
        fromNotification = false;
        gdExtJson = null;
        // detailType 1 makes reportFavorAction show the full detail menu.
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
        // The WeakHandler holds this fragment as its callback, so every message posted to it
        // reaches handleMsg.
        handler = new com.bytedance.common.utility.collection.WeakHandler(this);
        isFirstLoad = false;
        adShown = false;
        jumpShow = false;
        commentBarVisible = false;
        currentPage = 0;
        scrollLocked = false;
        isPageChanging = false;
        firstResume = true;
        accountCallback = new ShareErrorToastListener(this);
        eventCallback = new CommentEventCallback(this);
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
        // One listener serves both names; initPageHolder passes onClickListener to each comment
        // bar it creates.
        clickListener = onClickListener = new CommentBarClickListener(this);
        stayTimeSent = false;
        lastClickTime = 0L;
        // trackers and itemHolders name the same HashMap.
        trackers = itemHolders = new HashMap<>();
        pageInfos = new HashMap<>();
        lastImageUrl = null;
    }

    /**
     * Casts the host activity, so it returns null before attach or after detach and throws
     * ClassCastException for any other kind of host. Callers that may run late check
     * isActivityGone first.
     */
    public NewDetailActivity getDetailActivity() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9661, new Class[0], NewDetailActivity.class)
                ? (NewDetailActivity) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9661, new Class[0],
                NewDetailActivity.class) : (NewDetailActivity) getActivity();
    }

    /**
     * Looks the id up under container, so it only works after onCreateView has stored the inflated
     * root.
     */
    private View findView(int viewId) {
        return PatchProxy.isSupport(new Object[]{new Integer(viewId)}, this, changeQuickRedirect, false, 9662, new Class[]{int.class},
                View.class)
                ? (View) PatchProxy.accessDispatch(new Object[]{new Integer(viewId)}, this, changeQuickRedirect, false, 9662,
                new Class[]{int.class}, View.class) : container.findViewById(viewId);
    }

    /**
     * True when there is no host activity or it is finishing. Methods that would touch the host's
     * views, toasts or dialogs return early on it.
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

    /**
     * Shows the share helper's notice for a share action from the page. Position and extra are set
     * first so the notice is built with this event's values; 2 is the code given to
     * showFavorNotice, where onSearchAction and onCommentAction pass 3 and 1.
     */
    @Override
    public void onShareAction(String eventName, JSONObject extra) {
        if (PatchProxy.isSupport(new Object[]{eventName, extra}, this, changeQuickRedirect, false, 9664,
                new Class[]{String.class, JSONObject.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{eventName, extra}, this, changeQuickRedirect, false, 9664,
                    new Class[]{String.class, JSONObject.class}, void.class);
        } else {
            shareHelper.setPosition(eventName);
            shareHelper.setExtraJson(extra);
            shareHelper.showFavorNotice(2, article);
        }
    }

    @Override
    public void onSearchAction(String eventName, JSONObject extra) {
        if (PatchProxy.isSupport(new Object[]{eventName, extra}, this, changeQuickRedirect, false, 9665,
                new Class[]{String.class, JSONObject.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{eventName, extra}, this, changeQuickRedirect, false, 9665,
                    new Class[]{String.class, JSONObject.class}, void.class);
        } else {
            shareHelper.setPosition(eventName);
            shareHelper.setExtraJson(extra);
            shareHelper.showFavorNotice(3, article);
        }
    }

    @Override
    public void onCommentAction(String eventName, JSONObject extra) {
        if (PatchProxy.isSupport(new Object[]{eventName, extra}, this, changeQuickRedirect, false, 9666,
                new Class[]{String.class, JSONObject.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{eventName, extra}, this, changeQuickRedirect, false, 9666,
                    new Class[]{String.class, JSONObject.class}, void.class);
        } else {
            shareHelper.setPosition(eventName);
            shareHelper.setExtraJson(extra);
            shareHelper.showFavorNotice(1, article);
        }
    }

    /**
     * Negative channels are ignored. Any other channel goes straight to showFavorNotice with the
     * fixed position "detail_bottom_bar_out".
     */
    @Override
    public void share(int channel) {
        if (PatchProxy.isSupport(new Object[]{new Integer(channel)}, this, changeQuickRedirect, false, 9667, new Class[]{int.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(channel)}, this, changeQuickRedirect, false, 9667, new Class[]{int.class},
                    void.class);
        } else if (channel >= 0) {
            shareHelper.setPosition("detail_bottom_bar_out");
            shareHelper.showFavorNotice(channel, article);
        }
    }

    /**
     * Sets the fragment up once its view exists, and the order matters. app must be set before
     * readArguments, because setArticle registers the article with it. initConfig must precede
     * initDetailViews, which inflates the headers with the inflater it sets. The comment adapter
     * checked further down only exists after initDetailViews has run.
     */
    private void initAfterCreate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9668, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9668, new Class[0], void.class);
        } else {
            app = com.ss.android.article.base.app.AppData.getInstance();
            // red packet
            if (com.ss.android.polaris.adapter.RedPacketTestHelper.getInstance().isEnable()) {
                // The read-time tracker exists only when the red packet test is on; every later
                // use checks polarisAdapter for null.
                polarisAdapter = new com.ss.android.polaris.adapter.ReadTimeTracker(handler);
            }
            // Registered here and unregistered with the same callback in onDestroy; the subscribe
            // and relation listeners below are removed there too.
            EventBus.register(com.ss.android.newmedia.BaseAppData.addArticleCommentFromUpdate, eventCallback);
            com.ss.android.article.base.feature.subscribe.manager.SubscribeManager.getInstance().addEntryListener(this);
            com.ss.android.account.follow.RelationManager.getInstance(getContext()).addListener(this);
            actionController = diggController = new com.ss.android.action.DiggBuryController(getContext(), null, null); // the same controller, read under both names
            // the comment list's rows record their impressions through these
            actionHandler = new FeedActionListener();
            impressionTracker = new PicGroupImpressionProvider(this);
            context = getContext();
            mResources = resources = context.getResources();
            account = com.ss.android.account.SpipeData.getInstance();
            autoUnfold = false; // no setting of the app unfolds the picture text
            isFirstVisit = true;
            settings = com.ss.android.article.base.feature.app.cache.ArticleDbHelper.getInstance(getContext());
            // readArguments fails when there are no arguments or the host presenter has no
            // article. The activity then finishes and none of the views below are built, so
            // viewHolder stays null and bindArticle returns at once.
            if (!readArguments()) {
                getActivity().finish();
            } else {
                fromGroup = getDetailActivity().getStateData();
                // detailPresenter and detailHelper are one DetailHelper, wired to the shared
                // handler and digg controller.
                detailPresenter = detailHelper = new com.ss.android.article.base.feature.detail.presenter.DetailHelper(getDetailActivity(),
                        ItemType.ARTICLE, handler, diggController, "detail");
                showFollow = com.ss.android.article.base.app.AppData.getInstance().getAbSettings().isGalleryDetailShowFollow();
                trackRelatedClick(sourceLabel, fromGroupId);
                if (flags != 0 && com.ss.android.article.base.feature.model2.Article.isValidPreloadType(itemType)) {
                    hasPresenter = true;
                }
                if (!noHwAcceleration) {
                    noHwAcceleration = false; // no setting of the app turns hardware acceleration off
                }
                Bundle args = getArguments();
                if (args != null) {
                    // msg_id becomes loadTimestamp. Every comment query carries it as its message
                    // id, and a positive value makes the comment adapter visible as soon as it
                    // exists.
                    loadTimestamp = args.getLong("msg_id", 0L);
                }
                // Screen size in pixels; getContentHeight starts from screenHeight.
                screenHeight = resources.getDisplayMetrics().heightPixels;
                screenWidth = resources.getDisplayMetrics().widthPixels;
                impressionContext = new PicGroupImpressionProvider(this);
                initConfig();
                initDetailViews();
                if (loadTimestamp > 0L && commentAdapter != null) {
                    commentAdapter.setVisibleState(true);
                }
                initHelpers();
                picGrouPage.contentView.setBackgroundColor(resources.getColor(R.color.gallery_detail_item_bg));
                // mActionPresenter and actionPresenter are one CommentLoadManager. It reports
                // detail, content, info and comment results back to this fragment through handler.
                mActionPresenter = actionPresenter = new com.ss.android.article.base.feature.detail.presenter.CommentLoadManager(category,
                        defaultUserAgent, extraJson, adId, this, handler, 0);
                actionPresenter.setLoadMode(2);
                // Called once the loader exists, so the article's wap headers and user agent reach
                // it.
                bindPresenter(article);
                ShareMenuItemListener shareListener = new ShareMenuItemListener(this);
                // shareHelper and actionHandler2 are one ArticleShareHelper; the share actions use
                // the first name and the menu methods the second.
                actionHandler2 = shareHelper = new com.ss.android.article.base.feature.share.ArticleShareHelper(getDetailActivity(),
                        diggController, detailHelper, 200);
                shareHelper.setDetailModel(getDetailActivity().getDetailInfo());
                shareHelper.setPlatformInterceptor(webBridge);
                shareHelper.setHtmlShareDisabled(true);
                shareHelper.setDetailCallback(shareListener);
                shareHelper.setExtraJson(getExtraJson());
                shareHelper.setCategoryName(category);
                shareHelper.setSource(getEventSource());
                contentHandler = new com.ss.android.newmedia.favorite.ContentHandler();
            }
        }
    }

    /**
     * Registers with MessageBus, undone in onDestroyView, so onDialogDoneClick receives report
     * events. The layout is inflated without attaching it to the parent, and container and
     * mContainer both keep the root.
     */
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
            com.ss.android.messagebus.MessageBus.register(this);
            ViewGroup root = (ViewGroup) inflater.inflate(R.layout.new_picture_detail_page, container, false);
            view = root;
            this.mContainer = this.container = root;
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
            // initAfterCreate needs container, which onCreateView has already set; bindArticle
            // then needs the views it builds.
            super.onViewCreated(view, savedInstanceState);
            initAfterCreate();
            // the page binds the host's article once its views exist (nothing else starts it)
            bindArticle();
        }
    }
    FeedAdapterCallback mediaHelper;
    FavoriteShareHelper dialogHelper;
    /**
     * Read from app.getFavoriteEnabled(). When true, initDetailViews takes the web view out of its
     * frame and the first onResume puts it back.
     */
    private boolean detachWebView;
    /**
     * The same PicGroupPage as picGrouPage, built by initDetailViews; null when readArguments
     * failed.
     */
    PicGroupPage viewHolder;
    DetailHelper detailPresenter;
    private FeedActionListener actionHandler;
    protected DownloadManager imageLoader;
    /**
     * Web view client, created only in non-gallery mode. Non-ad loads set its current URL before
     * the page loads.
     */
    DetailWebViewClient detailView;
    /**
     * Chrome client, created only in non-gallery mode; unclaimed activity results are passed to
     * it.
     */
    DetailChromeClient emptyView;
    String webUserAgent;
    int backgroundColorRes;
    /**
     * DetailWebBridge for the web view, created only in non-gallery mode, so every use is
     * null-checked.
     */
    private DetailWebBridge commentCountListener;
    private String growthFrom;
    /**
     * Group whose stay is being timed, null when timing is off. Together with firstLoadTime it
     * decides whether onPause and onPageVisible send stay_page.
     */
    ItemKey currentGroup;
    String bundleSource;
    ArticleDetail articleData;
    /**
     * Start of the current stay in milliseconds; 0 means no stay is being timed.
     */
    long firstLoadTime;
    /**
     * Holds the ad id while a stay is timed and 0 otherwise. sendStayPageEvent sends it as ad_id
     * and as the time field of stay_page2.
     */
    long enterTime;
    int createCount;
    int initCount;
    protected boolean showWriteCommentDialog;
    protected int displayMode;
    protected long commentGroupId;
    /**
     * Comment id taken from the article when the page opens with view_comments. loadMoreItems can
     * send it as the comment to stick to the top.
     */
    protected long commentItemId;
    protected int previousTaskId;
    protected String previousTaskIntent;
    private boolean loginResult;
    /**
     * Set by onBackClicked and cleared by closePage, which uses it to name the close event.
     */
    private boolean closeByButton;
    private CommentFooter.Listener listAdapterCallback = new FoldCommentListener(this);
    String userAgent;
    private Stopwatch stopwatch;
    
    /**
     * Copies the launch arguments and the host presenter's article into fields. It returns false,
     * and the caller finishes the activity, when there are no arguments or no article. Ids, flags
     * and type come from the article; everything else comes from the bundle.
     */
    boolean readArguments() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9680, new Class[0],
            boolean.class)) {
            return(Boolean)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect,
                false, 9680, new Class[0], boolean.class);
        }
        else {
            Bundle arguments1 = getArguments();
            if(arguments1 == null) {
                return false;
            }
            else {
                setArticle(getDetailActivity().getPresenter().getArticle());
                if(article == null) {
                    return false;
                }
                else {
                    noHwAcceleration = arguments1.getBoolean("bundle_no_hw_acceleration", false);
                    fromNotification = arguments1.getBoolean("from_notification", false);
                    gdExtJson = arguments1.getString("gd_ext_json");
                    category = arguments1.getString("category");
                    enterFrom = arguments1.getString("enter_from");
                    boolean isViewComment = arguments1.getBoolean("view_comments", false);
                    jumpToComment = arguments1.getBoolean("is_jump_comment", false);
                    showWriteCommentDialog = arguments1.getBoolean("show_write_comment_dialog", false);
                    growthFrom = arguments1.getString("growth_from");
                    // An explicit detail_source wins. Otherwise a notification launch is tagged
                    // click_apn, and detailSource stays null for any other launch.
                    if(arguments1.containsKey("detail_source")) {
                        detailSource = arguments1.getString("detail_source");
                    }
                    else if(fromNotification) {
                        detailSource = "click_apn";
                    }
                    // stay_tt feeds both displayMode and mDisplayMode, which isSlideAllowed reads.
                    // Without the key the value stays 0 and sliding is allowed. A value of 0 also
                    // brings the previous task's id and intent along.
                    if(arguments1.containsKey("stay_tt")) {
                        mDisplayMode = displayMode = arguments1.getInt("stay_tt");
                        if(displayMode == 0) {
                            previousTaskId = arguments1.getInt("previous_task_id");
                            previousTaskIntent = arguments1.getString("previous_task_intent");
                        }
                    }
                    isUgcStyle = arguments1.getBoolean("is_ugc_style");
                    isFirstVisit = arguments1.getBoolean("view_single_id", false);
                    groupId = article.mGroupId;
                    itemId = article.mItemId;
                    aggrType = article.mAggrType;
                    flags = article.groupFlags;
                    // itemType and createCount both take articleType; together with flags it picks
                    // gallery or non-gallery mode.
                    itemType = createCount = article.articleType;
                    // mAdId and adId get one value, as do mLogExtra and logExtra on the next line.
                    mAdId = adId = arguments1.getLong("ad_id", 0L);
                    mLogExtra = logExtra = arguments1.getString("bundle_download_app_extra");
                    bundleSource = arguments1.getString("bundle_source");
                    logPb = arguments1.getString("log_pb");
                    // view_single_id splits the arguments. When true, the source group is read,
                    // and for ads also the ad's own page URL. When false, the list type is read
                    // and, with view_comments, the comment to open.
                    if(isFirstVisit) {
                        fromGroupId = arguments1.getLong("from_gid", 0L);
                        if(adId > 0L) {
                            articleUrl = arguments1.getString("article_url");
                        }
                    }
                    else {
                        listType = arguments1.getInt("list_type", 0);
                        if(viewHolder != null && viewHolder.commentHelper != null) {
                            viewHolder.commentHelper.adId = adId;
                        }
                        if(isViewComment && article != null) {
                            commentGroupId = article.mGroupId;
                            if(article.comment != null) {
                                commentItemId = article.comment.id;
                            }
                        }
                    }
                    return true;
                }
            }
        }
    }
    

    /**
     * Logs click_related under slide_detail only when dataType is exactly "related" and the id is
     * positive; any other call does nothing.
     */
    public void trackRelatedClick(String dataType, long adId) {
        if(PatchProxy.isSupport(new Object[] { dataType, adId }, this, changeQuickRedirect, false,
            9681, new Class[] {java.lang.String.class, long.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[] { dataType, adId }, this, changeQuickRedirect,
                false, 9681, new Class[] {java.lang.String.class, long.class}, void.class);
        }
        else {
            if(dataType != null && dataType.equals("related") && adId > 0L)
                EventLogger2.logEvent(
                    getContext(),
                    "slide_detail",
                    "click_related",
                    adId,
                    0L
                );
        }
    }
    
    /**
     * article and mArticle always hold the same object. An article with a positive group id is
     * registered with the app, and onDestroy removes it again.
     */
    private void setArticle(Article article1) {
        if(PatchProxy.isSupport(new Object[] { article1 }, this, changeQuickRedirect, false, 9684,
            new Class[] {com.ss.android.article.base.feature.model2.Article.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[] { article1 }, this, changeQuickRedirect, false,
                9684, new Class[] {com.ss.android.article.base.feature.model2.Article.class},
                void.class);
        }
        else {
            mArticle = article = article1;
            if(article != null && article.mGroupId > 0L)
                app.addItem(article);
        }
    }
    
    /**
     * Runs after initDetailViews. It initializes the detail helper's views and creates the
     * favorite-share dialog helper and the image loader, kept as both imageLoader and
     * mImageLoader. It attaches the digg animation view only if bindCommentAdapter has not already
     * made one. initCount counts the calls.
     */
    public void initHelpers() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9685, new Class[0],
            void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9685,
                new Class[0], void.class);
        }
        else {
            detailPresenter.initViews();
            dialogHelper =
                new FavoriteShareHelper(getContext(), this, app, false);
            mediaHelper = new FeedAdapterCallback(getContext());
            initCount = initCount + 1;
            mImageLoader = imageLoader = new DownloadManager(getContext());
            if (loadingView == null) {
                loadingView = DiggAnimationView.attachToGroup(container);
            }
        }
    }
    
    /**
     * Per-instance setup: the inflater, the font size mode, the screen density, the background
     * color resource and the two caches keyed by group id.
     */
    private void initConfig() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9686, new Class[0],
            void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9686,
                new Class[0], void.class);
        }
        else {
            Context context1 = getContext();
            inflater = LayoutInflater.from(context1);
            imageSizeType = app.getFontSizeMode();
            density = context1.getResources().getDisplayMetrics().density;
            backgroundColorRes = R.color.detail_activity_bg_color;
            articleInfoCache = new InfoLRUCache<>(8, 8);
            presenterCache = new InfoLRUCache<>(8, 8);
            buildCommentReportParams = false; // no setting of the app turns the comment report params on
        }
    }

    /**
     * Builds the PicGroupPage holder from the inflated layout. Web view clients, user agents,
     * hardware acceleration and the DetailWebBridge are set up only in non-gallery mode, which
     * readArguments has already decided from flags and itemType. The list, swipe-back layout,
     * headers, footer and comment adapter are set up in both modes.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void initDetailViews() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9687, new Class[0],
            void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9687,
                new Class[0], void.class);
        }
        else {
            PicGroupPage holder = new PicGroupPage();
            detachWebView = app.getFavoriteEnabled();
            contentFrame = (FrameLayout) findView(R.id.web_container);
            holder.contentView = (DetailWebView) findView(R.id.top_webview);
            if(isNonGalleryMode()) {
                // API 11 and later get the V11 web view client; older versions use the base
                // client.
                if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB)
                    detailView = new DetailWebViewClientV11(this);
                else
                    detailView = new DetailWebViewClient(this);
                emptyView = new DetailChromeClient(this);
                holder.contentView.setWebViewClient(detailView);
                holder.contentView.setWebChromeClient(emptyView);
                // The web view's own user agent is reported to AppLog before it is replaced below.
                String default_user_agent =
                    holder.contentView.getSettings().getUserAgentString();
                if(!StringUtils.isEmpty(default_user_agent))
                    AppLog.setUserAgent(default_user_agent);
                // Three fields take the app's user agent and three take the UrlOpener one.
                // applyUserAgent, bindPresenter and loadWebPage pick the second set for URL
                // articles with hasFlag80.
                mDefaultUserAgent = defaultUserAgent = userAgent = app.buildUserAgent(getContext(), holder.contentView);
                mAltUserAgent = currentUrl2 = webUserAgent = UrlOpener.buildUserAgent(getContext(), holder.contentView);
                applyUserAgent(article, holder.contentView);
                bindWebListeners(holder);
                // Hardware acceleration needs both that the bundle did not turn it off and API 16
                // or later.
                boolean flag =
                    !noHwAcceleration && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN;
                WebViewTweaker.with(getContext()).enableHardwareAcceleration(flag).apply(holder.contentView);
                // The bridge is created once and tied to the fragment, the web view and the media,
                // impression and feed action listeners.
                if(commentCountListener == null) {
                    commentCountListener = new DetailWebBridge(app, getContext());
                    commentCountListener.setFragment((Fragment) this);
                    commentCountListener.setWebView(holder.contentView);
                    commentCountListener.setMediaListener(this);
                    commentCountListener.setImpressionListener(this);
                    commentCountListener.setFeedActionListener(actionHandler);
                }
            }
            holder.listView = (ListView) findView(R.id.bottom_listview);
            holder.closeHintView = findView(R.id.close_hint_view);
            holder.listView.setBackgroundColor(context.getResources().getColor(R.color.ssxinmian4));
            holder.swipeBackLayout = (SwipeBackLayout) findView(R.id.bottom_listview_layout);
            holder.swipeBackLayout.setOnFinishListener(new SwipeBackCallback(this, holder));
            holder.swipeBackLayout.setTransparencyEnabled(true);
            holder.swipeBackLayout.setSwipeBackDelegate(new SwipeBackDragListener(this, holder));
            holder.swipeBackLayout.setDrawShadow(false);
            // The first child of the swipe-back layout swallows touches through
            // ConsumeTouchListener and becomes contentLayout.
            holder.swipeBackLayout.getChildAt(0).setOnTouchListener(new ConsumeTouchListener(this));
            holder.contentLayout = holder.swipeBackLayout.getChildAt(0);
            // Creates the comment bar and its detail layout, so the animation listeners on the
            // next line have a target.
            initPageHolder(holder);
            holder.dataLoader.initAnimationListeners();
            holder.loadingView = (LoadingFlashView) findView(R.id.progressbar);
            holder.overlayView = findView(R.id.night_mode_overlay);
            if(app.isLocalBuild())
                WebViewDebug.setDebugEnabled(true);
            holder.listView.setTag(holder);
            // The footer and both headers are added before bindCommentAdapter sets the adapter; on
            // older Android versions ListView only accepts header and footer views added before
            // setAdapter.
            holder.adManager = new CommentFooter(getContext(), holder.listView, listAdapterCallback);
            holder.adManager.bindViews();
            holder.listView.addFooterView(holder.adManager.getView(), null, false);
            ViewGroup viewgroup1 = (ViewGroup) inflater.inflate(R.layout.detail_info_first_header, holder.listView, false);
            ViewGroup viewgroup2 = (ViewGroup) inflater.inflate(R.layout.new_article_detail_sofa_header, holder.listView, false);
            // The two inflated headers become one PicGroupHeader, and a click on its sofa text
            // runs ResetClickListener.
            holder.header = new PicGroupHeader(getActivity(), viewgroup1, viewgroup2);
            ResetClickListener resetClickListener = new ResetClickListener(this);
            holder.header.sofaText.setOnClickListener(resetClickListener);
            holder.listView.addHeaderView(viewgroup1, null, false);
            holder.listView.addHeaderView(viewgroup2, null, false);
            bindCommentAdapter(holder);
            holder.listView.setOnScrollListener(new PicGroupScrollListener(this));
            picGrouPage = viewHolder = holder;
            // With detachWebView set, the web view leaves its frame now and the first onResume
            // adds it back.
            if(detachWebView)
                contentFrame.removeView(viewHolder.contentView);
        }
    }
    
    /**
     * Gives the web view its download, scroll-change and touch listeners; each of them calls back
     * into this fragment.
     */
    private void bindWebListeners(@NonNull PicGroupPage holder) {
        if(PatchProxy.isSupport(new Object[] { holder }, this, changeQuickRedirect, false, 9688,
            new Class[] {com.ss.android.article.base.feature.detail2.picgroup.header.PicGroupPage.class},
            void.class)) {
            PatchProxy.accessDispatch(new Object[] { holder }, this, changeQuickRedirect, false,
                9688, new Class[] {com.ss.android.article.base.feature.detail2.picgroup.header.PicGroupPage.class},
                void.class);
        }
        else {
            holder.contentView.setDownloadListener(new PicGroupDownloadListener(this));
            holder.contentView.setOnScrollChangeListener(new PicGroupProgressListener(this));
            holder.contentView.setOnTouchListener(new GestureTouchListener(this));
        }
    }
    
    /**
     * Returns the index of the current comment slot (presenter.count) when that slot is not
     * loading and reports isLoaded, and -1 otherwise. It is also -1 while getDetailMode is 1 or 2,
     * or when there is no presenter. Example: count 1, flags[1] false and slots[1] loaded give 1.
     */
    int findPendingImage(PicGroupPage holder) {
        int result = -1;
        if(PatchProxy.isSupport(new Object[] { holder }, this, changeQuickRedirect, false, 9689,
            new Class[] {com.ss.android.article.base.feature.detail2.picgroup.header.PicGroupPage.class},
            int.class))
            return((Integer) PatchProxy.accessDispatch(new Object[] { holder }, this,
                changeQuickRedirect, false, 9689, new Class[] {com.ss.android.article.base.feature.detail2.picgroup.header.PicGroupPage.class},
                int.class)).intValue();
        if(holder != null && holder.presenter != null && !isRequestPending()) {
            int index = holder.presenter.count;
            if(!holder.presenter.flags[index] && holder.presenter.slots[index].isLoaded())
                result = index;
        }
        return result;
    }

    public Article getArticle() {
        return article;
    }
    
    /**
     * Does nothing when there are no views yet, or when the loader's content has been transformed.
     * Otherwise it closes directly if sliding is not allowed (with no comment panel open) or the
     * loader is inactive, and delegates in all other cases.
     */
    @Override
    public void onBackKeyPressed() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9690, new Class[0],
            void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9690,
                new Class[0], void.class);
        }
        else if(viewHolder != null) {
            if(!(viewHolder.dataLoader.detailLayout != null && viewHolder.dataLoader.detailLayout.isImageZoomed())) {
                // sliding is off while the comment panel is open; back then closes the panel first
                if((!isSlideAllowed() && !viewHolder.dataLoader.isCommentShown) || !viewHolder.dataLoader.isEnabled) {
                    UrlOpener.logWebEvent(
                        viewHolder.contentView,
                        TAG,
                        "backPressed"
                    );
                    closePage();
                }
                else {
                    notifyBackPressed();
                }
            }
        }
    }

    /** Back first walks the page's own web history; true when it went back there. */
    boolean tryHandleBackPress() {
        if (viewHolder != null && viewHolder.contentView != null && viewHolder.contentView.canGoBack()) {
            viewHolder.contentView.goBack();
            return true;
        }
        return false;
    }

    /**
     * Closes the page from the back key or the close button. In non-gallery mode the page script
     * receives "close" through the bridge. The event is page_close_button after onBackClicked and
     * page_close_key otherwise, and closeByButton is cleared so that a later key press is named
     * correctly. The detail only closes when the web view has no history to go back through.
     */
    void closePage() {

        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9691,
            new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9691,
                new Class[0], void.class);
        }
        else {
            if(isNonGalleryMode() && commentCountListener != null)
                commentCountListener.sendEvent("close", (JSONObject) null);
            String event;
            if(closeByButton)
                event = "page_close_button";
            else
                event = "page_close_key";
            closeByButton = false;
            if(!tryHandleBackPress())
                getDetailActivity().closeDetail(event);
        }
    }
    
    /**
     * Offers the result to each handler in turn and stops at the first that takes it. The order
     * is: auth with no listener (remembering loginResult for the next resume), request 1003, the
     * favorite-share dialog, then auth and share auth with accountCallback. Only a result that
     * none of them claims reaches the chrome client and super.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(PatchProxy.isSupport(new Object[] { requestCode, resultCode, data }, this,
            changeQuickRedirect, false, 9692, new Class[] {int.class, int.class,
             android.content.Intent.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[] { requestCode, resultCode, data }, this,
                changeQuickRedirect, false, 9692, new Class[] {int.class, int.class,
                            android.content.Intent.class}, void.class);
        }
        else {
            if(AuthHelper.handleAuthResult(requestCode, resultCode, data, null)) {
                loginResult = true;
            }
            else
                if(requestCode == 1003) {
                    detailPresenter.tryShowRecommend();
                }
                else
                    if(dialogHelper == null
                        || !dialogHelper.handleDialogAction(requestCode))

                        if(AuthHelper.handleAuthResult(requestCode, resultCode, data, accountCallback)
                            || AuthHelper.handleShareAuthResult(requestCode, resultCode, data,
                                accountCallback, true)) {

                        }
                        else {
                            if(emptyView != null)
                                emptyView.handleActivityResult(requestCode, resultCode, data);
                            super.onActivityResult(requestCode, resultCode, data);
                            // -1 is Activity.RESULT_OK. A successful request 100 carries the id of
                            // a comment to drop from the list.
                            if(100 == requestCode && -1 == resultCode && data != null) {
                                long commentId =
                                    data.getLongExtra("comment_id", 0L);
                                removeComment(commentId);
                            }
                        }
        }
    }

    @Override
    public void onResume() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9693, new Class[0],
            void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9693,
                new Class[0], void.class);
        }
        else {
            if(actionHandler != null)
                actionHandler.onResume();
            PicGroupPage holder = viewHolder;
            if(holder != null) {
                // Cancels the 10011 message that onPause schedules, so a quick return keeps
                // network loads open, and unblocks them in case the message already ran.
                handler.removeMessages(10011);
                holder.contentView.getSettings().setBlockNetworkLoads(false);
            }
            super.onResume();
            // firstResume is cleared by onFirstResume at the end of the block below, so the block
            // runs only on the first resume.
            if(firstResume) {
                // The web view taken out in initDetailViews is added back, only on this first
                // resume.
                if(detachWebView)
                    contentFrame.addView(viewHolder.contentView);
                // A notification launch logs an apn notice event with the item id and aggregation
                // type; a failed put only drops that field.
                if(fromNotification) {
                    JSONObject obj = new JSONObject();
                    try {
                        obj.put("item_id", itemId);
                        obj.put("aggr_type", aggrType);
                    }
                    catch(Exception e) { }
                    AppLog.onEvent(
                        getContext(),
                        "apn",
                        "notice",
                        null,
                        groupId,
                        0L,
                        obj
                    );
                }
                // Non-ad URL articles that allow transformation get message 17 after scale_factor
                // seconds; for example, a factor of 1.5 posts it 1500 ms later. A factor of 1 or
                // less posts nothing, and toggleDrawer and tryStartTranscode cancel the message.
                if(!app.isDisableWebTransform() && this.adId <= 0L) {
                    float scale_factor = app.getScaleFactor();
                    if(article != null
                        && article.isUrlArticle() && !article.ignoreWebTransform
                        && scale_factor > 1.0F)
                        handler.sendEmptyMessageDelayed(17, (long) (scale_factor * 1000f));
                }
                onFirstResume();
            }
            // Theme and font size may have changed while paused, so both are read again.
            checkDayModeChange();
            imageSizeType = app.getFontSizeMode();
            if(actionPresenter != null)
                actionPresenter.onResume();
            if(holder != null) {
                // The comment list resumes only while the comment bar's isEnabled is set.
                if(holder.dataLoader.isEnabled)
                    holder.commentHelper.onResume();
                WebViewCompat.resumeWebView(holder.contentView);
            }
            Article article1 = article;
            long adId = this.adId;
            // A stay starts now when the holder's isResumed flag is set or the page is in gallery
            // mode, and enterTime takes the ad id. Otherwise timing is switched off, so the next
            // onPause sends no stay_page.
            if(article1 != null && holder != null && (holder.isResumed || isGalleryMode())) {
                setStartTime(System.currentTimeMillis());
                currentGroup = new ItemKey(article1.mGroupId, article1.mItemId, article1.mAggrType);
                enterTime = adId;
            }
            else {
                setStartTime(0L);
                currentGroup = null;
                enterTime = 0L;
            }
            if(article1 != null)
                setArticle(article1);
            // A login result saved by onActivityResult shows the duplicate-login dialog once, and
            // the flag is then cleared.
            if(loginResult)
                SpipeData.showLoginDupDialog(getActivity(), true);
            loginResult = false;
            // Tells the page script the current login state.
            if(commentCountListener != null)
                commentCountListener.onAccountRefresh(SpipeData.getInstance().isLogin(), 0);

            // Gallery mode shows the detail layout when the comment bar exists. Non-gallery mode
            // shows the web view and tells the bar its actions are shown.
            if(holder != null)
                if(isGalleryMode() && hasPageContent(holder)) {
                    holder.dataLoader.detailLayout.setVisibility(View.VISIBLE);
                }
                else if(isNonGalleryMode() && initPageHolder(holder)) {
                    ViewUtils.setVisibility(holder.contentView, View.VISIBLE);
                    holder.dataLoader.notifyActionShown();
                }
            if(polarisAdapter != null)
                polarisAdapter.resume(
                    article == null ? 0L : article.mGroupId,
                    fromNotification
                );
            if(stopwatch != null)
                stopwatch.resume();
        }
    }
    
    /** When the page first loaded (the detail's start time the comment list is tagged with). */
    @Override
    public long getDetailStartTime() {
        return firstLoadTime;
    }

    /**
     * Sets or clears the stay start (0 means not timing) and resets the stopwatch when there is
     * one, so comment time is counted per stay.
     */
    private void setStartTime(long startTime) {

        if(PatchProxy.isSupport(new Object[] { startTime }, this, changeQuickRedirect, false, 9694,
            new Class[] {long.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[] { startTime }, this, changeQuickRedirect, false,
                9694, new Class[] {long.class}, void.class);
        }
        else {
            firstLoadTime = startTime;
            if(stopwatch != null)
                stopwatch.reset(false);
        }
    }

    /**
     * true stops the stopwatch. false starts it only while the comment list is on screen, and
     * stops it otherwise.
     */
    public void setTimerActive(boolean value) {
        if(PatchProxy.isSupport(new Object[] { new Byte(value ? (byte) 1 : (byte) 0) }, this,
            changeQuickRedirect, false, 9695, new Class[] {boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[] { new Byte(value ? (byte) 1 : (byte) 0) }, this,
                changeQuickRedirect, false, 9695, new Class[] {boolean.class}, void.class);
        }
        else if(stopwatch != null) {
            if(value)
                stopwatch.stop();
            else if(isListVisible())
                stopwatch.start();
            else
                stopwatch.stop();
        }
    }
    
    /**
     * The stopwatch's finish() result, or 0 when there is no stopwatch; sendStayPageEvent sends it
     * as stay_comment_time.
     */
    public long getStayTime() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9696, new Class[0],
            long.class))
            return ((Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect,
                false, 9696, new Class[0], long.class)).longValue();
        long result;
        if(stopwatch != null)
            result = stopwatch.finish();
        else
            result = 0L;
        return result;
    }

    /**
     * True only when the holder, its header, the article and the comment list all exist and the
     * list is shown.
     */
    public boolean isListVisible() {
        boolean result = false;
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9697, new Class[0],
            boolean.class))
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect,
                false, 9697, new Class[0], boolean.class)).booleanValue();
        if(viewHolder != null
            && viewHolder.header != null
            && article != null
            && viewHolder.listView != null
            && viewHolder.listView.isShown())
            result = true;
        return result;
    }
    
    static {
        TAG = PicGroupDetailFragment.class.getSimpleName();
    }
    protected long accumulatedTime;
    com.ss.android.newmedia.browser.CustomToast mediaController;
    public com.ss.android.article.base.feature.share.ArticleShareHelper actionHandler2;
    protected String currentUrl2;
    private ContentHandler bgTask;
    private boolean adTrackSent;
    private Stopwatch drawerListener;
    private boolean commentOpened;

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9698, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9698, new Class[0], Void.TYPE);
        } else {
            if (drawerListener != null) {
                drawerListener.suspend(isListVisible());
            }
            if (actionHandler != null) {
                actionHandler.pauseImpressions();
            }
            com.ss.android.article.base.feature.detail2.picgroup.header.PicGroupPage viewHolder = this.viewHolder;
            com.ss.android.article.base.feature.model2.Article article = this.article;
            // stay_page goes out only when a stay is being timed for the current article and the
            // holder is visible or the page is in gallery mode. The timer is cleared in every
            // case.
            if (viewHolder != null && article != null && (viewHolder.visible || isGalleryMode()) && currentGroup != null && article.mGroupId == currentGroup.mGroupId) {
                sendStayPageEvent();
            }
            setStartTime(0L);
            currentGroup = null;
            enterTime = 0;
            app.sendUserSettings();
            // Ends a transcoding run started by startTranscode, which puts the article's type back
            // to 1.
            stopTranscode();

            reportReadPct(article);
            // When the activity is leaving, URL articles report the page exit with their type and,
            // if present, log_extra.
            if (isActivityGone() && article != null && viewHolder != null) {
                JSONObject extraObj = null;
                if (article.isUrlArticle()) {
                    try {
                        extraObj = new JSONObject();
                        extraObj.put("article_type", article.articleType);
                        if (!com.bytedance.common.utility.StringUtils.isEmpty(logExtra)) {
                            extraObj.put("log_extra", logExtra);
                        }
                    } catch (JSONException e) {
                        // ignore
                    }
                    viewHolder.transformHelper.reportPageExit(viewHolder.contentView, article, adId, "ad_wap_stat", extraObj);
                }
            }
            if (viewHolder != null) {
                viewHolder.commentHelper.onPause();
                WebViewCompat.pauseWebView(viewHolder.contentView);
                WebViewCleaner.onPause(context, viewHolder.contentView);
                // If the activity stays, message 10011 fires after two minutes (120000 ms) and
                // blocks network loads in the web view unless the fragment is active again;
                // onResume cancels it.
                if (!isActivityGone()) {
                    handler.sendEmptyMessageDelayed(10011, 2 * 60 * 1000);
                }
                if (hasPageContent(viewHolder)) {
                    viewHolder.dataLoader.notifyActionHidden();
                }
            }
            // Gallery mode pauses any video in the detail layout.
            if (isGalleryMode() && initPageHolder(viewHolder)) {
                viewHolder.dataLoader.detailLayout.pauseVideo();
            }
            super.onPause();
            if (commentCountListener != null) {
                commentCountListener.onPause();
            }
            if (mediaController != null) {
                mediaController.dismiss();
            }
            if (polarisAdapter != null) {
                polarisAdapter.pause();
            }
        }
    }

    /**
     * Stops the comment adapter, footer and loader after super.onStop; each is null-checked
     * because setup may have ended early.
     */
    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9699, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9699, new Class[0], Void.TYPE);
            return;
        }
        super.onStop();
        if (viewHolder != null) {
            if (viewHolder.commentHelper != null) {
                viewHolder.commentHelper.onStop();
            }
            if (viewHolder.adManager != null) {
                viewHolder.adManager.onStop();
            }
        }
        if (actionPresenter != null) {
            actionPresenter.onStop();
        }
    }

    /**
     * Undoes the MessageBus registration made in onCreateView.
     */
    @Override
    public void onDestroyView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9700, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9700, new Class[0], Void.TYPE);
            return;
        }
        super.onDestroyView();
        MessageBus.unregister(this);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9701, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9701, new Class[0], Void.TYPE);
            return;
        }
        // Impressions from the comment rows, and then those of the per-URL trackers, are saved
        // before anything is torn down.
        if (actionHandler != null) {
            ImpressionHelper.getInstance().saveImpressions(actionHandler.packImpressions());
        }
        commitTrackers();
        EventBus.unregister(com.ss.android.newmedia.BaseAppData.addArticleCommentFromUpdate, eventCallback);
        if (app != null) {
            app.removeItem(article);
        }
        if (mediaController != null) {
            mediaController.dismiss();
        }

        com.ss.android.article.base.feature.detail2.picgroup.header.PicGroupPage viewHolder = this.viewHolder;
        if (viewHolder != null) {
            viewHolder.commentHelper.onDestroy();
            if (article != null) {
                // The ad destroy and page destroy reports need the article; both pass the ad id
                // and log_extra.
                viewHolder.transformHelper.reportAdDestroy(getDetailActivity(), adId, logExtra);
                viewHolder.transformHelper.reportDestroy(getDetailActivity(), adId, logExtra);
            }
            WebViewCleaner.destroy(viewHolder.contentView);
        }
        if (actionPresenter != null) {
            actionPresenter.onDestroy();
        }
        if (commentCountListener != null) {
            commentCountListener.onDestroy();
            commentCountListener.setImpressionListener(null);
        }

        // If the comment panel was opened on this page (see openCommentPanel), auto favor is
        // switched off in the app.
        if (commentOpened && app != null) {
            app.setAutoFavorEnabled(false);
        }
        if (isGalleryMode() && hasPageContent(this.viewHolder) && this.viewHolder.dataLoader.detailLayout != null) {
            this.viewHolder.dataLoader.detailLayout.reportPageLeave();
        }
        // Gallery mode reports how far the pictures were slid and hides the bar's actions.
        if (isGalleryMode() && hasPageContent(this.viewHolder)) {
            recordPageStay();
            this.viewHolder.dataLoader.notifyActionHidden();
        }
        // Dropping every pending message keeps a delayed transcode, a network block or a posted
        // runnable from reaching a destroyed fragment.
        handler.removeCallbacksAndMessages(null);
        ActivityStackManager.removeActivity(ActivityStackManager.Type.DETAIL_ACTIVITY, getActivity());

        SubscribeManager.getInstance().removeEntryListener(this);
        RelationManager.getInstance(getContext()).removeListener(this);

        super.onDestroy();

        if (bgTask != null) {
            bgTask.release();
        }
        if (actionHandler2 != null) {
            MessageBus.unregister(actionHandler2);
        }
    }

    /**
     * Sends read_pct for the article. The percent comes from the first source that applies: the
     * gallery detail layout when it has pages, else the picture index in the comment bar, else the
     * index-0 page record when its URL is the local article asset or the article's own URL. With
     * none of them, pct and page_count are 0. Nothing is sent unless V3 logging is on.
     */
    void reportReadPct(com.ss.android.article.base.feature.model2.Article article) {
        if (PatchProxy.isSupport(new Object[]{article}, this, changeQuickRedirect, false, 9702, new Class[]{com.ss.android.article.base.feature.model2.Article.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{article}, this, changeQuickRedirect, false, 9702, new Class[]{com.ss.android.article.base.feature.model2.Article.class}, Void.TYPE);
            return;
        } else if (article == null) {
            return;
        }

        PageInfo latestInfo = null;
        // Only the first URL recorded has index 0, since index is the map's size at insertion. The
        // loop also logs every record when debug logging is on.
        for (PageInfo info : pageInfos.values()) {
            if (info.index == 0) {
                latestInfo = info;
            }
            if (com.bytedance.common.utility.Logger.debug()) {
                com.bytedance.common.utility.Logger.v(TAG, "== " + info.index + " " + info.url + " " + info.precentage + " " + info.screenCount);
            }
        }

        int readPct = 0;
        int pageCount = 0;

        if (isGalleryMode() && hasPageContent(viewHolder) && viewHolder.dataLoader.detailLayout != null && viewHolder.dataLoader.detailLayout.pageCount > 0) {
            // getReadPct returns a fraction, so 0.75 becomes 75.
            readPct = (int) (viewHolder.dataLoader.detailLayout.getReadPct() * 100);
            pageCount = viewHolder.dataLoader.detailLayout.pageCount;
        } else if (isGalleryMode() &&
                hasPageContent(viewHolder) &&
                viewHolder.dataLoader.totalCount > 0) {
            // Based on the picture index: currentIndex 2 of totalCount 8 gives (3 / 8) * 100 =
            // 37.5, cut to 37.
            readPct = (int) ((viewHolder.dataLoader.currentIndex + 1) / (float) viewHolder.dataLoader.totalCount * 100);
            pageCount = viewHolder.dataLoader.totalCount;
        } else if (latestInfo != null && latestInfo.url != null && (latestInfo.url.startsWith("file:///android_asset/article/") ||
                UrlHelper.isSameUrl(latestInfo.url, article.articleUrl))) {
            // precentage is a fraction: 0.426 becomes Math.round(42.6) = 43.
            readPct = Math.round(latestInfo.precentage * 100);
            pageCount = latestInfo.screenCount;
        }
        try {
            JSONObject data = new JSONObject();
            data.put("pct", readPct);
            data.put("page_count", pageCount);
            data.put("item_id", article.mItemId);
            data.put("aggr_type", article.mAggrType);

            try {
                // A log_pb that does not parse as JSON is left out without failing the event.
                if (!TextUtils.isEmpty(logPb)) {
                    if (!data.has("log_pb")) {
                        data.put("log_pb", new JSONObject(logPb));
                    }
                }
            } catch (Exception e) {
                //ignore
            }
            String categoryName = getClickTag();

            if (LogV3Config.getInstance().isSendV3()) {
                try {
                    JSONObject v = new JSONObject();

                    v.put("enter_from", LogV3Config.normalizeClickLabel(categoryName, !fromChargeLock));
                    v.put("category_name", LogV3Config.stripClickPrefix(categoryName));
                    v.put("percent", readPct);
                    v.put("group_id", article.mGroupId);
                    v.put("ad_id", adId);
                    if (logPb != null) {
                        v.put("log_pb", new JSONObject(logPb));
                    }
                    // A headline click from the charge lock screen replaces the normalized
                    // enter_from.
                    if (StringUtils.equal(categoryName, "click_headline")) {
                        if (fromChargeLock) {
                            v.put("enter_from", "click_charge_lockscreen");
                        }
                    }
                    v.put("article_type", "picture");

                    // The V3 fields are merged with the basic data into one read_pct event; any
                    // failure is sent to ExceptionReporter.
                    EventLogger.onEventV3("read_pct", JsonUtils.merge(v, data));
                } catch (Exception e) {
                    ExceptionReporter.report(e);
                }
            }
        } catch (JSONException e) {

        }

    }

    /**
     * Reports how far the gallery was slid, with the click tag and group id, when the comment bar
     * exists.
     */
    void recordPageStay() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9703, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9703, new Class[0], Void.TYPE);
        } else if (hasPageContent(viewHolder)) {
            viewHolder.dataLoader.reportSlideOver(getClickTag(), groupId);
        }
    }

    /**
     * Stores the flag in the comment bar's isEnabled, which onBackKeyPressed and onResume read;
     * without a bar the call does nothing.
     */
    public void setSlideEnabled(boolean enable) {
        if (PatchProxy.isSupport(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9704, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9704, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (hasPageContent(viewHolder)) {
            viewHolder.dataLoader.isEnabled = enable;
        }
    }

    /**
     * Logs an embeded_ad event with the recommended picture ad's id and log_extra; nothing is
     * logged when the header's info has no such ad.
     */
    private void sendEmbedAdEvent(String event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, 9705, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, 9705, new Class[]{String.class}, Void.TYPE);
        } else {
            PictureAdModel ad = viewHolder.header.articleInfo.imageRecomInfo;
            if (ad != null) {
                JSONObject object = new JSONObject();
                try {
                    object.put("log_extra", ad.mLogExtra);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                EventLogger2.onEvent(getContext(), "embeded_ad", event, ad.mId, 0, object);
            }
        }
    }

    /** The page's script reports its related area shown: the embedded ad in it is reported as shown. */
    @Override
    public void onRelatedShow(boolean visible) {
        if (visible && viewHolder != null && viewHolder.header != null) {
            reportEmbedAdShow();
        }
    }

    /**
     * Reports the recommended picture ad as shown at most once per fragment, because adTrackSent
     * stays true afterwards. Tracking URLs are sent first, then the embeded_ad show event.
     */
    public void reportEmbedAdShow() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9706, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9706, new Class[0], Void.TYPE);
        } else {
            PictureAdModel ad = viewHolder.header.articleInfo.imageRecomInfo;
            if (ad != null && !adTrackSent) {

                JSONObject object = new JSONObject();
                try {
                    object.put("log_extra", ad.mLogExtra);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (ad.mTrackUrl != null && !ad.mTrackUrl.isEmpty()) {
                    UrlOpener.sendTrackUrls(ad.mTrackUrl, getContext());
                }
                EventLogger2.onEvent(getContext(), "embeded_ad", "show", ad.mId, 0, object);
                adTrackSent = true;
            }
        }
    }

    /**
     * Starts or continues the stay timer for the shown page. If the timed group is not the current
     * article, the old stay is closed first and a new key is made; the start time is set only when
     * no stay is running. Example: moving from group 10 to group 11 closes the stay of 10 (logging
     * it if it qualifies) and starts timing 11 now.
     */
    void onPageVisible(com.ss.android.article.base.feature.detail2.picgroup.header.PicGroupPage page) {
        if (PatchProxy.isSupport(new Object[]{page}, this, changeQuickRedirect, false, 9707, new Class[]{com.ss.android.article.base.feature.detail2.picgroup.header.PicGroupPage.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{page}, this, changeQuickRedirect, false, 9707, new Class[]{com.ss.android.article.base.feature.detail2.picgroup.header.PicGroupPage.class}, Void.TYPE);
            return;
        } else if (page == null) {
            return;
        }
        com.ss.android.article.base.feature.model2.Article article = this.article;
        if (isActive() && article != null) {
            if (currentGroup == null || currentGroup.mGroupId != article.mGroupId) {
                sendStayPageEvent();
                setStartTime(0);
                currentGroup = new com.ss.android.model.ItemKey(article.mGroupId, article.mItemId, article.mAggrType);
            }
            enterTime = adId;
            if (firstLoadTime <= 0) {
                setStartTime(System.currentTimeMillis());
            }
        }
    }

    /**
     * Closes one stay; nothing happens without a positive group or a running stay. Its length
     * always goes to saveStayRecord, but events follow only for ads or for stays over 3000 ms.
     * Example: a 2500 ms non-ad stay is recorded but not logged, while a 4000 ms one is logged.
     */
    void sendStayPageEvent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9708, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9708, new Class[0], Void.TYPE);
            return;
        } else if (currentGroup != null && currentGroup.mGroupId > 0 && firstLoadTime > 0) {
            long stayTime = System.currentTimeMillis() - firstLoadTime;
            saveStayRecord(stayTime, currentGroup);

            if (adId > 0 || stayTime > 3000) {

                JSONObject extra = new JSONObject();
                if (enterTime > 0) {
                    JsonHelper.put(extra, "ad_id", enterTime);
                }

                long stayCommentTime = getStayTime();
                // A stopwatch time that is not positive is sent as 0.
                JsonHelper.put(extra, "stay_comment_time", stayCommentTime > 0 ? stayCommentTime : 0);
                if (fromGroup != null && fromGroup.fromGid > 0) {
                    JsonHelper.put(extra, "from_gid", fromGroup.fromGid);
                }
                if (!StringUtils.isEmpty(logPb)) {
                    if (!extra.has("log_pb")) {
                        try {
                            JsonHelper.put(extra, "log_pb", new JSONObject(logPb));
                        } catch (Exception e) {

                        }
                    }
                }
                // With fix-applog on, only the V3 event goes out. Otherwise V3 is sent when
                // enabled, and the legacy click event unless only V3 is wanted.
                if (AppData.getInstance().getAppSettings().isFixAppLog()) {
                    sendLogEvent("stay_page", currentGroup, stayTime, extra);
                } else {
                    if (LogV3Config.getInstance().isSendV3()) {
                        sendLogEvent("stay_page", currentGroup, stayTime, extra);
                    }
                    if (!LogV3Config.getInstance().isOnlySendV3()) {
                        sendClickEventWithExtra("stay_page", currentGroup, stayTime, extra);
                    }
                }


                // Ads also report the stay time through the transform helper, with log_extra and
                // log_pb.
                if (viewHolder != null && adId > 0) {
                    JSONObject extraObj = new JSONObject();
                    try {
                        extraObj.put("log_extra", logExtra);
                        if (logPb != null) {
                            extraObj.put("log_pb", new JSONObject(logPb));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    viewHolder.transformHelper.reportStayTime(getDetailActivity(), stayTime, adId, null, extraObj);
                }

                // enterTime holds the ad id, so stay_page2 goes out only for ads, with that id in
                // the time field.
                if (enterTime > 0) {
                    sendClickEvent("stay_page2", currentGroup, enterTime);
                }
            }
        }
    }

    /**
     * Adds the stay to the DetailEventManager, with the values going in exactly as written below.
     * The item id goes through setLinkPosition, the normalized click label through setGroupId, the
     * category through setItemId, the log_pb text through setParentEnterFrom and the group id
     * through setStayTime. The full stay goes in through setStayTimeAll.
     */
    private void saveStayRecord(long stayTime, com.ss.android.model.ItemKey itemKey) {
        if (PatchProxy.isSupport(new Object[]{new Long(stayTime), itemKey}, this, changeQuickRedirect, false, 9709, new Class[]{Long.TYPE, com.ss.android.model.ItemKey.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(stayTime), itemKey}, this, changeQuickRedirect, false, 9709, new Class[]{Long.TYPE, com.ss.android.model.ItemKey.class}, Void.TYPE);
            return;
        }
        AnswerLogParams answerLogParams = new AnswerLogParams();
        answerLogParams.setStayTimeAll(stayTime);
        String categoryName = getClickTag();
        long groupId = itemKey != null ? itemKey.mItemId : 0;
        try {
            answerLogParams.setLinkPosition(groupId);
            answerLogParams.setGroupId(LogV3Config.normalizeClickLabel(categoryName, !fromChargeLock));
            answerLogParams.setItemId(LogV3Config.stripClickPrefix(categoryName));
            answerLogParams.setParentEnterFrom(logPb != null ? logPb : "");
            answerLogParams.setStayTime(itemKey != null ? itemKey.mGroupId : 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        DetailEventManager.Companion.getInstance().addDuration(answerLogParams);
    }

    /**
     * Refreshes the counts shown by the host for a non-null article.
     */
    void onArticleLoaded(com.ss.android.article.base.feature.model2.Article article) {
        if (PatchProxy.isSupport(new Object[]{article}, this, changeQuickRedirect, false, 9710, new Class[]{com.ss.android.article.base.feature.model2.Article.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{article}, this, changeQuickRedirect, false, 9710, new Class[]{com.ss.android.article.base.feature.model2.Article.class}, Void.TYPE);
            return;
        } else if (article == null) {
            return;
        }

        refreshCounts();
    }

    /**
     * Starts a report for the current article with the ad id and makes the report dialog visible;
     * without the detail helper nothing happens.
     */
    private void syncPresenterArticle() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9711, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9711, new Class[0], Void.TYPE);
            return;
        }
        com.ss.android.article.base.feature.model2.Article article = getArticle();
        if (detailPresenter != null) {
            detailPresenter.startReport(article, null, adId);
            detailPresenter.setReportDialogVisible(true);
        }

    }

    /** The report dialog of this picture group is done: its detail helper sends the chosen report and, when disliked, the dislike. */
    @Subscriber
    public void onDialogDoneClick(ReportFinishEvent event) {
        // Events for other articles, or with the dislike refactor off, are ignored. The second
        // argument is the inverse of isDislike, and the report bundle comes from the activity's
        // launch intent.
        if (article != null && article.getGroupId() == event.groupId && article.getItemId() == event.itemId
                && DislikeDialogManager.getInstance().isRefactorEnabled() && detailPresenter != null) {
            detailPresenter.showReportDialog(article, !event.isDislike, ReportInfoUtils.getReportBundle(getActivity().getIntent()));
        }
    }

    /**
     * Shows a toast with an icon, skipped once the activity is gone.
     */
    private void showToast(int icon, int messageId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(icon), new Integer(messageId)}, this, changeQuickRedirect, false, 9712, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(icon), new Integer(messageId)}, this, changeQuickRedirect, false, 9712, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else if (isActivityGone()) {
            return;
        } else {
            com.ss.android.common.util.ToastUtils.showToast(getContext(), messageId, icon);
        }
    }

    /**
     * Shows a toast with the text and drawable looked up in resources, skipped once the activity
     * is gone.
     */
    private void showToastWithIcon(int icon, int stringId, int duration) {
        if (PatchProxy.isSupport(new Object[]{new Integer(icon), new Integer(stringId), new Integer(duration)}, this, changeQuickRedirect, false, 9713, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(icon), new Integer(stringId), new Integer(duration)}, this, changeQuickRedirect, false, 9713, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else if (isActivityGone()) {
            return;
        } else {
            com.ss.android.common.util.ToastUtils.showIconToastWithText(getContext(), getResources().getString(stringId), getResources().getDrawable(icon));
        }
    }

    /**
     * Runs the page scripts from an ArticleInfo in the web view. info.context goes through
     * insertDiv only when embedMetaInfo is set, which callers pass for the local article asset
     * page. info.script runs whenever it is present, and a failure while loading it is logged and
     * swallowed.
     */
    void embedContextInfo(com.ss.android.article.base.feature.detail2.picgroup.header.PicGroupPage holder, ArticleInfo info, boolean embedMetaInfo) {
        if (PatchProxy.isSupport(new Object[]{holder, info, new Byte(embedMetaInfo ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9714, new Class[]{com.ss.android.article.base.feature.detail2.picgroup.header.PicGroupPage.class, ArticleInfo.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder, info, new Byte(embedMetaInfo ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9714, new Class[]{com.ss.android.article.base.feature.detail2.picgroup.header.PicGroupPage.class, ArticleInfo.class, Boolean.TYPE}, Void.TYPE);
            return;
        } else if (info == null || holder == null) {
            return;
        }
        boolean hasContext = false;
        boolean hasScript = false;
        String context = info.context;
        if (embedMetaInfo && !com.bytedance.common.utility.StringUtils.isEmpty(context)) {
            // context is placed unquoted inside the call, so it must already be a valid script
            // argument.
            String script = "javascript:insertDiv(" + context + ")";
            LoadUrlUtils.loadUrl(holder.contentView, script);
            hasContext = true;
        }
        try {
            if (!com.bytedance.common.utility.StringUtils.isEmpty(info.script)) {
                // marked before loading, so a failed load still counts as having a script
                hasScript = true;
                String script = "javascript:" + info.script;
                LoadUrlUtils.loadUrl(holder.contentView, script);
                hasScript = true;
            }
        } catch (Exception e) {
            Logger.w(TAG, "load info script exception: " + e);
        }
        if (com.bytedance.common.utility.Logger.debug()) {
            long gid = groupId;
            Logger.v(TAG, "embedContextInfo " + gid + " " + hasContext + " " + hasScript);
        }
    }
    private CommentItem detailModel;
    DiggBuryController actionController;
    boolean stopped;
    /**
     * True between startTranscode and stopTranscode; stopTranscode only acts while it is set.
     */
    boolean isPageVisible2;
    private int displayMode2;
    private com.ss.android.article.base.helper.touch.TouchTracker helper;

    /**
     * The article's flag position, or 0 without an article. isRequestPending treats 1 and 2 as a
     * pending request, and refreshCounts updates the favorite state only for 0.
     */
    @Override
    public int getDetailMode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9715, new Class[0], Integer.TYPE)) {
            return (Integer)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9715, new Class[0], Integer.TYPE);
        }
        Article article = getArticle();
        if (article != null) {
            return article.getFlagPosition();
        }
        return 0;
    }

    /**
     * Created on first use and reused; needsRedirect passes it to the jump checks.
     */
    @NonNull
    public com.ss.android.article.base.helper.touch.TouchTracker getHelper() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9716, new Class[0], com.ss.android.article.base.helper.touch.TouchTracker.class)) {
            return (com.ss.android.article.base.helper.touch.TouchTracker)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9716, new Class[0], com.ss.android.article.base.helper.touch.TouchTracker.class);
        }
        if (helper == null) {
            helper = new com.ss.android.article.base.helper.touch.SimpleTouchTracker(context);
        }
        return helper;
    }

    /**
     * True when getDetailMode is 1 or 2. While it is true, comment loading and findPendingImage
     * hold back and onCommentQueryDone changes no UI.
     */
    private boolean isRequestPending() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9717, new Class[0], Boolean.TYPE)) {
            return (Boolean)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9717, new Class[0], Boolean.TYPE);
        }
        final int flag = getDetailMode();
        return flag == 1 ||
                flag == 2;
    }

    /**
     * Handles a download started in the web view. Ads, pages without a referer and whitelisted
     * referers get a download dialog whose confirm button starts the download; every other
     * download leaves for the browser.
     */
    void handleDownload(String url, String mimeType, String contentDisposition, String type, long contentLength) {
        if (PatchProxy.isSupport(new Object[]{url, mimeType, contentDisposition, type, new Long(contentLength)}, this, changeQuickRedirect, false, 9718, new Class[]{String.class, String.class, String.class, String.class, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url, mimeType, contentDisposition, type, new Long(contentLength)}, this, changeQuickRedirect, false, 9718, new Class[]{String.class, String.class, String.class, String.class, Long.TYPE}, Void.TYPE);
            return;
        }
        String referUrl = null;
        if (viewHolder != null && viewHolder.contentView != null) {
            referUrl = viewHolder.contentView.getUrl();
        }
        if (adId > 0 || StringUtils.isEmpty(referUrl) || app.isDownloadWhiteListed(referUrl)) {
            try {
                final JSONObject params = new JSONObject();
                final JSONObject extJson = new JSONObject();
                try {
                    extJson.put("url", url);
                    extJson.put("ad_id", adId);
                    if (!StringUtils.isEmpty(referUrl)) {
                        extJson.put("referer_url", referUrl);
                    }
                    if (article != null) {
                        extJson.put("group_id", article.mGroupId);
                        extJson.put("item_id", article.mItemId);
                        extJson.put("aggr_type", article.mAggrType);
                        // init_url is added only when the referer differs from the article URL, so
                        // the log shows where the browsing started.
                        if (!StringUtils.isEmpty(referUrl) && !UrlHelper.isSameUrl(referUrl, article.articleUrl)) {
                            extJson.put("init_url", article.articleUrl);
                        }
                    }
                    // in_white_list marks non-ad downloads that got here because the referer is
                    // empty or whitelisted.
                    if (adId <= 0) {
                        extJson.put("in_white_list", 1);
                    }
                    params.put("label", "browser");
                    params.put("ext_json", extJson);
                } catch (JSONException e) {
                }

                // webViewDownload is the app's verdict on the download URL and is passed to the
                // dialog.
                final boolean webViewDownload = app.isDownloadUrlAllowed(url);
                final String pageUrl = referUrl;
                AdDownloadUtils.showDownloadDialog(getActivity(), url, null, mimeType, params, webViewDownload,
                        (dialog, which) -> AdDownloadUtils.startDownload(context, url, pageUrl));
            } catch (Exception ex) {
                Logger.d(TAG, "handleDownload exception " + url + " : " + ex);
            }
        } else {
            final JSONObject params = new JSONObject();
            final JSONObject extJson = new JSONObject();
            try {
                extJson.put("url", url);
                extJson.put("referer_url", referUrl);
                params.put("label", "browser");
                params.put("ext_json", extJson);
            } catch (JSONException e) {
            }
            // Any other download is opened outside the app in a browser.
            UrlOpener.openInBrowser(getContext(), url);

        }

    }

    /**
     * Asks the loader for the article's detail and shows the loading view meanwhile. Without an
     * article, which is only allowed with fromChargeLock, the key and a bare Article are built
     * from groupId, itemId and aggrType.
     */
    void loadItem() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9719, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9719, new Class[0], Void.TYPE);
            return;
        }
        if (viewHolder == null) {
            return;
        }
        Article article = this.article;
        if (!fromChargeLock && article == null) {
            return;
        }
        viewHolder.loadingView.setVisibility(View.VISIBLE);
        viewHolder.loadingView.showLoadingView();
        Article requestArticle = article;
        String itemKey;
        if (article != null) {
            itemKey = article.getItemKey();
        } else {
            itemKey = Article.buildItemKey(groupId, itemId, getAdId());
            requestArticle = new Article(groupId, itemId, aggrType);
        }
        actionPresenter.loadDetail(itemKey, article, requestArticle);
    }

    /**
     * Passes a title state to the comment bar. State 3 shows the swipe-back guide, resets
     * pendingCountdown and sets stopped; any other state clears stopped. Nothing happens without a
     * viewHolder.
     */
    private void notifyState(int newState, String reason) {
        if (PatchProxy.isSupport(new Object[]{new Integer(newState), reason}, this, changeQuickRedirect, false, 9720, new Class[]{Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(newState), reason}, this, changeQuickRedirect, false, 9720, new Class[]{Integer.TYPE, String.class}, Void.TYPE);
            return;
        }
        if (!ensurePageHolder(viewHolder)) {
            return;
        }
        viewHolder.dataLoader.updateTitleMode(newState, reason);
        if (newState == 3) {
            showSwipeBackGuide();
            pendingCountdown = Integer.MAX_VALUE;
            stopped = true;
        } else {
            stopped = false;
        }
    }

    /**
     * A drag lock from the picture layout locks scrolling, which also turns sliding off for the
     * activity.
     */
    @Override
    public void onDragStateChanged(boolean lock) {
        if (PatchProxy.isSupport(new Object[]{new Byte(lock ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, 9721, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(lock ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, 9721, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        setScrollLocked(lock);
    }

    /**
     * Retries loading the detail. Offline it shows a toast and stops. With a positive groupId it
     * requests the detail for a fresh Article built from the ids and, when the detail layout
     * exists, shows progress in place of the retry button.
     */
    public void onRetry() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9722, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9722, new Class[0], Void.TYPE);
            return;
        }
        if (!NetworkUtils2.isNetworkAvailable(context)) {
            showToast(R.drawable.close_popup_textpage, R.string.network_unavailable);
            return;
        }

        if (groupId > 0) {
            Article article = new Article(groupId, itemId, aggrType);
            actionPresenter.loadDetail(article.getItemKey(), null, article);
            if (initPageHolder(viewHolder)) {
                viewHolder.dataLoader.detailLayout.setProgressVisible(true);
                viewHolder.dataLoader.detailLayout.setRetryVisible(false);
            }
        }
    }

    /**
     * Runs when the picture layout changes page. The bar learns the page count and display mode,
     * the lock is applied, and the activity's slideable state follows isSlideAllowed. When the
     * read-time tracker exists, its timing starts for the group.
     */
    @Override
    public void onPageSelected(final int displayMode, final boolean locked) {
        if (PatchProxy.isSupport(new Object[]{new Integer(displayMode), new Byte(locked ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, 9723, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(displayMode), new Byte(locked ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, 9723, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE);
            return;
        }
        displayMode2 = displayMode;
        if (initPageHolder(viewHolder)) {
            viewHolder.dataLoader.onPageChanged(viewHolder.dataLoader.detailLayout.pageCount, displayMode);
        }
        setScrollLocked(locked);
        boolean isSlideAllowed = isSlideAllowed();
        getDetailActivity().setSlideable(isSlideAllowed);
        if(polarisAdapter != null){
            polarisAdapter.startTiming(article.mGroupId, fromNotification);
        }
    }

    /** Nothing changes when the picture caption shows again; hiding it brings up the swipe-back guide. */
    @Override
    public void onContentShown() {
    }

    /**
     * Hiding the picture caption shows the one-time swipe-back guide.
     */
    @Override
    public void onContentHidden() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9724, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9724, new Class[0], Void.TYPE);
            return;
        }
        showSwipeBackGuide();
    }

    /**
     * Opens or closes the comment drawer. Nothing happens without the bar or the list, or while
     * the bar is animating. Pending message 17 is removed so transcoding does not start under the
     * drawer. Closing pauses the list and the stopwatch and logs handle_close_drawer; opening
     * resumes them and logs handle_open_drawer.
     */
    public void toggleDrawer() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9725, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9725, new Class[0], Void.TYPE);
            return;
        }
        if (!hasPageContent(viewHolder) || viewHolder.listView == null || viewHolder.dataLoader.isAnimating) {
            return;
        }
        handler.removeMessages(17);
        if (viewHolder.dataLoader.isCommentShown) {
            viewHolder.commentHelper.onPause();
            if (drawerListener != null) {
                drawerListener.stop();
            }
            viewHolder.dataLoader.slideOutCommentPanel();
            sendSlideDetailEvent("handle_close_drawer");
        } else {
            viewHolder.commentHelper.onResume();
            if (drawerListener != null) {
                drawerListener.start();
            }
            viewHolder.dataLoader.showCommentPanel(this);
            sendSlideDetailEvent("handle_open_drawer");
        }
    }

    /**
     * Only opens the drawer, with no event and no stopwatch. It is used after a comment is posted
     * and by the delayed OpenDrawerRunnable.
     */
    private void openDrawer() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9726, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9726, new Class[0], Void.TYPE);
            return;
        }
        if (!hasPageContent(viewHolder) || viewHolder.listView == null || viewHolder.dataLoader.isAnimating || viewHolder.dataLoader.isCommentShown) {
            return;
        }
        viewHolder.commentHelper.onResume();
        viewHolder.dataLoader.showCommentPanel(this);
    }

    // HandlerCallback implement--->
    @Override
    public void handleMsg(final Message msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 9727, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, 9727, new Class[]{Message.class}, Void.TYPE);
            return;
        }
        if (!isViewValid()) {
            return;
        }
        if (detailPresenter != null && detailPresenter.handleMessage(msg)) {
            return;
        }

        app.isVivoSupported();
        switch (msg.what) {
            case 17:
                if (viewHolder != null && viewHolder.transformHelper.isPageFinished()) {
                    startTranscode();
                }
                break;

            case 1003:
            case 1004:
                if (msg.obj instanceof CommentQuery) {
                    onCommentQueryDone((CommentQuery)msg.obj, msg.what == 1003);
                }
                break;

            case 10002:
                showToast(R.drawable.close_popup_textpage, R.string.toast_report_fail);
                break;

            case 10001:
                showToast(R.drawable.doneicon_popup_textpage, R.string.toast_report_ok);
                break;

            case 10011:
                // Loads are blocked only if the fragment is still inactive when the message
                // arrives.
                if (!isActive() && viewHolder != null) {
                    try {
                        viewHolder.contentView.getSettings().setBlockNetworkLoads(true);
                    } catch (Exception ex) {
                        // ignore
                    }
                }
                break;
        }
    }
    // <-- HandlerCallback implement

    private boolean tryStartTranscode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9728, new Class[0], Boolean.TYPE)) {
            return (Boolean)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9728, new Class[0], Boolean.TYPE);
        }
        if (app.isDisableWebTransform() || adId > 0 || article == null || article.ignoreWebTransform) {
            return false;
        }
        handler.removeMessages(17);
        startTranscode();
        return true;
    }

    /**
     * Reloads the article as transcoded. articleType becomes 0, isPageVisible2 marks the run,
     * loadItem requests the detail again and transcode_start is logged. stopTranscode later puts
     * the type back to 1.
     */
    private void startTranscode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9729, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9729, new Class[0], Void.TYPE);
            return;
        }
        if (article == null || article.ignoreWebTransform) {
            return;
        }
        isPageVisible2 = true;
        article.articleType = 0;
        loadItem();
        JSONObject json = new JSONObject();
        try {
            json.put("item_id", article.mItemId);
            json.put("aggr_type", article.mAggrType);
        } catch (Exception e) {
        }
        EventLogger2.onEvent(context, "detail", "transcode_start", article.mGroupId, 0, json);
    }

    /**
     * Ends a transcoding run, only while one is marked and not for articles that ignore
     * transformation: the type goes back to 1 and the mark clears.
     */
    private void stopTranscode() {
        if (!isPageVisible2 || article.ignoreWebTransform){
            return;
        }
        article.articleType = 1;
        isPageVisible2 = false;
    }

    /**
     * Scrolls the comment list and, with delay set, opens the drawer 500 ms later. The default
     * selection is the first row after the headers, and position 4 selects row 1. Articles with
     * special flags called with fromFlag always take the default. Example: with the two headers
     * added in initDetailViews, position 4 selects the second header and any other position
     * selects row 2.
     */
    private void scrollToPosition(final boolean delay, int position, final boolean fromFlag) {
        if (PatchProxy.isSupport(new Object[]{new Byte(delay ? (byte)1 : (byte)0), new Integer(position), new Byte(fromFlag ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, 9730, new Class[]{Boolean.TYPE, Integer.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(delay ? (byte)1 : (byte)0), new Integer(position), new Byte(fromFlag ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, 9730, new Class[]{Boolean.TYPE, Integer.TYPE, Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (isActivityGone()) {
            return;
        }
        PicGroupPage page = viewHolder;
        if (page == null) {
            return;
        }
        int selection = page.listView.getHeaderViewsCount();
        Article article = getArticle();
        switch (article != null && article.hasSpecialFlags() && fromFlag ? 2 : position) {
            case 4:
                selection = 1;
                break;
            default:
                break;
        }
        selection += 0;
        try {
            page.listView.setSelection(selection);
        } catch (Exception e) {}
        if (delay) {
            handler.postDelayed(new OpenDrawerRunnable(this), 500L);
        }
    }

    public long getAdId() {
        return adId;
    }

    /**
     * Pushes the article's state to the host, only while the activity is there. In detail mode 0
     * the favorite state goes through setLoadingVisible; then come the comment count, comment
     * enabling and the bar's comment hint.
     */
    public void refreshCounts() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9731, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9731, new Class[0], Void.TYPE);
            return;
        }
        FeedItem article = getArticle();
        if (article == null) {return;}

        switch (getDetailMode()) {
            case 0:
                if (!isActivityGone()) {
                    getDetailActivity().setLoadingVisible(article.mUserRepin);
                }
                break;
        }

        if (!isActivityGone()) {
            getDetailActivity().setCommentCount(article.mCommentCount);
            getDetailActivity().setCommentEnabled(true);
            if (viewHolder != null && viewHolder.dataLoader != null) {
                viewHolder.dataLoader.updateCommentHint(article.mCommentCount);
            }
        }
    }

    /**
     * Height of the host's tool bar when it is visible, else 0.
     */
    public int getCommentBarHeight() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9732, new Class[0], Integer.TYPE)) {
            return (Integer)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9732, new Class[0], Integer.TYPE);
        }
        if (isActivityGone()) {
            return 0;
        }
        if (getDetailActivity().getToolBarVisibility() != View.VISIBLE) {
            return 0;
        }
        return getDetailActivity().getToolBarHeight();
    }

    /**
     * Height of the host's title bar when it is visible, else 0.
     */
    public int getToolbarHeight() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9733, new Class[0], Integer.TYPE)) {
            return (Integer)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9733, new Class[0], Integer.TYPE);
        }
        if (isActivityGone()) {
            return 0;
        }
        if (getDetailActivity().getTitleBarVisibility() != View.VISIBLE) {
            return 0;
        }
        return getDetailActivity().getTitleBarHeight();
    }

    /**
     * Visible page height: screen height minus the status bar, title bar and tool bar. Example:
     * 1920 - 60 - 144 - 120 = 1596 pixels.
     */
    public int getContentHeight() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9734, new Class[0], Integer.TYPE)) {
            return (Integer)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9734, new Class[0], Integer.TYPE);
        }
        return screenHeight - ViewUtils.getStatusBarHeight(context) - getToolbarHeight() - getCommentBarHeight();
    }

    /**
     * Full page height in pixels: the content height times the page scale, so 3000 at a scale of
     * 2.0 gives 6000. It is 0 without a web view.
     */
    public int getWebContentHeight() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9735, new Class[0], Integer.TYPE)) {
            return (Integer)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9735, new Class[0], Integer.TYPE);
        }
        if (viewHolder == null || viewHolder.contentView == null) {
            return 0;
        }
        float scale = BrowserCompat.getPageScale(viewHolder.contentView);
        return (int)(scale * viewHolder.contentView.getContentHeight());
    }

    /**
     * Logs report_button and starts the report flow for the current article.
     */
    public void onReportClick() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9736, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9736, new Class[0], Void.TYPE);
            return;
        }
        Article article = getArticle();
        if (article == null) {
            return;
        }
        sendSlideDetailEvent("report_button");
        syncPresenterArticle();
    }

    /**
     * Flips the article's favorite state and sends it. Offline it shows a toast, restores the
     * host's state and returns false with nothing changed. Otherwise mUserRepin toggles and the
     * repin count follows, never going below 0. A toast is shown, and favoring also logs
     * favorite_success. Action 4 (favor) or 5 (unfavor) then goes to the digg controller. Example:
     * a count of 0 stays 0 when unfavoring.
     */
    public boolean toggleFavorite() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9737, new Class[0], Boolean.TYPE)) {
            return (Boolean)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9737, new Class[0], Boolean.TYPE);
        }
        Article article = this.article;
        if (article == null) {
            return false;
        }

        if (context != null && !NetworkUtils2.isNetworkAvailable(context)) {
            this.showToastWithIcon(R.drawable.close_popup_textpage, R.string.toast_error_info_no_network, 1500);
            if (getDetailActivity() != null) {
                getDetailActivity().setLoadingVisible(article != null && article.mUserRepin);
                getDetailActivity().setLoadingVisible(article.mUserRepin);
            }
            return false;
        }

        final long adId = this.adId;

        article.mUserRepin = !article.mUserRepin;
        if (getDetailMode() == 0 && !isActivityGone()) {
            getDetailActivity().setLoadingVisible(article.mUserRepin);
        }

        int actionType;
        app.isVivoSupported();
        if (article.mUserRepin) {
            actionType = 4;
            showToastWithIcon(R.drawable.doneicon_popup_textpage, R.string.toast_favor, 1500);
            article.mRepinCount++;
            MediaUtils.enabled = true;
            sendItemEvent("favorite_success", article);
        } else {
            actionType = 5;
            showToastWithIcon(R.drawable.doneicon_popup_textpage, R.string.toast_unfavor, 1500);
            article.mRepinCount--;
            if (article.mRepinCount < 0) {
                article.mRepinCount = 0;
            }
            MediaUtils.enabled = false;
        }
        app.setCustomTime(System.currentTimeMillis());
        this.actionController.sendAction(actionType, article, adId);
        return true;
    }

    /**
     * Opens a comment entry. A stored detail model with a comment opens that comment and is then
     * cleared. Otherwise the comment dialog opens empty, with scroll passed on and commentIndex
     * reset.
     */
    public void resetPending(final boolean scroll) {
        if (PatchProxy.isSupport(new Object[]{new Byte(scroll ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, 9738, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(scroll ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, 9738, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        final Article article = getArticle();
        if (article == null) {
            return;
        }
        if (detailModel != null && detailModel.comment != null) {
            commentAdapter.openCommentItem(detailModel.comment, 3L, "");
            setDetailModel(null);
        } else if (detailPresenter != null) {
            detailPresenter.showCommentDialog("", 0L, true, scroll);
            commentIndex = 0;
        }
    }
    private JSONObject extraJson2;

    /**
     * Opens the detail menu; in gallery mode the helper first learns the menu came from
     * gallery_article_more.
     */
    public void showMoreMenu() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9739, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9739, new Class[0], Void.TYPE);
        } else if (actionHandler2 != null) {
            if (isGalleryMode()) {
                actionHandler2.setEnterFrom("gallery_article_more");
            }
            updateFavorState(true);
        }
    }

    /**
     * A reply request from a comment row. It is kept as pendingComment and applied at once while
     * the view is valid.
     */
    @Override
    public void onCommentAction(com.ss.android.action.comment.model.CommentItem pendingComment) {
        if (PatchProxy.isSupport(new Object[]{pendingComment}, this, changeQuickRedirect, false, 9740, new Class[]{CommentItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{pendingComment}, this, changeQuickRedirect, false, 9740, new Class[]{CommentItem.class}, Void.TYPE);
        } else if (isViewValid()) {
            if (pendingComment != null) {
                this.pendingComment = pendingComment;
                applyPendingComment();
            }
        }
    }

    /**
     * Opens the reply dialog for pendingComment when it belongs to the current group, logging
     * click_comment and repost_menu. A comment from another group is discarded.
     */
    void applyPendingComment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9741, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9741, new Class[0], Void.TYPE);
        } else if (viewHolder != null && article != null) {
            com.ss.android.action.comment.model.CommentItem item = pendingComment;
            if (item != null && article.mGroupId == item.groupId) {
                EventLogger2.onEvent(getContext(), "comment", "click_comment");
                EventLogger2.onEvent(getContext(), "comment", "repost_menu");
                if (detailPresenter != null) {
                    detailPresenter.setCommentDialogVisible(true);
                    detailPresenter.showCommentDialog(item.getReplyText(account), item.id, false, false);
                    commentIndex = 0;
                }
            } else {
                this.pendingComment = null;
            }
        }
    }

    /**
     * Asks for confirmation before deleting a comment, when needDelete is set and the user may
     * operate on the comment's author. DeleteCommentCallback handles the answer.
     */
    @Override
    public void setExpanded(CommentItem commentWrapper, boolean needDelete) {
        if (PatchProxy.isSupport(new Object[]{commentWrapper, Byte.valueOf(needDelete ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9742, new Class[]{CommentItem.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{commentWrapper, Byte.valueOf(needDelete ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9742, new Class[]{CommentItem.class, Boolean.TYPE}, Void.TYPE);
        } else if (commentWrapper != null && commentWrapper.comment != null) {
            com.ss.android.action.comment.model.CommentItem item = commentWrapper.comment;
            if (needDelete) {
                UpdateItemManager updateItemManager = UpdateItemManager.getInstance(getContext());
                if (updateItemManager.isOperationAllowed(item.userId)) {
                    ConfirmDialogHelper.showConfirmDialog(getContext(),
                            new DeleteCommentCallback(this, item),
                            R.string.delete_post_dialog, R.string.delete_post_message, R.string.ok, R.string.cancel);
                }
            }
        }
    }

    /**
     * Removes a deleted comment. If the presenter's removeItem(1, id) finds it, the list, the
     * article's count, the host counts and the footer are refreshed. The remote delete is sent
     * either way.
     */
    void onPageVisible(com.ss.android.action.comment.model.CommentItem deleteItem) {

        if (PatchProxy.isSupport(new Object[]{deleteItem}, this, changeQuickRedirect, false, 9743, new Class[]{CommentItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{deleteItem}, this, changeQuickRedirect, false, 9743, new Class[]{CommentItem.class}, Void.TYPE);
        } else if (deleteItem != null && viewHolder != null && viewHolder.presenter != null) {
            PicGroupPage holder = viewHolder;
            boolean result = holder.presenter.removeItem(1, deleteItem.id);
            if (result) {
                holder.commentHelper.setCommentList(holder.presenter.slots[holder.presenter.count].items);
                holder.commentHelper.notifyDataSetChanged();
                article.mCommentCount--;
                onArticleLoaded(article);
                updateCommentFooter(viewHolder, viewHolder.presenter);
            }

            Article article = getArticle();
            long groupId = 0;
            if (article != null) {
                groupId = article.mGroupId;
            }
            UpdateItemManager.getInstance(getContext()).deleteCommentRemotely(deleteItem.id);
        }
    }

    /**
     * Asks a logged-out user to log in. For action 1 (comment), the login dialog shows when
     * app.notifyBadgeCount(5) allows it, and the time and kind are recorded. For action 2
     * (favorite), a login alert shows while the favor tip flag is set, and the flag is then
     * cleared.
     */
    private void checkLoginPermission(Context context, final int action) {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(action)}, this, changeQuickRedirect, false, 9744, new Class[]{Context.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(action)}, this, changeQuickRedirect, false, 9744, new Class[]{Context.class, Integer.TYPE}, Void.TYPE);
        } else if (action == 1) {
            if (!account.isLogin() && app.notifyBadgeCount(5)) {
                showLoginDialog(context, action, new NightModeClickListener(this));
                app.recordLoginDialogTime(System.currentTimeMillis());
                app.recordLoginDialogShown(5);
            }
        } else if (action == 2 && !account.isLogin() && app.shouldShowFavorLoginTip()) {
            AlertDialog.AlertDialogBuilder builder = ThemeDialogs.createAlertDialog(getDetailActivity());
            builder.setMessage(R.string.permision_login_favor_content);
            builder.setPositiveButton(R.string.permision_login_favor_btn, new FavorLoginConfirmListener(this));
            builder.setNegativeButton(R.string.label_cancel, new FavorLoginCancelListener(this));
            EventLogger2.onEvent(getDetailActivity(), "auth", "login_detail_favor");
            builder.setCancelable(true);
            if (isViewValid()) {
                builder.show();
            }
            app.setFavorLoginTipFlag(false);
        }
    }

    /**
     * Builds the login dialog for action 1 (comment) or 2 (favorite); any other action shows
     * nothing. It is shown only with a context and a valid view, and showing it clears the favor
     * login tip flag.
     */
    private void showLoginDialog(Context context, int action, View.OnClickListener listener) {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(action), listener}, this, changeQuickRedirect, false, 9745, new Class[]{Context.class, Integer.TYPE, View.OnClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(action), listener}, this, changeQuickRedirect, false, 9745, new Class[]{Context.class, Integer.TYPE, View.OnClickListener.class}, Void.TYPE);
            return;
        }
        PushGuideDialog feature = null;
        if (action == 1) {
            feature = new PushGuideDialog(context, "login_detail_comment");
            feature.setContent(R.drawable.comments_picture_android, R.string.permision_login_dlg_title_comment, R.string.permision_login_dlg_text_comment);
            feature.setConfirmButton(R.string.permision_login_dlg_positive_btn_comment, listener);
        } else if (action == 2) {
            feature = new PushGuideDialog(context, "login_detail_favor");
            feature.setContent(R.drawable.collection_picture_android, R.string.permision_login_dlg_title_faver, R.string.permision_login_dlg_text_faver);
            feature.setConfirmButton(R.string.permision_login_dlg_positive_btn, listener);
        }

        if (feature != null && context != null && isViewValid()) {
            feature.show();
            app.setFavorLoginTipFlag(false);
        }
    }


    private void updateFavorState(boolean updateConcern) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(updateConcern ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9746, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(updateConcern ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9746, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            reportFavorAction(updateConcern, "");
        }
    }

    /**
     * Shows the share or detail menu; nothing happens without the helper or the article. With
     * updateConcern, detailType 1 or 2 shows the full menu, and other types pick a menu by the
     * article's 20000 flag types. Without updateConcern, the plain menu opens.
     */
    void reportFavorAction(boolean updateConcern, String event_name) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(updateConcern ? (byte) 1 : (byte) 0), event_name}, this, changeQuickRedirect, false, 9747, new Class[]{Boolean.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(updateConcern ? (byte) 1 : (byte) 0), event_name}, this, changeQuickRedirect, false, 9747, new Class[]{Boolean.TYPE, String.class}, Void.TYPE);
        } else {
        Article article = getArticle();
        ArticleInfo info = null;
        if (viewHolder != null && viewHolder.header != null) {
            info = viewHolder.header.articleInfo;
        }
        if (actionHandler2 != null && article != null) {
            if (updateConcern) {
                switch (detailType) {
                    case 1:
                    case 2:
                        actionHandler2.setCategoryName(category);
                        actionHandler2.showDetailAllMenu(article, info, adId);
                        break;
                    default:
                        if (article.isFlag20000Type0() || article.isFlag20000Type1()) {
                            actionHandler2.showDetailMenu(article, info, adId, false);
                        } else {
                            actionHandler2.showDetailMenuDefault(article, info, adId);
                        }
                }
            } else {
                actionHandler2.setCategoryName(category);
                actionHandler2.showMenu(article, adId, true);
            }
        }
        }
    }

    /**
     * While the fragment is active, reapplies the theme when the value of app.isVivoSupported()
     * differs from dayMode.
     */
    public void checkDayModeChange() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9749, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9749, new Class[0], Void.TYPE);
        } else if (isActive()) {
            boolean day = app.isVivoSupported();
            if (day != dayMode) {
                dayMode = day;
                detailPresenter.applyTheme();
                applyDayMode(day);
            }
        }
    }

    /**
     * Applies a theme. Day sends setDayMode(0) to the page script and night sends setDayMode(1),
     * but only when the page needs no transform or the article is subtype one. The holder's views,
     * the bottom bar and the comment list follow.
     */
    void applyDayMode(boolean b) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(b ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9750, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(b ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9750, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        String script = b ? "javascript: TouTiao.setDayMode(0)" : "javascript: TouTiao.setDayMode(1)";
        PicGroupPage pageHolder = viewHolder;
        Article article = this.article;
        if (pageHolder != null) {
            PicGroupPage dataHolder = pageHolder;
            if (!dataHolder.needsTransform(article) || article != null && article.isArticleSubtypeOne()) {
                WebViewUtils.loadJs(dataHolder.contentView, script);
                Logger.debug(TAG, script);
            }
            applyHolderDayMode(pageHolder, b);
            updateBottomBarVisibility();
            PicGroupPage holder = pageHolder;
            holder.commentHelper.notifyDataSetChanged();
        }
    }

    /**
     * Shows the footer only when the holder's isFirstLoad is set, which is the theme flag
     * applyHolderDayMode writes. Then it is visible without an article and for URL articles that
     * are not subtype one, and hidden otherwise.
     */
    void updateBottomBarVisibility() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9751, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9751, new Class[0], Void.TYPE);
        } else if (viewHolder != null && viewHolder.footerView != null) {
            if (!viewHolder.isFirstLoad) {
                viewHolder.footerView.setVisibility(View.INVISIBLE);
                return;
            }
            boolean flag;
            if (article == null) {
                flag = true;
            } else if (article.isUrlArticle()) {
                flag = (viewHolder.visible ? (!article.isArticleSubtypeOne()) : (!article.isArticleSubtypeOne()));
            } else {
                flag = false;
            }
            viewHolder.footerView.setVisibility(flag ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Recolors the header, list, bar and footer, only when the theme differs from the value kept
     * in holder.isFirstLoad, which it then updates.
     */
    void applyHolderDayMode(PicGroupPage holder, boolean daymode) {
        if (PatchProxy.isSupport(new Object[]{holder, new Byte(daymode ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9752, new Class[]{PicGroupPage.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder, new Byte(daymode ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9752, new Class[]{PicGroupPage.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (null != holder && holder.isFirstLoad != daymode) {
            holder.isFirstLoad = daymode;
            holder.header.updateNightMode();
            int background_color = context.getResources().getColor(R.color.ssxinmian4);
            DetailViewStyler.applyBackgroundColorWithFallback(1, holder.listView, background_color);

                if (hasPageContent(viewHolder)) {
                    holder.dataLoader.applyTheme();
                }

            if (holder.adManager != null) {
                holder.adManager.refreshTheme();
            }
        }
    }

    /**
     * Example: font mode 0 matches none of the cases and gives zoom level 2.
     */
    private void setWebLayerType(WebView webview, int fontConfig) {
        if (PatchProxy.isSupport(new Object[]{webview, Integer.valueOf(fontConfig)}, this, changeQuickRedirect, false, 9754, new Class[]{WebView.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{webview, Integer.valueOf(fontConfig)}, this, changeQuickRedirect, false, 9754, new Class[]{WebView.class, Integer.TYPE}, Void.TYPE);
        } else if (webview != null) {
            // Maps the font size setting to the web view's text zoom level.
            TextZoomCompat.setTextZoom(webview,
                    fontConfig == 3 ? 4 : (fontConfig == 2 ? 3 :
                            (fontConfig == 1 ? 1 : 2)));
        }
    }

    public void sendDetailEvent(String tag) {
        if (PatchProxy.isSupport(new Object[]{tag}, this, changeQuickRedirect, false, 9756, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag}, this, changeQuickRedirect, false, 9756, new Class[]{String.class}, Void.TYPE);
        } else {
            EventLogger2.onEvent(getContext(), "detail", tag);
        }
    }

    public void sendSlideDetailEvent(String tag) {
        if (PatchProxy.isSupport(new Object[]{tag}, this, changeQuickRedirect, false, 9757, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag}, this, changeQuickRedirect, false, 9757, new Class[]{String.class}, Void.TYPE);
        } else {
            EventLogger2.onEvent(getContext(), "slide_detail", tag);
        }
    }

    /**
     * slide_detail event with two ids and the location extra; the callers pass groupId and the ad
     * id.
     */
    private void sendSlideEvent(String tag, long groupId, long itemId) {
        if (PatchProxy.isSupport(new Object[]{tag, new Long(groupId), new Long(itemId)}, this, changeQuickRedirect, false, 9758, new Class[]{String.class, Long.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag, new Long(groupId), new Long(itemId)}, this, changeQuickRedirect, false, 9758, new Class[]{String.class, Long.TYPE, Long.TYPE}, Void.TYPE);
        } else {
            EventLogger2.onEvent(getContext(), "slide_detail", tag, groupId, itemId, buildLogExtra());
        }
    }

    /**
     * Returns one shared JSONObject that each call rewrites. location is "related" when the
     * gallery is on its related page, or, when no detail layout exists, when the bar shows a
     * recommended picture; otherwise it is "content".
     */
    final JSONObject buildLogExtra() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9759, new Class[0], JSONObject.class)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9759, new Class[0], JSONObject.class);
        }
        boolean onRelatedContainer = false;
        if (isGalleryMode()) {
            if (ensurePageHolder(viewHolder)) {
                PicGroupPage userHolder = viewHolder;
                onRelatedContainer = userHolder.dataLoader.isRecommendPicture;
            }
        }
        if (isGalleryMode()) {
            if (initPageHolder(viewHolder)) {
                onRelatedContainer = viewHolder.dataLoader.detailLayout.isRelatedPage;
            }
        }
        if (extraJson2 == null) {
            extraJson2 = new JSONObject();
        }

        try {
            extraJson2.put("location", onRelatedContainer ? "related" : "content");
            extraJson2.put("item_id", itemId);
        } catch (JSONException exc) {
        }
        return extraJson2;
    }

    /**
     * detail event with the item id and aggregation type; items without a positive group id are
     * skipped.
     */
    public void sendItemEvent(String tag, ItemKey item) {
        if (PatchProxy.isSupport(new Object[]{tag, item}, this, changeQuickRedirect, false, 9760, new Class[]{String.class, ItemKey.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag, item}, this, changeQuickRedirect, false, 9760, new Class[]{String.class, ItemKey.class}, Void.TYPE);
        } else if (item != null && item.mGroupId > 0) {
            JSONObject extra = new JSONObject();
            try {
                extra.put("item_id", item.mItemId);
                extra.put("aggr_type", item.mAggrType);
            } catch (JSONException exc) {
            }
            EventLogger2.onEvent(getContext(), "detail", tag, item.mGroupId, 0, extra);
        }
    }

    /**
     * Source name for logs. detailSource is used when set; otherwise listType decides. 1 gives the
     * category ("headline" for __all__), 3 search, 4 pgc_list, 2 favorite, and anything else an
     * empty string. Example: list type 1 and category "news_tech" give "news_tech".
     */
    public String getEventSource() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9761, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9761, new Class[0], String.class);
        }
        String detailSource = this.detailSource;
        if (!StringUtils.isEmpty(detailSource)) {
            return detailSource;
        }
        if (listType == 1) {
            if (!"__all__".equals(category)) {
                return StringUtils.isEmpty(category) ? detailSource : category;
            } else {
                return "headline";
            }
        } else if (listType == 3) {
            detailSource = "search";
        } else if (listType == 4) {
            detailSource = "pgc_list";
        } else {
            detailSource = listType == 2 ? "favorite" : "";
        }
        return detailSource;
    }


    /**
     * Click label for logs. detailSource is used when set; otherwise click_ is put before the
     * list's source, so list type 1 and category "news_tech" give "click_news_tech" and __all__
     * gives "click_headline". With no label, enterFrom is returned.
     */
    public String getClickTag() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9762, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9762, new Class[0], String.class);
        }
        String detailSource = this.detailSource;
        if (!StringUtils.isEmpty(detailSource)) {
            return detailSource;
        } else {
            String source = "";
            if (listType == 1) {
                if ("__all__".equals(category)) {
                    source = "click_headline";
                } else if (!StringUtils.isEmpty(category)) {
                    source = new StringBuilder("click_").append(category).toString();
                }
            } else if (listType == 3) {
                source = "click_search";
            } else if (listType == 4) {
                source = "click_pgc_list";
            } else if (listType == 2) {
                source = "click_favorite";
            }
            return StringUtils.isEmpty(source) ? enterFrom : source;
        }
    }

    public void sendClickEvent(String tag, ItemKey item, long behotTime) {
        if (PatchProxy.isSupport(new Object[]{tag, item, new Long(behotTime)}, this, changeQuickRedirect, false, 9763, new Class[]{String.class, ItemKey.class, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag, item, new Long(behotTime)}, this, changeQuickRedirect, false, 9763, new Class[]{String.class, ItemKey.class, Long.TYPE}, Void.TYPE);
        } else {
            sendClickEventWithExtra(tag, item, behotTime, null);
        }
    }

    /**
     * Logs tag with the click label, group id and time, adding item_id and aggr_type only if they
     * are missing. A passed extraJson is written to directly, so the caller's object gains those
     * fields.
     */
    public void sendClickEventWithExtra(String tag, ItemKey item, long behotTime, JSONObject extraJson) {
        if (PatchProxy.isSupport(new Object[]{tag, item, new Long(behotTime), extraJson}, this, changeQuickRedirect, false, 9764, new Class[]{String.class, ItemKey.class, Long.TYPE, JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag, item, new Long(behotTime), extraJson}, this, changeQuickRedirect, false, 9764, new Class[]{String.class, ItemKey.class, Long.TYPE, JSONObject.class}, Void.TYPE);
            return;
        }
        String enterFromTag = getClickTag();
        if (!StringUtils.isEmpty(tag)) {
            long groupId = 0;
            if (item != null) {
                groupId = item.mGroupId;
            }
            long itemId = 0;
            if (item != null) {
                itemId = item.mItemId;
            }
            int adType = 0;
            if (item != null) {
                adType = item.mAggrType;
            }
            JSONObject finalJson;
            if (extraJson == null) {
                try {
                    finalJson = new JSONObject();
                } catch (Exception exc) {
                    finalJson = extraJson;
                }
            } else {
                finalJson = extraJson;
            }

            try {
                if (!finalJson.has("item_id")) {
                    finalJson.put("item_id", itemId);
                }
                if (!finalJson.has("aggr_type")) {
                    finalJson.put("aggr_type", adType);
                }
            } catch (Exception e) {

            }
            EventLogger2.onEvent(getContext(), tag, enterFromTag, groupId, behotTime, finalJson);

        }
    }

    /**
     * 2 while a detail request from loadArticle is out. onContentLoaded loads the page only in
     * that state and sets it back to 0.
     */
    int loadState;
    boolean hasSwitchedGroup;
    protected int enterType;// 上报用的 from_gid

    /**
     * Set once transcode_false has been logged, so it is logged at most once per fragment.
     */
    boolean dirty;
    /**
     * Last ArticleExtraInfo delivered for this article. The web callbacks take redirects, the
     * origin and web URLs and URL patterns from it.
     */
    ArticleExtraInfo mAppConfig;

    /**
     * 发送详情事件
     *
     * @param tag : 事件名
     */
    public void sendLogEvent(String tag, ItemKey actionId, long adId, JSONObject ext) {
        if (PatchProxy.isSupport(new Object[]{tag, actionId, adId, ext}, this, changeQuickRedirect, false, 9765,
                new Class[]{String.class, ItemKey.class, long.class, JSONObject.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{tag, actionId, adId, ext}, this, changeQuickRedirect, false, 9765,
                    new Class[]{String.class, ItemKey.class, long.class, JSONObject.class}, void.class);
        } else {
            String currentTagName = getClickTag();
            if (!StringUtils.isEmpty(tag)) {
                try {
                    long itemId = actionId != null ? actionId.mItemId : 0;
                    int aggrType = actionId != null ? actionId.mAggrType : 0;
                    JSONObject newExt;
                    if (ext == null) {
                        newExt = new JSONObject();
                    } else {
                        // Copying through toString leaves the caller's object unchanged.
                        newExt = new JSONObject(ext.toString());
                    }
                    if (!newExt.has("item_id")) {
                        newExt.put("item_id", itemId);
                    }
                    if (!newExt.has("aggr_type")) {
                        newExt.put("aggr_type", aggrType);
                    }
                    if (!newExt.has("enter_from")) {
                        newExt.put("enter_from", LogV3Config.normalizeClickLabel(currentTagName, !fromChargeLock));
                    }
                    if (StringUtils.equal(currentTagName, "click_headline") && fromChargeLock) {
                        newExt.put("enter_from", "click_charge_lockscreen");
                    }
                    if (!newExt.has("category_name")) {
                        newExt.put("category_name", LogV3Config.stripClickPrefix(currentTagName));
                    }
                    if (!newExt.has("log_pb") && logPb != null) {
                        newExt.put("log_pb", new JSONObject(logPb));
                    }
                    if (!newExt.has("group_id")) {
                        newExt.put("group_id", actionId != null ? actionId.mGroupId : 0);
                    }
                    if (!newExt.has("stay_time")) {
                        newExt.put("stay_time", adId);
                    }
                    if (!AppData.getInstance().getAppSettings().isFixAppLog()
                            && !LogV3Config.getInstance().isOnlySendV3()) {
                        newExt.put("_staging_flag", 1);
                    }
                    newExt.put("article_type", "picture");
                    EventLogger.onEvent(tag, newExt);
                } catch (Exception e) {
                    ExceptionReporter.report(e);
                }
            }
        }
    }

    /**
     * JSONObject ，主要用于保存 fromgid 等信息
     */
    final JSONObject getExtraJson() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9766, new Class[0], JSONObject.class)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9766, new Class[0],
                    JSONObject.class);
        } else {
            JSONObject json = null;
            try {
                if (!StringUtils.isEmpty(currentUrl)) {
                    try {
                        json = new JSONObject(currentUrl);
                    } catch (Exception e) {
                    }
                }

                if (fromGroupId > 0) {
                    if (json == null) {
                        json = new JSONObject();
                    }
                    json.put("from_gid", fromGroupId);
                }
            } catch (JSONException e) {
            }
            return json;
        }
    }

    /**
     * 重置当前图片组页面
     */
    public void refreshPicGroup() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9767, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9767, new Class[0], void.class);
        } else {
            PicGroupPage holder = viewHolder;
            if (holder == null) {
                return;
            }
            // All four views are hidden first. Gallery mode then shows the web view again, while
            // other modes keep it hidden until loadWebPage shows it.
            setContentVisible(false);
            if (isGalleryMode()) {
                ViewUtils.setVisibility(holder.contentView, View.VISIBLE);
                ensurePageHolder(holder);
                holder.dataLoader.updateBarVisibility(true, true);
            } else {
                initPageHolder(holder);
                holder.dataLoader.updateBarVisibility(true, false);
            }
        }
    }

    /**
     * 切换 content/loading/footer/swipeBack 视图的可见性
     *
     * @param visible
     */
    private void setContentVisible(boolean visible) {
        if (PatchProxy.isSupport(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9768, new Class[]{boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9768, new Class[]{boolean.class}, void.class);
        } else {
            ViewUtils.setVisibility(viewHolder.contentView, visible ? View.VISIBLE : View.GONE);
            ViewUtils.setVisibility(viewHolder.loadingView, visible ? View.VISIBLE : View.GONE);
            ViewUtils.setVisibility(viewHolder.footerView, visible ? View.VISIBLE : View.GONE);
            ViewUtils.setVisibility(viewHolder.swipeBackLayout, visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 显示右滑返回引导
     */
    private void showSwipeBackGuide() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9769, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9769, new Class[0], void.class);
        } else {
            // The guide shows once, because the app remembers it. It also needs swipe back
            // enabled, no guide view yet and a root that has been laid out. It slides down from
            // above in 300 ms, and HideViewRunnable hides it 2300 ms later.
            if (app.getAbSettings().isSwipeBackEnabled() && !app.isPicSwipeBackGuide() && !isActivityGone()) {
                if (swipeBackGuideView == null) {
                    ViewGroup swipeBackContainer = getDetailActivity()
                            .getRootView();
                    if (swipeBackContainer != null && swipeBackContainer.getHeight() > 0) {
                        app.setPicSwipeBackGuide(true);
                        swipeBackGuideView = LayoutInflater.from(context).inflate(R.layout.new_detail_swipe_back_guide,
                                swipeBackContainer, false);
                        swipeBackContainer.addView(swipeBackGuideView);
                        swipeBackGuideView.setY(-swipeBackContainer.getHeight());
                        swipeBackGuideView.animate().y(0).setDuration(300).setInterpolator(new DecelerateInterpolator
                                ());
                        swipeBackGuideView.postDelayed(new HideViewRunnable(this), 2300);
                    }
                }
            }
        }
    }

    /**
     * 图片组的bindData
     */
    final void bindArticle() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9770, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9770, new Class[0], void.class);
        } else {
            PicGroupPage holder = viewHolder;
            if (holder == null) {
                return;
            }
            // A pending article is handed to the activity to show instead of loading here.
            Article article = this.article;
            //if is pending
            if (article != null && article.pendingDetail) {
                if (isActivityGone()) {
                    return;
                }
                getDetailActivity().showArticle(article);
                return;
            }
            refreshPicGroup();
            // The holder's flags are cleared for the new article. isPaused and isResumed also
            // serve as enter_comment and finish_comment sent markers in the comment methods.
            holder.isPaused = false;
            holder.isDestroyed = false;
            holder.isResumed = false;
            holder.loading = false;
            holder.visible = false;
            holder.isAttached = false;
            holder.commentHelper.setCommentList(null);
            holder.commentHelper.notifyDataSetChanged();
            long adId = this.adId;// 当前ad_id
            long groupId = this.groupId;
            holder.header.setCurrentItem(article);
            if (article != null) {
                groupId = article.mGroupId;
            }
            if (article != null && article.mGroupId == accumulatedTime && accumulatedTime > 0 && !hasSwitchedGroup) {
                hasSwitchedGroup = true;
                holder.isAttached = true;
            }
            loadArticle(holder, article, groupId, adId, false);
            applyHolderDayMode(holder, app.isVivoSupported());
            updateBottomBarVisibility();
            //swipe back
            boolean needSwipeBack = app.getAbSettings().isSwipeBackEnabled();
            // The activity's swipe-back layout gets a PictureSwipeListener. It becomes
            // transparent, with a transparent web view background, for non-gallery pages with
            // swipe back on and for gallery pages on API 19 or later.
            if (!isActivityGone()) {
                SwipeBackLayout swipeBackLayout = getDetailActivity().getSwipeBackLayout();
                swipeBackLayout.setSwipeBackDelegate(new PictureSwipeListener(this, needSwipeBack));
                swipeBackLayout.setEnabled(true);
                if ((needSwipeBack && isNonGalleryMode() && initPageHolder(viewHolder)) || (isGalleryMode() &&
                        ensurePageHolder(viewHolder) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)) {
                    swipeBackLayout.setTransparencyEnabled(true);
                    if (viewHolder != null && viewHolder.contentView != null) {
                        viewHolder.contentView.setBackgroundColor(resources.getColor(R.color.transparent));
                    }
                }
                swipeBackLayout.setOnFinishListener(new SwipeBackFinishListener(this));
            }
        }
    }

    String loadWebPage(PicGroupPage holder, String url, boolean articleFlag) {
        if (PatchProxy.isSupport(new Object[]{holder, url, new Byte(articleFlag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9771,
                new Class[]{PicGroupPage.class,
                        String.class, boolean.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{holder, url, new Byte(articleFlag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9771,
                    new Class[]{PicGroupPage.class,
                            String.class, boolean.class}, String.class);
        } else if (holder == null) {
            return "";
        } else if (!NetworkUtils2.isNetworkAvailable(context)) {
            return "";
        } else {
            // show page first,then load web page.
            ViewUtils.setVisibility(holder.contentView, View.VISIBLE);
            holder.loadingView.setVisibility(View.GONE);
            updateBottomBarVisibility();
            holder.contentView.setTag(R.id.webview_history_key, null);
            holder.visible = true;
            if (articleFlag) {
                String fontSize = "m";
                if (imageSizeType == 1) {
                    fontSize = "s";
                } else if (imageSizeType == 2) {
                    fontSize = "l";
                } else if (imageSizeType == 3) {
                    fontSize = "xl";
                }

                int flowMode = app.getFlowMode();
                NetworkUtils.NetworkType netType = NetworkUtils2.getNetworkType(context);
                // Images load (tt_image=1) when there is a network and it is Wi-Fi or the flow
                // mode is not 2.
                boolean mOnWifi = netType != NetworkUtils.NetworkType.NONE && (netType == NetworkUtils.NetworkType.WIFI
                        || flowMode != 2);
                int tt_image = mOnWifi ? 1 : 0;
                int tt_daymode = app.isVivoSupported() ? 0 : 1;
                StringBuilder sb = new StringBuilder(url);
                // A URL with no fragment, or one whose "#" is at index 0, gets "#"; a URL with a
                // fragment gets "&".
                if (url == null || url.indexOf('#') <= 0) {
                    sb.append("#");
                } else {
                    sb.append("&");
                }
                sb.append("tt_font=").append(fontSize);
                sb.append("&tt_daymode=").append(tt_daymode);
                sb.append("&tt_image=").append(tt_image);
                sb.append("&tt_from=app");
                if (isGalleryMode()) {
                    sb.append("&support_gallery=true");
                }
                url = sb.toString();
            } else {
                setWebLayerType(holder.contentView, imageSizeType);
            }
            // The tags are reset so the web client treats this as a fresh load: script support
            // only for articleFlag pages, and the transform marks cleared.
            holder.contentView.setTag(R.id.webview_support_js, articleFlag ? Boolean.TRUE : null);
            holder.contentView.setTag(R.id.webview_client_transform_key, null);
            holder.contentView.setTag(R.id.webview_transform_key, null);
            HashMap<String, String> headers = new HashMap<String, String>();
            if (article != null) {
                String userAgent = defaultUserAgent;
                if (article.isUrlArticle() && article.hasFlag80()) {
                    userAgent = currentUrl2;
                }
                UrlOpener.putHeaders(headers, userAgent, article.wapHeaders);
            }
            holder.contentView.loadUrl(url, headers);
            // The URL is recorded for the trackers and scroll records, the article is marked read
            // and the stay timer is started.
            loadPageUrl(url);
            if (article != null) {
                markRead(article);
            }
            onPageVisible(holder);
        }

        return url;
    }

    /**
     * 加载当前页面数据
     *
     * @param holder
     * @param article
     * @param groupId
     * @param adId
     * @param isRefresh 是否是刷新
     */
    void loadArticle(PicGroupPage holder, Article article, long groupId, long adId, boolean isRefresh) {
        if (PatchProxy.isSupport(new Object[]{holder, article, groupId, adId, new Byte(isRefresh ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                false, 9772, new Class[]{PicGroupPage.class,
                Article.class, long.class, long.class, boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{holder, article, groupId, adId, new Byte(isRefresh ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9772,
                    new Class[]{PicGroupPage.class,
                            Article.class, long.class, long.class, boolean.class}, void.class);
        } else {
            if (holder == null) {
                return;
            }
            String newUrl = null;
            boolean transcodeFalse = false;
            boolean articleFlag = false;
            long itemId = 0;
            int aggrType = 0;
            if (article != null) {
                groupId = article.mGroupId;
                itemId = article.mItemId;
                aggrType = article.mAggrType;
                // A pending article goes to the activity and nothing loads here.
                if (article.pendingDetail) {
                    if (!isActivityGone()) {
                        getDetailActivity().showArticle(article);
                    }
                    return;
                }
                // Only URL articles have a URL to load. transcodeFalse marks TC-head articles that
                // are not ads.
                if (article.isUrlArticle()) {
                    newUrl = article.articleUrl;
                    articleFlag = article.isArticleSubtypeOne();
                    transcodeFalse = article.isTcHeadArticle() && adId <= 0;
                }
            }
            if (!StringUtils.isEmpty(newUrl)) {
                if (transcodeFalse && !dirty) {
                    dirty = true;
                    sendDetailEvent("transcode_false");
                }
                // Ordinary first loads ask the loader for the content first and set loadState to
                // 2; onContentLoaded then loads the page, with any redirect. Refreshes and ads
                // load the web view directly.
                if (!isRefresh && adId <= 0) {
                    holder.loadingView.setVisibility(View.GONE);
                    updateBottomBarVisibility();
                    String currentUrl = isGalleryMode() ? appendCategoryParams(newUrl) : newUrl;
                    actionPresenter.requestDetail(currentUrl, groupId);
                    loadState = 2;
                } else {
                    String lastUrl = holder.contentView.getUrl();
                    // Loading about:blank first makes a load of the same URL really reload.
                    if (newUrl.equals(lastUrl)) {
                        WebViewUtils.loadUrl(holder.contentView, "about:blank");
                    }
                    ArticleExtraInfo appInfo = mAppConfig;
                    // A successful cached response whose redirect matches the URL replaces it.
                    if (appInfo != null && appInfo.statusCode == 200 && !StringUtils.isEmpty(appInfo.cacheUrl) && UrlOpener.matchUrl(appInfo.redirectUrl, newUrl)) {
                        newUrl = appInfo.redirectUrl;
                    }
                    if (detailView != null && adId <= 0) {
                        detailView.setCurrentUrl(newUrl);
                    }
                    String url1 = loadWebPage(holder, newUrl, articleFlag);
                    // A refresh tags the web view with the loaded URL under the clear-history key.
                    if (isRefresh) {
                        holder.contentView.setTag(R.id.webview_clear_history_key, url1);
                    }
                }
            } else {
                // Without a URL, the host shows its empty view.
                getDetailActivity().showEmptyView();
            }
            // 记录阅读时间与停留起点
            if (holder.visible) {
                long time = System.currentTimeMillis();
                // An article marked read less than 60000 ms ago is marked again, and the stay
                // starts if none is running.
                if (article != null && time - article.mReadTimestamp < 60 * 1000) {
                    markRead(article);
                }
                if (firstLoadTime <= 0) {
                    setStartTime(time);
                    currentGroup = new ItemKey(groupId, itemId, aggrType);
                    enterTime = adId;
                }
            }
            holder.header.setCurrentItem(article);
            // Article info is prefetched and the first comments are requested on every call, even
            // when no page loads.
            prefetchArticle(article);
            loadMoreItems(article, holder);
            getDetailActivity().setPgcClickListener(new PictureViewClickListener(this));

        }
    }

    String appendCategoryParams(String originUrl) {
        if (PatchProxy.isSupport(new Object[]{originUrl}, this, changeQuickRedirect, false, 9773,
                new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{originUrl}, this, changeQuickRedirect, false, 9773,
                    new Class[]{String.class}, String.class);
        } else if (StringUtils.isEmpty(originUrl)) {
            return "";
        } else {
            StringBuilder sb = new StringBuilder(originUrl);
            if (originUrl.indexOf('#') > 0) {
                sb.append("&");
            } else {
                sb.append("#");
            }
            sb.append("category_name=").append(getEventSource());
            sb.append("&group_id=").append(groupId);
            return sb.toString();

        }
    }

    /**
     * 非图集模式
     */
    boolean isNonGalleryMode() {
        // Bit 0x20000 of flags together with itemType 0; with the bit clear the page is in neither
        // mode.
        return (flags & 0x20000) > 0 && itemType == 0;
    }

    /**
     * 图集模式
     */
    boolean isGalleryMode() {
        // Bit 0x20000 together with itemType 1; for example, flags 0x20001 with type 1.
        return (flags & 0x20000) > 0 && itemType == 1;
    }

    /**
     * 预请求文章的数据
     *
     * @param article
     */
    void prefetchArticle(Article article) {
        if (PatchProxy.isSupport(new Object[]{article}, this, changeQuickRedirect, false, 9774,
                new Class[]{Article.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{article}, this, changeQuickRedirect, false, 9774,
                    new Class[]{Article.class},
                    void.class);
        } else if (article == null) {
            return;
        } else {
            ArticleInfo articleInfo = articleInfoCache.get(article.mGroupId);
            long time = System.currentTimeMillis();
            // Info that is missing or older than ten minutes (600000 ms) is fetched again, only
            // with a network. The source is "apn" for notification launches.
            boolean expired = articleInfo == null || time - articleInfo.updateTime > 10 * 60 * 1000;
            if (expired && NetworkUtils2.isNetworkAvailable(context)) {
                actionPresenter.prefetch(article.getItemKey(), article, fromNotification ? "apn" :
                        detailSource);// 预加载这个文章的数据
            }
        }
    }

    /**
     * Stamps the read time, records the item in the database and, when the helper exists, marks it
     * read in the home feed.
     */
    void markRead(Article article) {
        if (PatchProxy.isSupport(new Object[]{article}, this, changeQuickRedirect, false, 9775, new Class[]{Article
                .class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{article}, this, changeQuickRedirect, false, 9775, new Class[]{Article
                    .class}, void.class);
        } else if (article != null) {
            article.mReadTimestamp = System.currentTimeMillis();
            ArticleDbHelper helper = ArticleDbHelper.getInstance(context);
            if (helper != null) {
                helper.recordItemOp(article);
                markReadInList(article);
            }
        }
    }

    /**
     * Marks the article read inside the home feed's cell at MediaUtils.defaultIndex. The cell's
     * children are searched for the same group id, and the first match gets the read time and is
     * marked through MediaUtils. A negative index, a missing feed or tab, or a list too short for
     * the index leaves the feed unchanged.
     */
    private void markReadInList(Article article) {
        if (PatchProxy.isSupport(new Object[]{article}, this, changeQuickRedirect, false, 9776, new Class[]{Article
                .class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{article}, this, changeQuickRedirect, false, 9776, new Class[]{Article
                    .class}, void.class);
        } else {
            if (MediaUtils.defaultIndex < 0 || article == null || app == null) {
                return;
            }
            FeedActivity feedActivity = app.getFeedActivity();
            if (feedActivity != null) {
                MainTabView homeTabView = feedActivity.getMainTabView();
                if (homeTabView != null) {
                    List<CellRef> cacheList = new ArrayList<>();
                    homeTabView.getCurrentList(-1, cacheList);
                    if (cacheList.size() > MediaUtils.defaultIndex) {
                        CellRef cellMedia = cacheList.get(MediaUtils.defaultIndex);
                        if (cellMedia != null && cellMedia.children != null && cellMedia.children.size() != 0) {
                            for (int i = 0, len = cellMedia.children.size(); i < len; i++) {
                                CellRef cellRef = cellMedia.children.get(i);
                                if (cellRef.article.mGroupId == article.mGroupId) {
                                    cellRef.article.mReadTimestamp = System.currentTimeMillis();
                                    MediaUtils.markArticleRead(getContext(), cellMedia, i);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    /**
     * ImpressionContext handed to the comment adapter.
     */
    private ImpressionContext impressionTracker;
    boolean mFirstLoadDone;
    private JSONObject commentReportParams;
    boolean detachedForLock;
    protected long logTime;
    protected int viewType;
    protected String mPageUrl;
    String extraInfo;

    class ActionEntry {
        int index;
        ActionData action;
    }

    /**
     * Replaces the holder's comment adapter: the old one is destroyed and reset. The new one gets
     * the category, tag, report params, article, list and page type, and is set on the list.
     * commentGroupId takes getDetailStartTime, which is 0 until a stay starts.
     */
    private void bindCommentAdapter(PicGroupPage viewHolder) {
        if (PatchProxy.isSupport(new Object[]{viewHolder}, this, changeQuickRedirect, false, 9777, new Class[]{PicGroupPage.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{viewHolder}, this, changeQuickRedirect, false, 9777, new Class[]{PicGroupPage.class}, Void.TYPE);
            return;
        }
        if (viewHolder == null) {
            return;
        }

        if (viewHolder.commentHelper != null) {
            viewHolder.commentHelper.onDestroy();
            viewHolder.commentHelper.reset();
        }

        if (loadingView == null) {
            loadingView = DiggAnimationView.attachToGroup(container);
        }
        commentAdapter = new CommentAdapter(context, this, loadingView, actionHandler, impressionTracker);
        viewHolder.commentHelper = commentAdapter;
        commentAdapter.setCategoryName(category);
        commentAdapter.setCategoryTag("detail_article_comment");
        commentAdapter.setLogExtra(buildCommentReportParams());

        viewHolder.commentHelper.setArticle(getArticle());
        viewHolder.commentHelper.setListView(viewHolder.listView);
        viewHolder.commentHelper.getPageType(this);
        viewHolder.commentHelper.commentGroupId = getDetailStartTime();
        viewHolder.listView.setAdapter(viewHolder.commentHelper);
    }

    /**
     * Builds the comment report params into one reused object: category, enter_from, group id and
     * log_pb, plus group_source read from log_pb when it parses.
     */
    private JSONObject buildCommentReportParams() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9778, new Class[0], JSONObject.class)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9778, new Class[0], JSONObject.class);
        }
        if (commentReportParams == null) {
            commentReportParams = new JSONObject();
        }

        try {
            commentReportParams.putOpt("comment_report_rich_text_click", false);
            commentReportParams.putOpt("category_name", category);
            commentReportParams.putOpt("enter_from", enterFrom);
            commentReportParams.putOpt("group_id", groupId);
            commentReportParams.putOpt("log_pb", logPb);
            if (!TextUtils.isEmpty(logPb)) {
                JSONObject pbObj = new JSONObject(logPb);
                commentReportParams.putOpt("group_source", pbObj.optString("group_source"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return commentReportParams;
    }

    public void onBackClicked() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9779, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9779, new Class[0], Void.TYPE);
            return;
        }
        // Set first, so it is already true while onBackKeyPressed runs.
        closeByButton = true;
        onBackKeyPressed();
    }

    /**
     * Logs preferences, then opens the menu.
     */
    public void onMoreTitleClicked() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9780, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9780, new Class[0], Void.TYPE);
            return;
        }
        sendSlideDetailEvent("preferences");
        showMoreMenu();
    }

    public void onTitleBarClick() {

    }

    public void onTitleBarDoubleClick() {

    }

    /**
     * Logs write_button and opens a comment entry, passing imeUp on as the scroll flag. It needs
     * the comment bar, the account and the article.
     */
    public void onEmojiToggled(boolean imeUp) {
        if (PatchProxy.isSupport(new Object[]{imeUp ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 9781, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{imeUp ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 9781, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (hasPageContent(viewHolder)) {
            sendSlideEvent("write_button", groupId, adId);
            if (account != null && getArticle() != null) {
                resetPending(imeUp);
            }
        }
    }

    /**
     * Logs comment_button and toggles the drawer. For an article with no comments,
     * DeferredStateRunnable runs 200 ms later.
     */
    public void onCommentClicked() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9782, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9782, new Class[0], Void.TYPE);
            return;
        }
        sendSlideEvent("comment_button", groupId, adId);
        toggleDrawer();
        if (article != null && article.mCommentCount == 0)
            container.postDelayed(new DeferredStateRunnable(this), 200L);
    }

    /**
     * Logs the action the click will take: unfavorite_button when the article is already favored,
     * else favorite_button.
     */
    public void onFavorClick() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9783, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9783, new Class[0], Void.TYPE);
            return;
        }
        Article current = article;
        if (current != null)
            sendSlideEvent(current.mUserRepin ? "unfavorite_button" : "favorite_button", groupId, adId);
    }

    @Override
    public void onFavorClicked() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9784, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9784, new Class[0], Void.TYPE);
            return;
        }
        if (article != null)
            toggleFavorite();

        // The favorite login tip needs both the app setting and the activity not disabling tips.
        // When tips are disabled nothing more happens. Otherwise the VideoCallback service is
        // told, if one is registered.
        // No setting of the app disables the detail's tips, so they stay enabled.
        boolean tipDisabled = false;
        if (app.shouldShowFavorLoginTip() && !tipDisabled)
            checkLoginPermission(context, 2);
        else if (tipDisabled)
            ; // ignored
        else {
            VideoCallback adapter = ServiceLocator.getService(VideoCallback.class);
            if (adapter != null)
                adapter.onVideoEvent(getActivity(), 0);
        }
    }

    /** The bottom bar's share button (the activity hands it on as a repost click): the share panel. */
    @Override
    public void onRepostClicked() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9785, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9785, new Class[0], Void.TYPE);
            return;
        }
        if (getDetailActivity() != null) {
            getDetailActivity();
            if (article != null) {
                new BottomBarReportRunnable(this).run();
            }
        }
    }

    /**
     * Opens the author's profile from the header's media info when its id is positive and profiles
     * are enabled.
     */
    @Override
    public void onUserAvatarClick() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9786, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9786, new Class[0], Void.TYPE);
            return;
        }
        ArticleInfo info = this.viewHolder.header.articleInfo;
        MediaAccount account = info != null ? info.mediaInfo : null;
        if (account != null && account.mediaId > 0 && AppData.getInstance4().getAppSettings().isEnableProfile()) {
            DetailNavigator.getInstance().openArticleWithExtras(getContext(), account.mediaId, this.article.mItemId, "detail_article", -1, this.article.getItemType() + "", this.category);
        }
    }

    @Override
    public CommentAdapter getAdapter() {
        return commentAdapter;
    }

    @Override
    public void onEntryChanged(SubscribeChange change) {
        if (viewHolder != null && viewHolder.header != null) {
            ArticleInfo info = viewHolder.header.articleInfo;
        }
    }

    @Override
    public void onRelationChanged(int error, int action, RelationModel model) {
        if ((error == 0 || error == 1009) && model != null) {
            PicGroupPage holder = this.viewHolder;
            if (holder != null && holder.header != null) {
                ArticleInfo article = holder.header.articleInfo;
            }
        }
    }

    @Override
    public void onRelationChanged(int action, RelationModel model) {
    }

    /**
     * Adds a comment the user has just posted. It must match the current article by group and item
     * id, or by item key, and have text. It goes to the top of both slots of the group's state,
     * and the article's count rises. If the holder shows this state, the list jumps to the new
     * comment. In gallery mode the host count and bar hint follow. For a positive commentIndex the
     * page bridge is told, and the drawer opens.
     */
    @Override
    public void onComplete(String source, com.ss.android.action.comment.model.CommentItem re) {
		if (PatchProxy.isSupport(new Object[]{source, re}, this, changeQuickRedirect, false, 9787, new Class[]{String.class, com.ss.android.action.comment.model.CommentItem.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{source, re}, this, changeQuickRedirect, false, 9787, new Class[]{String.class, com.ss.android.action.comment.model.CommentItem.class}, Void.TYPE);
		} else if (isActivityGone()) {
		} else {
			PicGroupPage holder = this.viewHolder;
			if (holder == null || this.article == null || re == null) {
				return;
			}
			Article current = this.article;
			boolean isCurrentItem = current.mGroupId == re.groupId && current.mItemId == re.itemId;
			if (isCurrentItem || current.getItemKey().equals(re.itemKey)) {
				if (StringUtils.isEmpty(re.text)) {
					return;
				}
				ArticleReadTracker state = getOrCreateCommentState(this.groupId, holder);
				ReadStateSlot slotLatest = state.slots[state.count];
				slotLatest.items.add(0, CommentItem.fromComment(re));
				// index counts comments only when it is not negative, so it grows with the new
				// one; -1 stays -1.
				if (slotLatest.index >= 0) {
					slotLatest.index += 1;
				}
				// The other slot: 1 when count is 0, else 0, so both lists get the comment.
				ReadStateSlot slotOld = state.slots[state.count == 0 ? 1 : 0];
				slotOld.items.add(0, CommentItem.fromComment(re));
				if (slotOld.index >= 0) {
					slotOld.index += 1;
				}
				current.mCommentCount += 1;
				if (holder.presenter == state) {
					holder.header.setSofaVisible(false);
					holder.commentHelper.setCommentList(slotLatest.items);
					holder.commentHelper.showError();
					holder.commentHelper.setGroupId(re.id);
					holder.commentHelper.notifyDataSetChanged();
					holder.listView.setSelection(0);
					onArticleLoaded(current);
				}
				if (isGalleryMode() && initPageHolder(this.viewHolder)) {
					if (!isActivityGone()) {
						getDetailActivity().setCommentCount(current.mCommentCount);
						if (this.viewHolder != null && this.viewHolder.dataLoader != null) {
							this.viewHolder.dataLoader.updateCommentHint(current.mCommentCount);
						}
					}
				} else {
					if (isGalleryMode() && ensurePageHolder(this.viewHolder) && !isActivityGone()) {
						getDetailActivity().setCommentCount(current.mCommentCount);
						if (this.viewHolder != null && this.viewHolder.dataLoader != null) {
							this.viewHolder.dataLoader.updateCommentHint(current.mCommentCount);
						}
					}
				}
				if (this.commentIndex > 0 && this.commentCountListener != null) {
					this.commentCountListener.onCommentPosted(this.commentIndex, re.id);
				}
				EventLogger.onEvent("rt_post_comment", new Bundle());
				openDrawer();
			}
		}
    }

    /**
     * Opens the reply dialog for text submitted from a row, remembering its position so onComplete
     * can report the posted comment to the page bridge.
     */
    @Override
    public void onCommentSubmitted(String content, String hintText, long groupId, int position) {
        if (PatchProxy.isSupport(new Object[]{content, hintText, new Long(groupId), new Integer(position)}, this, changeQuickRedirect, false, 9789, new Class[]{String.class, String.class, Long.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{content, hintText, new Long(groupId), new Integer(position)}, this, changeQuickRedirect, false, 9789, new Class[]{String.class, String.class, Long.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        if (!isActive()) {
            return;
        }

        PicGroupPage viewHolder = this.viewHolder;
        Article article = this.article;
        if (viewHolder == null || article == null || account == null || detailPresenter == null)
            return;

        String comment = com.ss.android.action.comment.model.CommentItem.buildReplyText(account, content, hintText);

        this.commentIndex = position;
        detailPresenter.showCommentDialog(comment, groupId, true, false);
    }

    /**
     * Sets the footer, sofa header and list from the current slot. A finished slot hides the
     * footer and shows the sofa; otherwise the footer offers more comments while the slot is
     * enabled. A loading slot shows the spinner, and an idle slot while offline shows the network
     * error.
     */
    void updateCommentFooter(PicGroupPage holder, ArticleReadTracker state) {
        if (PatchProxy.isSupport(new Object[]{holder, state}, this, changeQuickRedirect, false, 9790, new Class[]{PicGroupPage.class, ArticleReadTracker.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder, state}, this, changeQuickRedirect, false, 9790, new Class[]{PicGroupPage.class, ArticleReadTracker.class}, Void.TYPE);
            return;
        }

        if (holder == null || state == null) {
            return;
        }


        if (state.slots[state.count].isDone()) {
            holder.adManager.hide(); //没有更多评论
            holder.header.setSofaVisible(true);
        } else {
            holder.adManager.setMoreText(R.string.ss_load_more_comment);
            if (state.slots[state.count].enabled)
                holder.adManager.showFooter();
            else
                holder.adManager.hide();
            holder.header.setSofaVisible(false);
        }

        if (state.flags[state.count])
            holder.adManager.showLoading(); //加载中
        else {
            if (!NetworkUtils2.isNetworkAvailable(getActivity())) {
                // 无网络
                holder.adManager.showNetworkError();
            }
        }
        holder.commentHelper.setCommentList(state.slots[state.count].items);
        holder.commentHelper.notifyDataSetChanged();
    }

    /**
     * Loads comments into slot index of the current group's state. A slot without merged data
     * starts its first page through the loader, and so does the other slot. A merged slot for
     * another group hides the footer, and a list shown again just restores its footer. Otherwise a
     * finished slot hides the footer, a loading one shows the spinner, offline shows loading, and
     * the rest fetch 20 more from slot.position. The results come back as message 1003 or 1004.
     */
    void loadMoreComments(final int index) {
        if (PatchProxy.isSupport(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 9791, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 9791, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        final PicGroupPage holder = this.viewHolder;
        if (holder == null) {
            return;
        }
        final Article article = this.article;
        if (article == null) {
            holder.adManager.hide(); // 没有更多
            return;
        }
        // isAttached is read before it is set, so the restore branch below can only run on the
        // first call after bindArticle cleared it.
        boolean attached = holder.isAttached;
        holder.isAttached = true;

        final ArticleReadTracker state = getOrCreateCommentState(article.mGroupId, holder);

        // No new load starts while the current slot is already loading.
        if (state.flags[state.count])
            return; // 正在切页

        final ReadStateSlot slot = state.slots[index];

        if (!slot.isMerged()) {  // 异步加载，需要进行切页加载
            if (NetworkUtils2.isNetworkAvailable(context)) {
                CommentQuery query = new CommentQuery(state.slots[index].nextIndex(), article, index, 0, 20, 0L);
                query.setMsgId(this.loadTimestamp);
                actionPresenter.load(query.cacheKey(), query);
                state.flags[state.count] = true;
                holder.adManager.showLoading();
                // The other slot (0 for index 1, else 1) also starts its first page.
                loadPageAt(index == 1 ? 0 : 1, 0L); // 往后翻页
            } else {
                refresh();
            }
            return;
        }

        if (article.mGroupId != state.key) {
            holder.adManager.hide(); // 没有更多了
            return;
        }

        if (!attached && !holder.commentHelper.isListEmpty()) {
            // restore
            updateCommentFooter(holder, state);
            // holder.isPaused marks enter_comment as sent for this article.
            if (!holder.isPaused) {
                holder.isPaused = true;
                sendClickEvent("enter_comment", article, adId);
            }
            return;
        }

        if (slot.isDone()) {
            holder.adManager.hide(); // 没有更多了
        } else if (state.flags[index]) {
            holder.adManager.showLoading(); // 正在加载
        } else if (!NetworkUtils2.isNetworkAvailable(context)) {
            refresh();
        } else {
            EventLogger2.onEvent(getContext(), "detail", "comment_loadmore");

            state.flags[index] = true;
            holder.adManager.showLoading();

            int offset = slot.position;
            CommentQuery query = new CommentQuery(state.slots[index].nextIndex(), article, index, offset, 20, 0L);
            query.setMsgId(this.loadTimestamp);
            CommentFetchTask task = new CommentFetchTask(context, handler, query);
            task.start();
            // holder.isResumed marks finish_comment as sent for this article.
            if (!holder.isResumed) {
                holder.isResumed = true;
                sendClickEvent("finish_comment", article, adId);
            }
        }
    }

    /**
     * Logs fold_comment show with the item id when the footer's exposure check passes.
     */
    final void logFoldCommentShow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9792, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9792, new Class[0], Void.TYPE);
            return;
        }

        if (viewHolder == null || viewHolder.adManager == null || article == null || !viewHolder.adManager.checkExposure()) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("item_id", article.mItemId);
            EventLogger2.onEvent(getActivity(), "fold_comment", "show", article.mGroupId, 0L, obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the comment panel opening. The stopwatch starts if the list is visible.
     * enter_comment, with action click and source pic, is logged once per article, guarded by
     * holder.isPaused. A login prompt for comments follows when auto favor is off, and
     * commentOpened is set for onDestroy.
     */
    private void openCommentPanel(PicGroupPage holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, this, changeQuickRedirect, false, 9793, new Class[]{PicGroupPage.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, changeQuickRedirect, false, 9793, new Class[]{PicGroupPage.class}, Void.TYPE);
            return;
        }
        setTimerActive(false);

        if (holder == null || holder.header == null || holder.isPaused) {
            return;
        }

        Article article = this.article;

        if (article == null) {
            return;
        }
        holder.isPaused = true;

        JSONObject obj = new JSONObject();
        try {
            obj.put("action", "click");
            obj.put("source", "pic");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendClickEventWithExtra("enter_comment", article, adId, obj);

        if (!app.isAutoFavorEnabled())
            checkLoginPermission(this.context, 1);
        commentOpened = true;
    }

    /**
     * Returns the comment state for key. It prefers the cache, then the holder's state when that
     * has the same key, and only then makes a new one. The result is cached and always becomes the
     * holder's presenter.
     */
    private ArticleReadTracker getOrCreateCommentState(long key, PicGroupPage holder) {
        if (PatchProxy.isSupport(new Object[]{new Long(key), holder}, this, changeQuickRedirect, false, 9794, new Class[]{Long.TYPE, PicGroupPage.class}, ArticleReadTracker.class)) {
            return (ArticleReadTracker) PatchProxy.accessDispatch(new Object[]{new Long(key), holder}, this, changeQuickRedirect, false, 9794, new Class[]{Long.TYPE, PicGroupPage.class}, ArticleReadTracker.class);
        }
        ArticleReadTracker state = presenterCache.get(key);
        if (state == null) {
            if (holder.presenter == null || key != holder.presenter.key)
                state = new ArticleReadTracker(key);
            else
                state = holder.presenter;

            presenterCache.put(key, state);
        }
        if (holder.presenter != state)
            holder.presenter = state;
        return state;
    }
    private long mLastLoadTime;
    boolean mFlag;
    boolean mAdapterNotified;
    // The swipe-close state the picture page's swipe listener keeps (PictureSwipeListener).
    boolean touchBelowHeader;
    int headerBottom;
    boolean isDetailExpanded;
    String slideCloseEvent;
    boolean fastControlsHidden;
    boolean shouldRestoreControls;

    /** The comment list scrolled: its footer follows the current slot's state. */
    void updateScrollState() {
        if (viewHolder != null && viewHolder.presenter != null) {
            updateCommentFooter(viewHolder, viewHolder.presenter);
        }
    }

    /** The comment drawer opened or was swiped away: its list and its open-time stopwatch follow, as in toggleDrawer. */
    void updateDrawerState(boolean open) {
        if (!hasPageContent(viewHolder)) {
            return;
        }
        if (open) {
            viewHolder.commentHelper.onResume();
            if (drawerListener != null) {
                drawerListener.start();
            }
        } else {
            viewHolder.commentHelper.onPause();
            if (drawerListener != null) {
                drawerListener.stop();
            }
        }
    }

    /** Back while sliding is allowed: an open comment drawer closes first, else the page closes. */
    void notifyBackPressed() {
        if (hasPageContent(viewHolder) && viewHolder.dataLoader.isCommentShown) {
            toggleDrawer();
        } else {
            closePage();
        }
    }

    /** The page has been resumed once. */
    private void onFirstResume() {
        firstResume = false;
    }

    /**
     * Starts the first comment load for the article, unless a detail request is pending or slot 0
     * loaded within the last ten minutes. A never-loaded slot has timestamp 0 and always loads.
     * Slot 0 asks for 20 comments and slot 1 for its first page, and an empty list shows the
     * spinner while online.
     */
    void loadMoreItems(Article article, PicGroupPage pagerHolder) {
        if (PatchProxy.isSupport(new Object[]{article, pagerHolder}, this, changeQuickRedirect, false, 9795, new Class[]{Article.class, PicGroupPage.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{article, pagerHolder}, this, changeQuickRedirect, false, 9795, new Class[]{Article.class, PicGroupPage.class}, Void.TYPE);
            return;
        }
        if (article != null&&!isRequestPending()) {
            ArticleReadTracker articleReadTracker = getOrCreateCommentState(article.mGroupId, pagerHolder);
            // comments are reloaded at most once every ten minutes
            boolean loadMoreCommentsThreshold = System.currentTimeMillis() - articleReadTracker.slots[0].timestamp > 600000L;
            if (loadMoreCommentsThreshold) {
                long groupIdForStick = 0;
                // For the group that matches accumulatedTime, commentItemId is sent once as the
                // comment to stick to the top.
                if (article.mGroupId > 0 && article.mGroupId == accumulatedTime &&
                        !this.mFirstLoadDone) {
                    groupIdForStick=commentItemId;
                    this.mFirstLoadDone=true;
                }
                CommentQuery query = new CommentQuery(articleReadTracker.slots[0].nextIndex(), article, 0, 0, 20, groupIdForStick);
                query.setMsgId(loadTimestamp);
                mLastLoadTime = System.currentTimeMillis();
                actionPresenter.loadComments(query.cacheKey(), query);
                articleReadTracker.flags[0] = true;
                loadPageAt(1, groupIdForStick);
                if (pagerHolder != null && NetworkUtils2.isNetworkAvailable(context) && pagerHolder.commentHelper.getCount() == 0) {
                    pagerHolder.adManager.showLoading();
                }
            }
        }
    }

    /**
     * Starts slot index's first page when the app's extra count check allows it and the slot has
     * no merged data, and marks the slot as loading.
     */
    private void loadPageAt(int index, long item_id) {
        if (PatchProxy.isSupport(new Object[]{new Integer(index), new Long(item_id)}, this, changeQuickRedirect, false, 9796, new Class[]{Integer.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(index), new Long(item_id)}, this, changeQuickRedirect, false, 9796, new Class[]{Integer.TYPE, Long.TYPE}, Void.TYPE);
            return;
        }
        if (this.viewHolder != null && this.viewHolder.presenter != null && this.app.hasExtraCount()) {
            ReadStateSlot slot = this.viewHolder.presenter.slots[index];
            if (!slot.isMerged()) {
                CommentQuery query = new CommentQuery(slot.nextIndex(), this.article, index, 0, 20, item_id);
                query.setMsgId(this.loadTimestamp);
                actionPresenter.loadComments(query.cacheKey(), query);
                this.viewHolder.presenter.flags[index] = true;
            }
        }
    }

    /**
     * Only shows the footer's loading state; it starts no request.
     */
    public void refresh() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9798, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9798, new Class[0], Void.TYPE);
            return;
        }
        if (this.viewHolder != null && this.viewHolder.adManager != null) {
            this.viewHolder.adManager.showLoading();
        }
    }

    /** The picture page needs nothing per loaded resource; bridge calls arrive through shouldOverrideUrl. */
    @Override
    public void onLoadResource(WebView webView, String url) {
    }

    /**
     * Handles bytedance: links from the page by their host. domReady goes to onDomReady, and the
     * other hosts log events or act. video opens the player, toggle_image steps the large image
     * click mode, and user_profile, keywords and media_account open pages. open_origin_url opens
     * http links, article_impression reports related items and transcode_error drops the transform
     * marks. Unknown hosts go to the bridge when it accepts them.
     */
    void handleDetailUri(WebView webView, String url) {

        if (PatchProxy.isSupport(new Object[]{webView, url}, this, changeQuickRedirect, false, 9799, new Class[]{WebView.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{webView, url}, this, changeQuickRedirect, false, 9799, new Class[]{WebView.class, String.class}, Void.TYPE);
            return;
        }
        Uri uri = null;
        try {
            uri = Uri.parse(url);
        } catch (Exception ignored) {
        }
        if (uri != null) {
            String host = uri.getHost();
            Article article=this.article;
            long adId=this.adId;
            if (!"domReady".equals(host)) {
                if ("origin_image".equals(host)) {
                    sendDetailEvent("enlarger_image");
                } else if ("show_image".equals(host)) {
                    sendDetailEvent("show_one_image");
                } else if ("video".equals(host)) {
                    String playUrl = uri.getQueryParameter("play_url");
                    String extra = uri.getQueryParameter("json");
                    String refer = webView.getUrl();
                    long groupId = article != null ? article.mGroupId : this.groupId;
                    long itemId = article != null ? article.mItemId : this.itemId;
                    int aggrType = article != null ? article.mAggrType : this.aggrType;
                    Bundle bundle = null;
                    // The ids go to the player only when there is a positive group id.
                    if (groupId > 0) {
                        bundle = new Bundle();
                        bundle.putLong("group_id", groupId);
                        bundle.putLong("item_id", itemId);
                        bundle.putInt("aggr_type", aggrType);
                    }
                    MediaHelper.startActivity(getDetailActivity(), playUrl, extra, refer, UrlOpener.getUserAgent(getContext(), webView), bundle);
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("item_id", itemId);
                        jsonObject.put("aggr_type", aggrType);
                    } catch (JSONException e) {
                    }
                    EventLogger2.onEvent(getContext(), "video", "play", groupId, 0, jsonObject);
                } else if ("contentchanged".equals(host)) {
                    int height = webView.getHeight();
                    int h = webView.getContentHeight();
                    if (Logger.debug()) {
                        Logger.debug(TAG, "content changed " + url + " " + height + " " + h);
                    }
                } else if ("toggle_image".equals(host)) {
                    // Mode 0 becomes 1 silently, 1 becomes 2 with a dialog, and 2 or more stays as
                    // it is; show_image is logged each time.
                    int mode = app.getLargeImageClickMode();
                    if (mode == 1) {
                        mode += 1;
                        app.setLargeImageClickMode(mode);
                        AlertDialog.AlertDialogBuilder builder = ThemeDialogs.createAlertDialog(getDetailActivity());
                        builder.setTitle(R.string.ss_hint);
                        builder.setMessage(R.string.detail_show_large_image_dlg);
                        builder.setPositiveButton(getString(R.string.ss_confirm), new PictureDialogClickListener(this));
                        builder.setNegativeButton(getDetailActivity().getString(R.string.ss_cancel), null);
                        builder.show();
                    } else if (mode < 1) {
                        mode += 1;
                        app.setLargeImageClickMode(mode);
                    }
                    sendDetailEvent("show_image");
                }  else if ("finish_content".equals(host)) {
                    sendDetailEvent("finish_content");
                    if (article!=null){
                        sendClickEvent("finish_content", article,adId);
                    }

                } else if ("finish_comment".equals(host)) {
                    if (article!=null){
                        sendClickEvent("finish_comment", article,adId);
                    }
                } else if ("read_content".equals(host)) {
                    if (article!=null){
                        sendClickEvent("read_content", article,adId);
                    }
                } else if ("user_profile".equals(host)) {
                    try {
                        // A user_id that is missing or not a number throws and is logged; only
                        // positive ids open anything.
                        long userId = Long.parseLong(uri.getQueryParameter("user_id"));
                        if (userId > 0) {
                            String action = uri.getQueryParameter("action");
                            if ("digg".equals(action)) {
                                sendDetailEvent("click_digg_users");
                            } else if ("bury".equals(action)) {
                                sendDetailEvent("click_bury_users");
                            } else if ("repin".equals(action)) {
                                sendDetailEvent("click_favorite_users");
                            }
                            NewDetailActivity activity = getDetailActivity();
                            app.openArticle(activity, userId, "", "", "com", true);
                        }
                    } catch (Exception e) {
                        Logger.d(TAG, "url user_profile exception: " + url + " " + e);
                    }
                } else if ("click_source".equals(host)) {
                    sendDetailEvent("click_source");
                } else if ("keywords".equals(host)) {
                    try {
                        String keyword = uri.getQueryParameter("keyword");
                        String index = uri.getQueryParameter("index");
                        if (!StringUtils.isEmpty(keyword)) {
                            sendDetailEvent("click_keyword_" + index);
                            NewDetailActivity activity = getDetailActivity();
                            Intent intent = new Intent();
                            // The search screen is started by class name, with the keyword and the
                            // article's ids.
                            intent.setClassName(activity, "com.ss.android.article.base.feature.search.SearchActivity");
                            intent.putExtra("keyword", keyword);
                            intent.putExtra("from", "content");
                            Article item = getArticle();
                            long groupId = item != null ? item.mGroupId : 0;
                            long itemId = item != null ? item.mItemId : 0;
                            int aggrType = item != null ? item.mAggrType : 0;
                            intent.putExtra("group_id", groupId);
                            intent.putExtra("item_id", itemId);
                            intent.putExtra("aggr_type", aggrType);
                            startActivity(intent);
                        }
                    } catch (Exception e) {
                        Logger.d(TAG, "url search excepton: " + url + " " + e);
                    }
                } else if ("media_account".equals(host)) {
                    try {
                        Long mediaId = Long.parseLong(uri.getQueryParameter("media_id"));
                        sendDetailEvent("click_pgc_profile");
                        String locStr = uri.getQueryParameter("loc");
                        // A loc above 0 means the author link at the bottom of the article; a
                        // missing loc counts as the top.
                        int loc = StringUtils.isEmpty(locStr) ? 0 : Integer.parseInt(locStr);
                        String enterFrom = (loc > 0) ? "article_bottom_author" : "article_top_author";
                        final boolean mEnableProfile = AppData.getInstance4().getAppSettings().isEnableProfile();
                        if (mEnableProfile) {
                            DetailNavigator.getInstance().openArticle(context, mediaId.longValue(), enterFrom);
                        }
                    } catch (Exception e) {
                        Logger.d(TAG, "url pgc's media_account excepton: " + url + " " + e);
                    }
                } else if ("open_origin_url".equals(host)) {
                    try {
                        String url2 = uri.getQueryParameter("url");
                        // Only http URLs are opened, as origin links.
                        if (AppUtils.isHttpUrl(url2)) {
                            openUrl(webView, url2, true);
                        }
                    } catch (Exception e) {
                        Logger.d(TAG, "open_origin_url exception: " + url + " " + e);
                    }
                } else if ("article_impression".equals(host)) {
                    try {
                        long gid = ParseUtils.parseLong(uri.getQueryParameter("groupid"), 0L);
                        long item_id = ParseUtils.parseLong(uri.getQueryParameter("item_id"), 0L);
                        int aggr_type = ParseUtils.parseInt(uri.getQueryParameter("aggr_type"), 0);
                        // Reported only when both the article and the impression carry positive
                        // group ids.
                        if (article != null && article.mGroupId > 0 && gid > 0) {
                            app.reportItemAction(article.mGroupId, gid, item_id, aggr_type);
                        }
                    } catch (Exception e) {
                    }
                } else if ("transcode_error".equals(host)) {
                    PicGroupPage pagerHolder = this.viewHolder;
                    // For TC-head articles that are not pending, the page falls back: a failure
                    // toast shows and the transform and script tags are cleared.
                    if (pagerHolder != null && article != null
                            && !article.pendingDetail
                            && article.isTcHeadArticle()) {
                        currentPage = 0;
                        showToast(R.drawable.close_popup_textpage, R.string.detail_transform_failed);
                        pagerHolder.contentView.setTag(R.id.webview_transform_key, null);
                        pagerHolder.contentView.setTag(R.id.webview_client_transform_key, null);
                        pagerHolder.contentView.setTag(R.id.webview_support_js, null);
                    }
                } else if (commentCountListener != null && commentCountListener.canHandleUri(uri)) {  // 其他jsb调用
                    try {
                        commentCountListener.handleUri(uri);
                    } catch (Exception e) {
                        Logger.d(TAG, "TTAndroidObj handleUri exception: " + e);
                    }
                }
            } else {
                onDomReady(webView);
            }
        }
    }

    /**
     * When the page's DOM is ready, URL articles let the transform helper know, with their type
     * and log_extra, and the recommended and related slides are appended.
     */
    @Override
    public void onDomReady(WebView webView) {
        if (PatchProxy.isSupport(new Object[]{webView}, this, changeQuickRedirect, false, 9800, new Class[]{WebView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{webView}, this, changeQuickRedirect, false, 9800, new Class[]{WebView.class}, Void.TYPE);
            return;
        }
        if (Logger.debug()) {
            Logger.debug(TAG, "onDomReady");
        }
        if (!isDestroyed()) {
            if (webView!=null&&article!=null&&viewHolder!=null){
                JSONObject extraJson = null;
                try {
                    extraJson=new JSONObject();
                    extraJson.put("article_type",article.articleType);
                    if (!StringUtils.isEmpty(logExtra)) {
                        extraJson.put("log_extra",logExtra);
                    }
                } catch (JSONException e) {
                }
                if (viewHolder!=null&&article.isUrlArticle()){
                    viewHolder.transformHelper.onDomReady(webView,article,adId,null,extraJson);
                }
                appendRecomAndRelatedSlides(viewHolder);
            }
        }
    }

    /**
     * Opens a link from the page. Origin links are offered to each category's interceptor in turn,
     * and the first one that opens the link logs its own event. Otherwise open_src_url or open_url
     * is logged and UrlOpener opens the link. Failures are printed and swallowed.
     */
    void openUrl(WebView webView, String url, boolean is_real_origin) {
        if (PatchProxy.isSupport(new Object[]{webView, url, new Byte(is_real_origin ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9801, new Class[]{WebView.class, String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{webView, url, new Byte(is_real_origin ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9801, new Class[]{WebView.class, String.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        try {
            if (Logger.debug()) {
                Logger.debug(TAG, webView.getUrl() + " " + url);
            }
            boolean opened = false;
            int[] catIds = app.getCategoryIds();
            if (is_real_origin && catIds != null && catIds.length > 0) {
                for (int catId : catIds) {
                    UrlInterceptor interceptor = UrlInterceptors.get(catId);
                    if (interceptor != null && interceptor.tryOpen(context, url)) {
                        sendDetailEvent(interceptor.getEventName());
                        opened = true;
                        break;
                    }
                }
            }
            if (!opened) {
                if (is_real_origin) {
                    sendDetailEvent("open_src_url");
                } else {
                    sendDetailEvent("open_url");
                }
                String refer = webView.getUrl();
                if (!AppUtils.isHttpUrl(refer)) {
                    refer = null;
                }
                UrlOpener.openUrl(getDetailActivity(), url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decides page navigation; true stops the web view from loading the URL. Empty URLs, a
     * destroyed fragment and URLs that do not parse are stopped. bytedance: links go to
     * handleDetailUri, and http(s) and about: load in the web view. Other schemes are opened
     * outside the app unless the jump checks stop them.
     */
    @Override
    public boolean shouldOverrideUrl(WebView webView, String url) {
        if (PatchProxy.isSupport(new Object[]{webView, url}, this, changeQuickRedirect, false, 9802, new Class[]{WebView.class, String.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{webView, url}, this, changeQuickRedirect, false, 9802, new Class[]{WebView.class, String.class}, Boolean.TYPE);
        }
        if (StringUtils.isEmpty(url) || isDestroyed()) {
            return true;
        }
        if (Logger.debug()) {
            Logger.v(TAG, "check url: " + System.currentTimeMillis() + " " + url);
        }
        Uri uri = null;
        String scheme = null;
        try {
            uri = Uri.parse(url);
            scheme = uri.getScheme();
        } catch (Exception e) {
        }
        if (uri != null && scheme != null) {
            if (bgTask != null) {
                bgTask.recordUrl(url, 1);
            }
            if (scheme.equals("bytedance")) {
                handleDetailUri(webView, url);
                return true;
            }
            if (AppUtils.isHttpUrl(url)) {
                // A new http page drops the old page's transform and script marks, is recorded for
                // the trackers and is passed to the transform helper.
                webView.setTag(R.id.webview_client_transform_key, null);
                webView.setTag(R.id.webview_transform_key, null);
                webView.setTag(R.id.webview_support_js, null);
                loadPageUrl(url);
                PicGroupPage pagerHolder = this.viewHolder;
                if (pagerHolder != null) {
                    pagerHolder.transformHelper.onOverrideUrl(webView, url);
                }
                return false;
            }
            if (scheme.equals("about") || "about:blank".equals(url)) {
                webView.setTag(R.id.webview_transform_key, null);
                return false;
            }
            try {
                // sslocal and localsdk links are rewritten by AdsAppBaseActivity before the
                // checks.
                if (scheme.equals("sslocal") || scheme.equals("localsdk")) {
                    url = AdsAppBaseActivity.replaceScheme(url);
                }
                if (UrlChecker.shouldInterceptJump(adId, url) || PicGroupDetailFragment.this.needsRedirect(scheme, url)) {
                    return true;
                }
                UrlOpener.openExternalUrl(getContext(), url);
                return true;
            } catch (Exception e2) {
            }
        }
        return true;
    }

    /**
     * Passes load errors to the transform helper while the fragment is alive.
     */
    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        if (PatchProxy.isSupport(new Object[]{webView, new Integer(errorCode), description, failingUrl}, this, changeQuickRedirect, false, 9803, new Class[]{WebView.class, Integer.TYPE, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{webView, new Integer(errorCode), description, failingUrl}, this, changeQuickRedirect, false, 9803, new Class[]{WebView.class, Integer.TYPE, String.class, String.class}, Void.TYPE);
            return;
        }
        if (Logger.debug()) {
            Logger.v(TAG, "onReceivedError " + errorCode + " " + description);
        }
        if (!isDestroyed()) {
            PicGroupPage pagerHolder = this.viewHolder;
            if (pagerHolder != null) {
                pagerHolder.transformHelper.onReceivedError(webView, errorCode, failingUrl);
            }
        }
    }

    /**
     * A new page load clears both appended-slides flags, so appendRecomAndRelatedSlides can run
     * for it. The transform helper gets the URL to track: the page itself for local article assets
     * or URLs matching mAppConfig's patterns, else the article URL.
     */
    @Override
    public void onPageStarted(WebView webView, String url) {
        if (PatchProxy.isSupport(new Object[]{webView, url}, this, changeQuickRedirect, false, 9804, new Class[]{WebView.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{webView, url}, this, changeQuickRedirect, false, 9804, new Class[]{WebView.class, String.class}, Void.TYPE);
            return;
        }
        if (Logger.debug()) {
            Logger.v(TAG, "onPageStarted " + url + " " + webView.getOriginalUrl());
        }
        PicGroupPage pagerHolder = this.viewHolder;
        this.mHasAppendedRecom = false;
        if (pagerHolder != null) {
            pagerHolder.hasAppendedRecom = false;
        }
        if (pagerHolder == null || this.article == null) {
            return;
        }
        boolean actualZoomMode = !pagerHolder.isClientTransformed();
        if (url.startsWith("file:///android_asset/article/")) {
            pagerHolder.transformHelper.onPageStarted(webView, url, actualZoomMode, url);
        } else if (this.mAppConfig != null && UrlOpener.matchesUrl(this.mAppConfig.urlPatterns, url)) {
            pagerHolder.transformHelper.onPageStarted(webView, url, actualZoomMode, url);
        } else {
            pagerHolder.transformHelper.onPageStarted(webView, url, actualZoomMode, this.article.articleUrl);
        }
    }
    private ActionData currentTracker;
    private boolean hasBound;
    private final Map<String, ItemHolder> trackers;

    /**
     * Finishes a page load. With mAppConfig, the origin URL and ids go into window variables. Ads
     * get the ad script, every page gets the page script, and the transform helper learns of the
     * finish. Local and article pages embed fresh cached info or fetch it. A tracker with no
     * actions schedules ClearTextRunnable, and the slides are appended.
     */
    public void onPageFinished(WebView webView, String s) {
        if (PatchProxy.isSupport(new Object[]{webView, s}, this, changeQuickRedirect, false, 9805,
                new java.lang.Class[]{WebView.class, String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{webView, s}, this, changeQuickRedirect, false,
                    9805, new java.lang.Class[]{WebView.class, String.class}, void.class);
            return;
        }
        if (isDestroyed()) {
            return;
        }
        if (Logger.isDebugEnabled()) {
            Logger.d(TAG, "onPageFinished " + s);
        }
        if (s == null || "about:blank".equals(s)) {
            return;
        }
        PicGroupPage picgrouppage;
        Article article1;
        picgrouppage = viewHolder;
        if (picgrouppage == null) {
            return;
        }
        article1 = article;
        if (article1 == null) {
            return;
        }
        if (mAppConfig != null) {
            LoadUrlUtils.loadUrl(viewHolder.contentView, "javascript:window._toutiao_param_originUrl=\""
                    + mAppConfig.originUrl + "\"");
            LoadUrlUtils.loadUrl(viewHolder.contentView, "javascript:window._toutiao_param_groupid=\""
                    + article1.mGroupId + "\"");
            LoadUrlUtils.loadUrl(viewHolder.contentView, "javascript:window._toutiao_param_itemid=\""
                    + article1.mItemId + "\"");
        }
        if (getDetailActivity() != null) {
        }
        boolean isLocalPage;
        boolean isArticlePage;
        if (s.startsWith("file:///android_asset/article/")) {
            picgrouppage.loading = false;
            // A local article asset counts both as a local page and as the article page.
            isArticlePage = true;
            isLocalPage = true;
        } else if (AppUtils.isHttpUrl(s)) {
            picgrouppage.loading = false;
            isArticlePage = false;
            isLocalPage = false;
            if (article1.isUrlArticle()) {
                String originalUrl = webView.getOriginalUrl();
                // The article page is recognized by its URL, the web view's original URL or the
                // extra info's web URL; its load time is then recorded twice in settings.
                if (UrlOpener.isSameUrl(article1.articleUrl, s)
                        || UrlOpener.isSameUrl(article1.articleUrl, originalUrl)
                        || mAppConfig != null && UrlOpener.isSameUrl(mAppConfig.webUrl, s)) {
                    long now = System.currentTimeMillis();
                    article1.cooldownTime = now;
                    article1.updateTime = now;
                    settings.recordWebLoadTime(article1.mGroupId, article1.mItemId, now, true);
                    settings.recordWebLoadTime(article1.mGroupId, article1.mItemId, now, false);
                    isArticlePage = true;
                }
            }
        } else {
            isArticlePage = false;
            isLocalPage = false;
        }
        if (adId > 0L && webView != null && app != null) {
            String script = WebViewTweaker.buildAdJs(app.getAdJsConfig(), adId);
            if (!StringUtils.isEmpty(script)) {
                LoadUrlUtils.loadUrl(webView, script);
            }
        }
        WebViewTweaker.injectPageJs(webView, app.getPageJsConfig(), article.isUrlArticle());
        picgrouppage.transformHelper.onPageFinished(webView, s);
        // Cached info younger than ten minutes is embedded, with the context only on local pages;
        // otherwise the info is fetched.
        if (isLocalPage || isArticlePage) {
            ArticleInfo info = articleInfoCache.get(article1.mGroupId);
            long l = System.currentTimeMillis();
            if (info != null && l - info.updateTime < 600000L) {
                embedContextInfo(picgrouppage, info, isLocalPage);
            } else {
                prefetchArticle(article1);
            }
        }
        // A tracker for this URL with no recorded actions yet posts ClearTextRunnable after 1000
        // ms.
        if (!StringUtils.isEmpty(registerTracker(s)) && currentTracker != null
                && currentTracker.getActions().isEmpty()) {
            handler.postDelayed(new ClearTextRunnable(this), 1000L);
        }
        appendRecomAndRelatedSlides(viewHolder);
    }

    /**
     * For ads only, visited-history updates go to the transform helper with the first flag.
     */
    @Override
    public void onPageFinishedWithFlags(WebView webview, String s, boolean flag, boolean flag1) {
        if (PatchProxy.isSupport(new Object[]{
                webview, s, new Byte(flag ? (byte) 1 : (byte) 0), new Byte(flag1 ? (byte) 1 : (byte) 0)
        }, this, changeQuickRedirect, false, 9806, new java.lang.Class[]{
                WebView.class, String.class, boolean.class, boolean.class
        }, void.class)) {
            PatchProxy.accessDispatch(new Object[]{
                    webview, s, new Byte(flag ? (byte) 1 : (byte) 0), new Byte(flag1 ? (byte) 1 : (byte) 0)
            }, this, changeQuickRedirect, false, 9806, new java.lang.Class[]{
                    WebView.class, String.class, boolean.class, boolean.class
            }, void.class);
            return;
        }
        if (isDestroyed() || webview == null) {
            return;
        }
        PicGroupPage picgrouppage = viewHolder;
        if (picgrouppage != null && article != null && adId > 0L) {
            picgrouppage.transformHelper.onUpdateVisitedHistory(webview, s, flag);
        }
    }

    /**
     * Returns mAppConfig only when s matches its origin URL, and null otherwise.
     */
    @Override
    public ArticleExtraInfo getShareData(String s) {
        if (PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, false, 9807,
                new java.lang.Class[]{String.class}, ArticleExtraInfo.class)) {
            return (ArticleExtraInfo) PatchProxy.accessDispatch(new Object[]{s}, this,
                    changeQuickRedirect, false, 9807, new java.lang.Class[]{String.class}, ArticleExtraInfo.class);
        }
        ArticleExtraInfo articleextrainfo = mAppConfig;
        if (s != null && articleextrainfo != null && articleextrainfo.originUrl != null) {
            if (!UrlOpener.isSameUrl(s, articleextrainfo.originUrl)) {
                articleextrainfo = null;
            }
        } else {
            articleextrainfo = null;
        }
        return articleextrainfo;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consolemessage) {
        if (PatchProxy.isSupport(new Object[]{consolemessage}, this, changeQuickRedirect, false, 9808,
                new java.lang.Class[]{ConsoleMessage.class}, boolean.class)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{consolemessage}, this,
                    changeQuickRedirect, false, 9808, new java.lang.Class[]{ConsoleMessage.class}, boolean.class)).booleanValue();
        }
        try {
            String s = article.articleUrl;
            if (StringUtils.isEmpty(s)) {
                s = viewHolder.contentView.getOriginalUrl();
            }
            if (StringUtils.isEmpty(StringUtils.isEmpty(s) ? viewHolder.contentView.getUrl() : s)) {
                String schema = "sslocal://detail?groupid=" + groupId + "&itemid=" + itemId;
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return false;
    }

    @Override
    public void onProgressChanged(WebView webview, int i) {
    }

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback customviewcallback) {
    }

    @Override
    public void onHideCustomView() {
    }

    /**
     * The page bridge, which is null in gallery mode.
     */
    @Override
    public ArticleJsBridge getWebErrorHandler() {
        return commentCountListener;
    }

    /**
     * True tells shouldOverrideUrl to stop the URL. For ads it is true when AdJumpHelper does not
     * allow the jump; for other pages it is the result of JumpOutChecker.isJumpAllowed.
     */
    private boolean needsRedirect(String s, String s1) {
        if (PatchProxy.isSupport(new Object[]{s, s1}, this, changeQuickRedirect, false, 9809,
                new java.lang.Class[]{String.class, String.class}, boolean.class)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{s, s1}, this,
                    changeQuickRedirect, false, 9809, new java.lang.Class[]{String.class, String.class}, boolean.class)).booleanValue();
        }
        boolean flag = false;
        if (adId > 0L) {
            if (!AdJumpHelper.shouldAllowAdJump(getContext(), getHelper(), s1, s)) {
                flag = true;
            }
        } else {
            flag = JumpOutChecker.isJumpAllowed(s1, getHelper());
        }
        return flag;
    }

    /**
     * Records a visited URL. The URL is normalized, its tracker is registered, cleared and
     * resumed, and its scroll record is reset on a revisit or created with the next index. Empty
     * URLs do nothing.
     */
    private void loadPageUrl(String s) {
        if (PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, false, 9810, new java.lang.Class[]{String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{s}, this, changeQuickRedirect, false, 9810, new java.lang.Class[]{String.class}, void.class);
            return;
        }
        s = normalizeUrl(s);
        if (s == null) {
            return;
        }
        releaseTracker(registerTracker(s));
        if (currentTracker != null) {
            currentTracker.onResume();
        }
        PageInfo pageinfo = pageInfos.get(s);
        if (pageinfo != null) {
            pageinfo.maxScrollHeight = 0;
            return;
        }
        pageinfo = new PageInfo();
        pageinfo.url = s;
        pageinfo.index = pageInfos.size();
        pageInfos.put(s, pageinfo);
    }

    public String normalizeUrl(String s) {
        if (PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, false, 9811,
                new java.lang.Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{s}, this,
                    changeQuickRedirect, false, 9811, new java.lang.Class[]{String.class}, String.class);
        }
        if (StringUtils.isEmpty(s)) {
            return null;
        }
        int i = s.indexOf('#');
        if (i > 0) {
            int j = s.indexOf("tt_font=", i);
            if (j == i + 1) {
                s = s.substring(0, i);
            } else if (j > i) {
                j = s.indexOf("&tt_font=", i);
                if (j > i) {
                    s = s.substring(0, j);
                }
            }
        }
        if (s.startsWith("file:///android_asset/article/")) {
            i = s.indexOf("&token=");
            if (i > 0) {
                s = s.substring(0, i);
            }
        }
        return s;
    }

    /**
     * Scroll record for the web view's current URL, created with the next index if missing; null
     * when there is no URL.
     */
    final PageInfo getCurrentPageInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9812,
                new java.lang.Class[0], PageInfo.class)) {
            return (PageInfo) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect,
                    false, 9812, new java.lang.Class[0], PageInfo.class);
        }
        String s = getCurrentUrl();
        if (s == null) {
            return null;
        }
        PageInfo pageinfo = pageInfos.get(s);
        if (pageinfo == null) {
            pageinfo = new PageInfo();
            pageinfo.url = s;
            pageinfo.index = pageInfos.size();
            pageInfos.put(s, pageinfo);
        }
        return pageinfo;
    }

    /**
     * The web view's original URL, normalized; null without a web view or for blank pages.
     */
    private String getCurrentUrl() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9813, new java.lang.Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9813, new java.lang.Class[0], String.class);
        }
        PicGroupPage picgrouppage = viewHolder;
        if (picgrouppage == null || picgrouppage.contentView == null) {
            return null;
        }
        String s = viewHolder.contentView.getOriginalUrl();
        if (!StringUtils.isEmpty(s) && !"about:blank".equals(s)) {
            return normalizeUrl(s);
        } else {
            return null;
        }
    }

    /**
     * Screens needed for the whole page, rounded up. Example: 6000 pixels of page over 1596
     * visible is 3 with a remainder, so 4.
     */
    private int getPageCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9814,
                new java.lang.Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this,
                    changeQuickRedirect, false, 9814, new java.lang.Class[0], Integer.TYPE)).intValue();
        }
        int j = getContentHeight();
        int k = getWebContentHeight();
        int i;
        if (k % j == 0) {
            i = 0;
        } else {
            i = 1;
        }
        return k / j + i;
    }

    /**
     * Gets or creates the tracker for a URL (the current one when s is empty), keyed
     * "groupId_url". A new ActionData gets the id "groupId_position_url", type 4, and the item id
     * and aggregation type. Each call restarts monitoring with the page count and 31 and makes the
     * tracker currentTracker. Returns the key, or null when there is no URL.
     */
    String registerTracker(String s) {
        if (PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, false, 9815,
                new java.lang.Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{s}, this,
                    changeQuickRedirect, false, 9815, new java.lang.Class[]{String.class}, String.class);
        }
        if (StringUtils.isEmpty(s)) {
            s = getCurrentUrl();
        } else {
            s = normalizeUrl(s);
        }
        if (StringUtils.isEmpty(s)) {
            return null;
        }
        Article article1 = getArticle();
        long l = 0L;
        if (article1 != null) {
            l = article1.mGroupId;
        }
        String s1 = l + "_" + s;
        ItemHolder itemholder = trackers.get(s1);
        ActionData actiondata;
        if (itemholder == null) {
            itemholder = new ItemHolder();
            itemholder.position = trackers.size();
            String extra;
            if (article1 != null) {
                JsonParamsBuilder jsonparamsbuilder = new JsonParamsBuilder();
                jsonparamsbuilder.putLong("item_id", article1.mItemId);
                jsonparamsbuilder.putInt("aggr_type", article1.mAggrType);
                extra = jsonparamsbuilder.getJson().toString();
            } else {
                extra = null;
            }
            actiondata = new ActionData(l + "_" + itemholder.position + "_" + s, 4, extra);
            itemholder.actionItem = actiondata;
            registerLifeCycleMonitor(actiondata);
            trackers.put(s1, itemholder);
        } else {
            actiondata = itemholder.actionItem;
        }
        if (actiondata == null) {
            return null;
        }
        actiondata.startMonitor(getPageCount(), 31);
        currentTracker = actiondata;
        return s1;
    }

    /**
     * Clears the actions of the tracker under key s; an empty key or an empty map does nothing.
     */
    void releaseTracker(String s) {
        if (PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, false, 9816, new java.lang.Class[]{String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{s}, this, changeQuickRedirect, false, 9816, new java.lang.Class[]{String.class}, void.class);
            return;
        }
        if (StringUtils.isEmpty(s) || trackers.isEmpty()) {
            return;
        }
        for (Map.Entry<String, ItemHolder> entry : trackers.entrySet()) {
            if (s.equals(entry.getKey())) {
                ItemHolder itemholder = entry.getValue();
                if (itemholder != null && itemholder.position >= 0) {
                    ActionData actiondata = itemholder.actionItem;
                    if (actiondata != null) {
                        actiondata.clear();
                    }
                }
            }
        }
    }

    /**
     * Saves each tracker's impressions under its impression key; onDestroy calls it.
     */
    void commitTrackers() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9817,
                new java.lang.Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9817,
                    new java.lang.Class[0], void.class);
            return;
        }
        for (Map.Entry<String, ItemHolder> entry : trackers.entrySet()) {
            ItemHolder itemholder = entry.getValue();
            if (itemholder != null && itemholder.position >= 0) {
                ActionData actiondata = itemholder.actionItem;
                if (actiondata != null) {
                    ActionHandle actionhandle = actiondata.impressionData;
                    if (actionhandle != null) {
                        ImpressionHelper.getInstance().saveOldImpression(actionhandle, actiondata.impressionKey);
                    }
                }
            }
        }
    }

    /**
     * Tells the current tracker which screen is in view: the scroll offset divided by the visible
     * height, so 3200 / 1596 is screen 2. registerTracker("") first makes the current URL's
     * tracker current.
     */
    void updateScrollProgress(int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 9818, new java.lang.Class[]{Integer.TYPE}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 9818, new java.lang.Class[]{Integer.TYPE}, void.class);
            return;
        }
        registerTracker("");
        ActionData actiondata = currentTracker;
        if (actiondata == null) {
            return;
        }
        int j = getContentHeight();
        if (j > 0) {
            actiondata.updateVisibleScreen(i / j);
        }
    }

    /**
     * Binds the loaded detail data unless the fragment is destroyed.
     */
    @Override
    public void onDetailLoaded(String s, Article article1, ArticleDetail articledetail) {
        if (PatchProxy.isSupport(new Object[]{s, article1, articledetail}, this, changeQuickRedirect, false, 9819, new java.lang.Class[]{String.class, Article.class, ArticleDetail.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{s, article1, articledetail}, this, changeQuickRedirect, false, 9819, new java.lang.Class[]{String.class, Article.class, ArticleDetail.class}, void.class);
            return;
        } else if (!isDestroyed()) {
            bindArticleData(articledetail);
        }
    }

    /**
     * Applies detail data to the article and the page. Gallery data hands the article to the
     * activity instead. Otherwise missing media info is copied, an ad's own URL replaces the
     * article URL, and the user agent and loader are updated. flags and itemType are read again,
     * which can change the mode. In gallery mode the detail layout gets the related articles and
     * user info, or shows retry when there are none.
     */
    void bindArticleData(ArticleDetail articledetail) {
        if (PatchProxy.isSupport(new Object[]{articledetail}, this, changeQuickRedirect, false, 9820, new java.lang.Class[]{ArticleDetail.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{articledetail}, this, changeQuickRedirect, false, 9820, new java.lang.Class[]{ArticleDetail.class}, void.class);
            return;
        }
        if (articledetail != null) {
            articleData = articledetail;
            if (articledetail.hasGallery) {
                if (!isDestroyed()) {
                    getDetailActivity().showArticle(article);
                }
                return;
            }
        }
        if (articleData != null && articleData.mediaId <= 0L && article != null && article.mediaInfo != null) {
            articleData.copyMediaInfo(article.mediaInfo);
        }
        if (adId > 0L && !StringUtils.isEmpty(articleUrl)) {
            article.articleUrl = articleUrl;
        }
        if (viewHolder != null) {
            applyUserAgent(article, viewHolder.contentView);
        }
        bindPresenter(article);
        flags = article.groupFlags;
        itemType = article.articleType;
        if (actionHandler2 != null) {
            actionHandler2.setPageType(208);
        }
        // The bar's animation listeners are set up only the first time data is bound.
        if (!hasBound && viewHolder != null) {
            initPageHolder(viewHolder);
            viewHolder.dataLoader.initAnimationListeners();
        }
        hasBound = true;
        refreshPicGroup();
        if (isGalleryMode() && initPageHolder(viewHolder)) {
            viewHolder.dataLoader.detailLayout.setCallback(this);
            viewHolder.dataLoader.detailLayout.setProgressVisible(false);
            if (articledetail != null && articledetail.hasRelatedArticles()) {
                if (article.detailItems == null) {
                    article.detailItems = new ArrayList<>();
                }
                article.detailItems.clear();
                article.detailItems.addAll(articledetail.relatedArticles);
                ViewUtils.setVisibility(viewHolder.dataLoader.detailLayout, View.VISIBLE);
                viewHolder.dataLoader.detailLayout.setOriginal(articleData.isOriginal);
                viewHolder.dataLoader.detailLayout.bindData(article);
                viewHolder.dataLoader.setDetailModel(article);
                viewHolder.dataLoader.detailLayout.setRetryVisible(false);
                if (!isDestroyed()) {
                    if (!isPageVisible) {
                        getDetailActivity().setUserInfo(viewHolder.dataLoader.detailLayout.getUserInfoModel());
                        getDetailActivity().setUserAvatarUrl(articleData.avatarUrl);
                        boolean flag;
                        if (!StringUtils.isEmpty(articleData.avatarUrl) && articleData.userVerified) {
                            flag = true;
                        } else {
                            flag = false;
                        }
                        getDetailActivity().setUserVerified(flag);
                    }
                    if (isPageVisible) {
                        getDetailActivity().setDetailStyle(DetailStyle.NATIVE_PICGROUP_STYLE);
                    }
                }
            } else {
                viewHolder.dataLoader.detailLayout.setRetryVisible(true);
            }
        }
        stopTranscode();
        if (getDetailActivity() != null) {
        }
    }


    /**
     * Comments reported as shown through setItemShown; canShow checks membership.
     */
    private ArrayList<CommentItem> mSelectedItems = new ArrayList<>();
    private boolean mWaitingFirstComment;
    boolean mHasAppendedAd;

    final View.OnClickListener clickListener;


    /**
     * Handles the content response for a path; only gallery-mode pages for the current group use
     * it. The response is kept in mAppConfig, and a 200 may supply a redirect. While loadState is
     * 2 the page loads, but a 404 tries transcoding first. loadState returns to 0 whenever the
     * call gets past the group check.
     */
    @Override
    public void onContentLoaded(final String path, final long groupId, final ArticleExtraInfo response) {
        if (PatchProxy.isSupport(new Object[]{path, new Long(groupId), response}, this, changeQuickRedirect, false, 9821,
                new Class[]{String.class, long.class, ArticleExtraInfo.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{path, new Long(groupId), response}, this, changeQuickRedirect, false,
                    9821, new Class[]{String.class, long.class, ArticleExtraInfo.class}, void.class);
            return;
        }

        if (!isViewValid() || isNonGalleryMode()) {
            return;
        }

        if (StringUtils.isEmpty(path) || response == null) {
            return;
        }

        final PicGroupPage viewHolder = this.viewHolder;
        if (viewHolder == null) {
            return;
        }

        Article article = this.article;
        if (article == null || article.mGroupId != groupId) {
            return;
        }

        mAppConfig = response;

        boolean notFound = false;
        final String url;
        if (response.statusCode == 200) {
            // The redirect is used only when it differs from the requested path and that path is
            // the article URL.
            if (response.redirectUrl != null && !UrlHelper.isSameUrl(response.redirectUrl, path)
                    && UrlHelper.isSameUrl(article.articleUrl, path)) {
                url = response.redirectUrl;
            } else {
                url = null;
            }
        } else {
            if (response.statusCode == 404) {
                notFound = true;
            }
            url = null;
        }

        if (loadState == 2) { // load web page
            final boolean isLoadLocal;
            final String urlToLoad;

            if (article.isUrlArticle()) {
                urlToLoad = url != null ? url : article.articleUrl;
                isLoadLocal = article.isArticleSubtypeOne();
            } else {
                urlToLoad = null;
                isLoadLocal = false;
            }

            // The page loads unless the response was 404 and transcoding started. Example: a 404
            // for an ad cannot transcode, so the page still loads.
            if (!notFound || !tryStartTranscode()) {
                if (!StringUtils.isEmpty(urlToLoad)) {
                    if (adId <= 0 && detailView != null) {
                        detailView.setCurrentUrl(urlToLoad);
                    }
                    loadWebPage(viewHolder, urlToLoad, isLoadLocal);

                    if (viewHolder.dataLoader != null) {
                        viewHolder.dataLoader.setDetailModel(this.article);
                    }
                }
            }
            loadState = 0;

            // Gallery mode refreshes the host's comment count, favorite state, hint and bottom
            // bar.
            if (isGalleryMode() && ensurePageHolder(this.viewHolder)) {
                if (isViewValid()) {
                    getDetailActivity().setCommentCount(article.mCommentCount);
                    getDetailActivity().setLoadingVisible(article.mUserRepin);
                    if (this.viewHolder != null && this.viewHolder.dataLoader != null) {
                        this.viewHolder.dataLoader.updateCommentHint(article.mCommentCount);
                    }
                }

                if (isViewValid()) {
                    getDetailActivity().bindBottomBar();
                }
            }
        } else {
            loadState = 0;
        }
    }

    @Override
    public void onContentLoaded(Article aftId, FeedItem feedItem, ArticleDetail articleDetail) {

    }

    @Override
    public void onCommentsLoaded(Article id, ArticleDetail articleDetail) {

    }

    /**
     * Applies a finished comment query. Results for a slot whose currentIndex has moved on are
     * dropped. isCurrent means the slot is the one shown and no detail request is pending, and
     * only then does the UI change. On failure, cursor 12 shows loading and anything else an
     * error. On success the page is merged into the slot, its position advances, the article's
     * comment count is synced, and a requested comment entry opens.
     */
    @Override
    public void onCommentQueryDone(final CommentQuery query, boolean success) {
        if (PatchProxy.isSupport(new Object[]{query, new Byte(success ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 9822, new Class[]{CommentQuery.class, boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{query, new Byte(success ? (byte) 1 : (byte) 0)}, this,
                    changeQuickRedirect, false, 9822, new Class[]{CommentQuery.class, boolean.class}, void.class);
            return;
        }

        if (!isViewValid() || query == null || query.item == null) {
            return;
        }

        if (query.listType != this.viewHolder.presenter.slots[query.tabIndex].currentIndex()) {
            return;
        }

        final boolean isCurrent = query.tabIndex == this.viewHolder.presenter.count && !isRequestPending();
        final long groupId = query.item.mGroupId;
        final long itemId = query.item.mItemId;
        if (Logger.debug()) {
            Logger.d(TAG, "onCommentLoaded " + groupId + " " + query.tabIndex + " " + query.offset + " " + success);
        }

        final PicGroupPage viewHolder = this.viewHolder;
        // The slot is no longer loading, whatever the outcome.
        viewHolder.presenter.flags[query.tabIndex] = false;
        final ReadStateSlot slot = this.viewHolder.presenter.slots[query.tabIndex];
        slot.setLoaded(!success);

        if (!success) {
            if (isCurrent) {
                if (query.cursor == 12) {
                    refresh();
                } else {
                    viewHolder.adManager.showUnknownError();
                }
            }
            return;
        }

        // The first successful load stamps the slot, which starts the ten-minute reuse window in
        // loadMoreItems.
        if (slot.timestamp <= 0) {
            slot.timestamp = System.currentTimeMillis();
        }

        if (mWaitingFirstComment && loadTimestamp > 0 && query.response != null
                && query.response.items.size() > 0) {
            setDetailModel(query.response.items.get(0));
        }
        mWaitingFirstComment = false;

        slot.mergeFrom(query.response);

        markItemPositions(slot.items);//标注slot内item的索引状态
        // position is the next offset: 20 after a first page of 20.
        slot.position += query.count;
        if (slot.items.isEmpty()) {
            slot.enabled = false;
        }

        if (isCurrent) {
            boolean scrollToTop = false;
            // A slot flagged detailNoComment keeps its list hidden until the holder is attached.
            if (!slot.detailNoComment || viewHolder.isAttached) {
                viewHolder.commentHelper.setCommentList(slot.items);
                if (query.topCommentId > 0) {
                    scrollToTop = true;
                }
            } else {
                viewHolder.commentHelper.setCommentList((List) null);
            }

            viewHolder.commentHelper.setFavorite(!slot.banComment);
            viewHolder.commentHelper.notifyDataSetChanged();
            if (scrollToTop) { //scroll the comment list to top
                int headerCount = viewHolder.listView.getHeaderViewsCount();
                try {
                    viewHolder.listView.setSelection(headerCount);
                } catch (Exception e) {
                }
            }
        }

        // 先更新slot内数据，再更新UI显示
        if (isCurrent) {
            // An empty slot hides the footer, and dispatchByFold picks one of two runnables by
            // fold type and timestamp. A non-empty slot that is no longer enabled does the same
            // with another pair.
            if (slot.items.size() == 0) {
                viewHolder.adManager.hide();
                dispatchByFold(query.foldType, slot.getTimestamp(),
                        new ShowActionRunnable(this, viewHolder),
                        new HideActionRunnable(this, viewHolder));
            } else if (slot.detailNoComment && !viewHolder.isAttached) {
                viewHolder.adManager.setMoreText(R.string.label_click_to_view_comments);
                viewHolder.adManager.showFooter();
            } else {
                viewHolder.adManager.setMoreText(R.string.ss_load_more_comment);
                if (slot.enabled) {
                    viewHolder.adManager.showFooter();
                } else {
                    dispatchByFold(query.foldType, slot.getTimestamp(),
                            new RefreshStateRunnable(this, viewHolder),
                            new PicGroupDelayedRunnable(this, viewHolder));
                }
            }
        }

        // index, when it is counting, is raised to at least the list size. If it then differs from
        // the article's count, it is saved to the database and shown. Example: index 3 with 5
        // items becomes 5.
        if (slot.index >= 0) {
            if (slot.index < slot.items.size()) {
                slot.index = slot.items.size();
            }
            if (query.item.mCommentCount != slot.index) {
                query.item.mCommentCount = slot.index;
                ArticleDbHelper.getInstance(context).recordCommentCount(groupId, itemId, slot.index);
                PicGroupPage viewHolder1 = this.viewHolder;
                Article article = this.article;
                if (viewHolder1 != null && article != null && article == query.item) {
                    if (slot.banComment) {
                        query.item.mBanComment = true;
                    }
                    if (isCurrent) {
                        onArticleLoaded(article);
                    }
                }

            }
        }

        if (isCurrent) {
            // The slot decides whether the tool bar and the comment dialog may show.
            getDetailActivity().setToolBarVisible(slot.toolbarVisible);
            if (detailPresenter != null) {
                detailPresenter.setCommentDialogVisible(slot.toolbarVisible);
            }

            if (ensurePageHolder(this.viewHolder)) {
                this.viewHolder.dataLoader.updateCommentHint(query.item.mCommentCount);
            }
        }

        if (isCurrent) {
            showCommentEntry();
        }

        clearNeedRefresh();
    }

    /**
     * True when the adapter holds at least 10 rows.
     */
    final boolean hasEnoughComments() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9823, new Class[0], boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9823,
                    new Class[0], boolean.class);
        }
        // at least 10 comments are in the list
        int kReadyCount = 10;
        return viewHolder != null
                && viewHolder.commentHelper != null
                && viewHolder.commentHelper.getCount() >= kReadyCount;
    }


    /**
     * fold 0 runs first. fold 1 runs second when timestamp is positive, and first otherwise. Any
     * other fold only logs an error.
     */
    private void dispatchByFold(int fold, long timestamp, Runnable first, Runnable second) {
        if (PatchProxy.isSupport(new Object[]{new Integer(fold), new Long(timestamp), first, second}, this,
                changeQuickRedirect, false, 9824,
                new Class[]{int.class, long.class, Runnable.class, Runnable.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(fold), new Long(timestamp), first, second}, this,
                    changeQuickRedirect, false, 9824,
                    new Class[]{int.class, long.class, Runnable.class, Runnable.class}, void.class);
            return;
        }
        if (fold == 0) {
            first.run();
        } else if (fold == 1) {
            if (timestamp > 0) {
                second.run();
            } else {
                first.run();
            }
        } else {
            Logger.e(TAG, "wrong value: query.fold = " + fold);
        }
    }

    @Override
    public boolean canShow(CommentItem data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, 9825,
                new Class[]{CommentItem.class}, boolean.class)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, 9825,
                    new Class[]{CommentItem.class}, boolean.class)).booleanValue();
        }
        return mSelectedItems.contains(data);
    }

    /**
     * Adds data to the list that canShow checks.
     */
    @Override
    public void setItemShown(CommentItem data, boolean show) {
        if (PatchProxy.isSupport(new Object[]{data, new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                false, 9826, new Class[]{CommentItem.class, boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{data, new Byte(show ? (byte) 1 : (byte) 0)}, this,
                    changeQuickRedirect, false, 9826, new Class[]{CommentItem.class, boolean.class}, void.class);
            return;
        }
        mSelectedItems.add(data);
    }

    @Override
    public boolean isAdapterReady() {
        return mFlag;
    }


    /**
     * Marks fold positions. Each item starts at 0; an item of cellType 1 followed by another type
     * gets 1; the last item gets 2. Example: types [1, 1, 0, 2] give [0, 1, 0, 2].
     */
    public static void markItemPositions(List<CommentItem> list) {
        if (PatchProxy.isSupport(new Object[]{list}, null, changeQuickRedirect, true, 9827,
                new Class[]{List.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{list}, null, changeQuickRedirect, true, 9827,
                    new Class[]{List.class}, void.class);
            return;
        }
        if (list == null || list.size() == 0) {
            return;
        }

        for (int i = 0; i < list.size(); i++) {
            CommentItem item = list.get(i);
            item.foldPosition = 0;
            if (item.cellType != 1 && i > 0) {
                CommentItem prev = list.get(i - 1);
                if (prev.cellType == 1) {
                    prev.foldPosition = 1;
                }
            }
            if (i == list.size() - 1) {
                list.get(i).foldPosition = 2;
            }
        }
    }

    /**
     * Merges fresh info into the current article; info for any other article object is ignored.
     * Each count or string is copied when it differs; otherwise the info field is reset to -1,
     * null or false, so the info then holds only the changes. A deleted article is marked pending
     * and reported to the host, and real changes are saved. The page, header, bar, follow button,
     * user info and log_pb then follow.
     */
    @Override
    public void onArticleInfoLoaded(Article article, ArticleInfo info) {
        if (PatchProxy.isSupport(new Object[]{article, info}, this, changeQuickRedirect, false, 9828,
                new Class[]{Article.class, ArticleInfo.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{article, info}, this, changeQuickRedirect, false, 9828,
                    new Class[]{Article.class, ArticleInfo.class}, void.class);
            return;
        }
        if (!isViewValid() || article == null || article != this.article) {
            return;
        }
        if (info == null) {
            long id = article.mGroupId;
            if (Logger.debug()) {
                ViewUtils.showToast(context, R.drawable.close_popup_textpage,
                        "load info failed: " + id);
            }
            return;
        }

        if (Logger.debug()) {
            Logger.d(TAG, "onArticleInfoLoaded " + info.groupId);
        }
        articleInfoCache.put(info.groupId, info);

        mPageUrl = info.webviewTrackKey;
        final PicGroupPage viewHolder = this.viewHolder;
        if (viewHolder != null && !StringUtils.isEmpty(mPageUrl)) {
            viewHolder.transformHelper.setTrackKey(mPageUrl);
        }

        Article article1 = article;
        boolean modified = false;
        if (info.diggCount >= 0 && article1.mDiggCount != info.diggCount) {
            article1.mDiggCount = info.diggCount;
            modified = true;
        } else {
            info.diggCount = -1;
        }
        if (info.likeNum >= 0 && this.article.mLikeCount != info.likeNum) {
            this.article.mLikeCount = info.likeNum;
        } else {
            info.likeNum = -1;
        }

        if (info.userLike != this.article.mUserLike) {
            this.article.mUserLike = info.userLike;
        }

        if (info.buryCount >= 0 && article1.mBuryCount != info.buryCount) {
            article1.mBuryCount = info.buryCount;
            modified = true;
        } else {
            info.buryCount = -1;
        }

        if (info.videoWatchCount >= 0 && article1.videoWatchCount < info.videoWatchCount) {
            article1.videoWatchCount = info.videoWatchCount;
            modified = true;
        } else {
            info.videoWatchCount = -1;
        }
        // A digg or bury from the server is taken only when the user has neither locally, and
        // userBury is cleared once a digg is reported.
        if (info.userDigg) {
            if (!article1.mUserDigg && !article1.mUserBury) {
                article1.mUserDigg = true;
                modified = true;
            } else {
                info.userDigg = false;
            }
            info.userBury = false;
        } else if (info.userBury) {
            if (!article1.mUserDigg && !article1.mUserBury) {
                article1.mUserBury = true;
                modified = true;
            } else {
                info.userBury = false;
            }
        }

        if (!StringUtils.isEmpty(info.shareUrl) && !info.shareUrl.equals(article1.mShareUrl)) {
            article1.mShareUrl = info.shareUrl;
            modified = true;
        } else {
            info.shareUrl = null;
        }

        if (!StringUtils.isEmpty(info.displayUrl) && !info.displayUrl.equals(article1.displayUrl)) {
            article1.displayUrl = info.displayUrl;
            modified = true;
        } else {
            info.displayUrl = null;
        }

        if (!StringUtils.isEmpty(info.displayTitle) && !info.displayTitle.equals(article1.displayTitle)) {
            article1.displayTitle = info.displayTitle;
            modified = true;
        } else {
            info.displayTitle = null;
        }

        if (info.deleted) {
            article1.pendingDetail = true;
            article1.mCommentCount = 0;
        }

        if (info.banComment && !article1.mBanComment) {
            article1.mBanComment = true;
            modified = true;
        }

        if (modified && !info.deleted) {
            ArticleDbHelper.getInstance(context).recordArticleStats(info);
        }

        if (this.article == article1) {
            onArticleLoaded(article1);
        }

        if (viewHolder != null && this.article == article1) {
            if (article1.pendingDetail) {
                if (isViewValid()) {
                    getDetailActivity().getPresenter().onArticleDeleted(article1);
                }
                return;
            }

            if (!StringUtils.isEmpty(info.context) || !StringUtils.isEmpty(info.script)) {
                if (viewHolder.loading) {
                    String url = normalizeUrl(viewHolder.contentView.getOriginalUrl());
                    // Info is embedded while the page is still loading, either into the local
                    // transcoded page (with the context) or into the article's own URL before any
                    // navigation away from it.
                    boolean isTranscoded = (url != null && url.startsWith("file:///android_asset/article/"));
                    boolean isSamePage = !isTranscoded && !viewHolder.contentView.canGoBack()
                            && article1.isUrlArticle()
                            && url != null && UrlHelper.isSameUrl(url, article1.articleUrl);
                    if (isTranscoded || isSamePage) {
                        embedContextInfo(viewHolder, info, isTranscoded);
                    }
                }
            }

            viewHolder.header.setArticleInfo(info);
        }

        if (isNonGalleryMode() && initPageHolder(this.viewHolder)) {
            this.viewHolder.dataLoader.detailLayout.setBindArticleInfo(info);
            this.viewHolder.dataLoader.detailLayout.setArticleDetail(articleData);

        }

        if (this.viewHolder != null && this.viewHolder.dataLoader != null) {
            this.viewHolder.dataLoader.setArticleInfo(info);
        }

        this.viewHolder.commentHelper.setArticle(this.article);
        if (viewHolder != null && viewHolder.transformHelper != null && this.viewHolder.transformHelper.isPageFinished()) {
            appendRecomAndRelatedSlides(this.viewHolder);
        }

        // The follow button shows, unfollowed, when either follow setting is on and the media
        // entry is not subscribed; otherwise it is hidden.
        if ((AppData.getInstance().getAbSettings().isGalleryDetailShowFollow() || AppData.getInstance().getAbSettings().isShowBlueFollowBtn())
                && info.mediaInfo != null
                && info.mediaInfo.entryItem != null
                && !info.mediaInfo.entryItem.isSubscribed()) {
            if (getDetailActivity() != null) {
                getDetailActivity().setFollowVisible(true);
                getDetailActivity().setFollowState(false);
            }
        } else {
            if (getDetailActivity() != null) {
                getDetailActivity().setFollowVisible(false);
            }
        }

        if (isViewValid() && getDetailActivity() != null && info.mediaInfo != null) {
            getDetailActivity().setUserInfo(info.mediaInfo.toUserInfo());
        }

        if (isViewValid() && getDetailActivity() != null) {
            getDetailActivity().setExtraJson(info.logPb);
            // The info's log_pb is used only when none came with the launch.
            if (TextUtils.isEmpty(logPb)) {
                logPb = (null == info.logPb ? null : info.logPb.toString());
            }
        }

        if (this.polarisAdapter != null && fromNotification && this.article != null && fromGroup != null) {
            polarisAdapter.reportTime(this.article.mGroupId, true, fromGroup.goldCoin);
        }

    }

    /**
     * Sends the recommended ad picture and the related galleries to the page's
     * TTGallery.appendSlides, once per page load and only in gallery mode. The picture is included
     * only for a recommendation of type 2, and the bar also gets the related items as action data.
     */
    private void appendRecomAndRelatedSlides(PicGroupPage viewHolder) {
        if (PatchProxy.isSupport(new Object[]{viewHolder}, this, changeQuickRedirect, false, 9829,
                new Class[]{PicGroupPage.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{viewHolder}, this, changeQuickRedirect, false, 9829,
                    new Class[]{PicGroupPage.class}, void.class);
            return;
        }
        Logger.d(TAG, "appendRecomAdAndRelatedGallery, mHasAppendRecomAdAndRelatedGallery = " + mHasAppendedRecom);
        if (!mHasAppendedRecom && isGalleryMode() && viewHolder != null && viewHolder.contentView != null
                && viewHolder.header != null && viewHolder.header.articleInfo != null
                && (viewHolder.header.articleInfo.imageRecomImage != null || viewHolder.header.articleInfo.relatedGalleryArray != null)) {
            if (hasPageContent(viewHolder) && viewHolder.header.articleInfo.relatedGalleryArray != null) {
                viewHolder.dataLoader.initActionData(
                        ArticleUtils.buildItemKey(this.article.mGroupId, this.article.mItemId),
                        viewHolder.header.articleInfo.galleryItems);
            }

            //添加推荐信息流广告和相关图集
            JSONObject extObj = new JSONObject();
            try {
                if (viewHolder.header.articleInfo.imageRecomImage != null && viewHolder.header.articleInfo.imageRecomInfo != null
                        && viewHolder.header.articleInfo.imageRecomInfo.mType == 2) {
                    extObj.put("image_recom", viewHolder.header.articleInfo.imageRecomImage);
                }
                if (viewHolder.header.articleInfo.relatedGalleryArray != null) {
                    extObj.put("related_slides", viewHolder.header.articleInfo.relatedGalleryArray);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mHasAppendedRecom = true;
            String addition = extObj.toString();
            viewHolder.contentView.loadUrl("javascript:TTGallery.appendSlides(" + addition + ")");
        }
    }

    /**
     * Scrolls to the comments and opens the drawer once, when the launch asked to jump to
     * comments. growthFrom, when set, is logged as the enter_comment label.
     */
    private void showCommentEntry() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9830, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9830, new Class[0], void.class);
            return;
        }
        if (!jumpToComment) {
            return;
        }
        jumpToComment = false;
        if (!StringUtils.isEmpty(growthFrom)) {
            EventLogger2.onEvent(getContext(), "enter_comment", growthFrom);
        }
        scrollToPosition(true, 4, true);
    }
    /**
     * Several m-prefixed fields here are set together with their counterparts, such as mArticle
     * with article, mAdId with adId and mContainer with container, so both names read the same
     * value.
     */
    Resources mResources;
    ViewGroup mContainer;
    FeedAdapterCallback mFeedAdapter;
    CustomToast mToast;
    protected DownloadManager mImageLoader;
    boolean mIsPageVisible;
    String mAltUserAgent;
    private ReadTimeTracker mPolarisTaskAdapter;
    private ArticleDetailParams mFromGroup;
    FrameLayout mContentFrame;
    private CommentLoadManager mActionPresenter;
    boolean isFavoriteOpen;
    long mAdId;
    String mLogExtra;
    Article mArticle;
    long mEnterTime;
    protected boolean mIsAdShown;
    protected String mUrl;
    protected long mStayPageEnterTime;
    private int mDisplayMode;
    /**
     * Set by setScrollLocked; while it is true, the page cannot slide.
     */
    private boolean isScrollLocked;
    String mDefaultUserAgent;
    int mPage;

    private void clearNeedRefresh() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9831, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9831, new Class[0], Void.TYPE);
        } else if (mIsAdShown) {
            mIsAdShown = false;
            resetPending(false);
        }
    }

    /**
     * Sets the web view's user agent: the alternative one for URL articles with flag 80 and the
     * default one otherwise. An empty agent leaves the setting as it is.
     */
    private void applyUserAgent(Article article, WebView webView) {
        if (PatchProxy.isSupport(new Object[]{article, webView}, this, changeQuickRedirect, false, 9832, new Class[]{Article.class, WebView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{article, webView}, this, changeQuickRedirect, false, 9832, new Class[]{Article.class, WebView.class}, Void.TYPE);
            return;
        }
        if (webView != null) {
            String userAgent = this.mDefaultUserAgent;
            if (article != null && article.isUrlArticle() && article.hasFlag80()) {
                userAgent = this.mAltUserAgent;
            }
            if (!StringUtils.isEmpty(userAgent)) {
                webView.getSettings().setUserAgentString(userAgent);
            }
        }
    }

    /**
     * Gives the loader the article's wap headers and the same user agent choice as applyUserAgent;
     * only URL articles are handled.
     */
    private void bindPresenter(Article article) {
        if (PatchProxy.isSupport(new Object[]{article}, this, changeQuickRedirect, false, 9833, new Class[]{Article.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{article}, this, changeQuickRedirect, false, 9833, new Class[]{Article.class}, Void.TYPE);
        } else if (article != null && article.isUrlArticle() && this.mActionPresenter != null) {
            this.mActionPresenter.setWapHeaders(article.wapHeaders);
            String userAgent = this.mAltUserAgent;
            if (!article.hasFlag80()) {
                userAgent = this.mDefaultUserAgent;
            }
            if (!StringUtils.isEmpty(userAgent)) {
                this.mActionPresenter.setUserAgent(userAgent);
            }
        }
    }

    /**
     * True when the page and its comment bar both exist.
     */
    private boolean hasPageContent(PicGroupPage page) {
        return page != null && page.dataLoader != null;
    }

    /**
     * Creates the comment bar and then its detail layout when needed, and returns true only when
     * the layout exists. ensurePageHolder below creates only the bar and returns true for any
     * non-null page.
     */
    boolean initPageHolder(PicGroupPage page) {
        if (PatchProxy.isSupport(new Object[]{page}, this, changeQuickRedirect, false, 9834, new Class[]{PicGroupPage.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{page}, this, changeQuickRedirect, false, 9834, new Class[]{PicGroupPage.class}, Boolean.TYPE)).booleanValue();
        }
        if (page != null) {
            if (page.dataLoader == null) {
                page.dataLoader = new PictureCommentBar(this, mResources, this.mContainer, page.swipeBackLayout, this.mImageLoader, this.onClickListener);
            }
            if (page.dataLoader.detailLayout == null) {
                page.dataLoader.detailLayout = page.dataLoader.getOrInflateDetailLayout(this.mContainer, this, getClickTag());
            }
            if (page.dataLoader.detailLayout != null) {
                return true;
            }
        }
        return false;
    }

    boolean ensurePageHolder(PicGroupPage page) {
        if (PatchProxy.isSupport(new Object[]{page}, this, changeQuickRedirect, false, 9835, new Class[]{PicGroupPage.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{page}, this, changeQuickRedirect, false, 9835, new Class[]{PicGroupPage.class}, Boolean.TYPE)).booleanValue();
        } else if (page != null) {
            if (page.dataLoader == null) {
                page.dataLoader = new PictureCommentBar(this, mResources, this.mContainer, page.swipeBackLayout, this.mImageLoader, this.onClickListener);
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int getPageType() {
        return 0;
    }

    @Override
    public boolean handleEvent(Article article, JSONObject obj) {
        return false;
    }

    @Override
    public boolean handleAction(Article article, int position, JSONObject obj) {
        return false;
    }

    @Override
    public void setFullscreenVideo(IVideoFullscreen videoFullscreen) {
    }

    /**
     * A read percentage, not a pixel offset. It is the gallery layout's percent, or the picture
     * index share, or for web pages the larger of the recorded percent and the bottom of the
     * furthest scroll over the page height. Example: maxScrollHeight 2000, 1596 visible and a
     * 7192-pixel page give 3596 / 7192 = 0.5, so 50.
     */
    @Override
    public int getScrollY() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9836, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9836, new Class[0], Integer.TYPE)).intValue();
        }
        // Keeps the last recorded page whose index is 0
        PageInfo pageInfo = null;
        for (PageInfo pageInfo2 : this.pageInfos.values()) {
            if (pageInfo2.index == 0) {
                pageInfo = pageInfo2;
            }
        }
        if (isGalleryMode() && hasPageContent(this.viewHolder) && this.viewHolder.dataLoader.detailLayout != null && this.viewHolder.dataLoader.detailLayout.pageCount > 0) {
            return (int) (this.viewHolder.dataLoader.detailLayout.getReadPct() * 100.0f);
        } else if (isGalleryMode() && hasPageContent(this.viewHolder) && this.viewHolder.dataLoader.totalCount > 0) {
            return (int) ((((float) (this.viewHolder.dataLoader.maxIndex + 1)) / ((float) this.viewHolder.dataLoader.totalCount)) * 100.0f);
        } else {
            if (pageInfo == null || pageInfo.url == null || this.mArticle == null || !(pageInfo.url.startsWith("file:///android_asset/article/") || UrlHelper.isSameUrl(pageInfo.url, this.mArticle.articleUrl))) {
                return 0;
            }
            int contentHeight = getContentHeight();
            int webContentHeight = getWebContentHeight();
            if (webContentHeight == 0) {
                return 0;
            }
            PageInfo realPageinfoRecord = getCurrentPageInfo();
            if (realPageinfoRecord == null) {
                return 0;
            }
            return Math.round(Math.max(realPageinfoRecord.precentage, ((float) (realPageinfoRecord.maxScrollHeight + contentHeight)) / ((float) webContentHeight)) * 100.0f);
        }
    }

    /**
     * Milliseconds since the current stay started, or -1 when none is being timed.
     */
    @Override
    public long getArticleId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9837, new Class[0], Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9837, new Class[0], Long.TYPE)).longValue();
        } else if (this.firstLoadTime <= 0) {
            return -1;
        } else {
            return System.currentTimeMillis() - this.firstLoadTime;
        }
    }

    /**
     * Supplies cid (the ad id) and log_extra; other keys are left out of the map.
     */
    @Override
    public void putParam(String key, Object[] args, HashMap<String, Object> map) {
        if (PatchProxy.isSupport(new Object[]{key, args, map}, this, changeQuickRedirect, false, 9838, new Class[]{String.class, Object[].class, HashMap.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{key, args, map}, this, changeQuickRedirect, false, 9838, new Class[]{String.class, Object[].class, HashMap.class}, Void.TYPE);
        } else if ("cid".equals(key)) {
            map.put(key, Long.valueOf(this.mAdId));
        } else if ("log_extra".equals(key)) {
            map.put(key, this.mLogExtra);
        }
    }

    /**
     * Drops a comment by id after an activity result and, when the presenter found it, refreshes
     * the list, counts and footer.
     */
    private void removeComment(long itemId) {
        if (PatchProxy.isSupport(new Object[]{new Long(itemId)}, this, changeQuickRedirect, false, 9839, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(itemId)}, this, changeQuickRedirect, false, 9839, new Class[]{Long.TYPE}, Void.TYPE);
        } else if (this.viewHolder != null && this.viewHolder.presenter.removeItem(1, itemId)) {
            this.viewHolder.commentHelper.setCommentList(this.viewHolder.presenter.slots[this.viewHolder.presenter.count].items);
            this.viewHolder.commentHelper.notifyDataSetChanged();
            this.mArticle.mCommentCount--;
            onArticleLoaded(this.mArticle);
            updateCommentFooter(this.viewHolder, this.viewHolder.presenter);
        }
    }

    private void reportSlideOver(String eventName) {
        if (PatchProxy.isSupport(new Object[]{eventName}, this, changeQuickRedirect, false, 9840, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{eventName}, this, changeQuickRedirect, false, 9840, new Class[]{String.class}, Void.TYPE);
        } else if (this.mArticle != null) {
            EventLogger2.onEvent(this.context, "slide_over", eventName, this.mArticle.getGroupId(), 0L);
        }
    }

    /**
     * Finishes the host with a fade-out, hiding its content view first; a TransitionToastActivity
     * uses its own transition method.
     */
    final void finishActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9841, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9841, new Class[0], Void.TYPE);
            return;
        }
        Activity activity = getDetailActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.findViewById(android.R.id.content).setVisibility(View.INVISIBLE);
            activity.finish();
            if (activity instanceof TransitionToastActivity) {
                ((TransitionToastActivity) activity).superOverridePendingTransition(0, android.R.anim.fade_out);
            } else {
                activity.overridePendingTransition(0, android.R.anim.fade_out);
            }
        }
    }

    /**
     * Sliding needs display mode 0 (the default without stay_tt), no page change in progress and
     * no scroll lock.
     */
    boolean isSlideAllowed() {
        return this.mDisplayMode == 0 && !this.isPageChanging && !this.isScrollLocked;
    }

    /**
     * Stores the page-changing state and recomputes the activity's slideable state.
     */
    public void setPageChanging(boolean isPageChanging) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isPageChanging ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9842, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isPageChanging ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9842, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        this.isPageChanging = isPageChanging;
        getDetailActivity().setSlideable(isSlideAllowed());
    }

    /**
     * Stores the lock and recomputes the activity's slideable state when there is an activity.
     */
    public void setScrollLocked(boolean isLocked) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isLocked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9843, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isLocked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9843, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        this.isScrollLocked = isLocked;
        if (getDetailActivity() != null) {
            getDetailActivity().setSlideable(isSlideAllowed());
        }
    }

    /**
     * In gallery mode, true while a picture is zoomed in the detail layout; otherwise false.
     */
    public boolean isReadComplete() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9844, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9844, new Class[0], Boolean.TYPE)).booleanValue();
        } else if (isGalleryMode()) {
            return this.viewHolder != null && this.viewHolder.dataLoader != null && this.viewHolder.dataLoader.detailLayout != null && this.viewHolder.dataLoader.detailLayout.isImageZoomed();
        } else if (isGalleryMode()) {
            return this.autoPlay;
        } else {
            return false;
        }
    }

    /**
     * Keeps the comment model for resetPending and passes it on to a NewDetailActivity host.
     */
    public void setDetailModel(CommentItem detailModel) {
        if (PatchProxy.isSupport(new Object[]{detailModel}, this, changeQuickRedirect, false, 9845, new Class[]{CommentItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{detailModel}, this, changeQuickRedirect, false, 9845, new Class[]{CommentItem.class}, Void.TYPE);
            return;
        }
        this.detailModel = detailModel;
        if (getActivity() instanceof NewDetailActivity) {
            ((NewDetailActivity) getActivity()).setCommentInfo(detailModel);
        }
    }
}
