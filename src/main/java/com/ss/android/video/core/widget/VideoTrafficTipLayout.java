/*
 * Decides what happens when a video is about to play without Wi-Fi: let it run, show a data-usage
 * toast, release it, or pause it behind an in-player overlay that can offer a data-package
 * purchase. init must run first; it inflates the overlay and sets the shared context. bind then
 * supplies the player controller and callback. shouldInterceptPlay copies per-request flags from
 * the Article into fields and routes by playCase to handlePlayAction or handleDefaultAction. It
 * returns false in the branches that release or pause the video, and true otherwise. The Continue
 * button later reads those same fields in startPlayback to log, choose a clarity and ask the
 * controller to start.
 */
package com.ss.android.video.core.widget;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.common.utility.ViewUtils;
import com.bytedance.frameworks.baselib.network.http.util.HttpUrlBuilder;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.AppRouteUtils;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.common.flow.FlowManager;
import com.ss.android.article.weather.R;
import com.ss.android.common.app.BaseApplication;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.ToastUtils;
import com.ss.android.newmedia.browser.AdsAppBaseActivity;
import com.ss.android.newmedia.util.UrlOpener;
import com.ss.android.video.common.clarity.VideoInfoSelector;
import com.ss.android.video.core.VideoPlayerCallback;
import com.ss.android.video.stats.VideoPlayTracker;
import com.ss.ttvideoengine.model.VideoInfo;
import com.ss.ttvideoengine.model.VideoRef;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提示非wifi流量播放
 *
 */
public class VideoTrafficTipLayout {

    /**
     * Passed to videoController.showTrafficTip: PAUSE_VIDEO when the overlay or no-Wi-Fi dialog
     * holds playback, RELEASE_VIDEO when the request asked for release, START_VIDEO after
     * Continue.
     */
    public enum ActionCase {
        PAUSE_VIDEO,
        RELEASE_VIDEO,
        START_VIDEO,
    }

    private View trafficTipLayout; // 根布局
    private TextView trafficTipText; // 流量提示文案布局
    private View continuePlayButton; // 继续播放按钮
    private TextView packageText; // 流量包提示文案布局

    private View packageBuyButton;
    private TextView packageBuyText;

    /**
     * Set by bind. The purchase click listener calls it without a null check, so bind is expected
     * before the overlay is used.
     */
    private VideoPlayerCallback videoController;
    private VideoPlayTracker playStatsListener;
    private TrafficTipCallback callback;

    /**
     * Always the application instance, set in init rather than taken from init's parameter. It
     * stays null until init succeeds, which makes shouldInterceptPlay and startPlayback return
     * early.
     */
    private Context context;
    /**
     * Per-request weak context, used only to show the no-Wi-Fi dialog. resetState clears it.
     */
    WeakReference<Context> contextRef;
    private VideoRef videoRef;

    /**
     * Fields from here to shouldShowTraffic are overwritten by each shouldInterceptPlay call and
     * cleared by resetState. startPlayback reads them after the user taps Continue.
     */
    private boolean isListMode = false; //信息流状态还是详情页状态
    private boolean shouldRelease = false;
    private boolean isPreloaded = false;
    private boolean isAdVideo = false;
    private boolean isOffline = false;
    private boolean hasLinkedAd = false; //是否有linkedAd
    private boolean isSeries = false; //是否是Series
    /**
     * Holds 1 or 0 after handlePlayAction and 1 after handleDefaultAction, and is passed to the
     * tracker on show and confirm. resetState does not clear it.
     */
    private int playCase = 0;
    /**
     * Only true on a detail page for content that is not preloaded, offline, an ad video or
     * carrying a linked ad, when the article allows traffic and its route is not disabled.
     */
    private boolean shouldShowTraffic = false; //为true时提示文案不显示视频大小

    /**
     * Hooks into the player that owns the overlay: full-screen state, rotation and toolbar
     * control, the clarity currently playing, and replaying with a chosen clarity plus fallbacks.
     */
    public interface TrafficTipCallback {

        void showVideoInfo(VideoInfo videoInfo, View customeInfoLayout, boolean isAutoInfo);

        /**
         * startPlayback passes the chosen info first, then fallbacks in the order auto, list index
         * 2, list index 1, list index 0.
         */
        void playVideoInfo(VideoInfo videoInfo, VideoInfo ... backUpInfo);

        boolean showNoWifiNoticeDialog(Context context);

        void enableAutoRotate();

        void disableAutoRotate();

        void dismissToolBar();

        VideoInfo getCurrentVideoInfo();

        boolean isFullScreen();
    }

    /**
     * 初始化
     *
     * @param applicationContext 用于加载布局的上下文
     * @param parent TrafficTipLayout的父布局
     */
    public void init(final Context applicationContext, final View parent) {
        // Inflation attaches into the parent, so it must be a ViewGroup. On early return the views
        // and context stay null.
        if (applicationContext == null || !(parent instanceof ViewGroup)) {
            return;
        }
        context = BaseApplication.getInstance();
        // With attachToRoot true, inflate returns the parent itself, so the lookups below search
        // the parent's whole view tree.
        final View currentView = LayoutInflater.from(applicationContext).inflate(R.layout.video_traffic_tip, (ViewGroup) parent, true);
        trafficTipLayout = currentView.findViewById(R.id.video_traffic_tip_layout);
        trafficTipText = currentView.findViewById(R.id.video_traffic_tip_tv);
        packageText = currentView.findViewById(R.id.video_traffic_package_tv);
        packageBuyButton = currentView.findViewById(R.id.video_traffic_package_buy_btn);
        // The purchase button leaves full screen through the controller first, then opens the
        // package page, then logs the click.
        packageBuyButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        if (context != null) {
                            if (callback != null && callback.isFullScreen()) {
                                videoController.handleFullScreenBackClick(null, null);
                            }
                            openDataPackagePage();
                            sendTrafficEvent("purchase_button_click");
                        }
                    }
                });
        packageBuyText = currentView.findViewById(R.id.video_traffic_package_buy_tv);

        continuePlayButton = currentView.findViewById(R.id.video_traffic_continue_play_btn);
        // Continue logs its click before startPlayback hides the overlay and resumes.
        continuePlayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                sendTrafficEvent("continue_button_click");
                startPlayback();
            }
        });
    }

    /**
     * Wraps the flow URL, URL-encoded, as the url parameter of an in-app webview link, rewrites
     * its scheme and opens it. When getFlowUrl returns null nothing opens. UTF-8 is a charset
     * every Java runtime supports, so the catch is not expected to run.
     */
    void openDataPackagePage() {
        HttpUrlBuilder urlStringJson = new HttpUrlBuilder("sslocal://webview");
        try {
            String flowUrl = FlowManager.getInstance().getFlowUrl();
            if (flowUrl != null) {
                urlStringJson.addParam("url", URLEncoder.encode(flowUrl, "UTF-8"));
                String openPackageUrl = urlStringJson.build();
                Context context = this.context;
                String realUrl = AdsAppBaseActivity.replaceScheme(openPackageUrl);
                UrlOpener.openUrl(context, realUrl);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * group_id falls back to 0 when there is no tracker or article. A null category name is left
     * out of the JSON, because org.json's put with a null value removes the key instead of storing
     * it.
     */
    void sendTrafficEvent(String label) {
        long groupId = 0;
        if (playStatsListener != null && playStatsListener.getArticle() != null) {
            groupId = playStatsListener.getArticle().mGroupId;
        }
        String categoryName = null;
        String position = isListMode ? "list" : "detail";
        if (videoController != null) {
            categoryName = videoController.getCategoryName();
        }
        JSONObject extJson = new JSONObject();
        try {
            extJson.put("category_name", categoryName);
            extJson.put("position", position);
            extJson.put("group_id", groupId);
            extJson.put("source", "data_package_tip");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EventLogger.logEvent(label, extJson);
    }

    /**
     * The tracker comes from the controller's playback info. If the controller is null, the
     * previous tracker is kept.
     */
    public void bind(VideoPlayerCallback videoController, TrafficTipCallback callback) {
        this.callback = callback;
        this.videoController = videoController;
        if (this.videoController != null) {
            setPlayTracker(this.videoController.getPlaybackInfo());
        }
    }

    private void setPlayTracker(VideoPlayTracker listener) {
        this.playStatsListener = listener;
    }

    /**
     * Clears only the per-request fields. playCase, the bound callbacks and the views are left as
     * they are.
     */
    private void resetState() {
        isListMode = false;
        isPreloaded = false;
        shouldRelease = false;
        isOffline = false;
        isAdVideo = false;
        isSeries = false;
        hasLinkedAd = false;
        shouldShowTraffic = false;
        videoRef = null;
        contextRef = null;
    }

    /**
     * Returns true with no tip when article or videoRef is null, or before init has set the
     * context. The flags are stored before the flow check below, so they stay set even on that
     * early true.
     */
    public boolean shouldInterceptPlay(WeakReference<Context> contextRef, boolean isListMode, boolean shouldRelease,
            boolean isPreloaded, int playCase, VideoRef videoRef, Article article) {
        if (article == null || context == null || videoRef == null) {
            return true;
        }
        this.isListMode = isListMode;
        this.isPreloaded = isPreloaded;
        this.shouldRelease = shouldRelease;
        this.isOffline = article.isOfflineVideo();
        this.isAdVideo = article.isVideoArticle();
        this.isSeries = article.isUgcVideo();
        // A linked ad counts only when its id is positive.
        this.hasLinkedAd = article.videoButtonAd != null && article.videoButtonAd.mId > 0;
        this.shouldShowTraffic =  article.canShowTraffic() && !AppRouteUtils.isRouteDisabled(article) && !this.isListMode && !this.isPreloaded && !this.isOffline && !this.isAdVideo && !this.hasLinkedAd;
        this.videoRef = videoRef;
        this.contextRef = contextRef;

        // Skips every tip for online, non-preloaded content when the package's remaining amount
        // times 1024 exceeds the clip size. Example: remaining 500 gives 512000, and a 400000-size
        // clip returns true immediately.
        if (!isOffline && !isPreloaded) {
            VideoInfo videoInfo = getVideoInfo();
            if (videoInfo != null && FlowManager.isFlowEnabled() && FlowManager.getInstance().hasFlowPackage()) {
                if (FlowManager.getInstance().getRemainingFlow() * 1024 > videoInfo.mSize) {
                    return true;
                }
            }
        }

        // Cases 1 and 2 share handlePlayAction, which receives the raw value. Case 3 uses
        // handleDefaultAction. Any other value lets playback go on.
        switch (playCase) {
            case 1:
            case 2:
                return handlePlayAction(playCase);
            case 3:
                return handleDefaultAction();
            default:
                return true;
        }
    }

    /**
     * Does nothing and returns true while the overlay is already visible. Otherwise isDataFlag
     * chooses between toast mode (true) and overlay mode (false).
     */
    private boolean handlePlayAction(int playCase) {
        if (!isTipShowing()) {
            // Only case 1 maps to 1; case 2 is stored as 0 for the tracker.
            this.playCase = (playCase == 1 ? 1 : 0);
            if (AppData.getInstance().isDataFlag()) {
                if (!isOffline && !shouldRelease && !isPreloaded && videoRef != null) {
                    // && binds tighter than ||, so this returns true either when a flow package
                    // has remaining data, or when the mobile data-usage toast setting is off,
                    // whichever setting the package is in.
                    if (FlowManager.isFlowEnabled() && FlowManager.getInstance().hasFlowPackage() && FlowManager.getInstance().getRemainingFlow() > 0 || !AppData.getInstance().getAbSettings().isMobileToastDataUsageEnable()) {
                        return true;
                    }
                    VideoInfo currentVideoInfo = getVideoInfo();
                    if (currentVideoInfo != null) {
                        // Rounds bytes up to whole megabytes: 5,500,000 / 1,048,576 ≈ 5.25, which
                        // gives 6.
                        int byteSize = (int) Math.ceil(currentVideoInfo.mSize * 1.0 / 1024 / 1024);
                        String string = context.getString(R.string.video_nowifi_toast) + context.getString(R.string.video_bytesize_approximately) + byteSize + context.getString(R.string.video_bytesize_M);
                        ToastUtils.showToast(context, string);
                        return true;
                    }
                }

                // In toast mode a release request returns false after asking the controller to
                // release. Offline or preloaded content, or a null video info, falls through to
                // the final true.
                if (shouldRelease) {
                    if (videoController != null) {
                        videoController.showTrafficTip(ActionCase.RELEASE_VIDEO, null);
                    }
                    return false;
                }
            } else {
                // Release takes priority. Offline or preloaded content is paused and gets the
                // dialog only when no flow package with remaining data exists. In every sub-case
                // the overlay is not shown and false is returned.
                if (isOffline || shouldRelease || isPreloaded) {
                    if (shouldRelease) {
                        if (videoController != null) {
                            videoController.showTrafficTip(ActionCase.RELEASE_VIDEO, null);
                        }
                    } else if(isOffline || isPreloaded) {
                        boolean isFlowPackageAvailable = false;
                        if(FlowManager.isFlowEnabled() && FlowManager.getInstance().hasFlowPackage() &&
                                FlowManager.getInstance().getRemainingFlow() > 0) {
                            isFlowPackageAvailable = true;
                        }
                        if(!isFlowPackageAvailable){
                            if(videoController != null) {
                                videoController.showTrafficTip(ActionCase.PAUSE_VIDEO, null);
                            }
                            if(callback != null && contextRef != null && contextRef.get() != null){
                                callback.showNoWifiNoticeDialog(contextRef.get());
                            }
                        }
                    }
                } else {
                    // Leaves full screen before pausing, so the overlay below is drawn in the
                    // normal player. This needs both controller and callback bound.
                    if (videoController != null && callback != null) {
                        if (callback.isFullScreen()) {
                            videoController.handleFullScreenBackClick(null, null);
                        }
                        videoController.showTrafficTip(ActionCase.PAUSE_VIDEO, null);
                    }

                    // Only the shouldShowTraffic case omits the size from the message; every other
                    // branch includes it.
                    if (hasLinkedAd) {
                        showTrafficTip(videoRef, true);
                    } else if (isAdVideo) {
                        showTrafficTip(videoRef, true);
                    } else if (isListMode) {
                        showTrafficTip(videoRef, true);
                    } else if (shouldShowTraffic) {
                        showTrafficTip(videoRef, false);
                    } else {
                        showTrafficTip(videoRef, true);
                    }

                    // Linked-ad and ad videos report position "others"; the rest report list or
                    // detail.
                    if (playStatsListener != null) {
                        if (hasLinkedAd) {
                            playStatsListener.sendNetAlertShow("others", this.playCase);
                        } else if (isAdVideo) {
                            playStatsListener.sendNetAlertShow("others", this.playCase);
                        } else {
                            playStatsListener.sendNetAlertShow(isListMode ? "list" : "detail", this.playCase);
                        }
                    }
                }
                return false;
            }
        }
        return true;
    }

    /**
     * Toast mode always returns true, and toasts only for online content that is neither released
     * nor preloaded. Overlay mode needs a videoRef, shows the overlay, and returns false.
     */
    private boolean handleDefaultAction() {
        if (AppData.getInstance().isDataFlag()) {
            if (!isOffline && !shouldRelease && !isPreloaded) {
                if (videoRef != null) {
                    VideoInfo currentVideoInfo = getVideoInfo();
                    if (currentVideoInfo != null) {
                        int byteSize = (int) Math.ceil(currentVideoInfo.mSize * 1.0 / 1024 / 1024);
                        String string = context.getString(R.string.video_nowifi_toast) + context.getString(R.string.video_bytesize_approximately) + byteSize + context.getString(R.string.video_bytesize_M);
                        ToastUtils.showToast(context, string);
                    }
                } else {
                    // Generic toast with no size, used when there is no videoRef to measure.
                    ToastUtils.showToast(context, context.getString(R.string.video_nowifi_toast_default));
                }
            }
        } else {
            if (videoRef != null) {
                if(videoController != null && callback != null && callback.isFullScreen()){
                    videoController.handleFullScreenBackClick(null, null);
                }

                // Unlike handlePlayAction, this path forces playCase to 1 and does not ask the
                // controller to pause.
                playCase = 1;
                if (hasLinkedAd) {
                    showTrafficTip(videoRef, true);
                } else if (isAdVideo) {
                    showTrafficTip(videoRef, true);
                } else if (isListMode) {
                    showTrafficTip(videoRef, true);
                } else if (shouldShowTraffic) {
                    showTrafficTip(videoRef, false);
                } else {
                    showTrafficTip(videoRef, true);
                }

                if (playStatsListener != null) {
                    if(hasLinkedAd) {
                        playStatsListener.sendNetAlertShow("others", playCase);
                        // The early returns give the same false as the final return and only skip
                        // the list/detail report.
                        return false;
                    }
                    if (isAdVideo) {
                        playStatsListener.sendNetAlertShow("others", playCase);
                        return false;
                    }
                    playStatsListener.sendNetAlertShow(isListMode ? "list" : "detail", playCase);
                }
                return false;
            }
        }
        return true;
    }

    /**
     * Hides the overlay first, then reports the confirm with the same position rules as the show
     * report. After that it tells the controller to start, but only when a videoRef is still
     * stored, which is not the case after dismiss(true).
     */
    void startPlayback() {
        if (context == null) {
            return;
        }

        hideTipView();
        if (playStatsListener != null) {
            // Offline and preloaded content also report "others" here, unlike the show report.
            if (hasLinkedAd) {
                playStatsListener.sendNetAlertConfirmWithPosition("others", playCase);
            } else if (isOffline) {
                playStatsListener.sendNetAlertConfirmWithPosition("others", playCase);
            } else if (isAdVideo) {
                playStatsListener.sendNetAlertConfirmWithPosition("others", playCase);
            } else if (isPreloaded) {
                playStatsListener.sendNetAlertConfirmWithPosition("others", playCase);
            } else {
                playStatsListener.sendNetAlertConfirmWithPosition(isListMode ? "list" : "detail", playCase);
            }
        }

        if (videoRef != null) {
            // Starts from the first video info and switches it to its auto form when the network
            // is allowed. This also sets the selector's static autoSwitchEnabled, which affects
            // every user of that class.
            VideoInfo videoInfo = VideoInfoSelector.getFirstVideoInfo(videoRef);
            if (AppData.getInstance().isNetworkAllowed()) {
                videoInfo = VideoInfoSelector.copyAsAuto(videoInfo);
            }
            VideoInfoSelector.autoSwitchEnabled = true;
            // Replays only when the chosen clarity differs from the one the callback reports as
            // playing. Otherwise the controller just resumes.
            if (callback != null && VideoInfoSelector.isDefinitionChanged(callback.getCurrentVideoInfo(),
                    videoInfo)) {
                VideoInfo autoInfo = VideoInfoSelector.selectByDefinition(videoRef, videoRef.mAutoDefinition);
                if (videoInfo.isAutoDefinition) {
                    // When the chosen info is already auto it becomes the auto fallback itself,
                    // instead of the lookup by videoRef.mAutoDefinition.
                    autoInfo = videoInfo;
                }

                // List positions 0, 1 and 2 are taken only if present, and are null otherwise.
                VideoInfo defaultInfo = videoRef.mVideoList != null && videoRef.mVideoList.size() > 0 ? videoRef.mVideoList.get(0) : null;

                VideoInfo sdInfo = videoRef.mVideoList != null && videoRef.mVideoList.size() > 1 ? videoRef.mVideoList.get(1) : null;

                VideoInfo ldInfo = videoRef.mVideoList != null && videoRef.mVideoList.size() > 2 ? videoRef.mVideoList.get(2) : null;
                callback.playVideoInfo(videoInfo, autoInfo, ldInfo, sdInfo, defaultInfo);
                callback.showVideoInfo(videoInfo, null, true);
            }

            if (videoController != null) {
                videoController.showTrafficTip(ActionCase.START_VIDEO, null);
            }
        }
    }

    /**
     * dismiss(false) re-enables auto-rotation and keeps the request state, so Continue can still
     * resume. dismiss(true) clears the state and leaves rotation alone.
     */
    public void dismiss(boolean clear) {
        if (callback != null && !clear) {
            callback.enableAutoRotate();
        }
        if (clear) {
            resetState();
        }
        hideTipView();
    }

    public boolean isTipShowing() {
        return trafficTipLayout != null && trafficTipLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * Requires a successful init, since the layout is dereferenced directly.
     */
    private void hideTipView() {
        trafficTipLayout.setVisibility(View.GONE);
    }

    /**
     * Does nothing before init, for an empty list or a null first entry, or while already visible.
     * It disables rotation and hides the toolbar before filling in the text. The size always comes
     * from list entry 0, not from getVideoInfo's choice.
     */
    public void showTrafficTip(VideoRef video, boolean contain_size) {
        if (video != null && video.mVideoList != null && video.mVideoList.size() != 0) {
            if (trafficTipLayout == null || context == null) {
                return;
            }

            if (video.mVideoList.get(0) == null) {
                return;
            }

            if (trafficTipLayout.getVisibility() == View.VISIBLE) {
                return;
            }

            // 1,048,576 bytes per megabyte. A clip of 3,000,000 bytes shows as 3.
            final int byteSizeInMB = 1024 * 1024;
            Resources res = context.getResources();

            if (callback != null) {
                callback.disableAutoRotate();
                callback.dismissToolBar();
            }

            VideoInfo videoInfo = video.mVideoList.get(0);
            int byteSize = (int) Math.ceil(videoInfo.mSize * 1.0 / byteSizeInMB);
            String message;
            if (contain_size) {
                message = res
                        .getString(R.string.video_without_wifi_tips) + byteSize + res.getString(R.string.video_bytesize_MB) +
                        res
                                .getString(R.string.video_bytesize);
            } else {
                message = res
                        .getString(R.string.video_without_wifi_tips) + res.getString(R.string.video_bytesize);
            }

            ViewUtils.setVisibility(trafficTipLayout, View.VISIBLE);
            // The package text view is always hidden here; only trafficTipText carries the
            // message.
            ViewUtils.setVisibility(packageText, View.GONE);

            if (FlowManager.isFlowEnabled()) {
                // A package whose remaining amount times 1024 cannot cover the clip gets the
                // package-over text with the size, and no buy button.
                if (FlowManager.getInstance().hasFlowPackage() && FlowManager.getInstance().getRemainingFlow() * 1024 <= videoInfo.mSize) {
                    ViewUtils.setText(trafficTipText,
                            context.getString(R.string.video_traffic_package_over, byteSize));
                    ViewUtils.setVisibility(packageBuyButton, View.GONE);
                } else if (!FlowManager.getInstance().hasFlowPackage() && FlowManager.getInstance().canBuyPackage()) {
                    ViewUtils.setVisibility(packageBuyButton, View.VISIBLE);
                    String packageName = FlowManager.getInstance().getPackageName();
                    if (!TextUtils.isEmpty(packageName)) {
                        ViewUtils.setText(packageBuyText, packageName);
                    }
                    String buyHint = FlowManager.getInstance().getBuyHint();
                    if (!TextUtils.isEmpty(buyHint)) {
                        // The server hint is a format pattern; the size string is its only
                        // argument, so a hint with one %s receives "3".
                        buyHint = String.format(buyHint, String.valueOf(byteSize));
                        ViewUtils.setText(trafficTipText, buyHint);
                    } else {
                        ViewUtils.setText(trafficTipText, message);
                    }
                    sendTrafficEvent("continue_button_show");
                    sendTrafficEvent("purchase_button_show");
                } else {
                    ViewUtils.setVisibility(packageBuyButton, View.GONE);
                    ViewUtils.setText(trafficTipText, message);
                }
            } else {
                ViewUtils.setVisibility(packageBuyButton, View.GONE);
                ViewUtils.setText(trafficTipText, message);
            }
            if (ViewUtils.isVisible(trafficTipLayout)) {
                trafficTipLayout.bringToFront();
            }
        }
    }

    /**
     * Combines the stored videoRef, the clarity the callback reports as playing (null without a
     * callback) and the isSeries flag in the selector.
     */
    private VideoInfo getVideoInfo() {
        VideoInfo currentInfo = null;
        if (callback != null) {
            currentInfo = callback.getCurrentVideoInfo();
        }
        VideoInfo videoInfo = VideoInfoSelector.selectVideoInfo(videoRef, currentInfo, isSeries);
        return videoInfo;
    }
}
