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
import com.ss.android.account.app.callback.AccountListener;
import com.ss.android.action.DiggBuryController;
import com.ss.android.article.base.ImageProvider;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.cache.ArticleDbHelper;
import com.ss.android.article.base.feature.app.data.ActionData;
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
import com.ss.android.article.base.feature.detail2.action.DetailActionHelper;
import com.ss.android.article.base.feature.detail2.config.DetailConfig;
import com.ss.android.article.base.feature.detail2.callbacks.DetailViewHolder;
import com.ss.android.article.base.feature.detail2.widget.DetailWidgetListener;
import com.ss.android.article.base.feature.feed.FeedActionListener;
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
import com.ss.android.newmedia.browser.ContentViewWatcher;
import com.ss.android.newmedia.browser.ShareListener;
import com.ss.android.newmedia.favorite.FavoriteShareHelper;
import com.ss.android.newmedia.favorite.MediaHelper;
import com.ss.android.newmedia.util.InfoLRUCache;
import com.ss.android.newmedia.web.WebPageHelper;
import com.ss.android.wenda.WendaHelper;
import com.ss.android.wenda.ui.NextAnswerView;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

public class AnswerDetailFragment extends com.ss.android.common.app.AbsFragment implements
        WeakHandler.HandlerCallback,
        ImageProvider.ImageListener, CommentPresenter,
        DetailHelper.DetailProvider,
        CommentLoadManager.CommentLoadListener, DetailPageView,
        DetailWebCallback,
        DetailWidgetListener, CommentCallback, ImageLoadListener,
        ShareListener, MediaHelper.MediaListener {
    /**
     * When patchRedirect supports a method, PatchProxy.accessDispatch runs in place of the body,
     * and its result is returned instead. Every method here first checks PatchProxy.isSupport with
     * its own integer id and the exact argument and return types, and only falls through to the
     * local code when that check is false.
     */
    public static ChangeQuickRedirect patchRedirect;
    public static final String TAG = AnswerDetailFragment.class.getSimpleName();
    String searchSource;
    String searchQuery;
    SwipeOverlayFrameLayout swipeOverlay;
    AppData settings;
    Resources resources;
    ArticleDbHelper appInfoCache;
    ViewGroup rootView;
    ProgressBar progressBar;
    ProgressBar centerProgressBar;
    DiggAnimationView commentBar;
    DiggBuryController actionHelper;
    FavoriteShareHelper downloadManager;
    protected SpipeData accountManager;
    DetailViewHolder answerHolder;
    DetailHelper detailPresenter;
    boolean contentLoaded;
    boolean isPaused;
    private String articleUrl;
    private View.OnClickListener clickListener;
    private boolean hasPendingTask;
    boolean isStayed;
    boolean isFinishing;
    boolean isTabVisible;
    boolean jumpCommentPending;
    long startTime;
    NextAnswerView nextAnswerView;
    boolean isNextLoading;
    WendaNextPage nextPage;
    private LinearLayout bottomLayout;
    FullscreenVideoFrame fullscreenVideoFrame;
    View customView;
    WebChromeClient.CustomViewCallback customViewCallback;
    protected Context appContext;
    protected LayoutInflater inflater;
    DetailWebViewClient infoView;
    DetailChromeClient bottomView;
    String lastUrl;
    int fontSizeIndex;
    float density;
    InfoLRUCache<Long, ArticleInfo> articleInfoCache;
    InfoLRUCache<Long, ArticleReadTracker> presenterCache;
    boolean enableImageLoad;
    DetailActionHelper detailActionHelper;
    WebPageHelper webHelper;
    private ImpressionContext impressionContext;
    private FeedActionListener feedActionListener;
    private AnswerDataManager answerDataManager;
    int insertPosition;
    private String enterCommentSource;
    private boolean autoPlayEnabled;
    int[] locationOnScreen;
    private NoDataView noDataView;
    private ActionData pageExtras;
    public ArticleShareHelper detailObserver;
    ItemKey lastItemKey;
    boolean loaded;
    long adId;
    String logExtra;
    long groupId;
    long itemId;
    int aggrType;
    long fromGid;
    String pageKey;
    ArticleDetail detailModel;
    Article article;
    int answerType;
    String categoryName;
    JSONObject logPb;
    /**
     * The timeout is 600000 ms, which is 10 minutes. The delay is 3 * 1000 ms, which is 3 seconds.
     */
    final long stayTimeoutMs = 600000;
    final long stayDelayMs = 3 * 1000;
    boolean imagePreviewing = true;
    long fetchTime = 0;
    long itemStamp = 0;
    int itemFlags = 0;
    int repostType = -1;
    int initCount = 0;
    long searchResultId = 0;
    boolean hasFeedback = false;
    boolean hasLoaded = true;
    protected boolean isJumpComment = false;
    protected boolean dialogShown = false;
    protected String detailSource = null;
    protected int stayTt = 1;
    protected String extraJson = null;
    protected String apiParam = null;
    protected String categoryTag = null;
    protected long answerId = 0;
    protected long commentItemId = 0;
    boolean scrolledToComment = false;
    boolean commentLoaded = false;
    protected boolean fromNotification = false;
    protected boolean hardwareAccelDisabled = false;
    protected int layoutMode = -1;
    protected String mFrom = null;
    protected WeakReference<Dialog> dialogRef = null;
    private boolean commentShown = false;
    private boolean webLoaded = false;
    private boolean infoLoaded = false;
    boolean isFullscreen = false;
    boolean customViewEnabled = true;
    String groupKey = null;
    /**
     * This handler is shared with DetailHelper and AnswerDataManager, so their messages arrive
     * through this fragment's HandlerCallback.
     */
    final WeakHandler handler = new WeakHandler(this);
    private Map<String, String> extraParams = new HashMap<>();
    boolean isMediaPlaying = false;
    boolean isDelayFinish = false;
    int scrollTarget = 0;
    private DetailActionHelper.CommentListener commentListener = new AnswerCommentListener(this);
    final AccountListener accountListener = new AnswerAccountListener(this);
    private Callback adapterListener = new AnswerDataCallback(this);
    String articleContent = null;
    int mTransformState = -1;
    boolean hasScrolled = false;
    private boolean isHeaderShown = false;
    private ArrayList<CommentItem> relatedItems = new ArrayList<>();
    private boolean isNeedRefresh = true;
    Runnable pendingTask = new DetailPendingTask(this);
    private boolean nextAnswerShown = false;
    /**
     * Entries are keyed by string. Both maps start empty, and callers must handle a missing key.
     */
    private final Map<String, DetailHolder> detailHolders = new HashMap<>();
    private final Map<String, ScrollInfo> cachedScrollInfos = new HashMap<>();
    View.OnClickListener itemClickListener = new AnswerItemClickListener(this);

    /**
     * This returns null until readArguments() has set the article.
     */
    @Override
    public FeedItem getItem() {
        return getArticle();
    }

    /**
     * The activity callback is installed only when DetailConfig is enabled, and in that case
     * isNeedRefresh is cleared.
     */
    private void setupSwipe() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 30689, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 30689, new Class[0], Void.TYPE);
        } else {
            if(DetailConfig.isEnabled()) {
                getDetailActivity().setDetailCallback(new DetailActivityCallback(this));
                isNeedRefresh = false;
            }
        }
    }

    /**
     * Getting the host requires it to be a NewAnswerDetailActivity, or the cast throws
     * ClassCastException. While the fragment is detached this returns null, and callers such as
     * isActivityGone() treat that as gone.
     */
    final NewAnswerDetailActivity getDetailActivity() {
        return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 30690, new Class[0], NewAnswerDetailActivity.class) ? (NewAnswerDetailActivity) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 30690, new Class[0], NewAnswerDetailActivity.class) : (NewAnswerDetailActivity) getActivity();
    }

    /**
     * Delayed finish applies only on API level 19, and only while it has not already been done.
     * The page must hold a URL article, must not be an ad (adId must be 0 or negative), and the
     * app settings must not disable it. settings must be initialized before this is called.
     */
    private boolean shouldDelayFinish() {
        return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 30691, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 30691, new Class[0], Boolean.TYPE)).booleanValue() : Build.VERSION.SDK_INT == 19 && !isDelayFinish && hasArticleData() && adId <= 0 && !settings.getAppSettings().disabledDelayFinish();
    }

    /**
     * This is true only for a non-null article that is a URL article.
     */
    private boolean hasArticleData() {
        return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 30692, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 30692, new Class[0], Boolean.TYPE)).booleanValue() : article != null && article.isUrlArticle();
    }

    /**
     * This requires rootView, so it may only be called after onCreateView().
     */
    private View findViewInRoot(int id) {
        return PatchProxy.isSupport(new Object[]{new Integer(id)}, this, patchRedirect, false, 30693, new Class[]{Integer.TYPE}, View.class) ? (View) PatchProxy.accessDispatch(new Object[]{new Integer(id)}, this, patchRedirect, false, 30693, new Class[]{Integer.TYPE}, View.class) : rootView.findViewById(id);
    }

    /**
     * A missing activity counts as gone, the same as one that is finishing.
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
            settings = AppData.getInstance4();
            // The data callback is registered in CallbackCenter before the arguments are checked.
            CallbackCenter.addCallback(BaseAppData.CALLBACK_TYPE, adapterListener);
            actionHelper = new DiggBuryController(getContext(), null, null);
            appContext = getContext();
            resources = appContext.getResources();
            accountManager = SpipeData.getInstance();
            hasFeedback = settings.hasFeedback();
            hasLoaded = true;
            appInfoCache = ArticleDbHelper.getInstance(getContext());

            if (!readArguments()) {
                getActivity().finish();
            } else {
                detailPresenter = new DetailHelper(getDetailActivity(),
                        ItemType.ARTICLE, handler, actionHelper, "detail");
                // The page is left without hardware acceleration if either the argument or the app
                // setting asks for it. A true argument is never overridden.
                if (!hardwareAccelDisabled) {
                    hardwareAccelDisabled =
                            settings.isHardwareAccelDisabled();
                }


                initTrackers();
                initViewsAndListeners();
                initViewHelpers();
                initAnswerHolder(findViewInRoot(R.id.detail_page));
                rootView.setBackgroundColor(resources.getColor(R.color.ssxinmian4));
                answerHolder.webView.setBackgroundColor(resources.getColor(R.color.ssxinmian4));



                answerDataManager = new AnswerDataManager(this, handler, categoryTag, apiParam, extraJson);
                AnswerShareCallback listener = new AnswerShareCallback(this);

                detailObserver = new ArticleShareHelper(getDetailActivity(),
                        actionHelper, detailPresenter,
                        200, true);
                detailObserver.setShareMode(1);
                detailObserver.setDetailActionHelper(detailActionHelper);
               detailObserver.setLogExtra(apiParam);
                detailObserver.setActionListener(new AnswerShareActionListener(this));
                detailObserver.setShareCallback(listener);
                detailObserver.setExtraJson(buildExtraJson());
                detailObserver.setCategoryName(categoryName);
                detailObserver.setSource(getStatKey());

                // The listener is created only once, so repeated initialization keeps the existing
                // instance.
                if (clickListener == null) {
                    clickListener = new AnswerClickListener(this);
                }
                // The activity is recorded in the detail stack before the swipe callback is set
                // up.
                ActivityStackManager.addActivity(ActivityStackManager.Type.DETAIL_ACTIVITY, getDetailActivity());
                setupSwipe();
            }
        }
    }

    final String buildWendaListUrl() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 30696, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 30696, new Class[0], String.class);
        } else {
            UrlParamBuilder urlBuilder = new UrlParamBuilder("sslocal://wenda_list");
            urlBuilder.addStringParam("qid", detailModel.qid);

            //add param to ext_json
            JsonParamsBuilder paramsBuilder = new JsonParamsBuilder();
            paramsBuilder.putObject("enter_from", "click_header");

            urlBuilder.addStringParam("gd_ext_json", paramsBuilder.getJson().toString());
            String apiParamStr = WendaHelper.getApiParam(apiParam, "answer_detail");

            if (!StringUtils.isEmpty(apiParamStr)) {
                urlBuilder.addStringParam("api_param", apiParamStr);
            }

            return urlBuilder.buildUrl();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, 30697, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, 30697, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        } else {
            // Registration on MessageBus here is paired with unregistering in onDestroyView(), so
            // each created view is registered exactly once.
            MessageBus.register(this);
            rootView = (ViewGroup) inflater.inflate(R.layout.answer_detail_fragment2, container, false);
            return rootView;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, patchRedirect, false, 30698, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, patchRedirect, false, 30698, new Class[]{View.class, Bundle.class}, Void.TYPE);
        } else {
            super.onViewCreated(view, savedInstanceState);
            // Setup runs here rather than in onCreateView() because findViewInRoot() needs
            // rootView, which is assigned only once inflation returns.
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
     * Returns false, which closes the page, when there are no arguments or when the host activity
     * has no article. The article and detail model come from the activity, not from the bundle.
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
            apiParam = WendaHelper.mergeApiParam(apiParam, categoryTag, "answer_detail");
            categoryName = args.getString("category");
            // The enter_from value inside gd_ext_json takes priority. The plain "enter_from"
            // argument is used only when the JSON has no value or an empty one.
            categoryTag = JsonBuilder.optString(extraJson, "enter_from");

            if (TextUtils.isEmpty(categoryTag)) {
                categoryTag = args.getString("enter_from");
            }
            boolean viewComments = args.getBoolean("view_comments", false);
            isJumpComment = args.getBoolean("is_jump_comment", false);
            jumpCommentPending = isJumpComment;
            dialogShown = args.getBoolean("show_write_comment_dialog", false);
            enterCommentSource = args.getString("growth_from");


            // An explicit detail_source argument wins. Without one, opening from a notification
            // gives "click_apn". Otherwise the field stays null.
            if (args.containsKey("detail_source")) {
                detailSource = args.getString("detail_source");
            } else if (fromNotification) {
                detailSource = "click_apn";
            }
            // The previous-task fields are read only when stay_tt is present and equal to 0. When
            // it is absent, stayTt keeps its default of 1.
            if (args.containsKey("stay_tt")) {
                stayTt = args.getInt("stay_tt");
                if (stayTt == 0) {
                    layoutMode = args.getInt("previous_task_id");
                    mFrom = args.getString("previous_task_intent");
                }
            }

            // A malformed gd_ext_json is ignored here. logPb then stays null unless a later parse
            // sets it.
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
            groupId = article.mGroupId;
            itemId = article.mItemId;
            this.aggrType = article.mAggrType;
            itemFlags = article.groupFlags;
            repostType = article.articleType;
            adId = args.getLong("ad_id", 0);
            logExtra = args.getString("bundle_download_app_extra");

            // The same JSON is parsed again, and log_pb is read again. optString gives "" rather
            // than null for a missing source or query, and optLong gives 0 for a missing
            // search_result_id. When the JSON is malformed, all three keep their defaults.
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

            // view_single_id chooses which set of arguments applies. The lock-screen list type and
            // from_gid are read only in the single-item case. article_url is read only there, and
            // only for ads.
            if (loaded) {
                fromGid = args.getLong("from_gid", 0);
                answerType = args.getInt("list_type_lock_screen", 0);
                if (adId > 0) {
                    articleUrl = args.getString("article_url");
                }
            } else {
                answerType = args.getInt("list_type", 0);
                // During initAnswerDetail() the holder is built after this method returns, so on
                // that path the guard is false and the ad id is not copied.
                if (answerHolder != null && answerHolder.commentView != null) {
                    answerHolder.commentView.adId = adId;
                }
                if (viewComments && article != null) {
                    answerId = article.mGroupId;
                    if (article.comment != null) {
                        commentItemId = article.comment.id;
                    }
                }
            }
            return true;
        }
    }

    /**
     * The field is always assigned, even when the argument is null. Only articles with a positive
     * group id are cached in settings.
     */
    private void setArticle(Article articleInfo) {
        if (PatchProxy.isSupport(new Object[]{articleInfo}, this, patchRedirect, false, 30701, new Class[]{Article.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{articleInfo}, this, patchRedirect, false, 30701, new Class[]{Article.class}, Void.TYPE);
        } else {
            article = articleInfo;
            if (article != null && article.mGroupId > 0) {
                settings.cacheArticle(article);
            }
        }
    }

    private void initViewHelpers() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 30702, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 30702, new Class[0], Void.TYPE);
        } else {
            final Context myContext = getContext();

            inflater = LayoutInflater.from(myContext);
            fontSizeIndex = settings.getFontSizeMode();
            final Resources myResources = myContext.getResources();

            density = myResources.getDisplayMetrics().density;

            articleInfoCache = new InfoLRUCache<Long, ArticleInfo>(8, 8);
            presenterCache = new InfoLRUCache<Long, ArticleReadTracker>(8, 8);
            infoView = new DetailWebViewClientV11(this);
            bottomView = new DetailChromeClient(this);
            ImageProvider.addListener(this);
            enableImageLoad = settings.isImageLoadEnabled();
        }
    }

    /**
     * This needs detailPresenter and rootView to be ready. initCount counts how many times this
     * method has run.
     */
    public void initViewsAndListeners() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 30703, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 30703, new Class[0], Void.TYPE);
        } else {
            detailPresenter.initViews();
            downloadManager = new FavoriteShareHelper(getContext(), this, settings, false);
            initCount++;
            customViewEnabled = settings.isCustomViewEnabled();
            // The fullscreen frame gets its listener as soon as it is found, so custom video views
            // have a container.
            fullscreenVideoFrame = (FullscreenVideoFrame) findViewInRoot(R.id.customview_layout);
            fullscreenVideoFrame.setListener(new FullscreenVideoListener(this));
            progressBar = (ProgressBar) findViewInRoot(R.id.ss_htmlprogessbar);
            centerProgressBar = (ProgressBar) findViewInRoot(R.id.center_progress_bar);
            swipeOverlay = (SwipeOverlayFrameLayout) findViewInRoot(R.id.swipe_overlay);
            // The swipe overlay is forced visible before its swipe listener is attached.
            swipeOverlay.setVisibility(View.VISIBLE);
            swipeOverlay.setOnSwipeListener(new AnswerSwipeListener(this));
            commentBar = DiggAnimationView.attach(rootView);
        }
    }

    /**
     * This holds per-URL scroll progress. activeFlag starts at 0, and the private constructor
     * limits creation to the enclosing class.
     */
    static class ScrollInfo {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int activeFlag;
        public String url;
        public int screenCount;
        public float percentage;
        public int maxScrollHeight;

        private ScrollInfo() {
            activeFlag = 0;
        }

        @Override
        public String toString() {
            return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30888, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30888, new Class[0], String.class) : "url = " + url + ", screencount = " + screenCount + ", precentage = " + percentage + ", maxscrollheight = " + maxScrollHeight;
        }
    }

    /**
     * This pairs an ActionData with a count, and is stored in detailHolders by key.
     */
    static class DetailHolder {
        ActionData detailInfo;
        int count;
    }

    /**
     * As an inner class, this reads and drives the fragment's answerHolder and groupId.
     */
    class AnswerWebClient extends ContentViewWatcher {
        public static ChangeQuickRedirect changeQuickRedirect;

        public AnswerWebClient(View parent) {
            super(parent);
        }

        @Override
        public void onContentReady2() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30889, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30889, new Class[0], Void.TYPE);
            } else if (answerHolder != null) {
                // getOrCreatePresenter() must run first so that answerHolder.presenter exists
                // before its commentOffset is read. Comments then continue loading from that
                // offset.
                getOrCreatePresenter(groupId, answerHolder);
                loadMoreComments(answerHolder.presenter.commentOffset);
            }
        }

        @Override
        public void onStop2() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30890, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30890, new Class[0], Void.TYPE);
            } else {
                // The parent's stop handling runs before the page-stopped bookkeeping.
                super.onStop2();
                onPageStopped();
            }
        }
    }
}
