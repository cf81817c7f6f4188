/*
 * Sizes and orients one video surface, a SurfaceView or TextureView, and relays its surface
 * lifecycle to a VideoViewListener. bindView registers this object as the surface callback, so
 * surface creation and destruction toggle keep-screen-on and reach the listener. Sensor readings
 * arrive through OrientationListener, which posts a delayed message 1 to the WeakHandler;
 * handleMsg then enters fullscreen, leaves it or only rotates. Entering fullscreen saves the root
 * view's size and margins and its parent's margins before overwriting them, and exiting restores
 * them, so enter and exit must alternate.
 */
package com.ss.android.video.core.videoview.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.os.Message;
import android.util.Pair;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.video.IVideoFullscreen;
import com.ss.android.article.base.feature.video.SSSurfaceView;
import com.ss.android.video.common.clarity.OrientationManager;
import com.ss.android.video.common.clarity.VideoUtils;
import com.ss.android.video.renderview.SSRenderSurfaceView;
import com.ss.android.video.renderview.SSRenderTextureView;

/**
 * 【基础核心播放器】
 */
public class CoreVideoView implements SurfaceHolder.Callback,
        TextureView.SurfaceTextureListener,
        WeakHandler.HandlerCallback,
        VideoView {
    public static ChangeQuickRedirect patchRedirect;
    private final int type = 1;
    /**
     * 播放媒介，SurfaceView或者TextureView
     */
    private View view;
    /**
     * 播放组件初始化、关闭 回调接口
     */
    private VideoViewListener listener;
    /**
     * 全屏效果回调接口
     */
    private IVideoFullscreen fullscreenListener;

    /**
     * Messages posted here come back to handleMsg; it carries the delayed orientation message
     * (what 1) and the OrientationResetTask runs.
     */
    WeakHandler handler = new WeakHandler(this);

    public CoreVideoView(Context context) {
        // Screen size is read at construction; computeVideoSize uses it as the fullscreen box,
        // swapped unless isLandscape() is true.
        screenWidth = VideoUtils.getScreenWidth(context);
        screenHeight = VideoUtils.getScreenHeight(context);
        orientationSensor = new OrientationManager(context);
    }

    /**
     * 绑定类型和回调监听，SurfaceView或者TextureView
     *
     * @param view 播放媒介，SurfaceView或者TextureView
     */
    public void bindView(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, 28594, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, 28594, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // The view is stored even when null or of another type; sizing, keep-screen-on and the
        // Activity lookup all go through this field.
        this.view = view;
        if (view != null) {
            // Only these three view types get a callback; any other View is stored but never
            // reports surface events to this object.
            if (view instanceof SSRenderSurfaceView) {
                /*
                    添加SurfaceHolder.Callback接口，
                    surfaceCreated(SurfaceHolder holder)
                    surfaceChanged(SurfaceHolder holder, int format, int width,int height)
                    surfaceDestroyed(SurfaceHolder holder)会对SurfaceView的动作进行响应
                 */
                ((SSRenderSurfaceView)view).getHolder().addCallback(this);
            } else if (view instanceof SSRenderTextureView) {
                ((SSRenderTextureView)view).setSurfaceTextureListener(this);
            } else if (view instanceof TextureView) {
                //通过重写回调onSurfaceTextureAvailable、onSurfaceTextureSizeChanged、onSurfaceTextureDestroyed、onSurfaceTextureUpdated，实现回调
                ((TextureView)view).setSurfaceTextureListener(this);
            }
        }
    }

    /**
     * 按计算出的宽高设置播放媒介的布局参数
     * {@link CoreVideoView#computeVideoSize()}
     */
    private void applyLayoutSize() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 28596, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 28596, new Class[0], Void.TYPE);
            return;
        }
        if (view == null) {
            return;
        }
        //computeVideoSize()中videoHeight、videoWidth并未初始化，获取到为0
        Pair<Integer, Integer> wh = this.computeVideoSize();
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A null pair means the video size is unknown or the box width is not positive; with that
        // or with no layout params the current size is left untouched.
        if (params != null && wh != null) {
            params.width = wh.first;
            params.height = wh.second;
            //设置布局参数
            view.setLayoutParams(params);
        }
    }

    ///////////////////////////////////////////////////////////////////////////////////////
    //////////////////////////// Fullscreen deal
    ///////////////////////////////////////////////////////////////////////////////////////

    /**
     * 是否全屏状态
     */
    private boolean fullscreen;

    public void setFullscreen(boolean fullscreen) {
        if (PatchProxy.isSupport(new Object[]{new Byte(fullscreen ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 28598, new Class[]{boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(fullscreen ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 28598, new Class[]{boolean.class}, Void.TYPE);
            return;
        }
        // Only a real change updates the flag and notifies; calling with the current value still
        // recomputes and applies the size.
        if (this.fullscreen != fullscreen) {
            this.fullscreen = fullscreen;
            applyLayoutSize();
            // VideoViewListener is told first, then IVideoFullscreen; a null one is skipped.
            if (listener != null) {
                listener.onFullscreenChanged(fullscreen);
            }
            if (fullscreenListener != null) {
                fullscreenListener.onFullscreen(fullscreen);
                return;
            }
            return;
        }
        applyLayoutSize();
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    public void setKeepScreenOn(boolean on) {
        if (PatchProxy.isSupport(new Object[]{new Byte(on ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 28599, new Class[]{boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(on ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 28599, new Class[]{boolean.class}, Void.TYPE);
        } else if (view != null) {
            Logger.d("CoreVideoView", "setKeepScreenOn#" + on);
            this.view.setKeepScreenOn(on);
        }
    }

    //////////////////////////////////////////////////////////////////////////////////
    // rotation deal
    /**
     * 旋转是否启动状态
     */
    private boolean rotationEnabled = true;

    public boolean isRotationEnabled() {
        return rotationEnabled;
    }

    /**
     * 是否横向布局
     */
    private boolean landscape = false;

    public boolean isLandscape() {
        return landscape;
    }

    /**
     * 进入全屏
     */
    public void enterFullscreen() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 28603, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 28603, new Class[0], Void.TYPE);
            return;
        }
        // Sensor code 8 is reverse landscape in the setRequestedOrientation codes; any other
        // reading, or no sensor, falls back to 0, normal landscape, so only an upside-down
        // landscape hold keeps its side.
        boolean rotateLeft = orientationSensor != null ? 8 == orientationSensor.getOrientation() : false;
        //进入全屏adjustLayout为true
        this.applyFullscreenLayout(true, adjustLayout);
        this.setFullscreen(true);
        this.applyOrientation(rotateLeft ? 8 : 0);
    }

    /**
     * 退出全屏
     */
    public void exitFullscreen() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 28605, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 28605, new Class[0], Void.TYPE);
            return;
        }
        //退出全屏adjustLayout为true
        this.applyFullscreenLayout(false, adjustLayout);
        this.setFullscreen(false);
        // Code 1 requests portrait, and applyOrientation clears the window's FLAG_FULLSCREEN for
        // it.
        this.applyOrientation(1);
    }

    @Override
    public void handleMsg(Message msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, patchRedirect, false, 28606, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, patchRedirect, false, 28606, new Class[]{Message.class}, Void.TYPE);
            return;
        }
        // Only message 1 is handled; arg1 holds the orientation code chosen by the sensor
        // listener.
        switch (msg.what) {
            case 1:
                int orientation = msg.arg1;
                // Readings equal to the current display orientation or -1 are ignored, and all
                // readings are while rotation is disabled.
                if (isRotationEnabled() && orientation != getCurrentRotation()
                        && orientation != -1) {
                    // Portrait leaves fullscreen; landscape rotates in place when already
                    // fullscreen, otherwise enters it. enterFullscreen picks its side from a new
                    // sensor reading, not from arg1: arg1 8 enters as 8 only if the sensor still
                    // reports 8, else as 0.
                    if (orientation == 1) {
                        if (isFullscreen()) {
                            exitFullscreen();
                        }
                        return;
                    } else if (isFullscreen()) {
                        applyOrientation(orientation);
                        return;
                    } else {
                        enterFullscreen();
                        return;
                    }
                }
                return;
            default:
                return;
        }
    }

    //////////////////////////////////////////////////////////////////////////////
    // event deal
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, this, patchRedirect, false, 28607, new Class[]{SurfaceHolder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, patchRedirect, false, 28607, new Class[]{SurfaceHolder.class}, Void.TYPE);
            return;
        }
        // The screen stays on exactly while a surface exists: set here, cleared on destruction.
        setKeepScreenOn(true);
        if (listener != null) {
            // SurfaceView surfaces reach the listener as a holder, TextureView surfaces as a
            // Surface, so a listener has to handle both paths.
            listener.onHolderCreated(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, this, patchRedirect, false, 28608, new Class[]{SurfaceHolder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, patchRedirect, false, 28608, new Class[]{SurfaceHolder.class}, Void.TYPE);
            return;
        }
        setKeepScreenOn(false);
        if (listener != null) {
            listener.onHolderDestroyed(holder);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        if (PatchProxy.isSupport(new Object[]{surfaceTexture, new Integer(width), new Integer(height)}, this, patchRedirect, false, 28609, new Class[]{SurfaceTexture.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{surfaceTexture, new Integer(width), new Integer(height)}, this, patchRedirect, false, 28609, new Class[]{SurfaceTexture.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        setKeepScreenOn(true);
        if (listener != null) {
            // A new Surface wraps the texture on each call; the one passed on destruction is a
            // different object over the same SurfaceTexture, so identity comparison between them
            // fails.
            listener.onSurfaceCreated(new Surface(surfaceTexture));
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {}

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        if (PatchProxy.isSupport(new Object[]{surfaceTexture}, this, patchRedirect, false, 28610, new Class[]{SurfaceTexture.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{surfaceTexture}, this, patchRedirect, false, 28610, new Class[]{SurfaceTexture.class}, Boolean.TYPE)).booleanValue();
        }
        setKeepScreenOn(false);
        if (listener != null) {
            listener.onSurfaceDestroyed(new Surface(surfaceTexture));

        }
        // Returning false tells TextureView not to release the SurfaceTexture itself; releasing it
        // is left to its holder.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {}

    //////////////////////////////////////////////////////////////////////////////
    // orientation deal

    /**
     * 屏幕的宽度
     */
    private int screenWidth;
    /**
     * 屏幕的高度
     */
    private int screenHeight;

    /**
     * Read by OrientationListener: autoOrientation gates all sensor handling, and landscapeLocked
     * makes it drop portrait readings.
     */
    boolean autoOrientation = true;
    boolean landscapeLocked = false;
    /**
     * Set by applyOrientation and cleared by OrientationResetTask 300 ms later; while true,
     * OrientationListener ignores readings so the rotation just requested does not trigger
     * another.
     */
    boolean orientationChanging = false;

    /**
     * 全屏时按屏幕的宽高计算，否则按保存的宽高或父布局的宽高计算，再按视频比例缩放
     * @return 宽高，无法计算时为null
     */
    private Pair<Integer, Integer> computeVideoSize() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 28611, new Class[0], Pair.class)) {
            return (Pair) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 28611, new Class[0], Pair.class);
        }

        //计算播放内容的宽高
        int w;
        int h;
        // The box is the screen in fullscreen, else the root size saved on entering fullscreen,
        // else the parent's current size; saved values stay set after exit, so once fullscreen was
        // entered they win over the live size.
        if (this.isFullscreen()) {
            //全屏模式，使用屏幕的宽高
            if (this.isLandscape()) {
                w = this.screenWidth;
                h = this.screenHeight;
            } else {
                w = this.screenHeight;
                h = this.screenWidth;
            }
        } else if (savedHeight != 0 && savedWidth != 0) {
            w = savedWidth;
            h = savedHeight;
        } else {
            findRootView();
            if (this.rootView != null) {
                w = this.rootView.getWidth();
                h = this.rootView.getHeight();
            } else {
                w = 0;
                h = 0;
            }
        }

        /*
         *  video height:width = calc height:calc width
         *  calc height = calc width * video height / video width
        */
        if (videoHeight <= 0 || videoWidth <= 0) {
            return null;
        } else if (w <= 0) {
            return null;
        } else {
            // Fit inside the box keeping the video aspect: try full width, and if the height
            // overflows use full height. Box 1920x1080 with a 1280x720 video: 1920*720/1280 = 1080
            // fits, giving 1920x1080; a 640x640 video gives 1920, too tall, so width =
            // 1080*640/640 = 1080 and the result is 1080x1080. The int casts truncate, and a zero
            // box height ends as 0x0.
            int calcHeight = (int) ((float) w * 1.0F / (float) this.videoWidth * (float) this.videoHeight);
            if (calcHeight > h) {
                w = (int) ((float) h * 1.0F / (float) this.videoHeight * (float) this.videoWidth);
            } else {
                h = calcHeight;
            }
            Pair<Integer, Integer> result = Pair.create(w, h);
            return result;
        }
    }

    OrientationManager orientationSensor;
    /**
     * 开启或关闭对方向传感器的监听
     */
    public void setSensorEnabled(boolean enabled) {
        if (PatchProxy.isSupport(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 28612, new Class[]{boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 28612, new Class[]{boolean.class}, Void.TYPE);
        } else if (orientationSensor != null) {
            // Enabling attaches orientationListener before starting the sensor; disabling stops
            // the sensor first, then detaches it. Without a sensor both do nothing.
            if (enabled) {
                orientationSensor.addListener(orientationListener);
                orientationSensor.enable();
            } else {
                orientationSensor.disable();
                orientationSensor.removeListener(orientationListener);
            }
        }
    }
    /**
     * A single listener instance per view, so the object added on enable is the same one removed
     * on disable.
     */
    private OrientationManager.OrientationListener orientationListener = new OrientationListener(this);

    final int getCurrentRotation() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 28613, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 28613, new Class[0], Integer.TYPE)).intValue();
        }
        // Maps display rotation to setRequestedOrientation codes: ROTATION_0 to 1 (portrait), 90
        // to 0 (landscape), 180 to 9 (reverse portrait), 270 to 8 (reverse landscape). It stays -1
        // when no Activity is found from the view, which then differs from every sensor reading.
        int rotation = -1;
        Activity activity = VideoUtils.getActivityFromView(view);
        WindowManager windowManager = activity != null ? activity.getWindowManager() : null;
        //获取和windowManager相关的屏幕的rotation
        if (windowManager != null) {
            switch (windowManager.getDefaultDisplay().getRotation()) {
                case Surface.ROTATION_0:
                    rotation = 1;
                    break;
                case Surface.ROTATION_90:
                    rotation = 0;
                    break;
                case Surface.ROTATION_180:
                    rotation = 9;
                    break;
                case Surface.ROTATION_270:
                    rotation = 8;
                    break;
            }
        }
        return rotation;
    }

    private void applyOrientation(int rotation) {
        if (PatchProxy.isSupport(new Object[]{new Integer(rotation)}, this, patchRedirect, false, 28614, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(rotation)}, this, patchRedirect, false, 28614, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // Each call posts its own reset task without cancelling earlier ones, so the first pending
        // task ends the mute.
        orientationChanging = true;
        handler.postDelayed(new OrientationResetTask(this), 300L);
        // Codes 0 and 8 are the two landscape orientations; 1 and 9 count as not landscape.
        boolean landscape = rotation == 0 || rotation == 8;
        Activity activity = VideoUtils.getActivityFromView(view);
        //设置手机的orientation旋转方向
        if (!isLandscape()) {
            try {
                activity.setRequestedOrientation(rotation);
            } catch (Throwable ignored) {
            }
        }
        //设置是否隐藏状态栏
        if (landscape) {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

    }

    /**
     * Passed as layoutTop by both enter and exit; when false, entering only saves the sizes and no
     * layout is changed.
     */
    private boolean adjustLayout = true;

    //////////////////////////////////////////////////////////////////////////////////////
    // video view layout and sizes deal
    private ViewGroup rootView;
    /**
     * Root margins and size captured on entering fullscreen and written back on exit.
     */
    private int savedTopMargin = 0;
    private int savedLeftMargin = 0;
    private int savedWidth = 0;
    private int savedHeight = 0;
    /**
     * Margins of the root's parent as left/top/right/bottom, saved and zeroed in fullscreen and
     * restored on exit.
     */
    private Rect parentMargins = new Rect();
    private int videoWidth;
    private int videoHeight;

    private void findRootView() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 28615, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 28615, new Class[0], Void.TYPE);
            return;
        }
        // The parent becomes rootView only when it is a View, cast to ViewGroup; otherwise any
        // earlier rootView is kept.
        if (view != null && view.getParent() != null && view.getParent() instanceof View) {
            rootView = (ViewGroup) view.getParent();
        }
    }

    private void applyFullscreenLayout(boolean full, boolean layoutTop) {
        if (PatchProxy.isSupport(new Object[]{new Byte(full ? (byte) 1 : (byte) 0), new Byte(layoutTop ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 28616, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(full ? (byte) 1 : (byte) 0), new Byte(layoutTop ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 28616, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // The root is looked up once and then reused, so later calls keep working on the first
        // root found.
        if (this.rootView == null) {
            this.findRootView();
            if (this.rootView == null) {
                Logger.e("CoreVideoView", "CoreVideoView must set VideoView root!");
                return;
            }
        }
        ViewGroup.MarginLayoutParams rootViewLayoutParam;
        //保存视频放大前的4个参数
        if (full) {
            rootViewLayoutParam = (ViewGroup.MarginLayoutParams) this.rootView.getLayoutParams();
            this.savedLeftMargin = rootViewLayoutParam.leftMargin;
            this.savedTopMargin = rootViewLayoutParam.topMargin;
            this.savedWidth = rootViewLayoutParam.width;
            this.savedHeight = rootViewLayoutParam.height;
        }

        if (layoutTop) {
            rootViewLayoutParam = (ViewGroup.MarginLayoutParams) this.rootView.getLayoutParams();
            //设置rootViewLayoutParam的rootView参数
            if (full) {
                rootViewLayoutParam.topMargin = 0;
                rootViewLayoutParam.leftMargin = 0;
                // The root fills its parent.
                rootViewLayoutParam.width = ViewGroup.LayoutParams.MATCH_PARENT;
                rootViewLayoutParam.height = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                rootViewLayoutParam.topMargin = this.savedTopMargin;
                rootViewLayoutParam.leftMargin = this.savedLeftMargin;
                rootViewLayoutParam.width = this.savedWidth;
                rootViewLayoutParam.height = this.savedHeight;
            }
            //获取rootView的父布局，设置父布局的margin参数
            this.rootView.setLayoutParams(rootViewLayoutParam);
            // The root's parent must be a ViewGroup with layout params; its margins change only
            // when those are MarginLayoutParams.
            ViewGroup rootParentView = (ViewGroup) this.rootView.getParent();
            ViewGroup.LayoutParams rootParentViewLayoutParams = rootParentView.getLayoutParams();
            if (rootParentViewLayoutParams instanceof ViewGroup.MarginLayoutParams) {
                //全屏时保存父布局的margin并清零，退出时恢复
                if (full) {
                    rootParentViewLayoutParams = (ViewGroup.MarginLayoutParams) rootParentViewLayoutParams;
                    this.parentMargins.set(((ViewGroup.MarginLayoutParams) rootParentViewLayoutParams).leftMargin, ((ViewGroup.MarginLayoutParams) rootParentViewLayoutParams).topMargin, ((ViewGroup.MarginLayoutParams) rootParentViewLayoutParams).rightMargin, ((ViewGroup.MarginLayoutParams) rootParentViewLayoutParams).bottomMargin);
                    ViewUtils.updateLayoutMargin(rootParentView, 0, 0, 0, 0);
                } else {
                    ViewUtils.updateLayoutMargin(rootParentView, this.parentMargins.left, this.parentMargins.top, this.parentMargins.right, parentMargins.bottom);
                }
            }
        }
    }

}
