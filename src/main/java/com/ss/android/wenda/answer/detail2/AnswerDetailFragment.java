/*
 * Shows one answer of a question-and-answer detail page: the answer's HTML is built from a local
 * template and rendered in a web view, with header sections and a comment list below it inside one
 * scroll view. In onViewCreated the arguments and the Article are read from
 * NewAnswerDetailActivity and the views are built. AnswerDataManager then loads the detail,
 * article info and comment pages; the results come back through onDetailLoaded,
 * onArticleInfoLoaded and onCommentQueryDone, or through handleMsg on the WeakHandler. Comment
 * pages are kept per answer in ArticleReadTracker objects cached by group id, each holding a slot
 * and an in-flight flag per comment tab. Stay time, read percentage and impressions are tracked
 * through fetchTime, lastItemKey and the per-URL ScrollInfo and DetailHolder maps, and are
 * reported on pause, on back and on destroy. Nearly every method first offers its call to
 * PatchProxy and runs its own body only when that declines.
 */
package com.ss.android.wenda.answer.detail2;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import com.bytedance.article.common.impression.ImpressionContext;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.action.DiggBuryController;
import com.ss.android.article.base.ImageProvider;
import com.ss.android.article.base.app.AppData;
import com.ss.android.account.AuthResultHelper;
import com.ss.android.article.base.utils.BrowserOpener;
import com.ss.android.article.base.feature.update.helper.UpdateHelper;
import com.ss.android.article.base.feature.comment.CommentConfig;
import com.bytedance.article.common.helper.ConfirmDialogHelper;
import com.ss.android.newmedia.activity.browser.BrowserActivity;
import com.ss.android.article.common.ShareType;
import com.ss.android.common.app.WebViewCleaner;
import com.ss.android.article.base.feature.app.config.ApiUrls;
import com.ss.android.article.base.feature.app.cache.ArticleDbHelper;
import com.ss.android.article.base.feature.app.action.ActionData;
import com.ss.android.article.base.feature.detail.model.ArticleDetail;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.detail.model.CommentItem;
import com.ss.android.article.base.feature.detail.model.WendaNextPage;
import com.ss.android.article.base.feature.detail.presenter.ActivityStackManager;
import com.ss.android.article.base.feature.detail.presenter.ArticleReadTracker;
import com.ss.android.article.base.feature.detail.presenter.CommentLoadManager;
import com.ss.android.article.base.feature.detail.presenter.CommentPresenter;
import com.ss.android.article.base.feature.detail.presenter.DetailHelper;
import com.ss.android.article.base.feature.detail.view.DetailChromeClient;
import com.ss.android.article.base.feature.detail.view.DetailWebViewClient;
import com.ss.android.article.base.feature.detail.view.DetailWebViewClientV11;
import com.ss.android.article.base.feature.detail2.DetailPageView;
import com.ss.android.article.base.feature.detail2.DetailWebCallback;
import com.ss.android.article.base.feature.detail2.config.DetailConfig;
import com.ss.android.article.base.feature.detail2.callbacks.DetailViewHolder;
import com.ss.android.article.base.feature.detail2.widget.DetailWidgetListener;
import com.ss.android.article.base.feature.action.FeedActionListener;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.feature.share.ArticleShareHelper;
import com.ss.android.article.base.ui.DiggAnimationView;
import com.ss.android.article.base.ui.NoDataView;
import com.ss.android.article.base.utils.JsonParamsBuilder;
import com.ss.android.article.weather.R;
import com.ss.android.comment.CommentCallback;
import com.ss.android.common.event.Callback;
import com.ss.android.common.event.CallbackCenter;
import com.ss.android.common.ui.view.FullscreenVideoFrame;
import com.ss.android.common.ui.view.SwipeOverlayFrameLayout;
import com.ss.android.common.util.UrlParamBuilder;
import com.ss.android.common.util.json.JsonBuilder;
import com.ss.android.image.loader.ImageLoadListener;
import com.ss.android.messagebus.MessageBus;
import com.ss.android.model.FeedItem;
import com.ss.android.model.ItemKey;
import com.ss.android.model.ItemType;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.browser.ShareListener;
import com.ss.android.newmedia.favorite.FavoriteShareHelper;
import com.ss.android.newmedia.util.InfoLRUCache;
import com.ss.android.wenda.WendaUrlHelper;
import com.ss.android.wenda.ui.NextAnswerView;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.ConsoleMessage;
import android.webkit.WebView;
import com.bytedance.article.common.utils.AppUtils;
import com.bytedance.common.compat.BrowserCompat;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.common.utility.UIUtils;
import com.bytedance.common.utility.ViewUtils;
import com.ss.android.account.model.PlatformItem;
import com.ss.android.action.impression.ImpressionHelper;
import com.ss.android.ad.model.BaseAd;
import com.ss.android.article.base.detailevent.DetailNavigator;
import com.ss.android.article.base.feature.app.PushGuideDialog;
import com.ss.android.article.base.feature.app.action.ArticleJsBridge;
import com.ss.android.article.base.feature.app.config.UrlChecker;
import com.ss.android.article.base.feature.detail.presenter.CommentFetchTask;
import com.ss.android.article.base.feature.detail.presenter.CommentQuery;
import com.ss.android.article.base.feature.detail.presenter.ReadStateSlot;
import com.ss.android.article.base.feature.detail2.comment.CommentAdapter;
import com.ss.android.article.base.feature.detail2.event.PayCallbackEvent;
import com.ss.android.article.base.feature.detail2.event.ThumbPreviewStatusEvent;
import com.ss.android.article.base.feature.detail2.web.DetailWebBridge;
import com.ss.android.article.base.feature.model2.FeedAd2;
import com.ss.android.article.base.feature.model2.FormAd;
import com.ss.android.article.base.feature.subscribe.manager.SubscribeManager;
import com.ss.android.article.base.feature.update.comment.UpdateItemManager;
import com.ss.android.article.base.feature.update.feed.FeedUser;
import com.ss.android.article.base.feature.video.IVideoFullscreen;
import com.ss.android.article.base.ui.NoDataViewFactory;
import com.ss.android.article.base.utils.ChannelUtils;
import com.ss.android.article.base.utils.ImageInfoUtils;
import com.ss.android.article.base.utils.MediaUtils;
import com.ss.android.article.common.ThumbPreviewActivity;
import com.ss.android.article.common.share.entry.ShareEntry;
import com.ss.android.article.common.share.weixin.QuickCopyChannel;
import com.ss.android.common.dialog.AlertDialog;
import com.ss.android.common.event.EventBus;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.common.util.IntentUtils;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.ParseUtils;
import com.ss.android.common.util.ToastUtils;
import com.ss.android.common.util.WebViewUtils;
import com.ss.android.image.model.ImageInfo;
import com.ss.android.messagebus.Subscriber;
import com.ss.android.newmedia.browser.AdsAppBaseActivity;
import com.ss.android.newmedia.data.ArticleExtraInfo;
import com.ss.android.newmedia.favorite.AdDownloadUtils;
import com.ss.android.newmedia.intercept.UrlInterceptor;
import com.ss.android.newmedia.intercept.UrlInterceptors;
import com.ss.android.newmedia.util.UrlOpener;
import com.ss.android.newmedia.browser.ListFooter;
import com.ss.android.theme.ThemeDialogs;
import com.ss.android.theme.ThemeResources;
import java.io.File;
import java.util.Iterator;
import java.util.List;
import org.json.JSONArray;
import android.annotation.SuppressLint;
import android.webkit.WebBackForwardList;
import android.widget.ListView;
import android.widget.TextView;
import com.bytedance.common.compat.WebViewCompat;
import com.bytedance.common.compat.WebViewDebug;
import com.ss.android.account.auth.AuthHelper;
import com.ss.android.article.base.feature.detail.view.DetailScrollView;
import com.ss.android.article.base.feature.detail.view.DetailWebView;
import com.ss.android.article.base.feature.detail2.footer.ArticleFooterManager;
import com.ss.android.common.app.AbsFragment;
import com.ss.android.common.applog.AppLog;
import com.ss.android.newmedia.favorite.JsBridge;
import com.ss.android.newmedia.webview.WebViewTweaker;

/**
 * DetailWebViewClientV11 and DetailChromeClient are built with this fragment. The fragment
 * implements the page callbacks further down (shouldOverrideUrl, onPageStarted, onProgressChanged
 * and the rest). The comment adapter, the share helper and the bottom widgets also call back into
 * this same instance, so all of them read and change the fields declared below.
 */
public class AnswerDetailFragment extends com.ss.android.common.app.AbsFragment implements
        WeakHandler.HandlerCallback,
        ImageProvider.ImageListener, CommentPresenter,
        DetailHelper.DetailProvider,
        CommentLoadManager.CommentLoadListener, DetailPageView,
        DetailWebCallback,
        DetailWidgetListener, CommentCallback, ImageLoadListener,
        ShareListener, JsBridge.MediaListener {
    /**
     * Each method passes this field and its own index to PatchProxy.isSupport. When that returns
     * true, the call goes to PatchProxy.accessDispatch and the method's own body is skipped.
     * Methods from bindContent onward use the separate changeQuickRedirect field in the same way.
     */
    public static ChangeQuickRedirect patchRedirect;
    public static final String TAG = AnswerDetailFragment.class.getSimpleName();
    /**
     * Search context read from the source and query keys of gd_ext_json in readArguments.
     * logPageEvent adds both fields, together with searchResultId, only when searchResultId is not
     * zero.
     */
    String searchSource;
    String searchQuery;
    SwipeOverlayFrameLayout swipeOverlay;
    /**
     * AppData singleton, assigned first in initAnswerDetail. readArguments, setArticle and most
     * later methods dereference it without a null check, so they rely on initAnswerDetail having
     * run.
     */
    AppData settings;
    Resources resources;
    ArticleDbHelper appInfoCache;
    ViewGroup rootView;
    ProgressBar progressBar;
    ProgressBar centerProgressBar;
    /**
     * Digg animation overlay attached to rootView in initViewsAndListeners and handed to every
     * CommentAdapter that initCommentAdapter creates.
     */
    DiggAnimationView commentBar;
    DiggBuryController actionHelper;
    FavoriteShareHelper downloadManager;
    protected SpipeData accountManager;
    /**
     * The single view holder of this page: web view, scroll view, comment list, footer and header
     * manager. It stays null until setupDetailViews finishes, and its webView is set to null in
     * onDestroy, which is why most methods check it before use.
     */
    DetailViewHolder answerHolder;
    /**
     * Built in initAnswerDetail with the handler. handleMsg offers every message to it first, and
     * it shows the comment and reply dialogs.
     */
    DetailHelper detailPresenter;
    boolean contentLoaded;
    /**
     * Records whether the activity was told the detail is paused, so updatePauseState forwards
     * only real changes between pause and resume.
     */
    boolean isPaused;
    /**
     * The article_url argument of a single-id launch that carries an ad. onDetailDataLoaded copies
     * it onto the article when adId is positive.
     */
    private String articleUrl;
    private View.OnClickListener clickListener;
    private boolean hasPendingTask;
    boolean isStayed;
    boolean isFinishing;
    boolean isTabVisible;
    boolean jumpCommentPending;
    long startTime;
    /**
     * Next-answer bar, found lazily in onArticleInfoLoaded and bound to the next page data there.
     * onThemeChanged refreshes it.
     */
    NextAnswerView nextAnswerView;
    boolean isNextLoading;
    WendaNextPage nextPage;
    private LinearLayout bottomLayout;
    /**
     * Frame that hosts a page's fullscreen custom view. customView is non-null while one is shown,
     * and customViewCallback is what onHideCustomView calls to close it.
     */
    FullscreenVideoFrame fullscreenVideoFrame;
    View customView;
    WebChromeClient.CustomViewCallback customViewCallback;
    protected Context appContext;
    protected LayoutInflater inflater;
    /**
     * Web view client and chrome client, created in initViewHelpers and installed on the web view
     * in setupDetailViews. The chrome client also receives activity results that nothing else
     * handled.
     */
    DetailWebViewClient infoView;
    DetailChromeClient bottomView;
    /**
     * Web view track key from the last loaded ArticleInfo; it is also handed to the holder's
     * timer.
     */
    String lastUrl;
    /**
     * Font size mode from settings, read in initViewHelpers and again on every resume. bindContent
     * turns it into the font_size meta value through getFontSizeSuffix.
     */
    int fontSizeIndex;
    float density;
    /**
     * ArticleInfo by group id. onPageFinished and tryLoadArticleInfo reuse an entry for ten
     * minutes after its updateTime before fetching again.
     */
    InfoLRUCache<Long, ArticleInfo> articleInfoCache;
    /**
     * ArticleReadTracker by group id, holding each answer's comment tabs. getOrCreatePresenter
     * looks here first, so the pages already loaded for an answer are found again.
     */
    InfoLRUCache<Long, ArticleReadTracker> presenterCache;
    /**
     * Copied from settings.isDisableArticleInfoLayer and passed to the scroll view's
     * setDisableInfoLayer in setupDetailViews.
     */
    boolean enableImageLoad;
    DetailWebBridge detailActionHelper;
    WebViewTweaker webHelper;
    private ImpressionContext impressionContext;
    private FeedActionListener feedActionListener;
    /**
     * Loader for the detail, article info, next answers and comment pages. It is created in
     * initAnswerDetail after the views, from the enter-from tag, api params and extra JSON that
     * readArguments stored.
     */
    private AnswerDataManager answerDataManager;
    int insertPosition;
    /**
     * growth_from argument. When the page jumps to the comments, enterCommentPage logs it as the
     * label of an enter_comment event.
     */
    private String enterCommentSource;
    /**
     * Set once onDetailDataLoaded shows the author's name and avatar; until then updatePauseState
     * does nothing.
     */
    private boolean autoPlayEnabled;
    int[] locationOnScreen;
    private NoDataView noDataView;
    /**
     * The stay tracker of the page now shown, set by acquireStayTracker. recordPageUrl clears its
     * data when a URL is recorded.
     */
    private ActionData pageExtras;
    /**
     * Share and menu helper configured in initAnswerDetail. The share, more and comment buttons
     * and the share calls from the page script all go through it.
     */
    public ArticleShareHelper detailObserver;
    /**
     * Stay timer state. lastItemKey names the answer being timed, fetchTime is the millisecond the
     * timing began (0 means no timer runs), and itemStamp is the ad id captured at the start.
     */
    ItemKey lastItemKey;
    /**
     * Starts from the view_single_id argument and is set true by every onPageFinished.
     * readArguments branches on it, and updateArticleState binds the answer only while it is
     * false.
     */
    boolean loaded;
    /**
     * Ad id and download log extra from the arguments. A positive adId turns on the ad branches of
     * the stay, download, page-finish and menu code.
     */
    long adId;
    String logExtra;
    long groupId;
    long itemId;
    int aggrType;
    long fromGid;
    /**
     * User agent built by settings in setupDetailViews. applyUserAgent puts it on the web view
     * when it is not empty.
     */
    String pageKey;
    /**
     * Detail model taken from the activity in readArguments and replaced by onDetailRefreshed.
     * bindContent, buildWendaListUrl and onDetailDataLoaded read it without a null check.
     */
    ArticleDetail detailModel;
    Article article;
    int answerType;
    String categoryName;
    /**
     * log_pb object parsed from gd_ext_json; logPageEvent sends it as the log_pb field.
     */
    JSONObject logPb;
    final long stayTimeoutMs = 600000;
    final long stayDelayMs = 3 * 1000;
    /**
     * True except while an image preview started by showImagePreview is open. In that window
     * onPause skips the stay report, onResume sets the flag back instead of restarting the timer,
     * and onThumbPreviewStatusChanged handles the preview's own start and end.
     */
    boolean imagePreviewing = true;
    long fetchTime = 0;
    long itemStamp = 0;
    int itemFlags = 0;
    int repostType = -1;
    int initCount = 0;
    long searchResultId = 0;
    boolean hasFeedback = false;
    /**
     * True until the first onResume, which clears it and runs bindAnswerDetail once. Later resumes
     * only resume the header manager.
     */
    boolean hasLoaded = true;
    protected boolean isJumpComment = false;
    protected boolean dialogShown = false;
    protected String detailSource = null;
    /**
     * stay_tt argument, 1 by default. When the caller passes 0, the previous task id and intent
     * are read as well.
     */
    protected int stayTt = 1;
    protected String extraJson = null;
    protected String apiParam = null;
    protected String categoryTag = null;
    protected long answerId = 0;
    protected long commentItemId = 0;
    boolean scrolledToComment = false;
    boolean commentLoaded = false;
    /**
     * from_notification argument. It makes detailSource click_apn when no detail_source is given,
     * and makes the first onResume log a notice event.
     */
    protected boolean fromNotification = false;
    /**
     * bundle_no_hw_acceleration argument, or the settings flag when the argument is false.
     * setupDetailViews turns hardware acceleration off when it is set.
     */
    protected boolean hardwareAccelDisabled = false;
    protected int layoutMode = -1;
    protected String mFrom = null;
    protected WeakReference<Dialog> dialogRef = null;
    private boolean commentShown = false;
    private boolean webLoaded = false;
    private boolean infoLoaded = false;
    boolean isFullscreen = false;
    /**
     * Taken from settings.isAllowHtmlVideo; onShowCustomView ignores fullscreen requests while it
     * is false.
     */
    boolean customViewEnabled = true;
    String groupKey = null;
    /**
     * Delivers messages to handleMsg and holds this fragment weakly. exitPage posts pendingTask on
     * it, onPause queues message 10011, and onDestroy removes everything still queued.
     */
    final WeakHandler handler = new WeakHandler(this);
    /**
     * Leave context being built. exitPage stores type; onPause or the end of an image preview adds
     * read_pct and page_count, hands the map to setLeaveContext and clears it.
     */
    private Map<String, String> extraParams = new HashMap<>();
    boolean isMediaPlaying = false;
    boolean isDelayFinish = false;
    int scrollTarget = 0;
    /**
     * Passed to the web bridge as its impression listener. handleWebUrl also calls its onDomReady
     * when the page reports the domReady host.
     */
    private DetailWebBridge.AccountFollowListener commentListener = new AnswerCommentListener(this);
    final AuthHelper.LoginResultListener accountListener = new AnswerAccountListener(this);
    /**
     * Kept as a field so the same instance can be removed again: it is added to CallbackCenter in
     * initAnswerDetail and removed in onDestroy.
     */
    private Callback adapterListener = new AnswerDataCallback(this);
    String articleContent = null;
    /**
     * Set to 0 when a transcode_error arrives from the page of a URL article.
     */
    int mTransformState = -1;
    boolean hasScrolled = false;
    private boolean isHeaderShown = false;
    private ArrayList<CommentItem> relatedItems = new ArrayList<>();
    private boolean isNeedRefresh = true;
    /**
     * Posted by exitPage 100 ms after the web view is blanked on the delayed-finish path. exitPage
     * removes any earlier post first, so only one is ever queued.
     */
    Runnable pendingTask = new DetailPendingTask(this);
    private boolean nextAnswerShown = false;
    private final Map<String, DetailHolder> detailHolders = new HashMap<>();
    /**
     * Read stats per normalized URL. activeFlag is the map size at insertion, so the first URL
     * recorded on this page has 0; getScrollY and reportReadProgress look for that entry.
     */
    private final Map<String, ScrollInfo> cachedScrollInfos = new HashMap<>();
    View.OnClickListener itemClickListener = new AnswerItemClickListener(this);

    /**
     * The current article serves as the detail item for DetailProvider.
     */
    @Override
    public FeedItem getDetailItem() {
        return getArticle();
    }

    private void setupSwipe() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 30689, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 30689, new Class[0], Void.TYPE);
        } else {
            // With DetailConfig enabled, the activity gets a DetailActivityCallback and
            // isNeedRefresh turns false, which makes updatePauseState return early from then on.
            if(DetailConfig.isEnabled()) {
                getDetailActivity().setDetailCallback(new DetailActivityCallback(this));
                isNeedRefresh = false;
            }
        }
    }

    /**
     * Cast of getActivity. It is null once the fragment is detached, so callers that touch the
     * activity check isActivityGone first.
     */
    final NewAnswerDetailActivity getDetailActivity() {
        return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 30690, new Class[0], NewAnswerDetailActivity.class) ? (NewAnswerDetailActivity) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 30690, new Class[0], NewAnswerDetailActivity.class) : (NewAnswerDetailActivity) getActivity();
    }

    /**
     * True only when all of these hold: API 19, the first time (isDelayFinish false), a URL
     * article, no ad, and the delayed finish not disabled in settings. In that case exitPage
     * blanks the web view and finishes 100 ms later through pendingTask.
     */
    private boolean shouldDelayFinish() {
        return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 30691, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 30691, new Class[0], Boolean.TYPE)).booleanValue() : Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT && !isDelayFinish && hasArticleData() && adId <= 0 && !settings.getAppSettings().disabledDelayFinish();
    }

    /**
     * True only for a non-null article that is a URL article.
     */
    private boolean hasArticleData() {
        return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 30692, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 30692, new Class[0], Boolean.TYPE)).booleanValue() : article != null && article.isUrlArticle();
    }

    private View findViewInRoot(int id) {
        return PatchProxy.isSupport(new Object[]{new Integer(id)}, this, patchRedirect, false, 30693, new Class[]{Integer.TYPE}, View.class) ? (View) PatchProxy.accessDispatch(new Object[]{new Integer(id)}, this, patchRedirect, false, 30693, new Class[]{Integer.TYPE}, View.class) : rootView.findViewById(id);
    }

    /**
     * Guard used before touching the activity or the views: true when the fragment is detached or
     * the activity is finishing.
     */
    final boolean isActivityGone() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 30694, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 30694, new Class[0], Boolean.TYPE)).booleanValue();
        } else {
            NewAnswerDetailActivity activity = getDetailActivity();
            return activity == null || activity.isFinishing();
        }
    }

    /**
     * Initializes the answer detail page.
     */
    private void initAnswerDetail() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 30695, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 30695, new Class[0], Void.TYPE);
        } else {
            // settings must exist before readArguments runs, because setArticle registers the
            // article with it.
            settings = AppData.getInstance4();
            CallbackCenter.addCallback(BaseAppData.spipeItemStateChanged, adapterListener);
            actionHelper = new DiggBuryController(getContext(), null, null);
            appContext = getContext();
            resources = appContext.getResources();
            accountManager = SpipeData.getInstance();
            hasFeedback = settings.isNightMode();
            hasLoaded = true;
            appInfoCache = ArticleDbHelper.getInstance(getContext());

            // Without arguments or an article, the activity is closed and nothing else is set up;
            // answerHolder and answerDataManager then stay null.
            if (!readArguments()) {
                getActivity().finish();
            } else {
                detailPresenter = new DetailHelper(getDetailActivity(),
                        ItemType.ARTICLE, handler, actionHelper, "detail");
                if (!hardwareAccelDisabled) {
                    hardwareAccelDisabled =
                            settings.isHardwareAccelDisabled();
                }


                // Order matters here. initTrackers creates the impression context and feed
                // listener that the comment adapter needs. initViewHelpers creates the inflater,
                // the two web clients and the info-layer flag that setupDetailViews uses.
                initTrackers();
                initViewsAndListeners();
                initViewHelpers();
                setupDetailViews(findViewInRoot(R.id.detail_page));
                rootView.setBackgroundColor(resources.getColor(R.color.ssxinmian4));
                answerHolder.webView.setBackgroundColor(resources.getColor(R.color.ssxinmian4));



                // Created only after setupDetailViews, from the enter-from tag and the api_param
                // that readArguments already extended.
                answerDataManager = new AnswerDataManager(this, handler, categoryTag, apiParam, extraJson);
                AnswerShareCallback listener = new AnswerShareCallback(this);

                // The share helper takes the fragment's digg controller and DetailHelper. It
                // carries the extra JSON, the category and the stat key (the group id as text)
                // into its share events.
                detailObserver = new ArticleShareHelper(getDetailActivity(),
                        actionHelper, detailPresenter,
                        200, true);
                detailObserver.setShareMode(1);
                detailObserver.setPlatformInterceptor(detailActionHelper);
               detailObserver.setLogExtra(apiParam);
                detailObserver.setItemCallback(new AnswerShareActionListener(this));
                detailObserver.setDetailCallback(listener);
                detailObserver.setExtraJson(buildExtraJson());
                detailObserver.setCategoryName(categoryName);
                detailObserver.setSource(getStatKey());

                // Created once; onArticleInfoLoaded binds it to the next-answer bar.
                if (clickListener == null) {
                    clickListener = new AnswerClickListener(this);
                }
                // Registered in the detail activity stack; onDestroy removes it again.
                ActivityStackManager.addActivity(ActivityStackManager.Type.DETAIL_ACTIVITY, getDetailActivity());
                setupSwipe();
            }
        }
    }

    /**
     * Builds the question list link that bindContent puts into the page extra as list_schema. The
     * link holds qid from detailModel, gd_ext_json with enter_from click_header, and api_param
     * extended with answer_detail when that result is not empty. detailModel must not be null.
     */
    final String buildWendaListUrl() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 30696, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 30696, new Class[0], String.class);
        } else {
            UrlParamBuilder urlBuilder = new UrlParamBuilder("sslocal://wenda_list");
            urlBuilder.addStringParam("qid", detailModel.wendaQid);

            //add param to ext_json
            JsonParamsBuilder paramsBuilder = new JsonParamsBuilder();
            paramsBuilder.putObject("enter_from", "click_header");

            urlBuilder.addStringParam("gd_ext_json", paramsBuilder.getJson().toString());
            String apiParamStr = WendaUrlHelper.appendEnterFromParams(apiParam, "answer_detail");

            if (!StringUtils.isEmpty(apiParamStr)) {
                urlBuilder.addStringParam("api_param", apiParamStr);
            }

            return urlBuilder.buildUrl();
        }
    }

    /**
     * Registers with MessageBus so the Subscriber methods receive pay and thumb-preview events
     * while the view exists; onDestroyView unregisters.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, 30697, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, 30697, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        } else {
            MessageBus.register(this);
            rootView = (ViewGroup) inflater.inflate(R.layout.answer_detail_fragment2, container, false);
            return rootView;
        }
    }

    /**
     * Setup runs here rather than in onCreateView because findViewInRoot needs rootView to have
     * been inflated and returned first.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, patchRedirect, false, 30698, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, patchRedirect, false, 30698, new Class[]{View.class, Bundle.class}, Void.TYPE);
        } else {
            super.onViewCreated(view, savedInstanceState);
            initAnswerDetail();
        }
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 30699, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 30699, new Class[0], Void.TYPE);
        } else {
            super.onDestroyView();
            MessageBus.unregister(this);
        }
    }

    /**
     * Reads the launch options into fields. It returns false, which makes the caller finish the
     * activity, when there are no arguments or the activity has no article.
     */
    boolean readArguments() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 30700, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 30700, new Class[0], Boolean.TYPE)).booleanValue();
        } else {
            Bundle args = getArguments();
            if (args == null) {
                return false;
            }
            Article articleExtra = getDetailActivity().getArticle();
            setArticle(articleExtra);
            if (article == null) {
                return false;
            }
            hardwareAccelDisabled = args.getBoolean("bundle_no_hw_acceleration", false);
            detailModel = getDetailActivity().getDetailModel();
            fromNotification = args.getBoolean("from_notification", false);
            extraJson = args.getString("gd_ext_json");
            apiParam = args.getString("api_param");
            categoryName = args.getString("category");
            // enter_from inside gd_ext_json wins; the enter_from argument is only the fallback.
            // The result becomes categoryTag, which getLogPb returns as the event category.
            categoryTag = JsonBuilder.optString(extraJson, "enter_from");

            if (TextUtils.isEmpty(categoryTag)) {
                categoryTag = args.getString("enter_from");
            }
            // api_param gains the source and answer_detail parameters. The extended value goes to
            // the web bridge, the share helper and the question list link.
            apiParam = WendaUrlHelper.appendSourceParams(apiParam, categoryTag, "answer_detail");
            boolean viewComments = args.getBoolean("view_comments", false);
            isJumpComment = args.getBoolean("is_jump_comment", false);
            jumpCommentPending = isJumpComment;
            dialogShown = args.getBoolean("show_write_comment_dialog", false);
            enterCommentSource = args.getString("growth_from");


            // detail_source argument if present, otherwise click_apn for a notification launch,
            // otherwise left null.
            if (args.containsKey("detail_source")) {
                detailSource = args.getString("detail_source");
            } else if (fromNotification) {
                detailSource = "click_apn";
            }
            if (args.containsKey("stay_tt")) {
                stayTt = args.getInt("stay_tt");
                if (stayTt == 0) {
                    layoutMode = args.getInt("previous_task_id");
                    mFrom = args.getString("previous_task_intent");
                }
            }

            // Parse failures leave logPb unchanged, and a present but empty log_pb value is
            // skipped.
            if (!StringUtils.isEmpty(extraJson)) {
                try {
                    JSONObject extraJsonObj = new JSONObject(extraJson);
                    if (extraJsonObj.has("log_pb")) {
                        String logpbStr = extraJsonObj.optString("log_pb");
                        if (!StringUtils.isEmpty(logpbStr)) {
                            logPb = new JSONObject(logpbStr);
                        }
                    }
                } catch (JSONException e) {
                }
            }
            loaded = args.getBoolean("view_single_id", false);
            // Ids, flags and type are copied out of the article here, and the logging and ad code
            // later reads these copies.
            groupId = article.mGroupId;
            itemId = article.mItemId;
            this.aggrType = article.mAggrType;
            itemFlags = article.groupFlags;
            repostType = article.articleType;
            adId = args.getLong("ad_id", 0);
            logExtra = args.getString("bundle_download_app_extra");

            if (!StringUtils.isEmpty(extraJson)) {
                try {
                    JSONObject extraJsonObj = new JSONObject(extraJson);
                    searchSource = extraJsonObj.optString("source");
                    searchQuery = extraJsonObj.optString("query");
                    searchResultId = extraJsonObj.optLong("search_result_id");
                    if (extraJsonObj.has("log_pb")) {
                        String logpbStr = extraJsonObj.optString("log_pb");
                        if (!StringUtils.isEmpty(logpbStr)) {
                            logPb = new JSONObject(logpbStr);
                        }
                    }
                } catch (JSONException e) {
                }
            }

            // Single-id launches read from_gid and the lock-screen list type, and read the
            // article_url argument only when an ad is set. Other launches read list_type and, with
            // view_comments, note which answer and comment to open.
            if (loaded) {
                fromGid = args.getLong("from_gid", 0);
                answerType = args.getInt("list_type_lock_screen", 0);
                if (adId > 0) {
                    articleUrl = args.getString("article_url");
                }
            } else {
                answerType = args.getInt("list_type", 0);
                if (answerHolder != null && answerHolder.commentView != null) {
                    answerHolder.commentView.adId = adId;
                }
                if (viewComments && article != null) {
                    // answerId and commentItemId make loadCommentsIfNeeded request that comment
                    // first, and make bindAnswerDetail reveal the bottom view on first layout.
                    answerId = article.mGroupId;
                    if (article.comment != null) {
                        commentItemId = article.comment.id;
                    }
                }
            }
            return true;
        }
    }

    private void setArticle(Article articleInfo) {
        if (PatchProxy.isSupport(new Object[]{articleInfo}, this, patchRedirect, false, 30701, new Class[]{Article.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{articleInfo}, this, patchRedirect, false, 30701, new Class[]{Article.class}, Void.TYPE);
        } else {
            // settings.addItem is called only for a positive group id; onDestroy calls
            // settings.removeItem with the same article.
            article = articleInfo;
            if (article != null && article.mGroupId > 0) {
                settings.addItem(article);
            }
        }
    }

    private void initViewHelpers() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 30702, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 30702, new Class[0], Void.TYPE);
        } else {
            final Context myContext = getContext();

            // setupDetailViews uses this inflater to inflate the comment footer and the two list
            // headers.
            inflater = LayoutInflater.from(myContext);
            fontSizeIndex = settings.getFontSizeMode();
            final Resources myResources = myContext.getResources();

            density = myResources.getDisplayMetrics().density;

            articleInfoCache = new InfoLRUCache<Long, ArticleInfo>(8, 8);
            presenterCache = new InfoLRUCache<Long, ArticleReadTracker>(8, 8);
            // Both web clients are given this fragment; setupDetailViews installs them on the web
            // view.
            infoView = new DetailWebViewClientV11(this);
            bottomView = new DetailChromeClient(this);
            // Registers for image load results, which arrive in onImageLoaded; onDestroy removes
            // the listener.
            ImageProvider.addListener(this);
            enableImageLoad = settings.isDisableArticleInfoLayer();
        }
    }

    public void initViewsAndListeners() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 30703, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 30703, new Class[0], Void.TYPE);
        } else {
            detailPresenter.initViews();
            downloadManager = new FavoriteShareHelper(getContext(), this, settings, false);
            initCount++;
            customViewEnabled = settings.isAllowHtmlVideo();
            fullscreenVideoFrame = (FullscreenVideoFrame) findViewInRoot(R.id.customview_layout);
            // Events of the full-screen video frame go to FullscreenVideoListener.
            fullscreenVideoFrame.setListener(new FullscreenVideoListener(this));
            progressBar = (ProgressBar) findViewInRoot(R.id.ss_htmlprogessbar);
            centerProgressBar = (ProgressBar) findViewInRoot(R.id.center_progress_bar);
            swipeOverlay = (SwipeOverlayFrameLayout) findViewInRoot(R.id.swipe_overlay);
            swipeOverlay.setVisibility(View.VISIBLE);
            // The swipe overlay is made visible and its gestures go to AnswerSwipeListener;
            // disableSwipe turns them off later.
            swipeOverlay.setOnSwipeListener(new AnswerSwipeListener(this));
            commentBar = DiggAnimationView.attachToGroup(rootView);
        }
    }

    /**
     * Read stats of one page URL. screenCount is the page height in whole screens rounded up;
     * percentage is the largest read fraction seen; maxScrollHeight is reset to 0 whenever
     * recordPageUrl sees the URL again.
     */
    static class ScrollInfo {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int activeFlag;
        public String url;
        public int screenCount;
        public float percentage;
        public int maxScrollHeight;

        /**
         * activeFlag is overwritten with the map size by whichever method inserts the instance.
         */
        private ScrollInfo() {
            activeFlag = 0;
        }

        @Override
        public String toString() {
            return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30888, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30888, new Class[0], String.class) : "url = " + url + ", screencount = " + screenCount + ", precentage = " + percentage + ", maxscrollheight = " + maxScrollHeight;
        }
    }

    /**
     * One stay tracker per group id and URL. count is the map size when it was created and becomes
     * part of the ActionData id.
     */
    static class DetailHolder {
        ActionData detailInfo;
        int count;
    }

    /**
     * Footer of the comment list. loadMore first makes sure the holder's tracker belongs to the
     * current group id, then loads the next page of the tab the tracker shows.
     */
    class AnswerWebClient extends ListFooter {
        public static ChangeQuickRedirect changeQuickRedirect;

        public AnswerWebClient(View parent) {
            super(parent);
        }

        @Override
        public void loadMore() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30889, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30889, new Class[0], Void.TYPE);
            } else if (answerHolder != null) {
                getOrCreatePresenter(groupId, answerHolder);
                loadMoreComments(answerHolder.presenter.count);
            }
        }

        @Override
        public void onRetry() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30890, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30890, new Class[0], Void.TYPE);
            } else {
                // A retry also hides the no-network view that showNoNetworkView created.
                super.onRetry();
                hideNoDataView();
            }
        }
    }
    boolean needAuth;

    /**
     * Reports the stay on the answer being timed. Nothing happens unless lastItemKey has a
     * positive group id, fetchTime is set, and more than 3000 ms have passed. Example: fetchTime
     * 10000 and now 14500 give 4500 ms, which is reported; 2500 ms would be dropped.
     */
    void reportStayTime() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 30719, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 30719, new Class[0], Void.TYPE);
            return;
        }
        if (lastItemKey != null && lastItemKey.mGroupId > 0 && fetchTime > 0) {
            long stayTime = System.currentTimeMillis() - fetchTime;
            if (stayTime > 3000) {
                JSONObject extra = null;
                // The extra starts from gd_ext_json, or an empty object, plus ad_id when an ad was
                // captured. A parse failure leaves it null; the branches below then make an empty
                // one where they need it.
                try {
                    if (StringUtils.isEmpty(extraJson))
                        extra = new JSONObject();
                    else
                        extra = new JSONObject(extraJson);
                    if (itemStamp > 0)
                        extra.put("ad_id", itemStamp);
                } catch (Exception e) {
                    extra = null;
                }
                // With the fixed-log setting, only the new format is sent (stay_time and
                // article_type in the extra). Otherwise the AB settings choose the old format, the
                // new one, or both.
                if (AppData.getInstance().getAppSettings().isFixAppLog()) {
                    if (extra == null) {
                        extra = new JSONObject();
                    }
                    try {
                        extra.put("stay_time", stayTime);
                        extra.put("article_type", "wenda");
                    } catch (JSONException e2) {
                    }
                    logPageEvent("stay_page", extra, lastItemKey);
                } else {
                    if (AppData.getInstance().getAbSettings().isAppLogOld()) {
                        sendEventWithExtra("stay_page", lastItemKey, stayTime, extra);
                    }
                    if (AppData.getInstance().getAbSettings().isAppLogNew()) {
                        if (extra == null) {
                            extra = new JSONObject();
                        }
                        try {
                            extra.put("stay_time", stayTime);
                            extra.put("article_type", "wenda");
                        } catch (JSONException e2) {
                        }
                        logPageEvent("stay_page", extra, lastItemKey);
                    }
                }
                // Ad stays are also reported to the holder's timer together with the log extra.
                if (answerHolder != null) {
                    if (adId > 0) {
                        JSONObject adExtra = new JSONObject();
                        try {
                            adExtra.put("log_extra", logExtra);
                        } catch (JSONException e3) {
                            e3.printStackTrace();
                        }
                        answerHolder.timer.reportStayTime(getDetailActivity(), stayTime, adId, null, adExtra);
                    }
                }
                // A second event carries the captured ad id as its extra value.
                if (itemStamp > 0) {
                    sendItemEventWithGroup("stay_page2", lastItemKey, itemStamp);
                }
            }
        }
    }

    /**
     * Builds one event from several parts: the item key (item_id and aggr_type, 0 when the key is
     * null), the parsed log_pb object, the search fields and the extra. enter_from and
     * category_name are derived from getLogPb, that is categoryTag.
     */
    private void logPageEvent(String event, JSONObject extra, ItemKey key) {
        if (PatchProxy.isSupport(new Object[]{event, extra, key}, this, patchRedirect, false, 30720, new Class[]{String.class, JSONObject.class, ItemKey.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event, extra, key}, this, patchRedirect, false, 30720, new Class[]{String.class, JSONObject.class, ItemKey.class}, Void.TYPE);
            return;
        }
        long itemId = 0;
        int aggrType = 0;
        JsonParamsBuilder jsonBuilder = new JsonParamsBuilder();
        // The local logPb is the enter-from string; the field this.logPb is the parsed JSON sent
        // as log_pb.
        String logPb = getLogPb();
        String categoryName = this.categoryName;
        if (key != null) {
            itemId = key.mItemId;
        }
        if (key != null) {
            aggrType = key.mAggrType;
        }
        jsonBuilder.putObject("item_id", Long.valueOf(itemId)).putObject("aggr_type", Integer.valueOf(aggrType)).putObject("log_pb", this.logPb);
        // Examples with categoryName news. click_news gives enter_from click_category and
        // category_name news. click_headline keeps both as they are, unless isFromChargeLock sends
        // enter_from click_charge_lockscreen. click_video gives category_name video.
        if (!StringUtils.isEmpty(logPb)) {
            if (logPb.equals("click_" + this.categoryName)) {
                logPb = "click_category";
                categoryName = this.categoryName;
            } else if (logPb.equals("click_headline")) {
                categoryName = this.categoryName;
            } else {
                categoryName = logPb.replaceFirst("click_", "");
            }
        }
        jsonBuilder.putObject("enter_from", !StringUtils.equal(logPb, "click_headline") || !isFromChargeLock ? logPb : "click_charge_lockscreen").putObject("category_name", categoryName);
        if (this.searchResultId != 0) {
            jsonBuilder.putObject("search_result_id", Long.valueOf(this.searchResultId)).putObject("source", this.searchSource).putObject("query", this.searchQuery);
        }
        // The extra is merged after the fixed fields, so its keys replace theirs. The one
        // exception is article_type, which is written last.
        jsonBuilder.putAll(extra);
        jsonBuilder.putObject("article_type", "wenda");
        EventLogger.onEvent(event, jsonBuilder.getJson());
    }

     /**
      * The parameter shadows the article field. A null answer changes nothing; otherwise the
      * comment count and the activity title are refreshed.
      */
     void bindArticle(Article article) {
        if (PatchProxy.isSupport(new Object[]{article}, this, patchRedirect, false, 30721, new Class[]{Article.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{article}, this, patchRedirect, false, 30721, new Class[]{Article.class}, Void.TYPE);
        } else if (article != null) {
            updateCommentCountView();
            if (!isActivityGone()) {
                getDetailActivity().updateTitle(article.title);
            }
        }
    }

    private void refreshAnswerList() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 30722, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 30722, new Class[0], Void.TYPE);
        } else {
            // Selects list row 1 without animation, then runs the comment-reached check in
            // updateCommentsVisibility.
            scrollToCommentPosition(false, 4, false);
        }
    }

    /** The back key of the detail frame: the page goes back in its web history or closes. */
    @Override
    public void onBackKeyPressed() {
        onBackPressed();
    }

    /** Deleting one's own comment asks first; OK removes it here and on the server. */
    @Override
    public void setExpanded(com.ss.android.article.base.feature.detail.model.CommentItem listData, boolean deleteable) {
        if (listData == null || listData.comment == null || !deleteable) {
            return;
        }
        final com.ss.android.action.comment.model.CommentItem data = listData.comment;
        // Only the logged-in author of the comment gets the dialog; for other users' comments
        // nothing happens.
        if (accountManager.isLogin() && accountManager.getUserId() == data.userId) {
            ConfirmDialogHelper.showConfirmDialog(getContext(), new ConfirmDialogHelper.Callback() {
                @Override
                public void onConfirm() {
                    handleCommentDelete(data);
                }

                @Override
                public void onCancel() {
                }

                @Override
                public void onShow() {
                }
            }, R.string.delete_post_dialog, R.string.delete_post_message, R.string.ok, R.string.cancel);
        }
    }

    /** The bundled answer template marks the holder as showing the answer's own page. */
    @Override
    public void onLoadResource(WebView view, String url) {
        if (answerHolder != null && url != null && url.startsWith("file:///android_asset/article/")) {
            answerHolder.hasHeader = true;
        }
    }

    /** Comments on this answer are banned (error 12 of a comment page). */
    void onCommentBanned() {
        showFeedbackTip(0, R.string.wenda_baned_comment_hint);
    }

    /** The answer's web view, before its content loads, takes the page's user agent. */
    void prepareWebView(DetailViewHolder holder) {
        if (holder != null && holder.webView != null) {
            applyUserAgent(article, holder.webView);
        }
    }

    /** The scroll-over state of the answer the presenter's holder shows. */
    private void updateScrollOver(DetailViewHolder holder, ArticleReadTracker presenter) {
        // Delegates to the Article overload with the current answer.
        updateScrollOver(holder, article);
    }

    /** The answer was opened from the charge lock screen's feed. */
    boolean isFromChargeLock;

    /** Sends an event of the answer with its ids, the ad id as the extra value. */
    void sendArticleEvent(String label, Article item, long adId) {
        if (item != null) {
            // The ad id becomes the event's extra value; a null answer sends nothing.
            sendEventWithExtra(label, new ItemKey(item.mGroupId, item.mItemId, item.mAggrType), adId, null);
        }
    }

    /** The more button: the answer's share and report menu. */
    void showMoreMenu() {
        if (detailObserver != null && article != null) {
            // The header manager's ArticleInfo goes with the menu when it exists, otherwise null.
            detailObserver.showDetailMenu(article, answerHolder != null && answerHolder.adapter != null
                    ? answerHolder.adapter.article : null, adId, false);
        }
    }

    /** The tool bar's share button; fromBottom tells it from the more menu's share. */
    void showShareDialog(boolean fromBottom) {
        if (detailObserver != null && article != null) {
            // fromBottom only changes the position label sent with the share.
            detailObserver.setPosition(fromBottom ? "detail_bottom_bar" : "detail_top_bar");
            detailObserver.showMenu(article, adId, true);
        }
    }

    /** The comment button: the page goes to the answer's comments (or back to the answer). */
    void resetAnswerState() {
        updateCommentsVisibility();
    }

    /** Leaving the page closes its current page stat (how far it was read). */
    void onPageLeave() {
        updatePageStat();
    }

    /** The leave context (read percent, page count, how the page was left) of the last leave. */
    void setLeaveContext(Map<String, String> context) {
        // Calls with the same map are skipped. Callers clear their map right after this call, so
        // the entries are copied rather than the map being kept.
        if (context != null && context != leaveContext) {
            leaveContext.clear();
            leaveContext.putAll(context);
        }
    }

    private final Map<String, String> leaveContext = new HashMap<>();

    /** The screen asks for the answer's detail (its content); onDetailLoaded hands it back. */
    void loadAnswerDetail(Article target) {
        if (answerDataManager != null && target != null) {
            answerDataManager.loadDetail(target.getItemKey(), target, target);
        }
    }

    private void loadPresenterData() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 30723, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 30723, new Class[0], Void.TYPE);
            return;
        }
        // Runs only once detailPresenter exists, and loads the detail of the current answer
        // together with the ad id. refreshContent calls it, and message 14 leads to
        // refreshContent.
        Article article = getArticle();
        if (this.detailPresenter != null) {
            this.answerDataManager.loadDetail(article, null, this.adId);
        }
    }

    private void showFeedbackTip(int iconResId, int textResId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(iconResId), new Integer(textResId)}, this, patchRedirect, false, 30724, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(iconResId), new Integer(textResId)}, this, patchRedirect, false, 30724, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else if (!isActivityGone()) {
            // Shows the toast only while the activity is alive; several callers pass icon 0 with
            // their text.
            ToastUtils.showToast(getContext(), textResId, iconResId);
        }
    }

    /**
     * Injects the info's context block through insertDiv only when insertContext is true and the
     * context is not empty, then runs the info's script. onPageFinished passes true only for the
     * template page, and onArticleInfoLoaded passes true once the template page is showing.
     */
    void embedArticleScripts(DetailViewHolder webHolder, ArticleInfo articleInfo, boolean insertContext) {
        boolean scriptLoaded = false;
        boolean contextInserted = true;
        if (PatchProxy.isSupport(new Object[]{webHolder, articleInfo, new Byte(insertContext ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 30725, new Class[]{DetailViewHolder.class, ArticleInfo.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{webHolder, articleInfo, new Byte(insertContext ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 30725, new Class[]{DetailViewHolder.class, ArticleInfo.class, Boolean.TYPE}, Void.TYPE);
        } else if (articleInfo != null && webHolder != null) {
            String contextInfo = articleInfo.context;
            if (!insertContext || StringUtils.isEmpty(contextInfo)) {
                contextInserted = false;
            } else {
                WebViewUtils.loadUrl(webHolder.webView, "javascript:insertDiv(" + contextInfo + ")");
            }
            try {
                if (!StringUtils.isEmpty(articleInfo.script)) {
                    scriptLoaded = true;
                    WebViewUtils.loadUrl(webHolder.webView, "javascript:" + articleInfo.script);
                    scriptLoaded = true;
                }
            } catch (Exception e) {
                Logger.d(TAG, "load info script exception: " + e);
            }
            if (Logger.debug()) {
                long j = this.groupId;
                Logger.v(TAG, "embedContextInfo " + j + " " + contextInserted + " " + scriptLoaded);
            }
        }
    }

    /**
     * Called from onPause so the page script is told it was hidden; answerHolder must already
     * exist.
     */
    private void notifyPageDisappear() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 30726, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 30726, new Class[0], Void.TYPE);
        } else if (this.answerHolder.webView != null) {
            WebViewUtils.loadUrl(this.answerHolder.webView, "javascript:on_page_disappear()");
        }
    }

    @Override
    public void showImagePreview(List<ImageInfo> list, int i) {
        if (PatchProxy.isSupport(new Object[]{list, new Integer(i)}, this, patchRedirect, false, 30727, new Class[]{List.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list, new Integer(i)}, this, patchRedirect, false, 30727, new Class[]{List.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Clearing the flag makes the next onPause keep the stay timer, and lets
        // onThumbPreviewStatusChanged handle the preview's start and end.
        this.imagePreviewing = false;
        ThumbPreviewActivity.startPreviewList(getContext(), ImageInfoUtils.toImageList(list), i);
    }

     void openImagePreview(String url, int i) {
        if (PatchProxy.isSupport(new Object[]{url, new Integer(i)}, this, patchRedirect, false, 30728, new Class[]{String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url, new Integer(i)}, this, patchRedirect, false, 30728, new Class[]{String.class, Integer.TYPE}, Void.TYPE);
        } else if (!StringUtils.isEmpty(url) && !isActivityGone()) {
            // The detail's gallery images come first. Only when there are none and the URL is http
            // does the clicked image alone make up the list. An empty list opens nothing and logs
            // nothing.
            ArrayList arrayList = new ArrayList();
            if (!(this.detailModel == null || this.detailModel.galleryImages == null)) {
                arrayList.addAll(this.detailModel.galleryImages);
            }
            if (arrayList.isEmpty() && AppUtils.isHttpUrl(url)) {
                arrayList.add(new ImageInfo(url, null));
            }
            if (!arrayList.isEmpty()) {
                EventLogger.onEvent(getContext(), "image", "enter_detail");
                sendDetailEvent("image_button");
                showImagePreview(arrayList, i);
            }
        }
    }

    /**
     * Returns the answer's flag position, or 0 without an answer. isSpecialCategory treats 1 and 2
     * as special, and reportCommentMode logs them as no_comments_mode and hide_mode.
     */
    @Override
    public int getDetailMode() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 30729, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 30729, new Class[0], Integer.TYPE)).intValue();
        }
        int flagPosition;
        Article article = getArticle();
        if (article != null) {
            flagPosition = article.getFlagPosition();
        } else {
            flagPosition = 0;
        }
        return flagPosition;
    }

    private boolean isSpecialCategory() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 30730, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 30730, new Class[0], Boolean.TYPE)).booleanValue();
        }
        int position = getDetailMode();
        // In these modes comment loading and the active-tab lookup are skipped.
        if (position == 1 || position == 2) {
            return true;
        }
        return false;
    }

    @Override
    public void onImageLoaded(ImageProvider.ImageResult imageResult) {
        if (PatchProxy.isSupport(new Object[]{imageResult}, this, patchRedirect, false, 30731, new Class[]{ImageProvider.ImageResult.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{imageResult}, this, patchRedirect, false, 30731, new Class[]{ImageProvider.ImageResult.class}, Void.TYPE);
        } else {
            // Unwraps the result. Its timestamp carries the id that onRemoteImageLoaded compares
            // with the answer's group id.
            onRemoteImageLoaded(imageResult.timestamp, imageResult.count, imageResult.success, imageResult.fromCache);
        }
    }

    /**
     * Ignores results when the activity is gone, the id is 0 or less, or the index is negative.
     */
    public void onRemoteImageLoaded(long timestamp, int index, boolean success, boolean fromCache) {
        if (PatchProxy.isSupport(new Object[]{new Long(timestamp), new Integer(index), new Byte(success ? (byte) 1 : (byte) 0), new Byte(fromCache ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 30732, new Class[]{Long.TYPE, Integer.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(timestamp), new Integer(index), new Byte(success ? (byte) 1 : (byte) 0), new Byte(fromCache ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 30732, new Class[]{Long.TYPE, Integer.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE);
        } else if (!isActivityGone() && timestamp > 0 && index >= 0) {
            if (Logger.debug()) {
                Logger.v(TAG, "onRemoteImageLoaded " + timestamp + " " + index + " " + success + " " + fromCache);
            }
            DetailViewHolder holder = this.answerHolder;
            if (holder != null) {
                long currentGroupId = this.article != null ? this.article.mGroupId : this.groupId;
                if (Logger.debug()) {
                    Logger.v(TAG, "== check image_load_cb " + timestamp + " " + index + " " + currentGroupId + " " + holder.hasHeader);
                }
                // Only a result for the answer now shown, while the holder is detached, is passed
                // to the page. Example: index 2, success, from cache becomes
                // javascript:image_load_cb(2, true, true).
                if (currentGroupId == timestamp && holder.isDetached) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("javascript:image_load_cb(");
                    sb.append(index);
                    sb.append(", ").append(success ? "true" : "false");
                    sb.append(", ").append(fromCache ? "true" : "false");
                    sb.append(")");
                    WebViewUtils.loadUrl(holder.webView, sb.toString());
                }
            }
        }
    }

     /**
      * Handles a download the page starts, using the web view's current URL as the referer.
      */
     void handleDownload(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        if (PatchProxy.isSupport(new Object[]{url, userAgent, contentDisposition, mimeType, new Long(contentLength)}, this, patchRedirect, false, 30733, new Class[]{String.class, String.class, String.class, String.class, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url, userAgent, contentDisposition, mimeType, new Long(contentLength)}, this, patchRedirect, false, 30733, new Class[]{String.class, String.class, String.class, String.class, Long.TYPE}, Void.TYPE);
            return;
        }
        String refererUrl = null;
        if (!(this.answerHolder == null || this.answerHolder.webView == null)) {
            refererUrl = this.answerHolder.webView.getUrl();
        }
        // Downloads go ahead for ad pages, for pages without a referer, and for referers on the
        // settings white list. Any other referer only opens the event through UrlOpener, without
        // downloading.
        if (this.adId > 0 || StringUtils.isEmpty(refererUrl) || this.settings.isDownloadWhiteListed(refererUrl)) {
            try {
                JSONObject event = new JSONObject();
                JSONObject extJson = new JSONObject();
                try {
                    extJson.put("url", url);
                    extJson.put("ad_id", this.adId);
                    if (!StringUtils.isEmpty(refererUrl))
                        extJson.put("referer_url", refererUrl);
                    if (this.article != null) {
                        extJson.put("group_id", this.article.mGroupId);
                        extJson.put("item_id", this.article.mItemId);
                        extJson.put("aggr_type", this.article.mAggrType);
                        // init_url records the article URL when the download started on a
                        // different page.
                        if (!StringUtils.isEmpty(refererUrl) && !refererUrl.equals(
                                this.article.articleUrl)) {
                            extJson.put("init_url", this.article.articleUrl);
                        }
                    }
                    if (adId <= 0)
                        extJson.put("in_white_list", 1);
                    event.put("label", "browser");
                    event.put("ext_json", extJson);
                } catch (JSONException e) {

                }
                // Whether the download starts without asking comes from the settings' URL check.
                boolean autoDownload = settings.isDownloadUrlAllowed(url);
                AdDownloadUtils.startDownload(this.appContext, url, userAgent, mimeType, event, autoDownload, null);
            } catch (Exception e) {
                Logger.d(TAG, "handleDownload exception " + url + " : " + e);
            }
        } else {
            JSONObject event = new JSONObject();
            JSONObject extJson = new JSONObject();
            try {
                extJson.put("url", url);
                extJson.put("referer_url", refererUrl);
                event.put("label", "browser");
                event.put("ext_json", extJson);
            } catch (JSONException e2) {
            }
            UrlOpener.open(getContext(), event);
        }
    }

    /**
     * Refreshes the read stamp, the stay timer, the progress bar and the comment view for the
     * current answer.
     */
    private void updateArticleState() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 30734, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 30734, new Class[0], Void.TYPE);
            return;
        }
        DetailViewHolder holder = this.answerHolder;
        Article article = this.article;
        long currentAdId = this.adId;
        // The timer is cleared first and restarted only for a detached holder, so an old start
        // time never survives this refresh.
        this.fetchTime = 0;
        this.lastItemKey = null;
        if (article != null) {
            if (!(holder == null || !holder.hasHeader || article == null)) {
                updateReadTimestamp(article);
            }
            if (!(holder == null || !holder.isDetached || article == null)) {
                this.fetchTime = System.currentTimeMillis();
                this.lastItemKey = new ItemKey(article.mGroupId, article.mItemId, article.mAggrType);
                this.itemStamp = currentAdId;
            }
        }
        // The answer is bound here only before any page finished and only while the holder is
        // attached.
        if (!this.loaded && article != null && holder != null && !holder.isDetached) {
            bindAnswer(holder, article, article.mGroupId, currentAdId, false);
        }

        boolean needHideProgress = true;
        int progress;
        // The progress bar stays only while a page that needs transforming is mid-load (1 to 99).
        // For example, 45 keeps it shown; 0 or 100 hides it.
        if (holder != null && holder.needsTransform(article) && (progress = holder.webView.getProgress()) > 0 && progress < 100) {
            showProgress(progress);
            needHideProgress = false;
        }
        if (needHideProgress) {
            hideProgress();
        }
        // The tracker is looked up by the groupId field and attached to the holder before the
        // comment view is refreshed.
        ArticleReadTracker tracker = getOrCreatePresenter(this.groupId, this.answerHolder);
        if (holder != null) {
            updateCommentView(holder, article, tracker);
        }
    }

    /**
     * Brings the comment list in line with the tracker's current tab (tracker.count). With merged
     * data it shows loading, normal (commenting enabled unless the slot or the answer bans it), no
     * more, or normal. Without data it shows the no-network view or loading, or starts the first
     * page.
     */
    private void updateCommentView(DetailViewHolder holder, Article article, ArticleReadTracker tracker) {
        if (PatchProxy.isSupport(new Object[]{holder, article, tracker}, this, patchRedirect, false, 30735, new Class[]{DetailViewHolder.class, Article.class, ArticleReadTracker.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder, article, tracker}, this, patchRedirect, false, 30735, new Class[]{DetailViewHolder.class, Article.class, ArticleReadTracker.class}, Void.TYPE);
        } else if (holder != null && tracker != null) {
            holder.adapter.setFeedItem(article);
            ReadStateSlot slot = tracker.slots[tracker.count];
            if (slot.isMerged()) {
                if (tracker.flags[tracker.count]) {
                    holder.listener.showLoading();
                } else if (slot.isDone()) {
                    holder.listener.showNormal();
                    boolean banComment = slot.banComment;
                    if (!banComment && article != null) {
                        banComment = article.mBanComment;
                    }
                    holder.adapter.setCommentEnabled(!banComment);
                } else if (slot.enabled) {
                    holder.listener.showNoMore();
                } else {
                    holder.listener.showNormal();
                }
                holder.commentView.setCommentList(slot.items);
                holder.commentView.notifyDataSetChanged();
            } else {
                if (article != null) {

                    if (!NetworkUtils2.isNetworkAvailable(this.appContext)) {
                        showNoNetworkView();
                    } else if (tracker.flags[tracker.count]) {
                        holder.listener.showLoading();
                    } else {
                        // First page of the current tab: offset 0, 20 items. The in-flight flag is
                        // set before the other tab is prefetched (tab 0 when the current tab is 1,
                        // tab 1 otherwise).
                        CommentQuery query = new CommentQuery(slot.nextIndex(), article, tracker.count, 0, 20, 0);
                        this.answerDataManager.loadComments(query.cacheKey(), query);
                        tracker.flags[tracker.count] = true;
                        holder.listener.showLoading();
                        loadCommentsPage(tracker.count == 1 ? 0 : 1, 0);
                    }
                } else {
                    holder.listener.showNormal();
                }
                holder.commentView.setCommentList((List) null);
                holder.commentView.notifyDataSetChanged();
            }
        }
    }

    /**
     * Messages are handled only while the view is valid, and DetailHelper gets the first chance to
     * consume each one. 14 reloads the detail; 1003 and 1004 deliver comment results as success
     * and failure; 10001 and 10002 show the report toasts; 10011 blocks network loads of a page
     * that is still inactive.
     */
    @Override
    public void handleMsg(Message msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, patchRedirect, false, 30736, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, patchRedirect, false, 30736, new Class[]{Message.class}, Void.TYPE);
            return;
        }
        if (!isViewValid()) {
            return;
        }

        if (detailPresenter != null) {
            if (detailPresenter.handleMessage(msg))
                return;
        }

        boolean vivo = settings.isVivoSupported();
        switch (msg.what) {
            case 14:
                refreshContent();
                break;
            case 1003:
                if (msg.obj instanceof CommentQuery)
                    onCommentQueryDone((CommentQuery) msg.obj, true);
                break;
            case 10001:
                showFeedbackTip(ThemeResources.passThroughResId(
                        R.drawable.doneicon_popup_textpage, vivo), R.string.toast_report_ok);
                break;
            case 10002:
                showFeedbackTip(ThemeResources.passThroughResId(
                        R.drawable.close_popup_textpage, vivo), R.string.toast_report_fail);
                break;
            case 10011:
                // onPause queues 10011 two minutes ahead and onResume removes it, so it only
                // arrives when the page stayed paused that long. Errors from the settings call are
                // ignored.
                if (!isActive() && answerHolder != null) {
                    try {
                        answerHolder.webView.getSettings().setBlockNetworkLoads(true);
                    } catch (Exception e) {
                    }
                }
                break;
            case 1004:
                if (msg.obj instanceof CommentQuery)
                    onCommentQueryDone((CommentQuery) msg.obj, false);
                break;
        }

    }


    /**
     * Moves the comment list to the first comment row (the header count) or, for type 4, to row 1.
     * Example: with two header views the default row is 2. An answer with special flags and
     * noMoreEnabled always uses the default row.
     */
    private void scrollToCommentPosition(boolean animate, int type, boolean noMoreEnabled) {
        if (PatchProxy.isSupport(new Object[]{new Byte(animate ? (byte) 1 : (byte) 0), new Integer(type), new Byte(noMoreEnabled ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 30737, new Class[]{boolean.class, int.class, boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(animate ? (byte) 1 : (byte) 0), new Integer(type), new Byte(noMoreEnabled ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 30737, new Class[]{boolean.class, int.class, boolean.class}, Void.TYPE);
            return;
        }
        if (isActivityGone()) {
            return;
        }
        DetailViewHolder holder = answerHolder;
        if (holder == null)
            return;
        int scrollPosition = holder.listView.getHeaderViewsCount();
        Article answer = getArticle();
        if (answer != null && answer.hasSpecialFlags() && noMoreEnabled)
            type = 2;
        switch (type) {
            case 4:
                scrollPosition = 1;
                break;
            default:
                break;
        }

        try {
            // Failures of setSelection are ignored.
            holder.listView.setSelection(scrollPosition);
        } catch (Exception e) {
            // just in case
        }
        // An animated move marks isFinishing and lets the scroll view slide to the comments;
        // otherwise the comment-reached check runs right away.
        if (animate) {
            isFinishing = true;
            holder.scrollView.scrollToComment();
        } else {
            updateCommentsVisibility();
        }
    }

    /**
     * Checks whether the comment area is reached. A pending scroll on an answer with zero comments
     * opens the comment editor first.
     */
    void updateCommentsVisibility() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 30738, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 30738, new Class[0], Void.TYPE);
            return;
        }
        if (isActivityGone()) {
            return;
        }
        DetailViewHolder holder = answerHolder;
        if (holder == null)
            return;
        if (holder.scrollView.hasPendingScroll) {
            Article answer = article;
            if (answer != null && answer.mCommentCount == 0) {
                openCommentEditor(false);
            }
        }
        //判断是否到达底部
        isFinishing = holder.scrollView.isBottomReached();
        // The first time the bottom is reached while the scroll view is visible, pendingReload is
        // set; loadMoreComments reads that as a request to refresh. The scroll-over state is
        // updated when comments are ready.
        if (holder.scrollView.getVisibility() == View.VISIBLE && isFinishing && !holder.pendingReload) {
            holder.pendingReload = true;

            if (holder.commentView.isCommentsReady() && holder.presenter != null) {
                updateScrollOver(holder, holder.presenter);
            }
        }
    }


    /**
     * Returns the ad id.
     */
    @Override
    public long getDetailStartTime() {
        return adId;
    }

    private void refreshArticleLayout() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 30739, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 30739, new Class[0], Void.TYPE);
            return;
        }

        FeedItem item = getArticle(); //文章内容
        if (item == null || answerHolder == null)
            return;
        // Modes 1 and 2 hide the loading indicator, the footer and the comments. Any other mode
        // shows them and refreshes the scroll-over state. In both cases the section impressions
        // are checked afterwards.
        switch (getDetailMode()) {
            case 1:
            case 2:
                if (!isActivityGone()) {
                    getDetailActivity().setLoadingVisible(false);
                }

                answerHolder.listener.hide();
                answerHolder.adapter.setFooterVisibility(View.GONE);
                answerHolder.commentView.setCommentList((List) null);
                answerHolder.commentView.notifyDataSetChanged();
                break;
            default:
                if (!isActivityGone()) {
                    getDetailActivity().setLoadingVisible(true);
                }
                answerHolder.adapter.setFooterVisibility(View.VISIBLE);
                if (answerHolder.presenter != null) {
                    updateScrollOver(answerHolder, answerHolder.presenter);
                }
                break;
        }
        refreshDetailViews(answerHolder);
    }

    public void updateCommentCountView() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 30740, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 30740, new Class[0], Void.TYPE);
            return;
        }
        //转载状态;
        //评论的状态;
        FeedItem item = getArticle();
        if (item == null) {
            return;
        }
        // The repin state is pushed only in mode 0; the comment count and whether comments are
        // allowed are pushed in every mode.
        switch (getDetailMode()) {
            case 0:
                if(!isActivityGone()){
                    getDetailActivity().setRepinState(item.mUserRepin);
                }
                break;
            default:
                break;
        }
        int comments = item.mCommentCount;
        boolean hasComment = !item.mBanComment;
        if(!isActivityGone()){
            getDetailActivity().setCommentCount(comments);
            getDetailActivity().setCommentsEnabled(hasComment);
        }
    }

    private int getSwipeOverlayHeight() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 30742, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 30742, new Class[0], Integer.TYPE)).intValue();
        }
        if (swipeOverlay == null)
            return 0;
        return swipeOverlay.getHeight();
    }

    private int getWebContentHeight() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 30743, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 30743, new Class[0], Integer.TYPE)).intValue();
        }
        int height = 0;
        // Content height times page scale gives on-screen pixels; for example, scale 2.0 and
        // content height 800 give 1600. Without a web view the result is 0.
        if (answerHolder != null && answerHolder.webView != null)
            height = (int) (BrowserCompat.getPageScale(answerHolder.webView) * answerHolder.webView.getContentHeight());
        return height;
    }

    public void refreshContent() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 30744, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 30744, new Class[0], Void.TYPE);
        } else if (getArticle() != null) {
            loadPresenterData();
        }
    }

    public void toggleFavorite() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 30745, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 30745, new Class[0], Void.TYPE);
            return;
        }
        Article item = article;
        if (item == null) {
            return;
        }
        // Flips the repin flag and rebinds the bar. Favoriting adds one to the count; unfavoriting
        // subtracts one but never goes below 0, so 0 stays 0. Action 4 is sent for favoriting and
        // 5 for unfavoriting.
        long id = adId;
        boolean repin = !item.mUserRepin;
        item.mUserRepin = repin;
        bindArticle(item);
        boolean vivo = settings.isVivoSupported();
        int actionId;
        if (item.mUserRepin) {
            showFeedbackTip(ThemeResources.passThroughResId(R.drawable.doneicon_popup_textpage, vivo), R.string.toast_favor);
            item.mRepinCount++;
            actionId = 4;
            MediaUtils.enabled = true;
        } else {
            showFeedbackTip(ThemeResources.passThroughResId(R.drawable.doneicon_popup_textpage, vivo), R.string.toast_unfavor);
            item.mRepinCount--;
            if (item.mRepinCount < 0)
                item.mRepinCount = 0;
            actionId = 5;
            MediaUtils.enabled = false;
        }
        settings.setCustomTime(System.currentTimeMillis());
        List<PlatformItem> userLogins = accountManager.getLoggedPlatforms();
        // With share-when-favor on and at least one logged-in platform, favoriting sends the
        // action together with those platforms.
        if (item.mUserRepin && settings.isShareWhenFavor() && !userLogins.isEmpty()) {
            actionHelper.sendAction(actionId, item, id, userLogins);
        } else {
            actionHelper.sendAction(actionId, item, id);
        }
    }


    public void openCommentEditor(boolean load) {
        if (PatchProxy.isSupport(new Object[]{new Byte(load ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 30746, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(load ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 30746, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // A question that disallows comments shows the ban hint. A banned answer only turns the
        // comment button off. Otherwise the comment dialog opens with load passed on, and
        // insertPosition goes back to 0.
        if (answerHolder != null && answerHolder.adapter != null && answerHolder.adapter.article != null && answerHolder.adapter.article.wendaData != null && !answerHolder.adapter.article.wendaData.commentAllowed) {
            showFeedbackTip(R.drawable.close_popup_textpage, R.string.wenda_baned_comment_hint);
        } else {
            FeedItem item = getArticle();
            if (item == null) {
                return;
            }
            if (item.mBanComment) {
                if (!isActivityGone()) {
                    getDetailActivity().setCommentsEnabled(false);
                }
                return;
            }

            if (detailPresenter != null) {
                detailPresenter.showCommentDialog("", 0L, true, load);
                insertPosition = 0;
            }
        }
    }

    public void onCommentClick() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 30747, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 30747, new Class[0], Void.TYPE);
        } else if (detailObserver != null) {
            // The comment tap opens the share helper's detail menu through
            // notifyDetailStatus(true).
            notifyDetailStatus(true);
        }
    }

    /**
     * Ignored once the view is no longer valid; null comments are ignored too.
     */
    @Override
    public void onCommentAction(com.ss.android.action.comment.model.CommentItem comment) {
        if (PatchProxy.isSupport(new Object[]{comment}, this, patchRedirect, false, 30748, new Class[]{CommentItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{comment}, this, patchRedirect, false, 30748, new Class[]{CommentItem.class}, Void.TYPE);
            return;
        }
        if (!isViewValid()) {
            return;
        }
        if (comment != null) {
            handleCommentClick(comment);
        }
    }

    void handleCommentClick(com.ss.android.action.comment.model.CommentItem comment) {
        if (PatchProxy.isSupport(new Object[]{comment}, this, patchRedirect, false, 30749, new Class[]{CommentItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{comment}, this, patchRedirect, false, 30749, new Class[]{CommentItem.class}, Void.TYPE);
            return;
        }
        DetailViewHolder holder = answerHolder;
        if (holder == null)
            return;
        Article item = article;
        if (item == null)
            return;
        ArticleInfo info = holder.adapter.article;
        if (info != null && info.wendaData != null && !info.wendaData.commentAllowed) {
            showFeedbackTip(0, R.string.wenda_baned_comment_hint);
            return;
        }
        // Replies go only to comments on this answer's group id; others are ignored, as are all
        // comments when the question disallows them.
        if ((comment == null) || (item.mGroupId != comment.groupId)) {
            return;
        }
        EventLogger2.onEvent(getContext(),"comment","click_comment");
        EventLogger2.onEvent(getContext(),"comment","repost_menu");

        if (detailPresenter != null) {
            detailPresenter.setCommentDialogVisible(true);
            detailPresenter.replyToComment(comment);
            insertPosition = 0;
        }
    }

    private void handleCommentDelete(com.ss.android.action.comment.model.CommentItem comment) {
        if (PatchProxy.isSupport(new Object[]{comment}, this, patchRedirect, false, 30750, new Class[]{com.ss.android.action.comment.model.CommentItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{comment}, this, patchRedirect, false, 30750, new Class[]{com.ss.android.action.comment.model.CommentItem.class}, Void.TYPE);
            return;
        }

        if (comment == null)
            return;

        DetailViewHolder holder = answerHolder;
        if (holder == null || holder.presenter == null)
            return;
        // When the tracker's removeItem(1, id) succeeds, the current tab's list is redrawn. The
        // server delete is sent either way, with group id 0 when there is no answer.
        if (holder.presenter.removeItem(1, comment.id)) {
            holder.commentView.setCommentList(holder.presenter.slots[holder.presenter.count].items);
            holder.commentView.notifyDataSetChanged();
            updateScrollOver(answerHolder, answerHolder.presenter);

        }
        FeedItem item = getArticle();
        long groupId = (item != null) ? item.mGroupId : 0;

        UpdateItemManager.getInstance(getContext()).deleteComment(groupId, comment.id);
    }


    private void showLoginPrompt(Context context, int type) {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(type)}, this, patchRedirect, false, 30751, new Class[]{Context.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(type)}, this, patchRedirect, false, 30751, new Class[]{Context.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Type 1 is the comment login dialog: shown to logged-out users when the settings count
        // check passes, and recorded in settings. Type 2 is the favorite login alert; its tip flag
        // is cleared after it is built.
        if (type == 1 && !accountManager.isLogin()
                && settings.notifyBadgeCount(5)) {
            showLoginDialog(context, type, new CommentLoginClickListener(this));
            settings.recordLoginDialogTime(System.currentTimeMillis());
            settings.recordLoginDialogShown(5);
        } else if (type == 2 && !accountManager.isLogin()
                && settings.shouldShowFavorLoginTip()) {
            AlertDialog.AlertDialogBuilder builder = ThemeDialogs.createAlertDialog(getDetailActivity());
            builder.setMessage(R.string.permision_login_favor_content);
            builder.setPositiveButton(R.string.permision_login_favor_btn, new FavorLoginClickListener(this));
            builder.setNegativeButton(R.string.label_cancel, new CancelClickListener(this));
            EventLogger2.onEvent(getDetailActivity(), "auth", "login_detail_favor");
            builder.setCancelable(true);
            if (isViewValid())
                builder.show();
            settings.setFavorLoginTipFlag(false);
        }
    }

    private void showLoginDialog(Context context, int type, View.OnClickListener listener) {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(type), listener}, this, patchRedirect, false, 30752, new Class[]{Context.class, Integer.TYPE, View.OnClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(type), listener}, this, patchRedirect, false, 30752, new Class[]{Context.class, Integer.TYPE, View.OnClickListener.class}, Void.TYPE);
            return;
        }
        PushGuideDialog dialog = null;
        // Types other than 1 and 2 build no dialog and return.
        if (type == 1) {
            dialog = new PushGuideDialog(context, "login_detail_comment");
            dialog.setContent(0, R.string.permision_login_dlg_title_comment, R.string.permision_login_dlg_text_comment);
            dialog.setConfirmButton(R.string.permision_login_dlg_positive_btn_comment, listener);
        } else if (type == 2) {
            dialog = new PushGuideDialog(context, "login_detail_favor");
            dialog.setContent(R.drawable.collection_picture_android, R.string.permision_login_dlg_title_faver, R.string.permision_login_dlg_text_faver);
            dialog.setConfirmButton(R.string.permision_login_dlg_positive_btn, listener);
        }
        if (dialog == null || context == null || !isViewValid())
            return;
        dialog.show();
        settings.setFavorLoginTipFlag(false);
    }

    private void notifyDetailStatus(boolean fromCommentClick) {
        if (PatchProxy.isSupport(new Object[]{new Byte(fromCommentClick ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 30753, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(fromCommentClick ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 30753, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // fromCommentClick true opens the full menu in modes 1 and 2 and the default menu
        // otherwise. false opens the share menu with the detail model and info attached.
        if (detailObserver != null)
            detailObserver.setShareFromDetail(fromCommentClick);
        Article item = getArticle();
        if (detailObserver != null && item != null) {
            if (fromCommentClick) {
                ArticleInfo info = (answerHolder != null && answerHolder.adapter != null)
                        ? answerHolder.adapter.article : null;
                switch (getDetailMode()) {
                    case 1:
                    case 2:
                        detailObserver.setCategoryName(categoryName);
                        detailObserver.showDetailAllMenu(item, info, adId);
                        break;
                    default:
                        detailObserver.showDetailMenuDefault(item, info, adId);
                        break;
                }
            } else {
                detailObserver.setCategoryName(categoryName);
                detailObserver.setDetailModel(detailModel);
                ArticleInfo info = (answerHolder != null && answerHolder.adapter != null)
                        ? answerHolder.adapter.article : null;
                detailObserver.setArticleInfo(info);
                detailObserver.showMenu(item, adId, true);
            }
        }
    }


    void handleDigg(boolean digg) {
        if (PatchProxy.isSupport(new Object[]{new Byte(digg ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 30756, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(digg ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 30756, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        DetailViewHolder holder = answerHolder;
        if (holder == null)
            return;
        ArticleInfo info = holder.adapter.article;
        Article item = holder.adapter.feedItem;

        if ( (item == null) || (info == null))
            return;

        // Only adding a digg is handled. The like count and flag change on both the info and the
        // item, the change is posted on the event bus for the group, and the action is sent. digg
        // false just shows a hint.
        if (digg) {
            info.incrementLikeNum();
            item.mLikeCount++;
            item.mUserLike = digg;
            info.setUserLike(digg);
            long id = adId;
            FeedItem.StatsDelta delta = new FeedItem.StatsDelta();
            delta.userLike = item.mUserLike ? 1 : 0;
            delta.likeCount = item.mLikeCount;
            EventBus.post(BaseAppData.spipeItemStateChanged, BaseAppData.spipeItemStateChanged, item.mGroupId, delta);
            reportDiggAction(item, id, digg);
            holder.adapter.refreshLikeNum();
        } else {
            showFeedbackTip(0, R.string.ss_hint_digg);
        }
    }

    void reportDiggAction(Article item, long downloadId, boolean digg) {
        if (PatchProxy.isSupport(new Object[]{item, new Long(downloadId), new Byte(digg ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 30757, new Class[]{Article.class, Long.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{item, new Long(downloadId), new Byte(digg ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 30757, new Class[]{Article.class, Long.TYPE, Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (item == null)
            return;
        // Action 18 for a digg, 19 otherwise.
        int id = digg ? 18 : 19;
        if (id > -1)
            actionHelper.sendAction(id, item, downloadId);
    }

    boolean highlightShown;

    private boolean isTaskRunning;

    static class ItemEntry {
        int index;
        FeedItem item;
    }


    /**
     * Second footer type. loadMore attaches the current tracker and passes its tab index to
     * updateScrollProgress; onRetry runs updateCommentStatus.
     */
    class LoadMoreFooter extends ListFooter {

        public LoadMoreFooter(View view) {
            super(view);
        }

        @Override
        public void loadMore() {
            if (AnswerDetailFragment.this.answerHolder != null) {
                AnswerDetailFragment.this.getOrCreatePresenter(AnswerDetailFragment.this.groupId,
                        AnswerDetailFragment.this.answerHolder);
                AnswerDetailFragment.this.updateScrollProgress(AnswerDetailFragment.this.answerHolder.presenter.count);
            }
        }

        @Override
        public void onRetry() {
            super.onRetry();
            AnswerDetailFragment.this.updateCommentStatus(AnswerDetailFragment.this.answerHolder);
        }
    }

    /**
     * Font key for the page: a size letter plus the pixel size of the matching textSizesE entry.
     * Example: 2 gives l_ followed by textSizesE[2] in pixels; 0 or any unknown value gives m_
     * with entry 0.
     */
    private String getFontSizeSuffix(int fontSize) {
        String fontSizeKey = "m_" + (int) UIUtils.dip2Px(getContext(), (float) ApiUrls.textSizesE[0]);
        if (fontSize == 1) {
            fontSizeKey = "s_" + (int) UIUtils.dip2Px(getContext(), (float) ApiUrls.textSizesE[1]);
        } else if (fontSize == 2) {
            fontSizeKey = "l_" + (int) UIUtils.dip2Px(getContext(), (float) ApiUrls.textSizesE[2]);
        } else if (fontSize == 3) {
            fontSizeKey = "xl_" + (int) UIUtils.dip2Px(getContext(), (float) ApiUrls.textSizesE[3]);
        }
        return fontSizeKey;
    }

    public void onThemeChanged() {
        // Runs only while the fragment is active and the theme flag read from settings differs
        // from hasFeedback. Every themed part is then redrawn, and the new flag is stored.
        if (!isActive()) {
            return;
        }

        boolean needRefresh = false;
        boolean turnToFeedBack = settings.isVivoSupported();
        if (turnToFeedBack != hasFeedback) needRefresh = true;

        if (!needRefresh) return;

        this.answerHolder.adapter.onThemeChanged();

        if (noDataView != null) {
            noDataView.refreshTheme();
        }
        hasFeedback = turnToFeedBack;
        detailPresenter.applyTheme();
        rootView.setBackgroundColor(resources.getColor(R.color.ssxinmian4));
        applyDayMode(turnToFeedBack);
        if (nextAnswerView != null) {
            nextAnswerView.refreshTheme();
        }

    }

    void applyDayMode(boolean mode) {
        String url;
        // true sends setDayMode(0) to the page; false sends setDayMode(1).
        if (mode) {
            url = "javascript: TouTiao.setDayMode(0)";
        } else {
            url = "javascript: TouTiao.setDayMode(1)";
        }
        DetailViewHolder holder = this.answerHolder;
        if (holder != null) {
            Article current = this.article;
            // The script and the background go to the web view when the holder is not bound to the
            // current answer or the answer is a URL article.
            if (!(holder.isBoundTo(current)) || (current != null && current.isUrlArticle())) {
                this.answerHolder.webView.setBackgroundColor(resources.getColor(R.color.ssxinmian4));
                WebViewUtils.loadUrl(holder.webView, url);
                Logger.d(TAG, url);
            }

            setNightMode(holder, mode);
            updateFooterVisibility();
            holder.commentView.notifyDataSetChanged();
        }
    }

    void updateFooterVisibility() {
        if (this.answerHolder == null || this.answerHolder.headerView == null) {
            return;
        }

        final DetailViewHolder holder = this.answerHolder;
        // The overlay is visible only in the holder's night state with no answer; otherwise it is
        // invisible.
        if (!holder.isNightMode) {
            holder.headerView.setVisibility(View.INVISIBLE);
            return;
        }
        holder.headerView.setVisibility(this.article == null ? View.VISIBLE : View.INVISIBLE);
    }


    /*package*/
    void setNightMode(final DetailViewHolder holder, final boolean isNightMode) {
        // Returns early when the state is unchanged, so repeated calls do nothing.
        if (holder == null || holder.isNightMode == isNightMode) {
            return;
        }
        holder.isNightMode = isNightMode;
        holder.adapter.sofaText.setTextColor(resources.getColor(ThemeResources.getResId(R.color
                        .ssxinzi3,
                isNightMode)));
        holder.titleView.setTextColor(getResources().getColor(ThemeResources.getResId(R.color
                .list_footer_text, isNightMode)));
        holder.titleView.setBackgroundResource(ThemeResources.getResId(R.color
                .ss_comment_triple_section_bg, isNightMode));
        final int lineColorResId = ThemeResources.getResId(R.color.comment_line, isNightMode);
        if (holder.listener.getDividerTop() != null) {
            holder.listener.getDividerTop().setBackgroundResource(lineColorResId);
        }
        if (holder.listener.getDividerBottom() != null) {
            holder.listener.getDividerBottom().setBackgroundResource(lineColorResId);
        }
    }

    public void reportCommentMode() {

        Article article = this.getArticle();
        // Sends at most once per fragment; the answer must not be null here.
        if (isTaskRunning) {
            return;
        }
        isTaskRunning = true;

        String eventName = "";
        switch (article.getFlagPosition()) {
            case 1:
                eventName = "no_comments_mode";
                break;
            case 2:
                eventName = "hide_mode";
                break;
            default:
                break;
        }
        if (!StringUtils.isEmpty(eventName)) {
            sendDetailEvent(eventName);
        }

    }

    public void sendDetailEvent(String label) {
        EventLogger.onEvent(getContext(), "detail", label);
    }

    public void sendItemEvent(String event, ItemKey itemKey) {
        // Items without a positive group id are not logged.
        if (itemKey == null || itemKey.mGroupId <= 0) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("item_id", itemKey.mItemId);
            json.put("aggr_type", itemKey.mAggrType);

        } catch (JSONException e) {
            // do nothing
        }

        EventLogger.onEvent(getContext(), "detail", event, itemKey.mGroupId, 0L, json);
    }

    private void sendEventWithItemId(String eventKey) {
        JSONObject json = new JSONObject();
        try {
            // article must not be null here or in sendEvent.
            json.put("item_id", article.mItemId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendEvent(eventKey, json);
    }

    private void sendEvent(String eventKey, JSONObject json) {
        EventLogger.onEvent(appContext, "detail", eventKey, article.mGroupId, adId, json);
    }

    /**
     * Source for the share helper: the group id as text, or answer_detail without an answer.
     */
    private String getStatKey() {
        if (article != null) {
            return "" + article.mGroupId;
        } else {
            return "answer_detail";
        }
    }

    /**
     * Returns the enter-from tag, categoryTag, which logPageEvent and sendEventWithExtra use as
     * the category.
     */
    public String getLogPb() {
        return categoryTag;
    }

    public void sendItemEventWithGroup(String eventKey, ItemKey itemKey, long groupId) {
        sendEventWithExtra(eventKey, itemKey, groupId, null);
    }

    /**
     * The category is the enter-from tag, and groupId becomes the event's extra value. item_id and
     * aggr_type already present in jo are kept. An empty event name sends nothing.
     */
    public void sendEventWithExtra(String eventName, ItemKey itemKey, long groupId, JSONObject jo) {
        final String category = getLogPb();
        if (StringUtils.isEmpty(eventName)) {
            return;
        }
        long itemId = 0;
        int aggrType = 0;
        if (itemKey != null) {
            itemId = itemKey.mItemId;
            aggrType = itemKey.mAggrType;
        }
        try {
            if (jo == null) {
                jo = new JSONObject();
            }

            if (!jo.has("item_id")) {
                jo.put("item_id", itemId);
            }

            if (!jo.has("aggr_type")) {
                jo.put("aggr_type", aggrType);
            }
        } catch (Exception e) {
            // do nothing
        }

        EventLogger.onEvent(getContext(), eventName, category,
                (itemKey != null) ? itemKey.mGroupId : 0L, groupId, jo);
    }

    /**
     * Starts from gd_ext_json, or an empty object when it is empty or invalid. It then adds
     * from_gid when positive, category_name when set, and the uploader id when there is an answer.
     */
    final JSONObject buildExtraJson() {
        JSONObject jo = null;
        try {
            if (!StringUtils.isEmpty(this.extraJson)) {
                try {
                    jo = new JSONObject(this.extraJson);
                } catch (Exception e) {
                    // ignore
                }
            }
            if (jo == null) {
                jo = new JSONObject();
            }
            if (this.fromGid > 0) {
                jo.put("from_gid", this.fromGid);
            }

            if (this.categoryName != null) {
                jo.put("category_name", this.categoryName);
            }

            if (article != null) {
                jo.put("user_id", article.getUploaderId());
            }

        } catch (JSONException e) {
            // do nothing
        }
        return jo;
    }

    /**
     * 发送详情广告show 日志
     *
     * @param ad 详情广告
     */
    private void sendAdShowEvent(BaseAd ad) {
        if (ad != null && ad.isValid()) {
            BaseAd.sendShowAdEvent(appContext, "detail_ad", ad);
        }
    }

    private void sendFeedAdEvent(FeedAd2 ad) {
        // App ads are not reported when the app is already installed.
        if (ad != null && ad.isValid() && !IntentUtils.isInstalledApp(appContext, ad.mPackage)) {
            BaseAd.sendShowAdEvent(appContext, "detail_ad", ad);
        }
    }

    private void sendFormAdShow(FormAd ad) {
        if (ad != null && ad.isValid() && ad.mIsDataValid) {
            BaseAd.sendShowAdEvent(appContext, "detail_form", ad);
        }
    }

    /**
     * Returning false leaves the event to the caller.
     */
    @Override
    public boolean handleEvent(Article article, JSONObject jo) {
        return false;
    }

    @Override
    public boolean handleAction(Article article, int type, JSONObject jo) {
        return false;
    }

    /**
     * First binding of the answer, run once from onResume. An answer still waiting for its detail
     * is handed to the activity. Otherwise the web history and comment list are cleared, the
     * scroll is reset and the answer is bound.
     */
    private void bindAnswerDetail() {
        if (this.answerHolder == null) {
            return;
        }

        if (article != null && article.pendingDetail) {
            if (!isActivityGone()) {
                getDetailActivity().loadArticle(article);
            }
        } else {
            final DetailViewHolder holder = this.answerHolder;

            holder.scrollView.setMyOnChangedListener(new AnswerScrollListener(this, holder));

            // Clearing the history stops back navigation into a page bound earlier.
            if (holder.webView.canGoBack() || holder.webView.canGoForward()) {
                holder.webView.clearHistory();
            }

            holder.webView.setTag(R.id.webview_history_key, null);

            holder.commentView.setCommentList((List) null);
            holder.commentView.notifyDataSetChanged();

            long adId = this.adId;
            long groupId = this.groupId;
            holder.adapter.setFeedItem(article);

            if (article != null) {
                groupId = article.mGroupId;
            }

            holder.scrollView.scrollTo(0, 0);

            // The first time the answer opened for its comments is bound, the scroll view shows
            // its bottom view on first layout.
            if (article != null && article.mGroupId == answerId && answerId > 0 &&
                    !highlightShown) {
                highlightShown = true;
                holder.scrollView.setShowBottomViewOnFirstLayout(true);
            }

            bindAnswer(holder, article, groupId, adId, false);

            setNightMode(holder, settings.isVivoSupported());

            updateScrollOver(holder, article);

            refreshArticleLayout();

            updateFooterVisibility();

        }
    }

    /**
     * article must not be null. A waiting answer goes to the activity. Otherwise the stored detail
     * model is rendered, the header gets the answer, the article info is refreshed and comments
     * are loaded when needed.
     */
    void bindAnswer(final DetailViewHolder holder, final Article article, long newGroupId, long
            adId, boolean isReloadApi) {
        if (holder == null) {
            return;
        }

        if (article.pendingDetail) {
            if (!isActivityGone()) {
                getDetailActivity().loadArticle(article);
            }
        } else {
            onDetailDataLoaded(detailModel);
            holder.adapter.setFeedItem(article);
            tryLoadArticleInfo(article);

            loadCommentsIfNeeded(article, holder);
        }
    }

    /**
     * Redirect field checked by the methods from bindContent onward, in the same way as
     * patchRedirect.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    AppData appData;
    ArticleDbHelper dbHelper;
    DiggAnimationView diggAnimationView;
    DiggBuryController diggBuryController;
    protected SpipeData spipeData;
    DetailViewHolder detailViewHolder;
    protected Context context;
    int fontSizeType;
    DetailWebBridge detailWebBridge;
    private FeedActionListener itemActionHelper;
    int jsCommentCallbackId;
    private boolean refreshAnswerRequested;
    public ArticleShareHelper shareHelper;
    boolean detailShown;
    String category;
    ArticleDetail articleDetail;
    long extraId;
    protected String sourceLabel;
    protected long questionId;
    boolean visibleToUser;
    boolean firstShow;
    private boolean backClicked;
    private boolean commentClicked;
    boolean contentBound;

    /**
     * Renders the answer. It builds a full HTML page around content, with meta flags, the template
     * CSS and scripts and the extra JSON globals, and loads it under a base URL that is new for
     * each load.
     */
    void bindContent(DetailViewHolder holder, String content, String h5Extra, String wendaExtra) {
        if (PatchProxy.isSupport(new Object[]{holder, content, h5Extra, wendaExtra}, this, changeQuickRedirect, false, 30780,
                new Class[]{DetailViewHolder.class, String.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder, content, h5Extra, wendaExtra}, this, changeQuickRedirect, false, 30780,
                    new Class[]{DetailViewHolder.class, String.class, String.class, String.class}, Void.TYPE);
        } else if (holder != null && this.article != null) {
            // The token makes every load's base URL distinct, for example ?item_id=123&token=4.
            // normalizeUrl strips it, so the stats still share one key.
            holder.loadToken++;
            holder.scrollView.setVisibility(View.VISIBLE);
            Article currentArticle = this.article;
            if (currentArticle != null) {
                updateReadTimestamp(currentArticle);
                prepareWebView(holder);
                String baseUrl = "file:///android_asset/article/?item_id=" + currentArticle.mGroupId + "&token=" + holder.loadToken;
                String localTemplateDir = this.settings.getDetailJsDir() + "/v55";
                String templatePrefix;
                // A downloaded template folder wins over the bundled one; the chosen prefix is
                // used for the CSS, the lib script and the main script.
                if (new File(localTemplateDir).exists()) {
                    templatePrefix = "file://" + localTemplateDir + "/";
                } else {
                    templatePrefix = "v55/";
                }
                // Test builds may take the templates from a configured location
                if (ChannelUtils.isAllowed(getContext())) {
                    String debugPrefix = AppData.getInstance().getCityKey();
                    if (!StringUtils.isEmpty(debugPrefix)) {
                        templatePrefix = debugPrefix;
                    }
                }
                String jsUrl = templatePrefix + "js/android.js";
                String cssUrl = templatePrefix + "css/android.css";
                String libJsUrl = templatePrefix + "js/lib.js";
                StringBuilder builder = new StringBuilder();
                if (Logger.debug()) {
                    Logger.d(TAG, "bindContent for " + currentArticle.mGroupId + " " + templatePrefix);
                }
                int loadImagePref = this.settings.getLoadImagePref();
                NetworkUtils.NetworkType networkType = NetworkUtils2.getNetworkType(this.appContext);
                String loadImageMode = "thumb";
                int showAvatar = 1;
                // No network: no images and no avatars. Wi-Fi, or image preference 1: original
                // images. Other networks with preference 2: no images and no avatars. Otherwise:
                // thumbnails.
                if (networkType == NetworkUtils.NetworkType.NONE) {
                    showAvatar = 0;
                    loadImageMode = "none";
                } else if (networkType != NetworkUtils.NetworkType.WIFI && loadImagePref != 1) {
                    if (loadImagePref == 2) {
                        loadImageMode = "none";
                        showAvatar = 0;
                    }
                } else {
                    loadImageMode = "origin";
                }
                // Content size changes are only watched in thumbnail mode.
                holder.scrollView.setEnableDetectContentSizeChange("thumb".equals(loadImageMode));
                int userDigg = 0;
                int userBury = 0;
                if (currentArticle.mUserDigg) {
                    userDigg = 1;
                }
                if (currentArticle.mUserBury) {
                    userBury = 1;
                }
                String fontSize = getFontSizeSuffix(this.fontSizeIndex);
                builder.append("<html><head>");
                builder.append("<meta name=\"viewport\" content=\"width=device-width, user-scalable=no, initial-scale=1.0\" >\n");
                if (this.settings.isNightMode()) {
                    builder.append("<meta name=\"night_mode\" content=\"1\" >\n");
                }
                int showVideo = 0;
                if (NetworkUtils2.isNetworkAvailable(this.appContext)) {
                    showVideo = 1;
                }
                String urlPrefix = null;
                int aid = this.settings.getAppContext().getAid();
                // The image provider prefix is set only for a positive app id other than 13.
                if (aid != 13 && aid > 0) {
                    urlPrefix = "content://" + ImageProvider.getAuthority(getContext()) + "/";
                }
                int lazyLoadPref = this.settings.getLazyLoadPolicy();
                int closeLazyload = 0;
                // Lazy loading is turned off for preference 1 on Wi-Fi, and for preference 2 on 3G
                // or Wi-Fi.
                if (lazyLoadPref == 1 || lazyLoadPref == 2) {
                    if (lazyLoadPref == 2 && (networkType == NetworkUtils.NetworkType.MOBILE_3G || networkType == NetworkUtils.NetworkType.WIFI)) {
                        closeLazyload = 1;
                    }
                    if (lazyLoadPref == 1 && networkType == NetworkUtils.NetworkType.WIFI) {
                        closeLazyload = 1;
                    }
                }
                builder.append("<meta name=\"show_avatar\" content=\"").append(showAvatar).append("\" >\n");
                builder.append("<meta name=\"show_video\" content=\"").append(showVideo).append("\" >\n");
                builder.append("<meta name=\"load_image\" content=\"").append(loadImageMode).append("\" >\n");
                builder.append("<meta name=\"digg_count\" content=\"").append(currentArticle.mDiggCount).append("\" >\n");
                builder.append("<meta name=\"bury_count\" content=\"").append(currentArticle.mBuryCount).append("\" >\n");
                builder.append("<meta name=\"user_digg\" content=\"").append(userDigg).append("\" >\n");
                builder.append("<meta name=\"user_bury\" content=\"").append(userBury).append("\" >\n");
                builder.append("<meta name=\"font_size\" content=\"").append(fontSize).append("\" >\n");
                builder.append("<meta name=\"group_id\" content=\"").append(currentArticle.mGroupId).append("\" >\n");
                builder.append("<link rel=\"stylesheet\" type=\"text/css\" href=\"");
                builder.append(cssUrl);
                builder.append("\" />\n");
                if (urlPrefix != null || closeLazyload != 0) {
                    builder.append("<script type=\"text/javascript\">\n");
                    if (urlPrefix != null) {
                        builder.append("  var url_prefix = \"" + urlPrefix + "\";\n");
                    }
                    if (closeLazyload != 0) {
                        builder.append("  var close_lazyload = true;\n");
                    }
                    builder.append("</script>\n");
                }
                builder.append("</head><body>");
                builder.append(content);
                if (StringUtils.isEmpty(h5Extra)) {
                    h5Extra = "{}";
                }
                // If h5Extra is not valid JSON, the raw text is written as window.h5_extra. A
                // failure after parsing keeps the keys already added.
                JSONObject h5ExtraJson = null;
                try {
                    h5ExtraJson = new JSONObject(h5Extra);
                    h5ExtraJson.put("is_subscribed", SubscribeManager.getInstance().isSubscribed(this.detailModel.mediaUserId, this.article.getSubscribeEntry()));
                    h5ExtraJson.put("is_author", this.accountManager.isLogin() && this.accountManager.getUserId() == this.detailModel.mediaUserId);
                    h5ExtraJson.put("gid", this.article.mGroupId);
                    h5ExtraJson.put("item_id", this.article.mItemId);
                    String h5Settings = this.settings.getAppSettings().getH5Settings();
                    if (!StringUtils.isEmpty(h5Settings)) {
                        h5ExtraJson.put("h5_settings", new JSONObject(h5Settings).toString());
                    }
                    Context applicationContext = this.appContext.getApplicationContext();
                    if (applicationContext instanceof com.ss.android.newmedia.NewMediaAppBase) {
                        h5ExtraJson.put("ab_client", ((com.ss.android.newmedia.NewMediaAppBase) applicationContext).getAbClient());
                    }
                    h5ExtraJson.put("is_lite", 1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                builder.append("<script type=\"text/javascript\">window.h5_extra = ")
                        .append(h5ExtraJson != null ? h5ExtraJson.toString() : h5Extra).append("; </script>");
                // The question extra gets enter_from from the extra JSON and the question list
                // link as list_schema.
                if (!StringUtils.isEmpty(wendaExtra)) {
                    String wendaExtraJson = JsonBuilder.put(JsonBuilder.put(wendaExtra,
                            "enter_from", buildExtraJson().optString("enter_from")), "list_schema", buildWendaListUrl());
                    builder.append("<script type=\"text/javascript\">window.wenda_extra = ").append(wendaExtraJson)
                            .append("; </script>");
                }
                if (this.article.zzComments != null && !this.article.zzComments.isEmpty()) {
                    JSONArray array = new JSONArray();
                    for (com.ss.android.action.comment.model.CommentItem comment : this.article.zzComments) {
                        array.put(comment.toJson());
                    }
                    builder.append("<script type=\"text/javascript\">window.zz_comments = ").append(array.toString())
                            .append("; </script>");
                }
                StringBuilder html = builder.append("<script type=\"text/javascript\" src=\"").append(libJsUrl)
                        .append("\"></script>").append("<script type=\"text/javascript\" src=\"").append(jsUrl)
                        .append("\" ></script>").append("</body></html>");
                // The base URL serves as both base and history URL. The tags mark the page as
                // transformed and record the URL that history is cleared back to.
                holder.webView.loadDataWithBaseURL(baseUrl, html.toString(), "text/html", "utf-8", baseUrl);
                holder.webView.setTag(R.id.webview_transform_key, Boolean.TRUE);
                holder.webView.setTag(R.id.webview_client_transform_key, null);
                holder.webView.setTag(R.id.webview_support_js, null);
                holder.webView.setTag(R.id.webview_clear_history_key, baseUrl);
                this.contentBound = true;
                // Records the new page so its read stats start fresh.
                recordPageUrl(baseUrl);
            }
        }
    }

    void tryLoadArticleInfo(Article target) {
        if (PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect, false, 30781,
                new Class[]{Article.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{target}, this, changeQuickRedirect, false, 30781,
                    new Class[]{Article.class}, Void.TYPE);
        } else if (target != null) {
            ArticleInfo info = this.articleInfoCache.get(target.mGroupId);
            // Reloads only when nothing is cached for the group, or the entry is older than 600000
            // ms, and only with network. For example, an entry 11 minutes old is reloaded and one
            // 9 minutes old is not.
            long currentTimeMillis = System.currentTimeMillis();
            // Reload when nothing is cached or the cached info is older than ten minutes
            if ((info == null || currentTimeMillis - info.updateTime > 600000L)
                    && NetworkUtils2.isNetworkAvailable(this.appContext)) {
                this.answerDataManager.loadArticleInfo(target.getItemKey(), target);
            }
        }
    }

    void updateReadTimestamp(Article target) {
        if (PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect, false, 30782,
                new Class[]{Article.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{target}, this, changeQuickRedirect, false, 30782,
                    new Class[]{Article.class}, Void.TYPE);
        } else if (target != null) {
            // Stamps the read time and records the answer through the database helper.
            target.mReadTimestamp = System.currentTimeMillis();
            ArticleDbHelper helper = ArticleDbHelper.getInstance(this.appContext);
            if (helper != null) {
                helper.recordItemOp(target);
            }
        }
    }

    private void updateScrollOver(DetailViewHolder holder, Article target) {
        if (PatchProxy.isSupport(new Object[]{holder, target}, this, changeQuickRedirect, false, 30783,
                new Class[]{DetailViewHolder.class, Article.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder, target}, this, changeQuickRedirect, false, 30783,
                    new Class[]{DetailViewHolder.class, Article.class}, Void.TYPE);
        } else if (this.answerHolder != null) {
            // Scroll-over on the page's scroll view is turned off for answers with special flags.
            this.answerHolder.scrollView.setDisableScrollOver(target != null && target.hasSpecialFlags());
        }
    }

    private void initCommentAdapter(DetailViewHolder holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, this, changeQuickRedirect, false, 30784,
                new Class[]{DetailViewHolder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, changeQuickRedirect, false, 30784,
                    new Class[]{DetailViewHolder.class}, Void.TYPE);
        } else if (holder != null) {
            // An existing adapter is destroyed and reset before a new one replaces it.
            if (holder.commentView != null) {
                holder.commentView.onDestroy();
                holder.commentView.reset();
            }
            // Needs commentBar, feedActionListener and impressionContext, which
            // initViewsAndListeners and initTrackers set up before setupDetailViews runs.
            holder.commentView = new CommentAdapter(getContext(), this, this.commentBar, this.feedActionListener, this.impressionContext);
            holder.commentView.setListView(holder.listView);
            holder.commentView.setFavorite(true);
            holder.commentView.setDetailPresenter(this);
            holder.commentView.setCategoryTag("detail_wenda_comment");
            registerLifeCycleMonitor(holder.commentView);
            holder.listView.setRecyclerListener(holder.commentView);
            holder.listView.setAdapter(holder.commentView);
        }
    }

    @Override
    public void onBackClicked() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30785, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30785, new Class[0], Void.TYPE);
        } else {
            // The flag records that the back came from the title bar; then the normal back
            // handling runs.
            this.backClicked = true;
            onBackPressed();
        }
    }

    @Override
    public void onMoreTitleClicked() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30786, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30786, new Class[0], Void.TYPE);
        } else {
            EventLogger.onEvent(getContext(), "answer_detail", "more_clicked");
            sendDetailEvent("preferences");
            showMoreMenu();
        }
    }

    @Override
    public void onCommentClicked() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30787, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30787, new Class[0], Void.TYPE);
        } else {
            // The flag records the tap; the comment-reached check then runs through
            // resetAnswerState.
            this.commentClicked = true;
            resetAnswerState();
        }
    }

    @Override
    public void onCommentCountClicked() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30788, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30788, new Class[0], Void.TYPE);
        } else {
            updateCommentsVisibility();
        }
    }

    @Override
    public void shareFromJsTypeTwo(String position, JSONObject extra) {
        if (PatchProxy.isSupport(new Object[]{position, extra}, this, changeQuickRedirect, false, 30789,
                new Class[]{String.class, JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{position, extra}, this, changeQuickRedirect, false, 30789,
                    new Class[]{String.class, JSONObject.class}, Void.TYPE);
        } else {
            // Share requests from the page set the position and extra first; the three methods
            // send share types 2, 3 and 1.
            this.detailObserver.setPosition(position);
            this.detailObserver.shareWithExtra(extra);
            this.detailObserver.shareByType(2, this.article);
        }
    }

    @Override
    public void shareFromJsTypeThree(String position, JSONObject extra) {
        if (PatchProxy.isSupport(new Object[]{position, extra}, this, changeQuickRedirect, false, 30790,
                new Class[]{String.class, JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{position, extra}, this, changeQuickRedirect, false, 30790,
                    new Class[]{String.class, JSONObject.class}, Void.TYPE);
        } else {
            this.detailObserver.setPosition(position);
            this.detailObserver.shareWithExtra(extra);
            this.detailObserver.shareByType(3, this.article);
        }
    }

    @Override
    public void shareFromJsTypeOne(String position, JSONObject extra) {
        if (PatchProxy.isSupport(new Object[]{position, extra}, this, changeQuickRedirect, false, 30791,
                new Class[]{String.class, JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{position, extra}, this, changeQuickRedirect, false, 30791,
                    new Class[]{String.class, JSONObject.class}, Void.TYPE);
        } else {
            this.detailObserver.setPosition(position);
            this.detailObserver.shareWithExtra(extra);
            this.detailObserver.shareByType(1, this.article);
        }
    }

    @Override
    public void onShareItemClicked(int shareIndex) {
        if (PatchProxy.isSupport(new Object[]{new Integer(shareIndex)}, this, changeQuickRedirect, false, 30792, new Class[]{Integer.TYPE},
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(shareIndex)}, this, changeQuickRedirect, false, 30792, new Class[]{Integer.TYPE},
                    Void.TYPE);
        } else if (shareIndex >= 0) {
            // Negative indexes are ignored; others share with the bottom-bar-out position.
            this.detailObserver.setPosition("detail_bottom_bar_out");
            this.detailObserver.shareByType(shareIndex, this.article);
        }
    }

    @Override
    public void onWriteCommentClicked(boolean showEmoji) {
        if (PatchProxy.isSupport(new Object[]{new Byte(showEmoji ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 30793,
                new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(showEmoji ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 30793,
                    new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            sendDetailEvent("write_button");
            openCommentEditor(showEmoji);
        }
    }

    @Override
    public void onRefreshAnswerClicked() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30794, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30794, new Class[0], Void.TYPE);
        } else {
            this.refreshAnswerRequested = true;
            refreshAnswerList();
        }
    }

    @Override
    public void onFavoriteClicked() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30795, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30795, new Class[0], Void.TYPE);
        } else {
            Article currentArticle = this.article;
            if (currentArticle != null) {
                // The event name comes from the state before the toggle: unfavorite_button when
                // the answer is already favorited.
                sendItemEvent(currentArticle.mUserRepin ? "unfavorite_button" : "favorite_button", currentArticle);
                toggleFavorite();
            }
            // After favoriting, logged-out users may get the favorite login prompt.
            if (this.settings.shouldShowFavorLoginTip() && currentArticle != null && currentArticle.mUserRepin) {
                showLoginPrompt(this.appContext, 2);
            }
        }
    }

    @Override
    public void onShareClicked() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30796, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30796, new Class[0], Void.TYPE);
        } else if (this.settings.getAbSettings().isQQTopShare()) {
            showShareDialog(true);
        } else {
            showShareDialog(false);
        }
    }

    @Override
    public void onComplete(String from, com.ss.android.action.comment.model.CommentItem comment) {
        if (PatchProxy.isSupport(new Object[]{from, comment}, this, changeQuickRedirect, false, 30797,
                new Class[]{String.class, CommentItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{from, comment}, this, changeQuickRedirect, false, 30797,
                    new Class[]{String.class, CommentItem.class}, Void.TYPE);
        } else if (!isActivityGone()) {
            DetailViewHolder holder = this.answerHolder;
            if (holder != null) {
                Article currentArticle = this.article;
                if (currentArticle != null && comment != null) {
                    boolean sameItem;
                    // A posted comment belongs here when its group and item ids match, or when its
                    // item key equals the answer's; empty text is ignored.
                    if (currentArticle.mGroupId == comment.groupId && currentArticle.mItemId == comment.itemId) {
                        sameItem = true;
                    } else {
                        sameItem = false;
                    }
                    if ((sameItem || currentArticle.getItemKey().equals(new ItemKey(comment.groupId, comment.itemId, comment.aggrType).getItemKey())) && !StringUtils.isEmpty(comment.text)) {
                        ArticleReadTracker tabGroup = getOrCreatePresenter(this.groupId, this.answerHolder);
                        // The new comment goes to the top of both comment tabs
                        ReadStateSlot currentSlot = tabGroup.slots[tabGroup.count];
                        // The comment is added at the top of both tabs. Each tab's known total (an
                        // index of 0 or more) goes up by one, for example 5 becomes 6, while -1
                        // stays unknown.
                        currentSlot.items.add(0, CommentItem.fromComment(comment));
                        if (currentSlot.index >= 0) {
                            currentSlot.index++;
                        }
                        ReadStateSlot otherSlot = tabGroup.slots[tabGroup.count == 0 ? 1 : 0];
                        otherSlot.items.add(0, CommentItem.fromComment(comment));
                        if (otherSlot.index >= 0) {
                            otherSlot.index++;
                        }
                        currentArticle.mCommentCount++;
                        // The list is redrawn only when the holder shows this tracker.
                        if (holder.presenter == tabGroup) {
                            holder.listener.hide();
                            holder.commentView.setCommentList(currentSlot.items);
                            holder.commentView.notifyDataSetChanged();
                            bindArticle(currentArticle);
                        }
                        scrollToCommentPosition(true, 2, true);
                        // A waiting page callback is told the new comment's id.
                        if (this.jsCommentCallbackId > 0 && this.answerAdapter != null) {
                            this.answerAdapter.onCommentPosted(this.jsCommentCallbackId, comment.id);
                        }
                    }
                }
            }
        }
    }
    /**
     * Web bridge created once in setupDetailViews. It handles bridge URIs, page errors and
     * lifecycle calls.
     */
    DetailWebBridge answerAdapter;
    long extraStamp;

    boolean isLoadingMore;

    /**
     * Footer state for the current tab. When the tab is done, the footer hides and commenting is
     * enabled unless the slot or the answer bans it. Otherwise load-more shows when more exist and
     * commenting is disabled. An in-flight request shows loading on top of either.
     */
    void updateCommentView(DetailViewHolder holder, ArticleReadTracker presenter) {
        if (PatchProxy.isSupport(new Object[]{holder, presenter}, this, patchRedirect, false, 30798, new Class[]{DetailViewHolder.class, ArticleReadTracker.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder, presenter}, this, patchRedirect, false, 30798, new Class[]{DetailViewHolder.class, ArticleReadTracker.class}, Void.TYPE);
            return;
        }
        if (holder == null || presenter == null) {
            return;
        }
        if (presenter.slots[presenter.count].isDone()) {
            holder.listener.hide();
            boolean close = presenter.slots[presenter.count].banComment;
            if ((!close) && article != null) {
                close = article.mBanComment;
            }
            holder.adapter.setCommentEnabled(!close);
        } else {
            holder.listener.showText(R.string.ss_load_more_comment);
            if (presenter.slots[presenter.count].enabled) {
                holder.listener.showMore();
            } else {
                holder.listener.hide();
            }
            holder.adapter.setCommentEnabled(false);
        }
        if (presenter.flags[presenter.count]) {
            holder.listener.showLoading();
        }
        holder.commentView.setCommentList(presenter.slots[presenter.count].items);
        holder.commentView.notifyDataSetChanged();
    }

    /**
     * type is the comment tab index. A tab's first page goes through answerDataManager; later
     * pages go through a CommentFetchTask on the handler, starting at the tab's position.
     * finish_comment and enter_comment are each sent once per holder.
     */
    private void loadMoreComments(int type) {
        if (PatchProxy.isSupport(new Object[]{new Integer(type)}, this, patchRedirect, false, 30799, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(type)}, this, patchRedirect, false, 30799, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        DetailViewHolder holder = answerHolder;
        if (holder == null) {
            return;
        }
        Article article = this.article;
        if (article == null) {
            holder.listener.hide();
            return;
        }
        // The old pendingReload value decides below whether to refresh; the flag itself is set for
        // later calls.
        boolean needRefresh = holder.pendingReload;
        holder.pendingReload = true;
        ArticleReadTracker presenter = getOrCreatePresenter(article.mGroupId, holder);
        // Nothing starts while the current tab has a request in flight.
        if (presenter.flags[presenter.count]) {
            return;
        }
        ReadStateSlot slot = presenter.slots[type];
        if (!slot.isMerged()) {
            if (NetworkUtils2.isNetworkAvailable(appContext)) {
                CommentQuery query = new CommentQuery(presenter.slots[type].nextIndex(),
                        article, type, 0, 20, 0);
                answerDataManager.submit(query.cacheKey(), query);
                presenter.flags[presenter.count] = true;
                holder.listener.showLoading();
                int other = type == 1 ? 0 : 1;
                loadCommentsPage(other, 0);
            } else {
                showNoNetworkView();
            }
        } else if (article.mGroupId != presenter.key) {
            holder.listener.hide();
        } else if (needRefresh || !holder.commentView.hasData()) {
            if (slot.isDone()) {
                holder.listener.hide();
            } else if (presenter.flags[type]) {
                holder.listener.showLoading();
            } else {
                if (!NetworkUtils2.isNetworkAvailable(appContext)) {
                    showNoNetworkView();
                    return;
                }
                EventLogger2.onEvent(getContext(), "detail", "comment_loadmore");
                presenter.flags[type] = true;
                holder.listener.showLoading();
                // The next page starts at the slot's position, which onCommentQueryDone advances
                // by each page's count.
                int cursor = slot.position;
                CommentQuery query = new CommentQuery(presenter.slots[type].nextIndex(),
                        article, type, cursor, 20, 0);
                new CommentFetchTask(appContext, handler, query).start();
                if (!holder.isCommentFinished) {
                    holder.isCommentFinished = true;
                    sendArticleEvent("finish_comment", article, adId);
                }
            }
        } else {
            updateCommentView(holder, presenter);
            if (!holder.isScrolling) {
                holder.isScrolling = true;
                sendArticleEvent("enter_comment", article, adId);
            }
        }
    }

    /**
     * Impression checks for the concern words, likes, ads and related links, then the header's own
     * impressions.
     */
    void refreshDetailViews(DetailViewHolder holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, this, patchRedirect, false, 30800, new Class[]{DetailViewHolder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, patchRedirect, false, 30800, new Class[]{DetailViewHolder.class}, Void.TYPE);
            return;
        }
        if (holder == null || holder.adapter == null) {
            return;
        }
        reportConcernWords(holder);
        reportLikeAndRewards(holder);
        reportVisibleItems(holder);
        reportRelatedArticles(holder);
        if (holder.adapter != null) {
            holder.adapter.updateImpressions(locationOnScreen);
        }
        updateCommentStatus(holder);
    }

    void updateCommentStatus(DetailViewHolder holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, this, patchRedirect, false, 30801, new Class[]{DetailViewHolder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, patchRedirect, false, 30801, new Class[]{DetailViewHolder.class}, Void.TYPE);
            return;
        }
        if ((holder != null) && (holder.listView != null) && (holder.commentView != null)) {
            boolean hadScrolled = holder.scrollView.hasScrolled();
            if (!hadScrolled) {
                return;
            }
        }
    }

    /**
     * Looks in the cache first. Otherwise the holder's tracker is reused when its key matches,
     * else a new one is made; either way it is cached and attached to the holder. Example: a
     * holder showing group 1, asked for group 2 with no cache entry, gets a new tracker for 2.
     */
    private ArticleReadTracker getOrCreatePresenter(long key, DetailViewHolder holder) {
        if (PatchProxy.isSupport(new Object[]{new Long(key), holder}, this, patchRedirect, false, 30802, new Class[]{Long.TYPE, DetailViewHolder.class}, ArticleReadTracker.class)) {
            return (ArticleReadTracker) PatchProxy.accessDispatch(new Object[]{new Long(key), holder}, this, patchRedirect, false, 30802, new Class[]{Long.TYPE, DetailViewHolder.class}, ArticleReadTracker.class);
        }

        ArticleReadTracker presenter = presenterCache.get(key);
        if (presenter == null) {
            presenter = holder.presenter;
            if (presenter == null || key != presenter.key) {
                presenter = new ArticleReadTracker(key);
            }
            presenterCache.put(key, presenter);
        }
        if (holder.presenter != presenter) {
            holder.presenter = presenter;
        }
        return presenter;
    }

    void loadCommentsIfNeeded(Article article, DetailViewHolder holder) {
        if (PatchProxy.isSupport(new Object[]{article, holder}, this, patchRedirect, false, 30803, new Class[]{Article.class, DetailViewHolder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{article, holder}, this, patchRedirect, false, 30803, new Class[]{Article.class, DetailViewHolder.class}, Void.TYPE);
            return;
        }
        // Modes 1 and 2 load no comments.
        if (article == null || isSpecialCategory()) {
            return;
        }

        ArticleReadTracker presenter = getOrCreatePresenter(article.mGroupId, holder);

        // Loads when tab 0 was stamped more than ten minutes ago. A tracker never loaded has
        // timestamp 0, so it always loads.
        if (System.currentTimeMillis() - presenter.slots[0].timestamp
                > 10 * 60 * 1000L) {
            long itemID = 0;
            // The comment to open is requested first only once, and only for the answer opened for
            // its comments.
            if (article.mGroupId > 0 && article.mGroupId == answerId && !isLoadingMore) {
                itemID = commentItemId;
                isLoadingMore = true;
            }
            CommentQuery query = new CommentQuery(presenter.slots[0].nextIndex(),
                    article, 0, 0, 20, itemID);
            answerDataManager.submit(query.cacheKey(), query);

            // Tab 0 is marked in flight, and tab 1 is prefetched with the same comment id.
            presenter.flags[0] = true;
            loadCommentsPage(1, itemID);

            if (holder != null) {
                if (NetworkUtils2.isNetworkAvailable(appContext) && holder.commentView.getCount() == 0) {
                    holder.listener.showLoading();
                }
            }
        }
    }

    private void loadCommentsPage(int pageType, long commentItemId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(pageType), new Long(commentItemId)}, this, patchRedirect, false, 30804, new Class[]{Integer.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(pageType), new Long(commentItemId)}, this, patchRedirect, false, 30804, new Class[]{Integer.TYPE, Long.TYPE}, Void.TYPE);
            return;
        }
        // Prefetching happens only when settings allow it, and only for a tab with no merged data
        // yet.
        if ((answerHolder == null) || (answerHolder.presenter == null) || !settings.hasExtraCount()) {
            return;
        }

        ReadStateSlot slot = answerHolder.presenter.slots[pageType];
        if (!slot.isMerged()) {
            CommentQuery query = new CommentQuery(slot.nextIndex(), article, pageType,
                    0, 20, commentItemId);
            answerDataManager.submit(query.cacheKey(), query);
            answerHolder.presenter.flags[pageType] = true;
        }
    }
    public void hideNoDataView() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 30805, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 30805, new Class[0], Void.TYPE);
            return;
        }

        if (noDataView != null) {
            noDataView.setVisibility(View.GONE);
        }
    }

    /**
     * Shown only when the footer container exists and the network really is down. The view is
     * created once and refreshed on later calls.
     */
    public void showNoNetworkView() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 30806, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 30806, new Class[0], Void.TYPE);
            return;
        }
        if ((answerHolder == null) ||
                (answerHolder.listener == null) ||
                (answerHolder.listener.getContainer() == null)) {
            return;
        }
        if (NetworkUtils2.isNetworkAvailable(getContext())) {
            return;
        }
        if (noDataView == null) {
            noDataView = NoDataViewFactory.create(getContext(),
                    answerHolder.listener.getContainer(),
                    NoDataViewFactory.NoDataImage.ofTypeWithRes(NoDataViewFactory.ImgType.NOT_NETWORK, 0),
                    NoDataViewFactory.NoDataText.ofTitle(getString(R.string.not_network_tip)),
                    NoDataViewFactory.NoDataButton.ofConfig(new NoDataViewFactory.ButtonConfig(getString(R.string.label_retry), new RetryClickListener(this)))
            );
        }
        noDataView.refresh();
        noDataView.setVisibility(View.VISIBLE);
        answerHolder.listener.onNoNetwork();
    }

    /**
     * Handles the page's custom-scheme calls by host: image preview, image events, user and media
     * pages, keyword search, opening the source URL, impressions and transcode errors. Other hosts
     * go to the web bridge when it accepts the URI.
     */
    void handleWebUrl(WebView webView, String url) {
        if (PatchProxy.isSupport(new Object[]{webView, url}, this, patchRedirect, false, 30807, new Class[]{WebView.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{webView, url}, this, patchRedirect, false, 30807, new Class[]{WebView.class, String.class}, Void.TYPE);
            return;
        }
        Uri uri = null;
        try {
            uri = Uri.parse(url);
        } catch (Exception e) {
        }
        if (uri != null) {
            String host = uri.getHost();
            Article article = this.article;
            long adId = this.adId;
            if ("domReady".equals(host) && commentListener != null) {
                commentListener.onDomReady(webView);
            } else if ("large_image".equals(host)) {
                String imgUrl = uri.getQueryParameter("url");
                String indexsString = uri.getQueryParameter("index");
                int showIndex = 0;
                try {
                    // A missing or invalid index opens the preview at 0.
                    showIndex = Integer.parseInt(indexsString);
                } catch (NumberFormatException e) {
                }
                openImagePreview(imgUrl, showIndex);
            } else if ("origin_image".equals(host)) {
                sendDetailEvent("enlarger_image");
            } else if ("show_image".equals(host)) {
                sendDetailEvent("show_one_image");
            } else if ("contentchanged".equals(host)) {
                int height = webView.getHeight();
                int contentHeight = webView.getContentHeight();
                if (Logger.isDebug()) {
                    Logger.debug(TAG, "content changed " + url + " " + height + " " + contentHeight);
                }
            } else if ("toggle_image".equals(host)) {
                // Mode 0 becomes 1 silently, mode 1 becomes 2 and shows the large-image dialog,
                // and higher modes stay as they are.
                int mode = settings.getLargeImageClickMode();
                if (mode == 1) {
                    settings.setLargeImageClickMode(mode + 1);
                    AlertDialog.AlertDialogBuilder builder = ThemeDialogs.createAlertDialog(getDetailActivity());
                    builder.setTitle(R.string.ss_hint);
                    builder.setMessage(R.string.detail_show_large_image_dlg);
                    builder.setPositiveButton(getString(R.string.ss_confirm), new LargeImageDialogListener(AnswerDetailFragment.this));
                    builder.setNegativeButton(getDetailActivity().getString(R.string.ss_cancel), null);
                    builder.show();
                } else if (mode < 1) {
                    settings.setLargeImageClickMode(mode + 1);
                }
                sendDetailEvent("show_image");
            } else if ("finish_content".equals(host)) {
                sendDetailEvent("finish_content");
                if (article != null) {
                    sendArticleEvent("finish_content", article, adId);
                }
            } else if ("finish_comment".equals(host)) {
                if (article != null) {
                    sendArticleEvent("finish_comment", article, adId);
                }
            } else if ("read_content".equals(host)) {
                if (article != null) {
                    sendArticleEvent("read_content", article, adId);
                }
            } else if ("user_profile".equals(host)) {
                try {
                    // Only positive user ids open a profile; the action only selects which event
                    // is logged first. Parse errors are logged.
                    long uid = Long.parseLong(uri.getQueryParameter("user_id"));
                    if (uid > 0) {
                        String action = uri.getQueryParameter("action");
                        if ("digg".equals(action)) {
                            sendDetailEvent("click_digg_users");
                        } else if ("bury".equals(action)) {
                            sendDetailEvent("click_bury_users");
                        } else if ("repin".equals(action)) {
                            sendDetailEvent("click_favorite_users");
                        }
                        NewAnswerDetailActivity activity = getDetailActivity();
                        settings.openProfile(activity, uid, "", "", "com", true);
                    }
                } catch (Exception e) {
                    Logger.warn(TAG, "url user_profile exception: " + url + " " + e);
                }
            } else if ("click_source".equals(host)) {
                sendDetailEvent("click_source");
            } else if ("keywords".equals(host)) {
// 关键词搜索
                try {
                    String btnDatas = uri.getQueryParameter("keyword");
                    String index = uri.getQueryParameter("index");
                    if (!StringUtils.isEmpty(btnDatas)) {
                        sendDetailEvent("click_keyword_" + index);
                        NewAnswerDetailActivity activity = getDetailActivity();
                        Intent intent = new Intent();
                        // Search opens by class name with the keyword and the answer's ids, which
                        // are 0 when there is no answer.
                        intent.setClassName(activity, "com.ss.android.article.base.feature.search.SearchActivity");
                        intent.putExtra("keyword", btnDatas);
                        intent.putExtra("from", "content");
                        FeedItem item = getArticle();
                        long groupId = 0;
                        long itemId = 0;
                        int aggrType = 0;
                        if (item != null) {
                            groupId = item.mGroupId;
                            itemId = item.mItemId;
                            aggrType = item.mAggrType;
                        }
                        intent.putExtra("group_id", groupId);
                        intent.putExtra("item_id", itemId);
                        intent.putExtra("aggr_type", aggrType);
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    Logger.warn(TAG, "url search excepton: " + url + " " + e);
                }
            } else if ("media_account".equals(host)) {
                try {
                    Long mediaId = Long.parseLong(uri.getQueryParameter("media_id"));
                    sendDetailEvent("click_pgc_profile");
                    String loc = uri.getQueryParameter("loc");
                    int locType = 0;
                    if (!StringUtils.isEmpty(loc)) {
                        locType = Integer.parseInt(loc);
                    }
                    // A loc above 0 means the bottom author block, otherwise the top one. The
                    // profile opens only when settings enable it.
                    String enterFrom = locType > 0 ? "article_bottom_author" : "article_top_author";
                    if (AppData.getInstance4().getAppSettings().isEnableProfile()) {
                        DetailNavigator.getInstance().openArticle(appContext, mediaId.longValue(), enterFrom);
                    }
                } catch (Exception e) {
                    Logger.warn(TAG, "url pgc's media_account excepton: " + url + " " + e);
                }
            } else if ("open_origin_url".equals(host)) {
                try {
                    String originUrl = uri.getQueryParameter("url");
                    if (AppUtils.isHttpUrl(originUrl)) {
                        openUrl(webView, originUrl, true);
                    }
                } catch (Exception e) {
                    Logger.warn(TAG, "open_origin_url exception: " + url + " " + e);
                }
            } else if ("article_impression".equals(host)) {
                // map inter article id
                try {
                    long internalId = ParseUtils.parseLong(uri.getQueryParameter("groupid"), 0L);
                    long itemId = ParseUtils.parseLong(uri.getQueryParameter("item_id"), 0L);
                    int aggrType = ParseUtils.parseInt(uri.getQueryParameter("aggr_type"), 0);
                    // The inner article is mapped to the current answer only when both ids are
                    // positive.
                    if (article != null && article.mGroupId > 0 && internalId > 0) {
                        settings.onArticleImpression(article.mGroupId, internalId, itemId, aggrType);
                    }
                } catch (Exception e) {
                }
            } else if ("transcode_error".equals(host)) {
                DetailViewHolder holder = answerHolder;
                if (holder != null && article != null && !article.pendingDetail) {
                    // For URL articles, a failed transcode shows a toast and clears the transform
                    // tags.
                    if (article.isUrlArticle()) {
                        mTransformState = 0;
                        showFeedbackTip(R.drawable.close_popup_textpage, R.string.detail_transform_failed);
                        holder.webView.setTag(R.id.webview_transform_key, null);
                        holder.webView.setTag(R.id.webview_client_transform_key, null);
                        holder.webView.setTag(R.id.webview_support_js, null);
                    }
                }
            } else if (answerAdapter != null && answerAdapter.canHandleUri(uri)) {
                try {
                    answerAdapter.handleUri(uri);
                } catch (Exception e) {
                    Logger.warn(TAG, "TTAndroidObj handleUri exception: " + e);
                }
            }
        }
    }
    ArticleExtraInfo hostInfo;

    /**
     * With followSrc, the URL is first offered to the interceptor of each configured category; the
     * first that opens it logs its event. Otherwise the URL opens in the browser, with the current
     * page as referer when that page is http.
     */
    void openUrl(WebView view, String url, boolean followSrc) {
        if (PatchProxy.isSupport(new Object[]{view, url, new Byte(followSrc ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 30808, new Class[]{WebView.class, String.class, boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view, url, new Byte(followSrc ? (byte) 1 : (byte) 0)}, this,
                    changeQuickRedirect, false, 30808, new Class[]{WebView.class, String.class, boolean.class}, void.class);
            return;
        }
        try {
            if (Logger.debug()) {
                Logger.v(TAG, view.getUrl() + " " + url);
            }
            boolean asyncIntercept = false;
            int[] categoryIds = this.settings.getCategoryIds();
            if (followSrc && categoryIds != null && categoryIds.length > 0) {
                for (int ci : categoryIds) {
                    UrlInterceptor intercept = UrlInterceptors.get(ci);
                    if (intercept != null && intercept.tryOpen(this.appContext, url)) {
                        sendDetailEvent(intercept.getEventName());
                        asyncIntercept = true;
                        break;
                    }
                }
            }
            if (!asyncIntercept) {
                String host = null;
                if (followSrc) {
                    sendDetailEvent("open_src_url");
                } else {
                    sendDetailEvent("open_url");
                }
                String rawUrl = view.getUrl();
                if (AppUtils.isHttpUrl(rawUrl)) {
                    host = rawUrl;
                }
                BrowserOpener.open(getDetailActivity(), url, true, host);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returning true keeps the web view from loading the URL. Empty or unparsable URLs are
     * swallowed, as is everything while the activity is finishing. The custom scheme goes to
     * handleWebUrl; http pages load in place; about pages load; other schemes open outside after
     * sslocal and localsdk are rewritten and the jump check passes.
     */
    @Override
    public boolean shouldOverrideUrl(WebView view, String url) {
        if (PatchProxy.isSupport(new Object[]{view, url}, this, changeQuickRedirect, false, 30809,
                new Class[]{WebView.class, String.class}, boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{view, url}, this, changeQuickRedirect, false, 30809,
                    new Class[]{WebView.class, String.class}, boolean.class);
        }
        if (StringUtils.isEmpty(url) || isActivityGone()) {
            return true;
        }
        if (Logger.debug()) {
            Logger.d(TAG, "check url: " + System.currentTimeMillis() + " " + url);
        }
        String scheme = null;
        Uri uri = null;
        try {
            uri = Uri.parse(url);
            scheme = uri.getScheme();
        } catch (Exception e) {
        }
        if (uri == null || scheme == null) {
            return true;
        }
        if (scheme.equals("bytedance")) {
            handleWebUrl(view, url);
            return true;
        } else if (AppUtils.isHttpUrl(url)) {
            // Moving to an http page clears the transform tags, closes the old page's stats and
            // starts the new page's stats.
            view.setTag(R.id.webview_client_transform_key, null);
            view.setTag(R.id.webview_transform_key, null);
            view.setTag(R.id.webview_support_js, null);
            updatePageStat();
            recordPageUrl(url);
            if (this.answerHolder == null) {
                return false;
            }
            this.answerHolder.timer.onOverrideUrl(view, url);
            return false;
        } else if (scheme.equals("about") || "about:blank".equals(url)) {
            view.setTag(R.id.webview_transform_key, null);
            return false;
        } else {
            try {
                if (scheme.equals("sslocal") || scheme.equals("localsdk")) {
                    url = AdsAppBaseActivity.replaceScheme(url);
                }
                // A blocked jump still returns true, so nothing loads.
                if (UrlChecker.shouldInterceptJump(this.adId, url)) {
                    return true;
                }
                UrlOpener.open(getContext(), url);
                return true;
            } catch (Exception e2) {
                return true;
            }
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (PatchProxy.isSupport(new Object[]{view, new Integer(errorCode), description, failingUrl}, this,
                changeQuickRedirect, false, 30810, new Class[]{WebView.class, int.class, String.class, String.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{view, new Integer(errorCode), description, failingUrl}, this,
                    changeQuickRedirect, false, 30810, new Class[]{WebView.class, int.class, String.class, String.class},
                    void.class);
            return;
        }
        if (Logger.debug()) {
            Logger.d(TAG, "onReceivedError " + errorCode + " " + description);
        }
        // Errors go to the holder's timer while the activity is alive.
        if (!isActivityGone() && this.answerHolder != null) {
            this.answerHolder.timer.onReceivedError(view, errorCode, failingUrl);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url) {
        if (PatchProxy.isSupport(new Object[]{view, url}, this, changeQuickRedirect, false, 30811,
                new Class[]{WebView.class, String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view, url}, this, changeQuickRedirect, false, 30811,
                    new Class[]{WebView.class, String.class}, void.class);
            return;
        }
        if (Logger.debug()) {
            Logger.d(TAG, "onPageStarted " + url + " " + view.getOriginalUrl());
        }
        if (this.answerHolder != null) {
            // Every new page clears hasHeader until a resource or finish event sets it again.
            this.answerHolder.hasHeader = false;
        }
        if (this.answerHolder != null && this.article != null) {
            boolean isClientTransform = false;
            // The timer gets the inverse of needsClientTransform. It is given the template URL
            // itself as the page source, or the article URL for other pages.
            if (!this.answerHolder.needsClientTransform()) {
                isClientTransform = true;
            }
            if (url.startsWith("file:///android_asset/article/")) {
                this.answerHolder.timer.onPageStarted(view, url, isClientTransform, url);
                return;
            }
            this.answerHolder.timer.onPageStarted(view, url, isClientTransform, this.article.articleUrl);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (PatchProxy.isSupport(new Object[]{view, url}, this, changeQuickRedirect, false, 30812,
                new Class[]{WebView.class, String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view, url}, this, changeQuickRedirect, false, 30812,
                    new Class[]{WebView.class, String.class}, void.class);
            return;
        }
        // Set before the early returns, so even a page finishing after the activity closes counts
        // as loaded.
        this.loaded = true;
        if (isActivityGone()) {
            return;
        }
        if (Logger.debug()) {
            Logger.d(TAG, "onPageFinished " + url);
        }
        if (url == null || url.equals("about:blank") || this.answerHolder == null || this.article == null) {
            return;
        }
        boolean isAssetPage = false;
        boolean useArticleInfo = true;
        // The template page and http pages set hasHeader; only the template page also uses the
        // article info.
        if (url.startsWith("file:///android_asset/article/")) {
            this.answerHolder.hasHeader = true;
            isAssetPage = true;
        } else {
            if (AppUtils.isHttpUrl(url)) {
                this.answerHolder.hasHeader = true;
            }
            useArticleInfo = false;
        }
        // Ad pages run the ad script built from settings when one is produced.
        if (this.adId > 0L && view != null && this.settings != null) {
            String script = WebViewTweaker.buildAdJs(this.settings.getAdJsConfig(), this.adId);
            if (!StringUtils.isEmpty(script)) {
                view.loadUrl(script);
            }
        }
        WebViewTweaker.injectPageJs(view, this.settings.getPageJsConfig(), this.article.isUrlArticle());
        this.answerHolder.timer.onPageFinished(view, url);
        if (isAssetPage || useArticleInfo) {
            // Info younger than ten minutes is injected at once; older or missing info is fetched,
            // and onArticleInfoLoaded injects it.
            ArticleInfo info = this.articleInfoCache.get(this.article.mGroupId);
            long currentTimeMillis = System.currentTimeMillis();
            // cached article info is reused for up to ten minutes
            if (info != null && currentTimeMillis - info.updateTime < 600000L) {
                embedArticleScripts(this.answerHolder, info, isAssetPage);
            } else {
                tryLoadArticleInfo(this.article);
            }
        }
        // A delayed action task runs after 1000 ms when the page's stay tracker has no actions
        // yet.
        if (!StringUtils.isEmpty(acquireStayTracker(url)) && this.pageExtras != null
                && this.pageExtras.getActions().isEmpty()) {
            this.handler.postDelayed(new DelayedActionTask(this), 1000L);
        }
    }

    @Override
    public void onPageFinishedWithFlags(WebView view, String url, boolean isMainFrame, boolean isForced) {
        if (PatchProxy.isSupport(new Object[]{view, url, new Byte(isMainFrame ? (byte) 1 : (byte) 0),
                new Byte(isForced ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 30813,
                new Class[]{WebView.class, String.class, boolean.class, boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view, url, new Byte(isMainFrame ? (byte) 1 : (byte) 0),
                    new Byte(isForced ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 30813,
                    new Class[]{WebView.class, String.class, boolean.class, boolean.class}, void.class);
            return;
        }
        // Only ad pages forward these finishes to the timer.
        if (!isActivityGone() && view != null && this.answerHolder != null && this.article != null && this.adId > 0) {
            this.answerHolder.timer.onPageFinished(view, url);
        }
    }

    @Override
    public ArticleExtraInfo getShareData(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, 30814, new Class[]{String.class},
                ArticleExtraInfo.class)) {
            return (ArticleExtraInfo) PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false,
                    30814, new Class[]{String.class}, ArticleExtraInfo.class);
        }
        // Share data is returned only for URLs in hostInfo's domain.
        if (url != null && this.hostInfo != null && this.hostInfo.domain != null) {
            if (UrlOpener.matchesDomain(url, this.hostInfo.domain)) {
                return this.hostInfo;
            }
        }
        return null;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        return false;
    }

    void showProgress(int progress) {
        if (PatchProxy.isSupport(new Object[]{new Integer(progress)}, this, changeQuickRedirect, false, 30815,
                new Class[]{int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(progress)}, this, changeQuickRedirect, false, 30815,
                    new Class[]{int.class}, void.class);
            return;
        }
        this.progressBar.setProgress(progress);
        // A queued message 14, which would reload the detail, is dropped while progress is shown.
        this.handler.removeMessages(14);
        try {
            // The bar fades in only when it is hidden; animation errors are ignored.
            if (this.progressBar.getVisibility() != View.VISIBLE) {
                Animation fadeIn = AnimationUtils.loadAnimation(this.appContext, android.R.anim.fade_in);
                if (fadeIn != null) {
                    this.progressBar.startAnimation(fadeIn);
                    this.progressBar.setVisibility(View.VISIBLE);
                }
            }
        } catch (Throwable th) {
        }
    }

    void hideProgress() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30816, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30816, new Class[0], void.class);
            return;
        }
        if (!isActivityGone()) {
            try {
                Animation fadeOut = AnimationUtils.loadAnimation(this.appContext, android.R.anim.fade_out);
                if (this.progressBar.getVisibility() == View.VISIBLE) {
                    this.progressBar.startAnimation(fadeOut);
                    this.progressBar.setVisibility(View.GONE);
                }
            } catch (Throwable th) {
            }
        }
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        if (PatchProxy.isSupport(new Object[]{view, new Integer(progress)}, this, changeQuickRedirect, false, 30817,
                new Class[]{WebView.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view, new Integer(progress)}, this, changeQuickRedirect, false, 30817,
                    new Class[]{WebView.class, int.class}, void.class);
            return;
        }
        if (!isActivityGone() && this.answerHolder != null && this.answerHolder.webView == view) {
            // Events from other web views are ignored; 100 or more hides the bar.
            if (progress >= 100) {
                hideProgress();
            } else {
                showProgress(progress);
            }
        }
    }

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        if (PatchProxy.isSupport(new Object[]{view, callback}, this, changeQuickRedirect, false, 30818,
                new Class[]{View.class, WebChromeClient.CustomViewCallback.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view, callback}, this, changeQuickRedirect, false, 30818,
                    new Class[]{View.class, WebChromeClient.CustomViewCallback.class}, void.class);
            return;
        }
        if (this.customViewEnabled) {
            try {
                // Only one custom view at a time: a second request is closed at once through its
                // own callback.
                if (this.customView != null) {
                    callback.onCustomViewHidden();
                    return;
                }
                this.customViewCallback = callback;
                this.fullscreenVideoFrame.addView(view);
                ViewUtils.setFullscreen(getDetailActivity(), true);
                this.customView = view;
                this.fullscreenVideoFrame.setVisibility(View.VISIBLE);
                this.fullscreenVideoFrame.requestFocus();
            } catch (Throwable t) {
                Logger.e(TAG, "exception in : client_onHideCustomView : " + t.toString());
            }
        }
    }

    @Override
    public void onHideCustomView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30819, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30819, new Class[0], void.class);
            return;
        }
        // With nothing shown, the stored callback is simply dropped.
        if (this.customView == null) {
            this.customViewCallback = null;
            return;
        }
        try {
            this.fullscreenVideoFrame.setVisibility(View.GONE);
            this.fullscreenVideoFrame.removeView(this.customView);
            ViewUtils.setFullscreen(getActivity(), false);
            this.customView = null;
            this.customViewCallback.onCustomViewHidden();
        } catch (Throwable t) {
            Logger.e(TAG, "exception in : client_onHideCustomView : " + t.toString());
        }
    }

    @Override
    public ArticleJsBridge getWebErrorHandler() {
        return this.answerAdapter;
    }

    void reportVisibleItems(DetailViewHolder holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, this, changeQuickRedirect, false, 30820,
                new Class[]{DetailViewHolder.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, changeQuickRedirect, false, 30820,
                    new Class[]{DetailViewHolder.class}, void.class);
            return;
        }
        // Ad show events go out once (isWebViewReady) when the ad container's top lies within the
        // scroll view's span on screen. Example: scroll view top 200 and height 1000 give 1200; a
        // container top of 900 counts, 1300 does not.
        if (holder != null && !holder.isWebViewReady && holder.adapter != null && holder.adapter.adContainer != null && holder.adapter.adContainer.getVisibility() == View.VISIBLE && holder.adapter.article != null && holder.adapter.hasAdContent()) {
            int[] scrollPos = new int[2];
            holder.scrollView.getLocationOnScreen(scrollPos);
            int scrollMaxY = scrollPos[1] + holder.scrollView.getHeight();
            holder.adapter.adContainer.getLocationOnScreen(scrollPos);
            if (scrollPos[1] >= 0 && scrollPos[1] <= scrollMaxY) {
                sendAdShowEvent(holder.adapter.article.appInfo);
                sendAdShowEvent(holder.adapter.article.imageInfo);
                sendAdShowEvent(holder.adapter.article.phoneInfo);
                sendAdShowEvent(holder.adapter.article.mediaAdInfo);
                sendAdShowEvent(holder.adapter.article.imageRecomInfo);
                sendAdShowEvent(holder.adapter.article.formInfo);
                holder.isWebViewReady = true;
            }
        }
    }

    private void reportConcernWords(DetailViewHolder holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, this, changeQuickRedirect, false, 30821,
                new Class[]{DetailViewHolder.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, changeQuickRedirect, false, 30821,
                    new Class[]{DetailViewHolder.class}, void.class);
            return;
        }
        if (holder != null && !holder.isStatsSent && holder.adapter != null && holder.adapter.tagLayout != null && holder.adapter.article != null) {
            int[] scrollPos = new int[2];
            holder.scrollView.getLocationOnScreen(scrollPos);
            int scrollMaxY = scrollPos[1] + holder.scrollView.getHeight();
            holder.adapter.tagLayout.getLocationOnScreen(scrollPos);
            // Once per holder (isStatsSent), when the tag layout's top is on screen.
            if (scrollPos[1] >= 0 && scrollPos[1] < scrollMaxY) {
                holder.isStatsSent = true;
                sendEventWithItemId("concern_words_show");
            }
        }
    }

    final void reportLikeAndRewards(DetailViewHolder holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, this, changeQuickRedirect, false, 30822,
                new Class[]{DetailViewHolder.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, changeQuickRedirect, false, 30822,
                    new Class[]{DetailViewHolder.class}, void.class);
            return;
        }
        // Once per holder (isSourceUrlSet), when the like bar is on screen. has_rewards is 1
        // unless the reward part is hidden.
        if (holder != null && !holder.isSourceUrlSet && holder.adapter != null && holder.adapter.likeBar != null && holder.adapter.article != null) {
            int[] scrollPos = new int[2];
            holder.scrollView.getLocationOnScreen(scrollPos);
            int scrollMaxY = scrollPos[1] + holder.scrollView.getHeight();
            holder.adapter.likeBar.getLocationOnScreen(scrollPos);
            if (scrollPos[1] >= 0 && scrollPos[1] < scrollMaxY) {
                holder.isSourceUrlSet = true;
                JSONObject json = new JSONObject();
                try {
                    json.put("item_id", this.article.mItemId);
                    int i = !holder.adapter.rewardHidden ? 1 : 0;
                    json.put("has_rewards", i);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                sendEvent("like_and_rewards_show", json);
            }
        }
    }

    String extraString;
    SwipeOverlayFrameLayout swipeOverlayLayout;
    boolean detailReady;
    protected boolean mShowing;
    protected String mCategory;
    protected String mTitle;
    private final Map<String, DetailHolder> cachedEntries = new HashMap<>();
    View.OnClickListener avatarClickListener;

    final void reportRelatedArticles(DetailViewHolder detailViewHolder) {
        if (PatchProxy.isSupport(new Object[]{detailViewHolder}, this, patchRedirect, false, 30823,
                new Class[]{DetailViewHolder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{detailViewHolder}, this, patchRedirect, false, 30823,
                    new Class[]{DetailViewHolder.class}, Void.TYPE);
            return;
        }
        // Once per holder, marked with isDestroyed, when the reward avatar is on screen. The
        // related block is logged first, then one show event for each forum or concern link.
        if (detailViewHolder != null && !detailViewHolder.isDestroyed && detailViewHolder.adapter != null
                && detailViewHolder.adapter.article != null && detailViewHolder.adapter.rewardAvatarView != null) {
            int[] location = new int[2];
            detailViewHolder.scrollView.getLocationOnScreen(location);
            int bottom = location[1] + detailViewHolder.scrollView.getHeight();
            if (detailViewHolder.adapter.rewardAvatarView != null) {
                detailViewHolder.adapter.rewardAvatarView.getLocationOnScreen(location);
                if (location[1] < 0 || location[1] >= bottom) {
                    return;
                }
                detailViewHolder.isDestroyed = true;
                EventLogger2.onEvent(this.appContext, "detail", "related_article_show", this.groupId, 0L);
                List<ArticleInfo.RelatedNews> relatedNewsList = detailViewHolder.adapter.article.relatedNews;
                if (relatedNewsList != null) {
                    try {
                        Iterator<ArticleInfo.RelatedNews> it = relatedNewsList.iterator();
                        while (it.hasNext()) {
                            ArticleInfo.RelatedNews relatedNews = it.next();
                            if (relatedNews != null && !StringUtils.isEmpty(relatedNews.openPageUrl)) {
                                Uri uri = Uri.parse(AdsAppBaseActivity.replaceScheme(relatedNews.openPageUrl));
                                String host = uri.getHost();
                                if ("forum".equals(host)) {
                                    String forumIdParam = uri.getQueryParameter("fid");
                                    // Forum links use fid, falling back to id; concern links use
                                    // cid, or -1. Any parse error ends the loop for the remaining
                                    // links.
                                    long forumId = StringUtils.isEmpty(forumIdParam) ? -1L : Long.valueOf(forumIdParam).longValue();
                                    if (forumId == -1) {
                                        forumId = Long.valueOf(uri.getQueryParameter("id")).longValue();
                                    }
                                    EventLogger2.onEvent(this.appContext, "forum_detail", "show_related", Long.valueOf(forumId).longValue(), this.groupId);
                                } else if ("concern".equals(host)) {
                                    String concernIdParam = uri.getQueryParameter("cid");
                                    EventLogger2.onEvent(this.appContext, "concern_page", "show_related",
                                            StringUtils.isEmpty(concernIdParam) ? -1L : Long.valueOf(concernIdParam).longValue(), this.groupId);
                                }
                            }
                        }
                        return;
                    } catch (Exception ignored) {
                        // malformed related links are skipped
                        return;
                    }
                }
                return;
            }
            return;
        }
    }

    /**
     * Starts stats for a newly loaded URL. The page's stay tracker is acquired, resumed and
     * cleared, and its ScrollInfo is reset or created with the next activeFlag.
     */
    private void recordPageUrl(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, patchRedirect, false, 30824, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url}, this, patchRedirect, false, 30824, new Class[]{String.class}, Void.TYPE);
            return;
        }
        String normalizedUrl = normalizeUrl(url);
        if (normalizedUrl != null) {
            stopStayTracker(acquireStayTracker(normalizedUrl));
            if (this.pageExtras != null) {
                this.pageExtras.clear();
            }
            ScrollInfo scrollInfo = this.cachedScrollInfos.get(normalizedUrl);
            if (scrollInfo != null) {
                scrollInfo.maxScrollHeight = 0;
                return;
            }
            ScrollInfo newInfo = new ScrollInfo();
            newInfo.url = normalizedUrl;
            newInfo.activeFlag = this.cachedScrollInfos.size();
            this.cachedScrollInfos.put(normalizedUrl, newInfo);
        }
    }

    /**
     * Turns a URL into its stats key: drops a tt_font fragment parameter and, for template pages,
     * the load token. Empty input gives null.
     */
    public String normalizeUrl(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, patchRedirect, false, 30825, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{url}, this, patchRedirect, false, 30825, new Class[]{String.class}, String.class);
        }
        if (StringUtils.isEmpty(url)) {
            return null;
        }
        // 35 is '#': drop the font fragment parameter
        int hashIndex = url.indexOf(35);
        if (hashIndex > 0) {
            int fontIndex = url.indexOf("tt_font=", hashIndex);
            if (fontIndex == hashIndex + 1) {
                url = url.substring(0, hashIndex);
            } else if (fontIndex > hashIndex) {
                int fontParamIndex = url.indexOf("&tt_font=", hashIndex);
                if (fontParamIndex > hashIndex) {
                    url = url.substring(0, fontParamIndex);
                }
            }
        }
        if (url.startsWith("file:///android_asset/article/")) {
            int tokenIndex = url.indexOf("&token=");
            if (tokenIndex > 0) {
                return url.substring(0, tokenIndex);
            }
        }
        return url;
    }

    /**
     * Returns the ScrollInfo of the current URL, created with the next activeFlag when missing;
     * null when there is no current URL.
     */
    final ScrollInfo getPageStat() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 30826, new Class[0], ScrollInfo.class)) {
            return (ScrollInfo) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 30826, new Class[0], ScrollInfo.class);
        }
        String currentUrl = getCurrentUrl();
        if (currentUrl == null) {
            return null;
        }
        ScrollInfo scrollInfo = this.cachedScrollInfos.get(currentUrl);
        if (scrollInfo != null) {
            return scrollInfo;
        }
        ScrollInfo newInfo = new ScrollInfo();
        newInfo.url = currentUrl;
        newInfo.activeFlag = this.cachedScrollInfos.size();
        this.cachedScrollInfos.put(currentUrl, newInfo);
        return newInfo;
    }

    private String getCurrentUrl() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 30827, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 30827, new Class[0], String.class);
        }
        // Uses the web view's original URL, normalized. No web view, an empty URL or about:blank
        // give null.
        if (this.answerHolder == null || this.answerHolder.webView == null) {
            return null;
        }
        String originalUrl = this.answerHolder.webView.getOriginalUrl();
        if (StringUtils.isEmpty(originalUrl) || originalUrl.equals("about:blank")) {
            return null;
        }
        return normalizeUrl(originalUrl);
    }

    private int computeScreenCount() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 30828, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 30828, new Class[0], Integer.TYPE)).intValue();
        }
        int viewportHeight = getSwipeOverlayHeight();
        int webContentHeight = getWebContentHeight();
        // Page height in screens, rounded up: content 2500 and viewport 1000 give 3, content 2000
        // gives 2. A zero height gives 0.
        if (viewportHeight == 0 || webContentHeight == 0) {
            return 0;
        }
        int screens = webContentHeight / viewportHeight;
        return (webContentHeight % viewportHeight != 0 ? 1 : 0) + screens;
    }

    String acquireStayTracker(String url) {
        String normalizedUrl;
        String json;
        if (PatchProxy.isSupport(new Object[]{url}, this, patchRedirect, false, 30829, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{url}, this, patchRedirect, false, 30829, new Class[]{String.class}, String.class);
        }
        // An empty URL means the current page.
        if (StringUtils.isEmpty(url)) {
            normalizedUrl = getCurrentUrl();
        } else {
            normalizedUrl = normalizeUrl(url);
        }
        if (StringUtils.isEmpty(normalizedUrl)) {
            return null;
        }
        Article currentArticle = getArticle();
        long articleGroupId = currentArticle != null ? currentArticle.mGroupId : 0L;
        // The key is the group id and the URL; the group id is 0 without an answer.
        String entryKey = String.valueOf(articleGroupId) + "_" + normalizedUrl;
        DetailHolder detailHolder = this.detailHolders.get(entryKey);
        if (detailHolder == null) {
            detailHolder = new DetailHolder();
            detailHolder.count = this.detailHolders.size();
            if (currentArticle != null) {
                JsonParamsBuilder jsonParamsBuilder = new JsonParamsBuilder();
                jsonParamsBuilder.putLong("item_id", currentArticle.mItemId);
                jsonParamsBuilder.putInt("aggr_type", currentArticle.mAggrType);
                json = jsonParamsBuilder.getJson().toString();
            } else {
                json = null;
            }
            // The ActionData id also carries the insertion count. Its JSON carries item_id and
            // aggr_type when there is an answer, and it is registered for lifecycle calls.
            ActionData actionData = new ActionData(String.valueOf(articleGroupId) + "_" + detailHolder.count + "_" + normalizedUrl, 4, json);
            detailHolder.detailInfo = actionData;
            registerLifeCycleMonitor(actionData);
            this.detailHolders.put(entryKey, detailHolder);
        }
        if (detailHolder.detailInfo != null) {
            // Monitoring restarts with the current screen count, and the tracker becomes
            // pageExtras; the key is returned.
            detailHolder.detailInfo.startMonitor(computeScreenCount(), 31);
            this.pageExtras = detailHolder.detailInfo;
            return entryKey;
        }
        return null;
    }

    void stopStayTracker(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, patchRedirect, false, 30830, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{key}, this, patchRedirect, false, 30830, new Class[]{String.class}, Void.TYPE);
            return;
        }
        // Calls onResume on the tracker of the given key. An empty key, or no trackers at all,
        // does nothing.
        if (StringUtils.isEmpty(key) || this.detailHolders.isEmpty()) {
            return;
        }
        Iterator<Map.Entry<String, DetailHolder>> it = this.detailHolders.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, DetailHolder> next = it.next();
            if (key.equals(next.getKey())) {
                DetailHolder value = next.getValue();
                if (value != null && value.count >= 0 && value.detailInfo != null) {
                    value.detailInfo.onResume();
                }
            }
        }
    }

    void flushStayTrackers() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 30831, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 30831, new Class[0], Void.TYPE);
            return;
        }
        // Run from onDestroy: every tracker with impression data saves it through
        // ImpressionHelper.
        Iterator<Map.Entry<String, DetailHolder>> it = this.detailHolders.entrySet().iterator();
        while (it.hasNext()) {
            DetailHolder value = it.next().getValue();
            if (value != null && value.count >= 0 && value.detailInfo != null && value.detailInfo.impressionData != null) {
                ImpressionHelper.getInstance().saveOldImpression(value.detailInfo.impressionData, value.detailInfo.impressionKey);
            }
        }
    }

    void updateScrollProgress(int scrollY) {
        if (PatchProxy.isSupport(new Object[]{new Integer(scrollY)}, this, patchRedirect, false, 30832, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(scrollY)}, this, patchRedirect, false, 30832, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // The visible screen index is scrollY divided by the viewport height, for example 2500 /
        // 1000 = 2. A zero viewport skips the update.
        acquireStayTracker("");
        if (this.pageExtras != null) {
            ActionData actionData = this.pageExtras;
            int viewportHeight = getSwipeOverlayHeight();
            if (viewportHeight > 0) {
                actionData.updateVisibleScreen(scrollY / viewportHeight);
            }
        }
    }

    /**
     * Closes the current page's read stats: resumes its stay tracker, then stores the screen count
     * and the largest read fraction.
     */
    private void updatePageStat() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 30833, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 30833, new Class[0], Void.TYPE);
            return;
        }
        acquireStayTracker("");
        if (this.pageExtras != null) {
            this.pageExtras.onResume();
        }
        int viewportHeight = getSwipeOverlayHeight();
        int webContentHeight = getWebContentHeight();
        ScrollInfo pageStat = getPageStat();
        if (pageStat == null) {
            return;
        }
        int maxScrollHeight = pageStat.maxScrollHeight;
        if (viewportHeight == 0 || webContentHeight == 0) {
            pageStat.screenCount = 0;
            pageStat.percentage = 0.0f;
            return;
        }
        pageStat.screenCount = (webContentHeight / viewportHeight) + (webContentHeight % viewportHeight != 0 ? 1 : 0);
        // Example: viewport 1000, maxScrollHeight 500 and content 3000 give (500 + 1000) / 3000 =
        // 0.5, kept only when larger than the stored value. A zero height resets both values to 0.
        pageStat.percentage = Math.max(pageStat.percentage, (float) (maxScrollHeight + viewportHeight) / webContentHeight);
    }

    @Override
    public void onDetailLoaded(String key, Article article, ArticleDetail articleDetail) {
        if (PatchProxy.isSupport(new Object[]{key, article, articleDetail}, this, patchRedirect, false, 30834, new Class[]{String.class, Article.class, ArticleDetail.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{key, article, articleDetail}, this, patchRedirect, false, 30834, new Class[]{String.class, Article.class, ArticleDetail.class}, Void.TYPE);
        } else {
            // Results arriving after destroy are dropped; otherwise the activity handles the
            // loaded detail.
            if (isDestroyed()) {
                return;
            }
            getDetailActivity().onDetailLoaded(key, article, articleDetail);
        }
    }

    /**
     * Content results are not used here.
     */
    @Override
    public void onContentLoaded(String key, long id, ArticleExtraInfo articleExtraInfo) {
    }

    @Override
    public void onContentLoaded(Article article, FeedItem feedItem, ArticleDetail articleDetail) {
    }

    /**
     * Renders a loaded detail. Gallery answers go to the activity. Otherwise the author bar, the
     * ad URL and the user agent are set, the content is bound, and the detail is reloaded when it
     * is older than its refresh interval.
     */
    void onDetailDataLoaded(ArticleDetail articleDetail) {
        if (PatchProxy.isSupport(new Object[]{articleDetail}, this, patchRedirect, false, 30835, new Class[]{ArticleDetail.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{articleDetail}, this, patchRedirect, false, 30835, new Class[]{ArticleDetail.class}, Void.TYPE);
            return;
        }
        if (articleDetail == null || isActivityGone()) {
            return;
        }
        if (articleDetail.hasGallery) {
            getDetailActivity().onGalleryArticle(this.article);
            return;
        }
        String sourceUrl = articleDetail.sourceUrl;
        String extraJson = articleDetail.h5ExtraJson;
        // detailModel is read without a null check. The author bar needs both a screen name and an
        // avatar; showing it enables updatePauseState.
        if (this.detailModel.user != null && !StringUtils.isEmpty(this.detailModel.user.mScreenName) && !StringUtils.isEmpty(this.detailModel.user.mAvatarUrl)) {
            this.autoPlayEnabled = true;
            getDetailActivity().showUserInfo(this.detailModel.user.mScreenName, this.detailModel.user.mAvatarUrl, this.avatarClickListener);
        }
        if (this.adId > 0 && !StringUtils.isEmpty(this.articleUrl)) {
            this.article.articleUrl = this.articleUrl;
        }
        if (this.answerHolder != null) {
            this.applyUserAgent(this.article, this.answerHolder.webView);
        }
        boolean sourceUrlEmpty = StringUtils.isEmpty(sourceUrl);
        boolean networkAvailable = NetworkUtils2.isNetworkAvailable(this.appContext);
        this.bindContent(this.answerHolder, sourceUrl, extraJson, this.detailModel != null ? this.detailModel.wendaExtra : "");
        long now = System.currentTimeMillis();
        long refreshInterval = this.settings.getDetailRefreshInterval();
        // The interval in seconds comes from the detail when positive, else from settings; 0 or
        // less, or more than 3600, becomes 600. Example: a publish time 15 minutes ago is 900000
        // ms, above 600 * 1000, so with network the detail reloads.
        if (articleDetail.updateTime > 0) {
            refreshInterval = articleDetail.updateTime;
        }
        if (refreshInterval <= 0 || refreshInterval > 3600) {
            refreshInterval = 600;
        }
        long elapsed = now - articleDetail.publishTime;
        if (Logger.isDebugEnabled()) {
            Logger.d(TAG, "check refresh: " + now + " - " + articleDetail.publishTime + " = " + elapsed + "  " + (refreshInterval * 1000));
        }
        if (elapsed > refreshInterval * 1000 && networkAvailable) {
            this.answerDataManager.loadDetail(this.article.getItemKey(), this.article, this.article);
        }
        updateScrollOver(this.answerHolder, this.article);
        refreshArticleLayout();
        // A detached holder starts the stay timer here.
        if (this.answerHolder.isDetached) {
            this.fetchTime = System.currentTimeMillis();
            this.lastItemKey = new ItemKey(this.article.mGroupId, this.article.mItemId, this.article.mAggrType);
            this.itemStamp = this.adId;
        }
        // After a page finished, a non-empty source also refreshes the answer state.
        if (this.loaded && !sourceUrlEmpty) {
            updateArticleState();
        }
        if (this.detailObserver != null) {
            this.detailObserver.setDetailModel(articleDetail);
        }
    }

    private void shareArticle(long id, String content) {
        if (PatchProxy.isSupport(new Object[]{new Long(id), content}, this, patchRedirect, false, 30836, new Class[]{Long.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(id), content}, this, patchRedirect, false, 30836, new Class[]{Long.TYPE, String.class}, Void.TYPE);
            return;
        }
        // Copies the content through the quick-copy channel with the given id, not silently.
        QuickCopyChannel quickCopyChannel = new QuickCopyChannel(getContext());
        ShareEntry shareEntry = new ShareEntry();
        shareEntry.setContent(content);
        shareEntry.setId(id);
        shareEntry.setSilent(false);
        shareEntry.setViewValid(isViewValid());
        quickCopyChannel.doShare(this.article, new Object[]{shareEntry});
    }

    @Override
    public void onDetailRefreshed(Article article, ArticleDetail articleDetail) {
        if (PatchProxy.isSupport(new Object[]{article, articleDetail}, this, patchRedirect, false, 30837, new Class[]{Article.class, ArticleDetail.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{article, articleDetail}, this, patchRedirect, false, 30837, new Class[]{Article.class, ArticleDetail.class}, Void.TYPE);
            return;
        }
        // Refreshes for another group are ignored. Gallery answers go to the activity, and empty
        // sources change nothing.
        if (article == null || articleDetail == null || article.mGroupId != articleDetail.groupId) {
            return;
        }
        String sourceUrl = articleDetail.sourceUrl;
        String extraJson = articleDetail.h5ExtraJson;
        if (articleDetail.hasGallery) {
            if (isActivityGone()) {
                return;
            }
            getDetailActivity().onGalleryArticle(article);
            return;
        }
        if (isActivityGone() || StringUtils.isEmpty(sourceUrl)) {
            return;
        }
        DetailViewHolder detailViewHolder = this.answerHolder;
        Article currentArticle = this.article;
        // The new model is kept even when the answer has changed, but the content is rebound only
        // for the same Article instance.
        this.detailModel = articleDetail;
        if (detailViewHolder == null || currentArticle == null || currentArticle != article) {
            return;
        }
        Logger.i(TAG, "rebind content upon refresh: " + currentArticle.mGroupId);
        bindContent(detailViewHolder, sourceUrl, extraJson, articleDetail.wendaExtra);
        updateScrollOver(detailViewHolder, currentArticle);
        refreshArticleLayout();
    }
    private CommentConfig commentConfig;
    boolean isFirstLoad;
    int currentIndex;
    long enterTime;
    protected String enterFrom;

    /** 当有评论加载完成时 */
    @Override
    public void onCommentQueryDone(CommentQuery queryParams, boolean success) {
        if (PatchProxy.isSupport(new Object[]{queryParams, new Byte(success ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 30838, new Class[]{CommentQuery.class, boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{queryParams, new Byte(success ? (byte) 1 : (byte) 0)}, this,
                    changeQuickRedirect, false, 30838, new Class[]{CommentQuery.class, boolean.class}, void.class);
            return;
        }
        // Stale results are dropped: the query's list type must still match the slot's current
        // index.
        if (isActivityGone() || queryParams == null || queryParams.item == null
                || queryParams.listType != answerHolder.presenter.slots[queryParams.tabIndex].currentIndex()) {
            return;
        }

        // currentSlot is true when the result belongs to the tab on screen and the mode allows
        // comments; only then is the UI touched.
        boolean currentSlot = queryParams.tabIndex == answerHolder.presenter.count && !isSpecialCategory();
        long groupId = queryParams.item.mGroupId;
        long uniqueId = queryParams.item.mItemId;
        if (Logger.debug()) {
            Logger.debug(TAG, "onCommentLoaded " + groupId + " " + queryParams.tabIndex + " "
                    + queryParams.offset + " " + success);
        }
        final DetailViewHolder answerHolder = this.answerHolder;
        // The tab's in-flight flag clears on both success and failure.
        answerHolder.presenter.flags[queryParams.tabIndex] = false;

        if (!success) {
            if (answerHolder != null && currentSlot) {
                // Cursor 12 shows the comment-ban hint; other failures show the error footer.
                if (queryParams.cursor == 12) {
                    onCommentBanned();
                } else {
                    answerHolder.listener.showError();
                }
            }
            return;
        }

        ReadStateSlot slot = this.answerHolder.presenter.slots[queryParams.tabIndex];
        if (slot.timestamp <= 0) {
            slot.timestamp = System.currentTimeMillis();
        }
        // Merges the page, marks the list boundaries and advances position by the page's count. An
        // empty list means there is nothing more to load.
        slot.mergeFrom(queryParams.response, 1);

        markBoundaryItems(slot.items);

        slot.position += queryParams.count;
        if (slot.items.isEmpty()) {
            slot.enabled = false;
        }

        boolean emptyComments = (slot.items.size() == 0);
        int commentCount;
        if (emptyComments) {
            if (currentSlot) {
                answerHolder.listener.hide();
                // With no comments the footer hides, and commenting stays enabled unless the slot
                // or the answer bans it.
                commentCount = (slot.banComment || queryParams.item.mBanComment) ? 0 : -1;
                answerHolder.adapter.setCommentEnabled(commentCount != 0);
            }
        } else {
            if (currentSlot) {
                // A slot flagged detailNoComment hides its list behind a click-to-view footer
                // until pendingReload is set.
                if (slot.detailNoComment && !answerHolder.pendingReload) {
                    answerHolder.listener.setText(R.string.label_click_to_view_comments);
                    answerHolder.listener.show();
                } else {
                    answerHolder.listener.setText(R.string.ss_load_more_comment);
                    if (slot.enabled) {
                        answerHolder.listener.show();
                    } else {
                        answerHolder.listener.hide();
                    }
                }
            }
        }

        boolean needLocation = false;
        if (currentSlot) {
            if (slot.detailNoComment && !answerHolder.pendingReload) {
                answerHolder.commentView.setCommentList((List) null);
            } else {
                answerHolder.commentView.setCommentList(slot.items);
                if (queryParams.topCommentId > 0) {
                    needLocation = true;
                }
            }

            answerHolder.commentView.notifyDataSetChanged();
            // A requested top comment moves the list to the first comment row.
            if (needLocation) {
                final int hcount = answerHolder.listView.getHeaderViewsCount();
                try {
                    answerHolder.listView.setSelection(hcount);
                } catch (Exception ignore) {
                }
            }

        }

        // When there response total number, sync with model
        if (slot.index >= 0 && queryParams.item != null) {
            // The total is at least the loaded count. When it differs from the answer's count, the
            // answer and the database are updated, the ban is copied, and the bar is rebound for
            // the tab on screen.
            if (slot.index < slot.items.size()) {
                slot.index = slot.items.size();
            }
            if (queryParams.item.mCommentCount != slot.index) {
                queryParams.item.mCommentCount = slot.index;
                ArticleDbHelper.getInstance(appContext).recordCommentCount(groupId, uniqueId, slot.index); // 同步到状态库

                final DetailViewHolder holder = this.answerHolder;
                final Article article = this.article;
                if (holder != null && article != null && article == queryParams.item) {
                    if (slot.banComment) {
                        queryParams.item.mBanComment = true;
                    }
                    if (currentSlot) {
                        bindArticle(article); // 刷新显示
                    }
                }
            }
        }

        // Pending jumps and comment dialogs run after the first result for the tab on screen.
        if (currentSlot) {
            enterCommentPage();
        }
        flushPendingShare();
    }

    /**
     * Mark the position type in the given list: the item before a non-hot item that follows
     * a hot comment title gets type 1, the last item gets type 2, all others 0.
     * @param list The list to mark with
     */
    public static void markBoundaryItems(List<CommentItem> list) {
        if (PatchProxy.isSupport(new Object[]{list}, null, changeQuickRedirect, true, 30839,
                new Class[]{List.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{list}, null, changeQuickRedirect, true, 30839,
                    new Class[]{List.class}, void.class);
            return;
        }
        if (list == null || list.size() == 0) {
            return;
        }

        // Example: cell types 1, 1, 0, 0 give positions 0, 1, 0, 2; a single item gets 2.
        int len = list.size();
        for (int i = 0; i < len; ++i) {
            final CommentItem item = list.get(i);
            item.foldPosition = 0;

            if (item.cellType != 1 && i > 0) {
                final CommentItem prev = list.get(i - 1);
                if (prev.cellType == 1) {
                    prev.foldPosition = 1;
                }
            }

            if (i == len - 1) {
                list.get(i).foldPosition = 2;
            }
        }
    }

    @Override
    public void onArticleInfoLoaded(Article article, ArticleInfo info) {
        if (PatchProxy.isSupport(new Object[]{article, info}, this, changeQuickRedirect, false, 30840,
                new Class[]{Article.class, ArticleInfo.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{article, info}, this, changeQuickRedirect, false, 30840,
                    new Class[]{Article.class, ArticleInfo.class}, void.class);
            return;
        }
        // Results for another Article instance are dropped; a null info only shows a toast in
        // debug builds.
        if (isActivityGone() || article == null || article != this.article) {
            return;
        }
        if (info == null) {
            long uniqueId = article.mGroupId;
            if (Logger.debug()) {
                ViewUtils.showToast(appContext, R.drawable.close_popup_textpage,
                        "load info failed: " + uniqueId);
            }
            return;
        }
        if (Logger.debug()) {
            Logger.debug(TAG, "onArticleInfoLoaded " + info.groupId);
        }
        // Cached for ten-minute reuse, and the track key goes to the timer.
        articleInfoCache.put(info.groupId, info);
        lastUrl = info.webviewTrackKey;
        articleContent = info.context;
        final DetailViewHolder holder = answerHolder;
        if (holder != null && !StringUtils.isEmpty(lastUrl)) {
            holder.timer.setTrackKey(lastUrl);
        }

        //更新数据部分
        boolean needInsert = false;
        //frequently updated count
        if (info.diggCount >= 0 && article.mDiggCount != info.diggCount) {
            // Each changed value is copied to the answer and marks it for saving. Unchanged values
            // in info are cleared (-1 or null), so info ends up holding only the differences.
            article.mDiggCount = info.diggCount;
            needInsert = true;
        } else {
            info.diggCount = -1;
        }
        if (info.buryCount >= 0 && article.mBuryCount != info.buryCount) {
            article.mBuryCount = info.buryCount;
            needInsert = true;
        } else {
            info.buryCount = -1;
        }
        // A digg or bury from the server is taken only when the user has neither on the answer; a
        // server digg always clears the info's bury.
        if (info.userDigg) {
            if (article.mUserDigg || article.mUserBury) {
                info.userDigg = false;
            } else {
                article.mUserDigg = true;
                needInsert = true;
            }
            info.userBury = false;
        } else if (info.userBury) {
            if (article.mUserDigg || article.mUserBury) {
                info.userBury = false;
            } else {
                article.mUserBury = true;
                needInsert = true;
            }
        }
        //less updated count
        if (!StringUtils.isEmpty(info.shareUrl) && !info.shareUrl.equals(article.mShareUrl)) {
            article.mShareUrl = info.shareUrl;
            needInsert = true;
        } else {
            info.shareUrl = null;
        }
        if (!StringUtils.isEmpty(info.displayUrl) && !info.displayUrl.equals(article.displayUrl)) {
            article.displayUrl = info.displayUrl;
            needInsert = true;
        } else {
            info.displayUrl = null;
        }
        if (!StringUtils.isEmpty(info.displayTitle) && !info.displayTitle.equals(article.displayTitle)) {
            article.displayTitle = info.displayTitle;
            needInsert = true;
        } else {
            info.displayTitle = null;
        }
        // Deletion zeroes the comment count. A deleted answer, or deleted question data, is not
        // saved and makes the activity handle the deletion.
        if (info.deleted) {
            article.mDeleted = true;
            article.mCommentCount = 0;
        }
        if (info.banComment && !article.mBanComment) {
            article.mBanComment = true;
            needInsert = true;
        }
        if (info.wendaData != null && info.wendaData.deleted) {
            article.mDeleted = true;
        }
        if (needInsert && !info.deleted) {
            ArticleDbHelper.getInstance(appContext).recordArticleStats(info);
        }

        if (this.article == article) {
            bindArticle(article);
        }

        if (holder != null && this.article == article) {
            if (article.mDeleted) {
                if (!isActivityGone()) {
                    getDetailActivity().onArticleDeleted(article);
                }
                return;
            }
            // Context or h5 extra is injected only while the template page is showing.
            if (!StringUtils.isEmpty(info.context) || !StringUtils.isEmpty(info.h5Extra)) {
                if (holder.hasHeader) {
                    String url = normalizeUrl(holder.webView.getOriginalUrl());
                    boolean topArticle = url != null && url.startsWith("file:///android_asset/article/");
                    if (topArticle) {
                        embedArticleScripts(holder, info, true);
                    }
                }
            }
            holder.adapter.bindArticle(info, adId, new TopImageClickListener(this), new BriefFolderListener(this));

            // next_ansid is used as both the group id and the item id, for example 456 gives
            // Article(456, 456, 1), and that answer is preloaded.
            if (info.wendaNextPage != null && info.wendaNextPage.next_ansid != null) {
                Long nextGroupId = Long.valueOf(info.wendaNextPage.next_ansid);
                Long nextItemId = Long.valueOf(info.wendaNextPage.next_ansid);
                Article next = new Article(nextGroupId, nextItemId, 1);
                answerDataManager.loadAnswer(next.getItemKey(), null, next);
            }

            if (info.wendaNextPage != null && info.wendaNextPage.show_toast) {
                ToastUtils.showToast(appContext, R.string.entry_fold_answer);
            }
            // The next-answer bar is found once and starts invisible.
            if (nextAnswerView == null) {
                nextAnswerView = (NextAnswerView) findViewInRoot(R.id.next_answer_view);
                nextAnswerView.setVisibility(View.INVISIBLE);
            }
            if (nextAnswerView != null && answerHolder != null && answerHolder.adapter != null
                    && answerHolder.adapter.article != null) {
                nextAnswerView.bind(answerHolder.adapter.article.wendaNextPage, clickListener);
                nextPage = answerHolder.adapter.article.wendaNextPage;
            }

            // A changed etag records an operation on the answer.
            if (detailModel != null &&
                    !StringUtils.equal(detailModel.wendaEtag, info.etag)) {
                appInfoCache.recordArticleOp(this.article);
            }
        }
        // answerHolder is used here without a null check.
        answerHolder.commentView.setArticle(this.article);
        if (holder != null) {
            holder.adapter.refreshLikeNum();
        }
    }

    private void enterCommentPage() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30841, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30841, new Class[0], void.class);
            return;
        }
        // One-shot: the is_jump_comment argument moves the page to the comments after the first
        // result, logging growth_from when it was given.
        if (isJumpComment) {
            isJumpComment = false;
            if (!StringUtils.isEmpty(enterCommentSource)) {
                EventLogger.onEvent(getContext(), "enter_comment", enterCommentSource);
            }
            scrollToCommentPosition(true, 4, true);
        }
    }

    private void flushPendingShare() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30842, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30842, new Class[0], void.class);
            return;
        }
        // One-shot: the show_write_comment_dialog argument opens the editor after the first
        // result.
        if (dialogShown) {
            dialogShown = false;
            openCommentEditor(false);
        }
    }

    /**
     * we cannot get an ideal cached content in it, so we ignore the params.
     */
    private void applyUserAgent(Article article, WebView webView) {
        if (PatchProxy.isSupport(new Object[]{article, webView}, this, changeQuickRedirect, false, 30843,
                new Class[]{Article.class, WebView.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{article, webView}, this, changeQuickRedirect, false, 30843,
                    new Class[]{Article.class, WebView.class}, void.class);
            return;
        }
        // The stored user agent is applied when it is not empty.
        if (webView != null) {
            String ua = pageKey;
            if (!StringUtils.isEmpty(ua)) {
                webView.getSettings().setUserAgentString(ua);
            }
        }
    }

    @Override
    public void setFullscreenVideo(IVideoFullscreen fvp) {
    }

    /** Read percentage of the current page. */
    @Override
    public int getScrollY() {

        int ret = 0;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30844, new Class[0], int.class)) {
            ret = (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30844,
                    new Class[0], int.class);
            return ret;
        }

        // Uses the first recorded URL (activeFlag 0), and only for the template page or the
        // article URL. Example: visible 1000, maxScrollHeight 500 and content 3000 give 0.5; with
        // a stored 0.6 the result is 60.
        ScrollInfo info = null;
        for (ScrollInfo _info : cachedScrollInfos.values()) {
            if (_info.activeFlag == 0) {
                info = _info;
            }
        }

        if (info != null && info.url != null && article != null
                && (info.url.startsWith("file:///android_asset/article/") || info.url.equals(article.articleUrl))) {
            int visibleHeight = getSwipeOverlayHeight();
            int webViewContentHeight = getWebContentHeight();
            if (webViewContentHeight != 0) {
                ScrollInfo pageStat = getPageStat();
                if (pageStat == null) {
                    return ret;
                }
                float _maxPrec = ((float) (visibleHeight + pageStat.maxScrollHeight) / (float) webViewContentHeight);
                ret = Math.round(Math.max(pageStat.percentage, _maxPrec) * 100);
            }
        }

        return ret;
    }

    @Override
    public long getArticleId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30845, new Class[0], long.class)) {
            return ((Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30845,
                    new Class[0], long.class)).longValue();
        }
        // Returns the milliseconds since fetchTime, and -1 only for a negative fetchTime; with
        // fetchTime 0 it returns the current time.
        return fetchTime < 0 ? -1 : System.currentTimeMillis() - fetchTime;
    }

    @Override
    public int getPageType() {
        return 0;
    }

    @Override
    public void putParam(String key, Object[] args, HashMap<String, Object> map) {
        if (PatchProxy.isSupport(new Object[]{key, args, map}, this, changeQuickRedirect, false, 30846,
                new Class[]{String.class, Object[].class, HashMap.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{key, args, map}, this, changeQuickRedirect, false, 30846,
                    new Class[]{String.class, Object[].class, HashMap.class}, void.class);
            return;
        }
        // cid maps to the ad id and log_extra to the log extra; other keys are left alone.
        if ("cid".equals(key)) {
            map.put(key, adId);
        } else if ("log_extra".equals(key)) {
            map.put(key, logExtra);
        }
    }

    @Subscriber
    public void onPayCallback(PayCallbackEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, 30847,
                new Class[]{PayCallbackEvent.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, 30847,
                    new Class[]{PayCallbackEvent.class}, void.class);
            return;
        }
        // A successful payment (status 0) by a logged-in user adds that user to the header's digg
        // list.
        if (event.status == 0 && accountManager.isLogin()) {
            FeedUser mUser = new FeedUser(accountManager.getUserId());
            mUser.screenName = accountManager.getUserName();
            mUser.avatarUrl = accountManager.getAvatarUrl();
            answerHolder.adapter.onDiggAdded(mUser);
        }
    }

    @Subscriber
    public void onThumbPreviewStatusChanged(ThumbPreviewStatusEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, 30848,
                new Class[]{ThumbPreviewStatusEvent.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, 30848,
                    new Class[]{ThumbPreviewStatusEvent.class}, void.class);
            return;
        }
        // Acts only while a preview started here is open. Status 0 restarts the stay timer for a
        // detached holder; status 1 reports the stay, clears the timer and stores the leave
        // context.
        if (event == null || imagePreviewing) {
            return;
        }

        if (event.status == 0) {
            final DetailViewHolder holder = answerHolder;
            final Article article = this.article;
            final long adId = this.adId;
            if (article != null && holder != null && holder.isDetached) {
                fetchTime = System.currentTimeMillis();
                lastItemKey = new ItemKey(article.mGroupId, article.mItemId, article.mAggrType);
                itemStamp = adId;
            }
        } else if (event.status == 1) {
            final DetailViewHolder holder = answerHolder;
            final Article article = this.article;
            if (holder != null && article != null
                    && holder.isDetached && lastItemKey != null && article.mGroupId == lastItemKey.mGroupId) {
                reportStayTime();
            }
            fetchTime = 0;
            lastItemKey = null;
            itemStamp = 0;
            bindArticle(article);
            if (extraParams != null) {
                extraParams.put("read_pct", String.valueOf(getScrollY()));
                extraParams.put("page_count", String.valueOf(computeScreenCount()));
                setLeaveContext(extraParams);
                extraParams.clear();
            }
        }
    }

    private void initTrackers() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30849, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30849, new Class[0], void.class);
            return;
        }

        // Must run before setupDetailViews, because the comment adapter takes impressionContext
        // and feedActionListener.
        commentConfig = new CommentConfig();

        impressionContext = new ImpressionTracker(this);
        feedActionListener = new FeedActionListener();
    }

    @Override
    public void onBookmarkToggled(CommentItem item, boolean checked) {
        if (PatchProxy.isSupport(new Object[]{item, new Byte(checked ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 30850, new Class[]{CommentItem.class, boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{item, new Byte(checked ? (byte) 1 : (byte) 0)}, this,
                    changeQuickRedirect, false, 30850, new Class[]{CommentItem.class, boolean.class}, void.class);
            return;
        }
        if (item == null) {
            return;
        }
        final com.ss.android.action.comment.model.CommentItem share = item.comment;
        if (share == null) {
            return;
        }

        // The dialog appears only when UpdateHelper allows one for the comment's id.
        UpdateHelper tool = UpdateHelper.getInstance(getContext());
        if (tool.shouldShowDialog(share.id)) {
            tool.showDialog(getContext(), new DetailAdCallback(this, share));
        }
    }

    // ---- the lifecycle half (was DetailParams.java) ----








































    int itemActionDelay;







    protected int dividerHeight;

    /**
     * Set when an auth result arrives; the next onResume shows the login duplicate dialog and
     * clears the flag.
     */
    private boolean hasCommentDialog;

    /**
     * Chooses the back event names in onBackPressed and exitPage, and is cleared after each use.
     */
    private boolean isAdShown;

    private boolean destroyed;

    /**
     * Together with destroyed, picks back_gesture or close_button as the exit method in exitPage.
     */
    boolean isBound;





    private Map<String, String> baseExtraMap;

    private Callback eventCallback;


    /**
     * When set, going back with only one step of history rebinds the answer instead of navigating.
     */
    boolean reloadArticleOnBack;

    /**
     * view related
     */

    @SuppressLint("SetJavaScriptEnabled")
    public void setupDetailViews(View root) {
        if (PatchProxy.isSupport(new Object[]{root}, this, patchRedirect, false, 30704,
                new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{root}, this, patchRedirect, false, 30704,
                    new Class[]{View.class}, Void.TYPE);
            return;
        }

        // The holder is published to answerHolder only at the end, so code running during setup
        // still sees the previous value.
        DetailViewHolder h = new DetailViewHolder();
        // The holder is filled from the page layout: scroll view, web view, comment list and night
        // overlay.
        h.scrollView = root.findViewById(R.id.webview_layout);
        h.scrollView.setVerticalScrollBarEnabled(true);

        h.webView = (DetailWebView) root.findViewById(R.id.top_webview);
        h.listView = root.findViewById(R.id.bottom_listview);
        h.headerView = root.findViewById(R.id.night_mode_overlay);

        Context context = getContext();
        // Hardware acceleration is off when the argument or settings disable it, and always below
        // API 16.
        boolean hwAccelerated = !hardwareAccelDisabled;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            hwAccelerated = false;
        }
        WebViewTweaker.with(context).enableHardwareAcceleration(hwAccelerated).apply(h.webView);

        h.webView.setWebViewClient(infoView);
        h.webView.setWebChromeClient(bottomView);

        if (settings.isLocalBuild()) {
            WebViewDebug.setDebugEnabled(true);
        }
        // The default user agent goes to AppLog. pageKey gets the app's user agent and groupKey
        // the default one.
        String ua = h.webView.getSettings().getUserAgentString();
        if (!StringUtils.isEmpty(ua)) {
            AppLog.setUserAgent(ua);
        }
        pageKey = settings.buildUserAgent(getContext(), h.webView);
        groupKey = UrlOpener.getDefaultUserAgent(getContext(), h.webView);

        applyUserAgent(article, h.webView);

        h.webView.setDownloadListener(new AnswerDownloadListener(AnswerDetailFragment.this));

        h.webView.setOnScrollChangeListener(new WebScrollChangeListener(this));

        // The web bridge is created once and bound to this web view and the api params.
        if (answerAdapter == null) {
            answerAdapter = new DetailWebBridge(settings, getContext());
            answerAdapter.setFragment(this);
            answerAdapter.setWebView(h.webView);
            answerAdapter.setApiParam(apiParam);
            answerAdapter.setImpressionListener(commentListener);
        }

        root.setTag(h);

        View view = inflater.inflate(R.layout.ss_new_comment_footer, h.listView, false);
        View footerContent = view.findViewById(R.id.ss_footer_content);
        // The comment footer is wrapped in AnswerWebClient and starts hidden; titleView is its
        // more label.
        h.listener = new AnswerWebClient(footerContent);
        h.listener.hide();
        h.titleView = view.findViewById(R.id.ss_more);
        h.listView.addFooterView(view, null, false);

        bottomLayout = (LinearLayout) inflater.inflate(R.layout.detail_info_first_header2, h.listView, false);
        ViewGroup secondHeader = (ViewGroup) inflater.inflate(R.layout.new_article_detail_info_second_header, h.listView, false);
        h.scrollView.attachHeaderFooter(bottomLayout, view);
        h.scrollView.setDisableInfoLayer(enableImageLoad);
        h.adapter = new ArticleFooterManager(getActivity(), bottomLayout, secondHeader, false);
        h.adapter.setSofaClickListener(new FooterActionListener(this));
        h.listView.getViewTreeObserver().addOnGlobalLayoutListener(new ListGlobalLayoutListener(this));

        // Two headers come before the comments, so getHeaderViewsCount returns 2, the row that
        // scrollToCommentPosition selects by default.
        h.listView.addHeaderView(bottomLayout, null, false);
        h.listView.addHeaderView(secondHeader, null, false);
        initCommentAdapter(h);
        h.listView.setOnScrollListener(new ListScrollListener(this));
        // Published last, once every part is wired.
        answerHolder = h;
    }

    private void updatePauseState(boolean isPauseState) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isPauseState ? (byte) 1 : (byte) 0)},
                this, patchRedirect, false, 30705, new Class[]{boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(
                    new Object[]{new Byte(isPauseState ? (byte) 1 : (byte) 0)}, this,
                    patchRedirect, false, 30705, new Class[]{boolean.class}, Void.TYPE);
            return;
        }

        // Acts only with the author bar shown and isNeedRefresh on, and only on a change: a pause
        // tells the activity once, and so does a resume.
        if (isActivityGone() || !autoPlayEnabled || !isNeedRefresh) {
            return;
        }
        if (isPauseState && !isPaused) {
            isPaused = true;
            getDetailActivity().onDetailPaused();
        } else if (!isPauseState && isPaused) {
            isPaused = false;
            getDetailActivity().onDetailResumed();
        }
    }


    int findActiveIndex(DetailViewHolder h) {
        if (PatchProxy.isSupport(new Object[]{h}, this, patchRedirect, false, 30706,
                new Class[]{DetailViewHolder.class}, Integer.TYPE)) {
            return (int) PatchProxy.accessDispatch(new Object[]{h}, this, patchRedirect, false,
                    30706, new Class[]{DetailViewHolder.class}, Integer.TYPE);
        }

        // Returns the current tab index when it has loaded data and nothing in flight. Returns -1
        // without a tracker, in modes 1 and 2, or while loading.
        if (h == null || h.presenter == null) {
            return -1;
        }
        if (isSpecialCategory()) {
            return -1;
        }

        int index = h.presenter.count;
        if (!h.presenter.flags[index] && h.presenter.slots[index].isLoaded()) {
            return index;
        }
        return -1;
    }

    public Article getArticle() {
        return article;
    }

    @Override
    public void disableSwipe() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 30707, new Class[0],
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 30707,
                    new Class[0], Void.TYPE);
        } else if (swipeOverlay != null) {
            swipeOverlay.setSwipeEnabled(false);
        }
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 30709, new Class[0],
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 30709,
                    new Class[0], Void.TYPE);
            return;
        }

        // Read stats close and the back event is sent before any navigation.
        onPageLeave();
        if (answerHolder != null) {
            UrlOpener.sendPageEvent(answerHolder.webView, TAG, "backPressed");
        }
        // No back history, or the template page showing, means the page is left.
        if (answerHolder == null || answerHolder.webView == null || !answerHolder.webView.canGoBack()) {
            exitPage();
            return;
        }

        String url = answerHolder.webView.getUrl();
        if (url != null && url.startsWith("file:///android_asset/article/")) {
            exitPage();
            return;
        }

        // With reloadArticleOnBack and only one step back: a history of about:blank followed by
        // the current page exits, and anything else rebinds the answer from the template.
        if (reloadArticleOnBack && !answerHolder.webView.canGoBackOrForward(-2)) {
            WebBackForwardList list = null;
            try {
                list = answerHolder.webView.copyBackForwardList();
            } catch (Exception e) {
                //ignore
            }
            // the only page behind the current one is the blank placeholder
            if (list != null && list.getCurrentIndex() == 1
                    && "about:blank".equals(list.getItemAtIndex(0).getUrl())) {
                exitPage();
                return;
            }
            Article article = this.article;
            long groupId = article != null ? article.mGroupId : 0L;
            long adId = this.adId;
            bindAnswer(answerHolder, article, groupId, adId, true);
        } else {
            // Otherwise the web view goes back, its transform tag is cleared, and the activity is
            // told.
            answerHolder.webView.goBack();
            answerHolder.webView.setTag(R.id.webview_transform_key, null);
            notifyBackPressed();
        }
        answerHolder.scrollView.resetScroll();
        sendDetailEvent(isAdShown ? "page_back_button" : "page_back_key");
        isAdShown = false;
    }

    void exitPage() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 30711, new Class[0],
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 30711,
                    new Class[0], Void.TYPE);
            return;
        }

        // Delayed finish blanks the web view and posts pendingTask after 100 ms, replacing any
        // earlier post. Otherwise the activity finishes with an exit method.
        if (shouldDelayFinish()) {
            startTime = System.currentTimeMillis();
            WebViewUtils.loadUrl(answerHolder.webView, "about:blank");
            handler.removeCallbacks(pendingTask);
            handler.postDelayed(pendingTask, 100);
        } else {
            notifyBackPressed();
            String enterMethod;
            String dialogStyle;
            // isBound gives back_gesture, destroyed gives close_button, isAdShown gives the page
            // close button, and otherwise the back key is used. The dialog style goes into
            // extraParams as type.
            if (isBound) {
                enterMethod = "back_gesture";
                dialogStyle = "back_gesture";
            } else if (destroyed) {
                enterMethod = "close_button";
                dialogStyle = "close_button";
            } else {
                if (isAdShown) {
                    enterMethod = "page_close_button";
                    dialogStyle = "page_back_button";
                } else {
                    enterMethod = "page_close_key";
                    dialogStyle = "back_key";
                }
            }
            extraParams.put("type", dialogStyle);
            isAdShown = false;
            if (!isActivityGone()) {
                getDetailActivity().finishWithEvent(enterMethod);
            }
        }
    }

    private void notifyBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 30710, new Class[0],
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 30710,
                    new Class[0], Void.TYPE);
            return;
        }

        if (!isActivityGone()) {
            getDetailActivity().onDetailBack();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{requestCode, resultCode, data}, this, patchRedirect,
                false, 30712, new Class[]{int.class, int.class, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, resultCode, data}, this,
                    patchRedirect,
                    false, 30712, new Class[]{int.class, int.class, Intent.class}, Void.TYPE);
            return;
        }
        // Auth results set hasCommentDialog for onResume. Request 1003 refreshes comments.
        // Download dialogs and auth or share results come next. Anything left goes to the chrome
        // client and to super.
        if (AuthResultHelper.handleActivityResult(requestCode, resultCode, data)) {
            this.hasCommentDialog = true;
        } else if (requestCode == 1003) {
            answerDataManager.refreshComments();
        } else if (downloadManager != null && downloadManager.handleDialogAction(requestCode)) {
            // already handled
        } else if (AuthHelper.handleAuthResult(requestCode, resultCode, data, accountListener)
                || AuthHelper.handleShareAuthResult(requestCode, resultCode, data, accountListener, true)) {
            // already handled
        } else {
            if (bottomView != null) {
                bottomView.onActivityResult(requestCode, resultCode, data);
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * lifecycle callbacks
     */

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 30713, new Class[0],
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 30713,
                    new Class[0], Void.TYPE);
            return;
        }

        super.onResume();

        final DetailViewHolder infoH = answerHolder;
        if (infoH != null) {
            // Cancels the queued network block and turns network loads back on.
            handler.removeMessages(10011);
            infoH.webView.getSettings().setBlockNetworkLoads(false);
            // The header manager resumes on every resume except the first.
            if (hasLoaded || infoH.adapter == null) {
                // nothing to resume
            } else {
                infoH.adapter.onResume();
            }
        }

        // First resume only: a notification launch logs its notice with the answer ids, then the
        // answer is bound.
        if (hasLoaded) {
            hasLoaded = false;
            if (fromNotification) {
                JSONObject obj = new JSONObject();
                try {
                    obj.put("item_id", itemId);
                    obj.put("aggr_type", aggrType);
                } catch (Exception e) {
                    //ignore
                }
                AppLog.onEvent(getContext(), "apn", "notice", null, groupId, 0L, obj);
            }

            bindAnswerDetail();
        }

        onThemeChanged();
        fontSizeIndex = settings.getFontSizeMode();

        if (answerDataManager != null) {
            answerDataManager.onResume();
        }

        if (infoH != null) {
            infoH.commentView.onResume();
        }

        if (infoH != null) {
            WebViewCompat.resumeWebView(infoH.webView);
        }

        Article article = this.article;
        long adId = this.adId;
        // A normal resume restarts the stay timer for a detached holder, or clears it. Returning
        // from a preview keeps the timer as the preview events left it and only resets the flag.
        if (imagePreviewing) {
            if (article == null || infoH == null || !infoH.isDetached) {
                fetchTime = 0;
                lastItemKey = null;
                itemStamp = 0;
            } else {
                fetchTime = System.currentTimeMillis();
                lastItemKey = new ItemKey(article.mGroupId, article.mItemId, article.mAggrType);
                itemStamp = adId;
            }
        } else {
            imagePreviewing = true;
        }

        if (article != null) {
            bindArticle(article);
        }

        // The flag is cleared after the dialog, so it shows once per auth result.
        if (hasCommentDialog) {
            SpipeData.showLoginDupDialog(getActivity(), true);
        }
        hasCommentDialog = false;

        if (answerAdapter != null) {
            answerAdapter.onResume();
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 30714, new Class[0],
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 30714,
                    new Class[0], Void.TYPE);
            return;
        }

        // The page script and the read stats are told about the pause first.
        notifyPageDisappear();
        onPageLeave();
        final DetailViewHolder infoH = answerHolder;
        Article article = this.article;
        // Unless an image preview is opening, the stay of the timed answer is reported, the timer
        // is cleared, the read progress is logged and the leave context is stored.
        if (imagePreviewing) {
            if (infoH != null && article != null && infoH.isDetached && lastItemKey != null && article.mGroupId == lastItemKey.mGroupId) {
                reportStayTime();
            }
            fetchTime = 0L;
            lastItemKey = null;
            itemStamp = 0;
            reportReadProgress(article);
            if (extraParams != null) {
                extraParams.put("read_pct", String.valueOf(getScrollY()));
                extraParams.put("page_count", String.valueOf(computeScreenCount()));
                setLeaveContext(extraParams);
                extraParams.clear();
            }
        }
        settings.saveSettings();
        if (infoH != null) {
            infoH.commentView.onPause();
            if (infoH.adapter != null) {
                infoH.adapter.onPause();
            }
            WebViewCompat.pauseWebView(infoH.webView);

            WebViewCleaner.onPause(appContext, infoH.webView);
            // A finishing activity turns scripts off. Otherwise network loads are blocked if the
            // page stays paused for 120000 ms (message 10011).
            if (isActivityGone()) {
                infoH.webView.getSettings().setJavaScriptEnabled(false);
            } else {
                handler.sendEmptyMessageDelayed(10011, 120000L);
            }
        }
        super.onPause();

        if (answerAdapter != null) {
            answerAdapter.onPause();
        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 30715, new Class[0],
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 30715,
                    new Class[0], Void.TYPE);
            return;
        }

        super.onStop();
        if (answerHolder != null && answerHolder.commentView != null) {
            answerHolder.commentView.onStop();
        }
        if (answerDataManager != null) {
            answerDataManager.onStop();
        }
        if (noDataView != null) {
            noDataView.onStop();
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 30716, new Class[0],
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 30716,
                    new Class[0], Void.TYPE);
            return;
        }

        super.onDestroy();
        // Impressions are saved before the listeners and views are released.
        flushStayTrackers();
        CallbackCenter.removeCallback(BaseAppData.spipeItemStateChanged, adapterListener);
        settings.removeItem(article);

        DetailViewHolder infoH = answerHolder;
        if (infoH != null) {
            if (infoH.commentView != null) {
                infoH.commentView.onDestroy();
            }
            // Ad and page destroy reports run only when there was an answer.
            if (article != null) {
                infoH.timer.reportAdDestroy(getDetailActivity(), adId, logExtra);
                infoH.timer.reportDestroy(getDetailActivity(), adId, logExtra);
            }
            // The web view is blanked and stopped before it is destroyed and removed from the
            // holder.
            if (infoH.webView != null) {
                infoH.webView.loadUrl("about:blank");
                infoH.webView.stopLoading();
            }
            WebViewCleaner.destroy(infoH.webView);
            if (infoH.scrollView != null) {
                infoH.scrollView.removeAllViews();
            }
            infoH.webView = null;
        }

        if (answerDataManager != null) {
            answerDataManager.onDestroy();
        }

        ImageProvider.removeListener(this);

        if (answerAdapter != null) {
            answerAdapter.onDestroy();
        }

        if (isHeaderShown) {
            settings.setAutoFavorEnabled(false);
        }

        // Drops queued messages and pendingTask so nothing runs after destroy.
        handler.removeCallbacksAndMessages(null);
        ActivityStackManager.removeActivity(ActivityStackManager.Type.DETAIL_ACTIVITY, getActivity());
    }

    /**
     * Logs read_pct, in the new log format only, for the first recorded URL when that URL is the
     * template page or the article URL. Example: a percentage of 0.734 gives 73.
     */
    void reportReadProgress(Article article) {
        if (PatchProxy.isSupport(new Object[]{article}, this, patchRedirect, false, 30717,
                new Class[]{Article.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{article}, this, patchRedirect, false, 30717,
                    new Class[]{Article.class}, Void.TYPE);
            return;
        }

        if (article == null) {
            return;
        }
        ScrollInfo scrollInfo = null;
        for (ScrollInfo info : cachedScrollInfos.values()) {
            if (info.activeFlag == 0) {
                scrollInfo = info;
            }
            if (Logger.debug()) {
                Logger.d(TAG, "== " + info.activeFlag + " " + info.url + " " + info.percentage + " " + info.screenCount);
            }
        }
        int readPct = 0;
        int pageCount = 0;
        if (scrollInfo != null && scrollInfo.url != null && (scrollInfo.url.startsWith("file:///android_asset/article/") || scrollInfo.url.equals(article.articleUrl))) {
            readPct = Math.round(scrollInfo.percentage * 100);
            pageCount = scrollInfo.screenCount;
        }

        JSONObject object = null;
        getLogPb();
        if (AppData.getInstance().getAbSettings().isAppLogNew()) {
            try {
                JSONObject params = StringUtils.isEmpty(extraJson) ? new JSONObject() : new JSONObject(extraJson);
                // ad_id and group_id are added only when an ad was captured.
                if (itemStamp > 0) {
                    params.put("ad_id", itemStamp);
                    params.put("group_id", article.mGroupId);
                }
                params.put("percent", readPct);
                params.put("page_count", pageCount);
                object = params;
            } catch (Exception e) {
                //ignore
            }
            logPageEvent("read_pct", object, new ItemKey(article.mGroupId, article.mItemId, article.mAggrType));
        }
    }

    /**
     * Starts or keeps the stay timer. Switching to another answer first reports the previous one
     * and restarts; the same answer keeps its start time and only refreshes the captured ad id.
     */
    void startStayRecord(DetailViewHolder infoH) {
        if (PatchProxy.isSupport(new Object[]{infoH}, this, patchRedirect, false, 30718,
                new Class[]{DetailViewHolder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{infoH}, this, patchRedirect, false, 30718,
                    new Class[]{DetailViewHolder.class}, Void.TYPE);
            return;
        }

        if (infoH == null) {
            return;
        }
        Article article = this.article;
        if (isActive() && article != null) {
            if (lastItemKey == null || lastItemKey.mGroupId != article.mGroupId) {
                reportStayTime();
                fetchTime = 0;
                lastItemKey = new ItemKey(article.mGroupId, article.mItemId, article.mAggrType);
            }
            itemStamp = adId;
            if (fetchTime <= 0) {
                fetchTime = System.currentTimeMillis();
            }
        }
    }
}
