package com.ss.android.video.core.videoview.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.Pair;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bytedance.article.common.ui.SSProgressBar;
import com.bytedance.article.common.ui.SSSeekBar;
import com.bytedance.common.utility.m;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.feature.video.IMediaViewLayout;
import com.ss.android.article.weather.R;
import com.ss.android.image.AsyncImageView;
import com.ss.android.image.loader.ImageLoader;
import com.ss.android.video.common.clarity.ClarityToastHelper;
import com.ss.android.video.common.clarity.OrientationManager;
import com.ss.android.video.common.clarity.VideoDebugLog;
import com.ss.android.video.common.clarity.VideoUtils;
import com.ss.android.video.common.widget.observer.ShareMenuCallback;
import com.ss.android.video.core.VideoPlayerCallback;
import com.ss.android.video.core.playersdk.VideoLogger;
import com.ss.android.video.core.widget.VideoCompleteCover;
import com.ss.android.video.core.widget.VideoGestureController;
import com.ss.android.video.core.widget.VideoTrafficTipLayout;
import com.ss.android.video.renderview.RenderView;
import com.ss.android.video.renderview.RenderViewListener;
import java.util.EnumSet;

/**
 * VideoView Layout
 */
public class NewMediaViewLayout extends VideoViewCallbacks.DefaultVideoViewCallbacks
        implements com.bytedance.common.utility.collection.f.a, IMediaViewLayout, OrientationManager.OrientationListener,
        ShareMenuCallback, VideoTrafficTipLayout.TrafficTipCallback, VideoGestureController.GestureCallback, RenderViewListener {

    /**
     * When PatchProxy supports a method, each method hands its arguments to it and returns its
     * result, skipping the body. Booleans are passed boxed as a Byte of 1 or 0.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "NewMediaViewLayout";

    // context
    Context context;

    // container
    private int containerWidth;

    private int containerHeight;

    private int fullScreenWidth;

    private int fullScreenHeight;

    private int screenMode;

    RenderView renderView;

    // 容器
    View mediaView;

    private LinearLayout controlLayout;

    private ImageView lastButton;

    private ImageView nextButton;

    private TextView adTipView;

    VideoCompleteCover adCover;

    private TextView durationText;

    private TextView durationView2;

    private TextView titleText;

    private ImageView adBadge;

    private ImageView centerIcon;

    private View bottomBar;

    private ProgressBar progressBar;

    private SSProgressBar customProgressBar;

    private SeekBar seekBar;

    private SSSeekBar customSeekBar;

    private ProgressBar loadingProgress;

    private Drawable placeholderDrawable;

    private Drawable backgroundDrawable;

    VideoPlayerCallback adClickHandler;

    private TextView clockText;

    private TextView hintView;

    private AsyncImageView coverImage2;

    private ImageLoader imageLoader;

    private boolean isPlayIcon;

    private Article article;

    private EnumSet<IMediaViewLayout.CtrlFlag> ctrlFlags;

    boolean autoPlayEnabled;

    private boolean fullScreenFlag2;

    // others
    private boolean isPaused;
    private boolean endCoverShowing;
    /**
     * Set from the size argument of setVideoSize, with screenMode set from total. Every size
     * calculation needs both to be positive.
     */
    private int savedZ;
    boolean cellType;
    private boolean enableTouch;
    private ValueAnimator hideAnimator;

    /**
     * Returns the render view size for the given container, or null when the video or container
     * size is not known yet.
     */
    private Pair<Integer, Integer> calcPlayerSize(boolean fixSize, int containerW, int containerH) {
        if (PatchProxy.isSupport(new Object[]{new Byte(fixSize ? (byte) 1 : (byte) 0), containerW, containerH}, this, changeQuickRedirect, false, 28736, new Class[]{boolean.class, int.class, int.class}, Pair.class)) {
            return (Pair<Integer, Integer>) PatchProxy.accessDispatch(new Object[]{new Byte(fixSize ? (byte) 1 : (byte) 0), containerW, containerH}, this, changeQuickRedirect, false, 28736, new Class[]{boolean.class, int.class, int.class}, Pair.class);
        }
        VideoDebugLog.logDebug(TAG, "calPlayerSize fixSize: " + fixSize + "; containerW: " + containerW + "; containerH: " + containerH);
        boolean autoPlaying = adClickHandler != null && adClickHandler.isPlaying();
        // These locals shadow the fields of the same name. In full screen, unless adClickHandler
        // reports playing, the stored full-screen size replaces the arguments.
        int containerWidth = isFullScreen() && !autoPlaying ? fullScreenWidth : containerW;
        int containerHeight = isFullScreen() && !autoPlaying ? fullScreenHeight : containerH;
        // Both values come from setVideoSize. Until both are positive there is nothing to scale
        // by, so null is returned and the divisions below never see zero.
        if (screenMode > 0 && savedZ > 0) {
            if (containerWidth > 0) {
                int videoHeight;
                // Cell, full-screen and fixedSize layouts cap the height at the container height.
                // Detail mode caps it at the video_container_maxheight dimension instead.
                if (isCellType() || isFullScreen() || ctrlFlags.contains(IMediaViewLayout.CtrlFlag.fixedSize)) {
                    videoHeight = containerHeight;
                } else { // detail mode
                    Resources resources = getAvailableContext().getResources();
                    videoHeight = resources.getDimensionPixelSize(R.dimen.video_container_maxheight);
                }
                int w, h;
                // Float division keeps the fraction before scaling. With containerWidth 1080,
                // savedZ 16 and screenMode 9 this gives 67.5 * 9 = 607; integer division would
                // give 67 * 9 = 603.
                h = (int) (((float) containerWidth / savedZ) * screenMode);
                if (h > videoHeight) { // video view is higher than max height, recalculate width
                    // The width is scaled back from the capped height with the same ratio. With
                    // videoHeight 500, screenMode 9 and savedZ 16 it gives 500 / 9 * 16 = 888.9,
                    // so w is 888 and h is 500.
                    w = (int) (((float) videoHeight / screenMode) * savedZ);
                    h = videoHeight;
                } else {
                    w = containerWidth;
                }
                if (fixSize || isFullScreen()) {
                    return Pair.create(w, h);
                } else {
                    return Pair.create(containerW, containerH);
                }
            }
            // A container width of zero or less also yields null, and setPlayerSurfaceViewSize
            // then leaves the render view size as it was.
            return null;
        }
        return null;
    }

    /**
     * 按容器尺寸和视频宽高比设置渲染视图大小
     */
    @Override
    public void setPlayerSurfaceViewSize(boolean fixSize) {
        if (PatchProxy.isSupport(new Object[]{new Byte(fixSize ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28737, new Class[]{boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(fixSize ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28737, new Class[]{boolean.class}, Void.TYPE);
            return;
        }
        VideoDebugLog.logDebug(TAG, "setPlayerSurfaceViewSize fixSize: " + fixSize);
        Pair<Integer, Integer> result = isFullScreen() ?
                calcPlayerSize(fixSize, this.fullScreenHeight, this.fullScreenWidth)
                : calcPlayerSize(fixSize, containerWidth, containerHeight);
        if (result != null) {
            renderView.setViewSize(result.first, result.second);
        }
    }

    @Override
    public boolean isAnimating() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28738, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28738, new Class[0], Boolean.TYPE);
        }
        // True only while the hide animator exists and is running.
        return hideAnimator != null && hideAnimator.isRunning();
    }

    /**
     * 视频播放屏幕常亮
     *
     * @param keepScreenOn true: 屏幕常亮; false: 关闭屏幕常亮
     */
    @Override
    public void setKeepScreenOnIfNeed(boolean keepScreenOn) {
        if (PatchProxy.isSupport(new Object[]{new Byte(keepScreenOn ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28739, new Class[]{boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(keepScreenOn ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28739, new Class[]{boolean.class}, Void.TYPE);
            return;
        }
        VideoLogger.getInstance().logWithFlag(TAG, "setKeepScreenOnIfNeed: " + keepScreenOn, 0);
        if (renderView != null) {
            View playerView = renderView.getView();
            // Keep-screen-on is set only when the render view is a TextureView. Any other view, or
            // a missing render view, is left unchanged.
            if (playerView instanceof TextureView) { // only applied to TextureView
                playerView.setKeepScreenOn(keepScreenOn);
            }
        }
    }

    @Override
    public void setContainerSize(int width, int height) {
        if (PatchProxy.isSupport(new Object[]{width, height}, this, changeQuickRedirect, false, 28740, new Class[]{int.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{width, height}, this, changeQuickRedirect, false, 28740, new Class[]{int.class, int.class}, Void.TYPE);
            return;
        }
        VideoLogger.getInstance().logWithFlag(TAG, "setContainerSize width: " + width + "; height: " + height, 0);
        if (adCover != null) {
            adCover.adjustLayout(context);
        }
        // The top padding is reset on every call, while the other three sides are kept.
        if (titleText != null) {
            titleText.setPadding(titleText.getPaddingLeft(),
                    (int) m.b(context, 8.0F),
                    titleText.getPaddingRight(),
                    titleText.getPaddingBottom());
        }
        // -1 is replaced by the display width here, so it never reaches setContainerLayoutParams
        // as MATCH_PARENT from this method.
        if (width == -1) {
            width = context.getResources().getDisplayMetrics().widthPixels;
        }
        // A width of zero or less stores nothing and leaves the layout unchanged.
        if (width > 0) {
            containerWidth = width;
            // Only cell, full-screen and fixedSize layouts take the height as given. Otherwise the
            // height is derived from the width and the video size, and the height argument is
            // ignored.
            if (isCellType() || isFullScreen() || ctrlFlags.contains(IMediaViewLayout.CtrlFlag.fixedSize)) {
                containerHeight = height;
            } else {
                containerHeight = calculateContainerHeight(width);
            }
            setContainerLayoutParams(containerWidth, containerHeight);
        }
    }

    @Override
    public void setDetailAutoPlayKeepFullScreen(boolean fullScreenFlag2) {
        if (PatchProxy.isSupport(new Object[]{new Byte(fullScreenFlag2 ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28741, new Class[]{boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(fullScreenFlag2 ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28741, new Class[]{boolean.class}, Void.TYPE);
            return;
        }
        VideoDebugLog.logDebug(TAG, "setDetailAutoPlayKeepFullScreen keepFullScreen: " + fullScreenFlag2);
        this.fullScreenFlag2 = fullScreenFlag2;
    }

    @Override
    public void setPlayIcon(boolean isPlayIcon, boolean isLiveVideo) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isPlayIcon ? (byte) 1 : (byte) 0), new Byte(isLiveVideo ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28742, new Class[]{boolean.class, boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isPlayIcon ? (byte) 1 : (byte) 0), new Byte(isLiveVideo ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28742, new Class[]{boolean.class, boolean.class}, Void.TYPE);
            return;
        }
        VideoDebugLog.logDebug(TAG, "setDetailAutoPlayKeepFullScreen isPlayIcon: " + isPlayIcon + "; isLiveVideo: " + isLiveVideo);
        // The controls are hidden before the icon changes whenever the end cover is up.
        if (endCoverShowing) {
            setControlsVisible2(false);
        }
        this.isPlayIcon = isPlayIcon;
        if (adBadge != null) {
            // The icon depends on play or pause, live or not, and autoPlayEnabled. The fullscreen
            // drawables are used when autoPlayEnabled is set.
            if (isPlayIcon) {
                // Live videos change only adBadge. Last and next buttons are left as they are.
                if (isLiveVideo) {
                    adBadge.setImageDrawable(getAvailableContext().getResources().getDrawable(R.drawable.playicon_volcanolivw_selector));
                } else {
                    if (autoPlayEnabled) {
                        adBadge.setImageResource(R.drawable.fullscreen_playicon_textpage);
                        // Last and next images change only when the ab setting enables them and
                        // both buttons exist.
                        if (AppData.getInstance4().getAbSettings().isVideoOpenLastNextButton()) {
                            if (lastButton != null && nextButton != null) {
                                lastButton.setImageResource(R.drawable.video_fullscreen_last_button);
                                nextButton.setImageResource(R.drawable.video_fullscreen_next_button);
                            }
                        }
                    } else {
                        adBadge.setImageResource(R.drawable.play_movebar_textpage_normalscreen);
                        if (AppData.getInstance4().getAbSettings().isVideoOpenLastNextButton()) {
                            if (lastButton != null && nextButton != null) {
                                lastButton.setImageResource(R.drawable.video_last_button);
                                nextButton.setImageResource(R.drawable.video_next_button);
                            }
                        }
                    }
                }

            } else {
                if (isLiveVideo) {
                    adBadge.setImageDrawable(getAvailableContext().getResources().getDrawable(R.drawable.stop_movebar_textpage));
                } else {
                    if (autoPlayEnabled) {
                        adBadge.setImageResource(R.drawable.fullscreen_pauseicon_textpage);
                        if (AppData.getInstance4().getAbSettings().isVideoOpenLastNextButton()) {
                            if (lastButton != null && nextButton != null) {
                                lastButton.setImageResource(R.drawable.video_fullscreen_last_button);
                                nextButton.setImageResource(R.drawable.video_fullscreen_next_button);
                            }
                        }
                    } else {
                        adBadge.setImageResource(R.drawable.stop_movebar_textpage_normalscreen);
                        if (AppData.getInstance4().getAbSettings().isVideoOpenLastNextButton()) {
                            if (lastButton != null && nextButton != null) {
                                lastButton.setImageResource(R.drawable.video_last_button);
                                nextButton.setImageResource(R.drawable.video_next_button);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void showPlayBtn(boolean isDetailAutoplay) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isDetailAutoplay ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28744, new Class[]{boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isDetailAutoplay ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28744, new Class[]{boolean.class}, Void.TYPE);
            return;
        }
        VideoDebugLog.logDebug(TAG, "showPlayBtn show: " + isDetailAutoplay);
        setControlsVisible2(isDetailAutoplay);
        // controlLayout is shown only when the argument and autoPlayEnabled are both true and
        // ClarityToastHelper allows a toast on the root view.
        m.b(controlLayout, isDetailAutoplay && autoPlayEnabled && ClarityToastHelper.canShowToast(getRootView()) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setTitle(String title) {
        if (PatchProxy.isSupport(new Object[]{title}, this, changeQuickRedirect, false, 28746, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{title}, this, changeQuickRedirect, false, 28746, new Class[]{String.class}, Void.TYPE);
            return;
        }
        VideoDebugLog.logDebug(TAG, "setTitle title: " + title);
        if (endCoverShowing) {
            titleText.setVisibility(View.GONE);
            hintView.setVisibility(View.GONE);
            adTipView.setVisibility(View.GONE);
        } else {
            if (titleText != null) {
                titleText.setText(title);
            }
            if (adTipView != null) {
                adTipView.setText(title);
            }
        }
    }

    @Override
    public void setVideoWatchCount(int videoWatchCount) {
        if (PatchProxy.isSupport(new Object[]{videoWatchCount}, this, changeQuickRedirect, false, 28747, new Class[]{int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{videoWatchCount}, this, changeQuickRedirect, false, 28747, new Class[]{int.class}, Void.TYPE);
            return;
        }
        // The count is shown only for a cell with an article, autoplay off and touch enabled.
        if (article == null || !cellType || autoPlayEnabled || !enableTouch) {
            return;
        }
        // Counts above 9999 switch to the "wan" strings and are divided by 10000 with integer
        // division, so 12345 shows as 1 and 9999 shows as 9999.
        boolean wan = videoWatchCount > 9999;
        String watchCount = context.getString(wan ? article.isVideoType1() ? R.string.video_live_watch_count_wan : R.string.video_watch_count_wan : article.isVideoType1() ? R.string.video_live_watch_count : R.string.video_watch_count, wan ? videoWatchCount / 10000 : videoWatchCount);
        m.b(hintView, watchCount);
        hintView.setTextColor(coverImage2.getResources().getColor(R.color.ssxinheihui4));
    }

    @Override
    public int getContainerHeight() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28748, new Class[0], Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28748, new Class[0], Integer.TYPE);
        }
        VideoDebugLog.logDebug(TAG, "getContainerHeight");
        return containerHeight;
    }

    @Override
    public void updateAdLeftTime(int second, int total) {

    }

    @Override
    public void setContainerLayoutParams(int width, int height) {
        if (PatchProxy.isSupport(new Object[]{width, height}, this, changeQuickRedirect, false, 28749, new Class[]{int.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{width, height}, this, changeQuickRedirect, false, 28749, new Class[]{int.class, int.class}, Void.TYPE);
            return;
        }
        VideoDebugLog.logDebug(TAG, "setContainerLayoutParams width: " + width + "; height: " + height);
        ViewGroup.LayoutParams lp = mediaView.getLayoutParams();
        if (lp != null) {
            // Only -1 (MATCH_PARENT), -2 (WRAP_CONTENT) or a positive size is applied. Zero or any
            // other negative keeps the current value, so either side can be left alone. Nothing
            // happens if mediaView has no layout params yet.
            if (width == -1 || width == -2 || width > 0) {
                lp.width = width;
            }
            if (height == -1 || height == -2 || height > 0) {
                lp.height = height;
            }
            mediaView.setLayoutParams(lp);
        }
    }

    private int calculateContainerHeight(int width) {
        if (PatchProxy.isSupport(new Object[]{width}, this, changeQuickRedirect, false, 28750, new Class[]{int.class}, Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{width}, this, changeQuickRedirect, false, 28750, new Class[]{int.class}, Integer.TYPE);
        }
        VideoDebugLog.logDebug(TAG, "calculateContainerHeight containerWidth: " + width);
        if (savedZ > 0 && screenMode > 0) {
            int maxHeight;
            Resources resources = getAvailableContext().getResources();
            maxHeight = resources.getDimensionPixelSize(R.dimen.video_container_maxheight);
            int minHeight = resources.getDimensionPixelSize(R.dimen.video_container_minheight);
            // Height follows width scaled by screenMode / savedZ, then is clamped. Width 1080 with
            // savedZ 16 and screenMode 9 gives 607; with savedZ 9 and screenMode 16 it gives 1920,
            // which is cut to the max dimension.
            int lHeight = (int) (((float) width / savedZ) * screenMode);
            // clamp between min and max height
            return lHeight > maxHeight ? maxHeight : lHeight < minHeight ? minHeight : lHeight;
        }
        // Returning 0 here leaves the view height untouched, because setContainerLayoutParams
        // ignores a height of 0.
        return 0;
    }

    @Override
    public void setVideoSize(int size, int total) {
        if (PatchProxy.isSupport(new Object[]{size, total}, this, changeQuickRedirect, false, 28751, new Class[]{int.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{size, total}, this, changeQuickRedirect, false, 28751, new Class[]{int.class, int.class}, Void.TYPE);
            return;
        }
        VideoLogger.getInstance().logWithFlag(TAG, "setVideoSize width: " + size + "; height: " + total, 0);
        // The values are only stored. The container and render view are not resized until a later
        // size call.
        savedZ = size;
        screenMode = total;
    }

    @Override
    public void setSeekProgress(int percent) {
        if (PatchProxy.isSupport(new Object[]{percent}, this, changeQuickRedirect, false, 28752, new Class[]{int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{percent}, this, changeQuickRedirect, false, 28752, new Class[]{int.class}, Void.TYPE);
            return;
        }
        // While bottomBar is visible the thin progress bars are hidden and no progress is written
        // to any bar.
        if (bottomBar != null && bottomBar.getVisibility() == View.VISIBLE) {
            m.b(progressBar, View.GONE);
            m.b(customProgressBar, View.GONE);
        } else {
            // The app setting decides which pair of bars is used. The pair not chosen is never
            // touched here.
            if (AppData.getInstance4().getAppSettings().isCustomSeekBarUsed()) {
                m.b(customProgressBar, isControlsVisible() ? View.VISIBLE : View.GONE);
            } else {
                m.b(progressBar, isControlsVisible() ? View.VISIBLE : View.GONE);
            }
            if (AppData.getInstance4().getAppSettings().isCustomSeekBarUsed()) {
                customSeekBar.setProgress(percent);
                customProgressBar.setProgress(percent);
            } else {
                seekBar.setProgress(percent);
                progressBar.setProgress(percent);
            }
        }
    }

    private boolean isControlsVisible() {
        // Controls count as visible unless the end cover is showing, and even then they count as
        // visible while paused.
        return !endCoverShowing || isPaused;
    }

    @Override
    public void setSeekSecondaryProgress(int percent) {
        if (PatchProxy.isSupport(new Object[]{percent}, this, changeQuickRedirect, false, 28753, new Class[]{int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{percent}, this, changeQuickRedirect, false, 28753, new Class[]{int.class}, Void.TYPE);
            return;
        }
        if (bottomBar != null && bottomBar.getVisibility() == View.VISIBLE) {
            m.b(progressBar, View.GONE);
            m.b(customProgressBar, View.GONE);
        } else {
            if (AppData.getInstance4().getAppSettings().isCustomSeekBarUsed()) {
                m.b(customProgressBar, isControlsVisible() ? View.VISIBLE : View.GONE);
            } else {
                m.b(progressBar, isControlsVisible() ? View.VISIBLE : View.GONE);
            }
        }

        // Unlike setSeekProgress, the secondary progress is written even while bottomBar is
        // visible.
        if (AppData.getInstance4().getAppSettings().isCustomSeekBarUsed()) {
            customSeekBar.setSecondaryProgress(percent);
            customProgressBar.setSecondaryProgress(percent);
        } else {
            seekBar.setSecondaryProgress(percent);
            progressBar.setSecondaryProgress(percent);
        }
    }

    @Override
    public void setTimeDesc(long current, long duration) {
        if (PatchProxy.isSupport(new Object[]{current, duration}, this, changeQuickRedirect, false, 28754, new Class[]{long.class, long.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{current, duration}, this, changeQuickRedirect, false, 28754, new Class[]{long.class, long.class}, Void.TYPE);
            return;
        }
        // While the end cover is showing, the times and seek bar are frozen. Only the seek bar
        // gets the percent here, not the thin progress bar.
        if (endCoverShowing) {
            return;
        }
        durationText.setText(VideoUtils.formatTime(duration));
        durationView2.setText(VideoUtils.formatTime(current));
        int percent = VideoUtils.calcPercent(current, duration);
        if (AppData.getInstance4().getAppSettings().isCustomSeekBarUsed()) {
            customSeekBar.setProgress(percent);
        } else {
            seekBar.setProgress(percent);
        }
    }

    @Override
    public void showMediaPlayer(ViewGroup parent) {
        if (PatchProxy.isSupport(new Object[]{parent}, this, changeQuickRedirect, false, 28755, new Class[]{ViewGroup.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{parent}, this, changeQuickRedirect, false, 28755, new Class[]{ViewGroup.class}, Void.TYPE);
            return;
        }
        VideoDebugLog.logDebug(TAG, "showMediaPlayer");
        // A view can have only one parent, and addView throws IllegalStateException if it is still
        // attached elsewhere, so it is detached first.
        if (mediaView.getParent() != null) {
            ((ViewGroup) mediaView.getParent()).removeView(mediaView);
        }
        parent.addView(mediaView);
        setVisibility(View.VISIBLE);
        // The image loader is resumed each time the player is shown.
        imageLoader.resume();
    }

    private void updateLoadingProgressBar() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28756, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28756, new Class[0], Void.TYPE);
            return;
        }
        if (loadingProgress == null) {
            return;
        }
        int targetSize;
        if (autoPlayEnabled) {
            // Each drawable is loaded once and cached, and its bounds are set to its intrinsic
            // size before use. The autoplay drawable and size of 60 replace the normal drawable
            // and size of 44.
            if (placeholderDrawable == null) {
                placeholderDrawable = getAvailableContext().getResources().getDrawable(R.drawable.video_loading_progress_bar_fullscreen);
                placeholderDrawable.setBounds(0, 0, placeholderDrawable.getIntrinsicWidth(), placeholderDrawable.getIntrinsicHeight());
            }
            targetSize = (int) m.b(context, 60.0F);
            loadingProgress.setIndeterminateDrawable(placeholderDrawable);
        } else {
            if (backgroundDrawable == null) {
                backgroundDrawable = getAvailableContext().getResources().getDrawable(R.drawable.video_loading_progress_bar);
                backgroundDrawable.setBounds(0, 0, backgroundDrawable.getIntrinsicWidth(), backgroundDrawable.getIntrinsicHeight());
            }
            targetSize = (int) m.b(context, 44.0F);
            loadingProgress.setIndeterminateDrawable(backgroundDrawable);
        }

        ViewGroup.LayoutParams lp = loadingProgress.getLayoutParams();
        // The layout params are written only when the size changes, so repeated calls do not
        // request a new layout. The params are assumed non-null.
        if (lp.width != targetSize || lp.height != targetSize) {
            lp.height = targetSize;
            lp.width = targetSize;
            loadingProgress.setLayoutParams(lp);
        }
    }

}
