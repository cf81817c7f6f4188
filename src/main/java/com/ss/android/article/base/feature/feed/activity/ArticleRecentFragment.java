/*
 * Shows one feed category as a pull-to-refresh list of cells and keeps it loaded, refreshed and
 * annotated. A FeedDataProvider owns the items, the loading and refreshing flags and the page
 * state; getItems and getItemRefresher read from it once initPresenters has attached it. Setup can
 * be deferred: when primaryPageEnabled is set and the MainTabView does not report this fragment as
 * its primary page, initViews and initPresenters wait for ensureBound. Every refresh path first
 * records its cause in refreshTrigger, pendingRefreshType, fetchMode or manualRefresh, and then
 * calls loadData, which reads and resets them before it asks the provider for data. The provider's
 * callbacks and the data-binding callbacks then update the list, the tips, the last-read divider,
 * the pull-header ad and the visibility of auto-playing videos.
 */
package com.ss.android.article.base.feature.feed.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.article.common.monitor.FpsMonitor;
import com.bytedance.article.common.monitor.MonitorReporter;
import com.bytedance.article.common.utils.AppUtils;
import com.bytedance.article.common.utils.JsonBuilder;
import com.bytedance.common.databinding.DataBinder;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.concurrent.TaskExecutor;
import com.ss.android.article.common.module.service.ServiceLocator;
import com.bytedance.frameworks.baselib.network.http.util.HttpRequestHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ss.android.account.SpipeData;
import com.ss.android.action.DiggBuryController;
import com.ss.android.action.impression.ImpressionHelper;
import com.ss.android.ad.wangmeng.WangMengText;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.app.FeatureFlags;
import com.ss.android.article.base.feature.feed.FeedListAdapter;
import com.ss.android.article.base.feature.app.AppRouteUtils;
import com.ss.android.article.base.feature.app.PushGuideDialog;
import com.ss.android.article.base.feature.app.cache.AvatarDrawableCache;
import com.ss.android.article.base.feature.category.applog.CategoryManager;
import com.ss.android.article.base.feature.detail.model.DetailCache;
import com.ss.android.article.base.feature.detail.presenter.DetailHelper;
import com.ss.android.article.base.feature.detail2.DetailNavigator;
import com.ss.android.article.base.feature.feed.ArticleListItem;
import com.ss.android.article.base.feature.feed.FeedActivity;
import com.ss.android.article.base.feature.feed.FeedCellStyleConfig;
import com.ss.android.article.base.feature.feed.FeedCellTag;
import com.ss.android.article.base.feature.feed.FeedItemCallback;
import com.ss.android.article.base.feature.feed.FeedStatsManager;
import com.ss.android.article.base.feature.feed.cache.FeedDataProvider;
import com.ss.android.article.base.feature.feed.cache.FeedPreloadManager;
import com.ss.android.article.base.feature.feed.cache.PreloadRequest;
import com.ss.android.article.base.feature.feed.cache.PreloadResult;
import com.ss.android.article.base.feature.feed.ad2.ArticleFeedCell;
import com.ss.android.article.base.feature.feed.presenter.PullAdPresenter;
import com.ss.android.article.base.feature.feed.presenter.FeedQueryTask;
import com.ss.android.article.base.feature.feed.presenter.FeedState;
import com.ss.android.article.base.feature.feed.presenter.FeedStatsHolder;
import com.ss.android.article.base.feature.main.CategoryFragment;
import com.ss.android.article.base.feature.main.MainCategoryFragment;
import com.ss.android.article.base.feature.main.MainTabView;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.feature.model2.CategoryTab;
import com.ss.android.article.base.feature.model2.CellRef;
import com.ss.android.article.base.feature.share.ArticleShareHelper;
import com.ss.android.article.base.feature.header.FeedHeader;
import com.ss.android.article.base.feature.video.IVideoController;
import com.ss.android.article.base.feature.video.IVideoControllerContext;
import com.ss.android.article.base.ui.AdLoadingHeader;
import com.ss.android.article.base.ui.DiggAnimationView;
import com.ss.android.article.base.ui.SingleLineLinerLayout;
import com.ss.android.article.base.utils.CacheCleaner;
import com.ss.android.article.base.utils.FeedListUtils;
import com.ss.android.article.base.utils.JsonParamsBuilder;
import com.ss.android.article.common.module.ModuleEntry;
import com.ss.android.article.common.module.VideoDependManager;
import com.ss.android.article.common.view.IAssociatedScrollDownLayout;
import com.ss.android.article.weather.R;
import com.ss.android.common.app.BaseApplication;
import com.ss.android.common.app.permission.PermissionManager;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.common.event.Callback;
import com.ss.android.common.event.EventBus;
import com.ss.android.common.location.ColdBootManager;
import com.ss.android.article.common.view.ProfileScrollDownLayout;
import com.ss.android.image.ImageLoader;
import com.ss.android.messagebus.MessageBus;
import com.ss.android.messagebus.Subscriber;
import com.ss.android.model.ItemType;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.browser.AppConfig;
import com.ss.android.perf.trace.PerfTracer;
import com.ss.android.theme.ThemeResources;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment which display article list
 */
public class ArticleRecentFragment extends ArticleListFragment implements ArticleListItem,
        FeedDataProvider.FeedCallback, CategoryFragment, IAssociatedScrollDownLayout, Callback {

    /**
     * Shared by every instance. While true, a fragment that is not its MainTabView's primary page
     * leaves initViews and initPresenters to ensureBound.
     */
    public static boolean primaryPageEnabled = true;

    /**
     * Set by onActivityResult when the detail screen opened by openItem (request 110) ends with
     * result -1. The next onResume restores the cached list state and clears the flag.
     */
    protected boolean returnedFromDetail = false;
    /**
     * Set by onCallback when the account-refresh event arrives. The next onResume reloads the list
     * for it and then resets the flag.
     */
    protected boolean pendingAccountRefresh = false;
    /**
     * Reset by initPresenters, so setScrollState logs the local_news_failed event at most once per
     * setup.
     */
    private boolean localNewsFailedShown = false;
    /**
     * applyTheme recolours each of these layouts, its parent and the divider images and text views
     * inside them.
     */
    protected List<LinearLayout> subChannelViews = new ArrayList<>();
    protected SingleLineLinerLayout subTagLayout;
    private View subTagDivider;

    /**
     * Starts at -1 and is not read anywhere in this class.
     */
    private int savedIndex = -1;

    protected String category;

    protected int categoryArticleType;
    protected String categoryName;
    protected String extra;
    protected boolean fromConcernVideo;
    protected String concernVideoQueryDict;

    private boolean onVideoTab;

    private WeakReference<FeedQueryTask> presenterRef = null;

    /**
     * The largest visible end index (first visible plus visible count) that onScroll has seen. A
     * load_more event is logged each time the list scrolls past it.
     */
    private int lastScrollEnd = -1;
    /**
     * Lets the first onScroll seed lastScrollEnd without logging a load_more event.
     */
    private boolean firstScroll = true;
    /**
     * Set again by initPresenters. The first onResume after setup only updates the loading
     * indicator and never starts an automatic refresh.
     */
    private boolean firstResume = true;
    private boolean refreshOnCreate = false;

    CategoryManager categoryManager;
    private int eventType;
    private String eventExtra;

    private FpsMonitor performanceTracer;

    /**
     * Cause code for the next load. loadData reads it and resets it to -1. The codes 1 and 2 also
     * yield the refresh_type labels "tab" and "click". Other values are set as follows: 0 on setup
     * or stale category, 3 for the new button or a back tap, 4 for a stale list on resume, 5 for a
     * tip tap, 9 for tips and 11 for tab index 6.
     */
    int refreshTrigger = -1;

    /**
     * An explicit refresh_type label, such as "pre_load_more", that takes precedence over the
     * label loadData would derive from refreshTrigger. loadData clears it on every call.
     */
    String pendingRefreshType;

    /**
     * Stay-time tracker. It is started and stopped as visibility changes, and onDestroyView saves
     * its impressions.
     */
    FeedHeader pageStats;
    /**
     * Total visible time in milliseconds, added on each pause. For example, a resume at 1000
     * followed by a pause at 4000 adds 3000.
     */
    private long totalStayTime;
    private long lastResumeTime;
    /**
     * Copied from FeedStatsManager on resume when last-read display is on.
     */
    private long cacheStartTime;
    private long cacheEndTime;

    /**
     * Set to 1 by retryLoad. The next loadData passes it to requestRefresh and resets it to 0.
     */
    private int fetchMode = 0;

    private int lastResetType = 0;

    /**
     * Taken from the "wenda_refer_type" argument, with -1 when it is absent, and passed to the
     * PreloadRequest in initPresenters.
     */
    int wendaReferType = -1;

    /**
     * Set by setUserVisible. setScrollState or onViewStateChanged consumes it once to call the tab
     * view's onBackPressRefresh.
     */
    private boolean backPressRefresh;

    private String categoryId;

    /**
     * -1 means the user was logged out when checkAccountChanged last ran. Any other value is the
     * user id seen at that time.
     */
    private long lastLoginUid = -1L;

    /**
     * Becomes true on the first onReselect, so the push guide can only start from the second
     * reselect onward.
     */
    private boolean initialized = false;

    /**
     * Cleared when setScrollState makes a hidden fragment visible.
     */
    private Map<String, String> categoryParams = new HashMap<>();

    private List<CellRef> cachedCells = null;

    private boolean statRecorded = false;

    /**
     * Created in startBinding and released in onDestroyView.
     */
    private DataBinder dataBinding;

    /**
     * True once the pull progress of the last release-to-refresh pull has been reported.
     * updateHeaderOffset sets it to false while pulling, and updateAdPullProgress reports and sets
     * it back.
     */
    private boolean adUpdated = true;

    private AdLoadingHeader headerAdLayout;

    /**
     * Each of these two flags fires its ad callback at most once per pull. Both reset when the
     * header returns to the RESET state.
     */
    private boolean adClickTriggered;

    private boolean adShowTriggered;

    /**
     * The deepest offset reached in the current pull while in RELEASE_TO_REFRESH.
     * updateAdPullProgress sets it back to 0 after reporting.
     */
    private int pullOffset;

    private PullToRefreshBase.h onTouchHook;

    /**
     * Cancelled in onDestroy.
     */
    private HttpRequestHelper requestUtil;

    private AvatarDrawableCache imageCache;

    /**
     * Paused in onStop, resumed in onResume and stopped and dropped in onDestroy.
     */
    private ImageLoader imageLoader;

    /**
     * Display height in pixels. It is read lazily on the first visibility check and then reused.
     */
    private Integer screenHeight;

    /**
     * Unregistered from ImpressionHelper in onDestroyView.
     */
    private ImpressionHelper.ImpressionPacker actionListener = new FeedListProvider(this);

    /**
     * Set to true each time loadData issues a request and to false when onListUpdated(boolean)
     * arrives. isLoadingOrEmpty needs it together with isLoading.
     */
    protected boolean loadEnabled = true;

    /**
     * true if data is actually loaded or empty data created
     */
    private boolean initDone = false;

    /**
     * Set by refreshFromNetwork. It lets that call's loadData go ahead while a load is running and
     * is passed on to handleRequest.
     */
    private boolean manualRefresh = false;

    /**
     * Selects the "_tip" variants of refresh labels and events. It only changes when the
     * MainTabView shows tips for this category.
     */
    private boolean refreshTipShowing;

    /**
     * True while checkTabTip has found a tip that is still waiting for a load. checkCategoryTip
     * shows no tab tip while it is set.
     */
    private boolean tipPending = false;

    /** The push guide dialog on screen (PushGuideRunnable shows it). */
    PushGuideDialog guideDialog;

    /** A last-read divider may also go among the first cells (at most 5 or 60 are passed). */
    private boolean showLastReadEarly = false;

    /**
     * Created or taken from the preload cache in initPresenters. Until then the base class items
     * and itemRefresher are used.
     */
    protected FeedDataProvider feedData = null;

    private String apiParam;

    /**
     * Reads the category and its id before any view exists. getDefaultArguments returns null here,
     * so a fragment without arguments keeps a null category.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments() != null
                ? getArguments() : getDefaultArguments();
        if (arguments != null) {
            category = arguments.getString("category");
            categoryId = arguments.getString("category_id");
        }
        // The FPS monitor is created once, and only when its monitoring switch is on.
        // onScrollStateChanged starts it on every non-idle scroll.
        if (performanceTracer == null && MonitorReporter.isFpsNewSwitchOn()) {
            performanceTracer = new FpsMonitor(getContext(), "feed");
        }
    }

    public Bundle getDefaultArguments() {
        return null;
    }

    /**
     * Views whose layout params carry no margins are left alone. Setting the params again makes
     * the view lay itself out with the new margin.
     */
    private static void setTopMargin(int margin, View view) {
        if (view == null || !(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.topMargin = margin;
        view.setLayoutParams(params);
    }

    /**
     * The MessageBus registration delivers onFeedWangMengAdMergeOver. It is undone in
     * onDestroyView and again in onDestroy.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        PerfTracer.mark("ArticleRecentFragment#onViewCreatedBegin:" + getCategory());

        rootView = view;
        MessageBus.register(this);
        handleViewCreated(view, savedInstanceState);
        // A deferred fragment skips this step, and ensureBound later runs initViews and
        // initPresenters in that order.
        if (!isPrimaryFlag() || hasMore()) {
            initViews(rootView);
        }

        PerfTracer.mark("ArticleRecentFragment#onViewCreatedEnd:" + getCategory());
    }

    /**
     * Builds the view side. The presenters wired up later by initPresenters rely on these views.
     */
    @Override
    public void initViews(View view) {
        int extraLayoutRes = getExtraLayoutRes();
        // A layout id of 0 or less skips this extra inflation. The extra layout is attached
        // straight into the root view.
        if (extraLayoutRes > 0) {
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            inflater.inflate(extraLayoutRes, (ViewGroup) view, true);
        }
        rootView = view;
        // The digg animation overlay only attaches to a plain ViewGroup root. If attaching fails,
        // the exception is dropped and overlayView keeps its previous value.
        if (rootView instanceof ViewGroup && !(rootView instanceof AdapterView<?>)) {
            try {
                overlayView = DiggAnimationView.attachToGroup((ViewGroup) rootView);
            } catch (Exception e) {
                //
            }
        }

        super.initViews(view);
        FeedCellStyleConfig.setListViewStyle(listView);

        // Called before initPresenters, feedData is still null, so refreshSubTags hides the bar.
        // reloadSubTags in initPresenters fills it later.
        subTagLayout = rootView.findViewById(R.id.content_subtag);
        subTagLayout.setCategoryName(this.category);
        subTagDivider = rootView.findViewById(R.id.subtag_devider);
        refreshSubTags();
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Sub tags are only re-laid out in portrait and while the page is visible. The video
        // controller is told about every change.
        if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT && getUserVisibleHint()) {
            refreshSubTags();
        }
        IVideoController controller = getVideoController();
        if (controller != null) {
            controller.onConfigurationChanged(configuration);
        }
    }

    /**
     * Shows or hides the sub channel bar from feedData.headerCells. The bar is skipped only when
     * both the feature flag and the sub-channel setting are off. When entries exist, the list and
     * the notify view move down by sub_tag_layout_height; otherwise their top margins go back to
     * 0.
     */
    final void refreshSubTags() {
        if (!FeatureFlags.isFeatureEnabled() && !appSettings.getAppSettings().isShowSubChannel()) {
            return;
        }

        int subTagHeight = getResources().getDimensionPixelSize(R.dimen.sub_tag_layout_height);

        List<ModuleEntry> subTags = null;
        if (feedData != null) {
            subTags = feedData.headerCells;
        }

        subTagLayout.setData(subTags);
        if (subTags == null || subTags.size() == 0) {
            subTagLayout.setVisibility(View.GONE);
            subTagDivider.setVisibility(View.GONE);
            setTopMargin(0, refreshListView);
            setTopMargin(0, notifyView);
        } else {
            postSubTags(subTags);
            subTagLayout.setVisibility(View.VISIBLE);
            subTagDivider.setVisibility(View.VISIBLE);
            setTopMargin(subTagHeight, refreshListView);
            setTopMargin(subTagHeight, notifyView);
        }

        FragmentActivity activity = getActivity();
        if (activity instanceof FeedActivity) {
            // The FeedActivity is only told to show sub channels when the feature flag is on. When
            // the bar was shown because of the app setting alone, the activity gets false.
            boolean showSubTags = FeatureFlags.isFeatureEnabled() && subTags != null && subTags.size() > 0;
            ((FeedActivity) activity).setSubChannelVisible(showSubTags);
        }
    }

    /**
     * Posting the runnable delays the work until after the current layout pass on the bar's
     * thread. Empty lists post nothing.
     */
    private void postSubTags(List<ModuleEntry> subTags) {
        if (subTags.size() == 0) {
            return;
        }
        subTagLayout.post(new ChannelWordShowRunnable(this, subTags));
    }

    /**
     * The cache must be loaded into headerCells before refreshSubTags reads them.
     */
    private void reloadSubTags() {
        loadSubChannelCache();
        refreshSubTags();
    }

    /**
     * Restores the cached sub channels of this category from the settings.
     */
    private void loadSubChannelCache() {
        // Reads the JSON array stored under the key category + "sub_channel"; for "news_local"
        // that is "news_localsub_channel". The existing headerCells are only cleared when a
        // non-empty cache is found, and entries that are null or fail isValid are skipped. Any
        // exception, such as bad JSON or a missing activity, is swallowed and leaves the cells
        // parsed so far in place. The lock is the interned string literal, so it is shared with
        // any code that synchronizes on that same literal.
        if (feedData != null) {
            try {
                String cache;
                synchronized ("app_setting") {
                    SharedPreferences sp = getActivity().getSharedPreferences("app_setting", Context.MODE_PRIVATE);
                    cache = sp.getString(this.category + "sub_channel", null);
                }
                if (!StringUtils.isEmpty(cache)) {
                    JSONArray array = new JSONArray(cache);
                    feedData.headerCells.clear();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject json = array.getJSONObject(i);
                        if (json != null) {
                            ModuleEntry channelInfo = new ModuleEntry();
                            channelInfo.parse(json);
                            if (channelInfo.isValid()) {
                                feedData.headerCells.add(channelInfo);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                //
            }
        }
    }

    public int getExtraLayoutRes() {
        return R.layout.article_list_extra;
    }

    @Override
    public int getLayoutId() {
        return R.layout.article_list;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        PerfTracer.mark("ArticleRecentFragment#onActivityCreatedBegin:" + getCategory());

        super.handleActivityCreated(savedInstanceState);
        if (!isPrimaryFlag() || hasMore()) {
            initPresenters();
        }

        PerfTracer.mark("ArticleRecentFragment#onActivityCreatedEnd:" + getCategory());
    }

    /**
     * Builds the presenter side: the provider, adapter, helpers, listeners and bindings. initDone
     * is set first, so ensureBound will not run this again.
     */
    @Override
    public void initPresenters() {
        super.initPresenters();
        initDone = true;

        if (appSettings.isRefreshOnCreate()) {
            refreshOnCreate = true;
        }
        // Seeding the last user id here means the first checkAccountChanged reports no change for
        // the same login.
        lastLoginUid = userManager.getUserId();

        firstResume = true;

        refreshTrigger = 0;
        localNewsFailedShown = false;

        Context activity = getActivity();
        if (activity instanceof MainTabView) {
            ((MainTabView) activity).addIRecentFragment(this);
        }

        requestUtil = new HttpRequestHelper();
        imageCache = new AvatarDrawableCache(activity);
        int size = activity.getResources().getDimensionPixelSize(R.dimen.video_digg_author_size);
        imageLoader = new ImageLoader(R.drawable.video_pgc_placeholder, requestUtil,
                imageCache, size * 2, false, size, true, 32, 4);
        imageLoader.setFingerprint(appSettings.getFingerprint());

        // The last-read divider is only enabled inside FeedActivity, and the same value decides
        // whether the preload request is cacheable.
        lastReadEnabled = activity instanceof FeedActivity;

        Bundle arguments = getArguments() != null
                ? getArguments() : getDefaultArguments();
        long concernId;
        long maxCount;
        // Without arguments, the concern id and the value read from "forum_movie_id" are 0, and
        // the other argument fields keep their current values.
        if (arguments != null) {
            categoryArticleType = arguments.getInt("category_article_type");
            onVideoTab = arguments.getBoolean("on_video_tab");
            extra = arguments.getString("extra");
            categoryType = arguments.getInt("refer_type", 1);
            concernId = arguments.getLong("concern_id");
            maxCount = arguments.getLong("forum_movie_id", 0L);
            concernVideoQueryDict = arguments.getString("concern_video_query_dict");
            fromConcernVideo = arguments.getBoolean("from_concern_video", false);
            wendaReferType = arguments.getInt("wenda_refer_type", -1);
            apiParam = arguments.getString("api_param");
        } else {
            concernId = 0L;
            maxCount = 0L;
        }
        // The notify view of the video category gets -3 as its top and bottom margin.
        if ("video".equals(this.category)) {
            ViewUtils.updateLayoutMargin(notifyView, 0, -3, 0, -3);
        }

        String category = this.category;

        categoryManager = CategoryManager.getInstance(activity);
        PreloadRequest request = new PreloadRequest(this.category)
                .setCategory(category)
                .setPriority(categoryType)
                .setForceLoad(fromConcernVideo)
                .setInterval(maxCount)
                .setTag(extra)
                .setSilent(onVideoTab)
                .setSource(concernVideoQueryDict)
                .setMaxCount(wendaReferType)
                .setExtra(apiParam)
                .setCacheable(lastReadEnabled)
                .setCacheCount(1);
        // With feed preloading disabled, a provider cached for this category is reused. Otherwise,
        // or when nothing is cached, a new provider is created. onDestroyView removes it from that
        // cache again.
        if (!isPreloadEnabled()) {
            feedData = (FeedDataProvider) FeedPreloadManager.getInstance().getCache(this.category);
        }
        if (feedData == null) {
            feedData = new FeedDataProvider();
        }
        feedData.setChannel(request);
        feedData.attachView(this);
        feedData.setConcernId(concernId);

        // The helpers are created in dependency order: the digg controller feeds the detail
        // helper, both feed the share helper, and all of them go into the adapter.
        actionHelper = new DiggBuryController(context, null, null);
        detailPresenter = new DetailHelper(getActivity(), ItemType.ARTICLE, handler, actionHelper, "xiangping");
        statHelper = new ArticleShareHelper(getActivity(), actionHelper, detailPresenter, 201);
        statHelper.setCategoryName(this.category);
        pageStats = new FeedHeader(getContext(), 14);
        adapter = new FeedListAdapter(activity, this, impressionTracker, rootView, this, 1, overlayView,
                actionHelper, statHelper, detailPresenter, this.category, categoryArticleType, categoryType, pageStats);
        adapter.setConcernId(concernId);
        // setCategoryName runs after both the provider and the adapter exist, so the provider gets
        // the channel name and, for news_local, the adapter gets the local city.
        setCategoryName(category);
        adapter.setClickListener(new ArticleListCallback(this));
        // The bindings need feedData and the fragment view, so they are made before the adapter is
        // attached to the list.
        startBinding();
        registerLifeCycleMonitor(adapter);
        adapter.setListView(listView);
        onDataReady();
        // Now that feedData exists, the cached sub channels can be loaded and the bar laid out.
        reloadSubTags();
        listView.setAdapter(adapter);
        listView.setRecyclerListener(adapter);
        refreshListView.setOnRefreshListener(new PullRefreshListener(this));
        refreshListView.setStatisticsListener(new FeedPullListener(this));
        refreshListView.setOverScrollListener(new PullOverScrollListener(this));
        onTouchHook = new FeedRefreshListener(this);
        refreshListView.setOnTouchHook(onTouchHook);
        footerMoreText.setText(R.string.label_load_more_article);
        refreshListView.getLoadingLayoutProxy().setRefreshingLabel(getString(R.string.loading_article_label));
        refreshListView.getLoadingLayoutProxy().setPullLabel(getString(R.string.label_pull_to_refresh_pull));
        refreshListView.getLoadingLayoutProxy().setReleaseLabel(getString(R.string.label_pull_to_refresh_release));
        // The header ad is only wired up when the pull header is an AdLoadingHeader and an ad
        // exists for this category.
        if (refreshListView.getHeaderLayout() instanceof AdLoadingHeader) {
            headerAdLayout = (AdLoadingHeader) refreshListView.getHeaderLayout();
            PullAdPresenter.AdInfo headerAd = PullAdPresenter.getInstance(activity).getHeaderAd(this.category);
            if (headerAdLayout != null && headerAd != null) {
                headerAdLayout.setAd(headerAd, this.category);
            }
        }
        // Delivers the account-refresh event to onCallback. onDestroy unregisters it.
        EventBus.register(BaseAppData.accountRefresh, this);
        if (hasMore()) {
            requestLocationPermission();
        }
    }

    /**
     * Only applies to news_local. From Android M on, the permission dialog is shown once: a stored
     * time of 0 means it was never asked, and asking stores the current time and returns before
     * the cold-boot start. On later calls, and always before M, the cold-boot location manager
     * starts only when coarse location is already granted.
     */
    private void requestLocationPermission() {
        if ("news_local".equals(category)) {
            // ask for the location permission only once
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                SharedPreferences sp = context.getSharedPreferences("main_app_settings", Context.MODE_PRIVATE);
                long lastRequestTime = sp.getLong("last_location_permission_request_time", 0L);
                if (lastRequestTime == 0L) {
                    Bundle bundle = new Bundle();
                    bundle.putString("location_permission", "location");
                    EventLogger.onEvent("show_permission_dialog", bundle);
                    PermissionManager.getInstance().requestPermissions(getActivity(),
                            new String[]{"android.permission.ACCESS_COARSE_LOCATION"},
                            new PermissionCallback(this));
                    SharedPreferences.Editor edit = sp.edit();
                    edit.putLong("last_location_permission_request_time", System.currentTimeMillis());
                    edit.apply();
                    return;
                }
            }
            if (PermissionManager.getInstance().hasPermission(context, "android.permission.ACCESS_COARSE_LOCATION")) {
                ColdBootManager.getInstance(getActivity()).start();
            }
        }
    }

    /**
     * Logs request_permission with grant_location set to 1 when coarse location is granted and 0
     * otherwise.
     */
    static void reportLocationPermission() {
        Bundle bundle = new Bundle();
        int result = PermissionManager.getInstance().hasPermission(BaseApplication.getInstance(),
                "android.permission.ACCESS_COARSE_LOCATION") ? 1 : 0;
        bundle.putInt("grant_location", result);
        EventLogger.onEvent("request_permission", bundle);
    }

    /**
     * Starts a network refresh on every call. The push guide task runs only from the second call
     * onward, and only for the "__all__" category.
     */
    public void onReselect() {
        refreshFromNetwork();

        if (!initialized) {
            initialized = true;
        } else if ("__all__".equals(category)) {
            startPushGuide(context);
        }
    }

    /**
     * Any failure to start the task is printed and dropped.
     */
    private void startPushGuide(Context context) {
        try {
            new PushGuideTask(this, context).execute();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Errors from the cache cleaner are printed and dropped.
     */
    final void clearCache() {
        try {
            CacheCleaner.clean(context);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /** The push guide's button was handled: its dialog, if still open, closes. */
    void dismissGuide() {
        if (guideDialog != null) {
            guideDialog.dismiss();
            guideDialog = null;
        }
    }

    /** The deferred binding of bindItemViewWithExtras (see ViewShowRunnable). */
    void onViewShow(int index, View view, Bundle extras) {
        super.bindItemViewWithExtras(index, view, extras);
    }

    /** While the provider refreshes, the pull header shows it (without a second refresh). */
    void updatePullRefreshState() {
        if (feedData != null && Boolean.TRUE.equals(feedData.refreshing.get()) && refreshListView != null
                && !refreshListView.isRefreshing()) {
            refreshListView.setRefreshing(false);
        }
    }

    /**
     * The dialog is built by a runnable posted to the handler, so it appears after the current
     * message finishes.
     */
    void postShowDialog(Context context, int messageRes, View.OnClickListener listener) {
        handler.post(new PushGuideRunnable(this, context, messageRes, listener));
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        // A header left in its refreshing state by a restored view is completed here, so it does
        // not spin with no load behind it.
        super.onViewStateRestored(savedInstanceState);
        if (refreshListView != null && refreshListView.isRefreshing()) {
            refreshListView.onRefreshComplete();
        }
    }

    /**
     * Adds the time since the last resume to totalStayTime and zeroes lastResumeTime. Stay
     * tracking and video playback pause as well.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (pageStats != null) {
            pageStats.stop();
        }

        totalStayTime += System.currentTimeMillis() - lastResumeTime;
        lastResumeTime = 0L;

        IVideoController controller = getVideoController();
        if (controller != null) {
            controller.onPagePause();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (pageStats != null) {
            if (isVisibleToUser) {
                pageStats.setEnterType("change_channel");
                pageStats.start();
            } else {
                pageStats.stop();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ImpressionHelper.getInstance().unregisterPacker(actionListener);

        if (pageStats != null) {
            ImpressionHelper.getInstance().saveImpressions(pageStats.getImpressions());
        }

        if (dataBinding != null) {
            dataBinding.release();
        }

        if (feedData != null) {
            FeedPreloadManager.getInstance().removeCache(feedData);
        }
        MessageBus.unregister(this);
    }

    /**
     * Runs deferred setup first, so feedData exists before any step below uses it. It then
     * restores or reloads the list and scrolls it, and may start an automatic refresh. That
     * refresh only happens on a later resume, when no earlier step has already loaded or restored
     * the list.
     */
    @Override
    public void onResume() {
        ensureBound();
        super.onResume();

        if (pageStats != null && hasMore()) {
            pageStats.setEnterType("return");
            pageStats.start();
        }
        // When last-read display is on, the cached stats times from FeedStatsManager are copied
        // into the fragment.
        if (shouldShowLastRead()) {
            FeedStatsHolder.Stats statsFromPreload = FeedStatsManager.getInstance().getStats(this.category);
            if (statsFromPreload != null) {
                cacheStartTime = statsFromPreload.startTime;
                cacheEndTime = statsFromPreload.endTime;
            }
        }

        lastResumeTime = System.currentTimeMillis();

        // only an already shown page may refresh automatically
        boolean autoRefresh;
        if (firstResume) {
            firstResume = false;
            updateLoadingStatus();
            autoRefresh = false;
        } else {
            autoRefresh = true;
        }

        int position = -1;
        boolean handled = false;
        // After a detail screen, the cached list state is used when it holds at least as many
        // items as the list. Its items replace the list only when it holds more and shouldRefresh
        // agrees. For example, with 20 items shown, a cached state of 30 replaces them, while a
        // state of 20 only restores the tab position. The cache is cleared either way.
        if (returnedFromDetail && !isLoading()) {
            FeedState ref = appSettings.getPresenter(1, category);
            if (ref != null && ref.items != null && ref.items.size() >= getItems().size()) {
                position = ref.tabPosition;

                if (ref.items.size() > getItems().size()
                        && ref.shouldRefresh(ref.items, userManager)) {
                    getItemRefresher().copyFrom(ref);
                    getItems().clear();
                    getItems().addAll(ref.items);
                    if (adapter != null) {
                        position = refreshListAt(position);
                        handled = true;
                    }
                    pendingAccountRefresh = false;
                }
            }
            appSettings.clearPresenters();
            autoRefresh = false;
        }

        // An empty, idle list with no pending account reload is loaded here, but only on the
        // primary page.
        if (getItems() != null && getItems().isEmpty() && !isLoading()
                && !pendingAccountRefresh) {
            if (hasMore()) {
                if (!isCityUnavailable()) {
                    loadData();
                }
            }
            autoRefresh = false;
        } else if (pendingAccountRefresh) {
            isNoCityPending();
            handled = true;
            position = -1;
            autoRefresh = false;
        }
        pendingAccountRefresh = false;

        if (hasMore()) {
            // A changed login with a non-empty list and the network on clears the list and reloads
            // it. loadState becomes 0 for a logged-in user and 1 otherwise.
            if (checkAccountChanged() && !isLoading()
                    && !getItems().isEmpty() && impressionTracker.isNetworkOn()) {
                getItems().clear();
                getItemRefresher().reset();
                refreshListView();
                if (userManager.isLogin()) {
                    getItemRefresher().loadState = 0;
                } else {
                    getItemRefresher().loadState = 1;
                }
                if (!isCityUnavailable()) {
                    hasLoaded = true;
                    loadData();
                }
                handled = true;
                position = -1;
                autoRefresh = false;
            }
        } else {
            autoRefresh = false;
        }
        returnedFromDetail = false;

        // The static flag reports a change made elsewhere. When neither it nor this method changed
        // the list, invalid items are removed before scrolling. The flag is consumed here.
        boolean listChanged = FeedListUtils.sListChanged || handled;
        FeedListUtils.sListChanged = false;

        scrollToIndex(!listChanged ? removeInvalidItems(position, false) : position);

        // The automatic refresh needs an idle, non-empty list in a MainTabView with the network
        // on, and the category must not be fresh in the settings. It uses trigger 4.
        if (!isLoading() && autoRefresh
                && getItems() != null && !getItems().isEmpty()
                && getActivity() instanceof MainTabView
                && impressionTracker.isNetworkOn()
                && !appSettings.isFresh(categoryName)) {
            refreshTrigger = 4;
            hasLoaded = true;
            loadData();
        }

        // Runs the tip check for a loaded list on the primary page.
        if (!isLoading() && getItems() != null && !getItems().isEmpty() && hasMore()) {
            refreshList();
        }

        if (imageLoader != null) {
            imageLoader.resume();
        }

        // When a video on "__all__" was paused from the list, a forced visibility pass decides
        // whether to release it.
        if ("__all__".equals(category)
                && tryGetVideoController() != null
                && tryGetVideoController().isPauseFromList()) {
            releaseVideoIfNotVisible(true);
        }
        IVideoController controller = getVideoController();
        if (controller != null) {
            controller.onPageResume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (imageLoader != null) {
            imageLoader.pause();
        }
    }

    /**
     * Tears down what initPresenters set up: the adapter, the pending query task, the account
     * event, the request helper and the image loader. It also clears the detail cache and the
     * static list-changed flag.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        MessageBus.unregister(this);
        adapter = null;
        cancelPresenterTask();
        EventBus.unregister(BaseAppData.accountRefresh, this);
        DetailCache.setCache((Map) null);
        FeedListUtils.sListChanged = false;
        if (requestUtil != null) {
            requestUtil.cancel();
        }
        if (imageLoader != null) {
            imageLoader.stop();
        }
        imageLoader = null;
    }

    /**
     * The task is held weakly. A task that has already been collected needs no cancel, and the
     * reference is dropped either way.
     */
    private void cancelPresenterTask() {
        FeedQueryTask task;
        if (presenterRef != null) {
            task = presenterRef.get();
        } else {
            task = null;
        }
        if (task != null) {
            task.cancel();
        }
        presenterRef = null;
    }

    private boolean isNoCityPending() {
        return false;
    }

    private boolean isCityUnavailable() {
        return false;
    }

    /**
     * Compares the current login with lastLoginUid and records the new state, so a second call
     * right after a change returns false. For example, logging in as user 42 with -1 stored
     * returns true and stores 42; logging out then returns true and stores -1; staying logged out
     * returns false.
     */
    boolean checkAccountChanged() {
        boolean changed = false;
        if (SpipeData.getInstance().isLogin()) {
            if (lastLoginUid != SpipeData.getInstance().getUserId()) {
                lastLoginUid = SpipeData.getInstance().getUserId();
                changed = true;
            }
        } else if (lastLoginUid > 0L) {
            lastLoginUid = -1L;
            changed = true;
        }
        return changed;
    }

    /**
     * Returns whether the MainTabView reports this fragment as its primary page, and true inside
     * any other activity.
     */
    @Override
    public boolean hasMore() {
        FragmentActivity activity = getActivity();
        if (activity instanceof MainTabView) {
            return ((MainTabView) activity).isPrimaryPage(this);
        } else {
            return true;
        }
    }

    /**
     * Reapplies theme colours to the list style, the sub channel layouts and their parents, the
     * divider images and the text views. It also reloads the header ad for the category, or clears
     * it when none exists.
     */
    @Override
    public void applyTheme(Resources resources, boolean isNight) {
        super.applyTheme(resources, isNight);
        FeedCellStyleConfig.setListViewStyle(listView);
        if (subChannelViews != null && subChannelViews.size() > 0) {
            for (int i = 0; i < subChannelViews.size(); i++) {
                LinearLayout layout = subChannelViews.get(i);
                if (layout != null) {
                    FeedCellStyleConfig.setBackgroundColor(layout,
                            getResources().getColor(ThemeResources.getResId(R.color.activity_bg_color, isNight)));
                    LinearLayout parent = (LinearLayout) layout.getParent();
                    if (parent != null) {
                        FeedCellStyleConfig.setBackgroundColor(parent,
                                getResources().getColor(ThemeResources.getResId(R.color.activity_bg_color, isNight)));
                        for (int j = 0; j < parent.getChildCount(); j++) {
                            View child = parent.getChildAt(j);
                            if (child instanceof ImageView) {
                                child.setBackgroundColor(getResources()
                                        .getColor(ThemeResources.getResId(R.color.ssxinxian1, isNight)));
                            }
                        }
                    }
                    int childCount = layout.getChildCount();
                    for (int j = 0; j < childCount; j++) {
                        View child = layout.getChildAt(j);
                        if (child instanceof TextView) {
                            ((TextView) child).setTextColor(getResources()
                                    .getColorStateList(ThemeResources.getResId(R.color.btn_common_text, isNightMode)));
                            child.setBackgroundResource(ThemeResources.getResId(R.drawable.bg_subchannel_text, isNight));
                        }
                    }
                }
            }
        }
        if (headerAdLayout != null) {
            PullAdPresenter.AdInfo headerAd = PullAdPresenter.getInstance(context).getHeaderAd(category);
            if (headerAd != null) {
                headerAdLayout.setAd(headerAd, category);
            } else {
                headerAdLayout.clearAd();
            }
        }
    }

    @Override
    public void onDataChanged() {
    }

    /** The provider dropped its list for a first load: the list shows the (empty) items. */
    @Override
    public void onListReset() {
        refreshListView();
    }

    /** Hands the current items to the adapter again, after they were cleared or replaced. */
    void refreshListView() {
        if (adapter != null) {
            adapter.replaceItems(getItems());
        }
    }

    /**
     * Request 110 is the one openItem starts. A -1 result marks the return for onResume, and that
     * request never reaches the base class.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 110) {
            if (resultCode == -1 && appSettings != null) {
                returnedFromDetail = true;
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * False while no provider exists.
     */
    @Override
    public boolean isLoading() {
        return feedData != null && feedData.loading.get();
    }

    /**
     * True only while a load runs and onListUpdated(boolean) has not yet arrived since loadData
     * started it.
     */
    public boolean isLoadingOrEmpty() {
        return isLoading() && loadEnabled;
    }

    /**
     * The null check in isLoading guarantees feedData exists before refreshing is read.
     */
    @Override
    public boolean isLoadingRefresh() {
        return isLoading() && feedData.refreshing.get();
    }

    /**
     * On the primary page, the full loading indicator is only shown while a load runs on an empty
     * list. The MainTabView is told every time.
     */
    public void updateLoadingStatus() {
        FragmentActivity activity = getActivity();
        if (activity instanceof MainTabView) {
            ((MainTabView) activity).onLoadingStatusChanged(this);
        }

        if (hasMore()) {
            if (isLoading() && getItems().isEmpty()) {
                showLoading();
            } else {
                hideLoading();
            }
        }
    }

    /**
     * Maps a tab action to a refresh cause and logs it, then starts the refresh through the pull
     * header. It ignores the call when the view is gone, there is no provider or a load is
     * running. For example, index 1 with a tip showing sets trigger 2 and logs
     * "refresh_click_tip", and loadData later uses "click_tip". Index 3 only logs an event and
     * leaves the trigger as it was.
     */
    @Override
    public void setTabIndex(int tabIndex) {
        if (!isViewValid() || feedData == null || isLoading()) {
            return;
        }

        if (isCityUnavailable()) {
            showNotifyText(R.string.city_category_list_notify_no_city, true);
            return;
        }

        if (tabIndex == 1) {
            if (appSettings.getAbSettings().isAppLogOld()) {
                reportCategoryEvent(refreshTipShowing ? "refresh_click_tip" : "refresh_click");
            }
            if (appSettings.getAbSettings().isAppLogNew()) {
                reportRefreshEvent(refreshTipShowing ? "refresh_click_tip" : "click");
            }
            refreshTrigger = 2;
        } else if (tabIndex == 3) {
            EventLogger2.onEvent(getActivity(), "new_tab", "refresh_guide");
        } else if (tabIndex == 2) {
            refreshTrigger = 3;
            if (appSettings.getAbSettings().isAppLogOld()) {
                if ("__all__".equals(category)) {
                    EventLogger2.onEvent(getActivity(), "new_tab", refreshTipShowing ? "refresh_new_button_tip" : "refresh_new_button");
                } else {
                    EventLogger2.onEvent(getActivity(), "category",
                            (refreshTipShowing ? "refresh_new_button_tip_" : "refresh_new_button_") + category);
                }
            }
            if (appSettings.getAbSettings().isAppLogNew()) {
                reportRefreshEvent(refreshTipShowing ? "refresh_new_button_tip" : "new_button");
            }
        } else if (tabIndex == 4) {
            refreshTrigger = 3;

            if (!appSettings.getAbSettings().isBackRefreshInCategoryAll()) {
                refreshOnBackTap();
            }
        } else if (tabIndex == 6) {
            refreshTrigger = 11;
        } else {
            refreshTrigger = 1;
            if (appSettings.getAbSettings().isAppLogOld()) {
                if ("__all__".equals(category)) {
                    EventLogger2.onEvent(getActivity(), "new_tab", refreshTipShowing ? "tab_refresh_tip" : "tab_refresh");
                } else {
                    EventLogger2.onEvent(getActivity(), "category", refreshTipShowing ? "tab_refresh_tip_" + category : "tab_refresh_" + category);
                }
            }
            if (appSettings.getAbSettings().isAppLogNew()) {
                reportRefreshEvent(refreshTipShowing ? "tab_refresh_tip" : "tab");
            }
        }
        // The tip start is marked before the header starts refreshing. refreshTrigger set above
        // stays in place until loadData reads it.
        feedData.markTipStart();
        refreshListView.setRefreshing();
    }

    /**
     * Only logs a category_refresh event with refresh_type click_return. The concern id is added
     * only when the adapter's id is positive.
     */
    private void refreshOnBackTap() {
        Bundle bundle = new Bundle();
        bundle.putString("category_name", category);
        bundle.putString("refresh_type", "click_return");
        bundle.putInt("refer", categoryType);
        if (adapter.concernId > 0L) {
            bundle.putString("concern_id", String.valueOf(adapter.concernId));
        }
        EventLogger.onEvent("category_refresh", bundle);
    }

    /**
     * Called when the page is selected. State 1 first makes a hidden fragment visible. It then
     * reloads when the login changed, refreshes from the network when the list is empty or stale,
     * or otherwise only checks tips. checkAccountChanged runs before the loading check, so the
     * user id is recorded even when the method returns early.
     */
    @Override
    public void setScrollState(int state) {
        ensureBound();

        if (state == 1 && !getUserVisibleHint()) {
            categoryParams.clear();
            setUserVisibleHint(true);
        }

        if (!isViewValid()) {
            Logger.d("ArticleRecentFragment", "onSetAsPrimaryPage !viewValid "
                    + categoryName);
            return;
        }

        requestLocationPermission();

        if (getItems().isEmpty()) {
            showLoading();
        }

        Logger.d("ArticleRecentFragment", "onSetAsPrimaryPage " + categoryName
                + " " + isLoading());
        updateLoadingStatus();

        boolean changed = checkAccountChanged();
        if (isLoading()) {
            loadArticles(false);
            return;
        }
        if (!localNewsFailedShown && isCityUnavailable()) {
            localNewsFailedShown = true;
            refreshCategoryWithFlag("local_news_failed", false);
        }

        if (appSettings.isCategoryEventEnabled()) {
            EventBus.post(BaseAppData.CATEGORY_CHANGE_EVENT, Integer.valueOf(eventType),
                    category, feedData.concernId.get(), eventExtra);
        }
        if ("news_local".equals(category) && isNoCityPending()) {
            return;
        }
        boolean showTip;
        // The account branch matches the one in onResume but does not check the loading state,
        // because a running load returned above.
        if (changed && !getItems().isEmpty()
                && impressionTracker.isNetworkOn()) {
            getItems().clear();
            getItemRefresher().reset();
            refreshListView();
            if (userManager.isLogin()) {
                getItemRefresher().loadState = 0;
            } else {
                getItemRefresher().loadState = 1;
            }
            loadData();
            showTip = false;
        } else {
            boolean autoRefresh;
            // An empty list always refreshes and keeps whatever trigger is set. A non-empty list
            // refreshes with trigger 0 only when its category is stale and the network is on.
            if (getItems().isEmpty()) {
                autoRefresh = true;
            } else if (!StringUtils.isEmpty(category)) {
                autoRefresh = !appSettings.isFresh(categoryName);
                if (autoRefresh && impressionTracker.isNetworkOn()) {
                    refreshTrigger = 0;
                } else {
                    autoRefresh = false;
                }
            } else {
                autoRefresh = false;
            }
            if (autoRefresh) {
                // onReselect refreshes from the network and may start the push guide.
                onReselect();
                showTip = false;
            } else {
                if (backPressRefresh) {
                    backPressRefresh = false;
                    FragmentActivity activity = getActivity();
                    if (activity instanceof FeedActivity && ((FeedActivity) activity).getTabView() != null) {
                        ((FeedActivity) activity).getTabView().onBackPressRefresh();
                    }
                }
                showTip = true;
            }
        }
        if (showTip) {
            refreshList();
        } else {
            loadArticles(false);
        }
        // The adapter learns the page is visible whichever path ran above.
        if (adapter != null) {
            adapter.dispatchVisibility(true);
        }
    }

    /**
     * Change type 1 hides a visible fragment. The adapter is told the page is no longer visible.
     */
    @Override
    public void setErrorCode(int changeType) {
        if (changeType == 1 && getUserVisibleHint()) {
            setUserVisibleHint(false);
        }

        if (adapter != null) {
            adapter.dispatchVisibility(false);
        }
    }

    @Override
    public String getCategoryName2() {
        return category;
    }

    public String getCurrentCategoryName() {
        return categoryName;
    }

    /**
     * Keeps the provider's channel name and, for news_local, the adapter's local city in step with
     * the stored name.
     */
    private void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
        if (feedData != null) {
            feedData.setChannelName(categoryName);
        }
        if (adapter != null && "news_local".equals(category)) {
            adapter.setLocalCity(this.categoryName);
        }
    }

    /**
     * A tip update applies only to this category's name and only on the primary page. It is
     * skipped while a refresh-type load runs, but not while loading more.
     */
    public void onCategoryTipUpdated(String tipCategory, String tip) {
        if (isViewValid() && !StringUtils.isEmpty(tipCategory) && !StringUtils.isEmpty(tip)
                && tipCategory.equals(categoryName) && hasMore()
                && (!isLoading() || !feedData.refreshing.get())) {
            refreshList();
        }
    }

    /**
     * The tip check with changed set to true, used when the list content may be new.
     */
    void refreshList() {
        loadArticles(true);
    }

    void loadArticles(boolean trigger) {
        checkCategoryTip(trigger, false);
    }

    /**
     * Shows a category tip in one of two places. When the tab view uses tab tips, the tip goes to
     * the tab, and null clears it unless the list is non-empty, no tip is pending and the load
     * state allows it. Otherwise, in this branch only tipAllowed decides, and the tip appears in
     * the notify bar under tag 100. The same text already shown under tag 100 is not shown again.
     */
    void checkCategoryTip(boolean changed, boolean forceCheck) {
        Logger.d("ArticleRecentFragment", "checkCategoryTip " + categoryName + " " + changed);

        MainTabView tabView = null;
        FeedActivity feedActivity = AppData.getInstance().getFeedActivity();
        if (feedActivity != null) {
            tabView = feedActivity.getTabView();
        }
        boolean useTabTip = tabView != null && tabView.getUseTabTip();
        boolean tipAllowed = tabView != null ? tabView.isViewCategory() : true;

        if (useTabTip) {
            String newTip = null;
            if (getItems() != null && !getItems().isEmpty() && !tipPending
                    && (!isLoading() || isLoadingOrEmpty())) {
                newTip = appSettings.resolveTip(categoryName, useTabTip, changed, forceCheck);
            }
            tabView.updateCategoryTip(newTip);

            setRefreshTipShowing(!StringUtils.isEmpty(newTip));
        } else if (getItems() != null && !getItems().isEmpty()
                && notifyView != null && notifyText != null) {
            if (useTabTip || tipAllowed) {
                String tip = appSettings.resolveTip(categoryName, useTabTip, changed, forceCheck);
                if (!StringUtils.isEmpty(tip)) {
                    int tag = -1;
                    Object tagObj = notifyView.getTag();
                    if (tagObj instanceof Integer) {
                        tag = (Integer) tagObj;
                    }
                    if (tag != 100
                            || !tip.equals(notifyText.getText())) {
                        // The tip stays up for the cache minimum seconds, and the category counts
                        // as updated until then. For example, 600 seconds gives 600000 ms, and the
                        // category is marked updated until now plus 600000.
                        long notifyDuration = appSettings.getCacheMinSeconds() * 1000L;
                        appSettings.markUpdated(categoryName, System.currentTimeMillis()
                                + notifyDuration);
                        showNotify(100, tip, 0, true, notifyDuration,
                                true, 0);
                    }
                }
            }
        }
    }

    /**
     * An argument of 100, the value the category tip is shown under, marks the category updated as
     * of now before the base class dismisses it.
     */
    @Override
    public void dismissNotify(int delay) {
        if (delay == 100) {
            appSettings.markUpdated(categoryName, System.currentTimeMillis());
        }
        super.dismissNotify(delay);
    }

    @Override
    public void onNotifyAction(int action) {
        switch (action) {
            case 100:
                if (isViewValid() && !isLoading()) {
                    refreshTrigger = 5;
                    refreshListView.setRefreshing();
                }
                break;
            default:
                super.onNotifyAction(action);
                break;
        }
    }

    @Override
    public void onNotifyButton(int action) {
        // The button of the category tip does nothing. Other buttons go to the base class.
        switch (action) {
            case 100:
                break;
            default:
                super.onNotifyButton(action);
                break;
        }
    }

    /**
     * Refuses while loading, or when the city is unavailable, by showing a hint, closing the
     * header and dropping the trigger. Otherwise it clears a tip and, after a login change, resets
     * the list. It then loads through handleRequest; manualRefresh lets that load start even when
     * the provider is still busy. Any playing video is released.
     */
    public void refreshFromNetwork() {
        if (isLoading()) {
            showNotifyText(R.string.ss_hint_loading, true);
            refreshListView.onRefreshComplete();
            refreshTrigger = -1;
        } else if (isCityUnavailable()) {
            showNotifyText(R.string.city_category_list_notify_no_city, true);
            refreshListView.onRefreshComplete();
            refreshTrigger = -1;
        } else {
            hasLoaded = true;
            setRefreshTipShowing(false);
            if (checkAccountChanged() && !getItems().isEmpty()) {
                getItems().clear();
                getItemRefresher().reset();
                refreshListView();
                if (userManager.isLogin()) {
                    getItemRefresher().loadState = 0;
                } else {
                    getItemRefresher().loadState = 1;
                }
            }
            manualRefresh = true;
            loadData();
            releaseVideoMedia();
        }
    }

    private void releaseVideoMedia() {
        IVideoController controller = tryGetVideoController();
        if (controller != null) {
            controller.releaseMedia();
        }
    }

    /**
     * "__all__" gives "click_headline", "news_local" gives "click_news_local", and an empty or
     * null category gives null.
     */
    public String getClickEventLabel() {
        String label = null;
        if ("__all__".equals(category)) {
            label = "click_headline";
        } else if (!StringUtils.isEmpty(category)) {
            label = "click_" + category;
        }
        return label;
    }

    public String getImpressionKey() {
        return FeedListUtils.getListKey(getFeedStyle(), category);
    }

    /**
     * Opens a cell's detail screen under request 110, so onResume can restore the list afterwards.
     * The list state is cached in the settings first. A comment click event is logged only when
     * comments are wanted and the group id is positive. Any exception is printed and the click is
     * dropped.
     */
    @Override
    public void openItem(int position, CellRef cell, View view, boolean viewComments, boolean showWriteCommentDialog) {
        try {
            FragmentActivity activity = getActivity();
            if (activity != null && cell != null) {
                Article article = cell.article;
                String label = getClickEventLabel();
                if (viewComments && article != null && article.mGroupId > 0L) {
                    long mediaId = article.mediaInfo != null ? article.mediaInfo.mediaId : 0L;
                    JSONObject extraJson = new JSONObject();
                    try {
                        extraJson.put("item_id", article.mItemId);
                        extraJson.put("aggr_type", article.mAggrType);
                    } catch (JSONException e) {
                        //
                    }
                    EventLogger2.onEvent(getActivity(), "click_list_comment", label, article.mGroupId, mediaId, extraJson);
                }
                reportCategoryEvent("detail_click");
                getItemRefresher().tabPosition = position;
                getItemRefresher().items = getItems();
                appSettings.cachePresenter(getItemRefresher(), 1, category);
                Intent intent = new Intent();
                intent.putExtra("list_type", 1);
                intent.putExtra("category", category);
                intent.putExtra("view_comments", viewComments);
                intent.putExtra("is_jump_comment", viewComments);
                Fragment parentFragment = getParentFragment();
                if (parentFragment instanceof MainCategoryFragment) {
                    intent.putExtra("bundle_weather_expand",
                            ((MainCategoryFragment) parentFragment).isWeatherExpanded());
                }
                intent.putExtra("show_write_comment_dialog", showWriteCommentDialog);
                // Sets is_ugc_style when bit 0x80 of the cell's flags is set.
                intent.putExtra("is_ugc_style", (cell.cellFlag & 0x80) > 0);
                if (cell.logPb != null) {
                    intent.putExtra("log_pb", cell.logPb.toString());
                }
                Intent detailIntent;
                if (article.isVideoArticle()) {
                    boolean directPlay = false;
                    IVideoController controller = tryGetVideoController();
                    if (controller != null) {
                        // When the clicked video is the one playing, the condition groups as
                        // (position <= 0 and not completed) or (not a FeedActivity), and media is
                        // released in that case. For example, at position 5000 inside
                        // FeedActivity, the position is passed on and the video pauses at the
                        // list. A styled video of style 2 then also asks the detail screen to play
                        // directly.
                        if (controller.getBindedTag() == article) {
                            long currentPlayPosition = controller.getCurrentPlayPosition();
                            if (currentPlayPosition <= 0L
                                    && !VideoDependManager.getInstance().getInst().isVideoPlaybackCompleted()
                                    || !(getActivity() instanceof FeedActivity)) {
                                controller.releaseMedia();
                            } else {
                                intent.putExtra("video_play_position", currentPlayPosition);
                                controller.pauseAtList();
                                if (cell.hasLabelFlag() && cell.isStyledVideo() && cell.videoStyle == 2
                                        && currentPlayPosition > 0L) {
                                    intent.putExtra("video_direct_play_in_feed", true);
                                    directPlay = true;
                                }
                            }
                            if (directPlay) {
                                controller.onEnterDetailEvent();
                            }
                        } else {
                            controller.releaseMedia();
                        }
                    }
                    detailIntent = ServiceLocator.getService(DetailNavigator.class)
                            .createVideoDetailIntent(activity, intent.getExtras());
                } else {
                    detailIntent = ServiceLocator.getService(DetailNavigator.class)
                            .createDetailIntent(activity, intent.getExtras());
                }
                startActivityForResult(detailIntent, 110);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Releases the player only while its video is on screen.
     */
    public void releaseVideoIfVisible() {
        if (tryGetVideoController() != null) {
            IVideoController controller = tryGetVideoController();
            if (controller.isVideoVisible()) {
                controller.releaseMedia();
            }
        }
    }

    /**
     * Returns null when the activity does not provide video controllers.
     */
    private IVideoController tryGetVideoController() {
        if (getActivity() instanceof IVideoControllerContext) {
            return ((IVideoControllerContext) getActivity()).tryGetVideoController();
        }
        return null;
    }

    /**
     * Called when the list nears its end. Nothing happens without a provider, while loading or on
     * an empty list. With the network on and more pages available, it loads more only when the
     * fragment is active and the provider's page state also has more; with no more pages it shows
     * "no more content". Offline, it still tries a load when the state allows refreshing.
     */
    void loadMoreIfNeeded() {
        if (feedData == null || isLoading() || getItems().isEmpty()) {
            return;
        }

        footerHolder.hide();
        if (!getItemRefresher().hasMore && !getItemRefresher().canRefresh) {
            footerHolder.hide();
        } else if (impressionTracker.isNetworkOn()) {
            if (getItemRefresher().hasMore) {
                if (isActive() && feedData.pageState.get().hasMore) {
                    pendingRefreshType = "pre_load_more";
                    if (appSettings.getAbSettings().isAppLogOld()) {
                        reportCategoryEvent("pre_load_more");
                    }
                    if (appSettings.getAbSettings().isAppLogNew()) {
                        reportRefreshEvent("pre_load_more");
                    }
                    // Clearing hasLoaded sends loadData down the requestRefresh path.
                    hasLoaded = false;
                    footerHolder.showLoading();
                    loadData();
                }
            } else {
                footerHolder.showText(R.string.no_more_content);
            }
        } else if (getItemRefresher().canRefresh) {
            footerHolder.hide();
            pendingRefreshType = "pre_load_more";
            if (appSettings.getAbSettings().isAppLogOld()) {
                reportCategoryEvent("pre_load_more");
            }
            if (appSettings.getAbSettings().isAppLogNew()) {
                reportRefreshEvent("pre_load_more");
            }
            hasLoaded = false;
            loadData();
        }
    }

    /**
     * Reads and resets the one-shot fields before anything else, so every call consumes them, even
     * one that returns early. pendingRefreshType wins; otherwise trigger 1 gives "tab" and 2 gives
     * "click", with a "_tip" suffix while a tip shows. For example, trigger 2 with no tip and
     * hasLoaded set calls handleRequest with status 2 and "click".
     */
    @Override
    public void loadData() {
        int type = refreshTrigger;
        int fetch = fetchMode;
        boolean manual = manualRefresh;

        manualRefresh = false;
        fetchMode = 0;
        refreshTrigger = -1;

        String refreshType = pendingRefreshType;
        if (TextUtils.isEmpty(refreshType)) {
            switch (type) {
                case 1:
                    refreshType = refreshTipShowing ? "tab_tip" : "tab";
                    break;
                case 2:
                    refreshType = refreshTipShowing ? "click_tip" : "click";
                    break;
                default:
                    break;
            }
        }

        pendingRefreshType = null;

        // A second load is refused with a hint, unless the call came from refreshFromNetwork.
        if (isLoading() && !manual) {
            showNotifyText(R.string.ss_hint_loading, true);
            return;
        }

        loadEnabled = true;
        if (getActivity() != null && feedData != null) {
            // hasLoaded chooses the path: handleRequest with the cause code, or requestRefresh
            // with fetchMode, as used by loadMoreIfNeeded.
            if (hasLoaded) {
                feedData.handleRequest(PreloadResult.ofStatus(type, refreshType), manual);
            } else {
                feedData.requestRefresh(PreloadResult.ofError(fetch, refreshType));
            }
        }
    }

    /**
     * Provider callback after a load. Failed loads and invalid views are ignored. A result from
     * the network, or any result while offline, ends a pending back-press refresh and, on the
     * primary page, triggers the tip logic. The very first time, the tip check is delayed through
     * message 102 by the configured number of seconds.
     */
    @Override
    public void onViewStateChanged(boolean scrollToTop, boolean fromLocal, boolean hasNewData, boolean success) {
        PerfTracer.mark("ArticleRecentFragment#onViewStateChanged");
        if (!isViewValid() || !success) {
            return;
        }
        if (scrollToTop) {
            listView.setSelection(0);
        }
        if ((!fromLocal || !impressionTracker.isNetworkOn()) && backPressRefresh) {
            backPressRefresh = false;
            FragmentActivity activity = getActivity();
            if (activity instanceof FeedActivity && ((FeedActivity) activity).getTabView() != null) {
                ((FeedActivity) activity).getTabView().onBackPressRefresh();
            }
        }
        if (!getItems().isEmpty() && (!fromLocal || !impressionTracker.isNetworkOn()) && hasMore()) {
            if (appSettings.getAppSettings().isFirstRefreshTips()) {
                appSettings.getAppSettings().setFirstRefreshTips(false);
                handler.sendEmptyMessageDelayed(102, appSettings.getAppSettings().getFirstRefreshTipsInterval() * 1000L);
            } else {
                refreshList();
            }
        }
        // A pending tip is dropped when a scroll-to-top load brought nothing new. When it is
        // pending and new data arrived, a tip refresh starts.
        if (!hasNewData && scrollToTop) {
            tipPending = false;
        } else if (tipPending && hasNewData) {
            refreshFromTips();
        }
    }

    /**
     * Marks the load's list update as delivered, so isLoadingOrEmpty becomes false. When the
     * update is finished but the provider is still loading, the header is put into its refreshing
     * state.
     */
    @Override
    public void onListUpdated(boolean finished) {
        if (!isViewValid()) {
            return;
        }
        loadEnabled = false;
        if (finished) {
            tipPending = false;
        }
        updateLoadingStatus();
        if (finished && isLoading() && refreshListView != null && !refreshListView.isRefreshing()) {
            refreshListView.setRefreshing(false);
        }
    }

    /**
     * Message 102 is the delayed first tip from onViewStateChanged and forces a tip check.
     * Messages are dropped once the view is gone.
     */
    @Override
    public void handleMsg(Message msg) {
        if (!isViewValid()) {
            return;
        }

        switch (msg.what) {
            case 102:
                checkCategoryTip(true, true);
                break;
            default:
                super.handleMsg(msg);
                break;
        }
    }

    /**
     * Logs under "new_tab" for "__all__" and under "category" otherwise. The category is appended
     * to the label only when includeCategory is set and both strings are non-null. For example,
     * "local_news_failed" on news_local gives "local_news_failed", or
     * "local_news_failed_news_local" with the flag set.
     */
    @Override
    public void refreshCategoryWithFlag(String tip, boolean includeCategory) {
        String eventName = "new_tab";
        String label;
        if (!"__all__".equals(category)) {
            eventName = "category";
            if (includeCategory && tip != null && category != null) {
                label = tip + "_" + category;
            } else {
                label = tip;
            }
        } else {
            label = tip;
        }

        JsonParamsBuilder extraBuilder = new JsonParamsBuilder();
        extraBuilder.putObject("category_id", category);
        extraBuilder.putInt("refer", categoryType);
        extraBuilder.putLong("concern_id", getConcernId());

        EventLogger2.onEvent(getActivity(), eventName, label, 0L, 0L, extraBuilder.getJson());
    }

    @Override
    public void loadCategory(String label) {
        EventLogger2.onEvent(getActivity(), "new_tab", label);
    }

    /**
     * Logs category_refresh with the category, the refresh type, any extra fields and the concern
     * params, merged in that order.
     */
    private void reportRefresh(String refreshType, JSONObject extraJson) {
        JsonBuilder builder = new JsonBuilder();
        builder.put("category_name", category).put("refresh_type", refreshType);
        builder.putAll(extraJson);
        builder.putAll(buildConcernParams());
        EventLogger.onEvent("category_refresh", builder.getJson());
    }

    /**
     * concern_id is the category string of the matching CategoryTab, or "" when none exists. refer
     * is always 1. A JSON error is printed, and whatever was put before it is kept.
     */
    private JSONObject buildConcernParams() {
        CategoryTab categoryTab = CategoryManager.getInstance(getActivity()).getCategory(category);
        JSONObject params = null;
        try {
            params = new JSONObject();
            params.put("concern_id", categoryTab == null ? "" : categoryTab.category);
            params.put("refer", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    void reportRefreshEvent(String refreshType) {
        reportRefresh(refreshType, (JSONObject) null);
    }

    public void onCellRemoved(CellRef cell) {
    }

    /**
     * Copies at most count leading items into dest. For example, with 30 items, a count of 5
     * copies the first 5, while a count of 0 or 40 copies all 30. Nothing is copied into a null
     * dest or from an empty list.
     */
    public void appendItems(int count, List<CellRef> dest) {
        if (dest != null && getItems() != null && !getItems().isEmpty()) {
            if (count > 0 && getItems().size() > count) {
                dest.addAll(getItems().subList(0, count));
            } else {
                dest.addAll(getItems());
            }
        }
    }

    /**
     * Used with the category to build the impression key.
     */
    public int getFeedStyle() {
        return 1;
    }

    @Override
    public void onDataReady() {
    }

    /**
     * Tests the cell against the available area: screen width minus both horizontal margins, and
     * twice the screen height, or twice the width when the height is unknown. For example, 1080
     * wide with 30 px margins gives 1020. The cell must be type 0, lay out as type 2 and have a
     * video style above 2.
     */
    private boolean isLargeImageCell(CellRef cell) {
        int width = AppUtils.getScreenWidth(context);
        int height = AppUtils.getScreenHeight(context);
        int w = width - getResources().getDimensionPixelOffset(R.dimen.feed_item_horizontal_margin) * 2;
        int h = (height > 0 ? height : width) * 2;
        return cell.cellType == 0
                && ArticleFeedCell.computeCellLayoutType(cell, w, h, impressionTracker) == 2
                && cell.videoStyle > 2;
    }

    /**
     * Rebuilds the last-read divider in a new list. It resets the divider flags of every cell and
     * removes earlier dividers, which are cells of type -1. Nothing more is done without last-read
     * display, with a null list, when the category's flag is false, or when no stats exist for the
     * category.
     */
    @Override
    public void onListUpdated(List<CellRef> newSet) {
        if (!shouldShowLastRead() || newSet == null
                || appSettings.boolFlags.containsKey(category)
                && !appSettings.boolFlags.get(category)) {
            return;
        }

        if (newSet.size() > 0) {
            Iterator<CellRef> iterator = newSet.iterator();
            while (iterator.hasNext()) {
                CellRef cell = iterator.next();
                cell.hideBottomDivider = false;
                cell.hideTopDivider = false;

                if (cell.cellType == -1) {
                    iterator.remove();
                }
            }
        }

        FeedStatsHolder.Stats stats = FeedStatsManager.getInstance()
                .getStats(category);
        if (stats == null) {
            return;
        }

        long current = System.currentTimeMillis();
        int n = 0;
        int statsPos;
        // insert a divider before outdated cells or at the last read position
        while (true) {
            if (n >= newSet.size() - 1) {
                statsPos = -1;
                n = -1;
                break;
            }
            CellRef cell = newSet.get(n);

            // A cell more than 24 hours (86400000 ms) old ends the scan. Among the first 60 cells
            // no divider is added, unless showLastReadEarly is set. Otherwise a history divider
            // goes before that cell, and n steps back to the cell above the divider.
            if (current - cell.cursorTime * 1000L > 86400000L) {
                if (!showLastReadEarly && n < 60) {
                    statsPos = -1;
                    n = -1;
                } else {
                    CellRef empty = new CellRef(-1);
                    empty.cursorTime = cell.cursorTime;
                    empty.isHistoryDivider = true;
                    empty.dividerStartTime = -1L;

                    newSet.add(n, empty);
                    statsPos = n + 1;
                    n--;
                }
                break;
            }

            CellRef next = null;
            if (n + 1 < newSet.size()) {
                next = newSet.get(n + 1);
            }

            long statsOffset = stats.timeOffset;
            long timeOffset = cell.timeOffset;
            long nextTimeOffset = next.timeOffset;
            // The stats offset decides for both cells: when it is 0, the cell offsets are ignored
            // as well.
            if (statsOffset == 0L) {
                timeOffset = 0L;
                nextTimeOffset = 0L;
            }

            // The divider goes after the first cell n (n at least 5 unless early) whose time is at
            // or after the last-read time while the next cell's is at or before it. For example,
            // with a last-read time of 1000 s and cursors of 1200, 1100, 1050, 1020, 1010, 1005
            // and 990, it goes after n = 5, and statsPos is 7.
            if (stats.startTime <= 0L || stats.behotTime * 1000L + statsOffset > timeOffset + cell.cursorTime * 1000L
                    || next != null && stats.behotTime * 1000L + statsOffset < next.cursorTime * 1000L + nextTimeOffset
                    || !showLastReadEarly && n < 5) {
                n++;
                continue;
            }

            CellRef empty = new CellRef(-1);
            empty.cursorTime = stats.behotTime;
            empty.isHistoryDivider = false;
            empty.dividerStartTime = stats.startTime;
            empty.dividerExtra = stats.extra;
            empty.timeOffset = stats.timeOffset;

            newSet.add(n + 1, empty);
            statsPos = n + 2;
            break;
        }

        // The cell above the divider hides its bottom divider when it is a large image, or of type
        // 36, 43 or 44. The cell below the divider hides its top divider.
        if (n >= 0) {
            CellRef cell = newSet.get(n);
            if (isLargeImageCell(cell) || cell.cellType == 36
                    || cell.cellType == 43
                    || cell.cellType == 44) {
                cell.hideBottomDivider = true;
            }
        }

        if (statsPos >= 0 && statsPos < newSet.size()) {
            newSet.get(statsPos).hideTopDivider = true;
        }
    }

    @Override
    public Object onCallback(Object... data) {
        // Registered for the login event only. A login only marks pendingAccountRefresh; the
        // reload waits for the next onResume.
        pendingAccountRefresh = true;
        if (isNoCityPending()) {
            EventBus.cancel();
        }
        return null;
    }

    public String getCategory() {
        return category;
    }

    /**
     * 0 while no provider exists.
     */
    public long getConcernId() {
        return feedData == null ? 0L : feedData.concernId.get();
    }

    /**
     * Tells the adapter about flings and starts the FPS monitor for any scroll. When the list
     * becomes idle, it preloads around the last visible data position (headers excluded) with the
     * network on, and rechecks auto-play videos. The MainTabView is reached through the context
     * field, not getActivity.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        super.onScrollStateChanged(view, scrollState);

        if (adapter != null) {
            adapter.dispatchScrolling(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING);
        }

        if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE && performanceTracer != null) {
            performanceTracer.start();
        }

        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            if (listView == null || adapter == null
                    || !isViewValid()) {
                return;
            }
            try {
                if (impressionTracker.isNetworkOn()) {
                    adapter.shouldPreload(listView.getLastVisiblePosition()
                            - listView.getHeaderViewsCount());
                }
            } catch (Exception e) {
                //
            }
        }

        if (context instanceof MainTabView) {
            ((MainTabView) context).onListViewScrollStateChanged(scrollState);
        }

        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            releaseVideoIfNotVisible(false);
        }
    }

    public void reportCategoryEvent(String label) {
        if (feedData != null) {
            feedData.reportCategoryEvent(label);
        }
    }

    /**
     * Runs only on "__all__" with feed auto-play on and a max level other than 2. It marks visible
     * video cells by how much of them lies between the status bar plus the 47 dp tab bar and the
     * screen bottom. When no such cell is visible, a video that is playing, or paused from the
     * list and not a patch, is released.
     */
    public void releaseVideoIfNotVisible(boolean force) {
        if (listView == null || context == null || adapter == null
                || !"__all__".equals(category)
                || !appSettings.isFeedAutoPlayEnabled()
                || appSettings.getMaxLevel() == 2) {
            return;
        }

        boolean relative = false;
        int firstVisiblePosition = listView.getFirstVisiblePosition();
        int lastVisiblePosition = listView.getLastVisiblePosition();
        for (int i = firstVisiblePosition; i <= lastVisiblePosition && i < adapter.getCount(); i++) {
            View cellView = listView.getChildAt(i - firstVisiblePosition);
            if (cellView == null) {
                continue;
            }
            Object tag = cellView.getTag();
            if (tag instanceof FeedCellTag) {
                FeedCellTag cellTag = (FeedCellTag) tag;
                CellRef item = cellTag.getItem();
                if (item != null && item.hasLabelFlag() && item.isStyledVideo()
                        && item.videoStyle == 2) {
                    int[] locationOnScreen = new int[2];
                    View v = cellTag.getView();
                    if (v != null) {
                        cellView = v;
                    }
                    cellView.getLocationOnScreen(locationOnScreen);
                    if (screenHeight == null) {
                        screenHeight = context.getResources().getDisplayMetrics().heightPixels;
                    }
                    float tabHeight = ViewUtils.dip2Px(context, 47.0F);
                    if (!force) {
                        // A spread video is highlighted when more than half of it is hidden. With
                        // a 141 px tab bar, a 72 px status bar and a 600 px cell at y = -200, 200
                        // + 141 + 72 = 413 is more than 300, so it is highlighted. At y = 300 on a
                        // 2340 px screen it is fully visible (300 > 213 and 1899 > 600) and the
                        // highlight is removed.
                        if (-locationOnScreen[1] + tabHeight + ViewUtils.getStatusBarHeight(context) > cellView.getHeight() / 2
                                || screenHeight - locationOnScreen[1] - tabHeight < cellView.getHeight() / 2) {
                            cellTag.setHighlighted(true);
                        }
                        if (locationOnScreen[1] > ViewUtils.getStatusBarHeight(context) + tabHeight
                                && screenHeight - locationOnScreen[1] - tabHeight > cellView.getHeight()) {
                            cellTag.setHighlighted(false);
                        }
                        relative = true;
                    } else {
                        if (-locationOnScreen[1] + tabHeight + ViewUtils.getStatusBarHeight(context) > cellView.getHeight() / 2
                                || screenHeight - locationOnScreen[1] - tabHeight < cellView.getHeight() / 2) {
                            cellTag.setHighlighted(true);
                        }
                        if (locationOnScreen[1] > ViewUtils.getStatusBarHeight(context) + tabHeight
                                && screenHeight - locationOnScreen[1] - tabHeight > cellView.getHeight()) {
                            cellTag.setHighlighted(false);
                        }
                        relative = true;
                    }
                }
            } else if (tag instanceof FeedCellTag.VideoCover) {
                FeedCellTag.VideoCover callback = (FeedCellTag.VideoCover) tag;
                CellRef item = callback.getFeedItem();
                if (item != null && item.isStyledVideo()) {
                    boolean isSpreadVideo = item.hasLabelFlag() && item.videoStyle == 2;
                    boolean notInline = !item.isInlineVideo();

                    if (isSpreadVideo || notInline) {
                        int[] locationOnScreen = new int[2];
                        View v = callback.getCoverView();
                        if (v != null) {
                            cellView = v;
                        }
                        cellView.getLocationOnScreen(locationOnScreen);
                        if (screenHeight == null) {
                            screenHeight = context.getResources().getDisplayMetrics().heightPixels;
                        }
                        float bottomMar = 0.0F;
                        float tabHeight = ViewUtils.dip2Px(context, 47.0F);
                        if (!force) {
                            // A cover reports itself hidden once it lies wholly above the bars or
                            // its top is below the screen. It reports itself visible only when
                            // fully on screen and a spread video.
                            if (-locationOnScreen[1] + tabHeight
                                    + ViewUtils.getStatusBarHeight(context) > cellView.getHeight()
                                    || screenHeight - locationOnScreen[1] - bottomMar < 0.0F) {
                                callback.onVisibilityChanged(true);
                            }
                            if (locationOnScreen[1] > tabHeight + ViewUtils.getStatusBarHeight(context)
                                    && screenHeight - locationOnScreen[1] - bottomMar > cellView.getHeight()
                                    && isSpreadVideo) {
                                callback.onVisibilityChanged(false);
                            }
                            relative = true;
                        } else {
                            if (-locationOnScreen[1] + tabHeight
                                    + ViewUtils.getStatusBarHeight(context) > cellView.getHeight()
                                    || screenHeight - locationOnScreen[1] - bottomMar < 0.0F) {
                                callback.onVisibilityChanged(true);
                            }
                            if (locationOnScreen[1] > tabHeight + ViewUtils.getStatusBarHeight(context)
                                    && screenHeight - locationOnScreen[1] - bottomMar > cellView.getHeight()
                                    && isSpreadVideo) {
                                callback.onVisibilityChanged(false);
                            }
                            relative = true;
                        }
                    }
                }
            }
        }
        if (!relative && tryGetVideoController() != null) {
            IVideoController videoController = tryGetVideoController();
            if (videoController.isVideoVisible()
                    || videoController.isPauseFromList() && !videoController.isPatchVideo()) {
                videoController.releaseMedia();
            }
        }
    }

    /**
     * Logs load_more whenever the visible end passes the largest end seen. For example, an end of
     * 7 and then 11 logs once, and scrolling back logs nothing. Within 5 rows of the end (20
     * total, first 10, 6 visible: 16 + 5 >= 20) it asks for more. The count must also reach the
     * item count, so header and footer rows alone do not trigger it.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);

        if (firstScroll) {
            lastScrollEnd = firstVisibleItem + visibleItemCount;
            firstScroll = false;
        }

        if (lastScrollEnd < firstVisibleItem + visibleItemCount) {
            if (appSettings.getAbSettings().isAppLogOld()) {
                reportCategoryEvent("load_more");
            }
            if (appSettings.getAbSettings().isAppLogNew()) {
                reportRefreshEvent("load_more");
            }
            lastScrollEnd = firstVisibleItem + visibleItemCount;
        }

        if (totalItemCount > 1
                && totalItemCount <= firstVisibleItem + visibleItemCount + 5
                && totalItemCount >= getItems().size()) {
            loadMoreIfNeeded();
        }

        updateAdStatus();

        if (adapter != null) {
            adapter.dispatchIdleState(false);
        }
    }

    /**
     * Refreshes the adapter's header flag and passes -y to updateHeaderOffset, which treats larger
     * values as a deeper pull.
     */
    @Override
    public void a(int x, int y, int oldX, int oldY) {
        super.a(x, y, oldX, oldY);

        updateAdStatus();

        updateHeaderOffset(-y);
    }

    /**
     * While the header is in RELEASE_TO_REFRESH, it records the deepest pull and fires each ad
     * callback once. Show fires past the content size and click fires at the content size plus the
     * ad height; for example, with a content size of 150 and an ad height of 300, 200 fires show
     * and 450 fires click. Back in RESET, both callbacks can fire again.
     */
    private void updateHeaderOffset(int y) {
        if (headerAdLayout == null || !headerAdLayout.hasAd()) {
            return;
        }

        if (refreshListView.getState() == PullToRefreshBase.State.RELEASE_TO_REFRESH) {
            if (y > pullOffset) {
                pullOffset = y;
            }

            if (adClickTriggered && adShowTriggered) {
                return;
            }

            int adHeight = headerAdLayout.getAdHeight();
            int contentSize = headerAdLayout.getContentSize();
            if (adHeight <= 0 || contentSize <= 0) {
                return;
            }

            if (!adClickTriggered && y >= adHeight + contentSize) {
                adClickTriggered = true;
                headerAdLayout.onAdClick(context);
            }

            if (!adShowTriggered && y > contentSize) {
                adShowTriggered = true;
                headerAdLayout.onAdShow(context);
            }
            adUpdated = false;
        } else if (refreshListView.getState() == PullToRefreshBase.State.RESET) {
            adClickTriggered = false;
            adShowTriggered = false;
        }
    }

    /**
     * Reports pull progress once per pull, as the percentage of the ad height pulled past the
     * content. For example, with a content size of 150 and an ad height of 300, an offset of 300
     * gives 50 and 450 or more gives 100. An offset of 100 gives -16, because the int cast
     * truncates -16.67.
     */
    void updateAdPullProgress() {
        if (headerAdLayout == null || !headerAdLayout.hasAd()) {
            return;
        }

        int adHeight = headerAdLayout.getAdHeight();
        if (adUpdated || adHeight <= 0) {
            return;
        }

        int progress;
        int contentSize = headerAdLayout.getContentSize();
        if (pullOffset >= adHeight + contentSize) {
            progress = 100;
        } else {
            progress = (int) ((pullOffset - contentSize) * 1.0f / adHeight * 100);
        }

        adUpdated = true;
        headerAdLayout.onAdEvent(context, progress);
        pullOffset = 0;
    }

    /**
     * The adapter learns whether the pull header ad is on screen.
     */
    public void updateAdStatus() {
        if (adapter != null) {
            adapter.setHeaderVisible(headerAdLayout != null && headerAdLayout.isShown());
        }
    }

    /**
     * The first visible data position with headers excluded. It is -1 while the only header row is
     * at the top, and 0 without a list.
     */
    @Override
    public int getPosition() {
        return listView == null ? 0 : listView.getFirstVisiblePosition() - listView.getHeaderViewsCount();
    }

    @Override
    public void setUserVisible(boolean userVisible) {
        backPressRefresh = userVisible;
    }

    @Override
    public int getViewType() {
        return "video".equals(category) || onVideoTab ? 1 : super
                .getViewType();
    }

    /**
     * Removing the item that is the current header ad clears the ad and hides its container.
     * INVISIBLE keeps the container's space in the layout.
     */
    @Override
    public void onItemRemoved(long groupId) {
        super.onItemRemoved(groupId);
        if (headerAdLayout != null && headerAdLayout.hasAd()
                && groupId == headerAdLayout.getCurrentAd().id) {
            headerAdLayout.clearAd();
            headerAdLayout.adContainer.setVisibility(View.INVISIBLE);
        }
    }

    public AbsListView getListView() {
        return listView;
    }

    @Override
    public void retryLoad() {
        // fetchMode 1 is read by the next loadData and reset there.
        fetchMode = 1;
        super.retryLoad();
    }

    /**
     * Links the list to the nearest ProfileScrollDownLayout ancestor, if any, and stops at the
     * first one found.
     */
    @Override
    public void associateScrollDownLayout() {
        if (refreshListView == null || listView == null) {
            return;
        }
        ViewParent viewParent = refreshListView.getParent();
        while (viewParent != null) {
            if (viewParent instanceof ProfileScrollDownLayout) {
                ((ProfileScrollDownLayout) viewParent).setAssociatedListView(listView, 0);
                return;
            }
            viewParent = viewParent.getParent();
        }
    }

    /**
     * Ignored unless a MainTabView shows tips for this category, so elsewhere the flag keeps its
     * last value, which is false at the start.
     */
    public void setRefreshTipShowing(boolean show) {
        FragmentActivity activity = getActivity();
        MainTabView mainTabView = activity instanceof MainTabView ? (MainTabView) activity : null;
        if (mainTabView != null && mainTabView.showTipsFor(this.category)) {
            this.refreshTipShowing = show;
        }
    }

    /**
     * Binds the provider's observables to view callbacks between begin and commit. It needs
     * feedData and the fragment view. It then adds a one-time layout listener that shows preloaded
     * data and starts a first load.
     */
    private void startBinding() {
        PerfTracer.mark("ArticleRecentFragment#startBinding");

        dataBinding = DataBinder.create(getView());
        dataBinding.begin();
        dataBinding.bind(new FeedRefreshCallback(this),
                feedData.loading
        );
        dataBinding.bind(new FeedLoadMoreHintCallback(this),
                feedData.loading,
                feedData.refreshing
        );
        dataBinding.bind(new FeedEndHintCallback(this),
                feedData.pageState
        );
        dataBinding.bind(new FeedTimestampCallback(this),
                feedData.concernId
        );
        dataBinding.bind(new FeedReloadCallback(this),
                feedData.headerCells
        );
        dataBinding.bind(new PendingActionCallback(this),
                feedData.toastMessage
        );

        dataBinding.commit();

        getView().getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutPreloader(this));
    }

    /**
     * Reads the static flag that every instance shares.
     */
    public boolean isPrimaryFlag() {
        return primaryPageEnabled;
    }

    /**
     * initViews runs before initPresenters because the presenters use listView, refreshListView and
     * the sub tag views. initDone, also set by initPresenters, keeps this from running twice.
     */
    public void ensureBound() {
        if (!initDone && getContext() != null) {
            initDone = true;
            initViews(rootView);
            initPresenters();
        }
    }

    /**
     * Uses the provider's list once one exists, and the base class list before that.
     */
    @Override
    public List<CellRef> getItems() {
        return feedData == null ? items : feedData.feedItems;
    }

    @Override
    public FeedState getItemRefresher() {
        return feedData == null ? itemRefresher : feedData.pageState.get();
    }

    /**
     * Maps the call onto setUserVisibleHint, which also starts or stops stay tracking.
     */
    @Override
    public void setRefreshing(boolean refreshing) {
        setUserVisibleHint(refreshing);
    }

    /**
     * Looks up the tip with changed set to true and remembers whether one exists. When the list is
     * idle and non-empty, it refreshes now; otherwise onViewStateChanged starts the refresh once
     * new data arrives.
     */
    public void checkTabTip() {
        MainTabView mainTabView = getActivity() instanceof MainTabView
                ? (MainTabView) getActivity()
                : null;
        boolean useTabTip = mainTabView != null && mainTabView.getUseTabTip();
        String tip = appSettings
                .resolveTip(categoryName, useTabTip, true, false);
        tipPending = !TextUtils.isEmpty(tip);
        if (tipPending && !isLoading() && !getItems().isEmpty()) {
            refreshFromTips();
        }
    }

    /**
     * Takes the handleRequest path with trigger 9 and consumes the pending tip.
     */
    private void refreshFromTips() {
        hasLoaded = true;
        refreshTrigger = 9;
        tipPending = false;
        loadData();
    }

    /**
     * MessageBus subscriber. Only an event whose text equals this category redraws the list.
     */
    @Subscriber
    public void onFeedWangMengAdMergeOver(WangMengText e) {
        if (e != null && adapter != null && e.text.equals(getCategoryName2())) {
            Logger.e("ArticleRecentFragment", "onFeedWangMengAdMergeOver: \u901a\u77e5\u53d8\u5316");
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * When the tab view asks for a delay after a feed click, the bind waits on the handler for
     * that many milliseconds, and ViewShowRunnable later calls onViewShow.
     */
    @Override
    public void bindItemViewWithExtras(int index, View convertView, Bundle extras) {
        long delay = getFeedClickDelay();
        if (delay > 0L) {
            handler.postDelayed(new ViewShowRunnable(this, index, convertView, extras), delay);
        } else {
            super.bindItemViewWithExtras(index, convertView, extras);
        }
    }

    /**
     * 0 when no feed activity or tab view exists, which means no delay.
     */
    private long getFeedClickDelay() {
        FeedActivity feedActivity = AppData.getInstance().getFeedActivity();
        if (feedActivity != null) {
            MainTabView mainTabView = feedActivity.getTabView();
            if (mainTabView != null) {
                return mainTabView.postDelayWhenFeedClick();
            }
        }
        return 0L;
    }

    private boolean isPreloadEnabled() {
        return AppConfig.getInstance().isFeedPreloadEnabled();
    }

    /**
     * Weakly held, so the view tree does not keep the fragment alive. It removes itself on the
     * first layout and so runs once, using the API 16 removal method where available.
     */
    private static class GlobalLayoutPreloader implements ViewTreeObserver.OnGlobalLayoutListener {
        private WeakReference<ArticleRecentFragment> owner;

        GlobalLayoutPreloader(ArticleRecentFragment fragment) {
            owner = new WeakReference<>(fragment);
        }

        @Override
        public void onGlobalLayout() {
            ArticleRecentFragment fragment = owner.get();
            if (fragment == null) {
                return;
            }

            if (fragment.getView() != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    fragment.getView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    fragment.getView().getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }

            if (!fragment.isViewValid()) {
                return;
            }

            // Items already in the provider, for example from the preload cache, go to the adapter
            // right after the first layout.
            if (!fragment.feedData.feedItems.isEmpty()) {
                PerfTracer.mark("ArticleRecentFragment#refreshWithPreloadData");
                fragment.refreshListView();
                PerfTracer.mark("ArticleRecentFragment#refreshList");
            }

            // A provider that still needs its first load starts it with trigger 0, through
            // handleRequest, when idle and online.
            if (fragment.feedData.needsFirstLoad() && !fragment.isLoading() && fragment.impressionTracker.isNetworkOn()) {
                fragment.refreshTrigger = 0;
                fragment.hasLoaded = true;
                fragment.loadData();
            }
        }
    }
}
