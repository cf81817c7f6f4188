/*
 * Moves a fixed set of app settings between three forms: SharedPreferences entries, inherited
 * in-memory fields, and a JSONObject of key/value updates. loadData reads each key into its field,
 * with a default when the key is missing. saveData writes each field back under the same key and
 * with the same type. tryUpdateAppSetting copies over only the keys present in an incoming config
 * and reports whether any field changed. In each direction the base class's share is handled first
 * through super, then this level's keys; JSON settings travel as text in preferences and as
 * JSONObject or JSONArray in memory, and jsonEquals decides whether a new JSON value differs from
 * the held one.
 */
package com.ss.android.article.base.app.setting;

import android.content.SharedPreferences;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class AbSettings$$Impl extends AbSettings {
    /**
     * Static hook passed to every PatchProxy.isSupport and accessDispatch call in this class.
     * Nothing here assigns it, so its value is set from outside the class and is shared by all
     * instances and all four methods.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fills the inherited fields from sp. Integer, long and boolean keys fall back to a default
     * when absent. JSON keys are stored as text and parsed, and a missing, empty or unparsable
     * text leaves the field with whatever it held before the call rather than clearing it. Each
     * key must hold the type it is read with, because SharedPreferences getInt, getLong and
     * getBoolean throw ClassCastException on a mismatch; saveData writes every key with the
     * matching type.
     */
    @Override
    public void loadData(SharedPreferences sp) {
        // When PatchProxy.isSupport reports true, the argument goes to accessDispatch and the
        // whole body below is skipped, including the super call, so neither this level nor the
        // base level loads anything here in that case.
        if (PatchProxy.isSupport(new Object[]{sp}, this, changeQuickRedirect, false, 7999, new Class[]{SharedPreferences.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{sp}, this, changeQuickRedirect, false, 7999, new Class[]{SharedPreferences.class}, void.class);
            return;
        }
        // Base-class settings are loaded before this level's keys, so they are already in place
        // when the reads below run.
        super.loadData(sp);
        // With no stored key, mIsGalleryFlat and mIsShowWatermark both come out as 0. Once
        // saveData has run, the key exists and the last saved value comes back instead of the
        // default.
        this.mIsGalleryFlat = sp.getInt("is_gallery_laied_flat", 0);
        this.mIsShowWatermark = sp.getInt("is_show_watermark", 0);
        // The default of 300 applies only when the key is absent. A stored 0 stays 0, because
        // getInt falls back only for a missing key, not for a zero value.
        this.mReleaseWhenOnPauseDuration = sp.getInt("release_when_on_pause_duration", 300);
        // Several flags default to 1 rather than 0. With empty preferences, keep_video_ad_cover,
        // tt_video_fullscreen_share_enable and release_when_on_pause all load as 1, while the
        // flags around them load as 0.
        this.mIsKeepVideoAdCover = sp.getInt("keep_video_ad_cover", 1);
        // No range check is applied to any integer read here. A stored 7 for a flag that is
        // usually 0 or 1 loads as 7 and is passed on unchanged.
        this.mIsVideoMultiResolutionEnabled = sp.getInt("video_multi_resolution_enabled", 0);
        this.mFullscreenShare = sp.getInt("tt_video_fullscreen_share_enable", 1);
        this.mReleaseWhenOnPause = sp.getInt("release_when_on_pause", 1);
        this.mIsVideoDiagnosisEnabled = sp.getInt("video_play_diagnosis_enabled", 0);
        // JSON settings are stored as their text. The empty string is both the default here and
        // what saveData writes for a null field, and it skips parsing, so mVideoPlayerCfg keeps
        // its prior value instead of being set to null.
        String mVideoPlayerCfg$$json = sp.getString("calendar_video_player_config", "");
        if (!TextUtils.isEmpty(mVideoPlayerCfg$$json)) {
            try {
                // Malformed text, or text holding an array rather than an object, makes the
                // JSONObject constructor throw JSONException. The empty catch drops it and the
                // field keeps its prior value, so one bad stored entry does not stop the remaining
                // keys from loading.
                this.mVideoPlayerCfg = new JSONObject(mVideoPlayerCfg$$json);
            } catch (JSONException ignore) {
            }
        }
        // The field and key names differ here: mUseNewVideoPlayUrl is stored under
        // use_optimized_video_cdn_content_type. Renaming either side means changing saveData and
        // tryUpdateAppSetting to the same key as well.
        this.mUseNewVideoPlayUrl = sp.getInt("use_optimized_video_cdn_content_type", 1);
        // mGuideAmountBanner lives under the key video_finish_download. The same key is used in
        // saveData and tryUpdateAppSetting, so the three places must change together.
        String mGuideAmountBanner$$json = sp.getString("video_finish_download", "");
        if (!TextUtils.isEmpty(mGuideAmountBanner$$json)) {
            try {
                this.mGuideAmountBanner = new JSONObject(mGuideAmountBanner$$json);
            } catch (JSONException ignore) {
            }
        }
        this.mEnableVideoDrag = sp.getInt("video_detail_drag_enabled", 1);
        // This field has no m prefix, but it follows the same read, save and update path as the
        // other integer settings.
        this.ttTikTokVideoSDKSwitch = sp.getInt("tt_tiktok_videosdk_switch", 0);
        // The default of 3 here, and 2 for tt_video_show_optimize_share below, show that some
        // integers carry more than an on/off value. The loader passes any stored integer through
        // without checking it.
        this.mShowVideoDirectShare = sp.getInt("tt_calendar_video_show_direct_share", 3);
        // Although the key ends in enabled, it is parsed as a JSONObject. The stored text must
        // therefore be an object; a bare number or true stored as text fails to parse, and the
        // field keeps its prior value.
        String mLogV1V3Settings$$json = sp.getString("tt_log_v3_double_send_enabled", "");
        if (!TextUtils.isEmpty(mLogV1V3Settings$$json)) {
            try {
                this.mLogV1V3Settings = new JSONObject(mLogV1V3Settings$$json);
            } catch (JSONException ignore) {
            }
        }
        // video_open_play_assistant and is_show_new_traffic_view both default to 1. The next three
        // keys default to 0.
        this.mVideoOpenPlayAssistant = sp.getInt("video_open_play_assistant", 1);
        this.mShowNewTrafficView = sp.getInt("is_show_new_traffic_view", 1);
        // list_auto_play_next and auto_play_next are separate keys in separate fields. Each one
        // defaults to 0 and neither is derived from the other.
        this.mIsListAutoPlayNext = sp.getInt("list_auto_play_next", 0);
        this.mAutoPlayNext = sp.getInt("auto_play_next", 0);
        this.mVideoOpenLastNextButton = sp.getInt("tt_calendar_video_last_next_btn_enabled", 0);
        this.mIsVideoRelatedButtonEnabled = sp.getInt("video_detail_comment_button_new", 0);
        this.mShowOptimizedShare = sp.getInt("tt_video_show_optimize_share", 2);
        this.mIsVideoDetailRelatedBackStackEnabled = sp.getInt("video_detail_related_back_stack", 0);
        // Another unprefixed field, read with a default of 0 like the surrounding flags.
        this.videoRecDetailAd = sp.getInt("video_rec_detail_ad", 0);
        this.mIsLoadImage4G = sp.getInt("is_show_big_image_4g", 1);
        this.mEnableArticleRecord = sp.getInt("article_read_position_enable", 1);
        this.mIsEnableImmeresedStatusBar = sp.getInt("enable_lite_immersed_status_bar", 1);
        this.mIsFeedBackWithVideoLog = sp.getInt("feed_back_with_video_log", 0);
        // tcp_read_time_out defaults to 0 when absent, and whatever integer is stored is taken as
        // is, including 0 or a negative number.
        this.mTcpReadTimeOut = sp.getInt("tcp_read_time_out", 0);
        this.mOpenVideoCdnStatistics = sp.getInt("video_cdn_statistics", 0);
        this.mOpenVideoCdnIpEnable = sp.getInt("video_cdn_module_enable", 0);
        this.mIsTitleBold = sp.getInt("bold_font_flag", 0);
        this.mVideoFixOnLineQuestionFlag = sp.getInt("open_video_fix_online_question", 1);
        this.mFixLoadMore = sp.getInt("fix_load_more", 1);
        this.mRefreshGuideInterval = sp.getInt("user_refresh_guide_interval", 0);
        this.mVideoOpenBarTouch = sp.getInt("tt_video_open_bar_ontouch", 1);
        this.mUserRefreshGuideType = sp.getInt("user_refresh_guide_type", 0);
        this.mVideoFinishNewUI = sp.getInt("video_finish_new_ui", 1);
        // mPersisitVivoMultiWindow is read from persist_vivo_multi_window with a default of 0. The
        // field name is used as it stands in all three methods.
        this.mPersisitVivoMultiWindow = sp.getInt("persist_vivo_multi_window", 0);
        this.mVideoUseIpUrl = sp.getInt("video_use_ip_url", 0);
        // This is the only plain String setting. It defaults to the two-character text {} and
        // stays text without being parsed, so a malformed value here loads without error.
        this.mVideoAutoPlay = sp.getString("tt_lite_video_auto_play", "{}");
        this.mUpdateJs = sp.getInt("tt_lite_update_js", 0);
        // tt_lite_applog_event defaults to 3, one of the few non-binary defaults in this method.
        this.mApplogEvent = sp.getInt("tt_lite_applog_event", 3);
        this.mShareWay = sp.getInt("tt_lite_share_way", 0);
        this.mMobileToastDataUsageEnable = sp.getInt("tt_mobile_toast_data_usage_enable", 1);
        this.mDowngradeTranslucentStatusBar = sp.getInt("downgrade_translucent_status_bar", 1);
        this.mOreoStatusBarDrawBackground = sp.getInt("tt_oreo_statusbar_draw_background", 1);
        // mSwipeBackEnabled is read from is_gallery_up_return. The key, not the field name, is
        // what must match saveData and the incoming config.
        this.mSwipeBackEnabled = sp.getInt("is_gallery_up_return", 1);
        this.mLoadImageWhenFling = sp.getInt("tt_lite_fling_load_image", 0);
        this.mEnableLoginTipWhenFirstFavor = sp.getInt("tt_lite_first_favor_unlogin", 1);
        // Same text-to-object path as the other JSON settings: empty or unparsable text leaves
        // mMainBackPressedRefreshSettings untouched.
        String mMainBackPressedRefreshSettings$$json = sp.getString("tt_main_back_pressed_refresh_setting", "");
        if (!TextUtils.isEmpty(mMainBackPressedRefreshSettings$$json)) {
            try {
                this.mMainBackPressedRefreshSettings = new JSONObject(mMainBackPressedRefreshSettings$$json);
            } catch (JSONException ignore) {
            }
        }
        // Despite the Json suffix, mFeedRefreshSettingsJson holds the parsed JSONObject, not the
        // stored text.
        String mFeedRefreshSettingsJson$$json = sp.getString("tt_feed_refresh_settings", "");
        if (!TextUtils.isEmpty(mFeedRefreshSettingsJson$$json)) {
            try {
                this.mFeedRefreshSettingsJson = new JSONObject(mFeedRefreshSettingsJson$$json);
            } catch (JSONException ignore) {
            }
        }
        // tt_lite_refresh_loading_view_style defaults to 0, and any stored integer style value is
        // passed through without a check.
        this.mSSLoadingViewStyle = sp.getInt("tt_lite_refresh_loading_view_style", 0);
        this.mLaunchOptFlag = sp.getInt("tt_lite_launch_opt_flag", 0);
        this.mVideoTextureViewSwitch = sp.getInt("tt_lite_video_textureview", 0);
        this.mLockScreenEnable = sp.getInt("tt_majia_lockscreen_enable", 1);
        // Defaults to 3000 when absent. Like the other integers, it is loaded exactly as stored,
        // with no unit conversion here.
        this.mVideoDismissBarDelayTime = sp.getInt("tt_video_optimize_dismissbar_delay", 3000);
        this.mVideoCoverTitleStyleOptimize = sp.getInt("tt_feed_title_enhance_style", 0);
        this.mWebSearchEnable = sp.getInt("tt_lite_web_search_enable", 0);
        // The key name ends in enable, yet the value is parsed as a JSONObject into
        // mSearchRecommendSettings, so the stored text must be an object.
        String mSearchRecommendSettings$$json = sp.getString("tt_lite_search_recommend_enable", "");
        if (!TextUtils.isEmpty(mSearchRecommendSettings$$json)) {
            try {
                this.mSearchRecommendSettings = new JSONObject(mSearchRecommendSettings$$json);
            } catch (JSONException ignore) {
            }
        }
        // mMainTabConfig follows the same rule: only a non-empty, parseable object replaces the
        // previous value.
        String mMainTabConfig$$json = sp.getString("tt_lite_tab_list_config", "");
        if (!TextUtils.isEmpty(mMainTabConfig$$json)) {
            try {
                this.mMainTabConfig = new JSONObject(mMainTabConfig$$json);
            } catch (JSONException ignore) {
            }
        }
        // The three huoshan flags all default to 0, so with empty preferences all three come out
        // off.
        this.mHuoshanEnable = sp.getInt("tt_lite_huoshan_enable", 0);
        this.mHuoshanShareEnable = sp.getInt("tt_lite_huoshan_share_enable", 0);
        this.mTTHuoshanTabLaunchAutoRefreshEnable = sp.getInt("tt_huoshan_tab_launch_auto_refresh_enable", 0);
        // mH5OfflineConfig is parsed from text the same way; a JSONException leaves the earlier
        // object in place.
        String mH5OfflineConfig$$json = sp.getString("tt_h5_offline_config", "");
        if (!TextUtils.isEmpty(mH5OfflineConfig$$json)) {
            try {
                this.mH5OfflineConfig = new JSONObject(mH5OfflineConfig$$json);
            } catch (JSONException ignore) {
            }
        }
        // mSilenceRefreshSettings is the last of this run of JSON settings before the typed keys
        // that follow.
        String mSilenceRefreshSettings$$json = sp.getString("tt_lite_silence_refresh", "");
        if (!TextUtils.isEmpty(mSilenceRefreshSettings$$json)) {
            try {
                this.mSilenceRefreshSettings = new JSONObject(mSilenceRefreshSettings$$json);
            } catch (JSONException ignore) {
            }
        }
        // This is the only boolean setting. getBoolean defaults to true, and saveData and
        // tryUpdateAppSetting use putBoolean and optBoolean, keeping the stored type boolean so
        // this read does not throw.
        this.mNewFeedVideoStyleEnable = sp.getBoolean("tt_calendar_new_feed_video_style_enable", true);
        this.mVideoDetailOptimize = sp.getInt("tt_video_detail_optimize_enable", 0);
        // This is the only long setting, with a default of 60L. saveData writes it with putLong,
        // because getLong on an entry stored as an int throws ClassCastException.
        this.mUserExpressionConfigInterval = sp.getLong("tt_user_expression_config_interval", 60L);
        this.mUserExpressionStyle = sp.getInt("tt_user_expression_style", 1);
        this.mCommentNewUiBubble = sp.getInt("tt_comment_newui_bubble", 0);
        // tt_aikan_new_red_packet_main_config is an integer key defaulting to 0, separate from the
        // JSON red packet config read next.
        this.mNewRedPacketMain = sp.getInt("tt_aikan_new_red_packet_main_config", 0);
        // The red packet UI config is stored as object text under its own key, parsed like the
        // other JSON settings.
        String mRedPacketNewUiConfig$$json = sp.getString("tt_calendar_redpacket_new_ui_config", "");
        if (!TextUtils.isEmpty(mRedPacketNewUiConfig$$json)) {
            try {
                this.mRedPacketNewUiConfig = new JSONObject(mRedPacketNewUiConfig$$json);
            } catch (JSONException ignore) {
            }
        }
        // mArticleDetailOptEnalbe is the integer switch, while tt_article_detail_opt_config
        // further down is a separate JSON object. The two are read independently.
        this.mArticleDetailOptEnalbe = sp.getInt("tt_article_detail_opt_enable", 0);
        this.mDetailPushTipsEnable = sp.getInt("tt_detail_push_tips_enable", 0);
        this.mShowBlueFollowBtn = sp.getInt("title_bar_blue_follow_btn", 0);
        this.mArticleInfoLoadedCheckTranscode = sp.getInt("tt_articleinfo_check_transcode", 0);
        this.mLandingPageProgressBarVisible = sp.getInt("tt_landing_page_progressbar_visible", 0);
        this.mFolderCommentsOfArticleDetail = sp.getInt("folder_comments_of_article_detail", 0);
        // mDetailWebviewPreload is read from detail_speedup_enable with a default of 0.
        this.mDetailWebviewPreload = sp.getInt("detail_speedup_enable", 0);
        // This is the only JSON array setting. The stored text must be an array, so an object
        // string such as {} throws JSONException and the field keeps its prior value.
        String mArticleWebBlockedWebContentList$$json = sp.getString("tt_article_blocked_web_content_list", "");
        if (!TextUtils.isEmpty(mArticleWebBlockedWebContentList$$json)) {
            try {
                this.mArticleWebBlockedWebContentList = new JSONArray(mArticleWebBlockedWebContentList$$json);
            } catch (JSONException ignore) {
            }
        }
        this.mEnableDetailWebP = sp.getInt("enable_detail_webp_resources", 0);
        // mHotCommentBottomBubble is parsed as an object, with the same empty-or-bad-text rule as
        // above.
        String mHotCommentBottomBubble$$json = sp.getString("tt_hot_comment_bottom_bubble", "");
        if (!TextUtils.isEmpty(mHotCommentBottomBubble$$json)) {
            try {
                this.mHotCommentBottomBubble = new JSONObject(mHotCommentBottomBubble$$json);
            } catch (JSONException ignore) {
            }
        }
        // mArticleDetailOptConfig is the object companion to the integer switch read earlier;
        // either can be present without the other.
        String mArticleDetailOptConfig$$json = sp.getString("tt_article_detail_opt_config", "");
        if (!TextUtils.isEmpty(mArticleDetailOptConfig$$json)) {
            try {
                this.mArticleDetailOptConfig = new JSONObject(mArticleDetailOptConfig$$json);
            } catch (JSONException ignore) {
            }
        }
        // This cluster of flags defaults to 1 (svg icon, share style, block load image), while
        // tt_share_show_channel defaults to 0.
        this.mIsUseSvgIcon = sp.getInt("is_detail_svg_enabled", 1);
        this.mArticleDetailShareStyle = sp.getInt("tt_calendar_detail_share_style", 1);
        this.mBlockLoadImage = sp.getInt("tt_block_load_image_enable", 1);
        this.mShareShowChannel = sp.getInt("tt_share_show_channel", 0);
        this.mVideoDetailShareStrong = sp.getInt("tt_calendar_video_detail_share_strong", 1);
        this.mShowPlayPauseAnim = sp.getInt("tt_calendar_is_show_playpause_anim", 0);
        this.mVideoDetailTitleOneline = sp.getInt("tt_calendar_video_detail_title_oneline_enable", 1);
        this.mShareIconType = sp.getInt("tt_calendar_share_icon_type", 1);
        // mVideoCommodity is parsed from object text; empty text leaves the field as it was.
        String mVideoCommodity$$json = sp.getString("tt_calendar_video_commodity", "");
        if (!TextUtils.isEmpty(mVideoCommodity$$json)) {
            try {
                this.mVideoCommodity = new JSONObject(mVideoCommodity$$json);
            } catch (JSONException ignore) {
            }
        }
        // mWeatherApiSettings is stored as object text and parsed the same way.
        String mWeatherApiSettings$$json = sp.getString("tt_weather_api_settings", "");
        if (!TextUtils.isEmpty(mWeatherApiSettings$$json)) {
            try {
                this.mWeatherApiSettings = new JSONObject(mWeatherApiSettings$$json);
            } catch (JSONException ignore) {
            }
        }
        // This is the last key read. No field is written back to sp here, so loading alone never
        // changes the stored preferences.
        String mLocalPushWeatherDailyRemindConfig$$json = sp.getString("tt_local_push_weather_daily_remind_config", "");
        if (!TextUtils.isEmpty(mLocalPushWeatherDailyRemindConfig$$json)) {
            try {
                this.mLocalPushWeatherDailyRemindConfig = new JSONObject(mLocalPushWeatherDailyRemindConfig$$json);
            } catch (JSONException ignore) {
            }
        }
    }
    /**
     * Puts every field this class reads in loadData into editor, under the same key and type,
     * after the base class puts its own. Nothing here calls commit or apply, so the caller must do
     * that for the values to reach storage. Null JSON fields are written as empty strings, which
     * loadData skips, so after a save and load a null means "leave the field unchanged" rather
     * than "set to null".
     */
    @Override
    public void saveData(SharedPreferences.Editor editor) {
        // If PatchProxy.isSupport is true, the body, including super.saveData, is skipped, and no
        // key from either level is put into the editor by this method.
        if (PatchProxy.isSupport(new Object[]{editor}, this, changeQuickRedirect, false, 8000, new Class[]{SharedPreferences.Editor.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{editor}, this, changeQuickRedirect, false, 8000, new Class[]{SharedPreferences.Editor.class}, void.class);
            return;
        }
        // Base entries go into the editor first. A later put under an identical key replaces an
        // earlier one in the same editor.
        super.saveData(editor);
        // Integers are written as they are, including defaults. After one save every key exists,
        // so loadData's fallback defaults no longer take effect for this preferences file.
        editor.putInt("is_gallery_laied_flat", mIsGalleryFlat);
        editor.putInt("is_show_watermark", mIsShowWatermark);
        editor.putInt("release_when_on_pause_duration", mReleaseWhenOnPauseDuration);
        editor.putInt("keep_video_ad_cover", mIsKeepVideoAdCover);
        editor.putInt("video_multi_resolution_enabled", mIsVideoMultiResolutionEnabled);
        editor.putInt("tt_video_fullscreen_share_enable", mFullscreenShare);
        editor.putInt("release_when_on_pause", mReleaseWhenOnPause);
        editor.putInt("video_play_diagnosis_enabled", mIsVideoDiagnosisEnabled);
        // A null JSONObject is saved as the empty string rather than removed. Otherwise toString
        // gives compact JSON text that loadData parses back; for example, a field holding {"a":1}
        // is stored as the text {"a":1} and rebuilt into an equal object on the next load.
        editor.putString("calendar_video_player_config", mVideoPlayerCfg == null ? "" : mVideoPlayerCfg.toString());
        editor.putInt("use_optimized_video_cdn_content_type", mUseNewVideoPlayUrl);
        // The key again differs from the field name: mGuideAmountBanner is written under
        // video_finish_download, matching loadData.
        editor.putString("video_finish_download", mGuideAmountBanner == null ? "" : mGuideAmountBanner.toString());
        editor.putInt("video_detail_drag_enabled", mEnableVideoDrag);
        editor.putInt("tt_tiktok_videosdk_switch", ttTikTokVideoSDKSwitch);
        editor.putInt("tt_calendar_video_show_direct_share", mShowVideoDirectShare);
        // Written as object text, or empty when null. A stored empty string makes loadData leave
        // mLogV1V3Settings unchanged on the next load.
        editor.putString("tt_log_v3_double_send_enabled", mLogV1V3Settings == null ? "" : mLogV1V3Settings.toString());
        editor.putInt("video_open_play_assistant", mVideoOpenPlayAssistant);
        editor.putInt("is_show_new_traffic_view", mShowNewTrafficView);
        editor.putInt("list_auto_play_next", mIsListAutoPlayNext);
        editor.putInt("auto_play_next", mAutoPlayNext);
        editor.putInt("tt_calendar_video_last_next_btn_enabled", mVideoOpenLastNextButton);
        editor.putInt("video_detail_comment_button_new", mIsVideoRelatedButtonEnabled);
        editor.putInt("tt_video_show_optimize_share", mShowOptimizedShare);
        editor.putInt("video_detail_related_back_stack", mIsVideoDetailRelatedBackStackEnabled);
        editor.putInt("video_rec_detail_ad", videoRecDetailAd);
        editor.putInt("is_show_big_image_4g", mIsLoadImage4G);
        editor.putInt("article_read_position_enable", mEnableArticleRecord);
        editor.putInt("enable_lite_immersed_status_bar", mIsEnableImmeresedStatusBar);
        editor.putInt("feed_back_with_video_log", mIsFeedBackWithVideoLog);
        editor.putInt("tcp_read_time_out", mTcpReadTimeOut);
        editor.putInt("video_cdn_statistics", mOpenVideoCdnStatistics);
        editor.putInt("video_cdn_module_enable", mOpenVideoCdnIpEnable);
        editor.putInt("bold_font_flag", mIsTitleBold);
        editor.putInt("open_video_fix_online_question", mVideoFixOnLineQuestionFlag);
        editor.putInt("fix_load_more", mFixLoadMore);
        editor.putInt("user_refresh_guide_interval", mRefreshGuideInterval);
        editor.putInt("tt_video_open_bar_ontouch", mVideoOpenBarTouch);
        editor.putInt("user_refresh_guide_type", mUserRefreshGuideType);
        editor.putInt("video_finish_new_ui", mVideoFinishNewUI);
        editor.putInt("persist_vivo_multi_window", mPersisitVivoMultiWindow);
        editor.putInt("video_use_ip_url", mVideoUseIpUrl);
        // This put has no null check. SharedPreferences treats putString with null as removing the
        // key, so the next loadData would fall back to {}; the JSON fields instead turn null into
        // an empty string.
        editor.putString("tt_lite_video_auto_play", mVideoAutoPlay);
        editor.putInt("tt_lite_update_js", mUpdateJs);
        editor.putInt("tt_lite_applog_event", mApplogEvent);
        editor.putInt("tt_lite_share_way", mShareWay);
        editor.putInt("tt_mobile_toast_data_usage_enable", mMobileToastDataUsageEnable);
        editor.putInt("downgrade_translucent_status_bar", mDowngradeTranslucentStatusBar);
        editor.putInt("tt_oreo_statusbar_draw_background", mOreoStatusBarDrawBackground);
        // mSwipeBackEnabled is saved under is_gallery_up_return, the same key loadData reads from.
        editor.putInt("is_gallery_up_return", mSwipeBackEnabled);
        editor.putInt("tt_lite_fling_load_image", mLoadImageWhenFling);
        editor.putInt("tt_lite_first_favor_unlogin", mEnableLoginTipWhenFirstFavor);
        editor.putString("tt_main_back_pressed_refresh_setting", mMainBackPressedRefreshSettings == null ? "" : mMainBackPressedRefreshSettings.toString());
        editor.putString("tt_feed_refresh_settings", mFeedRefreshSettingsJson == null ? "" : mFeedRefreshSettingsJson.toString());
        editor.putInt("tt_lite_refresh_loading_view_style", mSSLoadingViewStyle);
        editor.putInt("tt_lite_launch_opt_flag", mLaunchOptFlag);
        editor.putInt("tt_lite_video_textureview", mVideoTextureViewSwitch);
        editor.putInt("tt_majia_lockscreen_enable", mLockScreenEnable);
        editor.putInt("tt_video_optimize_dismissbar_delay", mVideoDismissBarDelayTime);
        editor.putInt("tt_feed_title_enhance_style", mVideoCoverTitleStyleOptimize);
        editor.putInt("tt_lite_web_search_enable", mWebSearchEnable);
        editor.putString("tt_lite_search_recommend_enable", mSearchRecommendSettings == null ? "" : mSearchRecommendSettings.toString());
        editor.putString("tt_lite_tab_list_config", mMainTabConfig == null ? "" : mMainTabConfig.toString());
        editor.putInt("tt_lite_huoshan_enable", mHuoshanEnable);
        editor.putInt("tt_lite_huoshan_share_enable", mHuoshanShareEnable);
        editor.putInt("tt_huoshan_tab_launch_auto_refresh_enable", mTTHuoshanTabLaunchAutoRefreshEnable);
        editor.putString("tt_h5_offline_config", mH5OfflineConfig == null ? "" : mH5OfflineConfig.toString());
        editor.putString("tt_lite_silence_refresh", mSilenceRefreshSettings == null ? "" : mSilenceRefreshSettings.toString());
        // putBoolean keeps the entry boolean, which the getBoolean read in loadData requires.
        editor.putBoolean("tt_calendar_new_feed_video_style_enable", mNewFeedVideoStyleEnable);
        editor.putInt("tt_video_detail_optimize_enable", mVideoDetailOptimize);
        // putLong keeps the entry a long, which the getLong read in loadData requires.
        editor.putLong("tt_user_expression_config_interval", mUserExpressionConfigInterval);
        editor.putInt("tt_user_expression_style", mUserExpressionStyle);
        editor.putInt("tt_comment_newui_bubble", mCommentNewUiBubble);
        editor.putInt("tt_aikan_new_red_packet_main_config", mNewRedPacketMain);
        editor.putString("tt_calendar_redpacket_new_ui_config", mRedPacketNewUiConfig == null ? "" : mRedPacketNewUiConfig.toString());
        editor.putInt("tt_article_detail_opt_enable", mArticleDetailOptEnalbe);
        editor.putInt("tt_detail_push_tips_enable", mDetailPushTipsEnable);
        editor.putInt("title_bar_blue_follow_btn", mShowBlueFollowBtn);
        editor.putInt("tt_articleinfo_check_transcode", mArticleInfoLoadedCheckTranscode);
        editor.putInt("tt_landing_page_progressbar_visible", mLandingPageProgressBarVisible);
        editor.putInt("folder_comments_of_article_detail", mFolderCommentsOfArticleDetail);
        editor.putInt("detail_speedup_enable", mDetailWebviewPreload);
        // The array is written as its text, for example ["a","b"]. loadData rebuilds it with the
        // JSONArray constructor, or leaves the field unchanged if the text is empty.
        editor.putString("tt_article_blocked_web_content_list", mArticleWebBlockedWebContentList == null ? "" : mArticleWebBlockedWebContentList.toString());
        editor.putInt("enable_detail_webp_resources", mEnableDetailWebP);
        editor.putString("tt_hot_comment_bottom_bubble", mHotCommentBottomBubble == null ? "" : mHotCommentBottomBubble.toString());
        editor.putString("tt_article_detail_opt_config", mArticleDetailOptConfig == null ? "" : mArticleDetailOptConfig.toString());
        editor.putInt("is_detail_svg_enabled", mIsUseSvgIcon);
        editor.putInt("tt_calendar_detail_share_style", mArticleDetailShareStyle);
        editor.putInt("tt_block_load_image_enable", mBlockLoadImage);
        editor.putInt("tt_share_show_channel", mShareShowChannel);
        editor.putInt("tt_calendar_video_detail_share_strong", mVideoDetailShareStrong);
        editor.putInt("tt_calendar_is_show_playpause_anim", mShowPlayPauseAnim);
        editor.putInt("tt_calendar_video_detail_title_oneline_enable", mVideoDetailTitleOneline);
        editor.putInt("tt_calendar_share_icon_type", mShareIconType);
        editor.putString("tt_calendar_video_commodity", mVideoCommodity == null ? "" : mVideoCommodity.toString());
        editor.putString("tt_weather_api_settings", mWeatherApiSettings == null ? "" : mWeatherApiSettings.toString());
        // This is the last put. The editor now holds every key from this class, still uncommitted.
        editor.putString("tt_local_push_weather_daily_remind_config", mLocalPushWeatherDailyRemindConfig == null ? "" : mLocalPushWeatherDailyRemindConfig.toString());
    }
    /**
     * Applies a config of key/value pairs to the fields and returns true if the base class or any
     * key here changed a field. A key absent from config leaves its field alone, and a present key
     * whose value matches the current one changes nothing. config must be non-null, since
     * config.has is called on it without a check. Nothing is persisted here; to store the result,
     * follow with saveData and a commit.
     */
    @Override
    public boolean tryUpdateAppSetting(JSONObject config) {
        // When the PatchProxy check passes, the dispatched result is cast to Boolean and returned,
        // and none of the comparisons below run.
        if (PatchProxy.isSupport(new Object[]{config}, this, changeQuickRedirect, false, 8001, new Class[]{JSONObject.class}, boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{config}, this, changeQuickRedirect, false, 8001, new Class[]{JSONObject.class}, boolean.class);
        }
        // The flag starts from the base class result, so a change reported by super keeps the
        // return value true even if no key below differs. After this point it is only ever set to
        // true, never back to false.
        boolean accessed = super.tryUpdateAppSetting(config);
        // Example: config {"is_gallery_laied_flat":1} with the field at 0 gives newValue 1, which
        // differs, so the field becomes 1 and accessed turns true. With the field already at 1,
        // nothing happens.
        if (config.has("is_gallery_laied_flat")) {
            // has() is checked first because optInt returns 0 for a missing key, which would
            // otherwise overwrite the field with 0. For a present value that cannot be read as a
            // number, optInt still yields 0, and that 0 is applied.
            int newValue = config.optInt("is_gallery_laied_flat");
            if (newValue != mIsGalleryFlat) {
                mIsGalleryFlat = newValue;
                accessed = true;
            }
        }
        if (config.has("is_show_watermark")) {
            int newValue = config.optInt("is_show_watermark");
            if (newValue != mIsShowWatermark) {
                mIsShowWatermark = newValue;
                accessed = true;
            }
        }
        if (config.has("release_when_on_pause_duration")) {
            // optInt coerces a numeric string, so "300" compares equal to a field already at 300
            // and reports no change.
            int newValue = config.optInt("release_when_on_pause_duration");
            if (newValue != mReleaseWhenOnPauseDuration) {
                mReleaseWhenOnPauseDuration = newValue;
                accessed = true;
            }
        }
        if (config.has("keep_video_ad_cover")) {
            int newValue = config.optInt("keep_video_ad_cover");
            if (newValue != mIsKeepVideoAdCover) {
                mIsKeepVideoAdCover = newValue;
                accessed = true;
            }
        }
        if (config.has("video_multi_resolution_enabled")) {
            int newValue = config.optInt("video_multi_resolution_enabled");
            if (newValue != mIsVideoMultiResolutionEnabled) {
                mIsVideoMultiResolutionEnabled = newValue;
                accessed = true;
            }
        }
        if (config.has("tt_video_fullscreen_share_enable")) {
            int newValue = config.optInt("tt_video_fullscreen_share_enable");
            if (newValue != mFullscreenShare) {
                mFullscreenShare = newValue;
                accessed = true;
            }
        }
        if (config.has("release_when_on_pause")) {
            int newValue = config.optInt("release_when_on_pause");
            if (newValue != mReleaseWhenOnPause) {
                mReleaseWhenOnPause = newValue;
                accessed = true;
            }
        }
        if (config.has("video_play_diagnosis_enabled")) {
            int newValue = config.optInt("video_play_diagnosis_enabled");
            if (newValue != mIsVideoDiagnosisEnabled) {
                mIsVideoDiagnosisEnabled = newValue;
                accessed = true;
            }
        }
        if (config.has("calendar_video_player_config")) {
            // optJSONObject gives null when the value is not an object, such as JSON null or a
            // number. Against a non-null field, jsonEquals then returns false, so the field
            // becomes null and accessed turns true; against a field already null, no change is
            // reported.
            JSONObject newValue = config.optJSONObject("calendar_video_player_config");
            // jsonEquals is used instead of equals because JSONObject does not override equals, so
            // two separately parsed objects with the same content would always differ by
            // reference.
            if (!jsonEquals(newValue, mVideoPlayerCfg)) {
                mVideoPlayerCfg = newValue;
                accessed = true;
            }
        }
        if (config.has("use_optimized_video_cdn_content_type")) {
            int newValue = config.optInt("use_optimized_video_cdn_content_type");
            if (newValue != mUseNewVideoPlayUrl) {
                mUseNewVideoPlayUrl = newValue;
                accessed = true;
            }
        }
        if (config.has("video_finish_download")) {
            // The config key is video_finish_download, the same key under which mGuideAmountBanner
            // is saved and loaded.
            JSONObject newValue = config.optJSONObject("video_finish_download");
            if (!jsonEquals(newValue, mGuideAmountBanner)) {
                mGuideAmountBanner = newValue;
                accessed = true;
            }
        }
        if (config.has("video_detail_drag_enabled")) {
            int newValue = config.optInt("video_detail_drag_enabled");
            if (newValue != mEnableVideoDrag) {
                mEnableVideoDrag = newValue;
                accessed = true;
            }
        }
        // Keys here match loadData and saveData, so a value accepted from config is written by the
        // next saveData under the key it came from.
        if (config.has("tt_tiktok_videosdk_switch")) {
            int newValue = config.optInt("tt_tiktok_videosdk_switch");
            if (newValue != ttTikTokVideoSDKSwitch) {
                ttTikTokVideoSDKSwitch = newValue;
                accessed = true;
            }
        }
        if (config.has("tt_calendar_video_show_direct_share")) {
            int newValue = config.optInt("tt_calendar_video_show_direct_share");
            if (newValue != mShowVideoDirectShare) {
                mShowVideoDirectShare = newValue;
                accessed = true;
            }
        }
        // A plain true or 1 under this key is not an object. optJSONObject returns null for it,
        // and a non-null mLogV1V3Settings would be replaced by null.
        if (config.has("tt_log_v3_double_send_enabled")) {
            JSONObject newValue = config.optJSONObject("tt_log_v3_double_send_enabled");
            if (!jsonEquals(newValue, mLogV1V3Settings)) {
                mLogV1V3Settings = newValue;
                accessed = true;
            }
        }
        if (config.has("video_open_play_assistant")) {
            int newValue = config.optInt("video_open_play_assistant");
            if (newValue != mVideoOpenPlayAssistant) {
                mVideoOpenPlayAssistant = newValue;
                accessed = true;
            }
        }
        if (config.has("is_show_new_traffic_view")) {
            int newValue = config.optInt("is_show_new_traffic_view");
            if (newValue != mShowNewTrafficView) {
                mShowNewTrafficView = newValue;
                accessed = true;
            }
        }
        if (config.has("list_auto_play_next")) {
            int newValue = config.optInt("list_auto_play_next");
            if (newValue != mIsListAutoPlayNext) {
                mIsListAutoPlayNext = newValue;
                accessed = true;
            }
        }
        // auto_play_next is updated independently of list_auto_play_next above; a config may
        // change either one alone.
        if (config.has("auto_play_next")) {
            int newValue = config.optInt("auto_play_next");
            if (newValue != mAutoPlayNext) {
                mAutoPlayNext = newValue;
                accessed = true;
            }
        }
        if (config.has("tt_calendar_video_last_next_btn_enabled")) {
            int newValue = config.optInt("tt_calendar_video_last_next_btn_enabled");
            if (newValue != mVideoOpenLastNextButton) {
                mVideoOpenLastNextButton = newValue;
                accessed = true;
            }
        }
        if (config.has("video_detail_comment_button_new")) {
            int newValue = config.optInt("video_detail_comment_button_new");
            if (newValue != mIsVideoRelatedButtonEnabled) {
                mIsVideoRelatedButtonEnabled = newValue;
                accessed = true;
            }
        }
        if (config.has("tt_video_show_optimize_share")) {
            int newValue = config.optInt("tt_video_show_optimize_share");
            if (newValue != mShowOptimizedShare) {
                mShowOptimizedShare = newValue;
                accessed = true;
            }
        }
        if (config.has("video_detail_related_back_stack")) {
            int newValue = config.optInt("video_detail_related_back_stack");
            if (newValue != mIsVideoDetailRelatedBackStackEnabled) {
                mIsVideoDetailRelatedBackStackEnabled = newValue;
                accessed = true;
            }
        }
        if (config.has("video_rec_detail_ad")) {
            int newValue = config.optInt("video_rec_detail_ad");
            if (newValue != videoRecDetailAd) {
                videoRecDetailAd = newValue;
                accessed = true;
            }
        }
        if (config.has("is_show_big_image_4g")) {
            int newValue = config.optInt("is_show_big_image_4g");
            if (newValue != mIsLoadImage4G) {
                mIsLoadImage4G = newValue;
                accessed = true;
            }
        }
        if (config.has("article_read_position_enable")) {
            int newValue = config.optInt("article_read_position_enable");
            if (newValue != mEnableArticleRecord) {
                mEnableArticleRecord = newValue;
                accessed = true;
            }
        }
        if (config.has("enable_lite_immersed_status_bar")) {
            int newValue = config.optInt("enable_lite_immersed_status_bar");
            if (newValue != mIsEnableImmeresedStatusBar) {
                mIsEnableImmeresedStatusBar = newValue;
                accessed = true;
            }
        }
        if (config.has("feed_back_with_video_log")) {
            int newValue = config.optInt("feed_back_with_video_log");
            if (newValue != mIsFeedBackWithVideoLog) {
                mIsFeedBackWithVideoLog = newValue;
                accessed = true;
            }
        }
        // Any integer from config is accepted for the timeout, including 0 or a negative number,
        // with no range check.
        if (config.has("tcp_read_time_out")) {
            int newValue = config.optInt("tcp_read_time_out");
            if (newValue != mTcpReadTimeOut) {
                mTcpReadTimeOut = newValue;
                accessed = true;
            }
        }
        if (config.has("video_cdn_statistics")) {
            int newValue = config.optInt("video_cdn_statistics");
            if (newValue != mOpenVideoCdnStatistics) {
                mOpenVideoCdnStatistics = newValue;
                accessed = true;
            }
        }
        if (config.has("video_cdn_module_enable")) {
            int newValue = config.optInt("video_cdn_module_enable");
            if (newValue != mOpenVideoCdnIpEnable) {
                mOpenVideoCdnIpEnable = newValue;
                accessed = true;
            }
        }
        if (config.has("bold_font_flag")) {
            int newValue = config.optInt("bold_font_flag");
            if (newValue != mIsTitleBold) {
                mIsTitleBold = newValue;
                accessed = true;
            }
        }
        if (config.has("open_video_fix_online_question")) {
            int newValue = config.optInt("open_video_fix_online_question");
            if (newValue != mVideoFixOnLineQuestionFlag) {
                mVideoFixOnLineQuestionFlag = newValue;
                accessed = true;
            }
        }
        if (config.has("fix_load_more")) {
            int newValue = config.optInt("fix_load_more");
            if (newValue != mFixLoadMore) {
                mFixLoadMore = newValue;
                accessed = true;
            }
        }
        // optInt truncates a fractional number, so 2.7 in config gives 2, and the field changes
        // only if it was not already 2.
        if (config.has("user_refresh_guide_interval")) {
            int newValue = config.optInt("user_refresh_guide_interval");
            if (newValue != mRefreshGuideInterval) {
                mRefreshGuideInterval = newValue;
                accessed = true;
            }
        }
        if (config.has("tt_video_open_bar_ontouch")) {
            int newValue = config.optInt("tt_video_open_bar_ontouch");
            if (newValue != mVideoOpenBarTouch) {
                mVideoOpenBarTouch = newValue;
                accessed = true;
            }
        }
        if (config.has("user_refresh_guide_type")) {
            int newValue = config.optInt("user_refresh_guide_type");
            if (newValue != mUserRefreshGuideType) {
                mUserRefreshGuideType = newValue;
                accessed = true;
            }
        }
        if (config.has("video_finish_new_ui")) {
            int newValue = config.optInt("video_finish_new_ui");
            if (newValue != mVideoFinishNewUI) {
                mVideoFinishNewUI = newValue;
                accessed = true;
            }
        }
        if (config.has("persist_vivo_multi_window")) {
            int newValue = config.optInt("persist_vivo_multi_window");
            if (newValue != mPersisitVivoMultiWindow) {
                mPersisitVivoMultiWindow = newValue;
                accessed = true;
            }
        }
        if (config.has("video_use_ip_url")) {
            int newValue = config.optInt("video_use_ip_url");
            if (newValue != mVideoUseIpUrl) {
                mVideoUseIpUrl = newValue;
                accessed = true;
            }
        }
        // optString returns a non-null String, so calling equals on newValue works even when
        // mVideoAutoPlay is null. A non-string value such as 5 is taken as its text "5".
        if (config.has("tt_lite_video_auto_play")) {
            String newValue = config.optString("tt_lite_video_auto_play");
            if (!newValue.equals(mVideoAutoPlay)) {
                mVideoAutoPlay = newValue;
                accessed = true;
            }
        }
        if (config.has("tt_lite_update_js")) {
            int newValue = config.optInt("tt_lite_update_js");
            if (newValue != mUpdateJs) {
                mUpdateJs = newValue;
                accessed = true;
            }
        }
        if (config.has("tt_lite_applog_event")) {
            int newValue = config.optInt("tt_lite_applog_event");
            if (newValue != mApplogEvent) {
                mApplogEvent = newValue;
                accessed = true;
            }
        }
        if (config.has("tt_lite_share_way")) {
            int newValue = config.optInt("tt_lite_share_way");
            if (newValue != mShareWay) {
                mShareWay = newValue;
                accessed = true;
            }
        }
        if (config.has("tt_mobile_toast_data_usage_enable")) {
            int newValue = config.optInt("tt_mobile_toast_data_usage_enable");
            if (newValue != mMobileToastDataUsageEnable) {
                mMobileToastDataUsageEnable = newValue;
                accessed = true;
            }
        }
        if (config.has("downgrade_translucent_status_bar")) {
            int newValue = config.optInt("downgrade_translucent_status_bar");
            if (newValue != mDowngradeTranslucentStatusBar) {
                mDowngradeTranslucentStatusBar = newValue;
                accessed = true;
            }
        }
        if (config.has("tt_oreo_statusbar_draw_background")) {
            int newValue = config.optInt("tt_oreo_statusbar_draw_background");
            if (newValue != mOreoStatusBarDrawBackground) {
                mOreoStatusBarDrawBackground = newValue;
                accessed = true;
            }
        }
        // The incoming key is is_gallery_up_return, which drives mSwipeBackEnabled, matching the
        // stored key.
        if (config.has("is_gallery_up_return")) {
            int newValue = config.optInt("is_gallery_up_return");
            if (newValue != mSwipeBackEnabled) {
                mSwipeBackEnabled = newValue;
                accessed = true;
            }
        }
        if (config.has("tt_lite_fling_load_image")) {
            int newValue = config.optInt("tt_lite_fling_load_image");
            if (newValue != mLoadImageWhenFling) {
                mLoadImageWhenFling = newValue;
                accessed = true;
            }
        }
        if (config.has("tt_lite_first_favor_unlogin")) {
            int newValue = config.optInt("tt_lite_first_favor_unlogin");
            if (newValue != mEnableLoginTipWhenFirstFavor) {
                mEnableLoginTipWhenFirstFavor = newValue;
                accessed = true;
            }
        }
        if (config.has("tt_main_back_pressed_refresh_setting")) {
            JSONObject newValue = config.optJSONObject("tt_main_back_pressed_refresh_setting");
            if (!jsonEquals(newValue, mMainBackPressedRefreshSettings)) {
                mMainBackPressedRefreshSettings = newValue;
                accessed = true;
            }
        }
        if (config.has("tt_feed_refresh_settings")) {
            JSONObject newValue = config.optJSONObject("tt_feed_refresh_settings");
            if (!jsonEquals(newValue, mFeedRefreshSettingsJson)) {
                mFeedRefreshSettingsJson = newValue;
                accessed = true;
            }
        }
        if (config.has("tt_lite_refresh_loading_view_style")) {
            int newValue = config.optInt("tt_lite_refresh_loading_view_style");
            if (newValue != mSSLoadingViewStyle) {
                mSSLoadingViewStyle = newValue;
                accessed = true;
            }
        }
        if (config.has("tt_lite_launch_opt_flag")) {
            int newValue = config.optInt("tt_lite_launch_opt_flag");
            if (newValue != mLaunchOptFlag) {
                mLaunchOptFlag = newValue;
                accessed = true;
            }
        }
        if (config.has("tt_lite_video_textureview")) {
            int newValue = config.optInt("tt_lite_video_textureview");
            if (newValue != mVideoTextureViewSwitch) {
                mVideoTextureViewSwitch = newValue;
                accessed = true;
            }
        }
        if (config.has("tt_majia_lockscreen_enable")) {
            int newValue = config.optInt("tt_majia_lockscreen_enable");
            if (newValue != mLockScreenEnable) {
                mLockScreenEnable = newValue;
                accessed = true;
            }
        }
        // An incoming 3000 matches the loadData default. Once loaded, the field holds 3000, so
        // that value reports no change.
        if (config.has("tt_video_optimize_dismissbar_delay")) {
            int newValue = config.optInt("tt_video_optimize_dismissbar_delay");
            if (newValue != mVideoDismissBarDelayTime) {
                mVideoDismissBarDelayTime = newValue;
                accessed = true;
            }
        }
        if (config.has("tt_feed_title_enhance_style")) {
            int newValue = config.optInt("tt_feed_title_enhance_style");
            if (newValue != mVideoCoverTitleStyleOptimize) {
                mVideoCoverTitleStyleOptimize = newValue;
                accessed = true;
            }
        }
        if (config.has("tt_lite_web_search_enable")) {
            int newValue = config.optInt("tt_lite_web_search_enable");
            if (newValue != mWebSearchEnable) {
                mWebSearchEnable = newValue;
                accessed = true;
            }
        }
        // As in loadData, this key is read as an object; a number under it yields null through
        // optJSONObject.
        if (config.has("tt_lite_search_recommend_enable")) {
            JSONObject newValue = config.optJSONObject("tt_lite_search_recommend_enable");
            if (!jsonEquals(newValue, mSearchRecommendSettings)) {
                mSearchRecommendSettings = newValue;
                accessed = true;
            }
        }
        if (config.has("tt_lite_tab_list_config")) {
            JSONObject newValue = config.optJSONObject("tt_lite_tab_list_config");
            if (!jsonEquals(newValue, mMainTabConfig)) {
                mMainTabConfig = newValue;
                accessed = true;
            }
        }
        if (config.has("tt_lite_huoshan_enable")) {
            int newValue = config.optInt("tt_lite_huoshan_enable");
            if (newValue != mHuoshanEnable) {
                mHuoshanEnable = newValue;
                accessed = true;
            }
        }
        if (config.has("tt_lite_huoshan_share_enable")) {
            int newValue = config.optInt("tt_lite_huoshan_share_enable");
            if (newValue != mHuoshanShareEnable) {
                mHuoshanShareEnable = newValue;
                accessed = true;
            }
        }
        if (config.has("tt_huoshan_tab_launch_auto_refresh_enable")) {
            int newValue = config.optInt("tt_huoshan_tab_launch_auto_refresh_enable");
            if (newValue != mTTHuoshanTabLaunchAutoRefreshEnable) {
                mTTHuoshanTabLaunchAutoRefreshEnable = newValue;
                accessed = true;
            }
        }
        // mH5OfflineConfig is replaced only when its text form differs from the incoming object,
        // as judged by jsonEquals.
        if (config.has("tt_h5_offline_config")) {
            JSONObject newValue = config.optJSONObject("tt_h5_offline_config");
            if (!jsonEquals(newValue, mH5OfflineConfig)) {
                mH5OfflineConfig = newValue;
                accessed = true;
            }
        }
        if (config.has("tt_lite_silence_refresh")) {
            JSONObject newValue = config.optJSONObject("tt_lite_silence_refresh");
            if (!jsonEquals(newValue, mSilenceRefreshSettings)) {
                mSilenceRefreshSettings = newValue;
                accessed = true;
            }
        }
        // optBoolean accepts true and false and their string forms. Any other present value reads
        // as false, so it switches a true field to false and reports a change.
        if (config.has("tt_calendar_new_feed_video_style_enable")) {
            boolean newValue = config.optBoolean("tt_calendar_new_feed_video_style_enable");
            if (newValue != mNewFeedVideoStyleEnable) {
                mNewFeedVideoStyleEnable = newValue;
                accessed = true;
            }
        }
        if (config.has("tt_video_detail_optimize_enable")) {
            int newValue = config.optInt("tt_video_detail_optimize_enable");
            if (newValue != mVideoDetailOptimize) {
                mVideoDetailOptimize = newValue;
                accessed = true;
            }
        }
        // optLong reads the value as a long and compares it with the long field. Example: 90
        // against the default 60 sets the field to 90.
        if (config.has("tt_user_expression_config_interval")) {
            long newValue = config.optLong("tt_user_expression_config_interval");
            if (newValue != mUserExpressionConfigInterval) {
                mUserExpressionConfigInterval = newValue;
                accessed = true;
            }
        }
        if (config.has("tt_user_expression_style")) {
            int newValue = config.optInt("tt_user_expression_style");
            if (newValue != mUserExpressionStyle) {
                mUserExpressionStyle = newValue;
                accessed = true;
            }
        }
        if (config.has("tt_comment_newui_bubble")) {
            int newValue = config.optInt("tt_comment_newui_bubble");
            if (newValue != mCommentNewUiBubble) {
                mCommentNewUiBubble = newValue;
                accessed = true;
            }
        }
        // This integer key is updated apart from the JSON red packet config handled next.
        if (config.has("tt_aikan_new_red_packet_main_config")) {
            int newValue = config.optInt("tt_aikan_new_red_packet_main_config");
            if (newValue != mNewRedPacketMain) {
                mNewRedPacketMain = newValue;
                accessed = true;
            }
        }
        if (config.has("tt_calendar_redpacket_new_ui_config")) {
            JSONObject newValue = config.optJSONObject("tt_calendar_redpacket_new_ui_config");
            if (!jsonEquals(newValue, mRedPacketNewUiConfig)) {
                mRedPacketNewUiConfig = newValue;
                accessed = true;
            }
        }
        if (config.has("tt_article_detail_opt_enable")) {
            int newValue = config.optInt("tt_article_detail_opt_enable");
            if (newValue != mArticleDetailOptEnalbe) {
                mArticleDetailOptEnalbe = newValue;
                accessed = true;
            }
        }
        if (config.has("tt_detail_push_tips_enable")) {
            int newValue = config.optInt("tt_detail_push_tips_enable");
            if (newValue != mDetailPushTipsEnable) {
                mDetailPushTipsEnable = newValue;
                accessed = true;
            }
        }
        if (config.has("title_bar_blue_follow_btn")) {
            int newValue = config.optInt("title_bar_blue_follow_btn");
            if (newValue != mShowBlueFollowBtn) {
                mShowBlueFollowBtn = newValue;
                accessed = true;
            }
        }
        if (config.has("tt_articleinfo_check_transcode")) {
            int newValue = config.optInt("tt_articleinfo_check_transcode");
            if (newValue != mArticleInfoLoadedCheckTranscode) {
                mArticleInfoLoadedCheckTranscode = newValue;
                accessed = true;
            }
        }
        if (config.has("tt_landing_page_progressbar_visible")) {
            int newValue = config.optInt("tt_landing_page_progressbar_visible");
            if (newValue != mLandingPageProgressBarVisible) {
                mLandingPageProgressBarVisible = newValue;
                accessed = true;
            }
        }
        if (config.has("folder_comments_of_article_detail")) {
            int newValue = config.optInt("folder_comments_of_article_detail");
            if (newValue != mFolderCommentsOfArticleDetail) {
                mFolderCommentsOfArticleDetail = newValue;
                accessed = true;
            }
        }
        if (config.has("detail_speedup_enable")) {
            int newValue = config.optInt("detail_speedup_enable");
            if (newValue != mDetailWebviewPreload) {
                mDetailWebviewPreload = newValue;
                accessed = true;
            }
        }
        // optJSONArray returns null for a value that is not an array, and that null replaces a
        // non-null list through the same rule as the object settings.
        if (config.has("tt_article_blocked_web_content_list")) {
            JSONArray newValue = config.optJSONArray("tt_article_blocked_web_content_list");
            if (!jsonEquals(newValue, mArticleWebBlockedWebContentList)) {
                mArticleWebBlockedWebContentList = newValue;
                accessed = true;
            }
        }
        if (config.has("enable_detail_webp_resources")) {
            int newValue = config.optInt("enable_detail_webp_resources");
            if (newValue != mEnableDetailWebP) {
                mEnableDetailWebP = newValue;
                accessed = true;
            }
        }
        if (config.has("tt_hot_comment_bottom_bubble")) {
            JSONObject newValue = config.optJSONObject("tt_hot_comment_bottom_bubble");
            if (!jsonEquals(newValue, mHotCommentBottomBubble)) {
                mHotCommentBottomBubble = newValue;
                accessed = true;
            }
        }
        if (config.has("tt_article_detail_opt_config")) {
            JSONObject newValue = config.optJSONObject("tt_article_detail_opt_config");
            if (!jsonEquals(newValue, mArticleDetailOptConfig)) {
                mArticleDetailOptConfig = newValue;
                accessed = true;
            }
        }
        // mIsUseSvgIcon takes the new integer whenever it differs, with no check on the range of
        // values.
        if (config.has("is_detail_svg_enabled")) {
            int newValue = config.optInt("is_detail_svg_enabled");
            if (newValue != mIsUseSvgIcon) {
                mIsUseSvgIcon = newValue;
                accessed = true;
            }
        }
        if (config.has("tt_calendar_detail_share_style")) {
            int newValue = config.optInt("tt_calendar_detail_share_style");
            if (newValue != mArticleDetailShareStyle) {
                mArticleDetailShareStyle = newValue;
                accessed = true;
            }
        }
        if (config.has("tt_block_load_image_enable")) {
            int newValue = config.optInt("tt_block_load_image_enable");
            if (newValue != mBlockLoadImage) {
                mBlockLoadImage = newValue;
                accessed = true;
            }
        }
        if (config.has("tt_share_show_channel")) {
            int newValue = config.optInt("tt_share_show_channel");
            if (newValue != mShareShowChannel) {
                mShareShowChannel = newValue;
                accessed = true;
            }
        }
        if (config.has("tt_calendar_video_detail_share_strong")) {
            int newValue = config.optInt("tt_calendar_video_detail_share_strong");
            if (newValue != mVideoDetailShareStrong) {
                mVideoDetailShareStrong = newValue;
                accessed = true;
            }
        }
        if (config.has("tt_calendar_is_show_playpause_anim")) {
            int newValue = config.optInt("tt_calendar_is_show_playpause_anim");
            if (newValue != mShowPlayPauseAnim) {
                mShowPlayPauseAnim = newValue;
                accessed = true;
            }
        }
        if (config.has("tt_calendar_video_detail_title_oneline_enable")) {
            int newValue = config.optInt("tt_calendar_video_detail_title_oneline_enable");
            if (newValue != mVideoDetailTitleOneline) {
                mVideoDetailTitleOneline = newValue;
                accessed = true;
            }
        }
        // mShareIconType follows the same rule: a present key with a different integer value
        // replaces the field.
        if (config.has("tt_calendar_share_icon_type")) {
            int newValue = config.optInt("tt_calendar_share_icon_type");
            if (newValue != mShareIconType) {
                mShareIconType = newValue;
                accessed = true;
            }
        }
        if (config.has("tt_calendar_video_commodity")) {
            JSONObject newValue = config.optJSONObject("tt_calendar_video_commodity");
            if (!jsonEquals(newValue, mVideoCommodity)) {
                mVideoCommodity = newValue;
                accessed = true;
            }
        }
        // mWeatherApiSettings is replaced, and accessed set, only when the text form of the
        // incoming object differs.
        if (config.has("tt_weather_api_settings")) {
            JSONObject newValue = config.optJSONObject("tt_weather_api_settings");
            if (!jsonEquals(newValue, mWeatherApiSettings)) {
                mWeatherApiSettings = newValue;
                accessed = true;
            }
        }
        // This is the last key checked. After it, every field this class manages has either been
        // left alone or replaced by the config value.
        if (config.has("tt_local_push_weather_daily_remind_config")) {
            JSONObject newValue = config.optJSONObject("tt_local_push_weather_daily_remind_config");
            if (!jsonEquals(newValue, mLocalPushWeatherDailyRemindConfig)) {
                mLocalPushWeatherDailyRemindConfig = newValue;
                accessed = true;
            }
        }
        // True when the base or any key above changed a field. False means every key present
        // already matched, or config held none of them and super reported no change.
        return accessed;
    }
    /**
     * Decides whether two JSON values match by checking identity, then null-ness, then their
     * toString text. Both parameters are Object, so the same method serves both JSONObject and
     * JSONArray.
     */
    private boolean jsonEquals(Object newValue, Object oldValue) {
        // When the PatchProxy check passes, its result decides the comparison and the checks below
        // are skipped.
        if (PatchProxy.isSupport(new Object[]{newValue, oldValue}, this, changeQuickRedirect, false, 8002, new Class[]{Object.class, Object.class}, boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{newValue, oldValue}, this, changeQuickRedirect, false, 8002, new Class[]{Object.class, Object.class}, boolean.class);
        }
        // Both-null and same-reference cases end here, so the checks below always see at least one
        // non-null value.
        if (newValue == oldValue) {
            return true;
        }
        // The XOR is true when exactly one side is null. For example, new null with old {"a":1}
        // gives true ^ false, so the values differ and false is returned before toString could be
        // called on null.
        if ((newValue == null) ^ (oldValue == null)) {
            return false;
        }
        // Both values are non-null here. Equality is textual, so key order counts: {"a":1,"b":2}
        // and {"b":2,"a":1} print differently and count as a change, while two separate parses of
        // the same text compare equal.
        return newValue.toString().equals(oldValue.toString());
    }
}
