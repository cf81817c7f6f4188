package com.ss.android.article.base.app;

import android.content.SharedPreferences;
import android.util.DisplayMetrics;
import com.bytedance.article.common.utils.AppUtils;
import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;
import com.ss.android.common.applog.AppLog;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.perf.trace.PerfTracer;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds app-wide settings, counters and dialog state restored from SharedPreferences. Each field's
 * stored key and its missing-key default are fixed in loadData.
 */
public class AppData extends BaseAppData implements com.ss.android.account.base.model.listener.AccountListener,
        com.ss.android.article.common.share.listener.ShareListener,
        AppLog.LogListener, com.ss.android.common.location.manager.LocationListener {
    /**
     * Handle passed to PatchProxy by the patch check at the start of loadData.
     */
    public static ChangeQuickRedirect patchRedirect3;
    /**
     * Static, so the value is shared by all instances and rewritten by every load.
     */
    private static String temaiUrlList;
    private static int useOkHttp = -1;
    /**
     * Only used to pick the default for accessed_contact_confirmed.
     */
    private static boolean defaultContactConfirmed = false;
    protected int categoryTipDuration;
    protected String topSearchBarTipsStyle;
    protected int preloadCountMax;
    protected int preloadCountNormal;
    protected int preloadCountMin;
    protected String mineSellIntroduce;
    protected String essayReportOptions;
    private int posterAdClickEnabled;
    private int videoCommentCover;
    private boolean guideRefreshTimeout;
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
    private int videoOnTab;
    private int showDislikeTip;
    private int vivoMultiWindow;
    private boolean refreshAdDisable;
    private long refreshAdExpireSec;
    private int pullToRefreshGuideSettingEnabled;
    private boolean isSendBtnShowing;
    private int categorySlideShownCount;
    private String getConfigWordsResultJson;
    private String reportConfigWordsReqJson;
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
    private JSONObject channelControlConfig;
    private boolean picSwipeBackGuide;
    private volatile String mobileByTelecom;
    private boolean useTtEngine;
    private boolean useTtPlayer;
    private boolean ttPlayerIp;
    private long uploadContactVersion;
    private volatile boolean feedFirstLoad;
    private volatile boolean feedPullFirstLoad;
    private String registerPageTitle;
    private String registerButtonText;
    private String loginPageTitle;
    private int detailSearchTabStyle;
    private int recommendSelfAllowed;
    private int enableVideoTabBubble;
    private boolean hasTopicEntryRedDot;
    private int videoRedspotFlag;
    private long videoRedspotVersion;
    private int videoShortcutFlag;
    private int showGuideTip = 0;
    /**
     * Fallback for update_badge_interval when the key is missing.
     */
    protected int defaultUpdateBadgeInterval = 3 * 60;
    private int resizeWebView = 1;
    private int reAddWebView = 1;
    protected boolean backRefresh = true;
    protected int loadImagePref = 0;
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
    protected boolean hasShowFlowSplash = false;
    protected String localCityName = "";
    protected boolean switchDomain = false;
    protected int updateBadgeInterval = 0;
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
     * 3 * 3600 = 10800 seconds. This is also the default used on load.
     */
    protected long discoverPageRefreshSeconds = 3 * 3600L;
    protected long discoverPageLastRefreshTime = 0L;
    private int detailReportType = -1;
    private String detailReportText = "";
    private int essayReportType = -1;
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
    private boolean permanentNotifyEnable = false;
    /**
     * 10 * 60 = 600. This is also the default used on load.
     */
    private int permanentNotifyWifiRefreshInterval = 10 * 60;
    /**
     * 30 * 60 = 1800. This is also the default used on load.
     */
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
    private int videoUseTexture = 0;
    private int videoKeepPos = 1;
    private int sellEntry = 0;
    /**
     * Holds only until loadData runs, which replaces it with the stored list or an empty string.
     */
    private String webViewCommonQueryHostList = "[\"api.example\",\"cdn.example\"]";
    private boolean webViewCommonQueryEnable = true;
    private int architectureType = -1;
    private int testUserFlag = 0;
    private int concernAbTestVersionCode = 0;
    private int trafficTrackIntervalSec = 60;
    private float webTransformDelaySec = 3.0F;
    private boolean disableWebTransform = false;
    private String listUiOption = "";
    private String detailUiOption = "";
    private boolean contactDlgOk = false;
    private boolean contactUpdateFirst = true;
    private boolean contactUpdateFirstUnlogin = true;
    private boolean favorFirstUnlogin = true;
    private long contactDlgShowLast = 0L;
    private boolean loginDlgOk = false;
    private boolean unloginFavorFirst = true;
    private boolean loginCommentFirst = true;
    private long loginDlgShowLast = 0L;
    private boolean pushDlgOk = false;
    private long pushDlgShowLast = 0L;
    private long perDlgShowLast = 0L;
    private boolean sysLocaleUpload = true;
    private boolean baiduLocaleUpload = true;
    private boolean gaodeLocaleUpload = true;
    private boolean localeRequestGps = false;
    private String eventSenderHost = "";
    private long eventSenderHostRecordTime = 0L;
    private int enableBaiduProfile = 1;
    protected int firstVersionCode = 0;
    private int categorySlideCount = 0;
    private boolean categorySlideCountAssigned = false;

    /**
     * 从SharedPreferences中加载各个属性的初始值
     */
    @Override
    public void loadData(SharedPreferences sp) {
        // When Robust reports a patch for method id 7591, the call is routed to it and the rest of
        // this body is skipped, including both PerfTracer marks. The id and the argument and
        // return types must match what the patch registers.
        if (PatchProxy.isSupport(new Object[]{sp}, this, patchRedirect3, false, 7591, new Class[]{SharedPreferences.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{sp}, this, patchRedirect3, false, 7591, new Class[]{SharedPreferences.class}, void.class);
            return;
        }
        // Paired with the End mark at the bottom. An exception thrown in between leaves no End
        // mark.
        PerfTracer.trace("AppData#loadData#Start");
        // Base data loads first. This class then reads its own keys from the same preferences.
        super.loadData(sp);
        getAppSettings().loadData(sp);
        getAbSettings().loadData(sp);

        // Keep this after both settings loads above. It runs only once app and AB values from the
        // same preferences are in place.
        getAbSettings().afterLoadAppSetting();
        getLocalSettings().loadData(sp);
        refreshListPref = sp.getInt("refresh_list_pref", 0);
        loadImagePref = sp.getInt("load_image_pref", 0);
        // Valid values are 0 to 2; any other stored value reverts to 0.
        if (loadImagePref < 0 || loadImagePref > 2) {
            loadImagePref = 0;
        }
        // context must already be set when loadData runs. It is read here and again for the
        // mine_sell_introduce default.
        boolean is_large_screen = context.getResources().getBoolean(
                R.bool.is_large_screen);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        boolean isHighPixel = dm.densityDpi >= 300;
        // The default size depends on the screen. A screen that is not large gives 0. A large
        // screen gives 2, or 3 when densityDpi is at least 300 on a large pad. For example, a
        // large pad at 320 dpi defaults to 3 and one at 240 dpi to 2. A stored value always
        // overrides this default.
        int fontSizePrefDefault = 0;
        if (is_large_screen) {
            if (isHighPixel && AppUtils.isLargePad(context, dm.widthPixels, dm.heightPixels)) {
                fontSizePrefDefault = 3;
            } else {
                fontSizePrefDefault = 2;
            }
        }
        fontSizePref = sp.getInt("font_size_pref", fontSizePrefDefault);
        // Out-of-range stored values fall back to 0, not to the screen-based default computed
        // above.
        if (fontSizePref < 0 || fontSizePref > 3) {
            fontSizePref = 0;
        }
        listCommentPref = sp.getInt("list_comment_pref", 0);
        // Same rule as the image preference: only 0 to 2 are kept, and anything else becomes 0.
        if (listCommentPref < 0 || listCommentPref > 2) {
            listCommentPref = 0;
        }
        // The guard keeps whatever backRefresh already holds, true from its initializer, when the
        // key was never written, instead of resetting it.
        if (sp.contains("back_refresh")) {
            backRefresh = sp.getBoolean("back_refresh", true);
        }
        // Records only whether the key exists. The stored on/off value is read separately into
        // permanentNotifyEnable.
        hasPermanentNotifySetting = sp.contains("permanent_notify_enable");
        closeShakeHand = sp.getBoolean("key_close_shake_hand", true);
        switchDomain = sp.getBoolean("switch_domain", false);
        showLoginTip = sp.getLong("show_login_tip", 0);
        clickShowLargeImageBtn = sp.getInt("click_show_large_image_btn", 0);
        articleExpireSeconds = sp.getInt("article_expire_seconds", 600);
        hackWebcoreHandler = sp.getBoolean("hack_webcore_handler", false);
        hackWebcoreHandlerZte = sp.getBoolean("hack_webcore_handler_zte", false);
        hackWebcoreHandlerAll = sp.getBoolean("hack_webcore_handler_all", false);
        disableArticleInfoLayer = sp.getBoolean("disable_article_info_layer", false);


        hasShowDislikeReadingDlg = sp.getBoolean("has_show_dislike_reading_dlg", false);
        tryShowDislikeReadingDlgCount = sp.getInt("try_show_dislike_reading_dlg_count", 0);
        showIntroductionCount = sp.getInt("show_introduction_count", 0);


        hasShowFlowSplash = sp.getBoolean("has_show_flow_splash", false);
        localCityName = sp.getString("local_city_name", "");
        currentCityName = sp.getString("current_city_name", "");
        articleHostList = sp.getString("article_host_list", "");
        answerHostList = sp.getString("answer_host_list", "");
        articleContentHostList = sp.getString("article_content_host_list", "");
        // The host lists are pushed to the managers on every load. The article content list also
        // serves as the content host list of the answer manager.
        com.ss.android.article.base.feature.feed.presenter.ArticleHostManager.setArticleHosts(parseStringList(articleHostList));
        com.ss.android.article.base.feature.feed.presenter.ArticleHostManager.setContentHosts(parseStringList(articleContentHostList));
        com.ss.android.article.base.feature.feed.presenter.AnswerHostManager.setAnswerHosts(parseStringList(answerHostList));
        com.ss.android.article.base.feature.feed.presenter.AnswerHostManager.setContentHosts(parseStringList(articleContentHostList));
        categoryRefreshInterval = sp.getInt("category_refresh_interval", 0);
        categoryTipInterval = sp.getInt("category_tip_interval", 0);
        categoryTipDuration = sp.getInt("category_tip_duration", 0);
        categoryForceStreamInterval = sp.getInt("category_force_stream_interval", 0);
        openSrcWithBrowserList = sp.getString("open_src_with_browser_list", "");
        // The int array is rebuilt from the string just read, so the two match after loading.
        openSrcWithBrowserArray = com.ss.android.common.util.ParseUtils.parseIntArray(openSrcWithBrowserList);
        // The loaded default is 0, unlike the field initializer of 1. After loading, the
        // missing-key default given here decides the value.
        allowDownloadBaofeng = sp.getInt("allow_download_baofeng", 0);
        lastHintBaofengVersion = sp.getInt("last_hint_baofeng_version", 0);
        useImageQqShare = sp.getInt("use_image_qq_share", 1);
        allowDxWidget = sp.getInt("allow_dxwidget", 0);
        sendEveryItemShow = sp.getInt("send_every_item_show", 0);
        lastReadRefresh = sp.getInt("last_read_refresh", 1);
        useOldParseJsonStyle = sp.getInt("use_old_parse_json_style", 0);
        // Null when the key is absent, so readers must handle null.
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


        // useOkHttp is static, so each load on any instance overwrites the value seen by all of
        // them.
        useOkHttp = sp.getInt("use_ok_http", -1);

        activityHelper.loadData(sp);


        detailReportType = sp.getInt("detail_report_type", -1);
        detailReportText = sp.getString("detail_report_text", "");
        essayReportType = sp.getInt("essay_report_type", -1);
        essayReportText = sp.getString("essay_report_text", "");
        essayReportOptions = sp.getString("essay_report_options", null);

        // Loading replaces the field initializer. When the key is absent the list becomes empty
        // rather than keeping the two-host initial value.
        webViewCommonQueryHostList = sp.getString("web_view_common_query_host_list", "");

        lazyLoadPolicy = sp.getInt("lazy_load_policy", 0);

        // An absent key gives defaultUpdateBadgeInterval, 3 * 60 = 180.
        updateBadgeInterval = sp.getInt("update_badge_interval", defaultUpdateBadgeInterval);


        // Runs right after the interval is read, so it applies the loaded value and not the
        // initializer of 0.
        applyUpdateBadgeInterval();
        showIntroductionCount = sp.getInt("show_introduction_count", 0);

        searchWapMode = sp.getInt("search_wap_mode", 1);

        essayCommentDetailEnabled = sp.getInt("essay_comment_detail_enabled", 0);

        allowPermanentNotify = sp.getInt("allow_permanent_notify", 0);
        allowRegistDeviceManager = sp.getInt("key_allow_regist_device_manager", 0);

        useTestEnvironment = sp.getInt("use_test_environment", 0);

        enableHuoshanSandbox = sp.getInt("enable_huoshan_sandbox", 0);
        testUserName = sp.getString("test_user_name", "");
        sharedExtendedObjectEnabled = sp.getInt("shared_extended_object_enabled", 0);

        permanentNotifyEnable = sp.getBoolean("permanent_notify_enable", false);

        // The loaded default is false, unlike the field initializer of true, so a missing key
        // turns this off.
        webViewCommonQueryEnable = sp.getBoolean("is_web_view_common_query_enable", false);
        // The defaults, 30 * 60 = 1800 for mobile and 10 * 60 = 600 for Wi-Fi, match the field
        // initializers.
        permanentNotifyMobileRefreshInterval = sp.getInt("permanent_notify_mobile_refresh_interval", 30 * 60);
        permanentNotifyWifiRefreshInterval = sp.getInt("permanent_notify_wifi_refresh_interval", 10 * 60);
        permanentNotifyReplaceInterval = sp.getInt("permanent_notify_replace_interval", 6);
        permanentNotifyRefreshCount = sp.getInt("permanent_notify_refresh_count", 5);
        hasCareConcern = sp.getBoolean("key_has_care_concern", false);
        hasFollowForum = sp.getBoolean("key_has_follow_forum", false);
        // The default is the inverse of defaultContactConfirmed. With it false, as initialized, a
        // missing key yields 1; with it true, a missing key yields 0.
        accessedContactConfirmed = sp.getInt("accessed_contact_confirmed", defaultContactConfirmed ? 0 : 1);

        showListDigg = sp.getInt("show_list_digg", 1);
        lastSyncEntryGroupListTime = sp.getLong("last_sync_entry_group_list_time", 0L);
        // 3 * 3600 = 10800, the same as the field initializer.
        discoverPageRefreshSeconds = sp.getLong("discover_page_refresh_seconds", 3 * 3600L);
        discoverPageLastRefreshTime = sp.getLong("discover_page_last_refresh_time", 0L);
        mineSellIntroduce = sp.getString("mine_sell_introduce", context.getString(R.string.mine_item_sell_introduce));
        discoverUrl = sp.getString("discover_url", "");
        sellEntry = sp.getInt("key_sell_entry", 0);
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
        // Keys are read exactly as spelled here. Changing a key string, here or in similar keys,
        // stops values saved under the old spelling from being read.
        loginDlgShowMaxComment = sp.getInt("login_dlg_show_max_coment", 3);
        loginDlgShowInterval = sp.getInt("login_dlg_show_interval", 7);
        loginDlgShowLast = sp.getLong("login_dlg_show_last", 0L);
        unloginFavorFirst = sp.getBoolean("unlogin_faver_first", true);
        loginCommentFirst = sp.getBoolean("login_comment_first", true);
        pushDlgOk = sp.getBoolean("push_dlg_ok", false);
        pushDlgShowCount = sp.getInt("push_dlg_show_count", 0);
        pushDlgShowMax = sp.getInt("push_dlg_show_max", 3);
        pushDlgShowInterval = sp.getInt("push_dlg_show_interval", 7);
        pushDlgShowLast = sp.getLong("push_dlg_show_last", 0L);
        pushInterestText = sp.getString("push_interest_text", "");
        pushGuideDlgArgs = sp.getString("push_guide_dlg_args", "");
        pushInterestPullLast = sp.getLong("push_interest_pull_last", 0L);
        perDlgShowInterval = sp.getInt("per_dlg_show_interval", 1);
        perDlgShowLast = sp.getLong("per_dlg_show_last", 0L);

        sysLocaleUpload = sp.getBoolean("is_sys_locale_upload", true);
        baiduLocaleUpload = sp.getBoolean("is_baidu_locale_upload", true);
        gaodeLocaleUpload = sp.getBoolean("is_gaode_locale_upload", true);
        localeRequestGps = sp.getBoolean("is_locale_request_gps", false);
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
        videoOnTab = sp.getInt("video_ontab", 1);
        showGuideTip = sp.getInt("show_guide_tip", 0);
        showDislikeTip = sp.getInt("show_dislike_tip", 0);
        vivoMultiWindow = sp.getInt("is_vivo_multiwindow", -1);
        categorySlideCount = sp.getInt("category_slide_count", 0);
        // The key is read as spelled; renaming it would lose the flag already stored.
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
        videoPlayUseIpv6 = sp.getInt("video_play_use_ipv6", 0);
        videoPlayerFlag = sp.getInt("video_player_flag", 0);
        videoCellShowPlayCountEnabled = sp.getInt("video_cell_show_play_count_enabled", 1);
        videoPlayContinueFlag = sp.getInt("video_play_continue_flag", 0);
        videoAutoPlayFlag = sp.getInt("video_auto_play_flag", 0);
        videoAutoPlayModeLocal = sp.getInt("video_auto_play_mode_local_sp", 1);
        enableVideoTabBubble = sp.getInt("enable_video_tab_bubble", 1);
        lastClickVideoTabTime = sp.getLong("last_click_video_tab_time", 0L);
        videoTabBubbleInterval = sp.getInt("video_tab_bubble_interval", 7);
        exitVideoDetailCount = sp.getInt("exit_video_detail_count", 0);

        enableAccountV2 = sp.getInt("enable_account_v2", 0);
        quickLogin = sp.getInt("quick_login", 1);
        readWeixinName = sp.getInt("read_weixin_name", 1);
        ssSyncAfterLogin = sp.getInt("ss_sync_after_login", 1);
        registerPageTitle = sp.getString("register_page_title", "");
        registerButtonText = sp.getString("register_button_text", "");
        loginPageTitle = sp.getString("login_page_title", "");
        recommendSelfAllowed = sp.getInt("is_recommend_self_allowed", 0);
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
        // Keeps the time elapsed since the last sync from going negative when the stored time is
        // ahead of the clock.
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

        // getFloat throws ClassCastException if the key holds a value of another type.
        webTransformDelaySec = sp.getFloat("web_transform_delay_sec_float", 3F);

        disableWebTransform = sp.getBoolean("disable_web_transform", false);
        feedTextMaxLine = sp.getString("feed_text_max_line", "");
        // Applied right after reading, so it works from the string just loaded.
        parseFeedTextMaxLine(feedTextMaxLine);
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
        // Null when the key is absent, not an empty string.
        mobileByTelecom = sp.getString("mobile_by_telecom", null);
        useTtEngine = sp.getBoolean("use_ttengine", false);
        useTtPlayer = sp.getBoolean("use_ttplayer", false);
        ttPlayerIp = sp.getBoolean("ttplayer_ip", false);
        uploadContactVersion = sp.getLong("upload_contact_version", 0L);
        feedFirstLoad = sp.getBoolean("feed_first_load", true);
        feedPullFirstLoad = sp.getBoolean("feed_pull_first_load", true);

        liteCategoryRefresh = sp.getInt("lite_category_refresh", 0);
        String channelControlConf = sp.getString("channel_control_conf", "");
        showLiteSubentranceList = sp.getInt("show_lite_subentrance_list", 0);
        if (!StringUtils.isEmpty(channelControlConf)) {
            try {
                // The field is assigned before parseHotsoonConfig runs, so a JSONException thrown
                // there still leaves the parsed object stored. A parse failure in the constructor
                // keeps the previous value, which is null on the first load, and skips
                // parseHotsoonConfig.
                channelControlConfig = (new JSONObject(channelControlConf));
                parseHotsoonConfig(channelControlConfig);
            } catch (JSONException e) {
                // A bad config is only printed; loading continues with the remaining keys.
                e.printStackTrace();
            }
        }
        posterAdClickEnabled = sp.getInt("poster_ad_click_enabled", 0);
        String appStoreStarConfigJson = sp.getString("tt_app_store_star_config", "");
        feedbackDlgShowLastTime = sp.getLong("key_feedback_dlg_show_last_time", 0L);
        feedbackDlgShowCount = sp.getInt("key_feedback_dlg_show_count", 0);
        try {
            // A missing or malformed config ends in the catch, which installs an empty object, so
            // appStoreStarConfig is never null after this method. Catching Throwable also covers
            // errors other than JSONException thrown during the parse.
            appStoreStarConfig = new JSONObject(appStoreStarConfigJson);
        } catch (Throwable e) {
            appStoreStarConfig = new JSONObject();
        }
        feedbackDlgShowVersion = sp.getString("key_feedback_dlg_show_version", "");

        videoCommentCover = sp.getInt("video_comment_cover", 1);
        PerfTracer.trace("AppData#loadData#End");
    }
}
