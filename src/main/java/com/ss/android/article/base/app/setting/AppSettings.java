/*
 * Holds the client configuration that the server sends, and turns it into typed answers for the
 * rest of the app. Most server values live in fields marked @SettingKey, which the code here reads
 * but, apart from a few, does not fill. loadData and saveData move a small part of the state
 * through SharedPreferences. Accessors turn raw ints, JSON objects and JSON arrays into booleans,
 * numbers, strings and lists, falling back to fixed defaults when a field is null or a key is
 * missing. tryUpdateAppSetting compares a fresh server JSON with the current state and posts
 * MessageBus events for the changes it tracks. Several results are cached lazily in fields, and
 * many methods first offer the call to PatchProxy.
 */
package com.ss.android.article.base.app.setting;

import android.content.SharedPreferences;
import android.os.Build;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.bytedance.article.common.setting.ISettings;
import com.bytedance.article.common.setting.SettingKey;
import com.bytedance.article.common.setting.Transient;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.app.AppSwitches;
import com.ss.android.article.base.feature.model.BooleanHolder;
import com.ss.android.article.base.feature.calendar.HuangliConfigChangedEvent;
import com.ss.android.article.base.feature.category.applog.CategoryManager.ChannelShowEvent;
import com.ss.android.article.base.feature.signredpacket.SignRedPacketEvent;
import com.ss.android.article.weather.R;
import com.ss.android.common.app.BaseApplication;
import com.ss.android.messagebus.MessageBus;
import com.ss.android.newmedia.NewMediaAppBase;
import com.ss.android.update.UpdateSignatureConfig;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Keep
/**
 * 记录从服务器端获取的配置数据
 */
public class AppSettings implements ISettings {
    /**
     * Log tag shared by the Logger.debug calls in showOnlyVideoCategory, loadData and saveData.
     */
    private static final String TAG = "AppSettings";
    public final static String DETAIL_COMMENT_REGION = "detail_comment_region";
    public final static String REPOST_COMMENT_REGION = "repost_comment_region";
    public final static String REPOST_REGION = "repost_region";
    public static final String FIRST_COMMENT_REGION =  "first_comment_region";
    /**
     * One key serves two stores: loadData reads it from SharedPreferences, and tryUpdateAppSetting
     * reads it from the server JSON.
     */
    private final static String TT_CALENDAR_HUANGLI_CONFIG = "tt_calendar_huangli_config";
    /**
     * Key for showOnlyVideoCategory in both places. loadData reads it with a default of true,
     * saveData writes it, and tryUpdateAppSetting reads it from the server payload, where a
     * missing key means false.
     */
    private final static String TT_SHOW_CUSTOM_CATEGORY_ENABLE = "tt_show_custom_category_enable";
    /**
     * Key looked up only in the server payload by tryUpdateAppSetting. It is used there to detect
     * a change, and the incoming value is not stored.
     */
    private final static String TT_CALENDAR_SIGN_RED_PACKET = "tt_calendar_sign_red_packet_config";
    /**
     * Static hook that PatchProxy inspects. When a patch supports a method, the guarded method
     * returns the patch's result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Returned unchanged by canDemotionToAndroidMediaPlayer.
     */
    @SettingKey
    boolean demotionToAndroidPlayer;
    /**
     * Returned unchanged by isOrnamentSwitchOpen.
     */
    @SettingKey
    boolean ornamentSwitch;
    /**
     * Returned unchanged by getDefaultTab. It stays null until something assigns it.
     */
    @SettingKey
    String mDefaultTab;
    /**
     * Key under which loadData finds the cached calendar events JSON string, and under which
     * tryUpdateAppSetting finds the incoming events object.
     */
    private final static String TT_CALENDAR_EVENT_SETTING = "tt_calendar_event_setting";
    /**
     * Key under which loadData finds the cached weather city JSON string. Parsing it fills
     * mWeatherCityConfig.
     */
    private final static String TT_WEATHER_CITY_SETTING = "tt_weather_city_settings";
    private final static String TT_WEATHER_INFO_SETTINGS = "tt_weather_info_settings";
    /**
     * Keys into mWeatherInfoSettings, one pair per provider for each of the threshold, minimum,
     * small, middle and big rain values. They are read by the getXinzhi* and getCaiyun* rain
     * getters further down.
     */
    private final static String TT_WEATHER_XINZHI_RAIN_THRESHOLD = "xinzhi_rain_threshold";
    private final static String TT_WEATHER_XINZHI_RAIN_MIN_RANGE = "xinzhi_rain_min_range";
    private final static String TT_WEATHER_XINZHI_RAIN_SMALL_RANGE = "xinzhi_rain_small_range";
    private final static String TT_WEATHER_XINZHI_RAIN_MIDDLE_RANGE = "xinzhi_rain_middle_range";
    private final static String TT_WEATHER_XINZHI_RAIN_BIG_RANGE = "xinzhi_rain_big_range";
    private final static String TT_WEATHER_CAIYUN_RAIN_THRESHOLD = "caiyun_rain_threshold";
    private final static String TT_WEATHER_CAIYUN_RAIN_SMALL_RANGE = "caiyun_rain_small_range";
    private final static String TT_WEATHER_CAIYUN_RAIN_MIN_RANGE = "caiyun_rain_min_range";
    private final static String TT_WEATHER_CAIYUN_RAIN_MIDDLE_RANGE = "caiyun_rain_middle_range";
    private final static String TT_WEATHER_CAIYUN_RAIN_BIG_RANGE = "caiyun_rain_big_range";
    /**
     * Returned by getWeatherRefreshInterval only when mWeatherCityConfig is null. The value is 30
     * * 60 * 1000 = 1,800,000.
     */
    private final static long DEFAULT_WEATHER_REFRESH_INTERVAL = 30 * 60 * 1000; // 默认刷新天气时间间隔
    /**
     * Used as the fallback for banner_fetch_interval in getBannerInterval, both when
     * mWeatherInfoSettings is null and when the key is missing.
     */
    private final static int GET_BANNER_INTERVAL = 2; // banner请求间隔时间-小时
    private final static long DEFAULT_SPLASHAD_SHOWN_INTERVAL = 60 *60 *1000;
    /**
     * The product is computed in int arithmetic before it widens to long. 60 * 60 * 1000 * 24 * 7
     * = 604,800,000, which is still below Integer.MAX_VALUE (2,147,483,647), so nothing overflows.
     * Adding another factor of 4 or more would wrap.
     */
    private final static long DEFAULT_NEW_USER_SPLASHAD_SHOWN_INTERVAL = 60 * 60 * 1000 * 24 * 7;
    /**
     * A JSON fragment, not a full document: one "ad_list" member holding eight objects with image
     * url, title, url and event tag. getCalendarHuangLiConfig splices it after a comma-terminated
     * line inside an object literal and then closes the brace, which is why the fragment has no
     * surrounding braces. When editing it, keep a comma between objects and none after the last
     * one, or the built-in default will fail to parse.
     */
    private static final String HUANGLI_YUNSHI_CONFIG ="\"ad_list\": [\n" +
            "      {\n" +
            "        \"ad_img_url\": \"http://img.example/origin/5b000003f7ebc49585ea\",\n" +
            "        \"ad_title\": \"今日运势\",\n" +
            "        \"ad_url\": \"http://daily.fortune.example/today/index.html?channel=APP_CHANNEL\",\n" +
            "        \"ad_event\":\"yunshi\"\n" +
            "      },\n" +
            "      {\n" +
            "        \"ad_img_url\": \"http://img.example/origin/6ef3000332e63cf77e72\",\n" +
            "        \"ad_title\": \"桃花姻缘\",\n" +
            "        \"ad_url\": \"https://fortune.example/baziyinyuan/index.html?channel=APP_CHANNEL\",\n" +
            "        \"ad_event\":\"yinyuan\"\n" +
            "      },\n" +
            "      {\n" +
            "        \"ad_img_url\": \"http://img.example/origin/6ef0000331a3e01e1ffe\",\n" +
            "        \"ad_title\": \"一生财运\",\n" +
            "        \"ad_url\": \"https://fortune.example/yishengcaiyun/index.html?channel=APP_CHANNEL\",\n" +
            "        \"ad_event\":\"caiyun\"\n" +
            "      },\n" +
            "      {\n" +
            "        \"ad_img_url\": \"http://img.example/origin/6c2b0008c16ec2677a1d\",\n" +
            "        \"ad_title\": \"每日一签\",\n" +
            "        \"ad_url\": \"https://fortune.example/kaiyunlingqian/index.html?channel=\",\n" +
            "        \"ad_event\":\"yiqian\"\n" +
            "      },\n" +
            "      {\n" +
            "        \"ad_img_url\": \"http://img.example/origin/6c29000a8b726d50646d\",\n" +
            "        \"ad_title\": \"生命灵数\",\n" +
            "        \"ad_url\": \"https://fortune.example/shengminglingshu/index.html?channel=APP_CHANNEL\",\n" +
            "        \"ad_event\":\"lingshu\"\n" +
            "      },\n" +
            "      {\n" +
            "        \"ad_img_url\": \"http://img.example/origin/6ef10003343bb940feeb\",\n" +
            "        \"ad_title\": \"八字精批\",\n" +
            "        \"ad_url\": \"https://fortune.example/forecastbazijingpibundle/index.html?channel=APP_CHANNEL\",\n" +
            "        \"ad_event\":\"jingpi\"\n" +
            "      },\n" +
            "      {\n" +
            "        \"ad_img_url\": \"http://img.example/origin/6ef200033339f475bec5\",\n" +
            "        \"ad_title\": \"八字合婚\",\n" +
            "        \"ad_url\": \"https://fortune.example/newhehun/index.html?channel=APP_CHANNEL\",\n" +
            "        \"ad_event\":\"hehun\"\n" +
            "      },\n" +
            "      {\n" +
            "        \"ad_img_url\": \"http://img.example/origin/6ef200033355f78ef209\",\n" +
            "        \"ad_title\": \"诸葛测字\",\n" +
            "        \"ad_url\": \"https://fortune.example/zhugecezi/index.html?channel=APP_CHANNEL\",\n" +
            "        \"ad_event\":\"cezi\"\n" +
            "      }\n" +
            "        ]\n";
    /**
     * Default fraction of 0.6, returned unchanged by getListPlayerMaxHeightPercent. The code here
     * applies no range check.
     */
    @SettingKey
    float listPlayerMaxHeightPercent = 0.6f;
    /**
     * Default fraction of 0.6, returned unchanged by getDetailPlayerMaxHeightPercent.
     */
    @SettingKey
    float detailPlayerMaxHeightPercent = 0.6f;
    /**
     * Any nonzero value makes isTtplayerUseSeparateProcess true.
     */
    @SettingKey
    int ttplayerUseSeparateProcess = 0;
    /**
     * Tri-state cache for isPlayerSDKEnableTTPlayer. -1 means not yet resolved. After the first
     * call it holds the config value, or 0. Only that method assigns it, so later changes to
     * mVideoPlayerConfig are not picked up once it is resolved.
     */
    private int mIsSDKTTPlayerEnabled = -1;
    /**
     * Tri-state cache for isUsingFeedVideoInfo, with the same -1 "unresolved" rule. Only that
     * method assigns it.
     */
    private int mIsUsingFeedVideoInfo = -1;
    /**
     * The stored value behind showOnlyVideoCategory(). It starts true, loadData reloads it,
     * saveData persists it, and tryUpdateAppSetting replaces it from the server.
     */
    boolean showOnlyVideoCategory = true;
    private String huangliConfig = "";

    /**
     * Server key read by tryUpdateAppSetting. A missing key reads as -1 and so counts as enabled;
     * only an explicit 0 turns signature checking off.
     */
    private static final String KEY_CHECK_SIGNATURE = "check_signature";

    @SettingKey
    long videoProxyDnsCacheTime;

    @SettingKey
    int relatedArticleQuickExit;

    private boolean isVersionChange = false;

    @SettingKey
    JSONObject mWeatherCitySettings;
    /**
     * When null, getSettingsCategory falls back to the built-in category list and
     * isCustomCategoryEnable and isCategoryMergeSettings return false.
     */
    @SettingKey
    JSONObject mCategorySettings;
    @SettingKey
    JSONObject mCalendarEventsSettings;
    /**
     * Backs the weather getters. Several flags return true when the whole object is null, yet
     * false when the object exists but lacks the key, because optInt then yields 0.
     */
    @SettingKey
    JSONObject mWeatherInfoSettings;

    /**
     * Only its gdt_splash_ad_shown_enable entry is read, by isShownGDTSplashAd.
     */
    @SettingKey
    JSONObject mGDTSplashAdSettings;
    /**
     * Written locally by setFirstRefreshTips as 1 or 0. isFirstRefreshTips treats only 1 as true.
     */
    @SettingKey
    @Transient
    int mFirstRefreshTips;
    @SettingKey
    @Transient
    int mFirstRefreshTipsInterval;

    // recommend
    @SettingKey
    String mRecommendCategoryName;

    /**
     * Any positive value makes isWebViewInjectPrompt true. Zero and negative values give false.
     */
    @SettingKey
    int mWebViewInjectPromptForAd;
    /**
     * Only the exact value 1 makes shouldJumpOut true.
     */
    @SettingKey
    int mTTJumpOutEnable;
    /**
     * Server part of the jump-out list. getTTJumpOutWhiteList copies it and appends built-in
     * schemes, and the array itself is never changed.
     */
    @SettingKey
    JSONArray mTTJumpOutWhiteList;
    @SettingKey
    JSONArray mAllowedSchemeArray;

    @SettingKey
    public int mPlayVideoInFeed;
    /**
     * Any nonzero value makes isDefaultShowMonth true.
     */
    @SettingKey
    public int mIsDefaultShowMonth;

    /**
     * Shared by the three feed auto-refresh getters and expandFeedWhenClickFeed. All of them treat
     * null as "0" or false.
     */
    @SettingKey
    JSONObject mFeedAutoRefreshSettings;

    /**
     * isCalendarActivityFullScreen combines this flag with a display cutout check, so a nonzero
     * value alone does not decide the result.
     */
    @SettingKey
    int mIsCalendarActivityFullScreen;

    /**
     * Starts as an empty object, so getDefaultCategoryConfig returns "__all__" until a
     * configuration with default_category replaces it.
     */
    @SettingKey
    JSONObject mDefaultFeedCatrgoryConfig = new JSONObject();
    @SettingKey
    String mUserAuthInfoConfig;
    /**
     * Starts as an empty object, so every ongoing notification getter returns its own default
     * until a server value replaces it. Those getters dereference the field without a null check.
     */
    @SettingKey
    JSONObject mCalendarOngoingNotificationConfig = new JSONObject();
    /**
     * Starts as an empty object, so the charge lock screen getters return their defaults. They
     * read the field without a null check.
     */
    @SettingKey
    JSONObject mChargeLockScreenConfig = new JSONObject();
    /**
     * Starts as an empty object. Both end patch getters also test for null before reading it.
     */
    @SettingKey
    JSONObject mTTEndPatchConfig = new JSONObject();
    @SettingKey
    int mTransitonAnimationEnabled;
    @SettingKey
    int mVideoHoldAudioFocusOnPause;
    @SettingKey
    int mExtendLinkFullScreen;

    /**
     * Only 1 turns isFeedVideoFakeFollowEnable on. The default of 0 keeps it off.
     */
    @SettingKey
    int mFeedVideoFakeFollowEnable = 0;

    /**
     * Starts as an empty object and backs the large group of ad getters below, each with its own
     * default for a missing key.
     */
    @SettingKey
    JSONObject mWangMengAdConfig = new JSONObject();

    @SettingKey
    int mVideoPauseOnStopEnable;

    /**
     * Lazy parse of mSafeDomainListString, built by getSafeDomainList. tryUpdateAppSetting sets it
     * to null so the next call parses the string again.
     */
    private List<String> mSafeDomainList;

    /**
     * Starts as an empty object, so isEnableProfile returns true until the server sends
     * is_enable_profile.
     */
    @SettingKey
    JSONObject mCalendarProfileConfig = new JSONObject();

    // 签到
    @SettingKey
    JSONObject mSignRedPacketConfig = new JSONObject();

    @SettingKey
    JSONObject mCategoryNameConfig;

    /**
     * Starts as an empty object, so isFixAppLog, feedExpandCategoryType and getFeedFullType return
     * 0 or false until it is replaced. Those getters read it with no null check.
     */
    @SettingKey
    JSONObject mCustomConfig = new JSONObject();

    /**
     * Starts as an empty object. Both short video getters also test for null.
     */
    @SettingKey
    JSONObject mShortVideoConfig = new JSONObject();

    /**
     * When null, the landing page flags return false and the lists return null, while
     * getServerResponseTimeout and getLoadingPageMaxDuration still return 500 and 1000.
     */
    @SettingKey
    JSONObject mAdLandingPageConfig;
    /**
     * Any positive value makes isAntiSpamOpen true.
     */
    @SettingKey
    int mAntiSpamOpen;
    JSONObject mCalendarEventsConfig;
    @SettingKey
    public String mCalendarHuangLiAdConfig;
    /**
     * Stays empty until either getCalendarHuangLiConfig writes the built-in default into it or
     * tryUpdateAppSetting stores a different non-empty server string.
     */
    @SettingKey
    public String mCalendarHuangLiConfig;
    @SettingKey
    String mCalendarSplashAdConfig;
    @SettingKey
    String mDefaultCategory;
    @SettingKey
    int mDetailDislikeRefactor;
    @SettingKey
    int mDisableDelayFinish;
    @SettingKey
    int mDisableDetail302Check;
    @SettingKey
    int mDisableDetailFragmentPreload;
    @SettingKey
    int mDisableDetailWebViewAnimation;
    @SettingKey
    JSONObject mDownloadSdkConfig;
    @SettingKey
    int mEnableExtraParam;
    @SettingKey
    JSONArray mEssayReportOptions;
    @SettingKey
    public int mFeedCellSpacingChange;
    @SettingKey
    int mFilterExitFullScreenSync;
    /**
     * JSON text parsed on every call to getFollowBtnColorStyle. Only its color_style entry
     * matters.
     */
    @SettingKey
    String mFollowBtnTemplate;
    @SettingKey
    String mH5Settings;
    @SettingKey
    int mIsCustomSeekBarUsed;
    @SettingKey
    int mLandingPageProgressBarVisible;
    @SettingKey
    int mLargeImageDialogController;
    @SettingKey
    long mLaunchDelayTime;
    @SettingKey
    int mLockScreenCardType;
    /**
     * JSON array text parsed lazily into mNoHistoryCategories by getNoHistoryCategories.
     */
    @SettingKey
    String mNoHistoryCategoriesJson;
    @SettingKey
    int mPlayerCacheControllerEnable;
    @SettingKey
    int mPlayerHttpDnsEnable;
    @SettingKey
    int mPreloadFeed;
    /**
     * Returned as a raw int by isPolarisEnable, not reduced to a boolean.
     */
    @SettingKey
    int mRedPacketEnable;
    @SettingKey
    String mRedpacketButtonText;
    @SettingKey
    JSONArray mReportAdOptions;
    @SettingKey
    JSONArray mReportOptions;
    @SettingKey
    int mRequestMobileDelay;
    /**
     * JSON array text of domains, parsed lazily by getSafeDomainList.
     */
    @SettingKey
    String mSafeDomainListString;
    @SettingKey
    int mShowRefreshButton;
    @SettingKey
    int mSingleImageGravityChange;
    @SettingKey
    int mSubChannelItem;
    @SettingKey
    int mSyncVideoBanShowEnable;
    @SettingKey
    int mTTEngineEnable;
    @SettingKey
    int mTTPlayerEnable;
    @SettingKey
    int mTTPlayerIPEnable;
    @SettingKey
    JSONObject mTemplateRouteJson;
    @SettingKey
    JSONArray mThirdPartyLoginConfig;
    @SettingKey
    long mUploadContactControl;
    @SettingKey
    JSONArray mUserReportOptions;
    @SettingKey
    int mVideoCellChange;
    /**
     * Source for most of the video getters. A null value makes each of them return its own
     * built-in default.
     */
    @SettingKey
    JSONObject mVideoPlayerConfig;
    @SettingKey
    int mVideoRelatedShowRight;
    @SettingKey
    JSONArray mVideoReportOptions;
    @SettingKey
    int mWapMonitorSeconds;
    JSONObject mWeatherCityConfig;
    @SettingKey
    int mWebOfflineEnable;

    /**
     * Any nonzero value counts as enabled, so 2 or -1 also return true.
     */
    public boolean isDetailDislikeRefactorEnable() {
        return mDetailDislikeRefactor != 0;
    }

    /**
     * Reads tt_video_log_length from the video player config and falls back to 30 when the config
     * is null or the key is missing.
     */
    public int getMaxVideoLogLength(){
        // When changeQuickRedirect supports this method, PatchProxy.accessDispatch runs the patch
        // and its boxed result is unboxed. The body below is then skipped. The same guard shape
        // opens many methods in this class.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8003, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8003, new Class[0], Integer.TYPE)).intValue();
        } else if(mVideoPlayerConfig==null) {
            return 30;
        }else {
            return mVideoPlayerConfig.optInt("tt_video_log_length",30);
        }
    }

    /**
     * Returns the nested video_log_cache_settings object. The result is null both when the config
     * is null and when the key is missing or holds no object, so callers must handle null.
     */
    public JSONObject getVideoLogCacheSettings(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8004, new Class[0], JSONObject.class)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8004, new Class[0], JSONObject.class);
        } else if(mVideoPlayerConfig!=null){
            return mVideoPlayerConfig.optJSONObject("video_log_cache_settings");
        }else{
            return null;
        }
    }

    /**
     * Needs both the config and its nested tt_video_preload_config. Any positive
     * tt_video_layout_preinflate_enable enables the feature; a missing key reads 0, which gives
     * false.
     */
    public boolean isAdVideoLayoutPreInflateEnabled() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8005, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8005, new Class[0], Boolean.TYPE)).booleanValue();
        }
        if (mVideoPlayerConfig != null) {
            JSONObject videoPreloadConfig = mVideoPlayerConfig.optJSONObject("tt_video_preload_config");
            if (videoPreloadConfig != null) {
                return videoPreloadConfig.optInt("tt_video_layout_preinflate_enable") > 0;
            }
        }
        return false;
    }

    /**
     * Defaults to true: a null config gives true, and a missing key reads as 1. Only the exact
     * value 1 passes, so a server value of 2 returns false.
     */
    public boolean isFeedReleaseVideoInvisivleEnable(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8006, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8006, new Class[0], Boolean.TYPE)).booleanValue();
        } else if(mVideoPlayerConfig!=null) {
            if(mVideoPlayerConfig.optInt("tt_feed_release_video_invisible_enable",1)==1){
                return true;
            }
            return false;
        }else {
            return true;
        }
    }

    /**
     * Same rule as the method above: null config or missing tt_video_release_pin_invalid gives
     * true, and only exactly 1 passes when the key is present.
     */
    public boolean isReleaseVideoWhenPinInvalid(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8007, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8007, new Class[0], Boolean.TYPE)).booleanValue();
        }
        if(mVideoPlayerConfig!=null) {
            return mVideoPlayerConfig.optInt("tt_video_release_pin_invalid", 1)==1;
        }else {
            return true;
        }
    }

    public int getWapMonitorSeconds() {
       return mWapMonitorSeconds;
    }

    /**
     * Off by default. It needs video_hardware_decode_enable to be exactly 1, and a null config
     * returns false.
     */
    public boolean isHardwareDecodeEnable(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8008, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8008, new Class[0], Boolean.TYPE)).booleanValue();
        } else if(mVideoPlayerConfig!=null) {
            if(mVideoPlayerConfig.optInt("video_hardware_decode_enable",0)==1){
                return true;
            }
            return false;
        }else{
            return false;
        }
    }

    /**
     * Maximum preload task count. 3 is returned only when the config or its nested
     * tt_video_preload_config is absent.
     */
    public int getPreLoadMaxTasks(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8009, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8009, new Class[0], Integer.TYPE)).intValue();
        }
        int maxTasks = 3;
        if(mVideoPlayerConfig!=null){
            JSONObject videoPreloadConfig = mVideoPlayerConfig.optJSONObject("tt_video_preload_config");
            if(videoPreloadConfig!=null){
                // optInt has no fallback here. If the nested object exists without
                // tt_video_preload_max_tasks, the result is 0, not 3.
                maxTasks = videoPreloadConfig.optInt("tt_video_preload_max_tasks");
            }
        }
        return maxTasks;
    }

    /**
     * Starts from true. The value is replaced once the nested preload object exists, and a missing
     * tt_video_sync_pos_task_remove_enable then reads 0, which gives false.
     */
    public boolean isSyncPosTaskRemoveEnabled(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8010, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8010, new Class[0], Boolean.TYPE)).booleanValue();
        }
        boolean  enable = true;
        if(mVideoPlayerConfig!=null){
            JSONObject videoPreloadConfig = mVideoPlayerConfig.optJSONObject("tt_video_preload_config");
            if(videoPreloadConfig!=null){
                enable = videoPreloadConfig.optInt("tt_video_sync_pos_task_remove_enable") > 0;
            }
        }
        return enable;
    }

    /**
     * Config absent or key missing both yield 1, so the feature is on. A server value of 0 or
     * below turns it off.
     */
    public boolean isVideoNewUiEnabled(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8011, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8011, new Class[0], Boolean.TYPE)).booleanValue();
        }
        int videoNewUiEnabled = 1;
        if(mVideoPlayerConfig!=null){
            videoNewUiEnabled = mVideoPlayerConfig.optInt("video_new_ui_enabled", 1);
        }
        return videoNewUiEnabled > 0;
    }

    /**
     * Returns tt_video_delay_audio_length, or 700 when the config is null or the key is missing.
     */
    public int getDelayAudioLength(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8012, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8012, new Class[0], Integer.TYPE)).intValue();
        } else if(mVideoPlayerConfig!=null) {
            return mVideoPlayerConfig.optInt("tt_video_delay_audio_length",700);
        }else {
            return 700;
        }
    }

    /**
     * Any nonzero value counts, unlike the sibling checks that need exactly 1. A missing key or
     * null config gives true.
     */
    public boolean isVideoDetailFlexbileProportionEnabled(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8013, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8013, new Class[0], Boolean.TYPE)).booleanValue();
        } else if(mVideoPlayerConfig!=null) {
            return mVideoPlayerConfig.optInt("video_detail_flexbile_proportion_enabled", 1) != 0;
        }else {
            return true;
        }
    }

    /**
     * Defaults to true. When the key is present, only exactly 1 enables the lag alert.
     */
    public boolean isVideoMultiLagAlertEnable(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8014, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8014, new Class[0], Boolean.TYPE)).booleanValue();
        } else if(mVideoPlayerConfig!=null) {
            return mVideoPlayerConfig.optInt("tt_video_multi_lag_alert_enable", 1) == 1;
        }else {
            return true;
        }
    }

    /**
     * Preload resolution level. The fallback 2 applies only when the config or its nested
     * tt_video_preload_config is missing; if the nested object lacks the key, optInt returns 0.
     */
    public int getPreLoadResolution(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8015, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8015, new Class[0], Integer.TYPE)).intValue();
        }
        int tt_video_preload_resolution = 2;
        if(mVideoPlayerConfig!=null){
            JSONObject tt_video_preload_config = mVideoPlayerConfig.optJSONObject("tt_video_preload_config");
            if(tt_video_preload_config!=null){
                tt_video_preload_resolution = tt_video_preload_config.optInt("tt_video_preload_resolution");
            }
        }
        return tt_video_preload_resolution;
    }

    public float getListPlayerMaxHeightPercent() {
        return listPlayerMaxHeightPercent;
    }

    public float getDetailPlayerMaxHeightPercent() {
        return detailPlayerMaxHeightPercent;
    }

    /**
     * Off unless tt_video_strong_audio_focus is exactly 1. A null config gives false.
     */
    public boolean isUsingStrongVideoFocus(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8016, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8016, new Class[0], Boolean.TYPE)).booleanValue();
        } else if(mVideoPlayerConfig!=null) {
            return mVideoPlayerConfig.optInt("tt_video_strong_audio_focus", 0) == 1;
        }else {
            return false;
        }
    }

    public long getVideoProxyDnsCacheTime() {
        return videoProxyDnsCacheTime;
    }

    public boolean isTtplayerUseSeparateProcess() {
        return ttplayerUseSeparateProcess != 0;
    }

    /**
     * Off unless video_cache_file_enable is exactly 1. A null config gives false.
     */
    public boolean isVideoCacheFileEnable(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8017, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8017, new Class[0], Boolean.TYPE)).booleanValue();
        } else if(mVideoPlayerConfig!=null) {
            return mVideoPlayerConfig.optInt("video_cache_file_enable", 0) == 1;
        }else {
            return false;
        }
    }
    /**
     * Preload size cap. The default is 200 * 1024 * 1024 = 209,715,200.
     */
    public int getPreLoadMaxSize(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8018, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8018, new Class[0], Integer.TYPE)).intValue();
        }
        int tt_video_preload_max_size =  200 * 1024 * 1024;
        if(mVideoPlayerConfig!=null){
            JSONObject tt_video_preload_config = mVideoPlayerConfig.optJSONObject("tt_video_preload_config");
            if(tt_video_preload_config!=null){
                // With the nested object present but the key missing, optInt gives 0, and 0 passes
                // through the cap below unchanged.
                tt_video_preload_max_size = tt_video_preload_config.optInt("tt_video_preload_max_size");
                // Values above 400 * 1024 * 1024 = 419,430,400 fall back to 209,715,200. For
                // example 524,288,000 becomes 209,715,200 and 314,572,800 stays as it is. Negative
                // values also pass through unchanged.
                return tt_video_preload_max_size > 400 * 1024 * 1024? 200 * 1024 * 1024 : tt_video_preload_max_size;
            }else {
                return tt_video_preload_max_size;
            }
        }else{
            return tt_video_preload_max_size;
        }
    }

    /**
     * True only when the config exists and gdt_splash_ad_shown_enable is exactly 1. Any other
     * value, or a missing key, gives false.
     */
    public boolean isShownGDTSplashAd() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8019, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8019, new Class[0], Boolean.TYPE)).booleanValue();
        } else if (mGDTSplashAdSettings != null && mGDTSplashAdSettings.optInt("gdt_splash_ad_shown_enable") == 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Defaults to true, both for a null config and for a missing video_ksy_decoder_enable key.
     */
    public boolean isKSYDecoderEnable(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8020, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8020, new Class[0], Boolean.TYPE)).booleanValue();
        } else if(mVideoPlayerConfig!=null) {
            return mVideoPlayerConfig.optInt("video_ksy_decoder_enable", 1) == 1;
        }else {
            return true;
        }
    }

    /**
     * Off unless video_h265_enable is exactly 1.
     */
    public boolean isH265Enabled(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8021, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8021, new Class[0], Boolean.TYPE)).booleanValue();
        } else if(mVideoPlayerConfig!=null) {
            return mVideoPlayerConfig.optInt("video_h265_enable", 0) == 1;
        }else {
            return false;
        }
    }

    public boolean isPlayerCacheControllerEnable(){
        return mPlayerCacheControllerEnable == 1;
    }

    public boolean isPlayerHttpDnsEnable(){
        return mPlayerHttpDnsEnable == 1;
    }

    public boolean disableDetailWebViewAnimation() {
        return mDisableDetailWebViewAnimation != 0;
    }

    /**
     * Reads the nested video_delay_loading_configure object. Delayed loading is on only when its
     * enable key is exactly 1, and false whenever either object is missing.
     */
    public boolean getDelayLoadingEnable(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8022, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8022, new Class[0], Boolean.TYPE)).booleanValue();
        } else if(mVideoPlayerConfig!=null) {
            JSONObject tt_video_preload_config = mVideoPlayerConfig.optJSONObject("video_delay_loading_configure");
            if(tt_video_preload_config!=null){
               return tt_video_preload_config.optInt("video_delay_loading_configure_enable")==1;
            }else{
                return false;
            }
        }else {
            return false;
        }
    }

    /**
     * Resolved lazily on the first call and cached in mIsSDKTTPlayerEnabled. For example, a config
     * with tt_video_playersdk_config holding tt_video_playersdk_enable_ttplayer 1 caches 1 and the
     * method returns true from then on. A null config at the first call caches 0 and gives false
     * for the life of the object.
     */
    public boolean isPlayerSDKEnableTTPlayer() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8023, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8023, new Class[0], Boolean.TYPE)).booleanValue();
        } else if (mIsSDKTTPlayerEnabled == -1 ) {
            if (mVideoPlayerConfig != null) {
                JSONObject videoPlayerSDKConfig = mVideoPlayerConfig.optJSONObject("tt_video_playersdk_config");
                if (videoPlayerSDKConfig != null) {
                    // A nested object without the key makes optInt return 0. That 0 is cached, so
                    // no further lookups happen.
                    mIsSDKTTPlayerEnabled = videoPlayerSDKConfig.optInt("tt_video_playersdk_enable_ttplayer");
                }
            }
            // Collapses both "no config" and a configured value of -1 to 0, so the lookup above
            // runs only once.
            if (mIsSDKTTPlayerEnabled == -1) {
                mIsSDKTTPlayerEnabled = 0;
            }
        }

        return mIsSDKTTPlayerEnabled == 1;
    }

    /**
     * True when tt_video_preload_async_release_enable inside tt_video_preload_config is positive.
     * A missing key reads 0, which gives false, and either missing object gives false.
     */
    public boolean isPreloadAsyncReleaseEngineEnable(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8024, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8024, new Class[0], Boolean.TYPE)).booleanValue();
        } else if(mVideoPlayerConfig!=null) {
            JSONObject tt_video_preload_config = mVideoPlayerConfig.optJSONObject("tt_video_preload_config");
            if(tt_video_preload_config!=null){
                return tt_video_preload_config.optInt("tt_video_preload_async_release_enable") > 0;
            }else{
                return false;
            }
        }else {
            return false;
        }
    }

    public boolean isUsingFeedVideoInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8025, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8025, new Class[0], Boolean.TYPE)).booleanValue();
        } else {
            // Reads the config only while the cache is unresolved. When the config is null, the -1
            // becomes 0 below and is never read again, even if the config arrives later.
            if (mIsUsingFeedVideoInfo == -1 && mVideoPlayerConfig != null) {
                JSONObject videoPlayerSDKConfig = mVideoPlayerConfig.optJSONObject("tt_video_playersdk_config");
                if (videoPlayerSDKConfig != null) {
                    mIsUsingFeedVideoInfo = videoPlayerSDKConfig.optInt("tt_video_use_feed_videoinfo");
                }
            }
            if (mIsUsingFeedVideoInfo == -1) {
                mIsUsingFeedVideoInfo = 0;
            }
            return mIsUsingFeedVideoInfo == 1;
        }
    }

    /**
     * Ad video preloading needs tt_video_preload_enable above 0 inside tt_video_preload_config. It
     * is false when any level is missing.
     */
    public boolean isAdVideoPreLoadEnabled() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8026, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8026, new Class[0], Boolean.TYPE)).booleanValue();
        } else if(mVideoPlayerConfig!=null) {
            JSONObject videoPreloadConfig = mVideoPlayerConfig.optJSONObject("tt_video_preload_config");
            if (videoPreloadConfig != null) {
                return videoPreloadConfig.optInt("tt_video_preload_enable") > 0;
            }
        }
        return false;
    }

    /**
     * Delay loading duration. 600 is returned when the config or its nested
     * video_delay_loading_configure is absent.
     */
    public int getDelayLoadingDuration(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8027, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8027, new Class[0], Integer.TYPE)).intValue();
        } else if(mVideoPlayerConfig!=null) {
            JSONObject tt_video_preload_config = mVideoPlayerConfig.optJSONObject("video_delay_loading_configure");
            if(tt_video_preload_config!=null){
                // No fallback here: a nested object without
                // video_delay_loading_configure_loading_duration yields 0, not 600.
                return tt_video_preload_config.optInt("video_delay_loading_configure_loading_duration");
            }else{
                return 600;
            }
        }else {
            return 600;
        }
    }

    public boolean disableDetailFragmentPreload() {
        return mDisableDetailFragmentPreload != 0;
    }

    /**
     * Only the exact value 1 enables the extra play parameters.
     */
    public boolean isEnablePlayExtraParams(){
        return mEnableExtraParam == 1;
    }

    public boolean isSyncVideoBanShowEnable() {
        return mSyncVideoBanShowEnable == 1;
    }

    public boolean isFilterExitFullScreenSync() {
        return mFilterExitFullScreenSync == 1;
    }
    public long getUploadContactControl(){
        return mUploadContactControl;
    }

    public int getRequestMobileDelay(){
        return mRequestMobileDelay;
    }

    public JSONArray getThirdPartyLoginConfig(){
        return mThirdPartyLoginConfig;
    }

    /**
     * Any nonzero mDisableDelayFinish disables the delayed finish.
     */
    public boolean disabledDelayFinish(){
        return mDisableDelayFinish  != 0;
    }

    /**
     * Any nonzero mLargeImageDialogController returns true.
     */
    public boolean isLargeImageDialogRepeatEnabled(){
        return mLargeImageDialogController != 0;
    }

    public boolean disableDetail302Check() {
        return mDisableDetail302Check != 0;
    }

    public String getH5Settings() {
        return mH5Settings;
    }

    /**
     * Gives the effective value, which is not always the stored field. While the version override
     * below applies, it returns true no matter what is stored.
     */
    public boolean showOnlyVideoCategory() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8028, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8028, new Class[0], Boolean.TYPE)).booleanValue();
        }
        if (Logger.debug()) {
            Logger.debug(TAG, "showOnlyVideoCategory: sEnableSettingVersion = " + AppSwitches.enableSettingVersion
                    + " AppData.inst().getUpdateVersionCode() = " + AppData.inst().getUpdateVersionCode()
                    + " AppData.inst().getLastUpdateVersionCode() = " + AppData.inst().getLastUpdateVersionCode()
                    + " showOnlyVideoCategory = " + showOnlyVideoCategory);
        }
        Logger.debug(TAG, "showOnlyVideoCategory: 1");
        // The override applies when AppSwitches.enableSettingVersion is on and AppData's update
        // version code differs from its last update version code. tryUpdateAppSetting makes the
        // two codes equal when the server changes the flag, which ends the override.
        if (AppSwitches.enableSettingVersion
                && AppData.inst().getUpdateVersionCode() != AppData.inst().getLastUpdateVersionCode()) {
            Logger.debug(TAG, "showOnlyVideoCategory: 2 true");
            return true;
        } else {
            Logger.debug(TAG, "showOnlyVideoCategory: 3 " + showOnlyVideoCategory);
            return showOnlyVideoCategory;
        }
    }

    /**
     * Only 1 counts as true, which matches what setFirstRefreshTips writes for true.
     */
    public boolean isFirstRefreshTips() {
        return mFirstRefreshTips == 1;
    }

    /**
     * Stores 1 or 0 so the int field keeps the same encoding that isFirstRefreshTips tests.
     */
    public void setFirstRefreshTips(boolean val) {
        mFirstRefreshTips = val ? 1 : 0;
    }

    public int getFirstRefreshTipsInterval() {
        return mFirstRefreshTipsInterval;
    }

    /**
     * Restores the locally persisted values. showOnlyVideoCategory defaults to true when never
     * saved. The two JSON configs are rebuilt only when a non-empty string was stored.
     */
    @Override
    public void loadData(SharedPreferences sp) {
        if (PatchProxy.isSupport(new Object[]{sp}, this, changeQuickRedirect, false, 8029, new Class[]{SharedPreferences.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{sp}, this, changeQuickRedirect, false, 8029, new Class[]{SharedPreferences.class}, Void.TYPE);
        } else {
            // Read into huangliConfig with "" as the default when the key was never written.
            huangliConfig = sp.getString(TT_CALENDAR_HUANGLI_CONFIG, "");
            showOnlyVideoCategory = sp.getBoolean(TT_SHOW_CUSTOM_CATEGORY_ENABLE, true);
            String calendarEventsConfig = sp.getString(TT_CALENDAR_EVENT_SETTING, "");
            // Parsing is skipped when nothing was stored, which leaves mCalendarEventsConfig as it
            // was, null on a fresh object.
            if (!TextUtils.isEmpty(calendarEventsConfig)) {
                try {
                    mCalendarEventsConfig = new JSONObject(calendarEventsConfig);
                } catch (JSONException e) {

                }
            }
            String weatherConfig = sp.getString(TT_WEATHER_CITY_SETTING, "");
            if (!TextUtils.isEmpty(weatherConfig)) {
                try {
                    // Same rule as the calendar events config: the field changes only when the
                    // stored string parses.
                    mWeatherCityConfig = new JSONObject(weatherConfig);
                } catch (JSONException e) {

                }
            }
            Logger.debug(TAG, "loadData: showOnlyVideoCategory = " + showOnlyVideoCategory);
        }
    }

    /**
     * Persists only showOnlyVideoCategory. The other fields handled in loadData are not written
     * here.
     */
    @Override
    public void saveData(SharedPreferences.Editor sp) {
        if (PatchProxy.isSupport(new Object[]{sp}, this, changeQuickRedirect, false, 8030, new Class[]{SharedPreferences.Editor.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{sp}, this, changeQuickRedirect, false, 8030, new Class[]{SharedPreferences.Editor.class}, Void.TYPE);
        } else {
            // apply() is called on the editor here. Whatever the caller does afterwards, the write
            // is queued asynchronously, together with any other edits already pending on the same
            // editor.
            sp.putBoolean(TT_SHOW_CUSTOM_CATEGORY_ENABLE, showOnlyVideoCategory).apply();
            Logger.debug(TAG, "saveData: showOnlyVideoCategory = " + showOnlyVideoCategory);
        }
    }

    /**
     * Applies the parts of a server payload that this class tracks and announces changes through
     * MessageBus. It returns true only when the category display flag changed; the almanac, red
     * packet and reminder events never affect the return value.
     */
    @Override
    public boolean tryUpdateAppSetting(JSONObject data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, 8031, new Class[]{JSONObject.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, 8031, new Class[]{JSONObject.class}, Boolean.TYPE)).booleanValue();
        } else {
            boolean updateSettings = false;
            // optInt with a default of -1 means an absent key enables signature checking. Only an
            // explicit 0 sets the static UpdateSignatureConfig.checkSignature to false.
            boolean enableChecking = data.optInt(KEY_CHECK_SIGNATURE, -1) != 0;
            UpdateSignatureConfig.checkSignature = enableChecking;

            // Drops the cached domain list so the next getSafeDomainList call parses
            // mSafeDomainListString again.
            mSafeDomainList = null;
            // optBoolean returns false for a missing key, so a payload without this key switches
            // the flag off.
            boolean showOnlyVideoCategory = data.optBoolean(TT_SHOW_CUSTOM_CATEGORY_ENABLE);
            // Compares with the effective value, which includes the version override. Example:
            // codes differ, stored false, incoming false. The effective value is true, which
            // differs, so the branch runs, makes the codes equal, stores false, posts
            // ChannelShowEvent(false) and returns true.
            if (showOnlyVideoCategory != showOnlyVideoCategory()) {
                // Making the codes equal before reading the current value below ends the override
                // first. That way the posted event carries the new stored value and not a forced
                // true.
                AppData.inst().setLastUpdateVersionCode(AppData.inst().getUpdateVersionCode());
                this.showOnlyVideoCategory = showOnlyVideoCategory;
                boolean currentShowOnlyVideoCategory = showOnlyVideoCategory();
                MessageBus.post(new ChannelShowEvent(currentShowOnlyVideoCategory));
                updateSettings = true;
            }
            // Keeps the stored field in step even when the branch above was skipped. Example:
            // override active, stored false, incoming true. The effective true matches, so no
            // event is posted, but the field still becomes true here.
            if (this.showOnlyVideoCategory != showOnlyVideoCategory) {
                this.showOnlyVideoCategory = showOnlyVideoCategory;
            }
            // Without a patch this returns a non-empty string, because an empty field is replaced
            // by the built-in default, so equals below has a non-null receiver.
            String huangliConfig = getCalendarHuangLiConfig();
            String newHuangliConfig = data.optString(TT_CALENDAR_HUANGLI_CONFIG);
            // An empty incoming config is ignored. Only a non-empty string that differs from the
            // current one is stored, and only then is HuangliConfigChangedEvent posted.
            if (!TextUtils.isEmpty(newHuangliConfig) && !huangliConfig.equals(newHuangliConfig)) {
                mCalendarHuangLiConfig = newHuangliConfig;
                MessageBus.post(new HuangliConfigChangedEvent());
            }
            // Compares the incoming string with the toString form of mSignRedPacketConfig and
            // posts SignRedPacketEvent when they differ. mSignRedPacketConfig itself is not
            // changed in this method.
            if (data.has(TT_CALENDAR_SIGN_RED_PACKET)) {
                String signRedPacketConfig = data.optString(TT_CALENDAR_SIGN_RED_PACKET);
                String appSetSignRedPackage = getSignRedPacketConfig();
                if (!TextUtils.isEmpty(signRedPacketConfig) && !signRedPacketConfig.equals(appSetSignRedPackage)) {
                    MessageBus.post(new SignRedPacketEvent());
                }
            }
            // Compares the incoming event_remind_function_enable with isEventRemindEnable, which
            // reads mCalendarEventsConfig. Example: stored config missing (false) and incoming 1
            // posts a BooleanHolder(true). A value that is not an object makes optJSONObject
            // return null, and nothing happens.
            if (data.has(TT_CALENDAR_EVENT_SETTING)) {
                JSONObject calendarEventsSettings = data.optJSONObject(TT_CALENDAR_EVENT_SETTING);
                if (calendarEventsSettings != null) {
                    boolean enable = calendarEventsSettings.optInt("event_remind_function_enable") == 1;
                    boolean currentEnable = isEventRemindEnable();
                    if (enable != currentEnable) {
                        BooleanHolder holder = new BooleanHolder(enable);
                        MessageBus.post(holder);
                    }
                }
            }
            return updateSettings;
        }
    }

    /**
     * Fixed result. mShowRefreshButton is not consulted.
     */
    public boolean isShowRefreshButton() {
        return false;
    }

    public boolean isSingleImageGravityChange() {
        return mSingleImageGravityChange == 1;
    }

    public boolean isFeedCellSpacingChange() {
        return mFeedCellSpacingChange != 0;
    }

    /**
     * True only for exactly 1. For example, 2 passes isFeedCellSpacingChange but gives false here.
     */
    public boolean isMaxCellSpacingChange() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8032, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8032, new Class[0], Boolean.TYPE)).booleanValue();
        } else return isFeedCellSpacingChange() && (mFeedCellSpacingChange == 1);
    }

    public boolean isVideoCellChange() {
        return mVideoCellChange == 1;
    }

    public boolean isShowSubChannel() {
        return mSubChannelItem == 1;
    }

    public boolean shouldPreloadFeed() {
        return mPreloadFeed == 1;
    }

    /**
     * Parses mSafeDomainListString once into a cached list, skipping empty entries. Example:
     * ["a.com","",null-free "b.com"] becomes [a.com, b.com]. The cached list object itself is
     * returned, so a caller that modifies it changes what later calls see.
     */
    public List<String> getSafeDomainList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8033, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8033, new Class[0], List.class);
        }
        if (mSafeDomainList == null) {
            mSafeDomainList = new ArrayList<>();
            try {
                // A null or malformed string throws here. The catch below leaves the list empty,
                // or holding whatever was added before the failure, and that result stays cached
                // until tryUpdateAppSetting clears it.
                JSONArray jArray = new JSONArray(mSafeDomainListString);
                for (int i = 0; i < jArray.length(); i++) {
                    if (!TextUtils.isEmpty(jArray.optString(i))) {
                        mSafeDomainList.add(jArray.optString(i));
                    }
                }
            } catch (Exception e) {
                Logger.v(e);
            }
        }
        return mSafeDomainList;
    }

    /**
     * Parses the effective almanac config. is_show_huangli defaults to 1, and a parse failure also
     * returns true. For the one channel that gets the special built-in default, the value is 0, so
     * the result is false.
     */
    public boolean isShowHuangli(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8034, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8034, new Class[0], Boolean.TYPE)).booleanValue();
        } else {
            try {
                return 1 == new JSONObject(getCalendarHuangLiConfig()).optInt("is_show_huangli", 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
    }

    /**
     * Returns the server almanac config. When it is empty, the method builds a built-in default
     * and stores it in mCalendarHuangLiConfig, so later calls and tryUpdateAppSetting's comparison
     * see that default.
     */
    public String getCalendarHuangLiConfig() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8035, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8035, new Class[0], String.class);
        } else {
            String huangliConfig;
            if (TextUtils.isEmpty(mCalendarHuangLiConfig)) {
                // equals is called on the literal, so a null channel from BaseApplication falls
                // through to the else branch. This channel's default sets is_show_ad and
                // is_show_huangli to 0, and every other channel's default sets them to 1.
                if ("huawei".equals(BaseApplication.getInstance().getChannel())) {
                    // The line before HUANGLI_YUNSHI_CONFIG ends with a comma, and the closing
                    // brace is added after it. Together they turn the fragment into a complete
                    // JSON object.
                    huangliConfig = "{\n" + "    \"ad_title\": \"今日运势\",\n" + "    \"ad_url\": \"http://daily.fortune.example/today/index.html?channel=APP_CHANNEL\",\n" + "    \"is_show_ad\": 0,\n" + "    \"is_show_huangli\": 0,\n" + "    \"ad_img_url\": \"http://img.example/origin/5b000003f7ebc49585ea\",\n" + HUANGLI_YUNSHI_CONFIG + "\n" + "}";
                } else {
                    huangliConfig = "{\n" + "    \"ad_title\": \"今日运势\",\n" + "    \"ad_url\": \"http://daily.fortune.example/today/index.html?channel=APP_CHANNEL\",\n" + "    \"is_show_ad\": 1,\n" + "    \"is_show_huangli\": 1,\n" + "    \"ad_img_url\": \"http://img.example/origin/5b000003f7ebc49585ea\",\n" + HUANGLI_YUNSHI_CONFIG + "\n" + "}";
                }
                // Caches the default in the field, so the channel check runs only while the field
                // is empty.
                mCalendarHuangLiConfig = huangliConfig;
            } else {
                huangliConfig = mCalendarHuangLiConfig;
            }
            return huangliConfig;
        }
    }

    public String getCalendarHuangLiAdConfig() {
        return mCalendarHuangLiAdConfig;
    }

    public boolean isDefaultShowMonth(){
        return mIsDefaultShowMonth != 0;
    }

    public boolean isTTEngineEnable(){
        return mTTEngineEnable != 0;
    }

    public boolean isTTPlayerEnable(){
        return mTTPlayerEnable != 0;
    }

    public boolean isTTPlayerIPEnable() {
        return mTTPlayerIPEnable != 0;
    }

    public boolean isCustomSeekBarUsed(){
        return mIsCustomSeekBarUsed == 1;
    }

    /**
     * Returned unchanged from the demotionToAndroidPlayer setting.
     */
    public boolean canDemotionToAndroidMediaPlayer(){
        return demotionToAndroidPlayer;
    }
    /**
     * This getter and the ones after it up to getFeedCellIconName return fixed literals and read
     * no setting. Changing their behaviour means editing the literal itself.
     */
    public int getHuoShanVideoIndexForSwipeGuide() {
        return 5;
    }

    public int getDetailLoadMoreOption() {
        return 1;
    }

    public int getShortVideoDensityControl() {
        return 2;
    }

    public boolean getHuoshanDetailControl() {
        return true;
    }

    public int getTTHuoshanChannelDecoupleStategy() {
        return 0;
    }

    public boolean isTTDetailVideoCacheEnable() {
        return false;
    }

    public int getDetailSwipeUpOption() {
        return 0;
    }

    public String getUGCVideoDownloadInfo() {
        return "";
    }

    public int getPostBottomLayoutStyle() {
        return 1;
    }

    public String getFeedCellIconName() {
        return "转发";
    }
    /**
     * Auto-jump control is on only when the landing page config exists and its flag is exactly 1.
     * The flag defaults to 0.
     */
    public boolean isEnableControlAdLandingPageAutoJump(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8036, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8036, new Class[0], Boolean.TYPE)).booleanValue();
        } else if (mAdLandingPageConfig != null) {
            return mAdLandingPageConfig.optInt("tt_ad_landing_page_auto_jump_control_enabled", 0) == 1;
        } else {
            return false;
        }
    }

    /**
     * Returns null both when the config is null and when tt_ad_landing_page_auto_jump_allow_list
     * is missing or is not an array.
     */
    public JSONArray getAdAutoJumpAllowedSchemeList(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8037, new Class[0], JSONArray.class)) {
            return (JSONArray) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8037, new Class[0], JSONArray.class);
        } else if (mAdLandingPageConfig != null) {
            return mAdLandingPageConfig.optJSONArray("tt_ad_landing_page_auto_jump_allow_list");
        } else {
            return null;
        }
    }

    /**
     * The defaults differ by case. A missing key reads 1, so the result is true, but a null config
     * returns false.
     */
    public boolean isEnableControlAdLandingPageClickJump(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8038, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8038, new Class[0], Boolean.TYPE)).booleanValue();
        } else if (mAdLandingPageConfig != null) {
            return mAdLandingPageConfig.optInt("tt_ad_landing_page_click_jump_control_enabled", 1) == 1;
        } else {
            return false;
        }
    }

    /**
     * Null when the config is missing or the list key holds no array.
     */
    public JSONArray getAdClickJumpInterceptSchemeList(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8039, new Class[0], JSONArray.class)) {
            return (JSONArray) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8039, new Class[0], JSONArray.class);
        } else if (mAdLandingPageConfig != null) {
            return mAdLandingPageConfig.optJSONArray("tt_ad_landing_page_click_jump_intercept_list");
        } else {
            return null;
        }
    }

    /**
     * Returns 1000 when the key is missing, but 0 when the whole config is null.
     */
    public long getAdClickJumpAllowedInterval(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8040, new Class[0], Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8040, new Class[0], Long.TYPE)).longValue();
        } else if (mAdLandingPageConfig != null) {
            return mAdLandingPageConfig.optLong("tt_ad_landing_page_click_jump_interval", 1000L);
        }
        return 0L;
    }

    public String getAdClickJumpInterceptTips(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8041, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8041, new Class[0], String.class);
        }
        // The resource string is loaded on every call, even when the config overrides it below.
        String tips = NewMediaAppBase.getInstance().getResources().getString(R.string.toast_landing_page_click_jump_intercept_tips);
        if (mAdLandingPageConfig != null) {
            // optString with a fallback keeps the resource text when the key is missing.
            tips = mAdLandingPageConfig.optString("tt_ad_landing_page_click_jump_intercept_tips", tips);
        }
        return tips;
    }

    /**
     * Interception is on only when tt_should_intercept_ad_jump is exactly 1. It defaults to 0.
     */
    public boolean shouldInterceptAdJump(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8042, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8042, new Class[0], Boolean.TYPE)).booleanValue();
        } else if (mAdLandingPageConfig != null) {
            return mAdLandingPageConfig.optInt("tt_should_intercept_ad_jump", 0) == 1;
        } else {
            return false;
        }
    }

    /**
     * Hop interception is on only when the flag is exactly 1 and the config exists.
     */
    public boolean isEnableAdLandingPageHopIntercept(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8043, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8043, new Class[0], Boolean.TYPE)).booleanValue();
        } else if (mAdLandingPageConfig != null) {
            return mAdLandingPageConfig.optInt("tt_ad_landing_page_hop_intercept_enabled", 0) == 1;
        } else {
            return false;
        }
    }

    /**
     * The emergency list is enabled only for exactly 1. getAdHopInterceptWhiteListForEmergency
     * supplies the list itself.
     */
    public boolean shouldEnableEmergencyWhiteList(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8044, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8044, new Class[0], Boolean.TYPE)).booleanValue();
        } else if (mAdLandingPageConfig != null) {
            return mAdLandingPageConfig.optInt("tt_should_enable_emergency_white_list", 0) == 1;
        } else {
            return false;
        }
    }

    /**
     * Null when the config is missing or the key holds no array.
     */
    public JSONArray getAdHopInterceptWhiteListForEmergency(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8045, new Class[0], JSONArray.class)) {
            return (JSONArray) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8045, new Class[0], JSONArray.class);
        } else if (mAdLandingPageConfig != null) {
            return mAdLandingPageConfig.optJSONArray("tt_ad_hop_intercept_white_list_for_emergency");
        } else {
            return null;
        }
    }

    /**
     * optString without a fallback returns "" for a missing key, while a null config returns null.
     * Callers must handle both.
     */
    public String getEmergencyInterceptPageUrl(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8046, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8046, new Class[0], String.class);
        } else if (mAdLandingPageConfig != null) {
            return mAdLandingPageConfig.optString("tt_emergency_intercept_page_url");
        } else {
            return null;
        }
    }

    public boolean isWebOfflineEnable(){
        return mWebOfflineEnable != 0;
    }

    /**
     * Null when the config is missing or tt_ad_hop_intercept_white_list_for_normal holds no array.
     */
    public JSONArray getAdHopInterceptWhiteListForNormal(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8047, new Class[0], JSONArray.class)) {
            return (JSONArray) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8047, new Class[0], JSONArray.class);
        } else if (mAdLandingPageConfig != null) {
            return mAdLandingPageConfig.optJSONArray("tt_ad_hop_intercept_white_list_for_normal");
        } else {
            return null;
        }
    }

    /**
     * 500 is returned both when the config is null and when the key is missing.
     */
    public long getServerResponseTimeout() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8048, new Class[0], Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8048, new Class[0], Long.TYPE)).longValue();
        } else if (mAdLandingPageConfig != null) {
            return mAdLandingPageConfig.optLong("tt_server_response_timeout", 500L);
        } else {
            return 500L;
        }
    }

    /**
     * 1000 is returned both when the config is null and when the key is missing.
     */
    public long getLoadingPageMaxDuration(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8049, new Class[0], Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8049, new Class[0], Long.TYPE)).longValue();
        } else if (mAdLandingPageConfig != null) {
            return mAdLandingPageConfig.optLong("tt_loading_page_max_duration", 1000L);
        } else {
            return 1000L;
        }
    }

    public boolean isLandingPageProgressBarVisible(){
        return mLandingPageProgressBarVisible == 1;
    }

    public String getDefaultCategory() {
        return mDefaultCategory;
    }

    public String getDefaultTab() {
        return mDefaultTab;
    }

    /**
     * An empty name is replaced with the category_all resource string and written back into the
     * field, so later calls return that string without looking it up again.
     */
    public String getRecommendCategoryName() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8050, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8050, new Class[0], String.class);
        }
        if (TextUtils.isEmpty(mRecommendCategoryName)) {
            mRecommendCategoryName = BaseApplication.getInstance().getResources().getString(R.string.category_all);
        }
        return mRecommendCategoryName;
    }

    /**
     * Lazy cache for getNoHistoryCategories. The set is final and is filled only while it is
     * empty.
     */
    final Set<String> mNoHistoryCategories = new HashSet<>();

    /**
     * Fills the set from mNoHistoryCategoriesJson on first use. Example: ["news_hot"] becomes
     * {news_hot}. An empty array leaves the set empty, so parsing repeats on every call. Once
     * filled, later changes to the JSON string are not seen.
     */
    private Set<String> getNoHistoryCategories() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8051, new Class[0], Set.class)) {
            return (Set) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8051, new Class[0], Set.class);
        }
        if (!TextUtils.isEmpty(mNoHistoryCategoriesJson) && mNoHistoryCategories.isEmpty()) {
            try {
                JSONArray ary = new JSONArray(mNoHistoryCategoriesJson);
                mNoHistoryCategories.clear();
                for (int i = 0; i < ary.length(); i++) {
                    // A failing element aborts the loop. The entries added before it stay in the
                    // set, and because the set is then non-empty, no retry happens.
                    mNoHistoryCategories.add(ary.getString(i));
                }
            } catch (Exception e) {
            }
        }
        return mNoHistoryCategories;
    }

    /**
     * True when the special entry ALL_CATEGORY is listed, or when the name itself is listed. A
     * null categoryName gives false unless the set was given a null entry.
     */
    public boolean clearCategoryHistory(String categoryName) {
        if (PatchProxy.isSupport(new Object[]{categoryName}, this, changeQuickRedirect, false, 8052, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{categoryName}, this, changeQuickRedirect, false, 8052, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        } else if (getNoHistoryCategories().contains("ALL_CATEGORY")) {
            return true;
        } else {
            return getNoHistoryCategories().contains(categoryName);
        }
    }

    public JSONArray getAllowedSchemeArray() {
        return mAllowedSchemeArray;
    }

    /**
     * 全部页面下拉刷新时间
     * @return
     */
    public long getFeedAutoRefreshInterval() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8053, new Class[0], Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8053, new Class[0], Long.TYPE)).longValue();
        } else if (mFeedAutoRefreshSettings != null) {
            // optLong yields 0 for a missing or non-numeric key, the same as the null-config
            // branch.
            return mFeedAutoRefreshSettings.optLong("auto_refresh_interval");
        } else {
            return 0;
        }
    }

    /**
     * 全部页面下拉刷新 的最大次数
     * @return
     */
    public int getFeedAutoRefreshTimes() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8054, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8054, new Class[0], Integer.TYPE)).intValue();
        } else if (mFeedAutoRefreshSettings != null) {
            // A missing auto_refresh_max_times reads 0, the same as having no config.
            return mFeedAutoRefreshSettings.optInt("auto_refresh_max_times");
        } else {
            return 0;
        }
    }

    /**
     * 全部页面下拉刷新 Session间隔
     * @return
     */
    public long getFeedAutoRefreshSessionInterval() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8055, new Class[0], Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8055, new Class[0], Long.TYPE)).longValue();
        }
        // 0 both for a null config and for a missing auto_refresh_session_interval.
        return mFeedAutoRefreshSettings != null ? mFeedAutoRefreshSettings.optLong("auto_refresh_session_interval", 0) : 0;
    }

    public boolean isCalendarActivityFullScreen() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8056, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8056, new Class[0], Boolean.TYPE)).booleanValue();
        } else {
            // A device with a display cutout never gets full screen, whatever
            // mIsCalendarActivityFullScreen says. Otherwise any nonzero value enables it.
            return !com.bytedance.screen.adapter.notch.compat.NotchCompat.hasDisplayCutout(AppData.inst().getApplication()) && mIsCalendarActivityFullScreen != 0;
        }
    }

    // 获取推荐频道逻辑
    public String getDefaultCategoryConfig() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8057, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8057, new Class[0], String.class);
        } else if(mDefaultFeedCatrgoryConfig!=null){
            // "__all__" covers a missing key. A key that is present but empty returns "".
            String defaultCategory = mDefaultFeedCatrgoryConfig.optString("default_category", "__all__");
            return defaultCategory;
        } else{
            return "__all__";
        }
    }

    public boolean isOrnamentSwitchOpen() {
        return ornamentSwitch;
    }

    public String getUserAuthInfoConfig(){
        return mUserAuthInfoConfig;
    }

    /**
     * The ongoing notification getters below all read mCalendarOngoingNotificationConfig. Here
     * only exactly 1 shows the notification, and the default is 0.
     */
    public boolean isShowOngoingNotification(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8058, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8058, new Class[0], Boolean.TYPE)).booleanValue();
        } else return mCalendarOngoingNotificationConfig.optInt("is_show_ongoing_notification", 0) == 1;
    }

    /**
     * The default is 20 * 60 * 1000 = 1,200,000 when ongoing_notification_interval is missing.
     */
    public int getOngoingNotificationUpdateInterval() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8059, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8059, new Class[0], Integer.TYPE)).intValue();
        } else return mCalendarOngoingNotificationConfig.optInt("ongoing_notification_interval",20*60*1000);
    }

    /**
     * Defaults to true. Only a present value other than 1 hides the feed data.
     */
    public boolean isShowNotificationFeedData(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8060, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8060, new Class[0], Boolean.TYPE)).booleanValue();
        } else return mCalendarOngoingNotificationConfig.optInt("show_notification_feed_data", 1) == 1;
    }

    /**
     * Forced black style only for exactly 1, default 0.
     */
    public boolean isOngoingNotificationForceShowBlackStyle(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8061, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8061, new Class[0], Boolean.TYPE)).booleanValue();
        } else return mCalendarOngoingNotificationConfig.optInt("is_force_show_black_style", 0) == 1;
    }

    /**
     * Forced white style only for exactly 1, default 0.
     */
    public boolean isOngoingNotificationForceShowWhiteStyle(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8062, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8062, new Class[0], Boolean.TYPE)).booleanValue();
        } else return mCalendarOngoingNotificationConfig.optInt("is_force_show_white_style",0) == 1;
    }

    /**
     * max_update_time falls back to 1000 when missing.
     */
    public int getOngoingNotificationMaxUpdateTime() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8063, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8063, new Class[0], Integer.TYPE)).intValue();
        } else return mCalendarOngoingNotificationConfig.optInt("max_update_time",1000);
    }

    /**
     * Falls back to "auto" when ongoing_notification_category is missing.
     */
    public String getOngoingNotificationCategory(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8064, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8064, new Class[0], String.class);
        } else return mCalendarOngoingNotificationConfig.optString("ongoing_notification_category","auto");
    }

    /**
     * Forced thin style only for exactly 1, default 0.
     */
    public boolean isOngoingNotificationForceShowThinStyle(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8065, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8065, new Class[0], Boolean.TYPE)).booleanValue();
        } else return mCalendarOngoingNotificationConfig.optInt("is_force_show_thin_style",0) == 1;
    }

    /**
     * Forced width style only for exactly 1, default 0.
     */
    public boolean isOngoingNotificationForceShowWidthStyle(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8066, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8066, new Class[0], Boolean.TYPE)).booleanValue();
        } else return mCalendarOngoingNotificationConfig.optInt("is_force_show_width_style",0) == 1;
    }

    /**
     * Defaults to true. A present value other than 1 turns it off.
     */
    public boolean isOngoingNotificationStartForeground(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8067, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8067, new Class[0], Boolean.TYPE)).booleanValue();
        } else return mCalendarOngoingNotificationConfig.optInt("start_foreground",1) == 1;
    }

    /**
     * Off unless on_main_process_start_show is exactly 1.
     */
    public boolean isOngoingNotificationOnMainProcessStartShow(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8068, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8068, new Class[0], Boolean.TYPE)).booleanValue();
        } else return mCalendarOngoingNotificationConfig.optInt("on_main_process_start_show",0) == 1;
    }


    /**
     * Returns "" when default_category is missing from the lock screen config.
     */
    public String getChargeLockScreenDefaultCategoryConfig() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8069, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8069, new Class[0], String.class);
        } else return mChargeLockScreenConfig.optString("default_category", "");
    }

    /**
     * 内容锁屏的背景底图是否需要模糊
     */
    public boolean enableChargeLockScreenBlur() {
        // Blur stays on unless enable_blur is present and not 1.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8070, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8070, new Class[0], Boolean.TYPE)).booleanValue();
        } else return mChargeLockScreenConfig.optInt("enable_blur", 1) == 1;
    }

    /**
     * 是否开启充电锁屏
     */
    public boolean isChargeLockScreenEnable() {
        // The lock screen is enabled by default. Any present enable_lock_screen value other than 1
        // disables it.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8071, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8071, new Class[0], Boolean.TYPE)).booleanValue();
        } else return mChargeLockScreenConfig.optInt("enable_lock_screen", 1) == 1;
    }


    /**
     * charge_accelerate_percent falls back to 90.
     */
    public int getChargeAcceleratePercent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8072, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8072, new Class[0], Integer.TYPE)).intValue();
        } else return mChargeLockScreenConfig.optInt("charge_accelerate_percent", 90);
    }

    /**
     * 充电锁屏刷新时间间隔
     */
    public long getChargeRefreshInterval() {
        // charge_refresh_interval falls back to 7,200,000.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8073, new Class[0], Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8073, new Class[0], Long.TYPE)).longValue();
        } else return mChargeLockScreenConfig.optLong("charge_refresh_interval", 7200000);
    }

    public boolean useNewTransitionAnimation() {
        return mTransitonAnimationEnabled == 1;
    }

    public JSONArray getReportOptions() {
        return mReportOptions;
    }

    public JSONArray getReportAdOptions() {
        return mReportAdOptions;
    }

    public JSONArray getUserReportOptions() {
        return mUserReportOptions;
    }

    public JSONArray getVideoReportOptions() {
        return mVideoReportOptions;
    }

    public JSONArray getEssayReportOptions() {
        return mEssayReportOptions;
    }

    /**
     * Any positive mWebViewInjectPromptForAd enables the prompt.
     */
    public boolean isWebViewInjectPrompt() {
        return mWebViewInjectPromptForAd > 0;
    }

    public boolean shouldJumpOut() {
        return mTTJumpOutEnable == 1;
    }

    /**
     * 是跳出白名单，并且把系统允许的scheme也添加到白名单中
     *
     * @return 经过添加的白名单
     */
    public List<String> getTTJumpOutWhiteList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8074, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8074, new Class[0], List.class);
        } else {
            // Builds a new list on each call: the server entries in order, then the three built-in
            // schemes. Example: server ["a"] gives [a, sslocal, snssdk, localsdk]. A scheme the
            // server also lists appears twice, and a null array still yields the built-in three.
            List<String> list = new ArrayList<>();
            if (mTTJumpOutWhiteList != null) {
                int size = mTTJumpOutWhiteList.length();
                for (int i = 0; i < size; i++) {
                    list.add(mTTJumpOutWhiteList.optString(i));
                }
            }
            list.add("sslocal");
            list.add("snssdk");
            list.add("localsdk");
            return list;
        }
    }

    /**
     * Null-checked, and true only when tt_calendar_end_patch_enable is exactly 1.
     */
    public boolean isTTEndPatchEnable(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8075, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8075, new Class[0], Boolean.TYPE)).booleanValue();
        } else return mTTEndPatchConfig != null && mTTEndPatchConfig.optInt("tt_calendar_end_patch_enable", 0) == 1;
    }

    /**
     * Null-checked, and true only when the animation flag is exactly 1.
     */
    public boolean isTTEndPatchAnimationEnable(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8076, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8076, new Class[0], Boolean.TYPE)).booleanValue();
        } else return mTTEndPatchConfig != null && mTTEndPatchConfig.optInt("tt_calendar_end_patch_animation_enable", 0) == 1;
    }

    /**
     * Fixed at 0.8. Nothing in this class assigns it, so the getter below always starts from this
     * value unless a patch replaces it.
     */
    private float videoAdRequestPercent = 0.8f;

    /**
     * Clamps to the range 0 to 1, with the int 0 promoted to float. For example 1.3 would give
     * 1.0, -0.2 would give 0.0, and 0.8 comes back unchanged.
     */
    public float getVideoAdRequestPercent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8077, new Class[0], Float.TYPE)) {
            return ((Float) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8077, new Class[0], Float.TYPE)).floatValue();
        } else return Math.min(Math.max(0, videoAdRequestPercent), 1.0f);
    }

    public boolean isHoldAudioFocusOnPause(){
        return mVideoHoldAudioFocusOnPause == 1;
    }

    public boolean isFeedVideoFakeFollowEnable() {
        return mFeedVideoFakeFollowEnable == 1;
    }

    public boolean isFullScreenVideoLink() {
        return mExtendLinkFullScreen == 1;
    }

    public boolean isVideoPauseOnStopEnable(){
        return mVideoPauseOnStopEnable > 0;
    }

    /**
     * True only when the ad config exists and its flag is exactly 1. The key string is looked up
     * exactly as written.
     */
    public boolean isUseWangMengAd() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8078, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8078, new Class[0], Boolean.TYPE)).booleanValue();
        } else return mWangMengAdConfig != null && mWangMengAdConfig.optInt("is_use_wangmemg_ad", 0) == 1;
    }

    /**
     * Feed engine use needs the flag to be exactly 1 on a non-null config.
     */
    public boolean isUseFeedWangMengAd(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8079, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8079, new Class[0], Boolean.TYPE)).booleanValue();
        } else return mWangMengAdConfig != null && mWangMengAdConfig.optInt("is_use_feed_wangmeng_engine", 0) == 1;
    }

    /**
     * Same pattern for the feed ad flag tiktok_feed_ad_use_wangmeng_engine.
     */
    public boolean isTiktokUseWangMengAd(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8080, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8080, new Class[0], Boolean.TYPE)).booleanValue();
        } else return mWangMengAdConfig != null && mWangMengAdConfig.optInt("tiktok_feed_ad_use_wangmeng_engine", 0) == 1;
    }

    /**
     * optDouble falls back to 0.8 and the result is narrowed to float.
     */
    public float getWangMengFeedEndPatchAdRequestPercent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8081, new Class[0], Float.TYPE)) {
            return ((Float) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8081, new Class[0], Float.TYPE)).floatValue();
        } else return (float) mWangMengAdConfig.optDouble("feed_end_patch_ad_request_percent", 0.8);
    }

    /**
     * Same 0.8 fallback, for the detail end patch request percentage.
     */
    public float getWangMengDetailEndPatchAdRequestPercent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8082, new Class[0], Float.TYPE)) {
            return ((Float) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8082, new Class[0], Float.TYPE)).floatValue();
        } else return (float) mWangMengAdConfig.optDouble("detail_end_patch_ad_request_percent", 0.8);
    }

    /**
     * Feed end patch title is shown only for exactly 1, default 0.
     */
    public boolean isShowWangMengFeedEndPatchAdTitle() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8083, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8083, new Class[0], Boolean.TYPE)).booleanValue();
        } else return mWangMengAdConfig.optInt("feed_show_end_patch_ad_title", 0) == 1;
    }

    /**
     * Detail end patch title is shown only for exactly 1, default 0.
     */
    public boolean isShowWangMengDetailEndPatchAdTitle() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8084, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8084, new Class[0], Boolean.TYPE)).booleanValue();
        } else return mWangMengAdConfig.optInt("detail_show_end_patch_ad_title", 0) == 1;
    }

    /**
     * Image display time falls back to 10 when missing.
     */
    public int getWangMengFeedEndPatchImageAdDisplayTime() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8085, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8085, new Class[0], Integer.TYPE)).intValue();
        } else return mWangMengAdConfig.optInt("feed_end_patch_image_ad_display_time", 10);
    }

    /**
     * Video display time falls back to 10 when missing.
     */
    public int getWangMengFeedEndPathVideoAdDisplayTime() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8086, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8086, new Class[0], Integer.TYPE)).intValue();
        } else return mWangMengAdConfig.optInt("feed_end_patch_video_ad_display_time", 10);
    }

    /**
     * Detail image display time falls back to 10.
     */
    public int getWangMengDetailEndPatchImageAdDisplayTime() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8087, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8087, new Class[0], Integer.TYPE)).intValue();
        } else return mWangMengAdConfig.optInt("detail_end_patch_image_ad_display_time", 10);
    }

    /**
     * Detail video display time falls back to 10.
     */
    public int getWangMengDetailEndPathVideoAdDisplayTime() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8088, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8088, new Class[0], Integer.TYPE)).intValue();
        } else return mWangMengAdConfig.optInt("detail_end_patch_video_ad_display_time", 10);
    }

    /**
     * Off unless feed_show_end_patch_ad is exactly 1.
     */
    public boolean isShowWangMengFeedEndPatchAd() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8089, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8089, new Class[0], Boolean.TYPE)).booleanValue();
        } else return mWangMengAdConfig.optInt("feed_show_end_patch_ad", 0) == 1;
    }

    /**
     * Off unless detail_show_end_patch_ad is exactly 1.
     */
    public boolean isShowWangMengDetailEndPatchAd(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8090, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8090, new Class[0], Boolean.TYPE)).booleanValue();
        } else return mWangMengAdConfig.optInt("detail_show_end_patch_ad", 0) == 1;
    }

    /**
     * Off unless show_end_patch_ad is exactly 1. This is a separate key from the feed and detail
     * variants.
     */
    public boolean isShowWangMengEndPatchAd(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8091, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8091, new Class[0], Boolean.TYPE)).booleanValue();
        } else return mWangMengAdConfig.optInt("show_end_patch_ad", 0) == 1;
    }

    /**
     * Video end patch support needs exactly 1.
     */
    public boolean isSupportWangMengVideoAd(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8092, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8092, new Class[0], Boolean.TYPE)).booleanValue();
        } else return mWangMengAdConfig.optInt("is_support_end_patch_video_ad", 0) == 1;
    }

    /**
     * The comment ad flags from here on default to 0 and need exactly 1.
     */
    public boolean isShowWangMengCommentAd(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8093, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8093, new Class[0], Boolean.TYPE)).booleanValue();
        } else return mWangMengAdConfig.optInt("is_show_comment_ad", 0) == 1;
    }

    public boolean isShowArticleWangMengCommentAd(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8094, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8094, new Class[0], Boolean.TYPE)).booleanValue();
        } else return mWangMengAdConfig.optInt("is_show_article_comment_ad", 0) == 1;
    }

    public boolean isShowPicWangMengCommentAd(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8095, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8095, new Class[0], Boolean.TYPE)).booleanValue();
        } else return mWangMengAdConfig.optInt("is_show_pic_comment_ad", 0) == 1;
    }

    public boolean isShowVideoWangMengCommengAd(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8096, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8096, new Class[0], Boolean.TYPE)).booleanValue();
        } else return mWangMengAdConfig.optInt("is_show_video_comment_ad", 0) == 1;
    }

    /**
     * Read-count gating is on only for exactly 1. The required count comes from
     * getWangMengCommentAdShowNeedArticleReadCount.
     */
    public boolean isOpenWangMengCommentAdReadCount(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8097, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8097, new Class[0], Boolean.TYPE)).booleanValue();
        } else return mWangMengAdConfig.optInt("is_open_comment_ad_read_count", 0) == 1;
    }

    /**
     * Position-interval spacing is on only for exactly 1. The spacing comes from
     * getWangMengCommentAdPositionInterval.
     */
    public boolean isEnableWangMengCommnetAdPositionInterval(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8098, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8098, new Class[0], Boolean.TYPE)).booleanValue();
        }  else return mWangMengAdConfig.optInt("is_enable_comment_ad_position_interval", 0) == 1;
    }

    /**
     * Required article read count, 0 when missing.
     */
    public int getWangMengCommentAdShowNeedArticleReadCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8099, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8099, new Class[0], Integer.TYPE)).intValue();
        } else return mWangMengAdConfig.optInt("comment_ad_article_read_count", 0);
    }

    /**
     * Required comment count, 10 when missing.
     */
    public int getWangMengCommentAdShowNeedCommentCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8100, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8100, new Class[0], Integer.TYPE)).intValue();
        }  else return mWangMengAdConfig.optInt("comment_ad_need_comment_count", 10);
    }

    /**
     * First ad position, 3 when missing.
     */
    public int getWangMengCommentAdFirstAdPosition() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8101, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8101, new Class[0], Integer.TYPE)).intValue();
        } else return mWangMengAdConfig.optInt("comment_ad_first_ad_position", 3);
    }

    /**
     * Number of ads requested, 3 when missing.
     */
    public int getWangMengCommentAdRequestAdNum() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8102, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8102, new Class[0], Integer.TYPE)).intValue();
        } else return mWangMengAdConfig.optInt("comment_ad_request_ad_num", 3);
    }

    /**
     * Spacing between ads, 10 when missing.
     */
    public int getWangMengCommentAdPositionInterval() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8103, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8103, new Class[0], Integer.TYPE)).intValue();
        } else return mWangMengAdConfig.optInt("comment_ad_position_interval", 10);
    }

    /**
     * The placement flags from here on are null-checked and need exactly 1.
     */
    public boolean isArticleBottomUseWangMengAd() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8104, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8104, new Class[0], Boolean.TYPE)).booleanValue();
        } else return mWangMengAdConfig != null && mWangMengAdConfig.optInt("article_bottom_use_wangmeng_ad", 0) == 1;
    }

    public boolean isVideoRelatedUseWangMengAd() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8105, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8105, new Class[0], Boolean.TYPE)).booleanValue();
        } else return mWangMengAdConfig != null && mWangMengAdConfig.optInt("video_related_use_wangmeng_ad", 0) == 1;
    }

    public boolean isVideoDetailUseWangMengAd() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8106, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8106, new Class[0], Boolean.TYPE)).booleanValue();
        } else return mWangMengAdConfig != null && mWangMengAdConfig.optInt("video_detail_use_wangmeng_ad", 0) == 1;
    }

    public boolean isPictureDetailUseWangMengAd() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8107, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8107, new Class[0], Boolean.TYPE)).booleanValue();
        } else return mWangMengAdConfig != null && mWangMengAdConfig.optInt("picture_detail_use_wangmeng_ad", 0) == 1;
    }

    /**
     * The fallback 0xFF999999 is an ARGB int with full alpha; as a signed int it is -6,710,887.
     * The same value covers a null config and a missing key.
     */
    public int getAdLabelColor() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8108, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8108, new Class[0], Integer.TYPE)).intValue();
        } else return mWangMengAdConfig != null ? mWangMengAdConfig.optInt("ad_label_color", 0xFF999999) : 0xFF999999;
    }

    /**
     * Defaults differ by case. A null config, meaning nothing was loaded from preferences, gives
     * true, while a loaded config without the key gives false.
     */
    public boolean isCityManagerEnable() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8109, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8109, new Class[0], Boolean.TYPE)).booleanValue();
        } else {
            if (mWeatherCityConfig != null) {
                return mWeatherCityConfig.optInt("weather_city_function_enable") == 1;
            } else {
                return true;
            }
        }
    }

    /**
     * Null when the config is missing, "" when the config exists without weather_hot_city.
     */
    public String getHotCityInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8110, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8110, new Class[0], String.class);
        } else return mWeatherCityConfig != null ? mWeatherCityConfig.optString("weather_hot_city") : null;
    }

    /**
     * 1,800,000 when the config is null, but 0 when a loaded config lacks
     * weather_refresh_interval.
     */
    public long getWeatherRefreshInterval() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8111, new Class[0], Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8111, new Class[0], Long.TYPE)).longValue();
        } else return mWeatherCityConfig != null ? mWeatherCityConfig.optLong("weather_refresh_interval") : DEFAULT_WEATHER_REFRESH_INTERVAL;
    }

    /**
     * 关注按钮颜色风格
     * 返回按钮颜色风格 (0:蓝色 1:红色)
     * @return
     */
    public int getFollowBtnColorStyle() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8112, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8112, new Class[0], Integer.TYPE)).intValue();
        } else if (!StringUtils.isEmpty(mFollowBtnTemplate)) {
            // Parses the template on every call. "red" gives 1. "blue", any other value, an empty
            // template and malformed JSON all give 0. For example {"color_style":"green"} returns
            // 0.
            JSONObject template;
            try {
                template = new JSONObject(mFollowBtnTemplate);
                String configColor = template.optString("color_style");
                if (!StringUtils.isEmpty(configColor)) {
                    if ("red".equals(configColor)) {
                        return 1;
                    } else if ("blue".equals(configColor)) {
                        return 0;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    public String getCalendarSplashAdConfig() {
        return mCalendarSplashAdConfig;
    }

    /**
     * Returns the raw int, so callers see values other than 0 and 1 unchanged.
     */
    public int isPolarisEnable() {
        return mRedPacketEnable;
    }

    public boolean isAntiSpamOpen(){
        return mAntiSpamOpen > 0;
    }

    /**
     * False when the config is null or the key is not exactly 1. tryUpdateAppSetting uses this as
     * the "current" value when deciding whether to post a BooleanHolder.
     */
    public boolean isEventRemindEnable(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8113, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8113, new Class[0], Boolean.TYPE)).booleanValue();
        } else return mCalendarEventsConfig != null && mCalendarEventsConfig.optInt("event_remind_function_enable") == 1;
    }

    /**
     * True when no events config is loaded. A loaded config without the key gives false.
     */
    public boolean isShownEventNotificaion(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8114, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8114, new Class[0], Boolean.TYPE)).booleanValue();
        } else if (mCalendarEventsConfig != null){
            return mCalendarEventsConfig.optInt("event_notification_shown_enable") == 1;
        }else{
            return true;
        }
    }
    /**
     * Same rule: a null config gives true, and a missing key gives false.
     */
    public boolean isShownEventPop(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8115, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8115, new Class[0], Boolean.TYPE)).booleanValue();
        } else if(mCalendarEventsConfig!=null){
            return  mCalendarEventsConfig.optInt("event_pop_shown_enable")==1;
        }else{
            return true;
        }
    }

    /**
     * Same rule for event_play_ring_enable.
     */
    public boolean isEventsRingEnable(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8116, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8116, new Class[0], Boolean.TYPE)).booleanValue();
        } else if(mCalendarEventsConfig!=null){
            return  mCalendarEventsConfig.optInt("event_play_ring_enable")==1;
        }else{
            return true;
        }
    }

    /**
     * NEXT_ALARM_INTERVAL (3) applies only when the config is null. A loaded config without
     * event_next_alert_interval yields 0.
     */
    public int getNextAlertInterval() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8117, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8117, new Class[0], Integer.TYPE)).intValue();
        } else return mCalendarEventsConfig != null ? mCalendarEventsConfig.optInt("event_next_alert_interval") : NEXT_ALARM_INTERVAL;
    }

    /**
     * True when no events config is loaded. Otherwise it needs game_event_function_enable to be
     * exactly 1.
     */
    public boolean isGameEventRemindEnable(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8118, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8118, new Class[0], Boolean.TYPE)).booleanValue();
        } else if(mCalendarEventsConfig!=null){
            return  mCalendarEventsConfig.optInt("game_event_function_enable")==1;
        }else{
            return true;
        }
    }

    /**
     * Falls back to NEXT_GET_GAME_EVENT_INTERVAL (1) both for a null config and for a missing key.
     */
    public int getNextGameEventInterval() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8119, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8119, new Class[0], Integer.TYPE)).intValue();
        } else return mCalendarEventsConfig != null ? mCalendarEventsConfig.optInt("game_event_fetch_interval", NEXT_GET_GAME_EVENT_INTERVAL) : NEXT_GET_GAME_EVENT_INTERVAL;
    }

    /**
     * Defaults to true because mCalendarProfileConfig starts as an empty object.
     */
    public boolean isEnableProfile() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8120, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8120, new Class[0], Boolean.TYPE)).booleanValue();
        } else return mCalendarProfileConfig.optInt("is_enable_profile", 1) == 1;
    }

    /**
     * Null-checked, and true only for exactly 1.
     */
    public boolean isChargeLockScreenUsedWangMengFeedAd() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8121, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8121, new Class[0], Boolean.TYPE)).booleanValue();
        } else return mWangMengAdConfig != null && mWangMengAdConfig.optInt("is_charge_lock_screen_use_wangmeng_feed_ad", 0) == 1;
    }

    /**
     * A missing key reads 1, so it defaults to true, but a null config returns false.
     */
    public boolean isChargeLockScreenShowAd() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8122, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8122, new Class[0], Boolean.TYPE)).booleanValue();
        } else return mWangMengAdConfig != null && mWangMengAdConfig.optInt("is_charge_lock_screen_show_feed_ad", 1) == 1;
    }
    /**
     * True when the weather info config is null. A present config without the key gives false.
     */
    public boolean isWeatherShortRainEnable(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8123, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8123, new Class[0], Boolean.TYPE)).booleanValue();
        } else if(mWeatherInfoSettings!=null){
            return  mWeatherInfoSettings.optInt("weather_short_rain_function_enable")==1;
        }else{
            return true;
        }
    }

    /**
     * False when the config is null, unlike the neighbouring weather flags.
     */
    public boolean isWeatherAlertEnable(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8124, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8124, new Class[0], Boolean.TYPE)).booleanValue();
        } else   return mWeatherInfoSettings != null && mWeatherInfoSettings.optInt("weather_alert_function_enable")==1;
    }

    /**
     * True when the config is null. A present config needs exactly 1.
     */
    public boolean isWeatherDetailEnable(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8125, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8125, new Class[0], Boolean.TYPE)).booleanValue();
        } else if(mWeatherInfoSettings!=null){
            return  mWeatherInfoSettings.optInt("weather_detail_function_enable")==1;
        }else{
            return true;
        }
    }

    /**
     * weather_show_loading defaults to 1, so loading is shown unless the key says otherwise.
     */
    public boolean isShowWeatherLoading(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8126, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8126, new Class[0], Boolean.TYPE)).booleanValue();
        } else if(mWeatherInfoSettings!=null){
            return  mWeatherInfoSettings.optInt("weather_show_loading", 1)==1;
        }else{
            return true;
        }
    }
    /**
     * Any positive expand_feed_when_click_feed enables it. A null config or missing key gives
     * false.
     */
    public boolean expandFeedWhenClickFeed(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8127, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8127, new Class[0], Boolean.TYPE)).booleanValue();
        } else return mFeedAutoRefreshSettings != null && mFeedAutoRefreshSettings.optLong("expand_feed_when_click_feed", 0) > 0;
    }
    /**
     * The banner stays off unless is_show_banner is exactly 1.
     */
    public boolean isShowBannerEnable(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8128, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8128, new Class[0], Boolean.TYPE)).booleanValue();
        } else if(mWeatherInfoSettings!=null){
            return  mWeatherInfoSettings.optInt("is_show_banner", 0)==1;
        }else{
            return false;
        }
    }

    /**
     * 天气加载页新背景是否打开
     * @return
     */
    public boolean isShowNewBg() {
        // Besides the flag being exactly 1, it needs API level JELLY_BEAN (16) or higher.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8129, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8129, new Class[0], Boolean.TYPE)).booleanValue();
        } else
            return mWeatherInfoSettings != null && mWeatherInfoSettings.optInt("is_show_new_bg", 0) == 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    /**
     * 天气动态背景动画开关
     * @return
     */
    public boolean isPlayBgAnimation(){
        // Off unless is_play_bg_animation is exactly 1.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8130, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8130, new Class[0], Boolean.TYPE)).booleanValue();
        } else return mWeatherInfoSettings != null && mWeatherInfoSettings.optInt("is_play_bg_animation", 0) == 1;
    }

    /**
     * Scans bg_animation_url in order and returns the animation_url of the first entry whose
     * weather_type equals the argument. "" comes back when that entry has no url. A null
     * weatherType never matches. A non-object entry throws, so the catch returns null even if a
     * later entry would have matched.
     */
    public String getWeatherBgAnimation(String weatherType){
        if (PatchProxy.isSupport(new Object[]{weatherType}, this, changeQuickRedirect, false, 8131, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{weatherType}, this, changeQuickRedirect, false, 8131, new Class[]{String.class}, String.class);
        } else {
            if (mWeatherInfoSettings != null) {
                try {
                    JSONArray jsonArray = mWeatherInfoSettings.optJSONArray("bg_animation_url");
                    if (jsonArray != null) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject obj = jsonArray.getJSONObject(i);
                            String weatherTypeConfig = obj.optString("weather_type");
                            if (weatherTypeConfig != null && weatherTypeConfig.equals(weatherType)) {
                                return obj.optString("animation_url");
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }
    }

    /**
     * GET_BANNER_INTERVAL (2) is the fallback both for a null config and for a missing key.
     */
    public int getBannerInterval(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8132, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8132, new Class[0], Integer.TYPE)).intValue();
        } else return mWeatherInfoSettings != null ? mWeatherInfoSettings.optInt("banner_fetch_interval", GET_BANNER_INTERVAL) : GET_BANNER_INTERVAL;
    }

    public JSONObject getCategoryNameConfig(){
        return mCategoryNameConfig;
    }

    /**
     * optBoolean falls back to false, and a null config also gives false.
     */
    public boolean isCustomCategoryEnable(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8133, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8133, new Class[0], Boolean.TYPE)).booleanValue();
        } else if(mCategorySettings!=null){
            return mCategorySettings.optBoolean("custom_category_enable", false);
        }else {
            return false;
        }
    }

    /**
     * Lazy cache of the built-in category list, built once by getDefaultSupportCategories and
     * reused afterwards.
     */
    JSONObject mDefaultSettingCategories;
    /**
     * With mCategorySettings present, the result is its categories object, which may be null; the
     * built-in list is not used in that case. Only a null mCategorySettings falls back to the
     * cached default.
     */
    public JSONObject getSettingsCategory(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8134, new Class[0], JSONObject.class)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8134, new Class[0], JSONObject.class);
        } else if(mCategorySettings!=null){
            return mCategorySettings.optJSONObject("categories");
        } else {
            if (mDefaultSettingCategories == null) {
                mDefaultSettingCategories = getDefaultSupportCategories();
            }
            return mDefaultSettingCategories;
        }
    }

    /**
     * Builds {"support": [...]} with 51 fixed category keys in the order listed.
     * getSettingsCategory caches the result.
     */
    private JSONObject getDefaultSupportCategories() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8135, new Class[0], JSONObject.class)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8135, new Class[0], JSONObject.class);
        }
        JSONObject categories = new JSONObject();
        JSONArray supportJsonArray = new JSONArray();
        supportJsonArray.put("__all__");
        supportJsonArray.put("news_fashion");
        supportJsonArray.put("news_tech");
        supportJsonArray.put("news_local");
        supportJsonArray.put("video");
        supportJsonArray.put("news_hot");

        supportJsonArray.put("news_car");
        supportJsonArray.put("世界杯");
        supportJsonArray.put("中国新唱将");
        supportJsonArray.put("news_entertainment");
        supportJsonArray.put("组图");

        supportJsonArray.put("news_finance");
        supportJsonArray.put("news_military");
        supportJsonArray.put("news_sports");
        supportJsonArray.put("news_world");
        supportJsonArray.put("news_health");

        supportJsonArray.put("news_house");
        supportJsonArray.put("fake");
        supportJsonArray.put("adfake");
        supportJsonArray.put("news_history");
        supportJsonArray.put("news_baby");

        supportJsonArray.put("funny");
        supportJsonArray.put("digital");
        supportJsonArray.put("news_food");
        supportJsonArray.put("news_regimen");
        supportJsonArray.put("movie");

        supportJsonArray.put("cellphone");
        supportJsonArray.put("news_travel");
        supportJsonArray.put("宠物");
        supportJsonArray.put("emotion");
        supportJsonArray.put("news_home");

        supportJsonArray.put("news_edu");
        supportJsonArray.put("news_agriculture");
        supportJsonArray.put("pregnancy");
        supportJsonArray.put("news_game");
        supportJsonArray.put("stock");
        supportJsonArray.put("science_all");
        supportJsonArray.put("news_comic");
        supportJsonArray.put("news_story"); // 小说
        supportJsonArray.put("news_collect");
        supportJsonArray.put("boutique");
        supportJsonArray.put("news_astrology");
        supportJsonArray.put("rumor");//辟谣
        supportJsonArray.put("positive");//正能量
        supportJsonArray.put("question_and_answer");
        supportJsonArray.put("media");//媒体
        supportJsonArray.put("nineteenth");
        supportJsonArray.put("冬奥会");
        supportJsonArray.put("news_life");//生活
        supportJsonArray.put("彩票");

        supportJsonArray.put("public_welfare");
        // put throws JSONException only for a null name, which cannot happen with this literal.
        // The catch exists because the exception is checked.
        try {
            categories.put("support", supportJsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return categories;
    }

    /**
     * Merging is on only when mCategorySettings exists and merge_settings is true.
     */
    public boolean isCategoryMergeSettings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8136, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8136, new Class[0], Boolean.TYPE)).booleanValue();
        } else return mCategorySettings != null && mCategorySettings.optBoolean("merge_settings", false);
    }

    public boolean videoRelatedShowRightEnable(){
        return mVideoRelatedShowRight == 1;
    }

    public boolean isRelatedNewsQuickExit(){
        return relatedArticleQuickExit > 0;
    }

    /**
     * The toString form is used only for the change check in tryUpdateAppSetting. An empty object
     * gives "{}", and since the incoming string is compared as text, key order counts.
     */
    private String getSignRedPacketConfig() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8137, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8137, new Class[0], String.class);
        } else {
            return mSignRedPacketConfig.toString();
        }
    }

    /**
     * The red packet position flags default to 0 and need exactly 1.
     */
    public boolean isShowSignRedPacketPositionNormalHead() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8138, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8138, new Class[0], Boolean.TYPE)).booleanValue();
        } else
            return mSignRedPacketConfig.optInt("is_show_sign_red_packet_position_normal_head", 0) == 1;
    }

    public boolean isShowSignRedPacketPositionSearchHead() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8139, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8139, new Class[0], Boolean.TYPE)).booleanValue();
        } else return mSignRedPacketConfig.optInt("is_show_sign_red_packet_position_search_head", 0) == 1;
    }

    public boolean isShowSignRedPacketPositionFeed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8140, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8140, new Class[0], Boolean.TYPE)).booleanValue();
        } else return mSignRedPacketConfig.optInt("is_show_sign_red_packet_position_feed", 0) == 1;
    }

    public boolean isShowSignRedPacketPositionCalendarBox() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8141, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8141, new Class[0], Boolean.TYPE)).booleanValue();
        } else return mSignRedPacketConfig.optInt("is_show_sign_red_packet_position_calendar_box", 0) == 1;
    }

    public boolean isShowSignRedPacketPositionNotification() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8142, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8142, new Class[0], Boolean.TYPE)).booleanValue();
        } else
            return mSignRedPacketConfig.optInt("is_show_sign_red_packet_position_notification", 0) == 1;
    }

    /**
     * Defaults to true. Only a present value other than 1 turns it off.
     */
    public boolean isSignRedPacketPostiontFeedOngoing() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8143, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8143, new Class[0], Boolean.TYPE)).booleanValue();
        } else
            return mSignRedPacketConfig.optInt("is_sign_red_packet_position_feed_ongoing", 1) == 1;
    }

    /**
     * The head animation defaults to on, via a default of 1.
     */
    public boolean isShowSignRedPacketHeadAnim() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8144, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8144, new Class[0], Boolean.TYPE)).booleanValue();
        } else return mSignRedPacketConfig.optInt("is_show_sign_red_packet_head_anim", 1) == 1;
    }

    /**
     * Falls back to the built-in title when sign_red_packet_title is missing.
     */
    public String getSignRedPacketTitle() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8145, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8145, new Class[0], String.class);
        } else return mSignRedPacketConfig.optString("sign_red_packet_title", "签到中心");
    }

    public String getRedpacketButtonText() {
        return mRedpacketButtonText;
    }

    /**
     * 0 both when the config is null and when the key is missing.
     */
    public double getXinzhiRainThresHold() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8146, new Class[0], Double.TYPE)) {
            return ((Double) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8146, new Class[0], Double.TYPE)).doubleValue();
        } else return mWeatherInfoSettings != null ? mWeatherInfoSettings.optDouble(TT_WEATHER_XINZHI_RAIN_THRESHOLD, 0) : 0;
    }

    /**
     * 0.08 in both fallback cases.
     */
    public double getCaiyunRainThresHold() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8147, new Class[0], Double.TYPE)) {
            return ((Double) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8147, new Class[0], Double.TYPE)).doubleValue();
        } else {
            // 读取配置值，未配置时返回默认值
            if (mWeatherInfoSettings != null) {
                return mWeatherInfoSettings.optDouble(TT_WEATHER_CAIYUN_RAIN_THRESHOLD, 0.08);
            }
            return 0.08;
        }
    }

    /**
     * 0 in both fallback cases.
     */
    public double getXinzhiRainMinRange() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8148, new Class[0], Double.TYPE)) {
            return ((Double) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8148, new Class[0], Double.TYPE)).doubleValue();
        } else {
            // 读取配置值，未配置时返回默认值
            if (mWeatherInfoSettings != null) {
                return mWeatherInfoSettings.optDouble(TT_WEATHER_XINZHI_RAIN_MIN_RANGE, 0);
            }
            return 0;
        }
    }

    /**
     * 0 in both fallback cases.
     */
    public double getCaiyunRainMinRange() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8149, new Class[0], Double.TYPE)) {
            return ((Double) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8149, new Class[0], Double.TYPE)).doubleValue();
        } else return mWeatherInfoSettings != null ? mWeatherInfoSettings.optDouble(TT_WEATHER_CAIYUN_RAIN_MIN_RANGE, 0) : 0;
    }

    /**
     * The fallback 5.0 / 12 is about 0.4167. Floating-point division is used, so no integer
     * truncation occurs.
     */
    public double getXinzhiRainSmallRange() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8150, new Class[0], Double.TYPE)) {
            return ((Double) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8150, new Class[0], Double.TYPE)).doubleValue();
        } else return mWeatherInfoSettings != null ? mWeatherInfoSettings.optDouble(TT_WEATHER_XINZHI_RAIN_SMALL_RANGE, 5.0 / 12) : 5.0 / 12;
    }

    /**
     * 3.44 in both fallback cases.
     */
    public double getCaiyunRainSmallRange() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8151, new Class[0], Double.TYPE)) {
            return ((Double) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8151, new Class[0], Double.TYPE)).doubleValue();
        } else return mWeatherInfoSettings != null ? mWeatherInfoSettings.optDouble(TT_WEATHER_CAIYUN_RAIN_SMALL_RANGE, 3.44) : 3.44;
    }

    /**
     * The fallback 50.0 / 40.0 equals 1.25.
     */
    public double getXinzhiRainMiddleRange() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8152, new Class[0], Double.TYPE)) {
            return ((Double) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8152, new Class[0], Double.TYPE)).doubleValue();
        } else return mWeatherInfoSettings != null ? mWeatherInfoSettings.optDouble(TT_WEATHER_XINZHI_RAIN_MIDDLE_RANGE, 50.0 / 40.0) : 50.0 / 40.0;
    }

    /**
     * 11.33 in both fallback cases.
     */
    public double getCaiyunRainMiddleRange() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8153, new Class[0], Double.TYPE)) {
            return ((Double) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8153, new Class[0], Double.TYPE)).doubleValue();
        } else return mWeatherInfoSettings != null ? mWeatherInfoSettings.optDouble(TT_WEATHER_CAIYUN_RAIN_MIDDLE_RANGE, 11.33) : 11.33;
    }

    /**
     * 40.0 in both fallback cases.
     */
    public double getXinzhiRainBigRange() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8154, new Class[0], Double.TYPE)) {
            return ((Double) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8154, new Class[0], Double.TYPE)).doubleValue();
        } else return mWeatherInfoSettings != null ? mWeatherInfoSettings.optDouble(TT_WEATHER_XINZHI_RAIN_BIG_RANGE, 40.0) : 40.0;
    }

    /**
     * 64.64 in both fallback cases.
     */
    public double getCaiyunRainBigRange() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8155, new Class[0], Double.TYPE)) {
            return ((Double) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8155, new Class[0], Double.TYPE)).doubleValue();
        } else return mWeatherInfoSettings != null ? mWeatherInfoSettings.optDouble(TT_WEATHER_CAIYUN_RAIN_BIG_RANGE, 64.64) : 64.64;
    }

    public boolean isFixAppLog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8156, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8156, new Class[0], Boolean.TYPE)).booleanValue();
        } else {
            // True only for exactly 1. mCustomConfig starts as an empty object, so the result is
            // false until the server sets it.
            boolean result = mCustomConfig.optInt("is_fix_applog", 0) == 1;
            return result;
        }
    }

    public JSONObject getDownloadSdkConfig() {
        return mDownloadSdkConfig;
    }

    /**
     * Defaults to 0. The value is returned as it stands, with no range check.
     */
    public int feedExpandCategoryType() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8157, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8157, new Class[0], Integer.TYPE)).intValue();
        } else return mCustomConfig.optInt("feed_expand_category_type", 0);
    }

    public @FeedFullType
    int getFeedFullType() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8158, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8158, new Class[0], Integer.TYPE)).intValue();
        } else return mCustomConfig.optInt("feed_full_type", 0);
    }

    public int getLockScreenCardType(){
        return mLockScreenCardType;
    }

    /**
     * Null-checked, and true only for exactly 1.
     */
    public boolean isLockScreenSupportShortVideo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8159, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8159, new Class[0], Boolean.TYPE)).booleanValue();
        } else return mShortVideoConfig != null && mShortVideoConfig.optInt("is_lock_screen_support_short_video", 0) == 1;
    }

    /**
     * Null-checked, and true only for exactly 1.
     */
    public boolean isFeedSupportShortVideo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8160, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8160, new Class[0], Boolean.TYPE)).booleanValue();
        } else return mShortVideoConfig != null && mShortVideoConfig.optInt("is_feed_support_short_video", 0) == 1;
    }

    /**
     * Null-checked, and true only for exactly 1.
     */
    public boolean isNotificationShowAd(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8161, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8161, new Class[0], Boolean.TYPE)).booleanValue();
        } else return mWangMengAdConfig != null && mWangMengAdConfig.optInt("is_notification_show_ad", 0) == 1;
    }

    /**
     * An empty marker annotation with no retention or target declared, so it gets Java's default
     * CLASS retention and restricts no values. FEED_FULL_TYPE_ZERO, ONE and TWO list the intended
     * values.
     */
    public @interface FeedFullType {

    }

    /**
     * Same string as the literal key read in getFeedFullType.
     */
    private static final String FEED_FULL_TYPE = "feed_full_type";

    /**
     * Matches the 0 default returned by getFeedFullType.
     */
    public static final int FEED_FULL_TYPE_ZERO = 0;

    public static final int FEED_FULL_TYPE_ONE = 1;

    public static final int FEED_FULL_TYPE_TWO = 2;

    /**
     * Same string as the literal key read in feedExpandCategoryType.
     */
    private static final String FEED_EXPAND_CATEGORY_TYPE = "feed_expand_category_type";

    /**
     * Returned by getNextAlertInterval only when mCalendarEventsConfig is null.
     */
    private static final int NEXT_ALARM_INTERVAL = 3;
    /**
     * Fallback of getNextGameEventInterval, both for a null config and for a missing key.
     */
    private static final int NEXT_GET_GAME_EVENT_INTERVAL = 1;
}
