/*
 * Keeps one feed channel's list and load state in observable fields that a bound view watches, and
 * drives its queries through FeedQueryTask. Top refreshes go through queryFeed and bottom loads
 * through loadMore. Each bumps requestSeq, starts a task and cancels the previous one. Results
 * come back through onRefreshQueryResult and onQueryResult, which drop any result whose seq is not
 * the latest. setChannel must be called before loading, since checkCanLoad refuses while channel
 * is null. Analytics events are queued from startLoad until attachView binds a view, and
 * placeholder cells may briefly replace the list during a reload.
 */
package com.ss.android.article.base.feature.feed.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.StringRes;
import android.text.TextUtils;

import com.bytedance.article.common.monitor.MonitorReporter;
import com.bytedance.article.common.utils.AppUtils;
import com.bytedance.article.common.utils.JsonBuilder;
import com.bytedance.common.databinding.ObservableArrayList;
import com.bytedance.common.databinding.ObservableField;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.NetworkUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.ad.model.AdNavigator;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.AppRouteUtils;
import com.ss.android.article.base.feature.feed.FeedCacheManager;
import com.ss.android.article.base.feature.feed.presenter.ArticleQueryObj;
import com.ss.android.article.base.feature.feed.presenter.FeedCacheEntry;
import com.ss.android.article.base.feature.feed.presenter.FeedQueryTask;
import com.ss.android.article.base.feature.feed.presenter.FeedState;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.feature.model2.CellRef;
import com.ss.android.article.base.feature.model.ad.feed.FeedAd;
import com.ss.android.article.base.utils.JsonParamsBuilder;
import com.ss.android.article.common.PerformanceTraceUtils;
import com.ss.android.article.common.article.ArticleQueryCallback;
import com.ss.android.article.common.article.ArticleQueryHandler;
import com.ss.android.article.common.module.ModuleEntry;
import com.ss.android.article.common.social.SocialServiceProxy;
import com.ss.android.article.weather.R;
import com.ss.android.common.app.BaseApplication;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.common.util.IntentUtils;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.storage.KeyValueStore;
import com.ss.android.newmedia.NewMediaAppBase;
import com.ss.android.newmedia.browser.AppConfig;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the query callback. The ArticleQueryHandler built in the constructor wraps this object
 * and is passed to every FeedQueryTask started here. The two callback methods accept only a result
 * whose seq equals requestSeq.
 */
public class FeedDataProvider implements ExtendedPreloadParam<PreloadResult>,
        ArticleQueryCallback {

    /**
     * Patch hook checked at the top of many methods. When PatchProxy.isSupport reports a
     * replacement for the method's number, accessDispatch runs instead and the body below is
     * skipped, so the bodies describe behaviour only when no replacement is registered.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Weak, so the provider never keeps a detached view reachable. It holds null until attachView,
     * and every use checks get() for null, which also gates toasts in several result paths.
     */
    private WeakReference<FeedCallback> viewCallback = new WeakReference<>(null);

    /**
     * Sent with every query and every category event. It is replaced from the first-page result
     * when the app state bit and channel.cacheCount allow.
     */
    public final ObservableField<Long> concernId = new ObservableField<>(0L);
    /**
     * True from the moment a query starts until its result is handled. checkCanLoad refuses any
     * new load while it is set, and a silent handleRequest clears it so a fresh request can start.
     */
    public final ObservableField<Boolean> loading = new ObservableField<>(false);
    public final ObservableField<Boolean> hasLocalData = new ObservableField<>(false);
    /**
     * Marks a top refresh rather than a bottom load. It is set by checkCanLoad, queryFeed and
     * reloadData, selects the refresh or load-more branch in onRefreshQueryResult, and is cleared
     * there.
     */
    public final ObservableField<Boolean> refreshing = new ObservableField<>(false);
    public final ObservableArrayList<ModuleEntry> headerCells = new ObservableArrayList<>();
    /**
     * The list the view shows. queryFeed reads the first item for the top cursor unless
     * needsFirstLoad or pageState.isLoading holds, and loadMore reads the last item unless
     * refreshing is set.
     */
    public final ObservableArrayList<CellRef> feedItems = new ObservableArrayList<>();
    /**
     * Paging flags and cursors. Fields of the held FeedState are changed in place, so
     * pageState.notifyChange is called afterwards to tell observers.
     */
    public final ObservableField<FeedState> pageState = new ObservableField<>(new FeedState());
    /**
     * Updated only on a refresh of the news_local channel, from the lowest bit of the result
     * flags.
     */
    public final ObservableField<Boolean> hasNewLocalNews = new ObservableField<>(false);
    /**
     * Single slot for the next tip or error shown by the view; a later set replaces an earlier
     * one.
     */
    public final ObservableField<FeedTip> toastMessage = new ObservableField<>(null);
    /**
     * Second copy of shown cells, kept by applyRefreshClear. updateMode 1 and 2 results also
     * remove or unstick items here, so it follows feedItems.
     */
    public final ObservableArrayList<CellRef> cachedItems = new ObservableArrayList<>();
    /**
     * Request settings for the current channel. It is null until setChannel, and checkCanLoad
     * returns false until then.
     */
    private PreloadRequest channel;
    /**
     * Time of the latest qualifying network top refresh and of the one before it. setChannel
     * restores both from FeedCacheManager, and they are saved back after each such refresh.
     */
    private long lastRefreshTime;
    private long previousRefreshTime;

    /**
     * 用于标识最新的请求, 避免先前无效的请求处理完成后重复刷新页面
     */
    private int requestSeq = 0;

    public List<CellRef> prefetchItems = null;
    /**
     * Cells that removeDuplicates drops when a result brings an article with the same timestamp;
     * null turns that check off.
     */
    public List<CellRef> pendingItems = null;

    /**
     * One list object shared with every query through the removedItems field. After a successful
     * refresh it is refilled from the result's dislikedItems, and after a failed result with a
     * positive updateMode it is emptied.
     */
    private final ArrayList<CellRef> removedItems = new ArrayList<>();

    /**
     * Weak handle on the last started task, so the next query can cancel it.
     */
    private WeakReference<FeedQueryTask> currentTask = null;

    /**
     * Offset reported by the last load-more result that was not top-only. forceLoad channels send
     * it instead of feedItems.size() when it is positive.
     */
    private int serverOffset = 0;
    /**
     * 是否是进入频道时的自动刷新
     */
    private boolean autoRefresh = false;

    /**
     * Created once and given to every FeedQueryTask, so results route back to this object.
     */
    private final ArticleQueryHandler queryListener;

    /**
     * Set when a local-first result should be followed by a network reload but the device is
     * offline. consumePendingRefresh reads and clears it, and queryFeed clears it on any new
     * refresh.
     */
    private boolean pendingRefresh = false;
    /**
     * When a list update was last stamped. isRefreshIntervalPassed blocks load more for one second
     * after it, and zero leaves load more free.
     */
    private long lastShowTime = 0L;
    /**
     * True while placeholder cells fill feedItems, which makes needsFirstLoad report true. The
     * next result clears it, restoring the backup on failure or clearing the list on success.
     */
    public boolean needReset = false;
    /**
     * Set when the last result dropped or restored placeholders; checked before updateHeaderCount
     * on the empty-refresh path.
     */
    public boolean resetDone = false;

    public FeedDataProvider() {
        this.queryListener = new ArticleQueryHandler(this);
    }

    /**
     * 在视图绑定之前, 上报的埋点事件会被暂存, 绑定后再统一上报.
     */
    private boolean deferringEvents = false;
    /**
     * Events queued by reportEventDeferred while deferringEvents is true; flushDeferredEvents logs
     * and clears them.
     */
    private List<PendingEvent> deferredEvents = new ArrayList<>();
    /**
     * Start stamps for reportPerformance: pull gesture, tip refresh, auto refresh and load more,
     * plus the gesture end. Zero means unset, and reportPerformance resets all of them after each
     * call.
     */
    private long pullStartTime = 0L;
    private long gestureEndTime = 0L;
    private long prefetchStartTime = 0L;
    private long autoRefreshStartTime = 0L;
    private long loadMoreStartTime = 0L;

    /**
     * Cells that showPlaceholders moved aside; restoreItems puts them back when the reload fails.
     */
    private ArrayList<CellRef> placeholderBackup = new ArrayList<>();

    /**
     * Returns the application instance, so it works before any view is attached.
     */
    public Context getContext() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12141, new Class[0], Context.class)) {
            return (Context) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12141, new Class[0], Context.class);
        }
        return NewMediaAppBase.getInstance();
    }

    /**
     * Resolves a string resource through the application resources; used for toast texts.
     */
    public String getString(@StringRes int resId) {
        if (PatchProxy.isSupport(new Object[]{resId}, this, changeQuickRedirect, false, 12142, new Class[]{int.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{resId}, this, changeQuickRedirect, false, 12142, new Class[]{int.class}, String.class);
        }
        return NewMediaAppBase.getInstance().getResources().getString(resId);
    }

    /**
     * Entry point for the first load; does nothing while a load is running. It marks events as
     * deferred until attachView, then requests a type 0 refresh, which queryFeed labels
     * enter_auto. finished is set, so checkCanLoad posts no toast.
     */
    public void startLoad() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12143, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12143, new Class[0], Void.TYPE);
            return;
        }
        if (!loading.get()) {
            deferringEvents = true;
            PreloadResult result = PreloadResult.ofError(0, "");
            result.finished = true;
            handleRequest(result, false);
        }
    }

    /**
     * Starts a refresh when checkCanLoad allows it. With silent true, loading is cleared and
     * requestSeq bumped first, so a query still running is treated as stale and its result
     * dropped; checkCanLoad then marks the call as a refresh.
     */
    public void handleRequest(PreloadResult param, boolean silent) {
        if (PatchProxy.isSupport(new Object[]{param, new Byte(silent ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12144, new Class[]{PreloadResult.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{param, new Byte(silent ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12144, new Class[]{PreloadResult.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (silent) {
            loading.set(false);
            requestSeq++;
        }
        if (checkCanLoad(silent, param.finished)) {
            refreshFeed(param);
        }
    }

    /**
     * Caller-driven load. It refreshes when refreshing is already set, or when checkCanLoad set it
     * for an empty list. Otherwise it loads from the bottom, but only after more than one second
     * has passed since lastShowTime.
     */
    public void requestRefresh(PreloadResult param) {
        if (PatchProxy.isSupport(new Object[]{param}, this, changeQuickRedirect, false, 12145, new Class[]{PreloadResult.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{param}, this, changeQuickRedirect, false, 12145, new Class[]{PreloadResult.class}, Void.TYPE);
            return;
        }
        if (checkCanLoad(false, param.finished)) {
            if (refreshing.get()) {
                refreshFeed(param);
            } else if (this.isRefreshIntervalPassed()) {
                loadMore(param);
            }
        }
    }


    /**
     * Refresh without forcing the network, handed to queryFeed with forceMinTime false.
     */
    public void refreshFeed(PreloadResult param) {
        if (PatchProxy.isSupport(new Object[]{param}, this, changeQuickRedirect, false, 12146, new Class[]{PreloadResult.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{param}, this, changeQuickRedirect, false, 12146, new Class[]{PreloadResult.class}, Void.TYPE);
        } else {
            queryFeed(param, false);
        }
    }

    /**
     * Builds and starts a top-of-list query. param.errorCode carries the refresh type code and
     * param.message an optional refresh label. The code picks the events, the default label,
     * queryType and the ad flags.
     */
    public void queryFeed(PreloadResult param, boolean forceMinTime) {
        if (PatchProxy.isSupport(new Object[]{param, new Byte(forceMinTime ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12147, new Class[]{PreloadResult.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{param, new Byte(forceMinTime ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12147, new Class[]{PreloadResult.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // A finished request is timed as an auto refresh; reportPerformance uses this stamp when
        // no pull or tip stamp is set.
        if (param.finished) {
            autoRefreshStartTime = System.currentTimeMillis();
        }
        String refreshType = param.message;
        pendingRefresh = false;
        refreshing.set(true);
        final int type = param.errorCode;

        // Type 0 is the automatic refresh on entering the channel. Its label is forced to
        // enter_auto even when param.message had one, and autoRefresh makes onQueryResult report
        // it.
        if (type == 0) {
            autoRefresh = true;
            refreshType = "enter_auto";
        } else {
            autoRefresh = false;
        }
        //统计为了网络fetch的请求
        if (type == 4) {
            // Old and new event formats are switched separately by AB settings, so one refresh can
            // send both.
            if(AppData.getInstance().getAbSettings().isAppLogOld()){
                reportCategoryEvent("refresh_auto");
            }
            if(AppData.getInstance().getAbSettings().isAppLogNew()){
                reportSimpleRefresh("auto");
            }
        } else if (type == 5) {
            if(AppData.getInstance().getAbSettings().isAppLogOld()){
                reportCategoryEvent("tip_refresh");
                reportCategoryEvent("refresh_pull");
            }
            if(AppData.getInstance().getAbSettings().isAppLogNew()){
                reportSimpleRefresh("tab_tip");
                reportSimpleRefresh("pull");
            }
        } else if (type == 6) {
            if(AppData.getInstance().getAbSettings().isAppLogNew()){
                reportSimpleRefresh("last_read");
            }
        } else if (type == 9) {
            reportCategoryEvent("refresh_click_other_tip");
        }


        // Bumped before the task is built, so the task carries the new seq and every earlier
        // result becomes stale.
        loading.set(true);
        requestSeq++;

        long minTime = 0;
        final long version;
        // A first load or an open paging state asks from the top with no bounds. Otherwise minTime
        // is the later of lastRequestTime and the first item's cursorTime (1500 and 1200 give
        // 1500), and version is that item's timeL.
        if (needsFirstLoad() || pageState.get().isLoading) {
            version = 0;
        } else {
            final long cursorTime = feedItems.get(0).cursorTime;
            version = feedItems.get(0).timeL;
            minTime = pageState.get().lastRequestTime > cursorTime ? pageState.get().lastRequestTime : cursorTime;
            Logger.debug("FeedDataProvider", "query top: " + pageState.get().lastRequestTime + " " + cursorTime);
        }
        // An explicit label from param.message wins. Otherwise the type code picks one, with type
        // 12 using the ongoing notification category from app settings, and unlisted codes keep
        // the empty label.
        if (TextUtils.isEmpty(refreshType)) {
            switch (type) {
                case 4:
                    refreshType = "auto";
                    break;
                case 12:
                    refreshType = AppData.getInstance().getAppSettings().getOngoingNotificationCategory();
                    break;
                case 5:
                    refreshType = "tip";
                    break;
                case 6:
                    refreshType = "last_read";
                    break;
                case 7:
                    refreshType = "pull";
                    break;
                default:
                    break;
            }
        }

        // localFirst asks for cached data first. It applies only to an empty list with the network
        // up and no earlier request time. forceLoad channels and forceMinTime go to the network
        // with both flags off.
        boolean noNetwork = getNetworkType() == NetworkUtils.NetworkType.NONE;
        boolean localFirst = !noNetwork && needsFirstLoad();
        if (pageState.get() != null && pageState.get().lastRequestTime > 0L) {
            localFirst = false;
        }
        if (channel.forceLoad) {
            noNetwork = false;
            localFirst = false;
        }
        if (forceMinTime) {
            noNetwork = false;
            localFirst = false;
        }
        // The default query form. forceLoad switches to a form with offset 0 and channel.source,
        // and a maxCount other than -1 switches to a form with extra and version. When both apply,
        // the maxCount form is used because it is assigned last.
        ArticleQueryObj queryObj = new ArticleQueryObj(requestSeq, channel.key, noNetwork, minTime, 0L,
                20, localFirst, false,
                clearCategoryHistory(channel.key),
                refreshType, channel.referer, channel.tag, channel.silent ? EnumSet.of(ArticleQueryObj.CtrlFlag.onVideoTab) : null, channel.priority, concernId.get());
        ArticleQueryObj tmpQueryObj = queryObj;
        if (channel.forceLoad) {
            tmpQueryObj = new ArticleQueryObj(requestSeq, channel.key, noNetwork, minTime, 0L, 0, 20, localFirst, false,
                    clearCategoryHistory(channel.key),
                    refreshType, channel.referer, channel.tag, channel.silent ? EnumSet.of(ArticleQueryObj.CtrlFlag.onVideoTab) : null,
                    channel.priority, concernId.get(), channel.source);
        }
        if (channel.maxCount != -1) {
            tmpQueryObj = new ArticleQueryObj(requestSeq, channel.key, noNetwork, minTime, 0L, 20, localFirst, false,
                    clearCategoryHistory(channel.key),
                    refreshType, channel.tag, channel.maxCount, concernId.get(), channel.extra, version);
        }
        // The same list instance as the field, so the task sees the removals recorded here.
        tmpQueryObj.removedItems = removedItems;
        tmpQueryObj.firstPage = true;
        if (channel.interval > 0) {
            tmpQueryObj.interval = channel.interval;
        }
        // Maps the type code to the query type: 7 (pull) becomes 1, and 11 becomes 7, which
        // isCacheAllowed later excludes.
        tmpQueryObj.queryType = mapRefreshType(param.errorCode);
        tmpQueryObj.finished = param.finished;
        //initial the adType by different settings.(for ChargeLockScreen)
        if (AppConfig.getInstance().isChargeLockScreenEnabled()) {
            tmpQueryObj.adType = AppData.getInstance().getAppSettings().isChargeLockScreenUsedWangMengFeedAd() ? 1 : 0;
        } else {
            tmpQueryObj.adType = AppData.getInstance().getAppSettings().isUseFeedWangMengAd() ? 1 : 0;
        }
        // getAdFlags adds bits from the type code; for example, 12 with notification ads off adds
        // bit 2.
        tmpQueryObj.adFlags = getAdFlags(type);
        // The new task is started before cancelCurrentTask runs, while currentTask still points at
        // the old task. Storing the new one first would cancel the request just started.
        FeedQueryTask task = new FeedQueryTask(getContext(), queryListener, tmpQueryObj);
        task.start();
        cancelCurrentTask();
        currentTask = new WeakReference<>(task);
        // The __all__ channel also refreshes push interest on each query.
        if ("__all__".equals(channel.key)) {
            AppData.getInstance().refreshPushInterest();
        }
        // hasLocalData is the inverse of the task's needTryLocal.
        if (task.needTryLocal()) {
            hasLocalData.set(false);
        } else {
            hasLocalData.set(true);
        }
    }

    /**
     * Builds and starts a bottom query, using maxTime as the cursor and firstPage false.
     */
    private void loadMore(PreloadResult param) {
        if (PatchProxy.isSupport(new Object[]{param}, this, changeQuickRedirect, false, 12148, new Class[]{PreloadResult.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{param}, this, changeQuickRedirect, false, 12148, new Class[]{PreloadResult.class}, Void.TYPE);
            return;
        }
        String refreshType = param.message;
        // Only pre_load_more keeps its label and sends no event; any other label becomes load_more
        // and is reported.
        if (!"pre_load_more".equals(refreshType)) {
            refreshType = "load_more";
            if(AppData.getInstance().getAbSettings().isAppLogOld()){
                reportCategoryEvent("load_more");
            }
            if(AppData.getInstance().getAbSettings().isAppLogNew()){
                reportSimpleRefresh("load_more");
            }
        }
        autoRefresh = false;
        loading.set(true);
        requestSeq++;

        final long maxTime;
        // During a refresh the bound is 0. Otherwise maxTime is pageState.lastLoadTime when that
        // is positive and either below the last item's cursorTime or the cursor is not positive;
        // else it is the cursor. For example, lastLoadTime 900 with cursor 1000 gives 900, and
        // lastLoadTime 0 gives 1000.
        if (refreshing.get()) {
            maxTime = 0;
        } else {
            final long cursorTime = feedItems.get(feedItems.size() - 1).cursorTime;
            if (pageState.get().lastLoadTime > 0 && (pageState.get().lastLoadTime < cursorTime || cursorTime <= 0)) {
                maxTime = pageState.get().lastLoadTime;
            } else {
                maxTime = cursorTime;
            }
            Logger.debug("FeedDataProvider", "query bottom: " + pageState.get().lastLoadTime + " " + cursorTime);
            // Timing starts only for a bounded load more, matching the maxTime test in
            // reportPerformance.
            if (maxTime > 0) {
                loadMoreStartTime = System.currentTimeMillis();
            }
        }

        ArticleQueryObj tmpQueryObj;
        boolean noNetwork = getNetworkType() == NetworkUtils.NetworkType.NONE;
        if (channel.forceLoad) {
            noNetwork = false;
        }
        tmpQueryObj = new ArticleQueryObj(requestSeq, channel.key, noNetwork, 0, maxTime, 20, false, false,
                clearCategoryHistory(channel.key),
                refreshType, channel.referer, channel.tag, channel.silent ? EnumSet.of(ArticleQueryObj.CtrlFlag.onVideoTab) : null,
                channel.priority, concernId.get());
        if (channel.forceLoad) {
            // forceLoad channels page by offset: serverOffset when positive, else the number of
            // shown cells (40 cells and serverOffset 0 give 40).
            int offset = feedItems != null ? feedItems.size() : 0;
            if (serverOffset > 0) {
                offset = serverOffset;
            }
            tmpQueryObj = new ArticleQueryObj(requestSeq, channel.key, noNetwork, 0, maxTime, offset, 20, false, false,
                    clearCategoryHistory(channel.key),
                    refreshType, channel.referer, channel.tag,
                    channel.silent ? EnumSet.of(ArticleQueryObj.CtrlFlag.onVideoTab) : null,
                    channel.priority, concernId.get(),channel.source);

        }
        // Assigned last, so the maxCount form wins over the forceLoad form; it sends version 0.
        if (channel.maxCount != -1) {
            tmpQueryObj = new ArticleQueryObj(requestSeq, channel.key, noNetwork, 0, maxTime, 20, false, false,
                    clearCategoryHistory(channel.key),
                    refreshType, channel.tag, channel.maxCount, concernId.get(), channel.extra, 0L);
        }
        tmpQueryObj.removedItems = removedItems;
        tmpQueryObj.firstPage = false;
        if (channel.interval > 0) {
            tmpQueryObj.interval = channel.interval;
        }
        tmpQueryObj.finished = param.finished;
        //initial the adType by different settings.(for ChargeLockScreen)
        if (AppConfig.getInstance().isChargeLockScreenEnabled()) {
            tmpQueryObj.adType = AppData.getInstance().getAppSettings().isChargeLockScreenUsedWangMengFeedAd() ? 1 : 0;
        } else {
            tmpQueryObj.adType = AppData.getInstance().getAppSettings().isUseFeedWangMengAd() ? 1 : 0;
        }
        // Unlike queryFeed, this leaves queryType and hasLocalData untouched and always sends
        // localFirst false.
        tmpQueryObj.adFlags = getAdFlags(param.errorCode);

        FeedQueryTask task = new FeedQueryTask(getContext(), queryListener, tmpQueryObj);
        task.start();
        cancelCurrentTask();
        currentTask = new WeakReference<>(task);
        if ("__all__".equals(channel.key)) {
            AppData.getInstance().refreshPushInterest();
        }
    }

    /**
     * Decides whether a load may start, and may set refreshing as a side effect. It returns false
     * while channel is unset, or while a load runs (with a loading toast unless finished). A
     * silent call or an empty list is turned into a refresh.
     */
    private boolean checkCanLoad(boolean silent, boolean finished) {
        if (PatchProxy.isSupport(new Object[]{new Byte(silent ? (byte) 1 : (byte) 0), new Byte(finished ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12149, new Class[]{Boolean.TYPE, Boolean.TYPE}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{new Byte(silent ? (byte) 1 : (byte) 0), new Byte(finished ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12149, new Class[]{Boolean.TYPE, Boolean.TYPE}, Boolean.TYPE);
        }
        if (channel == null || feedItems == null) {
            return false;
        }
        if (loading.get()) {
            if(!finished){
                toastMessage.set(FeedTip.ofText(getString(R.string.ss_hint_loading)));
            }
            return false;
        }

        if (silent)
            refreshing.set(true);
        if (needsFirstLoad()) {
            refreshing.set(true);
        }

        // Offline, a refresh passes only for an empty list whose pageState still allows refresh.
        // Any other refresh is dropped: refreshing is cleared, loading observers are notified, and
        // a network toast is shown unless finished. An offline load more follows canRefresh.
        if (getNetworkType() == NetworkUtils.NetworkType.NONE) {
            if (refreshing.get()) {
                if (needsFirstLoad() && needsFirstLoad() && pageState.get().canRefresh) {
                    return true;
                } else {
                    refreshing.set(false);
                    loading.notifyChange();
                    if(!finished){
                        toastMessage.set(FeedTip.ofText(getString(R.string.network_unavailable)));
                    }
                    return false;
                }
            } else {
                if (!pageState.get().canRefresh) {
                    return false;
                } else {
                    return true;
                }
            }
        } else {
            // Online, a refresh always passes and a load more needs pageState.hasMore.
            if (refreshing.get() || pageState.get().hasMore) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Applies a query result to the list and page state. Null or stale results are ignored. Then
     * come removal updates and failure handling, then either the refresh merge or the load-more
     * merge, and finally the list, headers, loading flag and view. Every path past the seq check
     * ends in notifyViewState.
     */
    @Override
    public void onRefreshQueryResult(boolean success, ArticleQueryObj queryObj) {
        if (PatchProxy.isSupport(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), queryObj}, this, changeQuickRedirect, false, 12150, new Class[]{Boolean.TYPE, ArticleQueryObj.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), queryObj}, this, changeQuickRedirect, false, 12150, new Class[]{Boolean.TYPE, ArticleQueryObj.class}, Void.TYPE);
            return;
        }
        if (queryObj == null) {
            return;
        }
        // Only the latest request's result is applied, so an older query that finishes later
        // cannot overwrite newer data.
        if (requestSeq != queryObj.seq) {
            return;
        }
        // finished is read and then reset on the result object, so a later pass over the same
        // object sees false.
        boolean finished = queryObj.finished;
        queryObj.finished = false;
        boolean needNotify = false;
        // update the concern id from the first page result
        if (AppData.getInstance().hasStateBitTwo() && queryObj.firstPage && channel.cacheCount == 1) {
            concernId.set(queryObj.concernId);
            if ("news_local".equals(channel.key)) {
            }
        } else if (AppData.getInstance().hasStateBitTwo() && queryObj.firstPage && SocialServiceProxy.getInstance().hasDelegate() && channel.cacheCount == 2) {
            concernId.set(queryObj.concernId);
            if ("news_local".equals(channel.key)) {
            }
        }
        boolean refreshLoad = refreshing.get() && success;
        CellRef removedItem = null;
        // updateMode 1 removes the recorded cells from feedItems and cachedItems, and mode 2 only
        // clears their stickStyle in both lists; other modes change nothing. needNotify records
        // whether any cell was touched.
        switch (queryObj.updateMode) {
            case 1:
                if (removedItems != null) {
                    if (removedItems.size() == 0) {
                        needNotify = false;
                        break;
                    }
                    for (CellRef tmpRef : removedItems) {
                        if (feedItems != null && feedItems.size() > 0) {
                            removedItem = tmpRef;
                            feedItems.remove(removedItem);
                            if (cachedItems != null) {
                                cachedItems.remove(removedItem);
                            }
                            needNotify = true;
                        }
                    }
                } else {
                    needNotify = false;
                }
                break;
            case 2:
                if (removedItems != null) {
                    if (removedItems.size() == 0) {
                        needNotify = false;
                        break;
                    }
                    for (CellRef tmpRef : removedItems) {
                        tmpRef.stickStyle = 0;
                        if (feedItems != null && feedItems.size() > 0) {
                            if (feedItems.contains(tmpRef)) {
                                removedItem = tmpRef;
                                int removedIndex = feedItems.indexOf(removedItem);
                                removedItem = feedItems.get(removedIndex);
                                removedItem.stickStyle = 0;
                                needNotify = true;
                                if (cachedItems != null) {
                                    int cacheIndex = cachedItems.indexOf(tmpRef);
                                    if (cacheIndex >= 0) {
                                        removedItem = cachedItems.get(cacheIndex);
                                        removedItem.stickStyle = 0;
                                    }
                                }
                            }
                        }
                    }
                } else {
                    needNotify = false;
                }
                break;
            default:
                needNotify = false;
                break;
        }

        // After a successful refresh, the server's disliked items become the next removal list.
        // Otherwise the list is emptied once a removal mode has run.
        if (refreshLoad) {
            removedItems.clear();
            if (queryObj.dislikedItems != null) {
                removedItems.addAll(queryObj.dislikedItems);
            }
        } else if (queryObj.updateMode > 0) {
            removedItems.clear();
        }
        if (refreshing.get() && "news_local".equals(channel.key)) {
            hasNewLocalNews.set((queryObj.flags & 1) > 0);
        }
        // A bounded load more is timed here.
        if (queryObj.maxTime > 0) {
            reportPerformance(queryObj);
        }
        // A refresh is timed. A load more instead starts the one-second block on further load more
        // through setPendingRefreshTime.
        if (refreshing.get()) {
            reportPerformance(queryObj);
        } else {
            setPendingRefreshTime(true);
        }

        // Event label parts are newtab or category, then refresh or load_more. For example, the
        // __all__ channel failing a refresh with code 14 logs newtab_refresh_network_timeout.
        String category = "__all__".equals(channel.key) ? "newtab" : "category";
        String label = refreshing.get() ? "refresh" : "load_more";
        if (!success) {
            // A failed reload brings the backed-up cells back. needReset must still be true while
            // restoreItems runs, so it is cleared only afterwards.
            if (this.needReset) {
                this.resetDone = true;
                this.restoreItems();
                this.needReset = false;
            }

            // Error code 19 shows no toast when cells are already shown, and no toast is set
            // without an attached view.
            if ((queryObj.errorCode != 19 || needsFirstLoad())
                    && viewCallback.get() != null) {
                toastMessage.set(FeedTip.ofResource(AppUtils.getErrorMessageRes(queryObj.errorCode)));
            }
            if (refreshing.get()) {
                refreshing.set(false);
            }
            StringBuilder builder = new StringBuilder();
            builder.append(category).append("_").append(label).append("_");
            switch (queryObj.errorCode) {
                case 12:
                    builder.append("no_connections");
                    break;
                case 13:
                    builder.append("connect_timeout");
                    break;
                case 14:
                    builder.append("network_timeout");
                    break;
                case 15:
                    builder.append("network_error");
                    break;
                case 16:
                    builder.append("server_error");
                    break;
                case 17:
                    builder.append("api_error");
                    break;
                case 19:
                    builder.append("service_unavailable");
                    break;
                default:
                    builder.append("unknown_error");
                    break;
            }
            reportEventDeferred(getContext(), "load_status", builder.toString(), queryObj.duration, 0,
                    PerformanceTraceUtils.buildLoadStatus(getContext(), queryObj));
            if (needNotify) {
                updateHeaderCount();
            }
            loading.set(false);
            // On failure the view is told finished false.
            notifyViewState(queryObj.firstPage, queryObj.isLocal, false, false);
            return;
        } else {
            reportEventDeferred(getContext(), "load_status", category + "_" + label + "_done", 0, 0,
                    PerformanceTraceUtils.buildLoadStatus(getContext(), queryObj));
        }

        // needTipsFirst means a local-first query was answered from cache; unless cleared below,
        // it triggers a network reload. firstQuery is captured before any list change.
        boolean needTipsFirst = (queryObj.localFirst && queryObj.isLocal);
        List<CellRef> tmpItems = null;
        boolean tryTop = queryObj.refreshOnly || needTipsFirst;
        boolean firstQuery = needsFirstLoad();
        // Hidden ads are dropped from the raw cells before filtering, and pendingItems entries
        // matching an incoming article are removed.
        removeAdItems(queryObj.cells, queryObj.adNavigator);
        tmpItems = AppData.getInstance().filterFeedList(queryObj.cells);
        removeDuplicates(queryObj.cells);

        new ArrayList<CellRef>();
        resetDone = false;
        // Placeholders are discarded on success, and resetDone records that the list was replaced.
        if (needReset) {
            feedItems.clear();
            resetDone = true;
            needReset = false;
        }
        // With no cells, only a network refresh updates the fetch time. With cells, a network
        // result records now, and a top refresh (minTime above 0, or both bounds 0) on a cacheable
        // channel rotates lastRefreshTime into previousRefreshTime and saves the pair. A local
        // result keeps its own lastTime.
        if (tmpItems == null || tmpItems.isEmpty()) {
            if (refreshing.get() && !queryObj.isLocal) {
                AppData.getInstance().recordFetchTime(channel.category, System.currentTimeMillis());
                if(AppConfig.getInstance().isChargeLockScreenEnabled()){
                    KeyValueStore.getInstance().putLong("last_charge_lock_screen_refresh_time", System.currentTimeMillis());
                }
            }

        } else {
            long lastTime = queryObj.lastTime;
            if (!queryObj.isLocal) {
                lastTime = System.currentTimeMillis();
                if ((queryObj.minTime > 0 || (queryObj.minTime == 0 && queryObj.maxTime == 0)) && isLocalCacheEnabled()) {
                    if (lastRefreshTime > 0) {
                        previousRefreshTime = lastRefreshTime;
                    }
                    lastRefreshTime = lastTime;
                    FeedCacheManager.getInstance().clearEntry(channel.key);
                    FeedCacheManager.getInstance().saveEntry(channel.key, previousRefreshTime, queryObj.fetchTag, queryObj.minTime, lastRefreshTime, queryObj.preloadFlag);
                }
            }

            if (lastTime > 0) {
                AppData.getInstance().recordFetchTime(channel.category, lastTime);
                if(AppConfig.getInstance().isChargeLockScreenEnabled()){
                    KeyValueStore.getInstance().putLong("last_charge_lock_screen_refresh_time", lastTime);
                }
            }
        }

        boolean hasMore;
        if (refreshing.get()) {
            refreshing.set(false);
            // On the first fill from local data, cache younger than getCacheIntervalSeconds skips
            // the network reload; interval 600 and data 300000 ms old skip it. getTimeoutMs within
            // 10000 ms before now also skips it and is reset. Priority 2 channels always reload.
            if (firstQuery && !tmpItems.isEmpty() && queryObj.lastTime > 0L) {
                final long now = System.currentTimeMillis();
                final long interval = AppData.getInstance().getCacheIntervalSeconds();
                final long lastTime = queryObj.lastTime;
                Logger.log("FeedDataProvider", "lastTime is " + lastTime + " and interval is " + 1000L * interval + " and ? " + (now - lastTime));
                if (now - lastTime < 1000L * interval) {
                    Logger.log("FeedDataProvider", "lastTime is " + lastTime + " and interval is " + interval * 1000L);
                    needTipsFirst = false;
                }
                if (needTipsFirst && now - AppData.getInstance().getTimeoutMs() < 10000L) {
                    Logger.log("FeedDataProvider", "lastApnTime is " + lastTime + " and interval is 10s");
                    needTipsFirst = false;
                    AppData.getInstance().onTimeoutNotified(0L);
                }

                if (channel.priority == 2) {
                    needTipsFirst = true;
                }
            }
            // freshIndex counts unread cells: merged size minus cells whose article has a read
            // timestamp, floored at 0 (20 merged with 5 read gives 15). When the query had no
            // lower bound, or the server reports more beyond a bounded refresh, the shown list is
            // cleared and only the new batch continues.
            int freshIndex = 0;
            if (!needsFirstLoad() && !tmpItems.isEmpty() && (queryObj.minTime <= 0 || (!queryObj.refreshOnly && queryObj.hasMore))) {
                List<CellRef> mergedItems = AppRouteUtils.mergeFeedList(feedItems, tmpItems, false);
                freshIndex = mergedItems.size();
                for (CellRef cellRef : mergedItems) {
                    if (cellRef.article != null && cellRef.article.mReadTimestamp > 0) {
                        freshIndex--;
                    }
                }
                if (freshIndex < 0) {
                    freshIndex = 0;
                }
                feedItems.clear();
                needNotify = true;
            }

            // For an empty list, loadState becomes 0 when the user is logged in (for a top-only or
            // local-first result) or when the server loaded everything (otherwise); else it
            // becomes 1. A non-empty list is merged with the new cells, and freshIndex is
            // recomputed from the merge.
            if (needsFirstLoad()) {
                if (tryTop ? (SpipeData.getInstance().isLogin()) : queryObj.loadedAll) {
                    pageState.get().loadState = 0;
                } else {
                    pageState.get().loadState = 1;
                }
            } else {
                tmpItems = AppRouteUtils.mergeFeedList(feedItems, tmpItems, false);
                needNotify = true;
                freshIndex = tmpItems.size();
                for (CellRef cellRef : tmpItems) {
                    if (cellRef.article != null && cellRef.article.mReadTimestamp > 0) {
                        freshIndex--;
                    }
                }
                if (freshIndex < 0) {
                    freshIndex = 0;
                }
                pageState.get().updateLoadState(queryObj.loadedAll);
            }
            int tmpSize = tmpItems.size();

            // record the update time.
            if (pageState.get().lastRequestTime < queryObj.newestTime) {
                pageState.get().lastRequestTime = queryObj.newestTime;
            }

            // update load time
            if (tmpSize <= 0) {
                if (firstQuery && queryObj.nextCursor > 0) {
                    pageState.get().lastLoadTime = queryObj.nextCursor;
                }

                if (queryObj.refreshOnly) {
                    if (firstQuery) {
                        pageState.get().canRefresh = false;
                    }
                } else {
                    if (viewCallback.get() != null) {
                        if (queryObj.adNavigator != null) {
                            toastMessage.set(FeedTip.ofAd(queryObj.adNavigator));
                        } else {
                            toastMessage.set(FeedTip.ofAdRetryable(null, true));
                        }
                    }

                }
                if (needNotify || needReset || resetDone) {
                    updateHeaderCount();
                }
                if (viewCallback.get() != null && channel.maxCount != -1 && needsFirstLoad() && getNetworkType() != NetworkUtils.NetworkType.NONE) {
                    viewCallback.get().onListReset();
                }
                pageState.notifyChange();
                loading.set(false);
                if (finished && getNetworkType() != NetworkUtils.NetworkType.NONE) {
                    reloadData();
                }
                notifyViewState(queryObj.firstPage, queryObj.isLocal, false, false);
                return;
            }

            // An ad tip carries the new cell count and suppresses the update-count text below.
            boolean hasAdTip;
            if (queryObj.adNavigator != null) {
                toastMessage.set(FeedTip.ofAdCount(queryObj.adNavigator, tmpSize));
                hasAdTip = true;
            } else {
                hasAdTip = false;
            }

            // applyRefreshClear may empty feedItems, leaving only the new batch. Otherwise the new
            // cells go ahead of the old ones, and the combined list is appended back later.
            applyRefreshClear(tmpItems, isCacheAllowed(queryObj), queryObj.categoryId);
            // copy the feedItems to the list.
            tmpItems.addAll(feedItems);
            feedItems.clear();

            // a local list fresh enough to need no reload (needTipsFirst cleared above) is no top-only refresh
            if (queryObj.refreshOnly || needTipsFirst) {
                // Paging stays open after a top-only or local result; isLoading is false only on a
                // first query that reached the end.
                pageState.get().isLoading = firstQuery && queryObj.reachedEnd ? false : true;
                pageState.get().canRefresh = true;
                pageState.get().hasMore = true;
            } else {
                // A freshIndex outside 0 to tmpSize becomes tmpSize (25 with 20 new cells gives
                // 20). A positive count shows the update text unless an ad tip was shown or the
                // channel is forceLoad.
                if (freshIndex < 0 || freshIndex > tmpSize) {
                    freshIndex = tmpSize;
                }
                if (freshIndex > 0 && !hasAdTip && !channel.forceLoad) {
                    if (viewCallback.get() != null) {
                        toastMessage.set(FeedTip.ofText(String.format(getString(R.string.pattern_update),
                                freshIndex)));
                    }
                }
                if (queryObj.hasMore) {
                    pageState.get().isLoading = false;
                    pageState.get().canRefresh = true;
                    pageState.get().hasMore = true;
                }
            }
            if (queryObj.nextCursor > 0) {
                pageState.get().lastLoadTime = queryObj.nextCursor;
            }
            // In the refresh path this flag only feeds setPendingRefreshTime below.
            hasMore = false;
        } else {
            // load more
            boolean sort = queryObj.refreshOnly || queryObj.isLocal;
            // Old and new cells are merged, with the sort flag set for top-only or local results.
            tmpItems = AppRouteUtils.mergeFeedList(feedItems, tmpItems, sort);
            // A top-only load more keeps refresh and paging open only when cells came back.
            // Otherwise the server's hasMore, loadState and serverOffset are taken.
            if (queryObj.refreshOnly) {
                hasMore = !tmpItems.isEmpty();
                pageState.get().canRefresh = hasMore;
                if (hasMore) {
                    pageState.get().isLoading = true;
                }
            } else {
                hasMore = queryObj.hasMore;
                pageState.get().hasMore = hasMore;
                pageState.get().updateLoadState(queryObj.loadedAll);
                // 更新offset
                serverOffset = queryObj.serverOffset;
            }
            // lastLoadTime moves to nextCursor when that is smaller, or always when the
            // load-more-new-data AB setting is on.
            if (queryObj.nextCursor > 0 && (pageState.get().lastLoadTime > queryObj.nextCursor || shouldLoadNewData())) {
                pageState.get().lastLoadTime = queryObj.nextCursor;
            }
        }

        // Each cell's extraInt2 is set to its position before the result's cellFilter runs and the
        // cells are appended.
        setItemIndex(tmpItems);
        queryObj.cellFilter.apply(tmpItems);
        if (!tmpItems.isEmpty()) {
            feedItems.addAll(tmpItems);
            updateHeaderCount();
        } else {
            setPendingRefreshTime(hasMore);
            updateHeaderCount();
        }
        // Headers are replaced only when the result has a list and headerReplace is false.
        if (queryObj.headerList != null && !queryObj.headerReplace) {
            headerCells.clear();
            headerCells.addAll(queryObj.headerList);
        }
        pageState.notifyChange();
        loading.set(false);
        // A local-first result shown with the network up starts the network reload at once.
        // Offline, the reload waits in pendingRefresh, and a non-empty list stores lastRequestTime
        // as the channel refresh time.
        if (needTipsFirst && (getNetworkType() != NetworkUtils.NetworkType.NONE)) {
            pendingRefresh = false;
            reloadData();
        } else {
            pendingRefresh = needTipsFirst;
            if (!needsFirstLoad()) {
                long time = pageState.get().lastRequestTime;
                AppData.getInstance().setRefreshInterval(channel.category, time);
            }
        }
        // needTipsFirst is passed as the view's isAdVisible argument.
        notifyViewState(queryObj.firstPage, queryObj.isLocal, needTipsFirst, true);
    }

    /**
     * Stores each cell's index from indexOf, so cells equal under equals all get the first one's
     * index; cost grows with the square of the list size.
     */
    private void setItemIndex(List<CellRef> dataList) {
        if (PatchProxy.isSupport(new Object[]{dataList}, this, changeQuickRedirect, false, 12151, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dataList}, this, changeQuickRedirect, false, 12151, new Class[]{List.class}, Void.TYPE);
            return;
        }
        if (dataList != null) {
            for (CellRef ref : dataList) {
                ref.extraInt2 = dataList.indexOf(ref);
            }
        }
    }

    /**
     * Query type 7, mapped from refresh code 11, keeps the new cells out of the merged cache.
     */
    private boolean isCacheAllowed(ArticleQueryObj queryObj) {
        return queryObj != null && queryObj.queryType != 7;
    }

    /**
     * Applies the two clear-refresh AB modes. In clear mode with caching allowed, cachedItems
     * becomes the merge of old cache and new cells, and feedItems is emptied; without caching, the
     * cache holds only the new cells. In clear-all mode with caching allowed, the cache is
     * replaced, a history tip may be appended, and feedItems is emptied. Otherwise nothing
     * changes.
     */
    private void applyRefreshClear(List<CellRef> dataList, boolean isCacheAllowed, String category) {
        if (PatchProxy.isSupport(new Object[]{dataList, new Byte(isCacheAllowed ? (byte) 1 : (byte) 0), category}, this, changeQuickRedirect, false, 12152, new Class[]{List.class, Boolean.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dataList, new Byte(isCacheAllowed ? (byte) 1 : (byte) 0), category}, this, changeQuickRedirect, false, 12152, new Class[]{List.class, Boolean.TYPE, String.class}, Void.TYPE);
            return;
        }
        if (AppData.getInstance().getAbSettings().isFeedClearRefreshEnable()) {
            if (isCacheAllowed) {
                ArrayList<CellRef> clearBackups = new ArrayList<>(cachedItems);
                List<CellRef> newCache = AppRouteUtils.mergeFeedList(clearBackups, dataList, false);
                cachedItems.clear();
                cachedItems.addAll(newCache);

                newCache.addAll(clearBackups);
                feedItems.clear();
            } else {
                cachedItems.clear();
                cachedItems.addAll(dataList);
            }
        } else if (AppData.getInstance().getAbSettings().isFeedClearAllRefreshEnable()) {
            if (isCacheAllowed) {
                cachedItems.clear();
                cachedItems.addAll(dataList);

                showRefreshHistoryTip(dataList, category);

                feedItems.clear();
            }
        }
    }

    /**
     * Only the __all__ channel gets the tip. A negative setting shows it on every refresh, 0
     * never, and a positive N at most N times, counted in SharedPreferences; N 3 shows it on the
     * first three qualifying refreshes.
     */
    private void showRefreshHistoryTip(List<CellRef> dataList, String category) {
        if (PatchProxy.isSupport(new Object[]{dataList, category}, this, changeQuickRedirect, false, 12153, new Class[]{List.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dataList, category}, this, changeQuickRedirect, false, 12153, new Class[]{List.class, String.class}, Void.TYPE);
            return;
        }
        if ("__all__".equals(category)) {
            int historyEntryCount = AppData.getInstance().getAbSettings().getRefreshHistoryNotifyCount();
            if (historyEntryCount < 0) {
                addHistoryTipItem(dataList);
            } else if (historyEntryCount != 0) {
                SharedPreferences sharedPreferences = getContext().getSharedPreferences("has_refresh_history_entry_show", Context.MODE_PRIVATE);
                int showCount = sharedPreferences.getInt("has_show_count", 0);
                if (showCount < historyEntryCount) {
                    sharedPreferences.edit().putInt("has_show_count", showCount + 1).apply();
                    addHistoryTipItem(dataList);
                }
            }
        }
    }

    /**
     * Appends a marker cell of type -11 at the end of the new cells.
     */
    private void addHistoryTipItem(List<CellRef> dataList) {
        if (PatchProxy.isSupport(new Object[]{dataList}, this, changeQuickRedirect, false, 12154, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dataList}, this, changeQuickRedirect, false, 12154, new Class[]{List.class}, Void.TYPE);
        } else {
            dataList.add(new CellRef(-11));
        }
    }

    /**
     * Forwards to the view when attached; otherwise the state change is dropped.
     */
    private void notifyViewState(boolean firstPage, boolean isLocal, boolean isAdVisible,
                                 boolean finished) {
        if (PatchProxy.isSupport(new Object[]{new Byte(firstPage ? (byte) 1 : (byte) 0), new Byte(isLocal ? (byte) 1 : (byte) 0), new Byte(isAdVisible ? (byte) 1 : (byte) 0), new Byte(finished ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12155, new Class[]{Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(firstPage ? (byte) 1 : (byte) 0), new Byte(isLocal ? (byte) 1 : (byte) 0), new Byte(isAdVisible ? (byte) 1 : (byte) 0), new Byte(finished ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12155, new Class[]{Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (viewCallback.get() != null) {
            FeedCallback callback = viewCallback.get();
            callback.onViewStateChanged(firstPage, isLocal, isAdVisible, finished);
        }
    }

    /**
     * Starts a fresh type 0 refresh. finished is true when no view is attached, which keeps
     * checkCanLoad from posting toasts. Placeholders go up first, so needsFirstLoad is true and
     * the query asks from the top with no bounds.
     */
    private void reloadData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12156, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12156, new Class[0], Void.TYPE);
            return;
        }
        refreshing.set(true);
        PreloadResult arg = PreloadResult.ofError(0, "");
        arg.finished = viewCallback.get() == null;
        // show placeholder
        showPlaceholders();
        handleRequest(arg, false);
    }

    /**
     * Removes type 0 article ads hidden for embeded_ad, and type 10 download ads that are missing,
     * invalid, or installed and hidden. Null cells and type 0 cells without an article are kept.
     */
    private void removeAdItems(List<CellRef> dataList, AdNavigator adModel) {
        if (PatchProxy.isSupport(new Object[]{dataList, adModel}, this, changeQuickRedirect, false, 12157, new Class[]{List.class, AdNavigator.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dataList, adModel}, this, changeQuickRedirect, false, 12157, new Class[]{List.class, AdNavigator.class}, Void.TYPE);
            return;
        }
        if (dataList != null) {
            for (Iterator<CellRef> iterator = dataList.iterator(); iterator.hasNext(); ) {
                boolean removed = false;
                CellRef ref = iterator.next();
                if (ref != null) {
                    if (ref.cellType == 0) {
                        Article article = ref.article;
                        if (article == null) {
                            continue;
                        }
                        if (article.checkAdHidden(getContext(), "embeded_ad")) {
                            removed = true;
                        }
                    } else if (ref.cellType == 10) {
                        FeedAd feedAd = ref.feedAd;
                        if (feedAd == null || !feedAd.isValid()
                                || (IntentUtils.isPackageInstalled(getContext(), feedAd.mPackageName)
                                && feedAd.checkHide(getContext(), "feed_download_ad"))) {
                            removed = true;
                        }
                    }
                }
                if (removed) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * When pendingItems is set, each incoming article's timestamp is looked up there, and a match
     * is dropped from pendingItems and feedItems.
     */
    private void removeDuplicates(List<CellRef> dataList) {
        if (PatchProxy.isSupport(new Object[]{dataList}, this, changeQuickRedirect, false, 12158, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dataList}, this, changeQuickRedirect, false, 12158, new Class[]{List.class}, Void.TYPE);
            return;
        }
        if (dataList != null) {
            if (pendingItems != null) {
                for (CellRef ref : dataList) {
                    if (ref != null && ref.article != null) {
                        long id = ref.article.getTimestamp();
                        ref = findItemById(id);
                        if (ref != null) {
                            pendingItems.remove(ref);
                            if (feedItems != null) {
                                feedItems.remove(ref);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Linear search of pendingItems by article timestamp; returns the first match, or null.
     */
    private CellRef findItemById(long id) {
        if (PatchProxy.isSupport(new Object[]{new Long(id)}, this, changeQuickRedirect, false, 12159, new Class[]{Long.TYPE}, CellRef.class)) {
            return (CellRef) PatchProxy.accessDispatch(new Object[]{new Long(id)}, this, changeQuickRedirect, false, 12159, new Class[]{Long.TYPE}, CellRef.class);
        }
        if (pendingItems != null) {
            for (CellRef ref : pendingItems) {
                if (ref.article != null) {
                    long itemID = ref.article.getTimestamp();
                    if (itemID == id) {
                        return ref;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Asks the view for its header count; returns 0 without a view.
     */
    private int updateHeaderCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12160, new Class[0], Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12160, new Class[0], Integer.TYPE);
        }
        int headerCount = 0;
        if (viewCallback.get() != null) {
            headerCount = viewCallback.get().getHeaderCount();
        }
        return headerCount;
    }

    /**
     * Second callback for the same seq. It tells the view the list changed and, for an automatic
     * entry refresh, sends the enter_auto events. A JSONException leaves eventParams partly
     * filled.
     */
    @Override
    public void onQueryResult(ArticleQueryObj queryObj) {
        if (PatchProxy.isSupport(new Object[]{queryObj}, this, changeQuickRedirect, false, 12161, new Class[]{ArticleQueryObj.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{queryObj}, this, changeQuickRedirect, false, 12161, new Class[]{ArticleQueryObj.class}, Void.TYPE);
            return;
        }
        if (queryObj == null) {
            return;
        }
        if (requestSeq != queryObj.seq) {
            return;
        }
        if (viewCallback.get() != null) {
            FeedCallback callback = viewCallback.get();
            callback.onListUpdated(queryObj.firstPage);
        }
        if (autoRefresh) {
            JSONObject eventParams = null;
            try {
                eventParams = new JSONObject();
                eventParams.put("category_id", channel.key);
                eventParams.put("concern_id", concernId.get());
                eventParams.put("refer", 1);
            } catch (JSONException e) {
                // ignore
            }
            if(AppData.getInstance().getAbSettings().isAppLogOld()){
                if ("__all__".equals(channel.key)) {
                    reportEventSimple(getContext(), "new_tab", "refresh_enter_auto");
                } else {
                    reportEventDeferred(getContext(), "category", "refresh_enter_auto_" + channel.key,
                            0, 0, eventParams);
                }
            }
            if(AppData.getInstance().getAbSettings().isAppLogNew()){
                reportRefresh("enter_auto", eventParams);
            }
        }
    }

    /**
     * Cancels the held task if the weak reference still has it, then forgets it.
     */
    private void cancelCurrentTask() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12162, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12162, new Class[0], Void.TYPE);
            return;
        }
        FeedQueryTask task = currentTask != null ? currentTask.get() : null;
        if (task != null)
            task.cancel();
        currentTask = null;
    }

    /**
     * Reports timing for one query to the monitor. endTime is now plus 200 ms, and startTime holds
     * the elapsed time from the relevant stamp (a pull marked 1000 ms earlier gives 1200). Nothing
     * is sent without a stamp, or without network or local time.
     */
    private void reportPerformance(ArticleQueryObj queryObj) {
        if (PatchProxy.isSupport(new Object[]{queryObj}, this, changeQuickRedirect, false, 12163, new Class[]{ArticleQueryObj.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{queryObj}, this, changeQuickRedirect, false, 12163, new Class[]{ArticleQueryObj.class}, Void.TYPE);
            return;
        }
        if (queryObj == null)
            return;
        long endTime = System.currentTimeMillis() + 200;
        long startTime = 0;
        if (queryObj.maxTime > 0) {
            if (loadMoreStartTime > 0) {
                startTime = endTime - loadMoreStartTime;
            }
        } else {
            if (pullStartTime > 0) {
                startTime = endTime - pullStartTime;
            } else if (prefetchStartTime > 0) {
                startTime = endTime - prefetchStartTime;
            } else if (autoRefreshStartTime > 0) {
                startTime = endTime - autoRefreshStartTime;
            }
        }
        if (null != queryObj && (queryObj.networkTime > 0 || queryObj.localTime > 0) && startTime > 0) {
            JSONObject logExtra = new JSONObject();
            String LabelName = "channel_fetch";
            try {
                // Priority 2 channels log the concern id under both concern_id and category.
                if (channel.priority == 2) {
                    logExtra.put("concern_id", concernId.get());
                    logExtra.put("category", concernId.get());
                } else {
                    logExtra.put("category", channel.key);
                }
                if (queryObj.maxTime > 0) {
                    logExtra.put("is_refresh", 0);
                } else {
                    logExtra.put("is_refresh", 1);
                }
                if (queryObj.retried) {
                    logExtra.put("has_retryed", 1);
                } else {
                    logExtra.put("has_retryed", 0);
                }
                // is_prefetch follows the auto-refresh stamp, not prefetchStartTime.
                if (autoRefreshStartTime > 0) {
                    logExtra.put("is_prefetch", 1);
                } else {
                    logExtra.put("is_prefetch", 0);
                }
                logExtra.put("total", startTime);
                if (queryObj.maxTime <= 0 && pullStartTime > 0 && gestureEndTime > pullStartTime) {
                    logExtra.put("gesture_duration", gestureEndTime - pullStartTime);
                }
                if (queryObj.networkTime > 0) {
                    // 执行耗时
                    logExtra.put("gesture_to_net", queryObj.netStart - gestureEndTime);
                    //网络耗时
                    logExtra.put("network", queryObj.networkTime);
                    //解析耗时
                    logExtra.put("net_to_parse", queryObj.parseEnd - queryObj.parseStart);
                    //解析数据
                    logExtra.put("parse_data_duration", queryObj.parseDuration);
                    //网络耗时->数据库耗时
                    logExtra.put("parse_to_db", queryObj.dbEnd - queryObj.dbStart);
                    //写数据库耗时
                    logExtra.put("db_duration", queryObj.dbDuration);
                }
                // A result with local time is logged under channel_fetch_local instead.
                if (queryObj.localTime > 0) {
                    LabelName = "channel_fetch_local";
                    //本地耗时
                    logExtra.put("local", queryObj.localTime);
                }
                if (queryObj.maxTime > 0) {
                    logExtra.put("db_to_show", endTime - queryObj.dbDoneTime);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            MonitorReporter.reportJsonEvent(LabelName, logExtra);
            if (Logger.isDebugEnabled()) {
                Logger.log(LabelName, logExtra.toString());
            }
        }

        // All stamps are reset after every call, reported or not, so the next query is not
        // measured from an old start.
        pullStartTime = 0;
        prefetchStartTime = 0;
        gestureEndTime = 0;
        autoRefreshStartTime = 0;
        loadMoreStartTime = 0;
    }

    /**
     * Needs channel set; it reads channel.cacheable.
     */
    public boolean isLocalCacheEnabled() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12164, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12164, new Class[0], Boolean.TYPE);
        }
        return channel.cacheable && AppData.getInstance().isRefreshEnabled();
    }

    /**
     * Stamps now when hasPendingMsg is true, else 0, which lifts the one-second load-more block at
     * once.
     */
    public void setPendingRefreshTime(boolean hasPendingMsg) {
        if (PatchProxy.isSupport(new Object[]{new Byte(hasPendingMsg ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12165, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(hasPendingMsg ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12165, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        lastShowTime = hasPendingMsg ? System.currentTimeMillis() : 0;
    }


    private boolean shouldLoadNewData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12166, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12166, new Class[0], Boolean.TYPE);
        }
        return AppData.getInstance().getAbSettings().isFeedLoadMoreNewData();
    }

    /**
     * Returns the pending reload flag and clears it, so only the first caller sees true.
     */
    public boolean consumePendingRefresh() {
        if (pendingRefresh) {
            pendingRefresh = false;
            return true;
        }
        return false;
    }

    /**
     * Binds the view and logs any events queued since startLoad.
     */
    public void attachView(FeedCallback view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 12167, new Class[]{FeedCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 12167, new Class[]{FeedCallback.class}, Void.TYPE);
            return;
        }
        viewCallback = new WeakReference<>(view);
        flushDeferredEvents();
    }

    /**
     * Writes into the current channel, so setChannel must come first.
     */
    public void setChannelName(String channelName) {
        channel.category = channelName;
    }

    /**
     * Skips the write when the value is unchanged, avoiding a needless change notification.
     */
    public void setConcernId(long concernId) {
        if (PatchProxy.isSupport(new Object[]{new Long(concernId)}, this, changeQuickRedirect, false, 12168, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(concernId)}, this, changeQuickRedirect, false, 12168, new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        if (this.concernId.get() != concernId) {
            this.concernId.set(concernId);
        }
    }

    /**
     * True once more than 1000 ms have passed since lastShowTime; with lastShowTime 0 it is always
     * true.
     */
    public boolean isRefreshIntervalPassed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12169, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12169, new Class[0], Boolean.TYPE);
        }
        return System.currentTimeMillis() - lastShowTime > 1000;
    }

    public void reportCategoryEvent(String label) {
        if (PatchProxy.isSupport(new Object[]{label}, this, changeQuickRedirect, false, 12170, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{label}, this, changeQuickRedirect, false, 12170, new Class[]{String.class}, Void.TYPE);
        } else {
            reportCategory(label, true);
        }
    }

    /**
     * Sends a category event: new_tab for the __all__ channel, category otherwise. For other
     * channels with appendKey, the key is appended, so refresh_auto on key video becomes
     * refresh_auto_video. refer is channel.priority.
     */
    public void reportCategory(String label, boolean appendKey) {
        if (PatchProxy.isSupport(new Object[]{label, new Byte(appendKey ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12171, new Class[]{String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{label, new Byte(appendKey ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12171, new Class[]{String.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        String tag = "__all__".equals(channel.key) ? "new_tab" : "category";
        if (!"__all__".equals(channel.key) && appendKey && null != label && null != channel.key) {
            label = label + "_" + channel.key;
        }
        JsonParamsBuilder logV1ExtraBuilder = new JsonParamsBuilder();
        logV1ExtraBuilder.putObject("category_id", channel.key);
        logV1ExtraBuilder.putInt("refer", channel.priority);
        logV1ExtraBuilder.putObject("concern_id", concernId.get());
        reportEventDeferred(getContext(), tag, label, 0, 0, logV1ExtraBuilder.getJson());
    }

    /**
     * Sends category_refresh with the channel key and type, plus jsonExt fields. With silence
     * refresh on, auto types get auto_type silence or background from the feed loading flag, which
     * is then cleared.
     */
    private void reportRefresh(String refresh_type, JSONObject jsonExt) {
        if (PatchProxy.isSupport(new Object[]{refresh_type, jsonExt}, this, changeQuickRedirect, false, 12172, new Class[]{String.class, JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{refresh_type, jsonExt}, this, changeQuickRedirect, false, 12172, new Class[]{String.class, JSONObject.class}, Void.TYPE);
            return;
        }
        JsonBuilder builder = new JsonBuilder();
        builder.put("category_name", channel.key).put("refresh_type", refresh_type);
        if (AppData.getInstance().getAbSettings().isApplogStaging()) {
            builder.put("_staging_flag", 1);
        }
        builder.putAll(jsonExt);
        // 是否打开静默刷新
        if (AppData.getInstance().getAbSettings().isSilenceRefreshOpen() &&
                ("auto".equals(refresh_type) || "enter_auto".equals(refresh_type))) {
            builder.put("auto_type", AppData.getInstance().getFeedLoading() ? "silence" : "background");
            AppData.getInstance().setFeedLoading(false);
        }
        EventLogger.logEvent("category_refresh", builder.getJson());
    }

    private void reportSimpleRefresh(String refreshType) {
        if (PatchProxy.isSupport(new Object[]{refreshType}, this, changeQuickRedirect, false, 12173, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{refreshType}, this, changeQuickRedirect, false, 12173, new Class[]{String.class}, Void.TYPE);
        } else {
            reportRefresh(refreshType, null);
        }
    }

    /**
     * Queues the event while deferring is on; otherwise logs it at once.
     */
    private void reportEventDeferred(Context context, String tag, String label, long value, long ext_value, JSONObject extraParam) {
        if (PatchProxy.isSupport(new Object[]{context, tag, label, new Long(value), new Long(ext_value), extraParam}, this, changeQuickRedirect, false, 12174, new Class[]{Context.class, String.class, String.class, Long.TYPE, Long.TYPE, JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, tag, label, new Long(value), new Long(ext_value), extraParam}, this, changeQuickRedirect, false, 12174, new Class[]{Context.class, String.class, String.class, Long.TYPE, Long.TYPE, JSONObject.class}, Void.TYPE);
            return;
        }
        if (deferringEvents) {
            deferredEvents.add(new PendingEvent(tag, label, value, ext_value, extraParam));
        } else {
            EventLogger2.logEvent(context, tag, label, value, ext_value, extraParam);
        }
    }

    private void reportEventSimple(Context context, String tag, String label) {
        if (PatchProxy.isSupport(new Object[]{context, tag, label}, this, changeQuickRedirect, false, 12175, new Class[]{Context.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, tag, label}, this, changeQuickRedirect, false, 12175, new Class[]{Context.class, String.class, String.class}, Void.TYPE);
        } else {
            reportEventDeferred(context, tag, label, 0, 0, null);
        }
    }

    /**
     * Stores the channel and restores the saved refresh times when local cache is on and an entry
     * exists.
     */
    public void setChannel(PreloadRequest request) {
        if (PatchProxy.isSupport(new Object[]{request}, this, changeQuickRedirect, false, 12176, new Class[]{PreloadRequest.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{request}, this, changeQuickRedirect, false, 12176, new Class[]{PreloadRequest.class}, Void.TYPE);
            return;
        }
        this.channel = request;
        if (isLocalCacheEnabled()) {
            FeedCacheEntry.Snapshot entry = FeedCacheManager.getInstance().getEntry(request.key);
            if (entry != null) {
                previousRefreshTime = entry.previousTime;
                lastRefreshTime = entry.lastTime;
            }
        }

    }

    /**
     * Stamps used by reportPerformance; markGestureEnd also feeds gesture_duration and
     * gesture_to_net.
     */
    public void markPullStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12177, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12177, new Class[0], Void.TYPE);
        } else {
            pullStartTime = System.currentTimeMillis();
        }
    }

    public void markTipStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12178, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12178, new Class[0], Void.TYPE);
        } else {
            prefetchStartTime = System.currentTimeMillis();
        }
    }

    public void markGestureEnd() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12179, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12179, new Class[0], Void.TYPE);
        } else {
            gestureEndTime = System.currentTimeMillis();
        }
    }

    /**
     * Turns deferral off and logs queued events in order with the application context.
     */
    private void flushDeferredEvents() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12180, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12180, new Class[0], Void.TYPE);
        } else if (deferringEvents) {
            deferringEvents = false;
            if (deferredEvents != null) {
                for (PendingEvent event : deferredEvents) {
                    EventLogger2.logEvent(BaseApplication.getAppContext(), event.category, event.eventName, event.startTime, event.duration, event.params);
                }
                deferredEvents.clear();
            }
        }
    }

    private NetworkUtils.NetworkType getNetworkType() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12181, new Class[0], NetworkUtils.NetworkType.class)) {
            return (NetworkUtils.NetworkType) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12181, new Class[0], NetworkUtils.NetworkType.class);
        }
        return NetworkUtils2.getNetworkType(getContext());
    }

    /**
     * Maps refresh type codes to query types: 0, 4 and 5 give 5; 1 and 3 give 2; 2 gives 4; 6
     * gives 3; 7 gives 1; 10 gives 6; 11 gives 7; 12 gives 8; others give 0.
     */
    private int mapRefreshType(int refreshType) {
        switch (refreshType) {
            case 0:
            case 4:
            case 5:
                return 5;
            case 1:
            case 3:
                return 2;
            case 2:
                return 4;
            case 6:
                return 3;
            case 7:
                return 1;
            case 10:
                return 6;
            case 11:
                return 7;
            case 12:
                return 8;
            default:
                return 0;
        }
    }

    /**
     * When both AB flags are on, moves shown cells to placeholderBackup, shows six type -10 cells,
     * and sets needReset so the next query treats the list as empty.
     */
    public void showPlaceholders() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12182, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12182, new Class[0], Void.TYPE);
            return;
        }
        if (AppData.getInstance().getAbSettings().isShowPlaceHolder() && AppData.getInstance().getAbSettings().isFeedClearAllRefreshEnable()) {
            placeholderBackup.clear();
            placeholderBackup.addAll(feedItems);
            feedItems.clear();
            for (int i = 0; i < 6; i++) {
                feedItems.add(new CellRef(-10));
            }
            updateHeaderCount();
            pageState.notifyChange();

            needReset = true;
        }
    }

    /**
     * Acts only while needReset is true; the caller clears the flag afterwards.
     */
    private void restoreItems() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12183, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12183, new Class[0], Void.TYPE);
            return;
        }
        if (needReset) {
            feedItems.clear();
            feedItems.addAll(placeholderBackup);
            updateHeaderCount();
            pageState.notifyChange();

            placeholderBackup.clear();
        }
    }

    /**
     * True for an empty list or while placeholders are shown.
     */
    public boolean needsFirstLoad() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12184, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12184, new Class[0], Boolean.TYPE);
        }
        return feedItems.isEmpty() || needReset;
    }

    /**
     * Asks app settings; the result is passed into each query.
     */
    public boolean clearCategoryHistory(String category) {
        if (PatchProxy.isSupport(new Object[]{category}, this, changeQuickRedirect, false, 12185, new Class[]{String.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{category}, this, changeQuickRedirect, false, 12185, new Class[]{String.class}, Boolean.TYPE);
        }
        return AppData.getInstance().getAppSettings().clearCategoryHistory(category);
    }

    /**
     * Bit 0 is always set. Bit 1 is set when the lock-screen feature is on and its ads are off,
     * and bit 2 when the code is 12 and notification ads are off; both give 1 + 2 + 4 = 7.
     */
    private int getAdFlags(int errorCode) {
        if (PatchProxy.isSupport(new Object[]{new Integer(errorCode)}, this, changeQuickRedirect, false, 12186, new Class[]{Integer.TYPE}, Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{new Integer(errorCode)}, this, changeQuickRedirect, false, 12186, new Class[]{Integer.TYPE}, Integer.TYPE);
        }
        int adFlags = 1;
        adFlags += (AppData.getInstance().getAppSettings().isChargeLockScreenShowAd() || !AppConfig.getInstance().isChargeLockScreenEnabled() ? 0 : 1) << 1;
        adFlags += ((errorCode != 12
                || AppData.getInstance().getAppSettings().isNotificationShowAd()) ? 0 : 1) << 2;
        return adFlags;
    }

    /**
     * Message for toastMessage. Each factory fills only the fields for one kind: plain text, a
     * string resource, an ad navigator, an ad with a count, or an ad with a retry flag.
     */
    public static class FeedTip {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int count;
        public AdNavigator adModel;
        public String text;
        public boolean retryable;

        public static FeedTip ofAd(AdNavigator model) {
            if (PatchProxy.isSupport(new Object[]{model}, null, changeQuickRedirect, true, 12187, new Class[]{AdNavigator.class}, FeedTip.class)) {
                return (FeedTip) PatchProxy.accessDispatch(new Object[]{model}, null, changeQuickRedirect, true, 12187, new Class[]{AdNavigator.class}, FeedTip.class);
            }
            FeedTip tip = new FeedTip();
            tip.adModel = model;
            return tip;
        }

        public static FeedTip ofAdRetryable(AdNavigator model, boolean retryable) {
            if (PatchProxy.isSupport(new Object[]{model, new Byte(retryable ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 12188, new Class[]{AdNavigator.class, Boolean.TYPE}, FeedTip.class)) {
                return (FeedTip) PatchProxy.accessDispatch(new Object[]{model, new Byte(retryable ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 12188, new Class[]{AdNavigator.class, Boolean.TYPE}, FeedTip.class);
            }
            FeedTip tip = new FeedTip();
            tip.adModel = model;
            tip.retryable = retryable;
            return tip;
        }

        public static FeedTip ofAdCount(AdNavigator model, int count) {
            if (PatchProxy.isSupport(new Object[]{model, new Integer(count)}, null, changeQuickRedirect, true, 12189, new Class[]{AdNavigator.class, Integer.TYPE}, FeedTip.class)) {
                return (FeedTip) PatchProxy.accessDispatch(new Object[]{model, new Integer(count)}, null, changeQuickRedirect, true, 12189, new Class[]{AdNavigator.class, Integer.TYPE}, FeedTip.class);
            }
            FeedTip tip = new FeedTip();
            tip.adModel = model;
            tip.count = count;
            return tip;
        }

        /**
         * The resource is resolved into text when the tip is created.
         */
        public static FeedTip ofResource(int resid) {
            if (PatchProxy.isSupport(new Object[]{new Integer(resid)}, null, changeQuickRedirect, true, 12190, new Class[]{Integer.TYPE}, FeedTip.class)) {
                return (FeedTip) PatchProxy.accessDispatch(new Object[]{new Integer(resid)}, null, changeQuickRedirect, true, 12190, new Class[]{Integer.TYPE}, FeedTip.class);
            }
            FeedTip tip = new FeedTip();
            tip.text = BaseApplication.getInstance().getString(resid);
            return tip;
        }

        public static FeedTip ofText(String text) {
            if (PatchProxy.isSupport(new Object[]{text}, null, changeQuickRedirect, true, 12191, new Class[]{String.class}, FeedTip.class)) {
                return (FeedTip) PatchProxy.accessDispatch(new Object[]{text}, null, changeQuickRedirect, true, 12191, new Class[]{String.class}, FeedTip.class);
            }
            FeedTip tip = new FeedTip();
            tip.text = text;
            return tip;
        }
    }

    /**
     * Implemented by the bound view. Each provider call goes through the weak reference and is
     * skipped once it is cleared.
     */
    public interface FeedCallback {

        int getHeaderCount();

        void onListReset();

        void onListUpdated(boolean firstPage);

        void onViewStateChanged(boolean firstPage, boolean isLocal, boolean isAdVisible, boolean finished);
    }

    /**
     * Queued event for flushDeferredEvents; startTime and duration hold the value and ext_value
     * passed to reportEventDeferred.
     */
    private static class PendingEvent {
        private String category;
        private String eventName;
        private long startTime;
        private long duration;
        private JSONObject params;

        public PendingEvent(String category, String eventName, long startTime, long duration, JSONObject params) {
            this.category = category;
            this.eventName = eventName;
            this.startTime = startTime;
            this.duration = duration;
            this.params = params;
        }
    }
}
