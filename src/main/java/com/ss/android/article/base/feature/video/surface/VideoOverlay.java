/*
 * Base for a view drawn over a video. The constructor stores the config, the playback source and a
 * weak context, then inflates the subclass layout hidden, lets bindView set it up, and routes its
 * touches to onTouchEvent. bindSurface makes a SurfaceView transparent and registers
 * OverlaySurfaceCallback, which updates surfaceReady and drains pendingAction. runWhenSurfaceReady
 * either runs work at once or parks it in pendingAction. release drops the context, holder and
 * queued action, and clears the ready flag.
 */
package com.ss.android.article.base.feature.video.surface;

import android.content.Context;
import android.graphics.PixelFormat;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.video.control.PlaybackInfo;

import java.lang.ref.WeakReference;

public abstract class VideoOverlay {

    public static ChangeQuickRedirect patchRedirect;
    /**
     * Weak, so the overlay does not keep the context alive; once the context is collected or
     * release nulls this field, getContext returns null.
     */
    private WeakReference<Context> contextRef;
    protected OverlayConfig config;
    protected PlaybackInfo player;
    protected View contentView;
    /**
     * Package-private so OverlaySurfaceCallback can set it; it is true between surfaceCreated and
     * surfaceDestroyed.
     */
    boolean surfaceReady = false;
    /**
     * Holds at most one action; a second call made before the surface exists replaces the first.
     */
    Runnable pendingAction = null;
    private SurfaceHolder surfaceHolder;

    public @LayoutRes abstract int getLayoutId();

    public abstract void bindView(View view);

    public VideoOverlay(OverlayConfig config, Context context, PlaybackInfo player) {
        this.config = config;
        this.player = player;
        contextRef = new WeakReference<Context>(context);
        // initView runs inside this constructor and calls the abstract getLayoutId and bindView
        // before any subclass constructor body has run. Those methods therefore must not rely on
        // subclass fields assigned in a constructor.
        initView();
    }

    public void bindSurface(SurfaceView surface) {
        if (PatchProxy.isSupport(new Object[]{surface}, this, patchRedirect, false, 15117, new Class[]{SurfaceView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{surface}, this, patchRedirect, false, 15117, new Class[]{SurfaceView.class}, Void.TYPE);
            return;
        }
        SurfaceHolder holder = surface.getHolder();
        // With a null holder nothing is stored or registered, so surfaceReady stays false and
        // runWhenSurfaceReady keeps queuing.
        if (holder != null) {
            surfaceHolder = holder;
            holder.setFormat(PixelFormat.TRANSPARENT);
            if (config.overlay) {
                holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            }
            // Each call adds a new callback, so binding the same surface twice registers two.
            holder.addCallback(new OverlaySurfaceCallback(this));
        }
    }

    // Runs the action now if the surface exists, otherwise once it is created.
    public void runWhenSurfaceReady(Runnable action) {
        if (PatchProxy.isSupport(new Object[]{action}, this, patchRedirect, false, 15118, new Class[]{Runnable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{action}, this, patchRedirect, false, 15118, new Class[]{Runnable.class}, Void.TYPE);
            return;
        }
        if (surfaceReady) {
            action.run();
        } else {
            // Overwrites any earlier pending action.
            pendingAction = action;
        }
    }

    public SurfaceHolder getSurfaceHolder() {
        return surfaceHolder;
    }

    private void initView(){
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 15119, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 15119, new Class[0], Void.TYPE);
            return;
        }
        Context context = getContext();
        // Without a live context nothing is inflated and contentView stays null. getView then
        // retries initView on each call until one succeeds.
        if(context != null) {
            // Inflated with a null parent, so the view has no layout params until setSize or a
            // parent supplies them.
            contentView = LayoutInflater.from(context).inflate(getLayoutId(), null);
            // The overlay starts hidden.
            ViewUtils.setViewVisibility(contentView, View.GONE);
            bindView(contentView);
            contentView.setOnTouchListener(new OverlayTouchListener(this));
        }
    }

    /**
     * By default no touch is consumed; subclasses override this to handle touches.
     */
    public boolean onTouchEvent(MotionEvent e){
        return false;
    }

    public View getView(){
        if(PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 15120, new Class[0], View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 15120, new Class[0], View.class);
        }else{
            if(contentView == null){
                initView();
            }
            return contentView;
        }
    }

    public void setSize(int width, int height){
        if(PatchProxy.isSupport(new Object[]{new Integer(width), new Integer(height)}, this, patchRedirect, false, 15121, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(width), new Integer(height)}, this, patchRedirect, false, 15121, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // A zero width or height leaves the layout unchanged. For example, setSize(640, 0) does
        // nothing, while setSize(640, 360) sets both dimensions on the existing or new params.
        if(width != 0 && height != 0) {
            ViewGroup.LayoutParams lp = null;
            // Existing params are reused, so a parent-specific params type set on the view is
            // kept.
            if(contentView.getLayoutParams() != null){
                lp = contentView.getLayoutParams();
            }else{
                lp = new ViewGroup.LayoutParams(width, height);
            }
            lp.width = width;
            lp.height = height;
            contentView.setLayoutParams(lp);
        }
    }

    private boolean hasContext() {
        if(PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 15122, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 15122, new Class[0], Boolean.TYPE)).booleanValue();
        }else{
            return contextRef != null && contextRef.get() != null;
        }
    }

    public Context getContext(){
        if(PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 15123, new Class[0], Context.class)) {
            return (Context) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 15123, new Class[0], Context.class);
        }else{
            if(!hasContext()){
                return null;
            }
            return contextRef.get();
        }
    }

    public void release() {
        contextRef = null;
        surfaceReady = false;
        pendingAction = null;
        surfaceHolder = null;
    }
}
