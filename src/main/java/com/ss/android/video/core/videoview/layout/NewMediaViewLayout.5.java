package com.ss.android.video.core.videoview.layout;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bytedance.article.common.ui.SSProgressBar;
import com.bytedance.article.common.ui.SSSeekBar;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.feature.share.AutoPlayHelper;
import com.ss.android.article.base.feature.video.IMediaViewLayout;
import com.ss.android.article.weather.R;
import com.ss.android.image.AsyncImageView;
import com.ss.android.image.loader.ImageLoader;
import com.ss.android.video.common.clarity.OrientationManager;
import com.ss.android.video.common.clarity.VideoDebugLog;
import com.ss.android.video.common.clarity.VideoUtils;
import com.ss.android.video.common.widget.observer.ShareMenuCallback;
import com.ss.android.video.core.VideoPlayerCallback;
import com.ss.android.video.core.patchad.endpatch.EndPatchAdController;
import com.ss.android.video.core.videoview.layout.DefaultVideoViewCallbacks;
import com.ss.android.video.core.widget.AutoplayEndCover;
import com.ss.android.video.core.widget.VideoClarityPanel;
import com.ss.android.video.core.widget.VideoCompleteCover;
import com.ss.android.video.core.widget.VideoGestureController;
import com.ss.android.video.core.widget.VideoTrafficTipLayout;
import com.ss.android.video.renderview.RenderView;
import com.ss.android.video.renderview.RenderViewListener;

import java.lang.ref.WeakReference;
import java.util.EnumSet;

/**
 * View layer for one video player: it shows the render surface, controls, loading and retry views
 * and end covers. It gets surface callbacks from both a SurfaceHolder and a TextureView and passes
 * them to adClickHandler when hasCallback() is true.
 */
public class NewMediaViewLayout extends DefaultVideoViewCallbacks
        implements WeakHandler.IHandler, IMediaViewLayout, OrientationManager.OrientationListener, ShareMenuCallback,
        VideoTrafficTipLayout.TrafficTipCallback, VideoGestureController.GestureCallback, RenderViewListener
{
    public static ChangeQuickRedirect changeQuickRedirect;
    private Drawable placeholderDrawable;
    private View bufferingView;
    private View loadingBar;
    private View retryView;
    private TextView durationView;
    private TextView statusText;
    private AsyncImageView coverImage2;
    private TextView clarityControlText;
    private TextView hintView;
    private ViewGroup rootContainer;
    private ImageView lastButton;
    private LinearLayout toolbarLayout;
    VideoPlayerCallback adClickHandler;
    private boolean fullScreenFlag;
    private boolean autoPlayFlag;
    View awardToastLayout;
    EndPatchAdController endPatchController;
    private long lastOperateTime;
    RenderView renderView;
    TextView backBtn;
    private ImageView shareButton;
    private ImageView closeButton;
    private SeekBar seekBar;
    private SSSeekBar customSeekBar;
    private ProgressBar progressBar;
    private SSProgressBar customProgressBar;
    private TextView clockText;
    private TextView durationText;
    private ImageView fullScreenButton;
    private TextView titleText;
    private TextView adTipView;
    private TextView adGoDetailText;
    private Dialog dialog;
    WeakHandler handler;
    boolean autoPlayEnabled;
    boolean cellType;
    private int downX;
    private int downY;
    private int moveDistanceX;
    private int moveDistanceY;
    private int anchorViewId;
    private Rect clipRect;
    private BroadcastReceiver networkReceiver;
    private Rect bounds2;
    private boolean endCoverShowing;
    private boolean fullScreenFlag2;
    private boolean isSetupDone;
    /**
     * Seconds left on the end-cover countdown. A value of zero or less lets reshowEndCover start a
     * new one.
     */
    int endCoverCountdown;
    private Article endCoverArticle;
    private int fullScreenLayoutHeight;
    private VideoClarityPanel clarityHelper;
    private VideoTrafficTipLayout trafficTipLayout;
    private VideoGestureController controlPanel;
    Runnable hideToolBarTask;
    Runnable endCoverTask;
    /**
     * Reference point for the message 2 delay in the surface size callbacks.
     */
    private final long createTime;
    /**
     * Value sent as arg1 with the re-posted message 2. Setting it to -1 means the re-post has
     * already happened, so it happens at most once.
     */
    private int initialVisibility;
    Context context;
    View mediaView;
    VideoCompleteCover adCover;
    AutoplayEndCover endCoverController;
    private ImageLoader imageLoader;
    private EnumSet<IMediaViewLayout.CtrlFlag> ctrlFlags;

    @Override
    public void dismissMediaPlayer() {
        // When isSupport reports a replacement for this method id, the call goes to accessDispatch
        // and the body never runs. Every method here follows this pattern with its own id and
        // matching argument and return types.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28800, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28800, new Class[0], Void.TYPE);
            return;
        }
        VideoDebugLog.logDebug("NewMediaViewLayout","dismissMediaPlayer");
        setVisibility(View.GONE);
    }

    @Override
    public void stopAutoPlayEndCover() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28801, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28801, new Class[0], Void.TYPE);
        } else if (endCoverController.isEndCoverShowing() || endCoverController.isNormalCoverShowing()) {
            handler.removeCallbacks(endCoverTask);
            endCoverCountdown = 0;
            endCoverController.showWillPlayNext();
        }
    }

    @Override
    public void reattachSurface() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28802, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28802, new Class[0], Void.TYPE);
            return;
        }
        VideoDebugLog.logDebug("NewMediaViewLayout","reattachSurface");
        setVisibility(View.VISIBLE);
        if(renderView != null){
            View surfaceContainer = renderView.getView();
            if (surfaceContainer instanceof TextureView) {
                ViewParent parent = surfaceContainer.getParent();
                if (parent instanceof ViewGroup) {
                    ViewGroup group = (ViewGroup) parent;
                    // The TextureView is removed and re-added at the same index so it keeps its
                    // z-order among its siblings. Reattaching makes it deliver
                    // onSurfaceTextureAvailable again.
                    int index = group.indexOfChild(surfaceContainer);
                    group.removeView(surfaceContainer);
                    group.addView(surfaceContainer, index);
                }
            }
            // Switching to GONE and back to VISIBLE requests a new layout even when the view was
            // already visible. This also runs for a non-TextureView render view.
            surfaceContainer.setVisibility(View.GONE);
            surfaceContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void reshowEndCover() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28803, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28803, new Class[0], Void.TYPE);
            return;
        }
        VideoDebugLog.logDebug("NewMediaViewLayout","reshowEndCover");
        boolean showFlag = endCoverController.isNormalCoverShowing();
        if (endCoverController.isEndCoverShowing()) {
            showFlag = true;
        }
        // The cover is shown again only if one is on screen, no countdown is running and this is
        // not cellType. The countdown restarts at 5, and endCoverTask first runs 1000 ms later.
        if (showFlag && endCoverCountdown <= 0 && !cellType) {
            endCoverCountdown = 5;
            if (showFlag) {
                if (isFullScreen()) {
                    showEndCoverFullScreen(endCoverArticle);
                } else {
                    showEndCoverNormalScreen(endCoverArticle);
                }
                handler.postDelayed(endCoverTask, 1000);
            }
        }
    }

    @Override
    public void showAdCover(Article article, WeakReference<Context> context, boolean inAuthorizedNetwork) {
        // The boolean is packed as a Byte, 1 or 0, because the dispatch arguments are passed as an
        // Object array.
        if (PatchProxy.isSupport(new Object[]{article, context, new Byte(inAuthorizedNetwork ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28804, new Class[]{Article.class, WeakReference.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{article, context, new Byte(inAuthorizedNetwork ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28804, new Class[]{Article.class, WeakReference.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        VideoDebugLog.logDebug("NewMediaViewLayout","showAdCover");
        // Articles without adVideoInfo leave the toolbar and covers as they are.
        if (article == null || article.adVideoInfo == null) {
            return;
        }
        dismissToolBar(false, cellType);
        adCover.hideFinishInfo();
        initVideoAdCoverHelper();
    }

    @Override
    public void dismissLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28805, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28805, new Class[0], Void.TYPE);
            return;
        }
        VideoDebugLog.logDebug("NewMediaViewLayout","dismissLoading");
        // A pending message 3 is removed so it cannot fire after the loading views are hidden.
        if (handler.hasMessages(3)) {
            handler.removeMessages(3);
        }
        bufferingView.setVisibility(View.GONE);
        hideProgress();
        loadingBar.setVisibility(View.GONE);
    }

    @Override
    public void dismissLoadingCover() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28806, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28806, new Class[0], Void.TYPE);
            return;
        }
        VideoDebugLog.logDebug("NewMediaViewLayout","dismissLoadingCover");
        ViewUtils.setViewVisibility(coverImage2, View.GONE);
    }

    @Override
    public void removeMediaView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28807, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28807, new Class[0], Void.TYPE);
            return;
        }
        VideoDebugLog.logDebug("NewMediaViewLayout","removeMediaView");
        // This assumes any parent is a ViewGroup, so the cast fails for any other ViewParent.
        if (mediaView != null && mediaView.getParent() != null) {
            ((ViewGroup) mediaView.getParent()).removeView(mediaView);
        }
    }

    @Override
    public void showRetry() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28808, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28808, new Class[0], Void.TYPE);
            return;
        }
        VideoDebugLog.logDebug("NewMediaViewLayout","showRetry");
        bufferingView.setVisibility(View.VISIBLE);
        // The retry view is inflated only once, on first use. Passing attachToRoot=false and then
        // calling addView gives it layout params from bufferingView. Later calls reuse it and
        // refresh durationView only on that first pass.
        if (retryView == null) {
            retryView = LayoutInflater.from(getAvailableContext()).inflate(R.layout.video_loading_retry, (ViewGroup) bufferingView, false);
            retryView.findViewById(R.id.video_retry_btn).setOnClickListener(new BackBtnOnClickListener(this));
            durationView = (TextView) retryView.findViewById(R.id.video_retry_des);
            ((ViewGroup) bufferingView).addView(retryView);
        }
        retryView.setVisibility(View.VISIBLE);
        hideProgress();
    }

    @Override
    public void dismissRetry() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28809, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28809, new Class[0], Void.TYPE);
            return;
        }
        VideoDebugLog.logDebug("NewMediaViewLayout","dismissRetry");
        bufferingView.setVisibility(View.GONE);
        ViewUtils.setViewVisibility(retryView, View.GONE);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, this, changeQuickRedirect, false, 28810, new Class[]{SurfaceHolder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, changeQuickRedirect, false, 28810, new Class[]{SurfaceHolder.class}, Void.TYPE);
            return;
        }
        VideoDebugLog.logDebug("NewMediaViewLayout","surfaceCreated");
        // Only the render view's own holder changes fullScreenFlag or reaches the callback. While
        // the surface exists, fullScreenFlag is true.
        if (holder == renderView.getHolder()) {
            fullScreenFlag = true;
            if (hasCallback()) {
                adClickHandler.surfaceCreated(this, holder);
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (PatchProxy.isSupport(new Object[]{holder, new Integer(format), new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 28811, new Class[]{SurfaceHolder.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder, new Integer(format), new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 28811, new Class[]{SurfaceHolder.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        VideoDebugLog.logDebug("NewMediaViewLayout","surfaceChanged width: " + width + "; height: " + height);
        lastOperateTime = SystemClock.uptimeMillis();
        if (handler.hasMessages(2)) {
            handler.removeMessages(2);
            if (initialVisibility != -1) {
                // A cellType view waits 500 ms. Otherwise the wait is whatever remains of 2500 ms
                // since createTime, but never under 500 ms. Example: 1000 ms after creation the
                // wait is 1500 ms; at 2300 ms it is 500 ms.
                handler.sendMessageDelayed(Message.obtain(handler, 2, initialVisibility, 0), cellType ? 500 : Math.max(2500 - (SystemClock.uptimeMillis() - createTime), 500));
                initialVisibility = -1;
            }
        }
        // The timing above applies to any holder, but only the render view's holder is forwarded.
        if (holder == renderView.getHolder()) {
            if (hasCallback()) {
                adClickHandler.surfaceChanged(this, holder, format, width, height);
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, this, changeQuickRedirect, false, 28812, new Class[]{SurfaceHolder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, changeQuickRedirect, false, 28812, new Class[]{SurfaceHolder.class}, Void.TYPE);
            return;
        }
        VideoDebugLog.logDebug("NewMediaViewLayout","surfaceDestroyed");
        // Both surface teardown paths repeat this cleanup. The receiver field is cleared only when
        // unregister succeeds, so the null check turns a second call into a no-op. An exception,
        // such as for a receiver that was never registered, is logged and the field is kept.
        handler.removeMessages(2);
        if (networkReceiver != null) {
            try {
                context.unregisterReceiver(networkReceiver);
                networkReceiver = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (holder == renderView.getHolder()) {
            fullScreenFlag = false;
            if (hasCallback()) {
                adClickHandler.surfaceDestroyed(this, holder);
            }
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (PatchProxy.isSupport(new Object[]{surface, new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 28813, new Class[]{SurfaceTexture.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{surface, new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 28813, new Class[]{SurfaceTexture.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        VideoDebugLog.logDebug("NewMediaViewLayout","onSurfaceTextureAvailable width: " + width + "; height: " + height);
        fullScreenFlag = true;
        if (hasCallback()) {
            adClickHandler.surfaceTextureCreated(this, surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        if (PatchProxy.isSupport(new Object[]{surface, new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 28814, new Class[]{SurfaceTexture.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{surface, new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 28814, new Class[]{SurfaceTexture.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        VideoDebugLog.logDebug("NewMediaViewLayout","onSurfaceTextureSizeChanged width: " + width + "; height: " + height);
        lastOperateTime = SystemClock.uptimeMillis();
        // This mirrors surfaceChanged. Message 2 is re-posted once with the same delay rule, but
        // nothing is forwarded to the callback here.
        if (handler.hasMessages(2)) {
            handler.removeMessages(2);
            if (initialVisibility != -1) {
                handler.sendMessageDelayed(Message.obtain(handler, 2, initialVisibility, 0), cellType ? 500 : Math.max(2500 - (SystemClock.uptimeMillis() - createTime), 500));
                initialVisibility = -1;
            }
        }

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (PatchProxy.isSupport(new Object[]{surface}, this, changeQuickRedirect, false, 28815, new Class[]{SurfaceTexture.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{surface}, this, changeQuickRedirect, false, 28815, new Class[]{SurfaceTexture.class}, Boolean.TYPE)).booleanValue();
        }
        VideoDebugLog.logDebug("NewMediaViewLayout","onSurfaceTextureDestroyed");
        handler.removeMessages(2);
        if (networkReceiver != null) {
            try {
                context.unregisterReceiver(networkReceiver);
                networkReceiver = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        fullScreenFlag = false;
        if (hasCallback()) {
            adClickHandler.surfaceTextureDestroyed(this, surface);
        }
        // Returning true lets TextureView release the SurfaceTexture itself, and no more frames
        // are rendered to it after this.
        return true;

    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    @Override
    public void checkAdVideoPlay() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28816, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28816, new Class[0], Void.TYPE);
            return;
        }
        VideoDebugLog.logDebug("NewMediaViewLayout","checkAdVideoPlay");
    }

    @Override
    public void dismissNewCover() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28817, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28817, new Class[0], Void.TYPE);
            return;
        }
        VideoDebugLog.logDebug("NewMediaViewLayout","dismissNewCover");
        adCover.hideFinishInfo();
    }

    @Override
    public void releaseMediaPlayer() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28818, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28818, new Class[0], Void.TYPE);
            return;
        }
        // onVideoCompleted runs before any state below is reset.
        onVideoCompleted();
        VideoDebugLog.logDebug("NewMediaViewLayout","releaseMediaPlayer");
        setKeepScreenOnIfNeed(false);
        disableAutoRotate();
        // Pending hide-toolbar, end-cover, 3 and 6 work is removed so none of it runs against a
        // released player.
        handler.removeCallbacks(hideToolBarTask);
        handler.removeCallbacks(endCoverTask);
        handler.removeMessages(3);
        handler.removeMessages(6);
        endCoverController.hideAllCovers();
        // Only the set of bars chosen by this setting is reset, and enterFullScreen reads the same
        // setting to style the thumb.
        if (AppData.getInstance4().getAppSettings().isCustomSeekBarUsed()) {
            customSeekBar.setProgress(0);
            customSeekBar.setSecondaryProgress(0.0f);
            customProgressBar.setProgress(0);
            customProgressBar.setSecondaryProgress(0.0f);
        } else {
            seekBar.setProgress(0);
            seekBar.setSecondaryProgress(0);
            progressBar.setProgress(0);
            progressBar.setSecondaryProgress(0);
        }
        setVisibility(View.GONE);
        // The render view is hidden only when shouldAutoHide() allows it. Otherwise only this
        // layout goes GONE.
        if (shouldAutoHide()) {
            renderView.setVisibility(View.GONE);
        }
        adCover.hideFinishInfo();
        ViewUtils.setViewVisibility(statusText, View.GONE);
        imageLoader.stop();
        clockText.setText("00:00");
        durationText.setText("00:00");
        if (coverImage2 != null) {
            coverImage2.setImageDrawable(null);
        }
        ViewUtils.setViewVisibility(titleText, View.GONE);
        ViewUtils.setViewVisibility(hintView, View.GONE);
        // These flags are cleared so the next setup starts from a clean state.
        endCoverShowing = false;
        autoPlayFlag = false;
        isSetupDone = false;
        if (trafficTipLayout != null) {
            trafficTipLayout.dismiss(true);
        }
        ViewUtils.setViewVisibility(awardToastLayout, View.GONE);
    }

    @Override
    public boolean isFullScreen() {
        // Full-screen state is kept in autoPlayEnabled, which enterFullScreen sets to true.
        return autoPlayEnabled;
    }

    @Override
    public void enterFullScreen(ViewGroup viewGroup) {
        if (PatchProxy.isSupport(new Object[]{viewGroup}, this, changeQuickRedirect, false, 28819, new Class[]{ViewGroup.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{viewGroup}, this, changeQuickRedirect, false, 28819, new Class[]{ViewGroup.class}, Void.TYPE);
            return;
        }
        VideoDebugLog.logDebug("NewMediaViewLayout","enterFullScreen");
        // The margins are saved and then zeroed, so MarginLayoutParams is required. With a null
        // group, nothing changes and autoPlayEnabled stays as it was.
        if (viewGroup == null || !(mediaView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        shareButton.setVisibility(View.GONE);
        if (endPatchController != null) {
            endPatchController.setMuted(true);
        }
        autoPlayEnabled = true;
        controlPanel.setTouchEnabled(true);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mediaView.getLayoutParams();
        // remember the normal-screen geometry unless it was already saved
        if (!fullScreenFlag2) {
            // These four values keep the normal-screen geometry of mediaView before it is set to
            // MATCH_PARENT with zero margins. Note the pairing: downY holds the left margin and
            // downX holds the top margin.
            downY = layoutParams.leftMargin;
            downX = layoutParams.topMargin;
            moveDistanceX = layoutParams.width;
            moveDistanceY = layoutParams.height;
        }
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.topMargin = 0;
        layoutParams.leftMargin = 0;
        mediaView.setLayoutParams(layoutParams);
        updateLoadingProgressBar();
        if (adClickHandler != null) {
            adClickHandler.handleHideVideoTip();
        }
        ViewGroup.LayoutParams viewGroupLayoutParams = viewGroup.getLayoutParams();
        if (viewGroupLayoutParams instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewGroupLayoutParams;
            // RelativeLayout.BELOW = 3
            int[] rules = params.getRules();
            // The old anchor id is saved before the BELOW rule is cleared, and 0 means there was
            // no anchor. Clearing the rule, together with MATCH_PARENT height, lets the container
            // fill its parent from the top.
            anchorViewId = rules.length > 0 ? rules[3] : 0;
            params.addRule(RelativeLayout.BELOW, 0);
            // The original height is stored before it is overwritten.
            fullScreenLayoutHeight = params.height;
            params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            viewGroup.setLayoutParams(params);
        }
        if (viewGroupLayoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) viewGroupLayoutParams;
            // clipRect stores the four original margins in left, top, right, bottom order. It does
            // not hold a rectangle, and those margins are then set to zero.
            clipRect.set(params.leftMargin, params.topMargin, params.rightMargin, params.bottomMargin);
            ViewUtils.updateLayoutMargin(viewGroup, 0, 0, 0, 0);
        }
        setPlayerSurfaceViewSize(true);
        fullScreenButton.setImageDrawable(getAvailableContext().getResources().getDrawable(R.drawable.fullscreen_exit));
        if (AppData.getInstance4().getAppSettings().isCustomSeekBarUsed()) {
            customSeekBar.setThumbRadius(ViewUtils.dip2Px(context, 9.0f));
            customSeekBar.setThumbRadiusOnDragging(ViewUtils.dip2Px(context, 9.0f));
        } else {
            seekBar.setThumb(getAvailableContext().getResources().getDrawable(R.drawable.seek_thumb_fullscreen_selector));
            seekBar.setThumbOffset(0);
        }
        // Fullscreen UI mode is applied with false only when there is no callback or nothing is
        // playing.
        if (!hasCallback() || !adClickHandler.isPlaying()) {
            VideoUtils.setFullscreenUi(mediaView, false);
        }
        // This skips the same step as the geometry save when fullScreenFlag2 was set on entry. It
        // is cleared below, so the next entry saves again.
        if (!fullScreenFlag2) {
            adjustFullScreenLayout(autoPlayEnabled);
        }
        refreshFullScreenUi();
        // When not cellType, close and back are hidden, and back is shown only while the end cover
        // is up. When cellType, close stays unless hideCloseBtn is set.
        if (!cellType) {
            closeButton.setVisibility(View.GONE);
            backBtn.setVisibility(View.GONE);
            if (endCoverController.isEndCoverShowing()) {
                backBtn.setVisibility(View.VISIBLE);
            }
        } else if (ctrlFlags.contains(IMediaViewLayout.CtrlFlag.hideCloseBtn)) {
            ViewUtils.setViewVisibility(closeButton, View.GONE);
        }
        // The end patch was muted earlier and is made clickable here, both only when one exists.
        if (endPatchController != null) {
            endPatchController.setClickable(true);
        }
        if (clarityHelper != null) {
            clarityHelper.handleClarityClick((View) clarityControlText);
        }
        fullScreenFlag2 = false;
        if (hasAutoPlayHelper()) {
            adClickHandler.getVideoAutoPlayHelperFeed().onEnterFullScreen(context);
        }
        if (hasCallback()) {
            AutoPlayHelper helper = adClickHandler
                    .getVideoAutoPlayHelperDetail();
            if (helper != null) {
                // The helper is told full screen is now on, with false as the last argument.
                helper.onFullScreenChanged(autoPlayEnabled, cellType, false);
            }
        }
    }

    @Override
    public boolean isCellType() {
        return cellType;
    }
}
