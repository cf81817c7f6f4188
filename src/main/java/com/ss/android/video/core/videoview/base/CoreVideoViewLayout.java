/*
 * Hosts the video surface in a RelativeLayout and owns the CoreVideoView that controls it. At
 * construction a flag from AppData chooses the media view: a SurfaceView inflated from a ViewStub
 * when the flag is not set, else the TextureView already in the inflated layout; the chosen view
 * is bound to the controller. Attaching to and detaching from a window turn the controller's
 * orientation sensor on and off, and getVideoView exposes the controller as a VideoView.
 */
package com.ss.android.video.core.videoview.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.weather.R;

/**
 * 【基础核心播放器容器】
 */
public class CoreVideoViewLayout extends RelativeLayout {
    public static ChangeQuickRedirect patchRedirect;
    private CoreVideoView controller;
    private boolean useSurfaceView = false;

    public CoreVideoViewLayout(Context context) {
        this(context, null);
    }

    public CoreVideoViewLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CoreVideoViewLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Must be set before initView, which reads it to pick the media view.
        useSurfaceView = !AppData.getInstance4().isFlagSet();
        initView(context);
    }

    /**
     * 初始化播放媒介
     */
    private void initView(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, 28619, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, 28619, new Class[]{Context.class}, Void.TYPE);
            return;
        }
        controller = new CoreVideoView(context);
        // Inflating with this as root attaches the children here and returns this layout, so the
        // lookups below search it.
        View root = LayoutInflater.from(context).inflate(R.layout.core_video_media_view, this);
        View videoMediaView = null;
        if (useSurfaceView) {
            ViewStub svStub = root.findViewById(R.id.surface_view_stub);
            // The stub is inflated only on the SurfaceView path, so the TextureView path never
            // creates a SurfaceView.
            svStub.inflate();
            videoMediaView = root.findViewById(R.id.surface_view);
        } else {
            videoMediaView = root.findViewById(R.id.texture_video);
        }
        // If the expected view id is missing, the controller stays unbound and receives no surface
        // events.
        if (videoMediaView != null && controller != null) {
            controller.bindView(videoMediaView);
        }
    }

    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 28620, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 28620, new Class[0], Void.TYPE);
            return;
        }
        super.onAttachedToWindow();
        if (controller != null) {
            controller.setSensorEnabled(true);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 28621, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 28621, new Class[0], Void.TYPE);
            return;
        }
        super.onDetachedFromWindow();
        if (controller != null) {
            controller.setSensorEnabled(false);
        }
    }

    public VideoView getVideoView() {
        return controller;
    }
}
