/*
 * Holds feature switches and configuration values and turns them into typed answers for the rest
 * of the app. Raw values sit in @SettingKey fields, mostly ints read as flags or bit masks, and
 * JSONObjects read with optInt or optString defaults; most getters interpret them fresh on each
 * call. Some values are derived instead: afterLoadAppSetting and afterUpdateAppSetting re-parse
 * the feed refresh, search recommend and main tab objects into plain fields, and the video
 * auto-play string is parsed lazily on first use. Most non-trivial methods first offer the call to
 * a Robust patch through PatchProxy and changeQuickRedirect, and run their own body only when no
 * patch claims it.
 */
package com.ss.android.article.base.app.setting;

import android.content.SharedPreferences;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.bytedance.article.common.setting.ISettings;
import com.bytedance.article.common.setting.SettingKey;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.common.util.ImmersiveStatusBar;
import com.ss.android.emoji.binder.EmojiSettings;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class AbSettings implements ISettings, ImmersiveStatusBar.StatusBarSettings, EmojiSettings {

    /**
     * Values getAutoPlayNext can return; isListAutoPlayNext turns list auto-play on only when that
     * value equals AUTO_PLAY_NEXT_OPEN (1).
     */
    public static final int AUTO_PLAY_NEXT_CLOSE = 0;
    public static final int AUTO_PLAY_NEXT_OPEN = 1;
    /**
     * Robust redirect that every PatchProxy.isSupport call below checks; while it is null,
     * isSupport reports no patch and each method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Bit mask: bit value 1 is read by isAppLogOld and bit value 2 by isAppLogNew, so 3 turns both
     * on and 0 turns neither on.
     */
    @SettingKey
    int mApplogEvent;
    /**
     * Read by getSetContentDelayWhenDetectJs and webViewPreloadUseActivityContext; both fall back
     * to 0 or false when this object or its key is absent.
     */
    @SettingKey
    JSONObject mArticleDetailOptConfig;
    @SettingKey
    int mArticleDetailOptEnalbe;
    @SettingKey
    int mArticleDetailShareStyle;
    @SettingKey
    int mArticleInfoLoadedCheckTranscode;
    /**
     * Only String entries are copied into the set that getArticleWebContentBlockedList returns;
     * numbers or nested objects in this array are skipped.
     */
    @SettingKey
    JSONArray mArticleWebBlockedWebContentList;
    /**
     * Compared with AUTO_PLAY_NEXT_OPEN by isListAutoPlayNext.
     */
    @SettingKey
    int mAutoPlayNext;
    @SettingKey
    int mBlockLoadImage;
    @SettingKey
    int mCommentNewUiBubble;
    /**
     * Built by parseMainTabConfig; it stays null until a non-null mMainTabConfig has been parsed,
     * so getCustomTabList can return null.
     */
    private List<String> mCustomTabList;
    @SettingKey
    int mDetailPushTipsEnable;
    @SettingKey
    int mDetailWebviewPreload;
    @SettingKey
    int mDowngradeTranslucentStatusBar;
    @SettingKey
    int mEnableArticleRecord;
    @SettingKey
    int mEnableDetailWebP;
    @SettingKey
    int mEnableLoginTipWhenFirstFavor;
    @SettingKey
    int mEnableVideoDrag;
    /**
     * Source of the feed refresh flags. parseFeedExperimentSetting copies its keys into the
     * boolean feed fields and mRefreshHistoryNotifyCount, so the getters of those fields see a
     * change only after afterLoadAppSetting or afterUpdateAppSetting has run.
     */
    @SettingKey
    JSONObject mFeedRefreshSettingsJson;
    @SettingKey
    int mFixLoadMore;
    @SettingKey
    int mFolderCommentsOfArticleDetail;
    @SettingKey
    int mFullscreenShare;
    /**
     * Its "style" string is mapped to 1 to 4, or -1, by getGuideAmountBannerStyle.
     */
    @SettingKey
    JSONObject mGuideAmountBanner;
    @SettingKey
    JSONObject mH5OfflineConfig;
    @SettingKey
    JSONObject mHotCommentBottomBubble;
    @SettingKey
    int mHuoshanEnable;
    @SettingKey
    int mHuoshanShareEnable;
    @SettingKey
    int mIsEnableImmeresedStatusBar;
    @SettingKey
    int mIsFeedBackWithVideoLog;
    @SettingKey
    int mIsGalleryFlat;
    @SettingKey
    int mIsKeepVideoAdCover;
    @SettingKey
    int mIsListAutoPlayNext;
    @SettingKey
    int mIsLoadImage4G;
    @SettingKey
    int mIsShowWatermark;
    @SettingKey
    int mIsTitleBold;
    @SettingKey
    int mIsUseSvgIcon;
    @SettingKey
    int mIsVideoDetailRelatedBackStackEnabled;
    @SettingKey
    int mIsVideoDiagnosisEnabled;
    @SettingKey
    int mIsVideoMultiResolutionEnabled;
    @SettingKey
    int mIsVideoRelatedButtonEnabled;
    @SettingKey
    int mLandingPageProgressBarVisible;
    @SettingKey
    int mLaunchOptFlag;
    @SettingKey
    int mLoadImageWhenFling;
    @SettingKey
    JSONObject mLocalPushWeatherDailyRemindConfig;
    @SettingKey
    protected int mLockScreenEnable;
    @SettingKey
    JSONObject mLogV1V3Settings;
    /**
     * Holds is_enable, back_pressed_interval, back_pressed_strategy and back_pressed_category_all,
     * each read by a back-press getter with its own default.
     */
    @SettingKey
    JSONObject mMainBackPressedRefreshSettings;
    @SettingKey
    JSONObject mMainTabConfig;
    @SettingKey
    int mMobileToastDataUsageEnable;
    @SettingKey
    protected boolean mNewFeedVideoStyleEnable;
    @SettingKey
    int mOpenVideoCdnIpEnable;
    @SettingKey
    int mOpenVideoCdnStatistics;
    @SettingKey
    int mOreoStatusBarDrawBackground;
    @SettingKey
    int mPersisitVivoMultiWindow;
    @SettingKey
    JSONObject mRedPacketNewUiConfig;
    @SettingKey
    int mRefreshGuideInterval;
    /**
     * Derived from refresh_history_notify_count by parseFeedExperimentSetting; 0 until that runs
     * or when the key is missing.
     */
    protected int mRefreshHistoryNotifyCount;
    @SettingKey
    int mReleaseWhenOnPause;
    @SettingKey
    int mReleaseWhenOnPauseDuration;
    @SettingKey
    int mSSLoadingViewStyle;
    /**
     * Derived by parseSearchRecommendSettings; stays 0 while no search recommend object exists,
     * whereas a present object without the key gives 3.
     */
    protected int mSearchRecommendNum;
    @SettingKey
    JSONObject mSearchRecommendSettings;
    @SettingKey
    int mShareIconType;
    @SettingKey
    int mShareShowChannel;
    /**
     * Bit mask read by the share getters: 1 top, 2 bottom, 4 video list, 8 video player, 16 video
     * fragment, 32 QQ top, and only 0 counts as normal share. For example 5 makes isTopShare and
     * isVideoListShare true and isNormalShare false.
     */
    @SettingKey
    int mShareWay;
    @SettingKey
    int mShowBlueFollowBtn;
    @SettingKey
    int mShowNewTrafficView;
    /**
     * 0 turns optimized share off and any other value turns it on; exactly 2 also turns on
     * isShowFullScreenMore.
     */
    @SettingKey
    int mShowOptimizedShare;
    @SettingKey
    int mShowPlayPauseAnim;
    /**
     * Bit mask: value 1 enables isUsingNewCompleteShare and value 2 enables
     * isNewDetailMediumShare, so 3 enables both.
     */
    @SettingKey
    int mShowVideoDirectShare;
    @SettingKey
    JSONObject mSilenceRefreshSettings;
    @SettingKey
    int mSwipeBackEnabled;
    @SettingKey
    int mTTHuoshanTabLaunchAutoRefreshEnable;
    @SettingKey
    int mTcpReadTimeOut;
    @SettingKey
    int mUpdateJs;
    @SettingKey
    int mUseNewVideoPlayUrl;
    @SettingKey
    long mUserExpressionConfigInterval;
    @SettingKey
    int mUserExpressionStyle;
    @SettingKey
    int mUserRefreshGuideType;
    /**
     * JSON text parsed lazily by ensureVideoAutoPlayInited into mVideoAutoPlayJSONObj and the
     * three auto-play fields.
     */
    @SettingKey
    String mVideoAutoPlay;
    /**
     * Parsed form of mVideoAutoPlay; null means no parse has succeeded yet, so the next auto-play
     * getter tries again.
     */
    JSONObject mVideoAutoPlayJSONObj;
    /**
     * Source for the commodity icon strings and show flags; each getter treats a null object as
     * off and returns an empty string for an icon.
     */
    @SettingKey
    JSONObject mVideoCommodity;
    @SettingKey
    int mVideoCoverTitleStyleOptimize;
    @SettingKey
    int mVideoDetailOptimize;
    @SettingKey
    int mVideoDetailShareStrong;
    @SettingKey
    int mVideoDetailTitleOneline;
    /**
     * 0 is treated as unset: getVideoDismissDelayTime replaces it with 3000 and stores that value.
     */
    @SettingKey
    int mVideoDismissBarDelayTime;
    @SettingKey
    int mVideoFinishNewUI;
    @SettingKey
    int mVideoFixOnLineQuestionFlag;
    @SettingKey
    int mVideoOpenBarTouch;
    @SettingKey
    int mVideoOpenLastNextButton;
    @SettingKey
    int mVideoOpenPlayAssistant;
    /**
     * Keys tt_video_local_dns_first and use_highest_clarity_in_wifi are read as zero or non-zero
     * flags, with a null object or missing key meaning off.
     */
    @SettingKey
    JSONObject mVideoPlayerCfg;
    @SettingKey
    int mVideoUseIpUrl;
    /**
     * Unlike most objects here, a null object or a missing key turns each weather and air self-API
     * switch on.
     */
    @SettingKey
    JSONObject mWeatherApiSettings;
    @SettingKey
    protected int mWebSearchEnable;
    @SettingKey
    int ttTikTokVideoSDKSwitch;
    @SettingKey
    int videoRecDetailAd;
    /**
     * Auto-play values filled from mVideoAutoPlay on the first successful parse; until then they
     * keep the defaults false, false and, for mVideoAutoPlayCount, -1.
     */
    boolean mDetailAutoPlayNext;
    boolean mFullScreenAutoPlayNext;
    /**
     * Feed flags filled by parseFeedExperimentSetting; mIsShowLastReadDocker starts true, matching
     * the default of 1 used for its key.
     */
    protected boolean mFeedClearAllRefreshEnable;
    protected boolean mFeedClearRefreshEnable;
    protected boolean mFeedLoadMoreNewData;
    protected boolean mIsShowLastReadDocker;
    protected boolean mShowPlaceHolder;
    /**
     * Last tt_lite_silence_interval read by getSilenceInterval, which rewrites it on each call
     * while mSilenceRefreshSettings exists and otherwise returns it unchanged.
     */
    int mSilenceInterval;
    @SettingKey
    int mNewRedPacketMain;

    /**
     * Field initializers for mVideoTextureViewSwitch, mVideoCoverTitleStyleOptimizeCache and
     * mVideoAutoPlayCount run before this body, which then assigns the same values again.
     */
    public AbSettings() {
        this.mDetailAutoPlayNext = false;
        this.mFullScreenAutoPlayNext = false;
        this.mFeedClearAllRefreshEnable = false;
        this.mFeedLoadMoreNewData = false;
        this.mFeedClearRefreshEnable = false;
        this.mIsShowLastReadDocker = true;
        this.mShowPlaceHolder = false;
        this.mVideoTextureViewSwitch = 0;
        this.mVideoCoverTitleStyleOptimizeCache = -1;
        this.mSilenceInterval = 0;
        this.mNewRedPacketMain = 0;
        this.mVideoAutoPlayJSONObj = null;
        this.mVideoAutoPlayCount = -1;
    }

    /**
     * Empty body: this class reads nothing from SharedPreferences itself.
     */
    @Override
    public void loadData(SharedPreferences localSettings) {
    }

    /**
     * Empty body: nothing is written to the editor here.
     */
    @Override
    public void saveData(SharedPreferences.Editor editor) {
    }

    /**
     * Ignores the root object and reports that no setting changed.
     */
    @Override
    public boolean tryUpdateAppSetting(JSONObject root) {
        return false;
    }

    /**
     * Any positive value counts as on; 0 and negative values count as off.
     */
    public boolean isKeepVideoAdCover() {
        return this.mIsKeepVideoAdCover > 0;
    }

    public int getReleaseWhenOnPauseDuration() {
        return this.mReleaseWhenOnPauseDuration;
    }

    /**
     * Only exactly 1 enables full-screen share; 2 or -1 do not.
     */
    public boolean isFullScreenShareEnable() {
        return this.mFullscreenShare == 1;
    }

    public boolean isReleaseWhenOnPause() {
        return this.mReleaseWhenOnPause == 1;
    }

    /**
     * True whenever getGuideAmountBannerStyle recognised one of its four style strings, so a
     * missing banner object, a missing style key or an unknown style all give false.
     */
    public boolean isOpenGuideAmountTest() {
        // When a Robust patch claims this method, its result is returned in place of the body
        // below; the same guard opens most non-trivial methods in this class.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7956, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7956, new Class[0], Boolean.TYPE)).booleanValue();
        } else if (getGuideAmountBannerStyle() != -1) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isVideoLocalDnsFirst() {
        boolean result = true;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7957, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7957, new Class[0], Boolean.TYPE)).booleanValue();
        } else if ((this.mVideoPlayerCfg != null ? this.mVideoPlayerCfg.optInt("tt_video_local_dns_first", 0) : 0) == 0) {
            result = false;
        }
        return result;
    }

    public boolean useHighestClarityWhenWifiEnv() {
        boolean result = true;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7958, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7958, new Class[0], Boolean.TYPE)).booleanValue();
        } else if ((this.mVideoPlayerCfg != null ? this.mVideoPlayerCfg.optInt("use_highest_clarity_in_wifi", 0) : 0) == 0) {
            result = false;
        }
        return result;
    }

    public boolean isUseNewVideoPlayURL() {
        return this.mUseNewVideoPlayUrl == 1;
    }

    /**
     * Maps the banner style to 1 for only_title, 2 for change_colour, 3 for with_icon, 4 for
     * with_picture and -1 for anything else.
     */
    public int getGuideAmountBannerStyle() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7959, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7959, new Class[0], Integer.TYPE)).intValue();
        }
        int style;
        if (this.mGuideAmountBanner != null) {
            try {
                // getString throws when "style" is absent; the catch below turns that into -1
                // instead of failing the caller.
                String bannerShowStyle = this.mGuideAmountBanner.getString("style");
                if (TextUtils.equals(bannerShowStyle, "only_title")) {
                    return 1;
                }
                if (TextUtils.equals(bannerShowStyle, "change_colour")) {
                    return 2;
                }
                if (TextUtils.equals(bannerShowStyle, "with_icon")) {
                    return 3;
                }
                if (TextUtils.equals(bannerShowStyle, "with_picture")) {
                    return 4;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Reached for a null banner object, an unknown style and a caught JSONException alike.
        style = -1;
        return style;
    }

    /**
     * Only exactly 1 enables video drag.
     */
    public boolean isEnableVideoDrag() {
        return this.mEnableVideoDrag == 1;
    }

    public int getTikTokVideoSDKSwitch() {
        return this.ttTikTokVideoSDKSwitch;
    }

    /**
     * Tests bit value 1 of mShowVideoDirectShare; isNewDetailMediumShare tests bit value 2 of the
     * same mask.
     */
    public boolean isUsingNewCompleteShare() {
        return (this.mShowVideoDirectShare & 1) == 1;
    }

    public JSONObject getLogV1V3Settings() {
        return this.mLogV1V3Settings;
    }

    /**
     * Any non-zero value enables the play assistant, including negatives.
     */
    public boolean isOpenVideoPlayAssistant() {
        return this.mVideoOpenPlayAssistant != 0;
    }

    public boolean isUseTrafficTipCover() {
        return this.mShowNewTrafficView == 1;
    }

    public boolean isListAutoPlayNext() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7960, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7960, new Class[0], Boolean.TYPE)).booleanValue();
        } else if (this.mIsListAutoPlayNext == 1 && getAutoPlayNext() == 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Raw value, compared with AUTO_PLAY_NEXT_CLOSE and AUTO_PLAY_NEXT_OPEN by callers.
     */
    public int getAutoPlayNext() {
        return this.mAutoPlayNext;
    }

    public boolean isVideoOpenLastNextButton() {
        return this.mVideoOpenLastNextButton == 1;
    }

    public boolean isShowOptimizedShare() {
        return this.mShowOptimizedShare != 0;
    }

    /**
     * Shares mShowOptimizedShare with isShowOptimizedShare; a value of 2 makes both true, a value
     * of 1 only the former.
     */
    public boolean isShowFullScreenMore() {
        return this.mShowOptimizedShare == 2;
    }

    public boolean videoRecForDetailAd() {
        return this.videoRecDetailAd > 0;
    }

    public boolean isVideoOpenBarTouch() {
        return this.mVideoOpenBarTouch == 1;
    }

    /**
     * Reads the opposite way to most flags here: a stored 0 gives true and any other value gives
     * false.
     */
    public boolean isUpdateJs() {
        return this.mUpdateJs == 0;
    }

    public int getApplogEvent() {
        return this.mApplogEvent;
    }

    /**
     * Test of bit value 1 alone; other bits in mApplogEvent do not affect it.
     */
    public boolean isAppLogOld() {
        return (this.mApplogEvent & 1) == 1;
    }

    public boolean isAppLogNew() {
        return (this.mApplogEvent & 2) == 2;
    }

    /**
     * Fixed to false; no field is consulted.
     */
    public boolean isApplogStaging() {
        return false;
    }

    public boolean isMobileToastDataUsageEnable() {
        return this.mMobileToastDataUsageEnable == 1;
    }

    /**
     * Only an all-zero mask counts as normal, so any set bit, even one no getter below tests such
     * as 64, makes this false.
     */
    public boolean isNormalShare() {
        return this.mShareWay == 0;
    }

    /**
     * Each of the following share getters tests one bit independently, so several can be true at
     * once.
     */
    public boolean isTopShare() {
        return (this.mShareWay & 1) == 1;
    }

    public boolean isBottomShare() {
        return (this.mShareWay & 2) == 2;
    }

    public boolean isVideoListShare() {
        return (this.mShareWay & 4) == 4;
    }

    public boolean isVideoPlayerShare() {
        return (this.mShareWay & 8) == 8;
    }

    public boolean isVideoFragmentShare() {
        return (this.mShareWay & 16) == 16;
    }

    public boolean isQQTopShare() {
        return (this.mShareWay & 32) == 32;
    }

    public int getShareWay() {
        return this.mShareWay;
    }

    public boolean isPersistVivoMultiWindow() {
        return this.mPersisitVivoMultiWindow != 0;
    }

    public boolean isUseVideoFinishNewUI() {
        return this.mVideoFinishNewUI != 0;
    }

    public boolean isGalleryFlat() {
        return this.mIsGalleryFlat != 0;
    }

    public boolean isVideoMultiResolutionEnabled() {
        return this.mIsVideoMultiResolutionEnabled > 0;
    }

    public boolean isVideoDiagnosisEnabled() {
        return this.mIsVideoDiagnosisEnabled > 0;
    }

    public boolean isVideoDetailRelatedButtonEnabled() {
        return this.mIsVideoRelatedButtonEnabled > 0;
    }

    public boolean isTitleBold() {
        return this.mIsTitleBold > 0;
    }

    public boolean isLoadImage4G() {
        return this.mIsLoadImage4G > 0;
    }

    /**
     * Status bar interface answer: positive values enable the immersed status bar, while 0 and
     * negatives disable it.
     */
    @Override
    public boolean isEnableImmersedStatusBar() {
        return this.mIsEnableImmeresedStatusBar > 0;
    }

    @Override
    public boolean downgradeTranslucentStatusBar() {
        return this.mDowngradeTranslucentStatusBar != 0;
    }

    @Override
    public boolean isOreoStatusBarDrawBackground() {
        return this.mOreoStatusBarDrawBackground != 0;
    }

    public int getRefreshGuideInterval() {
        return this.mRefreshGuideInterval;
    }

    public boolean isSwipeBackEnabled() {
        return this.mSwipeBackEnabled == 1;
    }

    public boolean isVideoDetailRelatedBackStackEnabled() {
        return this.mIsVideoDetailRelatedBackStackEnabled > 0;
    }

    public boolean isEnableArticleRecord() {
        return this.mEnableArticleRecord != 0;
    }

    public boolean isEnableFeedBackWithVideoLog() {
        return this.mIsFeedBackWithVideoLog > 0;
    }

    public int getTcpReadTimeOut() {
        return this.mTcpReadTimeOut;
    }

    public int getVideoFixONLineQuestionFlage() {
        return this.mVideoFixOnLineQuestionFlag;
    }

    public boolean isFixLoadMore() {
        return this.mFixLoadMore == 1;
    }

    public int getUserRefreshGuideType() {
        return this.mUserRefreshGuideType;
    }

    public boolean isOpenVideoCdnStatistics() {
        return this.mOpenVideoCdnStatistics != 0;
    }

    public boolean isOpenVideoIpEnable() {
        return this.mOpenVideoCdnIpEnable != 0;
    }

    public boolean isVideoUseIpUrl() {
        return this.mVideoUseIpUrl != 0;
    }

    public boolean isShowWaterMark() {
        return this.mIsShowWatermark == 1;
    }

    /**
     * -1 means the count was not supplied in mVideoAutoPlay or that no parse has succeeded yet.
     */
    int mVideoAutoPlayCount = -1;

    /**
     * Parses mVideoAutoPlay once and copies only the keys present, so absent keys keep their
     * defaults. Every exception is swallowed. If it comes from the JSONObject constructor, for
     * example with null or malformed text, the object stays null and the parse is tried again on
     * the next call. If it comes later, for example from a detail_auto_play_next value of 5, the
     * object is already set, keys read earlier stay copied and the remaining ones are never read.
     */
    private void ensureVideoAutoPlayInited() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7961, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7961, new Class[0], Void.TYPE);
            return;
        }
        try {
            // Once a parse has succeeded this check skips all work, so a later change to
            // mVideoAutoPlay is not re-read.
            if (mVideoAutoPlayJSONObj == null) {
                mVideoAutoPlayJSONObj = new JSONObject(this.mVideoAutoPlay);
                if (mVideoAutoPlayJSONObj.has("detail_auto_play_next")) {
                    mDetailAutoPlayNext = mVideoAutoPlayJSONObj.getBoolean("detail_auto_play_next");
                }
                if (mVideoAutoPlayJSONObj.has("fullscreen_auto_play_next")) {
                    mFullScreenAutoPlayNext = mVideoAutoPlayJSONObj.getBoolean("fullscreen_auto_play_next");
                }
                if (mVideoAutoPlayJSONObj.has("video_auto_play_count")) {
                    mVideoAutoPlayCount = mVideoAutoPlayJSONObj.getInt("video_auto_play_count");
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Must call ensureVideoAutoPlayInited first; reading the field directly would give the default
     * false until the lazy parse has happened.
     */
    public boolean isDetailAutoPlayNext() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7962, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7962, new Class[0], Boolean.TYPE)).booleanValue();
        }
        ensureVideoAutoPlayInited();
        return this.mDetailAutoPlayNext;
    }

    public boolean isFullScreenAutoPlayNext() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7963, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7963, new Class[0], Boolean.TYPE)).booleanValue();
        }
        ensureVideoAutoPlayInited();
        return this.mFullScreenAutoPlayNext;
    }

    /**
     * Returns -1 when the parse failed or video_auto_play_count was absent.
     */
    public int getVideoAutoPlayCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7964, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7964, new Class[0], Integer.TYPE)).intValue();
        }
        ensureVideoAutoPlayInited();
        return this.mVideoAutoPlayCount;
    }

    public boolean shouldLoadImageWhenFling() {
        return this.mLoadImageWhenFling != 0;
    }

    public boolean shouldShowLoginTipWhenFirstFavor() {
        return this.mEnableLoginTipWhenFirstFavor == 1;
    }

    /**
     * Requires both the server switch and AppData.getInstance().isBackRefresh(); the server check
     * runs first, so AppData is consulted only when is_enable is non-zero.
     */
    public boolean isBackPressedRefreshEnable() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7965, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7965, new Class[0], Boolean.TYPE)).booleanValue();
        } else if (!isBackPressedRefreshEnableFromServer() || !AppData.getInstance().isBackRefresh()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * A null object or an is_enable of 0, which is also the optInt default for a missing key,
     * gives false; any other number, even -1, gives true.
     */
    public boolean isBackPressedRefreshEnableFromServer() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7966, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7966, new Class[0], Boolean.TYPE)).booleanValue();
        } else if (this.mMainBackPressedRefreshSettings == null || this.mMainBackPressedRefreshSettings.optInt("is_enable") == 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Falls back to 2000 when the object is null or lacks back_pressed_interval.
     */
    public int getBackPressedRefreshInterval() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7967, new Class[0], Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7967, new Class[0], Integer.TYPE)).intValue() : this.mMainBackPressedRefreshSettings != null ? this.mMainBackPressedRefreshSettings.optInt("back_pressed_interval", 2000) : 2000;
    }

    /**
     * Interval and move strategies split on back_pressed_strategy: exactly 1, or a missing key,
     * selects interval, and any other value such as 2 selects move. Both also require
     * isBackPressedRefreshEnable, so with refresh disabled both return false.
     */
    public boolean isBackPressedIntervalStrategy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7968, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7968, new Class[0], Boolean.TYPE)).booleanValue();
        } else if (this.mMainBackPressedRefreshSettings == null || !isBackPressedRefreshEnable() || this.mMainBackPressedRefreshSettings.optInt("back_pressed_strategy", 1) != 1) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Mirror of isBackPressedIntervalStrategy; the two can never both be true.
     */
    public boolean isBackPressedMoveStrategy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7969, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7969, new Class[0], Boolean.TYPE)).booleanValue();
        } else if (this.mMainBackPressedRefreshSettings == null || !isBackPressedRefreshEnable() || this.mMainBackPressedRefreshSettings.optInt("back_pressed_strategy", 1) == 1) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Does not check isBackPressedRefreshEnable; it reads only back_pressed_category_all, with a
     * missing key meaning off.
     */
    public boolean isBackRefreshInCategoryAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7970, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7970, new Class[0], Boolean.TYPE)).booleanValue();
        } else if (this.mMainBackPressedRefreshSettings == null || this.mMainBackPressedRefreshSettings.optInt("back_pressed_category_all") == 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Re-derives the cached feed, search and tab values from their JSON fields;
     * afterUpdateAppSetting runs the same three steps. Without one of these calls the derived
     * getters keep their defaults.
     */
    public void afterLoadAppSetting() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7971, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7971, new Class[0], Void.TYPE);
            return;
        }
        parseFeedExperimentSetting();
        parseSearchRecommendSettings();
        parseMainTabConfig();
    }

    public void afterUpdateAppSetting() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7972, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7972, new Class[0], Void.TYPE);
            return;
        }
        parseFeedExperimentSetting();
        parseSearchRecommendSettings();
        parseMainTabConfig();
    }

    /**
     * When the feed refresh object is null the derived values are left as they were rather than
     * reset.
     */
    private void parseFeedExperimentSetting() {
        boolean showPlaceHolder = true;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7973, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7973, new Class[0], Void.TYPE);
        } else if (this.mFeedRefreshSettingsJson != null) {
            this.mFeedLoadMoreNewData = this.mFeedRefreshSettingsJson.optInt("load_more_new_data", 0) == 1;
            this.mFeedClearRefreshEnable = this.mFeedRefreshSettingsJson.optInt("refresh_clear_enable", 0) == 1;
            // Default 1 here, so a missing key keeps the last-read docker shown, unlike the other
            // keys, which default to off.
            this.mIsShowLastReadDocker = this.mFeedRefreshSettingsJson.optInt("is_show_last_read_docker", 1) == 1;
            this.mFeedClearAllRefreshEnable = this.mFeedRefreshSettingsJson.optInt("refresh_clear_all_enable", 0) == 1;
            this.mRefreshHistoryNotifyCount = this.mFeedRefreshSettingsJson.optInt("refresh_history_notify_count", 0);
            // is_place_holder_show must be exactly 1; the local starts true and is cleared for any
            // other value.
            if (this.mFeedRefreshSettingsJson.optInt("is_place_holder_show", 0) != 1) {
                showPlaceHolder = false;
            }
            this.mShowPlaceHolder = showPlaceHolder;
        }
    }

    public int getRefreshHistoryNotifyCount() {
        return this.mRefreshHistoryNotifyCount;
    }

    public boolean isShowPlaceHolder() {
        return this.mShowPlaceHolder;
    }

    public boolean isFeedLoadMoreNewData() {
        return this.mFeedLoadMoreNewData;
    }

    public boolean isFeedClearRefreshEnable() {
        return this.mFeedClearRefreshEnable;
    }

    public boolean isFeedClearAllRefreshEnable() {
        return this.mFeedClearAllRefreshEnable;
    }

    public boolean isFeedShowLastReadDocker() {
        return this.mIsShowLastReadDocker;
    }

    public boolean isSSLoadingViewNewStyle() {
        return this.mSSLoadingViewStyle == 1;
    }

    /**
     * 0 openTextureView; 1 closeTextureView.
     */
    @SettingKey
    protected int mVideoTextureViewSwitch = 0;

    /**
     * 0, the default, means use the TextureView; any other value turns it off, as the field note
     * says.
     */
    public boolean isUseVideoTextureView() {
        return mVideoTextureViewSwitch == 0;
    }

    public boolean isLockScreenEnable() {
        return this.mLockScreenEnable == 1;
    }

    /**
     * Writes 3000 back into the field the first time it sees 0, so the default is applied lazily
     * and stays until the field is set again.
     */
    public int getVideoDismissDelayTime() {
        if (this.mVideoDismissBarDelayTime == 0) {
            this.mVideoDismissBarDelayTime = 3000;
        }
        return this.mVideoDismissBarDelayTime;
    }

    /**
     * -1 means the setting has not been captured yet.
     */
    private int mVideoCoverTitleStyleOptimizeCache = -1;

    /**
     * Copies mVideoCoverTitleStyleOptimize into the cache on the first call and answers from the
     * cache afterwards, so later changes to the setting are not seen. Only 1 yields true. If the
     * setting itself is -1 the cache stays -1 and the field is read again on each call.
     */
    public boolean isVideoCoverTitleStyleOptimizeEnable() {
        boolean result = true;
        if (this.mVideoCoverTitleStyleOptimizeCache != -1) {
            if (this.mVideoCoverTitleStyleOptimizeCache != 1) {
                result = false;
            }
            return result;
        }
        this.mVideoCoverTitleStyleOptimizeCache = this.mVideoCoverTitleStyleOptimize;
        if (this.mVideoCoverTitleStyleOptimize != 1) {
            result = false;
        }
        return result;
    }

    public boolean isWebSearchEnable() {
        return this.mWebSearchEnable == 1;
    }

    private void parseSearchRecommendSettings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7974, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7974, new Class[0], Void.TYPE);
        } else if (this.mSearchRecommendSettings != null) {
            // Default 3 applies only when the object exists but lacks search_recommend_text_count.
            this.mSearchRecommendNum = this.mSearchRecommendSettings.optInt("search_recommend_text_count", 3);
        }
    }

    public int getSearchRecommendNum() {
        return this.mSearchRecommendNum;
    }

    public List<String> getCustomTabList() {
        return this.mCustomTabList;
    }

    /**
     * Builds a fresh list each time a tab config exists, so entries from an earlier parse never
     * mix in. A config without tab_list gives an empty list, while a null config keeps the
     * previous list or null.
     */
    private void parseMainTabConfig() {
        int i = 0;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7975, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7975, new Class[0], Void.TYPE);
        } else if (this.mMainTabConfig != null) {
            this.mCustomTabList = new ArrayList<>();
            JSONArray taskItemList = this.mMainTabConfig.optJSONArray("tab_list");
            if (taskItemList != null && taskItemList.length() > 0) {
                while (i < taskItemList.length()) {
                    String tabName = taskItemList.optString(i);
                    // Entries that optString reads as empty are dropped; the rest keep their
                    // tab_list order.
                    if (!TextUtils.isEmpty(tabName)) {
                        this.mCustomTabList.add(tabName);
                    }
                    i++;
                }
            }
        }
    }

    /**
     * Returns false whatever mTTHuoshanTabLaunchAutoRefreshEnable holds; this and the following
     * Huoshan and short-video getters return fixed constants without reading any field.
     */
    public boolean isTTHuoshanTabLaunchAutoRefreshEnable() {
        return false;
    }

    public int getTTHuoshanChannelDecoupleStategy() {
        return 0;
    }

    public int getHuoshanFirstFrame() {
        return 0;
    }

    public String getHuoshanDetailDownloadGuideConfig() {
        return "";
    }

    public int getTtHuoShanPushLaunchConfig() {
        return 0;
    }

    public int getHuoshanDetailControlUIType() {
        return 1;
    }

    public boolean isForceSmallPhone() {
        return false;
    }

    public boolean isShortVideoPerformanceOptEnable() {
        return false;
    }

    public int getHuoshanDetailDownloadLogoSwitch() {
        return 0;
    }

    /**
     * Without a patch, returns a new empty JSONObject on each call, so one caller's changes do not
     * reach another.
     */
    public JSONObject getShortVideoShareIconAppearTiming() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7976, new Class[0], JSONObject.class) ? (JSONObject) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7976, new Class[0], JSONObject.class) : new JSONObject();
    }

    public JSONObject getTTHuoshanSwipeStrongPrompt() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7977, new Class[0], JSONObject.class) ? (JSONObject) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7977, new Class[0], JSONObject.class) : new JSONObject();
    }

    public JSONObject getH5OfflineConfig() {
        return this.mH5OfflineConfig;
    }

    /**
     * Only exactly 1 opens silence refresh; a missing key or a null object is off.
     */
    public boolean isSilenceRefreshOpen() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7978, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7978, new Class[0], Boolean.TYPE)).booleanValue();
        } else if (this.mSilenceRefreshSettings == null || this.mSilenceRefreshSettings.optInt("tt_lite_silence_refresh_open", 0) != 1) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Reads tt_lite_silence_interval fresh while the object exists, defaulting to 0; with no
     * object it returns whatever was stored last, 0 at first.
     */
    public int getSilenceInterval() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7979, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7979, new Class[0], Integer.TYPE)).intValue();
        }
        if (this.mSilenceRefreshSettings != null) {
            this.mSilenceInterval = this.mSilenceRefreshSettings.optInt("tt_lite_silence_interval", 0);
        }
        return this.mSilenceInterval;
    }

    public boolean isShareIndividuation() {
        return false;
    }

    public boolean isNewFeedVideoStyleEnable() {
        return this.mNewFeedVideoStyleEnable;
    }

    public boolean isOpenVideoDetailOptimize() {
        return this.mVideoDetailOptimize == 1;
    }

    @Override
    public long getUserExpressionConfigInterval() {
        return this.mUserExpressionConfigInterval;
    }

    public boolean showOftenEmoji() {
        return this.mUserExpressionStyle == 1;
    }

    public boolean isNewCommentUiBubble() {
        return this.mCommentNewUiBubble == 1;
    }

    /**
     * Fixed to true; no field is consulted.
     */
    public boolean isNewRewardStyle() {
        return true;
    }

    public int getRedPacketMainType() {
        return this.mNewRedPacketMain;
    }

    /**
     * The key defaults to 1, so a present object without new_user_login_optimize enables it; only
     * a null object or a value of 0 or below disables it.
     */
    public boolean isNewUserLoginOptimize() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7980, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7980, new Class[0], Boolean.TYPE)).booleanValue();
        } else if (this.mRedPacketNewUiConfig == null || this.mRedPacketNewUiConfig.optInt("new_user_login_optimize", 1) <= 0) {
            return false;
        } else {
            return true;
        }
    }

    public boolean isArticleDetailOptEnalbe() {
        return this.mArticleDetailOptEnalbe > 0;
    }

    public boolean isDetailPushTipsEnable() {
        return this.mDetailPushTipsEnable != 0;
    }

    public boolean isTitleBarShowFans() {
        return false;
    }

    public boolean isShowBlueFollowBtn() {
        return this.mShowBlueFollowBtn == 1;
    }

    public boolean isCheckTranscodeOnArticleInfoLoaded() {
        return this.mArticleInfoLoadedCheckTranscode == 1;
    }

    public boolean isLandingPageProgressBarVisible() {
        return this.mLandingPageProgressBarVisible == 1;
    }

    public boolean foldCommentOfArticleDetail() {
        return this.mFolderCommentsOfArticleDetail > 0;
    }

    public boolean isDetailWebViewPreload() {
        return this.mDetailWebviewPreload == 1;
    }

    /**
     * Builds a new set on each call and never returns null; duplicate strings in the array
     * collapse to one entry.
     */
    @NonNull
    public Set<String> getArticleWebContentBlockedList() {
        int i = 0;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7981, new Class[0], Set.class)) {
            return (Set) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7981, new Class[0], Set.class);
        }
        Set<String> blockedList = new HashSet<>();
        if (this.mArticleWebBlockedWebContentList != null) {
            try {
                int length = this.mArticleWebBlockedWebContentList.length();
                // A JSONException from get ends the loop early, and the strings gathered so far
                // are still returned.
                while (i < length) {
                    Object item = this.mArticleWebBlockedWebContentList.get(i);
                    if (item instanceof String) {
                        blockedList.add((String) item);
                    }
                    i++;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return blockedList;
    }

    public boolean isDetailWebPResources() {
        return this.mEnableDetailWebP == 1;
    }

    public JSONObject getHotCommentBottomBubble() {
        return this.mHotCommentBottomBubble;
    }

    /**
     * Delay from set_content_delay_when_detect_js, 0 when the object or key is absent.
     */
    public int getSetContentDelayWhenDetectJs() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7982, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7982, new Class[0], Integer.TYPE)).intValue();
        } else if (this.mArticleDetailOptConfig != null) {
            return this.mArticleDetailOptConfig.optInt("set_content_delay_when_detect_js", 0);
        } else {
            return 0;
        }
    }

    /**
     * Any positive preload_use_activity_context turns this on; 0, negatives, a missing key or a
     * null object turn it off.
     */
    public boolean webViewPreloadUseActivityContext() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7983, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7983, new Class[0], Boolean.TYPE)).booleanValue();
        } else if (this.mArticleDetailOptConfig == null || this.mArticleDetailOptConfig.optInt("preload_use_activity_context", 0) <= 0) {
            return false;
        } else {
            return true;
        }
    }

    public boolean isUseSvgIcon() {
        return this.mIsUseSvgIcon == 1;
    }

    public int getArticleDetailShareStyle() {
        return this.mArticleDetailShareStyle;
    }

    public boolean isBlockLoadImage() {
        return this.mBlockLoadImage == 1;
    }

    public boolean isGalleryDetailShowFollow() {
        return false;
    }

    public boolean isVideoDetailShareStrong() {
        return this.mVideoDetailShareStrong == 1;
    }

    public boolean isShowPlayPauseAnim() {
        return this.mShowPlayPauseAnim == 1;
    }

    public boolean videoDetailTitleOneline() {
        return this.mVideoDetailTitleOneline == 1;
    }

    public boolean isNewDetailMediumShare() {
        return (this.mShowVideoDirectShare & 2) == 2;
    }

    public int getShareIconType() {
        return this.mShareIconType;
    }

    /**
     * Empty string when the commodity object or its key is missing.
     */
    public String getSimpleCommodityBottomIcon() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7984, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7984, new Class[0], String.class) : this.mVideoCommodity != null ? this.mVideoCommodity.optString("commodity_recommend_icon", "") : "";
    }

    /**
     * Inverted key: a hide_recommend_commodity_icon_in_play of 0 or missing shows the icon and any
     * non-zero value hides it; a null object also gives false.
     */
    public boolean simpleCommodityIconEnable() {
        boolean result = true;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7985, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7985, new Class[0], Boolean.TYPE)).booleanValue();
        } else if (this.mVideoCommodity == null || this.mVideoCommodity.optInt("hide_recommend_commodity_icon_in_play", 0) != 0) {
            result = false;
        }
        return result;
    }

    public String getCommodityBottomIcon() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7986, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7986, new Class[0], String.class) : this.mVideoCommodity != null ? this.mVideoCommodity.optString("author_recommend_icon", "") : "";
    }

    /**
     * Same inverted rule as simpleCommodityIconEnable, applied to
     * video_commodity_author_recommand_icon_hidden.
     */
    public boolean isShowAuthorCommodityIcon() {
        boolean result = true;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7987, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7987, new Class[0], Boolean.TYPE)).booleanValue();
        } else if (this.mVideoCommodity == null || this.mVideoCommodity.optInt("video_commodity_author_recommand_icon_hidden", 0) != 0) {
            result = false;
        }
        return result;
    }

    /**
     * Needs detail_show_commodity_in_play to be exactly 1; the default 0 keeps it off.
     */
    public boolean isDetailVideolShowLongCommondity() {
        boolean result = true;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7988, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7988, new Class[0], Boolean.TYPE)).booleanValue();
        } else if (this.mVideoCommodity == null || this.mVideoCommodity.optInt("detail_show_commodity_in_play", 0) != 1) {
            result = false;
        }
        return result;
    }

    /**
     * Default 1: a present object without detail_show_commodity_list shows the list, but a null
     * object does not.
     */
    public boolean isVideoDetailShowCommodityList() {
        boolean result = true;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7989, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7989, new Class[0], Boolean.TYPE)).booleanValue();
        } else if (this.mVideoCommodity == null || this.mVideoCommodity.optInt("detail_show_commodity_list", 1) != 1) {
            result = false;
        }
        return result;
    }

    /**
     * commodity_show_style selects one style: 2 turns on this getter, 1 turns on
     * isShowCloseButton, and 0 or a missing key turns on neither.
     */
    public boolean isShowCommodityLook() {
        boolean result = true;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7990, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7990, new Class[0], Boolean.TYPE)).booleanValue();
        } else if (this.mVideoCommodity == null || this.mVideoCommodity.optInt("commodity_show_style", 0) != 2) {
            result = false;
        }
        return result;
    }

    public boolean isShowCloseButton() {
        boolean result = true;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7991, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7991, new Class[0], Boolean.TYPE)).booleanValue();
        } else if (this.mVideoCommodity == null || this.mVideoCommodity.optInt("commodity_show_style", 0) != 1) {
            result = false;
        }
        return result;
    }

    /**
     * Reads the key detial_show_ad_icon as spelled; only exactly 1 enables it.
     */
    public boolean isDetailShowAdIcon() {
        boolean result = true;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7992, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7992, new Class[0], Boolean.TYPE)).booleanValue();
        } else if (this.mVideoCommodity == null || this.mVideoCommodity.optInt("detial_show_ad_icon", 0) != 1) {
            result = false;
        }
        return result;
    }

    /**
     * A null settings object means on, as does a missing key; only a value other than 1, such as
     * 0, turns this off. The five weather and air switches below follow the same rule with their
     * own keys.
     */
    public boolean isWeatherDailySelfApiEnable() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7993, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7993, new Class[0], Boolean.TYPE)).booleanValue();
        } else if (this.mWeatherApiSettings != null) {
            if (this.mWeatherApiSettings.optInt("weather_daily_self_api_enable", 1) == 1) {
                return true;
            }
            return false;
        } else {
            return true;
        }
    }

    public boolean isWeatherHourlySelfApiEnable() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7994, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7994, new Class[0], Boolean.TYPE)).booleanValue();
        } else if (this.mWeatherApiSettings != null) {
            if (this.mWeatherApiSettings.optInt("weather_hourly_self_api_enable", 1) == 1) {
                return true;
            }
            return false;
        } else {
            return true;
        }
    }

    public boolean isWeatherMinutelySelfApiEnable() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7995, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7995, new Class[0], Boolean.TYPE)).booleanValue();
        } else if (this.mWeatherApiSettings != null) {
            if (this.mWeatherApiSettings.optInt("weather_minutely_self_api_enable", 1) == 1) {
                return true;
            }
            return false;
        } else {
            return true;
        }
    }

    public boolean isWeatherNowSelfApiEnable() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7996, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7996, new Class[0], Boolean.TYPE)).booleanValue();
        } else if (this.mWeatherApiSettings != null) {
            if (this.mWeatherApiSettings.optInt("weather_now_self_api_enable", 1) == 1) {
                return true;
            }
            return false;
        } else {
            return true;
        }
    }

    public boolean isAirDailySelfApiEnable() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7997, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7997, new Class[0], Boolean.TYPE)).booleanValue();
        } else if (this.mWeatherApiSettings != null) {
            if (this.mWeatherApiSettings.optInt("air_daily_self_api_enable", 1) == 1) {
                return true;
            }
            return false;
        } else {
            return true;
        }
    }

    public boolean isAirNowSelfApiEnable() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7998, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7998, new Class[0], Boolean.TYPE)).booleanValue();
        } else if (this.mWeatherApiSettings != null) {
            if (this.mWeatherApiSettings.optInt("air_now_self_api_enable", 1) == 1) {
                return true;
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * Returned as stored, so callers may get null when the setting is absent.
     */
    public JSONObject getLocalPushWeatherDailyRemindConfig() {
        return this.mLocalPushWeatherDailyRemindConfig;
    }
}
