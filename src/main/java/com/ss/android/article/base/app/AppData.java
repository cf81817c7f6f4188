/*
 * Keeps the app-wide settings and runtime state of the feed and article client in one singleton,
 * which getInstance() obtains from the Provider service on first use. Values come from the app
 * SharedPreferences in loadSettings (first run by the constructor), are replaced key by key from
 * the server's settings JSON in applySettings, which returns whether anything changed, and go back
 * to prefs in saveSettings, while many setters also write their own key at once through
 * EditorCompat.apply. Activity and app lifecycle callbacks (onAppStart, onActivityResumed,
 * handleActivityStart, onBackgroundSwitch) drive session timing, splash ads, location dialogs and
 * deferred initialization. Category tip texts live in per-key CounterRecord entries of mKeyStates;
 * resolveTip queues CategoryTipEntry fetches in cityCache, SaveItemTask loads one per key in the
 * background and applyFetchedEntry writes the result back. Many methods first offer the call to
 * PatchProxy and run their own body only when no patch takes it.
 */
package com.ss.android.article.base.app;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ResolveInfo;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.util.SparseArrayCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import com.bytedance.article.common.ContextInitializer;
import com.bytedance.article.common.crash.FinalizerLimit;
import com.bytedance.article.common.monitor.MonitorReporter;
import com.bytedance.article.common.setting.ImplLoader;
import com.bytedance.article.common.setting.SettingsManager;
import com.bytedance.article.common.utils.AppUtils;
import com.bytedance.common.antifraud.AntiFraudManager;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.ObjectContainer;
import com.bytedance.common.utility.collection.WeakContainer;
import com.bytedance.common.utility.collection.WeakValueMap;
import com.bytedance.common.utility.compat.EditorCompat;
import com.bytedance.common.utility.concurrent.TaskThread;
import com.bytedance.common.utility.concurrent.ThreadUtils;
import com.ss.android.article.common.module.service.ServiceLocator;
import com.bytedance.ttnet.config.TTNetConfigManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.abtest.ABTestManager;
import com.ss.android.account.SpipeData;
import com.ss.android.account.follow.RelationManager;
import com.ss.android.account.model.RelationModel;
import com.ss.android.action.impression.ActionHandle;
import com.ss.android.action.impression.ImpressionHelper;
import com.ss.android.app.AppVersion;
import com.ss.android.article.base.app.setting.AbSettings;
import com.ss.android.article.base.app.setting.AppSettings;
import com.ss.android.article.base.app.setting.FeedFullSettings;
import com.ss.android.article.base.app.setting.LocalSettings;
import com.ss.android.article.base.feature.app.AppRouteUtils;
import com.ss.android.article.base.feature.app.AppSettingsHolder;
import com.ss.android.article.base.feature.app.PushGuideDialog;
import com.ss.android.article.base.feature.app.action.ArticleJsBridge;
import com.ss.android.article.base.feature.app.cache.ArticleDbHelper;
import com.ss.android.article.base.feature.app.schema.AdsAppActivity;
import com.ss.android.article.base.feature.bridge.ArticleBridgeFactory;
import com.ss.android.article.base.feature.category.applog.AppLogGate;
import com.ss.android.article.base.feature.category.applog.CategoryManager;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.detail.presenter.ArticleReadTracker;
import com.ss.android.article.base.feature.detail2.DetailNavigator;
import com.ss.android.article.base.feature.feed.FeedActivity;
import com.ss.android.article.base.feature.feed.presenter.ArticleHostFilter;
import com.ss.android.article.base.feature.feed.presenter.DetailHostFilter;
import com.ss.android.article.base.feature.feed.presenter.EntryLoader;
import com.ss.android.article.base.feature.feed.cache.FeedPreloadManager;
import com.ss.android.article.base.feature.feed.presenter.FeedState;
import com.ss.android.article.base.feature.feed.presenter.WendaHostConfig;
import com.ss.android.article.base.feature.main.MainTabView;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.feature.model2.CategoryTab;
import com.ss.android.article.base.feature.model2.CategoryTipEntry;
import com.ss.android.article.base.feature.model2.CellRef;
import com.ss.android.article.base.feature.feed.presenter.FeedCacheEntry;
import com.ss.android.article.base.feature.splash.SplashAdActivity;
import com.ss.android.article.base.feature.subscribe.manager.SubscribeManager;
import com.ss.android.article.base.feature.update.comment.UpdateItemManager;
import com.ss.android.article.base.utils.ArticleUtils;
import com.ss.android.article.base.utils.NotificationUtils;
import com.ss.android.article.base.utils.UrlHelper;
import com.ss.android.article.common.DefaultCountHolder;
import com.ss.android.article.common.entity.item.ItemEntity;
import com.ss.android.article.common.entity.item.ItemState;
import com.ss.android.article.common.helper.ChannelSettingsHelper;
import com.ss.android.article.common.helper.ProfileProxy;
import com.ss.android.article.common.share.entry.ShareSession;
import com.ss.android.article.weather.R;
import com.ss.android.bridge.BridgeManager;
import com.ss.android.common.AppCallbacks;
import com.ss.android.common.app.ActivityUtils;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.dialog.AlertDialog;
import com.ss.android.common.event.EventBus;
import com.ss.android.common.event.EventCenter;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.common.location.ColdBootManager;
import com.ss.android.common.location.LocationAlertManager;
import com.ss.android.common.location.LocationHelper;
import com.ss.android.common.location.LocationReceiver;
import com.ss.android.common.stats.Analytics;
import com.ss.android.common.sync.RelationSync;
import com.ss.android.article.base.utils.ChannelUtils;
import com.ss.android.common.util.DisplayHelper;
import com.ss.android.common.util.IntentUtils;
import com.ss.android.common.util.LocalCityConfig;
import com.ss.android.common.util.MetaDataReader;
import com.ss.android.common.util.NetworkMonitor;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.json.JsonBuilder;
import com.ss.android.launch.LaunchHelper;
import com.ss.android.model.FeedItem;
import com.ss.android.model.ItemType;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.Provider;
import com.ss.android.newmedia.activity.AbsSplashActivity;
import com.ss.android.newmedia.activity.social.ReportItem;
import com.ss.android.newmedia.browser.AdsAppBaseActivity;
import com.ss.android.newmedia.browser.DialogEventListener;
import com.ss.android.newmedia.browser.WeakDialogListener;
import com.ss.android.newmedia.download.DownloadHelper;
import com.ss.android.newmedia.favorite.JsBridge;
import com.ss.android.newmedia.favorite.RecentTaskHelper;
import com.ss.android.newmedia.message.PushSettingsManager;
import com.ss.android.newmedia.plugin.PluginInstaller;
import com.ss.android.newmedia.redbadge.RedBadgeController;
import com.ss.android.newmedia.splash.SplashAdManager;
import com.ss.android.newmedia.settings.SendSettingsThread;
import com.ss.android.newmedia.util.DelayedFlag;
import com.ss.android.newmedia.util.InfoLRUCache;
import com.ss.android.perf.DeviceHelper;
import com.ss.android.perf.PerfTracer;
import com.ss.android.prefetch.PrefetchHelper;
import com.ss.android.storage.ImpressionStore;
import com.ss.android.storage.KeyValueStore;
import com.ss.android.theme.ThemeDialogs;
import com.ss.android.weather.SelfWeatherApi;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppData extends BaseAppData implements RelationManager.RelationListener, ShareSession,
        AppLog.ConfigUpdateListener, EventCenter.Observer {

    public interface ItemChangeListener {
        void onItemChanged(long categoryId);

        void onItemChanged(long categoryId, boolean fromeCache);
    }
    
    
    /**
     * Watches for newly installed packages after a tracked download. onAppDownloaded registers it
     * for PACKAGE_ADDED broadcasts with the "package" data scheme, and a match on one fixed
     * package name ends in onVideoAppInstalled, which logs the install and unregisters this
     * receiver again.
     */
    private class PackageAddedReceiver extends BroadcastReceiver {
        public static ChangeQuickRedirect patchRedirect;

        @Override
        public void onReceive(Context context, Intent intent) {
            // PatchProxy.isSupport asks whether the patch redirect, when one is installed, takes
            // this method, identified by its index and parameter types. If it does, accessDispatch
            // runs the patch with the same arguments and the body below is skipped. The same guard
            // opens many methods of AppData, each with its own index.
            if (PatchProxy.isSupport(new Object[]{context, intent}, this, patchRedirect, false, 7774, new Class[]{Context.class, Intent.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{context, intent}, this, patchRedirect, false, 7774, new Class[]{Context.class, Intent.class}, Void.TYPE);
                return;
            }

            if (intent == null || !Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
                return;
            }
            try {
                // The data string has the form "package:<name>", and substring(8) drops the eight
                // characters of "package:", so "package:a.b" yields "a.b". A null data string, or
                // one shorter than eight characters, throws here and the catch below swallows it,
                // so such a broadcast is simply ignored.
                final String data = intent.getDataString();
                Logger.d("AppData", "package added: " + data);
                if ("com.storm.smart".equals(data.substring(8))) {
                    onVideoAppInstalled();
                }
            } catch (Exception ex) {
                // ignore
            }
        }
    }

    /**
     * Bookkeeping for one category tip key, stored in mKeyStates and created on demand by
     * recordFetchTime, setRefreshInterval or getTopAllId. startTime is the last feed fetch,
     * endTime the value the tip belongs to (matched against CategoryTipEntry.endTime), minTime and
     * maxTime the last successful and failed tip fetches, endOffset the last markUpdated time, and
     * label and detail the two tip texts that resolveTip returns.
     */
    private static class CounterRecord {
        public int count;
        public long startTime;
        public long endTime;
        public long minTime;
        public long maxTime;
        public long endOffset;
        public String label;
        public String detail;
        public final String key;

        public CounterRecord(String key) {
            this.key = key;
        }

        /**
         * Clears every field except key, so the record stays in mKeyStates but holds no texts or
         * times. resetAllStates runs this over all records when the logged-in account changes, so
         * tips fetched for one account are not shown after a switch.
         */
        public void reset() {
            count = 0;
            startTime = 0L;
            endTime = 0L;
            minTime = 0L;
            maxTime = 0L;
            endOffset = 0L;
            label = null;
            detail = null;
        }
    }
    public static ChangeQuickRedirect changeQuickRedirect;
    private static String sCachedChannel;
    /**
     * Overwritten by each applySettings from key_show_cocos_play_game; it holds -1 until the first
     * settings round of this process.
     */
    private static int cocosPlayGameFlag = -1;
    /**
     * Static, so the static getCurrentIndex() can return it without an instance. It is loaded from
     * use_ok_http (default -1), replaced by any differing value in applySettings, and written back
     * in saveSettings.
     */
    private static int useOkHttp = -1;
    /**
     * Wall-clock time in ms of the last applySettings call, stamped near its end after all the
     * sections have run.
     */
    private static long lastSettingsTime = 0L;
    /**
     * Set through setSkipCheck and read by loadSettings as the default of
     * accessed_contact_confirmed: true gives a default of 0 and false a default of 1. A value
     * already stored in prefs wins over either default.
     */
    private static boolean defaultContactConfirmed = false;
    /** Tints icons in night mode; built in the constructor from R.color.night_mode_icon. */
    private static PorterDuffColorFilter nightColorFilter;
    private int accessedContactConfirmed;
    private int videoPlayUseIpv6;
    private int videoPlayerFlag;
    private int videoCellShowPlayCountEnabled;
    private int videoPlayContinueFlag;
    private int videoAutoPlayModeLocal;
    private long lastClickVideoTabTime;
    private int videoTabBubbleInterval;
    private int readWeixinName;
    private int ssSyncAfterLogin;
    private boolean videoShortcutShowed;
    /** Set once the user agrees to play videos over a mobile network; kept for this run. */
    private boolean allowPlayWithMobile;

    public boolean isAllowPlayWithMobile() {
        return allowPlayWithMobile;
    }

    public void setAllowPlayWithMobile(boolean allow) {
        allowPlayWithMobile = allow;
    }
    private long videoRedTipLastVersion;
    private boolean concernDialogShown;
    private long feedbackDlgShowLastTime;
    private int feedbackDlgShowCount;
    private String feedbackDlgShowVersion;
    private JSONObject appStoreStarConfig;
    private boolean cityChanged;
    private boolean settingsDirty;
    /**
     * Time in ms the app last left a screen, set by handleActivityStopped and setLastLeaveTime.
     * onActivityResumed compares the resume time with it to decide whether the session has lapsed,
     * and getLastLeaveTime and getLastReadTime both return it.
     */
    private long lastPauseTime;
    private com.ss.android.article.base.feature.app.cache.AvatarDrawableCache avatarCache;
    /**
     * Start of the current usage session in ms, with 0 meaning no session is running.
     * onMainActivityStart sets it only while it is 0, and onActivityResumed puts it back to 0
     * after more than three minutes away.
     */
    private long sessionStartTime;
    private int optionValue;
    /** Debug overrides of a feed cell's flag and layout style; 0 leaves the server's values. */
    public int debugCellFlag;
    public int debugCellLayoutStyle;
    protected int articleContentLimit;
    protected String advertSettings;
    protected int topicContentLimit;
    protected int topicTitleLimit;
    protected int articleCommentLimit;
    protected String aggrModeSettings;
    protected List<ReportItem> reportItems;
    protected String metaSearchUrl;
    private String accountName;
    private int categorySlideCount;
    private int categorySlideShownCount;
    /**
     * The feed screen, held through a WeakReference so this process-wide object does not keep a
     * destroyed activity from being collected; getFeedActivity returns null once it is gone.
     */
    private WeakReference<FeedActivity> feedActivityRef;
    private boolean loginDlgShowed;
    /**
     * Login dialog show counts and caps, one pair per trigger. notifyBadgeCount reads the favor
     * pair for trigger 4 and the comment pair for trigger 5, recordLoginDialogShown raises the
     * matching count and stores it, and applySettings replaces the caps with non-negative server
     * values.
     */
    private int loginDlgShowCountComment;
    private int loginDlgShowMaxComment;
    private int loginDlgShowCountFavor;
    private int loginDlgShowMaxFavor;
    private int loginDlgShowInterval;
    private int loginDlgShownCount;
    private int loginDlgType;
    private int contactDlgShowInterval;
    private String cacheForumActName;
    private String cacheForumId;
    private String cacheForumName;
    private String cacheForumTopicId;
    private String cacheForumTopicName;
    private String cachedSlider;
    private String currentSlider;
    private int cacheForumSource;
    private int lbsAlertInterval;
    private DownloadHelper downloadHelper;
    private int refreshFlashCount;
    private int currentRefreshFlashCount;
    private String listUiOption;
    private String cityName;
    private int videoTabIndex;
    private int videoTabPos;
    private String videoTabLastClick;
    private long articleTabLastClick;
    private int videoRefreshFlag;
    private boolean videoTabFirstClick;
    private int showDislikeTip;
    private int settingFlag;
    private boolean pullToRefreshGuideEnabled;
    private long lastRefreshTime;
    private int quickLogin;
    private boolean isSendBtnShowing;
    private int registerPageTitleFlag;
    private String getConfigWordsResultJson;
    private String reportConfigWordsReqJson;
    private int refreshButtonSettingEnabled;
    private int liteCategoryRefresh;
    private int showLiteSubentranceList;
    private int videoShortcutFlag;
    private int contactDlgShowCountAdd;
    private int contactDlgShowMaxAdd;
    private int contactDlgShowCountFollow;
    private int contactDlgShowMaxFollow;
    private int contactDlgShowCountUpdate;
    private int contactDlgShowMaxUpdate;
    /**
     * Push dialog showings so far and the cap from push_dlg_show_max (default 3). Both
     * shouldShowPushDialog and shouldShowPushGuide return false once the count reaches the cap,
     * and recordPushDialogShown adds one and stores it at once.
     */
    private int pushDlgShowCount;
    private int pushDlgShowMax;
    String feedBottomLabel;
    long feedClickTime;
    private int videoCommentCover;
    private int diggAnimation;
    private int upspringAnimation;
    private int essayDetailTitleHeight;
    private int mainTabFlag;
    private String recentDislikeWordsAndIds;
    private String recentReportWordsAndIds;
    private String usePaymentInfo;
    private String usePaymentDispatcher;
    /**
     * Status of the last onLocationEvent that carried a city. handleSchemaAction shows the city
     * change dialog for 2, checks the location permission for 3, and then sets it to -1;
     * isLocationStale also resets it to -1 once the location is older than 15 minutes.
     */
    private int locationStatus;
    private int localConcernArchitectureType;
    private JSONObject tabConfigJson;
    private boolean picSwipeBackGuide;
    private volatile String mobileByTelecom;
    private boolean useTtEngine;
    private boolean useTtPlayer;
    private boolean useTtPlayerIp;
    private long uploadContactVersion;
    /**
     * Volatile, so a write on one thread is seen by readers on others; loaded from feed_first_load
     * (default true) and persisted by setFeedFirstLoad.
     */
    private volatile boolean feedFirstLoad;
    private volatile boolean feedPullFirstLoad;
    private boolean ttEngineChecked;
    private boolean ttPlayerChecked;
    private boolean ttEngineEnabled;
    private boolean ttPlayerEnabled;
    private String articleDetailH5Url;
    private String bbtkitUrl;
    private String extraParamName;
    private int communityTabIndex;
    private int mainTabIndex;
    private int videoTabGuideInterval;
    private boolean isVideoOnTab;
    private int useBootReceiver;
    private long downloadId;
    private int maxPopupItem;
    volatile boolean inHandleResponse;
    volatile int followBackupFlow;
    volatile int followBackupFlowCount;
    private volatile String uploadContactHash;
    private CategoryTab selectedCategory;
    private boolean isLocaleUpload;
    private int cachedNightMode = Integer.MIN_VALUE;
    private int feedStyle = 0;
    protected int refreshInterval = 180;
    private int enableBaiduProfile = 1;
    private int autoCommentFlag = 1;
    protected long lastSyncTime = 0L;
    private WeakContainer<CategoryTab> categoryContainer = new WeakContainer<>();
    protected boolean keepNotification = true;
    protected int maxLevel = 0;
    protected int learningHotMaxId = 0;
    protected int learningMinPollInterval = 0;
    protected int metaSearchMaxLength = 0;
    protected long cityNameTime = 0L;
    protected int singleImageLimit = 0;
    protected boolean isDefaultCity = false;
    protected int normalLimit = 0;
    protected int articlePostContentLimit = 0;
    protected int articleAbstractLimit = 0;
    protected int preloadEssayCount = 0;
    protected boolean forceLocationOpen = false;
    protected String cityKey = "";
    protected boolean forumStreamShowBlank = false;
    protected int httpDnsCacheTimeout = 0;
    protected int retryNetTimeoutSwitch = 0;
    protected boolean forceFetchUpdateDetailData = false;
    protected boolean favorAdded = false;
    protected boolean isDislikeFind = false;
    protected boolean isSpecialUserHint = false;
    protected String detailShowReportTime = "";
    protected String detailShowTopCommentImg = "";
    protected String detailShowTopCommentVideo = "";
    protected int dislikeFindWordsCount = 0;
    protected int curseTipDuration = 0;
    protected int videoRedspotFlag = 0;
    protected String detailShowTopCommentWord = "";
    protected int[] preloadLevels = null;
    protected int updateViewCloseRetryTimes = 1;
    protected int topicEntryRedDotFlag = 0;
    protected int shareStyle = 1;
    protected int pushStyle = 0;
    protected int commentStyle = 1;
    protected int repostStyle = 0;
    protected String repostHint = null;
    protected int imageStrategy = 0;
    protected int videoAutoPlayMode = 0;
    protected int videoPreloadFlag = 0;
    protected int detailStyle = 0;
    protected int searchStyle = 0;
    protected int feedRefreshStyle = 0;
    protected int feedLoadMoreStyle = 0;
    protected int categoryTipStyle = 0;
    protected int verificationNum = -1;
    protected int followGuideFlag = 0;
    protected int defaultTabIndex = -1;
    protected boolean allowNetworkImage = true;
    protected long lastTipTime = 0L;
    protected int tipShowCount = 0;
    protected int tipEnabledFlag = 1;
    protected long tipIntervalSeconds = 10800L;
    protected long lastLocationTime = 0L;
    private int lastAppVersion = -1;
    private String lastAppVersionName = "";
    private int lastUpdateVersion = -1;
    private String lastUpdateVersionName = "";
    private long lastUpdateCheckTime = 0L;
    private int updateCheckInterval = 86400;
    private String updateTips = "";
    private int updateDialogCount = 0;
    protected boolean hasNewUpdate = false;
    private boolean soundEnabled = true;
    private boolean vibrateEnabled = true;
    private int fontSize = -1;
    private int listMode = -1;
    private int imageMode = -1;
    private boolean imageModeChanged = false;
    private boolean fontSizeChanged = false;
    private long lastFontChangeTime = 0L;
    private int refreshMode = -1;
    protected long lastReadItemId = -1L;
    LinkedHashMap<String, FeedCacheEntry> feedCacheItems = new LinkedHashMap<>();
    InfoLRUCache<Long, ArticleInfo> articleInfoCache = new InfoLRUCache<>(5, 5);
    private long lastClearCacheTime = 0L;
    private boolean autoLoadImage = true;
    private boolean autoPlayVideo = true;
    private int videoAutoPlayFlag = 1;
    private int videoDanmakuFlag = 0;
    private boolean wifiOnlyDownload = false;

    /** The release channel of this install, as the application reports it. */
    public String getChannel() {
        return mAppConfig.getChannel();
    }

    /** The update version code of this install, as the application reports it. */
    public int getUpdateVersionCode() {
        return mAppConfig.getUpdateVersionCode();
    }

    /** Records the update version code the settings were last adjusted for, in memory and prefs. */
    public void setLastUpdateVersionCode(int versionCode) {
        mLastUpdateVersionCode = versionCode;
        EditorCompat.apply(getAppPrefs(mAppContext).edit().putInt("last_update_version_code", versionCode));
    }

    public boolean getWifiOnlyFlag() {
        return wifiOnlyDownload;
    }

    /** The feature state is the wifi-only flag (see FeatureFlags). */
    @Override
    public boolean isFeatureEnabled() {
        return getWifiOnlyFlag();
    }
    private int minRefreshInterval = 600;
    private int maxRefreshInterval = 1800;
    private int maxRetryCount = 6;
    private int maxPreloadCount = 5;
    private boolean preloadEnabled = false;
    private int preloadWifiCount = 0;
    private int preloadMobileCount = 0;
    private int detailPreloadFlag = 0;
    private int commentPreloadFlag = 0;
    private String userAgentSuffix = "";
    private boolean hideTopSearch = false;
    private boolean hideBottomTab = false;
    private int topSearchStyle = 0;
    private int bottomTabStyle = 0;
    private int categoryBarStyle = 0;
    private int titleBarStyle = 0;
    private int searchBarStyle = 0;
    private int searchHintFlag = 1;
    private int searchSuggestionFlag = 0;
    private String safeHostList = "[\"snssdk.com\",\"bytedance.com\"]";
    private boolean jsBridgeEnabled = true;
    private int jsBridgeLevel = -1;
    private int webCacheFlag = 0;
    private int webPreloadFlag = 0;
    private boolean webTransCodeEnabled = true;
    private int webViewTimeoutSeconds = 60;
    private float webProgressThreshold = 3.0F;
    private boolean webDebugEnabled = false;
    private int maxImageCount = 3;
    private int minImageCount = 2;
    private int maxGridColumns = 4;
    private int defaultGridColumns = 3;
    private int minGridColumns = 2;
    private int maxTitleLines = 5;
    private int defaultTitleLines = 3;
    private int maxAbstractLines = 10;
    private String shareTemplate = "";
    private String shareTitleTemplate = "";
    /**
     * Extra key/value strings kept by putExtraParam, getExtraParam and removeExtraParam. The
     * LinkedHashMap keeps insertion order, and nothing in this class saves the entries, so they
     * last only for this process.
     */
    private Map<String, String> extraParams = new LinkedHashMap<>();
    public int shareChannelFlag = 1;
    public int shareIconStyle = 0;
    public int sharePanelStyle = 0;
    private boolean contactDlgOk = false;
    private boolean contactUpdateFirst = true;
    private boolean contactUpdateFirstUnlogin = true;
    private boolean favorFirstUnlogin = true;
    private long contactDlgShowLast = 0L;
    private boolean loginDlgOk = false;
    private boolean favorLoginTipFlag = true;
    private boolean autoFavorEnabled = true;
    private long loginDlgShowLast = 0L;
    private boolean pushDialogOk = false;
    private long pushDlgShowLast = 0L;
    private long lastSendTime = 0L;
    private boolean showCommentTip = true;
    private boolean showRepostTip = true;
    private boolean showFollowTip = true;
    private boolean fetchInProgress = false;
    private String lastCityName = "";
    private String lastCityKey = "";
    private long lastCityChangeTime = 0L;
    private int cityChangeFlag = 1;
    protected int nightModeState = 0;
    private int syncVersion = 0;
    private boolean categorySlideCountAssigned = false;
    private int mainTabSwitchCount = 0;
    private int videoTabSwitchCount = 0;
    private int tabSwitchEnabled = 1;
    private int redDotCount = 0;
    private int redDotStyle = 0;
    private int redDotEnabled = 1;
    private int badgeCount = 0;
    private int badgeEnabled = 1;
    private int pushEnabledFlag = 1;
    private int notifyEnabledFlag = 1;
    private long lastPushTime = 0L;
    private int pushCount = 0;
    private int notifyCount = 0;
    private boolean splashShown = false;
    private boolean refreshAdDisable = false;
    private long refreshAdExpireSec = 0L;
    public HashMap<String, Integer> categoryRefreshCounts = new HashMap<>();
    public HashMap<String, Boolean> categoryRefreshFlags = new HashMap<>();
    /**
     * Taken from AppSettingsHolder when the instance is built; getAppSettings creates a plain
     * AppSettings in its place if it is null.
     */
    private AppSettings appSettings = AppSettingsHolder.get();
    /**
     * Created through ImplLoader for the AbSettings type; getAbSettings falls back to a plain
     * AbSettings when this is null.
     */
    private AbSettings abSettings = ImplLoader.newImpl(AbSettings.class);
    private boolean topicEntryEnabled = true;
    public HashMap<Long, ItemEntity> itemEntities = new HashMap<>();
    private boolean feedLoading = false;
    private boolean featureEnabledFlag = false;
    private int followBackupItemCount = 0;
    private int categoryGuideShowCount = 0;
    public int diggCount = 0;
    private boolean ttPlayerIpChecked = false;
    private boolean ttPlayerIpEnabled = false;
    protected WeakValueMap<String, CategoryTab> categoryMap = new WeakValueMap<>();
    protected WeakValueMap<String, CategoryTab> categoryInfoMap = new WeakValueMap<>();
    protected HashMap<String, FeedState> feedStates = new HashMap<>();
    protected final HashMap<String, AppData.CounterRecord> counterRecords = new HashMap<>();
    private int lastNetworkType = -1;
    private boolean networkChanged = false;
    private long lastNetworkChangeTime = 0L;
    private HashMap<String, Boolean> categoryTipShown = new HashMap<>();
    private BroadcastReceiver packageAddedReceiver = null;
    private long lastSessionId = -1L;
    long launchTime = 0L;
    private long lastSettingsUpdateTime = 0L;
    private int settingsVersion = 0;
    private String lastSettingsVersion = "0";
    private JSONObject settingsJson = new JSONObject();
    private HashMap<String, Boolean> featureSwitches = new HashMap<>();
    private float fontScale = 0.0F;
    /**
     * Listeners added with addItemChangeListener. notifyListeners walks them when the main handler
     * receives message 23, which sendArticleMessage posts.
     */
    public final WeakContainer<ItemChangeListener> itemChangeListeners;
    private AppDataDelegate appDataDelegate;
    private NetworkMonitor networkMonitor;
    /** The client's own settings (the local A/B test version), loaded with the app prefs. */
    private final LocalSettings localSettings = new LocalSettings();
    /**
     * Copy of localSettings.abTestVersion, refreshed after loadSettings loads the local settings
     * and after applyExtraSettings updates them.
     */
    private int localAbTestVersion;
    /** The tag under which relation changes are synced to the other processes. */
    private static final String eventTag = "relation";
    /**
     * applySettings copies localAbTestVersion here before the local settings are updated later in
     * the same call, so after a settings round this holds the version that was in force before it.
     */
    private int lastLocalAbTestVersion;
    /** The server's feed flow control; 1 selects the info-structure flow off. */
    private int feedFlowControl;

    public LocalSettings getLocalSettings() {
        return localSettings;
    }

    /** The settings groups beyond the app and A/B settings: the local settings. */
    private boolean applyExtraSettings(JSONObject settings) {
        boolean changed = localSettings.tryUpdateAppSetting(settings);
        // The version is copied whether or not the update changed anything, so localAbTestVersion
        // always matches localSettings after a settings round.
        localAbTestVersion = localSettings.abTestVersion;
        return changed;
    }

    /** The keys common to the feed: its flow control. */
    private boolean applyCommonSettings(JSONObject settings) {
        // optInt falls back to the current value, so settings without feed_flow_control, or with a
        // value that is not a number, keep it and report no change.
        int flow = settings.optInt("feed_flow_control", feedFlowControl);
        // Example: stored 0 and settings with feed_flow_control 1 give changed true; outside local
        // builds, a later resolveFlowMode(true) then maps that 1 to flow mode 0.
        boolean changed = flow != feedFlowControl;
        feedFlowControl = flow;
        return changed;
    }

    /** The profile screen of user uid, entered from source. */
    private Intent createArticleIntent(Context context, long uid, String source, String authSrc, String authorId) {
        return com.ss.android.article.base.detailevent.DetailNavigator.getInstance().buildIntent(context, uid, source);
    }

    /** The splash has started up: the app starts with its context, and the main screen follows it. */
    public void notifyContextReady(Context context) {
        // The flag is set before onAppStart runs, and nothing in this class clears it, so it stays
        // true for the life of this instance.
        splashShown = true;
        onAppStart(context);
    }

    /** Whether the main screen was opened by the splash. */
    public boolean isShownAfterSplash() {
        return splashShown;
    }

    /** The work that may wait until the first screen is up: the JS bundles' hijack script loads. */
    private void initDelayedTasks() {
        jsResources.update();
    }

    public int getFeedFlowControl() {
        return feedFlowControl;
    }

    /** The main screen (feed or splash) starts: a session starts unless one is running. */
    private void onMainActivityStart(Activity activity) {
        // Only the first main-screen start of a session stamps the time; later starts keep it
        // until onActivityResumed has reset it to 0.
        if (sessionStartTime == 0) {
            sessionStartTime = System.currentTimeMillis();
        }
    }

    /** The main screen resumes: the time its stay is counted from. */
    private void onMainActivityResume(Activity activity) {
        // Overwritten on every resume of the feed or splash screen, so it holds the latest resume,
        // not the first one.
        mActivityResumeTime = System.currentTimeMillis();
    }

    /**
     * Builds the singleton's state in this order: the night icon filter from resources, the
     * listener container, the JS bridge factory, the delegate, loadSettings with the app prefs,
     * and finally the network monitor. Field initializers have already run when the body starts,
     * so the values loadSettings reads overwrite their defaults.
     */
    public AppData(AppCallbacks appContext, String appName, String channel) {
        super(appContext, appName, channel);
        int nightIconColor = mAppContext.getResources().getColor(R.color.night_mode_icon);
        // Static, so every AppData built replaces the one filter that getNightColorFilter hands
        // out. SRC_ATOP draws the color only where the icon is already opaque, so an icon keeps
        // its shape and takes the night color.
        nightColorFilter = new PorterDuffColorFilter(nightIconColor, PorterDuff.Mode.SRC_ATOP);
        itemChangeListeners = new WeakContainer<>();
        BridgeManager.getInstance().init(ArticleBridgeFactory.create(appContext.getContext()));
        appDataDelegate = new AppDataDelegate(mAppContext, this);
        // Runs after appDataDelegate exists. Besides filling fields, loadSettings pushes the
        // stored host lists into ArticleHostFilter, DetailHostFilter and WendaHostConfig, so those
        // filters work before any server settings arrive.
        loadSettings(getAppPrefs(mAppContext));
        networkMonitor = new NetworkMonitor(mAppContext);
    }

    public int getFeedStyle() {
        return feedStyle;
    }

    public boolean isEnabled() {
        return true;
    }

    /** Whether the settings screen shows the cache size; it always does. */
    public boolean isCacheSizeVisible() {
        return true;
    }

    public boolean isPicSwipeBackGuide() {
        return picSwipeBackGuide;
    }

    public void setPicSwipeBackGuide(boolean picSwipeBackGuide) {
        // Setters of this kind update the field first and then write the same value under their
        // own pref key with EditorCompat.apply, so memory and prefs agree right after the call.
        // setMobileByTelecom, the TT engine and player setters, setUploadContactVersion and
        // setFeedFirstLoad below follow the same steps.
        if (PatchProxy.isSupport(new Object[]{new Byte(picSwipeBackGuide ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7553,
                new Class[]{boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(picSwipeBackGuide ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7553,
                    new Class[]{boolean.class}, void.class);
        } else {
            this.picSwipeBackGuide = picSwipeBackGuide;
            SharedPreferences.Editor editor = getAppPrefs(mAppContext).edit();
            editor.putBoolean("pic_swipe_back_guide", picSwipeBackGuide);
            EditorCompat.apply(editor);
        }
    }

    public String getMobileByTelecom() {
        return mobileByTelecom;
    }

    public void setMobileByTelecom(String mobileByTelecom) {
        if (PatchProxy.isSupport(new Object[]{mobileByTelecom}, this, changeQuickRedirect, false, 7554, new Class[]{String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{mobileByTelecom}, this, changeQuickRedirect, false, 7554, new Class[]{String.class}, void.class);
        } else {
            this.mobileByTelecom = mobileByTelecom;
            SharedPreferences.Editor editor = getAppPrefs(mAppContext).edit();
            editor.putString("mobile_by_telecom", mobileByTelecom);
            EditorCompat.apply(editor);
        }
    }

    public void setUseTtPlayer(boolean useTtPlayer) {
        if (PatchProxy.isSupport(new Object[]{new Byte(useTtPlayer ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7555,
                new Class[]{boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(useTtPlayer ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7555,
                    new Class[]{boolean.class}, void.class);
        } else {
            this.useTtPlayer = useTtPlayer;
            SharedPreferences.Editor editor = getAppPrefs(mAppContext).edit();
            editor.putBoolean("use_ttplayer", useTtPlayer);
            EditorCompat.apply(editor);
        }
    }

    public void setUseTtPlayerIp(boolean useTtPlayerIp) {
        if (PatchProxy.isSupport(new Object[]{new Byte(useTtPlayerIp ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7556,
                new Class[]{boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(useTtPlayerIp ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7556,
                    new Class[]{boolean.class}, void.class);
        } else {
            this.useTtPlayerIp = useTtPlayerIp;
            SharedPreferences.Editor editor = getAppPrefs(mAppContext).edit();
            editor.putBoolean("ttplayer_ip", useTtPlayerIp);
            EditorCompat.apply(editor);
        }
    }

    public void setUseTtEngine(boolean useTtEngine) {
        if (PatchProxy.isSupport(new Object[]{new Byte(useTtEngine ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7557,
                new Class[]{boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(useTtEngine ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7557,
                    new Class[]{boolean.class}, void.class);
        } else {
            this.useTtEngine = useTtEngine;
            SharedPreferences.Editor editor = getAppPrefs(mAppContext).edit();
            editor.putBoolean("use_ttengine", useTtEngine);
            EditorCompat.apply(editor);
        }
    }

    // Local-test builds use the stored switch; otherwise the server setting is read once and cached.
    public boolean isTtEngineEnabled() {
        boolean booleanValue;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7558, new Class[0], boolean.class)) {
            booleanValue = (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7558, new Class[0],
                    boolean.class);
        } else if (ChannelUtils.isLocalTestChannel(mAppContext)) {
            booleanValue = useTtEngine;
        } else {
            // The server value is read on the first call only and then kept, so a settings update
            // later in the process does not change what this returns; the local-test branch, by
            // contrast, reads the stored use_ttengine switch on every call.
            if (!ttEngineChecked) {
                ttEngineEnabled = getAppSettings().isTTEngineEnable();
                ttEngineChecked = true;
            }
            booleanValue = ttEngineEnabled;
        }
        return booleanValue;
    }

    /**
     * Same choice as isTtEngineEnabled: on local-test channels the stored use_ttplayer switch,
     * otherwise isTTPlayerEnable from AppSettings, read once per process and cached in
     * ttPlayerEnabled.
     */
    public boolean isTtPlayerEnabled() {
        boolean booleanValue;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7559, new Class[0], boolean.class)) {
            booleanValue = (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7559, new Class[0],
                    boolean.class);
        } else if (ChannelUtils.isLocalTestChannel(mAppContext)) {
            booleanValue = useTtPlayer;
        } else {
            if (!ttPlayerChecked) {
                ttPlayerEnabled = getAppSettings().isTTPlayerEnable();
                ttPlayerChecked = true;
            }
            booleanValue = ttPlayerEnabled;
        }
        return booleanValue;
    }

    /**
     * Same pattern for the player IP option: the stored ttplayer_ip switch on local-test channels,
     * else isTTPlayerIPEnable read once and cached in ttPlayerIpEnabled.
     */
    public boolean isTtPlayerIpEnabled() {
        boolean booleanValue;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7560, new Class[0], boolean.class)) {
            booleanValue = (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7560, new Class[0],
                    boolean.class);
        } else if (ChannelUtils.isLocalTestChannel(mAppContext)) {
            booleanValue = useTtPlayerIp;
        } else {
            if (!ttPlayerIpChecked) {
                ttPlayerIpEnabled = getAppSettings().isTTPlayerIPEnable();
                ttPlayerIpChecked = true;
            }
            booleanValue = ttPlayerIpEnabled;
        }
        return booleanValue;
    }

    public long getUploadContactVersion() {
        return uploadContactVersion;
    }

    public void setUploadContactVersion(long uploadContactVersion) {
        if (PatchProxy.isSupport(new Object[]{new Long(uploadContactVersion)}, this, changeQuickRedirect, false, 7561, new Class[]{long.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Long(uploadContactVersion)}, this, changeQuickRedirect, false, 7561, new Class[]{long.class},
                    void.class);
        } else {
            this.uploadContactVersion = uploadContactVersion;
            SharedPreferences.Editor editor = getAppPrefs(mAppContext).edit();
            editor.putLong("upload_contact_version", uploadContactVersion);
            EditorCompat.apply(editor);
        }
    }

    public void setFeedFirstLoad(boolean feedFirstLoad) {
        if (PatchProxy.isSupport(new Object[]{new Byte(feedFirstLoad ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7562,
                new Class[]{boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(feedFirstLoad ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7562,
                    new Class[]{boolean.class}, void.class);
        } else {
            this.feedFirstLoad = feedFirstLoad;
            SharedPreferences.Editor editor = getAppPrefs(mAppContext).edit();
            editor.putBoolean("feed_first_load", feedFirstLoad);
            EditorCompat.apply(editor);
        }
    }

    public boolean isFavorFirstUnlogin() {
        return favorFirstUnlogin;
    }

    public void setFavorFirstUnlogin(boolean favorFirstUnlogin) {
        if (PatchProxy.isSupport(new Object[]{new Byte(favorFirstUnlogin ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7563,
                new Class[]{boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(favorFirstUnlogin ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7563,
                    new Class[]{boolean.class}, void.class);
        } else {
            this.favorFirstUnlogin = favorFirstUnlogin;
            saveBoolean("favor_first_unlogin", this.favorFirstUnlogin);
        }
    }

    /**
     * All three must hold: the A/B setting asks for a tip on the first favor, favorLoginTipFlag is
     * still true (loaded from unlogin_faver_first and cleared through setFavorLoginTipFlag), and
     * nobody is logged in. A patch result, when present, replaces the whole check.
     */
    public boolean shouldShowFavorLoginTip() {
        boolean show = false;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7564, new Class[0], boolean.class)) {
            show = (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7564, new Class[0], boolean.class);
        } else if (getAbSettings().shouldShowLoginTipWhenFirstFavor() && favorLoginTipFlag && !SpipeData.getInstance().isLogin()) {
            show = true;
        }
        return show;
    }

    public void setFavorLoginTipFlag(boolean favorLoginTipFlag) {
        this.favorLoginTipFlag = favorLoginTipFlag;
    }

    /**
     * Writes one flag to the app prefs without touching any field; the caller updates its own
     * field, as setFavorFirstUnlogin does just before calling this.
     */
    private void saveBoolean(String key, boolean value) {
        if (PatchProxy.isSupport(new Object[]{key, new Byte(value ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7565,
                new Class[]{String.class, boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{key, new Byte(value ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7565,
                    new Class[]{String.class, boolean.class}, void.class);
        } else {
            SharedPreferences.Editor editor = getAppPrefs(mAppContext).edit();
            editor.putBoolean(key, value);
            EditorCompat.apply(editor);
        }
    }

    public boolean isAutoFavorEnabled() {
        return autoFavorEnabled;
    }

    public void setAutoFavorEnabled(boolean autoFavorEnabled) {
        this.autoFavorEnabled = autoFavorEnabled;
    }

    /**
     * Once true, notifyBadgeCount returns false on every call. The value is written at once, so
     * the answer survives a restart even if saveSettings never runs.
     */
    public void setLoginDlgOk(boolean loginDlgOk) {
        if (PatchProxy.isSupport(new Object[]{new Byte(loginDlgOk ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7567,
                new Class[]{boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(loginDlgOk ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7567,
                    new Class[]{boolean.class}, void.class);
        } else {
            this.loginDlgOk = loginDlgOk;
            SharedPreferences.Editor editor = getAppPrefs(mAppContext).edit();
            editor.putBoolean("login_dlg_ok", this.loginDlgOk);
            EditorCompat.apply(editor);
        }
    }

    public static ChangeQuickRedirect patchRedirect = null;
    private String jsActlogUrl;
    private String pushGuideDlgArgs;
    /**
     * Integer.MIN_VALUE means "not read yet". isFlagSet copies flagSetting on its first call and
     * keeps that copy, so later changes to flagSetting do not change its answer.
     */
    private int cachedFlag = Integer.MIN_VALUE;
    protected long lastUpdateTime = 0;
    protected boolean hasShowFlowSplash = false;
    protected boolean switchDomain = false;
    protected boolean hackWebcoreHandler = false;
    protected boolean hackWebcoreHandlerZte = false;
    protected boolean hackWebcoreHandlerAll = false;
    protected String answerHostList = "";
    protected String articleContentHostList = "";
    protected int categoryRefreshInterval = 0;
    protected int defaultCategoryVersion = 0;
    protected int lastDefaultCategoryVersion = 0;
    protected boolean hideFollowCategory = false;
    protected int categoryTipInterval = 0;
    protected boolean flagAm = false;
    /**
     * initialize stores the logged-in user's id here, or -1 when nobody is logged in; flagAm
     * records the login state at the same moment.
     */
    protected long installTime = -1;
    private boolean enableFlag = true;
    private boolean permanentNotifyEnable = false;
    private boolean permanentNotifyKeySet = false;
    private int flagSetting = 0;
    private int videoUseTexture;
    private int pushDlgShowInterval;
    private int perDlgShowInterval;
    private long dialogLastShowTime = 0;
    String pushInterestText;
    long pushInterestPullLast;
    /**
     * -1 until onAppStart reads appdata_init_guard. 0 means no Activity has started the app yet,
     * and 1, written once and kept in prefs, means one has.
     */
    private int initGuard = -1;
    /**
     * Initialized with mAppContext while the field initializers run. loadSettings and saveSettings
     * carry its data, applySettings passes the settings to it, initialize calls init, and
     * initDelayedTasks and handleActivityStart call update.
     */
    private JsResourceHelper jsResources = new JsResourceHelper(mAppContext);

    // Assigns the A/B bucket for abKey once, only while the current version is below maxVersionCode.
    private static void runAbTest(Context context, int versionCode, String keyStr, float ratio, int hitVal) {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(versionCode), keyStr, new Float(ratio), new Integer(hitVal)}, null, patchRedirect, true, 7590, new Class[]{Context.class, Integer.TYPE, String.class, Float.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(versionCode), keyStr, new Float(ratio), new Integer(hitVal)}, null, patchRedirect, true, 7590, new Class[]{Context.class, Integer.TYPE, String.class, Float.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        Logger.d("ab_test", "maxVersionCode:" + versionCode + "; abKey:" + keyStr + "; ratio:" + ratio + "; hitValue:" + hitVal);
        AppData appData = getInstance();
        SharedPreferences prefs = appData.getAppPrefs(context);
        // Only installs below versionCode take part: with versionCode 522 an app at 521 may be
        // bucketed, while 522 or later leaves the key as it is. A null prefs object skips the test
        // too.
        if (prefs != null && appData.mVersionCode < versionCode) {
            int hitValue = prefs.getInt(keyStr, -1);
            // A stored value above 0 means an earlier draw already hit, so the bucket is kept. A
            // stored 0 (an earlier miss) and -1 (never drawn) both let a new draw run on this
            // call.
            if (hitValue > 0) {
                Logger.d("ab_test", "abKey:" + keyStr + "; have set valid value:" + hitValue);
                return;
            }
            Editor ed = prefs.edit();
            if (ed != null) {
                // ArticleUtils.isHit decides membership for the given ratio; a hit stores hitVal,
                // a miss stores 0, and either result is written with EditorCompat.apply.
                boolean isHit = ArticleUtils.isHit(ratio);
                Logger.d("ab_test", "abKey:" + keyStr + "; isHit:" + isHit);
                ed.putInt(keyStr, isHit ? hitVal : 0);
                EditorCompat.apply(ed);
            }
        }
    }

    /**
     * Decides whether the login dialog may show for a trigger: 4 uses the favor counters and 5 the
     * comment counters. For any other value count and max both stay 0, and since 0 >= 0 the method
     * returns false. A user who already answered (loginDlgOk) is never asked again.
     */
    public boolean notifyBadgeCount(int isFavorite) {
        if (PatchProxy.isSupport(new Object[]{new Integer(isFavorite)}, this, patchRedirect, false, 7568, new Class[]{Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(isFavorite)}, this, patchRedirect, false, 7568, new Class[]{Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        if (this.loginDlgOk) {
            return false;
        }
        int showCount = 0;
        int showMax = 0;
        switch (isFavorite) {
            case 4:
                showCount = this.loginDlgShowCountFavor;
                showMax = this.loginDlgShowMaxFavor;
                break;
            case 5:
                showCount = this.loginDlgShowCountComment;
                showMax = this.loginDlgShowMaxComment;
                break;
        }
        if (showCount >= showMax) {
            return false;
        }
        long time = System.currentTimeMillis();
        // Both day gaps must have passed: loginDlgShowInterval days since the last login dialog
        // and perDlgShowInterval days since any dialog. With an interval of 7 the limit is
        // 7*24*3600*1000 = 604,800,000 ms, so a dialog shown 6 days ago still blocks. The long
        // cast keeps the product from overflowing int for intervals of 25 days or more.
        if (time - this.loginDlgShowLast <= ((long) this.loginDlgShowInterval) * 24 * 3600 * 1000 || time - this.dialogLastShowTime <= ((long) this.perDlgShowInterval) * 24 * 3600 * 1000) {
            return false;
        }
        return true;

    }

    /**
     * Counts one showing for trigger 4 (favor) or 5 (comment) and stores the new count; any other
     * value commits an empty edit. The time is stored separately by recordLoginDialogTime.
     */
    public void recordLoginDialogShown(int isFavorite) {
        if (PatchProxy.isSupport(new Object[]{new Integer(isFavorite)}, this, patchRedirect, false, 7569, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(isFavorite)}, this, patchRedirect, false, 7569, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        Editor editor = getAppPrefs(this.mAppContext).edit();
        switch (isFavorite) {
            case 4:
                this.loginDlgShowCountFavor++;
                editor.putInt("login_dlg_show_count_favor", this.loginDlgShowCountFavor);
                break;
            case 5:
                this.loginDlgShowCountComment++;
                editor.putInt("login_dlg_show_count_comment", this.loginDlgShowCountComment);
                break;
        }
        EditorCompat.apply(editor);
    }

    /**
     * Sets both the login dialog time and the shared last-dialog time, so the perDlgShowInterval
     * gap checked by the push and feedback dialogs also starts from this moment.
     */
    public void recordLoginDialogTime(long time) {
        if (PatchProxy.isSupport(new Object[]{new Long(time)}, this, patchRedirect, false, 7570, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(time)}, this, patchRedirect, false, 7570, new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        this.loginDlgShowLast = time;
        this.dialogLastShowTime = time;
        Editor editor = getAppPrefs(this.mAppContext).edit();
        editor.putLong("login_dlg_show_last", this.loginDlgShowLast);
        editor.putLong("per_dlg_show_last", this.dialogLastShowTime);
        EditorCompat.apply(editor);
    }

    /**
     * Once true, shouldShowPushDialog returns false for good; shouldShowPushGuide does not look at
     * this flag.
     */
    public void setPushDialogOk(boolean doit) {
        if (PatchProxy.isSupport(new Object[]{new Byte(doit ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 7571, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(doit ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 7571, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        this.pushDialogOk = doit;
        Editor editor = getAppPrefs(this.mAppContext).edit();
        editor.putBoolean("push_dlg_ok", this.pushDialogOk);
        EditorCompat.apply(editor);
    }

    /**
     * Blocked when the user already answered, when push notifications are already enabled, or when
     * the cap is reached. Otherwise the same two day gaps as for the login dialog apply, here with
     * pushDlgShowInterval (default 7) and perDlgShowInterval (default 1).
     */
    public boolean shouldShowPushDialog() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 7572, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 7572, new Class[0], Boolean.TYPE)).booleanValue();
        }
        if (this.pushDialogOk || PushSettingsManager.getInstance().isNotifyEnabled() || this.pushDlgShowCount >= this.pushDlgShowMax) {
            return false;
        }
        long time = System.currentTimeMillis();
        if (time - this.pushDlgShowLast <= ((long) this.pushDlgShowInterval) * 24 * 3600 * 1000 || time - this.dialogLastShowTime <= ((long) this.perDlgShowInterval) * 24 * 3600 * 1000) {
            return false;
        }
        return true;
    }

    /**
     * Unlike shouldShowPushDialog, this reads the system notification status and goes on only when
     * NotificationUtils reports 0; the answered flag is not consulted, while the cap and both day
     * gaps are.
     */
    public boolean shouldShowPushGuide() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 7573, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 7573, new Class[0], Boolean.TYPE)).booleanValue();
        }
        int status = NotificationUtils.getNotificationStatus(this.mAppContext);
        Logger.d("push_guide", "status:" + status);
        Logger.d("push_guide", "count:" + this.pushDlgShowCount + "   " + this.pushDlgShowMax);
        if (status != 0 || this.pushDlgShowCount >= this.pushDlgShowMax) {
            return false;
        }
        long time = System.currentTimeMillis();
        if (time - this.pushDlgShowLast <= ((long) this.pushDlgShowInterval) * 24 * 3600 * 1000 || time - this.dialogLastShowTime <= ((long) this.perDlgShowInterval) * 24 * 3600 * 1000) {
            return false;
        }
        return true;
    }

    /**
     * Reads image_type from the push_guide_dlg_args JSON text. Empty args give 0 without parsing,
     * and text that is not valid JSON gives 0 after the error is logged.
     */
    public int getPushImageType() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 7574, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 7574, new Class[0], Integer.TYPE)).intValue();
        }
        int imageType = 0;
        if (!TextUtils.isEmpty(this.pushGuideDlgArgs)) {
            try {
                JSONObject json = new JSONObject(this.pushGuideDlgArgs);
                imageType = json.optInt("image_type", 0);
                Logger.d("push_guide", "type : " + imageType);
            } catch (JSONException e) {
                Logger.e("push_guide", e.getMessage(), e);
            }
        }
        return imageType;
    }

    public void recordPushDialogShown() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 7575, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 7575, new Class[0], Void.TYPE);
            return;
        }
        this.pushDlgShowCount++;
        Editor editor = getAppPrefs(this.mAppContext).edit();
        editor.putInt("push_dlg_show_count", this.pushDlgShowCount);
        EditorCompat.apply(editor);
    }

    /**
     * Same pairing as recordLoginDialogTime: the push time and the shared dialog time are set and
     * written together.
     */
    public void setPushLastShowTime(long time) {
        if (PatchProxy.isSupport(new Object[]{new Long(time)}, this, patchRedirect, false, 7576, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(time)}, this, patchRedirect, false, 7576, new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        this.pushDlgShowLast = time;
        this.dialogLastShowTime = time;
        Editor editor = getAppPrefs(this.mAppContext).edit();
        editor.putLong("push_dlg_show_last", this.pushDlgShowLast);
        editor.putLong("per_dlg_show_last", this.dialogLastShowTime);
        EditorCompat.apply(editor);
    }

    /**
     * Fetches a new push description only when the push dialog could show and the cached text is
     * empty or the last pull is more than 432,000,000 ms (5 days) old. The fetch runs as a
     * DescriptionFetchTask on a TaskThread named push_interest.
     */
    public void refreshPushInterest() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 7577, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 7577, new Class[0], Void.TYPE);
        } else if (shouldShowPushDialog() && (StringUtils.isEmpty(this.pushInterestText) || System.currentTimeMillis() > this.pushInterestPullLast + 432000000)) {
            DescriptionFetchTask task = new DescriptionFetchTask(this);
            new TaskThread(task, "push_interest", true).execute();
        }
    }

    public String getPushInterest() {
        return this.pushInterestText;
    }

    /**
     * Records a permanent notification choice: "permanent" joins mChangedSettings so
     * collectSettingItems reports it, permanentNotifyKeySet stops applySettings from overriding it
     * for the rest of this process, and mFirstLaunch is set as the other changing setters do.
     */
    public void setPermanentFlag(boolean flag) {
        if (PatchProxy.isSupport(new Object[]{new Byte(flag ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 7578, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(flag ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 7578, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        this.mChangedSettings.add("permanent");
        this.permanentNotifyEnable = flag;
        this.permanentNotifyKeySet = true;
        this.mFirstLaunch = true;
    }

    public boolean getEnableFlag() {
        return this.enableFlag;
    }

    public void setEnableFlag(boolean flag) {
        this.enableFlag = flag;
    }

    public void setAccountName(String accountName2) {
        this.accountName = accountName2;
    }

    public String getAccountName() {
        return this.accountName;
    }

    public String getJsActlogUrl() {
        return this.jsActlogUrl;
    }

    /**
     * Creates the instance lazily on the first call. The Provider service must exist and its
     * create() must return non-null, or an IllegalStateException saying "AppData not init" is
     * thrown; create() is called once for that check and once more for the value that is kept.
     */
    public static AppData getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, 7579, new Class[0], AppData.class)) {
            return (AppData) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, 7579, new Class[0], AppData.class);
        }
        if (sInstance == null) {
            Provider provider = ServiceLocator.getService(Provider.class);
            if (provider == null || provider.create() == null) {
                throw new IllegalStateException("AppData not init");
            }
            sInstance = provider.create();
        }
        // The stored instance is typed as the base class, so this cast assumes the provider
        // created an AppData.
        return (AppData) sInstance;
    }

    /** The same instance as getInstance(); callers use these two names. */
    public static AppData inst() {
        return getInstance();
    }

    public static AppData getInstance4() {
        return getInstance();
    }

    /**
     * Records when the screen was left: onActivityResumed starts a new session after three
     * minutes away. The red badge is still refreshed.
     */
    @Override
    public boolean handleActivityStopped(Activity activity) {
        lastPauseTime = System.currentTimeMillis();
        return false;
    }

    /** When a screen was last left (0: not yet). */
    public long getLastLeaveTime() {
        return lastPauseTime;
    }

    public static PorterDuffColorFilter getNightColorFilter() {
        return nightColorFilter;
    }

    /** The loaded or received badge interval is the one in use; a non-positive one gives the default. */
    private void applyUpdateBadgeInterval() {
        if (updateBadgeInterval <= 0) {
            updateBadgeInterval = defaultUpdateBadgeInterval;
        }
    }

    public boolean isFlagSet() {
        if (this.cachedFlag == Integer.MIN_VALUE) {
            this.cachedFlag = this.flagSetting;
        }
        return this.cachedFlag > 0;
    }

    /**
     * True only when the server's video_use_texture equals 1; loadSettings and applySettings are
     * the only writers here.
     */
    public boolean isNewStructure() {
        return this.videoUseTexture == 1;
    }

    public FeedActivity getFeedActivity() {
        // Null when no feed screen was set or the referenced one has been collected.
        return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 7580, new Class[0], FeedActivity.class) ? (FeedActivity) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 7580, new Class[0], FeedActivity.class) : this.feedActivityRef == null ? null : this.feedActivityRef.get();
    }

    public Activity getMainActivity() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 7581, new Class[0], Activity.class)) {
            return (Activity) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 7581, new Class[0], Activity.class);
        }
        FeedActivity f = getFeedActivity();
        return f == null ? null : f.getActivity();
    }

    /**
     * A new WeakReference replaces the old one on each call, so only the latest feed screen is
     * kept.
     */
    public void setFeedActivity(FeedActivity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, patchRedirect, false, 7582, new Class[]{FeedActivity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, patchRedirect, false, 7582, new Class[]{FeedActivity.class}, Void.TYPE);
        } else {
            this.feedActivityRef = new WeakReference<>(activity);
        }
    }

    @Override // com.ss.android.newmedia.BaseAppData
    public void initialize(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, 7583, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, 7583, new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // Initialization runs in this order: JsonBuilder and AppInitializer, the base class, the
        // active timer and the state snapshot, then the relation listener and login state, then
        // the JS resources, the local city, the init thread and the ContextInitializer service.
        JsonBuilder.init(AppSettingsHolder.get());
        AppInitializer.init();
        super.initialize(context);
        // The background switches pause and resume it from now on.
        this.activeTimer = new DisplayHelper(this.mAppContext);
        // Copies setting_flags, category_tab_white_style_enabled and search_button_setting_enabled
        // into topShareTipsEnabled, count and viewMode. Within this class only initialize calls
        // it, so the view-mode getters keep the values from startup even after the server changes
        // the sources.
        snapshotState();
        RelationManager.getInstance(this.mAppContext).addListener(this);
        SpipeData spipeData = SpipeData.getInstance();
        // flagAm records whether a user was logged in at initialization; installTime takes that
        // user's id, or -1.
        this.flagAm = spipeData.isLogin();
        if (spipeData.isLogin()) {
            this.installTime = spipeData.getUserId();
        } else {
            this.installTime = -1;
        }
        if (this.jsResources != null) {
            this.jsResources.init();
        }
        try {
            // The local city is only enabled when a city name is known and the build is a debug
            // build or its channel meta value is local_test; otherwise it is disabled. getCityName
            // itself may clear a name older than two days. Exceptions here and in the plugin
            // reports are swallowed so initialization goes on.
            if (!StringUtils.isEmpty(getCityName()) && (Logger.debug() || "local_test".equals(MetaDataReader.getInstance(this.mAppContext).getString("meta_umeng_channel")))) {
                enableLocationCity();
            } else {
                LocalCityConfig.getInstance().setEnabled(false);
            }
            PluginInstaller.reportInstallResult(context, "com.bytedance.common.plugin.lite");
            PluginInstaller.reportInstallResult(context, "com.bytedance.common.plugin.cronet");
        } catch (Exception e) {
        }
        // The init thread receives the application context rather than the one passed in, so it
        // holds no reference to an activity; a null context skips the thread.
        if (context != null) {
            new AppInitThread(this, context.getApplicationContext()).start();
        }
        // A ContextInitializer service, when one is registered, runs last with the original
        // context.
        ContextInitializer contextInitializer = ServiceLocator.getService(ContextInitializer.class);
        if (contextInitializer != null) {
            contextInitializer.initialize(context);
        }
    }

    /**
     * Turns relation events with status 1009 into flag bits and posts them through RelationSync:
     * action 100 sets index 2 to 1 and 101 sets it to 0, 102 sets index 1 to 1 and 103 sets it to
     * 0. Any other status or action leaves the array empty and nothing is posted; a null model or
     * a user id of 0 or less is ignored.
     */
    @Override
    public void onRelationChanged(int status, int action, RelationModel relationModel) {
        if (PatchProxy.isSupport(new Object[]{new Integer(status), new Integer(action), relationModel}, this, patchRedirect, false, 7584, new Class[]{Integer.TYPE, Integer.TYPE, RelationModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(status), new Integer(action), relationModel}, this, patchRedirect, false, 7584, new Class[]{Integer.TYPE, Integer.TYPE, RelationModel.class}, Void.TYPE);
        } else if (relationModel != null && relationModel.mUserId > 0) {
            SparseArrayCompat<Integer> bits = new SparseArrayCompat<>();
            if (status == 1009 && action == 100) {
                bits.put(2, 1);
            } else if (status == 1009 && action == 101) {
                bits.put(2, 0);
            } else if (status == 1009 && action == 102) {
                bits.put(1, 1);
            } else if (status == 1009 && action == 103) {
                bits.put(1, 0);
            }
            if (bits.size() != 0) {
                RelationSync.post(eventTag, eventTag, Long.valueOf(relationModel.mUserId), bits);
            }
        }
    }

    @Override
    public void onRelationChanged(int action, RelationModel model) {
    }

    @Override
    public void onAppStart(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, 7585, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, 7585, new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // The guard is read from prefs once per process; later calls use the field.
        if (this.initGuard == -1) {
            this.initGuard = getAppPrefs(context).getInt("appdata_init_guard", 0);
        }
        // Until an Activity has started the app once, a start from a Service returns right away.
        // An Activity start sets the guard to 1 and stores it; other contexts, such as the
        // application, go on even with guard 0.
        if (this.initGuard == 0) {
            if (context instanceof Service) {
                return;
            }
            if (context instanceof Activity) {
                this.initGuard = 1;
                getAppPrefs(context).edit().putInt("appdata_init_guard", 1).apply();
            }
        }
        // checkVersionUpgrade runs before super.onAppStart, comparing the stored last_version_code
        // with the current version code.
        checkVersionUpgrade(context);
        super.onAppStart(context);
        AppLogGate.unlockGate();
        if (context instanceof Activity) {
            // On every activity start the prefetch switch is set from isVivoSupported().
            PrefetchHelper.setEnabled(context, isVivoSupported());
        }
        // Feed and splash screens skip the delayed initialization here; every other context,
        // services past the guard included, runs tryInitCanDelayed.
        if (!(context instanceof Activity) || !isFeedOrSplashActivity((Activity) context)) {
            tryInitCanDelayed(context);
        }
    }

    public void initAppData(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, 7586, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, 7586, new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // Traced block run in this order: AppVersion gets the last version code, initSettings
        // loads the settings, the user agent is applied, and JsonBuilder is set up again with the
        // current AppSettings.
        PerfTracer.trace("AppData#init#Start");
        AppVersion.init(getLastVersionCode());
        initSettings(context);
        applyUserAgent();
        JsonBuilder.init(AppSettingsHolder.get());
        PerfTracer.trace("AppData#init#End");
    }

    public boolean isFeedOrSplashActivity(Activity activity) {
        return (activity instanceof FeedActivity) || (activity instanceof AbsSplashActivity);
    }

    public void checkVersionUpgrade(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, 7587, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, 7587, new Class[]{Context.class}, Void.TYPE);
            return;
        }
        SharedPreferences prefs = getAppPrefs(context);
        if (prefs != null) {
            // Both A/B draws run only when the stored last_version_code is below the current one,
            // e.g. an upgrade from 510 to 520. A fresh install reads 0 and takes part too; a
            // missing prefs object skips both.
            int lastVersion = prefs.getInt("last_version_code", 0);
            if (lastVersion < this.mVersionCode) {
                Logger.d("ab_test", "lastVersion:" + lastVersion + "; currVersion:" + this.mVersionCode);
                tryCategoryTabWhiteStyleABTest(context);
                trySearchIconShowABTest(context);
            }
        }
    }

    /**
     * Skips the draw for a flow mode other than 1, when search_button_setting_enabled already
     * holds a positive value, or when bit 0 of setting_flags is set. Otherwise runAbTest may store
     * 2 with ratio 0.05 for installs below version 522.
     */
    private void trySearchIconShowABTest(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, 7588, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, 7588, new Class[]{Context.class}, Void.TYPE);
            return;
        }
        SharedPreferences prefs = getAppPrefs(context);
        if (prefs == null) {
            return;
        }
        if (resolveFlowMode(false) != 1) {
            Logger.d("ab_test", "trySearchIconShowABTest; exit becauseof old structer");
            return;
        }
        int val = prefs.getInt("search_button_setting_enabled", -1);
        if (val > 0) {
            Logger.d("ab_test", "trySearchIconShowABTest; exit becauseof having set searchIconShow: " + val);
        } else if ((prefs.getInt("setting_flags", 0) & 1) > 0) {
            Logger.d("ab_test", "trySearchIconShowABTest; exit becauseof having set category_menu ");
        } else {
            runAbTest(context, 522, "search_button_setting_enabled", 0.05f, 2);
        }
    }

    /**
     * Draws category_tab_white_style_enabled with ratio 0.05 and hit value 1 for installs below
     * version 521; unlike the search test it has no precondition.
     */
    private void tryCategoryTabWhiteStyleABTest(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, 7589, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, 7589, new Class[]{Context.class}, Void.TYPE);
        } else {
            runAbTest(context, 521, "category_tab_white_style_enabled", 0.05f, 1);
        }
    }
    public static ChangeQuickRedirect patchRedirect3;
    private static String temaiUrlList;
    protected int categoryTipDuration;
    protected String topSearchBarTipsStyle;
    protected int preloadCountMax;
    protected int preloadCountNormal;
    protected int preloadCountMin;
    protected String mineSellIntroduce;
    protected String essayReportOptions;
    private int posterAdClickEnabled;
    private boolean guideRefreshTimeout;
    private String lastTaobaoSdkDataFeed;
    private String lastTaobaoSdkExtlogFeed;
    private String lastTaobaoSdkDataDetail;
    private String lastTaobaoSdkExtlogDetail;
    private String forumSettings;
    private String wendaSettings;
    private String sendPostInputPhone;
    private int abArchitectureType;
    private int enableWapProfile;
    private int enableWapReport;
    private String feedTextMaxLine;
    private int forumPostMinTextLength;
    private int articleCommentMaxTextLength;
    private String articleCommentTooLongTips;
    private int videoOnTab;
    private int vivoMultiWindow;
    private int pullToRefreshGuideSettingEnabled;
    private int videoAutoFullScreen;
    private int lbsSyncInterval;
    private int lbsLocateInterval;
    private String currentCityName;
    private String slotIds;
    private String loginDialogStrategy;
    private int videoAccelerometerRotation;
    private JSONObject channelControlConfig;
    private boolean ttPlayerIp;
    private String registerPageTitle;
    private String registerButtonText;
    private String loginPageTitle;
    private int detailSearchTabStyle;
    private int recommendSelfAllowed;
    private int enableVideoTabBubble;
    private boolean hasTopicEntryRedDot;
    private long videoRedspotVersion;
    private int showGuideTip = 0;
    protected int defaultUpdateBadgeInterval = 3 * 60;
    private int resizeWebView = 1;
    private int reAddWebView = 1;
    protected boolean backRefresh = true;
    protected int loadImagePref = 0;

    /** The stored image loading preference, 0 to 2. */
    public int getLoadImagePref() {
        return flowMode;
    }
    protected int refreshListPref = 0;
    protected int fontSizePref = 0;
    protected int listCommentPref = 0;
    protected long showLoginTip = 0L;
    protected int clickShowLargeImageBtn = 0;
    protected boolean hasShowDislikeReadingDlg = false;
    protected int tryShowDislikeReadingDlgCount = 0;
    protected int showIntroductionCount = 0;
    protected int launchShowCount = 0;
    protected int showLaunchLoginCount = 0;
    protected String localCityName = "";
    protected int updateBadgeInterval = 0;
    protected int articleExpireSeconds = 0;
    protected boolean disableArticleInfoLayer = false;
    protected String articleHostList = "";
    protected int categoryForceStreamInterval = 0;
    /** How a favor in the article detail asks to log in: 1 never, 2 always, 3 every other time. */
    public int detailFavorDialogMode = 0;
    /** Feed switches the server sets (app settings "feed_*" keys); see applyFeedSwitches. */
    private boolean repinSyncEnabled = true;
    private boolean refreshOnCreate = false;
    private boolean categoryEventEnabled = true;
    private boolean concernGuideShown = false;
    private boolean abstractAlwaysShown = false;
    private boolean agEnabled = false;
    private boolean pullRefreshEnabled = true;
    /** The packages of the apps that short videos of group source 19 and 16 come from. */
    private String ugcAppPackage;
    private String ugcActionAppPackage;
    protected String openSrcWithBrowserList = "";
    /**
     * Parsed from open_src_with_browser_list at load time. loadSettings also copies it into
     * categoryIds, while applySettings parses a changed list straight into categoryIds and leaves
     * this array as it was loaded.
     */
    protected int[] openSrcWithBrowserArray = null;
    protected int allowDownloadBaofeng = 1;
    protected int lastHintBaofengVersion = 0;
    protected int useImageQqShare = 1;
    protected int sendEveryItemShow = 0;
    protected int lastReadRefresh = 1;
    protected int useOldParseJsonStyle = 0;
    protected String writeCommentHint = null;
    protected int settingFlags = 0;
    protected int searchButtonSettingEnabled = 0;
    protected int searchResultSource = 0;
    protected int categoryTabWhiteStyleEnabled = 0;
    protected int commentLoadMultiTab = 0;
    protected int buttonRefreshSetByUser = -1;
    protected int allowDxWidget = 0;
    protected int maxImpressionCount = -1;
    protected boolean firstOffline = true;
    protected long appActivityViewCursor = 0L;
    protected int allowAppActivity = 0;
    protected int showListDigg = 1;
    /**
     * Default 3 * 3600 = 10,800 seconds (3 hours); getTimeoutSeconds returns it and applySettings
     * replaces it with positive values.
     */
    protected long discoverPageRefreshSeconds = 3 * 3600L;
    protected long discoverPageLastRefreshTime = 0L;
    private int detailReportType = -1;
    private String detailReportText = "";
    private int essayReportType = -1;
    // where the last report was started from (the report screen's "report_from")
    private String lastReportFrom;
    private String essayReportText = "";
    private long lastSyncEntryGroupListTime = 0L;
    private String discoverUrl = "";
    private int lazyLoadPolicy = 0;
    private boolean closeShakeHand = true;
    private boolean useInfoStructure = true;
    private boolean needSendInfoStructure = false;
    private int useTabTip = -1;
    private int searchWapMode = 1;
    private int allowPermanentNotify = 0;
    private int permanentNotifyWifiRefreshInterval = 10 * 60;
    private int permanentNotifyMobileRefreshInterval = 30 * 60;
    private int permanentNotifyReplaceInterval = 6;
    private int permanentNotifyRefreshCount = 5;
    private boolean hasPermanentNotifySetting = false;
    private int allowRegistDeviceManager = 0;
    private int sharedExtendedObjectEnabled = 0;
    private int essayCommentDetailEnabled = 0;
    private int useTestEnvironment = 0;
    private String testUserName = "";
    private boolean hasCareConcern = false;
    private boolean hasFollowForum = false;
    private int enableHuoshanSandbox = 0;
    private int videoPreloadingFlag = 0;
    private int videoIsShowToast = 0;
    private int videoPreloadingSize = 0;
    private int videoKeepPos = 1;
    private int sellEntry = 0;
    private String webViewCommonQueryHostList = "[\"api.example\",\"cdn.example\"]";
    private boolean webViewCommonQueryEnable = true;
    private int architectureType = -1;
    private int testUserFlag = 0;
    private int concernAbTestVersionCode = 0;
    private int trafficTrackIntervalSec = 60;
    private float webTransformDelaySec = 3.0F;
    private boolean disableWebTransform = false;
    private String detailUiOption = "";
    private boolean unloginFavorFirst = true;
    private boolean loginCommentFirst = true;
    private boolean pushDlgOk = false;
    private long perDlgShowLast = 0L;
    private boolean sysLocaleUpload = true;
    private boolean baiduLocaleUpload = true;
    private boolean gaodeLocaleUpload = true;
    private boolean localeRequestGps = false;
    private String eventSenderHost = "";
    private long eventSenderHostRecordTime = 0L;
    /**
     * Version code of the first launch, stored by onActivityCreate on a splash start when no last
     * version code exists yet; isCurrentVersion compares it with the running version.
     */
    protected int firstVersionCode = 0;

    /**
     * 从SharedPreferences中加载各个属性的初始值
     */
    @Override
    public void loadSettings(SharedPreferences sp) {
        if (PatchProxy.isSupport(new Object[]{sp}, this, patchRedirect3, false, 7591, new Class[]{SharedPreferences.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{sp}, this, patchRedirect3, false, 7591, new Class[]{SharedPreferences.class}, void.class);
            return;
        }
        PerfTracer.trace("AppData#loadData#Start");
        // Loading order: base settings, then the app and A/B setting groups (the A/B group gets
        // afterLoadAppSetting once both have loaded), then the local settings, then the keys of
        // this class.
        super.loadSettings(sp);
        getAppSettings().loadData(sp);
        getAbSettings().loadData(sp);

        getAbSettings().afterLoadAppSetting();
        getLocalSettings().loadData(sp);
        localAbTestVersion = localSettings.abTestVersion;
        refreshMode = sp.getInt("refresh_list_pref", 0);
        // flowMode accepts 0..2, and anything outside falls back to 0, e.g. a stored 5 gives 0.
        flowMode = sp.getInt("load_image_pref", 0);
        if (flowMode < 0 || flowMode > 2) {
            flowMode = 0;
        }
        // The default font size depends on the screen: 0 on phones, 2 on large screens, and 3 on
        // large, dense (densityDpi >= 300) pads. A stored font_size_pref overrides the default,
        // and a stored value outside 0..3 becomes 0.
        boolean is_large_screen = mAppContext.getResources().getBoolean(
                R.bool.is_large_screen);
        DisplayMetrics dm = mAppContext.getResources().getDisplayMetrics();
        boolean isHighPixel = dm.densityDpi >= 300;
        int fontSizePrefDefault = 0;
        if (is_large_screen) {
            if (isHighPixel && AppUtils.isLargePad(mAppContext, dm.widthPixels, dm.heightPixels)) {
                fontSizePrefDefault = 3;
            } else {
                fontSizePrefDefault = 2;
            }
        }
        fontSizeMode = sp.getInt("font_size_pref", fontSizePrefDefault);
        if (fontSizeMode < 0 || fontSizeMode > 3) {
            fontSizeMode = 0;
        }
        // commentMode is also limited to 0..2, with 0 as the fallback for anything else.
        commentMode = sp.getInt("list_comment_pref", 0);
        if (commentMode < 0 || commentMode > 2) {
            commentMode = 0;
        }
        // backRefresh keeps its field default (true) unless the key was stored, so a missing key
        // and a stored true behave the same.
        if (sp.contains("back_refresh")) {
            backRefresh = sp.getBoolean("back_refresh", true);
        }
        // Only records whether the key exists; the value itself is read into permanentNotifyEnable
        // further down.
        hasPermanentNotifySetting = sp.contains("permanent_notify_enable");
        closeShakeHand = sp.getBoolean("key_close_shake_hand", true);
        switchDomain = sp.getBoolean("switch_domain", false);
        // The login tip time from show_login_tip; saveLoginTipTime writes -1 for a login and the
        // current time otherwise, and hasShownSignInTip counts only positive values.
        lastUpdateTime = sp.getLong("show_login_tip", 0);
        clickShowLargeImageBtn = sp.getInt("click_show_large_image_btn", 0);
        // Default 600 seconds; applySettings later caps received values at 3600.
        articleExpireSeconds = sp.getInt("article_expire_seconds", 600);
        hackWebcoreHandler = sp.getBoolean("hack_webcore_handler", false);
        hackWebcoreHandlerZte = sp.getBoolean("hack_webcore_handler_zte", false);
        hackWebcoreHandlerAll = sp.getBoolean("hack_webcore_handler_all", false);
        disableArticleInfoLayer = sp.getBoolean("disable_article_info_layer", false);


        hasShowDislikeReadingDlg = sp.getBoolean("has_show_dislike_reading_dlg", false);
        // The dislike dialog attempt count; incrementDislikeDialogCount raises it up to 4, the
        // value shouldShowDislikeDialog needs.
        dislikeDialogCount = sp.getInt("try_show_dislike_reading_dlg_count", 0);
        showIntroductionCount = sp.getInt("show_introduction_count", 0);


        hasShowFlowSplash = sp.getBoolean("has_show_flow_splash", false);
        localCityName = sp.getString("local_city_name", "");
        currentCityName = sp.getString("current_city_name", "");
        articleHostList = sp.getString("article_host_list", "");
        answerHostList = sp.getString("answer_host_list", "");
        articleContentHostList = sp.getString("article_content_host_list", "");
        // The stored host lists go to the static filters right away, so they apply before any
        // settings arrive; parseStringList gives null for an empty or invalid list. The content
        // list feeds both ArticleHostFilter and DetailHostFilter.
        ArticleHostFilter.setArticleHostList(parseStringList(articleHostList));
        ArticleHostFilter.setContentHostList(parseStringList(articleContentHostList));
        WendaHostConfig.setHostList(parseStringList(answerHostList));
        DetailHostFilter.setContentHostList(parseStringList(articleContentHostList));
        categoryRefreshInterval = sp.getInt("category_refresh_interval", 0);
        defaultCategoryVersion = sp.getInt("default_category_version", 0);
        lastDefaultCategoryVersion = sp.getInt("last_default_category_version", 0);
        hideFollowCategory = sp.getBoolean("hide_follow_category", false);
        categoryTipInterval = sp.getInt("category_tip_interval", 0);
        categoryTipDuration = sp.getInt("category_tip_duration", 0);
        categoryForceStreamInterval = sp.getInt("category_force_stream_interval", 0);
        detailFavorDialogMode = sp.getInt("detail_favor_dialog_mode", 0);
        openSrcWithBrowserList = sp.getString("open_src_with_browser_list", "");
        // ParseUtils turns the stored list text into an int array, and the same array becomes the
        // first categoryIds.
        openSrcWithBrowserArray = com.ss.android.common.util.ParseUtils.parseIntArray(openSrcWithBrowserList);
        categoryIds = openSrcWithBrowserArray;
        allowDownloadBaofeng = sp.getInt("allow_download_baofeng", 0);
        lastHintBaofengVersion = sp.getInt("last_hint_baofeng_version", 0);
        useImageQqShare = sp.getInt("use_image_qq_share", 1);
        allowDxwidget = sp.getInt("allow_dxwidget", 0);
        sendEveryItemShow = sp.getInt("send_every_item_show", 0);
        lastReadRefresh = sp.getInt("last_read_refresh", 1);
        useOldParseJsonStyle = sp.getInt("use_old_parse_json_style", 0);
        writeCommentHint = sp.getString("write_comment_hint", null);
        settingFlags = sp.getInt("setting_flags", 0);

        searchButtonSettingEnabled = sp.getInt("search_button_setting_enabled", 0);
        topSearchBarTipsStyle = sp.getString("top_search_bar_tips_style", "");
        searchResultSource = sp.getInt("search_result_source", 0);
        categoryTabWhiteStyleEnabled = sp.getInt("category_tab_white_style_enabled", 0);
        buttonRefreshSetByUser = sp.getInt("button_refresh_set_by_user", -1);
        commentLoadMultiTab = sp.getInt("comment_load_multi_tab", 0);

        maxImpressionCount = sp.getInt("max_impression_count", -1);
        preloadCountMax = sp.getInt("preload_count_max", 10);
        preloadCountNormal = sp.getInt("preload_count_normal", 5);
        preloadCountMin = sp.getInt("preload_count_min", 3);
        firstOffline = sp.getBoolean("first_offline", true);
        appActivityViewCursor = sp.getLong("app_activity_view_cursor", 0L);
        allowAppActivity = sp.getInt("allow_app_activity", 0);
        useInfoStructure = sp.getBoolean("use_info_structure", true);
        needSendInfoStructure = sp.getBoolean("need_send_info_structure", false);
        useTabTip = sp.getInt("use_tab_tip", -1);


        // useOkHttp is static, so loading it here also changes what the static getCurrentIndex()
        // returns.
        useOkHttp = sp.getInt("use_ok_http", -1);

        jsResources.loadData(sp);


        detailReportType = sp.getInt("detail_report_type", -1);
        detailReportText = sp.getString("detail_report_text", "");
        essayReportType = sp.getInt("essay_report_type", -1);
        essayReportText = sp.getString("essay_report_text", "");
        essayReportOptions = sp.getString("essay_report_options", null);

        webViewCommonQueryHostList = sp.getString("web_view_common_query_host_list", "");

        lazyLoadPolicy = sp.getInt("lazy_load_policy", 0);

        // A stored non-positive interval is replaced by defaultUpdateBadgeInterval (180) in
        // applyUpdateBadgeInterval.
        updateBadgeInterval = sp.getInt("update_badge_interval", defaultUpdateBadgeInterval);


        applyUpdateBadgeInterval();
        showIntroductionCount = sp.getInt("show_introduction_count", 0);

        searchWapMode = sp.getInt("search_wap_mode", 1);

        essayCommentDetailEnabled = sp.getInt("essay_comment_detail_enabled", 0);

        allowPermanentNotify = sp.getInt("allow_permanent_notify", 0);
        keyAllowRegistDeviceManager = sp.getInt("key_allow_regist_device_manager", 0);

        useTestEnvironment = sp.getInt("use_test_environment", 0);

        enableHuoshanSandbox = sp.getInt("enable_huoshan_sandbox", 0);
        testUserName = sp.getString("test_user_name", "");
        sharedExtendedObjectEnabled = sp.getInt("shared_extended_object_enabled", 0);

        permanentNotifyEnable = sp.getBoolean("permanent_notify_enable", false);

        isWebViewCommonQueryEnable = sp.getBoolean("is_web_view_common_query_enable", false);
        permanentNotifyMobileRefreshInterval = sp.getInt("permanent_notify_mobile_refresh_interval", 30 * 60);
        permanentNotifyWifiRefreshInterval = sp.getInt("permanent_notify_wifi_refresh_interval", 10 * 60);
        permanentNotifyReplaceInterval = sp.getInt("permanent_notify_replace_interval", 6);
        permanentNotifyRefreshCount = sp.getInt("permanent_notify_refresh_count", 5);
        hasCareConcern = sp.getBoolean("key_has_care_concern", false);
        hasFollowForum = sp.getBoolean("key_has_follow_forum", false);
        // The default depends on setSkipCheck: defaultContactConfirmed true gives 0 and false
        // gives 1; a stored value is used as it is.
        accessedContactConfirmed = sp.getInt("accessed_contact_confirmed", defaultContactConfirmed ? 0 : 1);

        showListDigg = sp.getInt("show_list_digg", 1);
        lastSyncEntryGroupListTime = sp.getLong("last_sync_entry_group_list_time", 0L);
        discoverPageRefreshSeconds = sp.getLong("discover_page_refresh_seconds", 3 * 3600L);
        discoverPageLastRefreshTime = sp.getLong("discover_page_last_refresh_time", 0L);
        // Falls back to the mine_item_sell_introduce string resource when nothing is stored.
        mineSellIntroduce = sp.getString("mine_sell_introduce", mAppContext.getString(R.string.mine_item_sell_introduce));
        discoverUrl = sp.getString("discover_url", "");
        keySellEntry = sp.getInt("key_sell_entry", 0);
        contactDlgOk = sp.getBoolean("contact_dlg_ok", false);
        contactUpdateFirst = sp.getBoolean("contact_update_first", true);
        contactUpdateFirstUnlogin = sp.getBoolean("contact_update_first_unlogin", true);
        favorFirstUnlogin = sp.getBoolean("favor_first_unlogin", true);
        contactDlgShowCountAdd = sp.getInt("contact_dlg_show_count_add", 0);
        contactDlgShowMaxAdd = sp.getInt("contact_dlg_show_max_add", 3);
        contactDlgShowCountUpdate = sp.getInt("contact_dlg_show_count_update", 0);
        contactDlgShowMaxUpdate = sp.getInt("contact_dlg_show_max_update", 3);
        contactDlgShowCountFollow = sp.getInt("contact_dlg_show_count_follow", 0);
        contactDlgShowMaxFollow = sp.getInt("contact_dlg_show_max_follow", 3);
        contactDlgShowInterval = sp.getInt("contact_dlg_show_interval", 7);
        contactDlgShowLast = sp.getLong("contact_dlg_show_last", 0L);
        loginDlgOk = sp.getBoolean("login_dlg_ok", false);
        loginDlgShowCountFavor = sp.getInt("login_dlg_show_count_favor", 0);
        loginDlgShowMaxFavor = sp.getInt("login_dlg_show_max_favor", 3);
        loginDlgShowCountComment = sp.getInt("login_dlg_show_count_comment", 0);
        // The key is spelled login_dlg_show_max_coment; saveSettings and applySettings use the
        // same spelling, so a change to it has to be made in all three places.
        loginDlgShowMaxComment = sp.getInt("login_dlg_show_max_coment", 3);
        loginDlgShowInterval = sp.getInt("login_dlg_show_interval", 7);
        loginDlgShowLast = sp.getLong("login_dlg_show_last", 0L);
        // favorLoginTipFlag and autoFavorEnabled load from unlogin_faver_first and
        // login_comment_first (both default true), and saveSettings writes them back under the
        // same keys.
        favorLoginTipFlag = sp.getBoolean("unlogin_faver_first", true);
        autoFavorEnabled = sp.getBoolean("login_comment_first", true);
        pushDialogOk = sp.getBoolean("push_dlg_ok", false);
        pushDlgShowCount = sp.getInt("push_dlg_show_count", 0);
        pushDlgShowMax = sp.getInt("push_dlg_show_max", 3);
        pushDlgShowInterval = sp.getInt("push_dlg_show_interval", 7);
        pushDlgShowLast = sp.getLong("push_dlg_show_last", 0L);
        pushInterestText = sp.getString("push_interest_text", "");
        pushGuideDlgArgs = sp.getString("push_guide_dlg_args", "");
        pushInterestPullLast = sp.getLong("push_interest_pull_last", 0L);
        // per_dlg_show_interval defaults to 1 day. per_dlg_show_last is the time of the last
        // dialog of any kind, written by the login, push and feedback dialogs alike.
        perDlgShowInterval = sp.getInt("per_dlg_show_interval", 1);
        dialogLastShowTime = sp.getLong("per_dlg_show_last", 0L);

        isSysLocaleUpload = sp.getBoolean("is_sys_locale_upload", true);
        baiduLocaleUpload = sp.getBoolean("is_baidu_locale_upload", true);
        gaodeLocaleUpload = sp.getBoolean("is_gaode_locale_upload", true);
        isLocaleRequestGps = sp.getBoolean("is_locale_request_gps", false);
        // The location intervals default to 600, 7200 and 600; uploadLocaleInfo hands them to
        // LocationReceiver, LocationAlertManager and ColdBootManager.
        lbsSyncInterval = sp.getInt("lbs_sync_interval", 600);
        lbsAlertInterval = sp.getInt("lbs_alert_interval", 7200);
        lbsLocateInterval = sp.getInt("lbs_locate_interval", 600);

        slotIds = sp.getString("slot_ids", "");
        jsActlogUrl = sp.getString("js_actlog_url", "");
        eventSenderHost = sp.getString("event_sender_host", "");
        eventSenderHostRecordTime = sp.getLong("event_sender_host_record_time", 0L);

        hasTopicEntryRedDot = sp.getBoolean("key_has_topic_entry_red_dot", false);

        forumPostMinTextLength = sp.getInt("forum_post_min_text_length", 0);
        articleCommentMaxTextLength = sp.getInt("article_comment_max_text_length", 2000);
        articleCommentTooLongTips = sp.getString("article_comment_too_long_tips", "");

        lastTaobaoSdkDataFeed = sp.getString("last_taobao_sdk_data_feed", "");
        lastTaobaoSdkExtlogFeed = sp.getString("last_taobao_sdk_extlog_feed", "");
        lastTaobaoSdkDataDetail = sp.getString("last_taobao_sdk_data_detail", "");
        lastTaobaoSdkExtlogDetail = sp.getString("last_taobao_sdk_extlog_detail", "");

        trafficTrackIntervalSec = sp.getInt("traffic_track_interval_sec", 60);
        videoOntab = sp.getInt("video_ontab", 1);
        showGuideTip = sp.getInt("show_guide_tip", 0);
        showDislikeTip = sp.getInt("show_dislike_tip", 0);
        isVivoMultiwindow = sp.getInt("is_vivo_multiwindow", -1);
        categorySlideCount = sp.getInt("category_slide_count", 0);
        // The key is spelled category_slide_count_assinged here and in applySettings, which writes
        // it through saveBoolean2 once a slide count has been taken.
        categorySlideCountAssigned = sp.getBoolean("category_slide_count_assinged", false);
        refreshButtonSettingEnabled = sp.getInt("refresh_button_setting_enabled", 2);
        pullToRefreshGuideSettingEnabled = sp.getInt("pull_to_refresh_guide_setting_enabled", 0);
        isSendBtnShowing = sp.getBoolean("is_send_btn_showing", false);
        categorySlideShownCount = sp.getInt("category_slide_shown_count", 0);
        getConfigWordsResultJson = sp.getString("get_config_words_result_json", "");
        reportConfigWordsReqJson = sp.getString("report_config_words_req_json", "");

        firstVersionCode = sp.getInt("first_version_code", 0);
        refreshFlashCount = sp.getInt("refresh_flash_count", 5);
        currentRefreshFlashCount = sp.getInt("current_refresh_flash_count", 0);

        videoAutoFullScreen = sp.getInt("video_auto_full_screen", 0);
        // featureState, expandState, featureFlag and settingFlag hold the video_play_use_ipv6,
        // video_player_flag, video_cell_show_play_count_enabled and video_play_continue_flag
        // values; isFeatureStateOn, isExpandStateOff, isFeatureFlagOn and isSettingFlagOn compare
        // them with 1 or 0.
        featureState = sp.getInt("video_play_use_ipv6", 0);
        expandState = sp.getInt("video_player_flag", 0);
        featureFlag = sp.getInt("video_cell_show_play_count_enabled", 1);
        settingFlag = sp.getInt("video_play_continue_flag", 0);
        videoAutoPlayFlag = sp.getInt("video_auto_play_flag", 0);
        videoAutoPlayModeLocal = sp.getInt("video_auto_play_mode_local_sp", 1);
        enableVideoTabBubble = sp.getInt("enable_video_tab_bubble", 1);
        lastVideoTabClickTime = sp.getLong("last_click_video_tab_time", 0L);
        videoTabBubbleInterval = sp.getInt("video_tab_bubble_interval", 7);
        exitVideoDetailCount = sp.getInt("exit_video_detail_count", 0);

        enableAccountV2 = sp.getInt("enable_account_v2", 0);
        quickLogin = sp.getInt("quick_login", 1);
        readWeixinName = sp.getInt("read_weixin_name", 1);
        ssSyncAfterLogin = sp.getInt("ss_sync_after_login", 1);
        registerPageTitle = sp.getString("register_page_title", "");
        registerButtonText = sp.getString("register_button_text", "");
        loginPageTitle = sp.getString("login_page_title", "");
        isRecommendSelfAllowed = sp.getInt("is_recommend_self_allowed", 0);
        detailSearchTabStyle = sp.getInt("detail_search_tab_style", 0);

        resizeWebView = sp.getInt("resize_web_view", 1);
        reAddWebView = sp.getInt("re_add_web_view", 1);

        forumSettings = sp.getString("forum_settings", "");
        wendaSettings = sp.getString("wenda_settings", "");


        architectureType = sp.getInt("architecture_type", -1);

        abArchitectureType = sp.getInt("ab_architecture_type", 0);
        localConcernArchitectureType = sp.getInt("local_concern_architecture_type", 0);

        // a sync time in the future is clamped to now
        long now = System.currentTimeMillis();
        if (lastSyncEntryGroupListTime > now) {
            lastSyncEntryGroupListTime = now;
        }
        sendPostInputPhone = sp.getString("send_post_input_phone", "");

        launchShowCount = sp.getInt("launch_show_count", 0);
        showLaunchLoginCount = sp.getInt("show_launch_login_count", 0);
        testUserFlag = sp.getInt("test_user_flag_v542", 0);

        concernAbTestVersionCode = sp.getInt("concern_ab_test_version_code", 0);
        refreshAdDisable = sp.getBoolean("refresh_ad_disable", false);
        refreshAdExpireSec = sp.getLong("refresh_ad_expire_sec", 0L);

        enableWapProfile = sp.getInt("enable_wap_profile", 0);
        enableWapReport = sp.getInt("enable_wap_report", 0);

        webTransformDelaySecFloat = sp.getFloat("web_transform_delay_sec_float", 3F);

        disableWebTransform = sp.getBoolean("disable_web_transform", false);
        feedTextMaxLine = sp.getString("feed_text_max_line", "");
        // Applies the stored per-cell line limits at load time; an empty string leaves the field
        // defaults.
        parseFeedConfig(feedTextMaxLine);
        guideRefreshTimeout = sp.getBoolean("guide_refresh_timeout", false);
        videoRedspotFlag = sp.getInt("video_redspot_flag", 0);
        videoRedspotVersion = sp.getLong("video_redspot_version", 0L);
        videoShortcutFlag = sp.getInt("video_shortcut_flag", 0);
        videoShortcutShowed = sp.getBoolean("video_shortcut_showed", false);
        videoRedTipLastVersion = sp.getLong("video_red_tip_last_version", 0L);
        concernDialogShown = sp.getBoolean("concern_dialog_shown", true);
        enableBaiduProfile = sp.getInt("enable_baidu_profile", 1);
        videoPreloadingFlag = sp.getInt("video_preloading_flag", 0);
        videoIsShowToast = sp.getInt("video_is_show_toast", 0);
        videoUseTexture = sp.getInt("video_use_texture", 0);
        videoPreloadingSize = sp.getInt("video_preloading_size", 0);
        videoKeepPos = sp.getInt("video_keep_pos", 1);
        listUiOption = sp.getString("list_ui_option", "");
        detailUiOption = sp.getString("detail_ui_option", "");
        temaiUrlList = sp.getString("temai_url_list", "");
        loginDialogStrategy = sp.getString("login_dialog_strategy", "");
        videoAccelerometerRotation = sp.getInt("video_accelerometer_rotation", 0);
        picSwipeBackGuide = sp.getBoolean("pic_swipe_back_guide", false);
        mobileByTelecom = sp.getString("mobile_by_telecom", null);
        useTtEngine = sp.getBoolean("use_ttengine", false);
        useTtPlayer = sp.getBoolean("use_ttplayer", false);
        useTtPlayerIp = sp.getBoolean("ttplayer_ip", false);
        uploadContactVersion = sp.getLong("upload_contact_version", 0L);
        feedFirstLoad = sp.getBoolean("feed_first_load", true);
        feedPullFirstLoad = sp.getBoolean("feed_pull_first_load", true);

        liteCategoryRefresh = sp.getInt("lite_category_refresh", 0);
        String channelControlConf = sp.getString("channel_control_conf", "");
        showLiteSubentranceList = sp.getInt("show_lite_subentrance_list", 0);
        if (!StringUtils.isEmpty(channelControlConf)) {
            try {
                channelControlConfig = (new JSONObject(channelControlConf));
                parseHotsoonConfig(channelControlConfig);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        posterAdClickEnabled = sp.getInt("poster_ad_click_enabled", 0);
        // An empty or invalid stored config makes the JSONObject constructor throw, which leaves
        // an empty object; extraJson then refers to the same object, so both fields start out
        // identical.
        String appStoreStarConfigJson = sp.getString("tt_app_store_star_config", "");
        feedbackShowTime = sp.getLong("key_feedback_dlg_show_last_time", 0L);
        feedbackShowCount = sp.getInt("key_feedback_dlg_show_count", 0);
        try {
            appStoreStarConfig = new JSONObject(appStoreStarConfigJson);
        } catch (Throwable e) {
            appStoreStarConfig = new JSONObject();
        }
        extraJson = appStoreStarConfig;
        // The app version recorded at the last feedback dialog; canShowFeedbackDialog keeps the
        // dialog hidden while AppLog still reports this same version.
        feedbackShowCurPatch = sp.getString("key_feedback_dlg_show_version", "");

        videoCommentCover = sp.getInt("video_comment_cover", 1);
        PerfTracer.trace("AppData#loadData#End");
    }
    private int videoOntab;
    private int isVivoMultiwindow;
    private JSONObject channelControlConf;
    private int isRecommendSelfAllowed;
    private boolean keyHasTopicEntryRedDot;
    protected int flowMode = 0;
    protected int fontSizeMode = 0;
    protected int commentMode = 0;
    protected int allowDxwidget = 0;
    private boolean closeShakeHandKey = true;
    private int mainInfoStructure = -1;
    private int infoStructure = -1;
    private int keyAllowRegistDeviceManager = 0;
    private boolean keyHasCareConcern = false;
    private boolean keyHasFollowForum = false;
    private boolean firstLaunch = true;
    public HashMap<String, Integer> autoRefreshIntervals = new HashMap<>();
    public HashMap<String, Boolean> boolFlags = new HashMap<>();

    /**
     * On a splash screen, a missing last version code (0) marks the first launch: the running
     * version is stored as first_version_code, and app_first_start_time is written only when none
     * is stored yet. The architecture A/B check then runs on every splash creation, first launch
     * or not, before the base class handles the creation.
     */
    @Override
    public void onActivityCreate(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, 7592, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, 7592, new Class[]{Context.class}, Void.TYPE);
            return;
        }
        if (context instanceof AbsSplashActivity) {
            this.firstLaunch = getLastVersionCode() == 0;
            if (this.firstLaunch) {
                this.firstVersionCode = mAppConfig.getVersionCode();
                SharedPreferences.Editor editor = getAppPrefs(mAppContext).edit();
                editor.putInt("first_version_code", this.firstVersionCode);
                if (getAppFirstStartTime() <= 0) {
                    editor.putLong("app_first_start_time", System.currentTimeMillis());
                }
                EditorCompat.apply(editor);
            }
            applyArchitectureAb();
        }
        super.onActivityCreate(context);
    }

    /**
     * Bit value 1 of getStateMask is set when resolveFlowMode gives 1; in that case
     * abArchitectureType becomes 2 and DefaultCountHolder is reset. Otherwise the stored type
     * stays as loaded.
     */
    private void applyArchitectureAb() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 7593, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 7593, new Class[0], Void.TYPE);
        } else if ((getStateMask() & 1) > 0) {
            this.abArchitectureType = 2;
            DefaultCountHolder.reset();
        }
    }

    /**
     * Returns null for empty text, an empty array or invalid JSON, and otherwise the non-empty
     * strings in order; e.g. ["a","","b"] gives [a, b]. An array whose entries are all empty comes
     * back as an empty list rather than null.
     */
    private List<String> parseStringList(String json) {
        if (PatchProxy.isSupport(new Object[]{json}, this, patchRedirect, false, 7594, new Class[]{String.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{json}, this, patchRedirect, false, 7594, new Class[]{String.class}, List.class);
        } else if (StringUtils.isEmpty(json)) {
            return null;
        } else {
            try {
                JSONArray array = new JSONArray(json);
                int length = array.length();
                if (length <= 0) {
                    return null;
                }
                List<String> list = new ArrayList<>();
                for (int i = 0; i < length; i++) {
                    String item = array.getString(i);
                    if (!StringUtils.isEmpty(item)) {
                        list.add(item);
                    }
                }
                return list;
            } catch (Exception e) {
                return null;
            }
        }
    }

    /**
     * Reads one sub-object of the config by its fixed key: its auto_refresh_interval goes into
     * autoRefreshIntervals and its show_last_read into boolFlags under that same key. A missing
     * interval gives 0 from optInt, which isFresh treats as always fresh; a missing sub-object
     * changes nothing.
     */
    private void parseHotsoonConfig(JSONObject config) {
        if (PatchProxy.isSupport(new Object[]{config}, this, patchRedirect, false, 7595, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{config}, this, patchRedirect, false, 7595, new Class[]{JSONObject.class}, Void.TYPE);
        } else if (config != null) {
            JSONObject hotsoon = config.optJSONObject("hotsoon");
            if (hotsoon != null) {
                this.autoRefreshIntervals.put("hotsoon", Integer.valueOf(hotsoon.optInt("auto_refresh_interval")));
                this.boolFlags.put("hotsoon", Boolean.valueOf(hotsoon.optBoolean("show_last_read")));
            }
        }
    }

    @Override
    public void saveSettings(SharedPreferences.Editor editor) {
        if (PatchProxy.isSupport(new Object[]{editor}, this, patchRedirect, false, 7596, new Class[]{SharedPreferences.Editor.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{editor}, this, patchRedirect, false, 7596, new Class[]{SharedPreferences.Editor.class}, Void.TYPE);
            return;
        }
        // Writing order: base keys, the app and A/B groups, the A/B test manager, then this
        // class's keys. Each key written here has to match the one loadSettings reads, or the
        // value is lost on the next start.
        super.saveSettings(editor);
        getAppSettings().saveData(editor);
        getAbSettings().saveData(editor);
        getCallbackManager().saveToEditor(editor);
        editor.putInt("load_image_pref", this.flowMode);
        editor.putInt("refresh_list_pref", this.refreshMode);
        editor.putInt("font_size_pref", this.fontSizeMode);
        editor.putInt("list_comment_pref", this.commentMode);
        editor.putBoolean("back_refresh", this.backRefresh);
        editor.putBoolean("has_show_flow_splash", this.hasShowFlowSplash);
        editor.putBoolean("key_close_shake_hand", this.closeShakeHand);
        editor.putBoolean("switch_domain", this.switchDomain);
        editor.putInt("article_expire_seconds", this.articleExpireSeconds);
        editor.putBoolean("hack_webcore_handler", this.hackWebcoreHandler);
        editor.putBoolean("hack_webcore_handler_zte", this.hackWebcoreHandlerZte);
        editor.putBoolean("hack_webcore_handler_all", this.hackWebcoreHandlerAll);
        editor.putBoolean("disable_article_info_layer", this.disableArticleInfoLayer);
        editor.putString("article_host_list", this.articleHostList);
        editor.putString("answer_host_list", this.answerHostList);
        editor.putString("article_content_host_list", this.articleContentHostList);
        editor.putInt("show_guide_tip", this.showGuideTip);
        editor.putInt("category_refresh_interval", this.categoryRefreshInterval);
        editor.putInt("default_category_version", this.defaultCategoryVersion);
        editor.putInt("last_default_category_version", this.lastDefaultCategoryVersion);
        editor.putBoolean("hide_follow_category", this.hideFollowCategory);
        editor.putInt("category_tip_interval", this.categoryTipInterval);
        editor.putInt("category_tip_duration", this.categoryTipDuration);
        editor.putInt("category_force_stream_interval", this.categoryForceStreamInterval);
        editor.putInt("detail_favor_dialog_mode", this.detailFavorDialogMode);
        editor.putString("open_src_with_browser_list", this.openSrcWithBrowserList);
        editor.putInt("allow_download_baofeng", this.allowDownloadBaofeng);
        editor.putInt("last_hint_baofeng_version", this.lastHintBaofengVersion);
        editor.putInt("use_image_qq_share", this.useImageQqShare);
        editor.putInt("allow_dxwidget", this.allowDxwidget);
        editor.putInt("send_every_item_show", this.sendEveryItemShow);
        editor.putInt("last_read_refresh", this.lastReadRefresh);
        editor.putInt("use_old_parse_json_style", this.useOldParseJsonStyle);
        editor.putString("write_comment_hint", this.writeCommentHint);
        editor.putInt("setting_flags", this.settingFlags);
        editor.putInt("search_button_setting_enabled", this.searchButtonSettingEnabled);
        editor.putString("top_search_bar_tips_style", this.topSearchBarTipsStyle);
        editor.putInt("search_result_source", this.searchResultSource);
        editor.putInt("category_tab_white_style_enabled", this.categoryTabWhiteStyleEnabled);
        editor.putInt("comment_load_multi_tab", this.commentLoadMultiTab);
        editor.putInt("button_refresh_set_by_user", this.buttonRefreshSetByUser);
        editor.putInt("max_impression_count", this.maxImpressionCount);
        editor.putInt("preload_count_max", this.preloadCountMax);
        editor.putInt("preload_count_normal", this.preloadCountNormal);
        editor.putInt("preload_count_min", this.preloadCountMin);
        editor.putBoolean("first_offline", this.firstOffline);
        editor.putLong("app_activity_view_cursor", this.appActivityViewCursor);
        editor.putInt("allow_app_activity", this.allowAppActivity);
        editor.putBoolean("use_info_structure", this.useInfoStructure);
        editor.putInt("main_info_structure", this.mainInfoStructure);
        editor.putInt("last_info_structure", this.infoStructure);
        editor.putInt("use_tab_tip", this.useTabTip);
        editor.putInt("use_ok_http", useOkHttp);
        jsResources.saveData(editor);
        localSettings.saveData(editor);
        editor.putInt("detail_report_type", this.detailReportType);
        editor.putString("detail_report_text", this.detailReportText);
        editor.putInt("essay_report_type", this.essayReportType);
        editor.putString("essay_report_text", this.essayReportText);
        editor.putString("essay_report_options", this.essayReportOptions);
        editor.putString("web_view_common_query_host_list", this.webViewCommonQueryHostList);
        editor.putInt("lazy_load_policy", this.lazyLoadPolicy);
        editor.putInt("update_badge_interval", this.updateBadgeInterval);
        editor.putInt("show_introduction_count", this.showIntroductionCount);
        editor.putInt("search_wap_mode", this.searchWapMode);
        editor.putInt("essay_comment_detail_enabled", this.essayCommentDetailEnabled);
        editor.putInt("allow_permanent_notify", this.allowPermanentNotify);
        editor.putInt("key_allow_regist_device_manager", this.keyAllowRegistDeviceManager);
        editor.putInt("use_test_environment", this.useTestEnvironment);
        editor.putInt("enable_huoshan_sandbox", this.enableHuoshanSandbox);
        editor.putString("test_user_name", this.testUserName);
        editor.putInt("shared_extended_object_enabled", this.sharedExtendedObjectEnabled);
        editor.putBoolean("permanent_notify_enable", this.permanentNotifyEnable);
        editor.putBoolean("is_web_view_common_query_enable", this.isWebViewCommonQueryEnable);
        editor.putInt("permanent_notify_mobile_refresh_interval", this.permanentNotifyMobileRefreshInterval);
        editor.putInt("permanent_notify_wifi_refresh_interval", this.permanentNotifyWifiRefreshInterval);
        editor.putInt("permanent_notify_replace_interval", this.permanentNotifyReplaceInterval);
        editor.putInt("permanent_notify_refresh_count", this.permanentNotifyRefreshCount);
        editor.putInt("show_list_digg", this.showListDigg);
        editor.putLong("discover_page_refresh_seconds", this.discoverPageRefreshSeconds);
        editor.putLong("discover_page_last_refresh_time", this.discoverPageLastRefreshTime);
        editor.putString("mine_sell_introduce", this.mineSellIntroduce);
        editor.putString("discover_url", this.discoverUrl);
        editor.putInt("key_sell_entry", this.keySellEntry);
        editor.putBoolean("contact_dlg_ok", this.contactDlgOk);
        editor.putInt("contact_dlg_show_count_add", this.contactDlgShowCountAdd);
        editor.putInt("contact_dlg_show_max_add", this.contactDlgShowMaxAdd);
        editor.putInt("contact_dlg_show_count_update", this.contactDlgShowCountUpdate);
        editor.putInt("contact_dlg_show_max_update", this.contactDlgShowMaxUpdate);
        editor.putInt("contact_dlg_show_count_follow", this.contactDlgShowCountFollow);
        editor.putInt("contact_dlg_show_max_follow", this.contactDlgShowMaxFollow);
        editor.putInt("contact_dlg_show_interval", this.contactDlgShowInterval);
        editor.putLong("contact_dlg_show_last", this.contactDlgShowLast);
        editor.putBoolean("contact_update_first", this.contactUpdateFirst);
        editor.putBoolean("contact_update_first_unlogin", this.contactUpdateFirstUnlogin);
        editor.putBoolean("favor_first_unlogin", this.favorFirstUnlogin);
        editor.putBoolean("login_dlg_ok", this.loginDlgOk);
        editor.putInt("login_dlg_show_count_favor", this.loginDlgShowCountFavor);
        editor.putInt("login_dlg_show_max_favor", this.loginDlgShowMaxFavor);
        editor.putInt("login_dlg_show_count_comment", this.loginDlgShowCountComment);
        editor.putInt("login_dlg_show_max_coment", this.loginDlgShowMaxComment);
        editor.putInt("login_dlg_show_interval", this.loginDlgShowInterval);
        editor.putLong("login_dlg_show_last", this.loginDlgShowLast);
        editor.putBoolean("unlogin_faver_first", this.favorLoginTipFlag);
        editor.putBoolean("login_comment_first", this.autoFavorEnabled);
        editor.putBoolean("push_dlg_ok", this.pushDialogOk);
        editor.putInt("push_dlg_show_count", this.pushDlgShowCount);
        editor.putInt("push_dlg_show_max", this.pushDlgShowMax);
        editor.putString("push_interest_text", this.pushInterestText);
        editor.putString("push_guide_dlg_args", this.pushGuideDlgArgs);
        editor.putLong("push_interest_pull_last", this.pushInterestPullLast);
        editor.putInt("push_dlg_show_interval", this.pushDlgShowInterval);
        editor.putLong("push_dlg_show_last", this.pushDlgShowLast);
        editor.putInt("per_dlg_show_interval", this.perDlgShowInterval);
        editor.putLong("per_dlg_show_last", this.dialogLastShowTime);
        editor.putBoolean("is_sys_locale_upload", this.isSysLocaleUpload);
        editor.putBoolean("is_baidu_locale_upload", this.baiduLocaleUpload);
        editor.putBoolean("is_gaode_locale_upload", this.gaodeLocaleUpload);
        editor.putBoolean("is_locale_request_gps", this.isLocaleRequestGps);
        editor.putInt("lbs_sync_interval", this.lbsSyncInterval);
        editor.putInt("lbs_alert_interval", this.lbsAlertInterval);
        editor.putInt("lbs_locate_interval", this.lbsLocateInterval);
        editor.putString("slot_ids", this.slotIds);
        editor.putString("js_actlog_url", this.jsActlogUrl);
        editor.putString("event_sender_host", this.cityName);
        editor.putLong("event_sender_host_record_time", this.cityNameTime);
        editor.putInt("forum_post_min_text_length", this.forumPostMinTextLength);
        editor.putInt("article_comment_max_text_length", this.articleCommentMaxTextLength);
        editor.putString("article_comment_too_long_tips", this.articleCommentTooLongTips);
        editor.putString("local_city_name", this.localCityName);
        editor.putString("current_city_name", this.currentCityName);
        editor.putBoolean("key_has_topic_entry_red_dot", this.hasTopicEntryRedDot);
        editor.putString("last_taobao_sdk_data_feed", this.lastTaobaoSdkDataFeed);
        editor.putString("last_taobao_sdk_extlog_feed", this.lastTaobaoSdkExtlogFeed);
        editor.putString("last_taobao_sdk_data_detail", this.lastTaobaoSdkDataDetail);
        editor.putString("last_taobao_sdk_extlog_detail", this.lastTaobaoSdkExtlogDetail);
        editor.putInt("traffic_track_interval_sec", this.trafficTrackIntervalSec);
        editor.putInt("video_ontab", this.videoOntab);
        editor.putInt("is_vivo_multiwindow", this.isVivoMultiwindow);
        editor.putInt("show_dislike_tip", this.showDislikeTip);
        editor.putInt("category_slide_count", this.categorySlideCount);
        editor.putInt("refresh_button_setting_enabled", this.refreshButtonSettingEnabled);
        editor.putInt("pull_to_refresh_guide_setting_enabled", this.pullToRefreshGuideSettingEnabled);
        editor.putInt("category_slide_shown_count", this.categorySlideShownCount);
        editor.putString("get_config_words_result_json", this.getConfigWordsResultJson);
        editor.putInt("refresh_flash_count", this.refreshFlashCount);
        editor.putInt("current_refresh_flash_count", this.currentRefreshFlashCount);
        editor.putInt("video_auto_full_screen", this.videoAutoFullScreen);
        editor.putInt("video_play_use_ipv6", this.featureState);
        editor.putInt("video_player_flag", this.expandState);
        editor.putInt("video_cell_show_play_count_enabled", this.featureFlag);
        editor.putInt("video_play_continue_flag", this.settingFlag);
        editor.putInt("video_auto_play_flag", this.videoAutoPlayFlag);
        editor.putInt("video_auto_play_mode_local_sp", this.videoAutoPlayModeLocal);
        editor.putInt("enable_video_tab_bubble", this.enableVideoTabBubble);
        editor.putLong("last_click_video_tab_time", this.lastVideoTabClickTime);
        editor.putInt("video_tab_bubble_interval", this.videoTabBubbleInterval);
        editor.putInt("exit_video_detail_count", this.exitVideoDetailCount);
        editor.putInt("enable_account_v2", this.enableAccountV2);
        editor.putInt("quick_login", this.quickLogin);
        editor.putInt("read_weixin_name", this.readWeixinName);
        editor.putInt("ss_sync_after_login", this.ssSyncAfterLogin);
        editor.putString("register_page_title", this.registerPageTitle);
        editor.putString("register_button_text", this.registerButtonText);
        editor.putString("login_page_title", this.loginPageTitle);
        editor.putInt("is_recommend_self_allowed", this.isRecommendSelfAllowed);
        editor.putInt("detail_search_tab_style", this.detailSearchTabStyle);
        editor.putInt("resize_web_view", this.resizeWebView);
        editor.putInt("re_add_web_view", this.reAddWebView);
        editor.putString("forum_settings", this.forumSettings);
        editor.putString("wenda_settings", this.wendaSettings);
        editor.putString("send_post_input_phone", this.sendPostInputPhone);
        editor.putInt("launch_show_count", this.launchShowCount);
        editor.putInt("show_launch_login_count", this.showLaunchLoginCount);
        editor.putInt("architecture_type", this.architectureType);
        editor.putInt("ab_architecture_type", this.abArchitectureType);
        editor.putInt("local_concern_architecture_type", this.localConcernArchitectureType);
        editor.putInt("test_user_flag_v542", this.testUserFlag);
        editor.putInt("concern_ab_test_version_code", this.concernAbTestVersionCode);
        editor.putBoolean("key_has_care_concern", this.hasCareConcern);
        editor.putBoolean("key_has_follow_forum", this.hasFollowForum);
        editor.putBoolean("refresh_ad_disable", this.refreshAdDisable);
        editor.putLong("refresh_ad_expire_sec", this.refreshAdExpireSec);
        editor.putInt("enable_wap_profile", this.enableWapProfile);
        editor.putInt("enable_wap_report", this.enableWapReport);
        editor.putFloat("web_transform_delay_sec_float", this.webTransformDelaySecFloat);
        editor.putBoolean("disable_web_transform", this.disableWebTransform);
        editor.putString("feed_text_max_line", this.feedTextMaxLine);
        editor.putInt("video_redspot_flag", this.videoRedspotFlag);
        editor.putLong("video_redspot_version", this.videoRedspotVersion);
        editor.putInt("video_shortcut_flag", this.videoShortcutFlag);
        editor.putBoolean("video_shortcut_showed", this.videoShortcutShowed);
        editor.putLong("video_red_tip_last_version", this.videoRedTipLastVersion);
        editor.putBoolean("concern_dialog_shown", this.enabledFlag);
        editor.putInt("enable_baidu_profile", this.enableBaiduProfile);
        editor.putInt("video_preloading_flag", this.videoPreloadingFlag);
        editor.putInt("video_is_show_toast", this.videoIsShowToast);
        editor.putInt("video_use_texture", this.videoUseTexture);
        editor.putInt("video_preloading_size", this.videoPreloadingSize);
        editor.putInt("video_keep_pos", this.videoKeepPos);
        editor.putString("list_ui_option", this.listUiOption);
        editor.putString("detail_ui_option", this.detailUiOption);
        editor.putString("temai_url_list", temaiUrlList);
        editor.putString("login_dialog_strategy", this.loginDialogStrategy);
        editor.putInt("video_accelerometer_rotation", this.videoAccelerometerRotation);
        // channel_control_conf is written only when applySettings stored an object in
        // channelControlConf; otherwise the key keeps whatever prefs held.
        JSONObject channelConf = this.channelControlConf;
        if (channelConf != null) {
            editor.putString("channel_control_conf", channelConf.toString());
        }
        editor.putInt("poster_ad_click_enabled", this.posterAdClickEnabled);
        editor.putInt("lite_category_refresh", this.liteCategoryRefresh);
        editor.putInt("show_lite_subentrance_list", this.showLiteSubentranceList);
        editor.putInt("last_update_version_code", this.mLastUpdateVersionCode);
        // extraJson goes under tt_app_store_star_config, the key loadSettings reads it from; a
        // null extraJson leaves the stored value.
        JSONObject storeStarConfig = this.extraJson;
        if (storeStarConfig != null) {
            editor.putString("tt_app_store_star_config", storeStarConfig.toString());
        }
        editor.putInt("key_feedback_dlg_show_count", this.feedbackShowCount);
        editor.putLong("key_feedback_dlg_show_last_time", this.feedbackShowTime);
        editor.putInt("video_comment_cover", this.videoCommentCover);
        editor.putFloat("video_ad_request_percent", this.ratio);
    }
  /**
   * Articles registered through addItem and dropped with removeItem or clearItems;
   * findItemByGroupId scans them in order.
   */
  private ObjectContainer<Article> feedListeners = new ObjectContainer<>();
  protected int[] categoryIds = null;
  protected int layoutStyle = 1;
  
  protected boolean loggedIn = false;
  // id of the user that was logged in at the last check, -1 when none
  protected long lastUserId = -1L;
  
  /**
   * Set from isSilenceTimeout each time the app enters the foreground and cleared when it goes to
   * the background.
   */
  private boolean silenceTimeout = false;
  
  // cached feed states, keyed by buildCacheKey()
  protected HashMap<String, FeedState> presenterCache = new HashMap<>();
  
  /**
   * True from a foreground switch until the next background switch; isAppActive and isInBackground
   * read it, and it starts false.
   */
  private boolean appActive = false;
  
  /**
   * Start of the current foreground stay in ms. It stays 0 until the first foreground switch, so a
   * background switch before that logs no duration.
   */
  private long foregroundSince = 0L;
  
  private DisplayHelper activeTimer;
  
  @Override
  public void onBackgroundSwitch(boolean isEnterBackground, boolean forceNotShowingSplashAd)
  {
    if (PatchProxy.isSupport(new Object[] { new Byte(isEnterBackground ? (byte) 1 : (byte) 0), new Byte(forceNotShowingSplashAd ? (byte) 1 : (byte) 0) }, this, patchRedirect3, false, 7597, new Class[] { Boolean.TYPE, Boolean.TYPE }, Void.TYPE))
    {
      PatchProxy.accessDispatch(new Object[] { new Byte(isEnterBackground ? (byte) 1 : (byte) 0), new Byte(forceNotShowingSplashAd ? (byte) 1 : (byte) 0) }, this, patchRedirect3, false, 7597, new Class[] { Boolean.TYPE, Boolean.TYPE }, Void.TYPE);
      return;
    }
    
    boolean isEnterForeground = !isEnterBackground;
    
    // Example: foreground at 10,000 ms and background at 70,000 ms log active_duration with
    // stay_time 60,000. The start is kept after a background switch and overwritten at the next
    // foreground one.
    if (!isEnterBackground)
    {
      this.foregroundSince = System.currentTimeMillis();
    }
    else if (this.foregroundSince > 0L)
    {
      Bundle b = new Bundle();
      b.putLong("stay_time", System.currentTimeMillis() - this.foregroundSince);
      com.ss.android.common.event.EventLogger.logEvent("active_duration", b);
    }
    
    Log.d("AppData", "onAppBackgroundSwitch() called with: isEnterBackground = [" + isEnterBackground + "], forceNotShowingSplashAd = [" + forceNotShowingSplashAd + "]");
    
    super.onBackgroundSwitch(isEnterBackground, forceNotShowingSplashAd);
    // The EVENT_APP_BACKGROUND post carries isEnterBackground as a Boolean, true when the app went
    // to the background.
    EventBus.post(BaseAppData.EVENT_APP_BACKGROUND, Boolean.valueOf(isEnterBackground));
    MonitorReporter.setBackground(isEnterBackground);
    
    this.appActive = isEnterForeground;
    
    // Going to the background pauses the active timer and asks the article database to schedule
    // cleanup and post a shrink event; coming back resumes the timer. activeTimer is created in
    // initialize, so this relies on initialize having run.
    if (isEnterBackground)
    {
      this.activeTimer.pause();
      ArticleDbHelper articleDbHelper = ArticleDbHelper.getInstance(mAppContext);
      if (articleDbHelper != null) {
        articleDbHelper.scheduleDbCleanup();
        
        articleDbHelper.postShrinkEvent();
      }
    }
    else
    {
      this.activeTimer.resume();
    }
    
    if (isEnterForeground)
    {
      // Computed before the splash ad may start, from the lite_enter_background_time stored when
      // the app last went to the background.
      this.silenceTimeout = isSilenceTimeout();
      
      AdsAppBaseActivity.markStartTime();
      showSplashAd(mAppContext, forceNotShowingSplashAd);
    }
    else if (AppData.getInstance4().getAbSettings().isSilenceRefreshOpen())
    {
      // The background time is stored only while the A/B silence refresh is open; otherwise the
      // stored time keeps its earlier value, or 0 when never written.
      SharedPreferences.Editor editor = getAppPrefs(mAppContext).edit();
      editor.putLong("lite_enter_background_time", System.currentTimeMillis());
      editor.apply();
    }
    
    if (isEnterBackground)
    {
      this.silenceTimeout = false;
      SplashAdManager.getTracker(mAppContext).onEnterBackground();
      FinalizerLimit.getInstance().disableLimit();
    }
    else
    {
      FinalizerLimit.getInstance().enableLimit();
    }
  }
  
  /**
   * Starts SplashAdActivity only with a context, when the caller did not forbid it, DelayedFlag is
   * active and the ad manager has an ad. The intent is checked with queryIntentActivities first,
   * so startActivity is only called when something can handle it.
   */
  private void showSplashAd(Context context, boolean forceNotShowingSplashAd)
  {
    if (PatchProxy.isSupport(new Object[] { context, new Byte(forceNotShowingSplashAd ? (byte) 1 : (byte) 0) }, this, patchRedirect3, false, 7598, new Class[] { Context.class, Boolean.TYPE }, Void.TYPE))
    {
      PatchProxy.accessDispatch(new Object[] { context, new Byte(forceNotShowingSplashAd ? (byte) 1 : (byte) 0) }, this, patchRedirect3, false, 7598, new Class[] { Context.class, Boolean.TYPE }, Void.TYPE);
    }
    else if ((context != null) && (!forceNotShowingSplashAd) && 
      (DelayedFlag.getActive()) && (SplashAdManager.getInstance(context).hasSplashAd()))
    {
      getInstance4().getAppContext().getAid();
      
      Intent intent = new Intent(context, SplashAdActivity.class);
      
      List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, 0);
      
      if ((list != null) && (list.size() > 0)) {
        context.startActivity(intent);
      }
    }
  }
  
  @Override
  public boolean isAppActive()
  {
    return this.appActive;
  }
  
  @Override
  public void onResumeTasks()
  {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect3, false, 7600, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect3, false, 7600, new Class[0], Void.TYPE);
    } else {
      // After the base tasks, resetFeedInterval sets lastCheckTime to 0 and the feed config is
      // invalidated.
      super.onResumeTasks();
      resetFeedInterval();
      
      getAppConfig().invalidate();
    }
  }
  
  @Override
  public void onAccountRefresh(boolean ret, int type)
  {
    if (PatchProxy.isSupport(new Object[] { new Byte(ret ? (byte) 1 : (byte) 0), new Integer(type) }, this, patchRedirect3, false, 7601, new Class[] { Boolean.TYPE, Integer.TYPE }, Void.TYPE))
    {
      PatchProxy.accessDispatch(new Object[] { new Byte(ret ? (byte) 1 : (byte) 0), new Integer(type) }, this, patchRedirect3, false, 7601, new Class[] { Boolean.TYPE, Integer.TYPE }, Void.TYPE);
    }
    else
    {
      super.onAccountRefresh(ret, type);
      UpdateItemManager.getInstance(mAppContext).refreshAccountState(ret, type);
      // oldFlag keeps the login state from before this refresh, so categories reload only on a
      // real login or logout; a refresh with the same state leaves them.
      boolean oldFlag = this.loggedIn;
      this.loggedIn = SpipeData.getInstance().isLogin();
      if (this.loggedIn) {
        // A login marks the login tip; saveLoginTipTime(true) stores -1 rather than a time.
        saveLoginTipTime(true);
      }
      // On a switch to another account or a logout, every category tip record is reset and the
      // article database records a default op.
      boolean accountChanged = checkAccountChanged();
      
      if (accountChanged)
      {
        resetAllStates();
        
        ArticleDbHelper.getInstance(mAppContext).recordDefaultOp();
      }
      
      CategoryManager cm = CategoryManager.getInstance(mAppContext);
      if (oldFlag != this.loggedIn) {
        cm.reloadCategories();
      }
    }
  }
  
  /**
   * Logged in: a change when the user id differs from lastUserId, which then takes the new id, so
   * the first login after start counts (lastUserId starts at -1). Logged out: a change only if a
   * positive id was stored, which becomes -1. Example: -1 to 42 is a change, 42 to 42 is not, 42
   * to logged out is.
   */
  private boolean checkAccountChanged()
  {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect3, false, 7602, new Class[0], Boolean.TYPE)) {
      return ((Boolean)PatchProxy.accessDispatch(new Object[0], this, patchRedirect3, false, 7602, new Class[0], Boolean.TYPE)).booleanValue();
    }
    boolean accountChanged = false;
    
    SpipeData spipeData = SpipeData.getInstance();
    if (spipeData.isLogin()) {
      if (this.lastUserId != spipeData.getUserId())
      {
        this.lastUserId = spipeData.getUserId();
        accountChanged = true;
      }
      
    } else if (this.lastUserId > 0L)
    {
      this.lastUserId = -1L;
      accountChanged = true;
    }
    
    return accountChanged;
  }
  
  // only the recent list is cached per category
  private static String buildCacheKey(int type, String name)
  {
    if (PatchProxy.isSupport(new Object[] { new Integer(type), name }, null, patchRedirect3, true, 7603, new Class[] { Integer.TYPE, String.class }, String.class)) {
      return (String)PatchProxy.accessDispatch(new Object[] { new Integer(type), name }, null, patchRedirect3, true, 7603, new Class[] { Integer.TYPE, String.class }, String.class);
    }
    // Keys by type: 1 gives "_recent_" plus the category, e.g. "_recent_news", 2 gives "_favor_",
    // 3 "_search_" and 4 "_pgc_". Types 2 to 4 share one key per type whatever the category, and
    // any other type gives null, which cachePresenter and getPresenter treat as not cached.
    switch (type)
    {
    case 1: 
      return "_recent_" + name;
    case 2: 
      return "_favor_";
    case 3: 
      return "_search_";
    case 4: 
      return "_pgc_";
    }
    return null;
  }
  
  public boolean isCurrentVersion()
  {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect3, false, 7604, new Class[0], Boolean.TYPE)) {
      return ((Boolean)PatchProxy.accessDispatch(new Object[0], this, patchRedirect3, false, 7604, new Class[0], Boolean.TYPE)).booleanValue();
    }
    // True when the running version code equals first_version_code, i.e. the app still runs the
    // version it was first launched with.
    int versionCode = mAppConfig.getVersionCode();
    if (this.firstVersionCode == versionCode) {
      return true;
    }
    return false;
  }
  
  /**
   * Returns the static temaiUrlList: the JSON array text last received as temai_url_list, or the
   * loaded one, "" when none was ever stored.
   */
  public String getFingerprint()
  {
    return temaiUrlList;
  }
  
  /**
   * Returns loginDialogStrategy, the login_dialog_strategy string from settings ("" by default).
   */
  public String getToken()
  {
    return this.loginDialogStrategy;
  }
  
  /**
   * Stores new FeedState(presenter) under the type's key rather than the instance passed in; a
   * null presenter is stored as null, and a type without a key stores nothing.
   */
  public void cachePresenter(FeedState presenter, int type, String category)
  {
    if (PatchProxy.isSupport(new Object[] { presenter, new Integer(type), category }, this, patchRedirect3, false, 7605, new Class[] { FeedState.class, Integer.TYPE, String.class }, Void.TYPE))
    {
      PatchProxy.accessDispatch(new Object[] { presenter, new Integer(type), category }, this, patchRedirect3, false, 7605, new Class[] { FeedState.class, Integer.TYPE, String.class }, Void.TYPE);
    }
    else
    {
      String key = buildCacheKey(type, category);
      if (key != null)
      {
        if (presenter != null)
        {
          presenter = new FeedState(presenter);
        }
        this.presenterCache.put(key, presenter);
      }
    }
  }
  
  /**
   * Returns a new FeedState built from the cached one, or an empty FeedState when nothing is
   * cached, and null for a type with no key. Only the recent list (type 1) keeps hasMore; every
   * other type forces it to false.
   */
  public FeedState getPresenter(int type, String category)
  {
    if (PatchProxy.isSupport(new Object[] { new Integer(type), category }, this, patchRedirect3, false, 7606, new Class[] { Integer.TYPE, String.class }, FeedState.class)) {
      return (FeedState)PatchProxy.accessDispatch(new Object[] { new Integer(type), category }, this, patchRedirect3, false, 7606, new Class[] { Integer.TYPE, String.class }, FeedState.class);
    }
    FeedState presenter = null;
    String key = buildCacheKey(type, category);
    if (key != null)
    {
      presenter = this.presenterCache.get(key);
      if (presenter != null) {
        presenter = new FeedState(presenter);
      } else {
        presenter = new FeedState();
      }
      if (type != 1) {
        presenter.hasMore = false;
      }
    }
    return presenter;
  }
  
  @Override
  public void collectSettingItems(boolean dellAll)
  {
    if (PatchProxy.isSupport(new Object[] { new Byte(dellAll ? (byte) 1 : (byte) 0) }, this, patchRedirect3, false, 7607, new Class[] { Boolean.TYPE }, Void.TYPE))
    {
      PatchProxy.accessDispatch(new Object[] { new Byte(dellAll ? (byte) 1 : (byte) 0) }, this, patchRedirect3, false, 7607, new Class[] { Boolean.TYPE }, Void.TYPE);
    }
    else
    {
      super.collectSettingItems(dellAll);
      // Unless dellAll is set, nothing is written when no setting key changed. The short-circuit
      // also keeps mChangedSettings from being read when dellAll is true.
      if ((!dellAll) && ((mChangedSettings == null) || (mChangedSettings.isEmpty()))) {
        return;
      }
      // Each key is added when dellAll is set or the key is in mChangedSettings, and booleans go
      // out as 1 or 0. Example: after only setFontSizeMode(2), a call with dellAll false adds just
      // font_size = 2.
      if ((dellAll) || (mChangedSettings.contains("font_size"))) {
        addSettingItem("font_size", this.fontSizeMode);
      }
      if ((dellAll) || (mChangedSettings.contains("comment_mode"))) {
        addSettingItem("comment_mode", this.commentMode);
      }
      if ((dellAll) || (mChangedSettings.contains("refresh_mode"))) {
        addSettingItem("refresh_mode", this.refreshMode);
      }
      if ((dellAll) || (mChangedSettings.contains("flow_mode"))) {
        addSettingItem("flow_mode", this.flowMode);
      }
      if ((dellAll) || (mChangedSettings.contains("switch_domain"))) {
        addSettingItem("switch_domain", this.switchDomain ? 1 : 0);
      }
      if ((dellAll) || (mChangedSettings.contains("permanent"))) {
        addSettingItem("permanent", this.permanentNotifyEnable ? 1 : 0);
      }
      if ((dellAll) || (mChangedSettings.contains("keep_notification"))) {
        addSettingItem("keep_notification", this.keepNotification ? 1 : 0);
      }
      if ((dellAll) || (mChangedSettings.contains("back_refresh"))) {
        addSettingItem("back_refresh", this.backRefresh ? 1 : 0);
      }
    }
  }
  
  @Override
  public boolean handleRepostFavor(JSONObject json, boolean sp)
  {
    if (PatchProxy.isSupport(new Object[] { json, new Byte(sp ? (byte) 1 : (byte) 0) }, this, patchRedirect3, false, 7608, new Class[] { JSONObject.class, Boolean.TYPE }, Boolean.TYPE)) {
      return ((Boolean)PatchProxy.accessDispatch(new Object[] { json, new Byte(sp ? (byte) 1 : (byte) 0) }, this, patchRedirect3, false, 7608, new Class[] { JSONObject.class, Boolean.TYPE }, Boolean.TYPE)).booleanValue();
    }
    boolean ret = super.handleRepostFavor(json, sp);
    // With sp set, server values only fill modes the user has left at 0: comment, refresh and flow
    // modes accept 1..2, font size 1..3, and back_refresh can only be turned on. Example:
    // commentMode 0 and comment_mode 2 give commentMode 2 and a true result; commentMode 1 stays 1
    // whatever arrives.
    if (sp)
    {
      int comment = optIntSetting(json, "comment_mode");
      if ((this.commentMode == 0) && (comment > 0) && (comment <= 2))
      {
        this.commentMode = comment;
        ret = true;
      }
      int refresh = optIntSetting(json, "refresh_mode");
      if ((this.refreshMode == 0) && (refresh > 0) && (refresh <= 2))
      {
        this.refreshMode = refresh;
        ret = true;
      }
      int flow = optIntSetting(json, "flow_mode");
      if ((this.flowMode == 0) && (flow > 0) && (flow <= 2))
      {
        this.flowMode = flow;
        ret = true;
      }
      int fontSize = optIntSetting(json, "font_size");
      if ((this.fontSizeMode == 0) && (fontSize > 0) && (fontSize <= 3))
      {
        this.fontSizeMode = fontSize;
        ret = true;
      }
      int backRefresh = optIntSetting(json, "back_refresh");
      if ((!this.backRefresh) && (backRefresh == 1))
      {
        this.backRefresh = true;
        ret = true;
      }
    }
    
    return ret;
  }
  
  public void setOptionValue(int optionValue)
  {
    this.optionValue = optionValue;
  }
    

    private int keySellEntry = 0;
    private boolean isWebViewCommonQueryEnable = true;

    private float webTransformDelaySecFloat = 3;

    private boolean isSysLocaleUpload = true;
    private boolean isLocaleRequestGps = false;

    private int expandState = 0;
    private int featureState = 0;
    private int featureFlag = 1;

    private int enableAccountV2 = 0;

    private int exitVideoDetailDays = 0;
    private int hotFlag                      = 1;
    private int localFlag = 1;
    private float ratio = 0.0f;

    /**
     * Both switches are rewritten on every applySettings with 1 as the default argument, and are
     * volatile so other threads see the latest values.
     */
    volatile int androidAnrMonitorSwitch;
    volatile int androidNativeCrashSwitch;
    
    @Override
    public boolean applySettings(JSONObject settings) {
        if (PatchProxy.isSupport(new Object[]{settings}, this, patchRedirect3, false, 7609, new Class[]{JSONObject.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{settings}, this, patchRedirect3, false, 7609, new Class[]{JSONObject.class}, Boolean.TYPE)).booleanValue();
        }
        // Each section below compares one received value with its field, stores it when it passes
        // that section's checks and sets changed; the method returns true when any section did.
        boolean changed = false;
        if (super.applySettings(settings)) {
            changed = true;
        }
        // The app and A/B setting groups update themselves from the same JSON;
        // afterUpdateAppSetting runs after them whether or not anything changed.
        if (getAppSettings().tryUpdateAppSetting(settings)) {
            changed = true;
        }
        if (getAbSettings().tryUpdateAppSetting(settings)) {
            changed = true;
        }

        lastLocalAbTestVersion = localAbTestVersion;

        getAbSettings().afterUpdateAppSetting();
        
        // The A/B test manager merges its part of the settings next, and its result counts like
        // any other section.
        if (getCallbackManager().mergeFromJson(settings)) {
            changed = true;
        }

        // Detail report: negative values are ignored. The text is only taken together with a new
        // type and only when non-empty, so resending the same type keeps the old text.
        int detailReportType = optIntSetting(settings, "detail_report_type");
        if (detailReportType >= 0) {
            if (detailReportType != this.detailReportType) {
                this.detailReportType = detailReportType;
                final String text = optStringSetting(settings, "detail_report_text");
                if (!StringUtils.isEmpty(text)) {
                    this.detailReportText = text;
                }
                changed = true;
            }
        }
        // Essay report: negative types are ignored. The text is taken when the type differs from
        // the stored one or the text itself differs, and an empty text replaces the old one.
        int essayReportType = optIntSetting(settings, "essay_report_type");
        if (essayReportType >= 0) {
            final String text = optStringSetting(settings, "essay_report_text");
            if (essayReportType != this.essayReportType) {
                this.essayReportText = text;
                changed = true;
            } else if (!StringUtils.equal(text, this.essayReportText)) {
                this.essayReportText = text;
                changed = true;
            }
        }
        // main_info_structure and use_tab_tip take any differing value, negative ones included.
        int mainInfoStructure = optIntSetting(settings, "main_info_structure");
        if (mainInfoStructure != this.mainInfoStructure) {
            this.mainInfoStructure = mainInfoStructure;
            changed = true;
        }

        // video_comment_cover and show_list_digg treat -1 as absent and take any other differing
        // value.
        int videoCommentCover = optIntSetting(settings, "video_comment_cover");
        if (videoCommentCover > -1 && videoCommentCover != this.videoCommentCover) {
            changed = true;
            this.videoCommentCover = videoCommentCover;
        }

        int showListDigg = optIntSetting(settings, "show_list_digg");
        if (showListDigg != -1 && showListDigg != this.showListDigg) {
            this.showListDigg = showListDigg;
            changed = true;
        }
        
        
        int useTabTip = optIntSetting(settings, "use_tab_tip");
        if (useTabTip != this.useTabTip) {
            this.useTabTip = useTabTip;
            changed = true;
        }

        // use_dns_mapping goes to NetworkUtils2 at once when 0 or above; it is not stored here and
        // not counted as a change.
        int useDnsMapping = optIntSetting(settings, "use_dns_mapping");
        if (useDnsMapping >= 0) {
            NetworkUtils2.setDnsMappingMode(useDnsMapping);
        }
        
        // Writes the static field, so getCurrentIndex() sees the new value right away.
        int useOkHttp = optIntSetting(settings, "use_ok_http");
        if (useOkHttp != AppData.useOkHttp) {
            AppData.useOkHttp = useOkHttp;
            changed = true;
        }

        // The debug error count and the ANR and traffic switches are applied on every call without
        // counting as a change; the monitors are only ever turned on here, never off.
        int debugWebError = optIntSetting(settings, "debug_stream_net_error_cnt");
        ArticleHostFilter.setDebugNetErrorCount(debugWebError);
        
        int enableAnrMonitor = optIntSetting(settings, "enable_anr_monitor");
        if (enableAnrMonitor > 0) {
            AppLog.enableAnrMonitor();
        }

        int enableTrafficGuard = optIntSetting(settings, "enable_traffic_guard");
        if (enableTrafficGuard > 0) {
            AppLog.enableTrafficGuard(true);
        }
        
        int lazyLoadPolicy = optIntSetting(settings, "lazy_load_policy");
        if (lazyLoadPolicy >= 0 && lazyLoadPolicy != this.lazyLoadPolicy) {
            this.lazyLoadPolicy = lazyLoadPolicy;
            changed = true;
        }

        // Article expiry: 0 or negative is ignored, and a new value over 3600 is capped, e.g. 7200
        // becomes 3600.
        int articleExpireSeconds = optIntSetting(settings, "article_expire_seconds");
        if (articleExpireSeconds == this.articleExpireSeconds) {
            // do nothing
        } else if(articleExpireSeconds <= 0) {
            // do nothing
        } else {
            if (articleExpireSeconds > 60 * 60) {
                articleExpireSeconds = 60 * 60;
            }
            this.articleExpireSeconds = articleExpireSeconds;
            changed = true;
        }

        // Badge interval: only a new positive value is taken, after which applyUpdateBadgeInterval
        // leaves it as it is.
        int updateBadgeInterval = optIntSetting(settings, "update_badge_interval");
        if (updateBadgeInterval == this.updateBadgeInterval) {
            // do nothing
        } else if(updateBadgeInterval <= 0) {
            // do nothing
        } else {
            this.updateBadgeInterval = updateBadgeInterval;
            applyUpdateBadgeInterval();
            changed = true;
        }

        // The int setting is compared with the long field, and 0 or negative values are ignored.
        int discoverPageRefreshSeconds = optIntSetting(settings, "discover_page_refresh_seconds");
        if (discoverPageRefreshSeconds == this.discoverPageRefreshSeconds) {
            // do nothing
        } else if(discoverPageRefreshSeconds <= 0) {
            // do nothing
        } else {
            this.discoverPageRefreshSeconds = discoverPageRefreshSeconds;
            changed = true;
        }

        // key_sell_entry takes any differing value, 0 included.
        int keySellEntry = optIntSetting(settings, "key_sell_entry");
        if(keySellEntry != this.keySellEntry) {
            this.keySellEntry = keySellEntry;
            changed = true;
        }

        // The three webcore hack flags come as ints: above 0 turns a flag on, 0 or below turns it
        // off.
        boolean hackWebcoreHandler = optIntSetting(settings, "hack_webcore_handler") > 0;
        if(hackWebcoreHandler != this.hackWebcoreHandler) {
            this.hackWebcoreHandler = hackWebcoreHandler;
            changed = true;
        }

        boolean hackWebcoreHandlerZte = optIntSetting(settings, "hack_webcore_handler_zte") > 0;
        if(hackWebcoreHandlerZte != this.hackWebcoreHandlerZte) {
            this.hackWebcoreHandlerZte = hackWebcoreHandlerZte;
            changed = true;
        }

        // optBooleanSetting reads this key directly as a boolean, unlike the int-based flags
        // around it.
        boolean isWebViewCommonQueryEnable = optBooleanSetting(settings, "is_web_view_common_query_enable");
        if(isWebViewCommonQueryEnable != this.isWebViewCommonQueryEnable) {
            this.isWebViewCommonQueryEnable = isWebViewCommonQueryEnable;
            changed = true;
        }

        boolean hackWebcoreHandlerAll = optIntSetting(settings, "hack_webcore_handler_all") > 0;
        if(hackWebcoreHandlerAll != this.hackWebcoreHandlerAll) {
            this.hackWebcoreHandlerAll = hackWebcoreHandlerAll;
            changed = true;
        }

        // A new default category version moves the old one into lastDefaultCategoryVersion, so
        // callers can compare the two; e.g. receiving 4 while holding 3 leaves last 3 and current
        // 4.
        int defaultCategoryVersion = optIntSetting(settings, "default_category_version");
        if (defaultCategoryVersion != this.defaultCategoryVersion) {
            this.lastDefaultCategoryVersion = this.defaultCategoryVersion;
            this.defaultCategoryVersion = defaultCategoryVersion;
            changed = true;
        }

        boolean hideFollowCategory = optIntSetting(settings, "hide_follow_category") > 0;
        if (hideFollowCategory != this.hideFollowCategory) {
            this.hideFollowCategory = hideFollowCategory;
            changed = true;
        }

        boolean disableArticleInfoLayer = optIntSetting(settings, "disable_article_info_layer") > 0;
        if(disableArticleInfoLayer != this.disableArticleInfoLayer) {
            this.disableArticleInfoLayer = disableArticleInfoLayer;
            changed = true;
        }

        // Host lists are compared as raw strings; a changed list is parsed and handed to the host
        // filters at once. The content list below feeds both ArticleHostFilter and
        // DetailHostFilter.
        String articleHostList = optStringSetting(settings, "article_host_list");
        if(!StringUtils.equal(articleHostList, this.articleHostList)) {
            this.articleHostList = articleHostList;
            ArticleHostFilter.setArticleHostList(parseStringList(articleHostList));
            
            changed = true;
        }

        String articleContentHostList = optStringSetting(settings, "article_content_host_list");
        if(!StringUtils.equal(articleContentHostList, this.articleContentHostList)) {
            this.articleContentHostList = articleContentHostList;
            ArticleHostFilter.setContentHostList(parseStringList(articleContentHostList));
            DetailHostFilter.setContentHostList(parseStringList(articleContentHostList));
            
            changed = true;
        }

        // optString with a null fallback means a missing key leaves the field; an empty string
        // that is present still replaces it.
        String tempStr = settings.optString("mine_sell_introduce", null);
        if(tempStr != null && !StringUtils.equal(tempStr, mineSellIntroduce)) {
            mineSellIntroduce = tempStr;
            changed = true;
        }
        
        tempStr = settings.optString("web_view_common_query_host_list", null);
        if(tempStr != null && !StringUtils.equal(tempStr, webViewCommonQueryHostList)) {
            webViewCommonQueryHostList = tempStr;
            changed = true;
        }

        // Category refresh interval, tip interval, tip duration and force-stream interval share
        // one rule: a new positive value is taken and 0 or less is ignored.
        // getCacheIntervalSeconds and its siblings clamp them when they are read.
        int categoryRefreshInterval = optIntSetting(settings, "category_refresh_interval");
        if (categoryRefreshInterval == this.categoryRefreshInterval) {
            // do nothing
        } else if(categoryRefreshInterval <= 0) {
            // do nothing
        } else {
            this.categoryRefreshInterval = categoryRefreshInterval;
            changed = true;
        }

        int categoryTipInterval = optIntSetting(settings, "category_tip_interval");
        if (categoryTipInterval == this.categoryTipInterval) {
            // do nothing
        } else if(categoryTipInterval <= 0) {
            // do nothing
        } else {
            this.categoryTipInterval = categoryTipInterval;
            changed = true;
        }

        int categoryTipDuration = optIntSetting(settings, "category_tip_duration");
        if (categoryTipDuration == this.categoryTipDuration) {
            // do nothing
        } else if(categoryTipDuration <= 0) {
            // do nothing
        } else {
            this.categoryTipDuration = categoryTipDuration;
            changed = true;
        }

        int categoryForceStreamInterval = optIntSetting(settings, "category_force_stream_interval");
        if (categoryForceStreamInterval == this.categoryForceStreamInterval) {
            // do nothing
        } else if(categoryForceStreamInterval <= 0) {
            // do nothing
        } else {
            this.categoryForceStreamInterval = categoryForceStreamInterval;
            changed = true;
        }

        // The feed switches are applied without touching changed, so a difference there alone does
        // not make this method return true.
        applyFeedSwitches(settings);

        // detail_favor_dialog_mode takes any differing value.
        int detailFavorDialogMode = optIntSetting(settings, "detail_favor_dialog_mode");
        if (detailFavorDialogMode != this.detailFavorDialogMode) {
            this.detailFavorDialogMode = detailFavorDialogMode;
            changed = true;
        }

        // A changed list is parsed into categoryIds right away; openSrcWithBrowserArray keeps the
        // array from load time.
        String openSrcWithBrowserList = optStringSetting(settings, "open_src_with_browser_list");
        if(!StringUtils.equal(openSrcWithBrowserList, this.openSrcWithBrowserList)) {
            this.openSrcWithBrowserList = openSrcWithBrowserList;
            categoryIds = com.ss.android.common.util.ParseUtils.parseIntArray(openSrcWithBrowserList);
            changed = true;
        }

        // This and the next four int settings accept 0 and above and ignore negatives.
        int allowDownloadBaofeng = optIntSetting(settings, "allow_download_baofeng");
        if (allowDownloadBaofeng == this.allowDownloadBaofeng) {
            // do nothing
        } else if(allowDownloadBaofeng < 0) {
            // do nothing
        } else {
            this.allowDownloadBaofeng = allowDownloadBaofeng;
            changed = true;
        }

        int keyAllowRegistDeviceManager = optIntSetting(settings, "key_allow_regist_device_manager");
        if (keyAllowRegistDeviceManager == this.keyAllowRegistDeviceManager) {
            // do nothing
        } else if(keyAllowRegistDeviceManager < 0) {
            // do nothing
        } else {
            this.keyAllowRegistDeviceManager = keyAllowRegistDeviceManager;
            changed = true;
        }

        int sharedExtendedObjectEnabled = optIntSetting(settings, "shared_extended_object_enabled");
        if (sharedExtendedObjectEnabled == this.sharedExtendedObjectEnabled) {
            // do nothing
        } else if(sharedExtendedObjectEnabled < 0) {
            // do nothing
        } else {
            this.sharedExtendedObjectEnabled = sharedExtendedObjectEnabled;
            changed = true;
        }

        int useImageQqShare = optIntSetting(settings, "use_image_qq_share");
        if (useImageQqShare == this.useImageQqShare) {
            // do nothing
        } else if(useImageQqShare < 0) {
            // do nothing
        } else {
            this.useImageQqShare = useImageQqShare;
            changed = true;
        }

        int allowDxwidget = optIntSetting(settings, "allow_dxwidget");
        if (allowDxwidget == this.allowDxwidget) {
            // do nothing
        } else if(allowDxwidget < 0) {
            // do nothing
        } else {
            this.allowDxwidget = allowDxwidget;
            changed = true;
        }

        int sendEveryItemShow = optIntSetting(settings, "send_every_item_show");
        if (sendEveryItemShow == this.sendEveryItemShow) {
            // do nothing
        } else if(sendEveryItemShow < 0) {
            // do nothing
        } else {
            this.sendEveryItemShow = sendEveryItemShow;
            changed = true;
        }

        // video_use_texture takes any differing value; isNewStructure checks for 1.
        int videoUseTexture = optIntSetting(settings, "video_use_texture");
        if(videoUseTexture != this.videoUseTexture) {
            this.videoUseTexture = videoUseTexture;
            changed = true;
        }


        // last_read_refresh and use_old_parse_json_style accept 0 and above; isRefreshEnabled and
        // isOldParseJsonStyle test for values above 0.
        int lastReadRefresh = optIntSetting(settings, "last_read_refresh");
        if(lastReadRefresh != this.lastReadRefresh && lastReadRefresh >= 0) {
            this.lastReadRefresh = lastReadRefresh;
            changed = true;
        }

        int useOldParseJsonStyle = optIntSetting(settings, "use_old_parse_json_style");
        if(useOldParseJsonStyle != this.useOldParseJsonStyle && useOldParseJsonStyle >= 0) {
            this.useOldParseJsonStyle = useOldParseJsonStyle;
            changed = true;
        }

        // write_comment_hint changes only when the key is present, so a missing key keeps the old
        // hint while a present empty one clears it; getCommentHint then falls back to the resource
        // string.
        String writeCommentHint = optStringSetting(settings, "write_comment_hint");
        if (!StringUtils.equal(writeCommentHint, this.writeCommentHint)
                && settings.has("write_comment_hint")) {
            this.writeCommentHint = writeCommentHint;
            changed = true;
        }

        // snapshotState copies setting_flags only during initialize, so a value changed here does
        // not reach topShareTipsEnabled within this process.
        int setting_flags = optIntSetting(settings, "setting_flags");
        if(setting_flags != this.settingFlags && setting_flags >= 0) {
            this.settingFlags = setting_flags;
            changed = true;
        }

        int searchButtonSettingEnabled = optIntSetting(settings, "search_button_setting_enabled");
        if(searchButtonSettingEnabled != this.searchButtonSettingEnabled && searchButtonSettingEnabled >= 0) {
            this.searchButtonSettingEnabled = searchButtonSettingEnabled;
            changed = true;
        }

        int searchResultSource = optIntSetting(settings, "search_result_source");
        if(searchResultSource != this.searchResultSource && searchResultSource >= 0) {
            this.searchResultSource = searchResultSource;
            changed = true;
        }

        // The tips style is only replaced by a non-empty, differing value, so settings cannot
        // clear it.
        String topSearchBarTipsStyle = optStringSetting(settings, "top_search_bar_tips_style");
        if (!StringUtils.isEmpty(topSearchBarTipsStyle) && !topSearchBarTipsStyle.equals(this.topSearchBarTipsStyle)) {
            this.topSearchBarTipsStyle = topSearchBarTipsStyle;
            changed = true;
        }

        int categoryTabWhiteStyleEnabled = optIntSetting(settings, "category_tab_white_style_enabled");
        if(categoryTabWhiteStyleEnabled != this.categoryTabWhiteStyleEnabled && categoryTabWhiteStyleEnabled >= 0) {
            this.categoryTabWhiteStyleEnabled = categoryTabWhiteStyleEnabled;
            changed = true;
        }

        int commentLoadMultiTab = optIntSetting(settings, "comment_load_multi_tab");
        if(commentLoadMultiTab != this.commentLoadMultiTab && commentLoadMultiTab >= 0) {
            this.commentLoadMultiTab = commentLoadMultiTab;
            changed = true;
        }

        int maxImpressionCount = optIntSetting(settings, "max_impression_count");
        if(maxImpressionCount != this.maxImpressionCount && maxImpressionCount >= 0) {
            this.maxImpressionCount = maxImpressionCount;
            changed = true;
        }

        // The three preload counts need values above 0, so a 0 from the server keeps the old
        // count.
        int preloadCountMax = optIntSetting(settings, "preload_count_max");
        if (preloadCountMax != this.preloadCountMax && preloadCountMax > 0) {
            this.preloadCountMax = preloadCountMax;
            changed = true;
        }

        int preloadCountNormal = optIntSetting(settings, "preload_count_normal");
        if (preloadCountNormal != this.preloadCountNormal && preloadCountNormal > 0) {
            this.preloadCountNormal = preloadCountNormal;
            changed = true;
        }

        int preloadCountMin = optIntSetting(settings, "preload_count_min");
        if (preloadCountMin != this.preloadCountMin && preloadCountMin > 0) {
            this.preloadCountMin = preloadCountMin;
            changed = true;
        }

        // discover_url takes any differing string; getCityCode returns it.
        String discoverUrl = optStringSetting(settings, "discover_url");
        if (!StringUtils.equal(discoverUrl, this.discoverUrl)) {
            this.discoverUrl = discoverUrl;
            changed = true;
        }

        // The remaining search and notification values here accept 0 and above.
        int searchWapMode = optIntSetting(settings, "search_wap_mode");
        if (searchWapMode != this.searchWapMode && searchWapMode >= 0) {
            this.searchWapMode = searchWapMode;
            changed = true;
        }

        int allowPermanentNotify = optIntSetting(settings, "allow_permanent_notify");
        if (allowPermanentNotify != this.allowPermanentNotify && allowPermanentNotify >= 0) {
            this.allowPermanentNotify = allowPermanentNotify;
            changed = true;
        }

        int permanentNotifyMobileRefreshInterval = optIntSetting(settings, "permanent_notify_mobile_refresh_interval");
        if (permanentNotifyMobileRefreshInterval != this.permanentNotifyMobileRefreshInterval && permanentNotifyMobileRefreshInterval >= 0) {
            this.permanentNotifyMobileRefreshInterval = permanentNotifyMobileRefreshInterval;
            changed = true;
        }

        int permanentNotifyWifiRefreshInterval = optIntSetting(settings, "permanent_notify_wifi_refresh_interval");
        if (permanentNotifyWifiRefreshInterval != this.permanentNotifyWifiRefreshInterval && permanentNotifyWifiRefreshInterval >= 0) {
            this.permanentNotifyWifiRefreshInterval = permanentNotifyWifiRefreshInterval;
            changed = true;
        }

        int essay_comment_detail_enabled = optIntSetting(settings, "essay_comment_detail_enabled");
        if (essay_comment_detail_enabled != this.essayCommentDetailEnabled && essay_comment_detail_enabled >= 0) {
            this.essayCommentDetailEnabled = essay_comment_detail_enabled;
            changed = true;
        }
        
        int permanentNotifyReplaceInterval = optIntSetting(settings, "permanent_notify_replace_interval");
        if (permanentNotifyReplaceInterval != this.permanentNotifyReplaceInterval && permanentNotifyReplaceInterval >= 0) {
            this.permanentNotifyReplaceInterval = permanentNotifyReplaceInterval;
            changed = true;
        }

        int permanentNotifyRefreshCount = optIntSetting(settings, "permanent_notify_refresh_count");
        if (permanentNotifyRefreshCount != this.permanentNotifyRefreshCount && permanentNotifyRefreshCount >= 0) {
            this.permanentNotifyRefreshCount = permanentNotifyRefreshCount;
            changed = true;
        }
        
        // The server may set the permanent notification only while no choice is recorded: 0 or 1
        // go through setPermanentFlag, which sets permanentNotifyKeySet, so later rounds in this
        // process no longer change it. Any other value is ignored.
        int permanentNotifyEnable = optIntSetting(settings, "permanent_notify_enable");

        // do not change it when user already set permanent notify
        if (permanentNotifyEnable == 0 && !permanentNotifyKeySet) {
            setPermanentFlag(false);
            changed = true;
        } else if (permanentNotifyEnable == 1 && !permanentNotifyKeySet) {
            setPermanentFlag(true);
            changed = true;
        }

        // The contact, login and push dialog caps and intervals take values of 0 and above; -1 and
        // below are ignored.
        int contactDlgShowMaxAdd = optIntSetting(settings, "contact_dlg_show_max_add");
        if(contactDlgShowMaxAdd > -1 && contactDlgShowMaxAdd != this.contactDlgShowMaxAdd) {
            this.contactDlgShowMaxAdd = contactDlgShowMaxAdd;
            changed = true;
        }

        int contactDlgShowMaxUpdate = optIntSetting(settings, "contact_dlg_show_max_update");
        if(contactDlgShowMaxUpdate > -1 && contactDlgShowMaxUpdate != this.contactDlgShowMaxUpdate) {
            this.contactDlgShowMaxUpdate = contactDlgShowMaxUpdate;
            changed = true;
        }

        int contactDlgShowMaxFollow = optIntSetting(settings, "contact_dlg_show_max_follow");
        if(contactDlgShowMaxFollow > -1 && contactDlgShowMaxFollow != this.contactDlgShowMaxFollow) {
            this.contactDlgShowMaxFollow = contactDlgShowMaxFollow;
            changed = true;
        }

        int contactDlgShowInterval = optIntSetting(settings, "contact_dlg_show_interval");
        if(contactDlgShowInterval > -1 && contactDlgShowInterval != this.contactDlgShowInterval) {
            this.contactDlgShowInterval = contactDlgShowInterval;
            changed = true;
        }

        int loginDlgShowMaxFavor = optIntSetting(settings, "login_dlg_show_max_favor");
        if(loginDlgShowMaxFavor > -1 && loginDlgShowMaxFavor != this.loginDlgShowMaxFavor) {
            this.loginDlgShowMaxFavor = loginDlgShowMaxFavor;
            changed = true;
        }

        int loginDlgShowMaxComment = optIntSetting(settings, "login_dlg_show_max_coment");
        if(loginDlgShowMaxComment > -1 && loginDlgShowMaxComment != this.loginDlgShowMaxComment) {
            this.loginDlgShowMaxComment = loginDlgShowMaxComment;
            changed = true;
        }

        int loginDlgShowInterval = optIntSetting(settings, "login_dlg_show_interval");
        if(loginDlgShowInterval > -1 && loginDlgShowInterval != this.loginDlgShowInterval) {
            this.loginDlgShowInterval = loginDlgShowInterval;
            changed = true;
        }

        int pushDlgShowMax = optIntSetting(settings, "push_dlg_show_max");
        if(pushDlgShowMax > -1 && pushDlgShowMax != this.pushDlgShowMax) {
            this.pushDlgShowMax = pushDlgShowMax;
            changed = true;
        }

        int pushDlgShowInterval = optIntSetting(settings, "push_dlg_show_interval");
        if(pushDlgShowInterval > -1 && pushDlgShowInterval != this.pushDlgShowInterval) {
            this.pushDlgShowInterval = pushDlgShowInterval;
            changed = true;
        }

        int perDlgShowInterval = optIntSetting(settings, "per_dlg_show_interval");
        if(perDlgShowInterval > -1 && perDlgShowInterval != this.perDlgShowInterval) {
            this.perDlgShowInterval = perDlgShowInterval;
            changed = true;
        }

        // push_guide_dlg_args takes any differing string; getPushImageType parses it again on each
        // call.
        String pushGuideDlgArgs = optStringSetting(settings, "push_guide_dlg_args");
        if (!TextUtils.equals(pushGuideDlgArgs, this.pushGuideDlgArgs)) {
            this.pushGuideDlgArgs = pushGuideDlgArgs;
            changed = true;
        }

        int lbsFlags = optIntSetting(settings, "lbs_flags");
        boolean sysLocaleUpload = (lbsFlags & 1) == 1;
        if (sysLocaleUpload != isSysLocaleUpload) {
            isSysLocaleUpload = sysLocaleUpload;
            changed = true;
        }

        boolean baiduLocaleUpload = (lbsFlags & 2) == 2;
        if (baiduLocaleUpload != this.baiduLocaleUpload) {
            this.baiduLocaleUpload = baiduLocaleUpload;
            changed = true;
        }

        boolean gaodeLocaleUpload = (lbsFlags & 3) == 3;
        if (gaodeLocaleUpload != this.gaodeLocaleUpload) {
            this.gaodeLocaleUpload = gaodeLocaleUpload;
            changed = true;
        }

        boolean localeRequestGps = (lbsFlags & 128) == 128;
        if (localeRequestGps != isLocaleRequestGps) {
            isLocaleRequestGps = localeRequestGps;
            changed = true;
        }

        int lbsSyncInterval = optIntSetting(settings, "lbs_sync_interval");
        if(lbsSyncInterval > -1 && lbsSyncInterval != this.lbsSyncInterval) {
            this.lbsSyncInterval = lbsSyncInterval;
            changed = true;
        }

        int lbsAlertInterval = optIntSetting(settings, "lbs_alert_interval");
        if(lbsAlertInterval > -1 && lbsAlertInterval != this.lbsAlertInterval) {
            this.lbsAlertInterval = lbsAlertInterval;
            changed = true;
        }

        int lbsLocateInterval = optIntSetting(settings, "lbs_locate_interval");
        if(lbsLocateInterval > -1 && lbsLocateInterval != this.lbsLocateInterval) {
            this.lbsLocateInterval = lbsLocateInterval;
            changed = true;
        }

        int forumPostMinTextLength = optIntSetting(settings, "forum_post_min_text_length");
        if(forumPostMinTextLength > -1
                && forumPostMinTextLength < 2000
                && forumPostMinTextLength != this.forumPostMinTextLength) {
            this.forumPostMinTextLength = forumPostMinTextLength;
            changed = true;
        }

        int articleCommentMaxTextLength = optIntSetting(settings, "article_comment_max_text_length");
        if(articleCommentMaxTextLength > -1 && articleCommentMaxTextLength != this.articleCommentMaxTextLength) {
            this.articleCommentMaxTextLength = articleCommentMaxTextLength;
            changed = true;
        }

        int trafficTrackIntervalSec = optIntSetting(settings, "traffic_track_interval_sec");
        if(trafficTrackIntervalSec > -1 && trafficTrackIntervalSec != this.trafficTrackIntervalSec) {
            this.trafficTrackIntervalSec = trafficTrackIntervalSec;
            changed = true;
        }
        
        String articleCommentTooLongTips = optStringSetting(settings, "article_comment_too_long_tips");
        if(!StringUtils.equal(articleCommentTooLongTips, this.articleCommentTooLongTips)) {
            this.articleCommentTooLongTips = articleCommentTooLongTips;
            changed = true;
        }

        int videoOntab = optIntSetting(settings, "video_ontab");
        if(videoOntab > -1 && videoOntab != this.videoOntab) {
            this.videoOntab = videoOntab;
            changed = true;
        }

        int showDislikeTip = optIntSetting(settings, "show_dislike_tip");
        if(showDislikeTip > -1 && showDislikeTip != this.showDislikeTip) {
            this.showDislikeTip = showDislikeTip;
            changed = true;
        }

        int refreshButtonSettingEnabled = optIntSetting(settings, "refresh_button_setting_enabled");
        if(refreshButtonSettingEnabled > -1 && refreshButtonSettingEnabled != this.refreshButtonSettingEnabled) {
            this.refreshButtonSettingEnabled = refreshButtonSettingEnabled;
            EventBus.post(BaseAppData.refreshButtonSettingType);
            changed = true;
        }

        int categorySlideCount = optIntSetting(settings, "category_slide_count");
        if(!this.categorySlideCountAssigned && categorySlideCount > -1 && categorySlideCount != this.categorySlideCount) {
            this.categorySlideCount = categorySlideCount;
            this.categorySlideCountAssigned = true;
            saveBoolean2("category_slide_count_assinged", this.categorySlideCountAssigned);
            changed = true;
        }

        int refreshFlashCount = optIntSettingWithDefault(settings, "refresh_flash_count", -2);
        if (refreshFlashCount > -2 && refreshFlashCount != this.refreshFlashCount) {
            this.refreshFlashCount = refreshFlashCount;
            changed = true;
        }
        
        //全屏播放设置
        int videoAutoFullScreen = optIntSetting(settings, "video_auto_full_screen");
        if(videoAutoFullScreen > -1 && videoAutoFullScreen != this.videoAutoFullScreen) {
            this.videoAutoFullScreen = videoAutoFullScreen;
            changed = true;
        }

        int isPlayFullScreen = optIntSetting(settings, "video_play_use_ipv6");
        if(isPlayFullScreen > -1 && isPlayFullScreen != this.featureState) {
            this.featureState = isPlayFullScreen;
            changed = true;
        }
        
        int playDirection = optIntSetting(settings, "video_player_flag");
        if(playDirection > -1 && playDirection != this.expandState) {
            this.expandState = playDirection;
            changed = true;
        }
        
        int isCellShowPlayCount = optIntSetting(settings, "video_cell_show_play_count_enabled");
        if(isCellShowPlayCount > -1 && isCellShowPlayCount != this.featureFlag) {
            this.featureFlag = isCellShowPlayCount;
            changed = true;
        }
        
        int wifiPlayContinue = optIntSetting(settings, "video_play_continue_flag");
        if(wifiPlayContinue > -1 && wifiPlayContinue != this.settingFlag) {
            this.settingFlag = wifiPlayContinue;
            changed = true;
        }
        
        int videoAutoPlayFlag = optIntSetting(settings, "video_auto_play_flag");
        if(videoAutoPlayFlag > -1 && videoAutoPlayFlag != this.videoAutoPlayFlag) {
            this.videoAutoPlayFlag = videoAutoPlayFlag;
            changed = true;
        }
        
        int videoAutoPlayMode = optIntSetting(settings, "video_auto_play_mode");
        if(videoAutoPlayMode > -1 && videoAutoPlayMode != this.maxLevel) {
            this.maxLevel = videoAutoPlayMode;
            changed = true;
        }
        
        int tabBubbleEnable = optIntSetting(settings, "enable_video_tab_bubble");
        if(tabBubbleEnable > -1 && tabBubbleEnable != this.enableVideoTabBubble) {
            this.enableVideoTabBubble = tabBubbleEnable;
            changed = true;
        }
        
        int tabBubbleTime = optIntSetting(settings, "video_tab_bubble_interval");
        if(tabBubbleTime > -1 && tabBubbleTime != this.exitVideoDetailDays) {
            this.exitVideoDetailDays = tabBubbleTime;
            changed = true;
        }
        
        int enableAccountV2 = optIntSetting(settings, "enable_account_v2");
        if(enableAccountV2 > -1 && enableAccountV2 != this.enableAccountV2) {
            this.enableAccountV2 = enableAccountV2;
            changed = true;
        }

        int defaultQuick = optIntSetting(settings, "quick_login");
        if(defaultQuick > -1 && defaultQuick != this.quickLogin) {
            this.quickLogin = defaultQuick;
            changed = true;
        }

        int readWeixinName = optIntSetting(settings, "read_weixin_name");
        if(readWeixinName > -1 && readWeixinName != this.hotFlag) {
            this.hotFlag = readWeixinName;
            changed = true;
        }

        int setLocalSync = optIntSetting(settings, "ss_sync_after_login");
        if (setLocalSync > -1 && setLocalSync != this.localFlag) {
            this.localFlag = setLocalSync;
            changed = true;
        }

        String registerPageTitleNew = optStringSetting(settings, "register_page_title");
        if (!StringUtils.equal(registerPageTitleNew, this.registerPageTitle)) {
            this.registerPageTitle = registerPageTitleNew;
            changed = true;
        }

        String registerButtonTextNew = optStringSetting(settings, "register_button_text");
        if (!StringUtils.equal(registerButtonTextNew, this.registerButtonText)) {
            this.registerButtonText = registerButtonTextNew;
            changed = true;
        }

        String loginPageTitleNew = optStringSetting(settings, "login_page_title");
        if (!StringUtils.equal(loginPageTitleNew, this.loginPageTitle)) {
            this.loginPageTitle = loginPageTitleNew;
            changed = true;
        }

        int detailSearchTabStyle = optIntSetting(settings, "detail_search_tab_style");
        if(detailSearchTabStyle > -1 && detailSearchTabStyle != this.detailSearchTabStyle) {
            this.detailSearchTabStyle = detailSearchTabStyle;
            changed = true;
        }

        int isRecommendSelfAllowed = optIntSetting(settings, "is_recommend_self_allowed");
        if (isRecommendSelfAllowed > -1 && isRecommendSelfAllowed != this.isRecommendSelfAllowed) {
            this.isRecommendSelfAllowed = isRecommendSelfAllowed;
            changed = true;
        }

        int resizeWebView = optIntSetting(settings, "resize_web_view");
        if (resizeWebView > -1 && resizeWebView != this.resizeWebView) {
            this.resizeWebView = resizeWebView;
            changed = true;
        }

        int reAddWebView = optIntSetting(settings, "re_add_web_view");
        if (reAddWebView > -1 && reAddWebView != this.reAddWebView) {
            this.reAddWebView = reAddWebView;
            changed = true;
        }

        int launchShowCount = optIntSetting(settings, "launch_show_count");
        if(launchShowCount > 0 && launchShowCount != this.launchShowCount) {
            if(this.launchShowCount <= 0) {
                this.launchShowCount = launchShowCount;
                changed = true;
            }
        }

        String tempForumSettings = optStringSetting(settings, "forum_settings");
        if(!StringUtils.equal(tempForumSettings, forumSettings)) {
            forumSettings = tempForumSettings;
            changed = true;
        }

        String tempWendaSettings = optStringSetting(settings, "wenda_settings");
        if (!StringUtils.equal(tempWendaSettings, wendaSettings)) {
            wendaSettings = tempWendaSettings;
            updateWendaHostList(wendaSettings);
            changed = true;
        }

        if (StringUtils.isEmpty(answerHostList)) {
            updateWendaHostList(wendaSettings);
        }

        String newJsActlogUrl = optStringSetting(settings, "js_actlog_url");
        if (!StringUtils.equal(newJsActlogUrl, jsActlogUrl)) {
            jsActlogUrl = newJsActlogUrl;
            changed = true;
        }

        long newRefreshAdExpireSec = optLongSetting(settings, "refresh_ad_expire_sec");
        if (newRefreshAdExpireSec > -1 && newRefreshAdExpireSec != refreshAdExpireSec) {
            refreshAdExpireSec = newRefreshAdExpireSec;
            changed = true;
        }
        boolean newRefreshAdDisable = optIntSetting(settings, "refresh_ad_disable") > 0;
        if (newRefreshAdDisable != refreshAdDisable) {
            refreshAdDisable = newRefreshAdDisable;
            changed = true;
        }

        int enableWapProfile = optIntSetting(settings, "enable_wap_profile");
        if (enableWapProfile > -1 && enableWapProfile != this.enableWapProfile) {
            this.enableWapProfile = enableWapProfile;
            changed = true;
        }

        int enableWapReport = optIntSetting(settings, "enable_wap_report");
        if (enableWapReport > -1 && enableWapReport != this.enableWapReport) {
            this.enableWapReport = enableWapReport;
            changed = true;
        }

        float newWebTransformDelaySecFloat = (float) settings.optDouble("web_transform_delay_sec_float");
        if (newWebTransformDelaySecFloat > 0 && newWebTransformDelaySecFloat != webTransformDelaySecFloat) {
            webTransformDelaySecFloat = newWebTransformDelaySecFloat;
            changed = true;
        }

        boolean newDisableWebTransform = optIntSetting(settings, "disable_web_transform") > 0;
        if (newDisableWebTransform != disableWebTransform) {
            disableWebTransform = newDisableWebTransform;
            changed = true;
        }

        String newFeedTextMaxLine = optStringSetting(settings, "feed_text_max_line");
        if (!StringUtils.equal(newFeedTextMaxLine, feedTextMaxLine)) {
            feedTextMaxLine = newFeedTextMaxLine;
            parseFeedConfig(feedTextMaxLine);
            changed = true;
        }


        boolean reportFound = false;

        try {
            JSONArray essayReportOptionsArray = settings.optJSONArray("essay_report_options");
            if (essayReportOptionsArray != null) {
                String newOptions = essayReportOptionsArray.toString();
                if (!StringUtils.equal(essayReportOptions, newOptions)) {
                    essayReportOptions = newOptions;
                    reportItems = null;
                    changed = true;
                }
                reportFound = true;
            }
        } catch (Exception ex) {
            // ignore
        }

        if (!reportFound) {
            essayReportOptions = null;
            reportItems = null;
        }

        int videoRedspotFlag = optIntSetting(settings, "video_redspot_flag");
        if (videoRedspotFlag > -1 && videoRedspotFlag != this.videoRedspotFlag) {
            this.videoRedspotFlag = videoRedspotFlag;
            changed = true;
        }

        int enableBaiduProfile = optIntSetting(settings, "enable_baidu_profile");
        if (enableBaiduProfile > -1 && enableBaiduProfile != this.enableBaiduProfile) {
            this.enableBaiduProfile = enableBaiduProfile;
            changed = true;
        }

        long videoRedspotVersion = optLongSetting(settings, "video_redspot_version");
        if (videoRedspotVersion > -1 && videoRedspotVersion != this.videoRedspotVersion) {
            this.videoRedspotVersion = videoRedspotVersion;
            changed = true;
        }

        int videoShortcutFlag = optIntSetting(settings, "video_shortcut_flag");
        if (videoShortcutFlag > -1 && videoShortcutFlag != this.videoShortcutFlag) {
            this.videoShortcutFlag = videoShortcutFlag;
            changed = true;
        }

        int videoPreloadingFlag = optIntSetting(settings, "video_preloading_flag");
        if (videoPreloadingFlag > -1 && videoPreloadingFlag != this.videoPreloadingFlag) {
            this.videoPreloadingFlag = videoPreloadingFlag;
            changed = true;
        }

        retryNetTimeoutSwitch = optIntSettingWithDefault(settings, "retry_net_timeout_switch", 1);
        
        int videoPreloadingSize = optIntSetting(settings, "video_preloading_size");
        if (videoPreloadingSize > -1 && videoPreloadingSize != this.videoPreloadingSize) {
            this.videoPreloadingSize = videoPreloadingSize;
            changed = true;
        }

        int videoAccelerometerRotation = optIntSetting(settings, "video_accelerometer_rotation");
        if (videoAccelerometerRotation > -1 && videoAccelerometerRotation != this.videoAccelerometerRotation) {
            this.videoAccelerometerRotation = videoAccelerometerRotation;
            changed = true;
        }

        int videoKeepPos = optIntSetting(settings, "video_keep_pos");
        if (videoKeepPos > -1 && videoKeepPos != this.videoKeepPos) {
            this.videoKeepPos = videoKeepPos;
            changed = true;
        }

        int posterAdClickEnabled = optIntSetting(settings, "poster_ad_click_enabled");
        if (posterAdClickEnabled > -1 && posterAdClickEnabled != this.posterAdClickEnabled) {
            this.posterAdClickEnabled = posterAdClickEnabled;
            changed = true;
        }

        int defaultLiteRefresh = optIntSetting(settings, "lite_category_refresh");
        if (defaultLiteRefresh > -1 && defaultLiteRefresh != liteCategoryRefresh) {
            liteCategoryRefresh = defaultLiteRefresh;
            changed = true;
        }

        int showLiteSubentrance = optIntSetting(settings, "show_lite_subentrance_list");
        if (showLiteSubentrance > -1 && showLiteSubentrance != showLiteSubentranceList) {
            showLiteSubentranceList = showLiteSubentrance;
            changed = true;
        }

        JSONArray temaiListTemp = settings.optJSONArray("temai_url_list");

        if (temaiListTemp != null) {
            String temaiUrlListTemp = temaiListTemp.toString();
            if (!StringUtils.equal(temaiUrlListTemp, temaiUrlList)) {
                temaiUrlList = temaiUrlListTemp;
                changed = true;
            }
        }

        JSONObject tempConf = settings.optJSONObject("channel_control_conf");

        if (tempConf != null) {
            channelControlConf = tempConf;
            parseHotsoonConfig(tempConf);
            changed = true;
        }

        cocosPlayGameFlag = optIntSetting(settings, "key_show_cocos_play_game");
        if (jsResources.updateSettings(settings)) {
            changed = true;
        }

        float videoAdRequestPercent = optFloatSetting(settings, "video_ad_request_percent");
        if (videoAdRequestPercent >= 0 && videoAdRequestPercent <= 1) {
            ratio = videoAdRequestPercent;
            changed = true;
        }


        FeedActivity feedActivity = null;
        if (feedActivityRef != null) {
            feedActivity = feedActivityRef.get();
        }


        if (applyExtraSettings(settings)) {
            changed = true;
        }

        if (applyCommonSettings(settings)) {
            changed = true;
        }

        String newLoginDialogStrategy = optStringSetting(settings, "login_dialog_strategy");
        if (!StringUtils.equal(newLoginDialogStrategy, loginDialogStrategy)) {
            loginDialogStrategy = newLoginDialogStrategy;
            changed = true;
        }

        androidNativeCrashSwitch = optIntSettingWithDefault(settings, "android_native_crash_switch", 1);
        androidAnrMonitorSwitch = optIntSettingWithDefault(settings, "android_anr_monitor_switch", 1);
        lastSettingsTime = System.currentTimeMillis();

        SelfWeatherApi.getInstance(mAppContext).updateSettings(settings);
        initAnrTraceHijack();
        setExtraJson(settings.optJSONObject("tt_app_store_star_config"));
        return changed;
    }
    volatile boolean anrHookStarted = false;
    protected long customTime = 0;
    protected boolean dislikeDialogShown = false;
    protected int dislikeDialogCount = 0;
    protected boolean webViewLeftSlide = false;
    protected int mFeatureFlags = 0;
    protected int count = 0;
    private int syncIntervalSeconds = 24 * 60 * 60;
    protected boolean featureSwitch = false;
    private int cachedFlowState = -1;
    LinkedHashMap<String, CategoryTipEntry> cityCache = new LinkedHashMap<String, CategoryTipEntry>();
    InfoLRUCache<Long, ArticleReadTracker> detailInfoCache = new InfoLRUCache<Long, ArticleReadTracker>(5, 5);
    public int primaryMode = 1;
    public int secondaryMode = 0;
    public int tertiaryMode = 0;
    public HashMap<Long, ItemState> entryCache = new HashMap<Long, ItemState>();
    public int currentIndex = 0;
    protected WeakValueMap<String, Article> articleCache = new WeakValueMap<String, Article>();
    protected WeakValueMap<String, CellRef> categoryCache = new WeakValueMap<String, CellRef>();
    protected final HashMap<String, CounterRecord> mKeyStates = new HashMap<String, CounterRecord>();
    long lastCheckTime = 0;

    private void initAnrTraceHijack() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7610, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7610, new Class[0], Void.TYPE);
        } else if (!anrHookStarted) {
            new CrashInitThread(this, "init_anr_trace_hijack").launch();
        }
    }

    private boolean applyDetailUiOption(JSONObject obj) {
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, 7611, new Class[]{JSONObject.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, 7611, new Class[]{JSONObject.class}, Boolean.TYPE)).booleanValue();
        }
        boolean changed = false;
        Logger.debug("setting_data", obj.toString());
        if (obj != null && obj.has("detail_ui_option")) {
            JSONObject newDetailOption = obj.optJSONObject("detail_ui_option");
            if (newDetailOption == null) {
                detailUiOption = "";
                changed = true;
            } else {
                String newDetailUiOption = newDetailOption.toString();
                if (!newDetailUiOption.equals(detailUiOption)) {
                    detailUiOption = newDetailOption.toString();
                    changed = true;
                }
            }
        } else {
            changed = true;
            detailUiOption = "";
        }
        return changed;
    }

    public String getDetailUiOption() {
        return detailUiOption;
    }

    public String getListUiOption() {
        return listUiOption;
    }

    private boolean applyListUiOption(JSONObject obj) {
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, 7612, new Class[]{JSONObject.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, 7612, new Class[]{JSONObject.class}, Boolean.TYPE)).booleanValue();
        }
        boolean changed = false;
        if (obj != null && obj.has("list_ui_option")) {
            JSONObject newListOption = obj.optJSONObject("list_ui_option");
            if (newListOption == null) {
                listUiOption = "";
                changed = true;
            } else {
                String newListUiOption = newListOption.toString();
                if (!newListUiOption.equals(listUiOption)) {
                    listUiOption = newListOption.toString();
                    changed = true;
                }
            }
        } else {
            changed = true;
            listUiOption = "";
        }
        return changed;
    }

    public float getScaleFactor() {
        return webTransformDelaySecFloat;
    }

    public boolean isDisableWebTransform() {
        return disableWebTransform;
    }


    public boolean isRefreshAdDisable() {
        return refreshAdDisable;
    }

    public long getLastUpdateTime() {
        return refreshAdExpireSec;
    }

    public boolean isDisplayModeOne() {
        return enableWapReport == 1;
    }

    public void saveLoginTipTime(boolean now) {
        if (PatchProxy.isSupport(new Object[]{now ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 7613, new Class[]{boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{now ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 7613, new Class[]{boolean.class}, Void.TYPE);
        } else {
            lastUpdateTime = now ? -1L : System.currentTimeMillis();
            SharedPreferences.Editor editor = getAppPrefs(mAppContext).edit();
            editor.putLong("show_login_tip", lastUpdateTime);
            EditorCompat.apply(editor);
        }
    }

    public void updateWendaHostList(String json) {
        if (PatchProxy.isSupport(new Object[]{json}, this, changeQuickRedirect, false, 7614, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{json}, this, changeQuickRedirect, false, 7614, new Class[]{String.class}, Void.TYPE);
        } else if (!StringUtils.isEmpty(json)) {
            try {
                JSONObject obj = new JSONObject(json);
                answerHostList = obj.optString("wenda_host_list", "");
                WendaHostConfig.setHostList(parseStringList(answerHostList));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void setBackRefresh(boolean backRefresh) {
        if (PatchProxy.isSupport(new Object[]{backRefresh ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 7615, new Class[]{boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{backRefresh ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 7615, new Class[]{boolean.class}, Void.TYPE);
        } else if (backRefresh != this.backRefresh) {
            mChangedSettings.add("back_refresh");
            this.backRefresh = backRefresh;
            mFirstLaunch = true;
        }
    }

    public boolean isBackRefresh() {
        return backRefresh;
    }

    public boolean isPreloadEnabled() {
        return false;
    }

    private void loadVersionInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7616, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7616, new Class[0], Void.TYPE);
        } else if (!mInitialized) {
            SharedPreferences prefs = getAppPrefs(mAppContext);
            mLastVersionCode = prefs.getInt("last_version_code", 0);
            mLastUpdateVersionCode = prefs.getInt("last_update_version_code", 0);
            mVersionCodeLoaded = true;
        }
    }

    private void saveSendInfoStructureFlag() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7617, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7617, new Class[0], Void.TYPE);
        } else {
            SharedPreferences.Editor editor = getAppPrefs(mAppContext).edit();
            editor.putBoolean("need_send_info_structure", needSendInfoStructure);
            EditorCompat.apply(editor);
        }
    }

    public boolean isUseInfoStructure() {
        return useInfoStructure;
    }

    public boolean isVideoPreloadingEnabled() {
        return videoPreloadingFlag > 0;
    }

    public boolean isVideoShowToast() {
        return videoIsShowToast > 0;
    }

    public int getVideoPreloadingSize() {
        return videoPreloadingSize;
    }

    public boolean isVideoKeepPos() {
        return videoKeepPos > 0;
    }

    // The local video cache (UrlCache) switch of test builds, stored under "use_video_cache";
    // off unless set.
    private Boolean videoCacheEnabled;

    public boolean isVideoCacheEnabled() {
        if (videoCacheEnabled == null) {
            videoCacheEnabled = mAppContext != null
                    && getAppPrefs(mAppContext).getBoolean("use_video_cache", false);
        }
        return videoCacheEnabled;
    }

    public void setVideoCacheEnabled(boolean enabled) {
        videoCacheEnabled = enabled;
        if (mAppContext != null) {
            SharedPreferences.Editor editor = getAppPrefs(mAppContext).edit();
            editor.putBoolean("use_video_cache", enabled);
            EditorCompat.apply(editor);
        }
    }

    public int resolveFlowMode(boolean force) {
        if (PatchProxy.isSupport(new Object[]{force ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 7618, new Class[]{boolean.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{force ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 7618, new Class[]{boolean.class}, Integer.TYPE)).intValue();
        }
        int flow = cachedFlowState;
        if (force || flow == -1) {
            if (isLocalBuild()) {
                flow = isUseInfoStructure() ? 1 : 0;
            } else {
                flow = getFeedFlowControl() == 1 ? 0 : 1;
            }
            cachedFlowState = flow;
        }
        return flow;
    }

    public int getStateMask() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7619, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7619, new Class[0], Integer.TYPE)).intValue();
        }
        int code = 0;
        code |= resolveFlowMode(false) == 1 ? 1 : 0;
        code |= getInstance().resolveFlowMode(false) == 1 && getInstance().isViewModeOne() ? 1 << 2 : 0;
        code |= resolveFlowMode(false) == 1 ? abArchitectureType : 0;
        return code;
    }

    public boolean hasStateBitTwo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7620, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7620, new Class[0], Boolean.TYPE)).booleanValue();
        }
        return (getStateMask() & 2) > 0;
    }

    public boolean isUseTabTip() {
        return useTabTip != 0;
    }

    public boolean isShowListDigg() {
        return showListDigg > 0;
    }

    public static int getCurrentIndex() {
        return useOkHttp;
    }

    public void setRefreshMode(int refreshMode) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(refreshMode)}, this, changeQuickRedirect, false, 7621, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(refreshMode)}, this, changeQuickRedirect, false, 7621, new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            mChangedSettings.add("refresh_mode");
            this.refreshMode = refreshMode;
            mFirstLaunch = true;
        }
    }

    public int getRefreshMode() {
        return refreshMode;
    }

    public void setFlowMode(int flowMode) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(flowMode)}, this, changeQuickRedirect, false, 7622, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(flowMode)}, this, changeQuickRedirect, false, 7622, new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            mChangedSettings.add("flow_mode");
            this.flowMode = flowMode;
            mFirstLaunch = true;
        }
    }

    public void setLoadImageMode(int flowMode) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(flowMode)}, this, changeQuickRedirect, false, 7623, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(flowMode)}, this, changeQuickRedirect, false, 7623, new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            mChangedSettings.add("flow_mode");
            this.flowMode = flowMode;
            SharedPreferences.Editor editor = getAppPrefs(mAppContext).edit();
            editor.putInt("load_image_pref", flowMode);
            EditorCompat.apply(editor);
        }
    }

    public boolean shouldShowDislikeDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7624, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7624, new Class[0], Boolean.TYPE)).booleanValue();
        }
        return (!dislikeDialogShown && dislikeDialogCount >= 4) && isLocationStateOn();
    }

    public void incrementDislikeDialogCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7626, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7626, new Class[0], Void.TYPE);
        } else if (dislikeDialogCount < 4) {
            dislikeDialogCount++;
            SharedPreferences.Editor editor = getAppPrefs(mAppContext).edit();
            editor.putInt("try_show_dislike_reading_dlg_count", dislikeDialogCount);
            EditorCompat.apply(editor);
        }
    }

    public boolean isSwitchDomain() {
        return switchDomain;
    }

    public int getArticleExpireSeconds() {
        return articleExpireSeconds;
    }

    public boolean isHackWebcoreHandler() {
        return hackWebcoreHandler;
    }

    public boolean isHackWebcoreHandlerZte() {
        return hackWebcoreHandlerZte;
    }

    public boolean isWebViewCommonQueryEnabled() {
        return isWebViewCommonQueryEnable;
    }

    public boolean isHackWebcoreHandlerAll() {
        return hackWebcoreHandlerAll;
    }

    public boolean isDisableArticleInfoLayer() {
        return disableArticleInfoLayer;
    }

    public int getFlowMode() {
        return flowMode;
    }

    public int getFontSizeMode() {
        return fontSizeMode;
    }

    public void setFontSizeMode(int fontSizeMode) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(fontSizeMode)}, this, changeQuickRedirect, false, 7628, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(fontSizeMode)}, this, changeQuickRedirect, false, 7628, new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            mChangedSettings.add("font_size");
            this.fontSizeMode = fontSizeMode;
            mFirstLaunch = true;
        }
    }

    public int getMaxLevel() {
        return maxLevel;
    }

    public long getTimeoutSeconds() {
        return discoverPageRefreshSeconds;
    }

    public void setDiscoverPageLastRefreshTime(long timestamp) {
        discoverPageLastRefreshTime = timestamp;
    }

    public long getDiscoverPageLastRefreshTime() {
        return discoverPageLastRefreshTime;
    }

    public int getCommentMode() {
        return commentMode;
    }

    public String getCityCode() {
        return discoverUrl;
    }

    public void setCommentMode(int commentMode) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(commentMode)}, this, changeQuickRedirect, false, 7629, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(commentMode)}, this, changeQuickRedirect, false, 7629, new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            mChangedSettings.add("comment_mode");
            this.commentMode = commentMode;
            mFirstLaunch = true;
        }
    }

    public long getCustomTime() {
        return customTime;
    }

    public void setCustomTime(long customTime) {
        this.customTime = customTime;
    }

    public String getLocalCityName() {
        return localCityName;
    }

    public void setLocalCityName(String localCityName) {
        if (PatchProxy.isSupport(new Object[]{localCityName}, this, changeQuickRedirect, false, 7630, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{localCityName}, this, changeQuickRedirect, false, 7630, new Class[]{String.class}, Void.TYPE);
        } else if (!StringUtils.isEmpty(localCityName)) {
            this.localCityName = localCityName;
            SharedPreferences.Editor editor = getAppPrefs(mAppContext).edit();
            editor.putString("local_city_name", this.localCityName);
            EditorCompat.apply(editor);
        }
    }

    public String getCurrentCityName() {
        return currentCityName;
    }

    public void setCurrentCityName(String currentCityName) {
        if (PatchProxy.isSupport(new Object[]{currentCityName}, this, changeQuickRedirect, false, 7631, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{currentCityName}, this, changeQuickRedirect, false, 7631, new Class[]{String.class}, Void.TYPE);
        } else if (!StringUtils.isEmpty(currentCityName)) {
            this.currentCityName = currentCityName;
            SharedPreferences.Editor editor = getAppPrefs(mAppContext).edit();
            editor.putString("current_city_name", this.currentCityName);
            EditorCompat.apply(editor);
        }
    }

    public int getReadCount() {
        return showIntroductionCount;
    }

    /** Times the current user has shared; FeedCell reports it as its share count. Not persisted. */
    private int shareCount;

    public int getShareCount() {
        return shareCount;
    }

    public void incrementReadCount() {
        showIntroductionCount++;
        mFirstLaunch = true;
    }

    public int getImpressionCount() {
        return launchShowCount;
    }

    public void incrementImpressionCount() {
        showLaunchLoginCount++;
        mFirstLaunch = true;
    }

    public int getExposureCount() {
        return showLaunchLoginCount;
    }

    public int getLargeImageClickMode() {
        return clickShowLargeImageBtn;
    }

    public void setLargeImageClickMode(int mode) {
        if (PatchProxy.isSupport(new Object[]{mode}, this, changeQuickRedirect, false, 7632, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mode}, this, changeQuickRedirect, false, 7632, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        clickShowLargeImageBtn = mode;
        SharedPreferences.Editor editor = getAppPrefs(mAppContext).edit();
        editor.putInt("click_show_large_image_btn", clickShowLargeImageBtn);
        EditorCompat.apply(editor);
    }

    public int getDetailReportType() {
        return detailReportType;
    }

    public String getDetailReportText() {
        return detailReportText;
    }

    public int getEssayReportType() {
        return essayReportType;
    }

    public String getEssayReportText() {
        return essayReportText;
    }

    public void setLastReportFrom(String from) {
        this.lastReportFrom = from;
    }

    public String getDomainWhiteList() {
        return webViewCommonQueryHostList;
    }

    public int getLazyLoadPolicy() {
        return lazyLoadPolicy;
    }

    public boolean isSyncEntryGroupListExpired() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7633, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7633, new Class[0], Boolean.TYPE)).booleanValue();
        }
        long now = System.currentTimeMillis();
        if ((now - lastSyncEntryGroupListTime) > (syncIntervalSeconds * 1000L)) {
            return true;
        }
        return false;
    }

    public void updateSyncEntryGroupListTime() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7634, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7634, new Class[0], Void.TYPE);
            return;
        }
        lastSyncEntryGroupListTime = System.currentTimeMillis();
        SharedPreferences.Editor editor = getAppPrefs(mAppContext).edit();
        editor.putLong("last_sync_entry_group_list_time", lastSyncEntryGroupListTime);
        EditorCompat.apply(editor);
        Logger.v("AppData", "updateSyncEntryGroupList");
    }
    private HashMap<String, Boolean> mEntryRunning = new HashMap<String, Boolean>();

    @Override
    public void handleMsg(Message msg) {
        if (msg.what == 20) {
            try {
                if (msg.obj != null) {
                    List<Article> articles = (List<Article>) msg.obj;
                    if (!articles.isEmpty()) {
                        for (Article article : articles) {
                            if (article.mUserRepin) {
                                String key = article.getItemKey();
                                Article cachedArticle = articleCache.get(key);
                                if (cachedArticle != null && !cachedArticle.mUserRepin) {
                                    cachedArticle.mUserRepin = true;
                                    if (cachedArticle.mUserRepinTime < article.mUserRepinTime) {
                                        cachedArticle.mUserRepinTime = article.mUserRepinTime;
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {

            }		
        } else if (msg.what == 23) {
            if (msg.obj instanceof Long) {
                try {
                    notifyListeners(((Long) msg.obj).longValue(), msg.arg1 == 0, msg.arg2 == 0);
                } catch (Exception ex) {
                    Logger.e("AppData", "exception in handlemsg : " + ex.toString());
                }
            }
        } else {
            if (msg.what == 10005 && (msg.obj instanceof String)) {
                handleInfoStructureJson((String)msg.obj);
            }
            if (msg.what == 102) {
                try {
                    if (!StringUtils.isEmpty(AppLog.getPendingOpenUrl())) {
                        Activity topActivity = getCurrentActivity();
                        if (topActivity != null) {
                            CategoryManager mgr = CategoryManager.getInstance(topActivity);
                            mgr.refreshCategoriesIfDue();
                        }
                    }
                } catch (Throwable t) {
                }
            }
            if (msg.what == 108) {
                try {
                    LiteStyleConfig.getInstance().applyConfig((JSONObject)msg.obj);
                } catch (Throwable t) {
                }
            }
            super.handleMsg(msg);
        }
    }
    public List<CellRef> filterFeedList(List<CellRef> items) {
        return AppRouteUtils.filterCellRefs(categoryCache, articleCache, items);
    }

    @Override
    public void onOptionChanged(String url, boolean clicked) {
        if (StringUtils.isEmpty(url))
            return;

        super.onOptionChanged(url, clicked);
        if (clicked) {
            try {
                Uri uri = Uri.parse(url);
                String host = uri.getHost();
                if ("detail".equals(host)) {
                    long groupId = Long.parseLong(uri.getQueryParameter("groupid"));
                    String itemIdStr = uri.getQueryParameter("item_id");
                    long itemId = (StringUtils.isEmpty(itemIdStr)) ? 0 : Long.parseLong(itemIdStr);
                    String aggrStr = uri.getQueryParameter("aggr_type");
                    int aggrType = (StringUtils.isEmpty(aggrStr)) ? 0 : Integer.parseInt(aggrStr);
                    if (groupId > 0) {
                        Article temp = new Article(groupId, itemId, aggrType);
                        requestCacheSize(temp);
                    }
                }
            } catch (Exception e) {

            }
        }
    }
    @Override
    public boolean shouldHandleUrl(String url) {
        if (StringUtils.isEmpty(url))
            return false;
        try {
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            if ("detail".equals(host)) {
                return super.shouldHandleUrl(url);
            }

        } catch (Exception e) {

        }
        return false;
    }
    void requestCacheSize(Article item) {
        if (item == null)
            return;

        if (mAppContext != null) {
            Object request = new DetailPrefetchTask(this, item);
            ((DetailPrefetchTask)request).start();
        }
    }
    public Intent getNotificationIntent(final Context ctx, int type, int action, JSONObject obj, boolean clicked) {
        if (ctx == null || obj == null)
            return null;
        Intent detailIntent = null;
        if (type == 1 && action == 2) {
            detailIntent = IntentUtils.getLaunchIntent(ctx, ctx.getPackageName());
            if (detailIntent != null) {
                detailIntent.putExtra("view_update", true);
            }
            return detailIntent;
        } else {
            long groupId = obj.optLong("group_id");
            long itemId = obj.optLong("item_id");
            int aggrType = obj.optInt("aggr_type");
            String tag = obj.optString("tag", "");
            if (tag == null)
                tag = "";
            if (groupId <= 0) {
                return null;
            }
            detailIntent = new Intent();
            detailIntent.putExtra("view_single_id", true);
            detailIntent.putExtra("group_id", groupId);
            detailIntent.putExtra("item_id", itemId);
            detailIntent.putExtra("aggr_type", aggrType);
            detailIntent.putExtra("tag", tag);
            detailIntent = ServiceLocator.getService(DetailNavigator.class).createDetailIntent(ctx, detailIntent.getExtras());
            if (clicked) {
                Article item = new Article(groupId, itemId, aggrType);
                requestCacheSize(item);
            }
            return detailIntent;
        }
    }
    @Override
    public ImpressionStore getImpressionStore(ItemType itemType) {
            return ArticleDbHelper.getInstance(mAppContext);
    }
    @Override
    public void onConfigUpdate() {
    	//do nothing
    }
    public void clearPresenters() {
        presenterCache.clear();
    }
    public int getPrefetchLimit() {
        return preloadCountMax;
    }
    public int getPrefetchDepth() {
        return preloadCountNormal;
    }
    public int getPrefetchWindow() {
        return preloadCountMin;
    }
    public long getInvalidId() {
        return -1;
    }
    public int getPendingCount() {
        return categoryForceStreamInterval;
    }
    
    public void recordFetchTime(String key, long time) {
        if (!StringUtils.isEmpty(key)) {
            CounterRecord r = mKeyStates.get(key);
            if (r == null) {
                r = new CounterRecord(key);
                mKeyStates.put(key, r);
            }
            r.startTime = time;
        }
    }
    public void markUpdated(String key, long time) {
        if (!StringUtils.isEmpty(key)) {
            CounterRecord r = mKeyStates.get(key);
            if (r != null) {
                r.label = null;
                r.detail = null;
                r.endOffset = time;
            }
        }
    }
    public void setRefreshInterval(String key, long time) {
        if (!StringUtils.isEmpty(key)) {
            CounterRecord r = mKeyStates.get(key);
            if (r == null) {
                r = new CounterRecord(key);
                r.endTime = time;
                mKeyStates.put(key, r);
            } else if (r.endTime != time){
                r.endTime = time;
                r.label = null;
                r.detail = null;
                r.minTime = 0;
                r.maxTime = 0;
            }
        }
    }
    public boolean isSilenceTimeout() {
        long interval = getInstance().getAbSettings().getSilenceInterval();
        if (interval > 0) {
            return System.currentTimeMillis() - getPreferences().getLong("lite_enter_background_time", 0) > (interval * 1000);
        }
        return false;
    }
    @Override
    public boolean isRefreshNeeded() {
        return super.isRefreshNeeded();
    }
    public boolean isFresh(String key) {
        if (!StringUtils.isEmpty(key)) {
            CounterRecord record = mKeyStates.get(key);
            long millis = 0;
            if (this.autoRefreshIntervals.containsKey(key)) {
                int interval = this.autoRefreshIntervals.get(key).intValue();
                if (interval == 0)
                    return true;
                millis = interval;
            } else {
                millis = getCacheIntervalSeconds();
            }
            long now = System.currentTimeMillis();
            return record != null && (now - record.startTime < (millis * 1000));
        }
        return false;
    }
    /** The server-given category refresh interval in seconds; 0 or less means none. */
    public long getNetworkCode() {
        return categoryRefreshInterval;
    }

    public String getUserCity() {
        return localCityName;
    }

    public int getDefaultCategoryVersion() {
        return defaultCategoryVersion;
    }

    public int getLastDefaultCategoryVersion() {
        return lastDefaultCategoryVersion;
    }

    public boolean shouldHideFollowCategory() {
        return hideFollowCategory;
    }

    public long getCacheIntervalSeconds() {
        int secondsDiff = categoryRefreshInterval;
        if (secondsDiff <= 0)
            secondsDiff = 43200;
        else if (secondsDiff > 86400)
            secondsDiff = 86400; //1天
        return secondsDiff;
    }
    public long getCacheMinSeconds() {
        int secondsDiff = categoryTipDuration;
        if (secondsDiff <= 0)
            secondsDiff = 15;
        else if (secondsDiff > 86400)
            secondsDiff = 86400; //1天
        return secondsDiff;
    }
    public long getUpdateIntervalSeconds() {
        int secondsDiff = categoryTipInterval;
        if (secondsDiff <= 0)
            secondsDiff = 15 * 60;
        else if (secondsDiff > 86400)
            secondsDiff = 86400; //1天
        return secondsDiff;
    }
    public String resolveTip(String key, boolean isSecond, boolean maybeUpdate, boolean forceUpdate) {
        if (StringUtils.isEmpty(key)) {
            return null;
        }
        CounterRecord record = mKeyStates.get(key);
        String first = (record != null) ? record.label : null;
        String second = isSecond ? ((record != null) ? record.detail : null) : null;
        long diff = 0;
        if (maybeUpdate && (record != null && record.endTime > 0)) {
            long minInterval = getUpdateIntervalSeconds() * 1000;
            long now = System.currentTimeMillis();
            long lastTime = record.startTime;
            if (record.minTime > lastTime)
                lastTime = record.minTime;
            if (record.endOffset > lastTime) {
                lastTime = record.endOffset;
            }
            diff = now - lastTime;
            if (forceUpdate
                    || (diff > minInterval && (now - record.maxTime) > 20 * 1000)) {
                if (NetworkUtils2.isNetworkAvailable(mAppContext)) {
                    CategoryTipEntry tipEntry = cityCache.get(key);
                    if (tipEntry != null) {
                        cityCache.remove(key);
                        if (tipEntry.endTime != record.endTime) {
                            tipEntry = null;
                        }
                    }                
                    if (tipEntry == null) {
                        tipEntry = new CategoryTipEntry(key, record.endTime, localCityName);
                    }
                    cityCache.put(key, tipEntry);
                    startEntryTask(key);
                }
            }
        }
        return isSecond ? second : first;
    }
    void applyFetchedEntry(CategoryTipEntry tipEntry) {
        if (tipEntry == null)
            return;
        if (tipEntry == cityCache.get(tipEntry.key)) {
            cityCache.remove(tipEntry.key);
        }
        if (tipEntry.endTime > 0) {
            CounterRecord record = mKeyStates.get(tipEntry.key);
            if (record != null && record.endTime == tipEntry.endTime) {
                if (tipEntry.fetched) {
                    record.label = tipEntry.text;
                    record.detail = tipEntry.subText;
                    record.minTime = System.currentTimeMillis();
                } else {
                    record.maxTime = System.currentTimeMillis();
                }

                FeedActivity feedActivity = getFeedActivity();
                MainTabView tabView = feedActivity != null ? feedActivity.getMainTabView() : null;
                if (tabView != null)
                    tabView.handleCategoryTip(tipEntry.key, tipEntry.text, tipEntry.subText);
            }
            if (NetworkUtils2.isNetworkAvailable(mAppContext)) {
                startEntryTask(tipEntry.key);
            }
        }
    }
    // Starts at most one fetch task per key while one is still marked as running.
    private void startEntryTask(String key) {
        if (StringUtils.isEmpty(key))
            return;
        Boolean run = mEntryRunning.get(key);
        if (run == null) {
            mEntryRunning.put(key, false);
        }
        if (mEntryRunning.get(key))
            return;
        CategoryTipEntry tipEntry = (key != null) ? cityCache.get(key) : null;
        if (tipEntry == null)
            return;
        mEntryRunning.put(key, true);
        ThreadUtils.executeAsyncTask(new SaveItemTask(), new CategoryTipEntry[]{tipEntry});
    }
    public void resetAllStates() {
        Collection<CounterRecord> records = mKeyStates.values();
        for (CounterRecord r : records) {
            r.reset();
        }
    }
    
    public int[] getCategoryIds() {
        return categoryIds;
    }

    public boolean isPrefetchEnabled() {
        return sendEveryItemShow > 0;
    }
    
    public boolean isRefreshEnabled() {
        return lastReadRefresh > 0;
    }
    
    public boolean isOldParseJsonStyle() {
        return useOldParseJsonStyle > 0;
    }
    
    public String getCommentHint() {
        if (!StringUtils.isEmpty(writeCommentHint))
            return writeCommentHint;
        return mAppContext.getResources().getString(R.string.detail_write_comment);
    }
    
    public boolean hasFeatureFlag() {
        return (mFeatureFlags & 1) > 0;
    }

    /** Whether the app's theme is the night theme. */
    public boolean isNightMode() {
        return com.ss.android.theme.ThemeDialogs.isNightMode();
    }

    /** Reads the feed switches of the server's settings; a missing key keeps the switch as it is. */
    private void applyFeedSwitches(JSONObject settings) {
        repinSyncEnabled = optIntSetting(settings, "feed_repin_sync", repinSyncEnabled ? 1 : 0) > 0;
        refreshOnCreate = optIntSetting(settings, "feed_refresh_on_create", refreshOnCreate ? 1 : 0) > 0;
        categoryEventEnabled = optIntSetting(settings, "feed_category_event", categoryEventEnabled ? 1 : 0) > 0;
        concernGuideShown = optIntSetting(settings, "feed_show_concern_guide", concernGuideShown ? 1 : 0) > 0;
        abstractAlwaysShown = optIntSetting(settings, "feed_show_abstract_always", abstractAlwaysShown ? 1 : 0) > 0;
        agEnabled = optIntSetting(settings, "feed_video_wide_layout", agEnabled ? 1 : 0) > 0;
        pullRefreshEnabled = optIntSetting(settings, "feed_pull_refresh", pullRefreshEnabled ? 1 : 0) > 0;
        if (settings != null && settings.has("ugc_app_package")) {
            ugcAppPackage = settings.optString("ugc_app_package");
        }
        if (settings != null && settings.has("ugc_action_app_package")) {
            ugcActionAppPackage = settings.optString("ugc_action_app_package");
        }
    }

    public String getUgcAppPackage() {
        return ugcAppPackage;
    }

    public String getUgcActionAppPackage() {
        return ugcActionAppPackage;
    }

    public boolean isRepinSyncEnabled() {
        return repinSyncEnabled;
    }

    public boolean isRefreshOnCreate() {
        return refreshOnCreate;
    }

    public boolean isCategoryEventEnabled() {
        return categoryEventEnabled;
    }

    public boolean shouldShowConcernGuide() {
        return concernGuideShown;
    }

    public boolean isShowAbstractAlways() {
        return abstractAlwaysShown;
    }

    /** The wide layout of the feed's video cells. */
    public boolean isAgEnabled() {
        return agEnabled;
    }

    public boolean isPullRefreshEnabled() {
        return pullRefreshEnabled;
    }

    /** The push guide's text: the server's push description (DescriptionFetchTask), which names the reader's channels. */
    public String getPushGuideText() {
        return pushInterestText;
    }

    public boolean isFeedAutoPlayEnabled() {
        return autoPlayVideo;
    }

    /** Whether the app's common query parameters go on the whitelisted web pages' urls. */
    public boolean isFlagFi() {
        return isWebViewCommonQueryEnable;
    }

    /** No activity of the app is in the foreground. */
    public boolean isInBackground() {
        return !appActive;
    }

    public void setPlayingArticle(Article article) {
        this.currentArticle = article;
    }

    /** A category the short-video tab shows: the "ugc_video" sub-tabs of the pager. */
    public boolean isHuoshanTabCategory(String category) {
        return category != null && category.contains("ugc_video") && !"ugc_video_fake".equals(category);
    }

    /** When a list was last left; the favorites list reloads when it changed. */
    public long getLastReadTime() {
        return lastPauseTime;
    }

    public void setLastLeaveTime(long time) {
        this.lastPauseTime = time;
    }

    /** Switches the app's theme to night (true) or day. */
    public void setNightMode(boolean nightMode) {
        com.ss.android.theme.ThemeDialogs.setNightMode(nightMode);
    }

    /** The cache of user avatars the settings screen hands over after a check. */
    public void setAvatarCache(com.ss.android.article.base.feature.app.cache.AvatarDrawableCache avatarCache) {
        this.avatarCache = avatarCache;
    }

    /** The second feature bit. */
    public boolean hasExtraFeatureFlag() {
        return (mFeatureFlags & 2) > 0;
    }

    /** A stat code is reported once the settings are loaded and AppData is initialized. */
    public boolean shouldReportStatCode() {
        return mInitialized;
    }
    protected int topShareTipsEnabled = 0;
    protected int viewMode = 0;

    private boolean currentChanged = false;
    private long lastReportTime = 0;
    private BroadcastReceiver packageReceiver = null;
    private volatile String videoClarity;

    public void snapshotState() {
        this.topShareTipsEnabled = this.settingFlags;
        this.count = this.categoryTabWhiteStyleEnabled;
        this.viewMode = this.searchButtonSettingEnabled;
    }

    /** Seconds before an open article's detail is fetched again (the detail may give its own). */
    public long getDetailRefreshInterval() {
        return minRefreshInterval;
    }

    /** Whether the login tip was shown before ("show_login_tip" holds when). */
    public boolean hasShownSignInTip() {
        return lastUpdateTime > 0;
    }

    public boolean isViewModeOne() {
        return viewMode == 1;
    }

    public boolean isViewModeTwo() {
        return viewMode == 2;
    }

    public int getViewMode() {
        return viewMode;
    }

    public int getItemType() {
        return searchResultSource;
    }

    public String getTitle() {
        return topSearchBarTipsStyle;
    }

    public boolean hasCount() {
        return count > 0;
    }

    public boolean isSwitchOn() {
        return this.refreshButtonSettingEnabled == 1;
    }

    public int getIndex() {
        return buttonRefreshSetByUser;
    }

    public void setIndex(int index) {
        buttonRefreshSetByUser = index;
    }

    public boolean hasExtraCount() {
        return commentLoadMultiTab > 0;
    }

    public int getUseImageQqShare() {
        return useImageQqShare;
    }

    public boolean isShowAd() {
        return false;
    }

    public boolean isShowComment() {
        return false;
    }

    public boolean isShowRelated() {
        return false;
    }

    public Class<? extends AdsAppBaseActivity> getAdsAppActivityClass() {
        return AdsAppActivity.class;
    }

    public String getShareTemplate() {
        return "{\"qzone_sns\": \"【{title:50}】（分享自＃好运天气＃）\","
                + "\"sina_weibo\": \"【{title:50}】（分享自@好运天气）\","
                + "\"qq_weibo\": \"【{title:50}】（分享自@好运天气）\","
                + "\"renren_sns\": \"【{title:50}】（分享自@好运天气）\","
                + "\"kaixin_sns\": \"【{title:50}】（分享自@好运天气）\"}";
    }

    public void reportItemAction(long groupId, long id, long itemId, int aggrType) {
        if (PatchProxy.isSupport(new Object[]{new Long(groupId), new Long(id), new Long(itemId), new Integer(aggrType)}, this, patchRedirect3, false, 7658, new Class[]{Long.TYPE, Long.TYPE, Long.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(groupId), new Long(id), new Long(itemId), new Integer(aggrType)}, this, patchRedirect3, false, 7658, new Class[]{Long.TYPE, Long.TYPE, Long.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        if (groupId > 0 && id > 0) {
            String keyName = "subject_" + groupId;
            ActionHandle actionHandle = ImpressionHelper.getInstance().getCachedAction(1, keyName);
            if (actionHandle != null) {
                actionHandle.onActionRecorded(1, String.valueOf(itemId > 0 ? itemId : id), String.valueOf(id), "item_id", itemId, "aggr_type", aggrType);
            }
        }
    }

    public String getDetailJsDir() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect3, false, 7659, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect3, false, 7659, new Class[0], String.class);
        }
        return this.jsResources.getResourceDir(0);
    }

    public String getHijackJs() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect3, false, 7660, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect3, false, 7660, new Class[0], String.class);
        }
        return this.jsResources.getLoadedHijackJs(1);
    }

    @Override
    public boolean isUrlVisited(String url) {
        boolean visited;
        if (PatchProxy.isSupport(new Object[]{url}, this, patchRedirect3, false, 7661, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{url}, this, patchRedirect3, false, 7661, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        } else if (super.isUrlVisited(url)) {
            visited = true;
        } else {
            try {
                Uri parse = Uri.parse(url);
                String scheme = parse.getScheme();
                if (scheme != null && (scheme.equals("sslocal") || scheme.equals("localsdk") || scheme.equals(AdsAppBaseActivity.getSnssdkScheme()))) {
                    if (!"detail".equals(parse.getHost())) {
                        if (!AdsAppActivity.isKnownPage(parse.getHost())) {
                            return true;
                        }
                        return false;
                    }
                    String queryParameter = parse.getQueryParameter("groupid");
                    long aggrType = StringUtils.isEmpty(queryParameter) ? -1 : Long.valueOf(queryParameter).longValue();
                    queryParameter = parse.getQueryParameter("item_id");
                    long longValue = StringUtils.isEmpty(queryParameter) ? 0 : Long.valueOf(queryParameter).longValue();
                    queryParameter = parse.getQueryParameter("aggr_type");
                    int intValue = StringUtils.isEmpty(queryParameter) ? 0 : Integer.valueOf(queryParameter).intValue();
                    if (aggrType > 0) {
                        ArticleDbHelper instance = ArticleDbHelper.getInstance(this.mAppContext);
                        if (instance != null) {
                            return instance.isRead(new Article(aggrType, longValue, intValue));
                        }
                    }
                }
            } catch (Exception e) {
            }
            visited = false;
        }
        return visited;
    }

    private void onVideoAppInstalled() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect3, false, 7662, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect3, false, 7662, new Class[0], Void.TYPE);
            return;
        }
        Activity activity = null;
        try {
            if (this.mCurrentActivity != null) {
                activity = this.mCurrentActivity.get();
            }
            if (activity != null) {
                EventLogger2.onEvent(activity, "detail", "video_app_installed");
            } else {
                AppLog.onEvent(activity, "umeng", "detail", "video_app_installed", 0, 0);
            }
        } catch (Exception e) {
        }

        if (this.packageReceiver != null) {
            try {
                this.mAppContext.unregisterReceiver(this.packageReceiver);
                this.packageReceiver = null;
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    public void onAppDownloaded(long id) {
        if (PatchProxy.isSupport(new Object[]{new Long(id)}, this, patchRedirect3, false, 7663, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(id)}, this, patchRedirect3, false, 7663, new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        Activity activity = null;
        // downloadId starts at -1, and the id >= 0 check keeps that sentinel from matching. Nothing
        // is logged and no receiver is registered until a real id has been recorded.
        if (id >= 0 && id == this.downloadId) {
            try {
                if (this.mCurrentActivity != null) {
                    activity = this.mCurrentActivity.get();
                }
                if (activity != null) {
                    EventLogger2.onEvent(activity, "detail", "video_app_download");
                } else {
                    AppLog.onEvent(activity, "umeng", "detail", "video_app_download", 0, 0);
                }
            } catch (Exception e) {
            }
            try {
                if (this.packageReceiver == null) {
                    this.packageReceiver = new PackageAddedReceiver();
                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction("android.intent.action.PACKAGE_ADDED");
                    intentFilter.addDataScheme("package");
                    this.mAppContext.registerReceiver(this.packageReceiver, intentFilter);
                }
            } catch (Exception e2) {
            }
        }
    }

    @Override
    public JsBridge createJsBridge(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect3, false, 7664, new Class[]{Context.class}, JsBridge.class)) {
            return (JsBridge) PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect3, false, 7664, new Class[]{Context.class}, JsBridge.class);
        }
        return new ArticleJsBridge(this, context);
    }

    public Class<? extends Activity> getTargetActivityClass() {
        return null;
    }

    public void onStartup() {
    }

    @Override
    public void onUpdateDetail() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect3, false, 7665, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect3, false, 7665, new Class[0], Void.TYPE);
        } else {
            super.onUpdateDetail();
        }
    }

    public int getInfoStructure() {
        return this.infoStructure;
    }

    private void handleInfoStructureJson(String response) {
        if (PatchProxy.isSupport(new Object[]{response}, this, patchRedirect3, false, 7666, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{response}, this, patchRedirect3, false, 7666, new Class[]{String.class}, Void.TYPE);
            return;
        }
        try {
            JSONObject jSONObject = new JSONObject(response);
            if (jSONObject.has("main_info_structure") && jSONObject.getInt("main_info_structure") == this.infoStructure) {
                this.needSendInfoStructure = false;
                this.lastReportTime = 0;
                saveSendInfoStructureFlag();
            }
            if (jSONObject.has("current_info_structure")) {
                currentChanged = false;
                lastReportTime = 0;
            }
        } catch (Exception e) {
        }
    }

    private void reportInfoStructure() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect3, false, 7667, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect3, false, 7667, new Class[0], Void.TYPE);
            return;
        }
        // Reports at most once every five minutes, and only when online.
        if ((this.currentChanged || this.needSendInfoStructure) && System.currentTimeMillis() - this.lastReportTime >= 300000 && NetworkUtils2.isNetworkAvailable(this.mAppContext)) {
            int i = this.infoStructure;
            if (i < 0 || i > 2) {
                i = 0;
            }
            this.lastReportTime = System.currentTimeMillis();
            try {
                JSONObject jSONObject = new JSONObject();
                if (this.needSendInfoStructure) {
                    jSONObject.put("main_info_structure", i);
                }
                jSONObject.put("current_info_structure", i);
                String jSONObject2 = jSONObject.toString();
                new SendSettingsThread(this.mAppContext, this.mHandler, jSONObject2, true).start();
                EventLogger2.onEvent(this.mAppContext, "info_structure", "current", (long) i, 0);
            } catch (Exception e) {
            }
        }
    }

    public List<ReportItem> getReportItems() {

        if (PatchProxy.isSupport(new Object[0], this, patchRedirect3, false, 7668, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, patchRedirect3, false, 7668, new Class[0], List.class);
        }
        if (this.reportItems != null) {
            return this.reportItems;
        }
        this.reportItems = new ArrayList<>();
        parseReportItems(this.essayReportOptions, this.reportItems);
        return this.reportItems;
    }

    public boolean hasCachedItems() {
        return this.keyAllowRegistDeviceManager > 0;
    }

    @Override
    public boolean isSharedExtendedObjectEnabled() {
        return this.sharedExtendedObjectEnabled > 0;
    }

    @Override
    public String buildUserAgent(Context context, WebView webView) {
        if (PatchProxy.isSupport(new Object[]{context, webView}, this, patchRedirect3, false, 7670, new Class[]{Context.class, WebView.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context, webView}, this, patchRedirect3, false, 7670, new Class[]{Context.class, WebView.class}, String.class);
        }

        String buildUserAgent = super.buildUserAgent(context, webView);

        if (!StringUtils.isEmpty(buildUserAgent)) {
            StringBuilder stringBuilder = new StringBuilder(buildUserAgent);
            NetworkUtils.NetworkType e = NetworkUtils2.getNetworkType(this.mAppContext);
            stringBuilder.append(" NewsArticle/").append(mAppConfig.getVersion());

            if (e != NetworkUtils.NetworkType.NONE) {
                stringBuilder.append(" NetType/").append(NetworkUtils2.getNetworkTypeName(mAppContext));
            }
            stringBuilder.append(" AppId/").append(mAppConfig.getAid());
            buildUserAgent = stringBuilder.toString();
        }
        return buildUserAgent;
    }

    public void onTimeoutNotified(long startTime) {
    }

    public long getTimeoutMs() {
        return 0;
    }

    public void addItemChangeListener(ItemChangeListener onItemChangeListener) {
        if (PatchProxy.isSupport(new Object[]{onItemChangeListener}, this, patchRedirect3, false, 7671, new Class[]{ItemChangeListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{onItemChangeListener}, this, patchRedirect3, false, 7671, new Class[]{ItemChangeListener.class}, Void.TYPE);
            return;
        }
        this.itemChangeListeners.add(onItemChangeListener);
    }

    public void sendArticleMessage(long groupId, String category, boolean deleted, boolean showTips) {
        if (PatchProxy.isSupport(new Object[]{new Long(groupId), category, new Byte(deleted ? (byte) 1 : (byte) 0), new Byte(showTips ? (byte) 1 : (byte) 0)}, this, patchRedirect3, false, 7672, new Class[]{Long.TYPE, String.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(groupId), category, new Byte(deleted ? (byte) 1 : (byte) 0), new Byte(showTips ? (byte) 1 : (byte) 0)}, this, patchRedirect3, false, 7672, new Class[]{Long.TYPE, String.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE);
        } else if (groupId > 0 && !StringUtils.isEmpty(category)) {
            int i = 1;
            ArticleDbHelper instance = ArticleDbHelper.getInstance(this.mAppContext);
            if (deleted && instance != null) {
                // The cell op key joins group id and text. For example, groupId 123 and category "abc"
                // give "123-abc". The insert happens only when deleted is true and the database helper
                // is available.
                instance.insertCellOp(25, groupId + "-" + category, category);
            }
            // Message 23 carries the group id as a boxed Long in obj. The flags are encoded
            // inversely: arg1 is 0 when the op was stored (deleted) and 1 otherwise, and arg2 is 0 when
            // showTips is true and 1 otherwise.
            Message obtainMessage = this.mHandler.obtainMessage(23);
            obtainMessage.obj = groupId;
            if (deleted) {
                i = 0;
            }
            obtainMessage.arg1 = i;
            obtainMessage.arg2 = showTips ? 0 : 1;
            this.mHandler.sendMessage(obtainMessage);
        }
    }

    private void notifyListeners(long groupId, boolean deleted, boolean showTips) {
        if (PatchProxy.isSupport(new Object[]{new Long(groupId), new Byte(deleted ? (byte) 1 : (byte) 0), new Byte(showTips ? (byte) 1 : (byte) 0)}, this, patchRedirect3, false, 7673, new Class[]{long.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(groupId), new Byte(deleted ? (byte) 1 : (byte) 0), new Byte(showTips ? (byte) 1 : (byte) 0)}, this, patchRedirect3, false, 7673, new Class[]{long.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE);
        } else if (groupId > 0) {
            Iterator it = this.itemChangeListeners.iterator();
            while (it.hasNext()) {
                ItemChangeListener itemChangeListener = (ItemChangeListener) it.next();
                if (itemChangeListener != null) {
                    if (deleted) {
                        itemChangeListener.onItemChanged(groupId, showTips);
                    } else {
                        itemChangeListener.onItemChanged(groupId);
                    }
                }
            }
        }
    }

    public String getVideoClarity() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect3, false, 7674, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect3, false, 7674, new Class[0], String.class);
        } else if (TextUtils.isEmpty(this.videoClarity)) {
            this.videoClarity = getAppPrefs(this.mAppContext).getString("video_clarity_preference", "auto");
        }
        return this.videoClarity;
    }

    public void setVideoClarity(String clarity) {
        if (PatchProxy.isSupport(new Object[]{clarity}, this, patchRedirect3, false, 7675, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{clarity}, this, patchRedirect3, false, 7675, new Class[]{String.class}, Void.TYPE);
            return;
        } else if (!TextUtils.isEmpty(clarity)) {
            SharedPreferences.Editor edit = getAppPrefs(this.mAppContext).edit();
            this.videoClarity = clarity;
            edit.putString("video_clarity_preference", this.videoClarity);
            EditorCompat.apply(edit);
        }
    }

    public String getUserSelectedClarity() {
        return PatchProxy.isSupport(new Object[0], this, patchRedirect3, false, 7676, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect3, false, 7676, new Class[0], String.class) : getAppPrefs(this.mAppContext).getString("video_clarity_selected_by_user", null);
    }

    public void setUserSelectedClarity(String clarity) {
        if (PatchProxy.isSupport(new Object[]{clarity}, this, patchRedirect3, false, 7677, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{clarity}, this, patchRedirect3, false, 7677, new Class[]{String.class}, Void.TYPE);
        } else if (!TextUtils.isEmpty(clarity)) {
            getAppPrefs(this.mAppContext).edit().putString("video_clarity_selected_by_user", clarity).apply();
        }
    }

    public Intent buildProfileIntent(Context context, long uid, String name, String screenName, String profession) {
        if (PatchProxy.isSupport(new Object[]{context, new Long(uid), name, screenName, profession}, this, patchRedirect3, false, 7678, new Class[]{Context.class, Long.TYPE, String.class, String.class, String.class}, Intent.class)) {
            return (Intent) PatchProxy.accessDispatch(new Object[]{context, new Long(uid), name, screenName, profession}, this, patchRedirect3, false, 7678, new Class[]{Context.class, Long.TYPE, String.class, String.class, String.class}, Intent.class);
        } else if (uid <= 0) {
            return null;
        } else {
            if (!getInstance().getAppSettings().isEnableProfile()) {
                return null;
            }
            if (profession == null) {
                profession = "";
            }
            return com.ss.android.article.base.detailevent.DetailNavigator.getInstance().buildIntent(context, uid, profession);
        }
    }

    public void uploadLocaleInfo(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect3, false, 7679, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect3, false, 7679, new Class[]{Context.class}, Void.TYPE);
            return;
        }
        LocationReceiver receiver = LocationReceiver.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_sys_locale_upload", this.isSysLocaleUpload);
        bundle.putBoolean("is_baidu_locale_upload", this.baiduLocaleUpload);
        bundle.putBoolean("is_gaode_locale_upload", this.gaodeLocaleUpload);
        bundle.putBoolean("is_locale_request_gps", this.isLocaleRequestGps);
        bundle.putInt("locale_upload_interval", this.lbsSyncInterval);
        receiver.updateConfig(bundle);
        new LocationAlertManager(context).setAlertInterval(this.lbsAlertInterval);
        ColdBootManager.getInstance(context).setLocateInterval(this.lbsLocateInterval);
    }

    private void handleSchemaAction(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, patchRedirect3, false, 7680, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, patchRedirect3, false, 7680, new Class[]{Activity.class}, Void.TYPE);
            return;
        }
        if (isLocationStale(activity)) {
            switch (this.locationStatus) {
                case 2:
                    if (!StringUtils.isEmpty(this.currentCityName)) {
                        tryShowCityChangeDialog(activity, this.currentCityName);
                        break;
                    }
                    break;
                case 3:
                    checkLocationPermission(activity);
                    break;
            }
            this.locationStatus = -1;
        }
    }
    private String dialogContent;

    private static class StatItem {
        public int count;
        public long total;
        public long min;
        public long max;
        public long firstTime;
        public long lastTime;
        public String category;
        public String label;
        public final String key;

        public StatItem(String key) {
            this.key = key;
        }

        public void reset() {
            count = 0;
            total = 0L;
            min = 0L;
            max = 0L;
            firstTime = 0L;
            lastTime = 0L;
            category = null;
            label = null;
        }
    }
    private DialogEventListener cityChangeListener;

    @Override
    public void onLocationEvent(int status, String city, String content) {
        dialogContent = "";
        if (!StringUtils.isEmpty(city)) {
            setCurrentCityName(city);
            locationStatus = status;
            switch (status) {
                case 1:
                    long time = System.currentTimeMillis();
                    LocationHelper helper = new LocationHelper(mAppContext);
                    helper.setEventTime(1, time);
                    break;
                case 2:
                    dialogContent = content;
                    Activity act = getCurrentActivity();
                    if (act instanceof FeedActivity) {
                        FeedActivity feedActivity = (FeedActivity) act;
                        if (feedActivity.isActive()) {
                            handleSchemaAction(feedActivity.getActivity());
                        }
                    }
                    break;
                case 3:
                    act = getCurrentActivity();
                    if (act instanceof FeedActivity) {
                        FeedActivity feedActivity = (FeedActivity) act;
                        if (feedActivity.isActive()) {
                            handleSchemaAction(feedActivity.getActivity());
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public void checkLocationPermission(Activity activity) {
        if (activity == null) {
            return;
        }

        final LocationHelper helper = new LocationHelper(activity);
        if (helper.shouldShowPermissionDialog()) {
            requestLocationPermission(activity);
        }
    }

    private void requestLocationPermission(Activity activity) {
        if (!ActivityUtils.isValid(activity)) {
            return;
        }

        LocationHelper helper = new LocationHelper(activity);
        PushGuideDialog dialog = new PushGuideDialog(activity, "locate_change_city");
        dialog.setContent(R.drawable.ic_permission_location, R.string.permision_location_dlg_title, R.string.permision_location_dlg_text);
        dialog.setConfirmButton(R.string.permision_location_dlg_button, new LocationSettingsClickListener(this, activity));
        dialog.show();

        long now = System.currentTimeMillis();
        helper.setPermissionDialogTime(now);
        helper.setDialogTime(3, now);
        helper.setEventTime(1, now);

    }

    private void tryShowCityChangeDialog(Activity activity, String city) {
        if (activity == null || StringUtils.isEmpty(city) || CategoryManager.getInstance(activity).getCategory("news_local") == null) {
            return;
        }

        LocationHelper helper = new LocationHelper(activity);
        if (helper.shouldShowCityChangeDialog()) {
            showCityChangeDialog(activity, city);
        }

    }

    @SuppressLint("InflateParams")
    private void showCityChangeDialog(Activity activity, String city) {
        if (!ActivityUtils.isValid(activity) || StringUtils.isEmpty(city)) {
            return;
        }
        final LocationReceiver receiver = LocationReceiver.getInstance(activity);

        LocationHelper helper = new LocationHelper(activity);

        String message = dialogContent;
        if (StringUtils.isEmpty(message)) {
            message = activity.getString(R.string.location_server_change_dlg_content_text, city);
        }
        AlertDialog.Builder builder = ThemeDialogs.createAlertDialog(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.permission_alert_dialog_city_change, null);
        TextView content = view.findViewById(R.id.content_text);
        content.setText(message);
        builder.setView(view);
        builder.setCancelable(true);
        LocationChangeDialogListener listener = new LocationChangeDialogListener(this, activity, city, receiver);
        builder.setNegativeButton(R.string.location_server_change_dlg_negative_btn, listener);
        builder.setPositiveButton(R.string.location_server_change_dlg_positive_btn, listener);
        cityChangeListener = new DialogCancelListener(this, receiver);
        builder.setOnCancelListener(new WeakDialogListener(cityChangeListener));
        builder.show();
        EventLogger2.onEvent(activity, "pop", "locate_change_category_show");

        long now = System.currentTimeMillis();
        helper.setCityChangeDialogTime(now);
        helper.setDialogTime(2, now);
        helper.setEventTime(1, now);

    }

    private boolean isLocationStale(Activity activity) {
        if (activity == null) {
            return false;
        }
        LocationReceiver receiver = LocationReceiver.getInstance(activity);
        long receiveTime = receiver.getLocationTime();
        // a location older than 15 minutes is cleared
        boolean isStale = System.currentTimeMillis() > (receiveTime + 15 * 60 * 1000);

        if (isStale) {
            LocationHelper helper = new LocationHelper(mAppContext);
            helper.setCity("");
            locationStatus = -1;
            return false;
        } else {
            return true;
        }
    }


    public String getCityName() {
        // the stored city expires after two days
        if ((System.currentTimeMillis() - cityNameTime) > 86400 * 1000 * 2) {
            cityName = "";
            cityNameTime = 0;
        }
        return cityName;
    }

    public void setCityName(String cityName) {
        if (cityName != null && !cityName.equals(this.cityName)) {
            this.cityName = cityName;
            cityNameTime = System.currentTimeMillis();
            cityChanged = true;
        }

        if (StringUtils.isEmpty(cityName))
            disableLocationCity();
        else
            enableLocationCity();
    }

    public void setCityKey(String cityKey) {
        if (cityKey != null && !cityKey.equals(this.cityKey)) {
            this.cityKey = cityKey;
        }
    }

    public String getCityKey() {
        return cityKey;
    }

    public void enableLocationCity() {
        LocalCityConfig.getInstance().setCityName(cityName);
        LocalCityConfig.getInstance().setEnabled(true);
    }

    public void disableLocationCity() {
        LocalCityConfig.getInstance().setCityName(cityName);
        LocalCityConfig.getInstance().setEnabled(false);
    }

    @Override
    public String getUserAgent() {
        // If http.agent is empty it is returned unchanged. Otherwise the version comes from
        // AppLog, then from mAppConfig, and " NewsArticle/<version>" is appended only when one is
        // found.
        String ret = System.getProperty("http.agent");

        if (!StringUtils.isEmpty(ret)) {
            String version = AppLog.getAppVersion();

            if (StringUtils.isEmpty(version)) {
                if (mAppConfig != null) {
                    version = mAppConfig.getVersion();
                } else {
                    version = null;
                }
            }

            if (!StringUtils.isEmpty(version)) {
                ret += " NewsArticle/" + version;
            }
        }

        return ret;
    }

    public int getArticleCommentMaxTextLength() {
        return articleCommentMaxTextLength;
    }

    public boolean isTimeToRefresh() {
        if (Math.abs(System.currentTimeMillis() - lastRefreshTime) > 5 * 60 * 1000) {
            return true;
        }
        return false;
    }

    public void setLastRefreshTime(long lastRefreshTime) {
        this.lastRefreshTime = lastRefreshTime;
    }

    private void saveBoolean2(String name, boolean value) {
        if (StringUtils.isEmpty(name))
            return;
        EditorCompat.apply(getAppPrefs(mAppContext).edit().putBoolean(name, value));
    }

    public Article getCachedArticle(String key) {
        if (articleCache != null)
            return articleCache.get(key);
        return null;
    }

    public void removeCachedArticle(String key) {
        if (articleCache != null && key != null)
            articleCache.remove(key);
    }

    public Article findItemByGroupId(long groupId) {
        for (Article item : feedListeners) {
            if (item != null && item.mGroupId == groupId) {
                return item;
            }
        }
        return null;
    }

    public void clearItems() {
        feedListeners.clear();
    }

    public void addItem(Article item) {
        if (item != null)
            feedListeners.add(item);
    }

    public void removeItem(Article item) {
        if (item != null)
            feedListeners.remove(item);
    }

    public void onItemUpdated(int itemType, FeedItem item) {
        if (item == null)
            return;
        ImpressionStore dbHelper = getDataProvider(item.mItemType);
        if (dbHelper == null || !(dbHelper instanceof ArticleDbHelper))
            return;
        if (!(item instanceof Article))
            return;
        Article article = (Article) item;
        try {
            JSONObject obj;
            if (StringUtils.isEmpty(article.extraDataJson))
                obj = new JSONObject();
            else
                obj = new JSONObject(article.extraDataJson);
            obj.put("user_like", article.mUserLike);
            obj.put("like_count", article.mLikeCount);
            article.extraDataJson = obj.toString();
            ((ArticleDbHelper) dbHelper).recordArticleOp(article);
        } catch (Exception e) {
        }
    }

    public void saveInt(String name, int value) {
        if (mAppContext == null || StringUtils.isEmpty(name) || value < 0)
            return;
        SharedPreferences.Editor editor = getAppPrefs(mAppContext).edit();
        editor.putInt(name, value);
        EditorCompat.apply(editor);
    }

    public int getInt(String name) {
        if (mAppContext == null || StringUtils.isEmpty(name))
            return 0;
        return getAppPrefs(mAppContext).getInt(name, 0);
    }

    public void removeCellRef(CellRef cellRef) {
        if (cellRef == null || StringUtils.isEmpty(cellRef.itemKey)) {
            return;
        }
        if (categoryCache != null && !categoryCache.isEmpty()) {
            categoryCache.remove(cellRef.itemKey);
        }
        ArticleDbHelper.getInstance(mAppContext).insertAdAction(cellRef.getAdId());
    }

    @Override
    public AlertDialog.Builder createDialogBuilder(Context context) {
        return ThemeDialogs.createAlertDialog(context);
    }

    public boolean isVivoSupported() {
        return ThemeDialogs.isNightMode();
    }

    public boolean isLocalModeOn() {
        return videoOntab == 1;
    }

    public int getMultiWindowMode() {
        return isVivoMultiwindow;
    }

    public void setMultiWindowMode(int isMultiwindow) {
        isVivoMultiwindow = isMultiwindow;
        SharedPreferences.Editor editor = getAppPrefs(mAppContext).edit();
        editor.putInt("is_vivo_multiwindow", isVivoMultiwindow);
        EditorCompat.apply(editor);
    }

    public boolean isLocationStateOn() {
        return showDislikeTip == 1;
    }

    public boolean isFeatureStateOn() {
        return featureState == 1;
    }

    public boolean isExpandStateOff() {
        return expandState == 0;
    }

    public boolean isFeatureFlagOn() {
        return featureFlag == 1;
    }

    public boolean isSettingFlagOn() {
        return settingFlag == 1;
    }

	private boolean adEnabled;

	public String getAccountKey() {
		return forumSettings;
	}

	public String getSessionId() {
		return wendaSettings;
	}
	private int topicCommentLimit = 5;
	
	public void setCurrentArticle(Article currentArticle) {
		this.currentArticle = currentArticle;
	}

	private Article currentArticle;

	public Article getCurrentArticle() {
		return currentArticle;
	}
	
	private long lastVideoTabClickTime = 0; //以天计的时间窗口
	private int exitVideoDetailCount = 0;
	

	public boolean isVideoTabEnabled(){
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7710, new Class[0], boolean.class)) {
			return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7710,
					new Class[0], boolean.class);
		}
		boolean ret = false;
		if(PluginInstaller.isLiteReady()){
			if(videoAutoPlayFlag == 1){
				ret = true;
			}
		}
		return ret;
	}

	//记录点击视频tab的时间；本地尚无记录且打开成功时标记为首次点击
	public void recordVideoTabClick(boolean ret){
		if (PatchProxy.isSupport(new Object[]{new Byte(ret ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
				7711, new Class[]{boolean.class}, void.class)) {
			PatchProxy.accessDispatch(new Object[]{new Byte(ret ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
					false, 7711, new Class[]{boolean.class}, void.class);
			return;
		}
		videoTabFirstClick = lastVideoTabClickTime <= 0 && ret;
		lastVideoTabClickTime = System.currentTimeMillis();
		SharedPreferences sp = getAppPrefs(mAppContext);
		SharedPreferences.Editor editor = sp.edit();  
		editor.putLong("last_click_video_tab_time", lastVideoTabClickTime);
		EditorCompat.apply(editor);
	}

	public void markLastSeen(){
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7712, new Class[0], void.class)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7712, new Class[0], void.class);
			return;
		}
		if (hasNewActivity()) {
			seenRedspotVersion = videoRedspotVersion;
			settingsDirty = true;
		}

	}

	public boolean hasNewActivity() {
		if (videoRedspotFlag == 1 && videoRedspotVersion > seenRedspotVersion) {
			return true;
		}
		return false;
	}
	
	public void updateExitVideoDetailCount(){
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7713, new Class[0], void.class)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7713, new Class[0], void.class);
			return;
		}
		long now = System.currentTimeMillis();
		long period = (long) exitVideoDetailDays * 24 * 60 * 60 * 1000;//ms

		if (now - lastVideoTabClickTime <= period && !videoTabFirstClick) {
			exitVideoDetailCount = 0;
		} else {
			exitVideoDetailCount = 1;
		}

		SharedPreferences sp = getAppPrefs(mAppContext);
		SharedPreferences.Editor editor = sp.edit();  
		editor.putInt("exit_video_detail_count",    exitVideoDetailCount);
		EditorCompat.apply(editor);
	}

	public boolean getAdEnabled() {
		return this.adEnabled;
	}
	
	public boolean getRecommendFlag() {
		return quickLogin!=0;
	}
	
	public boolean getHotFlag() {
		return hotFlag!=0;
	}
	
	public boolean getLocalFlag() {
		return localFlag!=0;
	}
	private long seenRedspotVersion = 0;
	
	public String getShareTitle() {
		return registerPageTitle;
	}
	
	public String getShareContent() {
		return registerButtonText;
	}
	
	public String getShareUrl() {
		return loginPageTitle;
	}
	
	public boolean isPhoneLogin() {
		return detailSearchTabStyle == 2;
	}

	public boolean getCommentEnabled() {
		return videoAccelerometerRotation != 0;
	}

	public boolean getSubscribeEnabled() {
		return resizeWebView != 0;
	}
	
	public boolean getFavoriteEnabled() {
		return reAddWebView != 0;
	}

	public boolean getFeedLoading() {
		return feedLoading;
	}

	public void setFeedLoading(boolean feedLoading) {
		this.feedLoading = feedLoading;
	}
	
	private void checkFeedInterval() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7714, new Class[0], void.class)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7714, new Class[0], void.class);
			return;
		}
		long now = System.currentTimeMillis();
		if (trafficTrackIntervalSec >= 60 && now - lastCheckTime < trafficTrackIntervalSec * 1000)
			return;
		
	}

	public String handleUrl(String url) {
		if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, 7716, new Class[]{String.class},
				String.class)) {
			return (String) PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, 7716,
					new Class[]{String.class}, String.class);
		}
		return UrlHelper.processUrl(url, isVivoSupported());
	}

	public void putExtraParam(String key, String value) {
		if (PatchProxy.isSupport(new Object[]{key, value}, this, changeQuickRedirect, false, 7717,
				new Class[]{String.class, String.class}, void.class)) {
			PatchProxy.accessDispatch(new Object[]{key, value}, this, changeQuickRedirect, false, 7717,
					new Class[]{String.class, String.class}, void.class);
			return;
		}
		extraParams.put(key, value);
	}

	public String getExtraParam(String key) {
		if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, false, 7718, new Class[]{String.class},
				String.class)) {
			return (String) PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, false, 7718,
					new Class[]{String.class}, String.class);
		}
		return extraParams.get(key);
	}

	public void removeExtraParam(String key) {
		if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, false, 7719, new Class[]{String.class},
				void.class)) {
			PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, false, 7719,
					new Class[]{String.class}, void.class);
			return;
		}
		extraParams.remove(key);
	}

	private void resetFeedInterval() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7715, new Class[0], void.class)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7715, new Class[0], void.class);
			return;
		}
		checkFeedInterval();
		lastCheckTime = 0;
	}

	public static void setSkipCheck(boolean check) {
		defaultContactConfirmed = check;
	}

	public AppSettings getAppSettings() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7722, new Class[0],
				AppSettings.class)) {
			return (AppSettings) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7722,
					new Class[0], AppSettings.class);
		}
		if( appSettings==null ) {
			Logger.d("AppSettings is null.");
			appSettings = new AppSettings();
		}
		return appSettings;
	}
	public AbSettings getAbSettings() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7723, new Class[0],
				AbSettings.class)) {
			return (AbSettings) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7723,
					new Class[0], AbSettings.class);
		}
		if (abSettings == null) {
			Logger.d("AbSettings is null.");
			abSettings = new AbSettings();
		}
		return abSettings;
	}

	public FeedFullSettings getAppConfig() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7724, new Class[0],
				FeedFullSettings.class)) {
			return (FeedFullSettings) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7724,
					new Class[0], FeedFullSettings.class);
		}
		return FeedFullSettings.getInstance();
	}

	private void parseFeedConfig(String cfg) {
		if (PatchProxy.isSupport(new Object[]{cfg}, this, changeQuickRedirect, false, 7720, new Class[]{String.class},
				void.class)) {
			PatchProxy.accessDispatch(new Object[]{cfg}, this, changeQuickRedirect, false, 7720,
					new Class[]{String.class}, void.class);
			return;
		}
		if (StringUtils.isEmpty(cfg)) {
			return;
		}
		try {
			JSONObject json = new JSONObject(cfg);
			if (json.has("single_image")) {
				singleImageLimit = json.optInt("single_image", 3);
			}
			if (json.has("normal")) {
				normalLimit = json.optInt("normal", 2);
			}
			if (json.has("article_abstract")) {
				articleAbstractLimit = json.optInt("article_abstract", 4);
			}
			if (json.has("article_post_content")) {
				articlePostContentLimit = json.optInt("article_post_content", 3);
			}
			if (json.has("article_comment")) {
				articleCommentLimit = json.optInt("article_comment", 2);
			}
			if (json.has("topic_comment")) {
				topicCommentLimit = json.optInt("topic_comment", 5);
			}
			if (json.has("topic_title")) {
				topicTitleLimit = json.optInt("topic_title", 3);
			}
			if (json.has("topic_content")) {
				topicContentLimit = json.optInt("topic_content", 10);
			}
		} catch (JSONException e) {
		}

	}

	public ABTestManager getCallbackManager() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7725, new Class[0],
				ABTestManager.class)) {
			return (ABTestManager) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7725,
					new Class[0], ABTestManager.class);
		}
		return ABTestManager.getInstance(mAppConfig);
	}

	public boolean isNetworkAllowed() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7726, new Class[0], boolean.class)) {
			return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7726,
					new Class[0], boolean.class);
		}
		if (DeviceHelper.getCpuCoreCount() < 4 || DeviceHelper.getCpuMaxFreq() < 2000000 ||
				DeviceHelper.getMemoryState(BaseApplication.getInstance()).second.booleanValue()) {
			return false;
		}
		return true;
	}

	/**
	 * 功能描述：更新评论数、读取状态、点赞数
	 *
	 * @param groupId      groupId
	 * @param hasRead      true:已读
	 *                     false:未读
	 * @param commentCount 评论数
	 * @param diggCount    点赞数
	 */
	public void updateItemState(long groupId, boolean hasRead, int commentCount,
								int diggCount) {
		if (PatchProxy.isSupport(new Object[]{new Long(groupId), new Byte(hasRead ? (byte) 1 : (byte) 0),
				new Integer(commentCount), new Integer(diggCount)}, this, changeQuickRedirect, false, 7730,
				new Class[]{long.class, boolean.class, int.class, int.class}, void.class)) {
			PatchProxy.accessDispatch(new Object[]{new Long(groupId), new Byte(hasRead ? (byte) 1 : (byte) 0),
					new Integer(commentCount), new Integer(diggCount)}, this, changeQuickRedirect, false, 7730,
					new Class[]{long.class, boolean.class, int.class, int.class}, void.class);
			return;
		}
		updateItemStateFull(groupId, hasRead, commentCount, diggCount, false);
	}

	/**
	 * 功能描述：更新评论数、读取状态、点赞数
	 *
	 * @param groupId      groupId
	 * @param hasRead      true:已读
	 *                     false:未读
	 * @param commentCount 评论数
	 * @param diggCount    点赞数
	 * @param deleted      true:已删除
	 *                     false:未删除
	 */
    public void updateItemStateFull(long groupId, boolean hasRead, int commentCount,
                                    int diggCount, boolean deleted) {
        if (PatchProxy.isSupport(new Object[]{new Long(groupId), new Byte(hasRead ? (byte) 1 : (byte) 0),
                new Integer(commentCount), new Integer(diggCount), new Byte(deleted ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 7731,
                new Class[]{long.class, boolean.class, int.class, int.class, boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Long(groupId), new Byte(hasRead ? (byte) 1 : (byte) 0),
                    new Integer(commentCount), new Integer(diggCount), new Byte(deleted ? (byte) 1 : (byte) 0)},
                    this, changeQuickRedirect, false, 7731,
                    new Class[]{long.class, boolean.class, int.class, int.class, boolean.class}, void.class);
            return;
        }
        ItemState entry = entryCache.get(groupId);
        if (entry == null) {
            entry = new ItemState(groupId);
            entry.commentCount = commentCount;
            entry.hasRead = hasRead;
            entry.diggCount = diggCount;
            entry.deleted = deleted;
            entryCache.put(groupId, entry);
        } else {
            boolean needFlushCache = false;
            if (!entry.hasRead && hasRead) {
                entry.hasRead = true;
                needFlushCache = true;
            }
            if (entry.commentCount < commentCount) {
                entry.commentCount = commentCount;
                needFlushCache = true;
            }
            if (entry.diggCount < diggCount) {
                entry.diggCount = diggCount;
                needFlushCache = true;
            }
            if (!entry.deleted && deleted) {
                entry.deleted = true;
                needFlushCache = true;
            }
            if (needFlushCache) {
                entryCache.put(groupId, entry);
            }
        }
    }

	public int getLiteCategoryRefresh() {
		return liteCategoryRefresh;
	}

	public boolean isShowLiteSubentranceList() {
		return showLiteSubentranceList == 1;
	}

	public NetworkUtils.NetworkType getNetworkType() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7732, new Class[0],
				NetworkUtils.NetworkType.class)) {
			return (NetworkUtils.NetworkType) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect,
					false, 7732, new Class[0], NetworkUtils.NetworkType.class);
		}
		return networkMonitor.getNetworkType();
	}

	@Override
	public void onSettingsReady() {
	}

	public void tryInitCanDelayed(Context context){
		if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 7733,
				new Class[]{Context.class}, void.class)) {
			PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 7733,
					new Class[]{Context.class}, void.class);
			return;
		}
		SubscribeManager.initialize(context);
		initDelayedTasks();
		//ttnet配置管理类初始化
		TTNetConfigManager.getInstance(context).init(context instanceof Activity);
		Logger.i("Appdata-" + "tryInitCanDelayed");
	}

	public final void handleActivityStart(Activity activity) {
		if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, 7734,
				new Class[]{Activity.class}, void.class)) {
			PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, 7734,
					new Class[]{Activity.class}, void.class);
			return;
		}

		if (isFeedOrSplashActivity(activity)) {
			onMainActivityStart(activity);
			ProfileProxy.update();
			this.appDataDelegate.onStart(activity);
			SpipeData.getInstance().onActivityResume(activity);
			RecentTaskHelper.check(activity);
			ColdBootManager.getInstance(activity).start();
			AntiFraudManager.getInstance(activity.getApplication()).startCollectAndUpload();
		}
		reportInfoStructure();

		checkSettingsPeriodically();

		if (activity instanceof AbsSplashActivity) {
			if (isFeedOrSplashActivity(activity)) {
				FeedPreloadManager.getInstance().preloadAll();
			}
		}

		if (activity instanceof FeedActivity){
			LocationReceiver.getInstance(activity).start();
			this.handleSchemaAction(activity);
		}

		checkFeedInterval();
		RedBadgeController.getInstance(activity).refresh();
		jsResources.update();
		
	}

	@Override
	public final void onActivityResumed(Activity activity) {
		if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, 7735,
				new Class[]{Activity.class}, void.class)) {
			PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, 7735,
					new Class[]{Activity.class}, void.class);
			return;
		}
		PerfTracer.begin("AppData#onActivityResumed");
		if (activity instanceof com.ss.android.common.app.AbsActivity && ((com.ss.android.common.app.AbsActivity) activity).enableMobClick()) {
			Analytics.onResume(activity);
		}
		long time = System.currentTimeMillis();
		mCurrentActivity = new WeakReference<>(activity);
		//记录本次进入前台的时间点
		mLastResumeTime = time;
		if ((time - lastPauseTime) > 180000) {
			//离开超过3分钟，重置会话开始时间
			sessionStartTime = 0;
		}
		if (mInitialized) {
			if (isFeedOrSplashActivity(activity)) {
				this.appDataDelegate.onResume(activity);
				onMainActivityResume(activity);
				LaunchHelper.getInstance().onResume();
			}
			if(enableStatsForActivity(activity)){
				handleActivityStart(activity);
			}
			
		}
	}

	private boolean fromDetail;

	public boolean getFromDetail() {
		return fromDetail;
	}

	public void setFromDetail(boolean fromDetail) {
		this.fromDetail = fromDetail;
	}

	private JSONObject extraJson = new JSONObject();

	//仅在传入的json不为空且内容有变化时替换，返回是否替换
	public boolean setExtraJson(JSONObject json) {
		if (PatchProxy.isSupport(new Object[]{json}, this, changeQuickRedirect, false, 7736,
				new Class[]{JSONObject.class}, boolean.class)) {
			return (Boolean) PatchProxy.accessDispatch(new Object[]{json}, this, changeQuickRedirect, false, 7736,
					new Class[]{JSONObject.class}, boolean.class);
		}
		boolean need = false;
		if (json != null) {
			if (this.extraJson == null) {
				this.extraJson = json;
				need = true;
			} else {
				String jsonstr = json.toString();
				String extra = this.extraJson.toString();
				if (!extra.equals(jsonstr)) {
					this.extraJson = json;
					need = true;
				}
			}

		}
		return need;
	}

	public JSONObject getExtraJson() {
		return extraJson;
	}

	//上次弹出反馈窗口的时间
	private long feedbackShowTime = 0;

	private int feedbackShowCount = 0;//弹出反馈窗口的次数
	//弹出反馈窗口时的版本号
	private String feedbackShowCurPatch = "0";

	//弹出反馈窗口，记录弹出时间，弹出次数，版本号
	public void recordFeedbackShow(long now) {
		if (PatchProxy.isSupport(new Object[]{new Long(now)}, this, changeQuickRedirect, false, 7737,
				new Class[]{long.class}, void.class)) {
			PatchProxy.accessDispatch(new Object[]{new Long(now)}, this, changeQuickRedirect, false, 7737,
					new Class[]{long.class}, void.class);
			return;
		}
		feedbackShowTime = now;
		dialogLastShowTime = now;
		feedbackShowCount ++;
		feedbackShowCurPatch = AppLog.getAppVersion();
		SharedPreferences sp = getAppPrefs(mAppContext);
		SharedPreferences.Editor editor = sp.edit();
		editor.putLong("key_feedback_dlg_show_last_time", feedbackShowTime);
		editor.putLong("per_dlg_show_last", dialogLastShowTime);
		editor.putInt("key_feedback_dlg_show_count", feedbackShowCount);
		editor.putString("key_feedback_dlg_show_version", feedbackShowCurPatch);
		editor.apply();
	}
    private String feedbackVersion = "0";
    private HashMap<String, Boolean> customFlags = new HashMap<>();

    public boolean canShowFeedbackDialog() {
        boolean canShow = false;
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect3, false, 7738, new Class[0], Boolean.TYPE)) {
            canShow = ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect3, false, 7738, new Class[0], Boolean.TYPE)).booleanValue();
        } else {
            Logger.debug("AppData", "canShowFeedbackDlg");
            long now = System.currentTimeMillis();
            if (this.extraJson != null) {
                int maxCount = this.extraJson.optInt("key_feedback_dlg_show_max_count", 0);
                if (maxCount != 0) {
                    String version = AppLog.getAppVersion();
                    // An empty app version counts as a new version. When the version matches
                    // the one recorded at the last showing, the dialog stays hidden no matter
                    // what the count is.
                    if ((TextUtils.isEmpty(version) || !version.equals(this.feedbackShowCurPatch)) && this.feedbackShowCount < maxCount) {
                        int intervalDays = this.extraJson.optInt("key_feedback_dlg_show_interval", 1000);
                        // both intervals are given in days
                        if (now - this.feedbackShowTime > intervalDays * 86400000L
                                && now - this.dialogLastShowTime > this.perDlgShowInterval * 86400000L) {
                            canShow = true;
                        }
                    }
                }
            }
        }

        return canShow;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public boolean hasVisibleItems() {
        return this.videoCommentCover > 0;
    }

    public void setLastSplashAdTime(long time) {
        if (PatchProxy.isSupport(new Object[]{new Long(time)}, this, patchRedirect3, false, 7740, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(time)}, this, patchRedirect3, false, 7740, new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            SharedPreferences.Editor editor = getAppPrefs(this.mAppContext).edit();
            editor.putLong("last_show_splash_ad_time", time);
            EditorCompat.apply(editor);
        }

    }

    public long getLastSplashAdTime() {
        return PatchProxy.isSupport(new Object[0], this, patchRedirect3, false, 7741, new Class[0], Long.TYPE) ? ((Long) PatchProxy.accessDispatch(new Object[0], this, patchRedirect3, false, 7741, new Class[0], Long.TYPE)).longValue() : getAppPrefs(this.mAppContext).getLong("last_show_splash_ad_time", 0L);
    }

    public long getAppFirstStartTime() {
        return PatchProxy.isSupport(new Object[0], this, patchRedirect3, false, 7747, new Class[0], Long.TYPE) ? ((Long) PatchProxy.accessDispatch(new Object[0], this, patchRedirect3, false, 7747, new Class[0], Long.TYPE)).longValue() : getAppPrefs(this.mAppContext).getLong("app_first_start_time", 0L);
    }

    @Override
    public void loadChannelSettings() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect3, false, 7748, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect3, false, 7748, new Class[0], Void.TYPE);
        } else {
            ChannelSettingsHelper.loadSettings();
        }

    }

    public boolean isAntiSpamEnabled() {
        return PatchProxy.isSupport(new Object[0], this, patchRedirect3, false, 7749, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect3, false, 7749, new Class[0], Boolean.TYPE)).booleanValue() : this.getAppSettings().isAntiSpamOpen();
    }

    public void saveCustomFlag(String key, boolean value) {
        if (PatchProxy.isSupport(new Object[]{key, new Byte((byte) (value ? 1 : 0))}, this, patchRedirect3, false, 7751, new Class[]{String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{key, new Byte((byte) (value ? 1 : 0))}, this, patchRedirect3, false, 7751, new Class[]{String.class, Boolean.TYPE}, Void.TYPE);
        } else if (!TextUtils.isEmpty(key)) {
            this.customFlags.put(key, value);
        }

    }

    @Nullable
    public String getTopAllId() {
        String result = null;
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect3, false, 7752, new Class[0], String.class)) {
            result = (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect3, false, 7752, new Class[0], String.class);
        } else {
            AppData.CounterRecord record = this.mKeyStates.get("__all__");
            if (record != null && record.detail != null) {
                result = record.detail;
            } else {
                long topTime = getAppPrefs(this.mAppContext).getLong("sp_top_time___all__", 0L);
                if (topTime > 0L && NetworkUtils2.isNetworkAvailable(this.mAppContext)) {
                    if (record == null) {
                        record = new AppData.CounterRecord("__all__");
                        this.mKeyStates.put("__all__", record);
                    }

                    record.endTime = topTime;
                    CategoryTipEntry entry = this.cityCache.get("__all__");
                    if (entry == null) {
                        entry = new CategoryTipEntry("__all__", topTime, this.localCityName);
                        this.cityCache.put("__all__", entry);
                    }

                    this.startEntryTask(entry.key);
                }
            }
        }

        return result;
    }

    public int getGuideTipShown() {
        return showGuideTip;
    }

    public void setGuideTipShown(int showGuideTip) {
        if (PatchProxy.isSupport(new Object[]{new Integer(showGuideTip)}, this, patchRedirect3, false, 7753, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(showGuideTip)}, this, patchRedirect3, false, 7753, new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            SharedPreferences.Editor editor = getAppPrefs(this.mAppContext).edit();
            editor.putInt("show_guide_tip", showGuideTip);
            this.showGuideTip = showGuideTip;
            EditorCompat.apply(editor);
        }

    }

    public float getClampedRatio() {
        return PatchProxy.isSupport(new Object[0], this, patchRedirect3, false, 7754, new Class[0], Float.TYPE) ? ((Float) PatchProxy.accessDispatch(new Object[0], this, patchRedirect3, false, 7754, new Class[0], Float.TYPE)).floatValue() : Math.min(Math.max(0.0F, this.ratio), 1.0F);
    }

    @Override
    public void onAppForeground() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect3, false, 7755, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect3, false, 7755, new Class[0], Void.TYPE);
        } else {
            if (!TextUtils.isEmpty(AppLog.getDeviceId())) {
                AppLogGate.signalAppLogReady();
            }

            super.onAppForeground();
        }
    }

    @Override
    public void onNetworkChanged(boolean connected) {
        if (PatchProxy.isSupport(new Object[]{new Byte((byte) (connected ? 1 : 0))}, this, patchRedirect3, false, 7756, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte((byte) (connected ? 1 : 0))}, this, patchRedirect3, false, 7756, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            AppLogGate.signalAppLogReady();
            super.onNetworkChanged(connected);
        }
    }

    public void openArticle(Context context, long self_uid, String source, String authSrc, String authorId, boolean needLogin) {
        if (PatchProxy.isSupport(new Object[]{context, new Long(self_uid), source, authSrc, authorId, new Byte((byte) (needLogin ? 1 : 0))}, this, patchRedirect3, false, 7757, new Class[]{Context.class, Long.TYPE, String.class, String.class, String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Long(self_uid), source, authSrc, authorId, new Byte((byte) (needLogin ? 1 : 0))}, this, patchRedirect3, false, 7757, new Class[]{Context.class, Long.TYPE, String.class, String.class, String.class, Boolean.TYPE}, Void.TYPE);
        } else if (context != null && self_uid > 0L) {
            Intent intent = this.createArticleIntent(context, self_uid, source, authSrc, authorId);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            context.startActivity(intent);
        }

    }

    /** A user of a social list (followers, followings, visitors) was tapped: open the user's profile, entered from source. */
    public void openFriendAction(Context context, long userId, String userName, String avatarUrl, String source, boolean useCache, String enterFrom) {
        openArticle(context, userId, source, null, null, false);
    }

    public void openArticleWithTag(Context context, long uid, String source, String authSrc, String authorId, boolean needLogin, String entryPostId) {
        if (PatchProxy.isSupport(new Object[]{context, new Long(uid), source, authSrc, authorId, new Byte((byte) (needLogin ? 1 : 0)), entryPostId}, this, patchRedirect3, false, 7758, new Class[]{Context.class, Long.TYPE, String.class, String.class, String.class, Boolean.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Long(uid), source, authSrc, authorId, new Byte((byte) (needLogin ? 1 : 0)), entryPostId}, this, patchRedirect3, false, 7758, new Class[]{Context.class, Long.TYPE, String.class, String.class, String.class, Boolean.TYPE, String.class}, Void.TYPE);
        } else if (context != null && uid > 0L) {
            Intent intent = com.ss.android.article.base.detailevent.DetailNavigator.getInstance().buildIntent(context, uid, authorId, entryPostId);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            context.startActivity(intent);
        }
    }

    public Intent buildArticleIntent(Context context, boolean showPanelOnTrans, String transId, String cardId) {
        if (PatchProxy.isSupport(new Object[]{context, new Byte((byte) (showPanelOnTrans ? 1 : 0)), transId, cardId}, this, patchRedirect3, false, 7759, new Class[]{Context.class, Boolean.TYPE, String.class, String.class}, Intent.class)) {
            return (Intent) PatchProxy.accessDispatch(new Object[]{context, new Byte((byte) (showPanelOnTrans ? 1 : 0)), transId, cardId}, this, patchRedirect3, false, 7759, new Class[]{Context.class, Boolean.TYPE, String.class, String.class}, Intent.class);
        } else {
            long id = 0L;
            SpipeData spipeData = SpipeData.getInstance();
            // use the signed-in user's id, or 0 when nobody is logged in
            if (spipeData.isLogin()) {
                id = spipeData.getUserId();
            }

            return com.ss.android.article.base.detailevent.DetailNavigator.getInstance().buildIntent(context, id, transId, cardId);
        }
    }

    public boolean isWeatherNotificationEnabled() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect3, false, 7760, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect3, false, 7760, new Class[0], Boolean.TYPE)).booleanValue();
        } else {
            return KeyValueStore.getInstance().get("weather_notification_local_enable", Boolean.valueOf(this.getAppSettings().isShowOngoingNotification()));
        }
    }

    public void setWeatherNotificationEnabled(boolean enabled) {
        if (PatchProxy.isSupport(new Object[]{new Byte((byte) (enabled ? 1 : 0))}, this, patchRedirect3, false, 7761, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte((byte) (enabled ? 1 : 0))}, this, patchRedirect3, false, 7761, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            KeyValueStore.getInstance().put("weather_notification_local_enable", enabled);
        }

    }

    class SaveItemTask extends AsyncTask<CategoryTipEntry, Void, CategoryTipEntry> {
        public static ChangeQuickRedirect patchRedirect;

        public CategoryTipEntry saveItems(CategoryTipEntry... items) {
            CategoryTipEntry item;
            if (PatchProxy.isSupport(new Object[]{items}, this, patchRedirect, false, 7772, new Class[]{CategoryTipEntry[].class}, CategoryTipEntry.class)) {
                item = (CategoryTipEntry) PatchProxy.accessDispatch(new Object[]{items}, this, patchRedirect, false, 7772, new Class[]{CategoryTipEntry[].class}, CategoryTipEntry.class);
            } else {
                if (items != null && items.length > 0) {
                    item = items[0];
                } else {
                    item = null;
                }

                if (item == null) {
                    item = null;
                } else {
                    try {
                        EntryLoader.load(AppData.this.mAppContext, item);
                    } catch (Throwable ignored) {
                    }
                }
            }

            return item;
        }

        public void onItemSaved(CategoryTipEntry item) {
            if (PatchProxy.isSupport(new Object[]{item}, this, patchRedirect, false, 7773, new Class[]{CategoryTipEntry.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{item}, this, patchRedirect, false, 7773, new Class[]{CategoryTipEntry.class}, Void.TYPE);
            } else {
                AppData.this.applyFetchedEntry(item);
                AppData.this.mEntryRunning.put(item.key, false);
            }
        }

        @Override
        protected CategoryTipEntry doInBackground(CategoryTipEntry... params) {
            return this.saveItems(params);
        }

        @Override
        protected void onPostExecute(CategoryTipEntry item) {
            this.onItemSaved(item);
        }
    }

    /** Whether detail pages run without hardware acceleration: no setting of this version asks for it. */
    public boolean isHardwareAccelDisabled() {
        return false;
    }

    /** Opens a user's profile from a page (uid, name, avatar, the source it was opened from). */
    public void openProfile(Activity activity, long uid, String name, String avatarUrl, String source, boolean fromDetail) {
        Intent intent = activity != null && uid > 0 ? buildProfileIntent(activity, uid, name, avatarUrl, source) : null;
        if (intent != null) {
            activity.startActivity(intent);
        }
    }

    /** A page showed another article inside it (internalId): that article counts as seen. */
    public void onArticleImpression(long groupId, long internalId, long itemId, int aggrType) {
        ArticleDbHelper db = ArticleDbHelper.getInstance(mAppContext);
        if (db != null && internalId > 0) {
            db.recordImpression(new Article(internalId, itemId, aggrType));
        }
    }

    /** Writes the settings now (a page leaving keeps what it changed). */
    public void saveSettings() {
        saveSettingsNow(mAppContext);
    }
}
