package com.ss.android.video.core.videoview.layout;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.view.animation.PathInterpolatorCompat;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ad.model.AdInfo;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.feature.video.IMediaViewLayout;
import com.ss.android.article.common.flow.FlowManager;
import com.ss.android.article.weather.R;
import com.ss.android.video.common.clarity.OrientationManager;
import com.ss.android.video.common.clarity.VideoDebugLog;
import com.ss.android.video.common.widget.ShareMenu;
import com.ss.android.video.core.VideoPlayerCallback;
import com.ss.android.video.core.patchad.endpatch.EndPatchAdController;
import com.ss.android.video.core.playersdk.PatchAdPlayer;
import com.ss.android.video.core.videoview.layout.DefaultVideoViewCallbacks;
import com.ss.android.video.core.widget.VideoGestureController;
import com.ss.android.video.core.widget.VideoTrafficTipLayout;
import com.ss.android.video.renderview.RenderView;
import com.ss.android.video.renderview.RenderViewListener;
import com.ss.android.video.renderview.SSRenderSurfaceView;
import com.ss.android.video.renderview.SSRenderTextureView;

import java.lang.ref.WeakReference;

/**
 * 视频播放相关的 UI 布局，负责加载、水印及贴片广告等界面的展示
 */
public class NewMediaViewLayout extends DefaultVideoViewCallbacks implements WeakHandler.HandlerCallback,
        IMediaViewLayout, OrientationManager.OrientationListener, ShareMenu.ShareMenuCallback,
        VideoTrafficTipLayout.TrafficTipCallback, VideoGestureController.GestureCallback,
        RenderViewListener {

    /**
     * Every method checks this through PatchProxy first. When isSupport is true, the call is
     * forwarded with accessDispatch and the body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    Context context;
    private View bottomBar;
    private TextView clockText;
    private ProgressBar progressBar;
    private ImageView closeButton;
    private View controlsLayer;
    private View loadingBar;
    private View controlBar;
    View contentView;
    ImageView coverImage;
    private ImageView adBadge;
    private ImageView logoView;
    private View bufferingView;
    private Rect bounds;
    private Rect clipRect;
    WeakReference<Context> contextRef;

    private ProgressBar loadingProgress;

    WeakHandler handler;
    private ColorStateList tintColors;
    RenderView renderView;

    EndPatchAdController endPatchController;
    private Drawable placeholderDrawable;
    ObjectAnimator coverFadeOut;
    VideoPlayerCallback adClickHandler;

    private BroadcastReceiver networkReceiver;
    View mediaView;
    private Drawable backgroundDrawable;

    private TextView adTipView;
    private boolean autoPlayFlag;

    private boolean enableTouch;

    private boolean adVisibleFlag;
    private boolean hasNextVideo;
    boolean autoPlayEnabled;
    private Article article;
    private int anchorViewId;
    boolean cellType;

    boolean endPatchShown;
    private float subtitleFontSize;

    private float scaleValue;

    private boolean isAnimationPaused;
    private int lastPlayTime;
    private PatchAdPlayer player;

    private void showProgress() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28757, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28757, new Class[0], Void.TYPE);
            return;
        }
        // The bar is refreshed before it becomes visible, so stale progress is not drawn.
        updateLoadingProgressBar();
        ViewUtils.setViewVisibility(loadingProgress, View.VISIBLE);
    }

    private void hideProgress() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28758, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28758, new Class[0], Void.TYPE);
            return;
        }
        // This cancels any message 3 still pending from setFullScreenMode, so the delayed send
        // cannot fire after hiding.
        if (handler != null) {
            handler.removeMessages(3);
        }
        ViewUtils.setViewVisibility(loadingProgress, View.GONE);
    }

    @Override
    public void showLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28759, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28759, new Class[0], Void.TYPE);
            return;
        }
        // Because this passes true, showLoading always takes the zero-delay path for message 3.
        setFullScreenMode(true);
    }

    @Override
    public void setFullScreenMode(boolean isFullScreen) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isFullScreen ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28760, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isFullScreen ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28760, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        VideoDebugLog.logDebug("NewMediaViewLayout", "showLoading");
        controlsLayer.setVisibility(View.VISIBLE);
        if (FlowManager.isFlowTipEnabled()) {
            updateNetworkTip();
        }

        // Start loading
        handler.removeMessages(3);
        // Message 3 is sent at once when isFullScreen is true or when delayed loading is off in
        // app settings. Otherwise it waits the configured delay. hideProgress removes message 3,
        // so hiding inside that delay cancels the pending send.
        handler.sendEmptyMessageDelayed(3,
                isFullScreen || !AppData.getInstance4().getAppSettings().getDelayLoadingEnable() ?
                        0 : AppData.getInstance4().getAppSettings().getDelayLoadingDuration());

        ViewUtils.setViewVisibility(bufferingView, View.GONE);

        if (ViewUtils.isViewVisible(adBadge)) {
            setControlsVisible2(false);
        }

        // The controls and control bar stay only when the end patch is shown and the
        // open-bar-touch AB setting is on. Any other case with a visible bottom bar hides both.
        if (bottomBar.getVisibility() == View.VISIBLE && !endPatchShown ||
                bottomBar.getVisibility() == View.VISIBLE && !AppData.getInstance4().getAbSettings().isVideoOpenBarTouch()
                ) {
            setControlsVisible(false);
            controlBar.setVisibility(View.GONE);
        }
    }

    private void updateNetworkTip() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28761, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28761, new Class[0], Void.TYPE);
            return;
        }
        NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType(context);
        FlowManager flowManager = FlowManager.getInstance();
        // The tip shows only on a connection that is neither Wi-Fi nor none, and with a valid flow
        // package that has remaining flow above 0.
        if (networkType != NetworkUtils.NetworkType.WIFI && networkType != NetworkUtils.NetworkType.NONE
                && flowManager.isFlowPackageValid() && flowManager.getRemainingFlow() > 0) {
            loadingBar.setVisibility(View.VISIBLE);
            // loadingBar must be a TextView with RelativeLayout params. Full screen uses 16 sp
            // with an 8 dp top margin, otherwise 12 sp with 4 dp.
            if (isFullScreen()){
                ((TextView)loadingBar).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
                ((RelativeLayout.LayoutParams)loadingBar.getLayoutParams()).setMargins(0,
                        (int) ViewUtils.dip2Px(context, 8),0,0);
            } else {
                ((TextView)loadingBar).setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
                ((RelativeLayout.LayoutParams)loadingBar.getLayoutParams()).setMargins(0,
                        (int) ViewUtils.dip2Px(context, 4),0,0);
            }
        } else {
            loadingBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void showOrHideWatermark(boolean isShow) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isShow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28762, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isShow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28762, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        VideoDebugLog.logDebug("NewMediaViewLayout", "showOrHideWatermark show: " + isShow);
        // When the AB setting is off, the watermark is always hidden, whatever isShow says.
        if (AppData.getInstance4().getAbSettings().isShowWaterMark()) {
            if (isShow) {
                ViewUtils.setViewVisibility(logoView, View.VISIBLE);
            } else {
                ViewUtils.setViewVisibility(logoView, View.GONE);
            }
        } else {
            ViewUtils.setViewVisibility(logoView, View.GONE);
        }
    }

    @Override
    public void setShouldShowWatchCount(boolean should) {
        enableTouch = should;
    }

    @Override
    public void showLoading3() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28763, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28763, new Class[0], Void.TYPE);
            return;
        }
        // The animation is cleared first so a running fade does not keep changing a hidden cover.
        if (ViewUtils.isViewVisible(contentView)) {
            contentView.clearAnimation();
            ViewUtils.setViewVisibility(contentView, View.GONE);
        }
    }

    public void setupEndPatch(PatchAdPlayer adPlayer, boolean useCache) {
        if (PatchProxy.isSupport(new Object[]{adPlayer, new Byte(useCache ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28764, new Class[]{PatchAdPlayer.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{adPlayer, new Byte(useCache ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28764, new Class[]{PatchAdPlayer.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // An existing controller blocks a rebuild. onVideoCompleted clears the controller, so at
        // most one end patch is set up per completion cycle.
        if (adPlayer == null || this.endPatchController != null) {
            return;
        }
        AdInfo model = null;
        // The ad model is read from the player field, not from adPlayer. setPlayerWithFlag stores
        // that field before it calls here.
        if (player != null && player.getAdModel() != null) {
            model = player.getAdModel();
        }
        // This returns before setIsPatchVideo, so without a model the layout is not marked as a
        // patch video.
        if (model == null) {
            return;
        }
        setIsPatchVideo(true, false);
        Context ctx;
        // The referenced context is preferred. The context field is used when contextRef is null
        // or has been cleared.
        if (contextRef == null || contextRef.get() == null) {
            ctx = context;
        } else {
            ctx = contextRef.get();
        }
        this.endPatchController = new EndPatchAdController(ctx, adPlayer, isFullScreen(), contextRef);
        // The two branches differ only in cellType, so showAdView and hideAdView never both run
        // for one setup.
        if (!cellType && model.isImageAd() && article != null && article.isShowPortraitArticle()) {
            this.endPatchController.showAdView();
        }
        if (cellType && model.isImageAd() && article != null && article.isShowPortrait()) {
            this.endPatchController.hideAdView();
        }

        this.endPatchController.setAdListener(new AdEndPatchListener(this));
        // The touch listener is attached before the view is added, so the first touch is already
        // handled.
        setupEndPatchClickListener(model);
        // 未开启贴片动画时直接展示贴片
        if (!AppData.getInstance4().getAppSettings().isTTEndPatchAnimationEnable() && this.endPatchController.getView() != null) {
            ((ViewGroup) mediaView).addView(this.endPatchController.getView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // This passes true unless the layout is in cellType without autoplay.
            this.endPatchController.show(!cellType || autoPlayEnabled);
            return;
        }
        // With a cache, only the view is re-attached. contentView and the cover animators are left
        // as they are.
        if (useCache) {
            if (mediaView != null && this.endPatchController.getView() != null) {
                ((ViewGroup) mediaView).addView(this.endPatchController.getView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            return;
        }

        // A new black full-size cover replaces the old one. The old one has its animation cleared
        // and is removed first, so covers never stack in mediaView.
        if (mediaView != null && mediaView instanceof ViewGroup) {
            if (contentView != null) {
                contentView.clearAnimation();
                ((ViewGroup) mediaView).removeView(contentView);
            }
            contentView = new View(ctx);
            contentView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            contentView.setBackgroundColor(ctx.getResources().getColor(R.color.black));
            ((ViewGroup) mediaView).addView(contentView);
        }

        // Image ads play fadeIn (300 ms, alpha 0 to 1) and then run coverFadeOut (200 ms) and the
        // 800 ms scale together. The total is 300 + 800 = 1100 ms.
        final ObjectAnimator fadeIn = ObjectAnimator.ofFloat(contentView, "alpha", 0f, 1f);
        fadeIn.setDuration(300);

        coverFadeOut = ObjectAnimator.ofFloat(contentView, "alpha", 1f, 0f);
        coverFadeOut.setDuration(200);

        // One listener instance is registered on both animators. It is given fadeIn and the model.
        AdCoverAnimationListener listener = new AdCoverAnimationListener(this, fadeIn, model);
        fadeIn.addListener(listener);
        coverFadeOut.addListener(listener);

        // This is a cubic Bezier with control points (0.14, 1) and (0.34, 1). It climbs fast and
        // eases into the final value.
        Interpolator interpolator = PathInterpolatorCompat.create(0.14f, 1, 0.34f, 1);
        if (model.isImageAd()) {
            dismissNewCover();
            ViewUtils.setViewVisibility(contentView, View.VISIBLE);
            // contentView is still null here only when mediaView was not a ViewGroup and no
            // earlier cover existed. In that case no animation set is started.
            if(contentView == null)
                return;
            // ObjectAnimator drives "scale" by reflection, so EndPatchAdController must keep a
            // public setScale(float) setter. Renaming it fails only at runtime, and then the cover
            // does not animate.
            ObjectAnimator coverBlowUp = ObjectAnimator.ofFloat(this.endPatchController, "scale", 1.05f, 1f);
            coverBlowUp.setInterpolator(interpolator);
            coverBlowUp.setDuration(800);

            AnimatorSet aniSet = new AnimatorSet();
            // fadeIn starts first. coverFadeOut and the 1.05-to-1 scale start together after it
            // ends.
            aniSet.play(coverFadeOut).with(coverBlowUp).after(fadeIn);
            aniSet.start();
        } else {
            // This is cleared for video ads. dismissSeekBar sets it again.
            isAnimationPaused = false;
            ViewUtils.setViewVisibility(contentView, View.VISIBLE);

            fadeIn.start();

            // The delayed scale-up runs only when lastPlayTime (the page index from setPageIndex)
            // is 1 or 2, or below API 17. coverFadeOut is assigned just above, so its null test is
            // always true here.
            if (lastPlayTime == 1 ||
                    lastPlayTime == 2 ||
                    lastPlayTime == 1 ||
                    (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 && coverFadeOut != null)) {
                // renderView must be an SSRenderTextureView or an SSRenderSurfaceView. Any other
                // RenderView implementation fails this cast.
                final View videoView = renderView instanceof SSRenderTextureView ? (SSRenderTextureView) renderView : (SSRenderSurfaceView) renderView;
                ObjectAnimator blowUpAniX = ObjectAnimator.ofFloat(videoView, "scaleX", 1.05f, 1f);
                ObjectAnimator blowUpAniY = ObjectAnimator.ofFloat(videoView, "scaleY", 1.05f, 1f);
                blowUpAniX.setInterpolator(interpolator);
                blowUpAniY.setInterpolator(interpolator);
                blowUpAniX.setDuration(800);
                blowUpAniY.setDuration(800);

                final AnimatorSet blowUpAniSet = new AnimatorSet();

                //放大动画晚500ms
                handler.postDelayed(new StartAnimationRunnable(this, blowUpAniSet, blowUpAniX, blowUpAniY), 500);
            }
        }
    }

    @Override
    public void setPageIndex(int page) {
        if (PatchProxy.isSupport(new Object[]{new Integer(page)}, this, changeQuickRedirect, false, 28765, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(page)}, this, changeQuickRedirect, false, 28765, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        super.setPageIndex(page);
        // Stored for the scale-up check in setupEndPatch.
        lastPlayTime = page;
    }

    @Override
    public void setPlayerWithFlag(PatchAdPlayer player, boolean useCache) {
        if (PatchProxy.isSupport(new Object[]{player, new Byte(useCache ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28766, new Class[]{PatchAdPlayer.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{player, new Byte(useCache ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28766, new Class[]{PatchAdPlayer.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (player == null) {
            return;
        }

        this.player = player;

        // The WangMeng cover path takes precedence. setupAdCover replaces any existing controller,
        // while setupEndPatch keeps one. If neither flag holds, the player is stored and nothing
        // is built.
        if (this.player.isWangMengAd()) {
            setupAdCover(player, useCache);
        } else if (this.player.isTTEndPatchEnabled()){
            setupEndPatch(this.player, useCache);
        }
    }

    @Override
    public void hidePlayPauseIcon() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28767, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28767, new Class[0], Void.TYPE);
            return;
        }
        if (endPatchController != null) {
            endPatchController.hideEndPatch();
        }
    }

    /**
     * This builds the cover-style end patch. useCache only re-attaches the view. Otherwise it
     * plays the same fade and 1.05-to-1 scale sequence as image ads, with a simpler listener.
     */
    private void setupAdCover(final PatchAdPlayer adPlayer, boolean useCache) {
        if (PatchProxy.isSupport(new Object[]{adPlayer, new Byte(useCache ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28768, new Class[]{PatchAdPlayer.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{adPlayer, new Byte(useCache ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28768, new Class[]{PatchAdPlayer.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (adPlayer == null) {
            return;
        }
        Context ctx;
        if (contextRef == null || contextRef.get() == null) {
            ctx = context;
        } else {
            ctx = contextRef.get();
        }
        // Unlike setupEndPatch, this does not check for an existing controller first.
        this.endPatchController = new EndPatchAdController(ctx, adPlayer, isFullScreen(), contextRef);
        this.endPatchController.setAdListener(new AdEndPatchSimpleListener(this));
        setupEndPatchTouch();

        if (useCache) {
            if (mediaView != null && this.endPatchController != null) {
                ((ViewGroup) mediaView).addView(this.endPatchController.getView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            return;
        }

        if (mediaView != null && mediaView instanceof ViewGroup) {
            if (contentView != null) {
                contentView.clearAnimation();
                ((ViewGroup) mediaView).removeView(contentView);
            }
            contentView = new View(ctx);
            contentView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            contentView.setBackgroundColor(ctx.getResources().getColor(R.color.black));
            ((ViewGroup) mediaView).addView(contentView);
        }

        final ObjectAnimator fadeIn = ObjectAnimator.ofFloat(contentView, "alpha", 0f, 1f);
        fadeIn.setDuration(300);

        coverFadeOut = ObjectAnimator.ofFloat(contentView, "alpha", 1f, 0f);
        coverFadeOut.setDuration(200);

        CoverAnimationListener listener = new CoverAnimationListener(this, fadeIn);
        fadeIn.addListener(listener);
        coverFadeOut.addListener(listener);

        Interpolator interpolator = PathInterpolatorCompat.create(0.14f, 1, 0.34f, 1);
        dismissNewCover();
        ViewUtils.setViewVisibility(contentView, View.VISIBLE);
        // This sits after setViewVisibility and the animator creation, so a null cover still gets
        // those calls.
        if(contentView == null || this.endPatchController == null)
            return;
        ObjectAnimator coverBlowUp = ObjectAnimator.ofFloat(this.endPatchController, "scale", 1.05f, 1f);
        coverBlowUp.setInterpolator(interpolator);
        coverBlowUp.setDuration(800);

        AnimatorSet aniSet = new AnimatorSet();
        aniSet.play(coverFadeOut).with(coverBlowUp).after(fadeIn);
        aniSet.start();
    }

    @Override
    public void setLoading(boolean b) {
        autoPlayFlag = b;
    }

    final boolean shouldPlayAd() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28769, new Class[0], Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28769, new Class[0], Boolean.TYPE);
        }
        // This is true when autoPlayFlag is set through setLoading. Otherwise it follows the
        // player's end-patch support, and it is false when there is no player.
        return autoPlayFlag ? true : player != null ? player.isEndPatchSupported() : false;
    }

    @Override
    public void dismissSeekBar() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28770, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28770, new Class[0], Void.TYPE);
            return;
        }
        super.dismissSeekBar();

        // The paused flag is set even when there is no cover animation to run.
        isAnimationPaused = true;
        if (coverFadeOut == null) {
            return;
        }

        // renderView must be an SSRenderTextureView or an SSRenderSurfaceView. Any other
        // RenderView implementation fails this cast.
        final View videoView = renderView instanceof SSRenderTextureView ? (SSRenderTextureView) renderView : (SSRenderSurfaceView) renderView;
        ObjectAnimator blowUpAniX = ObjectAnimator.ofFloat(videoView, "scaleX", 1.05f, 1f);
        ObjectAnimator blowUpAniY = ObjectAnimator.ofFloat(videoView, "scaleY", 1.05f, 1f);
        blowUpAniX.setDuration(800);
        blowUpAniY.setDuration(800);

        final AnimatorSet blowUpAniSet = new AnimatorSet();

        // coverFadeOut runs together with an 800 ms scale of the render view from 1.05 to 1. No
        // interpolator is set, so the animator default applies.
        blowUpAniSet.play(coverFadeOut).with(blowUpAniX).with(blowUpAniY);
        blowUpAniSet.start();
    }

    @Override
    public void onVideoCompleted() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28771, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28771, new Class[0], Void.TYPE);
            return;
        }
        if(endPatchController == null){
            return;
        }
        // The view is removed from whatever parent holds it. The reference is then dropped so the
        // next setupEndPatch can build a new controller.
        ViewGroup viewGroup = (ViewGroup)endPatchController.getView().getParent();
        if(viewGroup != null){
            viewGroup.removeView(endPatchController.getView());
        }
        endPatchController = null;

    }

    private void setupEndPatchClickListener(AdInfo model) {
        if (PatchProxy.isSupport(new Object[]{model}, this, changeQuickRedirect, false, 28772, new Class[]{AdInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{model}, this, changeQuickRedirect, false, 28772, new Class[]{AdInfo.class}, Void.TYPE);
            return;
        }
        // No click listener is attached in cellType when the ad disables clicks.
        if (model == null || endPatchController == null || (cellType && model.isClickDisabled())) {
            return;
        }
        // The system touch slop is in pixels for this device, and the listener receives it.
        int touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        endPatchController.setTouchListener(new ShortTapTouchListener(this, touchSlop));
    }

    private void setupEndPatchTouch() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28773, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28773, new Class[0], Void.TYPE);
            return;
        }
        if (endPatchController == null) {
            return;
        }
        int touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        endPatchController.setTouchListener(new ClickSlopTouchListener(this, touchSlop));
    }

    final void handleAdClick() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28774, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28774, new Class[0], Void.TYPE);
            return;
        }
        // The landing click fires only with a callback present and shouldPlayAd true.
        if (hasCallback() && shouldPlayAd()) {
            adClickHandler.handleAdGoLandingClick(false);
        }
    }

    @Override
    public boolean isFullScreenShowing() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28775, new Class[0], Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28775, new Class[0], Boolean.TYPE);
        }
        // "Showing" here means the end patch view is visible. This is false without a controller.
        return endPatchController != null ? ViewUtils.isViewVisible(endPatchController.getView()) : false;
    }

    @Override
    public void showEndCover2() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28776, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28776, new Class[0], Void.TYPE);
            return;
        }
        // The end patch is paused only when its view is currently visible.
        if (!isFullScreenShowing() || endPatchController == null) {
            return;
        }
        endPatchController.pause();
    }

    @Override
    public ViewGroup getRootView() {
        // instanceof is already false for null, so a null mediaView returns null.
        return (mediaView != null && mediaView instanceof ViewGroup) ? (ViewGroup) mediaView : null;
    }

    @Override
    public View getMediaView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28777, new Class[0], View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28777, new Class[0], View.class);
        }
        // This returns the render view's own view, not the mediaView field.
        return renderView == null ? null : renderView.getView();
    }

    @Override
    public void setIsShowLast(boolean isShow) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isShow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28778, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isShow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28778, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        super.setIsShowLast(isShow);
        adVisibleFlag = isShow;
    }

    @Override
    public void setIsShowNext(boolean isHas) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isHas ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28779, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isHas ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28779, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        super.setIsShowNext(isHas);
        hasNextVideo = isHas;
    }

}
