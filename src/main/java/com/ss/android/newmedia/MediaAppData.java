/*
 * Holds the app's settings and usage state as one long-lived object, created once through a
 * registered Provider and then shared. loadSettings fills the fields from the "app_setting"
 * preferences, and saveSettings writes them back when the app goes to the background, when the
 * first screen pauses after a first activation, or when a server result changes something. Server
 * settings come from a SettingsThread. Its reply reaches handleMsg through the main-looper
 * WeakHandler, where applySettings merges it field by field. The same handler closes the loops for
 * sending user settings and downloading the white list file. Most methods first hand the call to
 * PatchProxy when a replacement is installed.
 */
package com.ss.android.newmedia;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.article.common.monitor.VersionMonitor;
import com.bytedance.article.common.utils.AppUtils;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.ListenerContainer;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.common.utility.concurrent.AsyncTaskUtils;
import com.bytedance.common.utility.compat.EditorCompat;
import com.ss.android.article.common.module.service.ServiceLocator;
import com.bytedance.frameworks.core.service.ServiceManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.AccountSyncListener;
import com.ss.android.ImpressionService;
import com.ss.android.common.AppCallbacks;
import com.ss.android.common.app.AbsActivity;
import com.ss.android.common.app.AppHooks;
import com.ss.android.common.app.AppStatus;
import com.ss.android.common.app.BaseApplication;
import com.ss.android.common.app.WebViewTweaker;
import com.ss.android.common.applog.AppIdConfigManager;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.stats.Analytics;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.track.ApkTrackReader;
import com.ss.android.common.util.ApkUtil;
import com.ss.android.common.util.MessageIdCache;
import com.ss.android.pushmanager.setting.PushMultiProcessSharedProvider;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.messagebus.MessageBus;
import com.ss.android.model.FeedItem;
import com.ss.android.model.ItemAction;
import com.ss.android.model.ItemRecord;
import com.ss.android.model.ItemType;
import com.ss.android.model.PendingRequest;
import com.ss.android.newmedia.browser.PageTracker;
import com.ss.android.newmedia.data.UrlBatchRecord;
import com.ss.android.newmedia.message.PushLifeCycleManager;
import com.ss.android.newmedia.redbadge.RedBadgeController;
import com.ss.android.newmedia.settings.SendSettingsThread;
import com.ss.android.newmedia.settings.SettingsThread;
import com.ss.android.newmedia.settings.WhiteListDownloadThread;
import com.ss.android.pushmanager.client.PushSettingManager;
import com.ss.android.storage.ImpressionStore;
import com.ss.android.theme.ThemeDialogs;
import com.ss.android.track.config.TrackPrefs;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses supply loadChannelSettings and handleActivityStopped and may override the hooks that
 * are empty here. AppHooks and AppLog drive the instance through the interfaces it implements.
 */
public abstract class MediaAppData implements WeakHandler.IHandler, AppHooks.ActivityLifecycleCallback, AppHooks.AppStateCallback, AppHooks.ActivityResultCallback, AppLog.ConfigUpdateListener, ImpressionService {

    /**
     * Static, so one value serves every PatchProxy check in the class. It is null until a
     * replacement is installed, and then the guarded methods run the replacement instead of their
     * bodies.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    protected static boolean sDebugEnabled = false;
    /**
     * Read only while sNetworkAllowed is still -1. It must be set through setSwitches before the
     * first isNetworkAllowed call, or it has no effect for the rest of the process.
     */
    protected static boolean sAllowNetworkOnStart = false;
    protected static boolean sUseLocalAppLogTrack = false;
    protected static boolean sEnableFullUpload = false;
    protected static boolean sEnableHijackIntercept = false;
    protected static boolean sEnableMobClick = false;
    protected static boolean sEnableDefaultSettings = true;
    /**
     * Picks the default of accessed_contact_confirmed: 0 when this is true, 1 otherwise. This
     * holds both for the field initializer and for loadSettings.
     */
    private static boolean sContactAccessDenied = false;
    /**
     * Three states: -1 not yet resolved, 0 denied, 1 allowed. Both static methods that touch it
     * are synchronized on the class, so resolving and changing it never interleave.
     */
    private static int sNetworkAllowed = -1;

    //===========================
    //
    // MediaAppData 相关
    //
    //===========================

    protected static MediaAppData sInstance;

    /**
     * Returned as is by getColorFilter; this class does not assign it.
     */
    protected static PorterDuffColorFilter sColorFilter;

    /**
     * Used by reportUserState only when it is set and mStatusCode is nonzero.
     */
    private static AppHooks.StatusReporter sStatusReporter;
    /**
     * Receives, through notifyBadgeCount, one server value at the end of every applySettings call.
     */
    private static AppHooks.BadgeListener sBadgeListener;

    //===========================
    //
    // AppCallbacks
    //
    //===========================
    protected final AppCallbacks mAppConfig;

    //Context
    public final Context mAppContext;

    //==========================
    //
    //
    // 定义变量
    //
    //
    //===========================

    //当前包版本,初始化.
    protected final int mVersionCode;

    /**
     * Taken from the config at construction, or 1 when no config was given.
     */
    protected final int mBuildFlavor;

    //visible Activity引用
    public WeakReference<Activity> mCurrentActivity;

    //APPLog时长相关
    public long mTotalUsageTime = 0;
    /**
     * Grows by the same amount as mTotalUsageTime on every pause; nothing in this class resets it.
     */
    public long mSessionUsageTime = 0;
    /**
     * onActivityPaused subtracts this from the pause time to get the visit length, so it must hold
     * the resume time of the activity in mCurrentActivity.
     */
    public volatile long mActivityResumeTime = 0;
    /**
     * Set to the moment of the last pause, not of a resume.
     */
    public volatile long mLastResumeTime = 0;

    //防竞争
    protected final Object mLock = new Object();

    //是否初始化标记.
    protected boolean mInitialized = false;

    /**
     * Set by loadSettings when no valid first_local_activate_time is stored. saveSettingsNow
     * clears it, so only the first pause after a first activation forces a save from
     * onActivityPaused.
     */
    protected boolean mFirstLaunch = false;

    //上报的html流量统计switch
    protected int mReportHtmlTraffic = 0;

    //获取app_track
    private boolean mTrackLoaded = false;

    //改变的设置项集合.
    protected final Set<String> mChangedSettings = new HashSet<String>();

    //setting对象
    protected JSONObject mSettingItems = new JSONObject();

    //正在发送用户设置标记.
    private boolean mSendingSettings = false;

    //保存通知消息ID.
    protected MessageIdCache mMessageIdStore = new MessageIdCache(10);

    //state监听者.
    protected ListenerContainer<StateListener> mStateListeners = new ListenerContainer<StateListener>();

    //上次请求setting的时间
    protected long mLastSettingsTime = 0;
    /**
     * Time of the last SettingsThread start. startSettingsCheck starts at most one request per two
     * minutes, even when earlier requests failed.
     */
    protected long mLastDeviceInfoTime = 0;

    /**
     * While true, startSettingsCheck starts nothing. Both settings replies in handleMsg set it
     * back to false.
     */
    protected boolean mSettingsLoading = false;

    //设置解析出来的原始相关列表.
    protected List<String> mInterceptUrls = new ArrayList<String>();
    /**
     * Substrings parsed from the download_white_list setting and checked by isDownloadWhiteListed.
     * mDownloadWhiteListRaw holds the JSON text it came from.
     */
    protected List<String> mDownloadWhiteList = new ArrayList<String>();

    /**
     * Keeps refreshWhiteListFile from starting a second download. Either download reply clears it,
     * so a thread that never replies blocks all later refreshes.
     */
    protected boolean mWhiteListRequesting = false;
    /**
     * Parsed from the downloaded file text mDownloadWhiteListStr, not from the settings.
     * isDownloadUrlAllowed checks against it.
     */
    protected List<String> mDownloadWhiteListPatterns = new ArrayList<String>();

    //默认setting加载标记.
    protected boolean mDefaultSettingLoaded = false;

    //保持通知条数的设置.
    protected int mKeepNotifyCount = 0;
    //限制最大条数设置
    protected int mMaxNotifyCount = 0;
    //保持新鮮度設置.
    protected int mNotifyFreshPeriod = 0;

    //保存setting原始内容
    protected String mInterceptUrlsRaw = "";
    /**
     * JSON text of the last applied download_white_list array. Change is detected by comparing
     * this text with the incoming array's text, not the parsed items.
     */
    protected String mDownloadWhiteListRaw = "";

    //保持强制JS设置状态.
    protected int mForceJsPermission = -1;

    //保存是否允许HTML本地视频设置.
    protected boolean mAllowHtmlVideo = true;
    //强制不开硬件加速
    protected int mForceNoHwAcceleration = 0;

    //webview规避bug状态.
    protected int mTweakWebviewBug = -1;
    /**
     * -1 until loaded or sent; each time it is loaded or changed, it is pushed to WebViewTweaker
     * at once.
     */
    protected int mTweakWebviewDevicemotion = -1;
    /**
     * Pushed to WebViewTweaker in the same way as the two values above.
     */
    protected int mTweakWebviewDrawingCache = -1;
    //统一base_action的useragent状态
    protected int mUnifyApiUseragent = -1;

    //保存清除缓存时间
    protected long mClearCacheTime = 0;
    //保存服务器端推荐产品状态.
    protected String mRecommend = "";

    //保存侧边栏键提示状态.
    protected boolean mSlideHintShowed = false;
    /**
     * Loaded and saved only; not set anywhere in this class.
     */
    protected long mSocialAddFriendTime;

    //新app提示侧边栏键相关的设定.
    protected boolean mHintPending = false;
    protected boolean mSlideHintDisplayed = false;
    protected int mLastHintVersion;
    /**
     * loadSettings clamps this into 1..16: a stored 0 becomes 1 and a stored 30 becomes 16.
     */
    protected int mHintVersionDelayDays;
    protected long mLastHintTime;

    //上一次运行的版本号，用于检测版本是否有变化
    protected int mLastVersionCode = 0;

    //记录上次更新的版本号
    protected int mLastUpdateVersionCode = 0;

    //版本信息是否被加载
    protected boolean mVersionCodeLoaded;

    //预下载相关的设定项
    protected int mPreDownloadVersion;
    /**
     * Loaded from preferences only; saveSettings does not write these pre-download values.
     */
    protected long mPreDownloadStartTime;
    protected int mPreDownloadDelayDays;
    protected long mPreDownloadDelaySecond;

    /**
     * Persisted at once by setShareWhenFavor and also sent to the server as repost_favor.
     */
    protected boolean mShareWhenFavor = false;
    /**
     * Persisted at once by its setter but never sent to the server.
     */
    protected boolean mShareWhenFavorShowed = false;

    //是否显示了app快捷方式.
    protected boolean mAppShortcutShowed = false;

    //是否显示推荐tab
    protected boolean mShowRecommandTab = false;

    //分享模版.
    protected String mShareTemplates = "";

    //是否发送html屏.
    protected boolean mReportSendHtml = true;

    //上次签到时间
    protected long mLastSignTime = 0;

    /**
     * shouldShowActivePushAlert returns the inverse of this whatever title it is given.
     */
    protected boolean mClosePushAlert;
    /**
     * applySettings accepts zero here but ignores a missing key, which reads as -1.
     */
    protected long mSendInstallAppsInterval;
    protected long mSendRecentAppsInterval;

    /**
     * The server cannot set this below 10,000; see applySettings.
     */
    protected long mSendBrowserInfoInterval;
    protected long mLastSendBrowserInfoTime;
    protected boolean mLastSendBrowserInfoSuccess;
    protected String mLastSendBrowserInfoMd5;

    //浏览器里是否允许上传手机信息
    protected int mAllowBrowserInfo = 0;

    protected boolean mHasAgreeProtocol = false;

    //是否同意 umsocial
    protected int mAllowUmsocial = 1;

    //是否开启 app 内的下载进度显示
    protected int mAllowInsideDownloadManager = 1;

    //是否开启launcher的广告配置
    protected int mAllowLauncherAds = 1;

    /**
     * reportUserState reports it only when nonzero; this class never assigns it, so it stays 0
     * unless set elsewhere.
     */
    private volatile int mStatusCode;

    /**
     * Default -1. Every value other than 0, including -1, turns the PageTracker option on.
     */
    protected int mFixImmMemoryLeak = -1;

    //是否禁用taobaoSDK
    protected int mTaobaoSdkDisable = 1;

    //TaoBaoSdk tags
    protected String mTaobaoSdkTags = "";
    //TaoBaoSdk 刷新间隔
    protected long mTaobaoSdkRefreshInterval = 6 * 60 * 60L;

    //网页加载的时间限制WIFI网络
    protected long mWapLoadTimeLimitWifi = -1;
    //网页加载的时间限制MOBILE网络
    protected long mWapLoadTimeLimitMobile = -1;

    //是否使用微博SDK.
    protected int mUseWeiboSdk = 1;

    //是否已将getui的clientId设为alias
    protected boolean mHasSetGetuiAlias = false;

    //videoStatisticsFlag
    protected int mVideoStatisticsFlag = 0;

    //记录app第一次本地激活的时间
    protected long mFirstLocalActivateTime;

    /**
     * Default 15. applySettings takes the server value with no range check, so a missing key
     * stores -1.
     */
    protected int mVideoPlayRetryInterval = 15;

    /**
     * Same rule as the retry interval: a missing key stores -1.
     */
    protected int mVideoPlayRetryPolicy = 1;

    /**
     * Same rule: a missing key stores -1.
     */
    protected int mShowVideoSeekbar = 1;

    //下载白名单文件
    protected String mDownloadWhiteListUrl;
    /**
     * Last accepted md5. applySettings takes a new one at most once per 24 hours after the last
     * download.
     */
    protected String mDownloadWhiteListMd5;
    /**
     * JSON array text of the downloaded file, parsed into mDownloadWhiteListPatterns.
     */
    protected String mDownloadWhiteListStr;
    /**
     * Set when a download finishes. It gates how soon a new md5 may start another download.
     */
    protected long mDownloadWhiteListTime;

    /**
     * isVideoDiagnosisEnabled is true only when this is exactly 1.
     */
    private int mVideoDiagnosisFlag = 1;

    //记录是否可下载插件的标志
    private boolean mPluginAvailable = true;

    /**
     * Saved under the key monitor_image_fresco_SWITCH. Server values below 0 are ignored.
     */
    private int mMonitorImageFresco = 1;

    // 异步定位的开关
    private int mLocationGaodeSwitch = 1;

    /**
     * Written at once by setLastLoginMobile and reloaded by loadSettings.
     */
    private String mLastLoginMobile = "";
    /**
     * JSON array of [pattern, replacement] pairs, parsed by parseRegexRules. The default holds a
     * single pair whose replacement keeps the second capture group.
     */
    private String mMobileRegex = "[['^(\\\\+86)?(1\\\\d{10})$', '$2']]";
    /**
     * 1 unless sContactAccessDenied is set, both here and as the load default.
     */
    protected int mAccessedContactConfirmed = sContactAccessDenied ? 0 : 1;

    private int mNotifyPlatformExpiredPeriod = 5;    //默认5天
    /**
     * Default 1. A missing key in the server settings also yields 1, not -1.
     */
    private int mHijackInterceptEnable = 1;
    private long mHijackInterceptRefreshInterval = 12 * 60 * 60L;    //默认12小时

    //Lite plugin update check url from settings
    private String mLitePluginCheckUrl = "";

    /**
     * isAppLogRecoveryEnabled is true only when this is 0, which is its default.
     */
    private volatile int mApplogRecoverySwitch;
    /**
     * Kept only in memory; applySettings overwrites it on every call and hands it to the badge
     * listener.
     */
    private volatile int mAndroidHotfixSwitch;

    // retry html page load when page load error action
    private volatile int mRetryHtmlLoadSwitch;
    /**
     * Owned here until takePendingPushes hands the list over and nulls the field. saveSettings
     * serializes whatever is held at that moment.
     */
    private List<UrlBatchRecord> mPendingPushes;
    /**
     * Raw JSON text. loadFailedTrackUrls parses it and then nulls it, and saveSettings rebuilds it
     * from mPendingPushes.
     */
    private String mFailedTrackUrlList;

    /**
     * Opened lazily by getPreferences; this is the same "app_setting" file that getAppPrefs opens.
     */
    private SharedPreferences mSharedPreferences;
    /**
     * Loaded and saved back unchanged; nothing else in this class reads it.
     */
    private String mAdTrackUrlList;

    /**
     * The last settings result handled in handleMsg; getSettingsJson serves its appSettings.
     */
    private SettingsThread.Result mSettingsResult;

    /**
     * Bound to the main looper, so handleMsg always runs on the main thread. Worker threads are
     * given this handler to post their results back.
     */
    protected WeakHandler mHandler;

    /**
     * Private codes are posted only from inside this class. MSG_APPLOG_SETTINGS_RECEIVED has no
     * case of its own in handleMsg.
     */
    private static final int MSG_APP_FOREGROUND = 102;

    private static final int MSG_DOWNLOAD_WHITE_LIST_FINISH = 106;
    private static final int MSG_DOWNLOAD_WHITE_LIST_ERROR = 107;

    private static final int MSG_APPLOG_SETTINGS_RECEIVED = 108;

    /**
     * Public so that code outside this class can post them to mHandler; handleMsg acts on each.
     */
    public static final int MSG_SEND_SETTINGS_FINISH = 10005;
    public static final int MSG_SEND_SETTINGS_ERROR = 10006;
    public static final int MSG_SETTINGS_RECEIVED = 10008;
    public static final int MSG_SETTINGS_ERROR = 10009;
    public static final int MSG_SAVE_MESSAGE_ID = 10010;

    @Override
    public JSONObject getSettingsJson() {
        // Null until the first MSG_SETTINGS_RECEIVED carrying a result, and null as well if that
        // result has no app settings.
        return mSettingsResult != null ? mSettingsResult.appSettings : null;
    }

    @Override
    public SharedPreferences getPreferences() {
        // When PatchProxy reports that changeQuickRedirect holds a replacement for this method,
        // the arguments go to accessDispatch and the body below is skipped. The same guard opens
        // most methods here; booleans are boxed as Byte 1 or 0 to fit its Object arrays.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22981, new Class[0], SharedPreferences.class)) {
            return (SharedPreferences) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22981, new Class[0], SharedPreferences.class);
        }
        // Opened once and kept. It comes from the BaseApplication instance, so it works before
        // mAppContext is known.
        if (mSharedPreferences == null) {
            mSharedPreferences = BaseApplication.getInstance().getSharedPreferences("app_setting", Context.MODE_PRIVATE);
        }
        return mSharedPreferences;
    }

    /**
     * Empty in the base; subclasses that track feed items override it.
     */
    @Override
    public void handleItem(int type, FeedItem item) {
    }

    //==========================
    //
    //
    // PUBLIC 函数
    //
    //
    //===========================
    public static MediaAppData getInstance() {
        // Not synchronized, so two threads calling this first at the same time could each create
        // an instance. Callers are expected to make the first call early on one thread.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 22983, new Class[0], MediaAppData.class)) {
            return (MediaAppData) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 22983, new Class[0], MediaAppData.class);
        } else {
            if (sInstance == null) {
                // Throws IllegalStateException when no Provider has been registered yet; the
                // instance is created only through the provider.
                Provider mediaAppDataProvider = ServiceLocator.get(Provider.class);
                if (mediaAppDataProvider == null) {
                    throw new IllegalStateException("MediaAppData not init");
                }
                // Cached after the first call; later calls never consult ServiceLocator again.
                sInstance = mediaAppDataProvider.create();
            }
            return sInstance;
        }
    }

    /**
     * Returns the AppCallbacks config given to the constructor, not an Android Context, and throws
     * when none was given.
     */
    public AppCallbacks getAppContext() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22984, new Class[0], AppCallbacks.class)) {
            return (AppCallbacks) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22984, new Class[0], AppCallbacks.class);
        } else {
            if (mAppConfig == null) {
                Logger.e("AppData", "appContxt not init");
                throw new IllegalStateException("appContxt not init");
            }
            return mAppConfig;
        }
    }

    /**
     * Does nothing while the network is not allowed. The first allowed call initializes analytics,
     * records the launch version and runs DetailParams.init, then marks the instance initialized;
     * later calls only record the version.
     */
    public void onAppStart(final Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 22985, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 22985, new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // May resolve sNetworkAllowed for the first time, which also configures
        // AppIdConfigManager.
        if (isNetworkAllowed(context)) {
            if (mInitialized) {
                recordLaunchVersion(context);
            } else {
                initAnalytics(context);
                recordLaunchVersion(context);

                DetailParams.init();
                mInitialized = true;
            }
        }
    }

    public abstract void loadChannelSettings();

    public boolean isInitialized() {
        return mInitialized;
    }

    /**
     * Only an Activity context counts as a launch. An Application context records nothing.
     */
    public void recordLaunchVersion(final Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 22986, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 22986, new Class[]{Context.class}, Void.TYPE);
            return;
        }
        if (context instanceof Activity) {
            AppLog.onAppLaunch(context);
            int versionCode = mAppConfig.getVersionCode();
            // mLastVersionCode holds the value read by loadSettings and is not updated here. For
            // example, loaded 600 and running 610 writes 610 on every Activity launch of this
            // process.
            if (versionCode != mLastVersionCode) {
                SharedPreferences appPrefs = getAppPrefs(mAppContext);
                SharedPreferences.Editor editor = appPrefs.edit();
                editor.putInt("last_version_code", versionCode);
                EditorCompat.apply(editor);
            }
        }
    }

    /**
     * Opens "app_setting" from the given context, the same file as getPreferences.
     */
    public SharedPreferences getAppPrefs(final Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 22987, new Class[]{Context.class}, SharedPreferences.class)) {
            return (SharedPreferences) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 22987, new Class[]{Context.class}, SharedPreferences.class);
        } else {
            return context.getSharedPreferences("app_setting", Context.MODE_PRIVATE);
        }
    }

    /**
     * Type 1 selects "small_data_sp". Type 0 and every other value, for example 2 or -1, select
     * "app_setting".
     */
    public static SharedPreferences getPrefsByType(final Context context, final int type) {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(type)}, null, changeQuickRedirect, true, 22988, new Class[]{Context.class, Integer.TYPE}, SharedPreferences.class)) {
            return (SharedPreferences) PatchProxy.accessDispatch(new Object[]{context, new Integer(type)}, null, changeQuickRedirect, true, 22988, new Class[]{Context.class, Integer.TYPE}, SharedPreferences.class);
        } else {
            if (type == 0) {
                return context.getSharedPreferences("app_setting", Context.MODE_PRIVATE);
            }
            else if (type == 1) {
                return context.getSharedPreferences("small_data_sp", Context.MODE_PRIVATE);
            }
            else {
                return context.getSharedPreferences("app_setting", Context.MODE_PRIVATE);
            }
        }
    }

    /**
     * The context is not used; the preferences come from getPreferences. Call this before reading
     * any setting, since the fields hold their defaults until loadSettings runs.
     */
    public void initSettings(final Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 22989, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 22989, new Class[]{Context.class}, Void.TYPE);
            return;
        }
        loadSettings(getPreferences());
        // Runs after loading because applyUserAgent reads the loaded unify_api_useragent value.
        applyUserAgent();
    }

    /**
     * Writes every setting through saveSettings. EditorCompat.apply lets the disk write finish
     * after this returns, while the in-memory preference values change at once.
     */
    public void saveSettingsNow(final Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 22990, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 22990, new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // Cleared here so any save, not only the first pause, ends the first-launch state.
        mFirstLaunch = false;
        SharedPreferences sp = context.getSharedPreferences("app_setting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        saveSettings(editor);
        EditorCompat.apply(editor);
    }

    /**
     * Analytics starts before AppLog; both take the context given to onAppStart.
     */
    public void initAnalytics(final Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 22991, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 22991, new Class[]{Context.class}, Void.TYPE);
            return;
        }
        Analytics.init(this.getAppContext().getAppName(), context, "UA-XXXXXXXX-X", false);
        AppLog.init(context);
    }

    /**
     * Empty in the base.
     */
    @Override
    public void onActivityStarted(Activity activity) {
    }

    /**
     * The app data's start with the application: it follows the screens as AppStatus's monitor
     * and the app's background switches as its foreground notifier.
     */
    public void initialize(Context context) {
        // Registers this instance with AppStatus, which drives the lifecycle callbacks this class
        // implements.
        AppStatus.addLifeCycleMonitor(this);
        // AppStatus keeps one notifier: the one already installed (the browser's) is told first.
        final AppStatus.ForegroundNotifier previous = AppStatus.getForegroundNotifier();
        // The wrapper replaces the previous notifier and calls it first, so both get every
        // background change.
        AppStatus.addForegroundNotifier(new AppStatus.ForegroundNotifier() {
            @Override
            public void onAppBackgroundChanged(boolean background, boolean fromOutside) {
                if (previous != null) {
                    previous.onAppBackgroundChanged(background, fromOutside);
                }
                // Runs before onAppForeground, so resume tasks start before the foreground message
                // is posted. The second argument is always false here.
                onBackgroundSwitch(background, false);
                // the push service hears the app's entrance and exit (the red badge's seen and left times)
                PushLifeCycleManager.getInstance().onNotifyServiceStart(new Intent().putExtra(background ? "app_exit" : "app_entrance", true));
                // Only a return to the foreground runs the foreground work; leaving it is handled
                // by the save in onBackgroundSwitch.
                if (!background) {
                    onAppForeground();
                }
            }
        });
    }

    @Override
    public void onActivityCreate(Context context) {
    }

    /** Entering the background saves the settings; coming back runs the resume tasks. */
    @Override
    public void onBackgroundSwitch(boolean enterBackground, boolean forceNotShowingSplashAd) {
        // Saving goes through mAppContext, so it works after the activities are gone.
        if (enterBackground) {
            saveSettingsNow(mAppContext);
        } else {
            onResumeTasks();
        }
    }

    /**
     * Empty in the base; onBackgroundSwitch calls it on every return to the foreground.
     */
    @Override
    public void onResumeTasks() {
    }

    /** Whether the feed must refresh now; the base asks for none, the app data decides. */
    public boolean isRefreshNeeded() {
        return false;
    }

    /** The base knows no visited urls; the app data adds the app's own links. */
    public boolean isUrlVisited(String url) {
        return false;
    }

    //是否在ActivityStart中统计界面
    public boolean enableStatsForActivity(Activity activity) {
        // The base counts every activity; subclasses can exclude some.
        return true;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, 22993, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, 22993, new Class[]{Activity.class}, Void.TYPE);
            return;
        }
        // Only AbsActivity screens that enable this reporting reach Analytics.onPause.
        if (activity instanceof AbsActivity) {
            AbsActivity baseActivity = (AbsActivity) activity;
            if (baseActivity.enableMobClick()) {
                Analytics.onPause(activity);
            }
        }

        // session & total time.

        long now = System.currentTimeMillis();
        // A pause of an activity other than the tracked one, or with none tracked, counts as 5
        // seconds.
        long duration = 5;
        Activity lastAct = mCurrentActivity != null ? mCurrentActivity.get() : null;
        if (lastAct != null && lastAct == activity) {
            // Whole seconds since resume: a resume at 10,000 ms and a pause at 12,500 ms give 2.
            duration = (now - mActivityResumeTime) / 1000;
            // A visit under one second, or a backward clock, gives 0 or less and counts as 2
            // seconds; for example 800 ms becomes 2.
            if (duration <= 0) {
                duration = 2;
            }
        }
        mTotalUsageTime += duration;
        mSessionUsageTime += duration;
        mLastResumeTime = now;

        // Clearing the reference makes getCurrentActivity return null until the next resume sets
        // it again.
        if (mCurrentActivity != null) {
            mCurrentActivity.clear();
        }

        //首次激活后，首次切换到后台时保存设定.
        if (mFirstLaunch) {
            saveSettingsNow(activity);
            mFirstLaunch = false;
        }

        // A subclass that handles the stop returns true and so skips the red badge refresh.
        if (!handleActivityStopped(activity)) {

            updateRedBadge(activity);
        }
    }

    /**
     * Return true when the stop has been handled; false lets onActivityPaused refresh the red
     * badge.
     */
    public abstract boolean handleActivityStopped(Activity activity);

    /**
     * The base acts on no result and returns false.
     */
    @Override
    public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

        return false;
    }

    /**
     * Empty hook in the base.
     */
    public void onBeforeStart() {

    }

    @Override
    public void onAppForeground() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22994, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22994, new Class[0], Void.TYPE);
            return;
        }

        // Posted rather than run, so the id checks, stats task and settings check happen on a
        // later main-looper turn.
        mHandler.sendEmptyMessage(MSG_APP_FOREGROUND);

        // Runs synchronously on the caller's thread; loadAppTrack acts only on its first call.
        loadAppTrack();
        loadChannelSettings();
    }

    /**
     * Called by AppLog, which may be on another thread; the JSON is handed to the main-looper
     * handler instead of being read here.
     */
    @Override
    public void onSettingsReceived(JSONObject jsonObject) {
        if (PatchProxy.isSupport(new Object[]{jsonObject}, this, changeQuickRedirect, false, 22995, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{jsonObject}, this, changeQuickRedirect, false, 22995, new Class[]{JSONObject.class}, Void.TYPE);
        } else {
            mHandler.sendMessage(Message.obtain(mHandler, MSG_APPLOG_SETTINGS_RECEIVED, jsonObject));
        }
    }

    @Override
    public void onNetworkChanged(boolean network) {
        // The network state is not passed on; DetailParams is refreshed whatever the new state is.
        if (PatchProxy.isSupport(new Object[]{new Byte(network ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 22996, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(network ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 22996, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            DetailParams.refresh();
        }
    }

    //获取app_track
    private void loadAppTrack() {
        // Works once per process. mTrackLoaded is set before any reading, so a failed read is not
        // retried.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22997, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22997, new Class[0], Void.TYPE);
            return;
        }
        long start = System.currentTimeMillis();
        try {
            // This return leaves the method before the timing log, so the time is logged only on
            // the first call.
            if (mTrackLoaded)
                return;
            mTrackLoaded = true;

            SharedPreferences sp = BaseApplication.getInstance().getSharedPreferences(TrackPrefs.getPrefsName(), Context.MODE_PRIVATE);
            String appTrackStr = sp.getString("app_track", "");
            // A track already stored in preferences is not read again or handed to AppLog here.
            if (TextUtils.isEmpty(appTrackStr)) {
                // First source is an extra block in the installed APK; ApkTrackReader is the
                // second when that is empty.
                appTrackStr = ApkUtil.readApkExtra(mAppContext.getPackageCodePath(), 1903654776);
                if (TextUtils.isEmpty(appTrackStr)) {
                    appTrackStr = ApkTrackReader.read(mAppContext.getPackageCodePath());
                }
                if (!TextUtils.isEmpty(appTrackStr)) {
                    // A malformed track string throws JSONException, which the catch below
                    // swallows, so AppLog keeps no track.
                    AppLog.setAppTrack(new JSONObject(appTrackStr));
                }
                if (Logger.debug()) {
                    Logger.log("MediaAppData", "onConfigUpdate: appTrack = " + appTrackStr);
                }
            }

        } catch (Throwable e) {
        }
        Logger.log("MediaAppData", "time : " + (System.currentTimeMillis() - start));
    }

    //==========================
    //
    //
    // STATIC 函数
    //
    //
    //===========================

    public static void setSwitches(final boolean isDebug, final boolean allowNetworkOnStart, final boolean useLocalAppLogTrack, final boolean enableFullUpload, final boolean enableHijackIntercept, final boolean enableMobClick, final boolean enableDefaultSettings) {
        // Call before the first isNetworkAllowed; sAllowNetworkOnStart is read only while
        // sNetworkAllowed is still -1.
        sDebugEnabled = isDebug;
        sAllowNetworkOnStart = allowNetworkOnStart;
        sUseLocalAppLogTrack = useLocalAppLogTrack;
        sEnableFullUpload = enableFullUpload;
        sEnableHijackIntercept = enableHijackIntercept;
        sEnableMobClick = enableMobClick;
        sEnableDefaultSettings = enableDefaultSettings;
    }

    /**
     * Resolves the permission once and then returns the cached value.
     */
    public static synchronized boolean isNetworkAllowed(final Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 22998, new Class[]{Context.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 22998, new Class[]{Context.class}, Boolean.TYPE);
        } else {
            try {
                if (sNetworkAllowed == -1) {
                    // With sAllowNetworkOnStart set, a fresh install reads allow_network as 0 and
                    // is denied until setNetworkAllowed(true).
                    if (sAllowNetworkOnStart) {
                        SharedPreferences sharedPreferences = context.getSharedPreferences("app_setting", Context.MODE_PRIVATE);
                        sNetworkAllowed = sharedPreferences.getInt("allow_network", 0);
                        PushSettingManager.getInstance().setAllowNetwork(context, sNetworkAllowed > 0);
                    } else {
                        // Without that switch the network is always allowed.
                        sNetworkAllowed = 1;
                        PushSettingManager.getInstance().setAllowNetwork(context, sNetworkAllowed > 0);
                    }
                    // getInstance may create the instance here through its Provider, or throw when
                    // none is registered; that exception falls into the catch below.
                    if (!AppIdConfigManager.getInstance(context).isConfigured()) {
                        AppIdConfigManager.getInstance(context).loadConfig();
                        AppIdConfigManager.getInstance(context).setAppContext(MediaAppData.getInstance().getAppContext());
                    }
                }
                // For example, a stored allow_network of 1 returns true and 0 returns false.
                return sNetworkAllowed > 0;
            } catch (Exception e) {
                // A failure counts as allowed unless the value has already resolved to not allowed.
                return sNetworkAllowed != 0;
            }
        }
    }

    /**
     * Acts only on a real change. It updates memory first, then the preference and the push
     * settings.
     */
    public static synchronized void setNetworkAllowed(final Context context, boolean allowed) {
        if (PatchProxy.isSupport(new Object[]{context, new Byte(allowed ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 22999, new Class[]{Context.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Byte(allowed ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 22999, new Class[]{Context.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // A failure while writing leaves the new value in memory; it is lost only from the
        // preference.
        try {
            int networkAllowed = allowed ? 1 : 0;
            if (sNetworkAllowed != networkAllowed) {
                sNetworkAllowed = networkAllowed;
                SharedPreferences sharedPreferences = context.getSharedPreferences("app_setting", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putInt("allow_network", sNetworkAllowed);
                EditorCompat.apply(editor);
                PushSettingManager.getInstance().setAllowNetwork(context, sNetworkAllowed > 0);
            }
        } catch (Exception e) {
        }
    }

    //==========================
    //
    //
    // 以下是原有牵涉到用户的设定
    //
    //
    //===========================

    public void saveSettingsResult(boolean succ) {
        // sendSettings writes false before each send and handleMsg writes true on success, so
        // false means the last send never finished.
        if (PatchProxy.isSupport(new Object[]{new Byte(succ ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 23000, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(succ ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 23000, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        SharedPreferences sharedPreferences = getAppPrefs(mAppContext);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("send_user_settings_result", succ);
        EditorCompat.apply(editor);
    }

    /**
     * Written only after a successful send; checkSettingsPeriodically measures its 24-hour window
     * from here.
     */
    public void saveSendSettingsTime(long lastSendTime) {
        if (PatchProxy.isSupport(new Object[]{new Long(lastSendTime)}, this, changeQuickRedirect, false, 23001, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(lastSendTime)}, this, changeQuickRedirect, false, 23001, new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        SharedPreferences sharedPreferences = getAppPrefs(mAppContext);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong("last_send_user_settings_time", lastSendTime);
        EditorCompat.apply(editor);
    }

    public boolean isSendSettingsResult() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23002, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23002, new Class[0], Boolean.TYPE);
        } else {
            return getAppPrefs(mAppContext).getBoolean("send_user_settings_result", false);
        }
    }

    public long getLastSendSettingsTime() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23003, new Class[0], Long.TYPE)) {
            return (Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23003, new Class[0], Long.TYPE);
        } else {
            return getAppPrefs(mAppContext).getLong("last_send_user_settings_time", 0);
        }
    }

    /**
     * Unforced, so only items marked in mChangedSettings are sent.
     */
    public void sendUserSettings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23004, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23004, new Class[0], Void.TYPE);
        } else {
            sendSettings(false);
        }
    }

    /**
     * At most one send runs at a time, since mSendingSettings is cleared only by the FINISH or
     * ERROR messages in handleMsg.
     */
    public void sendSettings(boolean force) {
        if (PatchProxy.isSupport(new Object[]{new Byte(force ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 23005, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(force ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 23005, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (mSendingSettings)
            return;
        // Rebuilt from scratch, so items from an earlier call never leak into this one.
        mSettingItems = new JSONObject(); //清除以前添加过的
        collectSettingItems(force);
        // The marks are cleared even when nothing is sent. A change made offline is not sent by a
        // later unforced call, but the false result below lets checkSettingsPeriodically force a
        // full send.
        mChangedSettings.clear();

        // Empty when nothing was forced or marked, and then no result is written and no thread
        // starts.
        if (mSettingItems.length() != 0) {
            // Marked as failed before the thread starts, so a crash or lost reply counts as a
            // failure.
            saveSettingsResult(false);
            String content = mSettingItems.toString();
            if (NetworkUtils2.isNetworkAvailable(mAppContext)) {
                mSendingSettings = true; //正在发送
                new SendSettingsThread(mAppContext, mHandler, content, true).start();
            }
        }
    }

    /**
     * JSONObject.put replaces an existing key, so a repeated key keeps the last value.
     */
    @Override
    public void addSettingItem(String key, int value) {
        if (PatchProxy.isSupport(new Object[]{key, new Integer(value)}, this, changeQuickRedirect, false, 23006, new Class[]{String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{key, new Integer(value)}, this, changeQuickRedirect, false, 23006, new Class[]{String.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        try {
            mSettingItems.put(key, value);
        } catch (Exception e) {
            Logger.d("MediaAppData", "addSettingItem exception: " + e);
        }
    }

    /**
     * The account listener adds its own items first, through addSettingItem.
     */
    public void collectSettingItems(boolean force) {
        if (PatchProxy.isSupport(new Object[]{new Byte(force ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 23007, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(force ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 23007, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        AccountSyncListener accountSyncListener = ServiceManager.getService(AccountSyncListener.class);
        if (accountSyncListener != null) {
            accountSyncListener.collectSettings(force);
        }

        // Same as force or a non-empty change set. For example, force false with the set
        // {"repost_favor"} adds only repost_favor.
        if (!(!force && (mChangedSettings == null || (mChangedSettings != null && mChangedSettings.isEmpty())))) {
            if (force || mChangedSettings.contains("night_mode")) {
                addSettingItem("night_mode", ThemeDialogs.isNightMode() ? 1 : 0);
            }
            if (force || mChangedSettings.contains("repost_favor")) {
                addSettingItem("repost_favor", mShareWhenFavor ? 1 : 0);
            }
        }
    }

    /**
     * Forces a full send when the last one did not succeed or the last success is 24 hours old or
     * more.
     */
    public void checkSettingsPeriodically() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23008, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23008, new Class[0], Void.TYPE);
            return;
        }
        boolean succ = isSendSettingsResult();
        long lastSendTime = getLastSendSettingsTime();
        long diff = System.currentTimeMillis() - lastSendTime;
        // With no success ever stored the time is 0, so diff is huge and a forced send follows.
        boolean longTime = diff >= 24 * 60 * 60 * 1000; //24小时
        if (!succ || longTime) {
            sendSettings(true);
        }
    }

    /**
     * Builds a fresh key; the store compares such keys by its own rules.
     */
    public MessageIdCache.MessageId createMessageId(long msgId, long mId) {
        if (PatchProxy.isSupport(new Object[]{new Long(msgId), new Long(mId)}, this, changeQuickRedirect, false, 23009, new Class[]{Long.TYPE, Long.TYPE}, MessageIdCache.MessageId.class)) {
            return (MessageIdCache.MessageId) PatchProxy.accessDispatch(new Object[]{new Long(msgId), new Long(mId)}, this, changeQuickRedirect, false, 23009, new Class[]{Long.TYPE, Long.TYPE}, MessageIdCache.MessageId.class);
        } else {
            MessageIdCache.MessageId messageId = new MessageIdCache.MessageId();
            messageId.msgId = msgId;
            messageId.id = mId;

            return messageId;
        }
    }

    public boolean hasMessageId(MessageIdCache.MessageId id) {
        if (PatchProxy.isSupport(new Object[]{id}, this, changeQuickRedirect, false, 23010, new Class[]{MessageIdCache.MessageId.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{id}, this, changeQuickRedirect, false, 23010, new Class[]{MessageIdCache.MessageId.class}, Boolean.TYPE);
        } else {
            // The store was built with a capacity of 10 at the field declaration.
            return mMessageIdStore.contains(id);
        }
    }

    public MessageIdCache.MessageId pollMessageId(MessageIdCache.MessageId id) {
        if (PatchProxy.isSupport(new Object[]{id}, this, changeQuickRedirect, false, 23011, new Class[]{MessageIdCache.MessageId.class}, MessageIdCache.MessageId.class)) {
            return (MessageIdCache.MessageId) PatchProxy.accessDispatch(new Object[]{id}, this, changeQuickRedirect, false, 23011, new Class[]{MessageIdCache.MessageId.class}, MessageIdCache.MessageId.class);
        } else {
            // Returns the store's own entry for the key, or whatever the store returns when it is
            // absent.
            return mMessageIdStore.get(id);
        }
    }

    /**
     * Kept in memory only; saveSettings persists the store as notify_message_ids, which
     * MSG_SAVE_MESSAGE_ID triggers right after adding.
     */
    public void putMessageId(MessageIdCache.MessageId id) {
        if (PatchProxy.isSupport(new Object[]{id}, this, changeQuickRedirect, false, 23012, new Class[]{MessageIdCache.MessageId.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{id}, this, changeQuickRedirect, false, 23012, new Class[]{MessageIdCache.MessageId.class}, Void.TYPE);
        } else {
            mMessageIdStore.put(id);
        }
    }

    /**
     * -1 when the key is absent or not numeric. applySettings often treats -1 as "not sent" by
     * checking >= 0 or > 0.
     */
    public int optIntSetting(JSONObject settings, String name) {
        if (PatchProxy.isSupport(new Object[]{settings, name}, this, changeQuickRedirect, false, 23013, new Class[]{JSONObject.class, String.class}, Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{settings, name}, this, changeQuickRedirect, false, 23013, new Class[]{JSONObject.class, String.class}, Integer.TYPE);
        } else {
            return settings.optInt(name, -1);
        }
    }

    /**
     * Same as optIntSettingWithDefault; the default replaces the -1 of the two-argument form.
     */
    public int optIntSetting(JSONObject settings, String name, int def) {
        return optIntSettingWithDefault(settings, name, def);
    }

    /** The device id that the server gave this install. */
    public String getDeviceId() {
        // The id comes from AppLog's server-assigned value.
        return AppLog.getServerDeviceId();
    }

    /** Hands the network layer the app's user agent; the app data that knows it overrides this. */
    public void updateApiUserAgent() {
    }

    /**
     * Empty in the base.
     */
    public void onActivityDestroyed(Activity activity) {
    }

    public int optIntSettingWithDefault(JSONObject settings, String name, int def) {
        if (PatchProxy.isSupport(new Object[]{settings, name, new Integer(def)}, this, changeQuickRedirect, false, 23014, new Class[]{JSONObject.class, String.class, Integer.TYPE}, Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{settings, name, new Integer(def)}, this, changeQuickRedirect, false, 23014, new Class[]{JSONObject.class, String.class, Integer.TYPE}, Integer.TYPE);
        } else {
            return settings.optInt(name, def);
        }
    }

    /**
     * org.json returns an empty string, not null, for an absent key.
     */
    public String optStringSetting(JSONObject settings, String name) {
        if (PatchProxy.isSupport(new Object[]{settings, name}, this, changeQuickRedirect, false, 23015, new Class[]{JSONObject.class, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{settings, name}, this, changeQuickRedirect, false, 23015, new Class[]{JSONObject.class, String.class}, String.class);
        } else {
            return settings.optString(name);
        }
    }

    /**
     * False when the key is absent.
     */
    public boolean optBooleanSetting(JSONObject settings, String name) {
        if (PatchProxy.isSupport(new Object[]{settings, name}, this, changeQuickRedirect, false, 23016, new Class[]{JSONObject.class, String.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{settings, name}, this, changeQuickRedirect, false, 23016, new Class[]{JSONObject.class, String.class}, Boolean.TYPE);
        } else {
            return settings.optBoolean(name);
        }
    }

    /**
     * -1 when the key is absent, matching optIntSetting.
     */
    public long optLongSetting(JSONObject settings, String name) {
        if (PatchProxy.isSupport(new Object[]{settings, name}, this, changeQuickRedirect, false, 23017, new Class[]{JSONObject.class, String.class}, Long.TYPE)) {
            return (Long) PatchProxy.accessDispatch(new Object[]{settings, name}, this, changeQuickRedirect, false, 23017, new Class[]{JSONObject.class, String.class}, Long.TYPE);
        } else {
            return settings.optLong(name, -1);
        }
    }

    /**
     * -1 when absent. The double is narrowed to float, so large or precise values lose digits.
     */
    public float optFloatSetting(JSONObject settings, String name) {
        if (PatchProxy.isSupport(new Object[]{settings, name}, this, changeQuickRedirect, false, 23018, new Class[]{JSONObject.class, String.class}, Float.TYPE)) {
            return (Float) PatchProxy.accessDispatch(new Object[]{settings, name}, this, changeQuickRedirect, false, 23018, new Class[]{JSONObject.class, String.class}, Float.TYPE);
        } else {
            return (float) settings.optDouble(name, -1.0f);
        }

    }

    /**
     * Appends and never clears; callers clear the list first when they mean to replace it. A null
     * array adds nothing, and empty strings are skipped.
     */
    private void parseStringArray(JSONArray array, List<String> list) {
        if (PatchProxy.isSupport(new Object[]{array, list}, this, changeQuickRedirect, false, 23019, new Class[]{JSONArray.class, List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{array, list}, this, changeQuickRedirect, false, 23019, new Class[]{JSONArray.class, List.class}, Void.TYPE);
            return;
        }
        if (array != null) {
            int count = array.length();
            for (int i = 0; i < count; i++) {
                String item = array.optString(i);
                if (item != null && item.length() > 0)
                    list.add(item);
            }
        }
    }

    @Override
    public void reportVersionUpgrade() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23020, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23020, new Class[0], Void.TYPE);
            return;
        }
        // Uses the loaded value once loadSettings has run, and reads the preference otherwise.
        int lastVersion = mVersionCodeLoaded ? mLastVersionCode :
                getAppPrefs(mAppContext).getInt("last_version_code", 0);
        VersionMonitor.reportUpgrade(lastVersion, mVersionCode);
    }

    public void addStateListener(StateListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, 23021, new Class[]{StateListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, 23021, new Class[]{StateListener.class}, Void.TYPE);
        } else {
            // ListenerContainer decides whether a listener added twice is kept twice.
            mStateListeners.add(listener);
        }
    }

    public void removeStateListener(StateListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, 23022, new Class[]{StateListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, 23022, new Class[]{StateListener.class}, Void.TYPE);
        } else {
            mStateListeners.remove(listener);
        }
    }

    @Override
    public void notifyStateChanged() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23023, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23023, new Class[0], Void.TYPE);
            return;
        }
        // A null entry is skipped rather than ending the loop.
        for (StateListener listener : mStateListeners) {
            if (listener != null) {
                listener.onStateChanged();
            }
        }
    }

    /**
     * Default for share_templates when the preference is absent.
     */
    public String getDefaultShareTemplates() {
        return "";
    }

    /**
     * Default for the report_send_html preference when it is absent.
     */
    public boolean isReportSendHtmlDefault() {
        return true;
    }


    //==========================
    //
    //
    // 以下为  MediaAppData 新增函数
    //
    //
    //===========================


    public Activity getCurrentActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23024, new Class[0], Activity.class)) {
            return (Activity) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23024, new Class[0], Activity.class);
        } else {
            // Null when nothing is tracked, the activity was collected, or onActivityPaused
            // cleared the reference.
            return mCurrentActivity != null ? mCurrentActivity.get() : null;
        }
    }

    /**
     * The base knows no Application; subclasses return theirs.
     */
    public Application getApplication() {
        return null;
    }

    @Override
    public String getChannelName() {
        return null;
    }

    public Class<?> getDelegateClass() {
        return null;
    }

    /**
     * Acts only on the first default load. It can turn sharing on but never off, and returns true
     * only when it did, which tells the caller to save.
     */
    public boolean handleRepostFavor(JSONObject settings, boolean defaultSetting) {
        boolean result = false;
        if (PatchProxy.isSupport(new Object[]{settings, new Byte(defaultSetting ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 23026, new Class[]{JSONObject.class, Boolean.TYPE}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{settings, new Byte(defaultSetting ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 23026, new Class[]{JSONObject.class, Boolean.TYPE}, Boolean.TYPE);
        } else {
            if (defaultSetting) {
                int repost = optIntSetting(settings, "repost_favor");
                // For example, local false and repost_favor 1 give true. Local true, or a value of
                // 0 or -1, changes nothing.
                if (!mShareWhenFavor && repost == 1) {
                    mShareWhenFavor = true;
                    result = true;
                }
                // The account listener sees user settings only on this first default load.
                AccountSyncListener accountSyncListener = ServiceManager.getService(AccountSyncListener.class);
                if (accountSyncListener != null) {
                    accountSyncListener.onUserSettings(settings);
                }
            }
            return result;
        }
    }

    public void startSettingsCheck(final Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, 23029, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, 23029, new Class[]{Activity.class}, Void.TYPE);
        } else {
            // Nothing is requested until AppLog has both a device id and a client id.
            if (StringUtils.isEmpty(AppLog.getDeviceId()) || TextUtils.isEmpty(AppLog.getClientId())) {
                return;
            }
            long now = System.currentTimeMillis();

            if (activity != null) {
                if (!mSettingsLoading) {
                    // mLastSettingsTime is set only when a result is handled, so failed requests
                    // do not open the one-hour window; the two-minute check below throttles their
                    // retries.
                    if ((now - mLastSettingsTime) > 1000L * 60 * 60) {
                        if (NetworkUtils2.isNetworkAvailable(activity)) {
                            // For example, a start at 10:00:00 blocks further starts until after
                            // 10:02:00.
                            if (now - mLastDeviceInfoTime > 2 * 60 * 1000) { //2分钟内限制一次
                                mLastDeviceInfoTime = now;
                                // Asks for the server defaults for as long as none have been
                                // applied.
                                SettingsThread settingsThread = new SettingsThread(mAppContext, mHandler, !mDefaultSettingLoaded);
                                settingsThread.start();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs on the main thread from handleMsg, after mSettingsResult is stored.
     */
    void handleSettingsResult(SettingsThread.Result result) {
        if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, 23030, new Class[]{SettingsThread.Result.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, 23030, new Class[]{SettingsThread.Result.class}, Void.TYPE);
            return;
        }
        boolean firstLoad = false;        //第一次加载
        boolean needSave = false;
        mLastSettingsTime = System.currentTimeMillis();

        // The first default result is taken once; later default results only go through the normal
        // paths.
        if (result.isDefault && !mDefaultSettingLoaded) { //服务器返回的默认设置
            mDefaultSettingLoaded = true;
            firstLoad = true;
            needSave = true;
        }
        if (result.userSettings != null) {
            // The call comes before "|| needSave", so it always runs. With the operands swapped, a
            // true needSave would skip it.
            needSave = handleRepostFavor(result.userSettings, firstLoad) || needSave;
        }
        if (result.appSettings != null) {
            // Same order, so applySettings runs even when a save is already due.
            needSave = applySettings(result.appSettings) || needSave;
        }
        if (needSave) {
            // One save covers the default flag, the sharing flag and all applied settings.
            saveSettingsNow(mAppContext);
        }
        applyUserAgent();
        // Subscribers learn that new settings are in place only after they have been saved.
        MessageBus.post(new MessageEvent());
    }

    public int getNotifyKeepCount() {
        return mKeepNotifyCount;
    }

    public int getMaxNotifyCount() {
        return mMaxNotifyCount;
    }

    public int getNotifyFreshPeriod() {
        return mNotifyFreshPeriod;
    }

    public boolean isInterceptUrl(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, 23031, new Class[]{String.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, 23031, new Class[]{String.class}, Boolean.TYPE);
        } else {
            boolean result = false;
            if (url != null && !AppUtils.isHttpUrl(url)) {
                for (String pattern : mInterceptUrls) {
                    if (url.startsWith(pattern)) {
                        result = true;
                        break;
                    }
                }
            }
            return result;
        }
    }

    /**
     * An empty or null url is allowed, an empty list allows nothing else, and a match is any
     * substring.
     */
    public boolean isDownloadWhiteListed(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, 23032, new Class[]{String.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, 23032, new Class[]{String.class}, Boolean.TYPE);
        } else {
            boolean result = false;
            if (StringUtils.isEmpty(url)) {
                result = true;
            } else {
                if (!mDownloadWhiteList.isEmpty()) {
                    for (String pattern : mDownloadWhiteList) {
                        if (url.indexOf(pattern) >= 0) {
                            result = true;
                            break;
                        }
                    }
                }
            }
            return result;
        }
    }

    /**
     * The default -1 and a missing server key (-1) both give false.
     */
    public boolean isForceJsPermission() {
        return mForceJsPermission > 0;
    }

    public boolean isAllowHtmlVideo() {
        return mAllowHtmlVideo;
    }

    public boolean isForceNoHwAcceleration() {
        return mForceNoHwAcceleration > 0;
    }

    /**
     * Every value other than 0, including the default -1, installs the user agent.
     */
    public void applyUserAgent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23033, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23033, new Class[0], Void.TYPE);
        } else {
            if (mUnifyApiUseragent != 0) {
                NetworkUtils2.setUserAgent(getUserAgent());
            }
        }
    }

    public String getUserAgent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23034, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23034, new Class[0], String.class);
        } else {
            // The system http.agent property; subclasses may supply their own.
            return System.getProperty("http.agent");
        }
    }

    /**
     * Memory only; the value reaches the preference with the next saveSettings.
     */
    public long getClearCacheTime(Context context) {
        return mClearCacheTime;
    }

    public void setClearCacheTime(Context context, long time) {
        // Not persisted here; it waits for the next save.
        mClearCacheTime = time;
    }

    public int getLastVersionCode() {
        return mLastVersionCode;
    }

    public int getStoredVersionCode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23037, new Class[0], Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23037, new Class[0], Integer.TYPE);
        } else {
            // mLastVersionCode keeps the value from load time, while the preference is rewritten
            // with the running version on every save.
            return mVersionCodeLoaded ? mLastVersionCode
                    : getAppPrefs(mAppContext).getInt("last_version_code", 0);
        }
    }

    public int getLastUpdateVersionCode() {
        return mLastUpdateVersionCode;
    }

    public boolean isShareWhenFavor() {
        return mShareWhenFavor;
    }

    public void setShareWhenFavor(Context context, boolean shareWhenFavor) {
        if (PatchProxy.isSupport(new Object[]{context, new Byte(shareWhenFavor ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 23038, new Class[]{Context.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Byte(shareWhenFavor ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 23038, new Class[]{Context.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Marked first so the next unforced sendSettings includes repost_favor.
        mChangedSettings.add("repost_favor");
        mShareWhenFavor = shareWhenFavor;
        SharedPreferences sharedPreferences = getAppPrefs(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("share_when_favor", mShareWhenFavor);
        EditorCompat.apply(editor);
    }

    public boolean isShareWhenFavorShowed() {
        return mShareWhenFavorShowed;
    }

    public void setShareWhenFavorShowed(Context context, boolean showed) {
        if (PatchProxy.isSupport(new Object[]{context, new Byte(showed ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 23040, new Class[]{Context.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Byte(showed ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 23040, new Class[]{Context.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Persisted but never marked for sending.
        mShareWhenFavorShowed = showed;
        SharedPreferences sharedPreferences = getAppPrefs(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("share_when_favor_showed", mShareWhenFavorShowed);
        EditorCompat.apply(editor);
    }

    //是否显示前台推送
    public boolean shouldShowActivePushAlert(String title) {
        return !mClosePushAlert;
    }

    public long getSendInstallAppsInterval() {
        return mSendInstallAppsInterval;
    }

    public long getSendRecentAppsInterval() {
        return mSendRecentAppsInterval;
    }

    public boolean isForegroundEnabled() {
        synchronized (mLock) {
            // Read under mLock. applySettings accepts only values above 0, so only a stored value
            // of 0 or less turns this off.
            return mAllowInsideDownloadManager >= 1;
        }
    }

    public boolean isTaobaoSdkEnabled() {
        // True only at 0. applySettings reads the key with optInt, which gives 0 when absent, so a
        // server result without it enables this.
        return mTaobaoSdkDisable == 0;
    }

    public long getWapLoadTimeLimitWifi() {
        return mWapLoadTimeLimitWifi;
    }

    public long getWapLoadTimeLimitMobile() {
        return mWapLoadTimeLimitMobile;
    }


    public int getVideoStatisticsFlag() {
        return mVideoStatisticsFlag;
    }

    public boolean isVideoDiagnosisEnabled() {
        // Any other value, including the 0 a server may send, disables it.
        return mVideoDiagnosisFlag == 1;
    }

    public int getVideoPlayRetryInterval() {
        return mVideoPlayRetryInterval;
    }

    public int getVideoPlayRetryPolicy() {
        return mVideoPlayRetryPolicy;
    }

    public void refreshWhiteListFile() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23044, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23044, new Class[0], Void.TYPE);
        } else if (!mWhiteListRequesting && !StringUtils.isEmpty(mDownloadWhiteListUrl)) {
            mWhiteListRequesting = true;
            new WhiteListDownloadThread(mAppContext, mHandler, mDownloadWhiteListUrl).start();
        }
    }

    private void parseDownloadWhiteList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23045, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23045, new Class[0], Void.TYPE);
        } else if (!StringUtils.isEmpty(mDownloadWhiteListStr)) {
            try {
                JSONArray array = new JSONArray(mDownloadWhiteListStr);
                // Patterns are replaced only by a non-empty array; malformed or empty text keeps
                // the old ones.
                if (array != null && array.length() > 0) {
                    mDownloadWhiteListPatterns.clear();
                    parseStringArray(array, mDownloadWhiteListPatterns);
                }
            } catch (Exception e) {
            }
        }
    }

    public boolean isDownloadUrlAllowed(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, 23046, new Class[]{String.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, 23046, new Class[]{String.class}, Boolean.TYPE);
        } else {
            boolean result = false;
            // With no patterns every url is allowed, unlike isDownloadWhiteListed, where an empty
            // list allows only empty urls.
            if (mDownloadWhiteListPatterns != null && !mDownloadWhiteListPatterns.isEmpty()) {
                if (!StringUtils.isEmpty(url)) {
                    for (String pattern : mDownloadWhiteListPatterns) {
                        if (url.indexOf(pattern) >= 0) {
                            result = true;
                            break;
                        }
                    }
                } else {
                    result = true;
                }
            } else {
                result = true;
            }
            return result;
        }
    }

    public void setLastLoginMobile(String mobile) {
        if (PatchProxy.isSupport(new Object[]{mobile}, this, changeQuickRedirect, false, 23047, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mobile}, this, changeQuickRedirect, false, 23047, new Class[]{String.class}, Void.TYPE);
            return;
        }
        // Memory and preference change together, with no later save needed.
        mLastLoginMobile = mobile;
        SharedPreferences sharedPreferences = getAppPrefs(mAppContext);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("last_login_mobile", mobile);
        EditorCompat.apply(editor);
    }

    public List<Pair<Pattern, String>> getMobileRegexRules() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23048, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23048, new Class[0], List.class);
        } else {
            final String DEFAULT_MOBILE_REGEX = "[['^(\\\\+86)?(1\\\\d{10})$', '$2']]";
            // An empty stored value is replaced by the default before parsing.
            if (StringUtils.isEmpty(mMobileRegex)) {
                mMobileRegex = DEFAULT_MOBILE_REGEX;
            }
            List<Pair<Pattern, String>> rules = parseRegexRules(mMobileRegex);
            // Falls back to the default when nothing usable was parsed. The patterns are compiled
            // again on every call.
            if (rules.isEmpty()) {
                rules = parseRegexRules(DEFAULT_MOBILE_REGEX);
            }
            return rules;
        }
    }

    /**
     * Each entry must be a two-element array. For example [["a","b"],["c"]] yields one rule. A
     * parse error stops the loop but keeps the rules read so far.
     */
    private static List<Pair<Pattern, String>> parseRegexRules(String regexes) {
        if (PatchProxy.isSupport(new Object[]{regexes}, null, changeQuickRedirect, true, 23049, new Class[]{String.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{regexes}, null, changeQuickRedirect, true, 23049, new Class[]{String.class}, List.class);
        } else {
            List<Pair<Pattern, String>> rules = new ArrayList<Pair<Pattern, String>>();
            try {
                JSONArray arr = new JSONArray(regexes);
                for (int i = 0; i < arr.length(); i++) {
                    JSONArray rule = arr.getJSONArray(i);
                    if (rule.length() == 2) {
                        rules.add(Pair.create(Pattern.compile(rule.getString(0)), rule.getString(1)));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return rules;
        }
    }

    public static PorterDuffColorFilter getColorFilter() {
        return sColorFilter;
    }

    public void onSwitchChanged(boolean isMain) {
    }

    /**
     * The base has no store, so every cache helper below returns null or does nothing.
     */
    @Override
    public ImpressionStore getDataProvider(ItemType itemType) {
        return null;
    }

    public List<ItemRecord> getCachedItems(long minBehotTime, int count) {
        if (PatchProxy.isSupport(new Object[]{new Long(minBehotTime), new Integer(count)}, this, changeQuickRedirect, false, 23050, new Class[]{Long.TYPE, Integer.TYPE}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{new Long(minBehotTime), new Integer(count)}, this, changeQuickRedirect, false, 23050, new Class[]{Long.TYPE, Integer.TYPE}, List.class);
        } else {
            // Asks for the store with a null item type; subclasses decide what that maps to.
            ImpressionStore item = getDataProvider((ItemType) null);
            return item != null ? item.getItems(minBehotTime, count) : null;
        }
    }

    public List<ItemAction> getCachedCategories(long minBehotTime, int count) {
        if (PatchProxy.isSupport(new Object[]{new Long(minBehotTime), new Integer(count)}, this, changeQuickRedirect, false, 23051, new Class[]{Long.TYPE, Integer.TYPE}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{new Long(minBehotTime), new Integer(count)}, this, changeQuickRedirect, false, 23051, new Class[]{Long.TYPE, Integer.TYPE}, List.class);
        } else {
            ImpressionStore item = getDataProvider((ItemType) null);
            return item != null ? item.getActions(minBehotTime, count) : null;
        }
    }

    public PendingRequest getCachedItem(long groupId) {
        if (PatchProxy.isSupport(new Object[]{new Long(groupId)}, this, changeQuickRedirect, false, 23052, new Class[]{Long.TYPE}, PendingRequest.class)) {
            return (PendingRequest) PatchProxy.accessDispatch(new Object[]{new Long(groupId)}, this, changeQuickRedirect, false, 23052, new Class[]{Long.TYPE}, PendingRequest.class);
        } else {
            ImpressionStore item = getDataProvider((ItemType) null);
            return item != null ? item.getItem(groupId) : null;
        }
    }

    public void saveItem(PendingRequest item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, 23053, new Class[]{PendingRequest.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, 23053, new Class[]{PendingRequest.class}, Void.TYPE);
        } else {
            // A missing store drops the save silently.
            ImpressionStore provider = getDataProvider((ItemType) null);
            if (provider != null) {
                provider.saveItem(item);
            }
        }
    }

    public void removeItem(PendingRequest item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, 23054, new Class[]{PendingRequest.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, 23054, new Class[]{PendingRequest.class}, Void.TYPE);
        } else {
            ImpressionStore provider = getDataProvider((ItemType) null);
            if (provider != null) {
                provider.removeItem(item);
            }
        }
    }

    public void saveItems(List<ItemRecord> itemRecords) {
        if (PatchProxy.isSupport(new Object[]{itemRecords}, this, changeQuickRedirect, false, 23055, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{itemRecords}, this, changeQuickRedirect, false, 23055, new Class[]{List.class}, Void.TYPE);
        } else {
            ImpressionStore item = getDataProvider((ItemType) null);
            if (item != null) {
                item.saveItems(itemRecords);
            }
        }
    }

    public void saveCategories(List<ItemAction> actionList) {
        if (PatchProxy.isSupport(new Object[]{actionList}, this, changeQuickRedirect, false, 23056, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{actionList}, this, changeQuickRedirect, false, 23056, new Class[]{List.class}, Void.TYPE);
        } else {
            ImpressionStore item = getDataProvider((ItemType) null);
            if (item != null) {
                item.saveActions(actionList);
            }
        }
    }

    public MediaAppData(final AppCallbacks config) {
        // Created first, so the handler exists before anything can post to it.
        mHandler = new WeakHandler(Looper.getMainLooper(), this);
        this.mAppConfig = config;
        // Without a config, version and flavor default to 1 and mAppContext stays null.
        this.mVersionCode = mAppConfig != null ? mAppConfig.getVersionCode() : 1;
        this.mBuildFlavor = mAppConfig != null ? mAppConfig.getBuildFlavor() : 1;

        mAppContext = mAppConfig != null ? mAppConfig.getContext() : null;

        // Registers during construction, so the service is visible before a subclass constructor
        // has finished.
        ServiceLocator.register(ImpressionService.class, this);
    }

    public void loadSettings(SharedPreferences settings) {
        if (PatchProxy.isSupport(new Object[]{settings}, this, changeQuickRedirect, false, 23057, new Class[]{SharedPreferences.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{settings}, this, changeQuickRedirect, false, 23057, new Class[]{SharedPreferences.class}, Void.TYPE);
            return;
        }
        // Read first; it decides whether startSettingsCheck still asks for defaults.
        mDefaultSettingLoaded = settings.getBoolean("default_setting_loaded", false);
        mKeepNotifyCount = settings.getInt("keep_notify_count", 0);
        mMaxNotifyCount = settings.getInt("max_notify_count", 0);
        mNotifyFreshPeriod = settings.getInt("notify_fresh_period", 0);
        mInterceptUrlsRaw = settings.getString("intercept_urls", "");
        if (mInterceptUrlsRaw == null) {
            mInterceptUrlsRaw = "";
        }
        // The list is cleared before parsing, so unreadable JSON leaves it empty rather than
        // stale.
        try {
            mInterceptUrls.clear();
            if (mInterceptUrlsRaw.length() > 0) {
                JSONArray array = new JSONArray(mInterceptUrlsRaw);
                parseStringArray(array, mInterceptUrls);
            }
        } catch (Exception e) {
        }

        mDownloadWhiteListRaw = settings.getString("download_white_list", "");
        if (mDownloadWhiteListRaw == null) {
            mDownloadWhiteListRaw = "";
        }
        try {
            mDownloadWhiteList.clear();
            if (mDownloadWhiteListRaw.length() > 0) {
                JSONArray array = new JSONArray(mDownloadWhiteListRaw);
                parseStringArray(array, mDownloadWhiteList);
            }
        } catch (Exception e) {
        }

        mForceJsPermission = settings.getInt("force_js_permission", -1);
        mAllowHtmlVideo = settings.getBoolean("allow_html_video", true);
        mForceNoHwAcceleration = settings.getInt("force_no_hw_acceleration", 0);
        mTweakWebviewBug = settings.getInt("tweak_webview_bug", -1);
        // Each WebViewTweaker value is applied as soon as it is read, before the rest loads.
        WebViewTweaker.setTweakWebviewBug(mTweakWebviewBug);
        mTweakWebviewDevicemotion = settings.getInt("tweak_webview_devicemotion", -1);
        WebViewTweaker.setTweakDeviceMotion(mTweakWebviewDevicemotion);
        mTweakWebviewDrawingCache = settings.getInt("tweak_webview_drawing_cache", -1);
        WebViewTweaker.setTweakDrawingCache(mTweakWebviewDrawingCache);
        mUnifyApiUseragent = settings.getInt("unify_api_useragent", -1);
        // Defaults to the in-memory value, so a time set before loading survives when nothing is
        // stored.
        mClearCacheTime = settings.getLong("clear_cache_time", mClearCacheTime);

        mRecommend = settings.getString("recommend", "");
        mSlideHintShowed = settings.getBoolean("slide_hint_showed", false);
        mSocialAddFriendTime = settings.getLong("social_add_friend_time", 0);
        // Starts equal to the stored flag; the two can differ only after later changes.
        mSlideHintDisplayed = mSlideHintShowed;
        mLastHintVersion = settings.getInt("last_hint_version", 0);
        mHintVersionDelayDays = settings.getInt("hint_version_delay_days", 1);
        if (mHintVersionDelayDays < 1)
            mHintVersionDelayDays = 1;
        else if (mHintVersionDelayDays > 16)
            mHintVersionDelayDays = 16;
        mLastHintTime = settings.getLong("last_hint_time", 0);

        mLastVersionCode = settings.getInt("last_version_code", 0);
        mLastUpdateVersionCode = settings.getInt("last_update_version_code", 0);
        // From here on, reportVersionUpgrade and getStoredVersionCode use mLastVersionCode.
        mVersionCodeLoaded = true;
        mPreDownloadVersion = settings.getInt("pre_download_version", 0);
        mPreDownloadStartTime = settings.getLong("pre_download_start_time", 0);
        mPreDownloadDelayDays = settings.getInt("pre_download_delay_days", 0);
        mPreDownloadDelaySecond = settings.getLong("pre_download_delay_second", -1);
        mShareWhenFavor = settings.getBoolean("share_when_favor", false);
        mShareWhenFavorShowed = settings.getBoolean("share_when_favor_showed", false);

        // Applied globally at once, not just kept in a field.
        ThemeDialogs.setNightMode(settings.getBoolean("night_mode_toggled", false));
        mAppShortcutShowed = settings.getBoolean("app_shortcut_showed", false);
        mShowRecommandTab = settings.getBoolean("show_recommand_tab", false);
        mShareTemplates = settings.getString("share_templates", getDefaultShareTemplates());
        mReportSendHtml = settings.getBoolean(" report_send_html", isReportSendHtmlDefault());
        mLastSignTime = settings.getLong("last_sign_time", 0);

        mClosePushAlert = settings.getBoolean("close_active_push_alert", false);
        mSendInstallAppsInterval = settings.getLong("send_install_apps_interval", 0);
        mSendRecentAppsInterval = settings.getLong("send_recent_apps_interval", 0);

        // Default 10,000, the same floor applyUserAgent's neighbour applySettings enforces.
        mSendBrowserInfoInterval = settings.getLong("send_browser_info_interval", 10 * 1000L);
        mLastSendBrowserInfoTime = settings.getLong("last_send_browser_info_Time", 0);
        mLastSendBrowserInfoSuccess = settings.getBoolean("last_send_browser_info_success", false);
        mLastSendBrowserInfoMd5 = settings.getString("last_send_browser_info_md5", "");
        mAllowBrowserInfo = settings.getInt("allow_browser_info", 0);
        mHasAgreeProtocol = settings.getBoolean("has_agree_protocol", false);
        mAllowUmsocial = settings.getInt("allow_umsocial", 1);

        mAllowInsideDownloadManager = settings.getInt("allow_inside_download_manager", 1);
        mAllowLauncherAds = settings.getInt("allow_launcher_ads", 1);
        mFixImmMemoryLeak = settings.getInt("fix_imm_memory_leak", -1);
        // Nonzero, including the default -1, turns PageTracker's option on.
        PageTracker.setFixImmMemoryLeak(mFixImmMemoryLeak != 0);
        mMessageIdStore.load(settings.getString("notify_message_ids", ""));

        mTaobaoSdkTags = settings.getString("taobao_sdk_tags", "");
        mTaobaoSdkRefreshInterval = settings.getLong("taobao_sdk_refresh_interval", 6 * 60 * 60L);
        mHijackInterceptEnable = settings.getInt("hijack_intercept_enable", 1);
        mHijackInterceptRefreshInterval = settings.getLong("hijack_intercept_refresh_interval", 12 * 60 * 60L);

        mWapLoadTimeLimitWifi = settings.getLong("wap_load_time_limit_wifi", -1);
        mWapLoadTimeLimitMobile = settings.getLong("wap_load_time_limit_mobile", -1);

        mFirstLocalActivateTime = settings.getLong("first_local_activate_time", -1);
        long now = System.currentTimeMillis();
        // A missing value (-1) or a time in the future, for example after a clock change, counts
        // as a first activation at "now".
        if (mFirstLocalActivateTime < 0 || mFirstLocalActivateTime > now) {
            mFirstLocalActivateTime = now;
            mFirstLaunch = true;
        }
        mUseWeiboSdk = settings.getInt("use_weibo_sdk", 1);

        mHasSetGetuiAlias = settings.getBoolean("has_set_getui_alias", false);

        mVideoStatisticsFlag = settings.getInt("video_statistics_flag", 0);
        mVideoDiagnosisFlag = settings.getInt("video_diagnosis_flag", 1);
        mPluginAvailable = settings.getBoolean("plugin_available_flag", true);

        mVideoPlayRetryInterval = settings.getInt("video_play_retry_interval", 15);
        mVideoPlayRetryPolicy = settings.getInt("video_play_retry_policy", 1);
        mShowVideoSeekbar = settings.getInt("show_video_seekbar", 1);

        mDownloadWhiteListUrl = settings.getString("download_white_list_file_url", "");
        mDownloadWhiteListMd5 = settings.getString("download_white_list_file_md5", "");
        mDownloadWhiteListStr = settings.getString("download_white_list_file_str", "");
        mDownloadWhiteListTime = settings.getLong("download_white_list_file_time", 0);

        mLastLoginMobile = settings.getString("last_login_mobile", "");
        mMobileRegex = settings.getString("mobile_regex_android", "[['^(\\\\+86)?(1\\\\d{10})$', '$2']]");
        // The default follows sContactAccessDenied, like the field initializer.
        mAccessedContactConfirmed = settings.getInt("accessed_contact_confirmed", sContactAccessDenied ? 0 : 1);
        mNotifyPlatformExpiredPeriod = settings.getInt("notify_platform_expired_period", 5);

        mAdTrackUrlList = settings.getString("ad_track_url_list", "");

        mLitePluginCheckUrl = settings.getString("lite_plugin_check_url", "");
        mApplogRecoverySwitch = settings.getInt("applog_recovery_switch", 0);

        mFailedTrackUrlList = settings.getString("failed_track_url_list", "");
        // The account listener loads its own keys from the same preferences.
        AccountSyncListener accountSyncListener = ServiceManager.getService(AccountSyncListener.class);
        if (accountSyncListener != null) {
            accountSyncListener.loadSettings(settings);
        }
        // Needs download_white_list_file_str, which was read above.
        parseDownloadWhiteList();
        // Last, because it parses mFailedTrackUrlList read above and then nulls it.
        mPendingPushes = loadFailedTrackUrls();
    }

    /**
     * Only fills the caller's editor; the caller applies or commits it.
     */
    public void saveSettings(final SharedPreferences.Editor editor) {
        if (PatchProxy.isSupport(new Object[]{editor}, this, changeQuickRedirect, false, 23058, new Class[]{SharedPreferences.Editor.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{editor}, this, changeQuickRedirect, false, 23058, new Class[]{SharedPreferences.Editor.class}, Void.TYPE);
            return;
        }

        // Rebuilt first so the current pending list, or "" when empty, is the one written.
        mFailedTrackUrlList = serializePendingPushes();

        editor.putBoolean("default_setting_loaded", mDefaultSettingLoaded);

        editor.putInt("keep_notify_count", mKeepNotifyCount);
        editor.putInt("max_notify_count", mMaxNotifyCount);
        editor.putInt("notify_fresh_period", mNotifyFreshPeriod);

        editor.putString("intercept_urls", mInterceptUrlsRaw);

        editor.putInt("force_js_permission", mForceJsPermission);

        editor.putBoolean("allow_html_video", mAllowHtmlVideo);

        editor.putInt("force_no_hw_acceleration", mForceNoHwAcceleration);

        editor.putInt("tweak_webview_bug", mTweakWebviewBug);
        editor.putInt("tweak_webview_devicemotion", mTweakWebviewDevicemotion);
        editor.putInt("tweak_webview_drawing_cache", mTweakWebviewDrawingCache);
        editor.putInt("unify_api_useragent", mUnifyApiUseragent);
        editor.putLong("clear_cache_time", mClearCacheTime);

        editor.putString("recommend", mRecommend);

        // Writes the running version, so after any save the stored last_version_code matches it.
        editor.putInt("last_version_code", mAppConfig.getVersionCode());

        editor.putBoolean("share_when_favor", mShareWhenFavor);
        editor.putBoolean("share_when_favor_showed", mShareWhenFavorShowed);

        editor.putLong("social_add_friend_time", mSocialAddFriendTime);
        editor.putBoolean("night_mode_toggled", ThemeDialogs.isNightMode());
        editor.putBoolean("app_shortcut_showed", mAppShortcutShowed);

        editor.putBoolean(" report_send_html", mReportSendHtml);

        editor.putString("share_templates", mShareTemplates);

        editor.putBoolean("close_active_push_alert", mClosePushAlert);
        editor.putLong("send_install_apps_interval", mSendInstallAppsInterval);
        editor.putLong("send_recent_apps_interval", mSendRecentAppsInterval);

        editor.putLong("send_browser_info_interval", mSendBrowserInfoInterval);
        editor.putLong("last_send_browser_info_Time", mLastSendBrowserInfoTime);
        editor.putBoolean("last_send_browser_info_success", mLastSendBrowserInfoSuccess);
        editor.putString("last_send_browser_info_md5", mLastSendBrowserInfoMd5);

        editor.putInt("allow_browser_info", mAllowBrowserInfo);

        editor.putInt("allow_inside_download_manager", mAllowInsideDownloadManager);
        editor.putInt("allow_launcher_ads", mAllowLauncherAds);
        editor.putInt("fix_imm_memory_leak", mFixImmMemoryLeak);
        editor.putBoolean("has_agree_protocol", mHasAgreeProtocol);

        editor.putInt("allow_umsocial", mAllowUmsocial);
        editor.putString("notify_message_ids", mMessageIdStore.serialize());

        editor.putString("taobao_sdk_tags", mTaobaoSdkTags);
        editor.putLong("taobao_sdk_refresh_interval", mTaobaoSdkRefreshInterval);
        editor.putInt("hijack_intercept_enable", mHijackInterceptEnable);
        editor.putLong("hijack_intercept_refresh_interval", mHijackInterceptRefreshInterval);

        editor.putLong("wap_load_time_limit_wifi", mWapLoadTimeLimitWifi);
        editor.putLong("wap_load_time_limit_mobile", mWapLoadTimeLimitMobile);

        editor.putLong("first_local_activate_time", mFirstLocalActivateTime);

        editor.putInt("use_weibo_sdk", mUseWeiboSdk);

        editor.putBoolean("has_set_getui_alias", mHasSetGetuiAlias);

        editor.putInt("video_statistics_flag", mVideoStatisticsFlag);
        editor.putInt("video_diagnosis_flag", mVideoDiagnosisFlag);
        editor.putBoolean("plugin_available_flag", mPluginAvailable);
        editor.putInt("video_play_retry_interval", mVideoPlayRetryInterval);
        editor.putInt("video_play_retry_policy", mVideoPlayRetryPolicy);
        editor.putInt("show_video_seekbar", mShowVideoSeekbar);

        editor.putString("failed_track_url_list", mFailedTrackUrlList);

        editor.putString("download_white_list_file_url", mDownloadWhiteListUrl);
        // The md5 is written only alongside downloaded text, so an md5 whose file never arrived is
        // not stored and an earlier stored one stays.
        if (!StringUtils.isEmpty(mDownloadWhiteListStr)) {
            editor.putString("download_white_list_file_md5", mDownloadWhiteListMd5);
        }
        editor.putString("download_white_list_file_str", mDownloadWhiteListStr);
        editor.putLong("download_white_list_file_time", mDownloadWhiteListTime);

        editor.putString("last_login_mobile", mLastLoginMobile);
        editor.putString("mobile_regex_android", mMobileRegex);
        editor.putInt("accessed_contact_confirmed", mAccessedContactConfirmed);
        editor.putInt("notify_platform_expired_period", mNotifyPlatformExpiredPeriod);

        editor.putString("ad_track_url_list", mAdTrackUrlList);
        editor.putInt("monitor_image_fresco_SWITCH", mMonitorImageFresco);
        editor.putInt("location_gaode_asynchronous_switch", mLocationGaodeSwitch);

        editor.putString("lite_plugin_check_url", mLitePluginCheckUrl);
        editor.putInt("applog_recovery_switch", mApplogRecoverySwitch);

        // The account listener adds its own keys to the same editor.
        AccountSyncListener accountSyncListener = ServiceManager.getService(AccountSyncListener.class);
        if (accountSyncListener != null) {
            accountSyncListener.saveSettings(editor);
        }
    }

    /**
     * Returns true when any field changed, which makes handleSettingsResult save. A missing key
     * reads as -1, so a >= 0 check keeps the local value, a > 0 check also ignores 0, and no check
     * stores -1.
     */
    public boolean applySettings(JSONObject settings) {
        if (PatchProxy.isSupport(new Object[]{settings}, this, changeQuickRedirect, false, 23060, new Class[]{JSONObject.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{settings}, this, changeQuickRedirect, false, 23060, new Class[]{JSONObject.class}, Boolean.TYPE);
        } else {
            boolean changed = false;
            int option = 0;
            long opt = 0;

            option = optIntSetting(settings, "allow_umsocial");
            if (option >= 0 && option != mAllowUmsocial) {
                mAllowUmsocial = option;
                changed = true;
            }
            option = optIntSetting(settings, "allow_umsocial");
            if (option >= 0 && option != mAllowUmsocial) {
                mAllowUmsocial = option;
                changed = true;
            }

            option = optIntSetting(settings, "allow_inside_download_manager");
            // Values of 0 or below are ignored, so the server can only raise this.
            if (option > 0 && option != mAllowInsideDownloadManager) {
                mAllowInsideDownloadManager = option;
                changed = true;
            }

            option = optIntSetting(settings, "allow_launcher_ads");
            if (option > 0 && option != mAllowLauncherAds) {
                mAllowLauncherAds = option;
                changed = true;
            }

            option = optIntSetting(settings, "fix_imm_memory_leak");
            // No guard: a missing key stores -1, which still switches PageTracker's option on.
            if (option != mFixImmMemoryLeak) {
                mFixImmMemoryLeak = option;
                PageTracker.setFixImmMemoryLeak(mFixImmMemoryLeak != 0);
                changed = true;
            }

            option = optIntSetting(settings, "max_notify_count");
            if (option > 0 && option != mMaxNotifyCount) {
                mMaxNotifyCount = option;
                changed = true;
            }

            option = optIntSetting(settings, "notify_fresh_period");
            if (option > 0 && option != mNotifyFreshPeriod) {
                mNotifyFreshPeriod = option;
                changed = true;
            }

            option = optIntSetting(settings, " report_send_html");
            // 1 gives true and 0 gives false; a missing key (-1) is ignored by the check below.
            boolean report = option > 0;
            if (option >= 0 && report != mReportSendHtml) {
                mReportSendHtml = report;
                changed = true;
            }

            option = optIntSetting(settings, "close_active_push_alert");
            boolean close = option > 0 ? true : false;
            if (option >= 0 && close != mClosePushAlert) {
                mClosePushAlert = close;
                changed = true;
            }

            opt = optLongSetting(settings, "send_install_apps_interval");
            // 0 is accepted, while a missing key (-1) keeps the current interval.
            if (opt >= 0 && opt != mSendInstallAppsInterval) {
                mSendInstallAppsInterval = opt;
                changed = true;
            }

            opt = optLongSetting(settings, "send_recent_apps_interval");
            if (opt >= 0 && opt != mSendRecentAppsInterval) {
                mSendRecentAppsInterval = opt;
                changed = true;
            }

            option = optIntSetting(settings, "use_weibo_sdk");
            // 0 is accepted and -1 is ignored.
            if (option != mUseWeiboSdk && option >= 0) {
                mUseWeiboSdk = option;
                changed = true;
            }

            opt = optLongSetting(settings, "send_browser_info_interval");
            if (opt != mSendBrowserInfoInterval) {
                // The floor is 10,000: a server value of 5,000 or a missing key becomes 10,000,
                // and 60,000 stays 60,000.
                mSendBrowserInfoInterval = opt > 10 * 1000 ? opt : 10 * 1000;//至少10秒
                changed = true;
            }

            try {
                String newUrls = "";

                // A missing array gives "", so a non-empty stored list is cleared.
                // parseStringArray then adds nothing for the null array.
                JSONArray array = settings.optJSONArray("intercept_urls");
                if (array != null) {
                    newUrls = array.toString();
                }

                // Compared as JSON text, so the same items in another order count as a change.
                if (!newUrls.equals(mInterceptUrlsRaw)) {
                    mInterceptUrls.clear();
                    mInterceptUrlsRaw = newUrls;
                    parseStringArray(array, mInterceptUrls);
                    changed = true;
                }
            } catch (Exception e) {
            }

            try {
                String newUrls = "";

                JSONArray array = settings.optJSONArray("download_white_list");
                if (array != null) {
                    newUrls = array.toString();
                }

                if (!newUrls.equals(mDownloadWhiteListRaw)) {
                    mDownloadWhiteList.clear();
                    mDownloadWhiteListRaw = newUrls;
                    parseStringArray(array, mDownloadWhiteList);

                    changed = true;
                }
            } catch (Exception e) {

            }

            // A missing key stores -1, which isForceJsPermission reads as false.
            option = optIntSetting(settings, "force_js_permission");
            if (option != mForceJsPermission) {
                mForceJsPermission = option;
                changed = true;
            }

            boolean allow;
            // A missing key reads as -1, which is not 0, so HTML video is allowed.
            allow = optIntSetting(settings, "allow_html_video") != 0;
            if (allow != mAllowHtmlVideo) {
                mAllowHtmlVideo = allow;
                changed = true;
            }

            // Read with plain optInt, so a missing key gives 0, not -1.
            option = settings.optInt("force_no_hw_acceleration");
            if (option != mForceNoHwAcceleration) {
                mForceNoHwAcceleration = option;
                changed = true;
            }

            option = optIntSetting(settings, "tweak_webview_bug");
            if (option != mTweakWebviewBug) {
                mTweakWebviewBug = option;
                WebViewTweaker.setTweakWebviewBug(mTweakWebviewBug);
                changed = true;
            }

            option = optIntSetting(settings, "tweak_webview_devicemotion");
            if (option != mTweakWebviewDevicemotion) {
                mTweakWebviewDevicemotion = option;
                WebViewTweaker.setTweakDeviceMotion(mTweakWebviewDevicemotion);
                changed = true;
            }

            option = optIntSetting(settings, "tweak_webview_drawing_cache");
            if (option != mTweakWebviewDrawingCache) {
                mTweakWebviewDrawingCache = option;
                WebViewTweaker.setTweakDrawingCache(mTweakWebviewDrawingCache);
                changed = true;
            }

            option = optIntSetting(settings, "video_statistics_flag");
            if (option != mVideoStatisticsFlag) {
                mVideoStatisticsFlag = option;
                changed = true;
            }

            option = optIntSetting(settings, "video_diagnosis_flag");
            if (option > -1 && option != mVideoDiagnosisFlag) {
                mVideoDiagnosisFlag = option;
                changed = true;
            }

            // A missing key counts as true.
            boolean available = settings.optBoolean("plugin_available_flag", true);
            if (available != mPluginAvailable) {
                mPluginAvailable = available;
                changed = true;
            }

            option = optIntSetting(settings, "video_play_retry_interval");
            if (option != mVideoPlayRetryInterval) {
                mVideoPlayRetryInterval = option;
                changed = true;
            }
            option = optIntSetting(settings, "video_play_retry_policy");
            if (option != mVideoPlayRetryPolicy) {
                mVideoPlayRetryPolicy = option;
                changed = true;
            }
            option = optIntSetting(settings, "show_video_seekbar");
            if (option != mShowVideoSeekbar) {
                mShowVideoSeekbar = option;
                changed = true;
            }

            String value;
            // optString gives "" when the key is absent, so a missing key clears the URL.
            value = optStringSetting(settings, "download_white_list_file_url");
            if (!StringUtils.equal(value, mDownloadWhiteListUrl)) {
                mDownloadWhiteListUrl = value;
                changed = true;
            }

            value = optStringSetting(settings, "download_white_list_file_md5");
            long now = System.currentTimeMillis();

            if (!StringUtils.equal(value, mDownloadWhiteListMd5)) {
                // A new md5 is accepted only more than 24 hours after the last download. For
                // example, a download at day 0 12:00 blocks a new md5 until after day 1 12:00. An
                // ignored md5 still differs, so a later result retries it.
                if (now - mDownloadWhiteListTime > 24 * 60 * 60 * 1000) {
                    mDownloadWhiteListMd5 = value;
                    // Starts a download from mDownloadWhiteListUrl, updated above from the same
                    // result.
                    refreshWhiteListFile();
                    changed = true;
                }
            }

            value = optStringSetting(settings, "share_templates");
            value = value == null ? "" : value;
            if (!value.equals(mShareTemplates)) {
                mShareTemplates = value;
                changed = true;
            }

            // optInt gives 0 when absent, which isTaobaoSdkEnabled reads as enabled.
            option = settings.optInt("taobao_sdk_disable");
            if (Logger.debug()) {
                Logger.log("TaoBao", "get mTaoBaoSdkDisable = " + option);
            }

            if (option != mTaobaoSdkDisable) {
                mTaobaoSdkDisable = option;
                changed = true;
            }

            value = settings.optString("taobao_sdk_tags", "");
            if (Logger.debug()) {
                Logger.log("TaoBao", "get mTaoBaoSdkTags = " + value);
            }

            if (value != null && !value.equals(mTaobaoSdkTags)) {
                mTaobaoSdkTags = value;
                changed = true;
            }

            // optLong gives 0 when absent, so a missing key stores 0.
            opt = settings.optLong("taobao_sdk_refresh_interval");
            if (Logger.debug()) {
                Logger.log("TaoBao", "get mTaoBaoRefreshInterval = " + opt);
            }

            if (opt != mTaobaoSdkRefreshInterval) {
                mTaobaoSdkRefreshInterval = opt;
                changed = true;
            }

            // A missing key gives 1 here, matching the field default.
            option = settings.optInt("hijack_intercept_enable", 1);
            if (option != mHijackInterceptEnable) {
                mHijackInterceptEnable = option;
                changed = true;
            }

            // A missing key gives the 12-hour default.
            opt = settings.optLong("hijack_intercept_refresh_interval", 12 * 60 * 60L);
            if (opt != mHijackInterceptRefreshInterval) {
                mHijackInterceptRefreshInterval = opt;
                changed = true;
            }

            opt = optLongSetting(settings, "wap_load_time_limit_wifi");
            if (opt != mWapLoadTimeLimitWifi) {
                mWapLoadTimeLimitWifi = opt;
                changed = true;
            }

            opt = optLongSetting(settings, "wap_load_time_limit_mobile");
            if (opt != mWapLoadTimeLimitMobile) {
                mWapLoadTimeLimitMobile = opt;
                changed = true;
            }

            value = optStringSetting(settings, "mobile_regex_android");
            // An empty value is ignored, so the rules in use are never cleared by the server.
            if (!StringUtils.equal(value, mMobileRegex) && !StringUtils.isEmpty(value)) {
                mMobileRegex = value;
                changed = true;
            }

            option = optIntSetting(settings, "notify_platform_expired_period");
            if (option > -1 && option != mNotifyPlatformExpiredPeriod) {
                mNotifyPlatformExpiredPeriod = option;
                changed = true;
            }

            option = optIntSetting(settings, "monitor_image_fresco_SWITCH");
            if (option > -1 && option != mMonitorImageFresco) {
                mMonitorImageFresco = option;
                changed = true;
            }

            option = optIntSetting(settings, "location_gaode_asynchronous_switch");
            if (option > -1 && option != mLocationGaodeSwitch) {
                mLocationGaodeSwitch = option;
                changed = true;
            }

            // Overwritten on every call, not counted as a change and not written by saveSettings,
            // so they last until the process ends.
            mRetryHtmlLoadSwitch = optIntSettingWithDefault(settings, "retry_html_load_switch_android", 1);
            mReportHtmlTraffic = optIntSettingWithDefault(settings, "report_html_traffic", 0);

            value = settings.optString("lite_plugin_check_url", "");
            // Only a new non-empty URL is copied to the other processes' storage. It is not
            // counted as a change, so the local preference updates with the next save.
            if (!StringUtils.isEmpty(value) && !value.equals(mLitePluginCheckUrl)) {
                mLitePluginCheckUrl = value;
                syncLitePluginUrl();
            }

            // Values below 0 are ignored; 0 and up are taken.
            option = optIntSettingWithDefault(settings, "applog_recovery_switch", 0);
            if (option > -1 && option != mApplogRecoverySwitch) {
                mApplogRecoverySwitch = option;
                changed = true;
            }

            final List<AccountSyncListener> accountSyncListenerList = ServiceManager.getServices(AccountSyncListener.class);
            for (AccountSyncListener accountSyncListener : accountSyncListenerList) {
                // Written as a ternary so that every listener runs even after one has reported a
                // change.
                changed = accountSyncListener.applySettings(settings) ? true : changed;
            }

            // A missing key gives 10. The value goes to the badge listener on every call, changed
            // or not.
            mAndroidHotfixSwitch = optIntSettingWithDefault(settings, "android_hotfix_switch", 10);
            notifyBadgeCount(mAndroidHotfixSwitch);

            return changed;
        }
    }

    /**
     * Carries no data; it only says that a settings result has been applied and saved.
     */
    public static class MessageEvent {

    }

    /**
     * notifyStateChanged calls each registered listener in turn.
     */
    public interface StateListener {
        void onStateChanged();
    }

    @Override
    public void handleMsg(Message msg) {
        // Runs on the main looper, so the fields touched below are never written by two messages
        // at once.
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 23061, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, 23061, new Class[]{Message.class}, Void.TYPE);
            return;
        }
        switch (msg.what) {
            case MSG_APP_FOREGROUND:
                // The stats task and settings check need both install id and device id; the
                // device-year event, user state and account listener below run every time.
                if (!(StringUtils.isEmpty(AppLog.getInstallId()) || StringUtils.isEmpty(AppLog.getDeviceId()))) {
                    AsyncTaskUtils.executeAsyncTask(new StatsTask(this), new Void[0]);
                    Activity current = getCurrentActivity();
                    if (current != null) {
                        // A foreground return with no tracked activity skips the settings check.
                        startSettingsCheck(current);
                    }
                }
                Bundle bundle = new Bundle();
                // The device's year class, sent as an event on every foreground message.
                bundle.putInt("year", com.facebook.device.yearclass.YearClass.get(BaseApplication.getInstance()));
                EventLogger.onEvent("device_year", bundle);
                reportUserState();
                AccountSyncListener accountSyncListener = ServiceManager.getService(AccountSyncListener.class);
                if (accountSyncListener != null) {
                    accountSyncListener.onAppForeground();
                }
                break;
            case MSG_DOWNLOAD_WHITE_LIST_FINISH:
                mWhiteListRequesting = false;
                // A non-String payload only clears the in-flight flag.
                if (msg.obj instanceof String) {
                    mDownloadWhiteListStr = (String) msg.obj;
                    parseDownloadWhiteList();
                    mDownloadWhiteListTime = System.currentTimeMillis();
                    SharedPreferences.Editor editor = getAppPrefs(mAppContext).edit();
                    editor.putString("download_white_list_file_str", mDownloadWhiteListStr);
                    editor.putLong("download_white_list_file_time", mDownloadWhiteListTime);
                    // commit writes synchronously on the main thread, unlike the apply used
                    // elsewhere.
                    editor.commit();
                }
                break;
            case MSG_DOWNLOAD_WHITE_LIST_ERROR:
                mWhiteListRequesting = false;
                break;
            case MSG_SEND_SETTINGS_FINISH:
                // Records success and its time; checkSettingsPeriodically reads both.
                saveSettingsResult(true);
                saveSendSettingsTime(System.currentTimeMillis());
                mSendingSettings = false;
                break;
            // An error leaves the stored result false, so the next periodic check forces a full
            // send.
            case MSG_SEND_SETTINGS_ERROR:
                mSendingSettings = false;
                break;
            case MSG_SETTINGS_RECEIVED:
                mSettingsLoading = false;
                // The account listener below is told even when the payload is not a result.
                if (msg.obj instanceof SettingsThread.Result) {
                    mSettingsResult = (SettingsThread.Result) msg.obj;
                    handleSettingsResult(mSettingsResult);
                    // Runs after the result is applied and saved, and before the account listener
                    // hears of it.
                    onSettingsReady();
                }
                AccountSyncListener accountSyncListener2 = ServiceManager.getService(AccountSyncListener.class);
                if (accountSyncListener2 != null) {
                    if (Logger.debug()) {
                        Logger.log("ObserverManager", "onSettingisOk MediaAppData");
                    }
                    accountSyncListener2.onSettingsReady();
                }
                break;
            case MSG_SETTINGS_ERROR:
                mSettingsLoading = false;
                break;
            case MSG_SAVE_MESSAGE_ID:
                if (msg.obj instanceof MessageIdCache.MessageId) {
                    int newSetted = msg.arg1;
                    MessageIdCache.MessageId messageId = (MessageIdCache.MessageId) msg.obj;
                    if (Logger.debug()) {
                        Logger.log("PushService", "save MessageId = " + messageId.toString());
                    }
                    // Only arg1 == 1 stores the id, and then the whole settings set is saved so
                    // the id survives a restart.
                    if (newSetted == 1) {
                        putMessageId(messageId);
                        saveSettingsNow(mAppContext);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Empty hook called after each applied settings result.
     */
    public void onSettingsReady() {

    }

    private void reportUserState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23062, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23062, new Class[0], Void.TYPE);
        } else if (sStatusReporter != null && mStatusCode != 0) {
            sStatusReporter.report(mStatusCode);
        }
    }

    private void notifyBadgeCount(int count) {
        if (PatchProxy.isSupport(new Object[]{new Integer(count)}, this, changeQuickRedirect, false, 23063, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(count)}, this, changeQuickRedirect, false, 23063, new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (sBadgeListener != null) {
            sBadgeListener.onBadgeCountChanged(count);
        }
    }

    private void syncLitePluginUrl() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23066, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23066, new Class[0], Void.TYPE);
            return;
        }
        try {
            // Written through the multi-process provider's editor. Failures are printed and
            // otherwise ignored.
            PushMultiProcessSharedProvider.MultiProcessEditor output = PushMultiProcessSharedProvider.getMultiprocessShared(mAppContext).edit();
            output.putString("lite_plugin_check_url", mLitePluginCheckUrl);
            output.apply();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public boolean isAppLogRecoveryEnabled() {
        return mApplogRecoverySwitch == 0;
    }

    /** The server's allow_launcher_ads switch: whether the app shows ads. */
    public boolean isAdEnabled() {
        return mAllowLauncherAds > 0;
    }

    public boolean isRetryHtmlLoadEnabled() {
        // True only at 1. The field is 0 until a server result arrives, and a result without the
        // key sets it to 1.
        return mRetryHtmlLoadSwitch == 1;
    }

    public void updateRedBadge(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, 23067, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, 23067, new Class[]{Activity.class}, Void.TYPE);
        } else {
            // The controller is looked up with the activity's context on every call.
            RedBadgeController.getInstance(activity).refresh();
        }
    }

    public void addPendingPushes(List<UrlBatchRecord> pushes) {
        if (PatchProxy.isSupport(new Object[]{pushes}, this, changeQuickRedirect, false, 23068, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{pushes}, this, changeQuickRedirect, false, 23068, new Class[]{List.class}, Void.TYPE);
        } else if (pushes != null && !pushes.isEmpty()) {
            if (mPendingPushes == null) {
                mPendingPushes = new ArrayList<UrlBatchRecord>();
            }
            mPendingPushes.addAll(pushes);
        }
    }

    /**
     * Hands the list over and forgets it, so the caller owns it and should add back with
     * addPendingPushes anything that still fails.
     */
    public List<UrlBatchRecord> takePendingPushes() {
        if (mPendingPushes == null) {
            return null;
        } else {
            List<UrlBatchRecord> pendingPushes = mPendingPushes;
            mPendingPushes = null;
            return pendingPushes;
        }
    }

    private String serializePendingPushes() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23069, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23069, new Class[0], String.class);
        } else if (mPendingPushes == null || mPendingPushes.size() <= 0) {
            return "";
        } else {
            JSONArray jsonArray = new JSONArray();
            for (UrlBatchRecord urlBatch : mPendingPushes) {
                // Each record becomes one JSON string element; loadFailedTrackUrls reads back only
                // string elements.
                jsonArray.put(UrlBatchRecord.toJsonString(urlBatch));

            }
            return jsonArray.toString();
        }
    }

    private List<UrlBatchRecord> loadFailedTrackUrls() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23070, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23070, new Class[0], List.class);
        } else if (mFailedTrackUrlList == null || StringUtils.isEmpty(mFailedTrackUrlList)) {
            return null;
        } else {
            List<UrlBatchRecord> list = new ArrayList<UrlBatchRecord>();
            try {
                JSONArray jsonArray = new JSONArray(mFailedTrackUrlList);
                int length = jsonArray.length();
                for (int i = 0; i < length; i++) {
                    Object item = jsonArray.opt(i);
                    // Non-string elements are skipped. A JSONException keeps the records parsed
                    // before it.
                    if (item instanceof String) {
                        list.add(UrlBatchRecord.fromJsonString(jsonArray.optString(i)));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Nulled so the next saveSettings rebuilds the stored text from mPendingPushes alone.
            mFailedTrackUrlList = null;
            return list;
        }
    }
}
