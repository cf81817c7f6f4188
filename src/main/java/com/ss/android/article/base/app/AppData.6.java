package com.ss.android.article.base.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.follow.RelationManager;
import com.ss.android.article.base.feature.feed.FeedActivity;
import com.ss.android.article.base.feature.feed.presenter.ArticleHostFilter;
import com.ss.android.article.base.feature.feed.presenter.DetailHostFilter;
import com.ss.android.article.common.share.session.ShareSession;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.event.EventBus;
import com.ss.android.common.location.LocationHelper;
import com.ss.android.common.util.IntArrayParser;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.newmedia.activity.social.ReportItem;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.weather.SelfWeatherApi;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppData extends BaseAppData implements RelationManager.RelationListener, ShareSession, AppLog.Callback,
        LocationHelper.Callback {
    public static ChangeQuickRedirect patchRedirect3;

    private int resizeWebView = 1;
    private int reAddWebView = 1;
    protected int launchShowCount = 0;
    protected int updateBadgeInterval2 = 0;
    protected int articleExpireSeconds = 0;
    protected boolean hackWebcoreHandler = false;
    protected boolean hackWebcoreHandlerZte = false;
    protected boolean hackWebcoreHandlerAll = false;
    protected boolean disableArticleInfoLayer = false;
    protected String articleHostList = "";
    protected String answerHostList = "";
    protected String articleContentHostList = "";
    protected String mineSellIntroduce;
    protected int categoryRefreshInterval = 0;
    protected int categoryTipInterval = 0;
    protected int categoryTipDuration;
    protected int categoryForceStreamInterval = 0;
    protected String openSrcWithBrowserList = "";
    protected int[] categoryIds = null; 
    protected int allowDownloadBaofeng = 1;
    protected int useImageQqShare = 1;
    protected int sendEveryItemShow = 0;
    protected int lastReadRefresh = 1;
    protected int useOldParseJsonStyle = 0;
    protected String writeCommentHint = null;
    protected int settingFlags = 0;
    protected int searchButtonSettingEnabled = 0;
    protected int searchResultSource = 0;
    protected String topSearchBarTipsStyle;
    protected int categoryTabWhiteStyleEnabled = 0;
    protected int commentLoadMultiTab = 0;
    protected int allowDxwidget = 0;
    protected int maxImpressionCount = -1;
    protected int showListDigg = 1;
    protected int preloadCountMax;
    protected int preloadCountNormal;
    protected int preloadCountMin;
    /**
     * 3 * 60 * 60 = 10800 seconds, which is three hours until the discover page refreshes.
     */
    protected long discoverPageRefreshSeconds = 3*60*60;

    private int posterAdClickEnabled;
    
    private int videoCommentCover;

    protected List<ReportItem> reportItems;

    private int detailReportType = -1;
    private String detailReportText = "";

    private int essayReportType = -1;
    private String essayReportText = "";
    protected String essayReportOptions;

    private String discoverUrl = "";
    private int lazyLoadPolicy = 0;

    private int mainInfoStructure = -1;

    private WeakReference<FeedActivity> feedActivityRef;

    private int useTabTip = -1;

    private int searchWapMode = 1;

    private int contactDlgShowMaxAdd;
    private int contactDlgShowMaxUpdate;
    private int contactDlgShowMaxFollow;
    private int contactDlgShowInterval;

    private String forumSettings;
    private String wendaSettings;

    private int allowPermanentNotify = 0;
    /**
     * 10 * 60 = 600 seconds on Wi-Fi, and 30 * 60 = 1800 seconds on mobile networks.
     */
    private int permanentNotifyWifiRefreshInterval = 10 * 60;
    private int permanentNotifyMobileRefreshInterval = 30 * 60;
    private int permanentNotifyReplaceInterval = 6;
    private int permanentNotifyRefreshCount = 5;
    /**
     * While this is true, permanent_notify_enable from settings is ignored.
     */
    private boolean permanentNotifyKeySet = false;

    private int enableWapProfile;

    private int keyAllowRegistDeviceManager = 0;
    private int sharedExtendedObjectEnabled = 0;
    private int enableWapReport;

    private String jsActlogUrl;

    private int essayCommentDetailEnabled = 0;
    
    /**
     * Static fields such as this are shared by all instances and overwritten by any instance
     * applying settings.
     */
    private static int cocosPlayGameFlag = -1;
    private int videoPreloadingFlag = 0;
    private int videoPreloadingSize = 0;
    private int videoUseTexture = 0;
    private int videoKeepPos = 1;
    
    private int videoAutoFullScreen;
    

    private int keySellEntry = 0;

    /**
     * This default is a JSON array of host names, and settings replace it as raw text.
     */
    private String webViewCommonQueryHostList = "[\"snssdk.com\",\"bytedance.com\"]";
    private boolean isWebViewCommonQueryEnable = true;
    private int trafficTrackIntervalSec = 60;

    private String feedTextMaxLine;

    private float webTransformDelaySecFloat = 3;
    private boolean disableWebTransform = false;

    private boolean isSysLocaleUpload = true;
    private boolean baiduLocaleUpload = true;
    private boolean gaodeLocaleUpload = true;
    private boolean isLocaleRequestGps = false;
    private int enableBaiduProfile = 1;

    private int forumPostMinTextLength;

    private int loginDlgShowMaxFavor;
    private int loginDlgShowMaxComment;
    private int loginDlgShowInterval;
    private int pushDlgShowMax;
    private int pushDlgShowInterval;
    private int perDlgShowInterval;
    private String pushGuideDlgArgs;

    private int lbsSyncInterval;
    private int lbsAlertInterval;
    private int lbsLocateInterval;

    private String articleCommentTooLongTips;
    private int articleCommentMaxTextLength;
    private int videoOntab;

    private int showDislikeTip;

    private boolean refreshAdDisable;
    private long refreshAdExpireSec;
    private int refreshButtonSettingEnabled;

    private String loginDialogStrategy;

    private int categorySlideCount = 0;
    /**
     * This is set once the slide count has been taken from settings. It is persisted and then
     * blocks further updates.
     */
    private boolean categorySlideCountAssigned = false;
    
    private int refreshFlashCount;

    private int expandState = 0;
    private int featureState = 0;
    private int featureFlag = 1;
    private int settingFlag = 0;

    private int videoAutoPlayFlag = 0;

    private int maxLevel = 1;

    private JSONObject channelControlConf;

    private String registerPageTitle;

    private String registerButtonText;

    private String loginPageTitle;

    private int detailSearchTabStyle;

    private int isRecommendSelfAllowed;

    private int enableAccountV2 = 0;

    private int enableVideoTabBubble;

    private int exitVideoDetailDays = 0;

    private int videoRedspotFlag;

    private long videoRedspotVersion;

    private int videoShortcutFlag;
    
    private SuggestionAdapter activityHelper;

    private int quickLogin                      = 1;
    private int hotFlag                      = 1;
    private int localFlag = 1;
    private int liteCategoryRefresh = 0;
    private int showLiteSubentranceList = 0;
    private float ratio = 0.0f;
    private static String temaiUrlList;
    private static int useOkHttp = -1;

    /**
     * These are volatile because they are written here and may be read from other threads without
     * locking.
     */
    volatile int androidAnrMonitorSwitch;
    volatile int androidNativeCrashSwitch;

    private int retryNetTimeoutSwitch;

    private static long lastSettingsTime = 0;

    private int videoAccelerometerRotation;
    
    @Override
    public boolean applySettings(JSONObject settings) {
        // When a hot patch (Meituan Robust) is registered for this method, the patched version
        // runs instead and its result is returned. The body below is skipped.
        if (PatchProxy.isSupport(new Object[]{settings}, this, patchRedirect3, false, 7609, new Class[]{JSONObject.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{settings}, this, patchRedirect3, false, 7609, new Class[]{JSONObject.class}, Boolean.TYPE)).booleanValue();
        }
        boolean changed = false;
        // This accumulates whether anything was updated by the base class, app settings, A/B
        // settings, callbacks and every key below. Assignments that bypass changed, such as the
        // switches near the end, do not make this return true.
        if (super.applySettings(settings)) {
            changed = true;
        }
        if (getAppSettings().tryUpdateAppSetting(settings)) {
            changed = true;
        }
        if (getAbSettings().tryUpdateAppSetting(settings)) {
            changed = true;
        }

        // The A/B version is recorded after both setting stores have read the payload and before
        // afterUpdateAppSetting runs.
        lastLocalAbTestVersion = localAbTestVersion;

        getAbSettings().afterUpdateAppSetting();
        
        if (getCallbackManager().tryUpdateSettings(settings)) {
            changed = true;
        }

        // A negative type keeps both the current type and text. A new type with an empty text
        // keeps the previous text.
        int detailReportType = getInt(settings, "detail_report_type");
        if (detailReportType >= 0) {
            if (detailReportType != this.detailReportType) {
                this.detailReportType = detailReportType;
                final String text = getString(settings, "detail_report_text");
                if (!StringUtils.isEmpty(text)) {
                    this.detailReportText = text;
                }
                changed = true;
            }
        }
        // Negative types are ignored. Otherwise the essay report text follows the server, so an
        // empty or missing text replaces the stored one.
        int essayReportType = getInt(settings, "essay_report_type");
        if (essayReportType >= 0) {
            final String text = getString(settings, "essay_report_text");
            if (essayReportType != this.essayReportType) {
                this.essayReportText = text;
                changed = true;
            } else if (!StringUtils.equal(text, this.essayReportText)) {
                this.essayReportText = text;
                changed = true;
            }
        }
        int mainInfoStructure = getInt(settings, "main_info_structure");
        // There is no range check here, so any value read, including a negative one, replaces the
        // current value.
        if (mainInfoStructure != this.mainInfoStructure) {
            this.mainInfoStructure = mainInfoStructure;
            changed = true;
        }

        int videoCommentCover = getInt(settings, "video_comment_cover");
        if (videoCommentCover > -1 && videoCommentCover != this.videoCommentCover) {
            changed = true;
            this.videoCommentCover = videoCommentCover;
        }

        int showListDigg = getInt(settings, "show_list_digg");
        if (showListDigg != -1 && showListDigg != this.showListDigg) {
            this.showListDigg = showListDigg;
            changed = true;
        }
        
        
        // This value is copied without a range check.
        int useTabTip = getInt(settings, "use_tab_tip");
        if (useTabTip != this.useTabTip) {
            this.useTabTip = useTabTip;
            changed = true;
        }

        // The DNS mapping mode is pushed straight to NetworkUtils2 whenever it is non-negative. It
        // is not stored here and never counts as a change.
        int useDnsMapping = getInt(settings, "use_dns_mapping");
        if (useDnsMapping >= 0) {
            NetworkUtils2.setDnsMappingMode(useDnsMapping);
        }
        
        // useOkHttp is static, so one accepted value is shared by every instance. Negatives are
        // stored too.
        int useOkHttp = getInt(settings, "use_ok_http");
        if (useOkHttp != AppData.useOkHttp) {
            AppData.useOkHttp = useOkHttp;
            changed = true;
        }

        int debugWebError = getInt(settings, "debug_stream_net_error_cnt");
        // This is forwarded on every call whatever the value, and it does not count as a change.
        ArticleHostFilter.setDebugNetErrorCount(debugWebError);
        
        int enableAnrMonitor = getInt(settings, "enable_anr_monitor");
        // These settings can only switch monitoring on. Zero or a negative value does nothing, so
        // they are never switched off from here.
        if (enableAnrMonitor > 0) {
            AppLog.enableAnrMonitor();
        }

        int enableTrafficGuard = getInt(settings, "enable_traffic_guard");
        if (enableTrafficGuard > 0) {
            AppLog.enableTrafficGuard(enableTrafficGuard);
        }
        
        int lazyLoadPolicy = getInt(settings, "lazy_load_policy");
        if (lazyLoadPolicy >= 0 && lazyLoadPolicy != this.lazyLoadPolicy) {
            this.lazyLoadPolicy = lazyLoadPolicy;
            changed = true;
        }

        int articleExpireSeconds = getInt(settings, "article_expire_seconds");
        // For intervals handled this way, zero or a negative value is ignored, so settings can
        // never reset them to 0.
        if (articleExpireSeconds == this.articleExpireSeconds) {
            // do nothing
        } else if(articleExpireSeconds <= 0) {
            // do nothing
        } else {
            // Accepted values are capped at one hour: 60 * 60 = 3600 seconds. A server value of
            // 7200 is stored as 3600.
            if (articleExpireSeconds > 60 * 60) {
                articleExpireSeconds = 60 * 60;
            }
            this.articleExpireSeconds = articleExpireSeconds;
            changed = true;
        }

        int updateBadgeInterval = getInt(settings, "update_badge_interval");
        if (updateBadgeInterval == this.updateBadgeInterval2) {
            // do nothing
        } else if(updateBadgeInterval <= 0) {
            // do nothing
        } else {
            this.updateBadgeInterval2 = updateBadgeInterval;
            // The listener runs only when a new positive interval is accepted.
            onUpdateBadgeIntervalChanged();
            changed = true;
        }

        int discoverPageRefreshSeconds = getInt(settings, "discover_page_refresh_seconds");
        if (discoverPageRefreshSeconds == this.discoverPageRefreshSeconds) {
            // do nothing
        } else if(discoverPageRefreshSeconds <= 0) {
            // do nothing
        } else {
            this.discoverPageRefreshSeconds = discoverPageRefreshSeconds;
            changed = true;
        }

        int keySellEntry = getInt(settings, "key_sell_entry");
        if(keySellEntry != this.keySellEntry) {
            this.keySellEntry = keySellEntry;
            changed = true;
        }

        // For these "> 0" flags a missing key, 0 or a negative value all read as false. Omitting
        // the key therefore switches the flag off.
        boolean hackWebcoreHandler = getInt(settings, "hack_webcore_handler") > 0;
        if(hackWebcoreHandler != this.hackWebcoreHandler) {
            this.hackWebcoreHandler = hackWebcoreHandler;
            changed = true;
        }

        boolean hackWebcoreHandlerZte = getInt(settings, "hack_webcore_handler_zte") > 0;
        if(hackWebcoreHandlerZte != this.hackWebcoreHandlerZte) {
            this.hackWebcoreHandlerZte = hackWebcoreHandlerZte;
            changed = true;
        }

        boolean isWebViewCommonQueryEnable = getBoolean(settings, "is_web_view_common_query_enable");
        if(isWebViewCommonQueryEnable != this.isWebViewCommonQueryEnable) {
            this.isWebViewCommonQueryEnable = isWebViewCommonQueryEnable;
            changed = true;
        }

        boolean hackWebcoreHandlerAll = getInt(settings, "hack_webcore_handler_all") > 0;
        if(hackWebcoreHandlerAll != this.hackWebcoreHandlerAll) {
            this.hackWebcoreHandlerAll = hackWebcoreHandlerAll;
            changed = true;
        }

        boolean disableArticleInfoLayer = getInt(settings, "disable_article_info_layer") > 0;
        if(disableArticleInfoLayer != this.disableArticleInfoLayer) {
            this.disableArticleInfoLayer = disableArticleInfoLayer;
            changed = true;
        }

        String articleHostList = getString(settings, "article_host_list");
        if(!StringUtils.equal(articleHostList, this.articleHostList)) {
            this.articleHostList = articleHostList;
            // The parsed host list is pushed to the filter only when the raw text changes, so the
            // filter and the stored string stay in step.
            ArticleHostFilter.setArticleHostList(parseStringList(articleHostList));
            
            changed = true;
        }

        String articleContentHostList = getString(settings, "article_content_host_list");
        if(!StringUtils.equal(articleContentHostList, this.articleContentHostList)) {
            this.articleContentHostList = articleContentHostList;
            // Both filters receive the same content host list and must change together.
            ArticleHostFilter.setContentHostList(parseStringList(articleContentHostList));
            DetailHostFilter.setContentHostList(parseStringList(articleContentHostList));
            
            changed = true;
        }

        // optString with a null fallback tells a missing key apart from an empty string. Only a
        // present key can replace mineSellIntroduce or the web view query host list.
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

        int categoryRefreshInterval = getInt(settings, "category_refresh_interval");
        if (categoryRefreshInterval == this.categoryRefreshInterval) {
            // do nothing
        } else if(categoryRefreshInterval <= 0) {
            // do nothing
        } else {
            this.categoryRefreshInterval = categoryRefreshInterval;
            changed = true;
        }

        int categoryTipInterval = getInt(settings, "category_tip_interval");
        if (categoryTipInterval == this.categoryTipInterval) {
            // do nothing
        } else if(categoryTipInterval <= 0) {
            // do nothing
        } else {
            this.categoryTipInterval = categoryTipInterval;
            changed = true;
        }

        int categoryTipDuration = getInt(settings, "category_tip_duration");
        if (categoryTipDuration == this.categoryTipDuration) {
            // do nothing
        } else if(categoryTipDuration <= 0) {
            // do nothing
        } else {
            this.categoryTipDuration = categoryTipDuration;
            changed = true;
        }

        int categoryForceStreamInterval = getInt(settings, "category_force_stream_interval");
        if (categoryForceStreamInterval == this.categoryForceStreamInterval) {
            // do nothing
        } else if(categoryForceStreamInterval <= 0) {
            // do nothing
        } else {
            this.categoryForceStreamInterval = categoryForceStreamInterval;
            changed = true;
        }

        String openSrcWithBrowserList = getString(settings, "open_src_with_browser_list");
        if(!StringUtils.equal(openSrcWithBrowserList, this.openSrcWithBrowserList)) {
            this.openSrcWithBrowserList = openSrcWithBrowserList;
            // The int array is rebuilt only when the source text changes. Otherwise categoryIds
            // keeps the earlier parse.
            categoryIds = IntArrayParser.parse(openSrcWithBrowserList);
            changed = true;
        }

        int allowDownloadBaofeng = getInt(settings, "allow_download_baofeng");
        if (allowDownloadBaofeng == this.allowDownloadBaofeng) {
            // do nothing
        } else if(allowDownloadBaofeng < 0) {
            // do nothing
        } else {
            this.allowDownloadBaofeng = allowDownloadBaofeng;
            changed = true;
        }

        int keyAllowRegistDeviceManager = getInt(settings, "key_allow_regist_device_manager");
        if (keyAllowRegistDeviceManager == this.keyAllowRegistDeviceManager) {
            // do nothing
        } else if(keyAllowRegistDeviceManager < 0) {
            // do nothing
        } else {
            this.keyAllowRegistDeviceManager = keyAllowRegistDeviceManager;
            changed = true;
        }

        int sharedExtendedObjectEnabled = getInt(settings, "shared_extended_object_enabled");
        if (sharedExtendedObjectEnabled == this.sharedExtendedObjectEnabled) {
            // do nothing
        } else if(sharedExtendedObjectEnabled < 0) {
            // do nothing
        } else {
            this.sharedExtendedObjectEnabled = sharedExtendedObjectEnabled;
            changed = true;
        }

        int useImageQqShare = getInt(settings, "use_image_qq_share");
        if (useImageQqShare == this.useImageQqShare) {
            // do nothing
        } else if(useImageQqShare < 0) {
            // do nothing
        } else {
            this.useImageQqShare = useImageQqShare;
            changed = true;
        }

        int allowDxwidget = getInt(settings, "allow_dxwidget");
        if (allowDxwidget == this.allowDxwidget) {
            // do nothing
        } else if(allowDxwidget < 0) {
            // do nothing
        } else {
            this.allowDxwidget = allowDxwidget;
            changed = true;
        }

        int sendEveryItemShow = getInt(settings, "send_every_item_show");
        if (sendEveryItemShow == this.sendEveryItemShow) {
            // do nothing
        } else if(sendEveryItemShow < 0) {
            // do nothing
        } else {
            this.sendEveryItemShow = sendEveryItemShow;
            changed = true;
        }

        int videoUseTexture = getInt(settings, "video_use_texture");
        if(videoUseTexture != this.videoUseTexture) {
            this.videoUseTexture = videoUseTexture;
            changed = true;
        }


        int lastReadRefresh = getInt(settings, "last_read_refresh");
        if(lastReadRefresh != this.lastReadRefresh && lastReadRefresh >= 0) {
            this.lastReadRefresh = lastReadRefresh;
            changed = true;
        }

        int useOldParseJsonStyle = getInt(settings, "use_old_parse_json_style");
        if(useOldParseJsonStyle != this.useOldParseJsonStyle && useOldParseJsonStyle >= 0) {
            this.useOldParseJsonStyle = useOldParseJsonStyle;
            changed = true;
        }

        String writeCommentHint = getString(settings, "write_comment_hint");
        // A change needs the key to be present. A missing write_comment_hint therefore keeps the
        // current hint instead of clearing it, while an explicit value, even an empty one,
        // replaces it.
        if (!StringUtils.equal(writeCommentHint, this.writeCommentHint)
                && settings.has("write_comment_hint")) {
            this.writeCommentHint = writeCommentHint;
            changed = true;
        }

        int setting_flags = getInt(settings, "setting_flags");
        if(setting_flags != this.settingFlags && setting_flags >= 0) {
            this.settingFlags = setting_flags;
            changed = true;
        }

        int searchButtonSettingEnabled = getInt(settings, "search_button_setting_enabled");
        if(searchButtonSettingEnabled != this.searchButtonSettingEnabled && searchButtonSettingEnabled >= 0) {
            this.searchButtonSettingEnabled = searchButtonSettingEnabled;
            changed = true;
        }

        int searchResultSource = getInt(settings, "search_result_source");
        if(searchResultSource != this.searchResultSource && searchResultSource >= 0) {
            this.searchResultSource = searchResultSource;
            changed = true;
        }

        String topSearchBarTipsStyle = getString(settings, "top_search_bar_tips_style");
        // Empty values are skipped, so the tips style can be changed but never cleared from
        // settings.
        if (!StringUtils.isEmpty(topSearchBarTipsStyle) && !topSearchBarTipsStyle.equals(this.topSearchBarTipsStyle)) {
            this.topSearchBarTipsStyle = topSearchBarTipsStyle;
            changed = true;
        }

        int categoryTabWhiteStyleEnabled = getInt(settings, "category_tab_white_style_enabled");
        if(categoryTabWhiteStyleEnabled != this.categoryTabWhiteStyleEnabled && categoryTabWhiteStyleEnabled >= 0) {
            this.categoryTabWhiteStyleEnabled = categoryTabWhiteStyleEnabled;
            changed = true;
        }

        int commentLoadMultiTab = getInt(settings, "comment_load_multi_tab");
        if(commentLoadMultiTab != this.commentLoadMultiTab && commentLoadMultiTab >= 0) {
            this.commentLoadMultiTab = commentLoadMultiTab;
            changed = true;
        }

        int maxImpressionCount = getInt(settings, "max_impression_count");
        if(maxImpressionCount != this.maxImpressionCount && maxImpressionCount >= 0) {
            this.maxImpressionCount = maxImpressionCount;
            changed = true;
        }

        int preloadCountMax = getInt(settings, "preload_count_max");
        // The preload counts must be strictly positive, so 0 is ignored.
        if (preloadCountMax != this.preloadCountMax && preloadCountMax > 0) {
            this.preloadCountMax = preloadCountMax;
            changed = true;
        }

        int preloadCountNormal = getInt(settings, "preload_count_normal");
        if (preloadCountNormal != this.preloadCountNormal && preloadCountNormal > 0) {
            this.preloadCountNormal = preloadCountNormal;
            changed = true;
        }

        int preloadCountMin = getInt(settings, "preload_count_min");
        if (preloadCountMin != this.preloadCountMin && preloadCountMin > 0) {
            this.preloadCountMin = preloadCountMin;
            changed = true;
        }

        String discoverUrl = getString(settings, "discover_url");
        // String settings compared this way follow the server exactly, so a missing or empty value
        // replaces the stored one.
        if (!StringUtils.equal(discoverUrl, this.discoverUrl)) {
            this.discoverUrl = discoverUrl;
            changed = true;
        }

        int searchWapMode = getInt(settings, "search_wap_mode");
        if (searchWapMode != this.searchWapMode && searchWapMode >= 0) {
            this.searchWapMode = searchWapMode;
            changed = true;
        }

        int allowPermanentNotify = getInt(settings, "allow_permanent_notify");
        if (allowPermanentNotify != this.allowPermanentNotify && allowPermanentNotify >= 0) {
            this.allowPermanentNotify = allowPermanentNotify;
            changed = true;
        }

        int permanentNotifyMobileRefreshInterval = getInt(settings, "permanent_notify_mobile_refresh_interval");
        if (permanentNotifyMobileRefreshInterval != this.permanentNotifyMobileRefreshInterval && permanentNotifyMobileRefreshInterval >= 0) {
            this.permanentNotifyMobileRefreshInterval = permanentNotifyMobileRefreshInterval;
            changed = true;
        }

        int permanentNotifyWifiRefreshInterval = getInt(settings, "permanent_notify_wifi_refresh_interval");
        if (permanentNotifyWifiRefreshInterval != this.permanentNotifyWifiRefreshInterval && permanentNotifyWifiRefreshInterval >= 0) {
            this.permanentNotifyWifiRefreshInterval = permanentNotifyWifiRefreshInterval;
            changed = true;
        }

        int essay_comment_detail_enabled = getInt(settings, "essay_comment_detail_enabled");
        if (essay_comment_detail_enabled != this.essayCommentDetailEnabled && essay_comment_detail_enabled >= 0) {
            this.essayCommentDetailEnabled = essay_comment_detail_enabled;
            changed = true;
        }
        
        int permanentNotifyReplaceInterval = getInt(settings, "permanent_notify_replace_interval");
        if (permanentNotifyReplaceInterval != this.permanentNotifyReplaceInterval && permanentNotifyReplaceInterval >= 0) {
            this.permanentNotifyReplaceInterval = permanentNotifyReplaceInterval;
            changed = true;
        }

        int permanentNotifyRefreshCount = getInt(settings, "permanent_notify_refresh_count");
        if (permanentNotifyRefreshCount != this.permanentNotifyRefreshCount && permanentNotifyRefreshCount >= 0) {
            this.permanentNotifyRefreshCount = permanentNotifyRefreshCount;
            changed = true;
        }
        
        int permanentNotifyEnable = getInt(settings, "permanent_notify_enable");

        // do not change it when user already set permanent notify
        if (permanentNotifyEnable == 0 && !permanentNotifyKeySet) {
            setPermanentFlag(false);
            changed = true;
        } else if (permanentNotifyEnable == 1 && !permanentNotifyKeySet) {
            setPermanentFlag(true);
            changed = true;
        }

        int contactDlgShowMaxAdd = getInt(settings, "contact_dlg_show_max_add");
        if(contactDlgShowMaxAdd > -1 && contactDlgShowMaxAdd != this.contactDlgShowMaxAdd) {
            this.contactDlgShowMaxAdd = contactDlgShowMaxAdd;
            changed = true;
        }

        int contactDlgShowMaxUpdate = getInt(settings, "contact_dlg_show_max_update");
        if(contactDlgShowMaxUpdate > -1 && contactDlgShowMaxUpdate != this.contactDlgShowMaxUpdate) {
            this.contactDlgShowMaxUpdate = contactDlgShowMaxUpdate;
            changed = true;
        }

        int contactDlgShowMaxFollow = getInt(settings, "contact_dlg_show_max_follow");
        if(contactDlgShowMaxFollow > -1 && contactDlgShowMaxFollow != this.contactDlgShowMaxFollow) {
            this.contactDlgShowMaxFollow = contactDlgShowMaxFollow;
            changed = true;
        }

        int contactDlgShowInterval = getInt(settings, "contact_dlg_show_interval");
        if(contactDlgShowInterval > -1 && contactDlgShowInterval != this.contactDlgShowInterval) {
            this.contactDlgShowInterval = contactDlgShowInterval;
            changed = true;
        }

        int loginDlgShowMaxFavor = getInt(settings, "login_dlg_show_max_favor");
        if(loginDlgShowMaxFavor > -1 && loginDlgShowMaxFavor != this.loginDlgShowMaxFavor) {
            this.loginDlgShowMaxFavor = loginDlgShowMaxFavor;
            changed = true;
        }

        int loginDlgShowMaxComment = getInt(settings, "login_dlg_show_max_coment");
        if(loginDlgShowMaxComment > -1 && loginDlgShowMaxComment != this.loginDlgShowMaxComment) {
            this.loginDlgShowMaxComment = loginDlgShowMaxComment;
            changed = true;
        }

        int loginDlgShowInterval = getInt(settings, "login_dlg_show_interval");
        if(loginDlgShowInterval > -1 && loginDlgShowInterval != this.loginDlgShowInterval) {
            this.loginDlgShowInterval = loginDlgShowInterval;
            changed = true;
        }

        int pushDlgShowMax = getInt(settings, "push_dlg_show_max");
        if(pushDlgShowMax > -1 && pushDlgShowMax != this.pushDlgShowMax) {
            this.pushDlgShowMax = pushDlgShowMax;
            changed = true;
        }

        int pushDlgShowInterval = getInt(settings, "push_dlg_show_interval");
        if(pushDlgShowInterval > -1 && pushDlgShowInterval != this.pushDlgShowInterval) {
            this.pushDlgShowInterval = pushDlgShowInterval;
            changed = true;
        }

        int perDlgShowInterval = getInt(settings, "per_dlg_show_interval");
        if(perDlgShowInterval > -1 && perDlgShowInterval != this.perDlgShowInterval) {
            this.perDlgShowInterval = perDlgShowInterval;
            changed = true;
        }

        String pushGuideDlgArgs = getString(settings, "push_guide_dlg_args");
        if (!TextUtils.equals(pushGuideDlgArgs, this.pushGuideDlgArgs)) {
            this.pushGuideDlgArgs = pushGuideDlgArgs;
            changed = true;
        }

        int lbsFlags = getInt(settings, "lbs_flags");
        // lbs_flags is a bit set. Bit 1 is system locale upload, bit 2 is the second provider, and
        // bit 128 requests GPS. For example, lbsFlags = 129 turns on system upload and GPS and
        // leaves bit 2 off.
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

        // This test needs bits 1 and 2 both set: with lbsFlags = 2 it is false, and with lbsFlags
        // = 3 it is true.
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

        int lbsSyncInterval = getInt(settings, "lbs_sync_interval");
        if(lbsSyncInterval > -1 && lbsSyncInterval != this.lbsSyncInterval) {
            this.lbsSyncInterval = lbsSyncInterval;
            changed = true;
        }

        int lbsAlertInterval = getInt(settings, "lbs_alert_interval");
        if(lbsAlertInterval > -1 && lbsAlertInterval != this.lbsAlertInterval) {
            this.lbsAlertInterval = lbsAlertInterval;
            changed = true;
        }

        int lbsLocateInterval = getInt(settings, "lbs_locate_interval");
        if(lbsLocateInterval > -1 && lbsLocateInterval != this.lbsLocateInterval) {
            this.lbsLocateInterval = lbsLocateInterval;
            changed = true;
        }

        int forumPostMinTextLength = getInt(settings, "forum_post_min_text_length");
        // The minimum post length is accepted only in the range 0 to 1999.
        if(forumPostMinTextLength > -1
                && forumPostMinTextLength < 2000
                && forumPostMinTextLength != this.forumPostMinTextLength) {
            this.forumPostMinTextLength = forumPostMinTextLength;
            changed = true;
        }

        int articleCommentMaxTextLength = getInt(settings, "article_comment_max_text_length");
        if(articleCommentMaxTextLength > -1 && articleCommentMaxTextLength != this.articleCommentMaxTextLength) {
            this.articleCommentMaxTextLength = articleCommentMaxTextLength;
            changed = true;
        }

        int trafficTrackIntervalSec = getInt(settings, "traffic_track_interval_sec");
        if(trafficTrackIntervalSec > -1 && trafficTrackIntervalSec != this.trafficTrackIntervalSec) {
            this.trafficTrackIntervalSec = trafficTrackIntervalSec;
            changed = true;
        }
        
        String articleCommentTooLongTips = getString(settings, "article_comment_too_long_tips");
        if(!StringUtils.equal(articleCommentTooLongTips, this.articleCommentTooLongTips)) {
            this.articleCommentTooLongTips = articleCommentTooLongTips;
            changed = true;
        }

        int videoOntab = getInt(settings, "video_ontab");
        if(videoOntab > -1 && videoOntab != this.videoOntab) {
            this.videoOntab = videoOntab;
            changed = true;
        }

        int showDislikeTip = getInt(settings, "show_dislike_tip");
        if(showDislikeTip > -1 && showDislikeTip != this.showDislikeTip) {
            this.showDislikeTip = showDislikeTip;
            changed = true;
        }

        int refreshButtonSettingEnabled = getInt(settings, "refresh_button_setting_enabled");
        if(refreshButtonSettingEnabled > -1 && refreshButtonSettingEnabled != this.refreshButtonSettingEnabled) {
            this.refreshButtonSettingEnabled = refreshButtonSettingEnabled;
            // Listeners are notified only when a new non-negative value is accepted.
            EventBus.post(BaseAppData.refreshButtonSettingType);
            changed = true;
        }

        int categorySlideCount = getInt(settings, "category_slide_count");
        // category_slide_count is applied at most once. The assigned flag is persisted right after
        // the first accepted value, so later payloads cannot change the count again.
        if(!this.categorySlideCountAssigned && categorySlideCount > -1 && categorySlideCount != this.categorySlideCount) {
            this.categorySlideCount = categorySlideCount;
            this.categorySlideCountAssigned = true;
            // The flag is saved as soon as the first value is taken, so the one-time rule still
            // holds after a restart.
            saveBoolean2("category_slide_count_assinged", this.categorySlideCountAssigned);
            changed = true;
        }

        // -2 is the fallback here rather than the usual default, so a server value of -1 is
        // accepted and stored, while a missing key leaves the field alone.
        int refreshFlashCount = getInt(settings, "refresh_flash_count", -2);
        if (refreshFlashCount > -2 && refreshFlashCount != this.refreshFlashCount) {
            this.refreshFlashCount = refreshFlashCount;
            changed = true;
        }
        
        //全屏播放设置
        int videoAutoFullScreen = getInt(settings, "video_auto_full_screen");
        if(videoAutoFullScreen > -1 && videoAutoFullScreen != this.videoAutoFullScreen) {
            this.videoAutoFullScreen = videoAutoFullScreen;
            changed = true;
        }

        int isPlayFullScreen = getInt(settings, "video_play_use_ipv6");
        if(isPlayFullScreen > -1 && isPlayFullScreen != this.featureState) {
            this.featureState = isPlayFullScreen;
            changed = true;
        }
        
        int playDirection = getInt(settings, "video_player_flag");
        if(playDirection > -1 && playDirection != this.expandState) {
            this.expandState = playDirection;
            changed = true;
        }
        
        int isCellShowPlayCount = getInt(settings, "video_cell_show_play_count_enabled");
        if(isCellShowPlayCount > -1 && isCellShowPlayCount != this.featureFlag) {
            this.featureFlag = isCellShowPlayCount;
            changed = true;
        }
        
        int wifiPlayContinue = getInt(settings, "video_play_continue_flag");
        if(wifiPlayContinue > -1 && wifiPlayContinue != this.settingFlag) {
            this.settingFlag = wifiPlayContinue;
            changed = true;
        }
        
        int videoAutoPlayFlag = getInt(settings, "video_auto_play_flag");
        if(videoAutoPlayFlag > -1 && videoAutoPlayFlag != this.videoAutoPlayFlag) {
            this.videoAutoPlayFlag = videoAutoPlayFlag;
            changed = true;
        }
        
        int videoAutoPlayMode = getInt(settings, "video_auto_play_mode");
        if(videoAutoPlayMode > -1 && videoAutoPlayMode != this.maxLevel) {
            this.maxLevel = videoAutoPlayMode;
            changed = true;
        }
        
        int tabBubbleEnable = getInt(settings, "enable_video_tab_bubble");
        if(tabBubbleEnable > -1 && tabBubbleEnable != this.enableVideoTabBubble) {
            this.enableVideoTabBubble = tabBubbleEnable;
            changed = true;
        }
        
        int tabBubbleTime = getInt(settings, "video_tab_bubble_interval");
        if(tabBubbleTime > -1 && tabBubbleTime != this.exitVideoDetailDays) {
            this.exitVideoDetailDays = tabBubbleTime;
            changed = true;
        }
        
        int enableAccountV2 = getInt(settings, "enable_account_v2");
        if(enableAccountV2 > -1 && enableAccountV2 != this.enableAccountV2) {
            this.enableAccountV2 = enableAccountV2;
            changed = true;
        }

        int defaultQuick = getInt(settings, "quick_login");
        if(defaultQuick > -1 && defaultQuick != this.quickLogin) {
            this.quickLogin = defaultQuick;
            changed = true;
        }

        int readWeixinName = getInt(settings, "read_weixin_name");
        if(readWeixinName > -1 && readWeixinName != this.hotFlag) {
            this.hotFlag = readWeixinName;
            changed = true;
        }

        int setLocalSync = getInt(settings, "ss_sync_after_login");
        if (setLocalSync > -1 && setLocalSync != this.localFlag) {
            this.localFlag = setLocalSync;
            changed = true;
        }

        String registerPageTitleNew = getString(settings, "register_page_title");
        if (!StringUtils.equal(registerPageTitleNew, this.registerPageTitle)) {
            this.registerPageTitle = registerPageTitleNew;
            changed = true;
        }

        String registerButtonTextNew = getString(settings, "register_button_text");
        if (!StringUtils.equal(registerButtonTextNew, this.registerButtonText)) {
            this.registerButtonText = registerButtonTextNew;
            changed = true;
        }

        String loginPageTitleNew = getString(settings, "login_page_title");
        if (!StringUtils.equal(loginPageTitleNew, this.loginPageTitle)) {
            this.loginPageTitle = loginPageTitleNew;
            changed = true;
        }

        int detailSearchTabStyle = getInt(settings, "detail_search_tab_style");
        if(detailSearchTabStyle > -1 && detailSearchTabStyle != this.detailSearchTabStyle) {
            this.detailSearchTabStyle = detailSearchTabStyle;
            changed = true;
        }

        int isRecommendSelfAllowed = getInt(settings, "is_recommend_self_allowed");
        if (isRecommendSelfAllowed > -1 && isRecommendSelfAllowed != this.isRecommendSelfAllowed) {
            this.isRecommendSelfAllowed = isRecommendSelfAllowed;
            changed = true;
        }

        int resizeWebView = getInt(settings, "resize_web_view");
        if (resizeWebView > -1 && resizeWebView != this.resizeWebView) {
            this.resizeWebView = resizeWebView;
            changed = true;
        }

        int reAddWebView = getInt(settings, "re_add_web_view");
        if (reAddWebView > -1 && reAddWebView != this.reAddWebView) {
            this.reAddWebView = reAddWebView;
            changed = true;
        }

        // launchShowCount is taken from the server only while the local value is still zero or
        // negative. Once it holds a positive count, later payloads never overwrite it.
        int launchShowCount = getInt(settings, "launch_show_count");
        if(launchShowCount > 0 && launchShowCount != this.launchShowCount) {
            if(this.launchShowCount <= 0) {
                this.launchShowCount = launchShowCount;
                changed = true;
            }
        }

        String tempForumSettings = getString(settings, "forum_settings");
        if(!StringUtils.equal(tempForumSettings, forumSettings)) {
            forumSettings = tempForumSettings;
            changed = true;
        }

        String tempWendaSettings = getString(settings, "wenda_settings");
        if (!StringUtils.equal(tempWendaSettings, wendaSettings)) {
            wendaSettings = tempWendaSettings;
            // The answer host list is rebuilt only when the wenda settings text changes.
            updateWendaHostList(wendaSettings);
            changed = true;
        }

        // The answer host list is rebuilt from the current wenda settings while it is still empty,
        // even when wenda_settings did not change in this payload.
        if (StringUtils.isEmpty(answerHostList)) {
            updateWendaHostList(wendaSettings);
        }

        String newJsActlogUrl = getString(settings, "js_actlog_url");
        if (!StringUtils.equal(newJsActlogUrl, jsActlogUrl)) {
            jsActlogUrl = newJsActlogUrl;
            changed = true;
        }

        long newRefreshAdExpireSec = getLong(settings, "refresh_ad_expire_sec");
        if (newRefreshAdExpireSec > -1 && newRefreshAdExpireSec != refreshAdExpireSec) {
            refreshAdExpireSec = newRefreshAdExpireSec;
            changed = true;
        }
        boolean newRefreshAdDisable = getInt(settings, "refresh_ad_disable") > 0;
        if (newRefreshAdDisable != refreshAdDisable) {
            refreshAdDisable = newRefreshAdDisable;
            changed = true;
        }

        int enableWapProfile = getInt(settings, "enable_wap_profile");
        if (enableWapProfile > -1 && enableWapProfile != this.enableWapProfile) {
            this.enableWapProfile = enableWapProfile;
            changed = true;
        }

        int enableWapReport = getInt(settings, "enable_wap_report");
        if (enableWapReport > -1 && enableWapReport != this.enableWapReport) {
            this.enableWapReport = enableWapReport;
            changed = true;
        }

        // optDouble gives NaN for a missing or non-numeric key, and NaN > 0 is false. So an absent
        // value keeps the current delay, which starts at 3 seconds.
        float newWebTransformDelaySecFloat = (float) settings.optDouble("web_transform_delay_sec_float");
        if (newWebTransformDelaySecFloat > 0 && newWebTransformDelaySecFloat != webTransformDelaySecFloat) {
            webTransformDelaySecFloat = newWebTransformDelaySecFloat;
            changed = true;
        }

        boolean newDisableWebTransform = getInt(settings, "disable_web_transform") > 0;
        if (newDisableWebTransform != disableWebTransform) {
            disableWebTransform = newDisableWebTransform;
            changed = true;
        }

        String newFeedTextMaxLine = getString(settings, "feed_text_max_line");
        if (!StringUtils.equal(newFeedTextMaxLine, feedTextMaxLine)) {
            feedTextMaxLine = newFeedTextMaxLine;
            // The feed config is re-parsed only when the raw max-line text changes.
            parseFeedConfig(feedTextMaxLine);
            changed = true;
        }


        boolean reportFound = false;

        try {
            JSONArray essayReportOptionsArray = settings.optJSONArray("essay_report_options");
            if (essayReportOptionsArray != null) {
                String newOptions = essayReportOptionsArray.toString();
                // The array is compared as its serialized text, so the same items with different
                // spacing or order count as a change.
                if (!StringUtils.equal(essayReportOptions, newOptions)) {
                    essayReportOptions = newOptions;
                    // Report items are dropped together with the options text they came from, so
                    // no list from the old options stays next to the new text.
                    reportItems = null;
                    changed = true;
                }
                reportFound = true;
            }
        } catch (Exception ex) {
            // ignore
        }

        // If essay_report_options is absent, not an array, or throwing while read, the stored
        // options and report items are cleared. This happens without setting changed.
        if (!reportFound) {
            essayReportOptions = null;
            reportItems = null;
        }

        int videoRedspotFlag = getInt(settings, "video_redspot_flag");
        if (videoRedspotFlag > -1 && videoRedspotFlag != this.videoRedspotFlag) {
            this.videoRedspotFlag = videoRedspotFlag;
            changed = true;
        }

        int enableBaiduProfile = getInt(settings, "enable_baidu_profile");
        if (enableBaiduProfile > -1 && enableBaiduProfile != this.enableBaiduProfile) {
            this.enableBaiduProfile = enableBaiduProfile;
            changed = true;
        }

        long videoRedspotVersion = getLong(settings, "video_redspot_version");
        if (videoRedspotVersion > -1 && videoRedspotVersion != this.videoRedspotVersion) {
            this.videoRedspotVersion = videoRedspotVersion;
            changed = true;
        }

        int videoShortcutFlag = getInt(settings, "video_shortcut_flag");
        if (videoShortcutFlag > -1 && videoShortcutFlag != this.videoShortcutFlag) {
            this.videoShortcutFlag = videoShortcutFlag;
            changed = true;
        }

        int videoPreloadingFlag = getInt(settings, "video_preloading_flag");
        if (videoPreloadingFlag > -1 && videoPreloadingFlag != this.videoPreloadingFlag) {
            this.videoPreloadingFlag = videoPreloadingFlag;
            changed = true;
        }

        // This is written on every call with a fallback of 1, and it never marks the settings as
        // changed.
        retryNetTimeoutSwitch = getInt(settings, "retry_net_timeout_switch", 1);
        
        int videoPreloadingSize = getInt(settings, "video_preloading_size");
        if (videoPreloadingSize > -1 && videoPreloadingSize != this.videoPreloadingSize) {
            this.videoPreloadingSize = videoPreloadingSize;
            changed = true;
        }

        int videoAccelerometerRotation = getInt(settings, "video_accelerometer_rotation");
        if (videoAccelerometerRotation > -1 && videoAccelerometerRotation != this.videoAccelerometerRotation) {
            this.videoAccelerometerRotation = videoAccelerometerRotation;
            changed = true;
        }

        int videoKeepPos = getInt(settings, "video_keep_pos");
        if (videoKeepPos > -1 && videoKeepPos != this.videoKeepPos) {
            this.videoKeepPos = videoKeepPos;
            changed = true;
        }

        int posterAdClickEnabled = getInt(settings, "poster_ad_click_enabled");
        if (posterAdClickEnabled > -1 && posterAdClickEnabled != this.posterAdClickEnabled) {
            this.posterAdClickEnabled = posterAdClickEnabled;
            changed = true;
        }

        int defaultLiteRefresh = getInt(settings, "lite_category_refresh");
        if (defaultLiteRefresh > -1 && defaultLiteRefresh != liteCategoryRefresh) {
            liteCategoryRefresh = defaultLiteRefresh;
            changed = true;
        }

        int showLiteSubentrance = getInt(settings, "show_lite_subentrance_list");
        if (showLiteSubentrance > -1 && showLiteSubentrance != showLiteSubentranceList) {
            showLiteSubentranceList = showLiteSubentrance;
            changed = true;
        }

        JSONArray temaiListTemp = settings.optJSONArray("temai_url_list");

        // The static temai list is kept as the array's JSON text. A missing or non-array key keeps
        // the previous list.
        if (temaiListTemp != null) {
            String temaiUrlListTemp = temaiListTemp.toString();
            if (!StringUtils.equal(temaiUrlListTemp, temaiUrlList)) {
                temaiUrlList = temaiUrlListTemp;
                changed = true;
            }
        }

        JSONObject tempConf = settings.optJSONObject("channel_control_conf");

        // A present channel_control_conf object is always stored, re-parsed and reported as a
        // change. Equal content is not compared.
        if (tempConf != null) {
            channelControlConf = tempConf;
            parseHotsoonConfig(tempConf);
            changed = true;
        }

        // This static flag is overwritten on every call without being reported as a change.
        cocosPlayGameFlag = getInt(settings, "key_show_cocos_play_game");
        // The helper applies its own keys and reports whether it changed anything.
        if (activityHelper.updateSettings(settings)) {
            changed = true;
        }

        // Only fractions from 0 to 1 inclusive are accepted. Any value in range reports a change,
        // even if it equals the current ratio.
        float videoAdRequestPercent = getFloat(settings, "video_ad_request_percent");
        if (videoAdRequestPercent >= 0 && videoAdRequestPercent <= 1) {
            ratio = videoAdRequestPercent;
            changed = true;
        }


        FeedActivity feedActivity = null;
        if (feedActivityRef != null) {
            feedActivity = feedActivityRef.get();
        }


        // Extra and common settings are applied after all keys above, and each can mark the result
        // as changed.
        if (applyExtraSettings(settings)) {
            changed = true;
        }

        if (applyCommonSettings(settings)) {
            changed = true;
        }

        String newLoginDialogStrategy = getString(settings, "login_dialog_strategy");
        if (!StringUtils.equal(newLoginDialogStrategy, loginDialogStrategy)) {
            loginDialogStrategy = newLoginDialogStrategy;
            changed = true;
        }

        // These volatile switches are overwritten on every call with a fallback of 1, so a missing
        // key turns them back on. Other threads read them, and they are never reported as a
        // change.
        androidNativeCrashSwitch = getInt(settings, "android_native_crash_switch", 1);
        androidAnrMonitorSwitch = getInt(settings, "android_anr_monitor_switch", 1);
        // This static timestamp is refreshed on every apply, whether or not anything changed.
        lastSettingsTime = System.currentTimeMillis();

        // These run on every apply, whether or not anything changed.
        SelfWeatherApi.getInstance(appContext).updateSettings(settings);
        initAnrTraceHijack();
        setExtraJson(settings.optJSONObject("tt_app_store_star_config"));
        return changed;
    }
    
    
    /**
     * This receiver reacts only to package installs and calls onVideoAppInstalled when the added
     * package matches.
     */
    private class PackageAddedReceiver extends BroadcastReceiver {
        public static ChangeQuickRedirect patchRedirect;

        @Override
        public void onReceive(Context context, Intent intent) {
            // When a hot patch (Meituan Robust) is registered for this method, the patch handles
            // the broadcast and the body below does not run.
            if (PatchProxy.isSupport(new Object[]{context, intent}, this, patchRedirect, false, 7774, new Class[]{Context.class, Intent.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{context, intent}, this, patchRedirect, false, 7774, new Class[]{Context.class, Intent.class}, Void.TYPE);
                return;
            }

            // Ignore every broadcast other than a package being added, including a null intent.
            if (intent == null || !Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
                return;
            }
            try {
                final String data = intent.getDataString();
                Logger.d("AppData", "package added: " + data);
                // The data string of a package-added intent has the form "package:<name>", and
                // "package:" is 8 characters long, so substring(8) leaves just the package name. A
                // null or shorter data string throws, and the catch below swallows that.
                if ("com.storm.smart".equals(data.substring(8))) {
                    onVideoAppInstalled();
                }
            } catch (Exception ex) {
                // ignore
            }
        }
    }

    /**
     * A mutable timing and count record kept under a fixed key.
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

        /**
         * This clears every field except the final key, so the same record can be reused for that
         * key.
         */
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
     * Callback for item changes. The second form also carries whether the user re-pinned the
     * group.
     */
    public interface ItemChangeListener {
        void onItemChanged(long itemId);
        void onItemChanged(final long groupId, final boolean userRepin);
    }
}
