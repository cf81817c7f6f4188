/*
 * Wraps an inflated splash-ad video layout: it binds the child views, sizes the container from the
 * video's aspect ratio, toggles the overlay controls, and relays surface and touch events to one
 * optional VideoCallback. The touch and skip listeners in this package call back into it.
 * SurfaceView lifecycle events arrive through its SurfaceHolder.Callback methods, which update
 * surfaceReady before forwarding. Call setVideoSize before setSize, because the height comes from
 * the stored video size. setLayoutSize needs the container view to already have layout params.
 * Each public method first lets a Robust PatchProxy dispatch, when supported, replace its body.
 */
package com.ss.android.ad.splash.core.video;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ad.splash.core.SplashAdConfig;
import com.ss.android.ad.splash.utils.ViewUtils;
import com.ss.android.article.weather.R;

public class SplashVideoContainer implements SurfaceHolder.Callback {
  public static ChangeQuickRedirect changeRedirect;
  private SplashSurfaceView videoSurface;
  private FrameLayout ignoreLayout;
  private View containerView;
  private Context context;
  /**
   * Created when the field is initialized, so it exists before the constructor attaches it to the
   * container view.
   */
  private View.OnTouchListener touchListener = new ContainerTouchListener(this);
  private ImageView logoImage;
  private ImageView wifiLoadedImage;
  private TextView jumpButton;
  private int containerWidth;
  private int containerHeight;
  private View loadingProgress;
  /**
   * Video size in pixels from setVideoSize. Both are zero until it is called, and then
   * computeHeightForWidth returns 0.
   */
  private int videoWidth, videoHeight;
  /**
   * Last value passed to setContainerVisibility. setVideoVisibility changes the view without
   * updating this field.
   */
  private int containerVisibility;
  /**
   * Package-private so JumpClickListener can show it and spin it after a skip tap.
   */
  ImageView skipLoadingImage;
  /**
   * True between surfaceCreated and surfaceDestroyed for this view's own holder.
   */
  private boolean surfaceReady;
  /**
   * Optional listener. Every forwarding path checks hasCallback first, so a null callback just
   * drops the events.
   */
  VideoCallback callback;

  public SplashVideoContainer(Context context, View containerView) {
    // This runs before containerView is assigned, so it records GONE in containerVisibility while
    // the view field is still null.
    this.setContainerVisibility(View.GONE);
    // The context must be set before bindViews, which reads resources through it.
    this.context = context;
    bindViews(containerView);
    this.containerView = containerView;
    // A null view skips the touch listener here, just as bindViews skips all binding.
    if (this.containerView != null) {
      this.containerView.setOnTouchListener(this.touchListener);
    }
  }

  /**
   * Replaces any earlier callback; null stops all forwarding.
   */
  public void setCallback(VideoCallback callback) {
    this.callback = callback;
  }

  /**
   * Finds each child by id and applies text or icons from SplashAdConfig, where a resource id
   * above 0 overrides the built-in default. The logo has no default, so without a configured id it
   * keeps whatever the layout gives it.
   */
  private void bindViews(View v) {
    if (PatchProxy.isSupport(new Object[]{v}, this, changeRedirect, false, 7347, new Class[]{View.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{v}, this, changeRedirect, false, 7347, new Class[]{View.class}, void.class);
      return;
    }
    // With no view, nothing is bound and every child field stays null.
    if (v == null) {
      return;
    }
    jumpButton = v.findViewById(R.id.ad_splash_jump_btn);
    if (SplashAdConfig.getSkipTextResId() > 0) {
      jumpButton.setText(SplashAdConfig.getSkipTextResId());
    } else {
      jumpButton.setText(R.string.splash_ad_ignore);
    }
    ignoreLayout = v.findViewById(R.id.ad_splash_ignore);
    wifiLoadedImage = v.findViewById(R.id.ad_splash_has_wifi_loaded);
    if (SplashAdConfig.getWifiLoadedIconResId() > 0) {
      wifiLoadedImage.setImageDrawable(context.getResources().getDrawable(SplashAdConfig.getWifiLoadedIconResId()));
    } else {
      wifiLoadedImage.setImageDrawable(context.getResources().getDrawable(R.drawable.splash_ad_wifi_loaded));
    }
    logoImage = v.findViewById(R.id.ad_splash_logo);
    if (SplashAdConfig.getLogoResId() > 0) {
      logoImage.setImageResource(SplashAdConfig.getLogoResId());
    }
    skipLoadingImage = v.findViewById(R.id.ad_splash_skip_loading);
    if (SplashAdConfig.getSkipLoadingIconResId() > 0) {
      skipLoadingImage.setImageResource(SplashAdConfig.getSkipLoadingIconResId());
    } else {
      skipLoadingImage.setImageResource(R.drawable.splash_ad_loading);
    }
    videoSurface = v.findViewById(R.id.video_surface);
    // Registers this object for lifecycle events of the video surface.
    videoSurface.getHolder().addCallback(this);
    loadingProgress = v.findViewById(R.id.video_loading_progress);
    // ViewGroups skip their own drawing by default; this lets ignoreLayout's own draw pass run.
    ignoreLayout.setWillNotDraw(false);
    jumpButton.setOnClickListener(new JumpClickListener(this));
  }

  public void setVideoSize(int w, int h) {
    this.videoWidth = w;
    this.videoHeight = h;
  }

  public void attachTo(ViewGroup group) {
    if (PatchProxy.isSupport(new Object[]{group}, this, changeRedirect, false, 7348, new Class[]{ViewGroup.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{group}, this, changeRedirect, false, 7348, new Class[]{ViewGroup.class}, void.class);
      return;
    }
    // A view can have only one parent, so it is detached first; otherwise addView would throw.
    if (containerView.getParent() != null) {
      ((ViewGroup) containerView.getParent()).removeView(containerView);
    }
    group.addView(containerView);
    // The container is shown only once it is inside the new parent.
    this.setContainerVisibility(View.VISIBLE);
  }

  /**
   * Returns null when the container has no params or its params belong to another layout type.
   */
  public FrameLayout.LayoutParams getLayoutParams() {
    return PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 7349, new Class[0],
            FrameLayout.LayoutParams.class) ? (FrameLayout.LayoutParams) PatchProxy.accessDispatch(new Object[0], this,
            changeRedirect, false, 7349, new Class[0],
            FrameLayout.LayoutParams.class) : containerView.getLayoutParams() instanceof FrameLayout.LayoutParams ?
            (FrameLayout.LayoutParams) containerView.getLayoutParams() : null;
  }

  /**
   * 宽度为MATCH_PARENT时取屏幕宽度，高度按视频宽高比计算
   */
  public void setSize(int width, int height) {
    if (PatchProxy.isSupport(new Object[]{width, height}, this, changeRedirect, false, 7350, new Class[]{int.class, int.class},
            void.class)) {
      PatchProxy.accessDispatch(new Object[]{width, height}, this, changeRedirect, false, 7350, new Class[]{int.class,
              int.class}, void.class);
      return;
    }
    // Example: MATCH_PARENT (-1) on a 1080-pixel-wide screen becomes 1080. WRAP_CONTENT (-2) or 0
    // fail the check below and leave the size unchanged.
    if (width == ViewGroup.LayoutParams.MATCH_PARENT) {
      width = context.getResources().getDisplayMetrics().widthPixels;
    }
    if (width > 0) {
      containerWidth = width;
      // The height always comes from the width and the stored video size.
      containerHeight = computeHeightForWidth(containerWidth);
      setLayoutSize(containerWidth, containerHeight);
    }
  }

  public void setLayoutSize(int w, int h) {
    if (PatchProxy.isSupport(new Object[]{w, h}, this, changeRedirect, false, 7351, new Class[]{int.class, int.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{w, h}, this, changeRedirect, false, 7351, new Class[]{int.class, int.class}, void.class);
      return;
    }
    ViewGroup.LayoutParams params = containerView.getLayoutParams();
    // Accepts MATCH_PARENT, WRAP_CONTENT or a positive size. Any other value keeps the current
    // dimension, such as the 0 that computeHeightForWidth returns when the video size is unknown.
    if (w == ViewGroup.LayoutParams.MATCH_PARENT || w == ViewGroup.LayoutParams.WRAP_CONTENT || w > 0) {
      params.width = w;
    }
    if (h == ViewGroup.LayoutParams.MATCH_PARENT || h == ViewGroup.LayoutParams.WRAP_CONTENT || h > 0) {
      params.height = h;
    }
    // Setting the params back makes the view request a new layout.
    containerView.setLayoutParams(params);
  }

  private int computeHeightForWidth(int containerWidth) {
    if (PatchProxy.isSupport(new Object[]{containerWidth}, this, changeRedirect, false, 7352, new Class[]{int.class}, int.class)) {
      return (int) PatchProxy.accessDispatch(new Object[]{containerWidth}, this, changeRedirect, false, 7352, new Class[]{int.class}, int.class);
    }
    int y;
    // An unknown video size gives 0, which setLayoutSize then ignores.
    if (videoWidth <= 0 || videoHeight <= 0) {
      y = 0;
    } else {
      final int MAX_HEIGHT = context.getResources().getDimensionPixelSize(R.dimen.splash_ad_video_container_maxheight);
      final int MIN_HEIGHT = context.getResources().getDimensionPixelSize(R.dimen.splash_ad_video_container_minheight);
      // Float division keeps the fraction. Example: width 1080 with a 1280x720 video gives 607.5,
      // which truncates to 607 and is then clamped to the min and max height dimensions.
      int height = (int) (containerWidth * 1.0f / videoWidth * videoHeight);
      if (height > MAX_HEIGHT) {
        y = MAX_HEIGHT;
      } else if (height < MIN_HEIGHT) {
        y = MIN_HEIGHT;
      } else {
        y = height;
      }
    }
    return y;
  }

  public void showControls(boolean showLogo, boolean showWifiLoadedTips) {
    if (PatchProxy.isSupport(new Object[]{new Byte(showLogo ? (byte) 1 : (byte) 0), new Byte(showWifiLoadedTips ? (byte) 1 : (byte) 0)},
            this, changeRedirect, false, 7353, new Class[]{boolean.class, boolean.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{new Byte(showLogo ? (byte) 1 : (byte) 0), new Byte(showWifiLoadedTips ? (byte) 1 : (byte) 0)},
              this, changeRedirect, false, 7353, new Class[]{boolean.class, boolean.class}, void.class);
      return;
    }
    // The loading spinner is hidden whenever the controls are shown.
    loadingProgress.setVisibility(View.GONE);
    // The logo and the wifi icon appear only when showLogo is true.
    if (showLogo) {
      logoImage.setVisibility(View.VISIBLE);
      // wifi已预加载提示开关打开时才显示
      if (SplashAdConfig.isWifiLoadedTipEnabled()) {
        wifiLoadedImage.setVisibility(View.VISIBLE);
      }
    }
    // This flag shows the ignore area and the jump button, not the wifi icon.
    if (showWifiLoadedTips) {
      ignoreLayout.setVisibility(View.VISIBLE);
      jumpButton.setVisibility(View.VISIBLE);
    }
  }

  public void showLoading() {
    if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 7354, new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 7354, new Class[0], void.class);
      return;
    }
    loadingProgress.setVisibility(View.VISIBLE);
  }

  public void hideLoading() {
    if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 7355, new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 7355, new Class[0], void.class);
      return;
    }
    loadingProgress.setVisibility(View.GONE);
  }

  public void setLayoutParams(FrameLayout.LayoutParams params) {
    if (PatchProxy.isSupport(new Object[]{params}, this, changeRedirect, false, 7356, new Class[]{FrameLayout.LayoutParams.class},
            void.class)) {
      PatchProxy.accessDispatch(new Object[]{params}, this, changeRedirect, false, 7356, new Class[]{FrameLayout.LayoutParams.class},
              void.class);
      return;
    }
    containerView.setLayoutParams(params);
  }

  public void setVideoVisibility(int visibility) {
    if (PatchProxy.isSupport(new Object[]{visibility}, this, changeRedirect, false, 7357, new Class[]{int.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{visibility}, this, changeRedirect, false, 7357, new Class[]{int.class}, void.class);
      return;
    }
    // The container is made visible whatever the argument is; only the surface takes the given
    // visibility.
    containerView.setVisibility(View.VISIBLE);
    if (videoSurface != null) {
      videoSurface.setVisibility(visibility);
    }
  }

  public void setContainerVisibility(int visibility) {
    if (PatchProxy.isSupport(new Object[]{visibility}, this, changeRedirect, false, 7358, new Class[]{int.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{visibility}, this, changeRedirect, false, 7358, new Class[]{int.class}, void.class);
      return;
    }
    this.containerVisibility = visibility;
    ViewUtils.setViewVisibility(containerView, visibility);
  }

  @Override
  public void surfaceCreated(SurfaceHolder holder) {
    if (PatchProxy.isSupport(new Object[]{holder}, this, changeRedirect, false, 7360, new Class[]{SurfaceHolder.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{holder}, this, changeRedirect, false, 7360, new Class[]{SurfaceHolder.class}, void.class);
      return;
    }
    // Callbacks from any other holder are ignored.
    if (holder != videoSurface.getHolder()) {
      return;
    }
    // Set before notifying, so the callback already sees isSurfaceReady() as true.
    surfaceReady = true;
    if (hasCallback()) {
      callback.onSurfaceCreated(this, holder);
    }
  }

  @Override
  public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    if (PatchProxy.isSupport(new Object[]{holder, format, width, height}, this, changeRedirect, false, 7361, new Class[]{SurfaceHolder.class,
            int.class, int.class, int.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{holder, format, width, height}, this, changeRedirect, false, 7361, new Class[]{SurfaceHolder.class,
              int.class, int.class, int.class}, void.class);
      return;
    }
    if (holder == videoSurface.getHolder() && hasCallback()) {
      callback.onSurfaceChanged(this, holder, format, width, height);
    }
  }

  @Override
  public void surfaceDestroyed(SurfaceHolder holder) {
    if (PatchProxy.isSupport(new Object[]{holder}, this, changeRedirect, false, 7362, new Class[]{SurfaceHolder.class},
            void.class)) {
      PatchProxy.accessDispatch(new Object[]{holder}, this, changeRedirect, false, 7362, new Class[]{SurfaceHolder.class},
              void.class);
      return;
    }
    if (holder != videoSurface.getHolder()) {
      return;
    }
    // Cleared before notifying, so the callback already sees the surface as gone.
    surfaceReady = false;
    if (hasCallback()) {
      callback.onSurfaceDestroyed(this, holder);
    }
  }

  public boolean hasCallback() {
    return this.callback != null;
  }

  public boolean isSurfaceReady() {
    return surfaceReady;
  }

  public void reset() {
    if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 7363, new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 7363, new Class[0], void.class);
      return;
    }
    // Returns the container and overlays to their hidden state. The jump button and skip icon
    // become INVISIBLE and keep their space, the rest become GONE, and loadingProgress is left as
    // it is.
    this.setContainerVisibility(View.GONE);
    jumpButton.setVisibility(View.INVISIBLE);
    ignoreLayout.setVisibility(View.GONE);
    wifiLoadedImage.setVisibility(View.GONE);
    logoImage.setVisibility(View.GONE);
    skipLoadingImage.setVisibility(View.INVISIBLE);
  }

  /**
   * Called by ContainerTouchListener on each ACTION_DOWN.
   */
  void notifyTouch(View v) {
    if (PatchProxy.isSupport(new Object[]{v}, this, changeRedirect, false, 7364, new Class[]{View.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{v}, this, changeRedirect, false, 7364, new Class[]{View.class}, void.class);
      return;
    }
    if (hasCallback()) {
      callback.onContainerTouch(this, v);
    }
  }

  /**
   * Receives the container's events. Each surface method gets the container and the holder that
   * fired.
   */
  interface VideoCallback {
    void onSurfaceCreated(SplashVideoContainer container, SurfaceHolder holder);

    void onSurfaceChanged(SplashVideoContainer container, SurfaceHolder holder, int format, int width, int height);

    void onSurfaceDestroyed(SplashVideoContainer container, SurfaceHolder holder);

    /**
     * view is the view that got the touch-down.
     */
    void onContainerTouch(SplashVideoContainer container, View view);

    /**
     * Called by JumpClickListener after it starts the skip-loading spin.
     */
    void onSkip();
  }
}
