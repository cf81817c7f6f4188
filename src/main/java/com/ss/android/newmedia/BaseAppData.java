/*
 * Shared app-wide data object, made once per process: getInstance asks a ServiceLocator Provider
 * to create it and keeps it in sInstance. On top of MediaAppData it holds account, report, update
 * and web settings. loadSettings and saveSettings read and write these settings, and applySettings
 * merges server JSON into them and clears cached report lists so the next getter parses them
 * again. Cache size is measured on a CacheSizeThread, coordinated under cacheSizeLock, and the
 * result is handed back to mHandler so listeners can be told. Static helpers cache push and
 * checkbox flags read from the "app_setting" preferences, and session hooks feed impression events
 * and post message 103 so onUpdateDetail runs on the handler.
 */
package com.ss.android.newmedia;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.PorterDuffColorFilter;
import android.os.Message;
import android.util.Pair;
import android.webkit.WebView;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.activity.ActivityUtils;
import com.bytedance.common.utility.compat.EditorCompat;
import com.bytedance.common.utility.collection.CallbackList;
import com.ss.android.article.common.module.service.ServiceLocator;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.account.action.AccountRefreshListener;
import com.ss.android.account.action.BaseCursorUserListLoader;
import com.ss.android.account.action.ListManager;
import com.ss.android.account.model.AccountConfig;
import com.ss.android.account.model.SpipeUser;
import com.ss.android.action.impression.ImpressionHelper;
import com.ss.android.common.AppCallbacks;
import com.ss.android.common.app.AppStatus;
import com.ss.android.common.app.BaseApplication;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.event.EventBus.PrefKey;
import com.ss.android.common.dialog.AlertDialog;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.MetaDataReader;
import com.ss.android.image.DownloadManager;
import com.ss.android.model.ItemType;
import com.ss.android.newmedia.activity.AbsSplashActivity;
import com.ss.android.newmedia.activity.browser.BrowserActivity;
import com.ss.android.newmedia.activity.social.ReportItem;
import com.ss.android.newmedia.activity.social.ReportSelectionListener;
import com.ss.android.newmedia.browser.AdsAppBaseActivity;
import com.ss.android.newmedia.favorite.FavoriteManager;
import com.ss.android.newmedia.favorite.JsBridge;
import com.ss.android.newmedia.util.UrlOpener;
import com.ss.android.pushmanager.client.PushClient;
import com.ss.android.theme.ThemeDialogs;
import com.ss.android.update.SSUpdateChecker;
import com.ss.android.update.UpdateChecker;
import com.ss.android.update.UpdateSignatureConfig;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Subclasses must supply isFeatureEnabled, and they override the many hooks below that return
 * null, false, an empty list or the input unchanged. The class also serves as the account-refresh,
 * app-status, session and update-check callback for those systems.
 */
public abstract class BaseAppData extends MediaAppData implements AccountRefreshListener, AppStatus.Callback, AppLog.SessionHook, UpdateSignatureConfig.UpdateCallback{

  /**
   * Each method that checks patchRedirect begins the same way: when PatchProxy.isSupport accepts
   * the call, PatchProxy.accessDispatch does the work and returns its result, and the method body
   * is skipped. The id number passed is tied to one method and must not be reused.
   */
  public static ChangeQuickRedirect patchRedirect;
  /**
   * Measures the image cache off the main thread. It stores the result in the outer object and
   * hands the rest of the work back to mHandler through cacheSizeUpdater, so follow-up work
   * happens on the handler's thread and not on this one.
   */
  class CacheSizeThread extends Thread {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * The thread name shows up in thread dumps. The manager is held strongly only while this
     * thread lives, unlike the weak reference kept in cacheSizeCallback.
     */
    public CacheSizeThread(DownloadManager context) {
      super("CacheSizeThread");
      this.context = context;
    }


    @Override
    public void run() {

      if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 22945, new Class[0], Void.TYPE)) {
        PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 22945, new Class[0], Void.TYPE);
        return;
      }
      // The start and end times serve only the debug log. computeSize may take long on a large
      // cache, which is why this runs on its own thread.
      long startTime = System.currentTimeMillis();
      long cacheSize = this.context.computeSize();
      long endTime = System.currentTimeMillis();
      Logger.logDebug("BaseAppData", "calculate cache size time: " + (endTime - startTime));
      // Once set, cacheSizeReady is never cleared in this class, so isCacheSizeReady stays true
      // after the first measurement.
      BaseAppData.this.cacheSizeReady = true;
      BaseAppData.this.cacheSizeValue.set(cacheSize);
      // The bonus is dropped because the fresh measurement replaces any amount added since the
      // last one. Example: value 100 and bonus 20 give getCacheSize 120. After a run that measures
      // 130, the value is 130 and the bonus 0, so getCacheSize gives 130.
      BaseAppData.cacheSizeBonus.set(0L);
      // Listeners must not be called on this worker thread, so the follow-up is posted to the
      // handler.
      BaseAppData.this.mHandler.post(BaseAppData.this.cacheSizeUpdater);
    }

    final DownloadManager context;
  }
  /**
   * doneCount is the value of cacheSizeDoneCount when listeners are called, so a listener can
   * match it with the count that requestCacheSize returned.
   */
  public interface CacheSizeListener {
    void onCacheSizeChanged(int doneCount, long cacheSize);
  }
  /**
   * Keys for app-wide events, each built from its own name string. Most are plain PrefKey objects;
   * spipeItemStateChanged and userStateChanged use the subclasses SpipeItemStateKey and
   * UserStateKey.
   */
  public static final PrefKey feedArticleUmengType = new PrefKey("TYPE_FEED_ARTICLE_UMENG");
  /** Posted with true on entering the background and false on coming back. */
  public static final PrefKey EVENT_APP_BACKGROUND = new PrefKey("TYPE_APP_BACKGROUND");
  /** Posted with true when a comment dialog is shown. */
  public static final PrefKey COMMENT_DIALOG_SHOW_EVENT = new PrefKey("TYPE_COMMENT_DIALOG_SHOW");

  public static final PrefKey refreshButtonSettingType = new PrefKey("TYPE_GET_REFRESH_BUTTON_SETTING");
  public static final PrefKey cityChangeClient = new PrefKey("TYPE_CITY_CHANGE_CLIENT");
  public static final PrefKey commentExtraInfoChanged = new PrefKey("TYPE_COMMENT_EXTRA_INFO_CHANGED");
  public static final PrefKey subscribePgcAddOrDelete = new PrefKey("TYPE_SUBSCRIBE_PGC_ADD_OR_DELTE");
  public static final PrefKey subscribePgcUpdate = new PrefKey("TYPE_SUBSCRIBE_PGC_UPDATE");
  public static final PrefKey accountRefresh = new PrefKey("TYPE_ACCOUNT_REFRESH");
  public static final PrefKey addArticleCommentFromUpdate = new PrefKey("TYPE_ADD_ARTICLE_COMMENT_FROM_UPDATE");
  public static final PrefKey notifyAppEnterBackground = new PrefKey("TYPE_NOTIFY_APP_ENTER_BACKGROUND");
  public static final PrefKey followColdStatusSync = new PrefKey("TYPE_FOLLOW_COLD_STATUS_SYNC");
  public static final PrefKey removeDongtaiCallback = new PrefKey("TYPE_REMOVE_DONGTAI_CALLBACK");
  public static final PrefKey shortVideoTabStoryLoadmore = new PrefKey("TYPE_SHORT_VIDEO_TAB_STORY_LOADMORE");
  public static final PrefKey shortVideoCardLoadmore = new PrefKey("TYPE_SHORT_VIDEO_CARD_LOADMORE");
  public static final PrefKey shortVideoProfileLoadmore = new PrefKey("TYPE_SHORT_VIDEO_PROFILE_LOADMORE");
  public static final PrefKey shortVideoCardImpression = new PrefKey("TYPE_SHORT_VIDEO_CARD_IMPRESSION");
  public static final PrefKey shortVideoDigg = new PrefKey("type_short_video_digg");
  public static final PrefKey shortVideoUndigg = new PrefKey("type_short_video_undigg");
  public static final PrefKey shortVideoDelete = new PrefKey("type_short_video_delete");
  public static final PrefKey shareMiniVideo = new PrefKey("TYPE_SHARE_MINI_VIDEO");
  public static final PrefKey storyVideoArticleInfoChange = new PrefKey("TYPE_STORY_VIDEO_ARTICLE_INFO_CHANGE_CALLBACK");
  public static final PrefKey u11UpdateDetailDeleted = new PrefKey("TYPE_U11_UPATE_DETAIL_DELETED");
  /**
   * Built with the SpipeItemStateKey subclass and not a plain PrefKey, so code that checks the
   * key's type can tell it apart.
   */
  public static final PrefKey spipeItemStateChanged = new SpipeItemStateKey("TYPE_SPIPE_ITEM_STATE_CHANGED");
  public static final PrefKey enablePostStateChanged = new PrefKey("TYPE_ENABLE_POST_STATE_CHANGED");
  public static final PrefKey userStateChanged = new UserStateKey("TYPE_USER_STATE_CHANGED");
  public static final PrefKey refreshGuideTopShow = new PrefKey("TYPE_REFRESH_GUIDE_TOP_SHOW");
  public static final PrefKey popUiShowStateChanged = new PrefKey("__TYPE_POP_UI_SHOW_STATE_CHANGED__");
  public static final PrefKey audioFocusLoss = new PrefKey("__TYPE_AUDIOFOCUS_LOSS__");
  public static final PrefKey deleteAnswer = new PrefKey("TYPE_DELETE_ANSWER");
  public static final PrefKey fontSizeChange = new PrefKey("TYPE_FONT_SIZE_CHANGE");
  public static final PrefKey diggBuryChange = new PrefKey("TYPE_DIGG_BURY_CHANGE");
  public static final PrefKey articleSubOrUnsub = new PrefKey("TYPE_ARTICLE_SUB_OR_UNSUB");
  public static final PrefKey videoSubOrUnsub = new PrefKey("TYPE_VIDEO_SUB_OR_UNSUB");
  public static final PrefKey shortVideoExit = new PrefKey("TYPE_SHORT_VIDEO_EXIT");
  public static final PrefKey shortVideoLocation = new PrefKey("TYPE_SHORT_VIDEO_LOCATION");
  public static final PrefKey shortVideoDoScroll = new PrefKey("TYPE_SHORT_VIDEO_DO_SCROLL");
  public static final PrefKey shortVideoLoadmore = new PrefKey("TYPE_SHORT_VIDEO_LOADMORE");
  public static final PrefKey shortVideoSyncData = new PrefKey("TYPE_SHORT_VIDEO_SYNC_DATA");
  public static final PrefKey shortVideoDislikeOrDelete = new PrefKey("TYPE_SHORT_VIDEO_DISLIKE_OR_DELETE");
  public static final PrefKey favoriteUgcDataSync = new PrefKey("TYPE_FAVORITE_UGC_DATA_SYNC");
  public static final PrefKey shortVideoTransinfoIn = new PrefKey("type_short_video_transinfo_in");
  public static final PrefKey updateComment = new PrefKey("TYPE_UPDATE_COMMENT");
  public static final PrefKey updateAction = new PrefKey("TYPE_UPDATE_ACTION");
  public static final PrefKey CALLBACK_AUTO_ROTATE = new PrefKey("TYPE_AUTO_ROTATE");
  /** A channel's list was loaded: (Integer eventType, String category, Long concernId, String extra). */
  public static final PrefKey CATEGORY_CHANGE_EVENT = new PrefKey("TYPE_CATEGORY_CHANGE");
  /** An item was favourited or unfavourited. */
  public static final PrefKey FAVORITE_EVENT = new PrefKey("TYPE_FAVORITE_CHANGE");
  /**
   * The colour matrix scales red, green and blue each by 0.5 and keeps alpha. Example: pixel (200,
   * 100, 50, alpha 255) becomes (100, 50, 25, 255). The image is darkened; it is not turned to
   * gray.
   */
  protected static final ColorFilter grayColorFilter = new ColorMatrixColorFilter(new float[]{0.5f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.5f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.5f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f});
  protected static PorterDuffColorFilter tintFilter;
  /**
   * Static amount added on top of the measured size in getCacheSize. Each CacheSizeThread run
   * resets it to 0.
   */
  public static final AtomicLong cacheSizeBonus = new AtomicLong();
  /**
   * -1 means the value has not been read from preferences yet; otherwise 0 is off and 1 is on.
   * Only the static synchronized accessors read or write it.
   */
  private static int confirmPushState = -1;
  /**
   * Same scheme as confirmPushState, for the select_checkbox preference.
   */
  private static int selectCheckboxState = -1;
  protected boolean dataReady;

  protected List<ReportItem> commentReportItems;
  protected List<ReportItem> userReportItems;
  protected List<ReportItem> videoReportItems;
  protected List<ReportItem> commentReportOptions;
  protected BaseCursorUserListLoader spipeUserModel;
  protected BaseCursorUserListLoader userModel;
  protected String reportOptions;
  protected String reportUserOptions;
  protected String reportCommentOptions;
  protected String reportVideoOptions;
  /**
   * -1 and 0 turn the update SDK off (see isUpdateSdkEnabled). 2 makes createUpdateChecker try the
   * reflective checker, and any other value uses SSUpdateChecker.
   */
  private int updateSdkMode;
  /**
   * -1 means the orientation is left alone; applyScreenOrientation only acts on other values.
   */
  protected int screenOrientation = -1;
  /**
   * Guards cacheSizeRequestCount, cacheSizeDoneCount, cacheSizeRunning and cacheSizeCallback. Read
   * and change them only while holding this lock.
   */
  private final Object cacheSizeLock = new Object();
  /**
   * Grows by one for each requestCacheSize call. cacheSizeDoneCount holds the request count
   * covered by the last thread started, so a gap between the two means requests arrived during a
   * run.
   */
  private int cacheSizeRequestCount = 0;
  private int cacheSizeDoneCount = 0;
  private boolean cacheSizeRunning = false;
  /**
   * The last measured size. It is atomic because the worker thread writes it and callers on other
   * threads read it.
   */
  private final AtomicLong cacheSizeValue = new AtomicLong(0);
  private boolean cacheSizeReady = false;
  protected boolean enabledFlag;
  /**
   * Values above 0 turn appsee on; see isAppseeEnabled.
   */
  private int appseeEnable;
  /**
   * Comes from the ssl_error_handle setting, with 0 as the default in loadSettings and the
   * constructor.
   */
  private int sslErrorHandle;
  /** Server-given scripts run in web pages: on an ad's landing page, and on every page. */
  private String adJsConfig;
  private String pageJsConfig;
  /**
   * Posted by CacheSizeThread after each measurement, so the follow-up to a run is done on
   * mHandler.
   */
  private final Runnable cacheSizeUpdater = new DeferredCallback(this);
  /**
   * The manager from the latest request, held weakly so a rerun can use it without keeping it
   * alive. When it has been collected, notifyCacheSizeChanged starts no rerun.
   */
  private WeakReference<DownloadManager> cacheSizeCallback;
  /**
   * Written by onSessionStart with the session's start time. It is volatile so that reads on
   * another thread see the latest value.
   */
  private volatile long pendingActionTime;
  /**
   * Listeners are added by hasMessageId, removed by pollMessageId and called in
   * notifyCacheSizeChanged. Null entries are skipped.
   */
  private final CallbackList<CacheSizeListener> cacheSizeListeners = new CallbackList<>();
  private boolean dataFlag;
  protected final String appName;
  private final CallbackList<ReportSelectionListener> shareListeners;
  protected CallbackList<Object> objectListeners;
  protected long startTime;
  protected long lastCheckTime;
  protected final FavoriteManager pageCache;
  private final CallbackList<Object> handlerListeners;
  protected String wxAppId;
  /**
   * Stays null if building the formatter throws in the constructor.
   */
  private SimpleDateFormat dateFormat;
  public int feedPosition;
  public int feedCount;
  public int feedOffset;
  public int feedVersion;
  protected boolean isTestMode;
  protected int loadThirdpartyLib;
  private int notificationStyle;
  protected boolean startedFlag;
  protected boolean deviceManagerShowed;
  protected String bizTag;
  protected long cursorTime;
  protected long sessionTime;
  private boolean hintShown;

  /**
   * The base class has no dialog builder and returns null, so callers must handle null or rely on
   * a subclass override.
   */
  public AlertDialog.Builder createDialogBuilder(Context context) {
    return null;
  }

  public boolean isCustomizable() {
    return false;
  }

  public boolean isSingleInstance() {
    return false;
  }

  /**
   * Sets every default before super's context is used. pageCache is built last and relies on
   * mAppContext being available once the MediaAppData constructor has run.
   */
  public BaseAppData(AppCallbacks appCallbacks, String appName, String wxAppId) {
    super(appCallbacks);
    this.deviceManagerShowed = false;
    this.lastCheckTime = 0;
    this.startedFlag = true;
    this.startTime = 0;
    this.loadThirdpartyLib = -1;
    this.isTestMode = false;
    this.bizTag = "";
    this.cursorTime = 0;
    this.sessionTime = 0;
    this.shareListeners = new CallbackList<>();
    this.objectListeners = new CallbackList<>();
    this.handlerListeners = new CallbackList<>();
    this.feedPosition = 0;
    this.feedCount = 0;
    this.feedOffset = 0;
    this.feedVersion = 0;
    this.enabledFlag = true;
    // Must match the default in loadSettings. Example: with sForbiddenUpdateSdk true the mode
    // starts at 2, otherwise at -1, which means the update SDK is off.
    this.updateSdkMode = sForbiddenUpdateSdk ? 2 : -1;
    this.notificationStyle = 0;
    this.sslErrorHandle = 0;
    this.appName = appName;
    this.wxAppId = wxAppId;
    try {
      // The pattern is fixed; any exception is swallowed, which leaves dateFormat null.
      this.dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    } catch (Exception ignored) {
    }
    this.pageCache = new FavoriteManager(mAppContext, this);
  }

  /** Set before the app data is made: the in-app update SDK is off (update mode 2). */
  public static boolean sForbiddenUpdateSdk = false;

  /** Whether the user has confirmed the splash's welcome (kept in the app settings file). */
  public static boolean isWelcomeConfirmed(Context context) {
    // Returns false until setWelcomeConfirmed(context, true) has stored the flag.
    return context.getSharedPreferences("app_setting", Context.MODE_PRIVATE).getBoolean("welcome_confirmed", false);
  }

  public static void setWelcomeConfirmed(Context context, boolean confirmed) {
    // apply() writes to disk in the background, but later reads in the same process already see
    // the new value.
    context.getSharedPreferences("app_setting", Context.MODE_PRIVATE).edit().putBoolean("welcome_confirmed", confirmed).apply();
  }

  /** The screen that an app-scheme link from an ad opens. */
  public Class<?> getAdActivityClass() {
    // Returns null in the base class, because getAdsAppActivityClass does.
    return getAdsAppActivityClass();
  }

  /** A link about to be opened in the app's browser, with what the app adds to it (the app data overrides). */
  public String handleUrl(String url) {
    return url;
  }

  /** Whether articles parse their optional fields (the app data decides). */
  public boolean shouldParseArticleFields() {
    return true;
  }

  /** The share panel's style (1 the default; the app data decides). */
  public int getShareStyle() {
    return 1;
  }

  /** The screen now in front. */
  public void registerActivity(Activity activity) {
    // Held weakly so a finished screen can still be garbage-collected while it is registered.
    mCurrentActivity = new WeakReference<Activity>(activity);
  }

  /** A screen that is going away stops being the current one. */
  public void unregisterActivity(Activity activity) {
    // The current screen is cleared only if it is this exact screen. Otherwise a late unregister
    // of an old screen would clear a newer one that has already registered.
    if (mCurrentActivity != null && mCurrentActivity.get() == activity) {
      mCurrentActivity = null;
    }
  }

  /**
   * The instance is made on first use and is not synchronized, so the first call should come from
   * a single thread. With no Provider registered it throws IllegalStateException.
   */
  public static BaseAppData getInstance() {

    if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, 22882, new Class[0], BaseAppData.class))
      return (BaseAppData)PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, 22882, new Class[0], BaseAppData.class);
    if (sInstance == null) {
      Provider provider = ServiceLocator.getService(Provider.class);
      if (provider == null)
        throw new IllegalStateException("BaseAppData not init");
      // The Provider decides the concrete subclass. The cast below assumes it returns a
      // BaseAppData.
      sInstance = provider.create();
    }
    return (BaseAppData)sInstance;
  }

  @Override
  public void initSettings(Context context) {

    if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, 22883, new Class[]{Context.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, 22883, new Class[]{Context.class}, Void.TYPE);
      return;
    }
    // super loads the base settings first, then the account settings in SpipeData are loaded from
    // the same context.
    super.initSettings(context);
    SpipeData.getInstance().loadSettings(context);
  }

  @Override
  public void saveSettingsNow(Context context) {
    if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, 22884, new Class[]{Context.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, 22884, new Class[]{Context.class}, Void.TYPE);
      return;
    }
    super.saveSettingsNow(context);
    // Saves in the same order as initSettings loads: base settings first, then SpipeData's.
    SpipeData.getInstance().saveSettings(context);
  }

  @Override
  public void initAnalytics(Context context) {

    if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, 22885, new Class[]{Context.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, 22885, new Class[]{Context.class}, Void.TYPE);
      return;
    }
    super.initAnalytics(context);
    // Sets the static DownloadManager.appName for all managers, and records when analytics began
    // in startTime.
    DownloadManager.appName = this.appName;
    this.startTime = System.currentTimeMillis();
  }

  @Override
  public boolean enableStatsForActivity(Activity activity) {
    boolean enabled ;

    if (PatchProxy.isSupport(new Object[]{activity}, this, patchRedirect, false, 22886, new Class[]{Activity.class}, boolean.class)) {
      return ((Boolean)PatchProxy.accessDispatch(new Object[]{activity}, this, patchRedirect, false, 22886, new Class[]{Activity.class}, boolean.class)).booleanValue();
    }
    // Stats are always on for screens other than the splash. The splash only counts once its
    // welcome has been confirmed, so nothing is tracked before the user agrees.
    if (!(activity instanceof AbsSplashActivity))
      enabled = true;
    else
      enabled = ((AbsSplashActivity)activity).isWelcomeConfirmed();
    return enabled;
  }

  @Override
  public void onStateChanged(boolean clearData, boolean callback) {
  }

  @Override
  public void onActivityPaused(Activity activity) {
    if (PatchProxy.isSupport(new Object[]{activity}, this, patchRedirect, false, 22888, new Class[]{Activity.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{activity}, this, patchRedirect, false, 22888, new Class[]{Activity.class}, Void.TYPE);
      return;
    }
    super.onActivityPaused(activity);
    // pageCache gets each pause here and each destroy in onActivityDestroyed, after super has
    // handled the screen.
    this.pageCache.onActivityState(activity);
    if (activity instanceof AbsSplashActivity && !((AbsSplashActivity)activity).isWelcomeConfirmed()) {
    }
  }

  @Override
  public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    if (PatchProxy.isSupport(new Object[]{activity, new Integer(requestCode), new Integer(resultCode), data}, this, patchRedirect, false, 22889, new Class[]{Activity.class, int.class, int.class, Intent.class}, boolean.class)) {
      return ((Boolean)PatchProxy.accessDispatch(new Object[]{activity, new Integer(requestCode), new Integer(resultCode), data}, this, patchRedirect, false, 22889, new Class[]{Activity.class, int.class, int.class, Intent.class}, boolean.class)).booleanValue();
    }
    // This one request code is claimed here: it returns true without passing the result to super.
    // All other codes go to super.
    return requestCode != 32973 ? super.onActivityResult(activity, requestCode, resultCode, data) : true;
  }

  @Override
  public void handleMsg(Message msg) {

    if (PatchProxy.isSupport(new Object[]{msg}, this, patchRedirect, false, 22890, new Class[]{Message.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{msg}, this, patchRedirect, false, 22890, new Class[]{Message.class}, Void.TYPE);
      return;
    }
    super.handleMsg(msg);
    // Message 103 is sent by onSessionStart, so onUpdateDetail runs on the handler thread once for
    // each new session. Other codes are left to super.
    switch (msg.what) {
      case 103:
        onUpdateDetail();
        break;
    }

  }

  //dispatch 所有的impression事件
  @Override
  public void onSessionBatchEvent(long time, String categoryName, JSONObject jsonObj) {

    if (PatchProxy.isSupport(new Object[]{new Long(time), categoryName, jsonObj}, this, patchRedirect, false, 22891, new Class[]{long.class, String.class, JSONObject.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{new Long(time), categoryName, jsonObj}, this, patchRedirect, false, 22891, new Class[]{long.class, String.class, JSONObject.class}, Void.TYPE);
      return;
    }
    // A null item type asks getDataProvider for the general provider used to pack this batch.
    ImpressionHelper.getInstance().packAndSend(time, categoryName, jsonObj, getDataProvider((ItemType) null));
  }
  //记录 impression 事件的时间
  @Override
  public void onSessionStart(long time) {
    if (PatchProxy.isSupport(new Object[]{new Long(time)}, this, patchRedirect, false, 22892, new Class[]{long.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{new Long(time)}, this, patchRedirect, false, 22892, new Class[]{long.class}, Void.TYPE);
      return;
    }
    // Posts onUpdateDetail to the handler first, then records the session time for impressions and
    // in pendingActionTime.
    mHandler.sendEmptyMessage(103);
    ImpressionHelper.getInstance().setEventTime(time);
    pendingActionTime = time;
  }

  @Override
  public void onSessionTerminate(long time, String categoryName, JSONObject jsonObject) {
  }

  @Override
  public void onBeforeStart() {
  }

  public void applyScreenOrientation(Context context) {
    if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, 22893, new Class[]{Context.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, 22893, new Class[]{Context.class}, Void.TYPE);
      return;
    }
    // Only an Activity can change orientation; other contexts, and the default of -1, leave the
    // orientation as it is.
    if (this.screenOrientation != -1 && (context instanceof Activity)) {
      ActivityUtils.setScreenOrientation((Activity)context, this.screenOrientation);
    }
  }

  /**
   * Returns the live list itself, so callers add and remove their ReportSelectionListener entries
   * on it directly.
   */
  public CallbackList<ReportSelectionListener> getShareListeners() {
    return this.shareListeners;
  }
  /**
   * Reads the preference once and caches it in confirmPushState. When sUseLocalAppLogTrack is
   * false the stored value is ignored and push counts as confirmed. A missing preference reads as
   * 0, which gives false, and any exception gives true.
   */
  public static synchronized boolean isConfirmPush(Context context) {

    if (PatchProxy.isSupport(new Object[]{context}, null, patchRedirect, true, 22894, new Class[]{Context.class}, boolean.class)) {
      return ((Boolean)PatchProxy.accessDispatch(new Object[]{context}, null, patchRedirect, true, 22894, new Class[]{Context.class}, boolean.class)).booleanValue();
    }
    boolean flag = true;
    try {
      if (confirmPushState == -1) {
        if (sUseLocalAppLogTrack) {
          confirmPushState = context.getSharedPreferences("app_setting", Context.MODE_PRIVATE).getInt("confirm_push", 0);
        } else {
          confirmPushState = 1;
        }
      }
      // Any value above 0 counts as confirmed. Example: a stored 1 gives true and the default 0
      // gives false.
      flag = Boolean.valueOf(confirmPushState > 0);
    } catch (Exception ignored) {
    }
    return flag;
  }

  /**
   * Writes only when the value differs from the cached state. Since the cache starts at -1, the
   * first call always writes, even when the stored value already matches.
   */
  public static synchronized void setConfirmPush(Context context, boolean isConfirm) {
    if (PatchProxy.isSupport(new Object[]{context, new Byte(isConfirm ? (byte)1 : 0)}, null, patchRedirect, true, 22895, new Class[]{Context.class, boolean.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{context, new Byte(isConfirm ? (byte)1 : 0)}, null, patchRedirect, true, 22895, new Class[]{Context.class, boolean.class}, Void.TYPE);
      return;
    }
    int iConfirm = 0;
    if(isConfirm) {
      iConfirm = 1;
    }
    try {
      if (confirmPushState != iConfirm) {
        confirmPushState = iConfirm;
        SharedPreferences.Editor edit =  context.getSharedPreferences("app_setting", Context.MODE_PRIVATE).edit();
        edit.putInt("confirm_push", confirmPushState);
        EditorCompat.apply(edit);
        // The push client is switched in step with the stored preference, so the two stay the
        // same.
        PushClient.getInstance().setPushEnabled(context, confirmPushState > 0);
      }
    } catch (Exception ignored) {
    }
  }
  /** Whether the checkbox state has been stored (set by the user or once by the start), not only defaulted. */
  public static synchronized boolean isPrefChanged(Context context) {
    return context.getSharedPreferences("app_setting", Context.MODE_PRIVATE).contains("select_checkbox");
  }

  /** Keeps the update check off (NewMediaAppBase.setUpdateAndDebugFlags turned it off for this build). */
  public static void setUpdateDisabled(Context context, boolean disabled) {
    context.getSharedPreferences("app_setting", Context.MODE_PRIVATE).edit().putBoolean("update_disabled", disabled).apply();
  }

  /**
   * Cached like isConfirmPush. When sEnableHijackIntercept is set, the stored value is read, with
   * 1 as the default if sEnableDefaultSettings is set and 0 otherwise. Without it the checkbox
   * counts as selected. An exception also gives true.
   */
  public static synchronized boolean isSelectCheckbox(Context context) {
    if (PatchProxy.isSupport(new Object[]{context}, null, patchRedirect, true, 22896, new Class[]{Context.class}, boolean.class)) {
      return ((Boolean)PatchProxy.accessDispatch(new Object[]{context}, null, patchRedirect, true, 22896, new Class[]{Context.class}, boolean.class)).booleanValue();
    }
    boolean selected = true;
    try {
      if (selectCheckboxState == -1) {
        if (sEnableHijackIntercept) {
          selectCheckboxState = context.getSharedPreferences("app_setting", Context.MODE_PRIVATE).getInt("select_checkbox", sEnableDefaultSettings ? 1 : 0);
        } else {
          selectCheckboxState = 1;
        }
      }
      if (selectCheckboxState <= 0) {
        selected = false;
      }
    } catch (Exception ignored) {
    }

    return selected;
  }

  /**
   * Like setConfirmPush: it writes only on change and touches no other system.
   */
  public static synchronized void setSelectCheckbox(Context context, boolean selected) {
    if (PatchProxy.isSupport(new Object[]{context, new Byte(selected ? (byte)1 : 0)}, null, patchRedirect, true, 22897, new Class[]{Context.class, boolean.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{context, new Byte(selected ? (byte)1 : 0)}, null, patchRedirect, true, 22897, new Class[]{Context.class, boolean.class}, Void.TYPE);
      return;
    }
    int selCheckbox = 0;
    if(selected) {
      selCheckbox = 1;
    }
    try {
      if (selectCheckboxState != selCheckbox) {
        selectCheckboxState = selCheckbox;
        SharedPreferences.Editor edit = context.getSharedPreferences("app_setting", Context.MODE_PRIVATE).edit();
        edit.putInt("select_checkbox", selectCheckboxState);
        EditorCompat.apply(edit);
      }
    } catch (Exception ignored) {
    }
  }

  /**
   * Appends the JsSdk marker only to a non-empty agent. Example: "Mozilla/5.0 (Linux)" becomes
   * "Mozilla/5.0 (Linux) JsSdk/2". A null agent comes back as "".
   */
  public String buildUserAgent(Context context, WebView webView) {
    String userAgent ;

    if (PatchProxy.isSupport(new Object[]{context, webView}, this, patchRedirect, false, 22900, new Class[]{Context.class, WebView.class}, String.class)) {
      return (String)PatchProxy.accessDispatch(new Object[]{context, webView}, this, patchRedirect, false, 22900, new Class[]{Context.class, WebView.class}, String.class);
    }
    userAgent = UrlOpener.getWebViewUserAgent(context, webView);
    if(userAgent == null) {
      userAgent = "";
    }
    if(!StringUtils.isEmpty(userAgent)) {
      userAgent = (new StringBuilder()).append(userAgent).append(" JsSdk/").append(2).toString();
    }
    return userAgent;
  }

  /**
   * A null view is ignored, and an empty agent leaves the view's current agent string as it is.
   */
  public void applyUserAgent(WebView webView) {
    if (PatchProxy.isSupport(new Object[]{webView}, this, patchRedirect, false, 22901, new Class[]{WebView.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{webView}, this, patchRedirect, false, 22901, new Class[]{WebView.class}, Void.TYPE);
      return;
    }
    if (webView != null) {
      String s = buildUserAgent(webView.getContext(), webView);
      if (!StringUtils.isEmpty(s)) {
        webView.getSettings().setUserAgentString(s);
      }
    }
  }

  public FavoriteManager getPageCache() {
    return this.pageCache;
  }

  /**
   * Parsed from reportOptions, not reportCommentOptions, on first call and then cached.
   * applySettings sets the cache to null when report_options changes, so the next call parses
   * again.
   */
  public List<ReportItem> getCommentReportItems() {
    List<ReportItem> list;
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 22902, new Class[0], List.class)) {
      return (List)PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 22902, new Class[0], List.class);
    }
    if (commentReportItems != null)
      list = commentReportItems;
    else {
      commentReportItems = new ArrayList<ReportItem>();
      parseReportItems(reportOptions, commentReportItems);
      list = commentReportItems;
    }
    return list;
  }

  /**
   * Same lazy parse as getCommentReportItems, from reportVideoOptions.
   */
  public List<ReportItem> getVideoReportItems() {
    List<ReportItem> list;
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 22903, new Class[0], List.class))
      return (List)PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 22903, new Class[0], List.class);
    if (videoReportItems != null)
      list = videoReportItems;
    else {
      videoReportItems = new ArrayList<ReportItem>();
      parseReportItems(reportVideoOptions, videoReportItems);
      list = videoReportItems;
    }
    return list;
  }

  /**
   * Same lazy parse, from reportUserOptions.
   */
  public List<ReportItem> getUserReportItems() {
    List<ReportItem> list;

    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 22904, new Class[0], List.class)) {
      return (List)PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 22904, new Class[0], List.class);
    }
    if (userReportItems != null)
      list = userReportItems;
    else {
      userReportItems = new ArrayList<ReportItem>();
      parseReportItems(reportUserOptions, userReportItems);
      list = userReportItems;
    }
    return list;
  }

  /**
   * Expects a JSON array of objects, each with an int "type" and a string "text". Only items that
   * pass isValid are added. A parse error ends the loop but keeps the items already added.
   * Example: [{"type":1,"text":"Spam"},{"type":"x"}] adds the first item, then getInt throws on
   * "x".
   */
  public void parseReportItems(String option, List<ReportItem> itemList) {
    if (PatchProxy.isSupport(new Object[]{option, itemList}, this, patchRedirect, false, 22905, new Class[]{String.class, List.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{option, itemList}, this, patchRedirect, false, 22905, new Class[]{String.class, List.class}, Void.TYPE);
      return;
    }
    if (!StringUtils.isEmpty(option)) {
        try {
          JSONArray jsonArray = new JSONArray(option);
          for (int i = 0, len = jsonArray.length(); i < len; i++) {
            JSONObject jsonObj = jsonArray.getJSONObject(i);
            ReportItem item = new ReportItem();
            item.type = jsonObj.getInt("type");
            item.content = jsonObj.getString("text");
            if (item.isValid()) {
              itemList.add(item);
            }
        }
      } catch (Exception ignored) {
      }
    }
  }

  public String getVersionString() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 22906, new Class[0], String.class)) {
      return (String)PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 22906, new Class[0], String.class);
    }
    StringBuilder builder = new StringBuilder();
    String versionName = mAppConfig.getVersionName();
    // Example: version name "6.5.0", channel "local_test" and release_build "abc" give "v6.5.0
    // Build local_test_abc". A missing version name shows as "1.0", and an empty release_build
    // leaves a trailing "_".
    builder.append("v").append(versionName == null ? "1.0" : versionName).append(" Build ").append(mAppConfig.getChannel()).append("_").append(MetaDataReader.getInstance(mAppContext).getString("release_build", ""));
    return builder.toString();
  }

  public void setDataReady(boolean ready) {
    this.dataReady = ready;
  }

  public boolean isDataReady() {
    return this.dataReady;
  }

  public int getFeedPosition() {
    return this.feedPosition;
  }

  public int getFeedCount() {
    return this.feedCount;
  }

  /**
   * True only for the channels "local_test" and "local_dev". If reading the channel throws, the
   * result is false.
   */
  public boolean isLocalBuild() {
    boolean flag;

    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 22908, new Class[0], boolean.class))
      return ((Boolean)PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 22908, new Class[0], boolean.class)).booleanValue();
    flag = false;
    try {
      String channel = getAppContext().getChannel();
      if ("local_test".equals(channel) || "local_dev".equals(channel)) {
        flag = true;
      }
    } catch (Exception ignored) {
    }

    return flag;
  }

  @Override
  public void onSwitchChanged(boolean isNightMode) {

    if (PatchProxy.isSupport(new Object[]{new Byte(isNightMode?(byte)1:0)}, this, patchRedirect, false, 22909, new Class[]{boolean.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{new Byte(isNightMode?(byte)1:0)}, this, patchRedirect, false, 22909, new Class[]{boolean.class}, Void.TYPE);
      return;
    }
    // Records "night_mode" in mChangedSettings before changing the theme, then sets mFirstLaunch.
    mChangedSettings.add("night_mode");
    ThemeDialogs.setNightMode(isNightMode);
    this.mFirstLaunch = true;
  }

  public void releasePageCache() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 22910, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 22910, new Class[0], Void.TYPE);
      return;
    }
    this.pageCache.release();
  }

  public long getLastActionTime() {
    // Returns mLastResumeTime, as set by the superclass.
    return this.mLastResumeTime;
  }

  public void sendMessage(Message msg) {

    if (PatchProxy.isSupport(new Object[]{msg}, this, patchRedirect, false, 22911, new Class[]{Message.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{msg}, this, patchRedirect, false, 22911, new Class[]{Message.class}, Void.TYPE);
      return;
    }
    // Messages go to the same mHandler that handleMsg serves, so a code like 103 reaches that
    // switch.
    this.mHandler.sendMessage(msg);
  }

  /**
   * Only an array value under the key is read, as its JSON text. When that text equals defVal,
   * defVal is returned and success[0] stays false. Example: defVal "[1]" and array [1] give "[1]"
   * and false, while array [1,2] gives "[1,2]" and true.
   */
  private String readOptionString(boolean[] success, JSONObject json, String key, String defVal) {
    String value;

    if (PatchProxy.isSupport(new Object[]{success, json, key, defVal}, this, patchRedirect, false, 22912, new Class[]{boolean[].class, JSONObject.class, String.class, String.class}, String.class)) {
      return (String)PatchProxy.accessDispatch(new Object[]{success, json, key, defVal}, this, patchRedirect, false, 22912, new Class[]{boolean[].class, JSONObject.class, String.class, String.class}, String.class);
    }

    value = null;
    success[0] = false;
    try {
      // Only an array value is read. A missing key or a non-array value leaves value null.
      JSONArray array = json.optJSONArray(key);
      if (array != null)
        value = array.toString();
    } catch (Exception ignored) {
    }
    if (!StringUtils.isEqual(value, defVal)) {
      success[0] = true;
    } else {
      value = defVal;
    }
    return value;
  }

    /**
     * Tells each listener the finished size with cacheSizeDoneCount, then clears cacheSizeRunning
     * under the lock. If requests arrived during the run, it catches up with one new thread for
     * all of them. Example: request count 5 and done count 4 set done to 5 and start a thread if
     * the weak manager is still alive; otherwise those requests are dropped.
     */
    void notifyCacheSizeChanged() {

      if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 22913, new Class[0], Void.TYPE)) {
        PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 22913, new Class[0], Void.TYPE);
        return;
      }
      // The size is read once so every listener sees the same number.
      long cacheSize = getCacheSize();
      for (CacheSizeListener listener : this.cacheSizeListeners) {
        if (listener != null)
          listener.onCacheSizeChanged(this.cacheSizeDoneCount, cacheSize);
      }
      //如果在回调之前有了新的申请 再次触发计算
      synchronized (this.cacheSizeLock) {
        cacheSizeRunning = false;
        if(cacheSizeRequestCount != cacheSizeDoneCount){
          cacheSizeDoneCount = cacheSizeRequestCount;
          DownloadManager manager = null;
          if(cacheSizeCallback!=null)
            manager = cacheSizeCallback.get();
          if(manager!=null) {
            cacheSizeRunning = true;
            new CacheSizeThread(manager).start();
          }
        }

      }

    }

  public long getCacheSize() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 22914, new Class[0], Long.TYPE)) {
      return ((Long)PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 22914, new Class[0], Long.TYPE)).longValue();
    }
    // Example: measured 100 plus bonus 20 gives 120. The two atomics are read separately, so a run
    // that finishes between the two reads can mix old and new values.
    return this.cacheSizeValue.get() + cacheSizeBonus.get();
  }

  public boolean isCacheSizeReady() {
    return cacheSizeReady;
  }

  public void hasMessageId(CacheSizeListener listener) {

    if (PatchProxy.isSupport(new Object[]{listener}, this, patchRedirect, false, 22915, new Class[]{CacheSizeListener.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{listener}, this, patchRedirect, false, 22915, new Class[]{CacheSizeListener.class}, Void.TYPE);
      return;
    }
    // Adds a listener for cache size updates; pollMessageId removes it.
    this.cacheSizeListeners.add(listener);
  }

  public void pollMessageId(CacheSizeListener listener) {

    if (PatchProxy.isSupport(new Object[]{listener}, this, patchRedirect, false, 22916, new Class[]{CacheSizeListener.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{listener}, this, patchRedirect, false, 22916, new Class[]{CacheSizeListener.class}, Void.TYPE);
      return;
    }
    // Removes a listener added by hasMessageId.
    this.cacheSizeListeners.remove(listener);
  }

  /**
   * 触发缓存大小计算
   */
  public int requestCacheSize(DownloadManager downloadManager) {
    int requestCnt = 0;

    if (PatchProxy.isSupport(new Object[]{downloadManager}, this, patchRedirect, false, 22917, new Class[]{DownloadManager.class}, Integer.TYPE)) {
      return ((Integer)PatchProxy.accessDispatch(new Object[]{downloadManager}, this, patchRedirect, false, 22917, new Class[]{DownloadManager.class}, Integer.TYPE)).intValue();

    }
    if(downloadManager!=null) {
      Logger.logDebug("BaseAppData", "requestCalcCacheSize " + cacheSizeRequestCount);
      synchronized (cacheSizeLock) {
        // A new CacheSizeThread is started unless one is already running. The return value is the
        // request count after the increment. Example: counts 3 and
        // 3 return 4 and start a thread. Counts 4 and 3 return 5 and start none. A null manager
        // returns 0 and changes nothing.
        if (cacheSizeRunning) {
          requestCnt = 1;
        }
        cacheSizeRequestCount++;
        //保留 DownloadManager 的弱引用
        this.cacheSizeCallback = new WeakReference<DownloadManager>(downloadManager);
        if(requestCnt ==0) {
          // Setting done equal to request before the thread starts lets notifyCacheSizeChanged see
          // requests that come in during the run.
          cacheSizeDoneCount = cacheSizeRequestCount;
          cacheSizeRunning = true;
          new CacheSizeThread(downloadManager).start();
        }
        requestCnt = cacheSizeRequestCount;
      }
    }
    return requestCnt;
  }

  public void onOptionChanged(String option, boolean enable) {
  }

  public Intent buildIntent(Context context,int categoryId,int type,JSONObject extra_obj,boolean isShowCommentFirst){
    return null;
  }

  @Override
  public void onUpdateCheckFinished() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 22918, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 22918, new Class[0], Void.TYPE);
      return;
    }
    // Tells state listeners first, then schedules ActivityCheckRunnable after the configured
    // delay. Example: a delay of 5 seconds posts it 5000 ms later.
    notifyStateChanged();
    int checkDelayTime = UpdateSignatureConfig.getInstance().getDelaySeconds();
    this.mHandler.postDelayed(new ActivityCheckRunnable(this), (long)(checkDelayTime * 1000));

  }

  /**
   * Does nothing once checkHintUpdate has shown a hint in this round. Otherwise it refreshes the
   * pre-download record for a new version and starts the download on Wi-Fi. It returns while the
   * pre-download delay is still running, then shows the hint again with a delay that doubles.
   */
  void checkPreDownloadUpdate(Context context) {
    if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, 22919, new Class[]{Context.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, 22919, new Class[]{Context.class}, Void.TYPE);
      return;
    }
    if (!this.hintShown) {
      UpdateSignatureConfig updateConfig = UpdateSignatureConfig.getInstance();
      if (updateConfig.isEnabled()) {
        long now = System.currentTimeMillis();
        int newVersion = updateConfig.getVersionCode();
        if (updateConfig.isPreDownloadEnabled()) {
          // A new version code restarts the delay: its settings and start time are saved to app
          // prefs so they outlast a restart.
          if (newVersion != this.mPreDownloadVersion) {
            this.mPreDownloadVersion = newVersion;
            this.mPreDownloadDelayDays = updateConfig.getPreDownloadDelayDays();
            this.mPreDownloadDelaySecond = updateConfig.getPreDownloadDelaySecond();
            this.mPreDownloadStartTime = now;
            SharedPreferences.Editor edit = getAppPrefs(context).edit();
            edit.putInt("pre_download_version", this.mPreDownloadVersion);
            edit.putInt("pre_download_delay_days", this.mPreDownloadDelayDays);
            edit.putLong("pre_download_delay_second", this.mPreDownloadDelaySecond);
            edit.putLong("pre_download_start_time", this.mPreDownloadStartTime);
            EditorCompat.apply(edit);
          }
          if (Logger.isDebug())
            Logger.logInfo("UpdateHelper", "need pre download, version " + this.mPreDownloadVersion + ", delay " + this.mPreDownloadDelayDays + ", delay s " + this.mPreDownloadDelaySecond + ", start " + this.mPreDownloadStartTime);
          // Starts only if no task exists yet and Wi-Fi is connected, so one download runs at a
          // time and mobile data is not used.
          if (updateConfig.getPreDownloadTask() == null && NetworkUtils2.isWifiConnected(context)) {
            updateConfig.startPreDownload();
            if (Logger.isDebug())
              Logger.logInfo("UpdateHelper", "begin pre download");
          }
        }
        // A delay of -1 seconds means the delay counts in days instead. Example: delay 3 days with
        // the download started 2 days ago returns here, and no hint is shown.
        if (this.mPreDownloadDelaySecond == -1) {
          if (updateConfig.isPreDownloadEnabled() && (now - this.mPreDownloadStartTime) < (this.mPreDownloadDelayDays * 24 * 3600 * 1000L)) {
            if (Logger.isDebug())
              Logger.logInfo("UpdateHelper", "in pre download delay");
            return;
          }
        } else if (updateConfig.isPreDownloadEnabled() && (now - this.mPreDownloadStartTime) < (this.mPreDownloadDelaySecond * 1000L)) {
          if (Logger.isDebug())
            Logger.logInfo("UpdateHelper", "in ore download delay second");
          return;
        }
        if (Logger.isDebug())
          Logger.logInfo("UpdateHelper", "hint version " + this.mLastHintVersion + ", delay " + this.mHintVersionDelayDays + ", start " + this.mLastHintTime);
        // A new version code clears the backoff, so the hint for it can show right away.
        if (newVersion != this.mLastHintVersion) {
          this.mLastHintTime = 0;
          this.mHintVersionDelayDays = 0;
        }
        // Example: a delay of 4 days with the last hint 5 days ago shows the hint and sets the
        // next delay to 8. Wi-Fi or an enabled hint is needed as well.
        if (now - this.mLastHintTime >= this.mHintVersionDelayDays * 24 * 3600 * 1000L && (NetworkUtils2.isWifiConnected(context) || updateConfig.isHintEnabled())) {
          // The backoff goes 1, 2, 4, 8, 16 days and is capped at 16; for example 16 doubled to 32
          // is set back to 16.
          if (this.mHintVersionDelayDays <= 0) {
            this.mHintVersionDelayDays = 1;
          } else {
            this.mHintVersionDelayDays <<= 1;
            if (this.mHintVersionDelayDays > 16)
              this.mHintVersionDelayDays = 16;
          }
          this.mLastHintVersion = newVersion;
          this.mLastHintTime = now;
          SharedPreferences.Editor edit = getAppPrefs(context).edit();
          edit.putInt("last_hint_version", this.mLastHintVersion);
          edit.putInt("hint_version_delay_days", this.mHintVersionDelayDays);
          edit.putLong("last_hint_time", this.mLastHintTime);
          EditorCompat.apply(edit);
          updateConfig.showHint(context, true);
        }
      }
    }
  }

  /**
   * Shows the hint without the doubling backoff and records whether it did in hintShown, which
   * checkPreDownloadUpdate reads. It keeps the same pre-download record, but leaves
   * hint_version_delay_days as it is.
   */
  public void checkHintUpdate(Context context) {

    if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, 22920, new Class[]{Context.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, 22920, new Class[]{Context.class}, Void.TYPE);
      return;
    }
    this.hintShown = false;
    UpdateSignatureConfig updateConfig = UpdateSignatureConfig.getInstance();
    if (updateConfig.isEnabled()) {
      long now = System.currentTimeMillis();
      int newVersion = updateConfig.getVersionCode();
      // The pre-download bookkeeping here matches checkPreDownloadUpdate: a new version code
      // resets and saves the record, and a download starts on Wi-Fi when none exists.
      if (updateConfig.isPreDownloadEnabled()) {
        if (newVersion != this.mPreDownloadVersion) {
          this.mPreDownloadVersion = newVersion;
          this.mPreDownloadDelayDays = updateConfig.getPreDownloadDelayDays();
          this.mPreDownloadDelaySecond = updateConfig.getPreDownloadDelaySecond();
          this.mPreDownloadStartTime = now;
          SharedPreferences.Editor edit = getAppPrefs(context).edit();
          edit.putInt("pre_download_version", this.mPreDownloadVersion);
          edit.putInt("pre_download_delay_days", this.mPreDownloadDelayDays);
          edit.putLong("pre_download_delay_second", this.mPreDownloadDelaySecond);
          edit.putLong("pre_download_start_time", this.mPreDownloadStartTime);
          EditorCompat.apply(edit);
        }
        if (updateConfig.getPreDownloadTask() == null && NetworkUtils2.isWifiConnected(context))
          updateConfig.startPreDownload();
      }
      //预下载 延迟 的逻辑判断
      if (this.mPreDownloadDelaySecond != -1 ? (!updateConfig.isPreDownloadEnabled() || (now - this.mPreDownloadStartTime) >= (this.mPreDownloadDelaySecond * 1000L))
        :  (!updateConfig.isPreDownloadEnabled() || (now - this.mPreDownloadStartTime) >= (this.mPreDownloadDelayDays * 24 * 3600 * 1000L))){
        // The hint is reached only when pre-download is off or its delay has passed: in seconds
        // unless the delay is -1, in days otherwise. Then it also needs isHintEnabled, without the
        // Wi-Fi alternative used in checkPreDownloadUpdate.
        if (updateConfig.isHintEnabled()) {
          this.mLastHintVersion = newVersion;
          this.mLastHintTime = now;
          SharedPreferences.Editor edit = getAppPrefs(context).edit();
          edit.putInt("last_hint_version", this.mLastHintVersion);
          edit.putLong("last_hint_time", this.mLastHintTime);
          EditorCompat.apply(edit);
          updateConfig.showHint(context, true);
          this.hintShown = true;
        }
      }
    }
  }

  /**
   * Made once from the first caller's context with FOLLOWING_URL, then shared by later callers.
   */
  public BaseCursorUserListLoader getUserModel(Context context) {
    BaseCursorUserListLoader baseCursorUserListLoader;
    if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, 22921, new Class[]{Context.class}, BaseCursorUserListLoader.class)) {
      return (BaseCursorUserListLoader)PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, 22921, new Class[]{Context.class}, BaseCursorUserListLoader.class);
    }
    if (this.userModel == null)
      this.userModel = new BaseCursorUserListLoader(context, SpipeData.FOLLOWING_URL);
    baseCursorUserListLoader = this.userModel;
    return baseCursorUserListLoader;
  }

  public void onReady() {
  }

  /**
   * False when the channel matches an entry in UrlConstants' excluded list, ignoring case.
   * Otherwise it is true only when sEnableMobClick is off.
   */
  public boolean isNotInBlacklistA() {
    boolean notInBlackListA = false;
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 22922, new Class[0], boolean.class)) {
      return ((Boolean)PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 22922, new Class[0], boolean.class)).booleanValue();
    }
    String channel = mAppConfig.getChannel();
    String[] excludedModels = UrlConstants.EXCLUDED_HUAWEI_MODELS;
    for (String element : excludedModels) {
      if (element.equalsIgnoreCase(channel)) {
        return false;
      }
    }
    if (!sEnableMobClick)
      notInBlackListA = true;
    return notInBlackListA;
  }

  /**
   * False for a channel in SUPPORTED_BRANDS. Otherwise it is true only when updateSdkMode is
   * exactly 1.
   */
  public boolean isNotInBlacklistB() {
    boolean notInBlackListB = false;
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 22923, new Class[0], boolean.class)) {
      return ((Boolean)PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 22923, new Class[0], boolean.class)).booleanValue();
    }
    String channel = mAppConfig.getChannel();
    String[] supportedBrands = UrlConstants.SUPPORTED_BRANDS;
    for (String element : supportedBrands) {
      if (element.equalsIgnoreCase(channel))
        return false;
    }
    if (this.updateSdkMode == 1)
      notInBlackListB = true;
    return notInBlackListB;
  }

  /**
   * False for a channel in SUPPORTED_BRANDS. Otherwise it is true for every mode except 0 and -1.
   * Example: mode 2 gives true and mode -1 gives false.
   */
  public boolean isUpdateSdkEnabled() {
    boolean updateSdkEnable = false;
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 22924, new Class[0], boolean.class)) {
      return ((Boolean)PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 22924, new Class[0], boolean.class)).booleanValue();
    }

    String channel = mAppConfig.getChannel();

    String[] supportedBrands = UrlConstants.SUPPORTED_BRANDS;
    for (String element : supportedBrands) {
      if (element.equalsIgnoreCase(channel)) {
        return false;
      }
    }
    if (this.updateSdkMode != 0 && this.updateSdkMode != -1)
      updateSdkEnable = true;
    return updateSdkEnable;
  }

  /**
   * Modes -1 and 0 give UpdateChecker.DEFAULT_CHECKER. Mode 2 tries to load the named checker
   * class by reflection and falls back to SSUpdateChecker on any Throwable. Every other mode uses
   * SSUpdateChecker.
   */
  public UpdateChecker createUpdateChecker() {
    UpdateChecker updateChecker = null;
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 22925, new Class[0], UpdateChecker.class)) {
      return (UpdateChecker)PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 22925, new Class[0], UpdateChecker.class);
    }
    if (this.updateSdkMode != -1 && this.updateSdkMode != 0) {
      if (this.updateSdkMode == 2) {
        try {
          updateChecker = (UpdateChecker) Class.forName("com.ss.android.common.update.MMUpdateChecker").newInstance();
          return updateChecker;
        } catch (Throwable e) {
          e.printStackTrace();
        }
      }
      updateChecker = new SSUpdateChecker();
    } else
      updateChecker =  UpdateChecker.DEFAULT_CHECKER;
    return updateChecker;
  }

  public boolean isDataFlag() {
    return this.dataFlag;
  }

  public void setDataFlag(boolean dataReady) {
    this.dataFlag = dataReady;
  }

  public Class<? extends AdsAppBaseActivity> getAdsAppActivityClass() {
    return null;
  }

  public String getAdJsConfig() {
    return this.adJsConfig;
  }

  public String getPageJsConfig() {
    return this.pageJsConfig;
  }

  /** Whether a web page's video may go full screen in the in-app browser. */
  public boolean isVideoFullscreenEnabled() {
    return true;
  }

  /** Whether an app ad's landing page offers its app download. */
  public boolean isDetailAdDownloadEnabled() {
    return true;
  }

  /** When the image cache was last cleaned (ms); 0 before the first clean. */
  public long getCacheCleanTime(Context context) {
    return context.getSharedPreferences("app_setting", Context.MODE_PRIVATE).getLong("cache_clean_time", 0L);
  }

  /**
   * Saved through EditorCompat.apply and read back by getCacheCleanTime from the same file and
   * key.
   */
  public void setCacheCleanTime(Context context, long time) {
    SharedPreferences.Editor edit = context.getSharedPreferences("app_setting", Context.MODE_PRIVATE).edit();
    edit.putLong("cache_clean_time", time);
    EditorCompat.apply(edit);
  }

  /** Whether sign-in through the Weibo app may be offered; the app's settings turn it on. */
  public boolean canUseWeiboSso() {
    return BaseApplication.getAppContext()
        .getSharedPreferences("app_setting", Context.MODE_PRIVATE).getBoolean("weibo_sso_enabled", false);
  }

  /** Account hooks for AppServiceAdapter; the base app has no screen, link rules or settings of its own for them. */
  public Class<? extends Activity> getActivityClass() {
    return null;
  }

  /**
   * Returns a new, empty and changeable list on each call, so callers may add to it without
   * affecting others.
   */
  public List<Pair<Pattern, String>> getUrlPatterns() {
    return new ArrayList<>();
  }

  public void onAccountChanged() {
  }

  public String getAccountConfig() {
    return null;
  }

  public void updateAccountData(String data) {
  }

  public boolean isAccountFeatureEnabled() {
    return true;
  }

  @Override
  public void onAccountRefresh(boolean success, int source) {
  }

  public boolean shouldHandleUrl(String url) {
    return false;
  }

  public void onPendingActionTime(long time) {
  }

  /**
   * A new bridge on each call, tied to this app data and the given context, unless a patch
   * supplies one.
   */
  public JsBridge createJsBridge(Context context) {
    JsBridge jsBridge;
    if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, 22927, new Class[]{Context.class}, JsBridge.class)) {
      jsBridge = (JsBridge)PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, 22927, new Class[]{Context.class}, JsBridge.class);
    }
    else
      jsBridge = new JsBridge(this, context);
    return jsBridge;
  }

  public void onUpdateDetail() {
  }

  /** Hook: a follower list changed its load state. The base does nothing. */
  public void onSocialStateChanged() {
  }

  /** Hook: the visitor list changed its load state. The base does nothing. */
  public void checkState() {
  }

  /**
   * Returns null when no app id was given to the constructor. The third argument to createWXAPI is
   * true.
   */
  public IWXAPI createWxApi(Context context) {
    IWXAPI api;

    if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, 22929, new Class[]{Context.class}, IWXAPI.class)) {
      return (IWXAPI)PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, 22929, new Class[]{Context.class}, IWXAPI.class);
    }
    api = null;
    if (!StringUtils.isEmpty(this.wxAppId)) {
      api = WXAPIFactory.createWXAPI(context, this.wxAppId, true);
    }
    return api;
  }

  public String getWxAppId() {
    return this.wxAppId;
  }

  public Class<? extends Activity> getSplashActivityClass() {
    return null;
  }

  public String getExtraInfo() {
    return null;
  }

  public String transformUrl(String url) {
    return url;
  }

  @Override
  public void updateApiUserAgent() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 22930, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 22930, new Class[0], Void.TYPE);
      return;
    }
    // A non-zero mUnifyApiUseragent makes network calls use this app's agent; 0 passes null to
    // NetworkUtils2.setUserAgent.
    if (this.mUnifyApiUseragent != 0) {
      NetworkUtils2.setUserAgent(getUserAgent());
    } else
      NetworkUtils2.setUserAgent((String)null);
  }

  @Override
  public void loadSettings(SharedPreferences sp) {
    if (PatchProxy.isSupport(new Object[]{sp}, this, patchRedirect, false, 22931, new Class[]{SharedPreferences.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{sp}, this, patchRedirect, false, 22931, new Class[]{SharedPreferences.class}, Void.TYPE);
      return;
    }
    // Defaults here must match the constructor and saveSettings, so that a missing key leaves the
    // same state as a fresh object.
    super.loadSettings(sp);
    this.reportOptions = sp.getString("report_options", null);
    this.reportUserOptions = sp.getString("report_user_options", null);
    this.reportVideoOptions = sp.getString("report_video_options", null);
    this.reportCommentOptions = sp.getString("report_comment_options", null);
    // A missing key gives 2 when sForbiddenUpdateSdk is set and -1 otherwise, the same as the
    // constructor.
    this.updateSdkMode = sp.getInt("update_sdk", sForbiddenUpdateSdk ? 2 : -1);
    this.notificationStyle = sp.getInt("use_sys_notification_style", 0);
    this.deviceManagerShowed = sp.getBoolean("key_regist_device_manager_showed", false);
    this.appseeEnable = sp.getInt("appsee_enable", 0);
    this.sslErrorHandle = sp.getInt("ssl_error_handle", 0);
    this.adJsConfig = sp.getString("ad_js_config", null);
    this.pageJsConfig = sp.getString("page_js_config", null);
  }

  @Override
  public void saveSettings(SharedPreferences.Editor editor) {
    if (PatchProxy.isSupport(new Object[]{editor}, this, patchRedirect, false, 22932, new Class[]{SharedPreferences.Editor.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{editor}, this, patchRedirect, false, 22932, new Class[]{SharedPreferences.Editor.class}, Void.TYPE);
      return;
    }
    // Writes the same keys that loadSettings reads. Adding a setting means changing both methods.
    super.saveSettings(editor);
    editor.putString("report_options", this.reportOptions);
    editor.putString("report_user_options", this.reportUserOptions);
    editor.putString("report_video_options", this.reportVideoOptions);
    editor.putString("report_comment_options", this.reportCommentOptions);
    editor.putInt("update_sdk", this.updateSdkMode);
    editor.putInt("use_sys_notification_style", this.notificationStyle);
    editor.putBoolean("key_regist_device_manager_showed", this.deviceManagerShowed);
    editor.putInt("appsee_enable", this.appseeEnable);
    editor.putInt("ssl_error_handle", this.sslErrorHandle);
    editor.putString("ad_js_config", this.adJsConfig);
    editor.putString("page_js_config", this.pageJsConfig);
  }

  /**
   * Starts from super's changed flag and ORs in each change found here. When a report option
   * string changes, its parsed list is set to null so the next getter parses it again.
   * loadThirdpartyLib is set but never marks a change.
   */
  @Override
  public boolean applySettings(JSONObject json) {

    if (PatchProxy.isSupport(new Object[]{json}, this, patchRedirect, false, 22933, new Class[]{JSONObject.class}, boolean.class)) {
      return ((Boolean)PatchProxy.accessDispatch(new Object[]{json}, this, patchRedirect, false, 22933, new Class[]{JSONObject.class}, boolean.class)).booleanValue();
    }
    boolean isChanged = super.applySettings(json);
    boolean[] outParam = new boolean[1];
    this.loadThirdpartyLib = json.optInt("load_thirdparty_lib", -1);
    this.reportOptions = readOptionString(outParam, json, "report_options", this.reportOptions);
    if (outParam[0]) {
      isChanged = true;
      this.commentReportItems = null;
    }
    this.reportUserOptions = readOptionString(outParam, json, "report_user_options", this.reportUserOptions);
    if (outParam[0]) {
      isChanged = true;
      this.userReportItems = null;
    }
    this.reportVideoOptions = readOptionString(outParam, json, "report_video_options", this.reportVideoOptions);
    if (outParam[0]) {
      isChanged = true;
      this.videoReportItems = null;
    }
    this.reportCommentOptions = readOptionString(outParam, json, "report_comment_options", this.reportCommentOptions);
    if (outParam[0]) {
      isChanged = true;
      this.commentReportOptions = null;
    }
    // Unlike loadSettings, a missing key here gives 1, or 2 when forbidden. Example: JSON without
    // update_sdk while the mode is -1 sets the mode to 1 and marks a change.
    int updateSdkMode = json.optInt("update_sdk", sForbiddenUpdateSdk ? 2 : 1);
    if (updateSdkMode != this.updateSdkMode) {
      this.updateSdkMode = updateSdkMode;
      isChanged = true;
    }
    //notification style
    int notiStyle = optIntSetting(json, "use_sys_notification_style");
    // Negative results are ignored and keep the current style; only a different value counts as a
    // change.
    if (notiStyle > -1 && notiStyle != this.notificationStyle) {
      this.notificationStyle = notiStyle;
      isChanged = true;
    }
    //appsee
    int appseeEnabled = optIntSetting(json, "appsee_enable");
    if (appseeEnabled > -1 && appseeEnabled != this.appseeEnable) {
      this.appseeEnable = appseeEnabled;
      isChanged = true;
    }
    // Same rule as the options above, with 0 passed to optIntSetting.
    int sslErrorHandle = optIntSetting(json, "ssl_error_handle", 0);
    if (sslErrorHandle > -1 && sslErrorHandle != this.sslErrorHandle) {
      this.sslErrorHandle = sslErrorHandle;
      isChanged = true;
    }
    // optString with a null fallback returns null for a missing key, so the stored script stays. A
    // present value that differs replaces it.
    String adJs = json.optString("ad_js_config", null);
    if (adJs != null && !adJs.equals(this.adJsConfig)) {
      this.adJsConfig = adJs;
      isChanged = true;
    }
    String pageJs = json.optString("page_js_config", null);
    if (pageJs != null && !pageJs.equals(this.pageJsConfig)) {
      this.pageJsConfig = pageJs;
      isChanged = true;
    }
    return isChanged;
  }

  @Override
  public Application getApplication() {
    Application app;
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 22934, new Class[0], Application.class))
      app = (Application)PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 22934, new Class[0], Application.class);
    else
      app = BaseApplication.getInstance();

    return app;
  }

  @Override
  public String getDeviceId() {
    String deviceId;
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 22935, new Class[0], String.class)) {
      deviceId = (String)PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 22935, new Class[0], String.class);
    }
    else
      deviceId = AppLog.getServerDeviceId();
    return deviceId;
  }

  @Override
  public Class<?> getDelegateClass() {
    // BrowserActivity is the delegate class for this app data.
    return BrowserActivity.class;
  }

  public boolean isAppseeEnabled() {
    boolean flag;

    // Values above 0 mean on, so 0 and negative values both mean off.
    if(this.appseeEnable>0)
     flag = true;
    else
     flag = false;
    return flag;
  }

  public boolean isNotificationStyleSys() {
    // Same rule as isAppseeEnabled: above 0 means the system notification style.
    return this.notificationStyle > 0;
  }

  public void onExtraEvent(Context context, long time, String tag_name, String label_name, String jsonObj, boolean flag) {
  }

  public boolean isFeedEnabled() {
    return false;
  }

  public int getDefaultFeedType() {
    return -1;
  }

  public String getDefaultChannel() {
    return null;
  }

  public int getDefaultTab() {
    return 0;
  }

  public int getSslErrorHandle() {
    return this.sslErrorHandle;
  }

  @Override
  public void onActivityDestroyed(Activity activity) {

    if (PatchProxy.isSupport(new Object[]{activity}, this, patchRedirect, false, 22938, new Class[]{Activity.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{activity}, this, patchRedirect, false, 22938, new Class[]{Activity.class}, Void.TYPE);
      return;
    }
    // super first, then pageCache, the same order as in onActivityPaused.
    super.onActivityDestroyed(activity);
    this.pageCache.onActivityState(activity);
  }

  public static boolean isInstanceCreated() {
    // Unlike getInstance this never creates the instance, so it can check for one without a
    // Provider.
    return sInstance != null;
  }

  public ListManager<SpipeUser> getSpipeUserModel(Context context) {
    BaseCursorUserListLoader loader;

    if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, 22939, new Class[]{Context.class}, ListManager.class)) {
      return (ListManager)PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, 22939, new Class[]{Context.class}, ListManager.class);
    }
    // Made once with FOLLOWED_URL, whereas getUserModel uses FOLLOWING_URL, and kept for later
    // calls.
    if (this.spipeUserModel == null)
      this.spipeUserModel = new BaseCursorUserListLoader(context, SpipeData.FOLLOWED_URL);
    loader = this.spipeUserModel;
    return loader;
  }

  public ListManager<SpipeUser> getUserModelById(Context context, long userId) {
    if (PatchProxy.isSupport(new Object[]{context, new Long(userId)}, this, patchRedirect, false, 22940, new Class[]{Context.class, long.class}, ListManager.class))
      return (ListManager)PatchProxy.accessDispatch(new Object[]{context, new Long(userId)}, this, patchRedirect, false, 22940, new Class[]{Context.class, long.class}, ListManager.class);
    // A new loader for each call, keyed by userId and not cached, so each caller owns its own.
    return new BaseCursorUserListLoader(context, SpipeData.FOLLOWED_URL, userId);
  }

  /**
   * Each concrete app data supplies this flag; the base has no default.
   */
  public abstract boolean isFeatureEnabled();

}
