package com.ss.android.article.base.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.compat.EditorCompat;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.follow.RelationManager;
import com.ss.android.article.common.DefaultCountHolder;
import com.ss.android.article.common.share.callback.ShareSession;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.location.LocationHelper;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.activity.AbsSplashActivity;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

// Settings fields of AppData and their saving into a SharedPreferences editor, plus helpers for
// first-launch bookkeeping, JSON string lists and package-added events.
// Used here, declared elsewhere in the class:
//   private int videoPreloadingSize
//   private int videoUseTexture
//   private int videoKeepPos
//   private int keySellEntry
//   private String webViewCommonQueryHostList
//   private boolean isWebViewCommonQueryEnable
//   private int architectureType
//   private int testUserFlagV542
//   private int concernAbTestVersionCode
//   private int trafficTrackIntervalSec
//   private float webTransformDelaySecFloat
//   private boolean disableWebTransform
//   private String listUiOption
//   private String detailUiOption
//   private boolean contactDlgOk
//   private boolean contactUpdateFirst
//   private boolean contactUpdateFirstUnlogin
//   private boolean favorFirstUnlogin
//   private long contactDlgShowLast
//   private boolean loginDlgOk
//   private boolean favorLoginTipFlag
//   private boolean autoFavorEnabled
//   private long loginDlgShowLast
//   private boolean pushDialogOk
//   private long pushDlgShowLast
//   private long dialogLastShowTime
//   private boolean isSysLocaleUpload
//   private boolean baiduLocaleUpload
//   private boolean gaodeLocaleUpload
//   private boolean isLocaleRequestGps
//   private String cityName
//   private long cityNameTime
//   private int enableBaiduProfile
//   private int categorySlideCount
//   private int videoPlayerFlag
//   private int videoPlayUseIpv6
//   private int videoCellShowPlayCountEnabled
//   private int videoPlayContinueFlag
//   private int videoAutoPlayFlag
//   private int videoAutoPlayModeLocalSp
//   private int enableAccountV2
//   private int quickLogin
//   private int readWeixinName
//   private int ssSyncAfterLogin
//   private long lastVideoTabClickTime
//   private int videoTabBubbleInterval
//   private int exitVideoDetailCount
//   private boolean videoShortcutShowed
//   private long lastSeenTime
//   private int liteCategoryRefresh
//   private int showLiteSubentranceList
//   private long feedbackShowTime
//   private int feedbackShowCount
//   private JSONObject extraJson
//   private float ratio
//   private SuggestionAdapter activityHelper
//   private void onVideoAppInstalled()
//   public int getStateMask()
//   public AppSettings getAppSettings()
//   public AbSettings getAbSettings()
//   public ABTestManager getCallbackManager()
//   public long getAppFirstStartTime()
public class AppData extends BaseAppData implements RelationManager.RelationListener, ShareSession,
        AppLog.LogCallback, LocationHelper.LocationListener {
    /**
     * Every method below first asks PatchProxy, through this field, whether a Robust patch is
     * registered for it. If one is, the patched body runs in its place and the original body is
     * skipped entirely. This field is shared by all instances.
     */
    public static ChangeQuickRedirect patchRedirect;
    private static String temaiUrlList;
    private static int useOkHttp = -1;
    protected int categoryTipDuration;
    protected String topSearchBarTipsStyle;
    protected int preloadCountMax;
    protected int preloadCountNormal;
    protected int preloadCountMin;
    protected String mineSellIntroduce;
    protected String essayReportOptions;
    private int posterAdClickEnabled;
    private int videoCommentCover;
    private int contactDlgShowCountAdd;
    private int contactDlgShowMaxAdd;
    private int contactDlgShowCountUpdate;
    private int contactDlgShowMaxUpdate;
    private int contactDlgShowCountFollow;
    private int contactDlgShowMaxFollow;
    private int contactDlgShowInterval;
    private int loginDlgShowCountFavor;
    private String lastTaobaoSdkDataFeed;
    private String lastTaobaoSdkExtlogFeed;
    private String lastTaobaoSdkDataDetail;
    private String lastTaobaoSdkExtlogDetail;
    private String forumSettings;
    private String wendaSettings;
    private String sendPostInputPhone;
    private int abArchitectureType;
    private int localConcernArchitectureType;
    private int enableWapProfile;
    private int enableWapReport;
    private String feedTextMaxLine;
    private String jsActlogUrl;
    private int forumPostMinTextLength;
    private int articleCommentMaxTextLength;
    private String articleCommentTooLongTips;
    private int videoOntab;
    private int showDislikeTip;
    private int isVivoMultiwindow;
    private boolean refreshAdDisable;
    private long refreshAdExpireSec;
    private int pullToRefreshGuideSettingEnabled;
    private int categorySlideShownCount;
    private String getConfigWordsResultJson;
    private int refreshButtonSettingEnabled;
    private int refreshFlashCount;
    private int currentRefreshFlashCount;
    private int videoAutoFullScreen;
    private int loginDlgShowMaxFavor;
    private int loginDlgShowCountComment;
    private int loginDlgShowMaxComment;
    private int loginDlgShowInterval;
    private int pushDlgShowCount;
    private int pushDlgShowMax;
    private int pushDlgShowInterval;
    private int perDlgShowInterval;
    String pushInterestText;
    long pushInterestPullLast;
    private String pushGuideDlgArgs;
    private int lbsSyncInterval;
    private int lbsAlertInterval;
    private int lbsLocateInterval;
    private String currentCityName;
    private String slotIds;
    private String loginDialogStrategy;
    private int videoAccelerometerRotation;
    private JSONObject channelControlConf;
    private String registerPageTitle;
    private String registerButtonText;
    private String loginPageTitle;
    private int detailSearchTabStyle;
    private int isRecommendSelfAllowed;
    private int enableVideoTabBubble;
    private boolean keyHasTopicEntryRedDot;
    private int videoRedspotFlag;
    private long videoRedspotVersion;
    private int videoShortcutFlag;
    private int showGuideTip = 0;
    private int resizeWebView = 1;
    private int reAddWebView = 1;
    protected boolean backRefresh = true;
    protected int flowMode = 0;
    protected int refreshMode = 0;
    protected int fontSizeMode = 0;
    protected int commentMode = 0;
    protected int showIntroductionCount = 0;
    protected int launchShowCount = 0;
    protected int showLaunchLoginCount = 0;
    protected boolean hasShowFlowSplash = false;
    protected String localCityName = "";
    protected boolean switchDomain = false;
    protected int updateBadgeInterval2 = 0;
    protected int articleExpireSeconds = 0;
    protected boolean hackWebcoreHandler = false;
    protected boolean hackWebcoreHandlerZte = false;
    protected boolean hackWebcoreHandlerAll = false;
    protected boolean disableArticleInfoLayer = false;
    protected String articleHostList = "";
    protected String answerHostList = "";
    protected String articleContentHostList = "";
    protected int categoryRefreshInterval = 0;
    protected int categoryTipInterval = 0;
    protected int categoryForceStreamInterval = 0;
    protected String openSrcWithBrowserList = "";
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
    /**
     * buttonRefreshSetByUser and maxImpressionCount start at -1, so a value of 0 set later differs
     * from the initial state.
     */
    protected int buttonRefreshSetByUser = -1;
    protected int allowDxwidget = 0;
    protected int maxImpressionCount = -1;
    protected boolean firstOffline = true;
    protected long appActivityViewCursor = 0L;
    protected int allowAppActivity = 0;
    protected int showListDigg = 1;
    /**
     * 10800 seconds is 3 hours.
     */
    protected long discoverPageRefreshSeconds = 10800L;
    protected long discoverPageLastRefreshTime = 0L;
    private int detailReportType = -1;
    private String detailReportText = "";
    private int essayReportType = -1;
    private String essayReportText = "";
    private String discoverUrl = "";
    private int lazyLoadPolicy = 0;
    private boolean closeShakeHandKey = true;
    private boolean useInfoStructure = true;
    /**
     * mainInfoStructure, infoStructure and useTabTip start at -1. saveData writes them as they
     * are, -1 included.
     */
    private int mainInfoStructure = -1;
    private int infoStructure = -1;
    private int useTabTip = -1;
    private int searchWapMode = 1;
    private int allowPermanentNotify = 0;
    private boolean permanentNotifyEnable = false;
    private int permanentNotifyWifiRefreshInterval = 600;
    private int permanentNotifyMobileRefreshInterval = 1800;
    private int permanentNotifyReplaceInterval = 6;
    private int permanentNotifyRefreshCount = 5;
    private int keyAllowRegistDeviceManager = 0;
    private int sharedExtendedObjectEnabled = 0;
    private int essayCommentDetailEnabled = 0;
    private int useTestEnvironment = 0;
    private String testUserName = "";
    private boolean keyHasCareConcern = false;
    private boolean keyHasFollowForum = false;
    private int enableHuoshanSandbox = 0;
    private int videoPreloadingFlag = 0;
    private int videoIsShowToast = 0;
    /**
     * This stays true until a splash activity's onActivityCreate sets it from the stored version
     * code.
     */
    private boolean firstLaunch = true;
    protected int firstVersionCode = 0;
    /**
     * The maps are keyed by config name. parseHotsoonConfig fills only the "hotsoon" entries, and
     * saveData does not write either map.
     */
    public HashMap<String, Integer> autoRefreshIntervals = new HashMap<>();
    public HashMap<String, Boolean> boolFlags = new HashMap<>();

    /**
     * Both overloads have to be implemented. The second one also carries a boolean flag for the
     * changed item.
     */
    public interface ItemChangeListener {
        void onItemChanged(long id);

        void onItemChanged(long id, boolean flag);
    }

    private class PackageAddedReceiver extends BroadcastReceiver {
        /**
         * The nested receiver has its own redirect field, so patches for it are looked up
         * separately from the outer class.
         */
        public static ChangeQuickRedirect patchRedirect;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.isSupport(new Object[]{context, intent}, this, patchRedirect, false, 7774, new Class[]{Context.class, Intent.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{context, intent}, this, patchRedirect, false, 7774, new Class[]{Context.class, Intent.class}, Void.TYPE);
            } else if (intent != null && "android.intent.action.PACKAGE_ADDED".equals(intent.getAction())) {
                try {
                    // A data string that is null or shorter than the eight-character "package:"
                    // prefix makes substring throw. The catch below swallows that, so
                    // onVideoAppInstalled is not called and the broadcast is dropped. For example,
                    // "package:com.example" yields "com.example".
                    String packageName = intent.getDataString();
                    Logger.debug("AppData", "package added: " + packageName);
                    // data string has the form "package:<name>"
                    if ("com.storm.smart".equals(packageName.substring(8))) {
                        AppData.this.onVideoAppInstalled();
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * A named counter. key is fixed at construction, and reset clears every other field, with
     * strings going back to null.
     */
    private static class CounterRecord {
        public int count;
        public long endOffset;
        public long endTime;
        public final String key;
        public String label;
        public String detail;
        public long maxTime;
        public long minTime;
        public long startTime;

        public CounterRecord(String key) {
            this.key = key;
        }

        /**
         * key is final, so it is the one field reset leaves alone.
         */
        public void reset() {
            this.count = 0;
            this.startTime = 0;
            this.endTime = 0;
            this.minTime = 0;
            this.maxTime = 0;
            this.endOffset = 0;
            this.label = null;
            this.detail = null;
        }
    }

    @Override
    public void onActivityCreate(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, 7592, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, 7592, new Class[]{Context.class}, Void.TYPE);
            return;
        }
        if (context instanceof AbsSplashActivity) {
            // A stored last version code of 0 counts as a first launch. Any other value clears
            // firstLaunch, which starts out true until this runs.
            this.firstLaunch = getLastVersionCode() == 0;
            if (this.firstLaunch) {
                this.firstVersionCode = appContext.getVersionCode();
                SharedPreferences.Editor editor = getPreferences(this.applicationContext).edit();
                editor.putInt("first_version_code", this.firstVersionCode);
                // The first start time is written only when none is recorded yet (0 or less), so
                // an earlier value is never overwritten.
                if (getAppFirstStartTime() <= 0) {
                    editor.putLong("app_first_start_time", System.currentTimeMillis());
                }
                // Both values go into one editor and are applied together and asynchronously.
                EditorCompat.apply(editor);
            }
            // This runs before super.onActivityCreate, and it runs on every splash start, not only
            // the first one.
            applyArchitectureAb();
        }
        super.onActivityCreate(context);
    }

    /**
     * When bit 0 of the state mask is set, this forces abArchitectureType to 2 and resets
     * DefaultCountHolder. Otherwise it leaves both alone. The new value is kept in memory only;
     * saveData writes it under "ab_architecture_type".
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
     * Parses a JSON array into a list of strings. It returns null when the input is empty, is not
     * a valid array, or is an array of length 0. Any exception during parsing also returns null,
     * never a partial list.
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
                    // Empty entries are skipped. An array made only of empty strings therefore
                    // returns an empty list, not null, so callers must handle both.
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
     * Reads the "hotsoon" object, if present, into the two maps under the key "hotsoon". A null
     * config or a missing "hotsoon" object leaves the maps unchanged.
     */
    private void parseHotsoonConfig(JSONObject config) {
        if (PatchProxy.isSupport(new Object[]{config}, this, patchRedirect, false, 7595, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{config}, this, patchRedirect, false, 7595, new Class[]{JSONObject.class}, Void.TYPE);
        } else if (config != null) {
            JSONObject hotsoon = config.optJSONObject("hotsoon");
            if (hotsoon != null) {
                // Missing fields fall back to optInt's 0 and optBoolean's false, so an empty
                // object still overwrites earlier entries with these defaults.
                this.autoRefreshIntervals.put("hotsoon", Integer.valueOf(hotsoon.optInt("auto_refresh_interval")));
                this.boolFlags.put("hotsoon", Boolean.valueOf(hotsoon.optBoolean("show_last_read")));
            }
        }
    }

    @Override
    public void saveData(SharedPreferences.Editor editor) {
        if (PatchProxy.isSupport(new Object[]{editor}, this, patchRedirect, false, 7596, new Class[]{SharedPreferences.Editor.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{editor}, this, patchRedirect, false, 7596, new Class[]{SharedPreferences.Editor.class}, Void.TYPE);
            return;
        }
        super.saveData(editor);
        getAppSettings().saveData(editor);
        getAbSettings().saveData(editor);
        getCallbackManager().saveData(editor);
        editor.putInt("load_image_pref", this.flowMode);
        editor.putInt("refresh_list_pref", this.refreshMode);
        editor.putInt("font_size_pref", this.fontSizeMode);
        editor.putInt("list_comment_pref", this.commentMode);
        editor.putBoolean("back_refresh", this.backRefresh);
        editor.putBoolean("has_show_flow_splash", this.hasShowFlowSplash);
        editor.putBoolean("key_close_shake_hand", this.closeShakeHandKey);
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
        editor.putInt("category_tip_interval", this.categoryTipInterval);
        editor.putInt("category_tip_duration", this.categoryTipDuration);
        editor.putInt("category_force_stream_interval", this.categoryForceStreamInterval);
        editor.putString("open_src_with_browser_list", this.openSrcWithBrowserList);
        editor.putInt("allow_download_baofeng", this.allowDownloadBaofeng);
        editor.putInt("last_hint_baofeng_version", this.lastHintBaofengVersion);
        editor.putInt("use_image_qq_share", this.useImageQqShare);
        editor.putInt("allow_dxwidget", this.allowDxwidget);
        editor.putInt("send_every_item_show", this.sendEveryItemShow);
        editor.putInt("last_read_refresh", this.lastReadRefresh);
        editor.putInt("use_old_parse_json_style", this.useOldParseJsonStyle);
        // writeCommentHint starts out null. Passing null to putString acts like remove, so the
        // stored key is deleted rather than kept.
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
        // The key is "last_info_structure" while the field is infoStructure. Keep both as they
        // are.
        editor.putInt("last_info_structure", this.infoStructure);
        editor.putInt("use_tab_tip", this.useTabTip);
        // useOkHttp and temaiUrlList (below) are static, so every AppData instance saves the same
        // value. A useOkHttp still at -1 is saved as -1.
        editor.putInt("use_ok_http", useOkHttp);
        // The adapter writes its own entries into this same editor, between the report settings
        // and the rest. The editor is not applied until the caller does so.
        activityHelper.saveData(editor);
        editor.putInt("detail_report_type", this.detailReportType);
        editor.putString("detail_report_text", this.detailReportText);
        editor.putInt("essay_report_type", this.essayReportType);
        editor.putString("essay_report_text", this.essayReportText);
        editor.putString("essay_report_options", this.essayReportOptions);
        editor.putString("web_view_common_query_host_list", this.webViewCommonQueryHostList);
        editor.putInt("lazy_load_policy", this.lazyLoadPolicy);
        // The key has no trailing "2", unlike the field name. Keep the key string as is so values
        // stored under it are still found.
        editor.putInt("update_badge_interval", this.updateBadgeInterval2);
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
        // The key is spelled "coment". It must stay spelled that way to match values already
        // stored.
        editor.putInt("login_dlg_show_max_coment", this.loginDlgShowMaxComment);
        editor.putInt("login_dlg_show_interval", this.loginDlgShowInterval);
        editor.putLong("login_dlg_show_last", this.loginDlgShowLast);
        // These two keys do not follow their field names. "unlogin_faver_first" holds
        // favorLoginTipFlag and "login_comment_first" holds autoFavorEnabled.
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
        // The last-shown time for the per-dialog interval is stored from dialogLastShowTime.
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
        // cityName and cityNameTime are stored under the "event_sender_host" keys, not under a
        // city key.
        editor.putString("event_sender_host", this.cityName);
        editor.putLong("event_sender_host_record_time", this.cityNameTime);
        editor.putInt("forum_post_min_text_length", this.forumPostMinTextLength);
        editor.putInt("article_comment_max_text_length", this.articleCommentMaxTextLength);
        editor.putString("article_comment_too_long_tips", this.articleCommentTooLongTips);
        editor.putString("local_city_name", this.localCityName);
        editor.putString("current_city_name", this.currentCityName);
        editor.putBoolean("key_has_topic_entry_red_dot", this.keyHasTopicEntryRedDot);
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
        editor.putInt("video_play_use_ipv6", this.videoPlayUseIpv6);
        editor.putInt("video_player_flag", this.videoPlayerFlag);
        editor.putInt("video_cell_show_play_count_enabled", this.videoCellShowPlayCountEnabled);
        editor.putInt("video_play_continue_flag", this.videoPlayContinueFlag);
        editor.putInt("video_auto_play_flag", this.videoAutoPlayFlag);
        editor.putInt("video_auto_play_mode_local_sp", this.videoAutoPlayModeLocalSp);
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
        editor.putInt("test_user_flag_v542", this.testUserFlagV542);
        editor.putInt("concern_ab_test_version_code", this.concernAbTestVersionCode);
        editor.putBoolean("key_has_care_concern", this.keyHasCareConcern);
        editor.putBoolean("key_has_follow_forum", this.keyHasFollowForum);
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
        // lastSeenTime is stored under "video_red_tip_last_version".
        editor.putLong("video_red_tip_last_version", this.lastSeenTime);
        // enabledFlag is stored under "concern_dialog_shown".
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
        JSONObject channelConf = this.channelControlConf;
        // A null channelControlConf writes nothing, so any value stored earlier under this key
        // stays in place. This differs from the null string puts above, which delete their key.
        if (channelConf != null) {
            editor.putString("channel_control_conf", channelConf.toString());
        }
        editor.putInt("poster_ad_click_enabled", this.posterAdClickEnabled);
        editor.putInt("lite_category_refresh", this.liteCategoryRefresh);
        editor.putInt("show_lite_subentrance_list", this.showLiteSubentranceList);
        editor.putInt("last_update_version_code", this.lastUpdateVersionCode);
        JSONObject storeStarConfig = this.extraJson;
        // A null extraJson likewise leaves the previous "tt_app_store_star_config" entry
        // untouched.
        if (storeStarConfig != null) {
            editor.putString("tt_app_store_star_config", storeStarConfig.toString());
        }
        editor.putInt("key_feedback_dlg_show_count", this.feedbackShowCount);
        editor.putLong("key_feedback_dlg_show_last_time", this.feedbackShowTime);
        editor.putInt("video_comment_cover", this.videoCommentCover);
        // ratio is saved as a float under "video_ad_request_percent".
        editor.putFloat("video_ad_request_percent", this.ratio);
    }
}
