/*
 * Moves one group of app settings between three places: a SharedPreferences file, fields inherited
 * from AppSettings, and a JSON object of incoming values. loadData reads each key with a getter of
 * matching type and a fallback default, and parses the keys that hold JSON text into JSONObject or
 * JSONArray fields. saveData writes the same keys back through an Editor, turning JSON fields into
 * text, or into an empty string when they are null. tryUpdateAppSetting copies into the fields
 * only the keys present in the given object, and reports whether any field took a new value; it
 * uses jsonEquals to compare JSON values. The three overridden methods first run their AppSettings
 * counterparts, and all four methods can be redirected as a whole through PatchProxy and
 * changeQuickRedirect.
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
public class AppSettings$$Impl extends AppSettings {
    /**
     * Static and shared by all instances; each method passes it to PatchProxy.isSupport. While it
     * holds no redirect that supports a call, each method runs its own body below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void loadData(SharedPreferences sp) {
        // If the redirect supports this call, identified by the argument values and parameter
        // types passed here, accessDispatch runs instead and the method returns at once. In that
        // case neither the base loading nor any field assignment below happens.
        if (PatchProxy.isSupport(new Object[]{sp}, this, changeQuickRedirect, false, 8162, new Class[]{SharedPreferences.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{sp}, this, changeQuickRedirect, false, 8162, new Class[]{SharedPreferences.class}, Void.TYPE);
            return;
        }
        // The base class reads its own keys first, then this method fills the fields listed below.
        // Each getter names a key and a default, and the default is returned only when the key is
        // absent from the file.
        super.loadData(sp);
        // Each getter's type must match the put call that saveData uses for the same key;
        // SharedPreferences throws ClassCastException when a key stored as one type is read as
        // another. For example, reading contacts_collect_version with getInt after putLong had
        // stored it would fail. On a fresh install this line yields 1, because no value has been
        // stored yet.
        mDetailDislikeRefactor = sp.getInt("tt_article_dislike_refactor", 1);
        mShowRefreshButton = sp.getInt("is_refresh_button_shown", 1);
        mWapMonitorSeconds = sp.getInt("wap_blank_monitor_seconds", 0);
        // Both height fractions default to 0.6f and are stored with putFloat. tryUpdateAppSetting
        // narrows incoming doubles to float before storing them, so this read gets back exactly
        // the float that was kept.
        listPlayerMaxHeightPercent = sp.getFloat("list_player_max_height_percent", 0.6f);
        detailPlayerMaxHeightPercent = sp.getFloat("detail_player_max_height_percent", 0.6f);
        // The long default 60000 applies only when the key is missing. The value is stored with
        // putLong, so it must be read with getLong.
        videoProxyDnsCacheTime = sp.getLong("video_proxy_dns_cache_time", 60000);
        ttplayerUseSeparateProcess = sp.getInt("ttplayer_use_separate_process", 0);
        mPlayerCacheControllerEnable = sp.getInt("video_server_cache_size_enable", 1);
        // JSON-valued settings are stored as text. An empty or missing string is skipped, so the
        // field keeps whatever it held before this call rather than being set to null.
        String gdtSplashAdSettingsJson = sp.getString("tt_calendar_gdt_splash_ad_setting", "");
        if (!TextUtils.isEmpty(gdtSplashAdSettingsJson)) {
            // If the stored text is not a valid JSON object, the JSONException is dropped and the
            // field keeps its earlier value. Every other key in this method is still read, because
            // each parse has its own try block.
            try {
                mGDTSplashAdSettings = new JSONObject(gdtSplashAdSettingsJson);
            } catch (JSONException e) {
            }
        }
        mDisableDetailWebViewAnimation = sp.getInt("disable_detail_web_view_animation", 0);
        mPlayerHttpDnsEnable = sp.getInt("video_http_dns_enable", 0);
        // Same read-then-parse pattern as the splash setting above. A failure here affects only
        // this one field.
        String videoPlayerConfigJson = sp.getString("calendar_video_player_config", "");
        if (!TextUtils.isEmpty(videoPlayerConfigJson)) {
            try {
                mVideoPlayerConfig = new JSONObject(videoPlayerConfigJson);
            } catch (JSONException e) {
            }
        }
        mDisableDetailFragmentPreload = sp.getInt("disable_detail_fragment_preload", 0);
        mEnableExtraParam = sp.getInt("tt_video_enable_extra_params", 1);
        mFilterExitFullScreenSync = sp.getInt("tt_filter_exitfullscreen_sync", 1);
        mSyncVideoBanShowEnable = sp.getInt("tt_sync_video_ban_show", 1);
        mUploadContactControl = sp.getLong("contacts_collect_version", 0);
        mRequestMobileDelay = sp.getInt("get_mobile_delay", 0);
        // This key is parsed as a JSONArray. If the stored text holds an object instead, for
        // example "{}", the JSONArray constructor throws, the exception is dropped, and the field
        // is left unchanged.
        String thirdPartyLoginConfigJson = sp.getString("login_entry_list", "");
        if (!TextUtils.isEmpty(thirdPartyLoginConfigJson)) {
            try {
                mThirdPartyLoginConfig = new JSONArray(thirdPartyLoginConfigJson);
            } catch (JSONException e) {
            }
        }
        // The next three are plain ints read with their defaults: 0, 0 and 1.
        mDisableDelayFinish = sp.getInt("disable_delay_finish", 0);
        mDisableDetail302Check = sp.getInt("disable_detail_302_check", 0);
        mLargeImageDialogController = sp.getInt("large_image_dialog_repeat_enabled", 1);
        // This value stays raw text and is not parsed here. The long literal is returned only when
        // the key has never been written; once saveData has stored any text under this key, that
        // stored text is what loads.
        mH5Settings = sp.getString("tt_calendar_h5_settings", "{\"font_size_ui_test\": 0,\"pgc_recommend_connect\": 1,\"redpack_style\": 0,\"score_card_info_string\": 0,\"score_card_style\": 0,\"search_card_style\": {\"line\": 2,\"size\": 1,\"style\": 4},\"tt_follow_button_template\": {\"color_style\": \"red\"},\"ugc_user_medal\": {\"weitoutiao\": \"http://img.example/origin/dd3000968d8fda208ad\",\"xiaoxiong\": \"http://img.example/origin/dcf000384d858fa5a46\"}},");
        // The tt_lite feed layout flags are plain ints. Only the feed cell spacing and video cell
        // spacing default to 1; the rest default to 0.
        mPlayVideoInFeed = sp.getInt("tt_lite_play_video_in_feed", 0);
        mSingleImageGravityChange = sp.getInt("tt_lite_single_image_gravity", 0);
        mFeedCellSpacingChange = sp.getInt("tt_lite_feed_cell_spacing", 1);
        mVideoCellChange = sp.getInt("tt_lite_video_cell_spacing", 1);
        mSubChannelItem = sp.getInt("tt_lite_sub_channel", 0);
        mPreloadFeed = sp.getInt("preload_feed", 1);
        // Read as a long to match the putLong call in saveData.
        mLaunchDelayTime = sp.getLong("tt_launch_delay_time", 0);
        // Kept as raw text, with an empty default; nothing here splits or parses it.
        mSafeDomainListString = sp.getString("tt_safe_domain_list", "");
        mTTEngineEnable = sp.getInt("tt_lite_ttengine_enable", 0);
        mTTPlayerEnable = sp.getInt("tt_lite_ttplayer_enable", 0);
        mTTPlayerIPEnable = sp.getInt("tt_lite_ttplayer_inter_process_enable", 0);
        // The next two calendar configs are raw strings, unlike the JSON-parsed configs elsewhere
        // in this method, so readers of these fields receive text, not JSON values.
        mIsDefaultShowMonth = sp.getInt("tt_calendar_is_default_show_month", 0);
        mCalendarHuangLiConfig = sp.getString("tt_calendar_huangli_config", "");
        mCalendarHuangLiAdConfig = sp.getString("tt_calendar_huangli_ad_config", "");
        mIsCustomSeekBarUsed = sp.getInt("video_is_commodity_progress_bar_used", 1);
        // A boolean whose default is true, so an absent key turns this setting on. It pairs with
        // putBoolean in saveData.
        demotionToAndroidPlayer = sp.getBoolean("tt_tiktok_demotion_to_android_player", true);
        // Object-valued landing page config, using the same empty-skip and parse-failure rule as
        // the other JSON keys.
        String adLandingPageConfigJson = sp.getString("tt_ad_landing_page_config", "");
        if (!TextUtils.isEmpty(adLandingPageConfigJson)) {
            try {
                mAdLandingPageConfig = new JSONObject(adLandingPageConfigJson);
            } catch (JSONException e) {
            }
        }
        mLandingPageProgressBarVisible = sp.getInt("tt_landing_page_progressbar_visible", 0);
        // The text is parsed into a JSONObject field whose name ends in Json. An invalid value
        // leaves the previous object in place.
        String templateRouteJson = sp.getString("tt_fe_template_route", "");
        if (!TextUtils.isEmpty(templateRouteJson)) {
            try {
                mTemplateRouteJson = new JSONObject(templateRouteJson);
            } catch (JSONException e) {
            }
        }
        mWebOfflineEnable = sp.getInt("tt_weboffline_enable", 0);
        // These four category and tab values are kept as strings with empty defaults.
        // mNoHistoryCategoriesJson is stored as plain text and is not parsed in this class.
        mDefaultCategory = sp.getString("tt_lite_default_category", "");
        mDefaultTab = sp.getString("tt_lite_default_tab", "");
        mRecommendCategoryName = sp.getString("tt_lite_recommend_category_name", "");
        mNoHistoryCategoriesJson = sp.getString("tt_lite_no_history_category", "");
        // Parsed as a JSONArray. Empty text or text that fails to parse leaves the field as it
        // was.
        String allowedSchemeArrayJson = sp.getString("tt_landing_page_scheme_white_list", "");
        if (!TextUtils.isEmpty(allowedSchemeArrayJson)) {
            try {
                mAllowedSchemeArray = new JSONArray(allowedSchemeArrayJson);
            } catch (JSONException e) {
            }
        }
        // Object-valued auto refresh settings, using the same pattern as above.
        String feedAutoRefreshSettingsJson = sp.getString("calendar_feed_auto_refresh", "");
        if (!TextUtils.isEmpty(feedAutoRefreshSettingsJson)) {
            try {
                mFeedAutoRefreshSettings = new JSONObject(feedAutoRefreshSettingsJson);
            } catch (JSONException e) {
            }
        }
        mIsCalendarActivityFullScreen = sp.getInt("tt_calendar_is_activity_full_screen", 0);
        // The key and field spelling is used as written; it must match saveData and
        // tryUpdateAppSetting exactly, or the value will not survive a save and reload.
        String defaultFeedCatrgoryConfigJson = sp.getString("tt_calendar_default_feed_catrgory_config", "");
        if (!TextUtils.isEmpty(defaultFeedCatrgoryConfigJson)) {
            try {
                mDefaultFeedCatrgoryConfig = new JSONObject(defaultFeedCatrgoryConfigJson);
            } catch (JSONException e) {
            }
        }
        // A boolean that defaults to false, in contrast to the true default for the player setting
        // above.
        ornamentSwitch = sp.getBoolean("tt_user_decoration_switch", false);
        // Raw string with an empty default.
        mUserAuthInfoConfig = sp.getString("user_verify_info_conf", "");
        // The notification and lock screen configs that follow are each parsed independently, so
        // bad text in one does not affect the other.
        String calendarOngoingNotificationConfigJson = sp.getString("tt_calendar_ongoing_notification_config", "");
        if (!TextUtils.isEmpty(calendarOngoingNotificationConfigJson)) {
            try {
                mCalendarOngoingNotificationConfig = new JSONObject(calendarOngoingNotificationConfigJson);
            } catch (JSONException e) {
            }
        }
        String chargeLockScreenConfigJson = sp.getString("tt_calendar_charge_lock_screen_config", "");
        if (!TextUtils.isEmpty(chargeLockScreenConfigJson)) {
            try {
                mChargeLockScreenConfig = new JSONObject(chargeLockScreenConfigJson);
            } catch (JSONException e) {
            }
        }
        // The field name's spelling is used as written; the key it reads is
        // transition_animation_enabled.
        mTransitonAnimationEnabled = sp.getInt("transition_animation_enabled", 0);
        // Each of the five report option keys holds its own JSON array. Each one is parsed
        // separately, so a parse failure keeps only that one list at its prior value.
        String reportOptionsJson = sp.getString("report_options", "");
        if (!TextUtils.isEmpty(reportOptionsJson)) {
            try {
                mReportOptions = new JSONArray(reportOptionsJson);
            } catch (JSONException e) {
            }
        }
        String reportAdOptionsJson = sp.getString("report_ad_options", "");
        if (!TextUtils.isEmpty(reportAdOptionsJson)) {
            try {
                mReportAdOptions = new JSONArray(reportAdOptionsJson);
            } catch (JSONException e) {
            }
        }
        String userReportOptionsJson = sp.getString("user_report_options", "");
        if (!TextUtils.isEmpty(userReportOptionsJson)) {
            try {
                mUserReportOptions = new JSONArray(userReportOptionsJson);
            } catch (JSONException e) {
            }
        }
        String videoReportOptionsJson = sp.getString("video_report_options", "");
        if (!TextUtils.isEmpty(videoReportOptionsJson)) {
            try {
                mVideoReportOptions = new JSONArray(videoReportOptionsJson);
            } catch (JSONException e) {
            }
        }
        String essayReportOptionsJson = sp.getString("essay_report_options", "");
        if (!TextUtils.isEmpty(essayReportOptionsJson)) {
            try {
                mEssayReportOptions = new JSONArray(essayReportOptionsJson);
            } catch (JSONException e) {
            }
        }
        // The default is 1, so this setting is on unless it was stored as another value.
        mWebViewInjectPromptForAd = sp.getInt("tt_webview_inject_prompt_for_ad", 1);
        mTTJumpOutEnable = sp.getInt("tt_jump_out_enable", 0);
        // Parsed as a JSONArray, using the same rule as the other arrays.
        String ttJumpOutWhiteListJson = sp.getString("tt_jump_out_white_list", "");
        if (!TextUtils.isEmpty(ttJumpOutWhiteListJson)) {
            try {
                mTTJumpOutWhiteList = new JSONArray(ttJumpOutWhiteListJson);
            } catch (JSONException e) {
            }
        }
        // Object-valued, despite the different wording of its key and field names.
        String ttEndPatchConfigJson = sp.getString("tt_calendar_end_patch_setting", "");
        if (!TextUtils.isEmpty(ttEndPatchConfigJson)) {
            try {
                mTTEndPatchConfig = new JSONObject(ttEndPatchConfigJson);
            } catch (JSONException e) {
            }
        }
        // The four video and link settings that follow are plain ints with defaults of 1, 1, 0 and
        // 1.
        mVideoHoldAudioFocusOnPause = sp.getInt("tt_calendar_video_hold_audio_focus_onpause", 1);
        mFeedVideoFakeFollowEnable = sp.getInt("tt_feed_video_fake_follow_enable", 1);
        mExtendLinkFullScreen = sp.getInt("tt_calendar_extend_link_new_interactive", 0);
        mVideoPauseOnStopEnable = sp.getInt("video_pause_onstop_enable", 1);
        // Object-valued ad config, using the same pattern.
        String wangMengAdConfigJson = sp.getString("tt_calendar_wangmeng_ad_config", "");
        if (!TextUtils.isEmpty(wangMengAdConfigJson)) {
            try {
                mWangMengAdConfig = new JSONObject(wangMengAdConfigJson);
            } catch (JSONException e) {
            }
        }
        // Kept as raw text. When the key is absent, the default literal is a small JSON object
        // written as a string; it is not parsed here.
        mFollowBtnTemplate = sp.getString("tt_calendar_follow_button_template", "{\"color_style\": \"red\"}");
        String weatherCitySettingsJson = sp.getString("tt_weather_city_settings", "");
        if (!TextUtils.isEmpty(weatherCitySettingsJson)) {
            try {
                mWeatherCitySettings = new JSONObject(weatherCitySettingsJson);
            } catch (JSONException e) {
            }
        }
        // Raw string, unlike the neighbouring JSON-parsed configs.
        mCalendarSplashAdConfig = sp.getString("tt_calendar_splash_ad_config", "");
        // Two plain ints; the anti-spam value defaults to 1.
        mRedPacketEnable = sp.getInt("tt_lite_redpacket_config", 0);
        mAntiSpamOpen = sp.getInt("tt_calendar_antispam_open", 1);
        // This begins a run of five object-valued configs, each read, checked for emptiness and
        // parsed on its own.
        String calendarEventsSettingsJson = sp.getString("tt_calendar_event_setting", "");
        if (!TextUtils.isEmpty(calendarEventsSettingsJson)) {
            try {
                mCalendarEventsSettings = new JSONObject(calendarEventsSettingsJson);
            } catch (JSONException e) {
            }
        }
        String calendarProfileConfigJson = sp.getString("tt_calendar_profile_config", "");
        if (!TextUtils.isEmpty(calendarProfileConfigJson)) {
            try {
                mCalendarProfileConfig = new JSONObject(calendarProfileConfigJson);
            } catch (JSONException e) {
            }
        }
        String weatherInfoSettingsJson = sp.getString("tt_weather_info_settings", "");
        if (!TextUtils.isEmpty(weatherInfoSettingsJson)) {
            try {
                mWeatherInfoSettings = new JSONObject(weatherInfoSettingsJson);
            } catch (JSONException e) {
            }
        }
        String categoryNameConfigJson = sp.getString("tt_category_name_config", "");
        if (!TextUtils.isEmpty(categoryNameConfigJson)) {
            try {
                mCategoryNameConfig = new JSONObject(categoryNameConfigJson);
            } catch (JSONException e) {
            }
        }
        String categorySettingsJson = sp.getString("tt_calendar_category_config", "");
        if (!TextUtils.isEmpty(categorySettingsJson)) {
            try {
                mCategorySettings = new JSONObject(categorySettingsJson);
            } catch (JSONException e) {
            }
        }
        // Two plain ints follow, with defaults of 0 and 1.
        mVideoRelatedShowRight = sp.getInt("video_related_show_right_judge", 0);
        relatedArticleQuickExit = sp.getInt("tt_calendar_is_related_article_quick_exit", 1);
        // Object-valued red packet config.
        String signRedPacketConfigJson = sp.getString("tt_calendar_sign_red_packet_config", "");
        if (!TextUtils.isEmpty(signRedPacketConfigJson)) {
            try {
                mSignRedPacketConfig = new JSONObject(signRedPacketConfigJson);
            } catch (JSONException e) {
            }
        }
        // A plain string whose default is a fixed, non-empty button label; the default is used
        // only when the key is absent.
        mRedpacketButtonText = sp.getString("tt_ugc_redpacket_button_text", "关注领钱");
        // The custom config and the download SDK config are object-valued and follow the same
        // pattern.
        String customConfigJson = sp.getString("tt_calendar_custom_config", "");
        if (!TextUtils.isEmpty(customConfigJson)) {
            try {
                mCustomConfig = new JSONObject(customConfigJson);
            } catch (JSONException e) {
            }
        }
        String downloadSdkConfigJson = sp.getString("download_sdk_config", "");
        if (!TextUtils.isEmpty(downloadSdkConfigJson)) {
            try {
                mDownloadSdkConfig = new JSONObject(downloadSdkConfigJson);
            } catch (JSONException e) {
            }
        }
        // An int whose default is 2, not 0 or 1 like most flags here. A missing key therefore
        // yields 2.
        mLockScreenCardType = sp.getInt("tt_lite_lockscreen_sdk_card_type", 2);
        // Last key read. Like every JSON key here, bad or empty text leaves the field as it was.
        String shortVideoConfigJson = sp.getString("tt_calendar_short_video_config", "");
        if (!TextUtils.isEmpty(shortVideoConfigJson)) {
            try {
                mShortVideoConfig = new JSONObject(shortVideoConfigJson);
            } catch (JSONException e) {
            }
        }
    }

    @Override
    public void saveData(SharedPreferences.Editor editor) {
        // The same redirect guard as in loadData. When it takes over, nothing is put into the
        // editor by this method.
        if (PatchProxy.isSupport(new Object[]{editor}, this, changeQuickRedirect, false, 8163, new Class[]{SharedPreferences.Editor.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{editor}, this, changeQuickRedirect, false, 8163, new Class[]{SharedPreferences.Editor.class}, Void.TYPE);
            return;
        }
        // The base class stages its keys first. This method only calls put methods on the editor;
        // nothing here calls commit or apply, so the caller must do that for the values to reach
        // storage.
        super.saveData(editor);
        // Each put call uses the same type as the matching getter in loadData. Changing one side
        // alone makes the next load throw ClassCastException for that key.
        editor.putInt("tt_article_dislike_refactor", mDetailDislikeRefactor);
        editor.putInt("is_refresh_button_shown", mShowRefreshButton);
        editor.putInt("wap_blank_monitor_seconds", mWapMonitorSeconds);
        editor.putFloat("list_player_max_height_percent", listPlayerMaxHeightPercent);
        editor.putFloat("detail_player_max_height_percent", detailPlayerMaxHeightPercent);
        editor.putLong("video_proxy_dns_cache_time", videoProxyDnsCacheTime);
        editor.putInt("ttplayer_use_separate_process", ttplayerUseSeparateProcess);
        editor.putInt("video_server_cache_size_enable", mPlayerCacheControllerEnable);
        // A null JSON field is written as an empty string. On the next load, loadData skips empty
        // text, so the field is not set to null; it keeps whatever value it held before loading. A
        // non-null object is written as its toString text, which loadData parses back.
        editor.putString("tt_calendar_gdt_splash_ad_setting", mGDTSplashAdSettings == null ? "" : mGDTSplashAdSettings.toString());
        editor.putInt("disable_detail_web_view_animation", mDisableDetailWebViewAnimation);
        editor.putInt("video_http_dns_enable", mPlayerHttpDnsEnable);
        // Same null-to-empty rule for the video player config.
        editor.putString("calendar_video_player_config", mVideoPlayerConfig == null ? "" : mVideoPlayerConfig.toString());
        editor.putInt("disable_detail_fragment_preload", mDisableDetailFragmentPreload);
        editor.putInt("tt_video_enable_extra_params", mEnableExtraParam);
        editor.putInt("tt_filter_exitfullscreen_sync", mFilterExitFullScreenSync);
        editor.putInt("tt_sync_video_ban_show", mSyncVideoBanShowEnable);
        editor.putLong("contacts_collect_version", mUploadContactControl);
        editor.putInt("get_mobile_delay", mRequestMobileDelay);
        // An array field is written as its JSON text, for example ["a"], which loadData reads back
        // with the JSONArray constructor.
        editor.putString("login_entry_list", mThirdPartyLoginConfig == null ? "" : mThirdPartyLoginConfig.toString());
        editor.putInt("disable_delay_finish", mDisableDelayFinish);
        editor.putInt("disable_detail_302_check", mDisableDetail302Check);
        editor.putInt("large_image_dialog_repeat_enabled", mLargeImageDialogController);
        // Raw strings are written as they are, without conversion to or from JSON.
        editor.putString("tt_calendar_h5_settings", mH5Settings);
        editor.putInt("tt_lite_play_video_in_feed", mPlayVideoInFeed);
        editor.putInt("tt_lite_single_image_gravity", mSingleImageGravityChange);
        editor.putInt("tt_lite_feed_cell_spacing", mFeedCellSpacingChange);
        editor.putInt("tt_lite_video_cell_spacing", mVideoCellChange);
        editor.putInt("tt_lite_sub_channel", mSubChannelItem);
        editor.putInt("preload_feed", mPreloadFeed);
        // The long settings here and for the DNS cache time and contacts version use putLong,
        // which matches getLong in loadData.
        editor.putLong("tt_launch_delay_time", mLaunchDelayTime);
        editor.putString("tt_safe_domain_list", mSafeDomainListString);
        editor.putInt("tt_lite_ttengine_enable", mTTEngineEnable);
        editor.putInt("tt_lite_ttplayer_enable", mTTPlayerEnable);
        editor.putInt("tt_lite_ttplayer_inter_process_enable", mTTPlayerIPEnable);
        editor.putInt("tt_calendar_is_default_show_month", mIsDefaultShowMonth);
        editor.putString("tt_calendar_huangli_config", mCalendarHuangLiConfig);
        editor.putString("tt_calendar_huangli_ad_config", mCalendarHuangLiAdConfig);
        editor.putInt("video_is_commodity_progress_bar_used", mIsCustomSeekBarUsed);
        // The booleans, this one and the decoration switch, use putBoolean, which pairs with
        // getBoolean.
        editor.putBoolean("tt_tiktok_demotion_to_android_player", demotionToAndroidPlayer);
        editor.putString("tt_ad_landing_page_config", mAdLandingPageConfig == null ? "" : mAdLandingPageConfig.toString());
        editor.putInt("tt_landing_page_progressbar_visible", mLandingPageProgressBarVisible);
        editor.putString("tt_fe_template_route", mTemplateRouteJson == null ? "" : mTemplateRouteJson.toString());
        editor.putInt("tt_weboffline_enable", mWebOfflineEnable);
        editor.putString("tt_lite_default_category", mDefaultCategory);
        editor.putString("tt_lite_default_tab", mDefaultTab);
        editor.putString("tt_lite_recommend_category_name", mRecommendCategoryName);
        editor.putString("tt_lite_no_history_category", mNoHistoryCategoriesJson);
        // The scheme list array and the auto refresh object both follow the null-to-empty rule.
        editor.putString("tt_landing_page_scheme_white_list", mAllowedSchemeArray == null ? "" : mAllowedSchemeArray.toString());
        editor.putString("calendar_feed_auto_refresh", mFeedAutoRefreshSettings == null ? "" : mFeedAutoRefreshSettings.toString());
        editor.putInt("tt_calendar_is_activity_full_screen", mIsCalendarActivityFullScreen);
        editor.putString("tt_calendar_default_feed_catrgory_config", mDefaultFeedCatrgoryConfig == null ? "" : mDefaultFeedCatrgoryConfig.toString());
        editor.putBoolean("tt_user_decoration_switch", ornamentSwitch);
        editor.putString("user_verify_info_conf", mUserAuthInfoConfig);
        editor.putString("tt_calendar_ongoing_notification_config", mCalendarOngoingNotificationConfig == null ? "" : mCalendarOngoingNotificationConfig.toString());
        editor.putString("tt_calendar_charge_lock_screen_config", mChargeLockScreenConfig == null ? "" : mChargeLockScreenConfig.toString());
        editor.putInt("transition_animation_enabled", mTransitonAnimationEnabled);
        // The five report option arrays are written under separate keys, matching the five
        // separate parses in loadData.
        editor.putString("report_options", mReportOptions == null ? "" : mReportOptions.toString());
        editor.putString("report_ad_options", mReportAdOptions == null ? "" : mReportAdOptions.toString());
        editor.putString("user_report_options", mUserReportOptions == null ? "" : mUserReportOptions.toString());
        editor.putString("video_report_options", mVideoReportOptions == null ? "" : mVideoReportOptions.toString());
        editor.putString("essay_report_options", mEssayReportOptions == null ? "" : mEssayReportOptions.toString());
        editor.putInt("tt_webview_inject_prompt_for_ad", mWebViewInjectPromptForAd);
        editor.putInt("tt_jump_out_enable", mTTJumpOutEnable);
        // The jump-out list array, null-to-empty.
        editor.putString("tt_jump_out_white_list", mTTJumpOutWhiteList == null ? "" : mTTJumpOutWhiteList.toString());
        editor.putString("tt_calendar_end_patch_setting", mTTEndPatchConfig == null ? "" : mTTEndPatchConfig.toString());
        editor.putInt("tt_calendar_video_hold_audio_focus_onpause", mVideoHoldAudioFocusOnPause);
        editor.putInt("tt_feed_video_fake_follow_enable", mFeedVideoFakeFollowEnable);
        editor.putInt("tt_calendar_extend_link_new_interactive", mExtendLinkFullScreen);
        editor.putInt("video_pause_onstop_enable", mVideoPauseOnStopEnable);
        editor.putString("tt_calendar_wangmeng_ad_config", mWangMengAdConfig == null ? "" : mWangMengAdConfig.toString());
        // The template string is stored as text, so the JSON-looking default from loadData is
        // written back as the same text.
        editor.putString("tt_calendar_follow_button_template", mFollowBtnTemplate);
        editor.putString("tt_weather_city_settings", mWeatherCitySettings == null ? "" : mWeatherCitySettings.toString());
        editor.putString("tt_calendar_splash_ad_config", mCalendarSplashAdConfig);
        editor.putInt("tt_lite_redpacket_config", mRedPacketEnable);
        editor.putInt("tt_calendar_antispam_open", mAntiSpamOpen);
        // The calendar, weather and category configs each turn a null field into an empty string
        // before writing.
        editor.putString("tt_calendar_event_setting", mCalendarEventsSettings == null ? "" : mCalendarEventsSettings.toString());
        editor.putString("tt_calendar_profile_config", mCalendarProfileConfig == null ? "" : mCalendarProfileConfig.toString());
        editor.putString("tt_weather_info_settings", mWeatherInfoSettings == null ? "" : mWeatherInfoSettings.toString());
        editor.putString("tt_category_name_config", mCategoryNameConfig == null ? "" : mCategoryNameConfig.toString());
        editor.putString("tt_calendar_category_config", mCategorySettings == null ? "" : mCategorySettings.toString());
        editor.putInt("video_related_show_right_judge", mVideoRelatedShowRight);
        editor.putInt("tt_calendar_is_related_article_quick_exit", relatedArticleQuickExit);
        editor.putString("tt_calendar_sign_red_packet_config", mSignRedPacketConfig == null ? "" : mSignRedPacketConfig.toString());
        // The button label is a plain string.
        editor.putString("tt_ugc_redpacket_button_text", mRedpacketButtonText);
        editor.putString("tt_calendar_custom_config", mCustomConfig == null ? "" : mCustomConfig.toString());
        editor.putString("download_sdk_config", mDownloadSdkConfig == null ? "" : mDownloadSdkConfig.toString());
        editor.putInt("tt_lite_lockscreen_sdk_card_type", mLockScreenCardType);
        // Last key written; it matches the last key read in loadData.
        editor.putString("tt_calendar_short_video_config", mShortVideoConfig == null ? "" : mShortVideoConfig.toString());
    }

    @Override
    public boolean tryUpdateAppSetting(JSONObject obj) {
        // If a redirect is installed and supports this call, its Boolean result is unboxed and
        // returned, and none of the merging below runs.
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, 8164, new Class[]{JSONObject.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, 8164, new Class[]{JSONObject.class}, Boolean.TYPE)).booleanValue();
        }
        // The result starts as the base class's answer, so the method returns true if the base
        // class or any key below changed a field. Keys missing from obj are not touched at all, so
        // a partial update keeps every other field as it is.
        boolean ret = super.tryUpdateAppSetting(obj);
        // For each int key, has() gates the read, so a key that is present replaces the field and
        // a key that is absent never resets it. optInt coerces a numeric string such as "5" to 5
        // and yields 0 for a value it cannot read as a number. Example: with
        // mDetailDislikeRefactor at 1, {"tt_article_dislike_refactor":1} changes nothing, while a
        // value of 0 sets the field to 0 and ret to true.
        if (obj.has("tt_article_dislike_refactor")) {
            int refactor = obj.optInt("tt_article_dislike_refactor");
            if (refactor != mDetailDislikeRefactor) {
                mDetailDislikeRefactor = refactor;
                ret = true;
            }
        }
        // Same compare-and-set rule; sending the current value again does not count as a change.
        if (obj.has("is_refresh_button_shown")) {
            int local = obj.optInt("is_refresh_button_shown");
            if (local != mShowRefreshButton) {
                mShowRefreshButton = local;
                ret = true;
            }
        }
        // Same int rule; any incoming value not equal to the field, including 0, counts as a
        // change.
        if (obj.has("wap_blank_monitor_seconds")) {
            int webBlankSeconds = obj.optInt("wap_blank_monitor_seconds");
            if (webBlankSeconds != mWapMonitorSeconds) {
                mWapMonitorSeconds = webBlankSeconds;
                ret = true;
            }
        }
        // The incoming double is narrowed to float before it is compared with the stored float.
        // For example, 0.6 becomes 0.6f and equals the default, so the field stays and ret is not
        // set. A value that optDouble cannot read gives NaN, and NaN never compares equal, so such
        // a value is stored and counted as a change each time it arrives.
        if (obj.has("list_player_max_height_percent")) {
            float playerPercent = (float) obj.optDouble("list_player_max_height_percent");
            if (playerPercent != listPlayerMaxHeightPercent) {
                listPlayerMaxHeightPercent = playerPercent;
                ret = true;
            }
        }
        // Same float rule for the detail player fraction.
        if (obj.has("detail_player_max_height_percent")) {
            float playerPercent2 = (float) obj.optDouble("detail_player_max_height_percent");
            if (playerPercent2 != detailPlayerMaxHeightPercent) {
                detailPlayerMaxHeightPercent = playerPercent2;
                ret = true;
            }
        }
        // Long values are compared exactly; optLong yields 0 for a value that is not a number.
        if (obj.has("video_proxy_dns_cache_time")) {
            long player = obj.optLong("video_proxy_dns_cache_time");
            if (player != videoProxyDnsCacheTime) {
                videoProxyDnsCacheTime = player;
                ret = true;
            }
        }
        // Int rule; the next several keys follow it unchanged.
        if (obj.has("ttplayer_use_separate_process")) {
            int player2 = obj.optInt("ttplayer_use_separate_process");
            if (player2 != ttplayerUseSeparateProcess) {
                ttplayerUseSeparateProcess = player2;
                ret = true;
            }
        }
        if (obj.has("video_server_cache_size_enable")) {
            int enable = obj.optInt("video_server_cache_size_enable");
            if (enable != mPlayerCacheControllerEnable) {
                mPlayerCacheControllerEnable = enable;
                ret = true;
            }
        }
        // For object keys, optJSONObject returns null when the value is not a JSON object.
        // jsonEquals then compares null with the current field, so a non-object value clears a
        // non-null field to null and sets ret. Two objects count as equal only if their text forms
        // match.
        if (obj.has("tt_calendar_gdt_splash_ad_setting")) {
            JSONObject tempObj = obj.optJSONObject("tt_calendar_gdt_splash_ad_setting");
            if (!jsonEquals(tempObj, mGDTSplashAdSettings)) {
                mGDTSplashAdSettings = tempObj;
                ret = true;
            }
        }
        if (obj.has("disable_detail_web_view_animation")) {
            int enable2 = obj.optInt("disable_detail_web_view_animation");
            if (enable2 != mDisableDetailWebViewAnimation) {
                mDisableDetailWebViewAnimation = enable2;
                ret = true;
            }
        }
        if (obj.has("video_http_dns_enable")) {
            int temp = obj.optInt("video_http_dns_enable");
            if (temp != mPlayerHttpDnsEnable) {
                mPlayerHttpDnsEnable = temp;
                ret = true;
            }
        }
        // Same object rule for the video player config.
        if (obj.has("calendar_video_player_config")) {
            JSONObject tempObj2 = obj.optJSONObject("calendar_video_player_config");
            if (!jsonEquals(tempObj2, mVideoPlayerConfig)) {
                mVideoPlayerConfig = tempObj2;
                ret = true;
            }
        }
        if (obj.has("disable_detail_fragment_preload")) {
            int temp2 = obj.optInt("disable_detail_fragment_preload");
            if (temp2 != mDisableDetailFragmentPreload) {
                mDisableDetailFragmentPreload = temp2;
                ret = true;
            }
        }
        if (obj.has("tt_video_enable_extra_params")) {
            int enable3 = obj.optInt("tt_video_enable_extra_params");
            if (enable3 != mEnableExtraParam) {
                mEnableExtraParam = enable3;
                ret = true;
            }
        }
        if (obj.has("tt_filter_exitfullscreen_sync")) {
            int sync = obj.optInt("tt_filter_exitfullscreen_sync");
            if (sync != mFilterExitFullScreenSync) {
                mFilterExitFullScreenSync = sync;
                ret = true;
            }
        }
        if (obj.has("tt_sync_video_ban_show")) {
            int enable4 = obj.optInt("tt_sync_video_ban_show");
            if (enable4 != mSyncVideoBanShowEnable) {
                mSyncVideoBanShowEnable = enable4;
                ret = true;
            }
        }
        // Long rule for the contacts version, mirroring the putLong call used when saving.
        if (obj.has("contacts_collect_version")) {
            long collect = obj.optLong("contacts_collect_version");
            if (collect != mUploadContactControl) {
                mUploadContactControl = collect;
                ret = true;
            }
        }
        if (obj.has("get_mobile_delay")) {
            int delay = obj.optInt("get_mobile_delay");
            if (delay != mRequestMobileDelay) {
                mRequestMobileDelay = delay;
                ret = true;
            }
        }
        // For array keys, optJSONArray returns null when the value is not an array, and jsonEquals
        // decides the change. A non-array value therefore clears a non-null list.
        if (obj.has("login_entry_list")) {
            JSONArray tempArray = obj.optJSONArray("login_entry_list");
            if (!jsonEquals(tempArray, mThirdPartyLoginConfig)) {
                mThirdPartyLoginConfig = tempArray;
                ret = true;
            }
        }
        if (obj.has("disable_delay_finish")) {
            int delay2 = obj.optInt("disable_delay_finish");
            if (delay2 != mDisableDelayFinish) {
                mDisableDelayFinish = delay2;
                ret = true;
            }
        }
        if (obj.has("disable_detail_302_check")) {
            int check = obj.optInt("disable_detail_302_check");
            if (check != mDisableDetail302Check) {
                mDisableDetail302Check = check;
                ret = true;
            }
        }
        if (obj.has("large_image_dialog_repeat_enabled")) {
            int temp3 = obj.optInt("large_image_dialog_repeat_enabled");
            if (temp3 != mLargeImageDialogController) {
                mLargeImageDialogController = temp3;
                ret = true;
            }
        }
        // The two tips values follow the same int rule. Within this class, this method is the only
        // one that refers to them.
        if (obj.has("first_refresh_tips")) {
            int tips = obj.optInt("first_refresh_tips");
            if (tips != mFirstRefreshTips) {
                mFirstRefreshTips = tips;
                ret = true;
            }
        }
        if (obj.has("first_refresh_tips_interval")) {
            int interval = obj.optInt("first_refresh_tips_interval");
            if (interval != mFirstRefreshTipsInterval) {
                mFirstRefreshTipsInterval = interval;
                ret = true;
            }
        }
        // For string keys, optString never returns null, so calling equals on the incoming text is
        // safe even when the field is null. If the field is null, any incoming text counts as a
        // change.
        if (obj.has("tt_calendar_h5_settings")) {
            String temp4 = obj.optString("tt_calendar_h5_settings");
            if (!temp4.equals(mH5Settings)) {
                mH5Settings = temp4;
                ret = true;
            }
        }
        if (obj.has("tt_lite_play_video_in_feed")) {
            int video = obj.optInt("tt_lite_play_video_in_feed");
            if (video != mPlayVideoInFeed) {
                mPlayVideoInFeed = video;
                ret = true;
            }
        }
        if (obj.has("tt_lite_single_image_gravity")) {
            int temp5 = obj.optInt("tt_lite_single_image_gravity");
            if (temp5 != mSingleImageGravityChange) {
                mSingleImageGravityChange = temp5;
                ret = true;
            }
        }
        if (obj.has("tt_lite_feed_cell_spacing")) {
            int feed = obj.optInt("tt_lite_feed_cell_spacing");
            if (feed != mFeedCellSpacingChange) {
                mFeedCellSpacingChange = feed;
                ret = true;
            }
        }
        if (obj.has("tt_lite_video_cell_spacing")) {
            int video2 = obj.optInt("tt_lite_video_cell_spacing");
            if (video2 != mVideoCellChange) {
                mVideoCellChange = video2;
                ret = true;
            }
        }
        if (obj.has("tt_lite_sub_channel")) {
            int sub = obj.optInt("tt_lite_sub_channel");
            if (sub != mSubChannelItem) {
                mSubChannelItem = sub;
                ret = true;
            }
        }
        if (obj.has("preload_feed")) {
            int temp6 = obj.optInt("preload_feed");
            if (temp6 != mPreloadFeed) {
                mPreloadFeed = temp6;
                ret = true;
            }
        }
        // Long rule for the launch delay.
        if (obj.has("tt_launch_delay_time")) {
            long temp7 = obj.optLong("tt_launch_delay_time");
            if (temp7 != mLaunchDelayTime) {
                mLaunchDelayTime = temp7;
                ret = true;
            }
        }
        // String rule; the comparison is exact text, so a change in whitespace alone counts as an
        // update.
        if (obj.has("tt_safe_domain_list")) {
            String temp8 = obj.optString("tt_safe_domain_list");
            if (!temp8.equals(mSafeDomainListString)) {
                mSafeDomainListString = temp8;
                ret = true;
            }
        }
        if (obj.has("tt_lite_ttengine_enable")) {
            int temp9 = obj.optInt("tt_lite_ttengine_enable");
            if (temp9 != mTTEngineEnable) {
                mTTEngineEnable = temp9;
                ret = true;
            }
        }
        if (obj.has("tt_lite_ttplayer_enable")) {
            int temp10 = obj.optInt("tt_lite_ttplayer_enable");
            if (temp10 != mTTPlayerEnable) {
                mTTPlayerEnable = temp10;
                ret = true;
            }
        }
        if (obj.has("tt_lite_ttplayer_inter_process_enable")) {
            int temp11 = obj.optInt("tt_lite_ttplayer_inter_process_enable");
            if (temp11 != mTTPlayerIPEnable) {
                mTTPlayerIPEnable = temp11;
                ret = true;
            }
        }
        if (obj.has("tt_calendar_is_default_show_month")) {
            int temp12 = obj.optInt("tt_calendar_is_default_show_month");
            if (temp12 != mIsDefaultShowMonth) {
                mIsDefaultShowMonth = temp12;
                ret = true;
            }
        }
        // The two calendar configs here are compared as strings, not with jsonEquals, because
        // their fields are plain text.
        if (obj.has("tt_calendar_huangli_config")) {
            String temp13 = obj.optString("tt_calendar_huangli_config");
            if (!temp13.equals(mCalendarHuangLiConfig)) {
                mCalendarHuangLiConfig = temp13;
                ret = true;
            }
        }
        if (obj.has("tt_calendar_huangli_ad_config")) {
            String temp14 = obj.optString("tt_calendar_huangli_ad_config");
            if (!temp14.equals(mCalendarHuangLiAdConfig)) {
                mCalendarHuangLiAdConfig = temp14;
                ret = true;
            }
        }
        if (obj.has("video_is_commodity_progress_bar_used")) {
            int temp15 = obj.optInt("video_is_commodity_progress_bar_used");
            if (temp15 != mIsCustomSeekBarUsed) {
                mIsCustomSeekBarUsed = temp15;
                ret = true;
            }
        }
        // For boolean keys, optBoolean accepts true and false, including the strings "true" and
        // "false", and yields false for any other value. So an unreadable value turns a true
        // setting off.
        if (obj.has("tt_tiktok_demotion_to_android_player")) {
            boolean temp16 = obj.optBoolean("tt_tiktok_demotion_to_android_player");
            if (temp16 != demotionToAndroidPlayer) {
                demotionToAndroidPlayer = temp16;
                ret = true;
            }
        }
        // Object rule for the ad landing page config.
        if (obj.has("tt_ad_landing_page_config")) {
            JSONObject tempObj3 = obj.optJSONObject("tt_ad_landing_page_config");
            if (!jsonEquals(tempObj3, mAdLandingPageConfig)) {
                mAdLandingPageConfig = tempObj3;
                ret = true;
            }
        }
        if (obj.has("tt_landing_page_progressbar_visible")) {
            int temp17 = obj.optInt("tt_landing_page_progressbar_visible");
            if (temp17 != mLandingPageProgressBarVisible) {
                mLandingPageProgressBarVisible = temp17;
                ret = true;
            }
        }
        // Object rule for the template route field.
        if (obj.has("tt_fe_template_route")) {
            JSONObject tempObj4 = obj.optJSONObject("tt_fe_template_route");
            if (!jsonEquals(tempObj4, mTemplateRouteJson)) {
                mTemplateRouteJson = tempObj4;
                ret = true;
            }
        }
        if (obj.has("tt_weboffline_enable")) {
            int temp18 = obj.optInt("tt_weboffline_enable");
            if (temp18 != mWebOfflineEnable) {
                mWebOfflineEnable = temp18;
                ret = true;
            }
        }
        // The four category and tab strings follow the string rule.
        if (obj.has("tt_lite_default_category")) {
            String temp19 = obj.optString("tt_lite_default_category");
            if (!temp19.equals(mDefaultCategory)) {
                mDefaultCategory = temp19;
                ret = true;
            }
        }
        if (obj.has("tt_lite_default_tab")) {
            String temp20 = obj.optString("tt_lite_default_tab");
            if (!temp20.equals(mDefaultTab)) {
                mDefaultTab = temp20;
                ret = true;
            }
        }
        if (obj.has("tt_lite_recommend_category_name")) {
            String temp21 = obj.optString("tt_lite_recommend_category_name");
            if (!temp21.equals(mRecommendCategoryName)) {
                mRecommendCategoryName = temp21;
                ret = true;
            }
        }
        if (obj.has("tt_lite_no_history_category")) {
            String temp22 = obj.optString("tt_lite_no_history_category");
            if (!temp22.equals(mNoHistoryCategoriesJson)) {
                mNoHistoryCategoriesJson = temp22;
                ret = true;
            }
        }
        // Array rule for the scheme list.
        if (obj.has("tt_landing_page_scheme_white_list")) {
            JSONArray tempArray2 = obj.optJSONArray("tt_landing_page_scheme_white_list");
            if (!jsonEquals(tempArray2, mAllowedSchemeArray)) {
                mAllowedSchemeArray = tempArray2;
                ret = true;
            }
        }
        // Object rule for the auto refresh settings.
        if (obj.has("calendar_feed_auto_refresh")) {
            JSONObject tempObj5 = obj.optJSONObject("calendar_feed_auto_refresh");
            if (!jsonEquals(tempObj5, mFeedAutoRefreshSettings)) {
                mFeedAutoRefreshSettings = tempObj5;
                ret = true;
            }
        }
        if (obj.has("tt_calendar_is_activity_full_screen")) {
            int temp23 = obj.optInt("tt_calendar_is_activity_full_screen");
            if (temp23 != mIsCalendarActivityFullScreen) {
                mIsCalendarActivityFullScreen = temp23;
                ret = true;
            }
        }
        // Object rule, using the key spelling as written in loadData and saveData.
        if (obj.has("tt_calendar_default_feed_catrgory_config")) {
            JSONObject tempObj6 = obj.optJSONObject("tt_calendar_default_feed_catrgory_config");
            if (!jsonEquals(tempObj6, mDefaultFeedCatrgoryConfig)) {
                mDefaultFeedCatrgoryConfig = tempObj6;
                ret = true;
            }
        }
        // Boolean rule for the decoration switch.
        if (obj.has("tt_user_decoration_switch")) {
            boolean temp24 = obj.optBoolean("tt_user_decoration_switch");
            if (temp24 != ornamentSwitch) {
                ornamentSwitch = temp24;
                ret = true;
            }
        }
        if (obj.has("user_verify_info_conf")) {
            String temp25 = obj.optString("user_verify_info_conf");
            if (!temp25.equals(mUserAuthInfoConfig)) {
                mUserAuthInfoConfig = temp25;
                ret = true;
            }
        }
        // The notification and lock screen configs follow the object rule.
        if (obj.has("tt_calendar_ongoing_notification_config")) {
            JSONObject tempObj7 = obj.optJSONObject("tt_calendar_ongoing_notification_config");
            if (!jsonEquals(tempObj7, mCalendarOngoingNotificationConfig)) {
                mCalendarOngoingNotificationConfig = tempObj7;
                ret = true;
            }
        }
        if (obj.has("tt_calendar_charge_lock_screen_config")) {
            JSONObject tempObj8 = obj.optJSONObject("tt_calendar_charge_lock_screen_config");
            if (!jsonEquals(tempObj8, mChargeLockScreenConfig)) {
                mChargeLockScreenConfig = tempObj8;
                ret = true;
            }
        }
        if (obj.has("transition_animation_enabled")) {
            int temp26 = obj.optInt("transition_animation_enabled");
            if (temp26 != mTransitonAnimationEnabled) {
                mTransitonAnimationEnabled = temp26;
                ret = true;
            }
        }
        // Each of the five report option lists is compared and replaced on its own, so an update
        // can change one list and leave the others as they were.
        if (obj.has("report_options")) {
            JSONArray tempArray3 = obj.optJSONArray("report_options");
            if (!jsonEquals(tempArray3, mReportOptions)) {
                mReportOptions = tempArray3;
                ret = true;
            }
        }
        if (obj.has("report_ad_options")) {
            JSONArray tempArray4 = obj.optJSONArray("report_ad_options");
            if (!jsonEquals(tempArray4, mReportAdOptions)) {
                mReportAdOptions = tempArray4;
                ret = true;
            }
        }
        if (obj.has("user_report_options")) {
            JSONArray tempArray5 = obj.optJSONArray("user_report_options");
            if (!jsonEquals(tempArray5, mUserReportOptions)) {
                mUserReportOptions = tempArray5;
                ret = true;
            }
        }
        if (obj.has("video_report_options")) {
            JSONArray tempArray6 = obj.optJSONArray("video_report_options");
            if (!jsonEquals(tempArray6, mVideoReportOptions)) {
                mVideoReportOptions = tempArray6;
                ret = true;
            }
        }
        if (obj.has("essay_report_options")) {
            JSONArray tempArray7 = obj.optJSONArray("essay_report_options");
            if (!jsonEquals(tempArray7, mEssayReportOptions)) {
                mEssayReportOptions = tempArray7;
                ret = true;
            }
        }
        if (obj.has("tt_webview_inject_prompt_for_ad")) {
            int temp27 = obj.optInt("tt_webview_inject_prompt_for_ad");
            if (temp27 != mWebViewInjectPromptForAd) {
                mWebViewInjectPromptForAd = temp27;
                ret = true;
            }
        }
        if (obj.has("tt_jump_out_enable")) {
            int temp28 = obj.optInt("tt_jump_out_enable");
            if (temp28 != mTTJumpOutEnable) {
                mTTJumpOutEnable = temp28;
                ret = true;
            }
        }
        // Array rule for the jump-out list.
        if (obj.has("tt_jump_out_white_list")) {
            JSONArray tempArray8 = obj.optJSONArray("tt_jump_out_white_list");
            if (!jsonEquals(tempArray8, mTTJumpOutWhiteList)) {
                mTTJumpOutWhiteList = tempArray8;
                ret = true;
            }
        }
        // Object rule for the end patch setting.
        if (obj.has("tt_calendar_end_patch_setting")) {
            JSONObject tempObj9 = obj.optJSONObject("tt_calendar_end_patch_setting");
            if (!jsonEquals(tempObj9, mTTEndPatchConfig)) {
                mTTEndPatchConfig = tempObj9;
                ret = true;
            }
        }
        if (obj.has("tt_calendar_video_hold_audio_focus_onpause")) {
            int temp29 = obj.optInt("tt_calendar_video_hold_audio_focus_onpause");
            if (temp29 != mVideoHoldAudioFocusOnPause) {
                mVideoHoldAudioFocusOnPause = temp29;
                ret = true;
            }
        }
        if (obj.has("tt_feed_video_fake_follow_enable")) {
            int temp30 = obj.optInt("tt_feed_video_fake_follow_enable");
            if (temp30 != mFeedVideoFakeFollowEnable) {
                mFeedVideoFakeFollowEnable = temp30;
                ret = true;
            }
        }
        if (obj.has("tt_calendar_extend_link_new_interactive")) {
            int temp31 = obj.optInt("tt_calendar_extend_link_new_interactive");
            if (temp31 != mExtendLinkFullScreen) {
                mExtendLinkFullScreen = temp31;
                ret = true;
            }
        }
        if (obj.has("video_pause_onstop_enable")) {
            int temp32 = obj.optInt("video_pause_onstop_enable");
            if (temp32 != mVideoPauseOnStopEnable) {
                mVideoPauseOnStopEnable = temp32;
                ret = true;
            }
        }
        // Object rule for the ad config.
        if (obj.has("tt_calendar_wangmeng_ad_config")) {
            JSONObject tempObj10 = obj.optJSONObject("tt_calendar_wangmeng_ad_config");
            if (!jsonEquals(tempObj10, mWangMengAdConfig)) {
                mWangMengAdConfig = tempObj10;
                ret = true;
            }
        }
        // This template is kept as a string, so its comparison is by exact text. Sending the same
        // JSON with different spacing or member order counts as a change.
        if (obj.has("tt_calendar_follow_button_template")) {
            String temp33 = obj.optString("tt_calendar_follow_button_template");
            if (!temp33.equals(mFollowBtnTemplate)) {
                mFollowBtnTemplate = temp33;
                ret = true;
            }
        }
        // Object rule for the weather city settings.
        if (obj.has("tt_weather_city_settings")) {
            JSONObject tempObj11 = obj.optJSONObject("tt_weather_city_settings");
            if (!jsonEquals(tempObj11, mWeatherCitySettings)) {
                mWeatherCitySettings = tempObj11;
                ret = true;
            }
        }
        // String rule for the splash ad config, which is stored as plain text.
        if (obj.has("tt_calendar_splash_ad_config")) {
            String temp34 = obj.optString("tt_calendar_splash_ad_config");
            if (!temp34.equals(mCalendarSplashAdConfig)) {
                mCalendarSplashAdConfig = temp34;
                ret = true;
            }
        }
        if (obj.has("tt_lite_redpacket_config")) {
            int temp35 = obj.optInt("tt_lite_redpacket_config");
            if (temp35 != mRedPacketEnable) {
                mRedPacketEnable = temp35;
                ret = true;
            }
        }
        if (obj.has("tt_calendar_antispam_open")) {
            int temp36 = obj.optInt("tt_calendar_antispam_open");
            if (temp36 != mAntiSpamOpen) {
                mAntiSpamOpen = temp36;
                ret = true;
            }
        }
        // The event, profile, weather info and both category configs each follow the object rule
        // in turn.
        if (obj.has("tt_calendar_event_setting")) {
            JSONObject tempObj12 = obj.optJSONObject("tt_calendar_event_setting");
            if (!jsonEquals(tempObj12, mCalendarEventsSettings)) {
                mCalendarEventsSettings = tempObj12;
                ret = true;
            }
        }
        if (obj.has("tt_calendar_profile_config")) {
            JSONObject tempObj13 = obj.optJSONObject("tt_calendar_profile_config");
            if (!jsonEquals(tempObj13, mCalendarProfileConfig)) {
                mCalendarProfileConfig = tempObj13;
                ret = true;
            }
        }
        if (obj.has("tt_weather_info_settings")) {
            JSONObject tempObj14 = obj.optJSONObject("tt_weather_info_settings");
            if (!jsonEquals(tempObj14, mWeatherInfoSettings)) {
                mWeatherInfoSettings = tempObj14;
                ret = true;
            }
        }
        if (obj.has("tt_category_name_config")) {
            JSONObject tempObj15 = obj.optJSONObject("tt_category_name_config");
            if (!jsonEquals(tempObj15, mCategoryNameConfig)) {
                mCategoryNameConfig = tempObj15;
                ret = true;
            }
        }
        if (obj.has("tt_calendar_category_config")) {
            JSONObject tempObj16 = obj.optJSONObject("tt_calendar_category_config");
            if (!jsonEquals(tempObj16, mCategorySettings)) {
                mCategorySettings = tempObj16;
                ret = true;
            }
        }
        // Two more int keys follow the same rule.
        if (obj.has("video_related_show_right_judge")) {
            int temp37 = obj.optInt("video_related_show_right_judge");
            if (temp37 != mVideoRelatedShowRight) {
                mVideoRelatedShowRight = temp37;
                ret = true;
            }
        }
        if (obj.has("tt_calendar_is_related_article_quick_exit")) {
            int temp38 = obj.optInt("tt_calendar_is_related_article_quick_exit");
            if (temp38 != relatedArticleQuickExit) {
                relatedArticleQuickExit = temp38;
                ret = true;
            }
        }
        // Object rule for the red packet config.
        if (obj.has("tt_calendar_sign_red_packet_config")) {
            JSONObject tempObj17 = obj.optJSONObject("tt_calendar_sign_red_packet_config");
            if (!jsonEquals(tempObj17, mSignRedPacketConfig)) {
                mSignRedPacketConfig = tempObj17;
                ret = true;
            }
        }
        // String rule for the button label; with optString, an incoming non-string value arrives
        // as its text form.
        if (obj.has("tt_ugc_redpacket_button_text")) {
            String temp39 = obj.optString("tt_ugc_redpacket_button_text");
            if (!temp39.equals(mRedpacketButtonText)) {
                mRedpacketButtonText = temp39;
                ret = true;
            }
        }
        // Object rule for the custom and download SDK configs.
        if (obj.has("tt_calendar_custom_config")) {
            JSONObject tempObj18 = obj.optJSONObject("tt_calendar_custom_config");
            if (!jsonEquals(tempObj18, mCustomConfig)) {
                mCustomConfig = tempObj18;
                ret = true;
            }
        }
        if (obj.has("download_sdk_config")) {
            JSONObject tempObj19 = obj.optJSONObject("download_sdk_config");
            if (!jsonEquals(tempObj19, mDownloadSdkConfig)) {
                mDownloadSdkConfig = tempObj19;
                ret = true;
            }
        }
        // Int rule. An unreadable value gives 0, which differs from the default of 2, so such a
        // value counts as a change.
        if (obj.has("tt_lite_lockscreen_sdk_card_type")) {
            int temp40 = obj.optInt("tt_lite_lockscreen_sdk_card_type");
            if (temp40 != mLockScreenCardType) {
                mLockScreenCardType = temp40;
                ret = true;
            }
        }
        // Last key merged; it pairs with the last key read and written in the other two methods.
        if (obj.has("tt_calendar_short_video_config")) {
            JSONObject tempObj20 = obj.optJSONObject("tt_calendar_short_video_config");
            if (!jsonEquals(tempObj20, mShortVideoConfig)) {
                mShortVideoConfig = tempObj20;
                ret = true;
            }
        }
        // True when the base class or any key above changed a field. A false result means every
        // key in obj matched the current values or was absent.
        return ret;
    }

    /**
     * Compares two JSON values for tryUpdateAppSetting by their text form, so both JSONObject and
     * JSONArray fields can use it. For example, two separate objects that both print as {"a":1}
     * are equal, even though they are different instances.
     */
    private boolean jsonEquals(Object source, Object dest) {
        if (PatchProxy.isSupport(new Object[]{source, dest}, this, changeQuickRedirect, false, 8165, new Class[]{Object.class, Object.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{source, dest}, this, changeQuickRedirect, false, 8165, new Class[]{Object.class, Object.class}, Boolean.TYPE)).booleanValue();
        } else if (source == dest) {
            return true;
        } else {
            // Exactly one null means a value was set or cleared, so the answer is not equal. The
            // case where both are null was handled above, so past this check both values are
            // non-null.
            if ((source == null) ^ (dest == null)) {
                return false;
            }
            // The rendered text decides equality, so anything that changes the text, such as
            // member order or number formatting, makes two values unequal.
            return source.toString().equals(dest.toString());
        }
    }
}
