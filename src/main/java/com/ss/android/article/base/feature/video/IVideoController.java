/*
 * Declares the contract of a video player controller: starting playback from a CellRef or from
 * explicit video fields, pausing, resuming and releasing the media, reporting play state, position
 * and fullscreen status, and accepting listeners for sharing, closing, completion, status changes
 * and other view events. Shared constants give codes for player engines, play modes, video kinds,
 * share targets and toast errors, and three EventBus.PrefKey instances are shared by every
 * implementer. The nested abstract Stub gives empty defaults, so a subclass overrides only the
 * calls it needs.
 */
package com.ss.android.article.base.feature.video;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.ss.android.article.video.VideoCallback;
import com.ss.android.ad.model.AdModel;
import com.ss.android.article.base.feature.detail2.DetailActions;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.feature.model2.CellRef;
import com.ss.android.article.base.feature.video.auto.IVideoAutoPlayFeed;
import com.ss.android.common.event.EventBus;

import java.util.EnumSet;
import java.util.List;

import org.json.JSONObject;

/**
 * Extends VideoCallback.VideoStateProvider, so isVideoPlaying below is redeclared from it. Fields here
 * are implicitly public static final and shared by every implementer.
 */
public interface IVideoController extends VideoCallback.VideoStateProvider {
    /**
     * Player engine codes do not form one contiguous range: AUTO is -1, the next three run 0 to 2,
     * and the last two jump to 21 and 22, so range checks on an engine code must cover each group.
     */
    int TYPE_MEDIA_PLAYER_AUTO = -1;
    int TYPE_MEDIA_PLAYER_ANDROID = 0;
    int TYPE_MEDIA_PLAYER_IJK = 1;
    int TYPE_MEDIA_PLAYER_SS = 2;
    int TYPE_MEDIA_PLAYER_TT_OWN = 21;
    int TYPE_MEDIA_PLAYER_TT_IP = 22;

    /**
     * 一般播放
     */
    int TYPE_NORMAL = 1;

    /**
     * 直接播放
     */
    int TYPE_FEED_DIRECT_PLAY = 2;

    /**
     * The play-type codes TYPE_NORMAL through TYPE_RN_VIDEO run from 1 to 5 without gaps or
     * repeats; a new play type needs a value outside that run.
     */
    int TYPE_LIST_LIVE = 3;

    /** 问答视频 */
    int TYPE_WENDA_VIDEO = 4;

    int TYPE_RN_VIDEO = 5;

    /**
     * In hex these are 0x10000, 0x20000 and 0x40000, each a single bit above the low 16 bits; the
     * patch pair below is 0x30000 and 0x30001, and VIDEO_TYPE_MAIN_AD is 0x10001.
     */
    int VIDEO_TYPE_MAIN = 65536;
    int VIDEO_TYPE_LIVE = 131072;
    int VIDEO_TYPE_CHAT_LIVE  = 262144;
    /**
     * VIDEO_TYPE_PATCH_BEGIN sets the same two bits as VIDEO_TYPE_MAIN | VIDEO_TYPE_LIVE, so a
     * bitmask test for either of those bits also matches both patch values; compare patch codes
     * for equality instead.
     */
    int VIDEO_TYPE_PATCH_BEGIN = 196608;
    int VIDEO_TYPE_PATCH_END = 196609;

    /**
     * Equals VIDEO_TYPE_MAIN + 1, so it also has the VIDEO_TYPE_MAIN bit set and passes a bitmask
     * test for that bit.
     */
    int VIDEO_TYPE_MAIN_AD  = 65537;

    /**
     * Interface fields are static final, so each key is created once and every implementer and
     * caller refers to the same instance.
     */
    EventBus.PrefKey STOP_END_COVER = new EventBus.PrefKey("auto_play_next_stop_end_cover");
    EventBus.PrefKey RESHOW_END_COVER = new EventBus.PrefKey("auto_play_next_reshow_end_cover");

    EventBus.PrefKey FULLSCREEN_STATUS_CHANGE = new EventBus.PrefKey("fullscreen_status_change");

    int AUTO_PLAY_IN_FEED_NORMAL = 302;
    int AUTO_PLAY_IN_FEED_FULLSCREEN = 303;

    /**
     * Share codes are not in declaration order: SHARE_TYPE_WXTIMELINE is 1 and SHARE_TYPE_WEIXIN
     * is 2, so compare against the named constants rather than relying on order.
     */
    int SHARE_TYPE_ALL = 0;
    int SHARE_TYPE_WEIXIN = 2;
    int SHARE_TYPE_WXTIMELINE = 1;
    int SHARE_TYPE_QQ = 3;
    int SHARE_TYPE_QZONE = 4;
    int SHARE_TYPE_SINA = 5;


    /** Video Toast Info **/
    int TOAST_INFO_VIDEO_MOBILE_CODEC_ERROR = -975;
    /**
     * The toast codes form the descending run -975 to -981, one value for each failure kind, and
     * none repeats another code in this interface.
     */
    int TOAST_INFO_VIDEO_ADDRESS_FAIL = -976;
    int TOAST_INFO_VIDEO_NETWORK_UNAVAILABLE = -977;
    int TOAST_INFO_VIDEO_FETCH_URL_FAIL = -978;
    int TOAST_INFO_VIDEO_EMPTY_RESPONSE = -979;
    int TOAST_INFO_VIDEO_API_FAIL = -980;
    int TOAST_INFO_VIDEO_TIME_OUT = -981;

    /**
     * A single callback carrying a share code and whether the share succeeded;
     * IPlayCompleteListener extends it.
     */
    interface IShareListener2 {
        void onShare(int sharetype, boolean success);
    }

    /**
     * Because it extends IShareListener2, one object passed to setPlayCompleteListener must
     * implement both onReplay and onShare.
     */
    interface IPlayCompleteListener extends IShareListener2 {
        boolean onReplay();
    }

    /**
     * Registered through setVideoStatusListener; the public modifiers on its methods are
     * redundant, since interface methods are already public.
     */
    interface IVideoStatusListener {
        public void onStart();

        public void onPause();

        public void onPlayComplete();

        public void onRelease();
    }

    /**
     * Click callbacks passed to setShareListener; despite its name this type does not extend
     * IShareListener2, and neither extends the other.
     */
    interface IShareListener {
        void onTopMoreClick();

        void onFullScreenShareClick();

        void onFullScreenMoreClick();
    }

    /**
     * Set with setOnCloseListener and removed with clearOnCloseListener; the flag passed to
     * onClose tells the listener whether to close the detail page too.
     */
    interface ICloseListener {
        void onClose(boolean closeDetailPage);
    }

    /**
     * The four outcome callbacks carry the group id and channel of the video, while onTimeOut
     * takes no arguments.
     */
    interface ISplashAdListener {
        public void onVideoClick(long groupId, int channel);

        public void onSkip(long groupId, int channel);

        public void onComplete(long groupId, int channel);

        public void onError(long groupId, int channel);

        public void onTimeOut();
    }

    /**
     * It has the same onHide() signature as IHideVideoTipListener, so a single class can implement
     * both types with one method.
     */
    interface IMicroTradeViewHideListener {
        void onHide();
    }

    /**
     * Registered through setGoVideoDetailCallback.
     */
    interface IGoVideoDetailCallback {
        void goVideoDetail();
    }

    interface IHideVideoTipListener {
        void onHide();
    }

    /**
     * Passed to showThirdPartnerGuide together with the ThirdVideoPartnerData it belongs to; the
     * type name is spelled Listner, so references must match that spelling.
     */
    interface IThirdPartnerListner {
        void onClick();

        void onShowEvent(String title, boolean fullscreen);
    }

    void setHideVideoTipListener(IHideVideoTipListener callback);

    /**
     * Cell-based entry point; the two overloads below take the video's fields one by one instead
     * of a CellRef.
     */
    boolean play(CellRef cellRef, int autoPlayStatus, int playType, View pinView, final View collapseView, boolean isDirect);

    /**
     * The two field-based overloads share their first fourteen parameters, from vid to
     * competitionLabel, and differ only in the tail: this one ends with videoDetailSource, the
     * next with canDownload, hideMoreButton and enter_from.
     */
    boolean play(String vid, String url, String content, long vduration, Article article, String category, int clarity, int autoPlayStatus, int playType, List<String> moreVid, long wordsId, String qid, boolean directPlayFromFeed, String competitionLabel, String videoDetailSource);

    boolean play(String vid, String url, String content, long vduration, Article article, String category, int clarity, int autoPlayStatus, int playType, List<String> moreVid, long wordsId, String qid, boolean directPlayFromFeed, String competitionLabel, boolean canDownload, boolean hideMoreButton, String enter_from);

    void dismiss(boolean isClose);

    void setPlayArticle(Article article);

    int getContainerHeight();

    @Override
    boolean isVideoPlaying();

    /**
     * Paused, stopped and completed are separate queries alongside isVideoPlaying; the Stub
     * answers false to all four.
     */
    boolean isVideoPaused();

    boolean isVideoStopped();
    boolean isVideoPlaybackCompleted();

    void pauseVideo();

    void pauseVideo(boolean isUser, boolean isAbout);

    void resumeVideo();

    void releaseMedia();

    boolean isFullScreen();

    void syncPosition(boolean isFromList);

    /**
     * The Stub ignores the tag and its getBindedTag returns null, so callers must cope with a null
     * tag.
     */
    void setBindedTag(Object bindedTag);

    Object getBindedTag();

    void unRegisterReceiver();

    void onActivityDestroy();

    void onConfigurationChanged(Configuration newConfig);

    void setAdTrackUrlInfo(AdModel model);

    Article getArticle();

    boolean backPress(Activity activity);

    void resumeMedia(View networkTipsView, View noWifiTips);

    /**
     * initMediaView also receives a needKeepFullScreen flag, so this setter and the init argument
     * are two separate ways this flag reaches the controller.
     */
    void setNeedKeepFullScreen(boolean isNeed);

    boolean needKeepFullScreen();

    // 获取当前媒体播放位置
    long getCurrentPlayPosition();

    // 获取当前视频播放百分比
    int getPct();

    boolean isLiveVideo();

    void continuePlay(boolean fomeRefresh);

    boolean resumeFromFullscreen();

    void setFullScreenListener(IVideoFullscreen fullscreenListener);

    void handleOrientationChanged(int newOrientation);

    void setAutoReplay(boolean autoReplay);

    long getTotalPlayDuration();

    Object getPreLoadItem(String vid);

    Context getContext();

    void initMediaView(Context context, ViewGroup decorView, boolean needKeepFullScreen, EnumSet<IMediaViewLayout.CtrlFlag> flags);
    void releaseWhenOnPause();

    boolean isMidPatch();

    boolean canMidPatchShow();

    boolean isPatchVideo();

    /**
     * play(CellRef, ...) also receives a pinView, so this setter and the play argument are two
     * ways the pin view can be supplied.
     */
    View getPinView();

    void setPinView(View pinView);

    int getMediaPlayerType();

    void setDetailPageListener(DetailActions detailPageActions);

    IVideoAutoPlayFeed getVideoAutoPlayHelperFeed();

    void setOnCloseListener(ICloseListener closeListener);

    void clearOnCloseListener();

    // 设置当前正在播放CellRef引用
    void setmCurrentCellRef(CellRef cellRef);

    void setPlayCompleteListener(IPlayCompleteListener listener);

    void setShareListener(IShareListener listener);

    void handlePatchRootViewClick();

    void setVideoAutoPlay(IVideoAutoPlayFeed videoAutoPlayHelperFeed);

    void setisAutoPlayInFeed(boolean isAutoPlayInFeed);

    boolean isPatch();

    void markMidPatchADsHasShown();

    boolean isPauseFromList();

    void autoPlayFullScreenInFeed(CellRef cellRef, boolean isThirdPactCauseBackground);

    // 处理全屏时的全屏返回点击事件
    void handleFullScreenBackClick(IMediaLayout ownerLayout, final View startedView);

	void setSkipNeedReset(boolean mSkipNeedReset);

    void setMute(boolean mute);

    void removeRunnable();

    void stopAutoPlayAnimation();

    void setGoVideoDetailCallback(IGoVideoDetailCallback goVideoDetailCallback);

    IMediaLayout getMediaViewLayout();

    void setIsShowNext(boolean isShowNext);

    boolean isEndCoverLayoutVisible();

    void onPageResume();

    void setIsShowLast(boolean isShowBack);

    void onEnterDetailEvent();

    void setVideoStatusListener(IVideoStatusListener videoStatusListener);

    void setLogpb(JSONObject logpb);

    void showThirdPartnerGuide(ThirdVideoPartnerData thirdVideoData, IThirdPartnerListner listner);

    void setWendaExtra(JSONObject wendaExtra);

    void onPagePause();

    void showAdGoLanding(String gplink);

    boolean isVideoVisible();

    void setMediaViewVisible(boolean isVisible);

    void pauseAtList();

    void showFullScreenTradeView();

    long getDuration();

    boolean isDirectPlay();

    String getCategory();

    String getVideoId();

    boolean hasNextVideo();

    void tryShowAdCover(boolean isEndTimeShowStyle);

    void showEndCoverOnResueme(Article article);

    void setMicroTradeViewHideListener(IMicroTradeViewHideListener listener);

    /**
     * No-op base class. Every body does nothing or returns false, 0, 0L or null. It stays abstract
     * because setMute, getTotalPlayDuration, getDuration, canMidPatchShow,
     * markMidPatchADsHasShown, setMicroTradeViewHideListener and any VideoStateProvider methods other
     * than isVideoPlaying are left to subclasses.
     */
    abstract class Stub implements IVideoController {
        /**
         * Unlike the interface's constants, this static field is not final and can be assigned at
         * runtime; it is shared by all Stub subclasses.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void setHideVideoTipListener(IHideVideoTipListener callback) {
        }

        @Override
        public boolean play(CellRef cellRef, int autoPlayStatus, int playType, View pinView, View collapseView, boolean isDirect) {
            // Returns false for any arguments, including a null cellRef.
            return false;
        }

        @Override
        public boolean play(String vid, String url, String content, long vduration, Article article, String category, int clarity, int autoPlayStatus, int playType, List<String> moreVid, long wordsId, String qid, boolean directPlayFromFeed, String competitionLabel, String videoDetailSource) {
            return false;
        }

        @Override
        public boolean play(String vid, String url, String content, long vduration, Article article, String category, int clarity, int autoPlayStatus, int playType, List<String> moreVid, long wordsId, String qid, boolean directPlayFromFeed, String competitionLabel, boolean canDownload, boolean hideMoreButton, String enter_from) {
            return false;
        }

        @Override
        public void dismiss(boolean isClose) {
        }

        @Override
        public int getContainerHeight() {
            return 0;
        }

        @Override
        public boolean isVideoPlaying() {
            // The false returned here also answers isVideoPlaying as declared by
            // VideoStateProvider, because the interface redeclares that same method.
            return false;
        }

        @Override
        public boolean isVideoPaused() {
            return false;
        }

        @Override
        public boolean isVideoStopped() {
            return false;
        }

        @Override
        public void pauseVideo() {
        }

        @Override
        public void pauseVideo(boolean isUser, boolean isAbout) {
        }

        @Override
        public void resumeVideo() {
        }

        @Override
        public void releaseMedia() {
        }

        @Override
        public boolean isFullScreen() {
            return false;
        }

        @Override
        public void syncPosition(boolean isFromList) {
        }

        @Override
        public void setBindedTag(Object bindedTag) {
        }

        @Override
        public void showFullScreenTradeView() {
        }

        @Override
        public Object getBindedTag() {
            // Always null here, so code that reads the tag through a plain Stub subclass must
            // check for null.
            return null;
        }

        @Override
        public Article getArticle() {
            // Always null, so callers that may hold a plain Stub must check before using the
            // Article.
            return null;
        }

        @Override
        public boolean backPress(Activity activity) {
            return false;
        }

        @Override
        public void resumeMedia(View networkTipsView, View noWifiTips) {
        }

        @Override
        public String getCategory() {
            return null;
        }

        @Override
        public boolean isVideoVisible() {
            return false;
        }

        @Override
        public void setFullScreenListener(IVideoFullscreen fullscreenListener) {
        }

        @Override
        public void handleOrientationChanged(int newOrientation) {
        }

        @Override
        public long getCurrentPlayPosition() {
            // Reports position 0 whatever the state; a caller computing a percent from this gets 0
            // as well.
            return 0L;
        }

        @Override
        public void onActivityDestroy() {
        }

        @Override
        public void setAdTrackUrlInfo(AdModel model) {
        }

        @Override
        public void unRegisterReceiver() {
        }

        @Override
        public String getVideoId() {
            return null;
        }

        @Override
        public int getPct() {
            // Always 0, the same value MediaHelper.timeToPercent gives when the duration is not
            // positive.
            return 0;
        }

        @Override
        public boolean isDirectPlay() {
            return false;
        }

        @Override
        public void pauseAtList() {
        }

        @Override
        public void continuePlay(boolean fomeRefresh) {
        }

        @Override
        public void onEnterDetailEvent() {
        }

        @Override
        public void showAdGoLanding(String gplink) {
        }

        @Override
        public boolean isPauseFromList() {
            return false;
        }

        @Override
        public boolean isVideoPlaybackCompleted() {
            return false;
        }

        @Override
        public Context getContext() {
            // Returns null rather than a Context, so code that builds views or intents from
            // getContext() needs a null check.
            return null;
        }

        @Override
        public void showThirdPartnerGuide(ThirdVideoPartnerData thirdVideoData, IThirdPartnerListner listner) {
        }

        @Override
        public void clearOnCloseListener() {
        }

        @Override
        public void initMediaView(Context context, ViewGroup decorView, boolean needKeepFullScreen, EnumSet<IMediaViewLayout.CtrlFlag> flags) {
        }

        @Override
        public void setOnCloseListener(ICloseListener closeListener) {
        }

        @Override
        public void releaseWhenOnPause() {
        }

        @Override
        public boolean isPatchVideo() {
            return false;
        }

        @Override
        public boolean isPatch() {
            return false;
        }

        @Override
        public boolean isMidPatch() {
            return false;
        }

        @Override
        public void handlePatchRootViewClick() {
        }

        @Override
        public void setDetailPageListener(DetailActions detailPageActions) {
        }

        @Override
        public IVideoAutoPlayFeed getVideoAutoPlayHelperFeed() {
            // Null here, so getVideoAutoPlayHelperFeed callers must handle the absence of an
            // auto-play helper.
            return null;
        }

        @Override
        public void handleFullScreenBackClick(IMediaLayout ownerLayout, View startedView) {
        }

        @Override
        public void setVideoAutoPlay(IVideoAutoPlayFeed videoAutoPlayHelperFeed) {
        }

        @Override
        public void setmCurrentCellRef(CellRef cellRef) {
        }

        @Override
        public void setPlayCompleteListener(IPlayCompleteListener listener) {
        }

        @Override
        public void setShareListener(IShareListener listener) {
        }

        @Override
        public void autoPlayFullScreenInFeed(CellRef cellRef, boolean isThirdPactCauseBackground) {
        }

        @Override
        public void setisAutoPlayInFeed(boolean isAutoPlayInFeed) {
        }

        @Override
        public boolean hasNextVideo() {
            return false;
        }

        @Override
        public boolean isLiveVideo() {
            return false;
        }

        @Override
        public IMediaLayout getMediaViewLayout() {
            // Null here; callers that pass the layout on, for example to
            // handleFullScreenBackClick, must check it first.
            return null;
        }

        @Override
        public void stopAutoPlayAnimation() {
        }

        @Override
        public void setSkipNeedReset(boolean mSkipNeedReset) {
        }

        @Override
        public void removeRunnable() {
        }

        @Override
        public void tryShowAdCover(boolean isEndTimeShowStyle) {
        }

        @Override
        public boolean resumeFromFullscreen() {
            return false;
        }

        @Override
        public View getPinView() {
            return null;
        }

        @Override
        public void setPinView(View pinView) {
        }

        @Override
        public void setMediaViewVisible(boolean isVisible) {
        }

        @Override
        public void onConfigurationChanged(Configuration newConfig) {
        }

        @Override
        public void onPageResume() {
        }

        @Override
        public void onPagePause() {
        }

        /**
         * Returns 0, which equals TYPE_MEDIA_PLAYER_ANDROID, not TYPE_MEDIA_PLAYER_AUTO (-1).
         */
        @Override
        public int getMediaPlayerType() {
            return 0;
        }

        /**
         * This method is not declared by IVideoController, so it is reachable only through a
         * reference typed as Stub or a subclass.
         */
        @Deprecated
        public void handleSplashSkipClick() {
        }

        @Override
        public void setWendaExtra(JSONObject wendaExtra) {
        }

        @Override
        public boolean isEndCoverLayoutVisible() {
            return false;
        }

        @Override
        public void showEndCoverOnResueme(Article article) {
        }

        @Override
        public void setNeedKeepFullScreen(boolean isNeed) {
        }

        @Override
        public boolean needKeepFullScreen() {
            // Always false, no matter what setNeedKeepFullScreen received, because the Stub's
            // setter stores nothing.
            return false;
        }

        @Override
        public void setIsShowNext(boolean isShowNext) {
        }

        @Override
        public void setIsShowLast(boolean isShowBack) {
        }

        @Override
        public void setPlayArticle(Article article) {
        }

        @Override
        public Object getPreLoadItem(String vid) {
            return null;
        }

        @Override
        public void setGoVideoDetailCallback(IGoVideoDetailCallback goVideoDetailCallback) {
        }

        @Override
        public void setVideoStatusListener(IVideoStatusListener videoStatusListener) {
        }

        @Override
        public void setAutoReplay(boolean autoReplay) {
        }

        @Override
        public void setLogpb(JSONObject logpb) {
        }
    }
}
