package com.ss.android.article.base.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail.presenter.ArticleReadTracker;
import com.ss.android.article.base.feature.feed.presenter.FeedState;
import com.ss.android.article.base.feature.feed.presenter.WendaHostConfig;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.feature.model2.CellRef;
import com.ss.android.article.base.feature.model2.CityInfo;
import com.ss.android.article.common.entity.entry.EntryInfo;
import com.ss.android.article.common.share.callback.ShareSession;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.event.EventCenter;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.activity.social.ReportItem;
import com.ss.android.newmedia.util.InfoLRUCache;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

public class AppData extends BaseAppData implements com.ss.android.account.follow.RelationManager.RelationListener, ShareSession, AppLog.ConfigUpdateListener, EventCenter.Listener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static, so it is shared by all instances. It is returned by getCurrentIndex, and -1 is the
     * value before anything assigns it.
     */
    private static int useOkHttp = -1;
    protected String topSearchBarTipsStyle;
    protected int preloadCountMax;
    protected List<ReportItem> reportItems;
    protected String essayReportOptions;
    private int abArchitectureType;
    private int enableWapReport;
    private boolean refreshAdDisable;
    private long refreshAdExpireSec;
    private String currentCityName;
    /**
     * This is read without locking by initAnrTraceHijack, hence volatile.
     */
    volatile boolean anrHookStarted = false;
    private int cachedFlag = Integer.MIN_VALUE;
    private int showGuideTip = 0;
    private int resizeWebView = 1;
    protected long customTime = 0;
    protected boolean backRefresh = true;
    protected int flowMode = 0;
    protected int refreshMode = 0;
    protected int fontSizeMode = 0;
    protected int commentMode = 0;
    protected long lastUpdateTime = 0L;
    protected int clickShowLargeImageBtn = 0;
    protected boolean dislikeDialogShown = false;
    protected int dislikeDialogCount = 0;
    protected int showIntroductionCount = 0;
    protected int launchShowCount = 0;
    protected int showLaunchLoginCount = 0;
    protected boolean webViewLeftSlide = false;
    protected String localCityName = "";
    protected boolean switchDomain = false;
    protected int articleExpireSeconds = 0;
    protected boolean hackWebcoreHandler = false;
    protected boolean hackWebcoreHandlerZte = false;
    protected boolean hackWebcoreHandlerAll = false;
    protected boolean disableArticleInfoLayer = false;
    protected String answerHostList = "";
    protected int lastHintBaofengVersion = 0;
    protected int useImageQqShare = 1;
    protected int sendEveryItemShow = 0;
    protected int lastReadRefresh = 1;
    protected int useOldParseJsonStyle = 0;
    protected String writeCommentHint = null;
    protected int settingFlags = 0;
    protected int mFeatureFlags = 0;
    protected int searchButtonSettingEnabled = 0;
    protected int searchResultSource = 0;
    protected int categoryTabWhiteStyleEnabled = 0;
    protected int count = 0;
    protected int commentLoadMultiTab = 0;
    protected int buttonRefreshSetByUser = -1;
    protected int allowDxwidget = 0;
    protected int maxImpressionCount = -1;
    protected boolean firstOffline = true;
    protected long appActivityViewCursor = 0;
    protected int allowAppActivity = 0;
    protected int showListDigg = 1;
    /**
     * 3 × 60 × 60 = 10,800 seconds. This is returned by getTimeoutSeconds.
     */
    protected long discoverPageRefreshSeconds = 3 * 60 * 60l;
    protected long discoverPageLastRefreshTime = 0;
    private int detailReportType = -1;
    private String detailReportText = "";
    private int essayReportType = -1;
    private String essayReportText = "";
    private long lastSyncEntryGroupListTime = 0;
    /**
     * 24 × 60 × 60 = 86,400 seconds. This is used by isSyncEntryGroupListExpired.
     */
    private int syncIntervalSeconds = 24 * 60 * 60;
    private String discoverUrl = "";
    private int lazyLoadPolicy = 0;
    protected boolean featureSwitch = false;
    private boolean useInfoStructure = true;
    /**
     * -1 marks the flow state as not yet computed. See resolveFlowMode.
     */
    private int cachedFlowState = -1;
    private boolean needSendInfoStructure = false;
    private int useTabTip = -1;
    protected long installTime = -1;
    LinkedHashMap<String, CityInfo> cityCache = new LinkedHashMap<String, CityInfo>();
    InfoLRUCache<Long, ArticleReadTracker> detailInfoCache = new InfoLRUCache<Long, ArticleReadTracker>(5, 5);
    private int videoPreloadingFlag = 0;
    private int videoIsShowToast = 0;
    private int videoPreloadingSize = 0;
    private int videoKeepPos = 1;
    private String webViewCommonQueryHostList = "[\"api-one.example\",\"api-two.example\"]";
    private boolean isWebViewCommonQueryEnable = true;
    /**
     * This is returned by getScaleFactor and defaults to 3.0.
     */
    private float webTransformDelaySecFloat = 3.0f;
    private boolean disableWebTransform = false;
    private String listUiOption = "";
    private String detailUiOption = "";
    public int primaryMode = 1;
    public int secondaryMode = 0;
    public int tertiaryMode = 0;
    protected int firstVersionCode = 0;
    private int maxLevel = 1;
    public HashMap<String, Integer> autoRefreshIntervals = new HashMap<String, Integer>();
    public HashMap<String, Boolean> boolFlags = new HashMap<String, Boolean>();
    public HashMap<Long, EntryInfo> entryCache = new HashMap<Long, EntryInfo>();
    public int currentIndex = 0;
    protected com.bytedance.common.utility.collection.g<String, Article> articleCache = new com.bytedance.common.utility.collection.g<String, Article>();
    protected com.bytedance.common.utility.collection.g<String, CellRef> categoryCache = new com.bytedance.common.utility.collection.g<String, CellRef>();
    protected HashMap<String, FeedState> presenterCache = new HashMap<String, FeedState>();
    /**
     * This holds one CounterRecord per key. The map itself is never replaced, only its entries.
     */
    protected final HashMap<String, CounterRecord> mKeyStates = new HashMap<String, CounterRecord>();
    long lastCheckTime = 0;
    public final com.bytedance.common.utility.collection.d<ItemChangeListener> itemListeners;

    /**
     * This reacts only to PACKAGE_ADDED broadcasts and ignores all other intents, including null
     * ones.
     */
    private class PackageAddedReceiver extends BroadcastReceiver {
        public static ChangeQuickRedirect patchRedirect;

        @Override
        public void onReceive(Context context, Intent intent) {
            // When a Robust patch is loaded for this method number, the patched code runs and the
            // body below is skipped. Every method here that has a PatchProxy check follows this
            // pattern.
            if (PatchProxy.isSupport(new Object[]{context, intent}, this, patchRedirect, false, 7774, new Class[]{Context.class, Intent.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{context, intent}, this, patchRedirect, false, 7774, new Class[]{Context.class, Intent.class}, Void.TYPE);
            } else if (intent != null && "android.intent.action.PACKAGE_ADDED".equals(intent.getAction())) {
                try {
                    String data = intent.getDataString();
                    Logger.c("AppData", "package added: " + data);
                    // Intent data for PACKAGE_ADDED has the form "package:<name>", and
                    // substring(8) drops the eight-character "package:" prefix. Null or short data
                    // throws, and the catch below swallows it, so no callback runs.
                    if ("com.storm.smart".equals(data.substring(8))) {
                        onVideoAppInstalled();
                    }
                } catch (Exception ex) {
                    // malformed package data is ignored
                }
            }
        }
    }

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
        Logger.b("setting_data", obj.toString());
        // A missing key, or a value that is not a JSON object, clears the option to "". That path
        // returns true even when the option was already "".
        if (obj != null && obj.has("detail_ui_option")) {
            JSONObject newDetailOption = obj.optJSONObject("detail_ui_option");
            if (newDetailOption == null) {
                detailUiOption = "";
                changed = true;
            } else {
                String newDetailUiOption = newDetailOption.toString();
                // The serialized text is compared, so resending the same object reports no change.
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
        // Same rules as applyDetailUiOption: a missing key or a non-object value clears to "" and
        // reports a change.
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
        // Returns refreshAdExpireSec. The time saved by saveLoginTipTime is kept in lastUpdateTime
        // instead.
        return refreshAdExpireSec;
    }

    public boolean isDisplayModeOne() {
        // Only the exact value 1 in enableWapReport returns true.
        return enableWapReport == 1;
    }

    public void saveLoginTipTime(boolean now) {
        // The boolean argument is passed to PatchProxy as byte 1 or 0.
        if (PatchProxy.isSupport(new Object[]{now ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 7613, new Class[]{boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{now ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 7613, new Class[]{boolean.class}, Void.TYPE);
        } else {
            // Passing true stores -1 rather than a time. Either value is persisted under
            // "show_login_tip".
            lastUpdateTime = now ? -1L : System.currentTimeMillis();
            SharedPreferences.Editor editor = getAppPrefs(mAppContext).edit();
            editor.putLong("show_login_tip", lastUpdateTime);
            com.bytedance.common.utility.c.a.a(editor);
        }
    }

    public void updateWendaHostList(String json) {
        if (PatchProxy.isSupport(new Object[]{json}, this, changeQuickRedirect, false, 7614, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{json}, this, changeQuickRedirect, false, 7614, new Class[]{String.class}, Void.TYPE);
        } else if (!StringUtils.a(json)) {
            try {
                JSONObject obj = new JSONObject(json);
                // A missing key yields "", and that "" is still passed on to WendaHostConfig.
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
            // Persists the current in-memory value, so set needSendInfoStructure before calling
            // this.
            editor.putBoolean("need_send_info_structure", needSendInfoStructure);
            com.bytedance.common.utility.c.a.a(editor);
        }
    }

    public boolean isUseInfoStructure() {
        return useInfoStructure;
    }

    public boolean isVideoPreloadingEnabled() {
        // Only positive values enable it. Zero and negative values read as off. The same holds for
        // the next three flags.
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

    public int resolveFlowMode(boolean force) {
        if (PatchProxy.isSupport(new Object[]{force ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 7618, new Class[]{boolean.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{force ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 7618, new Class[]{boolean.class}, Integer.TYPE)).intValue();
        }
        // cachedFlowState of -1 means not yet computed. After the first call the cached value is
        // reused until a caller passes force.
        int flow = cachedFlowState;
        if (force || flow == -1) {
            if (isLocalBuild()) {
                flow = isUseInfoStructure() ? 1 : 0;
            } else {
                // The mapping is inverted: a feed flow control of 1 gives 0, and any other value,
                // including 0, gives 1.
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
        // Worked example: flow 1, instance flow 1 with view mode one, abArchitectureType 2 gives 1
        // | 4 | 2 = 7. When flow is not 1, the mask is 0 or at most 4.
        int code = 0;
        code |= resolveFlowMode(false) == 1 ? 1 : 0;
        code |= getInstance().resolveFlowMode(false) == 1 && getInstance().isViewModeOne() ? 1 << 2 : 0;
        // abArchitectureType is ORed in whole, so any of its bits can land in the mask, including
        // bits 0 and 2 set above.
        code |= resolveFlowMode(false) == 1 ? abArchitectureType : 0;
        return code;
    }

    public boolean hasStateBitTwo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7620, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7620, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Only abArchitectureType can set bit value 2 in getStateMask, so this is true only when
        // flow mode is 1 and that type has bit 1 set.
        return (getStateMask() & 2) > 0;
    }

    public boolean isUseTabTip() {
        // Any nonzero value counts as on, including the default of -1.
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
            // Unlike setFlowMode, this persists the mode under "load_image_pref" and leaves
            // mFirstLaunch as it was.
            mChangedSettings.add("flow_mode");
            this.flowMode = flowMode;
            SharedPreferences.Editor editor = getAppPrefs(mAppContext).edit();
            editor.putInt("load_image_pref", flowMode);
            com.bytedance.common.utility.c.a.a(editor);
        }
    }

    public boolean shouldShowDislikeDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7624, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7624, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // The count must have reached 4, no dialog may have been shown yet, and location state
        // must be on.
        return (!dislikeDialogShown && dislikeDialogCount >= 4) && isLocationStateOn();
    }

    public void incrementDislikeDialogCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7626, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7626, new Class[0], Void.TYPE);
        } else if (dislikeDialogCount < 4) {
            dislikeDialogCount++;
            SharedPreferences.Editor editor = getAppPrefs(mAppContext).edit();
            editor.putInt("try_show_dislike_reading_dlg_count", dislikeDialogCount);
            com.bytedance.common.utility.c.a.a(editor);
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

    @Override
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
        } else if (!StringUtils.a(localCityName)) {
            this.localCityName = localCityName;
            SharedPreferences.Editor editor = getAppPrefs(mAppContext).edit();
            editor.putString("local_city_name", this.localCityName);
            com.bytedance.common.utility.c.a.a(editor);
        }
    }

    public String getCurrentCityName() {
        return currentCityName;
    }

    public void setCurrentCityName(String currentCityName) {
        if (PatchProxy.isSupport(new Object[]{currentCityName}, this, changeQuickRedirect, false, 7631, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{currentCityName}, this, changeQuickRedirect, false, 7631, new Class[]{String.class}, Void.TYPE);
        } else if (!StringUtils.a(currentCityName)) {
            this.currentCityName = currentCityName;
            SharedPreferences.Editor editor = getAppPrefs(mAppContext).edit();
            editor.putString("current_city_name", this.currentCityName);
            com.bytedance.common.utility.c.a.a(editor);
        }
    }

    public int getReadCount() {
        return showIntroductionCount;
    }

    public void incrementReadCount() {
        // This is an in-memory count only and is not persisted here. Setting mFirstLaunch marks
        // the settings as changed.
        showIntroductionCount++;
        mFirstLaunch = true;
    }

    public int getImpressionCount() {
        return launchShowCount;
    }

    public void incrementImpressionCount() {
        // This bumps showLaunchLoginCount, which is read back through getExposureCount, not
        // getImpressionCount.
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
        com.bytedance.common.utility.c.a.a(editor);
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
        // The multiply is done in long so a large interval cannot overflow int. The default of
        // 86,400 s gives 86,400,000 ms. With lastSyncEntryGroupListTime still 0 this is true on
        // the first check. If the clock moves backwards the difference is negative and it reports
        // not expired.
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
        // The time is stored in memory and persisted together, so the expiry check survives a
        // restart once the prefs are reloaded.
        lastSyncEntryGroupListTime = System.currentTimeMillis();
        SharedPreferences.Editor editor = getAppPrefs(mAppContext).edit();
        editor.putLong("last_sync_entry_group_list_time", lastSyncEntryGroupListTime);
        com.bytedance.common.utility.c.a.a(editor);
        Logger.a("AppData", "updateSyncEntryGroupList");
    }

    /**
     * The key is fixed at construction. reset() returns every other field to zero or null, so a
     * record can be reused for the same key.
     */
    private static class CounterRecord {
        public final String key;

        public int count;
        public long startTime;
        public long endTime;
        public long minTime;
        public long maxTime;
        public long endOffset;
        public String label;
        public String detail;

        public CounterRecord(String key) {
            this.key = key;
        }

        public void reset() {
            count = 0;
            startTime = 0;
            endTime = 0;
            minTime = 0;
            maxTime = 0;
            endOffset = 0;
            label = null;
            detail = null;
        }
    }

    /**
     * There are two overloads, so implementers must handle both the plain change and the one that
     * says whether it came from cache.
     */
    public interface ItemChangeListener {
        void onItemChanged(long categoryId);

        void onItemChanged(long categoryId, boolean fromeCache);
    }
}
