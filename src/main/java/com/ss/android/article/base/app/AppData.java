package com.ss.android.article.base.app;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import com.bytedance.article.common.setting.ImplLoader;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.collection.WeakContainer;
import com.bytedance.common.utility.collection.WeakValueMap;
import com.bytedance.common.utility.compat.EditorCompat;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.account.follow.RelationManager;
import com.ss.android.article.base.app.setting.AbSettings;
import com.ss.android.article.base.app.setting.AppSettings;
import com.ss.android.article.base.feature.bridge.ArticleBridgeFactory;
import com.ss.android.article.base.feature.detail.presenter.ArticleInfoHolder;
import com.ss.android.article.base.feature.feed.FeedActivity;
import com.ss.android.article.base.feature.feed.presenter.FeedState;
import com.ss.android.article.base.feature.model2.CategoryInfo;
import com.ss.android.article.base.feature.model2.CategoryItem;
import com.ss.android.article.base.feature.model2.FeedCacheEntry;
import com.ss.android.article.common.entity.item.ItemEntity;
import com.ss.android.article.common.share.entry.ShareSession;
import com.ss.android.article.weather.R;
import com.ss.android.bridge.BridgeManager;
import com.ss.android.common.AppContext;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.event.EventCenter;
import com.ss.android.common.util.ChannelUtils;
import com.ss.android.common.util.NetworkMonitor;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.activity.social.ReportItem;
import com.ss.android.newmedia.download.DownloadHelper;
import com.ss.android.newmedia.util.InfoLRUCache;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;

public class AppData extends BaseAppData implements RelationManager.RelationListener, ShareSession,
        AppLog.ConfigUpdateListener, EventCenter.Observer {

    public interface ItemChangeListener {
        void onItemChanged(long id);

        void onItemChanged(long id, boolean changed);
    }

    private class PackageAddedReceiver extends BroadcastReceiver {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onReceive(Context context, Intent intent) {
            // When PatchProxy reports a replacement for this method, the call is dispatched there
            // and the else branches do not run. Both calls take the same argument array, number
            // and signature, so a change to one must be made in the other.
            if (PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, false, 7774,
                    new Class[]{Context.class, Intent.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{context, intent}, this, changeQuickRedirect, false, 7774,
                        new Class[]{Context.class, Intent.class}, void.class);
            } else if (intent != null && "android.intent.action.PACKAGE_ADDED".equals(intent.getAction())) {
                try {
                    String dataString = intent.getDataString();
                    Logger.d("AppData", "package added: " + dataString);
                    // the data string has the form "package:<name>"
                    if ("com.storm.smart".equals(dataString.substring(8))) {
                        AppData.this.onStormPlayerInstalled();
                    }
                } catch (Exception e) {}
            }
        }
    }

    /**
     * One counter per key, held in counterRecords. The key is final, so a record never moves to
     * another key.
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
         * Clears every field except the final key, leaving count at 0 and label and detail at
         * null, so the same record can be reused for its key.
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
    private static int cocosPlayGameFlag = -1;
    private static int useOkHttp = -1;
    private static long lastSettingsTime = 0L;
    private static boolean defaultContactConfirmed = false;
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
    private WeakReference<FeedActivity> feedActivityRef;
    private boolean loginDlgShowed;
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
    private int pushDlgShowCount;
    private int pushDlgShowMax;
    String feedBottomLabel;
    long feedClickTime;
    private String videoCommentCover;
    private int diggAnimation;
    private int upspringAnimation;
    private int essayDetailTitleHeight;
    private int mainTabFlag;
    private String recentDislikeWordsAndIds;
    private String recentReportWordsAndIds;
    private String usePaymentInfo;
    private String usePaymentDispatcher;
    private int locationStatus;
    private int localConcernArchitectureType;
    private JSONObject tabConfigJson;
    private boolean picSwipeBackGuide;
    /**
     * volatile makes each write visible to other threads without locking. It does not make a read
     * followed by a write atomic.
     */
    private volatile String mobileByTelecom;
    private boolean useTtEngine;
    private boolean useTtPlayer;
    private boolean useTtPlayerIp;
    private long uploadContactVersion;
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
    /**
     * These flags are volatile for cross-thread visibility only. Compound updates such as
     * incrementing followBackupFlowCount are not atomic.
     */
    volatile boolean inHandleResponse;
    volatile int followBackupFlow;
    volatile int followBackupFlowCount;
    private volatile String uploadContactHash;
    private CategoryItem selectedCategory;
    private boolean isLocaleUpload;
    private int cachedNightMode = Integer.MIN_VALUE;
    private int feedStyle = 0;
    protected int refreshInterval = 180;
    private int enableBaiduProfile = 1;
    private int autoCommentFlag = 1;
    protected long lastSyncTime = 0L;
    private WeakContainer<CategoryItem> categoryContainer = new WeakContainer<>();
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
    /**
     * 10800 seconds is three hours.
     */
    protected long tipIntervalSeconds = 10800L;
    protected long lastLocationTime = 0L;
    private int lastAppVersion = -1;
    private String lastAppVersionName = "";
    private int lastUpdateVersion = -1;
    private String lastUpdateVersionName = "";
    private long lastUpdateCheckTime = 0L;
    /**
     * 86400 equals one day when counted in seconds.
     */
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
    /**
     * LinkedHashMap keeps insertion order, so iterating the feed cache runs from the first key
     * inserted to the last.
     */
    LinkedHashMap<String, FeedCacheEntry> feedCacheItems = new LinkedHashMap<>();
    InfoLRUCache<Long, ArticleInfoHolder> articleInfoCache = new InfoLRUCache<>(5, 5);
    private long lastClearCacheTime = 0L;
    private boolean autoLoadImage = true;
    private boolean autoPlayVideo = true;
    private int videoAutoPlayFlag = 1;
    private int videoDanmakuFlag = 0;
    private boolean wifiOnlyDownload = false;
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
    /**
     * This is the text of a JSON array of host names, not a list. It has to remain valid JSON to
     * be parsed as one.
     */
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
     * Insertion order is kept, so parameters come out in the order they were added.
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
    private AppSettings appSettings = ImplLoader.obtain(AppSettings.class);
    private AbSettings abSettings = ImplLoader.obtain(AbSettings.class);
    private boolean topicEntryEnabled = true;
    public HashMap<Long, ItemEntity> itemEntities = new HashMap<>();
    private boolean feedLoading = false;
    private boolean featureEnabledFlag = false;
    private int followBackupItemCount = 0;
    private int categoryGuideShowCount = 0;
    public int diggCount = 0;
    private boolean ttPlayerIpChecked = false;
    private boolean ttPlayerIpEnabled = false;
    protected WeakValueMap<String, CategoryItem> categoryMap = new WeakValueMap<>();
    protected WeakValueMap<String, CategoryInfo> categoryInfoMap = new WeakValueMap<>();
    protected HashMap<String, FeedState> feedStates = new HashMap<>();
    /**
     * Final map, so the set of records can change but the map itself is never replaced.
     */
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
    public final WeakContainer<ItemChangeListener> itemChangeListeners;
    private AppDataDelegate appDataDelegate;
    private NetworkMonitor networkMonitor;

    /**
     * The order matters: the night-mode filter is built from a colour resource, the bridge manager
     * gets its factory, the delegate is created, persisted state is loaded, and only then is the
     * network monitor set up.
     */
    public AppData(AppContext appContext, String appName, String channel) {
        super(appContext, appName, channel);
        int nightIconColor = context.getResources().getColor(R.color.night_mode_icon);
        // SRC_ATOP keeps each icon pixel's alpha and replaces its colour with the night-mode
        // colour, so icon shapes survive the tint.
        nightColorFilter = new PorterDuffColorFilter(nightIconColor, PorterDuff.Mode.SRC_ATOP);
        // itemChangeListeners is final and must be assigned in the constructor. It is set before
        // loadData() so the container already exists for anything loadData() reaches.
        itemChangeListeners = new WeakContainer<>();
        BridgeManager.getInstance().init(ArticleBridgeFactory.create(appContext.getContext()));
        // The delegate is created before loadData() and receives this partly built instance.
        // Fields assigned after this line are still unset if the delegate reads them during
        // construction.
        appDataDelegate = new AppDataDelegate(context, this);
        loadData();
        // networkMonitor is created only after loadData(), so it is still null while loadData()
        // runs.
        networkMonitor = new NetworkMonitor(getMonitorContext());
    }

    public int getFeedStyle() {
        return feedStyle;
    }

    public boolean isEnabled() {
        return true;
    }

    public boolean isPicSwipeBackGuide() {
        return picSwipeBackGuide;
    }

    public void setPicSwipeBackGuide(boolean picSwipeBackGuide) {
        // The boolean reaches PatchProxy boxed as a Byte of 1 or 0, while the Class array still
        // declares boolean.class. Both calls must use the same encoding.
        if (PatchProxy.isSupport(new Object[]{new Byte(picSwipeBackGuide ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7553,
                new Class[]{boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(picSwipeBackGuide ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7553,
                    new Class[]{boolean.class}, void.class);
        } else {
            // The field takes effect at once, before the preference write. Renaming the key leaves
            // values already stored under the old key behind.
            this.picSwipeBackGuide = picSwipeBackGuide;
            SharedPreferences.Editor editor = getAppPrefs(context).edit();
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
            // A null argument is both kept in memory and passed to putString as is.
            this.mobileByTelecom = mobileByTelecom;
            SharedPreferences.Editor editor = getAppPrefs(context).edit();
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
            // In-memory switch first, then stored under "use_ttplayer". It only decides
            // isTtPlayerEnabled in local-test channels.
            this.useTtPlayer = useTtPlayer;
            SharedPreferences.Editor editor = getAppPrefs(context).edit();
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
            // Stored under "ttplayer_ip". It only decides isTtPlayerIpEnabled in local-test
            // channels.
            this.useTtPlayerIp = useTtPlayerIp;
            SharedPreferences.Editor editor = getAppPrefs(context).edit();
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
            // Stored under "use_ttengine". It only decides isTtEngineEnabled in local-test
            // channels.
            this.useTtEngine = useTtEngine;
            SharedPreferences.Editor editor = getAppPrefs(context).edit();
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
        } else if (ChannelUtils.isLocalTest()) {
            booleanValue = useTtEngine;
        } else {
            // The server value is read from AppSettings once per AppData instance and then cached.
            // A later change to the setting is not seen until a new instance is created.
            if (!ttEngineChecked) {
                ttEngineEnabled = getAppSettings().isTTEngineEnable();
                ttEngineChecked = true;
            }
            booleanValue = ttEngineEnabled;
        }
        return booleanValue;
    }

    public boolean isTtPlayerEnabled() {
        boolean booleanValue;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7559, new Class[0], boolean.class)) {
            booleanValue = (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7559, new Class[0],
                    boolean.class);
        } else if (ChannelUtils.isLocalTest()) {
            booleanValue = useTtPlayer;
        } else {
            // Read once per instance and reused. A later AppSettings change is ignored for the
            // life of this object.
            if (!ttPlayerChecked) {
                ttPlayerEnabled = getAppSettings().isTTPlayerEnable();
                ttPlayerChecked = true;
            }
            booleanValue = ttPlayerEnabled;
        }
        return booleanValue;
    }

    public boolean isTtPlayerIpEnabled() {
        boolean booleanValue;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7560, new Class[0], boolean.class)) {
            booleanValue = (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7560, new Class[0],
                    boolean.class);
        } else if (ChannelUtils.isLocalTest()) {
            booleanValue = useTtPlayerIp;
        } else {
            // Cached after the first read, like the engine and player switches.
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
            // putLong keeps the full 64-bit value, so no narrowing happens on the way to storage.
            this.uploadContactVersion = uploadContactVersion;
            SharedPreferences.Editor editor = getAppPrefs(context).edit();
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
            // The field is volatile, so other threads see the new value right after this write,
            // before the preference write finishes.
            this.feedFirstLoad = feedFirstLoad;
            SharedPreferences.Editor editor = getAppPrefs(context).edit();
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
            // Persisted through saveBoolean rather than an inline editor. The effect is the same
            // single boolean write.
            this.favorFirstUnlogin = favorFirstUnlogin;
            saveBoolean("favor_first_unlogin", this.favorFirstUnlogin);
        }
    }

    /**
     * Returns true only when all three hold: the AB setting asks for a tip on first favour,
     * favorLoginTipFlag is still set, and no user is logged in.
     */
    public boolean shouldShowFavorLoginTip() {
        boolean show = false;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7564, new Class[0], boolean.class)) {
            show = (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7564, new Class[0], boolean.class);
        } else if (getAbSettings().shouldShowLoginTipWhenFirstFavor() && favorLoginTipFlag && !SpipeData.instance().isLogin()) {
            show = true;
        }
        return show;
    }

    /**
     * Kept only in memory, so the flag is back to its default of true for every new AppData
     * instance.
     */
    public void setFavorLoginTipFlag(boolean favorLoginTipFlag) {
        this.favorLoginTipFlag = favorLoginTipFlag;
    }

    /**
     * Only writes to preferences. Callers update their own in-memory field first.
     */
    private void saveBoolean(String key, boolean value) {
        if (PatchProxy.isSupport(new Object[]{key, new Byte(value ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7565,
                new Class[]{String.class, boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{key, new Byte(value ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7565,
                    new Class[]{String.class, boolean.class}, void.class);
        } else {
            SharedPreferences.Editor editor = getAppPrefs(context).edit();
            editor.putBoolean(key, value);
            EditorCompat.apply(editor);
        }
    }

    public boolean isAutoFavorEnabled() {
        return autoFavorEnabled;
    }

    /**
     * Not persisted, unlike most setters here. The value returns to true whenever a new instance
     * is created.
     */
    public void setAutoFavorEnabled(boolean autoFavorEnabled) {
        this.autoFavorEnabled = autoFavorEnabled;
    }

    public void setLoginDlgOk(boolean loginDlgOk) {
        if (PatchProxy.isSupport(new Object[]{new Byte(loginDlgOk ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7567,
                new Class[]{boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(loginDlgOk ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7567,
                    new Class[]{boolean.class}, void.class);
        } else {
            // The preference is written from the field just assigned, so memory and storage hold
            // the same value.
            this.loginDlgOk = loginDlgOk;
            SharedPreferences.Editor editor = getAppPrefs(context).edit();
            editor.putBoolean("login_dlg_ok", this.loginDlgOk);
            EditorCompat.apply(editor);
        }
    }
}
