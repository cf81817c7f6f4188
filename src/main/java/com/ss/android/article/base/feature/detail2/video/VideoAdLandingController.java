/*
 * Builds and drives a web landing page for a video ad. showLandingPage creates the views once
 * (root layout, overlay, title bar, SlideTouchLayout web container and download progress bar),
 * parks the container collapsed at the video's height, loads a BrowserFragment into it and sets
 * landingReady; in landscape it only records a pending restore. expandLanding and collapseLanding
 * animate between the collapsed and expanded positions and pause or resume the video, while
 * SlideTouchLayout moves the same views by touch through the shared velocity tracker. release
 * removes the views and clears landingReady, after which both animation methods skip animating.
 */
package com.ss.android.article.base.feature.detail2.video;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Interpolator;
import android.widget.RelativeLayout;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ad.model.AdData;
import com.ss.android.ad.track.AdTracker;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.detail2.callbacks.NewDetailActivity;
import com.ss.android.article.weather.R;
import com.ss.android.newmedia.browser.BrowserFragment;
import com.ss.android.newmedia.download.common.WebViewDownloadProgressView;

/**
 * 视频广告Landing页控制器
 */
public class VideoAdLandingController {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String EVENT_LABEL = "detail_landingpage";

    private static final String KEY_AD_ID = "ad_id";
    private static final String KEY_URL = "bundle_url";
    private static final String KEY_SHOW_TOOLBAR = "show_toolbar";
    private static final String KEY_USER_WEB_TITLE = "bundle_user_webview_title";
    private static final String KEY_SHOW_LOADING_ANIM = "bundle_show_load_anim";
    private static final String KEY_LOG_EXTRA = "bundle_download_app_log_extra";

    NewDetailActivity activity;
    VideoDetailFragment fragment;
    private ViewGroup container;
    private String logExtra;

    private Handler handler;
    private VelocityTracker velocityTracker;
    /**
     * Fling speed in dp per second; SlideTouchLayout multiplies it by density to compare with
     * pixel velocities. Being static and not final, a change applies to all instances.
     */
    static float flingVelocityThreshold = 500f;
    float density;

    /**
     * Set at the end of a portrait showLandingPage and cleared by release; expand and collapse
     * animate only while it is true.
     */
    private boolean landingReady;
    /**
     * Set when an expansion animation starts or a drag ends at the top; once set, onAutoFullscreen
     * does nothing, and no method in this class sets it back to false.
     */
    boolean isLandingShown;
    /**
     * Allows resuming the video on collapse or on dragging back down; set by onAutoFullscreen when
     * autoFullscreen is on, and by SlideTouchLayout on touch down.
     */
    boolean shouldResumeVideo;
    /**
     * Set by a showLandingPage call in landscape; handleConfigChange replays that call on the next
     * switch to portrait.
     */
    private boolean pendingRestore = false;

    // Landing的views
    private RelativeLayout rootLayout;
    View overlayView;
    VideoTitleBar titleView;
    View webContainer;
    private WebViewDownloadProgressView progressView;
    BrowserFragment webFragment;

    private ArticleInfo.VideoExtendLink extendLink;
    /**
     * Collapsed translation of the web container and height of the overlay, in pixels; also the
     * drag's lower bound.
     */
    int videoHeight;

    private boolean autoFullscreen;

    // 动画相关
    private Interpolator interpolator;
    /**
     * Built on first use by initAnimators and reused; SlideTouchLayout cancels either one on touch
     * down.
     */
    AnimatorSet showAnimatorSet;
    AnimatorSet hideAnimatorSet;
    private ObjectAnimator overlayShowAnimator;
    private ObjectAnimator webShowAnimator;
    private ObjectAnimator titleShowAnimator;
    private ObjectAnimator titleAlphaShowAnimator;
    private ObjectAnimator fadeOutAnimator;
    private ObjectAnimator webHideAnimator;
    private ObjectAnimator titleHideAnimator;
    private ObjectAnimator titleAlphaHideAnimator;

    private Runnable pauseTask;
    private AdData adEvent;

    /**
     * getDetailActivity must return non-null, since its resources are read right away; the Handler
     * is bound to the constructing thread's looper, which is where the pause task later runs.
     */
    VideoAdLandingController(VideoDetailFragment fragment, ViewGroup container, String logExtra,
                             boolean autoFullscreen) {
        this.activity = fragment.getDetailActivity();
        this.fragment = fragment;
        this.container = container;
        this.logExtra = logExtra;
        density = activity.getResources().getDisplayMetrics().density;
        this.autoFullscreen = autoFullscreen;
        handler = new Handler();
    }

    boolean tryShowCloseButton() {
        // As in the other methods here, when PatchProxy supports the call it takes it and the body
        // below is skipped.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11206, new Class[0],
                boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11206,
                    new Class[0], boolean.class);
        }
        // Returns true and shows the close button only when goBackIfPossible reports true; with no
        // web fragment the result is false and nothing changes.
        boolean hideWeb = false;
        if (webFragment != null && webFragment.goBackIfPossible()) {
            hideWeb = true;
            if (titleView != null) {
                titleView.setCloseBtnVisibility(true);
            }
        }
        return hideWeb;
    }

    void resetLayout() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11207, new Class[0],
                void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11207, new Class[0],
                    void.class);
            return;
        }
        // Each step is skipped when its view has not been built yet or was cleared by release.
        if (titleView != null) {
            titleView.applyTheme();
        }
        if (webContainer != null) {
            webContainer.setBackgroundColor(activity.getResources().getColor(
                R.color.activity_bg_color));
        }
    }

    void showLandingPage(ArticleInfo.VideoExtendLink extendLink, int videoHeight) {
        if (PatchProxy.isSupport(new Object[]{extendLink, videoHeight}, this, changeQuickRedirect, false, 11208,
                new Class[]{ArticleInfo.VideoExtendLink.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{extendLink, videoHeight}, this, changeQuickRedirect, false,
                    11208, new Class[]{ArticleInfo.VideoExtendLink.class, int.class}, void.class);
            return;
        }
        // Stored before the orientation check so handleConfigChange can replay this call with the
        // same values after a landscape deferral.
        this.videoHeight = videoHeight;
        this.extendLink = extendLink;

        if (activity.getResources().getConfiguration().orientation == Configuration
            .ORIENTATION_LANDSCAPE) {
            pendingRestore = true;
            return;
        }

        // 生成事件的透传参数信息
        adEvent = new AdData(extendLink.id, logExtra, null);

        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // 根布局
        if (rootLayout == null) {
            // This and the views below are built only while their fields are null, so a repeat
            // call before release reuses them, keeping the first overlay height, title and page,
            // and only resets the container position and tracking data.
            rootLayout = new RelativeLayout(activity);
            container.addView(rootLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
        // 全屏后顶部的阴影
        if (overlayView == null) {
            overlayView = new View(activity);
            overlayView.setBackgroundColor(Color.BLACK);
            overlayView.setAlpha(0f);
            rootLayout.addView(overlayView, LayoutParams.MATCH_PARENT, videoHeight);
        }
        // 顶部标题栏
        if (titleView == null) {
            titleView = new VideoTitleBar(activity);
            // A freshly created view reports getHeight() as 0 until laid out, so the expected
            // height is what hides the bar above the top here.
            titleView.setTranslationY(-titleView.getExpectedHeight());
            titleView.bind(new LandingHeaderCallback(this), extendLink.wapTitle);
            rootLayout.addView(titleView);
        }
        // 下拉阻尼布局
        if (webContainer == null) {
            webContainer = new SlideTouchLayout(this, activity);
            webContainer.setId(R.id.video_ad_webview_container);
            webContainer.setBackgroundColor(activity.getResources().getColor(
                R.color.activity_bg_color));
            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Screen height minus the title bar, so the expanded container, sitting under the bar,
            // ends at the screen's bottom. Example: a 1920 px screen and 150 px bar give 1770 px.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams
                .MATCH_PARENT, dm.heightPixels - titleView.getExpectedHeight());
            rootLayout.addView(webContainer, params);
        }

        if (progressView == null) {
            progressView = new WebViewDownloadProgressView(activity);
            // 60 dp tall, pinned to the bottom with 15 dp side and 10 dp vertical padding, and
            // starting GONE.
            RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, (int) ViewUtils.dp2px(activity, 60f));
            progressParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            progressView.setVisibility(View.GONE);
            int paddingHor = (int) ViewUtils.dp2px(activity, 15f);
            int paddingVert = (int) ViewUtils.dp2px(activity, 10f);
            progressView.setPadding(paddingHor, paddingVert, paddingHor, paddingVert);
            rootLayout.addView(progressView, progressParams);
        }

        // 使阴影和网页初始位置保持一致
        webContainer.setTranslationY(videoHeight);
        // 显示网页
        if (webFragment == null) {
            // Created once; its arguments carry the log extra, ad id and URL, switch off its
            // toolbar, page title and loading animation, and get more ad fields from fillAdBundle.
            webFragment = new BrowserFragment();
            webFragment.setHideProgressBar(true);
            Bundle args = new Bundle();
            args.putString(KEY_LOG_EXTRA, logExtra);
            args.putLong(KEY_AD_ID, extendLink.id);
            args.putString(KEY_URL, extendLink.url);
            args.putBoolean(KEY_SHOW_TOOLBAR, false);
            args.putBoolean(KEY_USER_WEB_TITLE, false);
            args.putBoolean(KEY_SHOW_LOADING_ANIM, false);
            fragment.fillAdBundle(args);
            webFragment.setArguments(args);
            webFragment.setDownloadProgressView(progressView);
            // commitAllowingStateLoss lets the replace run even after the host has saved its
            // state; any error is printed and swallowed, and webFragment stays set, so a later
            // call does not retry.
            try {
                fragment.getChildFragmentManager().beginTransaction().replace(R.id
                    .video_ad_webview_container, webFragment).commitAllowingStateLoss();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        landingReady = true;
    }

    final void logFullscreenClick() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11209, new Class[0],
                void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11209, new Class[0],
                    void.class);
            return;
        }
        AdTracker.trackEvent(adEvent, EVENT_LABEL, "fullscreen", 0);
    }

    final void initVelocityTracker() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11210, new Class[0],
                void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11210, new Class[0],
                    void.class);
            return;
        }
        // One tracker serves all gestures: obtained on the first touch down and cleared on later
        // ones.
        if(velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        } else {
            velocityTracker.clear();
        }
    }

    final void recycleVelocityTracker() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11211, new Class[0],
                void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11211, new Class[0],
                    void.class);
            return;
        }
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    void addMovement(MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, 11212,
                new Class[]{MotionEvent.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, 11212,
                    new Class[]{MotionEvent.class}, void.class);
            return;
        }
        if (velocityTracker != null) {
            float x = event.getX();
            float y = event.getY();
            // The tracker gets raw screen coordinates because the container moves under the finger
            // during a drag, which would skew view-local positions; the original location is
            // restored since the same event goes on to be dispatched.
            event.setLocation(event.getRawX(), event.getRawY());
            velocityTracker.addMovement(event);
            event.setLocation(x, y);
        }
    }

    final float computeYVelocity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11213, new Class[0],
                float.class)) {
            return (Float) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11213,
                    new Class[0], float.class);
        }
        float velocity = 0f;
        if (velocityTracker != null) {
            // Units of 1000 give pixels per second from the raw coordinates; positive means moving
            // down. With no tracker the result is 0, which SlideTouchLayout treats as a slow
            // release settled by position.
            velocityTracker.computeCurrentVelocity(1000);
            velocity = velocityTracker.getYVelocity();
        }
        return velocity;
    }

    // 移除落地页并释放相关引用
    void release() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11214, new Class[0],
                void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11214, new Class[0],
                    void.class);
            return;
        }
        Window window = activity.getWindow();
        // Fullscreen is cleared first, whether or not the container exists, so the status bar
        // comes back.
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (container != null) {
            container.removeView(rootLayout);
        }
        rootLayout = null;
        overlayView = null;
        titleView = null;
        webContainer = null;
        // With these fields null, the next showLandingPage rebuilds every view and attaches a
        // fresh BrowserFragment.
        webFragment = null;
        progressView = null;
        landingReady = false;
    }

    private void initAnimators() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11215, new Class[0],
                void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11215, new Class[0],
                    void.class);
            return;
        }
        // Must run after showLandingPage has built the views, which both callers ensure by
        // checking landingReady. Each set lasts 400 ms with one shared interpolator; the start and
        // end values captured here are replaced before every start, so only the targets and
        // properties matter.
        if (interpolator == null) {
            interpolator = new ElasticOutInterpolator();
        }

        if (showAnimatorSet == null) {
            overlayShowAnimator = ObjectAnimator.ofFloat(overlayView, "alpha", overlayView.getAlpha
                (), 1f);
            webShowAnimator = ObjectAnimator.ofFloat(webContainer, "translationY", webContainer
                .getTranslationY(), titleView.getHeight());
            titleShowAnimator = ObjectAnimator.ofFloat(titleView, "translationY", titleView
                .getTranslationY(), 0f);
            titleAlphaShowAnimator = ObjectAnimator.ofFloat(titleView, "alpha", titleView.getAlpha
                (), 1f);

            showAnimatorSet = new AnimatorSet();
            showAnimatorSet.setInterpolator(interpolator);
            showAnimatorSet.setDuration(400L);
            showAnimatorSet.playTogether(webShowAnimator, titleShowAnimator,
                titleAlphaShowAnimator, overlayShowAnimator);
            // The listener writes end values only for uncancelled runs, so a touch that cancels
            // mid-way leaves the views where they are.
            showAnimatorSet.addListener(new ShowAnimatorListener(this));
        }

        if (hideAnimatorSet == null) {
            fadeOutAnimator = ObjectAnimator.ofFloat(overlayView, "alpha", overlayView.getAlpha(),
                0f);
            webHideAnimator = ObjectAnimator.ofFloat(webContainer, "translationY", webContainer
                .getTranslationY(), videoHeight);
            titleHideAnimator = ObjectAnimator.ofFloat(titleView, "translationY", titleView
                .getTranslationY(), -titleView.getHeight());
            titleAlphaHideAnimator = ObjectAnimator.ofFloat(titleView, "alpha", titleView
                .getAlpha(), 0f);

            hideAnimatorSet = new AnimatorSet();
            hideAnimatorSet.setInterpolator(interpolator);
            hideAnimatorSet.setDuration(400L);
            hideAnimatorSet.playTogether(webHideAnimator, titleHideAnimator,
                titleAlphaHideAnimator, fadeOutAnimator);
            hideAnimatorSet.addListener(new HideAnimatorListener(this));
        }
    }

    void onAutoFullscreen() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11216, new Class[0],
                void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11216, new Class[0],
                    void.class);
            return;
        }
        // Does nothing once the page has been shown.
        if (isLandingShown) return;

        // The auto_fullscreen event is logged whatever autoFullscreen is; only the extra pause
        // depends on it.
        AdTracker.trackEvent(adEvent, EVENT_LABEL, "auto_fullscreen", 0);
        if (autoFullscreen) {
            shouldResumeVideo = true;
            if (pauseTask == null) {
                pauseTask = new PauseVideoTask(this);
            }
            // Posted rather than run inline, so the pause comes after expandLanding has already
            // paused any playing video; with shouldResumeVideo set, a later collapse resumes it.
            handler.post(pauseTask);
        }
        // Called even when the page is not ready; then it only pauses the video.
        expandLanding();
    }

    void handleConfigChange(Configuration newConfig) {
        if (PatchProxy.isSupport(new Object[]{newConfig}, this, changeQuickRedirect, false, 11217,
                new Class[]{Configuration.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{newConfig}, this, changeQuickRedirect, false, 11217,
                    new Class[]{Configuration.class}, void.class);
            return;
        }
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Back in portrait, a deferred showLandingPage is replayed with the saved link and
            // height; otherwise the fullscreen flag is restored if the page was built and the root
            // layout shown again.
            if (pendingRestore) {
                showLandingPage(extendLink, videoHeight);
                pendingRestore = false;
            } else {
                if (webContainer != null) {
                    Window window = activity.getWindow();
                    window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
                ViewUtils.setViewVisibility(rootLayout, View.VISIBLE);
            }
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape only hides the page, keeping its views and state for the return to
            // portrait.
            ViewUtils.setViewVisibility(rootLayout, View.GONE);
        }
    }

    final void expandLanding() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11218, new Class[0],
                void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11218, new Class[0],
                    void.class);
            return;
        }
        if (fragment.getVideoController().isVideoPlaying()) {
            fragment.getVideoController().pauseVideo();
        }

        if (landingReady) {
            initAnimators();
            // Each animator starts from the views' current values, so an expansion begun mid-drag
            // or mid-collapse continues from where the views are. Example: container at 400 and
            // bar 100 animate 400 to 100.
            overlayShowAnimator.setFloatValues(overlayView.getAlpha(), 1f);
            webShowAnimator.setFloatValues(webContainer.getTranslationY(), titleView.getHeight());
            titleShowAnimator.setFloatValues(titleView.getTranslationY(), 0f);
            titleAlphaShowAnimator.setFloatValues(titleView.getAlpha(), 1f);
            showAnimatorSet.start();
            isLandingShown = true;
        }
    }

    final void collapseLanding() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11219, new Class[0],
                void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11219, new Class[0],
                    void.class);
            return;
        }
        // Resumes only a paused video that auto-fullscreen or a drag marked for resuming.
        if (shouldResumeVideo && fragment.getVideoController().isVideoPaused()) {
            fragment.getVideoController().resumeVideo();
        }

        if (landingReady) {
            initAnimators();
            fadeOutAnimator.setFloatValues(overlayView.getAlpha(), 0f);
            webHideAnimator.setFloatValues(webContainer.getTranslationY(), videoHeight);
            titleHideAnimator.setFloatValues(titleView.getTranslationY(), -titleView.getHeight());
            titleAlphaHideAnimator.setFloatValues(titleView.getAlpha(), 0f);
            hideAnimatorSet.start();
        }
    }

    /**
     * 指数衰减插值器
     */
    static class ElasticOutInterpolator implements Interpolator {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public float getInterpolation(float t) {
            if (PatchProxy.isSupport(new Object[]{t}, this, changeQuickRedirect, false, 11227,
                    new Class[]{float.class}, float.class)) {
                return (Float) PatchProxy.accessDispatch(new Object[]{t}, this, changeQuickRedirect, false, 11227,
                        new Class[]{float.class}, float.class);
            }
            // Rises fast under the 2^(-10t) envelope: 0 at t=0 (sine term -1), about 0.984 at
            // t=0.5, exactly 1 at t=0.75 where the sine is 0, then about 1.0005 at t=1 because the
            // sine is 0.5 there; the animator listeners set exact end values afterwards.
            return (float) (Math.pow(2, -10.0 * t) * Math.sin((t - 0.75f) * (2 * Math.PI) / 3) + 1);
        }
    }

}
