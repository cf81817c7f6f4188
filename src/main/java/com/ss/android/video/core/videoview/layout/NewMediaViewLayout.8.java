package com.ss.android.video.core.videoview.layout;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Message;
import android.os.SystemClock;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bytedance.article.common.ui.SSProgressBar;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.feature.video.IMediaViewLayout;
import com.ss.android.article.base.feature.video.IVideoController;
import com.ss.android.article.weather.R;
import com.ss.android.image.AsyncImageView;
import com.ss.android.video.common.clarity.OrientationManager;
import com.ss.android.video.common.clarity.VideoDebugLog;
import com.ss.android.video.common.widget.observer.ShareMenuCallback;
import com.ss.android.video.core.VideoPlayerCallback;
import com.ss.android.video.core.patchad.endpatch.EndPatchAdController;
import com.ss.android.video.core.videoview.layout.DefaultVideoViewCallbacks;
import com.ss.android.video.core.widget.VideoClarityPanel;
import com.ss.android.video.core.widget.VideoCompleteCover;
import com.ss.android.video.core.widget.VideoGestureController;
import com.ss.android.video.core.widget.VideoTrafficTipLayout;
import com.ss.android.video.renderview.RenderViewListener;
import com.ss.ttvideoengine.model.VideoInfo;
import com.ss.ttvideoengine.model.VideoRef;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.EnumSet;
import java.util.Locale;

/**
 * Video overlay layout: it drives the controls, full-screen extras (clock, battery, more button),
 * clarity and traffic-tip panels, and delayed orientation changes through handler message 2.
 */
public class NewMediaViewLayout extends DefaultVideoViewCallbacks implements WeakHandler.HandlerCallback, IMediaViewLayout, OrientationManager.OrientationListener, ShareMenuCallback, VideoTrafficTipLayout.TrafficTipCallback, VideoGestureController.GestureCallback, RenderViewListener {

    /**
     * When PatchProxy reports support, each method hands the call to accessDispatch and skips its
     * own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    boolean cellType;
    boolean autoPlayEnabled;
    private EnumSet<CtrlFlag> ctrlFlags;
    private boolean endCoverShowing;
    /**
     * 是否启用屏幕旋转
     */
    private boolean autoRotateEnabled;
    /**
     * 用于首次进来播放视频时发生旋转时，延迟一段时间再响应旋转
     */
    private final long createTime;
    /**
     * 上次发送旋转消息的时间
     */
    private long lastOperateTime;

    WeakHandler handler;
    WeakReference<Context> contextRef;
    Context context;
    private ViewGroup rootContainer;
    View mediaView;
    private ViewStub adCoverStub;
    VideoCompleteCover adCover;

    private View loadingBar;
    private View bufferingView;

    private View controlBar;

    private ImageView lastButton;
    private ImageView nextButton;
    private TextView clarityControlText;
    private View bottomBar2;
    private SSProgressBar customProgressBar;
    private View bottomBar;
    private TextView clockText;
    private ImageView moreButton;

    private AsyncImageView coverImage3;
    private VideoClarityPanel clarityHelper;
    private VideoTrafficTipLayout trafficTipLayout;
    private Dialog dialog;

    /* 手势控制 */
    private VideoGestureController controlPanel;

    private LinearLayout controlLayout;
    private int initialVisibility;
    private int dismissDelayTime;
    private ProgressBar loadingProgress;
    private TextView hintView;
    private TextView adTipView;
    private ProgressBar progressBar;
    private ImageView centerIcon;
    private TextView titleText;
    private View controlsLayer;
    private IVideoController.IMicroTradeViewHideListener microTradeHideListener;
    private ImageView adBadge; // ad tag

    private final OrientationManager orientationHelper;
    private BroadcastReceiver networkReceiver;

    VideoPlayerCallback adClickHandler;
    private Article article;
    EndPatchAdController endPatchController;

    /**
     * 用于获取屏幕旋转方向
     */
    private WindowManager windowManager;

    /**
     * 增量奖励tip
     */
    private TextView awardToastText;
    View awardToastLayout;

    private int getDefaultVisibility() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28853, new Class[0], Integer.TYPE)) {
            return ((Integer)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28853, new Class[0], Integer.TYPE)).intValue();
        } else {
            // Starts at -1, which equals SCREEN_ORIENTATION_UNSPECIFIED. It is returned when
            // windowManager is null or the rotation is unknown. onOrientation returns early for -1
            // input, so this value never matches a real request there.
            int visibility = -1;
            if (windowManager != null) {
                // Maps display rotation to an ActivityInfo orientation constant, taking ROTATION_0
                // as portrait and ROTATION_90 as landscape.
                switch (windowManager.getDefaultDisplay().getRotation()) {
                    case Surface.ROTATION_0:
                        visibility = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                        break;
                    case Surface.ROTATION_90:
                        visibility = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                        break;
                    case Surface.ROTATION_180:
                        visibility = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                        break;
                    case Surface.ROTATION_270:
                        visibility = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                        break;
                    default:
                        break;
                }
            }
            return visibility;
        }
    }

    @Override
    public void onOrientation(int visibility) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(visibility)}, this, changeQuickRedirect, false, 28852, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(visibility)}, this, changeQuickRedirect, false, 28852, new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (AppData.getInstance().getCommentEnabled() && autoRotateEnabled) {
            // Unspecified (-1) and reverse portrait are never applied. They only cancel a pending
            // orientation message.
            if (visibility == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED || visibility == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
                handler.removeMessages(2);
                return;
            }
            int defaultOrientation = getDefaultVisibility();
            // The display already has the requested orientation, so a pending change is cancelled
            // instead of rescheduled.
            if (visibility == defaultOrientation) {
                handler.removeMessages(2);
                return;
            }
            // && binds tighter than ||, so this reads as: system auto-rotate is on, OR both the
            // current and the requested orientation are landscape variants. That lets a flip
            // between landscape and reverse landscape through even when system auto-rotate is off.
            if (orientationHelper.isAutoRotateOn() || (defaultOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || defaultOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) && (visibility == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || visibility == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE)) {
                int delayTime;
                // Drops any pending message 2 so only the latest orientation request fires. The
                // message carries the requested orientation in arg1.
                handler.removeMessages(2);
                if (cellType) {
                    delayTime = 500;
                } else {
                    // 在createTime之后的2.5s内延迟响应屏幕旋转，至少延迟500ms
                    delayTime = (int)Math.max(2500 - (SystemClock.uptimeMillis() - createTime), 500);
                }
                // Time of the latest scheduled orientation change.
                lastOperateTime = SystemClock.uptimeMillis();
                handler.sendMessageDelayed(Message.obtain(handler, 2, visibility, 0), delayTime);
                // Remembers the last orientation that was actually scheduled.
                initialVisibility = visibility;
            }
        }
    }

    private void refreshFullScreenUi() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28854, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28854, new Class[0], Void.TYPE);
        } else {
            // 全屏模式下显示时间
            if (isFullScreen()) {
                // A new formatter is built on each call. "HH:mm" gives 24-hour time, for example
                // 09:05.
                String timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
                Logger.debug("NewMediaViewLayout", timeFormat);
                clockText.setText(timeFormat);
                clockText.setVisibility(View.VISIBLE);

                // The centre icon and more button appear only when optimized share is on and the
                // article has a videoButtonAd whose mId is 0 or less. isShowFullScreenMore then
                // picks exactly one of the two. In every other case both are hidden.
                if (AppData.getInstance().getShareSettings().isShowOptimizedShare() && article != null && article.videoButtonAd != null && article.videoButtonAd.mId <= 0L) {
                    if (AppData.getInstance().getShareSettings().isShowFullScreenMore()) {
                        ViewUtils.setViewVisibility(centerIcon, View.VISIBLE);
                        ViewUtils.setViewVisibility(moreButton, View.GONE);
                    } else {
                        ViewUtils.setViewVisibility(centerIcon, View.GONE);
                        ViewUtils.setViewVisibility(moreButton, View.VISIBLE);
                    }
                } else {
                    ViewUtils.setViewVisibility(centerIcon, View.GONE);
                    ViewUtils.setViewVisibility(moreButton, View.GONE);
                }
            } else {
                clockText.setText("");
                clockText.setVisibility(View.GONE);
                ViewUtils.setViewVisibility(centerIcon, View.GONE);
                ViewUtils.setViewVisibility(moreButton, View.GONE);
            }

            // In auto-play mode the end cover hides the ad tip and bottomBar2. Otherwise both are
            // shown and a delayed toolbar dismissal is scheduled.
            if (autoPlayEnabled) {
                if (endCoverShowing) {
                    adTipView.setVisibility(View.GONE);
                    bottomBar2.setVisibility(View.GONE);
                } else {
                    bottomBar2.setVisibility(View.VISIBLE);
                    adTipView.setVisibility(View.VISIBLE);
                    sendDismissToolBarMsg();
                }
            }
        }
    }

    /**
     * 点击监听
     */
    @Override
    public void onTouchStateChanged(View parent, boolean trackTime) {
        if (PatchProxy.isSupport(new Object[]{parent, Byte.valueOf(trackTime ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, 28855, new Class[]{View.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{parent, Byte.valueOf(trackTime ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, 28855, new Class[]{View.class, Boolean.TYPE}, Void.TYPE);
        } else {
            // Any touch closes an open clarity panel first.
            if (clarityHelper != null) {
                clarityHelper.dismissPanel(true);
            }
            // battery state
            if (networkReceiver == null) {
                networkReceiver = new BatteryReceiver();
                IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
                context.registerReceiver(networkReceiver, filter);
            }

            // 全屏模式
            refreshFullScreenUi();

            if (trackTime) {
                boolean trackVideo = false;
                if (!endCoverShowing) {
                    // A tap hides the controls when the bottom bar is visible, or, for an ad
                    // outside cell mode, when the ad badge is visible. Otherwise it shows them.
                    // trackVideo ends up true only when the controls are to be shown.
                    trackVideo = bottomBar.getVisibility() == View.VISIBLE || (adClickHandler != null && adClickHandler.isAd() && !cellType && adBadge.getVisibility() == View.VISIBLE);
                    if (trackVideo) {
                        dismissToolBar();
                        trySetTitleVisiable(false);
                        trackVideo = false;
                    } else {
                        trySetTitleVisiable(cellType && !autoPlayEnabled);
                        trackVideo = true;
                    }
                }

                // While the end cover shows, the callback is always told false, whatever the
                // bottom bar state.
                if (endCoverShowing) {
                    trackVideo = false;
                }

                if (hasCallback()) {
                    // The last argument is true when controlsLayer is not visible at the time of
                    // the tap.
                    adClickHandler.handleRootViewClick(this, parent, trackVideo, controlsLayer.getVisibility() != View.VISIBLE);
                }

            }


            // Runs after the callback, so the tip, title and hint stay hidden under the end cover
            // even if the callback showed them.
            if (endCoverShowing) {
                adTipView.setVisibility(View.GONE);
                titleText.setVisibility(View.GONE);
                hintView.setVisibility(View.GONE);
            }
            // Handles the ad click only for a real tap (trackTime) in full screen while the
            // full-screen UI is showing.
            if (isFullScreen() && trackTime && isFullScreenShowing()) {
                handleAdClick();
            }
        }
    }

    @Override
    public void onGestureMove() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28856, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28856, new Class[0], Void.TYPE);
        } else {
            // A gesture hides the toolbar and title right away.
            dismissToolBar();
            trySetTitleVisiable(false);
        }
    }

    @Override
    public void onSeekTo(long position) {
        if (PatchProxy.isSupport(new Object[]{Long.valueOf(position)}, this, changeQuickRedirect, false, 28857, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Long.valueOf(position)}, this, changeQuickRedirect, false, 28857, new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            if (hasCallback()) {
                adClickHandler.seekTo(position);
            }

            // After a seek the toolbar hide is rescheduled, so the controls stay up for another
            // dismissDelayTime.
            postToolBarHide((long) dismissDelayTime);
        }
    }

    @Override
    public boolean dismissVolume() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28858, new Class[0], Boolean.TYPE) ? ((Boolean)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28858, new Class[0], Boolean.TYPE)).booleanValue() : controlPanel.dismissVolumeDialog();
    }

    @Override
    public boolean showVolume(Context context, int volume) {
        return false;
    }

    @Override
    public boolean dismissBrightness() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28859, new Class[0], Boolean.TYPE) ? ((Boolean)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28859, new Class[0], Boolean.TYPE)).booleanValue() : controlPanel.dismissBrightnessDialog();
    }

    @Override
    public boolean dismissTouchProgress() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28860, new Class[0], Boolean.TYPE) ? ((Boolean)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28860, new Class[0], Boolean.TYPE)).booleanValue() : controlPanel.dismissProgressDialog();
    }

    @Override
    public boolean showTouchProgress(Context context, boolean forward, long position, long duration) {
        return false;
    }

    private void initClarityHelper() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28861, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28861, new Class[0], Void.TYPE);
        } else {
            VideoDebugLog.logDebug("NewMediaViewLayout", "initClarityHelper");
            // The clarity panel exists only for non-ad videos. For ads, or before adClickHandler
            // is set, only the clarity text is hidden. The panel is built once and reused.
            if (adClickHandler != null && !adClickHandler.isAd()) {
                if (clarityHelper == null) {
                    clarityHelper = new VideoClarityPanel();
                    // Prefers the weakly held context and falls back to the strong context field.
                    Context context = contextRef != null ? contextRef.get() : null;
                    context = context == null ? this.context : context;
                    clarityHelper.bindViews(context, mediaView);
                    clarityHelper.setTitleView(clarityControlText);
                    if (adClickHandler != null) {
                        clarityHelper.setChangeCallback(adClickHandler);
                    }
                }
            } else {
                ViewUtils.setViewVisibility(clarityControlText, View.GONE);
            }
        }
    }

    private void initVideoTrafficTipHelper() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28862, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28862, new Class[0], Void.TYPE);
        } else {
            VideoDebugLog.logDebug("NewMediaViewLayout", "initVideoTrafficTipHelper");
            // Built once, and only after adClickHandler is set, because it is wired to that
            // handler as its callback.
            if (adClickHandler != null && trafficTipLayout == null) {
                trafficTipLayout = new VideoTrafficTipLayout();
                trafficTipLayout.init(getAvailableContext(), mediaView);
                trafficTipLayout.setCallback(adClickHandler, this);
            }
        }
    }

    private void initVideoAdCoverHelper() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28863, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28863, new Class[0], Void.TYPE);
        } else {
            VideoDebugLog.logDebug("NewMediaViewLayout", "initVideoAdCoverHelper");
        }
    }

    @Override
    public boolean playVideo(final WeakReference<Context> context, boolean fromDetail, boolean fullScreenStatus, boolean wifiStatus, int percent, VideoRef vr, Article article) {
        if (PatchProxy.isSupport(new Object[]{context, Byte.valueOf(fromDetail ? (byte)1 : (byte)0), Byte.valueOf(fullScreenStatus ? (byte)1 : (byte)0), Byte.valueOf(wifiStatus ? (byte)1 : (byte)0), percent, vr, article}, this, changeQuickRedirect, false, 28864, new Class[]{WeakReference.class, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, Integer.TYPE, VideoRef.class, Article.class}, Boolean.TYPE)) {
            return ((Boolean)PatchProxy.accessDispatch(new Object[]{context, Byte.valueOf(fromDetail ? (byte)1 : (byte)0), Byte.valueOf(fullScreenStatus ? (byte)1 : (byte)0), Byte.valueOf(wifiStatus ? (byte)1 : (byte)0), percent, vr, article}, this, changeQuickRedirect, false, 28864, new Class[]{WeakReference.class, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, Integer.TYPE, VideoRef.class, Article.class}, Boolean.TYPE)).booleanValue();
        } else {
            VideoDebugLog.logDebug("NewMediaViewLayout", "showTrafficNotice");
            initVideoTrafficTipHelper();
            boolean handled = false;
            // With no adClickHandler the tip layout is never created, and this returns true
            // without showing anything.
            if (trafficTipLayout != null) {
                handled = trafficTipLayout.showTrafficTip(context, fromDetail, fullScreenStatus, wifiStatus, percent, vr, article);
                // When the traffic tip did not take over and the end patch view is visible, the
                // end patch resumes.
                if (!handled && endPatchController != null && ViewUtils.isViewVisible(endPatchController.getView())) {
                    endPatchController.resume();
                }
            } else {
                return true;
            }
            return handled;
        }
    }

    @Override
    public void restoreClaritySelectByCache(VideoInfo defaultInfo, VideoInfo... infoList) {
        if (PatchProxy.isSupport(new Object[]{defaultInfo, infoList}, this, changeQuickRedirect, false, 28865, new Class[]{VideoInfo.class, VideoInfo[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{defaultInfo, infoList}, this, changeQuickRedirect, false, 28865, new Class[]{VideoInfo.class, VideoInfo[].class}, Void.TYPE);
        } else {
            VideoDebugLog.logDebug("NewMediaViewLayout", "restoreClaritySelectByCache");
            if (clarityHelper != null) {
                clarityHelper.setClarityOptions(defaultInfo, infoList);
            }
        }
    }

    @Override
    public void resetClaritySelectors() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28866, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28866, new Class[0], Void.TYPE);
        } else {
            VideoDebugLog.logDebug("NewMediaViewLayout", "resetClaritySelectors");
            if (clarityHelper != null) {
                clarityHelper.showLowClarity();
            }
        }
    }

    @Override
    public VideoInfo getSelectedClarity() {
        // Null until the clarity panel has been created.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28867, new Class[0], VideoInfo.class) ? (VideoInfo)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28867, new Class[0], VideoInfo.class) : clarityHelper == null ? null : clarityHelper.getSelectedInfo();
    }

    @Override
    public void selectClarity(VideoInfo info, View clickView, boolean forceContinue) {
        if (PatchProxy.isSupport(new Object[]{info, clickView, Byte.valueOf(forceContinue ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, 28868, new Class[]{VideoInfo.class, View.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{info, clickView, Byte.valueOf(forceContinue ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, 28868, new Class[]{VideoInfo.class, View.class, Boolean.TYPE}, Void.TYPE);
        } else {
            if (clarityHelper != null) {
                clarityHelper.selectClarity(info, clickView, forceContinue);
            }
        }
    }

    @Override
    public boolean isBlockingCoverShowing() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28869, new Class[0], Boolean.TYPE)) {
            return ((Boolean)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28869, new Class[0], Boolean.TYPE)).booleanValue();
        } else if (trafficTipLayout != null && trafficTipLayout.isShowing()) {
            return true;
        } else if (loadingProgress != null && loadingProgress.getVisibility() == View.VISIBLE) {
            return true;
        } else if (ViewUtils.isViewVisible(bufferingView)) {
            return true;
        } else if (adCover.isShowing()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28870, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28870, new Class[0], Void.TYPE);
        } else {
            // super runs first, then the end patch controller plays if present.
            super.onResume();

            if (endPatchController != null) {
                endPatchController.play();
            }
        }
    }

    @Override
    public void onRelease() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28871, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28871, new Class[0], Void.TYPE);
        } else {
            // super releases first, then the end patch controller.
            super.onRelease();

            if (endPatchController != null) {
                endPatchController.release();
            }
        }
    }

    @Override
    public boolean isNoWifiCoverShowing() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28872, new Class[0], Boolean.TYPE)) {
            return ((Boolean)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28872, new Class[0], Boolean.TYPE)).booleanValue();
        } else if (trafficTipLayout != null) {
            return trafficTipLayout.isShowing();
        } else {
            return false;
        }
    }

    private boolean shouldAutoHide() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28873, new Class[0], Boolean.TYPE)) {
            return ((Boolean)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28873, new Class[0], Boolean.TYPE)).booleanValue();
        } else if (!ctrlFlags.contains(CtrlFlag.alwayShowMediaView) || cellType) {
            return true;
        } else {
            return false;
        }
    }

    private boolean canShowTopMoreBtn() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28874, new Class[0], Boolean.TYPE)) {
            return ((Boolean)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28874, new Class[0], Boolean.TYPE)).booleanValue();
        } else if (!cellType && !isFullScreen() && !endCoverShowing && !ctrlFlags.contains(CtrlFlag.hideTopMoreBtn)) {
            return true;
        } else {
            return false;
        }
    }

    public void updateAdCover(int orientation, boolean isFullScreen) {
        if (adCoverStub != null && isFullScreen) {
        }
    }

    @Override
    public void setMicroTradeViewHideListener(IVideoController.IMicroTradeViewHideListener listener) {
        this.microTradeHideListener = listener;
    }

    @Override
    public void checkContext() {
        if (context == null) {
            return;
        }
    }


    /**
     * Returns the weakly referenced context when it is still alive, otherwise the strong field. It
     * can return null when both are unset.
     */
    final Context getAvailableContext() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28875, new Class[0], Context.class)) {
            return (Context)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28875, new Class[0], Context.class);
        } else {
            Context context = contextRef != null ? contextRef.get() : null;
            if (context == null) {
                context = this.context;
            }
            return context;
        }
    }

    private class BatteryReceiver extends BroadcastReceiver {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, false, 28931, new Class[]{Context.class, Intent.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{context, intent}, this, changeQuickRedirect, false, 28931, new Class[]{Context.class, Intent.class}, Void.TYPE);
            } else {
                // battery level in percent
                int level = (intent.getExtras().getInt("level") * 100) / intent.getExtras().getInt("scale");
                // set the battery icon for the level
                if (level == 100) {
                    // The icon is drawn above the clock text, so battery and time share one view.
                    clockText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.battery_level_100, 0, 0);
                } else if (level < 100 && level >= 80) {
                    clockText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.battery_level_90, 0, 0);
                } else if (level < 80 && level >= 60) {
                    clockText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.battery_level_70, 0, 0);
                } else if (level < 60 && level >= 40) {
                    clockText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.battery_level_50, 0, 0);
                } else if (level < 40 && level >= 10) {
                    clockText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.battery_level_30, 0, 0);
                } else if (level < 10) {
                    clockText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.battery_level_10, 0, 0);
                }
                Logger.debug("NewMediaViewLayout", "battery:" + level);
            }
        }
    }

    @Override
    public void showAwardToast(String awardTip) {
        if (PatchProxy.isSupport(new Object[]{awardTip}, this, changeQuickRedirect, false, 28878, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{awardTip}, this, changeQuickRedirect, false, 28878, new Class[]{String.class}, Void.TYPE);
        } else {
            if (awardToastLayout != null && awardToastText != null) {
                awardToastText.setText(awardTip);
                // Fades the award layout in from 0 to full alpha over 300 ms. Nothing happens
                // unless both the layout and its text view exist.
                ObjectAnimator alpha = ObjectAnimator.ofFloat(awardToastLayout, "alpha", 0, 1.f);
                alpha.setDuration(300L);
                alpha.addListener(new FadeAnimatorListener(this));
                alpha.start();
            }
        }
    }

}
